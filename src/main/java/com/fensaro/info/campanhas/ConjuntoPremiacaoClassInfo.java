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
public final class ConjuntoPremiacaoClassInfo extends ClassInfo {

    /**
     * Field order sets the persistent positions: 1 is the hash code and 2 is the set, matching
     * initializeContents and flushContents.
     */
    private static Field fields[] = { Field.createInt("ODITheHashCode"),
                                      Field.createInterface("colecao", "com.fensaro.info.tiposGerais.Conjunto")
                                    };

    // cria uma instância vazia da classe para o SGBD preencher
    public IPersistent create() {
        // Creates an empty object through the ClassInfo constructor, for initializeContents to
        // fill in.
        return new ConjuntoPremiacao (this);
    }

    public Class getClassDescriptor() throws ClassNotFoundException{
        return Class.forName("com.fensaro.info.campanhas.ConjuntoPremiacao");
    }

    public Field[] getFields() {
        return fields;
    }
}
