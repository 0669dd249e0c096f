/*
 * Registers TransacaoReimpressao with ObjectStore. The empty field array means the class adds no
 * stored fields of its own, so its state lives in superclass fields. create builds instances
 * through the ClassInfo constructor.
 */
package com.fensaro.info.transacoes.operacional;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class TransacaoReimpressaoClassInfo extends ClassInfo {
    private static Field[] fields = {};

    public TransacaoReimpressaoClassInfo() {}

    public IPersistent create() {
        return new TransacaoReimpressao(this);
    }

    public Class getClassDescriptor()
        throws ClassNotFoundException
    {
        return Class.forName("com.fensaro.info.transacoes.operacional.TransacaoReimpressao");
    }

    public Field[] getFields()
    {
        return fields;
    }
}
