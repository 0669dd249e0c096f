/*
 * Describes Layout to the com.odi layer: thirteen persisted fields of int, double, boolean, string
 * and reference types, plus a factory for empty instances and the class lookup.
 */
package com.fensaro.info.layoutsImpressao;

public final class LayoutClassInfo extends com.odi.ClassInfo
{
	
	/**
	 * Three entries reference other classes: componentes points to ConjuntoComponentesLayout, and
	 * dicionarioDados and unidade point to Constante; the rest are primitives or strings.
	 */
	private static com.odi.Field[] fields = new com.odi.Field[] {

		com.odi.Field.createInt("numeroVias")
		,com.odi.Field.createDouble("espacamentoGrid")
		,com.odi.Field.createBoolean("grid")
		,com.odi.Field.createBoolean("snapToGrid")
		,com.odi.Field.createBoolean("showPos")
		,com.odi.Field.createClass("componentes","com.fensaro.info.layoutsImpressao.ConjuntoComponentesLayout")
		,com.odi.Field.createString("codigo")
		,com.odi.Field.createString("descricao")
		,com.odi.Field.createClass("dicionarioDados","com.fensaro.info.constantes.Constante")
		,com.odi.Field.createClass("unidade","com.fensaro.info.constantes.Constante")
		,com.odi.Field.createDouble("espacamentoRegua")
		,com.odi.Field.createDouble("largura")
		,com.odi.Field.createDouble("Altura")	};

	public com.odi.IPersistent create()
	{
		return (com.odi.IPersistent)(new Layout(this));
	}

	public Class getClassDescriptor() throws ClassNotFoundException
	{
		return Class.forName("com.fensaro.info.layoutsImpressao.Layout");
	}

	public com.odi.Field[] getFields()
	{
		return(LayoutClassInfo.fields);
	}
}
