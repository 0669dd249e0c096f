package com.fensaro.info.transacoes.venda;

/**
 * This class represents the type descriptor for the ItemPedidoTransacaoEntregaFuturaExtensivel class.
 */
public final class ItemPedidoTransacaoEntregaFuturaExtensivelClassInfo extends com.odi.ClassInfo
{
	/**
	 * Declares three one-dimensional arrays, boolean, long and Object, as the persistent fields of
	 * ItemPedidoTransacaoEntregaFuturaExtensivel; order sets their indexes.
	 */
	private static com.odi.Field[] fields = {
		com.odi.Field.createBooleanArray("atributosBooleanos", 1), com.odi.Field.createLongArray("atributosLong", 1), com.odi.Field.createClassArray("atributosObject", "java.lang.Object", 1),    };


	/**
	 * Create a new instance of ItemPedidoTransacaoEntregaFuturaExtensivel.
	 */
	public com.odi.IPersistent create()
	{
		return new ItemPedidoTransacaoEntregaFuturaExtensivel(this);
	}

	/**
	 * Get this ClassInfo's corresponding Class object.
	 */
	public Class getClassDescriptor()
		throws ClassNotFoundException
	{
		return Class.forName("com.fensaro.info.transacoes.venda.ItemPedidoTransacaoEntregaFuturaExtensivel");
	}

	/**
	 * Get an array containing the Field descriptors for the ODI-enabled fields of ItemPedidoTransacaoEntregaFuturaExtensivel.
	 */
	public com.odi.Field[] getFields()
	{
		return fields;
	}

}
