// Stand-in for androidx.collection.ArrayMap under its scrambled name (c.f.a): a plain Map.
package c.f;

import java.util.HashMap;

public class a_2<K, V> extends HashMap<K, V> {
}
