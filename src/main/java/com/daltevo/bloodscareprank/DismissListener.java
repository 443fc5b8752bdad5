/*
 * Click handler for the exit dialog's cancel button that closes the dialog and leaves the activity
 * running.
 */
package com.daltevo.bloodscareprank;

import android.view.View;

final class DismissListener implements View.OnClickListener {

    DismissListener(ScreenActivity screenActivity) {
        super();
        activity = screenActivity;
    }

    public final void onClick(View v) {
        activity.exitDialog.dismiss();

    }

    final ScreenActivity activity;

}
