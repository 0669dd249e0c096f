/*
 * Describes the stored fields of PromocaoFornecedor to the com.odi layer and creates empty
 * instances of it.
 */
package com.fensaro.info.promocoes;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class PromocaoFornecedorClassInfo extends ClassInfo {
    /**
     * Each entry's position, counted from 1, is its field number in PromocaoFornecedor's
     * initializeContents and flushContents.
     */
    private static Field fields[] = {
		Field.createString("codigo"),
		Field.createString("descricao"),
		Field.createString("loja"),
		Field.createBooleanArray("atributosBoolean", 1),
		Field.createLongArray("atributosLong",1),
		Field.createClassArray("atributosObject","java.lang.Object",1)
		};


    public IPersistent create() {
        return new PromocaoFornecedor(this);
    }


    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName("com.fensaro.info.promocoes.PromocaoFornecedor");
    }


    public Field[] getFields() {
        return fields;

    }

}
