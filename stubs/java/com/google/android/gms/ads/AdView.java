/*
 * Stand-in for the Google Mobile Ads SDK (not served by any registry here; an ad service is not
 * rebuilt). Only the members this project calls; loads always succeed and nothing is fetched.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

/** A banner view; a loaded banner is a plain coloured block of the banner's size. */
public class AdView extends FrameLayout {
	private AdSize mAdSize;
	private String mAdUnitId;
	private AdListener mAdListener;

	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize adSize) {
		mAdSize = adSize;
	}

	public AdSize getAdSize() {
		return mAdSize;
	}

	public void setAdUnitId(String adUnitId) {
		mAdUnitId = adUnitId;
	}

	public void setAdListener(AdListener adListener) {
		mAdListener = adListener;
	}

	/** The load is reported on the main thread, never within this call, as the SDK does. */
	public void loadAd(AdRequest adRequest) {
		// Every load succeeds here, with no fetch and no use of the ad unit id, whereas the SDK
		// fetches an ad and can report onAdFailedToLoad instead.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				setMinimumWidth(mAdSize.getWidthInPixels(getContext()));
				setMinimumHeight(mAdSize.getHeightInPixels(getContext()));
				setBackgroundColor(Color.DKGRAY);
				if (mAdListener != null)
					mAdListener.onAdLoaded();
			}
		});
	}

	public void pause() {
	}

	public void resume() {
	}

	public void destroy() {
		removeAllViews();
	}
}
