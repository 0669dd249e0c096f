package com.fensaro.info.tiposGerais;

import com.fensaro.services.exceptions.ExcecaoLocal;

/**
 * Exce?ao gerada quando uma loja ? inconsistente com rede.
 * 
 */
public class ExcecaoLojaInvalida extends ExcecaoLocal {
    public ExcecaoLojaInvalida() {
        // The default code for this error is TG16.
        super("TG16");
    }

    public ExcecaoLojaInvalida(String codigoErro) {
        super(codigoErro);
    }
}
