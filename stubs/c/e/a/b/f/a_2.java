// Stands for Universal Image Loader's BaseImageDecoder (shrunk name c.e.a.b.f.a_2).
package c.e.a.b.f;

import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;

public class a_2 extends BaseImageDecoder {
    public a_2(boolean loggingEnabled) {
        super(loggingEnabled);
    }
}
