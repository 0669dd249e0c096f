/*
 * Describes the persistent layout of Precos to the com.odi store: a field table, a factory for
 * blank instances and the class lookup.
 */
package com.fensaro.info.produtos;

/**
 * @see com.fensaro.info.produtos.Precos
 */
public final class PrecosClassInfo extends com.odi.ClassInfo {
	/**
	 * Entry order matches the indices 1 to 5 that Precos uses in initializeContents and
	 * flushContents, so reordering entries breaks both.
	 */
	private static com.odi.Field fields[] = {
		com.odi.Field.createInt("ODITheHashCode"),
		com.odi.Field.createClass(
			"precoPraticado",
			"com.fensaro.info.produtos.PrecoVenda"),
		com.odi.Field.createClass(
			"precoCusto",
			"com.fensaro.info.produtos.Preco"),
		com.odi.Field.createClass(
			"precoTransferencia",
			"com.fensaro.info.produtos.Preco"),
		com.odi.Field.createClass(
			"precoPadrao",
			"com.fensaro.info.produtos.PrecoPadrao")};

	/**
	 * @see com.fensaro.info.produtos.Precos
	 */
	public com.odi.IPersistent create() {
		// The ClassInfo constructor sets no fields, so prices stay null until initializeContents
		// copies them in.
		return new com.fensaro.info.produtos.Precos(this);
	}

	/**
	 * @see com.fensaro.info.produtos.Precos
	 */
	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.produtos.Precos");
	}

	/**
	 * @see com.fensaro.info.produtos.Precos
	 */
	public com.odi.Field[] getFields() {
		return fields;
	}
}
