/*
 * Checks what the activity builds at start, the renderer's one-time engine setup, lifecycle
 * forwarding, frame delivery of queued callbacks, and the two ways the game leaves the screen.
 * Each test reads the engine's printed calls and UrbanChaser2's static fields rather than return
 * values.
 */
package com.oblaza.urbanchaser2googleelite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.SensorManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.oblaza.common.HQGameRenderer;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/** Start, renderer, lifecycle and exit; and how pending callbacks arrive. */
public class GameViewTest extends GameTestBase {
	@Test
	public void startBuildsTheGame() {
		String udid = activity.getSharedPreferences(UrbanChaser2.GameName, Context.MODE_PRIVATE)
				.getString("UUID_SAVE", null);
		// 36 is the length of a UUID in its hyphenated text form.
		assertEquals(36, udid.length());
		assertEquals(udid, new String(UrbanChaser2.getUDID()));

		ViewGroup content = activity.findViewById(android.R.id.content);
		// The game view is the first child of the content, with the text field's layout and the
		// banner added over it.
		assertSame(UrbanChaser2.mView, content.getChildAt(0));
		assertSame(content, UrbanChaser2.mEditTextLayout.getParent());
		assertEquals(View.GONE, UrbanChaser2.mEditTextLayout.getVisibility());
		assertEquals(View.GONE, banner().getVisibility());
		assertTrue(UrbanChaser2.isRewardVideoAdvReady());
		assertEquals(0, UrbanChaser2.getGoogleLoginStatus());
		// The first Firebase Analytics log line records the home screen.
		assertEquals("select_content content_type=image item_id=0 item_name=HomeScreen",
				ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg);
		assertTrue(takeEngine().contains("HQRenderLib.onSetAssetManager(AssetManager)"));
	}

	@Test
	public void rendererStartsTheEngineOnce() {
		startRenderer();
		assertTrue(takeEngine().contains("HQRenderLib.onSurfaceCreated()\n"
				+ "UrbanChaser2.onEnableAssetManager()\n"
				+ "UrbanChaser2.onCreate(480, 800)\n"
				+ "UrbanChaser2.onGetDeviceInfo()\n"
				+ "HQRenderLib.onSurfaceChanged(480, 800)\n"
				+ "HQRenderLib.onDrawFrame()\n"));
		// The first surface change stores the device id as the purchase payload and marks the game
		// initialised.
		assertEquals(UrbanChaser2.mUDID, UrbanChaser2.mIABPayload);
		assertTrue(UrbanChaser2.mHadFinishedInitialized);

		// A later change tells the engine again but keeps the payload.
		UrbanChaser2.mIABPayload = "kept";
		UrbanChaser2.mView.m_GameRender.onSurfaceChanged(null, 800, 480);
		assertTrue(takeEngine().contains("UrbanChaser2.onCreate(800, 480)"));
		// The payload is untouched, so the one-time part did not run again.
		assertEquals("kept", UrbanChaser2.mIABPayload);
	}

	@Test
	public void pauseAndResumeReachTheEngine() throws InterruptedException {
		startRenderer();
		SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
		assertTrue(shadowOf(sensors).hasListener(activity));

		controller.pause();
		// Pausing clears the keep-screen-on flag and unregisters the sensor listener; the engine
		// hears of it later, on the GL thread.
		assertFalse(keepsScreenOn());
		assertFalse(shadowOf(sensors).hasListener(activity));
		awaitEngine("HQRenderLib.onPause()");

		// Clearing the lines first stops awaitEngine from matching the onResume printed at start.
		takeEngine();
		controller.resume();
		assertTrue(keepsScreenOn());
		assertTrue(shadowOf(sensors).hasListener(activity));
		awaitEngine("HQRenderLib.onResume()");

		controller.pause().stop().destroy();
		assertFalse(keepsScreenOn());
	}

	@Test
	public void pendingCallbacksArriveOnceOnTheNextFrame() {
		HQGameRenderer renderer = startRenderer();
		takeEngine();
		renderer.SetNeedCallBack_PermissionRequestFinished(1);
		renderer.SetNeedCallBack_WatchVideoAdvFinished(0);
		// Queued results print nothing until a frame is drawn.
		assertFalse(takeEngine().contains("Finished"));

		renderer.onDrawFrame(null);
		// They arrive in the order queued, before the draw.
		assertEquals("HQRenderLib.onRequestPermissionFinished(1)\n"
				+ "HQRenderLib.onWatchVideoAdvFinished(0)\n"
				+ "HQRenderLib.onDrawFrame()\n", takeEngine());
		renderer.onDrawFrame(null);
		// The queue is empty after one frame, so the next frame only draws.
		assertEquals("HQRenderLib.onDrawFrame()\n", takeEngine());
	}

	@Test
	public void exitLeavesAndEndsTheProcess() {
		startRenderer();
		UrbanChaser2.adDisplayAdv();
		View banner = banner();

		assertEquals(0, exitStatusOf(new Runnable() {
			@Override
			public void run() {
				UrbanChaser2.Exit();
			}
		}));
		// Exit moves the task back, hides the banner, tells the engine, clears mView and exits
		// with status 0.
		assertTrue(shadowOf(activity).isTaskMovedToBack());
		assertEquals(View.GONE, banner.getVisibility());
		assertTrue(takeEngine().contains("HQRenderLib.onExit()"));
		assertNull(UrbanChaser2.mView);
	}

	@Test
	public void sendToBackgroundKeepsTheGameRunning() {
		// -1 means exit was never called; the activity is not finishing and its view is kept.
		assertEquals(-1, exitStatusOf(new Runnable() {
			@Override
			public void run() {
				UrbanChaser2.sendAppToBackground();
			}
		}));
		assertTrue(shadowOf(activity).isTaskMovedToBack());
		assertFalse(activity.isFinishing());
		assertNotNull(UrbanChaser2.mView);
	}

	private boolean keepsScreenOn() {
		// Tests the keep-screen-on bit in the window's flags.
		return (activity.getWindow().getAttributes().flags
				& WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
	}
}
