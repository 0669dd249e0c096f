/*
 * Local exception; the no-argument constructor passes the fixed string TG25, and the other passes
 * the given one.
 */
package com.fensaro.info.tiposGerais;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoTemporizavelInvalido extends ExcecaoLocal {
    public ExcecaoTemporizavelInvalido() {
        super("TG25");
    }

    public ExcecaoTemporizavelInvalido(String codigoErro) {
        super(codigoErro);
    }
}
