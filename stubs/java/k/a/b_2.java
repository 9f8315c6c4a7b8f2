// Stand-in for the app's bundled org.json under its scrambled name (k.a.b = JSONException): the
// checked exception of the k.a.c/k.a.a methods that callers catch by this name.
package k.a;

import org.json.JSONException;

public class b_2 extends JSONException {
    public b_2(String message) {
        super(message);
    }
}
