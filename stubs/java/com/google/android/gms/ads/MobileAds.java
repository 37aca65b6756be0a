/*
 * Stand-in for the Google Mobile Ads SDK (not served by any registry here; an ad service is not
 * rebuilt). Only the members this project calls; loads always succeed and nothing is fetched.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
	private static RequestConfiguration sRequestConfiguration;

	/** Reports completion on the main thread, as the SDK does. */
	public static void initialize(Context context, final OnInitializationCompleteListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onInitializationComplete(new InitializationStatus());
			}
		});
	}

	public static void setRequestConfiguration(RequestConfiguration requestConfiguration) {
		// Only stored here, whereas the SDK applies it, test device ids included, to later ad
		// requests.
		sRequestConfiguration = requestConfiguration;
	}
}
