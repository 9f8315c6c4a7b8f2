/*
 * A Robolectric test that opens both search screens and taps the single clickable span in each
 * one's linksdsn text. It checks that each tap starts a DetailedTermsActivity intent, then builds
 * the terms page from the last such intent and checks its title, its loaded asset URL and the
 * asset's text.
 */
package com.evtaza.strangerschat.randomcalling.start;

import app.support.AppHelpers;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferThreadPool;
import com.evtaza.strangerschat.randomcalling.R;
import com.evtaza.strangerschat.randomcalling.activities.DetailedTermsActivity;
import com.evtaza.strangerschat.randomcalling.activities.FindMatchforVideoChat;
import com.evtaza.strangerschat.randomcalling.matching.MatchManager;
import com.evtaza.strangerschat.randomcalling.view.FindMatchOwn;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.util.Scanner;

/** The terms link on both search screens opens the terms page with the bundled terms. */
@RunWith(RobolectricTestRunner.class)
public class TermsPageTest {

    @After
    public void reset() {
        // Clears static state the search screens set, so later tests start without a leftover
        // screen, offer listener or transfer pool.
        AppHelpers.videoSearchScreen = null;
        MatchManager.getInstance().offerListener = null;
        if (TransferThreadPool.instance != null) TransferThreadPool.instance.queue.stop();
        TransferThreadPool.instance = null;
    }

    @Test
    public void searchScreenLinksOpenBundledTerms() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] screens = {new Intent(app, FindMatchforVideoChat.class),
                new Intent(app, FindMatchOwn.class).putExtra("self_username", "t3terms")};
        Intent opened = null;
        for (Intent screen : screens) {
            // The activity class is taken from each intent's component, so one loop builds both
            // screens.
            Activity search = Robolectric.buildActivity(Class.forName(screen.getComponent().getClassName()).asSubclass(Activity.class), screen).setup().get();
            TextView link = search.findViewById(R.id.linksdsn);
            ClickableSpan[] spans = ((Spanned) link.getText()).getSpans(0, link.length(), ClickableSpan.class);
            assertEquals(1, spans.length);
            spans[0].onClick(link);
            // The intent is consumed here, so each screen's click is checked on its own.
            opened = shadowOf(app).getNextStartedActivity();
            assertEquals(DetailedTermsActivity.class.getName(), opened.getComponent().getClassName());
        }
        // Built from the intent of the last screen, FindMatchOwn.
        DetailedTermsActivity terms = Robolectric.buildActivity(DetailedTermsActivity.class, opened).setup().get();
        assertEquals("Terms", terms.getActionBar().getTitle().toString());
        assertEquals("file:///android_asset/termsofuse.html", shadowOf(terms.termsWebView).getLastLoadedUrl());
        try (InputStream page = terms.getAssets().open("termsofuse.html")) {
            // The \A delimiter makes the whole stream one token, so next() returns the full page.
            assertTrue(new Scanner(page).useDelimiter("\\A").next().contains("Terms of Use"));
        }
    }
}
