/*
 * Registers CategoriaFiscalPIS with the ODI store: create builds an empty instance through the
 * ClassInfo constructor, and the field list is empty because the class stores nothing beyond its
 * superclasses.
 */
package com.fensaro.info.tributos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class CategoriaFiscalPISClassInfo extends ClassInfo {

    private static Field[] fields = new Field[0];


    public IPersistent create() { 
        return new CategoriaFiscalPIS(this); 
    }

    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName("com.fensaro.info.tributos.CategoriaFiscalPIS");
    }

    public Field[] getFields() {
        return fields;
    }
}
