/*
 * An ExcecaoLocal that uses code CONS01 unless the caller passes another code.
 */
package com.fensaro.services.exceptions;

public class ExcecaoConsultaNaoPodeSerGerada extends ExcecaoLocal {

    public ExcecaoConsultaNaoPodeSerGerada() {
        super("CONS01");
    }
    
    public ExcecaoConsultaNaoPodeSerGerada(String codigo) {
        super(codigo);
    }
}
