package com.fensaro.info.moeda;

/**
 * Schema description of MoedaTransacao. The hash code is stored as field 1, then the conversion
 * value, then the code.
 */
public final class MoedaTransacaoClassInfo extends com.odi.ClassInfo {

	/**
	 * The entry order must match the indices used in MoedaTransacao.initializeContents and
	 * flushContents; reordering the entries would misread data that has already been stored.
	 */
	private static com.odi.Field[] fields =
	{
			com.odi.Field.createInt("ODITheHashCode"),
			com.odi.Field.createClass("valorConversao", "com.fensaro.util.CSIBigDecimal"),
			com.odi.Field.createString("codigo")};

	/**
	 *   Create a new instance of com.fensaro.info.moeda.MoedaTransacao
	 **/
	public com.odi.IPersistent create() {
		return new com.fensaro.info.moeda.MoedaTransacao(this);
	}

	/**
	 * Get Java Class object for this persistent class
	 **/
	public Class getClassDescriptor() throws java.lang.ClassNotFoundException {
		return Class.forName("com.fensaro.info.moeda.MoedaTransacao");
	}

	/**
	 * Get the fields for this class (for schema evolution)
	 **/
	public com.odi.Field[] getFields() {
		return fields;
	}
}
