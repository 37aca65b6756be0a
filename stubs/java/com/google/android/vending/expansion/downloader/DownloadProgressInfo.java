/*
 * Stand-in for the APK expansion downloader library (not served by any registry here; its real work
 * needs Google Play's licence and download servers). Only the members this project calls. The
 * licence check always refuses, so nothing is ever downloaded.
 */
package com.google.android.vending.expansion.downloader;

public class DownloadProgressInfo {
	public long mOverallTotal;
	public long mOverallProgress;

	public DownloadProgressInfo(long overallTotal, long overallProgress) {
		mOverallTotal = overallTotal;
		mOverallProgress = overallProgress;
	}
}
