/*
 * Stand-in for the suite's native system library (libSystemUtil), which
 * com.fensaro.util.SystemUtil loads through JNI (System.loadLibrary("SystemUtil")) to read and
 * set the operating system's clock, leave daylight saving time, power off and restart the PDV's
 * machine. The first commit holds only its Java side. This stand-in lets that code run on a
 * shared machine: it reads the clock, and it never changes the clock nor powers off or restarts
 * the machine (each of those answers false: not done).
 * Built with gcc into target/libSystemUtil.so, beside the TEF library's stand-in, and found
 * through -Djava.library.path=<repo>/target.
 */
#include <jni.h>
#include <time.h>

/* day, month, year, hour, minute, second: the order DataOld and LinxPatternPrintStream read */
JNIEXPORT jintArray JNICALL Java_com_fensaro_util_SystemUtil_internoGetDataSistema(JNIEnv *env, jclass c)
{
	time_t agora = time(NULL);
	struct tm t;
	jint v[6];
	jintArray r;
	localtime_r(&agora, &t);
	v[0] = t.tm_mday;
	v[1] = t.tm_mon + 1;
	v[2] = t.tm_year + 1900;
	v[3] = t.tm_hour;
	v[4] = t.tm_min;
	v[5] = t.tm_sec;
	r = (*env)->NewIntArray(env, 6);
	(*env)->SetIntArrayRegion(env, r, 0, 6, v);
	return r;
}

JNIEXPORT jboolean JNICALL Java_com_fensaro_util_SystemUtil_internoSetDataSistema(JNIEnv *env, jclass c,
		jint ano, jint mes, jint dia, jint hora, jint minuto, jint segundo)
{
	return JNI_FALSE;
}

JNIEXPORT jboolean JNICALL Java_com_fensaro_util_SystemUtil_internoDisableDST(JNIEnv *env, jclass c)
{
	return JNI_FALSE;
}

JNIEXPORT jboolean JNICALL Java_com_fensaro_util_SystemUtil_internoPowerOff(JNIEnv *env, jclass c)
{
	return JNI_FALSE;
}

JNIEXPORT jboolean JNICALL Java_com_fensaro_util_SystemUtil_internoRestart(JNIEnv *env, jclass c)
{
	return JNI_FALSE;
}
