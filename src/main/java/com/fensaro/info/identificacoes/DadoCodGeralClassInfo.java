/*
 * Descriptor for DadoCodGeral declaring one stored field, valor of type CodGeral, read and written
 * as index 1; create builds an empty DadoCodGeral for the library to load.
 */
package com.fensaro.info.identificacoes;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadoCodGeralClassInfo extends ClassInfo {
    static private Field fields[] = {
        Field.createClass("valor","com.fensaro.info.identificacoes.CodGeral")

    };

    public IPersistent create() {
        return new DadoCodGeral( this );
    }
    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName("com.fensaro.info.identificacoes.DadoCodGeral");
    }
    public Field[] getFields() {
        return fields;
    }
}
