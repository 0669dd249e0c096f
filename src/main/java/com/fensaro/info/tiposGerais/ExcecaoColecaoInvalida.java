/*
 * Local exception; the no-argument constructor passes the fixed string TG38, the other the given
 * one.
 */
package com.fensaro.info.tiposGerais;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoColecaoInvalida extends ExcecaoLocal {
    public ExcecaoColecaoInvalida() {
        super("TG38");
    }

    public ExcecaoColecaoInvalida(String msg) {
        super(msg);
    }
}
