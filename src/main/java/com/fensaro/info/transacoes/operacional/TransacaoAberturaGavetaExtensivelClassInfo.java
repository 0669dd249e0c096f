/*
 * Persistence descriptor for TransacaoAberturaGavetaExtensivel. It declares three one-dimensional
 * array fields, in the same order as field indexes 1, 2 and 3 used by that class's
 * initializeContents and flushContents.
 */
package com.fensaro.info.transacoes.operacional;

public final class TransacaoAberturaGavetaExtensivelClassInfo extends com.odi.ClassInfo {
	private static com.odi.Field[] fields = {
		com.odi.Field.createBooleanArray("atributosBoolean", 1),
		com.odi.Field.createLongArray("atributosLong", 1),
		com.odi.Field.createClassArray("atributosObject", "java.lang.Object", 1)};

	public com.odi.IPersistent create() {
		return new TransacaoAberturaGavetaExtensivel(this);
	}

	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.transacoes.operacional.TransacaoAberturaGavetaExtensivel");
	}

	public com.odi.Field[] getFields() {
		return fields;
	}
}
