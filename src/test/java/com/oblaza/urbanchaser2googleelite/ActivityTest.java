/*
 * Drives UrbanChaser2 the way the system would, with key, touch and sensor events, permission
 * answers and activity results, then checks the engine calls that get printed. Events are sent
 * after startRenderer so the engine counts as started, and takeEngine clears earlier lines so each
 * assertion compares only what that step caused. Results that come back on the UI thread wait in
 * the renderer's queue, so a test draws a frame before it reads them.
 */
package com.oblaza.urbanchaser2googleelite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.MotionEvent.PointerCoords;
import android.view.MotionEvent.PointerProperties;

import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** Input, device facts, storage permission and picture pick. */
public class ActivityTest extends GameTestBase {
	@Test
	public void keysReachTheEngineOnlyAfterInitialisation() {
		// Before the renderer has started, the key is consumed but never reaches the engine, as
		// the count below shows.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_A, null));
		startRenderer();
		// Volume and camera keys return false so the system still handles them.
		assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, null));
		assertFalse(activity.onKeyUp(KeyEvent.KEYCODE_CAMERA, null));
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_A, null));
		assertTrue(activity.onKeyUp(KeyEvent.KEYCODE_A, null));

		String engine = takeEngine();
		// split gives one piece more than there are matches, so 3 means exactly two key calls, and
		// the first key press was dropped.
		assertEquals(3, engine.split("onKeyClick").length);
		// KEYCODE_A is 29; a key down prints true and a key up prints false.
		assertTrue(engine.contains("HQRenderLib.onKeyClick(29, true)\nHQRenderLib.onKeyClick(29, false)\n"));
	}

	@Test
	public void touchesAndOrientationReachTheEngine() {
		startRenderer();
		takeEngine();
		activity.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 20, 0));
		// Pointer index 1 goes down; the engine gets that pointer's id 7 and its coordinates, not
		// those of the first pointer.
		activity.onTouchEvent(twoPointers(MotionEvent.ACTION_POINTER_DOWN
				| (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT)));
		// A move reports every pointer, each with its id, which is why the move lines come in
		// pairs.
		activity.onTouchEvent(twoPointers(MotionEvent.ACTION_MOVE));
		activity.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 12, 22, 0));
		SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
		// The three values reach the engine in order, printed with two decimals.
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(sensors.getDefaultSensor(Sensor.TYPE_ORIENTATION))
				.setValues(new float[] { 90f, -10f, 5f }).build());

		assertEquals("HQRenderLib.onPointerClick(10, 20, true, 0)\n"
				+ "HQRenderLib.onPointerClick(300, 400, true, 7)\n"
				+ "HQRenderLib.onPointerMove(10, 20, true, 0)\n"
				+ "HQRenderLib.onPointerMove(300, 400, true, 7)\n"
				+ "HQRenderLib.onPointerClick(12, 22, false, 0)\n"
				+ "HQRenderLib.onOrientationChanged(90.00, -10.00, 5.00)\n", takeEngine());
	}

	@Test
	public void deviceFactsComeFromTheDevice() {
		String udid = new String(UrbanChaser2.getUDID());
		ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The test device starts connected; clearing the active network makes the check fail.
		assertTrue(UrbanChaser2.isCurrentNetWorkConnect());
		shadowOf(connectivity).setActiveNetworkInfo(null);
		assertFalse(UrbanChaser2.isCurrentNetWorkConnect());
		assertTrue(UrbanChaser2.isPackageInstalled(activity.getPackageName()));
		assertFalse(UrbanChaser2.isPackageInstalled("com.example.missing"));
		// True because GameTestBase registered an orientation sensor before the activity started.
		assertTrue(UrbanChaser2.isGravitySupport());
		activity.getResources().getDisplayMetrics().density = 2.75f;
		// 10 dp at density 2.75 is 27.5 pixels and the result is 27, so the fraction is dropped.
		assertEquals(27, UrbanChaser2.getPixelByDIP(10));

		// A restart on a Korean SIM and locale keeps the device id.
		TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(telephony).setNetworkCountryIso("kr");
		shadowOf(telephony).setSimOperator("46003");
		Locale locale = Locale.getDefault();
		Locale.setDefault(Locale.KOREAN);
		try {
			controller.pause().stop().destroy();
			Robolectric.buildActivity(UrbanChaser2.class).setup();
		} finally {
			// The default locale is JVM-wide, so it is restored even when setup fails.
			Locale.setDefault(locale);
		}
		assertEquals(udid, new String(UrbanChaser2.getUDID()));
		assertEquals("kr", UrbanChaser2.getUserLocationCountry());
		// Network country, SIM operator and language all report 2 for this setup.
		assertEquals(2, UrbanChaser2.getNetworkCountry());
		assertEquals(2, UrbanChaser2.getSimOperator());
		assertEquals(2, UrbanChaser2.getUserSettingLanguage());
	}

	@Test
	public void storagePermissionIsAskedAndAnswered() {
		startRenderer();
		shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// 1 while the storage permission is denied; 0 once it is granted, as checked further down.
		assertEquals(1, UrbanChaser2.isNeedPermissionRequest());
		UrbanChaser2.requestPermission();
		assertEquals(123, shadowOf(activity).getLastRequestedPermission().requestCode);

		String[] permissions = { Manifest.permission.WRITE_EXTERNAL_STORAGE };
		activity.onRequestPermissionsResult(123, permissions, new int[] { PackageManager.PERMISSION_DENIED });
		// A denial with no rationale gives -1, a denial with a rationale gives 0 and a grant gives
		// 1, in that order below.
		shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(permissions[0], true);
		activity.onRequestPermissionsResult(123, permissions, new int[] { PackageManager.PERMISSION_DENIED });
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		assertEquals(0, UrbanChaser2.isNeedPermissionRequest());
		activity.onRequestPermissionsResult(123, permissions, new int[] { PackageManager.PERMISSION_GRANTED });
		takeEngine();
		// One frame delivers all three queued answers before the draw.
		UrbanChaser2.mView.m_GameRender.onDrawFrame(null);
		assertEquals("HQRenderLib.onRequestPermissionFinished(-1)\n"
				+ "HQRenderLib.onRequestPermissionFinished(0)\n"
				+ "HQRenderLib.onRequestPermissionFinished(1)\n"
				+ "HQRenderLib.onDrawFrame()\n", takeEngine());
	}

	@Test
	public void pictureIsPickedCroppedOrCancelled() {
		startRenderer();
		takeEngine();
		UrbanChaser2.openGraphicLib();
		UrbanChaser2.mView.m_GameRender.onDrawFrame(null);
		// With no app that can pick a picture, the engine gets an empty result: size 0 and no
		// data.
		assertTrue(takeEngine().contains("HQRenderLib.onOpenFileStreamFinished(0, 0, null)"));

		Intent pick = new Intent(Intent.ACTION_PICK).setType("image/*");
		ResolveInfo gallery = new ResolveInfo();
		gallery.activityInfo = new android.content.pm.ActivityInfo();
		gallery.activityInfo.packageName = "com.example.gallery";
		gallery.activityInfo.name = "Gallery";
		// Registering a gallery for image picks makes openGraphicLib start an activity for result
		// instead.
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(pick, gallery);
		UrbanChaser2.openGraphicLib();
		IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
		// The started activity's request code is 4002, and its results are fed back below.
		assertEquals(4002, crop.requestCode);
		shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(180, 180, Bitmap.Config.ARGB_8888)));
		// A cropper that gives the picture's address in place of the picture.
		shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK,
				new Intent().putExtra("output", "content://media/external/images/media/7"));
		// A cancelled pick also reports size 0 and no data.
		shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_CANCELED, null);
		UrbanChaser2.mView.m_GameRender.onDrawFrame(null);
		assertEquals("HQRenderLib.onOpenFileStreamFinished(180, 180, 129600 bytes)\n"
				+ "HQRenderLib.onOpenFileStreamFinished(0, 0, null)\n"
				+ "HQRenderLib.onOpenFileStreamFinished(0, 0, null)\n"
				+ "HQRenderLib.onDrawFrame()\n", takeEngine());
	}

	/**
	 * Ids 0 and 7 differ from indices 0 and 1, so the expected lines show that the engine is given
	 * ids.
	 */
	private static MotionEvent twoPointers(int action) {
		PointerProperties first = new PointerProperties();
		first.id = 0;
		PointerProperties second = new PointerProperties();
		second.id = 7;
		PointerCoords firstAt = new PointerCoords();
		firstAt.x = 10;
		firstAt.y = 20;
		PointerCoords secondAt = new PointerCoords();
		secondAt.x = 300;
		secondAt.y = 400;
		return MotionEvent.obtain(0, 0, action, 2, new PointerProperties[] { first, second },
				new PointerCoords[] { firstAt, secondAt }, 0, 0, 1, 1, 0, 0, 0, 0);
	}
}
