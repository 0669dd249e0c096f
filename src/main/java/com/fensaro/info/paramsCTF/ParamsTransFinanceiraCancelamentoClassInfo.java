/*
 * Describes the persistent layout of ParamsTransFinanceiraCancelamento: its seven declared fields,
 * how to build an empty instance, and which class it stands for.
 */
package com.fensaro.info.paramsCTF;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ParamsTransFinanceiraCancelamentoClassInfo extends com.odi.ClassInfo {

    /**
     * This order fixes the field numbers used in initializeContents and flushContents, starting at
     * 1 for numeroCheque and ending at 7 for idFiscal.
     */
    private static Field[] fields = { Field.createString("numeroCheque"), Field.createString("banco"),
            Field.createString("agencia"), Field.createString("contaCorrente"), Field.createByte("tipoCpfCgc"),
            Field.createString("cpfCgc"), Field.createString("idFiscal") };

    public ParamsTransFinanceiraCancelamentoClassInfo() {
    }

    public IPersistent create() {
        // Goes through the ClassInfo constructor, so none of the fields of the new instance are
        // set.
        return new ParamsTransFinanceiraCancelamento(this);
    }

    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName("com.fensaro.info.paramsCTF.ParamsTransFinanceiraCancelamento");
    }

    public Field[] getFields() {
        return fields;
    }
}
