/*
 * Local exception; the no-argument constructor passes the fixed string TG28, and the other passes
 * the caller's string.
 */
package com.fensaro.info.tiposGerais;

import com.fensaro.services.exceptions.ExcecaoLocal;

/**
 * Exce?ao gerada quando um hexadecimal ? inv?lido.
 * 
 */
public class ExcecaoHexaInvalido extends ExcecaoLocal {
    public ExcecaoHexaInvalido() {
        super("TG28");
    }

    public ExcecaoHexaInvalido(String msg) {
        super(msg);
    }
}
