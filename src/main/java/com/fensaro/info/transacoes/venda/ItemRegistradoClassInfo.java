package com.fensaro.info.transacoes.venda;

/**
 * This class represents the type descriptor for the ItemRegistrado class.
 */
public final class ItemRegistradoClassInfo extends com.odi.ClassInfo
{
	/**
	 * Order sets indexes 1 to 6 used by ItemRegistrado: points, quantity source, tax value,
	 * percentage, rewrite flag, item.
	 */
	private static com.odi.Field[] fields = {
		com.odi.Field.createClass("totalPontos", "com.fensaro.util.CSIBigDecimal"), com.odi.Field.createString("fonteQuantidade"), com.odi.Field.createClass("valorTributado", "com.fensaro.util.CSIBigDecimal"), com.odi.Field.createClass("percentualUtilizado", "com.fensaro.util.CSIBigDecimal"), com.odi.Field.createBoolean("indReescritaPreco"), com.odi.Field.createClass("item", "com.fensaro.info.transacoes.venda.ItemTransacao"),    };


	/**
	 * Create a new instance of ItemRegistrado.
	 */
	public com.odi.IPersistent create()
	{
		// Uses the ClassInfo constructor, which skips defaults and null checks because the values
		// come from the store.
		return new ItemRegistrado(this);
	}

	/**
	 * Get this ClassInfo's corresponding Class object.
	 */
	public Class getClassDescriptor()
		throws ClassNotFoundException
	{
		return Class.forName("com.fensaro.info.transacoes.venda.ItemRegistrado");
	}

	/**
	 * Get an array containing the Field descriptors for the ODI-enabled fields of ItemRegistrado.
	 */
	public com.odi.Field[] getFields()
	{
		return fields;
	}

}
