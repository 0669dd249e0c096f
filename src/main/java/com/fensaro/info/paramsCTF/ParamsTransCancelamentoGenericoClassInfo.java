/*
 * Describes the two string fields that ParamsTransCancelamentoGenerico itself declares. create
 * returns an instance built with this descriptor, and getClassDescriptor loads the class by name.
 */
package com.fensaro.info.paramsCTF;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public  final class ParamsTransCancelamentoGenericoClassInfo extends ClassInfo {

    private static Field[] fields = new Field[2];

    static {
        int        index       = 0;
        // Position 0 becomes index 1 and position 1 becomes index 2 in the class's
        // initializeContents and flushContents.
        fields[index++] = Field.createString("nsuCancelamento");
        fields[index++] = Field.createString("numeroCartao");

    }

	public ParamsTransCancelamentoGenericoClassInfo() {
		super();
	}

	public IPersistent create( ) {
		return new ParamsTransCancelamentoGenerico( this );
	} // create

    public java.lang.Class getClassDescriptor() throws ClassNotFoundException {
        return java.lang.Class.forName("com.fensaro.info.paramsCTF.ParamsTransCancelamentoGenerico");
    }

    public Field[] getFields() {
        return fields;
    }
	
}
