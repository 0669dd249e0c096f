/*
 * Local exception; the no-argument form passes the fixed string TG04, and the others forward one
 * or three strings, optionally with a cause.
 */
package com.fensaro.info.tiposGerais;

import com.fensaro.services.exceptions.ExcecaoLocal;

/**
 * Exce?ao gerada quando um endere?o ? inv?lido.
 * 
 */
public class ExcecaoEnderecoInvalido extends ExcecaoLocal {
    public ExcecaoEnderecoInvalido() {
        super("TG04");
    }

    public ExcecaoEnderecoInvalido(String msg1) {
        super(msg1);
    }

    public ExcecaoEnderecoInvalido(String msg1, String msg2, String msg3) {
        super(msg1, msg2, msg3);
    }

    /**
     * The cause comes first here but goes last to ExcecaoLocal.
     */
    public ExcecaoEnderecoInvalido(Throwable cause, String msg1, String msg2,
            String msg3) {
        super(msg1, msg2, msg3, cause);
    }
}
