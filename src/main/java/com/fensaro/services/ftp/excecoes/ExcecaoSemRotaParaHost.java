/*
 * Exception type extending ExcecaoLocal that carries just a message, empty by default, forwarded
 * to the superclass.
 */
package com.fensaro.services.ftp.excecoes;

import com.fensaro.services.exceptions.ExcecaoLocal;

@SuppressWarnings("serial")
public class ExcecaoSemRotaParaHost extends ExcecaoLocal {

    public ExcecaoSemRotaParaHost() {
        super("");
    }

    public ExcecaoSemRotaParaHost(String message) {
        super(message);
    }
}
