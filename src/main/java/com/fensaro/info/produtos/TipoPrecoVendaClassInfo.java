/*
 * Describes the persistent layout of TipoPrecoVenda to the com.odi layer: two string fields, five
 * references (the class each one points to is named alongside it) and an int priority. It also
 * creates empty TipoPrecoVenda instances through their ClassInfo constructor.
 */
package com.fensaro.info.produtos;

public final class TipoPrecoVendaClassInfo extends com.odi.ClassInfo
{
	/**
	 * Each entry pairs a persisted field name with its kind. The order here is the order the store
	 * keeps, so it should not be rearranged on its own.
	 */
	private static com.odi.Field[] fields =
	{
		com.odi.Field.createString("descricao"),
		com.odi.Field.createString("codigo"),
		com.odi.Field.createClass("nivelAutorizacao", "com.fensaro.info.usuarios.ConjuntoFuncao"),
		com.odi.Field.createClass("tipoHabilitacaoAlteracao", "com.fensaro.info.constantes.Constante"),
		com.odi.Field.createClass("podeAumentar", "com.fensaro.info.constantes.Constante"),
		com.odi.Field.createClass("tipoPreco", "com.fensaro.info.constantes.Constante"),
		com.odi.Field.createClass("conjuntoAdministracao", "com.fensaro.info.produtos.ConjuntoAdministracaoPrecos"),
		com.odi.Field.createInt("prioridade")
	};

	public com.odi.IPersistent create()
	{
		return new TipoPrecoVenda(this);
	}

	public Class getClassDescriptor() throws ClassNotFoundException
	{
		return Class.forName("com.fensaro.info.produtos.TipoPrecoVenda");
	}

	public com.odi.Field[] getFields()
	{
		return fields;
	}
}
