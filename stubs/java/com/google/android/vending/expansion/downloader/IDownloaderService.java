/*
 * Stand-in for the APK expansion downloader library (not served by any registry here; its real work
 * needs Google Play's licence and download servers). Only the members this project calls. The
 * licence check always refuses, so nothing is ever downloaded.
 */
package com.google.android.vending.expansion.downloader;

import android.os.Messenger;

public interface IDownloaderService {
	int FLAGS_DOWNLOAD_OVER_CELLULAR = 1;

	/**
	 * The stub service stores the flags and never uses them.
	 */
	void setDownloadFlags(int flags);

	/** Hands the service the messenger it reports state and progress to. */
	void onClientUpdated(Messenger clientMessenger);
}
