package com.fensaro.info.tiposGerais;

import com.fensaro.services.exceptions.ExcecaoLocal;

/**
 * Exce?ao gerada quando o valor n?o respeita o dom?nio esperado
 * 
 */
public class ExcecaoValorInvalido extends ExcecaoLocal {

    public ExcecaoValorInvalido() {
        // The default code for this error is TG37.
        super("TG37");
    }

    public ExcecaoValorInvalido(String idioma) {
        super(idioma);
    }
}
