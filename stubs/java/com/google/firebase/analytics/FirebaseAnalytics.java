/*
 * Stand-in for Firebase Analytics (not served by any registry here). It keeps the SDK's event and
 * parameter names, writes each logged event to the log while collection is enabled, and sends
 * nothing anywhere.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.TreeSet;

public class FirebaseAnalytics {
	private static final String TAG = "FirebaseAnalytics";

	private static FirebaseAnalytics sInstance;

	private boolean mCollectionEnabled = true;

	public static class Event {
		public static final String SELECT_CONTENT = "select_content";
		public static final String LEVEL_END = "level_end";
	}

	public static class Param {
		public static final String ITEM_ID = "item_id";
		public static final String ITEM_NAME = "item_name";
		public static final String CONTENT_TYPE = "content_type";
		public static final String LEVEL = "level";
		public static final String SUCCESS = "success";
	}

	public static synchronized FirebaseAnalytics getInstance(Context context) {
		if (sInstance == null)
			sInstance = new FirebaseAnalytics();
		return sInstance;
	}

	/** Logs "name key=value ..." with the parameters in key order. */
	public void logEvent(String name, Bundle params) {
		if (!mCollectionEnabled)
			return;
		StringBuilder line = new StringBuilder(name);
		if (params != null) {
			// Keys are sorted, so lines compare stably.
			for (String key : new TreeSet<String>(params.keySet())) {
				line.append(' ').append(key).append('=').append(params.get(key));
			}
		}
		// Events go only to the Android log under this tag at info level; the SDK uploads them
		// instead.
		Log.i(TAG, line.toString());
	}

	public void setAnalyticsCollectionEnabled(boolean enabled) {
		mCollectionEnabled = enabled;
	}
}
