/*
 * Holds one Context in a final field, fixed at construction.
 */
package app.support;

import android.content.Context;

public class ContextHolder {
    public final Context context;
    public ContextHolder(final Context context){
        this.context = context;
    }
}
