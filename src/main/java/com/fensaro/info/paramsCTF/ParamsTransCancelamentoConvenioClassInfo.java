/*
 * Describes the single persistent field that ParamsTransCancelamentoConvenio itself declares, the
 * string idAutorizador. create builds an instance through the constructor that takes this
 * descriptor.
 */
package com.fensaro.info.paramsCTF;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public  final class ParamsTransCancelamentoConvenioClassInfo extends ClassInfo {

    /**
     * Sized to this class's own fields only; the inherited ones are described by
     * ParamsTransCancelamentoGenericoClassInfo.
     */
    private static Field[] fields = new Field[1];

    static {
        int        index       = 0;
        fields[index++] = Field.createString("idAutorizador");

    }

	public ParamsTransCancelamentoConvenioClassInfo() {
		super();
	}

	public IPersistent create( ) {
		return new ParamsTransCancelamentoConvenio( this );
	} // create

    public java.lang.Class getClassDescriptor() throws ClassNotFoundException {
        return java.lang.Class.forName("com.fensaro.info.paramsCTF.ParamsTransCancelamentoConvenio");
    }

    public Field[] getFields() {
        return fields;
    }
	
}
