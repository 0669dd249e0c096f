/*
 * Persistence descriptor for DadosConstanteUnidadeQuantidadeProduto: create builds an instance
 * through the ClassInfo constructor, and getClassDescriptor loads the class by name.
 */
package com.fensaro.info.constantes;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadosConstanteUnidadeQuantidadeProdutoClassInfo extends ClassInfo
{

    public IPersistent create()
    {
        return (IPersistent) new DadosConstanteUnidadeQuantidadeProduto(this);
    }

    public Class getClassDescriptor()
        throws ClassNotFoundException
    {
        return Class.forName("com.fensaro.info.constantes.DadosConstanteUnidadeQuantidadeProduto");
    }
    private static Field fields[];

    public Field[] getFields()
    {
        return fields;
    }

    static 
    {
        // This array is empty since the subclass adds no persistent fields; the inherited codigo
        // and descricao appear in DadosConstanteClassInfo.
        Field tmpField[] = new Field[0];
        fields = tmpField;
    }
}
