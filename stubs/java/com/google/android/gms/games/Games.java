/*
 * Stand-in for Google Play services sign-in and Play Games (play-services-games is not served by any
 * registry here; a sign-in service is not rebuilt). Only the members this project calls. Results
 * are posted to the main thread, as the real client does; nothing is sent anywhere.
 */
package com.google.android.gms.games;

import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;

/**
 * Scores and unlocks are kept for the player on this device, and the leaderboards and achievements
 * screens are started with what they show: each leaderboard id with its score, and the list of
 * unlocked achievement ids under EXTRA_UNLOCKED.
 */
public final class Games {
	public static final String API = "Games.API";
	public static final String SCOPE_GAMES = "https://www.googleapis.com/auth/games";

	public static final String ACTION_VIEW_LEADERBOARDS = "com.google.android.gms.games.VIEW_LEADERBOARDS";
	public static final String ACTION_VIEW_ACHIEVEMENTS = "com.google.android.gms.games.VIEW_ACHIEVEMENTS";
	public static final String EXTRA_UNLOCKED = "unlocked";

	private static final Bundle sScores = new Bundle();
	private static final ArrayList<String> sUnlocked = new ArrayList<String>();

	public static class Leaderboards {
		public static void submitScore(GoogleApiClient client, String leaderboardId, long score) {
			checkConnected(client);
			// The last score submitted replaces the stored one, even a lower one, whereas Play
			// Games keeps the player's best score.
			sScores.putLong(leaderboardId, score);
		}

		public static Intent getAllLeaderboardsIntent(GoogleApiClient client) {
			checkConnected(client);
			return new Intent(ACTION_VIEW_LEADERBOARDS).putExtras(sScores);
		}
	}

	public static class Achievements {
		public static void unlock(GoogleApiClient client, String achievementId) {
			checkConnected(client);
			if (!sUnlocked.contains(achievementId))
				sUnlocked.add(achievementId);
		}

		public static Intent getAchievementsIntent(GoogleApiClient client) {
			checkConnected(client);
			return new Intent(ACTION_VIEW_ACHIEVEMENTS)
					.putStringArrayListExtra(EXTRA_UNLOCKED, new ArrayList<String>(sUnlocked));
		}
	}

	private static void checkConnected(GoogleApiClient client) {
		if (!client.isConnected())
			throw new IllegalStateException("GoogleApiClient is not connected yet.");
	}
}
