// Stand-in for the QuickBlox ping manager (scrambled name): holds the connection it pings.
package d.i.b;

public class u {
    public Object c;

    public static u c(Object connection) {
        u manager = new u();
        manager.c = connection;
        return manager;
    }
}
