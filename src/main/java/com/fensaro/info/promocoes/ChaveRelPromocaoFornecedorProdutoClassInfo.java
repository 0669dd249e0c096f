/*
 * Tells the com.odi library how ChaveRelPromocaoFornecedorProduto is stored: three string fields
 * in the order codProduto, codLoja, codPromocao, which the key's initializeContents and
 * flushContents number 1 to 3. Create supplies an empty instance for loading.
 */
package com.fensaro.info.promocoes;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ChaveRelPromocaoFornecedorProdutoClassInfo extends ClassInfo {
    private static Field[] fields = new Field[3];
    static {
            fields[0] = Field.createString("codProduto");
            fields[1] = Field.createString("codLoja");
            fields[2] = Field.createString("codPromocao");
	}
 
    public Field [] getFields() {return fields;} 

    public IPersistent create() {
        return new ChaveRelPromocaoFornecedorProduto(this);
    }
           
    public ChaveRelPromocaoFornecedorProdutoClassInfo () {
        super();
    }
    
    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName("com.fensaro.info.promocoes.ChaveRelPromocaoFornecedorProduto");
    }
}
