/*
 * Sends surface creation straight to the engine, while a size change goes first to the activity's
 * listener and then to the engine. Results from other threads wait as Runnables in a concurrent
 * queue, and each frame empties that queue in arrival order before the engine draws.
 */
package com.oblaza.common;

import android.opengl.GLSurfaceView;

import java.util.concurrent.ConcurrentLinkedQueue;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Drives the engine from the GL thread. The SetNeedCallBack_* methods are called on the UI thread;
 * each records a callback the engine needs, and the next frame delivers it once, on the GL thread,
 * before the engine draws.
 */
public class HQGameRenderer implements GLSurfaceView.Renderer {
	public static interface RequestListener {
		void onCreate(int width, int height);
	}

	private RequestListener mListener;

	/**
	 * A ConcurrentLinkedQueue lets the UI thread add entries while the GL thread polls them, with
	 * no lock.
	 */
	private final ConcurrentLinkedQueue<Runnable> mNeedCallBacks = new ConcurrentLinkedQueue<Runnable>();

	public HQGameRenderer(RequestListener listener) {
		mListener = listener;
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		HQRenderLib.onSurfaceCreated();
	}

	/**
	 * The listener hears of every change; its one-time setup guards itself.
	 */
	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		// The listener runs first, so the engine setup it triggers is done before the engine hears
		// the new size, as in onCreate(480, 800) coming before onSurfaceChanged(480, 800).
		mListener.onCreate(width, height);
		HQRenderLib.onSurfaceChanged(width, height);
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		// poll removes each Runnable as it is taken, so none runs twice; one added while the loop
		// is draining still runs in this frame.
		for (Runnable callBack; (callBack = mNeedCallBacks.poll()) != null;) {
			callBack.run();
		}
		HQRenderLib.onDrawFrame();
	}

	public void SetNeedCallBack_Adv_HasPopup() {
		mNeedCallBacks.add(new Runnable() {
			@Override
			public void run() {
				HQRenderLib.onAdvHasPopup();
			}
		});
	}

	/**
	 * nResult is final so the Runnable can capture it; the value is fixed at the moment of the
	 * call, not at delivery.
	 */
	public void SetNeedCallBack_WatchVideoAdvFinished(final int nResult) {
		mNeedCallBacks.add(new Runnable() {
			@Override
			public void run() {
				HQRenderLib.onWatchVideoAdvFinished(nResult);
			}
		});
	}

	public void SetNeedCallBack_TextEditFinished(final int nInputType) {
		mNeedCallBacks.add(new Runnable() {
			@Override
			public void run() {
				HQRenderLib.onTextEditFinished(nInputType);
			}
		});
	}

	public void SetNeedCallBack_OpenFileStreamFinished(final int nWidth, final int nHeight,
			final byte[] streamBuffer) {
		mNeedCallBacks.add(new Runnable() {
			@Override
			public void run() {
				HQRenderLib.onOpenFileStreamFinished(nWidth, nHeight, streamBuffer);
			}
		});
	}

	public void SetNeedCallBack_PayOrderDirect_PurchaseFinished(final int orderId, final int nPayType) {
		mNeedCallBacks.add(new Runnable() {
			@Override
			public void run() {
				HQRenderLib.onPayOrderDirectPurchaseFinished(orderId, nPayType);
			}
		});
	}

	public void SetNeedCallBack_PermissionRequestFinished(final int nResult) {
		mNeedCallBacks.add(new Runnable() {
			@Override
			public void run() {
				HQRenderLib.onRequestPermissionFinished(nResult);
			}
		});
	}
}
