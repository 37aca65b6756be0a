/*
 * Checks the game's smaller platform hooks on a live test activity. They are the on-screen text
 * field and how its Done key reaches the engine, the buttons and calls that open the store, web
 * pages, settings and mail, a direct purchase that is refused, and the level-end analytics events.
 * Anything meant for the engine is read after one frame is drawn by hand on the game's renderer.
 * Started intents are read back from the activity's shadow.
 */
package com.oblaza.urbanchaser2googleelite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

import com.oblaza.common.HQGoogleManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** Text field, links, purchase and analytics. */
public class SmallPartsTest extends GameTestBase {
	@Test
	public void textFieldShowsTakesTextAndFinishes() {
		startRenderer();
		// The arguments give the layout's left and top padding and a fixed field width: x 10, y 20
		// and width 300 come back as paddings of 10 and 20 and as both the minimum and maximum
		// width.
		UrbanChaser2.textEditShow(true, 10, 20, 300, 40);
		MyEditText field = UrbanChaser2.mEditText;
		assertEquals(View.VISIBLE, UrbanChaser2.mEditTextLayout.getVisibility());
		assertEquals(10, UrbanChaser2.mEditTextLayout.getPaddingLeft());
		assertEquals(20, UrbanChaser2.mEditTextLayout.getPaddingTop());
		assertEquals(300, field.getMinWidth());
		assertEquals(300, field.getMaxWidth());

		// The 17-character name is cut to its first 12 characters, "PlayerNameTo", while a
		// 3-character name is kept whole.
		UrbanChaser2.textEditSetText("PlayerNameTooLong");
		assertEquals("PlayerNameTo", UrbanChaser2.textEditGetText());
		UrbanChaser2.textEditSetText("Ann");
		assertEquals("Ann", UrbanChaser2.textEditGetText());

		field.requestFocus();
		takeEngine();
		field.onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertFalse(field.hasFocus());
		InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		assertFalse(shadowOf(keyboard).isSoftInputVisible());
		// The finish, with code 0, is checked only after this hand-drawn frame.
		UrbanChaser2.mView.m_GameRender.onDrawFrame(null);
		assertTrue(takeEngine().contains("HQRenderLib.onTextEditFinished(0)"));

		UrbanChaser2.textEditShow(false, 0, 0, 0, 0);
		assertEquals(View.GONE, UrbanChaser2.mEditTextLayout.getVisibility());
	}

	@Test
	public void linksStartTheirIntents() {
		// Nine calls start eight intents. The last getFullGame comes after the active network is
		// cleared and starts nothing, as the count and order below show.
		UrbanChaser2.googleButtonClick(2);
		UrbanChaser2.googleButtonClick(3);
		UrbanChaser2.googleButtonClick(4);
		UrbanChaser2.gotoMarket("com.example.other");
		UrbanChaser2.onClickHyperLink("https://example.com/news");
		UrbanChaser2.gotoPermissionConfig();
		UrbanChaser2.getFullGame();
		UrbanChaser2.getConsult(1);
		ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setActiveNetworkInfo(null);
		UrbanChaser2.getFullGame();

		List<Intent> started = new ArrayList<Intent>();
		// The shadow hands back started intents newest first, so adding each one at index 0 puts
		// the list in the order of the calls above.
		for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null;) {
			started.add(0, intent);
		}
		assertEquals(8, started.size());
		assertEquals(Intent.ACTION_CHOOSER, started.get(0).getAction());
		assertEquals("market://details?id=com.oblaza.urbanchaser2googleelite", started.get(1).getDataString());
		assertEquals("http://www.facebook.com/examplestudio", started.get(2).getDataString());
		assertEquals("market://details?id=com.example.other", started.get(3).getDataString());
		assertEquals("https://example.com/news", started.get(4).getDataString());
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.get(5).getAction());
		assertEquals("package:" + activity.getPackageName(), started.get(5).getDataString());
		assertEquals("market://details?id=com.oblaza.urbanchaser2googleelite", started.get(6).getDataString());
		assertEquals(Intent.ACTION_SENDTO, started.get(7).getAction());
		assertEquals("mailto:" + ConstantParam.CONSULT_MAIL, started.get(7).getDataString());
		assertEquals("Urban Chaser 2 consult 1", started.get(7).getStringExtra(Intent.EXTRA_SUBJECT));

		// With no app store on the device, the rate buttons do nothing.
		shadowOf(activity.getApplication()).checkActivities(true);
		UrbanChaser2.googleButtonClick(3);
		HQGoogleManager.googleButtonClick(3);
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void purchaseIsRefusedAndReported() {
		startRenderer();
		takeEngine();
		// The purchase is refused, and on the next drawn frame the engine hears it finished with 0
		// and -1.
		UrbanChaser2.payOrderDirect(1, 99);
		UrbanChaser2.mView.m_GameRender.onDrawFrame(null);
		assertTrue(takeEngine().contains("HQRenderLib.onPayOrderDirectPurchaseFinished(0, -1)"));
		assertEquals(ProductItemInfo.DetailPrice[0], UrbanChaser2.getPurchaseDetailPrice(0));
		assertEquals(15, UrbanChaser2.aliPay_GetOutTradeNo().length());

		UrbanChaser2.showPayErrorDialog(1, "Payment failed");
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Payment failed", shadowOf(dialog).getMessage().toString());
		assertNotNull(activity.getDrawable(R.drawable.info));
	}

	@Test
	public void levelEndsAreLogged() {
		ShadowLog.clear();
		// Types 0 and 1 log a level_end for level 7 with success true and false, and type 2 logs
		// nothing, which gives two events.
		UrbanChaser2.gameAnalysisLogEvent(0, 7);
		UrbanChaser2.gameAnalysisLogEvent(1, 7);
		UrbanChaser2.gameAnalysisLogEvent(2, 7);
		List<ShadowLog.LogItem> events = ShadowLog.getLogsForTag("FirebaseAnalytics");
		assertEquals(2, events.size());
		assertEquals("level_end level=7 success=true", events.get(0).msg);
		assertEquals("level_end level=7 success=false", events.get(1).msg);
	}
}
