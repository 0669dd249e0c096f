/*
 * Gives ObjectStore the persistent layout of FiguraFiscalIPI: its two reference fields, in the
 * order its index-based accessors use, and a factory that builds empty instances.
 */
package com.fensaro.info.tributos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class FiguraFiscalIPIClassInfo extends ClassInfo {
    private static Field[] fields = {
        Field.createClass("naturezaOperacao", "com.fensaro.info.tributos.NaturezaOperacao"),
        Field.createClass("percentualImposto", "com.fensaro.info.tributos.PercentualImposto")
    };

    public IPersistent create() {
        return new FiguraFiscalIPI(this);
    }

    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName("com.fensaro.info.tributos.FiguraFiscalIPI");
    }

    public Field[] getFields() {
        return fields;
    }

}
