/*
 * Drives ScreenActivity under Robolectric to check the full-screen view and its frame loop, the
 * touch splat animation, the single banner, the app catalog load and the exit dialog built from
 * it. Catalog loads run as AsyncTasks on one executor that each test shuts down and waits on, so
 * loaded apps are in place before the dialog checks. The static apps list is cleared before every
 * test, so no test sees another test's catalog.
 */
package com.daltevo.bloodscareprank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.time.Duration;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Needs the catalog stand-in serving: run through stubs/with-catalog (see README). */
@RunWith(RobolectricTestRunner.class)
public class ScreenActivityTest {
    /**
     * Expected names in catalog order; index i pairs with app(i+1) in the URL and with the
     * dialog's app(i+1)name field.
     */
    private static final String[] NAMES = {"Zombie Prank", "Cracked Screen", "Ghost Camera", "Fake Call"};
    private ExecutorService catalogLoads;

    @Before
    public void setUp() {
        ScreenActivity.apps = null;
        // One thread runs the catalog tasks in order, so shutting it down and waiting covers every
        // load this test started.
        catalogLoads = Executors.newSingleThreadExecutor();
        ShadowPausedAsyncTask.overrideExecutor(catalogLoads);
    }

    @After
    public void awaitCatalogLoads() throws InterruptedException {
        // Tests also call this directly; a second shutdown is harmless, the wait returns at once
        // when already terminated, and a load taking longer than 20 seconds fails the test.
        catalogLoads.shutdown();
        assertTrue(catalogLoads.awaitTermination(20, TimeUnit.SECONDS));
    }

    private static ScreenActivity start() {
        return Robolectric.buildActivity(ScreenActivity.class).setup().get();
    }

    /**
     * The shadow canvas records draw calls as text lines such as "drawable/b3 at (x,y)", so frames
     * are checked by string comparison.
     */
    private static String draw(MyView view) {
        Canvas canvas = new Canvas();
        view.draw(canvas);
        return shadowOf(canvas).getDescription();
    }

    @Test
    public void startShowsMyViewFullScreenAndKeepsTheFrameLoopRunning() {
        ScreenActivity activity = start();
        assertTrue(activity.findViewById(R.id.myview) == activity.view);
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        // Each 100 ms of looper time must bring a fresh invalidate, which shows that the loop
        // reposts itself rather than firing once.
        for (int i = 0; i < 3; i++) {
            shadowOf(activity.view).clearWasInvalidated();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            assertTrue(shadowOf(activity.view).wasInvalidated());
        }
    }

    @Test
    public void theFrameLoopStopsWhilePausedAndRunsAgainOnResume() {
        ActivityController<ScreenActivity> controller = Robolectric.buildActivity(ScreenActivity.class).setup();
        MyView view = controller.get().view;
        // While the activity is paused, no invalidate may arrive in 200 ms; after resume, one must
        // arrive within 100 ms.
        controller.pause();
        shadowOf(view).clearWasInvalidated();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(shadowOf(view).wasInvalidated());
        controller.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(shadowOf(view).wasInvalidated());
    }

    @Test
    public void touchPlaysSplatFramesAtThePointThenKeepsTheLast() {
        MyView view = start().view;
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 60, 0));
        // Each draw shows the next frame, b1 through b7, and the eighth draw repeats b7, so
        // playback holds the final frame.
        int[] frames = {R.drawable.b1, R.drawable.b2, R.drawable.b3, R.drawable.b4, R.drawable.b5,
                R.drawable.b6, R.drawable.b7, R.drawable.b7};
        for (int frame : frames) {
            String drawn = draw(view);
            // The touched splat must be the last thing drawn, with an earlier line still showing
            // b7 centred on (100,100).
            assertTrue(drawn, drawn.contains(splat(view, R.drawable.b7, 100, 100) + "\n"));
            assertTrue(drawn, drawn.endsWith(splat(view, frame, 50, 60)));
        }
    }

    /**
     * Centres the bitmap on the point: a frame 20 pixels wide at x 50 is drawn from x 40.
     */
    private static String splat(MyView view, int frame, int x, int y) {
        Bitmap bitmap = BitmapFactory.decodeResource(view.getResources(), frame);
        return "drawable/" + view.getResources().getResourceEntryName(frame) + " at ("
                + (x - bitmap.getWidth() / 2) + "," + (y - bitmap.getHeight() / 2) + ")";
    }

    @Test
    public void resumeAddsOneBannerAdEvenWhenResumedAgain() {
        ActivityController<ScreenActivity> controller = Robolectric.buildActivity(ScreenActivity.class).setup();
        // Pausing and resuming runs onResume a second time, yet the banner frame must still hold
        // exactly one AdView.
        controller.pause().resume();
        FrameLayout banner = (FrameLayout) controller.get().findViewById(R.id.banner);
        assertEquals(1, banner.getChildCount());
        assertTrue(banner.getChildAt(0) instanceof AdView);
    }

    @Test
    public void catalogFillsAppsFromTheStandIn() throws InterruptedException {
        start();
        // The load must finish before the checks, so that apps holds all four parsed entries, each
        // with an image decoded to 96 pixels wide.
        awaitCatalogLoads();
        assertEquals(4, ScreenActivity.apps.size());
        for (int i = 0; i < 4; i++) {
            AppInfo app = ScreenActivity.apps.get(i);
            assertEquals(NAMES[i], app.getAppName());
            assertEquals("market://details?id=com.example.app" + (i + 1), app.getAppUrl());
            assertEquals(96, app.getImage().getWidth());
        }
    }

    /**
     * Back must open a dialog that is showing; the latest dialog Robolectric recorded is taken as
     * the exit dialog.
     */
    private Dialog back(ScreenActivity activity) {
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static String name(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void backShowsTheExitDialogWithCancelAndExit() throws InterruptedException {
        ScreenActivity activity = start();
        awaitCatalogLoads();
        Dialog dialog = back(activity);
        int[] names = {R.id.app1name, R.id.app2name, R.id.app3name, R.id.app4name};
        for (int i = 0; i < 4; i++) {
            assertEquals(NAMES[i], name(dialog, names[i]));
        }
        // Cancel closes the dialog but keeps the activity; back then opens the dialog again, and
        // exit both closes it and finishes the activity.
        dialog.findViewById(R.id.cancel).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        dialog = back(activity);
        dialog.findViewById(R.id.exit).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tappingAPromotedAppOpensItsUrl() throws InterruptedException {
        ScreenActivity activity = start();
        awaitCatalogLoads();
        // The second app slot reads apps index 1, so the view intent carries app2's URL.
        back(activity).findViewById(R.id.app2).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=com.example.app2", intent.getDataString());
    }

    /**
     * With no usable catalog, the name field stays empty and tapping the slot starts no activity.
     */
    private void assertDialogHasNoApps(ScreenActivity activity) {
        Dialog dialog = back(activity);
        assertEquals("", name(dialog, R.id.app2name));
        dialog.findViewById(R.id.app2).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void withoutNetworkNoCatalogLoadsAndTheDialogHasNoApps() throws InterruptedException {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network makes the connectivity check report offline, so no catalog task runs
        // and apps stays null.
        shadowOf(manager).setActiveNetworkInfo(null);
        ScreenActivity activity = start();
        awaitCatalogLoads();
        assertNull(ScreenActivity.apps);
        assertDialogHasNoApps(activity);
    }

    @Test
    public void withFewerThanFourAppsTheDialogHasNoApps() throws InterruptedException {
        ScreenActivity activity = start();
        awaitCatalogLoads();
        // After the removal apps is non-null but holds only three entries for four slots, and the
        // dialog must then fill none of them.
        ScreenActivity.apps.remove(3);
        assertDialogHasNoApps(activity);
    }

    @Test
    public void anAppWhoseImageFailsIsAddedWithoutImage() {
        // Parses a local test file straight into the static apps list without an activity; an
        // entry whose image cannot be loaded is kept with a null image.
        new AppListParser().parseXmlData(getClass().getResource("/missing-image.xml").toString());
        assertEquals(1, ScreenActivity.apps.size());
        AppInfo app = ScreenActivity.apps.get(0);
        assertEquals("No Image", app.getAppName());
        assertEquals("market://details?id=com.example.noimage", app.getAppUrl());
        assertNull(app.getImage());
    }
}
