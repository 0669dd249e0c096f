/*
 * Local exception for an invalid sale price type; the no-arg form passes a fixed default code.
 */
package com.fensaro.info.produtos;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoTipoPrecoVendaInvalido extends ExcecaoLocal {

    public ExcecaoTipoPrecoVendaInvalido() {
        super("");
    }
    public ExcecaoTipoPrecoVendaInvalido(String codigo){
        super(codigo);
    }
}
