/*
 * Describes TotalDia's stored layout to the object store: six fields whose array order gives the
 * indexes that TotalDia's initializeContents and flushContents use. It also tells the store how to
 * make empty instances.
 */
package com.fensaro.info.transacoes.operacional;

final public class TotalDiaClassInfo extends com.odi.ClassInfo
{
	/**
	 * Position in this array is the field index, so the hash number is 1 and loyalty totals are 6.
	 */
	private static com.odi.Field fields[] = {
		com.odi.Field.createInt("ODITheHashCode"),
		com.odi.Field.createClass("totaisVendedorDia", "com.fensaro.info.transacoes.operacional.ConjuntoTotalVendedor"),
		com.odi.Field.createClass("totaisImposto", "com.fensaro.info.transacoes.operacional.ConjuntoTotalImposto"),
		com.odi.Field.createClass("totaisSangria", "com.fensaro.info.transacoes.operacional.ConjuntoTotalRecebimento"),
		com.odi.Field.createClass("totaisOperacoes", "com.fensaro.info.transacoes.operacional.ConjuntoTotalOperacao"),
		com.odi.Field.createClass("totaisFidelizacao", "com.fensaro.info.transacoes.operacional.ConjuntoTotalFidelizacao")
	};

	public com.odi.IPersistent create()
	{
		// Builds an empty instance through the ClassInfo constructor, so its contents can then be
		// filled by initializeContents.
		return new TotalDia(this);
	}

	public java.lang.Class getClassDescriptor() throws java.lang.ClassNotFoundException
	{
		return Class.forName("com.fensaro.info.transacoes.operacional.TotalDia");
	}

	public com.odi.Field []getFields()
	{
		return fields;
	}
}
