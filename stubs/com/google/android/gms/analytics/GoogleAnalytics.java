package com.google.android.gms.analytics;

import android.content.Context;

/**
 * Stand-in for Google Analytics, which no package registry here serves: it keeps the app-wide
 * opt-out and hands out trackers that log their hits instead of sending them.
 */
public class GoogleAnalytics {
	static GoogleAnalytics instance = null;
	boolean appOptOut = false;

	public static GoogleAnalytics getInstance(Context context) {
		if (instance == null) {
			instance = new GoogleAnalytics();
		}
		return instance;
	}

	public Tracker newTracker(int configResId) {
		return new Tracker(this);
	}

	public void setAppOptOut(boolean optOut) {
		appOptOut = optOut;
	}
}
