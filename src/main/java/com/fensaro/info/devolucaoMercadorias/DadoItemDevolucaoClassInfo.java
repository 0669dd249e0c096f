/*
 * Describes DadoItemDevolucao to the ODI store. The order of the field list fixes the numbers used
 * by initializeContents and flushContents. create() builds empty instances through the ClassInfo
 * constructor, and getClassDescriptor loads the class by its literal name.
 */
package com.fensaro.info.devolucaoMercadorias;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadoItemDevolucaoClassInfo extends ClassInfo {

    /**
     * Nine entries: the int hash code as field 1, then eight class-typed fields named with their
     * full Dado type. Adding, removing or reordering entries requires the same change to the
     * numbered calls in DadoItemDevolucao.
     */
    private static Field fields[] = { Field.createInt("ODITheHashCode"),
            Field.createClass("codigoProduto",
                    "com.fensaro.info.tiposGerais.DadoString"),
            Field.createClass("descricaoProduto",
                    "com.fensaro.info.tiposGerais.DadoString"),
            Field.createClass("valorUnitario",
                    "com.fensaro.info.tiposGerais.DadoCSIBigDecimal"),
            Field.createClass("quantidade",
                    "com.fensaro.info.tiposGerais.DadoCSIBigDecimal"),
            Field.createClass("valorTotal",
                    "com.fensaro.info.tiposGerais.DadoCSIBigDecimal"),
            Field.createClass("status", "com.fensaro.info.tiposGerais.DadoString"),
            Field.createClass("sequencial", "com.fensaro.info.tiposGerais.DadoInt"),
            Field.createClass("motivoDevolucao",
                    "com.fensaro.info.tiposGerais.DadoChar") };

    public IPersistent create() {
        return new DadoItemDevolucao(this);
    }

    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class
                .forName("com.fensaro.info.devolucaoMercadorias.DadoItemDevolucao");
    }

    public Field[] getFields() {
        return fields;
    }
}
