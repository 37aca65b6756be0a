/*
 * Stand-in for the APK expansion downloader library (not served by any registry here; its real work
 * needs Google Play's licence and download servers). Only the members this project calls. The
 * licence check always refuses, so nothing is ever downloaded.
 */
package com.google.android.vending.expansion.downloader;

import android.os.Messenger;

public interface IDownloaderClient {
	// The library's numbering: 1 idle, 2 fetching the URL, 3 connecting, 4 downloading, 5 completed.
	int STATE_COMPLETED = 5;
	/**
	 * The stub service reports only this state, never progress.
	 */
	int STATE_FAILED_UNLICENSED = 15;

	void onServiceConnected(Messenger m);

	void onDownloadStateChanged(int newState);

	void onDownloadProgress(DownloadProgressInfo progress);
}
