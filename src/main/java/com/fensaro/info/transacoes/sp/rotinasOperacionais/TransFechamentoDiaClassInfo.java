/*
 * Describes TransFechamentoDia to the com.odi store. It lists the two persisted fields,
 * restricoesFechamento as a class reference and userFechamento as a string, in the order
 * TransFechamentoDia numbers them, and provides a factory that uses the ClassInfo constructor.
 */
package com.fensaro.info.transacoes.sp.rotinasOperacionais;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class TransFechamentoDiaClassInfo extends ClassInfo
{
    static private Field[] fields = {
        Field.createClass("restricoesFechamento", "com.fensaro.info.consultas.ConjuntoRestricoesFechamento"),
        Field.createString("userFechamento")
    };

    public IPersistent create()
    {
        return new TransFechamentoDia(this);
    }

    public java.lang.Class getClassDescriptor() throws ClassNotFoundException
    {
        return Class.forName( "com.fensaro.info.transacoes.sp.rotinasOperacionais.TransFechamentoDia" );
    }

    public Field getFields()[]
    {
        return fields;
    }
}
