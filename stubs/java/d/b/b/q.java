// Stand-in for Volley's Response under its scrambled name (d.b.b.q): only its two listener
// interfaces, q.b = Response.Listener and q.a = Response.ErrorListener.
package d.b.b;

public class q {
    public interface b_2 {
        // onResponse
        void a(Object response);
    }

    public interface a_2 {
        // onErrorResponse
        void a(u error);
    }
}
