/*
 * Stand-in for Google Play services sign-in and Play Games (play-services-games is not served by any
 * registry here; a sign-in service is not rebuilt). Only the members this project calls. Results
 * are posted to the main thread, as the real client does; nothing is sent anywhere.
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;

public class ConnectionResult {
	public static final int SUCCESS = 0;
	public static final int SIGN_IN_REQUIRED = 4;
	public static final int NETWORK_ERROR = 7;

	/** The screen where the player picks an account to sign in with. */
	public static final String ACTION_SIGN_IN = "com.google.android.gms.SIGN_IN";

	private final int mErrorCode;

	public ConnectionResult(int errorCode) {
		mErrorCode = errorCode;
	}

	public int getErrorCode() {
		return mErrorCode;
	}

	public boolean hasResolution() {
		// Only SIGN_IN_REQUIRED has a resolution here, whereas the library's result has one
		// exactly when it carries a pending intent.
		return mErrorCode == SIGN_IN_REQUIRED;
	}

	/** Starts the sign-in screen; its result comes back to the activity under requestCode. */
	public void startResolutionForResult(Activity activity, int requestCode)
			throws IntentSender.SendIntentException {
		if (!hasResolution())
			throw new IntentSender.SendIntentException("no resolution for error " + mErrorCode);
		activity.startActivityForResult(new Intent(ACTION_SIGN_IN), requestCode);
	}
}
