package com.evtaza.strangerschat.randomcalling.activities;

import app.home.HomeListAdapter;

/**
 * Keeps the MainActivity passed in, so item clicks can reach it.
 */
@SuppressWarnings({"all"})
public class ItemClickListener implements HomeListAdapter.OnItemClickListener {
    public final MainActivity activity;

    public ItemClickListener(MainActivity activity) {
        this.activity = activity;
    }
}
