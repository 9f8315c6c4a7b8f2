// Stand-in for the app's bundled org.json under its scrambled name (k.a.a = JSONArray): the real
// org.json JSONArray; objects in it come back as k.a.c_2.
package k.a;

import org.json.JSONArray;
import org.json.JSONException;

public class a_2 extends JSONArray {
    public a_2(String json) throws JSONException {
        super(json);
    }

    // length
    public int h() {
        return length();
    }

    // getJSONObject
    public c_2 e(int index) throws JSONException {
        return new c_2(getJSONObject(index).toString());
    }

    // getString
    public String f(int index) throws JSONException {
        return getString(index);
    }

    // getInt
    public int d(int index) throws JSONException {
        return getInt(index);
    }
}
