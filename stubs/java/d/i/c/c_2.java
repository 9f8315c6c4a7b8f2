// Stand-in for the QuickBlox SDK's entity callback (scrambled name): a() on success, b() on error.
package d.i.c;

import android.os.Bundle;

public interface c_2<T> {
    default void a(T result, Bundle params) {
    }

    void b(d.i.c.k.a_2 e);
}
