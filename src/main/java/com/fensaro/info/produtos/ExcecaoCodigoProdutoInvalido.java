/*
 * Local exception for an invalid product code; the no-arg form uses code PR49.
 */
package com.fensaro.info.produtos;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoCodigoProdutoInvalido extends ExcecaoLocal {

    public ExcecaoCodigoProdutoInvalido() {
        super("PR49");
    }
    public ExcecaoCodigoProdutoInvalido(String codigo){
        super(codigo);
    }
}
