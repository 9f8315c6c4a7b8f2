// Stand-in for the QuickBlox ping manager (scrambled name): holds the connection it pings.
package d.i.b;

public class u {
    public Object connection;

    public static u getInstanceFor(Object connection) {
        u manager = new u();
        manager.connection = connection;
        return manager;
    }
}
