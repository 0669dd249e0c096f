package com.fensaro.info.tiposGerais;

import com.fensaro.services.exceptions.ExcecaoLocal;

/**
 * Exce?ao gerada quando uma UF est? inconsistente com CEP.
 * 
 */
public class ExcecaoCEPUFInvalido extends ExcecaoLocal {
    public ExcecaoCEPUFInvalido() {
        // The default code for this error is TG07.
        super("TG07");
    }

    public ExcecaoCEPUFInvalido(String codigoErro) {
        super(codigoErro);
    }
}
