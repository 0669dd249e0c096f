package com.fensaro.info.tiposGerais;

import com.fensaro.services.exceptions.ExcecaoLocal;

/**
 * Exce?ao gerada quando o nome n?o respeita o dom?nio esperado
 * 
 */
public class ExcecaoNomeInvalido extends ExcecaoLocal {

    public ExcecaoNomeInvalido() {
        // The default code for this error is TG11.
        super("TG11");
    }

    public ExcecaoNomeInvalido(String idioma) {
        super(idioma);
    }
}
