/*
 * Describes the eight stored fields of RelPromocaoFornecedorProduto to the com.odi layer and
 * creates empty instances of it.
 */
package com.fensaro.info.promocoes;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;


public final class RelPromocaoFornecedorProdutoClassInfo extends ClassInfo {

    /**
     * Each entry's position, counted from 1, is its field number in RelPromocaoFornecedorProduto's
     * initializeContents and flushContents, so promocao, listed last, is field 8; reordering
     * entries shifts those numbers.
     */
    private static Field fields[] = {

		Field.createString("loja"),
		Field.createClass("numeroPontos", "com.fensaro.util.CSIBigDecimal"),
		Field.createClass("vigencia", "com.fensaro.info.datas.Periodo"),
		Field.createString("produto"),
		Field.createBooleanArray("atributosBoolean", 1),
		Field.createLongArray("atributosLong",1),
		Field.createClassArray("atributosObject","java.lang.Object",1),
		Field.createString("promocao")
		};


    public IPersistent create() {
        return new RelPromocaoFornecedorProduto(this);
    }


    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName("com.fensaro.info.promocoes.RelPromocaoFornecedorProduto");
    }


    public Field[] getFields() {
        return fields;

    }

}
