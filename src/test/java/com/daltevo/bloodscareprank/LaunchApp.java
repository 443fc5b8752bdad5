/*
 * Builds and shows ScreenActivity, runs its main looper for about three seconds, then prints
 * whether the activity is still alive and whether its view was invalidated.
 */
package com.daltevo.bloodscareprank;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Starts the app under Robolectric, its host here, for a few seconds; not a test (see README). */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void run() throws InterruptedException {
        ShadowLog.stream = System.out;
        ScreenActivity activity = Robolectric.buildActivity(ScreenActivity.class).setup().get();
        // 75 steps of 40 ms make 3000 ms; each step waits in real time, then advances the paused
        // looper by the same span so posted frame callbacks run.
        for (int i = 0; i < 75; i++) {
            Thread.sleep(40);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40));
        }
        System.out.println("ScreenActivity running: " + !activity.isFinishing()
                + ", splat frame loop redraws: " + shadowOf(activity.view).wasInvalidated());
    }
}
