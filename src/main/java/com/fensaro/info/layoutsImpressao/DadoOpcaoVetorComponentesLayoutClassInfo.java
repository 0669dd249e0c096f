/*
 * Describes DadoOpcaoVetorComponentesLayout to the com.odi persistence layer: one class-typed
 * field, valor, which holds a ComponentesLayout, with instances built through the ClassInfo
 * constructor.
 */
package com.fensaro.info.layoutsImpressao;

public final class DadoOpcaoVetorComponentesLayoutClassInfo extends com.odi.ClassInfo {
/**
 * Its single entry becomes slot 1.
 */
static private com.odi.Field[] fields = {
	com.odi.Field.createClass("valor", "com.fensaro.info.layoutsImpressao.ComponentesLayout"),
};

public com.odi.IPersistent create () {
	return new DadoOpcaoVetorComponentesLayout(this);
}
public Class getClassDescriptor () throws ClassNotFoundException {
	return Class.forName("com.fensaro.info.layoutsImpressao.DadoOpcaoVetorComponentesLayout");
}
public com.odi.Field[] getFields () {
	return fields;
}
}
