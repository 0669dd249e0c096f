/*
 * An ExcecaoLocal that uses code LI02 unless the caller passes another code.
 */
package com.fensaro.services.exceptions;

public class ExcecaoComponentesLayoutInvalido extends ExcecaoLocal {
    public ExcecaoComponentesLayoutInvalido() {
        super("LI02");
    }
    public ExcecaoComponentesLayoutInvalido(String codigo) {
        super(codigo);
    }
    
}
