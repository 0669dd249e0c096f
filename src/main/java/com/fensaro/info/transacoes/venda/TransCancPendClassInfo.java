/*
 * Describes TransCancPend to the com.odi layer: two persistent object fields, venda and
 * emissaoCupom, in the order its flushContents writes them.
 */
package com.fensaro.info.transacoes.venda;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class TransCancPendClassInfo extends ClassInfo {
    private static Field[] fields = {
	    Field.createClass("venda", "com.fensaro.info.tiposGerais.Chave"),
	    Field.createClass("emissaoCupom", "com.fensaro.info.transacoes.venda.EmissaoCupom"),
	};

    /**
     * TransCancPend is abstract, so no instance is built here and null is returned.
     */
    public IPersistent create() {
	return null;
    }

    public Class getClassDescriptor() throws ClassNotFoundException {
	return Class.forName("com.fensaro.info.transacoes.venda.TransCancPend");
    }

    public Field[] getFields() {
	return fields;
    }
}
