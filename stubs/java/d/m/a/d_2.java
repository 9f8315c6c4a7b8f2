// Stand-in for the country picker's listener (d.m.a.d, CountryPickerListener).
package d.m.a;

public interface d_2 {
    void onSelectCountry(String name, String code, String dialCode, int flagDrawableResID);
}
