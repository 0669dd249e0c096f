/*
 * Describes CategoriaFiscalISSTransacao to the ODI store: create returns an empty instance through
 * the ClassInfo constructor, and the one Field entry, figurasFiscais, is the field that index 1
 * refers to in initializeContents and flushContents.
 */
package com.fensaro.info.tributos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class CategoriaFiscalISSTransacaoClassInfo extends ClassInfo {

    private static Field[] fields = {
        Field.createClass("figurasFiscais", "com.fensaro.info.tributos.ConjuntoFiguraFiscalISSTransacao")
    };


    public IPersistent create() { 
        return new CategoriaFiscalISSTransacao(this); 
    }

    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName("com.fensaro.info.tributos.CategoriaFiscalISSTransacao");
    }

    public Field[] getFields() {
        return fields;
    }
}
