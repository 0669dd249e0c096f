package com.fensaro.info.tiposGerais;

import com.fensaro.services.exceptions.ExcecaoLocal;

/**
 * Exce?ao gerada quando um sistema tenta se comunicar com outro em tempo menor
 * que o necess?rio
 * 
 */
public class ExcecaoTempoCicloInvalido extends ExcecaoLocal {
    public ExcecaoTempoCicloInvalido() {
        // The default code for this error is TG26.
        super("TG26");
    }

    public ExcecaoTempoCicloInvalido(String codigoErro) {
        super(codigoErro);
    }
}
