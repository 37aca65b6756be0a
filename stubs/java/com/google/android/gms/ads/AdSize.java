/*
 * Stand-in for the Google Mobile Ads SDK (not served by any registry here; an ad service is not
 * rebuilt). Only the members this project calls; loads always succeed and nothing is fetched.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.TypedValue;

public class AdSize {
	/** The standard banner, 320x50 dp. */
	public static final AdSize BANNER = new AdSize(320, 50);

	private final int mWidth;
	private final int mHeight;

	public AdSize(int width, int height) {
		mWidth = width;
		mHeight = height;
	}

	public int getWidthInPixels(Context context) {
		return toPixels(context, mWidth);
	}

	public int getHeightInPixels(Context context) {
		return toPixels(context, mHeight);
	}

	private static int toPixels(Context context, int dip) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
				context.getResources().getDisplayMetrics());
	}
}
