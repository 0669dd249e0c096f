package com.fensaro.info.produtos.desconto;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * Describes ProdutoSemDesconto to the com.odi store; the fields array order defines the field
 * numbers 1, 2, 3 used by initializeContents and flushContents.
 */
public final class ProdutoSemDescontoClassInfo extends ClassInfo {

    //==========================================================================
    // VARIABLES
    //==========================================================================

    /**
     * The fields for this class.
     */
    private static Field[] fields = {
            Field.createString("tipoDesconto"), Field.createString("codigoProdutoMercadologico"),
            Field.createInt("flagProdutoMercadologico"), };

    //==========================================================================
    // CLASS INFO METHODS
    //==========================================================================

    /**
     * Create a new instance of the default class.
     */
    public IPersistent create() {
        return new ProdutoSemDesconto(this);
    }

    /**
     * Returns the class descriptor for the default class.
     */
    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName("com.fensaro.info.produtos.desconto.ProdutoSemDesconto");
    }

    /**
     * Returns the fields for the default class.
     */
    public Field[] getFields() {
        return fields;
    }
}
