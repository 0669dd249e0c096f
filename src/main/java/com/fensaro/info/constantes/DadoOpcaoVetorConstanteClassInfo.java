/*
 * Persistence descriptor for DadoOpcaoVetorConstante: create builds an instance via the ClassInfo
 * constructor, and getClassDescriptor resolves the class from its fully qualified name.
 */
package com.fensaro.info.constantes;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadoOpcaoVetorConstanteClassInfo extends ClassInfo
{

    public IPersistent create()
    {
        return (IPersistent) new DadoOpcaoVetorConstante(this);
    }

    public Class getClassDescriptor()
        throws ClassNotFoundException
    {
        return Class.forName("com.fensaro.info.constantes.DadoOpcaoVetorConstante");
    }
    private static Field fields[];

    public Field[] getFields()
    {
        return fields;
    }

    static 
    {
        Field tmpField[] = new Field[1];
        // The single entry matches the constante reference that DadoOpcaoVetorConstante reads and
        // writes through the GenericObject.
        tmpField[0] = Field.createClass("constante", "com.fensaro.info.constantes.Constante");
        fields = tmpField;
    }
}
