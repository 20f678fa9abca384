/*
 * Stand-in for the app's native library "common" (libcommon.so), which is not part of the sources.
 * Common.getString(name) reads keys from it; the keys are hidden on purpose, so this stand-in
 * answers no key: an empty string for every name.
 */
#include <jni.h>

JNIEXPORT jstring JNICALL
Java_yourapp24_android_tools_alice_common_Common_getString(JNIEnv *env, jclass cls, jstring name)
{
    return (*env)->NewStringUTF(env, "");
}
