// Stand-in for Volley's AuthFailureError under its scrambled name (d.b.b.a): the real one, so the
// headers method i() may throw it where Volley calls getHeaders().
package d.b.b;

import com.android.volley.AuthFailureError;

public class a_2 extends AuthFailureError {
}
