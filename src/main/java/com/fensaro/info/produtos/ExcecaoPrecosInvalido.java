/*
 * Local exception for invalid prices; the no-arg form uses code PR14.
 */
package com.fensaro.info.produtos;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoPrecosInvalido extends ExcecaoLocal {

    public ExcecaoPrecosInvalido() {
        super("PR14");
    }
    public ExcecaoPrecosInvalido(String codigo){
        super(codigo);
    }
}
