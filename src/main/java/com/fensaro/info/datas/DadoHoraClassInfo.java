/*
 * Describes DadoHora's stored layout to ObjectStore: one class-typed field, valor, of type Hora,
 * plus a factory that builds empty DadoHora instances through the ClassInfo constructor for the
 * store to fill.
 */
package com.fensaro.info.datas;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadoHoraClassInfo extends ClassInfo {


    private static Field[] fields;
    static {
    
    fields = new Field[1];
    Field tmpField;

    // valor
    tmpField = Field.createClass("valor",
				"com.fensaro.info.datas.Hora");
    fields[0] = tmpField;

    }

    

    public IPersistent create() {
	return new DadoHora(this);
    }

    public Class getClassDescriptor() throws ClassNotFoundException {
	return Class.forName("com.fensaro.info.datas.DadoHora");
    }

    public Field[] getFields() {
	return fields;
    }
}


// End of DadoHoraClassInfo.java
