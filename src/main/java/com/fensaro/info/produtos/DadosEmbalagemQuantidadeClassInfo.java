/*
 * Tells ObjectStore how DadosEmbalagemQuantidade is laid out and how to build an empty instance of
 * it.
 */
package com.fensaro.info.produtos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadosEmbalagemQuantidadeClassInfo extends ClassInfo {

    /**
     * Entry order must match the field numbers 1, 2 and 3 used in DadosEmbalagemQuantidade,
     * because entry 0 is read back as field 1.
     */
    private static Field[]          fields = {
        Field.createClass("quantidade", "com.fensaro.info.tiposGerais.DadoCSIBigDecimal"),
        Field.createClass("unidade", "com.fensaro.info.tiposGerais.DadoString"),
        Field.createBoolean("altera"),
    };

    /**
     * Uses the ClassInfo constructor, which skips inicializa, so the fields stay null until
     * initializeContents fills them.
     */
    public IPersistent create() {
        return new DadosEmbalagemQuantidade(this);
    }
    public Class getClassDescriptor() throws java.lang.ClassNotFoundException {
        return Class.forName("com.fensaro.info.produtos.DadosEmbalagemQuantidade");
    }
    public Field[] getFields() {
        return fields;
    }
}
