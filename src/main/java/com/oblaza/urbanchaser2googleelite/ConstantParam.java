/*
 * Opens the store page of the full game and starts a mail to the feedback address, with a subject
 * that names the request type.
 */
package com.oblaza.urbanchaser2googleelite;

import android.content.Intent;
import android.net.Uri;

/**
 * Where the full game and the feedback mail go.
 */
public class ConstantParam {
	public static final String FULL_GAME_PACKAGE = "com.oblaza.urbanchaser2googleelite";
	public static final String CONSULT_MAIL = "feedback@example.com";

	public static void getFullGame() {
		UrbanChaser2.gotoMarket(FULL_GAME_PACKAGE);
	}

	public static void getConsult(final int nType) {
		// Posting to the UI thread lets any thread call this; with nType 3 the subject is the app
		// name followed by " consult 3".
		UrbanChaser2.mThis.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + CONSULT_MAIL));
					intent.putExtra(Intent.EXTRA_SUBJECT,
							UrbanChaser2.mThis.getString(R.string.app_name) + " consult " + nType);
					UrbanChaser2.mThis.startActivity(intent);
				} catch (Exception exception) {
					exception.printStackTrace();
				}
			}
		});
	}
}
