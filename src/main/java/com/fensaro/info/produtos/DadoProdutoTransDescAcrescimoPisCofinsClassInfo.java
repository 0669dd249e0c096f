/*
 * Describes DadoProdutoTransDescAcrescimoPisCofins to the com.odi store: its eight own class-typed
 * fields by name and type, how to build an instance, and which class it stands for. The four
 * inherited fields appear only in the parent's ClassInfo.
 */
package com.fensaro.info.produtos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadoProdutoTransDescAcrescimoPisCofinsClassInfo extends ClassInfo {

    /**
     * Order matches indexes 1 to 8 in the class's initializeContents and flushContents, so
     * marcaItem is field 5 and valorProduto is field 8.
     */
    private static Field[] fields = {
    	Field.createClass("aliquotaCofins", "com.fensaro.info.tiposGerais.DadoCSIBigDecimal"),
    	Field.createClass("aliquotaPis", "com.fensaro.info.tiposGerais.DadoCSIBigDecimal"),
    	Field.createClass("codigoMensagemCofins", "com.fensaro.info.tiposGerais.DadoString"),
    	Field.createClass("codigoMensagemPis", "com.fensaro.info.tiposGerais.DadoString"),
    	Field.createClass("marcaItem", "com.fensaro.info.tiposGerais.DadoString"),
    	Field.createClass("valorCofins", "com.fensaro.info.tiposGerais.DadoCSIBigDecimal"),
    	Field.createClass("valorPis", "com.fensaro.info.tiposGerais.DadoCSIBigDecimal"),
    	Field.createClass("valorProduto", "com.fensaro.info.tiposGerais.DadoCSIBigDecimal"),
    };

    public IPersistent create() {
        // Uses the ClassInfo constructor, which passes this ClassInfo through the parent to Dado.
        return new DadoProdutoTransDescAcrescimoPisCofins(this);
    }

    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName("com.fensaro.info.produtos.DadoProdutoTransDescAcrescimoPisCofins");
    }

    /**
     * Returns the shared static array itself, not a copy.
     */
    public Field[] getFields() {
        return fields;
    }

}
