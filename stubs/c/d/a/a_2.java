// Stands for the animation library's Animator (shrunk name c.d.a.a_2); hands on to the platform's
// android.animation.Animator.
package c.d.a;

import android.animation.Animator;

public abstract class a_2 {

    /** The platform animator doing the work. */
    public final Animator animator;

    protected a_2(Animator animator) {
        this.animator = animator;
    }
}
