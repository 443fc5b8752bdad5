/*
 * Downloads an XML app catalog, walks it with a pull parser and stores the results in the shared
 * static list ScreenActivity.apps. An apps start tag replaces that list, and an app start tag
 * begins a fresh AppInfo. The image, name and url child tags fill that AppInfo, and the matching
 * app end tag appends it to the list. Image tags trigger a second blocking download, so the whole
 * parse must run off the UI thread.
 */
package com.daltevo.bloodscareprank;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public final class AppListParser {
	/**
	 * Set by the closing apps tag, so the loop stops without reading anything after it.
	 */
	private boolean done = false;
	private URL url;
	private URLConnection connection;
	private InputStreamReader reader;
	private XmlPullParserFactory parserFactory;
	private XmlPullParser parser;
	private int eventType;
	private String currentTag, appsTag, appTag, imageTag, nameTag, urlTag;
	private AppInfo currentApp;

	/**
	 * Opens a blocking HTTP connection and decodes the whole body into a bitmap. It returns null
	 * on an I/O failure, and decodeStream also gives null for a body it cannot decode.
	 */
	private static Bitmap downloadBitmap(String url) {
		Bitmap bitmap;
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url)
					.openConnection();
			conn.setDoInput(true);
			conn.connect();
			InputStream is = conn.getInputStream();
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
			conn.disconnect();
		} catch (IOException e) {
			e.printStackTrace();
			bitmap = null;
		}
		return bitmap;
	}

	/**
	 * Every exception from setup or the loop is logged and swallowed, so callers never see a
	 * failure, and the finally block still closes the reader.
	 */
	public final void parseXmlData(String xmlUrl) {

		try {
			appsTag = "apps";
			appTag = "app";
			imageTag = "image";
			nameTag = "name";
			urlTag = "url";
			Log.i("Parsing:", "Connecting to website");

			parserFactory = XmlPullParserFactory.newInstance();
			parserFactory.setNamespaceAware(true);
			parser = parserFactory.newPullParser();

			url = new URL(xmlUrl);
			connection = url.openConnection();
			connection.setUseCaches(false);
			connection.setConnectTimeout(30000);

			reader = new InputStreamReader(connection.getInputStream());
			parser.setInput(reader);

			Log.i("Parsing:", "start parsing");

			// while not reached the end
			eventType = parser.getEventType();
			// Image, name and url tags need a non-null currentApp, so they must appear inside an
			// app element.
			while (eventType != XmlPullParser.END_DOCUMENT && !done) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					try {
						currentTag = parser.getName();

						if (currentTag.equalsIgnoreCase(appsTag)) {
							// create a new list
							ScreenActivity.apps = Collections.synchronizedList(new ArrayList<AppInfo>());
						} else if (currentTag.equalsIgnoreCase(appTag)) {
							// create a new object
							currentApp = new AppInfo();
						} else if (currentTag.equalsIgnoreCase(imageTag)) {
							// nextText reads the element's text and leaves the parser on its end
							// tag, so the next() call below moves past that end tag.
							currentApp
									.setImage(downloadBitmap(parser.nextText()));
						} else if (currentTag.equalsIgnoreCase(nameTag)) {
							currentApp.setAppName(parser.nextText());
						} else if (currentTag.equalsIgnoreCase(urlTag)) {
							currentApp.setAppUrl(parser.nextText());
						}
					} catch (Exception ex) {
						// Falls back per tag: a failed image download leaves the image null, while
						// name and url call nextText again.
						if (currentTag.equalsIgnoreCase(appsTag)) {
							// create a new list
							ScreenActivity.apps = Collections.synchronizedList(new ArrayList<AppInfo>());
							break;
						} else if (currentTag.equalsIgnoreCase(appTag)) {
							// create a new object
							currentApp = new AppInfo();
						} else if (currentTag.equalsIgnoreCase(imageTag)) {
							currentApp.setImage(null);
						} else if (currentTag.equalsIgnoreCase(nameTag)) {
							currentApp.setAppName(parser.nextText());
						} else if (currentTag.equalsIgnoreCase(urlTag)) {
							currentApp.setAppUrl(parser.nextText());
						}
						Log.e("Exception in parsing data", ex.getMessage());
					}
					break;
				case XmlPullParser.END_TAG:
					// Keeps the previous tag name when the parser reports none, so the comparisons
					// below still have a string to check.
					if (parser.getName() != null) {
						currentTag = parser.getName();
					}
					// Each finished app is appended and the reference is cleared, so the next
					// child tag needs a new app start tag first.
					if (currentTag.equalsIgnoreCase(appTag)) {
						// add the finished app to the list
						ScreenActivity.apps.add(currentApp);
						currentApp = null;
						Log.i("Parsing:", ScreenActivity.apps.size() + "");
					} else if (currentTag.equalsIgnoreCase(appsTag)) {
						// no more data to read
						done = true;
					}
					break;
				}
				// jump to next data
				eventType = parser.next();
			}
			Log.i("Parsing:", "end parsing");
			Log.i("List size:", ScreenActivity.apps.size() + "");

		} catch (Exception ex) {
			Log.i("Parsing:", "exception in parsing");
			Log.e("in XMLDataParse", ex.getMessage());
		} finally {
			try {
				if (reader != null) {
					reader.close();
				}
			} catch (IOException e) {
			}
		}
	}
}
