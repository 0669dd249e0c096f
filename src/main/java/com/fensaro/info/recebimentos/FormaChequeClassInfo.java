/*
 * Describes FormaCheque's persistent layout to the object store. create builds an empty instance
 * through FormaCheque's ClassInfo constructor, and fields lists the four persisted fields in the
 * order that gives them positions 1 to 4 in initializeContents and flushContents.
 */
package com.fensaro.info.recebimentos;

public final class FormaChequeClassInfo
	extends com.odi.ClassInfo
{

	public com.odi.IPersistent create()
	{
		return
			new com.fensaro.info.recebimentos.FormaCheque(this);
	}

	public java.lang.Class getClassDescriptor() throws java.lang.ClassNotFoundException
	{
		return Class.forName("com.fensaro.info.recebimentos.FormaCheque");
	}

	public com.odi.Field[] getFields()
	{
		return fields;
	}

	/**
	 * Reordering these entries changes the indices FormaCheque reads and writes.
	 */
	private static com.odi.Field fields[] = {
		com.odi.Field.createClass("parametrosChequePreDatado", "com.fensaro.info.recebimentos.ParametrosAcatamentoCheques"),
		com.odi.Field.createClass("parametrosDadosCheque", "com.fensaro.info.recebimentos.ParametrosDadosCheque"),
		com.odi.Field.createClass("numeroPassagensExcedidas", "com.fensaro.info.tiposGerais.Chave"),
		com.odi.Field.createClass("limiteAcumuladoExcedido", "com.fensaro.info.tiposGerais.Chave")
	};
}
