/*
 * Describes ConjuntoTotalAnulaDevTroca to the object store: it creates instances by class, loads
 * the class by name and lists its saved fields.
 */
package com.fensaro.info.transacoes.operacional;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ConjuntoTotalAnulaDevTrocaClassInfo extends ClassInfo {

    /**
     * Listed as hash code then colecao, matching slots 1 and 2 used by initializeContents and
     * flushContents.
     */
    private static Field[] fields = { 
            Field.createInt("ODITheHashCode"),
            Field.createInterface("colecao", "com.fensaro.info.tiposGerais.Conjunto")
            };


    public IPersistent create()
    {
        return new ConjuntoTotalAnulaDevTroca(this);
    }

    public Class getClassDescriptor() throws java.lang.ClassNotFoundException
    {
        return java.lang.Class.forName("com.fensaro.info.transacoes.operacional.ConjuntoTotalAnulaDevTroca");
    }

    public Field[] getFields()
    {
        return fields;
    }   
}
