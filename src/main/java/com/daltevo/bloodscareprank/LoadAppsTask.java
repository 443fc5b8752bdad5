/*
 * Background task that fetches and parses the app catalog off the UI thread, filling
 * ScreenActivity.apps as a side effect; the string parameters are not read.
 */
package com.daltevo.bloodscareprank;

import android.os.AsyncTask;

final class LoadAppsTask extends AsyncTask<String, Void, Boolean> {

    LoadAppsTask(ScreenActivity screenActivity) {
        super();
        activity = screenActivity;
    }

    protected final Boolean doInBackground(String...params) {
        try {
            AppListParser parser = new AppListParser();
            parser.parseXmlData("http://catalog.example/apps.xml");
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    final ScreenActivity activity;

}
