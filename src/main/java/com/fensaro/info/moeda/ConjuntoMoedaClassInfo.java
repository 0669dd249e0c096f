/*
 * Describes ConjuntoMoeda's stored layout to the com.odi store: its two fields, how to build an
 * empty instance and which Java class the data maps to.
 */
package com.fensaro.info.moeda;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/*[classinfo:start]*/
//[comment]
//This class type is used internally for 
//fetching and flushing objects of its type
//[comment:end]
public final class ConjuntoMoedaClassInfo extends ClassInfo {
    /**
     * Shared by every instance; index 0 is read as field 1 and index 1 as field 2 by
     * ConjuntoMoeda's initializeContents and flushContents.
     */
    private static Field[] fields;
    
    // Instance fields:
    static {
        fields = new Field[2];
        fields[0] = Field.createInt("ODITheHashCode");
        fields[1] = Field.createInterface("colecao", "com.fensaro.info.tiposGerais.Conjunto");
    }    //  ------------------------------------------------------------

    // Constructors
    public ConjuntoMoedaClassInfo() {
    }
    //  ------------------------------------------------------------

    // Methods

    public IPersistent create() {
        // Uses the ClassInfo constructor so no default Colecao is built before the store loads the
        // stored one.
        return new com.fensaro.info.moeda.ConjuntoMoeda(this);
    }
    //  ------------------------------------------------------------

    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName("com.fensaro.info.moeda.ConjuntoMoeda");
    }
    //  ------------------------------------------------------------

    public Field[] getFields() {
        return fields;
    }
    //  ------------------------------------------------------------

}
/*[classinfo:finish]*/
