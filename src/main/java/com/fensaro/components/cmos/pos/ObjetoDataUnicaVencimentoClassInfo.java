/*
 * Describes how the object store lays out ObjetoDataUnicaVencimento: four field descriptors, a
 * factory and the class binding.
 */
package com.fensaro.components.cmos.pos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ObjetoDataUnicaVencimentoClassInfo extends ClassInfo {

	/**
	 * The order must match positions 1 to 4 used by initializeContents and flushContents, starting
	 * with the persistent hash code.
	 */
	private static Field[] fields = {
		    Field.createInt("ODITheHashCode"),
	        Field.createInt("tipoContrato"),
	        Field.createClass("dataVencimento", "com.fensaro.info.datas.Data"),
	        Field.createInt("quantidadeParcelasEmAberto")
    };

    public IPersistent create() {
        return new ObjetoDataUnicaVencimento(this);
    }

    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName("com.fensaro.components.cmos.pos.ObjetoDataUnicaVencimento");
    }

    public Field[] getFields() {
       return fields;
    }
}
