/*
 * Keeps one static Google Play Games API client for the game's activity. InitializeGooglePlus
 * builds it, the client's callbacks land in onConnected, onConnectionSuspended and
 * onConnectionFailed, and the activity must hand sign-in results to
 * ProcessGooglePlusOnActivityResult. All state is static, so the class acts as a single instance.
 * Methods such as getGoogleLoginStatus use mGoogleApiClient without a null check, so
 * InitializeGooglePlus must run first. googleButtonClick and unlockAchievementData turn small
 * integer indexes into UI-thread actions. Failed connects are cached and, during a sign-in the
 * user asked for, resolved through a resolution intent guarded by flags.
 */
package com.oblaza.common;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.oblaza.urbanchaser2googleelite.R;
import com.oblaza.urbanchaser2googleelite.UrbanChaser2;

public class HQGoogleManager {
	public static final String GameName = "UrbanChaser.Google";
	/**
	 * Null until InitializeGooglePlus runs; every later call shares this one client.
	 */
	private static GoogleApiClient mGoogleApiClient;
	/**
	 * Last failure cached by onConnectionFailed while no resolution intent is running;
	 * resolveSignInError starts its resolution only if it has one.
	 */
	private static ConnectionResult mConnectionResult;
	/**
	 * True from the start of a resolution intent until ProcessGooglePlusOnActivityResult runs or
	 * sending fails. While it is set, onConnectionFailed ignores new failures, so a second
	 * resolution is never launched over the first.
	 */
	private static boolean mIntentInProgress;
	/**
	 * Set by button 0 while connected; the next failure that gets cached clears it and shows the
	 * signed-out toast once.
	 */
	private static boolean mSignOutClicked;
	private static boolean mSignInClicked;
    /**
     * Set when a leaderboard or achievement call throws. While it is set, resolveSignInError with
     * no resolvable failure clears the default account instead of calling connect; onConnected
     * clears it.
     */
    private static boolean mIsSignOutInSetting;
	public static final int REQUEST_CODE_SIGN_IN = 9001;
	private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
	/**
	 * Scores that button 5 submits, stored by setLeaderBoardData and 0 until it is called.
	 */
	public static int mTotalNetScore;
	public static int mTotalExpScore;	
	private static final String LABEL_VIEW_ITEM = "VIEW_ITEM";
    private static final int REQUEST_CODE_LEADERBOARD = 9004;
    private static final int REQUEST_CODE_INTERACTIVE_POST = 9003;

	public static void InitializeGooglePlus()
	{
		mGoogleApiClient = buildGoogleApiClient(false);
	}
	
	/**
	 * Takes the result of the resolution intent started by resolveSignInError. RESULT_OK
	 * reconnects if the client is not yet connected. Any other code ends the sign-in attempt, and
	 * only codes other than RESULT_CANCELED are logged. requestCode is not checked, so every
	 * result passed in clears mIntentInProgress.
	 */
	public static void ProcessGooglePlusOnActivityResult(int requestCode, int responseCode, Intent intent)
	{	
		// Cleared first so that onConnectionFailed caches and handles the failures that follow
		// this result.
		mIntentInProgress = false;
		if (responseCode == Activity.RESULT_OK) {
		  // If the error resolution was successful we should continue processing errors.
		  if (!mGoogleApiClient.isConnected()) {
		    Log.i(GameName, "Previous resolution completed successfully, try connecting again");
		    mGoogleApiClient.reconnect();
		  }
		} else {		  
		  mSignInClicked = false;

		  if (responseCode != Activity.RESULT_CANCELED) {
		    Log.i(GameName, "Error during resolving recoverable error.");
		  }
		}	
	}
	
	/**
	 * Returns 1 when connected, -1 when connecting and 0 otherwise; connected is tested first.
	 */
	public static int getGoogleLoginStatus()
	{
		if (mGoogleApiClient.isConnected()){
			return 1;
		} else if (mGoogleApiClient.isConnecting()) {
			return -1;
		} else
		 return 0;
	}

	/**
	 * Posts to the UI thread and switches on nButtonIndex: 0 signs out when connected or starts
	 * sign-in when idle, 2 shares a store link, 3 opens the store page, 4 opens a web page, 5
	 * submits both scores and opens all leaderboards, and 6 opens achievements. Index 1 and any
	 * other value do nothing. Button 0 pressed while the client is connecting is ignored.
	 */
	public static void googleButtonClick(final int nButtonIndex) {
		UrbanChaser2.mThis.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				switch (nButtonIndex) {
				case 0: {
					if (mGoogleApiClient.isConnected()) {
						mSignOutClicked = true;
						// mSignOutClicked makes the next cached failure show the signed-out toast.
						mGoogleApiClient.clearDefaultAccountAndReconnect();
					} else if (!mGoogleApiClient.isConnecting()) {
						// check for Google Play Services
						int errorCode = GooglePlayServicesUtil
								.isGooglePlayServicesAvailable(UrbanChaser2.mThis);
						// Play services are missing or unusable, so the platform error dialog is
						// shown and no connect is tried.
						if (errorCode != ConnectionResult.SUCCESS) {
							GooglePlayServicesUtil.getErrorDialog(errorCode,
									UrbanChaser2.mThis,
									PLAY_SERVICES_RESOLUTION_REQUEST).show();
						} else {
							// While mSignInClicked stays set, every later failure that has a resolution
							// goes through resolveSignInError until onConnected clears the flag; one
							// without a resolution clears it.
							mSignInClicked = true;
							resolveSignInError();
						}
					}
				}
					break;
				case 2: {
					// share
					try {
						Intent intent = new Intent(Intent.ACTION_SEND);
						intent.setType("text/plain");
						intent.putExtra(Intent.EXTRA_SUBJECT,
								UrbanChaser2.mThis.getString(R.string.app_name));
						// The link is built from this app's package name, so it follows the
						// installed package id; two blank lines come before it.
						intent.putExtra(
								Intent.EXTRA_TEXT,
								"\n\nhttps://play.google.com/store/apps/details?id="
										+ UrbanChaser2.mThis.getPackageName()
										+ "\n");
						// Any exception from building or starting the chooser is only printed, and
						// the press then does nothing.
						UrbanChaser2.mThis.startActivity(Intent.createChooser(
								intent, "Share via"));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
				case 3: {
					// rate us
					Uri uri = Uri
							.parse("market://details?id=com.oblaza.urbanchaser2googleelite");
					// The package id in this URI is a literal; if no app handles it,
					// ActivityNotFoundException is caught and printed.
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					try {
						UrbanChaser2.mThis.startActivity(intent);
					} catch (ActivityNotFoundException e) {
						e.printStackTrace();
					}
				}
				break;
				case 4: {
					// fan page
					Uri uri = Uri.parse("http://www.fanpage.example/gamesplayer");
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					UrbanChaser2.mThis.startActivity(intent);
				}
				break;
				case 5: {
					// leaderboard
					// google playservice
					try {
						// Both scores are submitted before the list opens; the values are whatever
						// setLeaderBoardData last stored.
						Games.Leaderboards.submitScore(mGoogleApiClient,
								"CgkIsZOps4oLEAIQDg",
								mTotalNetScore);
						Games.Leaderboards.submitScore(mGoogleApiClient,
								"CgkIsZOps4oLEAIQDw",
								mTotalExpScore);						
						UrbanChaser2.mThis.startActivityForResult(
								Games.Leaderboards
										.getAllLeaderboardsIntent(mGoogleApiClient),
								REQUEST_CODE_LEADERBOARD);
					} catch (Exception e) {
						// Any exception here marks mIsSignOutInSetting and starts a fresh sign-in
						// through CheckAndResignin.
						e.printStackTrace();
						mIsSignOutInSetting = true;
						CheckAndResignin();
					}
				}
				break;
				case 6: {
					// Achievement
					try {
						// Reuses REQUEST_CODE_LEADERBOARD as its request code.
						UrbanChaser2.mThis.startActivityForResult(
								Games.Achievements
										.getAchievementsIntent(mGoogleApiClient),
								REQUEST_CODE_LEADERBOARD);
					} catch (Exception e) {
						e.printStackTrace();
						mIsSignOutInSetting = true;
						CheckAndResignin();	
					}
				}
				break;			
				}
			}
		});
	}
	
	/**
	 * Only stores the totals; nothing is sent until button 5 is pressed.
	 */
	public static void setLeaderBoardData(int nTotalScore,int nTotalExp) {
		mTotalNetScore = nTotalScore;
		mTotalExpScore = nTotalExp;
	}
	
	/**
	 * Empty, so the calls from the connection callbacks have no visible effect.
	 */
	public static void updateButtons(boolean isSignedIn) {
	}
    /**
     * Returns 0 at once when not connected. Otherwise it posts the unlock to the UI thread and
     * returns 1 before the unlock runs. Indexes 0 to 13 each map to one fixed achievement ID; any
     * other index still returns 1 but unlocks nothing.
     */
    public static int unlockAchievementData(final int nAchievement) {
        if (!mGoogleApiClient.isConnected()) {
            return 0;
        }
        UrbanChaser2.mThis.runOnUiThread(new Runnable(){
            @Override
            public void run()
            {
		        switch (nAchievement) {
			    case 0:
			   {
					Games.Achievements.unlock(mGoogleApiClient,
						        		"CgkIsZOps4oLEAIQAA");					
				   }
			    	break;
			    case 1:
			   {
					Games.Achievements.unlock(mGoogleApiClient,
				        		"CgkIsZOps4oLEAIQAQ");					
				   }
			    	break;
			    case 2:
			   {
					Games.Achievements.unlock(mGoogleApiClient,
				        		"CgkIsZOps4oLEAIQAg");
				  
				   }
			    	break;
			    case 3:
			   {
					Games.Achievements.unlock(mGoogleApiClient,
				        		"CgkIsZOps4oLEAIQAw");					
				   }
			    	break;
			    case 4:
			   {
					Games.Achievements.unlock(mGoogleApiClient,
				        		"CgkIsZOps4oLEAIQBA");					
				   }
			    	break;
			    case 5:
			   {
					Games.Achievements.unlock(mGoogleApiClient,
				        		"CgkIsZOps4oLEAIQBQ");					
				   }
			    	break;
			    case 6:
			   {
					Games.Achievements.unlock(mGoogleApiClient,
				        		"CgkIsZOps4oLEAIQBg");					
				   }
			    	break;
			    case 7:
			   {
					Games.Achievements.unlock(mGoogleApiClient,
				        		"CgkIsZOps4oLEAIQBw");					
				   }
			    	break;
			    case 8:
			   {
					Games.Achievements.unlock(mGoogleApiClient,
				        		"CgkIsZOps4oLEAIQCA");					
				   }
			    	break;
			    case 9:
			   {
					Games.Achievements.unlock(mGoogleApiClient,
				        		"CgkIsZOps4oLEAIQCQ");					
				   }
			    	break;
			    case 10:
			   {
					Games.Achievements.unlock(mGoogleApiClient,
				        		"CgkIsZOps4oLEAIQCg");					
				   }
			    	break;
			    case 11:
			   {
					Games.Achievements.unlock(mGoogleApiClient,
				        		"CgkIsZOps4oLEAIQCw");					
				   }
			    	break;
			    case 12:
			   {
					Games.Achievements.unlock(mGoogleApiClient,
				        		"CgkIsZOps4oLEAIQDA");					
				   }
			    	break;
			    case 13:
			   {
					Games.Achievements.unlock(mGoogleApiClient,
				        		"CgkIsZOps4oLEAIQDQ");					
				   }
		    		break;
		    	}
            }
	     });
        return  1; 
    }
	
	private static void resolveSignInError() {		  
	  // A cached failure with a resolution starts the resolution intent under
	  // REQUEST_CODE_SIGN_IN. Without one, the client reconnects, and it clears the default
	  // account first when mIsSignOutInSetting is set.
	  if (mConnectionResult != null && mConnectionResult.hasResolution()) {
	    try {
	      // Set before starting so that a failure reported in the meantime does not overwrite the
	      // one being resolved.
	      mIntentInProgress = true;
	      Log.i(GameName, "Start the resolution intent, flipping the intent-in-progress bit.");
	      mConnectionResult.startResolutionForResult(UrbanChaser2.mThis, REQUEST_CODE_SIGN_IN);
	    } catch (IntentSender.SendIntentException e) {
	      // Sending failed, so no result will arrive. The flag is dropped and connect() retries;
	      // any new failure comes back through onConnectionFailed.
	      mIntentInProgress = false;
	      mGoogleApiClient.connect();
	      Log.i(GameName, "Error sending the resolution Intent, connect() again.");
	    }
	  }
	  else
	    if(mIsSignOutInSetting){
	        mGoogleApiClient.clearDefaultAccountAndReconnect();
	    } else
	    	mGoogleApiClient.connect();
	}
	
	/**
	 * Failures are ignored while a resolution intent is running. Otherwise the result is cached, a
	 * sign-in the user asked for goes on, a pending sign-out is reported and the buttons are
	 * refreshed. Example: with mSignInClicked set and a resolvable failure, resolveSignInError
	 * starts the intent, and a second failure before the result arrives is only logged.
	 */
	public static void onConnectionFailed(ConnectionResult connectionResult) {
	  // Called whenever the API client fails to connect.
	  Log.i(GameName, String.format(
			    "GoogleApiClient onConnectionFailed, error code: %d, with resolution: %b",
			      connectionResult.getErrorCode(), connectionResult.hasResolution()));

	  if (!mIntentInProgress) {
	    Log.i(GameName, "Caching the failure result");

	    // Store the ConnectionResult so that it can be resolved later when the user signs in
	    mConnectionResult = connectionResult;
	                  	    
	    if (mSignInClicked) {	     
	      // A failure with no resolution ends the sign-in attempt; retrying would only fail again.
	      if (connectionResult.hasResolution())
	        resolveSignInError();
	      else
	        mSignInClicked = false;
	    }

	    // A cached failure after a button-0 sign-out is taken as its end, so the toast shows once
	    // and the flag is cleared.
	    if(mSignOutClicked) {
	    	mSignOutClicked = false;

	        Toast.makeText(UrbanChaser2.mThis, "Signed out OK", Toast.LENGTH_LONG).show();
	    }

	    updateButtons(false);
	  } else {
	    Log.i(GameName, "Intent already in progress, ignore the new failure");
	  }
	}

	/**
	 * Ends both the sign-in attempt and the account reset, so later failures are only cached and
	 * not resolved.
	 */
	public static void onConnected(Bundle connectionHint) {
	  // Called whenever the API client is connected
	  Log.i(GameName, "GoogleApiClient onConnected");
	  updateButtons(true);
	  mSignInClicked = false;
	  mIsSignOutInSetting = false;
	}

	public static void onConnectionSuspended(int cause) {
	  // Called when we are disconnected from the Google Play Services
	  Log.i(GameName, "GoogleApiClient onConnectionSuspended");
	  // Connects again at once and shows signed-out buttons until onConnected fires.
	  mGoogleApiClient.connect();
	  updateButtons(false);
	}

	/**
	 * Sends the client's callbacks to this class's static handlers; both values of the flag add
	 * the same Games API and scope.
	 */
	private static GoogleApiClient buildGoogleApiClient(boolean bShowOnlySupportLeaderAchieve) {
	  // When we build the GoogleApiClient we specify where connected and connection failed
	  // callbacks should be returned, which Google APIs our app uses and which OAuth 2.0
	  // scopes our app requests.
	  GoogleApiClient.Builder builder = new GoogleApiClient.Builder(UrbanChaser2.mThis)
		        .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
					@Override
					public void onConnected(Bundle connectionHint) {
						HQGoogleManager.onConnected(connectionHint);
					}

					@Override
					public void onConnectionSuspended(int cause) {
						HQGoogleManager.onConnectionSuspended(cause);
					}

					})
		        .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
					@Override
					public void onConnectionFailed(ConnectionResult result) {
						HQGoogleManager.onConnectionFailed(result);
					}
					});

	  if (bShowOnlySupportLeaderAchieve) {
		  builder.addApi(Games.API).addScope(Games.SCOPE_GAMES);
	  } else {
		  builder.addApi(Games.API).addScope(Games.SCOPE_GAMES);
	  }
		
	  return builder.build();
	}
	
	/**
	 * Always returns false without using its arguments.
	 */
	public static boolean onUploadServerAuthCode(String localPlayerID,String serverAuthCode) {
		return false;
	}

	/**
	 * Starts a sign-in unless a connect is already in progress. With no resolvable cached failure,
	 * resolveSignInError simply reconnects.
	 */
	public static void CheckAndResignin() {
		if (!mGoogleApiClient.isConnecting()) {
			mSignInClicked = true;
			resolveSignInError();
		}
	}
}
