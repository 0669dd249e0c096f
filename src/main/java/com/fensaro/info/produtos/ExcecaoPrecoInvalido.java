/*
 * Local exception for an invalid price; the no-arg form uses code PR16.
 */
package com.fensaro.info.produtos;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoPrecoInvalido extends ExcecaoLocal {

    public ExcecaoPrecoInvalido() {
        super("PR16");
    }
    public ExcecaoPrecoInvalido(String codigo){
        super(codigo);
    }
}
