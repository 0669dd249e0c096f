/*
 * Describes ProdutoEP to the ObjectStore library: create builds an instance through the ClassInfo
 * constructor, and conjuntoInfProdDepLoja is the only persisted field listed.
 */
package com.fensaro.info.produtosEP;

import com.odi.Field;

public final class ProdutoEPClassInfo extends com.odi.ClassInfo {

	private static Field[] fields = {Field.createClass("conjuntoInfProdDepLoja", "com.fensaro.info.produtosEP.ConjuntoInfProdDepLoja")};
	
	public com.odi.IPersistent create() {
		return new ProdutoEP(this);
	}
	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.produtosEP.ProdutoEP");
	}
	public Field[] getFields() {
		return fields;
	}
	
}
