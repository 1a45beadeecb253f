/*
 * Stand-in for the native serial library (hyrxtx.dll, hyrxtxce.dll), whose device is not on this
 * machine: a loopback port. Bytes written are queued and read back in order. It has ports 0 to 9
 * and one of them can be open at a time.
 */
#include <jni.h>

#define SIZE 4096

static unsigned char queue[SIZE];
static int head = 0;
static int count = 0;
static int opened = 0;

static void put(int data)
{
	if (count < SIZE) {
		queue[(head + count) % SIZE] = (unsigned char) data;
		count++;
	}
}

JNIEXPORT jint JNICALL Java_com_evnevan_rxtx_internal_Native_getVersionID(JNIEnv *env, jclass cls)
{
	return 1;
}

JNIEXPORT jint JNICALL Java_com_evnevan_rxtx_internal_Native_open(JNIEnv *env, jclass cls, jint number)
{
	if (number < 0 || number > 9)
		return 2; /* ERROR_FILE_NOT_FOUND */
	if (opened)
		return 5; /* ERROR_ACCESS_DENIED */
	opened = 1;
	head = 0;
	count = 0;
	return 0;
}

JNIEXPORT jint JNICALL Java_com_evnevan_rxtx_internal_Native_close(JNIEnv *env, jclass cls, jint handle)
{
	opened = 0;
	return 0;
}

JNIEXPORT jint JNICALL Java_com_evnevan_rxtx_internal_Native_write__II(JNIEnv *env, jclass cls, jint handle, jint data)
{
	put(data);
	return 0;
}

JNIEXPORT jint JNICALL Java_com_evnevan_rxtx_internal_Native_write__I_3B(JNIEnv *env, jclass cls, jint handle, jbyteArray data)
{
	jsize len = (*env)->GetArrayLength(env, data);
	jbyte *bytes = (*env)->GetByteArrayElements(env, data, NULL);
	for (jsize i = 0; i < len; i++)
		put(bytes[i]);
	(*env)->ReleaseByteArrayElements(env, data, bytes, JNI_ABORT);
	return 0;
}

JNIEXPORT jboolean JNICALL Java_com_evnevan_rxtx_internal_Native_isDataAvailable(JNIEnv *env, jclass cls, jint handle)
{
	return count > 0 ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT jint JNICALL Java_com_evnevan_rxtx_internal_Native_read(JNIEnv *env, jclass cls, jint handle)
{
	int data;
	if (count == 0)
		return -1;
	data = queue[head];
	head = (head + 1) % SIZE;
	count--;
	return data;
}
