/*
 * Describes ConjuntoTotalOperacao to the object store: it creates instances through the
 * constructor that takes a ClassInfo and loads the class by name.
 */
package com.fensaro.info.transacoes.operacional;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ConjuntoTotalOperacaoClassInfo extends ClassInfo {

    /**
     * Lists two saved fields, an int ODITheHashCode and a colecao field typed as the Conjunto
     * interface, in that order.
     */
    private static Field[] fields = { 
            Field.createInt("ODITheHashCode"),
            Field.createInterface("colecao", "com.fensaro.info.tiposGerais.Conjunto")
            };


    public IPersistent create()
    {
        return new ConjuntoTotalOperacao(this);
    }

    public Class getClassDescriptor() throws java.lang.ClassNotFoundException
    {
        return java.lang.Class.forName("com.fensaro.info.transacoes.operacional.ConjuntoTotalOperacao");
    }

    public Field[] getFields()
    {
        return fields;
    }   
}
