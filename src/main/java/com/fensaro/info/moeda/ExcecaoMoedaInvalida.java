/*
 * ExcecaoLocal subtype whose no-argument constructor passes a fixed code and whose other
 * constructor passes the caller's message.
 */
package com.fensaro.info.moeda;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoMoedaInvalida extends ExcecaoLocal {

    public ExcecaoMoedaInvalida() {
        super( "TG15" );
    }

    public ExcecaoMoedaInvalida(String mensagem) {
        super(mensagem);
    }
}
