// Stand-in for Volley's JsonObjectRequest under its scrambled name (d.b.b.w.h): the real Volley
// request; the answer reaches the listener as k.a.c_2, an error as d.b.b.u, and the headers come
// from i() (getHeaders).
package d.b.b.w;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

import java.util.Collections;
import java.util.Map;

import d.b.b.a_2;
import d.b.b.q;
import d.b.b.u;
import k.a.c_2;

public class h_2 extends JsonObjectRequest {
    public h_2(int method, String url, c_2 body, q.b_2 listener, q.a_2 errorListener) {
        super(method, url, body, listener::a, error -> errorListener.a(new u(error)));
    }

    // getHeaders
    public Map<String, String> i() throws a_2 {
        return Collections.emptyMap();
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return i();
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, PROTOCOL_CHARSET));
            return Response.success(new c_2(json), HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }
}
