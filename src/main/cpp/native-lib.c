/* native-lib: gives the splash screen the remote config URL from the CONFIG_URL environment
 * setting, or an empty string when it is unset. */
#include <jni.h>
#include <stdlib.h>

JNIEXPORT jstring JNICALL
Java_zenrono_manhairstyle_photoeditor_Activity_ManPhotoEditorSplashScreen_stringFromJNI(JNIEnv *env, jobject thiz) {
    const char *url = getenv("CONFIG_URL");
    return (*env)->NewStringUTF(env, url == NULL ? "" : url);
}
