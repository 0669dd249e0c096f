/*
 * Describes ParamsTransConvenioParcelado to the ObjectStore runtime. create() returns an empty
 * instance through its ClassInfo constructor, and getFields() lists the two persisted fields.
 */
package com.fensaro.info.paramsCTF;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ParamsTransConvenioParceladoClassInfo extends ClassInfo
{
    private static Field[] fields;

    public ParamsTransConvenioParceladoClassInfo()
    {
    }

    public IPersistent create()
    {
        return new ParamsTransConvenioParcelado(this);
    }

    public Class getClassDescriptor() throws ClassNotFoundException
    {
        return Class.forName("com.fensaro.info.paramsCTF.ParamsTransConvenioParcelado");
    }

    public Field[] getFields()
    {
        return fields;
    }

    static
    {
        // The order of this array fixes the field numbers 1 and 2 used by
        // ParamsTransConvenioParcelado.
        fields = new Field[2];

        fields[0] = Field.createClass("valorEntrada", "com.fensaro.util.CSIBigDecimal");
        fields[1] = Field.createInt("numParcelas");
    }
}
