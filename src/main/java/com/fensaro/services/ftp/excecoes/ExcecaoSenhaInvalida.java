/*
 * Exception type extending ExcecaoLocal with no fields, forwarding an empty or caller-supplied
 * message to the superclass.
 */
package com.fensaro.services.ftp.excecoes;

import com.fensaro.services.exceptions.ExcecaoLocal;

@SuppressWarnings("serial")
public class ExcecaoSenhaInvalida extends ExcecaoLocal {

    public ExcecaoSenhaInvalida() {
        super("");
    }

    public ExcecaoSenhaInvalida(String message) {
        super(message);
    }
}
