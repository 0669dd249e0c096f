/*
 * Exception type extending ExcecaoLocal with no state of its own, carrying either an empty or a
 * given message.
 */
package com.fensaro.services.ftp.excecoes;

import com.fensaro.services.exceptions.ExcecaoLocal;

/**
 * Silences the serialVersionUID warning, since none is declared here.
 */
@SuppressWarnings("serial")
public class ExcecaoDiretorioInvalido extends ExcecaoLocal {

    public ExcecaoDiretorioInvalido() {
        super("");
    }

    public ExcecaoDiretorioInvalido(String message) {
        super(message);
    }
}
