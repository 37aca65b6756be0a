/*
 * Stand-in for the Google Mobile Ads SDK (not served by any registry here; an ad service is not
 * rebuilt). Only the members this project calls; loads always succeed and nothing is fetched.
 */
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

public class RequestConfiguration {
	private final List<String> mTestDeviceIds;

	private RequestConfiguration(List<String> testDeviceIds) {
		mTestDeviceIds = testDeviceIds;
	}

	public static class Builder {
		private List<String> mTestDeviceIds = new ArrayList<String>();

		public Builder setTestDeviceIds(List<String> testDeviceIds) {
			mTestDeviceIds = new ArrayList<String>(testDeviceIds);
			return this;
		}

		public RequestConfiguration build() {
			return new RequestConfiguration(mTestDeviceIds);
		}
	}
}
