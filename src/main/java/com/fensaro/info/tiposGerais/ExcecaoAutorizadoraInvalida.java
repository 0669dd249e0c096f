/*
 * Local exception; the no-argument constructor passes the fixed string TG32, the other passes the
 * given string.
 */
package com.fensaro.info.tiposGerais;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoAutorizadoraInvalida extends ExcecaoLocal {
    public ExcecaoAutorizadoraInvalida() {
        super("TG32");
    }

    public ExcecaoAutorizadoraInvalida(String idioma) {
        super(idioma);
    }
}
