/*
 * Stand-in for the game engine, libPuppyJni.so, which is not rebuilt here (see README): every native
 * of com.calralix.jni.* prints its name and arguments as one line through System.out.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>
#include <string.h>

/*
 * sig gives one letter an argument: Z boolean, I int, J long, F float, D double, S string.
 */
static void say(JNIEnv *env, const char *name, const char *sig, ...)
{
	char line[4096];
	size_t len = snprintf(line, sizeof(line), "%s", name);
	va_list args;
	va_start(args, sig);
	for (; *sig && len < sizeof(line); sig++) {
		char *at = line + len;
		size_t room = sizeof(line) - len;
		switch (*sig) {
		case 'Z': len += snprintf(at, room, " %s", va_arg(args, int) ? "true" : "false"); break;
		case 'I': len += snprintf(at, room, " %d", va_arg(args, int)); break;
		case 'J': len += snprintf(at, room, " %lld", (long long)va_arg(args, jlong)); break;
		case 'F': len += snprintf(at, room, " %g", va_arg(args, double)); break;
		case 'D': len += snprintf(at, room, " %.6f", va_arg(args, double)); break;
		case 'S': {
			jstring s = va_arg(args, jstring);
			if (s == NULL) {
				len += snprintf(at, room, " null");
			} else {
				const char *chars = (*env)->GetStringUTFChars(env, s, NULL);
				len += snprintf(at, room, chars[0] ? " %s" : " \"\"", chars);
				(*env)->ReleaseStringUTFChars(env, s, chars);
			}
			break;
		}
		}
	}
	va_end(args);

	jclass system = (*env)->FindClass(env, "java/lang/System");
	jfieldID outField = (*env)->GetStaticFieldID(env, system, "out", "Ljava/io/PrintStream;");
	jobject out = (*env)->GetStaticObjectField(env, system, outField);
	jmethodID println = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, out), "println", "(Ljava/lang/String;)V");
	(*env)->CallVoidMethod(env, out, println, (*env)->NewStringUTF(env, line));
}

#define NATIVE(cls, name) JNIEXPORT void JNICALL Java_com_calralix_jni_##cls##_##name

NATIVE(JNICommonNotify, notifyConfigurationChanged)(JNIEnv *e, jclass c) { say(e, "notifyConfigurationChanged", ""); }
NATIVE(JNICommonNotify, notifySizeChanged)(JNIEnv *e, jclass c, jint x, jint y, jint w, jint h) { say(e, "notifySizeChanged", "IIII", x, y, w, h); }
NATIVE(JNICommonNotify, notifyWifiStateChanged)(JNIEnv *e, jclass c, jboolean open) { say(e, "notifyWifiStateChanged", "Z", open); }
NATIVE(JNICommonNotify, notifyBatteryStatus)(JNIEnv *e, jclass c, jint status) { say(e, "notifyBatteryStatus", "I", status); }
NATIVE(JNICommonNotify, notifyBatteryLevel)(JNIEnv *e, jclass c, jint level) { say(e, "notifyBatteryLevel", "I", level); }
NATIVE(JNICommonNotify, notifySendMessageToWeChatResult)(JNIEnv *e, jclass c, jboolean result) { say(e, "notifySendMessageToWeChatResult", "Z", result); }

NATIVE(JNIIMNotify, notifyLoginSuccess)(JNIEnv *e, jclass c) { say(e, "notifyLoginSuccess", ""); }
NATIVE(JNIIMNotify, notifyLoginFailed)(JNIEnv *e, jclass c, jstring reason) { say(e, "notifyLoginFailed", "S", reason); }
NATIVE(JNIIMNotify, notifySendMessageProgress)(JNIEnv *e, jclass c, jstring id, jfloat p) { say(e, "notifySendMessageProgress", "SF", id, p); }
NATIVE(JNIIMNotify, notifyFetchAttachmentProgress)(JNIEnv *e, jclass c, jstring id, jfloat p) { say(e, "notifyFetchAttachmentProgress", "SF", id, p); }
NATIVE(JNIIMNotify, notifyRecvTextMessage)(JNIEnv *e, jclass c, jstring u, jstring id, jstring t) { say(e, "notifyRecvTextMessage", "SSS", u, id, t); }
NATIVE(JNIIMNotify, notifyRecvAudioMessage)(JNIEnv *e, jclass c, jstring u, jstring id, jstring v) { say(e, "notifyRecvAudioMessage", "SSS", u, id, v); }
NATIVE(JNIIMNotify, notifyCompleteFetchAttachment)(JNIEnv *e, jclass c, jboolean r, jstring id, jstring f) { say(e, "notifyCompleteFetchAttachment", "ZSS", r, id, f); }
NATIVE(JNIIMNotify, notifyBeginRecordAudio)(JNIEnv *e, jclass c, jboolean r, jstring id) { say(e, "notifyBeginRecordAudio", "ZS", r, id); }
NATIVE(JNIIMNotify, notifyCompleteRecordAudio)(JNIEnv *e, jclass c, jboolean r, jstring id, jstring f, jlong d) { say(e, "notifyCompleteRecordAudio", "ZSSJ", r, id, f, d); }
NATIVE(JNIIMNotify, notifyCancelRecordAudio)(JNIEnv *e, jclass c) { say(e, "notifyCancelRecordAudio", ""); }
NATIVE(JNIIMNotify, notifyRecordAudioInterruptBegin)(JNIEnv *e, jclass c) { say(e, "notifyRecordAudioInterruptBegin", ""); }
NATIVE(JNIIMNotify, notifyRecordAudioInterruptEnd)(JNIEnv *e, jclass c) { say(e, "notifyRecordAudioInterruptEnd", ""); }
NATIVE(JNIIMNotify, notifyRecordAudioProgress)(JNIEnv *e, jclass c, jfloat p) { say(e, "notifyRecordAudioProgress", "F", p); }
NATIVE(JNIIMNotify, notifyBeginPlayAudio)(JNIEnv *e, jclass c, jboolean r, jstring id, jstring f) { say(e, "notifyBeginPlayAudio", "ZSS", r, id, f); }
NATIVE(JNIIMNotify, notifyCompletePlayAudio)(JNIEnv *e, jclass c, jboolean r, jstring id, jstring f) { say(e, "notifyCompletePlayAudio", "ZSS", r, id, f); }
NATIVE(JNIIMNotify, notifyWillSendMessage)(JNIEnv *e, jclass c, jstring id) { say(e, "notifyWillSendMessage", "S", id); }
NATIVE(JNIIMNotify, notifyCompleteSendMessage)(JNIEnv *e, jclass c, jboolean r, jstring id, jstring u) { say(e, "notifyCompleteSendMessage", "ZSS", r, id, u); }

NATIVE(JNILocation, onFetchLocation)(JNIEnv *e, jclass c, jdouble lat, jdouble lng) { say(e, "onFetchLocation", "DD", lat, lng); }

NATIVE(JNIPayNotify, notifyPayOrderFinish)(JNIEnv *e, jclass c, jboolean ok, jstring o, jstring r) { say(e, "notifyPayOrderFinish", "ZSS", ok, o, r); }
NATIVE(JNIPayNotify, notifyGoogleplayInitDone)(JNIEnv *e, jclass c, jboolean ok) { say(e, "notifyGoogleplayInitDone", "Z", ok); }
NATIVE(JNIPayNotify, notifyGoogleplayPaySuccess)(JNIEnv *e, jclass c, jstring o, jstring p, jstring t, jstring d) { say(e, "notifyGoogleplayPaySuccess", "SSSS", o, p, t, d); }
NATIVE(JNIPayNotify, notifyMycardPaySuccess)(JNIEnv *e, jclass c, jstring o, jstring t) { say(e, "notifyMycardPaySuccess", "SS", o, t); }
NATIVE(JNIPayNotify, notifyMolPaySuccess)(JNIEnv *e, jclass c, jstring o, jstring t) { say(e, "notifyMolPaySuccess", "SS", o, t); }

NATIVE(JNILoginNotify, notifyInitDone)(JNIEnv *e, jclass c) { say(e, "notifyInitDone", ""); }
NATIVE(JNILoginNotify, notifyLogin)(JNIEnv *e, jclass c, jboolean ok, jstring ch, jstring uid, jstring name, jstring token, jstring product, jstring cuid, jstring phone)
{
	say(e, "notifyLogin", "ZSSSSSSS", ok, ch, uid, name, token, product, cuid, phone);
}
NATIVE(JNILoginNotify, notifyNeedRelogin)(JNIEnv *e, jclass c) { say(e, "notifyNeedRelogin", ""); }

NATIVE(JNIKeyboardNotify, notifyKeyboardTxt)(JNIEnv *e, jclass c, jstring text) { say(e, "notifyKeyboardTxt", "S", text); }
