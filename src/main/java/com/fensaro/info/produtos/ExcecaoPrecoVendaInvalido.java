/*
 * Local exception for an invalid sale price; the no-arg form uses code PR18.
 */
package com.fensaro.info.produtos;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoPrecoVendaInvalido extends ExcecaoLocal {

    public ExcecaoPrecoVendaInvalido() {
        super("PR18");
    }
    public ExcecaoPrecoVendaInvalido(String codigo){
        super(codigo);
    }
}
