/*
 * Describes Fonte to the com.odi layer: its four persisted fields, a factory for empty instances
 * and the class lookup.
 */
package com.fensaro.info.layoutsImpressao;

public final class FonteClassInfo extends com.odi.ClassInfo
{
	
	/**
	 * Order matches field numbers 1 to 4 read and written by Fonte's initializeContents and
	 * flushContents.
	 */
	private static com.odi.Field[] fields = new com.odi.Field[] {

		com.odi.Field.createInt("ODITheHashCode")
		,com.odi.Field.createString("nome")
		,com.odi.Field.createInt("estilo")
		,com.odi.Field.createInt("tamanho")	};

	public com.odi.IPersistent create()
	{
		return (com.odi.IPersistent)(new Fonte(this));
	}

	public Class getClassDescriptor() throws ClassNotFoundException
	{
		return Class.forName("com.fensaro.info.layoutsImpressao.Fonte");
	}

	public com.odi.Field[] getFields()
	{
		return(FonteClassInfo.fields);
	}
}
