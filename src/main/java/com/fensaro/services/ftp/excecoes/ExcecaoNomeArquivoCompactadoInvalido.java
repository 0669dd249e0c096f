/*
 * Exception type extending ExcecaoLocal with no fields, where its two constructors forward an
 * empty or supplied message upward.
 */
package com.fensaro.services.ftp.excecoes;

import com.fensaro.services.exceptions.ExcecaoLocal;

@SuppressWarnings("serial")
public class ExcecaoNomeArquivoCompactadoInvalido extends ExcecaoLocal {

    public ExcecaoNomeArquivoCompactadoInvalido() {
        super("");
    }

    public ExcecaoNomeArquivoCompactadoInvalido(String message) {
        super(message);
    }
}
