package jp.co.obraria.android.mildescape.util;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/**
 * Sends screen views to the analytics tracker that the application sets up at its start.
 */
public class Tracking {
	static GoogleAnalytics analytics = null;
	static Tracker tracker = null;

	public static void init(Context context, int xmlResId) {
		analytics = GoogleAnalytics.getInstance(context);
		tracker = analytics.newTracker(xmlResId);
	}

	/**
	 * Turning tracking off opts the whole app out, so no view is sent until it is turned on.
	 */
	public static void setTrackingEnabled(boolean enabled) {
		if (analytics != null) {
			analytics.setAppOptOut(!enabled);
		}
	}

	public static void sendView(String viewName) {
		if (tracker != null) {
			tracker.setScreenName(viewName);
			tracker.send(new HitBuilders.ScreenViewBuilder().build());
		}
	}
}
