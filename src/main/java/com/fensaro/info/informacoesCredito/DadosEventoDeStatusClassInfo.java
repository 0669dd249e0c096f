/*
 * Describes DadosEventoDeStatus's single persisted field, status, which sits at position 1 of that
 * class's own initializeContents and flushContents. create builds an empty instance through its
 * ClassInfo constructor.
 */
package com.fensaro.info.informacoesCredito;

public final class DadosEventoDeStatusClassInfo extends com.odi.ClassInfo {
static private com.odi.Field fields[] = {
	com.odi.Field.createClass("status", "com.fensaro.info.tiposGerais.DadoString")
};
	public com.odi.IPersistent create() { 
			return new DadosEventoDeStatus(this);
	}
	public Class getClassDescriptor() throws java.lang.ClassNotFoundException {
			return Class.forName("com.fensaro.info.informacoesCredito.DadosEventoDeStatus");
	}
	public com.odi.Field[] getFields() {
			return fields;
	}
}
