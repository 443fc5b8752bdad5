/*
 * Opens the first entry of the static ScreenActivity.apps list in a viewer for its URL when the
 * attached view is clicked.
 */
package com.daltevo.bloodscareprank;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class App1ClickListener implements View.OnClickListener {

    App1ClickListener(ScreenActivity screenActivity) {
        super();
        activity = screenActivity;
    }

    public final void onClick(View v) {
        // The list is read at click time, so it must already hold an entry at index 0.
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse(ScreenActivity.apps.get(0).getAppUrl())));
    }

    final ScreenActivity activity;

}
