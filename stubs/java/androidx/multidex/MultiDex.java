// Stand-in for androidx.multidex.MultiDex: nothing to install, the platform loads every dex itself.
package androidx.multidex;

import android.content.Context;

public class MultiDex {

    public static void install(Context context) {
    }
}
