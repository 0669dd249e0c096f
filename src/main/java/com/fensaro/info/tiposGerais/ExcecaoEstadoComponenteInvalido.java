/*
 * Local exception; the no-argument constructor passes an empty string to ExcecaoLocal, and the
 * other passes the given one.
 */
package com.fensaro.info.tiposGerais;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoEstadoComponenteInvalido extends ExcecaoLocal {
    public ExcecaoEstadoComponenteInvalido() {
        super("");
    }

    public ExcecaoEstadoComponenteInvalido(String idioma) {
        super(idioma);
    }
}
