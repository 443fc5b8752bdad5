/*
 * Click handler for the exit dialog's exit button that dismisses the dialog first and then
 * finishes the owning activity.
 */
package com.daltevo.bloodscareprank;

import android.view.View;

final class ExitListener implements View.OnClickListener {

    ExitListener(ScreenActivity screenActivity) {
        super();
        activity = screenActivity;
    }

    public final void onClick(View v) {
        activity.exitDialog.dismiss();
        activity.finish();
    }

    final ScreenActivity activity;

}
