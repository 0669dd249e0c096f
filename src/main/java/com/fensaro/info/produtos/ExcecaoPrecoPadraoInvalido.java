/*
 * Local exception for an invalid standard price; the no-arg form uses code PR19.
 */
package com.fensaro.info.produtos;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoPrecoPadraoInvalido extends ExcecaoLocal {

    public ExcecaoPrecoPadraoInvalido() {
        super("PR19");
    }
    public ExcecaoPrecoPadraoInvalido(String codigo){
        super(codigo);
    }
}
