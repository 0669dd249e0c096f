/*
 * Describes the persistent layout of ItemDevolucao for ObjectStore: the field list, a factory that
 * builds empty instances through the ClassInfo constructor, and the Java class the layout maps to.
 */
package com.fensaro.info.devolucaoMercadorias;

public final class ItemDevolucaoClassInfo extends com.odi.ClassInfo {

	/**
	 * The array order defines field positions 1 to 9, which ItemDevolucao.initializeContents and
	 * flushContents use.
	 */
	private static com.odi.Field[] fields = new com.odi.Field[] {
			com.odi.Field.createInt("ODITheHashCode"),
			com.odi.Field.createString("codigoProduto"),
			com.odi.Field.createString("descricaoProduto"),
			com.odi.Field.createClass("valorUnitario",
					"com.fensaro.util.CSIBigDecimal"),
			com.odi.Field.createClass("quantidade",
					"com.fensaro.util.CSIBigDecimal"),
			com.odi.Field
					.createClass("valorTotal", "com.fensaro.util.CSIBigDecimal"),
			com.odi.Field.createString("status"),
			com.odi.Field.createInt("sequencial"),
			com.odi.Field.createChar("motivoDevolucao")
			};

	public com.odi.IPersistent create() {
		return new ItemDevolucao(this);
	}

	public Class getClassDescriptor() throws ClassNotFoundException {
		return java.lang.Class
				.forName("com.fensaro.info.devolucaoMercadorias.ItemDevolucao");
	}

	public com.odi.Field[] getFields() {
		return fields;
	}

}
