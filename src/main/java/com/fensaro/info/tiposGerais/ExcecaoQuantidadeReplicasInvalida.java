/*
 * Local exception; the no-argument constructor passes the fixed string TG29, and the other passes
 * the caller's string.
 */
package com.fensaro.info.tiposGerais;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoQuantidadeReplicasInvalida extends ExcecaoLocal {
    public ExcecaoQuantidadeReplicasInvalida() {
        super("TG29");
    }

    public ExcecaoQuantidadeReplicasInvalida(String idioma) {
        super(idioma);
    }
}
