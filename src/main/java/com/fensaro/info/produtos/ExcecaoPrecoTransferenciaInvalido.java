/*
 * Local exception for an invalid transfer price; the no-arg form uses code PR21.
 */
package com.fensaro.info.produtos;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoPrecoTransferenciaInvalido extends ExcecaoLocal {

    public ExcecaoPrecoTransferenciaInvalido() {
        super("PR21");
    }
    public ExcecaoPrecoTransferenciaInvalido(String codigo){
        super(codigo);
    }
}
