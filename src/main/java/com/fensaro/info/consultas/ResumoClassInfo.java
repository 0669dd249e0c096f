/*
 * Describes Resumo's persistent layout to the ObjectStore library: a string field loja and a class
 * field vigencia of type Vigencia.
 */
package com.fensaro.info.consultas;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ResumoClassInfo extends ClassInfo {

    private static Field[] fields = {
                                        Field.createString("loja"),
                                        Field.createClass("vigencia","com.fensaro.info.consultas.Vigencia")
                                    };

    /**
     * Resumo is abstract, so no instance can be created from this descriptor.
     */
    public IPersistent create() {
        return null;
    }

    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName("com.fensaro.info.consultas.Resumo");
    }

    public Field[] getFields() {
        return fields;
    }

}
