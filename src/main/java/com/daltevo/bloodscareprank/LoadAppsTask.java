package com.daltevo.bloodscareprank;

import android.os.AsyncTask;

final class LoadAppsTask extends AsyncTask {

    LoadAppsTask(ScreenActivity screenActivity) {
        super();
        activity = screenActivity;
    }

    protected final Boolean doInBackground(String...params) {
        Boolean flag;
        try {
            AppListParser parser = new AppListParser();
            parser.parseXmlData("http://catalog.example/apps.xml");
            flag = Boolean.valueOf(true);
        } catch (Exception ex) {
            flag = Boolean.valueOf(false);
        }
        return flag;
    }

    // raw AsyncTask entry point; forwards to the typed overload
    @Override
    protected final Object doInBackground(Object... params) {
        return doInBackground((String[]) params);
    }

    final ScreenActivity activity;

}
