package com.fensaro.services.exceptions;

/**
 * An ExcecaoLocal that requires the caller to pass an explicit code.
 */
public class ExcecaoErroLiberacaoLotes extends ExcecaoLocal {

    public ExcecaoErroLiberacaoLotes(String codigo) {
        super(codigo);
    }    
}
