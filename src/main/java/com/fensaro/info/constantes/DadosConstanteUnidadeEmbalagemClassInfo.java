/*
 * Persistence descriptor for DadosConstanteUnidadeEmbalagem: create builds instances via the
 * ClassInfo constructor, and getClassDescriptor resolves the class by name.
 */
package com.fensaro.info.constantes;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadosConstanteUnidadeEmbalagemClassInfo extends ClassInfo
{

    public IPersistent create()
    {
        return (IPersistent) new DadosConstanteUnidadeEmbalagem(this);
    }

    public Class getClassDescriptor()
        throws ClassNotFoundException
    {
        return Class.forName("com.fensaro.info.constantes.DadosConstanteUnidadeEmbalagem");
    }
    private static Field fields[];

    public Field[] getFields()
    {
        return fields;
    }

    static 
    {
        // The list is empty because the subclass declares no persistent fields; codigo and
        // descricao are listed by DadosConstanteClassInfo.
        Field tmpField[] = new Field[0];
        fields = tmpField;
    }
}
