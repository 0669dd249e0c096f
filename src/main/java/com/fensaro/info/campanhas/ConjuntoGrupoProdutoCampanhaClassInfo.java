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
public final class ConjuntoGrupoProdutoCampanhaClassInfo extends ClassInfo {

    /**
     * Position 1 is the hash code and position 2 is the set; this order must match
     * initializeContents and flushContents in the persistent class.
     */
    private static Field fields[] = { Field.createInt("ODITheHashCode"),
                                      Field.createInterface("colecao", "com.fensaro.info.tiposGerais.Conjunto")
                                    };

    // cria uma instância vazia da classe para o SGBD preencher
    public IPersistent create() {
        // Builds an empty shell through the ClassInfo constructor, to be filled by
        // initializeContents.
        return new ConjuntoGrupoProdutoCampanha (this);
    }

    public Class getClassDescriptor() throws ClassNotFoundException{
        return Class.forName("com.fensaro.info.campanhas.ConjuntoGrupoProdutoCampanha");
    }

public Field[] getFields() {
        return fields;
    }
}
