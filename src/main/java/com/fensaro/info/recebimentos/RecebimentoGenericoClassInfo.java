/*
 * Describes to the ObjectStore the two persistent fields of RecebimentoGenerico, the generic data
 * set and the client id, and builds empty instances through its ClassInfo constructor.
 */
package com.fensaro.info.recebimentos;

final public class RecebimentoGenericoClassInfo extends com.odi.ClassInfo {

	/**
	 * Entry i is field number i+1 in RecebimentoGenerico's initializeContents and flushContents,
	 * so order and types must stay aligned with them.
	 */
	private static com.odi.Field[] fields = new com.odi.Field[2];
	static {
		fields[0] = com.odi.Field.createClass("dados", "com.fensaro.info.recebimentos.ConjuntoDadosGenericos");
		fields[1] = com.odi.Field.createInt("idCliente");
	}

	public com.odi.IPersistent create() {
		return new RecebimentoGenerico(this);
	}
	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.recebimentos.RecebimentoGenerico");
	}
	public com.odi.Field[] getFields() {
		return fields;
	}
}
