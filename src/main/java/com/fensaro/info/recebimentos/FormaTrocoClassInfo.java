/*
 * Describes FormaTroco's four persistent fields to the ODI store, in the order that FormaTroco
 * uses for its slots in initializeContents and flushContents, and creates empty instances through
 * the ClassInfo constructor.
 */
package com.fensaro.info.recebimentos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class FormaTrocoClassInfo extends ClassInfo
{
    private static Field[] fields = { 
        Field.createInt("ODITheHashCode"),
        Field.createClass("formaTroco", "com.fensaro.info.recebimentos.FormasRecebimento"),
        Field.createClass("valorMaximo", "com.fensaro.util.CSIBigDecimal"),
        Field.createInt("tipoTroco"),
    };
    public IPersistent create()
    {
        return new FormaTroco(this);
    }
    public Class getClassDescriptor() throws ClassNotFoundException
    {
        return Class.forName("com.fensaro.info.recebimentos.FormaTroco");
    }
    public Field[] getFields()
    {
        return fields;
    }
}
