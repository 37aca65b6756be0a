/*
 * Stand-in for the Google Mobile Ads SDK (not served by any registry here; an ad service is not
 * rebuilt). Only the members this project calls; loads always succeed and nothing is fetched.
 */
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd {
	/** What watching one video earns. */
	private static final int REWARD_AMOUNT = 1;

	private FullScreenContentCallback mFullScreenContentCallback;

	/** The load is reported on the main thread, never within this call, as the SDK does. */
	public static void load(Context context, String adUnitId, AdRequest adRequest,
			final RewardedAdLoadCallback loadCallback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				loadCallback.onAdLoaded(new RewardedAd());
			}
		});
	}

	public void setFullScreenContentCallback(FullScreenContentCallback callback) {
		mFullScreenContentCallback = callback;
	}

	/** The video shows, earns its reward and is closed at once. */
	public void show(Activity activity, final OnUserEarnedRewardListener rewardListener) {
		final FullScreenContentCallback callback = mFullScreenContentCallback;
		// The reward of 1 is always granted and the ad closes in the same task, whereas the SDK
		// grants it only for a watched video.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (callback != null) {
					callback.onAdShowedFullScreenContent();
					callback.onAdImpression();
				}
				rewardListener.onUserEarnedReward(new RewardItem(REWARD_AMOUNT));
				if (callback != null) {
					callback.onAdDismissedFullScreenContent();
				}
			}
		});
	}
}
