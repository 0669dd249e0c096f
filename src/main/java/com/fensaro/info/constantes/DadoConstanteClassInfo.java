/*
 * Persistence descriptor for DadoConstante: create builds an instance through its ClassInfo
 * constructor, and getFields reports the persistent fields.
 */
package com.fensaro.info.constantes;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadoConstanteClassInfo extends ClassInfo
{

    public IPersistent create()
    {
        return (IPersistent) new DadoConstante(this);
    }

    public Class getClassDescriptor()
        throws ClassNotFoundException
    {
        return Class.forName("com.fensaro.info.constantes.DadoConstante");
    }
    private static Field fields[];

    public Field[] getFields()
    {
        return fields;
    }

    static 
    {
        Field tmpField[] = new Field[1];
        // The one entry is the constante reference that DadoConstante copies in initializeContents
        // and flushContents.
        tmpField[0] = Field.createClass("constante", "com.fensaro.info.constantes.Constante");
        fields = tmpField;
    }
}
