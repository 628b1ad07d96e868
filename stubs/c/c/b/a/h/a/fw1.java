// Stands for AdMob's internal ad request (shrunk name c.c.b.a.h.a.fw1), made from the request
// builder's extras. Plain stand-in.
package c.c.b.a.h.a;

import android.os.Bundle;

public final class fw1 {
    public fw1(Bundle extras) {
    }
}
