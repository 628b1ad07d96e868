// Stands for AdMob's abstract ad metadata listener (shrunk name c.c.b.a.a.u.a_2).
package c.c.b.a.a.u;

public abstract class a_2 {
    /** The ad's metadata changed. */
    public abstract void a();
}
