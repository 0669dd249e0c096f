/*
 * Provides com.odi with DadoParamsTransCancelamentoGenerico's two own fields, its Class by name,
 * and a factory that passes this descriptor to the ClassInfo constructor.
 */
package com.fensaro.info.paramsCTF;

public final class DadoParamsTransCancelamentoGenericoClassInfo extends com.odi.ClassInfo
{

	/**
	 * Position gives the index: nsuCancelamento is 1 and numeroCartao is 2.
	 */
	private static com.odi.Field[] fields =
	{
		com.odi.Field.createClass("nsuCancelamento", "com.fensaro.info.tiposGerais.DadoString"),
		com.odi.Field.createClass("numeroCartao", "com.fensaro.info.tiposGerais.DadoString") 
	};

	public com.odi.IPersistent create()
	{
		return new DadoParamsTransCancelamentoGenerico(this);
	}

	public Class getClassDescriptor() throws ClassNotFoundException
	{
		return Class.forName("com.fensaro.info.paramsCTF.DadoParamsTransCancelamentoGenerico");
	}

	public com.odi.Field[] getFields()
	{
		return fields;
	}

}
