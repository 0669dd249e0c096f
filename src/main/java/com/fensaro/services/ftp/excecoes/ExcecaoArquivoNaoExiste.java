/*
 * Exception type extending ExcecaoLocal, where every constructor only forwards its arguments to
 * the matching ExcecaoLocal constructor.
 */
package com.fensaro.services.ftp.excecoes;

import com.fensaro.services.exceptions.ExcecaoLocal;

@SuppressWarnings("serial")
public class ExcecaoArquivoNaoExiste extends ExcecaoLocal {

    /**
     * The no-arg form passes an empty message, not null.
     */
    public ExcecaoArquivoNaoExiste() {
        super("");
    }

    public ExcecaoArquivoNaoExiste(String message) {
        super(message);
    }
    
    public ExcecaoArquivoNaoExiste(String message, Throwable cause) {
        super(message, cause);
    }
}
