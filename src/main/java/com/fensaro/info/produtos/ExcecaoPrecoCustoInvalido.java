/*
 * Local exception for an invalid cost price; the no-arg form uses code PR20.
 */
package com.fensaro.info.produtos;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoPrecoCustoInvalido extends ExcecaoLocal {

    public ExcecaoPrecoCustoInvalido() {
        super("PR20");
    }
    public ExcecaoPrecoCustoInvalido(String codigo){
        super(codigo);
    }
}
