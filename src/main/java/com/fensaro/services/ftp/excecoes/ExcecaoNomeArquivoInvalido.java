/*
 * Exception type extending ExcecaoLocal, where the no-arg constructor uses an empty message and
 * the other forwards the caller's message.
 */
package com.fensaro.services.ftp.excecoes;

import com.fensaro.services.exceptions.ExcecaoLocal;

@SuppressWarnings("serial")
public class ExcecaoNomeArquivoInvalido extends ExcecaoLocal {

    public ExcecaoNomeArquivoInvalido() {
        super("");
    }

    public ExcecaoNomeArquivoInvalido(String message) {
        super(message);
    }
}
