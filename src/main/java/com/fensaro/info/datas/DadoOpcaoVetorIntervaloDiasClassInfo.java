/*
 * Gives ObjectStore the layout of DadoOpcaoVetorIntervaloDias as one class-typed field, valor,
 * referencing an IntervaloDias, together with a factory for empty instances and a class lookup by
 * fully qualified name.
 */
package com.fensaro.info.datas;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadoOpcaoVetorIntervaloDiasClassInfo extends ClassInfo {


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
	return new DadoOpcaoVetorIntervaloDias(this);
    }

    public Class getClassDescriptor() throws ClassNotFoundException {
	return Class.forName("com.fensaro.info.datas.DadoOpcaoVetorIntervaloDias");
    }

    public Field[] getFields() {
	return fields;
    }
}


// End of DadoOpcaoVetorIntervaloDiasClassInfo.java
