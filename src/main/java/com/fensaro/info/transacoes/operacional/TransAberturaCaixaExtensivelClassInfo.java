package com.fensaro.info.transacoes.operacional;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 *
 * TransAberturaCaixaExtensivelClassInfo class extends from ClassInfo.
 *
 * @see         ClassInfo
 */
public final class TransAberturaCaixaExtensivelClassInfo extends ClassInfo {
    /**
     * The variable "fields" holds the Field array for this class.
     */
    private static Field[] fields = {
		Field.createBooleanArray("atributosBoolean",1),		
		Field.createLongArray("atributosLong",1),		
		Field.createClassArray("atributosObject", "java.lang.Object",1),				
    };

    /***************************************************************************
     * For the specified IPersistent type, return an instance of it.
     **************************************************************************/
    public IPersistent create() {
        // Delegates to the ClassInfo constructor, so a loaded instance gets its state from
        // initializeContents and not from the normal constructor's defaults.
        return new TransAberturaCaixaExtensivel(this);
    }

    /***************************************************************************
     * Return the java.lang.Class object which this ClassInfo describes.
     **************************************************************************/
    public Class getClassDescriptor() throws ClassNotFoundException {
        // This class name must match the string used for myOdiClassInfoInstance in
        // TransAberturaCaixaExtensivel.
        return Class.forName("com.fensaro.info.transacoes.operacional.TransAberturaCaixaExtensivel");
    }

    /***************************************************************************
     * Return an array of fields in the class of objects that this ClassInfo is
     * managing.
     **************************************************************************/
    public Field[] getFields() {
        // The order of this array gives the field positions 1, 2 and 3 used by getArrayField and
        // setArrayField.
        return fields;
    }
}
