/*
 * Describes the persistent layout of AcessibilidadeEventoRecebimento to the ObjectStore layer and
 * builds empty instances of it: create calls the ClassInfo constructor, and the store then fills
 * the fields.
 */
package com.fensaro.info.planosPagamentos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class AcessibilidadeEventoRecebimentoClassInfo extends ClassInfo
{
	/**
	 * The order here fixes the one-based indexes that initializeContents and flushContents use.
	 */
	private static Field[] fields =
	{
		Field.createInt("ODITheHashCode"),

		Field.createClass("eventoRecebimento", "com.fensaro.info.tiposGerais.ChaveInteira"),
		Field.createClass("mercadologicos", "com.fensaro.info.mercadologicos.ConjuntoAcessoMercadologico"),

		Field.createClass("produtos", "com.fensaro.info.produtos.ConjuntoAcessoProduto"),

		Field.createClass("funcoes", "com.fensaro.info.usuarios.ConjuntoAcessoFuncao"),

		Field.createBoolean("todosMercadologicos"),
		Field.createBoolean("todosProdutos"),
		Field.createBoolean("todasFuncoes")

	};

	public IPersistent create()
	{
		return new AcessibilidadeEventoRecebimento(this);
	}

	public Class getClassDescriptor() throws ClassNotFoundException
	{
		return Class.forName("com.fensaro.info.planosPagamentos.AcessibilidadeEventoRecebimento");
	}

	public Field[] getFields()
	{
		return fields;
	}
}
