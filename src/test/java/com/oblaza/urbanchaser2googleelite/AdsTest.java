/*
 * Calls the ad entry points the engine uses and checks banner visibility, readiness, and what the
 * engine is told after full-screen and rewarded ads. Loading and showing are posted to the main
 * looper, so each test runs those tasks one at a time or with idle to step through the ad's life.
 * It then draws a frame to deliver the engine callbacks.
 */
package com.oblaza.urbanchaser2googleelite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.oblaza.common.HQMultiAd;

import java.lang.reflect.Field;

import org.junit.Test;

/** Banner, full-screen ad and rewarded video, as the engine calls them. */
public class AdsTest extends GameTestBase {
	@Test
	public void bannerLoadsShowsAndHides() {
		assertFalse(UrbanChaser2.adIsReady());
		UrbanChaser2.adDisplayAdv();
		// The banner shows at once, before its ad has loaded; idle then completes the load.
		assertEquals(View.VISIBLE, banner().getVisibility());
		idle();
		assertTrue(UrbanChaser2.adIsReady());
		float density = activity.getResources().getDisplayMetrics().density;
		// A BANNER is 320x50 dp, scaled by the screen density.
		assertEquals((int) (320 * density), UrbanChaser2.adGetWidth());
		assertEquals((int) (50 * density), UrbanChaser2.adGetHeight());

		UrbanChaser2.adCloseAdv();
		assertEquals(View.GONE, banner().getVisibility());
		UrbanChaser2.adEnableAdv(true, 0);
		assertEquals(View.VISIBLE, banner().getVisibility());
		UrbanChaser2.adEnableAdv(false, 0);
		assertEquals(View.GONE, banner().getVisibility());
	}

	@Test
	public void fullScreenAdTellsTheEngineWhenItCloses() {
		startRenderer();
		takeEngine();
		UrbanChaser2.adPopupFullScreen();
		// The ad shows and closes; the next one has not loaded yet, so the engine is told at once.
		shadowOf(Looper.getMainLooper()).runOneTask();
		UrbanChaser2.adPopupFullScreen();
		UrbanChaser2.mView.m_GameRender.onDrawFrame(null);
		assertEquals("HQRenderLib.onAdvHasPopup()\nHQRenderLib.onAdvHasPopup()\nHQRenderLib.onDrawFrame()\n",
				takeEngine());

		// With the final flag, closing the ad ends the game.
		idle();
		// The flag is static, so finally clears it for the tests that follow.
		UrbanChaser2.mShowFinalFullScreenAdv = true;
		try {
			UrbanChaser2.adPopupFullScreen();
			assertEquals(0, exitStatusOf(new Runnable() {
				@Override
				public void run() {
					// The close that idle runs calls exit with status 0, and exitStatusOf catches
					// it.
					idle();
				}
			}));
		} finally {
			UrbanChaser2.mShowFinalFullScreenAdv = false;
		}
		assertTrue(takeEngine().contains("HQRenderLib.onExit()"));
	}

	@Test
	public void rewardedVideoReportsTheReward() throws Exception {
		startRenderer();
		assertTrue(UrbanChaser2.isRewardVideoAdvReady());
		UrbanChaser2.watchVideoAdvReward();
		// The video shows and closes; the spent one is not offered again while the next one loads.
		shadowOf(Looper.getMainLooper()).runOneTask();
		assertFalse(UrbanChaser2.isRewardVideoAdvReady());
		idleAndDraw();
		assertTrue(takeEngine().contains("HQRenderLib.onWatchVideoAdvFinished(1)"));
		assertTrue(UrbanChaser2.isRewardVideoAdvReady());

		// No video loaded yet, as in a process that has just started.
		Field loaded = HQMultiAd.class.getDeclaredField("bGoogleRewardedVideoAdHadLoaded");
		// The field is private and static, hence setAccessible and a null target.
		loaded.setAccessible(true);
		loaded.setBoolean(null, false);
		assertFalse(UrbanChaser2.isRewardVideoAdvReady());
		UrbanChaser2.watchVideoAdvReward();
		UrbanChaser2.mView.m_GameRender.onDrawFrame(null);
		// With nothing loaded the engine is told 0; the watched video above gave 1.
		assertTrue(takeEngine().contains("HQRenderLib.onWatchVideoAdvFinished(0)"));
	}
}
