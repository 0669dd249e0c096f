/*
 * Describes DadoPremiacao to the ObjectStore layer. It gives the ordered list of its four
 * persistent fields, with each type named as a string, a factory that builds an instance through
 * the ClassInfo constructor, and the Class resolved from its name.
 */
package com.fensaro.info.campanhas;

public final class DadoPremiacaoClassInfo extends com.odi.ClassInfo {
private static com.odi.Field[] fields = {
	com.odi.Field.createClass("codAutomacao", "com.fensaro.info.tiposGerais.DadoString"),
	com.odi.Field.createClass("item", "com.fensaro.info.tiposGerais.DadoString"),
	com.odi.Field.createClass("produtoPremio", "com.fensaro.info.tiposGerais.DadoString"),
	com.odi.Field.createClass("valorPremio", "com.fensaro.info.tiposGerais.DadoCSIBigDecimal")
	};
public DadoPremiacaoClassInfo() {
	super();
	}
public com.odi.IPersistent create() {
	return new DadoPremiacao(this);
	}
/**
 * The class is resolved from a string, so renaming or moving DadoPremiacao without editing this
 * string makes the call throw ClassNotFoundException.
 */
public Class getClassDescriptor() throws java.lang.ClassNotFoundException {
	return java.lang.Class.forName("com.fensaro.info.campanhas.DadoPremiacao");
	}
public com.odi.Field[] getFields() {
	return fields;
	}
}
