// Stand-in for the country picker dialog (d.m.a.c, CountryPicker): a list of every country titled
// by the "dialogTitle" argument; a tap hands the country to the listener. No dial codes ("").
package d.m.a;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.List;

public class c_2 extends DialogFragment {
    public d_2 listener;

    @Override
    public Dialog onCreateDialog(Activity activity) {
        final List<a_2> countries = a_2.getAllCountries();
        List<String> names = new ArrayList<>();
        for (a_2 country : countries) {
            names.add(country.name);
        }
        ListView list = new ListView(activity);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                a_2 country = countries.get(position);
                if (listener != null) {
                    listener.onSelectCountry(country.name, country.code, "", country.flag);
                }
            }
        });
        Dialog dialog = new Dialog(activity);
        dialog.setTitle(arguments != null ? arguments.getString("dialogTitle") : null);
        dialog.setContentView(list);
        return dialog;
    }
}
