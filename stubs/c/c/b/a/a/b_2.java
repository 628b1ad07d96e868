// Stands for AdMob's AdListener (shrunk name c.c.b.a.a.b_2): every event does nothing until overridden.
package c.c.b.a.a;

public abstract class b_2 {
    /** Closed. */
    public void a() {
    }

    /** Failed to load, with the error code. */
    public void a(int errorCode) {
    }

    /** Loaded. */
    public void d() {
    }

    /** Opened. */
    public void e() {
    }

    /** Clicked. */
    public void l() {
    }
}
