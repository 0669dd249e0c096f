/*
 * Describes ConjuntoMontadora's two stored fields to the com.odi library: an int hash code and a
 * colecao typed as the Conjunto interface. It builds empty instances through ConjuntoMontadora's
 * ClassInfo constructor for initializeContents to fill.
 */
package com.fensaro.info.montadoras;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ConjuntoMontadoraClassInfo extends com.odi.ClassInfo {
    
    
    private static com.odi.Field[] fields = {
        com.odi.Field.createInt( "ODITheHashCode" ),
        com.odi.Field.createInterface( "colecao" , "com.fensaro.info.tiposGerais.Conjunto" )
    };
    
    
    
    public com.odi.IPersistent create() {
        return new ConjuntoMontadora(this);
    }
    
    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName("com.fensaro.info.montadoras.ConjuntoMontadora");
    }
    
    public com.odi.Field[] getFields() {
        return fields;
    }
    
}
