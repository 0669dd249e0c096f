/*
 * An ExcecaoLocal that uses code EX09 by default, or the code the caller supplies.
 */
package com.fensaro.services.exceptions;

public class ExcecaoCharInvalido extends ExcecaoLocal {
    
    public ExcecaoCharInvalido() {
        super("EX09");
    }    
    
    public ExcecaoCharInvalido(String codigo) {
        super(codigo);
    }
}
