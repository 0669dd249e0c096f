/*
 * Exception type extending ExcecaoLocal, with a no-arg form that sends an empty message and a
 * message-only form.
 */
package com.fensaro.services.ftp.excecoes;

import com.fensaro.services.exceptions.ExcecaoLocal;

@SuppressWarnings("serial")
public class ExcecaoDeConexao extends ExcecaoLocal {

    public ExcecaoDeConexao() {
        super("");
    }

    public ExcecaoDeConexao(String message) {
        super(message);
    }
}
