/*
 * Describes DadosCampanhaAleatoria to the ObjectStore layer. It gives its three own persistent
 * fields in the order that initializeContents and flushContents index them, a factory that uses
 * the ClassInfo constructor, and the class resolved by name.
 */
package com.fensaro.info.campanhas;

public final class DadosCampanhaAleatoriaClassInfo extends com.odi.ClassInfo {
/**
 * Lists only the fields declared in DadosCampanhaAleatoria. The fields of DadosCampanha are listed
 * in DadosCampanhaClassInfo.
 */
private static com.odi.Field[] fields = {
	com.odi.Field.createClass("faixas", "com.fensaro.info.tiposGerais.DadoVetor"),
	com.odi.Field.createClass("tipoAcionamento", "com.fensaro.info.tiposGerais.DadoInt"),
	com.odi.Field.createClass("qtdeMaximaPremios", "com.fensaro.info.tiposGerais.DadoInt")
	};
public DadosCampanhaAleatoriaClassInfo() {
	super();
	}
public com.odi.IPersistent create() {
	return new DadosCampanhaAleatoria(this);
	}
public Class getClassDescriptor() throws java.lang.ClassNotFoundException {
	return java.lang.Class.forName("com.fensaro.info.campanhas.DadosCampanhaAleatoria");
	}
public com.odi.Field[] getFields() {
	return fields;
	}
}
