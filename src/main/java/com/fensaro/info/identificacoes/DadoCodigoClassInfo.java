/*
 * Descriptor for DadoCodigo declaring one stored field, valor of type Codigo, used as index 1;
 * create returns null, so no instance is built through it.
 */
package com.fensaro.info.identificacoes;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadoCodigoClassInfo extends ClassInfo {
    static private Field fields[] = {
        Field.createClass("valor","com.fensaro.info.identificacoes.Codigo")

    };
    public IPersistent create() {
        return null;
    }
    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName("com.fensaro.info.identificacoes.DadoCodigo");
    }
    public Field[] getFields() {
        return fields;
    }
}
