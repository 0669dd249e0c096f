/*
 * Describes ConjuntoAcessoPlanoPagamento to the com.odi store and creates hollow instances of it
 * for the store to fill.
 */
package com.fensaro.info.planosPagamentos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ConjuntoAcessoPlanoPagamentoClassInfo extends ClassInfo {
    /**
     * The hash code is kept as field 1 so it survives reloading; colecao is declared by the
     * Conjunto interface rather than by a concrete class.
     */
    private static Field[] fields = new Field[]{Field.createInt("ODITheHashCode"), Field.createInterface("colecao", "com.fensaro.info.tiposGerais.Conjunto")};

    @Override
    public IPersistent create() {
        return new ConjuntoAcessoPlanoPagamento(this);
    }

    @Override
    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName("com.fensaro.info.planosPagamentos.ConjuntoAcessoPlanoPagamento");
    }

    @Override
    public Field[] getFields() {
        return fields;
    }
}
