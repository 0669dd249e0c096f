/*
 * Local exception; the no-argument constructor passes the fixed string TG31, the other passes the
 * caller's string.
 */
package com.fensaro.info.tiposGerais;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoCampoCompactadoInvalido extends ExcecaoLocal {
    public ExcecaoCampoCompactadoInvalido() {
        super("TG31");
    }

    public ExcecaoCampoCompactadoInvalido(String idioma) {
        super(idioma);
    }
}
