/*
 * Tells the com.odi persistence layer how DadosLayout is stored: thirteen class-typed fields, each
 * naming its wrapper type. Instances are created through the ClassInfo constructor and the class
 * is resolved by name.
 */
package com.fensaro.info.layoutsImpressao;

public final class DadosLayoutClassInfo extends com.odi.ClassInfo {
/**
 * An entry's position sets its slot number, so numeroVias is slot 1 and Altura is slot 13,
 * matching initializeContents and flushContents in DadosLayout. Reordering entries here without
 * changing those methods would pair slots with the wrong fields.
 */
static private com.odi.Field[] fields = {
	com.odi.Field.createClass("numeroVias", "com.fensaro.info.tiposGerais.DadoInt"),
	com.odi.Field.createClass("espacamentoRegua", "com.fensaro.info.tiposGerais.DadoDouble"),
	com.odi.Field.createClass("espacamentoGrid", "com.fensaro.info.tiposGerais.DadoDouble"),
	com.odi.Field.createClass("grid", "com.fensaro.info.tiposGerais.DadoBoolean"),
	com.odi.Field.createClass("snapToGrid", "com.fensaro.info.tiposGerais.DadoBoolean"),
	com.odi.Field.createClass("showPos", "com.fensaro.info.tiposGerais.DadoBoolean"),
	com.odi.Field.createClass("componentes", "com.fensaro.info.tiposGerais.DadoVetor"),
	com.odi.Field.createClass("codigo", "com.fensaro.info.tiposGerais.DadoString"),
	com.odi.Field.createClass("descricao", "com.fensaro.info.tiposGerais.DadoString"),
	com.odi.Field.createClass("dicionarioDados", "com.fensaro.info.tiposGerais.DadoString"),
	com.odi.Field.createClass("unidade", "com.fensaro.info.tiposGerais.DadoString"),
	com.odi.Field.createClass("largura", "com.fensaro.info.tiposGerais.DadoDouble"),
	com.odi.Field.createClass("Altura", "com.fensaro.info.tiposGerais.DadoDouble"),
};

/**
 * Hands this descriptor to the DadosLayout constructor, which passes it on to the superclass.
 */
public com.odi.IPersistent create () {
	return new DadosLayout(this);
}
public Class getClassDescriptor () throws ClassNotFoundException {
	return Class.forName("com.fensaro.info.layoutsImpressao.DadosLayout");
}
public com.odi.Field[] getFields () {
	return fields;
}
}
