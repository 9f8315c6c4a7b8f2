// Stand-in for the app's bundled org.json under its scrambled name (k.a.c = JSONObject): the real
// org.json JSONObject; nested objects and arrays come back under the scrambled names.
package k.a;

import org.json.JSONException;
import org.json.JSONObject;

public class c_2 extends JSONObject {
    public c_2() {
    }

    public c_2(String json) throws JSONException {
        super(json);
    }

    // get
    public Object a(String name) throws JSONException {
        return get(name);
    }

    // getBoolean
    public boolean b(String name) throws b_2 {
        try {
            return getBoolean(name);
        } catch (JSONException e) {
            throw new b_2(e.getMessage());
        }
    }

    // getInt
    public int d(String name) throws JSONException {
        return getInt(name);
    }

    // getJSONArray
    public a_2 e(String name) throws JSONException {
        return new a_2(getJSONArray(name).toString());
    }

    // getJSONObject
    public c_2 f(String name) throws JSONException {
        return new c_2(getJSONObject(name).toString());
    }

    // getString
    public String h(String name) throws JSONException {
        return getString(name);
    }

    // put
    public c_2 B(String name, Object value) throws b_2 {
        try {
            put(name, value);
            return this;
        } catch (JSONException e) {
            throw new b_2(e.getMessage());
        }
    }
}
