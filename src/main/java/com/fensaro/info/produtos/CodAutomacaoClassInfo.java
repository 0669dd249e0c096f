/*
 * Tells the com.odi store how CodAutomacao is laid out: its four stored fields, how to build an
 * empty instance and which class it maps to.
 */
package com.fensaro.info.produtos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * "com.fensaro.info.produtos.CodAutomacaoClassInfo" - Persistent-capable
 * ClassInfo for the "com.fensaro.info.produtos.CodAutomacao" class.
 */

public final class CodAutomacaoClassInfo extends ClassInfo {
    /**
     * The order must match field numbers 1 to 4 (codigo, digito, produtos, tipo) that CodAutomacao
     * uses in initializeContents and flushContents.
     */
    private static Field[] fields =
            { 
            Field.createString ("codigo" 	), 
            Field.createString ("digito" 	), 
            Field.createClass  ("produtos",	"com.fensaro.info.produtos.Produto"),
            Field.createString ("tipo" 		) 
            };

    public IPersistent create() {
        return new CodAutomacao(this);
    }

    public Class getClassDescriptor() throws ClassNotFoundException {
        Class result = Class.forName("com.fensaro.info.produtos.CodAutomacao");
        return result;
    }

    public Field[] getFields() {
        return fields;
    }
}
