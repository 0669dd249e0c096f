/*
 * Persistence descriptor for TransacaoAberturaGaveta. It declares no fields of its own (an empty
 * array) and creates instances through the constructor that takes a ClassInfo.
 */
package com.fensaro.info.transacoes.operacional;

public final class TransacaoAberturaGavetaClassInfo extends com.odi.ClassInfo {
	private static com.odi.Field[] fields = new com.odi.Field[0];

	public com.odi.IPersistent create() {
		return new TransacaoAberturaGaveta(this);
	}

	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.transacoes.operacional.TransacaoAberturaGaveta");
	}

	public com.odi.Field[] getFields() {
		return fields;
	}
}
