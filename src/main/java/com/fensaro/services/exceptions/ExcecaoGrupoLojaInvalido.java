package com.fensaro.services.exceptions;

/**
 * An ExcecaoLocal that requires the caller to pass an explicit code.
 */
public class ExcecaoGrupoLojaInvalido extends ExcecaoLocal {
    public ExcecaoGrupoLojaInvalido(String codigo) {
        super(codigo);
    }
    
}
