/*
 * Opens a country picker titled "Select Country" through the profile activity's fragment manager.
 * It attaches a CountryPickedListener that writes the chosen code into the activity's country
 * field and updates the flag and name views passed in here.
 */
package com.evtaza.strangerschat.randomcalling.randomchat;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import d.m.a.c_2;

public class CountryClickListener implements View.OnClickListener {
    public final ChatUserProfile userProfile;
    public final ImageView flagView;
    public final TextView countryText;

    public CountryClickListener(ChatUserProfile userProfile, ImageView flagView, TextView countryText) {
        this.userProfile = userProfile;
        this.flagView = flagView;
        this.countryText = countryText;
    }

    @Override
    public void onClick(View v) {
        // A new picker is built on each click, so each tap shows a fresh instance under the
        // "COUNTRY_PICKER" tag.
        final c_2 picker = new c_2();
        Bundle bundle = new Bundle();
        bundle.putString("dialogTitle", "Select Country");
        picker.setArguments(bundle);
        picker.listener = new CountryPickedListener(this, picker);

        picker.show(userProfile.getSupportFragmentManager(), "COUNTRY_PICKER");
    }
}
