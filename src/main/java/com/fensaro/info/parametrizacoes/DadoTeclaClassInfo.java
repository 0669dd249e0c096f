/*
 * Gives ObjectStore DadoTecla's field layout, a factory for empty instances and the class those
 * instances belong to.
 */
package com.fensaro.info.parametrizacoes;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadoTeclaClassInfo
extends ClassInfo
{
    /**
     * These are the field names, including the tecla prefix that the getters drop; their order
     * sets positions 1 to 5 in DadoTecla.
     */
    private static Field[] fields = {
        Field.createInt("codigo")
        ,Field.createString("codigoNumerico")
        ,Field.createString("codigoAlfanumerico")
        ,Field.createBoolean("teclaFinalizadoraNumerico")
        ,Field.createBoolean("teclaFinalizadoraAlfanumerico")
    };

    public IPersistent create()
    {
        return new DadoTecla(this);
    }


    public Class getClassDescriptor() throws ClassNotFoundException 
    {
        return Class.forName("com.fensaro.info.parametrizacoes.DadoTecla");
    }

    public Field[] getFields()
    {
        return fields;
    }
}
