/*
 * Tells the com.odi store how to build and describe ListaCSIBigDecimal: create returns an instance
 * left empty by the ClassInfo constructor until initializeContents loads it, and getFields lists
 * the stored fields.
 */
package com.fensaro.info.tiposGerais;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ListaCSIBigDecimalClassInfo extends
        ClassInfo
{
    public IPersistent create()
    {
        return new com.fensaro.info.tiposGerais.ListaCSIBigDecimal(this);
    }
    public Class getClassDescriptor() throws ClassNotFoundException
    {
        return Class.forName("com.fensaro.info.tiposGerais.ListaCSIBigDecimal");
    }

        /**
         * Order matters: positions 1 to 3 here are the indexes ListaCSIBigDecimal passes to its
         * get and set field calls.
         */
        private static Field[] fields =
        {
            Field.createInt("ODITheHashCode"),
            Field.createClassArray("lista","com.fensaro.util.CSIBigDecimal",1),
            Field.createInt("tamanho")
        };

        public Field[] getFields()
        {
            return fields;
        }
}
