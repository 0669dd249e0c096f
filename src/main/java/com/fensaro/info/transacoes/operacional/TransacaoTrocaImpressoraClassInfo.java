/*
 * Describes TransacaoTrocaImpressora to the ODI store: its single persistent int field,
 * numeroImpressoraAnterior, and the class resolved by name. create() builds blank instances
 * through the ClassInfo constructor.
 */
package com.fensaro.info.transacoes.operacional;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class TransacaoTrocaImpressoraClassInfo extends ClassInfo
{
    private static Field fields[] = {
        Field.createInt("numeroImpressoraAnterior")
    };

    public TransacaoTrocaImpressoraClassInfo()
    {

    }

    public IPersistent create()
    {
        return new TransacaoTrocaImpressora(this);
    }

    public Class getClassDescriptor()
        throws ClassNotFoundException
    {
        return Class.forName("com.fensaro.info.transacoes.operacional.TransacaoTrocaImpressora");
    }

    public Field[] getFields()
    {
        return fields;
    }
}
