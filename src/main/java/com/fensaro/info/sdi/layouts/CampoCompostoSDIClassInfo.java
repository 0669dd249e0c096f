/*
 * Describes CampoCompostoSDI to the ODI persistence layer: create makes a bare instance for the
 * store to fill, and getFields declares its one persistent member, the attribute set, at the slot
 * the class reads and writes.
 */
package com.fensaro.info.sdi.layouts;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class CampoCompostoSDIClassInfo extends ClassInfo
{
    public IPersistent create()
    {
        return new CampoCompostoSDI(this);
    }

    public Class getClassDescriptor()
        throws ClassNotFoundException
    {
        return Class.forName("com.fensaro.info.sdi.layouts.CampoCompostoSDI");
    }

    public Field[] getFields()
    {
        return fields;
    }

    private static Field fields[] = {
        Field.createClass("conjuntoAtributos", "com.fensaro.info.sdi.layouts.ConjuntoAtributoCampoCompostoSDI")
    };
}
