/*
 * An ExcecaoLocal whose no-argument form delegates to the code constructor with EX03.
 */
package com.fensaro.services.exceptions;

public class ExcecaoDoubleInvalido extends ExcecaoLocal {
    
    public ExcecaoDoubleInvalido() {
        this("EX03");
    }
    
    public ExcecaoDoubleInvalido(String codigo) {
        super(codigo);
    }
}
