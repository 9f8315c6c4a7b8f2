/*
 * Builds a centred vertical column in code (gender icon, name, flag, country name) and fills it
 * from the launching intent's extras. Nothing is read until the views are added and set as the
 * content, so every view exists even when the extras are missing.
 */
package com.evtaza.strangerschat.randomcalling.randomchat;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.evtaza.strangerschat.randomcalling.R;

/**
 * The chat partner's details from the "nm", "ctr" and "gndr" extras: gender icon, name, and the
 * country's flag and name.
 */
public class MatchedUserDetails extends AppCompatActivity {
    public ImageView genderImage, flagImage;
    public TextView nameText, countryText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        genderImage = new ImageView(this);
        nameText = new TextView(this);
        flagImage = new ImageView(this);
        countryText = new TextView(this);
        layout.addView(genderImage);
        layout.addView(nameText);
        layout.addView(flagImage);
        layout.addView(countryText);
        setContentView(layout);

        // With no extras at all the screen stays blank: no name, no icon and no flag.
        Bundle extras = getIntent().getExtras();
        if (extras == null)
            return;
        String gndr = extras.getString("gndr");
        String ctr = extras.getString("ctr");
        // A missing "nm" extra gives null, which a TextView shows as empty text.
        nameText.setText(extras.getString("nm"));
        // Only "1" is male, as on the chat screens.
        if (!TextUtils.isEmpty(gndr) && gndr.equalsIgnoreCase("1"))
            genderImage.setImageResource(R.drawable.gender_m_svgpadding);
        else
            genderImage.setImageResource(R.drawable.gender_f_svgpadding);
        // An empty or missing country leaves the flag and the country text unset. The loop has no
        // break, so every entry whose code matches, ignoring case, sets both views in turn.
        if (!TextUtils.isEmpty(ctr)) {
            for (d.m.a.a_2 country : d.m.a.a_2.getAllCountries()) {
                if (ctr.equalsIgnoreCase(country.code)) {
                    countryText.setText(country.name);
                    flagImage.setImageResource(country.flag);
                }
            }
        }
    }
}
