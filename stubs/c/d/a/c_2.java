// Stands for the animation library's AnimatorSet (shrunk name c.d.a.c_2), with its Builder (c_3),
// Node (f_2) and Dependency (d_2); hands on to the platform's android.animation.AnimatorSet.
package c.d.a;

import android.animation.Animator;
import android.animation.AnimatorSet;

import java.util.ArrayList;
import java.util.HashMap;

public final class c_2 extends a_2 {

    /** Each animator's node. */
    public HashMap<a_2, f_2> d = new HashMap<a_2, f_2>();
    /** The nodes in the order they were added. */
    public ArrayList<f_2> e = new ArrayList<f_2>();
    /** Set when nodes were added since the play order was last built. */
    public boolean g;

    public c_2() {
        super(new AnimatorSet());
    }

    /** Duration of every animator in the set. */
    public c_2 a(long duration) {
        animator.setDuration(duration);
        return this;
    }

    /** Plays the nodes as their dependencies say. */
    public void a() {
        AnimatorSet set = (AnimatorSet) animator;
        if (g) {
            g = false;
            for (f_2 node : e) {
                AnimatorSet.Builder play = set.play(node.a.animator);
                for (d_2 dependency : node.b) {
                    if (dependency.b == d_2.AFTER) {
                        play.after(dependency.a.a.animator);
                    } else {
                        play.with(dependency.a.a.animator);
                    }
                }
            }
        }
        set.start();
    }

    /** Adds a listener of the set's start, end, cancel and repeat. */
    public void a(Animator.AnimatorListener listener) {
        animator.addListener(listener);
    }

    /** Starts a play order from one animator; other nodes then depend on its node. */
    public class c_3 {
        public f_2 a;

        public c_3(a_2 first) {
            a = d.get(first);
            if (a == null) {
                a = new f_2(first);
                d.put(first, a);
                e.add(a);
                g = true;
            }
        }
    }

    /** One animator of the set and what it waits for. */
    public static class f_2 {
        public final a_2 a;
        public final ArrayList<d_2> b = new ArrayList<d_2>();

        public f_2(a_2 animator) {
            a = animator;
        }

        public void a(d_2 dependency) {
            b.add(dependency);
        }
    }

    /** A dependency on a node: rule 0 plays with it, rule 1 after it. */
    public static class d_2 {
        public static final int AFTER = 1;

        public final f_2 a;
        public final int b;

        public d_2(f_2 node, int rule) {
            a = node;
            b = rule;
        }
    }
}
