// Stand-in for Volley's VolleyError under its scrambled name (d.b.b.u): carries the real Volley
// error as its cause.
package d.b.b;

import com.android.volley.VolleyError;

public class u extends VolleyError {
    public u(VolleyError cause) {
        super(cause);
    }
}
