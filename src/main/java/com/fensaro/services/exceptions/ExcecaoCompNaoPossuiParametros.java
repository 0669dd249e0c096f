/*
 * An ExcecaoLocal that uses code PARAM01 unless the caller passes another code.
 */
package com.fensaro.services.exceptions;

public class ExcecaoCompNaoPossuiParametros extends ExcecaoLocal {
    
    public ExcecaoCompNaoPossuiParametros() {
        super("PARAM01");
    }

    public ExcecaoCompNaoPossuiParametros(String codigo) {
        super(codigo);
    }
}
