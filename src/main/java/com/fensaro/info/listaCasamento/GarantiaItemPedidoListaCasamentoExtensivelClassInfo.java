package com.fensaro.info.listaCasamento;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * Describes the persistent fields of the extensible warranty item to the object store.
 */
public final class GarantiaItemPedidoListaCasamentoExtensivelClassInfo extends ClassInfo {
    /**
     * The order here sets the field indexes 1, 2 and 3 used in initializeContents and
     * flushContents.
     */
    static private Field[] fields = {
     Field.createBooleanArray("atributosBoolean", 1),
     Field.createLongArray("atributosLong", 1),
     Field.createClassArray("atributosObject", "java.lang.Object", 1)
    };


    /**
     * Constructs and returns a new instance of the class that this is the ClassInfo for.
     */
    public IPersistent create () {
        // Uses the ClassInfo constructor, so a loaded object gets no default values and keeps
        // whatever is stored.
        return (IPersistent)new GarantiaItemPedidoListaCasamentoExtensivel ( this );
    }

    /**
     * Returns the java.lang.Class object for the class this ClassInfo describes.
     */
    public Class getClassDescriptor () throws ClassNotFoundException {
        return Class.forName ( "com.fensaro.info.listaCasamento.GarantiaItemPedidoListaCasamentoExtensivel" );
    }

    /**
     * Returns the persistent fields of the described class.
     */
    public Field[] getFields () {
        return fields;
    }
}
