/*
 * Stand-in for the game's native engine, libHQRenderLib. The real engine (renderer, game logic,
 * assets) is not rebuilt here. This library holds every native method of
 * com.oblaza.common.HQRenderLib and the three natives of UrbanChaser2; each prints one line with
 * its name and arguments through System.out and returns a plain value.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>

static void say(JNIEnv *env, const char *format, ...)
{
	char line[256];
	va_list args;
	va_start(args, format);
	vsnprintf(line, sizeof line, format, args);
	va_end(args);

	jclass systemClass = (*env)->FindClass(env, "java/lang/System");
	jfieldID outField = (*env)->GetStaticFieldID(env, systemClass, "out", "Ljava/io/PrintStream;");
	jobject out = (*env)->GetStaticObjectField(env, systemClass, outField);
	jclass streamClass = (*env)->GetObjectClass(env, out);
	jmethodID println = (*env)->GetMethodID(env, streamClass, "println", "(Ljava/lang/String;)V");
	(*env)->CallVoidMethod(env, out, println, (*env)->NewStringUTF(env, line));
}

#define ENGINE(name) JNIEXPORT void JNICALL Java_com_oblaza_common_HQRenderLib_##name
#define ENGINE_BOOL(name) JNIEXPORT jboolean JNICALL Java_com_oblaza_common_HQRenderLib_##name

ENGINE(onSurfaceCreated)(JNIEnv *env, jclass c) { say(env, "HQRenderLib.onSurfaceCreated()"); }
ENGINE(onSurfaceChanged)(JNIEnv *env, jclass c, jint w, jint h) { say(env, "HQRenderLib.onSurfaceChanged(%d, %d)", w, h); }
ENGINE(onDrawFrame)(JNIEnv *env, jclass c) { say(env, "HQRenderLib.onDrawFrame()"); }
ENGINE(onExit)(JNIEnv *env, jclass c) { say(env, "HQRenderLib.onExit()"); }
ENGINE(onPause)(JNIEnv *env, jclass c) { say(env, "HQRenderLib.onPause()"); }
ENGINE(onResume)(JNIEnv *env, jclass c) { say(env, "HQRenderLib.onResume()"); }

ENGINE_BOOL(onKeyClick)(JNIEnv *env, jclass c, jint key, jboolean down)
{
	say(env, "HQRenderLib.onKeyClick(%d, %s)", key, down ? "true" : "false");
	return JNI_TRUE;
}

ENGINE_BOOL(onGamepadClick)(JNIEnv *env, jclass c, jint key, jboolean down)
{
	say(env, "HQRenderLib.onGamepadClick(%d, %s)", key, down ? "true" : "false");
	return JNI_TRUE;
}

ENGINE(onGamepadStickChanged)(JNIEnv *env, jclass c, jfloat lx, jfloat ly, jfloat rx, jfloat ry)
{
	say(env, "HQRenderLib.onGamepadStickChanged(%.2f, %.2f, %.2f, %.2f)", lx, ly, rx, ry);
}

ENGINE(onGamepadConnected)(JNIEnv *env, jclass c, jboolean connected)
{
	say(env, "HQRenderLib.onGamepadConnected(%s)", connected ? "true" : "false");
}

ENGINE_BOOL(onPointerClick)(JNIEnv *env, jclass c, jint a, jint b, jboolean down, jint d)
{
	say(env, "HQRenderLib.onPointerClick(%d, %d, %s, %d)", a, b, down ? "true" : "false", d);
	return JNI_TRUE;
}

ENGINE_BOOL(onPointerMove)(JNIEnv *env, jclass c, jint a, jint b, jboolean down, jint d)
{
	say(env, "HQRenderLib.onPointerMove(%d, %d, %s, %d)", a, b, down ? "true" : "false", d);
	return JNI_TRUE;
}

ENGINE(onOrientationChanged)(JNIEnv *env, jclass c, jfloat x, jfloat y, jfloat z)
{
	say(env, "HQRenderLib.onOrientationChanged(%.2f, %.2f, %.2f)", x, y, z);
}

ENGINE(onSetAssetManager)(JNIEnv *env, jclass c, jobject assets)
{
	say(env, "HQRenderLib.onSetAssetManager(%s)", assets ? "AssetManager" : "null");
}

ENGINE(onTextEditFinished)(JNIEnv *env, jclass c, jint type) { say(env, "HQRenderLib.onTextEditFinished(%d)", type); }
ENGINE(onAdvHasPopup)(JNIEnv *env, jclass c) { say(env, "HQRenderLib.onAdvHasPopup()"); }

ENGINE(onPayOrderDirectPurchaseFinished)(JNIEnv *env, jclass c, jint orderId, jint payType)
{
	say(env, "HQRenderLib.onPayOrderDirectPurchaseFinished(%d, %d)", orderId, payType);
}

ENGINE(onRequestPermissionFinished)(JNIEnv *env, jclass c, jint n) { say(env, "HQRenderLib.onRequestPermissionFinished(%d)", n); }
ENGINE(onWatchVideoAdvFinished)(JNIEnv *env, jclass c, jint n) { say(env, "HQRenderLib.onWatchVideoAdvFinished(%d)", n); }

ENGINE(onOpenFileStreamFinished)(JNIEnv *env, jclass c, jint a, jint b, jbyteArray bytes)
{
	if (bytes == NULL)
		say(env, "HQRenderLib.onOpenFileStreamFinished(%d, %d, null)", a, b);
	else
		say(env, "HQRenderLib.onOpenFileStreamFinished(%d, %d, %d bytes)", a, b, (*env)->GetArrayLength(env, bytes));
}

JNIEXPORT void JNICALL Java_com_oblaza_urbanchaser2googleelite_UrbanChaser2_onCreate(JNIEnv *env, jclass c, jint w, jint h)
{
	say(env, "UrbanChaser2.onCreate(%d, %d)", w, h);
}

JNIEXPORT void JNICALL Java_com_oblaza_urbanchaser2googleelite_UrbanChaser2_onEnableAssetManager(JNIEnv *env, jobject activity)
{
	say(env, "UrbanChaser2.onEnableAssetManager()");
}

JNIEXPORT void JNICALL Java_com_oblaza_urbanchaser2googleelite_UrbanChaser2_onGetDeviceInfo(JNIEnv *env, jobject activity)
{
	say(env, "UrbanChaser2.onGetDeviceInfo()");
}
