// Stand-in for the QuickBlox SDK's entity callback (scrambled name).
package d.i.c;

import android.os.Bundle;

public interface c_2<T> {
    default void onSuccess(T result, Bundle params) {
    }

    void onError(d.i.c.k.a_2 e);
}
