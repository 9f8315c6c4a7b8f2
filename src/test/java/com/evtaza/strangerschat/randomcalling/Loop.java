package com.evtaza.strangerschat.randomcalling;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Idles the paused main looper, so answers from the backend and the broker arrive. */
public class Loop {

    /** Idles until the condition holds, for 10 s at most; returns whether it held. */
    public static boolean until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            Thread.sleep(50);
        }
        return false;
    }
}
