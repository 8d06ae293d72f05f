/*
 * STAND-IN for the four JNI libraries of the NSK host (tsmpactionlibrary_64, processutils_64,
 * MeasureDataCollector_64, SPIDataCollector_64). Each native method is forwarded, same name and
 * arguments, to a static method of a Java stand-in class in com.cytalia.nsk.stubs, and what that
 * method returns is handed back. The same source is built into all four libraries.
 */
#include <jni.h>
#include <stdarg.h>

#define PATHWAY "com/cytalia/nsk/stubs/PathwayStandIn"
#define MEASURE "com/cytalia/nsk/stubs/MeasureStandIn"
#define SPI "com/cytalia/nsk/stubs/SPIStandIn"
#define STR "Ljava/lang/String;"
#define OBJ "Ljava/lang/Object;"
#define LIB(name) Java_com_cytalia_nsk_nsmef_utils_TSMPActionLibrary_##name
#define MDC(name) Java_com_cytalia_nsk_nsmef_datacollector_measure_MeasureDataCollectorLibrary_##name
#define SPIDC(name) Java_com_cytalia_nsk_nsmef_datacollector_spi_SPIDataCollectorLibrary_##name

static jmethodID lookup(JNIEnv *env, const char *cls, const char *name, const char *sig, jclass *found)
{
	*found = (*env)->FindClass(env, cls);
	return *found == NULL ? NULL : (*env)->GetStaticMethodID(env, *found, name, sig);
}

static jobject call(JNIEnv *env, const char *cls, const char *name, const char *sig, ...)
{
	jclass c;
	jmethodID m = lookup(env, cls, name, sig, &c);
	jobject result = NULL;
	va_list args;
	if (m != NULL) {
		va_start(args, sig);
		result = (*env)->CallStaticObjectMethodV(env, c, m, args);
		va_end(args);
	}
	return result;
}

static void call_void(JNIEnv *env, const char *cls, const char *name, const char *sig, ...)
{
	jclass c;
	jmethodID m = lookup(env, cls, name, sig, &c);
	va_list args;
	if (m != NULL) {
		va_start(args, sig);
		(*env)->CallStaticVoidMethodV(env, c, m, args);
		va_end(args);
	}
}

/* TSMPActionLibrary: PATHMON server classes and processes */
#define SC_CALL(name) \
	JNIEXPORT jobject JNICALL LIB(name)(JNIEnv *env, jclass cls, jstring pathmon, jstring sc) \
	{ return call(env, PATHWAY, #name, "(" STR STR ")" OBJ, pathmon, sc); }
SC_CALL(jniStartSc)
SC_CALL(jniThawSc)
SC_CALL(jniFreezeSc)
SC_CALL(jniStopSc)
SC_CALL(jniScInfo)
SC_CALL(jniStatsSc)
SC_CALL(jniGetSCProcess)
SC_CALL(jniGetServerClassStatus)
SC_CALL(jniInfoSCProcess)
SC_CALL(jniGetSCProcessDetail)

JNIEXPORT jobject JNICALL LIB(jniGetServerClassNames)(JNIEnv *env, jclass cls, jstring pathmon)
{ return call(env, PATHWAY, "jniGetServerClassNames", "(" STR ")" OBJ, pathmon); }

JNIEXPORT jstring JNICALL LIB(jniGetPathmonName)(JNIEnv *env, jclass cls)
{ return (jstring) call(env, PATHWAY, "jniGetPathmonName", "()" STR); }

JNIEXPORT void JNICALL LIB(jniSetLogLevel)(JNIEnv *env, jclass cls, jint level)
{ call_void(env, PATHWAY, "jniSetLogLevel", "(I)V", level); }

JNIEXPORT void JNICALL LIB(jniSetServerReady)(JNIEnv *env, jclass cls, jstring proc, jstring pathmon, jstring sc)
{ call_void(env, PATHWAY, "jniSetServerReady", "(" STR STR STR ")V", proc, pathmon, sc); }

JNIEXPORT jobject JNICALL LIB(jniStartScProcess)(JNIEnv *env, jclass cls, jstring pathmon, jstring sc, jstring sp)
{ return call(env, PATHWAY, "jniStartScProcess", "(" STR STR STR ")" OBJ, pathmon, sc, sp); }

JNIEXPORT jobject JNICALL LIB(jniStopProcess)(JNIEnv *env, jclass cls, jstring proc)
{ return call(env, PATHWAY, "jniStopProcess", "(" STR ")" OBJ, proc); }

JNIEXPORT jobject JNICALL LIB(jniStopOSSProcess)(JNIEnv *env, jclass cls, jstring proc, jint signal)
{ return call(env, PATHWAY, "jniStopOSSProcess", "(" STR "I)" OBJ, proc, signal); }

/* ProcessUtil: Guardian process information */
JNIEXPORT jobject JNICALL Java_com_cytalia_nsk_nsmef_utils_ProcessUtil_getProcessInfo(JNIEnv *env, jobject self, jstring proc)
{ return call(env, PATHWAY, "getProcessInfo", "(" STR ")Lcom/cytalia/nsk/nsmef/utils/ProcessInfoModel;", proc); }

/* MeasureDataCollectorLibrary: Measure */
JNIEXPORT jobject JNICALL MDC(JNImeasureInitialize)(JNIEnv *env, jclass cls, jobject input)
{ return call(env, MEASURE, "JNImeasureInitialize", "(Lcom/cytalia/nsk/nsmef/datacollector/measure/MeasureInput;)" OBJ, input); }

JNIEXPORT jobject JNICALL MDC(JNImeasureStart)(JNIEnv *env, jclass cls)
{ return call(env, MEASURE, "JNImeasureStart", "()" OBJ); }

JNIEXPORT jobject JNICALL MDC(JNImeasureReadActive)(JNIEnv *env, jclass cls, jshort metric, jboolean refresh)
{ return call(env, MEASURE, "JNImeasureReadActive", "(SZ)" OBJ, metric, refresh); }

JNIEXPORT jobject JNICALL MDC(JNImeasureStop)(JNIEnv *env, jclass cls)
{ return call(env, MEASURE, "JNImeasureStop", "()" OBJ); }

JNIEXPORT void JNICALL MDC(JNISetLogLevel)(JNIEnv *env, jclass cls, jint level)
{ call_void(env, MEASURE, "JNISetLogLevel", "(I)V", level); }

JNIEXPORT jobject JNICALL MDC(JNIMDCStatus)(JNIEnv *env, jclass cls)
{ return call(env, MEASURE, "JNIMDCStatus", "()" OBJ); }

/* SPIDataCollectorLibrary: SPI / CIPMAN */
JNIEXPORT jobject JNICALL SPIDC(JNISPIDCInitialize)(JNIEnv *env, jclass cls, jint subsystem)
{ return call(env, SPI, "JNISPIDCInitialize", "(I)" OBJ, subsystem); }

JNIEXPORT jobject JNICALL SPIDC(JNISPIDCStart)(JNIEnv *env, jclass cls)
{ return call(env, SPI, "JNISPIDCStart", "()" OBJ); }

JNIEXPORT jobject JNICALL SPIDC(JNISPIDCGetData)(JNIEnv *env, jclass cls, jobject input, jint level)
{ return call(env, SPI, "JNISPIDCGetData", "(Lcom/cytalia/nsk/nsmef/datacollector/spi/SPIInput;I)" OBJ, input, level); }

JNIEXPORT jobject JNICALL SPIDC(JNISPIDCStop)(JNIEnv *env, jclass cls, jint subsystem)
{ return call(env, SPI, "JNISPIDCStop", "(I)" OBJ, subsystem); }

JNIEXPORT void JNICALL SPIDC(JNISetLogLevel)(JNIEnv *env, jclass cls, jint level)
{ call_void(env, SPI, "JNISetLogLevel", "(I)V", level); }

JNIEXPORT jobject JNICALL SPIDC(JNISPIDCStatus)(JNIEnv *env, jclass cls, jint subsystem)
{ return call(env, SPI, "JNISPIDCStatus", "(I)" OBJ, subsystem); }
