package com.fensaro.info.tiposGerais;

import com.fensaro.services.exceptions.ExcecaoLocal;

/**
 * Exce?ao gerada quando uma mensagem de cupom ? inconsistente.
 * 
 */
public class ExcecaoMsgCupomInvalido extends ExcecaoLocal {
    public ExcecaoMsgCupomInvalido() {
        // The default code for this error is TG19.
        super("TG19");
    }

    public ExcecaoMsgCupomInvalido(String codigoErro) {
        super(codigoErro);
    }
}
