// Stand-in for the country picker's Country (d.m.a.a): every ISO country from java.util.Locale,
// with one placeholder flag drawable.
package d.m.a;

import com.evtaza.strangerschat.randomcalling.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class a_2 {
    // ISO 3166 code, e.g. "DE"
    public String a;
    // display name, e.g. "Germany"
    public String b;
    // flag drawable
    public int d_4;

    public a_2(String code, String name, int flag) {
        a = code;
        b = name;
        d_4 = flag;
    }

    // getAllCountries, sorted by name
    public static List<a_2> a() {
        List<a_2> countries = new ArrayList<>();
        for (String code : Locale.getISOCountries()) {
            countries.add(new a_2(code, new Locale("", code).getDisplayCountry(), R.drawable.country_flag));
        }
        Collections.sort(countries, (x, y) -> x.b.compareTo(y.b));
        return countries;
    }
}
