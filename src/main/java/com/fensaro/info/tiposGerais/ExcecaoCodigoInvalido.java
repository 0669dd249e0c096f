/*
 * Local exception; the no-argument form passes the fixed string TG08, and the others forward one
 * or three strings and optionally a cause.
 */
package com.fensaro.info.tiposGerais;

import com.fensaro.services.exceptions.ExcecaoLocal;

/**
 * Exce?ao gerada quando o c?digo n?o respeita o dom?nio esperado
 * 
 */
public class ExcecaoCodigoInvalido extends ExcecaoLocal {

    public ExcecaoCodigoInvalido() {
        super("TG08");
    }

    public ExcecaoCodigoInvalido(String idioma) {
        super(idioma);
    }

    public ExcecaoCodigoInvalido(String idioma, String msg1, String msg2) {
        super(idioma, msg1, msg2);
    }

    /**
     * Takes the cause first but hands it to ExcecaoLocal last, after the three strings.
     */
    public ExcecaoCodigoInvalido(Throwable cause, String idioma, String msg1,
            String msg2) {
        super(idioma, msg1, msg2, cause);
    }
}
