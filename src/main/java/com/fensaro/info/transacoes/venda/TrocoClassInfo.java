package com.fensaro.info.transacoes.venda;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * Implements a ClassInfo Class for com.fensaro.info.transacoes.venda.Troco.
 */
public final class TrocoClassInfo extends ClassInfo
{
    /**
     * The order here sets the field numbers 1, 2 and 3 used in Troco's initializeContents and
     * flushContents.
     */
    private static Field[] fields = {Field.createInt("ODITheHashCode"),
      Field.createInt("formaTroco"),
      Field.createClass("valor", "com.fensaro.util.CSIBigDecimal")};

    /**
     * This operation creates an object from this ClassInfo.
     */
    public IPersistent create()
    {
        // Instance created empty. Troco.initializeContents then fills its fields.
        return new Troco(this);
    }

    /**
     * This operation gets the java.lang.Class object for the class described by
     * this ClassInfo.
     */
    public Class getClassDescriptor()
      throws ClassNotFoundException
    {
        return Class.forName("com.fensaro.info.transacoes.venda.Troco");
    }

    /**
     * This operation gets a list of ODI Fields that correspond with non-derived
     * persistent fields in instances of the class described by this ClassInfo.
     */
    public Field[] getFields()
    {
        return fields;
    }
}
