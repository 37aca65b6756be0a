/*
 * Stand-in for the APK expansion downloader library (not served by any registry here; its real work
 * needs Google Play's licence and download servers). Only the members this project calls. The
 * licence check always refuses, so nothing is ever downloaded.
 */
package com.google.android.vending.expansion.downloader;

public class Helpers {
	/** The stand-in has no strings of its own, so it names framework ones. */
	public static int getDownloaderStringResourceIDFromState(int state) {
		// Every state but completed and unlicensed yields the same unknownName string.
		switch (state) {
		case IDownloaderClient.STATE_COMPLETED:
			return android.R.string.ok;
		case IDownloaderClient.STATE_FAILED_UNLICENSED:
			return android.R.string.cancel;
		default:
			return android.R.string.unknownName;
		}
	}
}
