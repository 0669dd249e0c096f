/*
 * Describes ChaveItemServico to com.odi: it declares one string field, tipoServico, builds
 * instances through the ClassInfo constructor, and resolves the described class by name.
 */
package com.fensaro.info.produtos.itemServico;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ChaveItemServicoClassInfo extends ClassInfo {
    private static Field[] fields = new Field[] {
	    Field.createString("tipoServico")
    };

    public IPersistent create() {
	return new ChaveItemServico(this);
    }

    public Class getClassDescriptor() throws java.lang.ClassNotFoundException {
	return Class.forName("com.fensaro.info.produtos.itemServico.ChaveItemServico");
    }

    public Field[] getFields() {
	return fields;
    }
}
