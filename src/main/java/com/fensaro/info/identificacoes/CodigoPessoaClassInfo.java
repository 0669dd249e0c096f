/*
 * Persistence descriptor for CodigoPessoa that adds no stored fields at this level; create returns
 * null, so no instance is built through it.
 */
package com.fensaro.info.identificacoes;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class CodigoPessoaClassInfo extends ClassInfo {
    static private Field fields[] = {};
    public IPersistent create() {
        return null;
    }
    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName("com.fensaro.info.identificacoes.CodigoPessoa");
    }
    public Field[] getFields() {
        return fields;
    }
}
