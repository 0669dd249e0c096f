/*
 * Describes DadoOpcaoVetorItemDevolucao to the ODI store. It declares its single class-typed
 * field, builds empty instances for loading, and resolves the class by its literal name.
 */
package com.fensaro.info.devolucaoMercadorias;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadoOpcaoVetorItemDevolucaoClassInfo extends ClassInfo {

    private static Field fields[] = {Field.createClass("itemDevolucao",
            "com.fensaro.info.devolucaoMercadorias.DadoItemDevolucao")};

    public IPersistent create() {
        return new DadoOpcaoVetorItemDevolucao(this);
    }

    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName("com.fensaro.info.devolucaoMercadorias.DadoOpcaoVetorItemDevolucao");
    }

    public Field[] getFields() {
        return fields;
    }
}
