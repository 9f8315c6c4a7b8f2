// Stand-in for the QuickBlox SDK's response exception (scrambled name).
package d.i.c.k;

public class a_2 extends Exception {
    public a_2(String message) {
        super(message);
    }
}
