/*
 * Stands in for libnative-lib, the laser map renderer that com.dalritro.blap.utils.BlMapUtils
 * loads: every JNI function of BlMapUtils, doing nothing. Maps are not drawn (the bitmap stays as
 * it is given), a drawing call still returns a non-null string as a finished one does, and no
 * region, size or point is known ("" or 0).
 */
#include <jni.h>

#define FN(name) Java_com_dalritro_blap_utils_BlMapUtils_##name

static jstring empty(JNIEnv *env) {
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jstring JNICALL FN(getBitMapJNI1000)(JNIEnv *env, jobject self, jstring name, jobject bitMap,
        jstring configName, jboolean isSaveToPhoto) {
    return empty(env);
}

JNIEXPORT jstring JNICALL FN(getBitMapJNIUnLimite)(JNIEnv *env, jobject self, jstring name, jobject bitMap,
        jstring configName, jstring authCode, jintArray data, jboolean isSaveToPhoto, jstring currentDeviceId,
        jboolean isTwo) {
    return empty(env);
}

JNIEXPORT void JNICALL FN(cleanMapMemory)(JNIEnv *env, jobject self, jstring name) {
}

JNIEXPORT void JNICALL FN(setMapObstacleColor)(JNIEnv *env, jobject self, jstring name, jint color) {
}

JNIEXPORT void JNICALL FN(setMapScanColor)(JNIEnv *env, jobject self, jstring name, jint color) {
}

JNIEXPORT void JNICALL FN(setMapUnknownColor)(JNIEnv *env, jobject self, jstring name, jlong color) {
}

JNIEXPORT jint JNICALL FN(getCurrentMapSize)(JNIEnv *env, jobject self, jstring name) {
    return 0;
}

JNIEXPORT jstring JNICALL FN(converObstaclePoint)(JNIEnv *env, jobject self, jstring name, jint floorWidth,
        jint floorHeight, jint floorLeftX, jint floorLeftY, jint options) {
    return empty(env);
}

JNIEXPORT jstring JNICALL FN(converObstaclePointBitMap)(JNIEnv *env, jobject self, jstring name, jobject bitMap,
        jint floorWidth, jint floorHeight, jint floorLeftX, jint floorLeftY, jint options) {
    return empty(env);
}

JNIEXPORT jint JNICALL FN(getBitMapXY)(JNIEnv *env, jobject self, jstring name, jint x, jint y) {
    return 0;
}

JNIEXPORT jstring JNICALL FN(getRegionAreaAndCenterPoint)(JNIEnv *env, jobject self, jstring name) {
    return empty(env);
}

JNIEXPORT jstring JNICALL FN(getAdjoinString)(JNIEnv *env, jobject self, jstring name, jstring roomAdjoinType) {
    return empty(env);
}

JNIEXPORT void JNICALL FN(setColor4)(JNIEnv *env, jobject self, jstring name, jintArray colorData) {
}

JNIEXPORT void JNICALL FN(setStorePath)(JNIEnv *env, jobject self, jstring name, jstring storePath) {
}
