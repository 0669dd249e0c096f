/*
 * Registers the interface IntTransacaoJornal with com.odi with no fields. create returns null, so
 * no instance is ever built through it.
 */
package com.fensaro.info.transacoes.jornal;

import com.odi.Field;
import com.odi.IPersistent;

public final class IntTransacaoJornalClassInfo
    extends com.odi.ClassInfo
{
    private static Field[] fields =
        { };

    public IPersistent create() { return null; }

    public Class getClassDescriptor()
        throws ClassNotFoundException
    {
        return Class.forName("com.fensaro.info.transacoes.jornal.IntTransacaoJornal");
    }

    public Field[] getFields() { return fields; }
}
