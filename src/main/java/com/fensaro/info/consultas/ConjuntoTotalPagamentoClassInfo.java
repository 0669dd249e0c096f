/*
 * Lists the two persistent fields of ConjuntoTotalPagamento for the com.odi library. It creates
 * blank instances that initializeContents fills from the store.
 */
package com.fensaro.info.consultas;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ConjuntoTotalPagamentoClassInfo extends ClassInfo {
    
    

    /**
     * The array order, hash code then colecao, gives field numbers 1 and 2 used when loading and
     * storing.
     */
    private static Field[] fields = new Field[]{
            Field.createInt("ODITheHashCode"),
            Field.createInterface("colecao", "com.fensaro.info.tiposGerais.Conjunto"),
    };
    
    
    public IPersistent create() {
        return new ConjuntoTotalPagamento(this);
    }
    
    
    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName("com.fensaro.info.consultas.ConjuntoTotalPagamento");
    }
    
    
    public Field[] getFields() {
        return fields;
    }
}
