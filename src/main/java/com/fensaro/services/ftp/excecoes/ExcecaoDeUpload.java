/*
 * Exception type extending ExcecaoLocal, where the no-arg constructor sends an empty message and
 * the other forwards its message.
 */
package com.fensaro.services.ftp.excecoes;

import com.fensaro.services.exceptions.ExcecaoLocal;

@SuppressWarnings("serial")
public class ExcecaoDeUpload extends ExcecaoLocal {

    public ExcecaoDeUpload() {
        super("");
    }

    public ExcecaoDeUpload(String message) {
        super(message);
    }
}
