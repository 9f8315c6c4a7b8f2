package com.evtaza.strangerschat.randomcalling;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtaza.strangerschat.randomcalling.activities.MainIntroActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Starts the app in Robolectric (its host here): MainApplication, then the launcher activity and
 * whatever it hands over to, printing each screen and its visible texts. Needs the backend
 * replacement and the broker running (see README). Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity screen = Robolectric.buildActivity(MainIntroActivity.class).setup().get();
        print(screen);
        Context app = RuntimeEnvironment.getApplication();
        // The settings arrive from the backend on Volley's threads and are delivered on the main looper.
        Loop.until(() -> app.getSharedPreferences(app.getPackageName(), 0).contains("counter"));
        System.out.println("settings stored: " + app.getSharedPreferences(app.getPackageName(), 0).getAll().keySet());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3600));
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            print(screen);
        }
    }

    static void print(Activity activity) {
        System.out.println("== screen: " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " (finishing)" : ""));
        texts(activity.getWindow().getDecorView());
    }

    static void texts(View view) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i));
        }
    }
}
