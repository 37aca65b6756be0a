/*
 * Drives the game's Google buttons through a sign-in, a round of scores and achievements, and a
 * sign-out, then reads back what each press started. That covers the sign-in screen under
 * HQGoogleManager's request code, the leaderboards intent with its score extras and the
 * achievements intent with its unlocked ids. The second test answers the sign-in screen with a
 * cancel and then takes the stubbed client offline. Connection results are posted to the main
 * looper, so each check comes after the queued tasks have run.
 */
package com.oblaza.urbanchaser2googleelite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.oblaza.common.HQGoogleManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

/** Google Play Games sign-in, leaderboards and achievements. */
public class GoogleGamesTest extends GameTestBase {
	@Test
	public void signInScoresAchievementsAndSignOut() {
		assertEquals(0, UrbanChaser2.getGoogleLoginStatus());
		signIn(Activity.RESULT_OK);
		assertEquals(1, UrbanChaser2.getGoogleLoginStatus());

		// Each leaderboard's score comes back as a long extra keyed by its leaderboard id, here
		// 1200 and 340.
		UrbanChaser2.setLeaderBoardData(1200, 340);
		UrbanChaser2.googleButtonClick(5);
		Intent leaderboards = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(Games.ACTION_VIEW_LEADERBOARDS, leaderboards.getAction());
		assertEquals(1200, leaderboards.getLongExtra("CgkIsZOps4oLEAIQDg", 0));
		assertEquals(340, leaderboards.getLongExtra("CgkIsZOps4oLEAIQDw", 0));

		// Returns 1 while signed in, and the cancelled sign-in in the next test gets 0 for the
		// same call.
		assertEquals(1, UrbanChaser2.unlockAchievementData(3));
		idle();
		UrbanChaser2.googleButtonClick(6);
		Intent achievements = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertTrue(achievements.getStringArrayListExtra(Games.EXTRA_UNLOCKED).contains("CgkIsZOps4oLEAIQAw"));

		UrbanChaser2.googleButtonClick(0);
		idle();
		assertEquals(0, UrbanChaser2.getGoogleLoginStatus());
		assertEquals("Signed out OK", ShadowToast.getTextOfLatestToast());

		// Signed out, the leaderboards button asks for a new sign-in.
		UrbanChaser2.googleButtonClick(5);
		assertEquals(ConnectionResult.ACTION_SIGN_IN,
				shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
	}

	@Test
	public void cancelledOrFailedSignInIsDropped() {
		signIn(Activity.RESULT_CANCELED);
		assertEquals(0, UrbanChaser2.getGoogleLoginStatus());
		assertEquals(0, UrbanChaser2.unlockAchievementData(3));

		// A later failure does not reopen the sign-in screen.
		HQGoogleManager.onConnectionSuspended(0);
		idle();
		assertNull(shadowOf(activity).getNextStartedActivityForResult());

		// Offline, a failure with no resolution ends the sign-in rather than retrying for ever.
		GoogleApiClient.setNetworkAvailable(false);
		try {
			HQGoogleManager.onConnectionSuspended(0);
			idle();
			UrbanChaser2.googleButtonClick(0);
			// runOneTask runs a single queued main-looper task instead of draining the queue, so
			// the status is read after one connect attempt.
			shadowOf(Looper.getMainLooper()).runOneTask();
			assertEquals(0, UrbanChaser2.getGoogleLoginStatus());
		} finally {
			GoogleApiClient.setNetworkAvailable(true);
		}
	}

	/** Presses the sign-in button and answers the sign-in screen with resultCode. */
	private void signIn(int resultCode) {
		UrbanChaser2.googleButtonClick(0);
		idle();
		IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(ConnectionResult.ACTION_SIGN_IN, signIn.intent.getAction());
		assertEquals(HQGoogleManager.REQUEST_CODE_SIGN_IN, signIn.requestCode);
		shadowOf(activity).receiveResult(signIn.intent, resultCode, null);
		idle();
	}
}
