/*
 * Each construction reloads a font from assets into the shared static typeface that dialogs read.
 */
package app.core;

import android.content.res.AssetManager;
import android.graphics.Typeface;

public class FontLoader {

    public static Typeface typeface;

    public FontLoader(AssetManager assetManager) {
        typeface = Typeface.createFromAsset(assetManager, "fonts/PoetsenOne-Regular.otf");
        Typeface.createFromAsset(assetManager, "fonts/Roboto-Black_74.ttf");

    }
}
