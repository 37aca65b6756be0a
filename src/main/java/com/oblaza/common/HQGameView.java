/*
 * Hands the engine the asset manager before any GL work starts, then attaches the renderer that
 * carries the activity's listener.
 */
package com.oblaza.common;

import android.content.Context;
import android.opengl.GLSurfaceView;

/**
 * The game's GL view. It runs one HQGameRenderer with an OpenGL ES 2 context and tells the engine
 * of pause and resume on the GL thread. Touches are left to the activity, which reads them in
 * onTouchEvent.
 */
public class HQGameView extends GLSurfaceView {
	/**
	 * Tests reach the renderer through this field to drive surface changes and frames directly.
	 */
	public HQGameRenderer m_GameRender;

	public HQGameView(Context context, HQGameRenderer.RequestListener listener) {
		super(context);
		// The engine reads its data files through the app's AssetManager, handed over once here.
		HQRenderLib.onSetAssetManager(context.getAssets());

		// The ES version must be set before setRenderer, which starts the GL thread.
		setEGLContextClientVersion(2);
		m_GameRender = new HQGameRenderer(listener);
		setRenderer(m_GameRender);
	}

	@Override
	public void onPause() {
		super.onPause();
		// queueEvent runs the engine call on the GL thread rather than on the UI thread that calls
		// onPause.
		queueEvent(new Runnable() {
			@Override
			public void run() {
				HQRenderLib.onPause();
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		queueEvent(new Runnable() {
			@Override
			public void run() {
				HQRenderLib.onResume();
			}
		});
	}

	/**
	 * Tells the engine to exit. It runs on the calling thread, because Exit_Internal ends the
	 * process right after and an event queued for the GL thread might never run.
	 */
	public void destroy() {
		HQRenderLib.onExit();
	}
}
