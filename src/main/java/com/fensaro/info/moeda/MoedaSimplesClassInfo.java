package com.fensaro.info.moeda;

/**
 * Schema description of MoedaSimples. The field order sets the indices, from 1, that MoedaSimples
 * uses to read and write.
 */
public final class MoedaSimplesClassInfo extends com.odi.ClassInfo {

	/**
	 * Reordering or inserting entries shifts the indices used by initializeContents and
	 * flushContents in MoedaSimples.
	 */
	private static com.odi.Field[] fields =
	{
			com.odi.Field.createClass("valorConversao", "com.fensaro.util.CSIBigDecimal"),
			com.odi.Field.createString("codigo")};

	/**
	 *   Create a new instance of com.fensaro.info.moeda.MoedaSimples
	 **/
	public com.odi.IPersistent create() {
		return new com.fensaro.info.moeda.MoedaSimples(this);
	}

	/**
	 * Get Java Class object for this persistent class
	 **/
	public Class getClassDescriptor() throws java.lang.ClassNotFoundException {
		return Class.forName("com.fensaro.info.moeda.MoedaSimples");
	}

	/**
	 * Get the fields for this class (for schema evolution)
	 **/
	public com.odi.Field[] getFields() {
		return fields;
	}
}
