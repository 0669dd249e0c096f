/*
 * Local exception for an invalid product; the no-arg form uses code PR17.
 */
package com.fensaro.info.produtos;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoProdutoInvalido extends ExcecaoLocal {

    public ExcecaoProdutoInvalido() {
        super("PR17");
    }
    public ExcecaoProdutoInvalido(String codigo){
        super(codigo);
    }
}
