/*
 * Declares to the com.odi library the two persistent fields of ConjuntoTotalFz. It creates empty
 * instances for initializeContents to populate.
 */
package com.fensaro.info.consultas;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ConjuntoTotalFzClassInfo extends ClassInfo {
    
    

    /**
     * The order of these entries fixes field numbers 1 and 2 in initializeContents and
     * flushContents.
     */
    private static Field[] fields = new Field[]{
            Field.createInt("ODITheHashCode"),
            Field.createInterface("colecao", "com.fensaro.info.tiposGerais.Conjunto"),
    };
    
    
    public IPersistent create() {
        return new ConjuntoTotalFz(this);
    }
    
    
    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName("com.fensaro.info.consultas.ConjuntoTotalFz");
    }
    
    
    public Field[] getFields() {
        return fields;
    }
}
