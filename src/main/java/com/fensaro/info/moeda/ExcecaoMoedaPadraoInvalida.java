/*
 * ExcecaoLocal subtype; without arguments it hands the parent a fixed code string, otherwise the
 * given message.
 */
package com.fensaro.info.moeda;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoMoedaPadraoInvalida extends ExcecaoLocal {

    public ExcecaoMoedaPadraoInvalida() {
        super("TG21");
    }

    public ExcecaoMoedaPadraoInvalida(String mensagem) {
        super(mensagem);
    }
}
