/*
 * Describes ConjuntoAdministracaoPrecos to the com.odi store: its two stored fields, a factory for
 * empty instances and the class they map to.
 */
package com.fensaro.info.produtos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * "com.fensaro.info.produtos.ConjuntoAdministracaoPrecosClassInfo" - Persistent-capable
 * ClassInfo for the "com.fensaro.info.produtos.ConjuntoAdministracaoPrecos" class.
 */

public final class ConjuntoAdministracaoPrecosClassInfo extends ClassInfo {
    /**
     * Numbers 1 and 2 here are the ones initializeContents and flushContents use. Storing the hash
     * code keeps hashCode stable when the object is reloaded.
     */
    private static Field[] fields =
            { Field.createInt ("ODITheHashCode"  	), 
Field.createInterface ("colecao",		"com.fensaro.info.tiposGerais.Conjunto" ) };

    public IPersistent create() {
        return new ConjuntoAdministracaoPrecos(this);
    }

    public Class getClassDescriptor() throws ClassNotFoundException {
        Class result = Class.forName("com.fensaro.info.produtos.ConjuntoAdministracaoPrecos");
        return result;
    }

    public Field[] getFields() {
        return fields;
    }
}
