/*
 * Supplies the persistence library's metadata for MicroProcCheckPreCondicoesAD: create builds
 * instances through the ClassInfo constructor, and an empty field array declares no persistent
 * fields.
 */
package com.fensaro.info.processos.aberturaDia;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class MicroProcCheckPreCondicoesADClassInfo extends ClassInfo
{
    private static Field[] fields = new Field[0];

    public IPersistent create()
    {
        return new MicroProcCheckPreCondicoesAD(this);
    }

    public Class getClassDescriptor()
    throws ClassNotFoundException
    {
        return Class.forName("com.fensaro.info.processos.aberturaDia.MicroProcCheckPreCondicoesAD");
    }

    public Field[] getFields()
    {
        return fields;
    }


}
