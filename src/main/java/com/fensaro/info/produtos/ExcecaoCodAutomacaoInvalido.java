/*
 * Local exception for an invalid automation code; the no-arg form uses code PR15.
 */
package com.fensaro.info.produtos;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoCodAutomacaoInvalido extends ExcecaoLocal {

    public ExcecaoCodAutomacaoInvalido() {
        super("PR15");
    }
    public ExcecaoCodAutomacaoInvalido(String codigo){
        super(codigo);
    }
}
