/*
 * Stand-in for Google Play services sign-in and Play Games (play-services-games is not served by any
 * registry here; a sign-in service is not rebuilt). Only the members this project calls. Results
 * are posted to the main thread, as the real client does; nothing is sent anywhere.
 */
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

/**
 * The device keeps one games account. connect signs in when that account is signed in, and fails
 * with a resolvable result otherwise, or with a network error, which has no resolution, while the
 * device is offline. reconnect follows a completed sign-in resolution, so it signs the account in;
 * clearDefaultAccountAndReconnect signs it out, so its reconnect fails.
 */
public class GoogleApiClient {
	private static boolean sAccountSignedIn = false;
	/** Only a test's own call takes the device offline. */
	private static boolean sNetworkAvailable = true;

	private final ConnectionCallbacks mConnectionCallbacks;
	private final OnConnectionFailedListener mOnConnectionFailedListener;
	private boolean mConnected = false;
	private boolean mConnecting = false;

	public interface ConnectionCallbacks {
		void onConnected(Bundle connectionHint);

		void onConnectionSuspended(int cause);
	}

	public interface OnConnectionFailedListener {
		void onConnectionFailed(ConnectionResult result);
	}

	public static class Builder {
		private ConnectionCallbacks mConnectionCallbacks;
		private OnConnectionFailedListener mOnConnectionFailedListener;

		public Builder(Context context) {
		}

		public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
			mConnectionCallbacks = callbacks;
			return this;
		}

		public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
			mOnConnectionFailedListener = listener;
			return this;
		}

		public Builder addApi(String api) {
			return this;
		}

		public Builder addScope(String scope) {
			return this;
		}

		public GoogleApiClient build() {
			return new GoogleApiClient(mConnectionCallbacks, mOnConnectionFailedListener);
		}
	}

	private GoogleApiClient(ConnectionCallbacks callbacks, OnConnectionFailedListener listener) {
		mConnectionCallbacks = callbacks;
		mOnConnectionFailedListener = listener;
	}

	public static void setNetworkAvailable(boolean available) {
		sNetworkAvailable = available;
	}

	public boolean isConnected() {
		return mConnected;
	}

	public boolean isConnecting() {
		return mConnecting;
	}

	public void connect() {
		if (mConnected || mConnecting)
			return;
		mConnecting = true;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				mConnecting = false;
				if (!sNetworkAvailable) {
					mOnConnectionFailedListener.onConnectionFailed(
							new ConnectionResult(ConnectionResult.NETWORK_ERROR));
				} else if (sAccountSignedIn) {
					mConnected = true;
					mConnectionCallbacks.onConnected(null);
				} else {
					mOnConnectionFailedListener.onConnectionFailed(
							new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED));
				}
			}
		});
	}

	public void reconnect() {
		// Here every reconnect marks the account as signed in, whereas the library's reconnect
		// just drops and redoes the connection and leaves the account as it was.
		sAccountSignedIn = true;
		mConnected = false;
		connect();
	}

	public void clearDefaultAccountAndReconnect() {
		sAccountSignedIn = false;
		mConnected = false;
		connect();
	}
}
