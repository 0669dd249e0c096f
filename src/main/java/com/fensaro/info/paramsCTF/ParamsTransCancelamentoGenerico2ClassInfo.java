/*
 * Describes the three persistent fields that ParamsTransCancelamentoGenerico2 declares itself.
 * create builds an instance through the constructor that takes this descriptor, and
 * getClassDescriptor loads the class by name.
 */
package com.fensaro.info.paramsCTF;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public  final class ParamsTransCancelamentoGenerico2ClassInfo extends ClassInfo {

    /**
     * Three slots: two ints and a string. The index each class method uses is its position here
     * plus one, so wflags at position 0 is index 1.
     */
    private static Field[] fields = new Field[3];

    static {
        int        index       = 0;
        fields[index++] = Field.createInt("wflags");
        fields[index++] = Field.createInt("tipoCartao");
        fields[index++] = Field.createString("numeroCartaoExterno");

    }

	public ParamsTransCancelamentoGenerico2ClassInfo() {
		super();
	}

	public IPersistent create( ) {
		return new ParamsTransCancelamentoGenerico2( this );
	} // create

    public java.lang.Class getClassDescriptor() throws ClassNotFoundException {
        return java.lang.Class.forName("com.fensaro.info.paramsCTF.ParamsTransCancelamentoGenerico2");
    }

    public Field[] getFields() {
        return fields;
    }
	
}
