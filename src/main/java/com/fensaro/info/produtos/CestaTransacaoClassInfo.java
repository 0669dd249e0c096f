/*
 * Describes CestaTransacao to the com.odi persistence runtime. The runtime calls create to get an
 * empty instance through the ClassInfo constructor, getClassDescriptor to resolve the class, and
 * getFields to learn its stored fields.
 */
package com.fensaro.info.produtos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * Class com.fensaro.info.produtos.CestaTransacaoClassInfo
 */
public final class CestaTransacaoClassInfo extends ClassInfo {
    /**
     * Entry k of this array is field number k+1 in CestaTransacao's initializeContents and
     * flushContents, so descontoAcrescimo is 1 and produtos is 5.
     */
    private static Field[] fields = {
        Field.createClass("descontoAcrescimo",           "com.fensaro.util.CSIBigDecimal"),
        Field.createClass("descontoAcrescimoPercentual", "com.fensaro.util.CSIBigDecimal"),
        Field.createBoolean("descontoPorProduto"),
        Field.createBoolean("detalharUnidadesCupom"),
        Field.createClass("produtos", "com.fensaro.info.produtos.ConjuntoProdutoTransDescAcrescimo")
    };

    public IPersistent create() {
        return new CestaTransacao(this);
    }

    public Class getClassDescriptor()
        throws ClassNotFoundException
    {
        return Class.forName("com.fensaro.info.produtos.CestaTransacao");
    }

    public Field[] getFields() {
        return fields;
    }
}
