/*
 * Describes DadoProdutoTransDescAcrescimo to the com.odi store: its four class-typed fields by
 * name and type, how to build an instance, and which class it stands for.
 */
package com.fensaro.info.produtos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadoProdutoTransDescAcrescimoClassInfo extends ClassInfo {

    /**
     * Order matches indexes 1 to 4 in the class's initializeContents and flushContents, so qtde is
     * field 3.
     */
    private static Field[] fields = {
    	Field.createClass("desconto", "com.fensaro.info.produtos.DadoDescontoAcrescimo"),
    	Field.createClass("produto", "com.fensaro.info.produtos.DadoProdutoTransacao"),
    	Field.createClass("qtde", "com.fensaro.info.tiposGerais.DadoCSIBigDecimal"),
    	Field.createClass("descricaoCesta", "com.fensaro.info.tiposGerais.DadoString")
    };

    public IPersistent create() {
        // Passes this ClassInfo to the matching constructor.
        return new DadoProdutoTransDescAcrescimo(this);
    }

    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName("com.fensaro.info.produtos.DadoProdutoTransDescAcrescimo");
    }

    public Field[] getFields() {
        return fields;
    }

}
