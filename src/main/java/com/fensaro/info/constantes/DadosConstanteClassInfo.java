/*
 * Persistence descriptor for DadosConstante: create builds an instance through the ClassInfo
 * constructor, and getFields reports its two persistent DadoString fields.
 */
package com.fensaro.info.constantes;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadosConstanteClassInfo extends ClassInfo
{

    public IPersistent create()
    {
        return (IPersistent) new DadosConstante(this);
    }

    public Class getClassDescriptor()
        throws ClassNotFoundException
    {
        return Class.forName("com.fensaro.info.constantes.DadosConstante");
    }
    private static Field fields[];

    public Field[] getFields()
    {
        return fields;
    }

    static 
    {
        // The entries are listed in the same order, codigo then descricao, as the field numbers 1
        // and 2 that DadosConstante uses in initializeContents and flushContents.
        Field tmpField[] = new Field[2];
        tmpField[0] = Field.createClass("codigo", "com.fensaro.info.tiposGerais.DadoString");
        tmpField[1] = Field.createClass("descricao", "com.fensaro.info.tiposGerais.DadoString");
        fields = tmpField;
    }
}
