/*
 * Describes DadoParamConfTecla's persistent layout to ObjectStore: its field list, how to create
 * an empty instance and which class it stands for.
 */
package com.fensaro.info.parametrizacoes;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadoParamConfTeclaClassInfo
extends ClassInfo
{
    /**
     * The order of these entries fixes positions 1 to 5 used by DadoParamConfTecla's
     * initializeContents and flushContents.
     */
    private static Field[] fields = {
        Field.createInt("tipoMac")
        ,Field.createString("macroOperacao")
        ,Field.createString("estado")
        ,Field.createClass("plano","java.lang.Integer")
        ,Field.createClass("forma","java.lang.Integer")
    };

    public IPersistent create()
    {
        return new DadoParamConfTecla(this);
    }


    public Class getClassDescriptor() throws ClassNotFoundException 
    {
        return Class.forName("com.fensaro.info.parametrizacoes.DadoParamConfTecla");
    }

    public Field[] getFields()
    {
        return fields;
    }
}
