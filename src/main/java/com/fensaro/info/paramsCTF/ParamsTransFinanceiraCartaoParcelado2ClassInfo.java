/*
 * Describes to the com.odi object store how ParamsTransFinanceiraCartaoParcelado2 is persisted. It
 * lists the nine stored fields, creates empty instances through the ClassInfo constructor and
 * resolves the described class by name.
 */
package com.fensaro.info.paramsCTF;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ParamsTransFinanceiraCartaoParcelado2ClassInfo
    extends ClassInfo
{
    /**
     * The order of the entries fixes each field's index: the first, wflags, is index 1 in
     * initializeContents and flushContents.
     */
    private static Field[] fields = {
        Field.createInt("wflags"),
        Field.createInt("tipoCartao"),
        Field.createString("numeroCartaoExterno"),
        Field.createString("cvv2"),
        Field.createClass("taxaEmbarque", "com.fensaro.util.CSIBigDecimal"),
        Field.createClass("valorSaque", "com.fensaro.util.CSIBigDecimal"),
        Field.createClass("dataVencimento", "com.fensaro.info.datas.Data"),
        Field.createChar("planoPagamento"),
        Field.createString("trilhaUm"),
    };

    public IPersistent create() {
        return new ParamsTransFinanceiraCartaoParcelado2(this);
    }

    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName("com.fensaro.info.paramsCTF.ParamsTransFinanceiraCartaoParcelado2");
    }

    public Field[] getFields() {
        return fields;
    }
}
