package com.fensaro.info.tiposGerais;

import com.fensaro.services.exceptions.ExcecaoLocal;

/**
 * Exce?ao gerada quando um logradouro do CEP ? inv?lido.
 * 
 */
public class ExcecaoCEPLogradouroInvalido extends ExcecaoLocal {
    public ExcecaoCEPLogradouroInvalido() {
        // The default code for this error is TG05.
        super("TG05");
    }

    public ExcecaoCEPLogradouroInvalido(String codigoErro) {
        super(codigoErro);
    }
}
