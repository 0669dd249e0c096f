/*
 * Describes DadoParamsTransCancelamentoGenerico2 to com.odi: its three own fields, the Class found
 * by name, and instance creation through the ClassInfo constructor.
 */
package com.fensaro.info.paramsCTF;

public final class DadoParamsTransCancelamentoGenerico2ClassInfo extends com.odi.ClassInfo
{

	/**
	 * Only this subclass's fields appear; the parent's nsuCancelamento and numeroCartao are
	 * described by DadoParamsTransCancelamentoGenericoClassInfo.
	 */
	private static com.odi.Field[] fields =
	{
		com.odi.Field.createClass("numeroCartaoExterno", "com.fensaro.info.tiposGerais.DadoString"),
		com.odi.Field.createClass("tipoCartao", "com.fensaro.info.tiposGerais.DadoInt"), 
		com.odi.Field.createClass("wflags", "com.fensaro.info.tiposGerais.DadoInt") 
	};

	public com.odi.IPersistent create()
	{
		return new DadoParamsTransCancelamentoGenerico2(this);
	}

	public Class getClassDescriptor() throws ClassNotFoundException
	{
		return Class.forName("com.fensaro.info.paramsCTF.DadoParamsTransCancelamentoGenerico2");
	}

	public com.odi.Field[] getFields()
	{
		return fields;
	}

}
