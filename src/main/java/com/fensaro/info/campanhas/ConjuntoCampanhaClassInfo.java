package com.fensaro.info.campanhas;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * Massa de objetos persistentes
 *
 * @see         com.odi
 * @see			com.fensaro.info.campanhas.*
 */
public final class ConjuntoCampanhaClassInfo extends ClassInfo {

    /**
     * Field order defines the persistent positions read and written by initializeContents and
     * flushContents: 1 is the hash code and 2 is the set.
     */
    private static Field fields[] = { Field.createInt("ODITheHashCode"),
                                      Field.createInterface("colecao", "com.fensaro.info.tiposGerais.Conjunto")
                                    };

    // cria uma instância vazia da classe para o SGBD preencher
    public IPersistent create() {
        // Uses the ClassInfo constructor, which leaves the object to be filled in by
        // initializeContents.
        return new ConjuntoCampanha (this);
    }

    public Class getClassDescriptor() throws ClassNotFoundException{
        return Class.forName("com.fensaro.info.campanhas.ConjuntoCampanha");
    }

    public Field[] getFields() {
        return fields;
    }
}
