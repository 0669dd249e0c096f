/*
 * Declares TipoProduto's seven persistent fields to com.odi and creates TipoProduto instances
 * through its ClassInfo constructor. The list order matches indices 1 to 7 in
 * TipoProduto.initializeContents and flushContents.
 */
package com.fensaro.info.produtos;

public final class TipoProdutoClassInfo extends com.odi.ClassInfo
{
	/**
	 * Reordering, adding or removing an entry shifts the indices that TipoProduto reads and
	 * writes, so both places must change together.
	 */
	private static com.odi.Field[] fields =
	{
		com.odi.Field.createString("descricao"),
		com.odi.Field.createString("modalidadeVenda"),
		com.odi.Field.createInt("valorMinimoNscu"),
		com.odi.Field.createInt("valorMaximoNscu"),
		com.odi.Field.createInt("qtdeMaxDigitoCodAutomacao"),
		com.odi.Field.createString("codigo"),
		com.odi.Field.createInt("valorCodigo")
	};

	public com.odi.IPersistent create()
	{
		return new TipoProduto(this);
	}

	public Class getClassDescriptor() throws ClassNotFoundException
	{
		return Class.forName("com.fensaro.info.produtos.TipoProduto");
	}

	public com.odi.Field[] getFields()
	{
		return fields;
	}
}
