/*
 * Local exception; the no-argument constructor passes the fixed string TG30, and the other passes
 * the caller's string.
 */
package com.fensaro.info.tiposGerais;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoDadosCompactacaoIncompativeis extends ExcecaoLocal {
    public ExcecaoDadosCompactacaoIncompativeis() {
        super("TG30");
    }

    public ExcecaoDadosCompactacaoIncompativeis(String idioma) {
        super(idioma);
    }
}
