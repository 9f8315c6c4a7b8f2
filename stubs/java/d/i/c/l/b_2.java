// Stand-in for the QuickBlox SDK's stringify list (scrambled name): a plain list.
package d.i.c.l;

import java.util.ArrayList;
import java.util.Collection;

public class b_2<T> extends ArrayList<T> {
    public b_2(Collection<? extends T> items) {
        super(items);
    }
}
