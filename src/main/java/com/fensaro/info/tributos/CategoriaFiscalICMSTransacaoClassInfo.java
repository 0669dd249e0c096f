/*
 * Describes CategoriaFiscalICMSTransacao to the ObjectStore runtime: one persistent field, the
 * figure set, which the class reads and writes as slot 1, plus a factory that builds instances
 * through the ClassInfo constructor.
 */
package com.fensaro.info.tributos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;



public final class CategoriaFiscalICMSTransacaoClassInfo extends ClassInfo {

    private static Field[] fields = new Field[]{
    Field.createClass("figuraFiscal", "com.fensaro.info.tributos.ConjuntoFiguraFiscalICMSTransacao"),
    };

    public IPersistent create() {
      return new com.fensaro.info.tributos.CategoriaFiscalICMSTransacao(this);
    }

    public Class getClassDescriptor() throws ClassNotFoundException {
      return Class.forName("com.fensaro.info.tributos.CategoriaFiscalICMSTransacao");
    }

    public Field[] getFields() {
      return fields;
    }

}
