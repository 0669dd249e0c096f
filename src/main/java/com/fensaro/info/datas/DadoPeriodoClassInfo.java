/*
 * Declares DadoPeriodo's persisted field list, one class field valor of type Periodo, and builds
 * empty DadoPeriodo instances through their ClassInfo constructor for ObjectStore to fill.
 */
package com.fensaro.info.datas;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadoPeriodoClassInfo extends ClassInfo {


    private static Field[] fields;
    static {
    
    fields = new Field[1];
    Field tmpField;

    // valor
    tmpField = Field.createClass("valor",
				"com.fensaro.info.datas.Periodo");
    fields[0] = tmpField;

    }

    

    public IPersistent create() {
	return new DadoPeriodo(this);
    }

    public Class getClassDescriptor() throws ClassNotFoundException {
	return Class.forName("com.fensaro.info.datas.DadoPeriodo");
    }

    public Field[] getFields() {
	return fields;
    }
}


// End of DadoPeriodoClassInfo.java
