package com.fensaro.info.tiposGerais;

import com.fensaro.services.exceptions.ExcecaoLocal;

/**
 * Exce?ao gerada quando uma mensagem de tela ? inconsistente.
 * 
 */
public class ExcecaoMsgTelaInvalido extends ExcecaoLocal {
    public ExcecaoMsgTelaInvalido() {
        // The default code for this error is TG20.
        super("TG20");
    }

    public ExcecaoMsgTelaInvalido(String codigoErro) {
        super(codigoErro);
    }
}
