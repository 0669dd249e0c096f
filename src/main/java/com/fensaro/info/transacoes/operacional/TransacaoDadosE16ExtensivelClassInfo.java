/*
 * Persistence descriptor for TransacaoDadosE16Extensivel. It declares three one-dimensional array
 * fields, in the order of indexes 1, 2 and 3 used by that class's initializeContents and
 * flushContents, and a factory that uses its ClassInfo constructor.
 */
package com.fensaro.info.transacoes.operacional;

public final class TransacaoDadosE16ExtensivelClassInfo extends com.odi.ClassInfo {
	private static com.odi.Field[] fields = {
		com.odi.Field.createBooleanArray("atributosBoolean", 1),
		com.odi.Field.createLongArray("atributosLong", 1),
		com.odi.Field.createClassArray("atributosObject", "java.lang.Object", 1)};

	public com.odi.IPersistent create() {
		return new TransacaoDadosE16Extensivel(this);
	}

	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.transacoes.operacional.TransacaoDadosE16Extensivel");
	}

	public com.odi.Field[] getFields() {
		return fields;
	}
}
