/*
 * Describes the stored layout of ConjuntoTotalPorAutorizadora to the persistence library as an int
 * hash code followed by a Conjunto field, which is the order that class numbers 1 and 2. It also
 * supplies a factory that builds an empty instance for loading.
 */
package com.fensaro.info.transacoes.operacional;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ConjuntoTotalPorAutorizadoraClassInfo extends ClassInfo {
    private static Field[] fields;
    static {
        fields = new Field[2];
        fields[0] = Field.createInt("ODITheHashCode");
        fields[1] = Field.createInterface("colecao", "com.fensaro.info.tiposGerais.Conjunto");
    }
    
    public IPersistent create() {
        return new ConjuntoTotalPorAutorizadora(this);
    }
    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName(
        "com.fensaro.info.transacoes.operacional.ConjuntoTotalPorAutorizadora");
    }
    public Field[] getFields() { return fields; }
}
