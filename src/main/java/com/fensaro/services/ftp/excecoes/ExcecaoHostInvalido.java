/*
 * Exception type extending ExcecaoLocal, where both constructors just pass a message, empty or
 * given, to the superclass.
 */
package com.fensaro.services.ftp.excecoes;

import com.fensaro.services.exceptions.ExcecaoLocal;

@SuppressWarnings("serial")
public class ExcecaoHostInvalido extends ExcecaoLocal {

    public ExcecaoHostInvalido() {
        super("");
    }

    public ExcecaoHostInvalido(String message) {
        super(message);
    }
}
