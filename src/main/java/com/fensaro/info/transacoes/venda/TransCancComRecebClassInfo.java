/*
 * Describes TransCancComReceb to the com.odi layer: its single persistent int field numeroCupom,
 * its class and its instance factory.
 */
package com.fensaro.info.transacoes.venda;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class TransCancComRecebClassInfo extends ClassInfo {
    private static Field[] fields = {
	    Field.createInt("numeroCupom"),
	};

    /**
     * Builds through the ClassInfo constructor, leaving the fields at their defaults.
     */
    public IPersistent create() {
	return new com.fensaro.info.transacoes.venda.TransCancComReceb(this);
    }

    public Class getClassDescriptor() throws ClassNotFoundException {
	return Class.forName("com.fensaro.info.transacoes.venda.TransCancComReceb");
    }

    public Field[] getFields() {
	return fields;
    }
}
