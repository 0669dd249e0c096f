/*
 * Describes ProdutoDescontoAcrescimoEP to the ObjectStore library: create builds an empty instance
 * through its ClassInfo constructor, and fields lists the five persisted fields in the order
 * initializeContents and flushContents number them.
 */
package com.fensaro.info.produtosEP;

import com.odi.Field;

public final class ProdutoDescontoAcrescimoEPClassInfo extends com.odi.ClassInfo {

	public com.odi.IPersistent create() {
		return new ProdutoDescontoAcrescimoEP(this);
	}
	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.produtosEP.ProdutoDescontoAcrescimoEP");
	}
	public Field[] getFields() {
		return fields;
	}

	private static Field[] fields = {Field.createInt("ODITheHashCode"),Field.createClass("desconto", "com.fensaro.info.produtos.DescontoAcrescimo"),Field.createString("descricaoCesta"),Field.createClass("produtoEP", "com.fensaro.info.produtosEP.ProdutoEP"),Field.createClass("quantidade", "com.fensaro.util.CSIBigDecimal")};
}
