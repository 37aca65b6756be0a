/*
 * Walks the whole start path with nothing asserted, then prints device, ad and sign-in facts read
 * after the first frames, so the engine's printed trace and the summary can be read together.
 */
package com.oblaza.urbanchaser2googleelite;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.oblaza.common.HQGameRenderer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the game the way Android does, under Robolectric; it is an example, not a test. The host
 * creates, starts and resumes UrbanChaser2, then the GL thread creates the surface, sizes it to a
 * 1080x1920 screen and draws three frames. The engine's stand-in prints each call it receives.
 * Run it with: mvn test -Dtest=GameStart
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {
	@Test
	public void start() {
		UrbanChaser2 activity = Robolectric.buildActivity(UrbanChaser2.class).setup().get();

		HQGameRenderer renderer = UrbanChaser2.mView.m_GameRender;
		// The renderer is driven on the test thread, so its engine lines print in order before the
		// summary.
		renderer.onSurfaceCreated(null, null);
		// The size change runs the listener's one-time engine setup.
		renderer.onSurfaceChanged(null, 1080, 1920);
		for (int frame = 0; frame < 3; frame++) {
			renderer.onDrawFrame(null);
		}
		// Running the main looper's pending work lets ad loads finish before readiness is printed.
		shadowOf(Looper.getMainLooper()).idle();

		System.out.println(activity.getString(R.string.app_name) + " started");
		System.out.println("device id: " + new String(UrbanChaser2.getUDID()));
		System.out.println("Android API: " + UrbanChaser2.getAndroidAPIVersion()
				+ ", language: " + UrbanChaser2.getUserSettingLanguage()
				+ ", network connected: " + UrbanChaser2.isCurrentNetWorkConnect());
		System.out.println("banner ready: " + UrbanChaser2.adIsReady()
				+ ", rewarded video ready: " + UrbanChaser2.isRewardVideoAdvReady()
				+ ", Google sign-in status: " + UrbanChaser2.getGoogleLoginStatus());
	}
}
