/*
 * Describes ConjuntoProdutoDescontoAcrescimoEP's persistent layout: an int hash code at position 1
 * and a Conjunto interface field at position 2.
 */
package com.fensaro.info.produtosEP;

public final class ConjuntoProdutoDescontoAcrescimoEPClassInfo extends com.odi.ClassInfo {

	private static com.odi.Field[] fields = {
		com.odi.Field.createInt("ODITheHashCode")
		, com.odi.Field.createInterface("colecao",
		"com.fensaro.info.tiposGerais.Conjunto")		
		};

	/**
	 * Uses the ClassInfo constructor, which leaves colecao unset until the stored contents are
	 * loaded through initializeContents.
	 */
	public com.odi.IPersistent create() {
		return new com.fensaro.info.produtosEP.ConjuntoProdutoDescontoAcrescimoEP(this);
	}

	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.produtosEP.ConjuntoProdutoDescontoAcrescimoEP");
	}

	public com.odi.Field[] getFields() {
		return fields;
	}
}
