/*
 * Describes TransAberturaDia to the com.odi store: it has an empty field list, since the class
 * persists nothing beyond its superclass, and a factory that builds instances through the
 * ClassInfo constructor.
 */
package com.fensaro.info.transacoes.sp.rotinasOperacionais;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class TransAberturaDiaClassInfo extends ClassInfo
{
    static private Field[] fields = {
    };

    public IPersistent create()
    {
        return new TransAberturaDia(this);
    }

    public java.lang.Class getClassDescriptor() throws ClassNotFoundException
    {
        return Class.forName( "com.fensaro.info.transacoes.sp.rotinasOperacionais.TransAberturaDia" );
    }

    public Field getFields()[]
    {
        return fields;
    }
}
