/*
 * Checks how the expansion download reports itself: progress comes back packed as the state
 * shifted left by 8, plus a percentage in the low byte. One test binds the downloader to a real
 * service and then makes the expansion file exist. The other feeds state and progress straight
 * into the activity's downloader callbacks.
 */
package com.oblaza.urbanchaser2googleelite;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;

import com.google.android.vending.expansion.downloader.DownloadProgressInfo;
import com.google.android.vending.expansion.downloader.IDownloaderClient;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

/** The expansion data package. */
public class DataDownloadTest extends GameTestBase {
	@Test
	public void downloadIsRefusedOrNotRequired() throws Exception {
		// 1 << 8 is state 1 with 0 percent, the value before any download.
		assertEquals(1 << 8, UrbanChaser2.demoDataPackage_GetDownloadProgress());
		// The expansion file is created under external storage, so the storage is marked mounted
		// first.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Android's part: binding reaches the service the downloader starts.
		DataDownloaderService service = Robolectric.setupService(DataDownloaderService.class);
		shadowOf(activity.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName(activity, DataDownloaderService.class), service.onBind(new Intent()));

		UrbanChaser2.demoDataPackage_StartDownload();
		idle();
		assertEquals(DataDownloaderService.class.getName(),
				shadowOf(activity).getNextStartedService().getComponent().getClassName());
		// With no expansion file the download ends unlicensed and no path is given.
		assertEquals(IDownloaderClient.STATE_FAILED_UNLICENSED << 8, UrbanChaser2.demoDataPackage_GetDownloadProgress());
		assertEquals("", UrbanChaser2.demoDataPackage_GetDownloadFilePath(12));

		String packageName = activity.getPackageName();
		File obb = new File(Environment.getExternalStorageDirectory(),
				"Android/obb/" + packageName + "/main.12." + packageName + ".obb");
		obb.getParentFile().mkdirs();
		obb.createNewFile();
		UrbanChaser2.demoDataPackage_StartDownload();
		idle();
		// Once the file exists the state is completed with 100 percent, and the path is given only
		// for version 12.
		assertEquals((IDownloaderClient.STATE_COMPLETED << 8) + 100, UrbanChaser2.demoDataPackage_GetDownloadProgress());
		assertEquals(obb.getPath(), UrbanChaser2.demoDataPackage_GetDownloadFilePath(12));
		assertEquals("", UrbanChaser2.demoDataPackage_GetDownloadFilePath(0));
	}

	@Test
	public void progressIsPackedUnderTheState() {
		activity.onDownloadStateChanged(4);
		activity.onDownloadProgress(new DownloadProgressInfo(600000000L, 300000000L));
		// 300000000 of 600000000 bytes is 50 percent, so the value is 4 * 256 + 50 = 1074.
		assertEquals((4 << 8) + 50, UrbanChaser2.demoDataPackage_GetDownloadProgress());
		// Leaves no progress behind for the next download.
		activity.onDownloadProgress(new DownloadProgressInfo(600000000L, 0L));
		// State 1 with no progress is the starting 1 << 8 that the other test expects first.
		activity.onDownloadStateChanged(1);
	}
}
