/*
 * Tells the store that ConjuntoProdutoEP persists an int hash code and then a Conjunto interface
 * field, the order used by its contents methods.
 */
package com.fensaro.info.produtosEP;

public final class ConjuntoProdutoEPClassInfo extends com.odi.ClassInfo {

	private static com.odi.Field[] fields = {
		com.odi.Field.createInt("ODITheHashCode")
		, com.odi.Field.createInterface("colecao",
		"com.fensaro.info.tiposGerais.Conjunto")		
		};

	/**
	 * Builds an empty instance through the ClassInfo constructor; its fields are filled later from
	 * the stored object.
	 */
	public com.odi.IPersistent create() {
		return new com.fensaro.info.produtosEP.ConjuntoProdutoEP(this);
	}

	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.produtosEP.ConjuntoProdutoEP");
	}

	public com.odi.Field[] getFields() {
		return fields;
	}
}
