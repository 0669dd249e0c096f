package com.fensaro.info.tiposGerais;

import com.fensaro.services.exceptions.ExcecaoLocal;

/**
 * Exce?ao gerada quando uma cidade de um logradouro ? inconsistente.
 * 
 */
public class ExcecaoCEPCidadeInvalida extends ExcecaoLocal {
    public ExcecaoCEPCidadeInvalida() {
        // The default code for this error is TG06.
        super("TG06");
    }

    public ExcecaoCEPCidadeInvalida(String codigoErro) {
        super(codigoErro);
    }
}
