// Stand-in for the QuickBlox SDK's stringify list (renamed): a list written out as "a,b,c".
package chatapp.sdk.core.collections;

import java.util.ArrayList;

public class TagList<T> extends ArrayList<T> {
    public String asString() {
        StringBuilder sb = new StringBuilder();
        for (T item : this) {
            if (sb.length() > 0) sb.append(',');
            sb.append(item);
        }
        return sb.toString();
    }
}
