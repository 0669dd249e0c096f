package com.fensaro.info.produtos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * ClassInfo da classe {@link com.fensaro.info.produtos.RelProdutoCampanha RelProdutoCampanha}
 */

public final class RelProdutoCampanhaClassInfo extends ClassInfo {
    /**
     * Field descriptors for the persistent fields, in the order the framework reads them; the
     * order must match the one used when the object's contents are read and written.
     */
    private static Field[] fields;

    static { fields = new Field[] {
	Field.createClass("codigoInternoProduto", "com.fensaro.info.identificacoes.CodGeral"),
	Field.createString("codCampanha"),
    }; };
    /**
     * Construtor padrão da classe
     */
    public RelProdutoCampanhaClassInfo() { super(); }
    /**
     * Utilizado pelo framework para próprios fins (não utilizar)
     */
    public IPersistent create() { return new RelProdutoCampanha(this); }
    /**
     * Utilizado pelo framework para próprios fins (não utilizar)
     */
    public java.lang.Class getClassDescriptor() throws java.lang.ClassNotFoundException { return java.lang.Class.forName("com.fensaro.info.produtos.RelProdutoCampanha"); };
    /**
     * Utilizado pelo framework para próprios fins (não utilizar)
     */
    public com.odi.Field[] getFields() { return fields; }
};
