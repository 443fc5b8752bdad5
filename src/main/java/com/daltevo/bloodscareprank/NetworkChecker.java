/*
 * Reports whether the device has a connected active network, asking the connectivity system
 * service on every call rather than caching the answer.
 */
package com.daltevo.bloodscareprank;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

final class NetworkChecker {

    NetworkChecker(Context context) {
        super();
        this.context = context;
    }

    public final boolean isConnectingToInternet() {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network gives null, which counts as offline.
        return info != null && info.isConnected();
    }

    final Context context;

}
