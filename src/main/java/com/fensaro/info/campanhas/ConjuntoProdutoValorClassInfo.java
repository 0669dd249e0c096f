/*
 * Describes ConjuntoProdutoValor's stored layout to ODI: the field list whose order gives indexes
 * 1 and 2, and a factory that builds instances through the ClassInfo constructor.
 */
package com.fensaro.info.campanhas;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ConjuntoProdutoValorClassInfo extends ClassInfo {
    private static Field[] fields = new Field[] {
        Field.createInt("ODITheHashCode"),
        Field.createInterface("colecao", "com.fensaro.info.tiposGerais.Conjunto")
    };

    public IPersistent create() { return new ConjuntoProdutoValor(this); }
    public Class getClassDescriptor() throws ClassNotFoundException { return Class.forName("com.fensaro.info.campanhas.ConjuntoProdutoValor"); }
    public Field[] getFields() { return fields; }
}
