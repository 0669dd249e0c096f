/*
 * Describes to the com.odi object store how ParamsTransFinanceiraCartaoParcelado is persisted. It
 * lists three class-typed fields, creates empty instances through the ClassInfo constructor and
 * resolves the class by name.
 */
package com.fensaro.info.paramsCTF;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ParamsTransFinanceiraCartaoParceladoClassInfo
    extends ClassInfo
{
    /**
     * Each of the three entries is tied to its stored class by full name, and their order fixes
     * the index used to reach them.
     */
    private static Field[] fields = {
        Field.createClass("valorEntrada", "com.fensaro.util.CSIBigDecimal"),
        Field.createClass("dataReferencia", "com.fensaro.info.datas.Data"),
        Field.createClass("parcelas", "com.fensaro.info.planosPagamentos.ConjuntoParcela"),
    };

    public IPersistent create() {
        return new ParamsTransFinanceiraCartaoParcelado(this);
    }

    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName("com.fensaro.info.paramsCTF.ParamsTransFinanceiraCartaoParcelado");
    }

    public Field[] getFields() {
        return fields;
    }
}
