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
    public String code;
    // display name, e.g. "Germany"
    public String name;
    // flag drawable
    public int flag;

    public a_2(String code, String name, int flag) {
        this.code = code;
        this.name = name;
        this.flag = flag;
    }

    // Sorted by name.
    public static List<a_2> getAllCountries() {
        List<a_2> countries = new ArrayList<>();
        for (String code : Locale.getISOCountries()) {
            countries.add(new a_2(code, new Locale("", code).getDisplayCountry(), R.drawable.country_flag));
        }
        Collections.sort(countries, (x, y) -> x.name.compareTo(y.name));
        return countries;
    }
}
