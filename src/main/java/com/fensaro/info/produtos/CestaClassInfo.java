/*
 * Describes Cesta to the com.odi persistence runtime. The runtime calls create to get an empty
 * Cesta bound to this descriptor, getClassDescriptor to resolve the class by name, and getFields
 * to learn which fields are stored.
 */
package com.fensaro.info.produtos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * Class com.fensaro.info.produtos.CestaClassInfo
 */
public final class CestaClassInfo extends ClassInfo {
    /**
     * Each entry names one persisted field of Cesta and its type, in a fixed order that includes
     * tipoDependenciaPreco.
     */
    private static Field[] fields = {
        Field.createClass("descontoAcrescimo",           "com.fensaro.util.CSIBigDecimal"),
        Field.createClass("descontoAcrescimoPercentual", "com.fensaro.util.CSIBigDecimal"),
        Field.createBoolean("detalharUnidadesCupom"),
        Field.createChar("tipoDependenciaPreco"),
        Field.createBoolean("descontoPorProduto"),
        Field.createClass("produtos", "com.fensaro.info.produtos.ConjuntoProdutoDescontoAcrescimo")
    };

    public IPersistent create() {
        return new Cesta(this);
    }

    public Class getClassDescriptor()
        throws ClassNotFoundException
    {
        return Class.forName("com.fensaro.info.produtos.Cesta");
    }

    public Field[] getFields() {
        return fields;
    }
}
