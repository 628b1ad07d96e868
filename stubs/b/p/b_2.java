// Stands for the multidex library's MultiDexApplication (shrunk name b.p.b_2): from API 21 the
// platform loads every dex file itself, so it is a plain Application.
package b.p;

import android.app.Application;

public class b_2 extends Application {
}
