/*
 * Local exception for an invalid product type; the no-arg form uses code PR13.
 */
package com.fensaro.info.produtos;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoTipoProdutoInvalido extends ExcecaoLocal {

    public ExcecaoTipoProdutoInvalido() {
        super("PR13");
    }
    public ExcecaoTipoProdutoInvalido(String codigo){
        super(codigo);
    }
}
