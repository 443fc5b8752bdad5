/*
 * Main screen that hosts MyView, drives its animation with a Handler loop, shows a banner ad while
 * resumed and builds a sized exit dialog on back press. onCreate starts the loop, records the
 * display size and, when the connectivity check passes, starts LoadAppsTask to fill the static
 * apps list. onResume restarts the frame loop and onPause stops it and removes the ad. The dialog
 * shows the first four apps only when at least four were loaded.
 */
package com.daltevo.bloodscareprank;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.List;

public class ScreenActivity extends Activity {

	private String adUnitId = "ca-app-pub-0000000000000000/0000000000";
	/**
	 * LoadAppsTask's background thread replaces this list through AppListParser, and it stays null
	 * until an apps tag has been parsed.
	 */
	public static List<AppInfo> apps;
	public Runnable refreshTask;
	MyView view;
	private Handler handler;
	private int screenHeight, screenWidth;
	private Animation pulseAnimation;
	/**
	 * Read only once, in onCreate, so later connectivity changes do not affect the dialog.
	 */
	private Boolean connected = false;
	private NetworkChecker connectionChecker;
	/**
	 * Rebuilt on every back press, and DismissListener and ExitListener read this field when
	 * clicked.
	 */
	Dialog exitDialog;
	private AdView adView;

	/**
	 * Removing before posting keeps at most one callback pending, so repeated calls never stack
	 * into a faster loop; 40 ms gives about 25 ticks per second.
	 */
	protected void iteration() {
		try {
			handler.removeCallbacks(refreshTask);
			handler.postDelayed(refreshTask, 40);
		} catch (Exception ex) {
		}
	}

	/**
	 * Replaces the default back behaviour, so the activity finishes only through the dialog's exit
	 * button.
	 */
	@Override
	public void onBackPressed() {

		try {
			exitDialog = new Dialog(this);
			exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			exitDialog.setContentView(R.layout.exit_layout);
			exitDialog.setCancelable(false);

			exitDialog.show();
			RelativeLayout rootlayout = (RelativeLayout) exitDialog
					.findViewById(R.id.rootLayout);
			LinearLayout appsbg = (LinearLayout) exitDialog
					.findViewById(R.id.appsbg);
			ImageView cancel = (ImageView) exitDialog.findViewById(R.id.cancel);
			ImageView exit = (ImageView) exitDialog.findViewById(R.id.exit);

			ImageView app1 = (ImageView) exitDialog.findViewById(R.id.app1);
			ImageView app2 = (ImageView) exitDialog.findViewById(R.id.app2);
			ImageView app3 = (ImageView) exitDialog.findViewById(R.id.app3);
			ImageView app4 = (ImageView) exitDialog.findViewById(R.id.app4);

			TextView appname1 = (TextView) exitDialog
					.findViewById(R.id.app1name);
			TextView appname2 = (TextView) exitDialog
					.findViewById(R.id.app2name);
			TextView appname3 = (TextView) exitDialog
					.findViewById(R.id.app3name);
			TextView appname4 = (TextView) exitDialog
					.findViewById(R.id.app4name);

			// With fewer than four entries, the name labels keep their layout text.
			if (apps == null || apps.size() < 4) {
			} else {
				appname1.setText(apps.get(0).getAppName());
				appname2.setText(apps.get(1).getAppName());
				appname3.setText(apps.get(2).getAppName());
				appname4.setText(apps.get(3).getAppName());

			}

			// Sizes scale from a 480 x 800 reference: on 1080 x 1920 the root is 1080*450/480 =
			// 1012 by 1920*750/800 = 1800. Multiplying before dividing avoids truncating to zero.
			rootlayout.setLayoutParams(new FrameLayout.LayoutParams(screenWidth
					* 450 / 480, screenHeight * 750 / 800));

			RelativeLayout.LayoutParams exitLayoutParams = new RelativeLayout.LayoutParams(
					screenWidth * 300 / 480,
					screenHeight * 115 / 800);
			exitLayoutParams.setMargins(screenWidth * 60 / 480,
					screenHeight * 450 / 800, 0, 0);
			exit.setLayoutParams(exitLayoutParams);

			RelativeLayout.LayoutParams cancelLayoutParams = new RelativeLayout.LayoutParams(
					screenWidth * 300 / 480,
					screenHeight * 125 / 800);
			cancelLayoutParams.setMargins(screenWidth * 60 / 480,
					screenHeight * 550 / 800, 0, 0);
			cancel.setLayoutParams(cancelLayoutParams);

			RelativeLayout.LayoutParams appsbgLayoutParams = new RelativeLayout.LayoutParams(
					screenWidth, (int) (screenWidth / 1.1));
			appsbgLayoutParams.setMargins(screenWidth / 50, 0,
					screenWidth / 50, 0);
			appsbg.setLayoutParams(appsbgLayoutParams);

			// Icons form a 2 x 2 grid: the second column is offset by half the width and the
			// second row by a fifth of the height. Without a connection the layout's own sizes
			// remain.
			if (connected) {
				RelativeLayout.LayoutParams app1LayoutParams = new RelativeLayout.LayoutParams(
						screenWidth / 3, screenHeight / 5);
				app1LayoutParams.setMargins(screenWidth / 20,
						screenWidth / 9, 0, 0);
				app1.setLayoutParams(app1LayoutParams);

				RelativeLayout.LayoutParams app2LayoutParams = new RelativeLayout.LayoutParams(
						screenWidth / 3, screenHeight / 5);
				app2LayoutParams.setMargins(
						screenWidth / 20 + screenWidth / 2,
						screenWidth / 9, 0, 0);
				app2.setLayoutParams(app2LayoutParams);

				RelativeLayout.LayoutParams app3LayoutParams = new RelativeLayout.LayoutParams(
						screenWidth / 3, screenHeight / 5);
				app3LayoutParams.setMargins(screenWidth / 20,
						screenWidth / 9 + screenHeight / 5, 0, 0);
				app3.setLayoutParams(app3LayoutParams);

				RelativeLayout.LayoutParams app4LayoutParams = new RelativeLayout.LayoutParams(
						screenWidth / 3, screenHeight / 5);
				app4LayoutParams.setMargins(
						screenWidth / 20 + screenWidth / 2,
						screenWidth / 9 + screenHeight / 5, 0, 0);
				app4.setLayoutParams(app4LayoutParams);

			}

			RelativeLayout.LayoutParams app1nameLayoutParams = new RelativeLayout.LayoutParams(
					screenWidth / 3, screenHeight / 5);
			app1nameLayoutParams.setMargins(screenWidth / 25, 15, 0, 0);
			appname1.setLayoutParams(app1nameLayoutParams);

			RelativeLayout.LayoutParams app2nameLayoutParams = new RelativeLayout.LayoutParams(
					screenWidth / 3, screenHeight / 5);
			app2nameLayoutParams.setMargins(
					screenWidth / 25 + screenWidth / 2, 15, 0, 0);
			appname2.setLayoutParams(app2nameLayoutParams);

			RelativeLayout.LayoutParams app3nameLayoutParams = new RelativeLayout.LayoutParams(
					screenWidth / 3, screenHeight / 5);
			// First-row labels use a fixed 15 px top margin and second-row labels use height/2.1,
			// so a 1920 height gives 914.
			app3nameLayoutParams.setMargins(
					screenWidth / 25,
					(int) (screenHeight / 2.1), 0, 0);
			appname3.setLayoutParams(app3nameLayoutParams);

			RelativeLayout.LayoutParams app4nameLayoutParams = new RelativeLayout.LayoutParams(
					screenWidth / 3, screenHeight / 5);
			app4nameLayoutParams.setMargins(
					screenWidth / 25 + screenWidth / 2,
					(int) (screenHeight / 2.1), 0, 0);
			appname4.setLayoutParams(app4nameLayoutParams);

			if (apps == null || apps.size() < 4) {
			} else {
				app1.setImageBitmap(apps.get(0).getImage());
				app2.setImageBitmap(apps.get(1).getImage());
				app3.setImageBitmap(apps.get(2).getImage());
				app4.setImageBitmap(apps.get(3).getImage());
			}

			app1.startAnimation(pulseAnimation);
			app2.startAnimation(pulseAnimation);
			app3.startAnimation(pulseAnimation);
			app4.startAnimation(pulseAnimation);

			// Icon click listeners are attached only when connected and at least four apps are
			// loaded.
			if (connected && apps != null && apps.size() >= 4) {
				app1.setOnClickListener(new App1ClickListener(this));
				app2.setOnClickListener(new App2ClickListener(this));
				app3.setOnClickListener(new App3ClickListener(this));
				app4.setOnClickListener(new App4ClickListener(this));
			}

			cancel.setOnClickListener(new DismissListener(this));
			exit.setOnClickListener(new ExitListener(this));

		} catch (Exception ex) {
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		try {
			setContentView(R.layout.activity_main);
			view = ((MyView) findViewById(R.id.myview));
			refreshTask = new FrameRefreshTask(this);
			handler = new Handler();
			handler.removeCallbacks(refreshTask);
			// The first tick comes after 100 ms, and from then on the task reposts itself every 40
			// ms through iteration.
			handler.postDelayed(refreshTask, 100);
			DisplayMetrics metrix = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrix);
			screenHeight = metrix.heightPixels;
			screenWidth = metrix.widthPixels;

			// The pulse scales icons between 100% and 90% around their centre, reversing every 300
			// ms without end.
			pulseAnimation = new ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f,
					Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
					0.5f);
			pulseAnimation.setDuration(300);
			pulseAnimation.setInterpolator(new LinearInterpolator());
			pulseAnimation.setRepeatCount(Animation.INFINITE);
			pulseAnimation.setRepeatMode(Animation.REVERSE);
			connectionChecker = new NetworkChecker(this.getApplicationContext());
			connected = connectionChecker.isConnectingToInternet();
			if (connected) {
				new LoadAppsTask(this).execute(new String[]{""});
			}
		} catch (Exception ex) {
		}
		super.onCreate(savedInstanceState);
	}


	@Override
	protected void onResume() {

		try {

			iteration();
			// A new AdView is created on each resume and destroyed in onPause, so the banner
			// container holds one ad at a time.
			adView = new AdView(this);
			adView.setAdSize(AdSize.BANNER);
			adView.setAdUnitId(adUnitId);
			((FrameLayout) findViewById(R.id.banner)).addView(adView);
			adView.loadAd((new AdRequest.Builder()).build());

		} catch (Exception ex) {
		}
		super.onResume();
	}

	@Override
	protected void onPause() {
		try {
			handler.removeCallbacks(refreshTask);
			((FrameLayout) findViewById(R.id.banner)).removeView(adView);
			adView.destroy();
		} catch (Exception ex) {
		}
		super.onPause();
	}
}
