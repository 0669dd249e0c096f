/*
 * Describes FiguraFiscalISS to ObjectStore: one reference field, the coded percentual, and a
 * factory that builds empty instances through the ClassInfo constructor.
 */
package com.fensaro.info.tributos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class FiguraFiscalISSClassInfo extends ClassInfo {
    private static Field[] fields = {
        Field.createClass("percentualImposto", "com.fensaro.info.tributos.PercentualImpostoComCodigo")
    };

    public IPersistent create() {
        return new FiguraFiscalISS(this);
    }

    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName("com.fensaro.info.tributos.FiguraFiscalISS");
    }

    public Field[] getFields() {
        return fields;
    }

}
