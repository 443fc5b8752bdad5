/*
 * One animation tick that reschedules itself through iteration and then invalidates the view, so
 * onDraw runs again.
 */
package com.daltevo.bloodscareprank;

final class FrameRefreshTask implements Runnable {

    FrameRefreshTask(ScreenActivity screenActivity) {
        super();
        activity = screenActivity;
    }

    public final void run() {
        activity.iteration();
        activity.view.invalidate();
    }

    final ScreenActivity activity;

}
