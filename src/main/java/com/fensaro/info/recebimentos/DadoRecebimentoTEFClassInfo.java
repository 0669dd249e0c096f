/*
 * Describes to the com.odi layer how DadoRecebimentoTEF is stored: two object-reference fields and
 * one int, a factory for blank instances, and lookup of the class by name.
 */
package com.fensaro.info.recebimentos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadoRecebimentoTEFClassInfo extends ClassInfo
{
    /**
     * Entries are matched by position, and seqTEF uses createInt because it is a primitive int,
     * not an object reference.
     */
    private static Field[] fields = { 
        Field.createClass ("paramTrans",	"com.fensaro.info.paramsCTF.DadoParamsTransCTF"),
        Field.createClass ("respostaCTF",	"com.fensaro.info.paramsCTF.DadoRespostaCTF" ),
        Field.createInt   ("seqTEF")
    };

    public IPersistent create() 
    {
        return new DadoRecebimentoTEF(this);
    }

    public java.lang.Class getClassDescriptor() throws java.lang.ClassNotFoundException
    {
        return java.lang.Class.forName("com.fensaro.info.recebimentos.DadoRecebimentoTEF");
    }

    public Field[] getFields() 
    {
        return fields;
    }
}
