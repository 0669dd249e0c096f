/*
 * Exception type extending ExcecaoLocal, where each constructor delegates to the superclass with
 * an empty or supplied message.
 */
package com.fensaro.services.ftp.excecoes;

import com.fensaro.services.exceptions.ExcecaoLocal;

@SuppressWarnings("serial")
public class ExcecaoPortaInvalida extends ExcecaoLocal {

    public ExcecaoPortaInvalida() {
        super("");
    }

    public ExcecaoPortaInvalida(String message) {
        super(message);
    }
}
