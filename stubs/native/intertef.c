/*
 * Stand-in for the native Intertef TEF library (another company's card payment terminal
 * library, absent here), loaded by com.fensaro.services.apiTef.InterTef through JNI
 * (ConfAPITEF.properties: ARQ_DLL_TEF is this file once built, ARQ_TEF its name "intertef").
 * It is not a TEF: it only lets the suite's code load and call it. Every request is answered
 * "not authorised" (return code 5), as a payment service stand-in answers unpaid.
 * Built by the pom (exec-maven-plugin, gcc) into target/libintertef.so.
 */
#include <jni.h>
#include <string.h>

static void poe(JNIEnv *env, jclass c, jobject o, const char *nome, jstring valor)
{
	jmethodID m = (*env)->GetMethodID(env, c, nome, "(Ljava/lang/String;)V");
	(*env)->CallVoidMethod(env, o, m, valor);
}

static void poeTexto(JNIEnv *env, jclass c, jobject o, const char *nome, const char *valor)
{
	poe(env, c, o, nome, (*env)->NewStringUTF(env, valor));
}

static jobject recusa(JNIEnv *env, jobject entrada)
{
	static const char *msg = "TRANSACAO NAO AUTORIZADA";
	char tam[3];
	jclass c = (*env)->FindClass(env, "com/fensaro/services/apiTef/SaidaIntertefC");
	jobject saida = (*env)->NewObject(env, c, (*env)->GetMethodID(env, c, "<init>", "()V"));
	jclass ce = (*env)->GetObjectClass(env, entrada);
	jcharArray nt = (jcharArray) (*env)->CallObjectMethod(env, entrada,
			(*env)->GetMethodID(env, ce, "num_trans", "()[C"));
	jchar *ntc = (*env)->GetCharArrayElements(env, nt, NULL);

	/* The request's transaction number comes back as the answer's. */
	poe(env, c, saida, "num_trans", (*env)->NewString(env, ntc, (*env)->GetArrayLength(env, nt)));
	(*env)->ReleaseCharArrayElements(env, nt, ntc, JNI_ABORT);
	poeTexto(env, c, saida, "retorno", "05");
	poeTexto(env, c, saida, "cod_resp", "05");
	poeTexto(env, c, saida, "numero_parcelas", "00");
	poeTexto(env, c, saida, "tam_bit62", "000");
	poeTexto(env, c, saida, "msg_display", msg);
	tam[0] = '0' + (char) (strlen(msg) / 10);
	tam[1] = '0' + (char) (strlen(msg) % 10);
	tam[2] = '\0';
	poeTexto(env, c, saida, "tam_msg", tam);
	return saida;
}

JNIEXPORT jobject JNICALL Java_com_fensaro_services_apiTef_InterTef_nativeIntertef2(
		JNIEnv *env, jobject self, jstring arqCupom, jobject entrada)
{
	return recusa(env, entrada);
}

JNIEXPORT jobject JNICALL Java_com_fensaro_services_apiTef_InterTef_nativeIntertef6(
		JNIEnv *env, jobject self, jstring arqCupom, jobject entrada)
{
	return recusa(env, entrada);
}

JNIEXPORT jobject JNICALL Java_com_fensaro_services_apiTef_InterTef_nativeIntertef7(
		JNIEnv *env, jobject self, jstring arqCupom, jobject entrada)
{
	return recusa(env, entrada);
}
