/*
 * Exception type extending ExcecaoLocal, whose constructors only forward their arguments to it.
 */
package com.fensaro.services.ftp.excecoes;

import com.fensaro.services.exceptions.ExcecaoLocal;

@SuppressWarnings("serial")
public class ExcecaoDeLigacao extends ExcecaoLocal {

    public ExcecaoDeLigacao() {
        super("");
    }

    public ExcecaoDeLigacao(String message) {
        super(message);
    }
    
    /**
     * Forwards the cause together with the message to the two-argument ExcecaoLocal constructor.
     */
    public ExcecaoDeLigacao(String message, Throwable cause) {
        super(message, cause);
    }

}
