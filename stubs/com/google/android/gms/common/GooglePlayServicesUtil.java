package com.google.android.gms.common;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for Google Play services' availability check (a service of the device): this device
 * has the services, so there is never an error dialog to show.
 */
public class GooglePlayServicesUtil {
	public static int isGooglePlayServicesAvailable(Context context) {
		return ConnectionResult.SUCCESS;
	}

	public static boolean showErrorDialogFragment(int errorCode, Activity activity, int requestCode) {
		return false;
	}
}
