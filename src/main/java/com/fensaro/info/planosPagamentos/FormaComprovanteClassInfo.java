/*
 * Describes how the com.odi persistence library stores FormaComprovante. getFields lists one int
 * hash-code field and three class references in a fixed order, create builds a FormaComprovante
 * bound to this descriptor, and getClassDescriptor loads that class by name.
 */
package com.fensaro.info.planosPagamentos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class FormaComprovanteClassInfo extends ClassInfo {

    private static Field fields[] = {
    	Field.createInt("ODITheHashCode"),
    	Field.createClass("forma", "com.fensaro.info.recebimentos.FormasRecebimento"),
		Field.createClass("layoutCliente", "com.fensaro.info.layoutsImpressao.Layout"),
		Field.createClass("layoutLoja", "com.fensaro.info.layoutsImpressao.Layout")
    }; 
	
    public IPersistent create() {
		return new FormaComprovante(this);
	}

	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.planosPagamentos.FormaComprovante");
	}
	
	public Field[] getFields() {
		return fields;
	}
	
}
