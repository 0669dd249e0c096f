/*
 * Exception type extending ExcecaoLocal, where each constructor only forwards to the superclass.
 */
package com.fensaro.services.ftp.excecoes;

import com.fensaro.services.exceptions.ExcecaoLocal;

@SuppressWarnings("serial")
public class ExcecaoDeDownload extends ExcecaoLocal {

    public ExcecaoDeDownload() {
        super("");
    }

    public ExcecaoDeDownload(String message) {
        super(message);
    }

    /**
     * Hands the message, error code and error text unchanged to the three-argument ExcecaoLocal
     * constructor.
     */
    public ExcecaoDeDownload(String message, String erroCode, String errorAsString) {
        super(message, erroCode, errorAsString);
    }

}
