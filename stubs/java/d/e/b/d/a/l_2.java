// Stand-in for the Play-services Task under its scrambled name (d.e.b.d.a.l): c is set once the
// work is complete (read by polling on the main thread, set from another thread).
package d.e.b.d.a;

public class l_2 {
    public volatile boolean c;
}
