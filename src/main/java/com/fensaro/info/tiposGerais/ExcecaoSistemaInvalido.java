/*
 * Local exception; the no-argument constructor passes the fixed string TG12 to ExcecaoLocal, and
 * the other passes the caller's string.
 */
package com.fensaro.info.tiposGerais;

import com.fensaro.services.exceptions.ExcecaoLocal;

/**
 * Exce?ao gerada quando um sistema ? inconsistente
 * 
 */
public class ExcecaoSistemaInvalido extends ExcecaoLocal {
    public ExcecaoSistemaInvalido() {
        super("TG12");
    }

    public ExcecaoSistemaInvalido(String codigoErro) {
        super(codigoErro);
    }
}
