// Stand-in for the QuickBlox SDK's stringify list: a plain list.
package com.quickblox.core.helper;

import java.util.ArrayList;
import java.util.Collection;

public class StringifyArrayList<T> extends ArrayList<T> {
    public StringifyArrayList(Collection<? extends T> items) {
        super(items);
    }
}
