/*
 * Holds the MainActivity passed at construction so the home list adapter's click callbacks can
 * reach it.
 */
package com.evtaza.strangerschat.randomcalling.activities;

import app.home.HomeListAdapter;

@SuppressWarnings({"all"})
public class ItemClickListener implements HomeListAdapter.ItemClickListener {
    public final MainActivity mainActivity;

    public ItemClickListener(MainActivity activity) {
        this.mainActivity = activity;
    }
}
