/*
 * Describes ImpressaoCSI to the com.odi layer: its eleven persisted fields, a factory for empty
 * instances and the class it maps to.
 */
package com.fensaro.info.layoutsImpressao;

public final class ImpressaoCSIClassInfo extends com.odi.ClassInfo
{
	
	/**
	 * Order matches field numbers 1 to 11 in ImpressaoCSI's initializeContents and flushContents;
	 * entry 6 is the reference to the nested Fonte.
	 */
	private static com.odi.Field[] fields = new com.odi.Field[] {

		com.odi.Field.createInt("ODITheHashCode")
		,com.odi.Field.createInt("x")
		,com.odi.Field.createInt("y")
		,com.odi.Field.createInt("altura")
		,com.odi.Field.createInt("largura")
		,com.odi.Field.createClass("fonteAtual","com.fensaro.info.layoutsImpressao.Fonte")
		,com.odi.Field.createInt("margemEsquerda")
		,com.odi.Field.createInt("margemSuperior")
		,com.odi.Field.createInt("larguraLabel")
		,com.odi.Field.createInt("alturaLabel")
		,com.odi.Field.createInt("espacamento")	};

	public com.odi.IPersistent create()
	{
		return (com.odi.IPersistent)(new ImpressaoCSI(this));
	}

	public Class getClassDescriptor() throws ClassNotFoundException
	{
		return Class.forName("com.fensaro.info.layoutsImpressao.ImpressaoCSI");
	}

	public com.odi.Field[] getFields()
	{
		return(ImpressaoCSIClassInfo.fields);
	}
}
