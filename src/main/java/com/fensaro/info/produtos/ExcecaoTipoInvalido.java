/*
 * Local exception for an invalid type; the no-arg form uses code PR28.
 */
package com.fensaro.info.produtos;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoTipoInvalido extends ExcecaoLocal {

    public ExcecaoTipoInvalido() {
        super("PR28");
    }
    public ExcecaoTipoInvalido(String codigo){
        super(codigo);
    }
}
