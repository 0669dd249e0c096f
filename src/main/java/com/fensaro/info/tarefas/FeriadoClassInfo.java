/*
 * Lists the three stored fields of Feriado for com.odi, with dataFeriado as a Data class field, in
 * the order that Feriado's initializeContents and flushContents use; create builds an unvalidated
 * Feriado.
 */
package com.fensaro.info.tarefas;

public final class FeriadoClassInfo extends com.odi.ClassInfo{

	private static com.odi.Field [] fields = {
		com.odi.Field.createClass("dataFeriado","com.fensaro.info.datas.Data"),
		com.odi.Field.createString("descricaoFeriado"),
		com.odi.Field.createString("codigo"),
		};

	public com.odi.IPersistent create(){return new Feriado(this);}
	public Class getClassDescriptor() throws ClassNotFoundException
		{ return Class.forName("com.fensaro.info.tarefas.Feriado"); }
	public com.odi.Field [] getFields() {return fields;}
}
