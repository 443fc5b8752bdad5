/*
 * Mutable holder for one catalog entry, a display name, a link string and a decoded icon bitmap,
 * filled one field at a time while the XML feed is parsed.
 */
package com.daltevo.bloodscareprank;

import android.graphics.Bitmap;

public final class AppInfo {
	private String appName, appUrl;
	private Bitmap image;

	public final String getAppName() {
		return appName;
	}

	public final String getAppUrl() {
		return appUrl;
	}

	public final Bitmap getImage() {
		return image;
	}

	public final void setAppName(String appName) {
		this.appName = appName;
	}

	public final void setAppUrl(String appUrl) {
		this.appUrl = appUrl;
	}

	public final void setImage(Bitmap image) {
		this.image = image;
	}
}
