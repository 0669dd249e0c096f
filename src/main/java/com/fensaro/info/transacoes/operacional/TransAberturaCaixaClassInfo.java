/*
 * Describes TransAberturaCaixa to the store: its one CSIBigDecimal field, the class to load, and a
 * factory using the ClassInfo constructor.
 */
package com.fensaro.info.transacoes.operacional;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

final public class TransAberturaCaixaClassInfo extends ClassInfo {

    private static Field fields[] = {

			Field.createClass	( "gtInicioDia"	, "com.fensaro.util.CSIBigDecimal"),


    };

    public IPersistent create() {
        return new TransAberturaCaixa ( this);
    }

    public Class getClassDescriptor() throws ClassNotFoundException {
        return java.lang.Class.forName( "com.fensaro.info.transacoes.operacional.TransAberturaCaixa");
    }

    public Field[] getFields()
	{
		return fields;
	}

}
