/*
 * Local exception for an invalid packaging quantity; the no-arg form uses code PR12.
 */
package com.fensaro.info.produtos;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoEmbalagemQuantidadeInvalida extends ExcecaoLocal {

    public ExcecaoEmbalagemQuantidadeInvalida() {
        super("PR12");
    }
    public ExcecaoEmbalagemQuantidadeInvalida(String codigo){
        super(codigo);
    }
}
