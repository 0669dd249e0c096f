/*
 * Local exception; the no-argument constructor passes the fixed string TG24, the other the given
 * one.
 */
package com.fensaro.info.tiposGerais;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoThreadInvalido extends ExcecaoLocal {
    public ExcecaoThreadInvalido() {
        super("TG24");
    }

    public ExcecaoThreadInvalido(String codigoErro) {
        super(codigoErro);
    }
}
