/*
 * Registers CategoriaFiscalIPI with the ObjectStore runtime: its single persistent field, the
 * figure set read and written as slot 1, plus a factory that creates instances through the
 * ClassInfo constructor.
 */
package com.fensaro.info.tributos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;



public final class CategoriaFiscalIPIClassInfo extends ClassInfo {

    private static Field[] fields = new Field[]{
    Field.createClass("figurasFiscais", "com.fensaro.info.tributos.ConjuntoFiguraFiscalIPI"),
    };

    public IPersistent create() {
      return new com.fensaro.info.tributos.CategoriaFiscalIPI(this);
    }

    public Class getClassDescriptor() throws ClassNotFoundException {
      return Class.forName("com.fensaro.info.tributos.CategoriaFiscalIPI");
    }

    public Field[] getFields() {
      return fields;
    }

}
