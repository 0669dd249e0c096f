/*
 * Exception type extending ExcecaoLocal that adds no state, only passing an empty or given message
 * to the superclass.
 */
package com.fensaro.services.ftp.excecoes;

import com.fensaro.services.exceptions.ExcecaoLocal;

@SuppressWarnings("serial")
public class ExcecaoNomeUsuarioInvalido extends ExcecaoLocal {

    public ExcecaoNomeUsuarioInvalido() {
        super("");
    }

    public ExcecaoNomeUsuarioInvalido(String message) {
        super(message);
    }
}
