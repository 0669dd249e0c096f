/*
 * Registers the stored shape of DadoOpcaoVetorDiaDaSemana: a single class field, valor, of type
 * DiaDaSemana; a create() that builds an empty instance through the ClassInfo constructor; and a
 * by-name class lookup.
 */
package com.fensaro.info.datas;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadoOpcaoVetorDiaDaSemanaClassInfo extends ClassInfo {


    private static Field[] fields;
    static {
    
    fields = new Field[1];
    Field tmpField;

    // valor
    tmpField = Field.createClass("valor",
				"com.fensaro.info.datas.DiaDaSemana");
    fields[0] = tmpField;

    }

    

    public IPersistent create() {
	return new DadoOpcaoVetorDiaDaSemana(this);
    }

    public Class getClassDescriptor() throws ClassNotFoundException {
	return Class.forName("com.fensaro.info.datas.DadoOpcaoVetorDiaDaSemana");
    }

    public Field[] getFields() {
	return fields;
    }
}


// End of DadoOpcaoVetorDiaDaSemanaClassInfo.java
