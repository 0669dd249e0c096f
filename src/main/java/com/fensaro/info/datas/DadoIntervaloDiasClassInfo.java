/*
 * Tells ObjectStore that DadoIntervaloDias stores one field, valor, which references an
 * IntervaloDias; create() returns an unfilled instance, and getFields() hands back the same static
 * array on every call.
 */
package com.fensaro.info.datas;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadoIntervaloDiasClassInfo extends ClassInfo {


    private static Field[] fields;
    static {
    
    fields = new Field[1];
    Field tmpField;

    // valor
    tmpField = Field.createClass("valor",
				"com.fensaro.info.datas.IntervaloDias");
    fields[0] = tmpField;

    }

    

    public IPersistent create() {
	return new DadoIntervaloDias(this);
    }

    public Class getClassDescriptor() throws ClassNotFoundException {
	return Class.forName("com.fensaro.info.datas.DadoIntervaloDias");
    }

    public Field[] getFields() {
	return fields;
    }
}


// End of DadoIntervaloDiasClassInfo.java
