/*
 * Registers the persistent layout of ConjuntoFiguraFiscalISSTransacao with com.odi: slot 1 holds
 * the int hash code and slot 2 the Conjunto colecao, the order in which that class's
 * initializeContents and flushContents read and write them.
 */
package com.fensaro.info.tributos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ConjuntoFiguraFiscalISSTransacaoClassInfo extends ClassInfo {
    
    private static Field[] fields = {
        Field.createInt("ODITheHashCode"),
        Field.createInterface("colecao","com.fensaro.info.tiposGerais.Conjunto"),
    };

    public Field[] getFields() {
        return fields;
    }

    public Class getClassDescriptor() throws java.lang.ClassNotFoundException {
        return Class.forName("com.fensaro.info.tributos.ConjuntoFiguraFiscalISSTransacao");
    }
    
    public IPersistent create() { return new ConjuntoFiguraFiscalISSTransacao(this); }

}
