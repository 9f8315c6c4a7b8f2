package com.evtaza.strangerschat.randomcalling.randomchat;

import android.view.View;

import d.m.a.c_2;
import d.m.a.d_2;

public class CountryPickedListener implements d_2 {
    public final CountryClickListener clickListener;
    public final c_2 picker;

    public CountryPickedListener(CountryClickListener clickListener, c_2 picker) {
        this.clickListener = clickListener;
        this.picker = picker;
    }

    @Override
    public void onSelectCountry(String name, String code, String dialCode, int flagDrawableResID) {
        // The code, not the display name, is stored. On the next open it is matched
        // case-insensitively against entry.code to restore the flag and name.
        clickListener.userProfile.country = code;
        // Dismiss dialog:
        picker.dismiss();
        // Update views:
        clickListener.flagView.setVisibility(View.VISIBLE);
        clickListener.flagView.setImageResource(flagDrawableResID);
        clickListener.countryText.setText(name);
    }
}
