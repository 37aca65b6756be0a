/*
 * Captures what the engine prints by swapping System.out for an in-memory stream before each test
 * and restoring it after. startGame resets the static start flag, gives the device an orientation
 * sensor and touch mode, builds the activity and waits for the GL thread's resume call. Tests then
 * drive the renderer by hand, read and clear the captured lines with takeEngine, and use
 * exitStatusOf to see a process exit without losing the JVM.
 */
package com.oblaza.urbanchaser2googleelite;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

import com.oblaza.common.HQGameRenderer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.security.Permission;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowSensor;

/**
 * Starts UrbanChaser2 as the host does and reads what the engine's stand-in prints. Every test
 * class keeps this one Robolectric configuration, since the engine library loads in one sandbox.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
	protected ActivityController<UrbanChaser2> controller;
	protected UrbanChaser2 activity;

	private final ByteArrayOutputStream mEngineOut = new ByteArrayOutputStream();
	private PrintStream mSystemOut;

	@Before
	public void startGame() throws InterruptedException {
		mSystemOut = System.out;
		// Autoflush makes each println land in the buffer at once, so awaitEngine can see calls
		// printed by the GL thread.
		System.setOut(new PrintStream(mEngineOut, true));
		// Each test starts as a new process would.
		UrbanChaser2.mHadFinishedInitialized = false;
		// The device has the orientation sensor the game reads.
		SensorManager sensorManager = (SensorManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.SENSOR_SERVICE);
		// The sensor is added before the activity is built, so the activity finds it when it
		// starts.
		shadowOf(sensorManager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION));
		// A phone's window starts in touch mode.
		ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
		controller = Robolectric.buildActivity(UrbanChaser2.class).setup();
		activity = controller.get();
		idle();
		// The view tells the engine on the GL thread; wait so that it does not land in a test's lines.
		awaitEngine("HQRenderLib.onResume()");
	}

	@After
	public void restoreOut() {
		System.setOut(mSystemOut);
	}

	/** The GL thread's part: surface created, sized to 480x800, one frame. */
	protected HQGameRenderer startRenderer() {
		HQGameRenderer renderer = UrbanChaser2.mView.m_GameRender;
		renderer.onSurfaceCreated(null, null);
		renderer.onSurfaceChanged(null, 480, 800);
		renderer.onDrawFrame(null);
		return renderer;
	}

	/** Runs what is posted to the main thread, then draws a frame. */
	protected void idleAndDraw() {
		idle();
		UrbanChaser2.mView.m_GameRender.onDrawFrame(null);
	}

	protected void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Everything the engine printed since the test began, and then forgets it. */
	protected String takeEngine() {
		String lines = mEngineOut.toString();
		// reset empties the buffer, so the next call returns only lines printed after this one.
		mEngineOut.reset();
		return lines;
	}

	/** Waits for a call that the GL thread delivers. */
	protected void awaitEngine(String call) throws InterruptedException {
		// At most 200 checks 10 ms apart, about two seconds, before the assertion fails with the
		// call as its message.
		for (int i = 0; i < 200 && !mEngineOut.toString().contains(call); i++) {
			Thread.sleep(10);
		}
		assertTrue(call, mEngineOut.toString().contains(call));
	}

	/** The banner that HQAdView added over the game view. */
	protected AdView banner() {
		ViewGroup content = activity.findViewById(android.R.id.content);
		for (int i = 0; i < content.getChildCount(); i++) {
			View child = content.getChildAt(i);
			if (child instanceof AdView)
				return (AdView) child;
		}
		// No AdView among the content's children means no banner was built.
		throw new AssertionError("no banner");
	}

	/** Runs what ends the process and gives the exit status, with the test JVM kept alive. */
	@SuppressWarnings("removal")
	protected int exitStatusOf(Runnable exit) {
		// -1 stays when nothing calls exit, which the sendAppToBackground test relies on.
		final int[] status = { -1 };
		SecurityManager previous = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission permission) {
			}

			@Override
			public void checkExit(int exitStatus) {
				status[0] = exitStatus;
				// Throwing stops exit from ending the JVM; the catch below treats it as the end of
				// the process.
				throw new SecurityException("System.exit(" + exitStatus + ")");
			}
		});
		try {
			exit.run();
		} catch (SecurityException exited) {
			// the process would have ended here
		} finally {
			System.setSecurityManager(previous);
		}
		return status[0];
	}
}
