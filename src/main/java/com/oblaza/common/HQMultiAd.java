/*
 * Loads and shows AdMob interstitial and rewarded ads for the game's activity, and reports each
 * outcome to a RequestListener. The constructor stores the activity in a static field and preloads
 * one ad of each kind. Every load failure, dismissal or failed show starts the next load at once,
 * so each kind is kept loaded or loading. Ad objects and their flags are static and shared by all
 * instances, while the listener and counters belong to each instance. Popup and watch calls return
 * false when nothing is loaded.
 */
package com.oblaza.common;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.oblaza.urbanchaser2googleelite.UrbanChaser2;

public class HQMultiAd {
	public static final String GameName = "UrbanChaser2 MultiAD";
	/**
	 * Static, so each new instance replaces it, and every load and show uses the latest one.
	 */
	public static UrbanChaser2 mActivity;

	private static final boolean mUseDebugMode = false;

	/**
	 * Non-null only between a successful load and the end or failure of its show; interstitial
	 * readiness is read from this reference.
	 */
	private static InterstitialAd mGoogleInterstitialAd = null;

	private static RewardedAd mGoogleRewardedVideoAd = null;

	/**
	 * Rewarded readiness is read from this flag rather than from mGoogleRewardedVideoAd; both are
	 * set together in onAdLoaded and cleared together afterwards.
	 */
	private static boolean bGoogleRewardedVideoAdHadLoaded = false;
	private static boolean bGoogleRewardedVideoAdHadInitialized = false;
	/**
	 * Set when a rewarded show starts and cleared in onUserEarnedReward. If it is still set at
	 * dismissal, no reward callback came during the show.
	 */
	private static boolean bGoogleRewardedVideoAdHadBeenCanceled = false;

	/**
	 * Called from the SDK's load and show callbacks. For interstitials nErrorCode is the
	 * LoadAdError code, while rewarded load failures always pass 0. nRewardType is 1 for a
	 * positive reward amount and 0 otherwise, including a dismissal with no reward.
	 */
	public static interface RequestListener {
		public void onFullScreenAdLoaded();

		public void onFullScreenAdFailedToLoad(int nErrorCode);

		public void onFullScreenAdClosed();

		public void onRewardVideoAdLoaded();

		public void onRewardVideoAdFailedToLoad(int nErrorCode);

		public void onRewardVideoAdClosed();

		public void onRewardVideoAdRewarded(int nRewardType);
	}

	/**
	 * May be null; each On* forwarder checks it before calling.
	 */
	public RequestListener mListener;

	public HQMultiAd(UrbanChaser2 activity, RequestListener listener) {
		mActivity = activity;
		mListener = listener;
		InitializeMultiAd();
	}

	public void Destroy() {
	}

	public void Pause() {
	}

	public void Resume() {
	}

	void OnFullScreenAdLoaded() {
		if (mListener != null) {
			mListener.onFullScreenAdLoaded();
		}
	}

	void OnFullScreenAdFailedToLoad(int nErrorCode) {
		if (mListener != null) {
			mListener.onFullScreenAdFailedToLoad(nErrorCode);
		}
	}

	void OnFullScreenAdClosed() {
		if (mListener != null) {
			mListener.onFullScreenAdClosed();
		}
	}

	void OnRewardVideoAdLoaded() {
		if (mListener != null) {
			mListener.onRewardVideoAdLoaded();
		}
	}

	void OnRewardVideoAdFailedToLoad(int nErrorCode) {
		if (mListener != null) {
			mListener.onRewardVideoAdFailedToLoad(nErrorCode);
		}
	}

	void OnRewardVideoAdClosed() {
		if (mListener != null) {
			mListener.onRewardVideoAdClosed();
		}
	}

	void OnRewardVideoAdRewarded(int nRewardType) {
		if (mListener != null) {
			mListener.onRewardVideoAdRewarded(nRewardType);
		}
	}

	// --------------------------------------------[ Initialize * Functions
	// Start]--------------------------------------//
	void InitializeMultiAd() {
		PreloadFullScreen_Admob();
		PreloadRewardVideo_Admob();
		bGoogleRewardedVideoAdHadInitialized = true;
	}

	// --------------------------------------------[ Initialize * Functions
	// Finished]-------------------------------------//

	// --------------------------------------------[ FullScreen * Functions
	// Start]--------------------------------------//
	boolean m_bShowFullScreenAdsSupplierOneByOne = true;
	int m_nShowFullScreenAdsCounter = 0;

	/**
	 * Both branches show the held interstitial if there is one and otherwise return false. The
	 * counter rises once per call to show, including shows the SDK later fails.
	 */
	public boolean PopupFullScreen() {
		if (m_bShowFullScreenAdsSupplierOneByOne) {
			if (IsFullScreenReady_Admob()) {
				m_nShowFullScreenAdsCounter++;
				return PopupFullScreen_Admob();
			}
			return PopupFullScreen_ByReady();
		} else {
			return PopupFullScreen_ByReady();
		}
	}

	public boolean PopupFullScreen_ByReady() {
		if (IsFullScreenReady_Admob()) {
			m_nShowFullScreenAdsCounter++;
			return PopupFullScreen_Admob();
		}
		return false;
	}

	/**
	 * Starts a load only when no interstitial is held.
	 */
	public void PreloadFullScreen() {
		PreloadFullScreen_Admob();
	}

	// --------------------------------------------[ FullScreen * Functions
	// Finished]-------------------------------------//

	// --------------------------------------------[ RewardVideo * Functions
	// Start]--------------------------------------//
	boolean m_bShowRewardVideoAdsSupplierOneByOne = true;
	int m_nShowRewardVideoAdsCounter = 0;

	/**
	 * Becomes true only after onAdLoaded, and false again on dismissal or a failed show.
	 */
	public boolean IsRewardVideoReady() {
		return IsRewardVideoReady_Admob();
	}

	/**
	 * Follows the same pattern as PopupFullScreen: it shows a loaded rewarded ad and counts it, or
	 * returns false.
	 */
	public boolean WatchRewardVideo() {
		if (m_bShowRewardVideoAdsSupplierOneByOne) {
			if (IsRewardVideoReady_Admob()) {
				m_nShowRewardVideoAdsCounter++;
				return WatchRewardVideo_Admob();
			}
			return WatchRewardVideo_ByReady();
		} else {
			return WatchRewardVideo_ByReady();
		}
	}

	public boolean WatchRewardVideo_ByReady() {
		if (IsRewardVideoReady_Admob()) {
			m_nShowRewardVideoAdsCounter++;
			return WatchRewardVideo_Admob();
		}
		return false;
	}

	// --------------------------------------------[ RewardVideo * Functions
	// Finished]-------------------------------------//

	// --------------------------------------------[ Google Admob * Function
	// Start]-------------------------------------//

	void PreloadFullScreen_Admob() {
		// Keeps a held interstitial that has not been shown from being replaced.
		if (mGoogleInterstitialAd == null) {
			AdRequest adRequest = new AdRequest.Builder().build();
			String full_screen_adsUnitID = "YOUR_INTERSTITIAL_AD_UNIT_ID";
			InterstitialAd.load(mActivity, full_screen_adsUnitID, adRequest,
					new InterstitialAdLoadCallback() {
						@Override
						public void onAdFailedToLoad(LoadAdError adError) {
							// Handle the error
							mGoogleInterstitialAd = null;
							// The reference is cleared first, so this call does start a new load
							// before the listener hears of the failure.
							PreloadFullScreen_Admob();
							OnFullScreenAdFailedToLoad(adError.getCode());
						}

						@Override
						public void onAdLoaded(InterstitialAd interstitialAd) {
							// Held until shown; the show callbacks are attached in
							// PopupFullScreen_Admob.
							mGoogleInterstitialAd = interstitialAd;
							OnFullScreenAdLoaded();
						}
					});
		}
	}

	boolean IsFullScreenReady_Admob() {
		return (mGoogleInterstitialAd != null);

	}

	/**
	 * Callbacks are set just before show. Dismissal and a failed show both drop the spent ad,
	 * start the next load and report onFullScreenAdClosed, so the listener gets the same call
	 * either way. With nothing held, it starts a load and returns false.
	 */
	boolean PopupFullScreen_Admob() {
		if (mGoogleInterstitialAd != null) {
			mGoogleInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
				@Override
				public void onAdClicked() {
					// Called when a click is recorded for an ad.
				}

				@Override
				public void onAdDismissedFullScreenContent() {
					// Called when ad is dismissed.
					// Set the ad reference to null so you don't show the ad a second time.
					mGoogleInterstitialAd = null;
					PreloadFullScreen_Admob();
					OnFullScreenAdClosed();
				}

				@Override
				public void onAdFailedToShowFullScreenContent(AdError adError) {
					// Called when ad fails to show.
					mGoogleInterstitialAd = null;
					PreloadFullScreen_Admob();
					OnFullScreenAdClosed();
				}

				@Override
				public void onAdImpression() {
					// Called when an impression is recorded for an ad.
				}

				@Override
				public void onAdShowedFullScreenContent() {
					// Called when ad is shown.
				}
			});

			// Returns true as soon as show is called; a failure after that arrives through
			// onAdFailedToShowFullScreenContent.
			mGoogleInterstitialAd.show(mActivity);
			return true;
		} else 

		{
			PreloadFullScreen_Admob();
			return false;
		}
	}

	/**
	 * Has no null check, unlike the interstitial preload, so each call starts a new load whose
	 * result replaces mGoogleRewardedVideoAd.
	 */
	void PreloadRewardVideo_Admob() {
		AdRequest adRequest = new AdRequest.Builder().build();		
		String reward_video_adsUnitID = "YOUR_REWARDED_AD_UNIT_ID";
		RewardedAd.load(mActivity, reward_video_adsUnitID,
				adRequest, new RewardedAdLoadCallback() {
					@Override
					public void onAdFailedToLoad(LoadAdError loadAdError) {
						// Handle the error.
						mGoogleRewardedVideoAd = null;
						OnRewardVideoAdFailedToLoad(0);
						bGoogleRewardedVideoAdHadLoaded = false;
						PreloadRewardVideo_Admob();
					}

					@Override
					public void onAdLoaded(RewardedAd rewardedAd) {
						mGoogleRewardedVideoAd = rewardedAd;
						// The flag is set before the listener call, so IsRewardVideoReady already
						// returns true inside onRewardVideoAdLoaded.
						bGoogleRewardedVideoAdHadLoaded = true;
						OnRewardVideoAdLoaded();

						// Callbacks are attached at load time, so each loaded ad carries its own.
						mGoogleRewardedVideoAd.setFullScreenContentCallback(new FullScreenContentCallback() {
									@Override
									public void onAdClicked() {
										// Called when a click is recorded for an ad.
									}

									@Override
									public void onAdDismissedFullScreenContent() {
										// Called when ad is dismissed.
										// The spent ad is dropped so that it is not shown a second time.
										mGoogleRewardedVideoAd = null;
										bGoogleRewardedVideoAdHadLoaded = false;
										PreloadRewardVideo_Admob();

										// Still set when no reward was earned during the show
										if (bGoogleRewardedVideoAdHadBeenCanceled) {
											// Example: the user closes early, onUserEarnedReward
											// never fires, and the listener gets
											// onRewardVideoAdRewarded(0). After a reward it has
											// already had the reward call, and here it gets
											// onRewardVideoAdClosed.
											OnRewardVideoAdRewarded(0);
										} else {
											OnRewardVideoAdClosed();
										}
									}

									@Override
									public void onAdFailedToShowFullScreenContent(AdError adError) {
										// Called when ad fails to show.
										mGoogleRewardedVideoAd = null;
										bGoogleRewardedVideoAdHadLoaded = false;
										PreloadRewardVideo_Admob();
										OnRewardVideoAdClosed();
									}

									@Override
									public void onAdImpression() {
										// Called when an impression is recorded for an ad.
									}

									@Override
									public void onAdShowedFullScreenContent() {
										// Called when ad is shown.
									}
								});
					}
				});
	}

	boolean IsRewardVideoReady_Admob() {
		return bGoogleRewardedVideoAdHadLoaded;
	}

	/**
	 * Sets the cancel flag before show, so a dismissal with no reward callback is reported as type
	 * 0. Returns true once show is called and false when no ad object is held.
	 */
	boolean WatchRewardVideo_Admob() {
		if (mGoogleRewardedVideoAd != null) {
			bGoogleRewardedVideoAdHadBeenCanceled = true;
			mGoogleRewardedVideoAd.show(mActivity,  new OnUserEarnedRewardListener() {
				@Override
				public void onUserEarnedReward(RewardItem rewardItem) {
					// Handle the reward.
					int rewardAmount = rewardItem.getAmount();
					// Example: an amount of 10 reports type 1, and an amount of 0 reports type 0.
					if (rewardAmount > 0) {
						OnRewardVideoAdRewarded(1);
					} else {
						OnRewardVideoAdRewarded(0);
					}
					bGoogleRewardedVideoAdHadBeenCanceled = false;
				}
			});
			return true;
		} else {
			return false;
		}	
	}

	// --------------------------------------------[ Google Admob * Function
	// Finished]--------------------------------------//
}// HQMultiAD
