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
public final class ConjuntoGrupoValorClassInfo extends ClassInfo {

    /**
     * The order here fixes positions 1 and 2 used when the contents are read and written.
     */
    private static Field fields[] = { Field.createInt("ODITheHashCode"),
                                      Field.createInterface("colecao", "com.fensaro.info.tiposGerais.Conjunto")
                                    };

    // cria uma instância vazia da classe para o SGBD preencher
    public IPersistent create() {
        // Returns an unfilled object for the store to load through initializeContents.
        return new ConjuntoGrupoValor (this);
    }

    public Class getClassDescriptor() throws ClassNotFoundException{
        return Class.forName("com.fensaro.info.campanhas.ConjuntoGrupoValor");
    }

    public Field[] getFields() {
        return fields;
    }
}
