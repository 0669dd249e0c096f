/*
 * Gives com.odi the single idAutorizador field of DadoParamsTransCancelamentoConvenio, its Class
 * by name, and new instances built with this descriptor; the field's position here is the index 1
 * that class uses.
 */
package com.fensaro.info.paramsCTF;

public final class DadoParamsTransCancelamentoConvenioClassInfo extends com.odi.ClassInfo
{

	private static com.odi.Field[] fields =
	{
		com.odi.Field.createClass("idAutorizador", "com.fensaro.info.tiposGerais.DadoString") 
	};

	public com.odi.IPersistent create()
	{
		return new DadoParamsTransCancelamentoConvenio(this);
	}

	public Class getClassDescriptor() throws ClassNotFoundException
	{
		return Class.forName("com.fensaro.info.paramsCTF.DadoParamsTransCancelamentoConvenio");
	}

	public com.odi.Field[] getFields()
	{
		return fields;
	}

}
