/*
 * Opens the fourth entry of the static ScreenActivity.apps list in a viewer for its URL when the
 * attached view is clicked.
 */
package com.daltevo.bloodscareprank;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class App4ClickListener implements View.OnClickListener {

    App4ClickListener(ScreenActivity screenActivity) {
        super();
        activity = screenActivity;
    }

    public final void onClick(View v) {
        // The list is read at click time, so it must already hold an entry at index 3.
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse(ScreenActivity.apps.get(3).getAppUrl())));
    }

    final ScreenActivity activity;

}
