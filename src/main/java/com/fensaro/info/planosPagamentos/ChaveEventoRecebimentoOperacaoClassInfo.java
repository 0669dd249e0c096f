/*
 * Registers ChaveEventoRecebimentoOperacao with the com.odi layer: a single string field,
 * operacao, numbered 1, and create returns an empty instance that initializeContents fills.
 */
package com.fensaro.info.planosPagamentos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ChaveEventoRecebimentoOperacaoClassInfo extends ClassInfo {
    private static Field[] fields = { Field.createString("operacao") };
    public IPersistent create() {
        return new ChaveEventoRecebimentoOperacao(this);
    }
    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName( "com.fensaro.info.planosPagamentos.ChaveEventoRecebimentoOperacao" );
    }
    public Field[] getFields() {
        return fields;
    }
}
