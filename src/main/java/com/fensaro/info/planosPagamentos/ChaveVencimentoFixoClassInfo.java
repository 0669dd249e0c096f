/*
 * Describes ChaveVencimentoFixo to the com.odi store, with a Periodo object field and a bin
 * string, and has create() return a hollow instance.
 */
package com.fensaro.info.planosPagamentos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ChaveVencimentoFixoClassInfo extends ClassInfo {
    /**
     * Array order sets the indexes read in initializeContents: periodo is 1 and bin is 2.
     */
    private static Field[] fields = new Field[]{Field.createClass("periodo", "com.fensaro.info.datas.Periodo"), Field.createString("bin")};

    @Override
    public IPersistent create() {
        return new ChaveVencimentoFixo(this);
    }

    @Override
    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName("com.fensaro.info.planosPagamentos.ChaveVencimentoFixo");
    }

    @Override
    public Field[] getFields() {
        return fields;
    }
}
