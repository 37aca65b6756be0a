/*
 * Shows a single AdMob banner, bottom-centred over the activity's content, and lets the game show,
 * hide and measure it. The constructor builds the view hidden and attaches a listener that tracks
 * whether an ad has loaded. DisplayAdv asks for an ad only on its first call and afterwards just
 * makes the banner visible, while CloseAdv hides it again. The view and both flags are static, so
 * the static pause, resume and destroy hooks reach whichever banner was built last.
 */
package com.oblaza.common;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.oblaza.urbanchaser2googleelite.UrbanChaser2;

/**
 * Holds one AdMob banner over the game view. Like HQMultiAd, the ad state is static and the
 * activity is reached through UrbanChaser2.mThis, so it must be built after mThis is set. The
 * banner stays hidden until DisplayAdv, which loads it the first time.
 */
public class HQAdView {
	private static AdView mGoogleAdView = null;

	private static boolean bGoogleAdViewHadRequested = false;
	private static boolean bGoogleAdViewHadLoaded = false;

	public HQAdView() {
		// Both flags start false again because a new banner replaces any earlier one in the static
		// field.
		bGoogleAdViewHadRequested = false;
		bGoogleAdViewHadLoaded = false;

		mGoogleAdView = new AdView(UrbanChaser2.mThis);
		mGoogleAdView.setAdSize(AdSize.BANNER);
		mGoogleAdView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
		mGoogleAdView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				bGoogleAdViewHadLoaded = true;
			}

			@Override
			public void onAdFailedToLoad(LoadAdError adError) {
				bGoogleAdViewHadLoaded = false;
			}
		});
		mGoogleAdView.setVisibility(View.GONE);

		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		UrbanChaser2.mThis.addContentView(mGoogleAdView, params);
	}

	public void DisplayAdv() {
		if (!bGoogleAdViewHadRequested) {
			bGoogleAdViewHadRequested = true;
			mGoogleAdView.loadAd(new AdRequest.Builder().build());
		}
		mGoogleAdView.setVisibility(View.VISIBLE);
	}

	public void CloseAdv() {
		mGoogleAdView.setVisibility(View.GONE);
	}

	/**
	 * AdMob is the only supplier, so nAdvIndex does not choose anything.
	 */
	public void EnableAdv(boolean bEnable, int nAdvIndex) {
		if (bEnable)
			DisplayAdv();
		else
			CloseAdv();
	}

	public int GetWidth() {
		// BANNER is 320x50 dp converted with the screen density: at density 2.0 this gives 640,
		// and GetHeight gives 100.
		return mGoogleAdView.getAdSize().getWidthInPixels(UrbanChaser2.mThis);
	}

	public int GetHeight() {
		return mGoogleAdView.getAdSize().getHeightInPixels(UrbanChaser2.mThis);
	}

	public boolean IsReady() {
		// True only after a load has succeeded; it says nothing about whether the banner is
		// currently shown.
		return bGoogleAdViewHadLoaded;
	}

	public static void onPause() {
		// The null check lets the activity forward its lifecycle before any banner has been built.
		if (mGoogleAdView != null)
			mGoogleAdView.pause();
	}

	public static void onResume() {
		if (mGoogleAdView != null)
			mGoogleAdView.resume();
	}

	public static void onDestroy() {
		if (mGoogleAdView != null)
			mGoogleAdView.destroy();
	}
}
