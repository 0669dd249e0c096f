/*
 * Describes the stored layout of RelProdutoComposto to the com.odi framework, which asks this
 * object for field descriptors, new blank instances and the described class; the eight descriptors
 * follow the order of the field numbers 1 to 8 used in that class's initializeContents and
 * flushContents.
 */
package com.fensaro.info.produtos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class RelProdutoCompostoClassInfo extends ClassInfo {
    /**
     * Adding, removing or reordering an entry requires matching changes to those field numbers.
     */
    private static Field[] fields;

    static { fields = new Field[] {
	Field.createClass("codigoElemento", "com.fensaro.info.identificacoes.CodGeral"),
	Field.createClass("codigoProdComposto", "com.fensaro.info.identificacoes.CodGeral"),
	Field.createString("codLoja"),
	Field.createString("descricaoElemento"),
	Field.createClass("qtdElementoNoComposto", "com.fensaro.util.CSIBigDecimal"),
	Field.createClass("precoUnitarioElemento", "com.fensaro.util.CSIBigDecimal"),
	Field.createClass("vigenciaPreco", "com.fensaro.info.datas.Periodo"),
	Field.createInt("tipoProduto"),
    }; };
    public RelProdutoCompostoClassInfo() { super(); }
    /**
     * Uses the ClassInfo constructor, which bypasses every validating setter and leaves all fields
     * unset.
     */
    public IPersistent create() { return new RelProdutoComposto(this); }
    public java.lang.Class getClassDescriptor() throws java.lang.ClassNotFoundException { return java.lang.Class.forName("com.fensaro.info.produtos.RelProdutoComposto"); };
    public com.odi.Field[] getFields() { return fields; }
};
