/*
 * Describes ConjuntoInfProdDepLoja's persistent layout to the store: an int hash code and a
 * Conjunto interface field.
 */
package com.fensaro.info.produtosEP;

public final class ConjuntoInfProdDepLojaClassInfo extends com.odi.ClassInfo {

	/**
	 * The array order gives the positions 1 and 2 that ConjuntoInfProdDepLoja reads and writes, so
	 * reordering it breaks loading.
	 */
	private static com.odi.Field[] fields = {
		com.odi.Field.createInt("ODITheHashCode")
		, com.odi.Field.createInterface("colecao",
		"com.fensaro.info.tiposGerais.Conjunto")		
		};

	public com.odi.IPersistent create() {
		return new com.fensaro.info.produtosEP.ConjuntoInfProdDepLoja(this);
	}

	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.produtosEP.ConjuntoInfProdDepLoja");
	}

	public com.odi.Field[] getFields() {
		return fields;
	}
}
