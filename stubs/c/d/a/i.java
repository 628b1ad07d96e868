// Stands for the animation library's ObjectAnimator (shrunk name c.d.a.i); hands on to the
// platform's android.animation.ObjectAnimator.
package c.d.a;

import android.animation.ObjectAnimator;

public class i extends a_2 {

    /** Animates the named property of the target. */
    public i(Object target, String propertyName) {
        super(new ObjectAnimator());
        ObjectAnimator objectAnimator = (ObjectAnimator) animator;
        objectAnimator.setTarget(target);
        objectAnimator.setPropertyName(propertyName);
    }

    /** The values the property runs through. */
    public void a(float... values) {
        ((ObjectAnimator) animator).setFloatValues(values);
    }
}
