// Stands for the appcompat library's AppCompatImageView (shrunk name b.b.p.n): a plain ImageView.
package b.b.p;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Unlike AppCompatImageView, this reads no app:srcCompat or tint attributes.
 */
public class n extends ImageView {
    public n(Context context) {
        super(context);
    }

    public n(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public n(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
