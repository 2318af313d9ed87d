/*
 * Stand-in for the native GPIB library SATATekAWGControl (the JNI methods of
 * tek.apps.dso.sda.SATA.util.AWGGPIBController) that drives the arbitrary waveform generator.
 * It answers as one generator at the GPIB address of the system property awg.gpib.address
 * ("board,primary,secondary", default "0,2,0"), of the class of the system property awg.class
 * (710 unless set). openConnection to any other address is refused and drops the connection;
 * without a connection send fails and the queries answer "". It remembers the file that
 * SOURce1:FUNCtion:USER "<file>","<drive>" loads and prints each command.
 */
#include <jni.h>
#include <stdio.h>
#include <string.h>
#include <strings.h>

static int connected = 0;
static char loaded[600] = "\"/\",\"\"";

/* Reads a Java system property into out. */
static void property(JNIEnv *env, const char *key, const char *def, char *out, size_t size)
{
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID get = (*env)->GetStaticMethodID(env, system, "getProperty",
        "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
    jstring value = (jstring)(*env)->CallStaticObjectMethod(env, system, get,
        (*env)->NewStringUTF(env, key), (*env)->NewStringUTF(env, def));
    const char *chars = (*env)->GetStringUTFChars(env, value, NULL);
    snprintf(out, size, "%s", chars);
    (*env)->ReleaseStringUTFChars(env, value, chars);
}

static jstring identity(JNIEnv *env)
{
    char awgClass[32], text[64];
    property(env, "awg.class", "710", awgClass, sizeof awgClass);
    snprintf(text, sizeof text, "STANDIN,AWG%s,0,1.0", awgClass);
    return (*env)->NewStringUTF(env, text);
}

JNIEXPORT jboolean JNICALL Java_tek_apps_dso_sda_SATA_util_AWGGPIBController_openConnection
  (JNIEnv *env, jobject self, jint board, jint primary, jint secondary, jint timeout)
{
    char address[64];
    int b = -1, p = -1, s = -1;
    property(env, "awg.gpib.address", "0,2,0", address, sizeof address);
    sscanf(address, "%d,%d,%d", &b, &p, &s);
    connected = board == b && primary == p && secondary == s;
    printf("AWG stand-in: open board %d primary %d secondary %d: %s\n",
        (int)board, (int)primary, (int)secondary, connected ? "connected" : "refused");
    fflush(stdout);
    return connected ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT jboolean JNICALL Java_tek_apps_dso_sda_SATA_util_AWGGPIBController_closeConnection
  (JNIEnv *env, jobject self)
{
    connected = 0;
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_tek_apps_dso_sda_SATA_util_AWGGPIBController_send
  (JNIEnv *env, jobject self, jstring cmd)
{
    char file[256], drive[256];
    const char *command, *args;
    if (!connected) {
        return JNI_FALSE;
    }
    command = (*env)->GetStringUTFChars(env, cmd, NULL);
    printf("AWG stand-in: %s\n", command);
    args = strchr(command, '"');
    if (strncasecmp(command, "SOURce1:FUNCtion:USER ", 22) == 0 && args != NULL
        && sscanf(args, "\"%255[^\"]\",\"%255[^\"]\"", file, drive) == 2) {
        snprintf(loaded, sizeof loaded, "\"/%s\",\"%s\"", file, drive);
        printf("AWG stand-in: loaded %s from %s\n", file, drive);
    }
    fflush(stdout);
    (*env)->ReleaseStringUTFChars(env, cmd, command);
    return JNI_TRUE;
}

JNIEXPORT jstring JNICALL Java_tek_apps_dso_sda_SATA_util_AWGGPIBController_querry
  (JNIEnv *env, jobject self, jstring cmd)
{
    const char *command;
    jstring reply;
    if (!connected) {
        return (*env)->NewStringUTF(env, "");
    }
    command = (*env)->GetStringUTFChars(env, cmd, NULL);
    printf("AWG stand-in: %s\n", command);
    fflush(stdout);
    if (strcasecmp(command, "SOURce1:FUNCtion:USER?") == 0) {
        reply = (*env)->NewStringUTF(env, loaded);
    } else if (strcasecmp(command, "*IDN?") == 0) {
        reply = identity(env);
    } else {
        reply = (*env)->NewStringUTF(env, "");
    }
    (*env)->ReleaseStringUTFChars(env, cmd, command);
    return reply;
}

JNIEXPORT jstring JNICALL Java_tek_apps_dso_sda_SATA_util_AWGGPIBController_received
  (JNIEnv *env, jobject self)
{
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jstring JNICALL Java_tek_apps_dso_sda_SATA_util_AWGGPIBController_IDN
  (JNIEnv *env, jobject self)
{
    return connected ? identity(env) : (*env)->NewStringUTF(env, "");
}
