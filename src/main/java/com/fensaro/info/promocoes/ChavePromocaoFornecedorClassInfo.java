/*
 * Describes ChavePromocaoFornecedor's stored layout to the com.odi library: two string fields,
 * codLoja then codPromocao, in the order the key's initializeContents and flushContents number
 * them, while create builds an empty key for loading.
 */
package com.fensaro.info.promocoes;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ChavePromocaoFornecedorClassInfo extends ClassInfo {
    private static Field[] fields = new Field[2];
    static {
            fields[0] = Field.createString("codLoja");
            fields[1] = Field.createString("codPromocao");
	}
 
    public Field [] getFields() {return fields;} 

    public IPersistent create() {
        return new ChavePromocaoFornecedor(this);
    }
           
    public ChavePromocaoFornecedorClassInfo () {
        super();
    }
    
    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName("com.fensaro.info.promocoes.ChavePromocaoFornecedor");
    }
}
