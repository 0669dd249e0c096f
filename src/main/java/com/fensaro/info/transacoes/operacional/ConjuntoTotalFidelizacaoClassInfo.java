/*
 * Tells the object store how to handle ConjuntoTotalFidelizacao: it creates instances by class,
 * loads the class by name and lists its saved fields.
 */
package com.fensaro.info.transacoes.operacional;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ConjuntoTotalFidelizacaoClassInfo extends ClassInfo {

    /**
     * Listed as hash code then colecao, the same order as slots 1 and 2 in the described class.
     */
    private static Field[] fields = { 
            Field.createInt("ODITheHashCode"),
            Field.createInterface("colecao", "com.fensaro.info.tiposGerais.Conjunto")
            };


    public IPersistent create()
    {
        return new ConjuntoTotalFidelizacao(this);
    }

    public Class getClassDescriptor() throws java.lang.ClassNotFoundException
    {
        return java.lang.Class.forName("com.fensaro.info.transacoes.operacional.ConjuntoTotalFidelizacao");
    }

    public Field[] getFields()
    {
        return fields;
    }   
}
