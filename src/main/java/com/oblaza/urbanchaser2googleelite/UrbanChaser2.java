/*
 * Runs the game as one Android activity that links a native engine with platform services. It
 * creates an HQGameView whose renderer callback starts the native code. Once the game has started
 * and finished initialising, it passes touch, key and orientation input to HQRenderLib. It also
 * offers static methods the game calls for ads, analytics, text entry, permissions, store links,
 * image picking and expansion-file download. State is kept in static fields, with mThis pointing
 * at the live activity, so the statics that use it depend on onCreate having run. Work that
 * touches views or starts activities is posted with runOnUiThread, and results go back to the game
 * through SetNeedCallBack_ calls on mView.m_GameRender.
 */
package com.oblaza.urbanchaser2googleelite;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Messenger;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.SingleLineTransformationMethod;
import android.util.Log;
import android.util.TypedValue;
import android.view.DisplayCutout;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.vending.expansion.downloader.DownloadProgressInfo;
import com.google.android.vending.expansion.downloader.DownloaderClientMarshaller;
import com.google.android.vending.expansion.downloader.DownloaderServiceMarshaller;
import com.google.android.vending.expansion.downloader.Helpers;
import com.google.android.vending.expansion.downloader.IDownloaderClient;
import com.google.android.vending.expansion.downloader.IDownloaderService;
import com.google.android.vending.expansion.downloader.IStub;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.oblaza.common.HQAdView;
import com.oblaza.common.HQGameRenderer;
import com.oblaza.common.HQGameView;
import com.oblaza.common.HQGoogleManager;
import com.oblaza.common.HQMultiAd;
import com.oblaza.common.HQRenderLib;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * The activity is both the sensor listener registered in onResume_Game and the downloader client
 * whose stub is connected in StartDataDownload, onResume and onStop.
 */
public class UrbanChaser2 extends Activity implements
		SensorEventListener, IDownloaderClient {
	public static final String GameName = "UrbanChaser2";

	public boolean motionEventHasSource = false;
	
	public static final int ACTIONTOUCH_DOWN = 0;
	public static final int ACTIONTOUCH_DRAG = 1;
	public static final int ACTIONTOUCH_UP = 2;

	public static final int TOUCHPADID = InputDevice.SOURCE_TOUCHPAD;

	/**
	 * The single game view. Every result the game waits for is sent back through its m_GameRender,
	 * so those callbacks need this to be non-null.
	 */
	public static HQGameView mView;
	/**
	 * Set in onStartingGame and cleared by Exit_Internal. Nearly every static method dereferences
	 * it, so they only work between those two points.
	 */
	public static UrbanChaser2 mThis;
	public static SensorManager mSensorManager;
	/**
	 * Holds the default orientation-type sensor fetched in onStartingGame, or null when the device
	 * has none; isGravitySupport reports which.
	 */
	public static Sensor mAccelerometer;
	public static ConnectivityManager mConnectivityManager;
	/**
	 * Becomes true at the start of onStartingGame. Sensor, key, touch and lifecycle handlers
	 * return early while it is false.
	 */
	public static boolean mHadStartGame = false;
	/**
	 * Becomes true only after the renderer's first onCreate callback has run the native setup, so
	 * input is not forwarded before the engine exists.
	 */
	public static boolean mHadFinishedInitialized = false;

	/**
	 * Text field laid over the game for name or password entry. It lives inside mEditTextLayout,
	 * and both are shown, hidden and read through the textEdit methods.
	 */
	public static MyEditText mEditText = null;
	public static FrameLayout mEditTextLayout = null;
	public static TelephonyManager m_TelephonyManager = null;
	/**
	 * A per-install identifier: a random UUID saved in shared preferences, or the secure
	 * ANDROID_ID if reading or saving preferences throws.
	 */
	public static String mUDID;
	public static String mPhoneNumber;
	/**
	 * 2 when the network country ISO is KR, otherwise 0.
	 */
	public static int mNetworkCountry;
	public static int mAndroidAPIVersion;
	/**
	 * 1 or 2 for two specific SIM operator codes checked in onStartingGame, otherwise 0.
	 */
	public static int mSimOperator;
	/**
	 * Request codes told apart in onActivityResult. The picker opened by openGraphicLib and the
	 * crop opened by photoClip both use the crop code, so both results take the same branch.
	 */
	private static final int GRAPHICLIB_SEL_REQUEST_CODE = 4001;
	private static final int GRAPHICLIB_CROP_REQUEST_CODE = 4002;
	private static final int GOOGLEV3_PAY_REQUEST_CODE = 2999;

	/**
	 * Language index set from the default locale in onStartingGame: 0 for anything unlisted, or
	 * when the lookup throws.
	 */
	public static int mUserSettingLanguage;
	public static int mIAPPurchaseFee = 0;

	private static final boolean mEnableChartBoost = true;


	public static UrbanChaser2 getActivityContext() {
		return mThis;
	}



	/**
	 * Reached only for the orientation sensor registered in onResume_Game. The three values are
	 * passed in their event order.
	 */
	@Override
	public void onSensorChanged(SensorEvent event) {
		if (mHadStartGame == false)
			return;
		if (mHadFinishedInitialized == false)
			return;

		if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
			float fX = event.values[0];
			float fY = event.values[1];
			float fZ = event.values[2];
			HQRenderLib.onOrientationChanged(fX, fY, fZ);
		}
    }

	// ----------------------------------------------------------------------------------------------------

	public static native void onCreate(int nScreenWidth, int nScreenHeight);

	/**
	 * Empty hook, called from onStart and from onAgreeToStart when newOne is true.
	 */
	public static void onStart_Game() {
	}
	
	// ----------------------------------------------------------------------------------------------------
	private final int REQUEST_CODE_ASK_PERMISSIONS = 123;

	/**
	 * True when an orientation sensor was found. This is false until onStartingGame has run,
	 * because the field starts as null.
	 */
	public static boolean isGravitySupport() {
		return (mAccelerometer != null);
	}

	public native void onEnableAssetManager();
	
	public native void onGetDeviceInfo();

	// //////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// Google Play Billing Service

	// google Firebase
	private FirebaseAnalytics mFirebaseAnalytics;

	/**
	 * Returns the same fixed constant string on every call and has no side effects.
	 */
	public static String GetBase64EncodedPublicKeyID() {
		
		String str = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAqFuGKO4yzsJ7JLPnz8g+RtOK63hIS0QLIwLTJKWis7cBJcFY58kfyeokePB4rSmVxVJAVHOeCKLWs2xDLRKBeLlsxz92sJeme3B350jI04ix4l4rmDR2bLVu/hRlGJe8Y5w+IE5+VqAGNc+shVNj0F/4o8fvym4olBE/JvFlFtTPyQ54+noyvUz/3NdYWBRAqtAHyHwuYLGtpoKO+lrxIGJxkcorCJWoEwv31d3IcrdCDywQVZz6s7uMFUDRj8i/L3r/4BT/SVT3GU7nuk+ND/KBmJGYVZq7s3fv+vtSieTnwpGGl/mRI+uJMFRb0Gsohy6JKI0lbSD4L76DdcoNTwIDAQAB";

		return str;
	} // END--GetBase64EncodedPublicKeyID

	/**
	 * Written by the window-insets listener installed in onCreate. It stays 0 below Android P,
	 * with no cutout, or after a RuntimeException in that listener.
	 */
	public static int mSafeInsetTop = 0;
    public static int getSafeInsetTop()
	{
		return mSafeInsetTop;
	}

	// ----------------------------------------------------------------------------------------------------
	// 2: share, 3: rate on the market, 4: open the fan page
	public static void googleButtonClick(final int nButtonIndex) {
		// Posted to the UI thread so the intents are started there, whatever thread the game calls
		// from.
		mThis.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Indexes other than 2, 3 and 4 go to HQGoogleManager (0 sign-in/out, 5 leaderboards,
				// 6 achievements).
				switch (nButtonIndex) {
				case 2:
					try {
						// Index 2 opens a plain-text share chooser whose text is a store link
						// built from this app's package name. Any exception is caught and logged.
						Intent shareIntent = new Intent(Intent.ACTION_SEND);
						shareIntent.setType("text/plain");
						shareIntent.putExtra(Intent.EXTRA_SUBJECT, mThis.getString(R.string.app_name));
						shareIntent.putExtra(Intent.EXTRA_TEXT, "\n\nhttps://play.google.com/store/apps/details?id="
								+ mThis.getPackageName() + "\n");
						mThis.startActivity(Intent.createChooser(shareIntent, "Share via"));
					} catch (Exception exception) {
						exception.printStackTrace();
					}
					break;
				case 3: {
					// Index 3 opens the store page for a fixed package. If no app handles the
					// market scheme, ActivityNotFoundException is caught and printed.
					Uri uri = Uri.parse("market://details?id=com.oblaza.urbanchaser2googleelite");
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					try {
						mThis.startActivity(intent);
					} catch (ActivityNotFoundException exception) {
						exception.printStackTrace();
					}
				}
					break;
				case 4: {
					// Index 4 opens a fixed web page with whatever viewer the system picks.
					Uri uri = Uri.parse("http://www.facebook.com/examplestudio");
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					mThis.startActivity(intent);
				}
					break;
				default:
					HQGoogleManager.googleButtonClick(nButtonIndex);
					break;
				}
			}
		});
	}
    
	/**
	 * Called when the activity is first created.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window setup for cutouts and insets runs before onAgreeToStart(false), which only calls
		// onStartingGame; onStart_Game and onResume_Game are left to the normal onStart and
		// onResume.
		super.onCreate(savedInstanceState);
		
        // On P and above, allow content to flow into the DisplayCutout area.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) 
        { 
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes(); 
            layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(layoutParams);
        }
		
		// * * * * * update for android P begin	
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P )
		{
			// Runs on each insets dispatch and recomputes mSafeInsetTop, which getSafeInsetTop
			// returns. The insets are passed on unchanged.
			getWindow().getDecorView().setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() 
			{
	 			@Override
	 			public WindowInsets onApplyWindowInsets(View view, WindowInsets insets) 
	 			{
	 				try {
		                DisplayCutout displayCutout = insets.getDisplayCutout();
		                if (displayCutout == null) {
		                	mSafeInsetTop = 0;
		                } else {
		                    List<Rect> rects = displayCutout.getBoundingRects();
		                    if (rects == null || rects.size() == 0) {
		                    	mSafeInsetTop = 0;
		                    } else {
		                    	mSafeInsetTop = 0;
		                        for (Rect rect : rects) {
		                        	int leftCut = displayCutout.getSafeInsetLeft();
		                        	
		                        	if ( mSafeInsetTop < leftCut ) 
		                        		mSafeInsetTop = leftCut;
		                        }
		                    }
		                }
	 				}
	 				catch (RuntimeException e) 
	 				{
	 					mSafeInsetTop = 0;
	 				}
	 				return insets;
	 			}
	 		});
		}
		// * * * * * update for android P end	
	
		onAgreeToStart(false);
	}

	/**
	 * Builds on mThis rather than this, so it needs onStartingGame to have set the static first.
	 */
	private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener) {
		new AlertDialog.Builder(UrbanChaser2.mThis).setMessage(message)
				.setPositiveButton("OK", okListener)
				.setNegativeButton("Cancel", cancelListener).create().show();
	}

	/**
	 * With newOne true, it also runs the start and resume hooks by hand, for a caller that is past
	 * the point where the system calls onStart and onResume.
	 */
	public void onAgreeToStart(boolean newOne) {
		onStartingGame();

		if (newOne) {
			onStart_Game();
			onResume_Game();
		}
	}

	// ----------------------------------------------------------------------------------------------------
	// ----------------------------------------------------------------------------------------------------
	// ----------------------------------------------------------------------------------------------------

	public void onStartingGame() {
		// Sets the started flag first, so the lifecycle hooks triggered further down, and any that
		// follow, treat the game as started.
		mHadStartGame = true;

		// get sensor manager and initialise sensor listeners
		mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		// Uses the orientation sensor type, whose three values onSensorChanged forwards. The
		// result is null on devices without one.
		mAccelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
		mConnectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		m_TelephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

		// get device UDID
		try {
			// The ID is created once and stored under "UUID_SAVE" with commit(), so later launches
			// read back the same value.
			SharedPreferences preferences = getSharedPreferences(GameName, Context.MODE_PRIVATE);
			String uuidInSave = preferences.getString("UUID_SAVE", null);
			if (uuidInSave == null || uuidInSave.length() <= 0) {
				mUDID = UUID.randomUUID().toString();
				
				// save..
				SharedPreferences.Editor edit = preferences.edit();
				edit.putString("UUID_SAVE", mUDID);
				edit.commit();
			} else {
				// gotten
				mUDID = uuidInSave;
			}
		} catch (Exception exceptionTemp) {
			exceptionTemp.printStackTrace();
			mUDID = null;
		}
		// Reached only when the preferences block threw. It falls back to the system's secure
		// ANDROID_ID.
		if (mUDID == null)
		{
			mUDID = Settings.Secure.getString(this.getContentResolver(),
					Settings.Secure.ANDROID_ID);
		}

		// get user phone number ..
		mPhoneNumber = "";

		// get user sim card
		mSimOperator = 0;
		// Only two exact operator strings give 1 or 2. Any other string, or a null, leaves
		// mSimOperator at 0.
		String imsi = m_TelephonyManager.getSimOperator();
		if (imsi != null) {
			if (imsi.equals("46001")) {
				// 中国联通
				mSimOperator = 1;
			} else if (imsi.equals("46003")) {
				// 中国电信
				mSimOperator = 2;
			} else {
				mSimOperator = 0;
			}
		}
		// Stored so getAndroidAPIVersion can return it without touching Build again.
		mAndroidAPIVersion = Build.VERSION.SDK_INT;
		try {
			TelephonyManager tm = (TelephonyManager) this
					.getSystemService(Context.TELEPHONY_SERVICE);
			// get user network country
			mStrCountryCode = tm.getNetworkCountryIso();
			// The raw ISO code is also kept in mStrCountryCode for getUserLocationCountry. For
			// example, "kr" and "KR" both give 2 because the compare ignores case.
			if (mStrCountryCode.compareToIgnoreCase("KR") == 0) {
				mNetworkCountry = 2;
			} else {
				mNetworkCountry = 0;
			}
			// setting language
			String lang = Locale.getDefault().getLanguage();
			// Maps the locale's language code to a fixed game index. For example, "ru" gives 6,
			// and an unlisted code such as "nl" gives 0.
			if (lang.equals("ko")) {
				mUserSettingLanguage = 2;// 韩语
			} else if (lang.equals("ja")) {
				mUserSettingLanguage = 3;// 日语
			} else if (lang.equals("zh")) {
				mUserSettingLanguage = 1; // 简体中文
			} else if (lang.equals("tw")) {
				mUserSettingLanguage = 4;// 繁体中文
			} else if (lang.equals("es")) {
				mUserSettingLanguage = 5;// 西班牙语
			} else if (lang.equals("ru")) {
				mUserSettingLanguage = 6; // 俄文
			} else if (lang.equals("pt")) {
				mUserSettingLanguage = 7;// 葡萄牙语
			} else if (lang.equals("de")) {
				mUserSettingLanguage = 8; // 德语
			} else if (lang.equals("fr")) {
				mUserSettingLanguage = 9; // 法语
			} else if (lang.equals("it")) {
				mUserSettingLanguage = 10; // 意大利
			} else if (lang.equals("th")) {
				mUserSettingLanguage = 11; // 泰国
			} else if (lang.equals("id")) {
				mUserSettingLanguage = 12; // 印度尼西亚
			} else if (lang.equals("vi")) {
				mUserSettingLanguage = 13; // 越南
			} else if (lang.equals("hi")) {
				mUserSettingLanguage = 14; // 印地语
			} else if (lang.equals("tr")) {
				mUserSettingLanguage = 15; // 土耳其语
			} else if (lang.equals("ar")) {
				mUserSettingLanguage = 16; // 阿拉伯
			} else {
				mUserSettingLanguage = 0; // 英文
			}
		} catch (Exception e) {
			// If anything in this block throws, the language falls back to 0. The country fields
			// keep whatever was set before the exception.
			mUserSettingLanguage = 0; // 英文
			System.out.println("Exception : " + e.getMessage());
		}

		// 保持屏幕常亮
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// The renderer calls back with the surface size. The app's Application object is passed,
		// not the activity.
		mView = new HQGameView(
				this.getApplication(),
				new HQGameRenderer.RequestListener(){
					@Override
					public void onCreate(int width, int height){
						// The native order matters: the asset manager is enabled before the native
						// onCreate receives the size, and device info is requested after it.
						mThis.onEnableAssetManager();
						UrbanChaser2.onCreate(width,  height);
						mThis.onGetDeviceInfo();
						
						// Guards InitializeIAPEnv so it runs only on the first surface creation.
						// Later calls to this callback still rerun the three native calls.
						if ( mHadFinishedInitialized == false )
							InitializeIAPEnv();
						
						mHadFinishedInitialized = true;
					}
				}
				);
		// The game view becomes the base content; the text-field layout is added on top of it
		// later with addContentView.
		setContentView(mView);	

		// mThis is set here, after the view exists. Ad setup and the HQGoogleManager call below
		// run after this assignment.
		mThis = this;
		HQGoogleManager.InitializeGooglePlus();
				
		// AdMob
		MobileAds.initialize(this, new OnInitializationCompleteListener() 
		{
			@Override
		    public void onInitializationComplete(InitializationStatus initializationStatus) 
			{
		    	
		    }
		});
		//for admob test device
		List<String> testDeviceIds = Arrays.asList("14CADE35A60B2CF80F6028D3B7D96F1A");
		// Registers a fixed list of test device IDs with the ads SDK before the ad objects are
		// created.
		RequestConfiguration configuration = new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
		MobileAds.setRequestConfiguration(configuration);
		
		// Banner ad wrapper used by the ad* methods and by the pause, resume and destroy hooks.
		mHQAdView = new HQAdView();
		
		// Full-screen and rewarded ad wrapper. Its listener turns ad events into renderer
		// callbacks.
		mHQMultiAd = new HQMultiAd(this,
				new HQMultiAd.RequestListener(){
					public void onRewardVideoAdRewarded(int nRewardType){
						// A positive reward type is reported as 1 and anything else as 0.
						if(nRewardType > 0)
							mView.m_GameRender.SetNeedCallBack_WatchVideoAdvFinished(1);
						else
							mView.m_GameRender.SetNeedCallBack_WatchVideoAdvFinished(0);
					}
					public void onRewardVideoAdLoaded(){
					}
					public void onRewardVideoAdClosed(){
					}
					public void onRewardVideoAdFailedToLoad(int errorCode){
					}
					// After a full-screen ad closes, the app exits when mShowFinalFullScreenAdv is
					// set. Otherwise the game is told the popup has finished.
					public void onFullScreenAdClosed(){
						if(mShowFinalFullScreenAdv)
							Exit_Internal();
						else
							mView.m_GameRender.SetNeedCallBack_Adv_HasPopup();
					}
					public void onFullScreenAdFailedToLoad(int errorCode){
					}
					public void onFullScreenAdLoaded(){
					}
				});
				
		LayoutInflater inflater = getLayoutInflater();
		// The inflated layout holds the text field. It is laid over the whole window and kept GONE
		// until textEditShow enables it.
		mEditTextLayout = (FrameLayout)inflater.inflate(R.layout.textfield, null);

		ViewGroup.LayoutParams layoutParam = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		
		if ( mEditTextLayout != null )
			this.addContentView(mEditTextLayout, layoutParam);

		mEditTextLayout.setVisibility(View.GONE);
		
		// The field is created in code and added to the inflated layout, not declared in it.
		mEditText = new MyEditText(this);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		mEditTextLayout.addView(mEditText, params);

		// Gaining focus opens the soft keyboard for the field. Losing focus only logs.
		mEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
	            if (hasFocus){
	                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
	                imm.showSoftInput(v, 0);
	            }
	            else
	            {
	                Log.i("Game", "onFocusChange false");
	            }
			}
		});

		// Only the Done action is handled. It drops focus, hides the keyboard and reports 0 to the
		// game. Other actions return false so the system handles them.
		mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener(){
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event){
				if (actionId == EditorInfo.IME_ACTION_DONE){
					if(mEditText == null)
						return false;
					
					mEditTextLayout.clearFocus();
					mEditText.clearFocus();

					InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);           
					imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
										
					mView.m_GameRender.SetNeedCallBack_TextEditFinished(0);
					return true;
				}
				else{
					return false;
				}
			}
		});

		// 发送界面切换log;前面为分类名称,后为具体项目名称
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
		// Logs one select-content event naming the home screen, then turns analytics collection
		// on.
		Bundle	bundle = new Bundle();
		bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "0");
		bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "HomeScreen");
		bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "image");
		mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
		
		mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);
	}
		
	/**
	 * Read by the full-screen close callback to choose between exiting the app and notifying the
	 * game.
	 */
	public static boolean mShowFinalFullScreenAdv = false;
    
    /**
     * Queries the ad wrapper directly on the caller's thread.
     */
    public static boolean isRewardVideoAdvReady(){
		return mHQMultiAd.IsRewardVideoReady();
	}
	
	/**
	 * If the rewarded video cannot start, the game gets 0 at once, the same value the reward
	 * callback sends for a non-positive reward type.
	 */
	public static void watchVideoAdvReward(){
		mThis.runOnUiThread(new Runnable(){
			@Override
			public void run(){
				if(!mHQMultiAd.WatchRewardVideo())
					mView.m_GameRender.SetNeedCallBack_WatchVideoAdvFinished(0);
			}
		});
	}
	
	// show password input or name input
	public static void textEditShow(boolean bEnable, int nX, int nY, int nWidth, int nHeight) {
		// Returns without doing anything until onStartingGame has created the layout and the
		// field.
		if(mEditTextLayout == null)
			return;

		if(mEditText == null)
			return;

		mThis.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(bEnable)
				{
					// The field is placed by padding the full-window layout. For example, nX 100
					// and nY 40 put its top-left corner 100 px right and 40 px down.
					mEditTextLayout.setPadding(nX, nY, 0, 0);

					mEditText.setMaxWidth(nWidth);
					mEditText.setMinWidth(nWidth);

					mEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
					mEditText.setInputType(InputType.TYPE_CLASS_TEXT);
					mEditText.setTransformationMethod(new SingleLineTransformationMethod());
					// Single-line plain text with a Done key, limited to 12 characters. Setting
					// min and max width to the same value fixes the width at nWidth.
					mEditText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(12)});
					mEditText.setEnabled(true);

					mEditTextLayout.setVisibility(View.VISIBLE);
					
					mEditText.setFocusable(true);
					mEditText.setFocusableInTouchMode(true);                
				}
				else
				{               
					// dismiss
					mEditTextLayout.clearFocus();
					mEditText.clearFocus();
					
					// Hiding goes through the input method manager with the field's window token,
					// then the whole overlay is set to GONE.
					InputMethodManager imm = (InputMethodManager)mThis.getSystemService(Context.INPUT_METHOD_SERVICE);           
					imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
					
					mEditTextLayout.setVisibility(View.GONE);					
				}
			}
		});			
	} // END--textEditShow


	// set text for the currently active text field
	public static void textEditSetText(final String szText) {

		// Posted to the UI thread because it changes the view. It assumes the field already
		// exists.
		mThis.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mEditText.setText(szText, TextView.BufferType.EDITABLE);
			}
		});					
	} // END--textEditSetText

	// get text from the currently active text field
	public static String textEditGetText() {
		// Reads the text straight away on the caller's thread, without posting, so it returns
		// whatever the field holds at that moment.
		return mEditText.getText().toString();
	} // END--textEditGetText()

	// ----------------------------------------------------------------------------------------------------

	public static int getPixelByDIP(int dip) 
	{
		// Converts using the current display density and truncates the result. For example, 10 dip
		// at density 2.625 gives 26.25, which becomes 26.
		int pixel = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP , dip , mThis.getResources().getDisplayMetrics());
		return pixel;
		
	} // END--getPixelByDIP

	// ----------------------------------------------------------------------------------------------------
	public static String mStrCountryCode = "";

	/**
	 * Empty until onStartingGame has read the network country ISO.
	 */
	public static String getUserLocationCountry() {
		return mStrCountryCode;
	}

	// ----------------------------------------------------------------------------------------------------
	public static boolean isPackageInstalled(String szPackageName) {
		// A package counts as installed when getPackageInfo succeeds. NameNotFoundException turns
		// into false.
		boolean installed = false;
			
		PackageManager pm = mThis.getPackageManager();
		
		try {
			pm.getPackageInfo(szPackageName, PackageManager.GET_ACTIVITIES);
			installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			installed = false;
		}
		
		return installed;
	}

	// ----------------------------------------------------------------------------------------------------
	public static void gotoMarket(final String szPackageName) {
		// Builds a market URI for the given package. Any failure to start it is caught and logged.
		mThis.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// start system browser.
				try {
					Uri uri = Uri.parse("market://details?id=" + szPackageName);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					mThis.startActivity(intent);
				}  catch (Exception exception) {
					exception.printStackTrace();
				}
			}
		});
	}

	// ----------------------------------------------------------------------------------------------------
	public static String getPhoneNumber() {
		// The getters below return values captured once in onStartingGame. The phone number is
		// always set there to an empty string.
		return mPhoneNumber;
	}

	public static int getSimOperator() {
		return mSimOperator;
	}

	public static int getNetworkCountry() {
		return mNetworkCountry;
	}

	public static int getAndroidAPIVersion() {
		return mAndroidAPIVersion;
	}

	public static int getUserSettingLanguage() {
		return mUserSettingLanguage;
	}

	// ----------------------------------------------------------------------------------------------------
	public static void onClickHyperLink(final String szText) {
		// The given text is parsed as a URI and opened with ACTION_VIEW. A string nothing can
		// handle throws, and that is caught and printed.
		mThis.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// open the link in the system browser.
				try {
					Uri uri = Uri.parse(szText);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					mThis.startActivity(intent);
				} catch (Exception exception) {
					exception.printStackTrace();
				}
			}
		});
	}

	// ----------------------------------------------------------------------------------------------------
	public static void adv_Preload() {
		// Asks the full-screen ad wrapper to load ahead of time, on the UI thread.
		mThis.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mHQMultiAd.PreloadFullScreen();
			}
		});	
	}
	
	/**
	 * Set from mUDID by InitializeIAPEnv, which the first renderer surface creation triggers.
	 */
	public static String mIABPayload = "";
	public static boolean mIABIsOK = false;

	// ----------------------------------------------------------------------------------------------------
	// 充值
	public static void InitializeIAPEnv() {
		// Copies whatever mUDID holds at that moment, which onStartingGame has already set.
		mIABPayload = mUDID;
	}

	// ----------------------------------------------------------------------------------------------------
	public static void Exit() {
		Exit_Internal();
	}

	public static void Exit_Internal() {
		// Sends the task to the background and posts the banner close before dropping references.
		// System.exit(0) then ends the process.
		mThis.moveTaskToBack(true);		
		adCloseAdv();
		
		// Destroy interstitial ads container
		mHQAdView = null;
		
		m_TelephonyManager = null;
		mView.destroy();
		mView = null;

		mThis = null;
		
		System.exit(0);
	}

	// ----------------------------------------------------------------------------------------------------
	public static byte[] getUDID() {
		// Encodes the ID with the platform default charset.
		return mUDID.getBytes();
	}

	// ----------------------------------------------------------------------------------------------------
	public static boolean isCurrentNetWorkConnect() {
		// Connected only when an active network exists and reports itself connected.
		NetworkInfo info = mConnectivityManager.getActiveNetworkInfo();
		return (info != null && info.isConnected());
	} // END--isCurrentNetWorkConnect 

	// ----------------------------------------------------------------------------------------------------
	public static void getFullGame() {
		// Passes the request on to ConstantParam only while a network is connected.
		if (isCurrentNetWorkConnect())
			ConstantParam.getFullGame();
	} // END--getFullGame

	// ----------------------------------------------------------------------------------------------------
	// 反馈
	public static void getConsult(int nType) {
		ConstantParam.getConsult(nType);
	} // END--getConsult

	// ----------------------------------------------------------------------------------------------------

	public static String getCPUHz(){
		// Runs cat on the CPU0 maximum-frequency file and gathers its output in 24-byte reads.
		String str = "";
		try {
			String[] cmd = {
					"/system/bin/cat",
					"/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"};
			ProcessBuilder procBuilder = new ProcessBuilder(cmd);
			Process process = procBuilder.start();
			InputStream in = process.getInputStream();
			byte[] re = new byte[24];
			String result = "";
			while (in.read(re) != -1) {
				result = result + new String(re);
			}
			in.close();
			str = result;
		} catch (IOException ex) {

			ex.printStackTrace();
		}
		// Returns the trimmed output, or an empty string if starting the process or reading from
		// it threw an IOException.
		return str.trim();
	} // END--getCPUHZ

	/**
	 * Opens the system image picker and requests a 1:1 crop to 180 by 180 with the bitmap returned
	 * as "data". The result arrives under the crop request code.
	 */
	public static void openGraphicLib(){
		mThis.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Intent pickIntent = new Intent(Intent.ACTION_PICK);
				pickIntent.setType("image/*");

				pickIntent.putExtra("crop","true");
				pickIntent.putExtra("aspectX",1);
				pickIntent.putExtra("aspectY",1);
				pickIntent.putExtra("outputX",180);
				pickIntent.putExtra("outputY",180);
				pickIntent.putExtra("return-data",true);
				// When no activity can handle the pick, the game gets (0, 0, null) straight away,
				// the same as a cancel.
				if (pickIntent.resolveActivity(mThis.getPackageManager()) != null) {
					mThis.startActivityForResult(pickIntent, GRAPHICLIB_CROP_REQUEST_CODE);
				} else {
					mView.m_GameRender.SetNeedCallBack_OpenFileStreamFinished(0, 0, null);
				}
			}
		});					
	} 

	/**
	 * Sends a picked image to the camera crop action with the same 180 by 180 settings. Its result
	 * also comes back under the crop request code.
	 */
	private static void photoClip(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop","true");
		intent.putExtra("aspectX",1);
		intent.putExtra("aspectY",1);
		intent.putExtra("outputX",180);
		intent.putExtra("outputY",180);
		intent.putExtra("return-data",true);
		mThis.startActivityForResult(intent, GRAPHICLIB_CROP_REQUEST_CODE);
	}


	public static void gameAnalysisLogEvent(int type, int stage)
	{

		// Type 0 logs a successful level end and type 1 a failed one, both with the stage number.
		// Other types log nothing.
		switch (type){
			case 0:{
				Bundle	bundle = new Bundle();
				bundle.putLong(FirebaseAnalytics.Param.LEVEL, stage);
				bundle.putString(FirebaseAnalytics.Param.SUCCESS, "true");
				mThis.mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.LEVEL_END, bundle);
			}
			break;
			case 1:{
				Bundle	bundle = new Bundle();
				bundle.putLong(FirebaseAnalytics.Param.LEVEL, stage);
				bundle.putString(FirebaseAnalytics.Param.SUCCESS, "false");
				mThis.mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.LEVEL_END, bundle);
			}
			break;
		}
	}

	// Banner ads
	private static HQAdView mHQAdView;

	/**
	 * The banner show, close and enable calls are all posted to the UI thread. The size and ready
	 * getters below run on the caller's thread.
	 */
	public static void adDisplayAdv() {
		mThis.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mHQAdView.DisplayAdv();
			}
		});
	}
		
	public static void adCloseAdv() {
		mThis.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mHQAdView.CloseAdv();
			}
		});
	}

	public static void adEnableAdv(boolean bEnable, int nAdvIndex) {
		
		mThis.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mHQAdView.EnableAdv(bEnable, nAdvIndex);
			}
		});	
	}
	
	public static int adGetWidth() {
		return mHQAdView.GetWidth();
	}
	
	public static int adGetHeight() {
		return mHQAdView.GetHeight();
	}
	
	public static boolean adIsReady() {
		return mHQAdView.IsReady(); 
	}
    /**
     * Full-screen and rewarded ad wrapper created in onStartingGame. The pause, resume and destroy
     * hooks skip it while it is null.
     */
    private static HQMultiAd mHQMultiAd;
	
	/**
	 * If no full-screen ad can be shown, the game gets the has-popup callback straight away, the
	 * same one a closed ad sends.
	 */
	public static void adPopupFullScreen() {
		mThis.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(!mHQMultiAd.PopupFullScreen())
					mView.m_GameRender.SetNeedCallBack_Adv_HasPopup();
			}
		});					
	} 
	
	/**
	 * Builds ten month-day-time digits, appends a random int and keeps the first 15 characters.
	 * That is the ten digits plus the next five characters of the number, which may begin with a
	 * minus sign.
	 */
	public static String aliPay_GetOutTradeNo() {
		SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss");
		Date date = new Date();
		String key = format.format(date);
		Random r = new Random();
		key = key + r.nextInt();
		key = key.substring(0, 15);
		return key;
	}
	
	/**
	 * Reports result (0, -1) to the game straight away, whatever the arguments.
	 */
	public static void payOrderDirect(int index, int purPrice) {
		mView.m_GameRender.SetNeedCallBack_PayOrderDirect_PurchaseFinished(0, -1);
	}
	

	/**
	 * Builds and shows the dialog on the calling thread, so it has to be called on the UI thread.
	 * The OK button only dismisses it.
	 */
	public static void showPayErrorDialog(int msg_id, String error_message){
		AlertDialog.Builder builder = new AlertDialog.Builder(mThis, R.style.Theme_AppCompat_Light_Dialog_Alert);
		final AlertDialog alert;
		builder.setIcon(R.drawable.info);
		builder.setTitle("Purchase Result");
		builder.setMessage(error_message);
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		alert = builder.create();
		alert.show();
	}	
	
	public static String getPurchaseDetailPrice(int index)
	{
		// Looks up the price text by index in ProductItemInfo.DetailPrice. An index outside the
		// array throws.
		return ProductItemInfo.DetailPrice[index];
	}
	
	/**
	 * Updates only on a real change. mDataDownloadState holds the string resource ID for the state
	 * as decimal text, not the message itself.
	 */
	private void setState(int newState) {
		if (mState != newState) {
			mState = newState;
			mDataDownloadState = String.valueOf(Helpers.getDownloaderStringResourceIDFromState(newState));
		}		

	}
	
	
	/**
	 * Relative folder under external storage where per-package OBB files are looked for.
	 */
	private static final String EXP_PATH = "/Android/obb/";
	private static ProgressBar mProgressBar = null;
	private IStub mDownloaderClientStub;
	private IDownloaderService mRemoteService;
	/**
	 * Download state shared between the downloader callbacks and the static progress query. It
	 * starts at 1 from the static block below.
	 */
	private static int mState;
	private static String mDataDownloadState;
	private static int mDownloadPercentage = 0;
	private static boolean mIsDownloadFinished = false;

	static {
		mState = 1;
	} 
	
	/**
	 * Wraps the service messenger in a proxy, allows downloads over mobile data and registers this
	 * client's messenger so updates come back.
	 */
	@Override
	public void onServiceConnected(Messenger service) {
		mRemoteService = DownloaderServiceMarshaller.CreateProxy(service);
		mRemoteService.setDownloadFlags(IDownloaderService.FLAGS_DOWNLOAD_OVER_CELLULAR);
		mRemoteService.onClientUpdated(mDownloaderClientStub.getMessenger());

	}
	
	/**
	 * Records every new state. Only the completed state also marks the download as finished.
	 */
	@Override
	public void onDownloadStateChanged(int newState) { // implement from IDownloaderClient
		setState(newState);

		switch (newState) {
		case IDownloaderClient.STATE_COMPLETED:
			mIsDownloadFinished = true;
			break;
		}
	}
	
	@Override
	public void onDownloadProgress(DownloadProgressInfo progress) { // implement from IDownloaderClient
		// Both byte counts are shifted right by 8 before multiplying by 100, which keeps the
		// product inside int range. For example, a total of 51200 and progress of 25600 give 200
		// and 100, so 100 * 100 / 200 = 50.
		int nDem = (int) (progress.mOverallTotal >> 8);
		mDownloadPercentage = (int) (progress.mOverallProgress >> 8);
		mDownloadPercentage = mDownloadPercentage * 100 / nDem;
	}

	/**
	 * Starts the expansion-file service only if files are missing, and subscribes for progress
	 * when it does.
	 */
	private void StartDataDownload(){
		try {

			// Build an intent that we will use to start the main activity if

			// the user chooses to continue (e.g., after receiving an alert

			// from notification)
			Intent notifierIntent = getIntent();
			// The notification reopens this activity with the launching intent's action and
			// categories copied over, as a new task that clears activities above it.
			Intent launchIntent = new Intent(this, getClass());
			launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK 
									| Intent.FLAG_ACTIVITY_CLEAR_TOP
									);
			launchIntent.setAction(notifierIntent.getAction());
			if (notifierIntent.getCategories() != null) {
				for (String category : notifierIntent.getCategories()) {
					launchIntent.addCategory(category);
				}
			}

			// Build PendingIntent used to open this activity
			
			PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
					launchIntent,
					PendingIntent.FLAG_UPDATE_CURRENT
							| PendingIntent.FLAG_IMMUTABLE);

			// NO_DOWNLOAD_REQUIRED means the files are already in place. Anything else means a
			// download is running, so a client stub is created and connected.
			int startResult = DownloaderClientMarshaller.startDownloadServiceIfRequired(this, pendingIntent,
					DataDownloaderService.class);
			// If download has started, connect this activity to the
			// downloader to receive its progress
			if (startResult != DownloaderClientMarshaller.NO_DOWNLOAD_REQUIRED) {
				mIsDownloadFinished = false;
				mDownloaderClientStub = DownloaderClientMarshaller.CreateStub(this, DataDownloaderService.class);
				mDownloaderClientStub.connect(this);
			} else {
				// With nothing to download, the state is set to completed so the progress query
				// reports 100.
				setState(IDownloaderClient.STATE_COMPLETED);
				mIsDownloadFinished = true;
			}

		} catch (PackageManager.NameNotFoundException e) {

			Log.e("UrbanChaser2", "Cannot find own package! MAYDAY!");

			e.printStackTrace();

		}
	}
	
	// 处理obb 资源包下载进度
	public static void demoDataPackage_StartDownload(){
		// Posted to the UI thread, where the downloader stub is created and connected.
		mThis.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mThis.StartDataDownload();
			}
		});	
	}
	
	// 获取obb 资源包下载进度
	public static int demoDataPackage_GetDownloadProgress(){
		// Packs the state in the upper bits and the percentage in the low 8 bits. For example,
		// state 3 at 42% gives 3 * 256 + 42 = 810, and the completed state always carries 100.
		if (mState == IDownloaderClient.STATE_COMPLETED)
			return (mState<<8) + 100;

		return (mState<<8) + mDownloadPercentage;
	}
	
	// 获取obb文件路径(需要在下载完成后调用)
	
	public static String demoDataPackage_GetDownloadFilePath(int fileKey) {
		// The result is external storage + "/Android/obb/" + package name +
		// "/main.<fileKey>.<package>.obb". An empty string comes back when storage is not mounted,
		// the folder or file is missing, or fileKey is not positive.
		String path = mThis.getPackageName();

		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			String filePath = Environment.getExternalStorageDirectory().toString()
					+ EXP_PATH + path;
			File file = new File(filePath);
			if (file.exists()) {
				if (fileKey > 0) {

					// For example, fileKey 7 gives "main.7.<package>.obb" inside the package's OBB
					// folder.
					String fileName = "main." + fileKey + "." + path + ".obb";

					filePath += File.separator + fileName;

					File obbFile = new File(filePath);

					if (obbFile.isFile())
						return filePath;

				}
			}
		}

		return "";
	}	

	// [权限] 6.0 加的代码
	public static int isNeedPermissionRequest() {
		
		// Returns 1 only on Android M and above when write-external-storage has not been granted.
		// In every other case it returns 0.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) 
		{
			int hasWriteExtStorePermission = mThis.checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);

			if (hasWriteExtStorePermission != PackageManager.PERMISSION_GRANTED) 
			{ 
				mThis.shouldShowRequestPermissionRationale(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
				Log.d("UrbanChaser2", "no granted");
				return 1;
			}
		}
		return 0;
	} // END--isNeedPermissionRequest

	// do request permission
	public static void requestPermission(){
		mThis.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Requests both storage permissions with REQUEST_CODE_ASK_PERMISSIONS, which
				// onRequestPermissionsResult picks up.
				mThis.requestPermissions(new String[] { android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS }, mThis.REQUEST_CODE_ASK_PERMISSIONS);
			}
		});	
	} // END--requestPermission
	
	
	//Handle request permission results.
	@TargetApi(Build.VERSION_CODES.M)
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Only this activity's request code is handled here. Any other code goes to the
		// superclass.
		switch (requestCode) {
		case REQUEST_CODE_ASK_PERMISSIONS:
			{
				// WRITE_EXTERNAL_STORAGE starts out as its current state and is overwritten from
				// the results. If the arrays come back empty, the game is told that state.
				Map<String, Integer> perms = new HashMap<>();
				perms.put(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, mThis.checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE));

				for (int i = 0; i < permissions.length; i++)
				{
					perms.put(permissions[i], grantResults[i]);
				}					    
					
				// The game gets 1 when write-external-storage ends up granted.
				if (perms.get(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) 
				{	    	
					// Permission Granted
					mView.m_GameRender.SetNeedCallBack_PermissionRequestFinished(1);
				} 
				else 
				{
					// When denied, it sends -1 if the system will no longer show a rationale (such
					// as when the user chose not to be asked again), otherwise 0.
					if ( !mThis.shouldShowRequestPermissionRationale(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) ) 
					{ 
						mView.m_GameRender.SetNeedCallBack_PermissionRequestFinished(-1);
					}
					else
						mView.m_GameRender.SetNeedCallBack_PermissionRequestFinished(0);		
				}
		    }
			break;
	    default:
	    	{
	    		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	    	}
	    	break;
		}
	} // END--onRequestPermissionsResult
	
	// open the app's settings page
	public static void gotoPermissionConfig()
	{
		mThis.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Opens this app's system settings page in a new task, kept out of history and
				// recents.
				Intent mIntent = new Intent();
	    	    mIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
	    	    mIntent.addCategory(Intent.CATEGORY_DEFAULT);
	    	    mIntent.setData(Uri.parse("package:" + mThis.getPackageName()));
	    	    mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    	    mIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
	    	    mIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);

	    	    mThis.startActivity(mIntent);
			}
		});					
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent resultData) {
		
		// Results are routed by request code: sign-in goes to HQGoogleManager, image results
		// become a pixel callback, the pay code does nothing, and any other code goes to the
		// superclass.
		switch (requestCode) {
		case GOOGLEV3_PAY_REQUEST_CODE: 
			{
				;
			}
			break;
		case HQGoogleManager.REQUEST_CODE_SIGN_IN:
			// Sign-in results are handled entirely by HQGoogleManager.
			HQGoogleManager.ProcessGooglePlusOnActivityResult(requestCode, resultCode, resultData);
			break;
		case GRAPHICLIB_SEL_REQUEST_CODE: {
			// A picked image goes on to cropping. No data reports (0, 0, null) to the game.
			if(resultData != null){
				Uri mUri = resultData.getData();
				photoClip(mUri);
			} else {
				mView.m_GameRender.SetNeedCallBack_OpenFileStreamFinished(0, 0, null);
			}
		}
		break;
		case GRAPHICLIB_CROP_REQUEST_CODE: {
			Bitmap bm = null;
			
			// A cancelled pick or crop reports (0, 0, null) to the game.
			if(resultData != null && resultCode != RESULT_CANCELED){
				// The cropped bitmap is read from the "data" extra, as requested by return-data.
				Bundle extras = resultData.getExtras(); 
				if (extras != null)
					bm = extras.getParcelable("data");
				if (bm != null) {  
					// Allows four bytes per pixel. For example, a 180 by 180 crop gives a
					// 129600-byte array of raw pixels, passed on with its width and height.
					ByteBuffer buffer = ByteBuffer.allocate(bm.getWidth()*bm.getHeight()*4);
					bm.copyPixelsToBuffer(buffer);
					byte[] array = buffer.array();
					
					mView.m_GameRender.SetNeedCallBack_OpenFileStreamFinished(bm.getWidth(),bm.getHeight(),array);
				}else{
					mView.m_GameRender.SetNeedCallBack_OpenFileStreamFinished(0, 0, null);
				}
			}else{
				mView.m_GameRender.SetNeedCallBack_OpenFileStreamFinished(0, 0, null);
			}
		}
		break;
		default:
			// Any other code falls through to the superclass.
			super.onActivityResult(requestCode, resultCode, resultData);
			break;
		}
	}	

	// ----------------------------------------------------------------------------------------------------
	// ----------------------------------------------------------------------------------------------------
	// ----------------------------------------------------------------------------------------------------

	@Override
	public void onPause() {
		// The superclass runs first, then the game-side pause.
		super.onPause();
		onPause_Game();
	}

	/**
	 * Clears keep-screen-on, stops sensor updates and pauses the view and both ad wrappers. It
	 * does nothing until the game has started and finished initialising.
	 */
	public static void onPause_Game() {
		if (mHadStartGame == false)
			return;
		
		if (mHadFinishedInitialized == false)
			return;

		mThis.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		if ( mSensorManager != null )
			mSensorManager.unregisterListener(mThis);

		if ( mView != null )
			mView.onPause();
		
		if (mHQAdView != null)
			HQAdView.onPause();
		
		if (mHQMultiAd != null)
			mHQMultiAd.Pause();
	}
	
	@Override
	public void onResume(){
		// Reconnects the downloader stub if a download had been started, before the normal resume.
		if (this.mDownloaderClientStub!=null)
			this.mDownloaderClientStub.connect(this);
		
		super.onResume();
		onResume_Game();
	}

	/**
	 * Unlike the pause path, this only checks that the game has started. It does not wait for
	 * initialisation.
	 */
	public static void onResume_Game() {
		if (mHadStartGame == false)
			return;
		
		mThis.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Registers the orientation sensor at the fastest rate, so onSensorChanged can fire very
		// often.
		mSensorManager.registerListener(mThis, mAccelerometer,
				SensorManager.SENSOR_DELAY_FASTEST);
		mView.onResume();
		
		if (mHQAdView != null)
			HQAdView.onResume();
		
		if (mHQMultiAd != null)
			mHQMultiAd.Resume();
	}
	
	@Override
	public void onDestroy() {
		// Does nothing beyond the superclass if the game never started. Otherwise it clears
		// keep-screen-on and destroys both ad wrappers.
		super.onDestroy();
		
		if (mHadStartGame == false)
			return;
		
		mThis.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		if (mHQAdView != null)
			HQAdView.onDestroy();
		
		if (mHQMultiAd != null)
			mHQMultiAd.Destroy();
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) 
	{
		return super.dispatchKeyEvent(event);
	}

	@Override
	public void onStart() {
		super.onStart();
		
		// Calls the game start hook, which is currently empty, on every activity start.
		onStart_Game();
	}
	@Override
	public void onStop() {
		// Keep-screen-on is cleared and the downloader stub disconnected before the superclass
		// stop; onResume connects it again.
		mThis.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		if(this.mDownloaderClientStub != null) {
			this.mDownloaderClientStub.disconnect(this);
		}
		super.onStop();
	}

	// the back key is ignored
	@Override
	public void onBackPressed() {
	}
	
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only logs. Handling a configuration change in place depends on the manifest declaring
        // it.
        System.out.println("onConfigurationChanged");
    }
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Reapplies immersive full-screen flags on every focus gain, because the system can bring
		// the bars back when focus is lost.
		super.onWindowFocusChanged(hasFocus);
        System.out.println("onWindowFocusChanged");
        // hide the system bars when the window gains focus
        if (hasFocus) {
       
			if(hasFocus && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {								
                
                // The layout flags let content draw behind the bars, and IMMERSIVE_STICKY lets
                // bars the user swiped in hide themselves again.
                getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    // hide nav bar
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                    // hide status bar
                    View.SYSTEM_UI_FLAG_FULLSCREEN |
                    // keep Immersive state after user interaction
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    );
				
				
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
				{	
					// On Lollipop and above, both bars are also made transparent.
					getWindow().setNavigationBarColor(Color.TRANSPARENT);
					getWindow().setStatusBarColor(Color.TRANSPARENT);
				}
			}
		}		
    }
			
		
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Camera and volume keys return false so the system still handles them.
		if(keyCode == KeyEvent.KEYCODE_CAMERA 
				|| keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
				|| keyCode == KeyEvent.KEYCODE_VOLUME_UP)
			return false;		
		
		// Any other key is swallowed without reaching the game until start-up and initialisation
		// are complete.
		if (mHadStartGame == false)
			return true;
		
		if (mHadFinishedInitialized == false)
			return true;
		
		// Sends the key code to the native side as pressed; onKeyUp sends the same code as
		// released.
		HQRenderLib.onKeyClick(keyCode, true);
		return true;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_CAMERA 
				|| keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
				|| keyCode == KeyEvent.KEYCODE_VOLUME_UP)
			return false;
		
		if (mHadStartGame == false)
			return true;
		
		if (mHadFinishedInitialized == false)
			return true;
		
		HQRenderLib.onKeyClick(keyCode, false);
		return true;
	}


	void DoEventTouch3_0( final MotionEvent event )
	{
		// Indexed by the masked action code: DOWN and POINTER_DOWN become touch-down, UP, CANCEL
		// and POINTER_UP become touch-up, MOVE becomes drag, and the other entries are -1, which
		// DoActionTouch ignores.
		final int actionmap[] = { ACTIONTOUCH_DOWN, ACTIONTOUCH_UP, ACTIONTOUCH_DRAG, ACTIONTOUCH_UP, -1,
				ACTIONTOUCH_DOWN, ACTIONTOUCH_UP, -1, -1, -1 };

		final int action    = event.getAction();
		// Masking removes the pointer-index bits. For example, 0x0105 masks to 5, which is
		// POINTER_DOWN.
		final int action_id = action & MotionEvent.ACTION_MASK;

		int action_type   = -1;

		// For a finger going down or up while others are on screen, only that finger is reported.
		if( action_id == MotionEvent.ACTION_POINTER_DOWN
			|| action_id == MotionEvent.ACTION_POINTER_UP )
		{
			// with several fingers, report only the finger that went down or up

			final int index = action >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
			// The index comes from the high byte. For example, 0x0105 >> 8 gives index 1, whose
			// coordinates and pointer ID are sent.
			final int x     = (int)event.getX( index );
			final int y     = (int)event.getY( index );
			final int id    = event.getPointerId( index );
			action_type = actionmap[action_id];

			DoActionTouch( action_type, x, y, id );
		}
		else
		{
			// For any other action, every current pointer gets the same mapped action. For
			// example, a MOVE with two fingers sends two drags, one per pointer ID.
			for( int i = 0; i < event.getPointerCount(); i ++ )
			{
				// 另存在多个手指,但非新手指事件时, 补上他们的绝对位置

				final int x  = (int)event.getX( i );
				final int y  = (int)event.getY( i );
				final int id = event.getPointerId( i );
				action_type = actionmap[action_id];

				DoActionTouch( action_type, x, y, id );
			}
		}
	}

	/**
	 * Another mapping from MotionEvent to DoActionTouch: single down and up, pointer down and up,
	 * and a drag for every pointer on MOVE.
	 */
	void DoEventTouch2_x( final MotionEvent event )
	{
		// 存在多个手指时，只针对新按下的手指事件，以方便区分新手指

		final int action     = event.getAction();
		final int action_id  = action & MotionEvent.ACTION_MASK;
		final int point_num  = event.getPointerCount();
		// The mask and shift pick out the same high-byte bits as the pointer index.
		final int point_id   = ( action & MotionEvent.ACTION_POINTER_ID_MASK ) >> MotionEvent.ACTION_POINTER_ID_SHIFT;

		// DOWN, MOVE and UP are compared against the whole action value. They only match when the
		// pointer-index bits are zero.
		if( action  == MotionEvent.ACTION_DOWN )
		{
			DoActionTouch( ACTIONTOUCH_DOWN, (int)event.getX( 0 ), (int)event.getY( 0 ), 0 );
		}

		if( action_id == MotionEvent.ACTION_POINTER_DOWN )
		{
			DoActionTouch( ACTIONTOUCH_DOWN, (int)event.getX( point_id ), (int)event.getY( point_id ), event.getPointerId(point_id) );
		}

		if( action == MotionEvent.ACTION_MOVE )
		{
			for( int i = 0; i < point_num; i ++ )
			{
				DoActionTouch( ACTIONTOUCH_DRAG, (int)event.getX( i ), (int)event.getY( i ), event.getPointerId( i ) );
			}
		}

		if( action_id == MotionEvent.ACTION_POINTER_UP )
		{
			DoActionTouch( ACTIONTOUCH_UP, (int)event.getX( point_id ), (int)event.getY( point_id ), event.getPointerId( point_id ) );
		}

		if( action == MotionEvent.ACTION_UP )
		{
			for( int i = 0; i < point_num; i ++ )
			{
				final int id = event.getPointerId( i );
				DoActionTouch( ACTIONTOUCH_UP, (int)event.getX( id ), (int)event.getY( id ), id );
			}
		}
	}

	/**
	 * Sends a touch to the native side as a click (down or up) or a move, with its pointer ID.
	 * Nothing is sent until the game has started and initialised.
	 */
	void DoActionTouch( final int action_type, final int pointer_x, final int pointer_y, final int pointer_id )
	{
		if (mHadStartGame == false)
			return;

		if (mHadFinishedInitialized == false)
			return;
		
		// An action_type of -1 from the action map matches no case and is dropped.
		switch( action_type )
		{
		case ACTIONTOUCH_DOWN:
			HQRenderLib.onPointerClick(pointer_x, pointer_y, true, pointer_id);
			break;

		case ACTIONTOUCH_DRAG:
			HQRenderLib.onPointerMove(pointer_x, pointer_y, true, pointer_id);
			break;

		case ACTIONTOUCH_UP:
			HQRenderLib.onPointerClick(pointer_x, pointer_y, false, pointer_id);
			break;
		}
	}

	/**
	 * Every touch is passed through DoEventTouch3_0 and marked as consumed.
	 */
	@Override
	public boolean onTouchEvent( final MotionEvent event )
	{
		DoEventTouch3_0( event );

		return true;
	}

	// ------------- LeaderBoard &Achievement version: 1.0 ------------------

	public static void setLeaderBoardData(int leaderboard, int data) {
		// Both leaderboard and achievement calls are handed to HQGoogleManager unchanged. The
		// achievement call returns that class's result.
		HQGoogleManager.setLeaderBoardData(leaderboard, data);
	}

	// Achievement's data |including|: Achievement ID | PercentComplete
	public static int unlockAchievementData(int unlockData) {
		return HQGoogleManager.unlockAchievementData(unlockData);
	}

	// ------------- LeaderBoard &Achievement version: 1.0 ------------------

	public static void sendAppToBackground() {
		// Backgrounds the task without finishing the activity or exiting the process.
		mThis.moveTaskToBack(true);
	}

	public static void openShop() {
	}
	
	public static void gamePlayLoadState(int nOrder) {
	}

	public static boolean isGamepadConnected() {
		return false;
	}

	// ------------- LeaderBoard &Achievement version: 2.0 -------------
	
	public static int getGoogleLoginStatus()
	{
		// Returns whatever login status HQGoogleManager reports.
		return HQGoogleManager.getGoogleLoginStatus();
	}

	public static void onEnterMainMenu()
	{
		
	}

	public static void onEnterPause()
	{

	}

	public static void onEnterExit()
	{

	}	
	
	public static String getDeviceAPNSToken()
	{
		// Always returns an empty string.
		return "";
	}

	// ---------------- smartphone sensor use-start ---------------

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy){
		
	}
}
