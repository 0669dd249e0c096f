/*
 * Describes ProdutoAgregadoEP to the ObjectStore runtime: a single persistent field, produtosEP of
 * type ConjuntoProdutoEP. create builds an empty instance through the ClassInfo constructor.
 */
package com.fensaro.info.produtosEP;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ProdutoAgregadoEPClassInfo extends ClassInfo {
    private static Field[] fields =
        {Field.createClass("produtosEP", "com.fensaro.info.produtosEP.ConjuntoProdutoEP")};

	public IPersistent create() {
		return new com.fensaro.info.produtosEP.ProdutoAgregadoEP(this);
	}
	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.produtosEP.ProdutoAgregadoEP");
	}
	public Field[] getFields() {
		return fields;
	}
}
