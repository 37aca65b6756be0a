/*
 * Stand-in for Google Play services sign-in and Play Games (play-services-games is not served by any
 * registry here; a sign-in service is not rebuilt). Only the members this project calls. Results
 * are posted to the main thread, as the real client does; nothing is sent anywhere.
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

public class GooglePlayServicesUtil {
	/** Play services are taken to be present on every device. */
	public static int isGooglePlayServicesAvailable(Context context) {
		return ConnectionResult.SUCCESS;
	}

	public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
		// Ignores requestCode and offers no button that resolves the error, unlike the library's
		// dialog.
		return new AlertDialog.Builder(activity)
				.setMessage("Google Play services are not available (error " + errorCode + ").")
				.create();
	}
}
