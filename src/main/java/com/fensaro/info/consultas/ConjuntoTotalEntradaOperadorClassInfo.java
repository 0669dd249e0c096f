/*
 * Describes the two persistent fields of ConjuntoTotalEntradaOperador to the com.odi library. It
 * also produces blank instances whose contents are filled later by initializeContents.
 */
package com.fensaro.info.consultas;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ConjuntoTotalEntradaOperadorClassInfo extends ClassInfo {
    
    

    /**
     * The order here, hash code then colecao, fixes the field numbers 1 and 2 used when loading
     * and storing.
     */
    private static Field[] fields = new Field[]{
            Field.createInt("ODITheHashCode"),
            Field.createInterface("colecao", "com.fensaro.info.tiposGerais.Conjunto"),
    };
    
    
    public IPersistent create() {
        return new ConjuntoTotalEntradaOperador(this);
    }
    
    
    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName("com.fensaro.info.consultas.ConjuntoTotalEntradaOperador");
    }
    
    
    public Field[] getFields() {
        return fields;
    }
}
