/*
 * Supplies the persistence metadata for AdministradoraCartoes: the five persisted fields (three
 * strings and two VetorCSI references), a factory for empty instances and the class lookup by
 * name.
 */
package com.fensaro.info.administradoras;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class AdministradoraCartoesClassInfo extends ClassInfo
{
    /**
     * The entry order must match the field numbers 1 to 5 used by initializeContents and
     * flushContents.
     */
    private static Field fields[] = {
        Field.createString("codigo"), Field.createString("nome"), Field.createString("mascara"), Field.createClass("bins", "com.fensaro.info.tiposGerais.VetorCSI"), Field.createClass("intervalosBIN", "com.fensaro.info.tiposGerais.VetorCSI")
    };

    public IPersistent create()
    {
        // Uses the ClassInfo constructor, which sets no fields of its own; initializeContents
        // fills them from the stored object.
        return new AdministradoraCartoes(this);
    }

    public Class getClassDescriptor()
        throws ClassNotFoundException
    {
        return Class.forName("com.fensaro.info.administradoras.AdministradoraCartoes");
    }

    public Field[] getFields()
    {
        return fields;
    }
}
