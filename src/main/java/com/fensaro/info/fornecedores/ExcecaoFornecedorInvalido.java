/*
 * Signals an invalid supplier, carrying the given text as its ExcecaoLocal code.
 */
package com.fensaro.info.fornecedores;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoFornecedorInvalido extends ExcecaoLocal{

    private ExcecaoFornecedorInvalido(){
        super("");
    }
    public ExcecaoFornecedorInvalido(String codigo){
        super(codigo);
    }
}
