package com.fensaro.services.exceptions;

/**
 * An ExcecaoLocal that requires the caller to pass an explicit code.
 */
public class ExcecaoEventoNaoAutorizado extends ExcecaoLocal {
    
    public ExcecaoEventoNaoAutorizado(String codigo) {
        super(codigo);
    }
}
