package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

/**
 * Stand-in for Google Analytics' tracker: a hit is logged with the current screen name, unless
 * the app has opted out.
 */
public class Tracker {
	GoogleAnalytics analytics;
	String screenName = null;

	Tracker(GoogleAnalytics analytics) {
		this.analytics = analytics;
	}

	public void setScreenName(String screenName) {
		this.screenName = screenName;
	}

	public void send(Map<String, String> hit) {
		if (!analytics.appOptOut) {
			Log.i("Analytics", screenName + " " + hit);
		}
	}
}
