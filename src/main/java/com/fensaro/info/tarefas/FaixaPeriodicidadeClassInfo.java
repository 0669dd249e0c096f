/*
 * Describes the four stored fields of FaixaPeriodicidade to com.odi, in the positional order its
 * initializeContents and flushContents use, and create builds instances through the unvalidated
 * ClassInfo constructor.
 */
package com.fensaro.info.tarefas;

public final class FaixaPeriodicidadeClassInfo extends com.odi.ClassInfo{

	private static com.odi.Field [] fields = {
		com.odi.Field.createInt("ODITheHashCode"),
		com.odi.Field.createInt("valor"),
		com.odi.Field.createString("descricaoFaixa"),
		com.odi.Field.createInt("unidade"),
		};

	public com.odi.IPersistent create(){return new FaixaPeriodicidade(this);}
	public Class getClassDescriptor() throws ClassNotFoundException
		{ return Class.forName("com.fensaro.info.tarefas.FaixaPeriodicidade"); }
	public com.odi.Field [] getFields() {return fields;}
}
