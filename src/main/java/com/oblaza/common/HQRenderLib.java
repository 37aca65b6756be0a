/*
 * Declares the JNI entry points into the native HQRenderLib library, which the static block loads
 * when the class is first initialized. They carry surface lifecycle, key, gamepad, pointer and
 * orientation input, and the asset manager, plus completion results for text input, ads,
 * purchases, permissions, video ads and file streams.
 */
package com.oblaza.common;

import android.content.res.AssetManager;

public class HQRenderLib {
	
	/**
	 * Empty; calling it only forces class initialization, which runs the static block and loads
	 * the library.
	 */
	public static void LoadStaticLib() {		
	}
	
	public static native void onSurfaceCreated();
	public static native void onSurfaceChanged(int nWidth,int nHeight);
	public static native void onDrawFrame();
	public static native void onExit();
	public static native void onPause();
	public static native void onResume();
	public static native boolean onKeyClick(int nKeyCode,boolean bDown);
	public static native boolean onGamepadClick(int nKeyCode,boolean bDown);
	public static native void onGamepadStickChanged(float leftStickHorizontal,float leftStickVertical,float rightStickHorizontal,float rightStickVertical);	
	public static native void onGamepadConnected(boolean bConnected);
	public static native boolean onPointerClick(int nX,int nY,boolean bDown,int nPointerId);
	public static native boolean onPointerMove(int nX,int nY,boolean bDown,int nPointerId);	
	public static native void onOrientationChanged(float fScreenX,float fScreenY,float fScreenZ);
	public static native void onSetAssetManager(AssetManager assetManager);
	public static native void onTextEditFinished(int nInputType);
	public static native void onAdvHasPopup();	
	public static native void onPayOrderDirectPurchaseFinished(int orderId, int nPayType);
	public static native void onRequestPermissionFinished(int nResult);
	public static native void onWatchVideoAdvFinished(int nResult); 
	public static native void onOpenFileStreamFinished(int nWidth, int nHeight, byte[] streamBuffer);
	
    static {
         // If the library cannot be loaded, UnsatisfiedLinkError is thrown during class
         // initialization.
         System.loadLibrary("HQRenderLib");
    }
}
