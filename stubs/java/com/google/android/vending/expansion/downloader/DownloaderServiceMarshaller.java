/*
 * Stand-in for the APK expansion downloader library (not served by any registry here; its real work
 * needs Google Play's licence and download servers). Only the members this project calls. The
 * licence check always refuses, so nothing is ever downloaded.
 */
package com.google.android.vending.expansion.downloader;

import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

public class DownloaderServiceMarshaller {
	public static final int MSG_REQUEST_CLIENT_UPDATE = 6;
	public static final int MSG_SET_DOWNLOAD_FLAGS = 7;

	/** The client's side of the service: each call is a message to the service's messenger. */
	public static IDownloaderService CreateProxy(final Messenger service) {
		return new IDownloaderService() {
			@Override
			public void setDownloadFlags(int flags) {
				// Flags go in arg1 and the client in replyTo, the fields the stub
				// DownloaderService reads; change both together.
				send(Message.obtain(null, MSG_SET_DOWNLOAD_FLAGS, flags, 0));
			}

			@Override
			public void onClientUpdated(Messenger clientMessenger) {
				Message msg = Message.obtain(null, MSG_REQUEST_CLIENT_UPDATE);
				msg.replyTo = clientMessenger;
				send(msg);
			}

			private void send(Message msg) {
				try {
					service.send(msg);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
		};
	}
}
