/*
 * An ExcecaoLocal that defaults to code CT06. The other constructors forward a code alone, or a
 * code with complemento and detalhe.
 */
package com.fensaro.services.exceptions;

public class ExcecaoConstanteInvalida extends ExcecaoLocal {
    
    public ExcecaoConstanteInvalida() {
        super("CT06");
    }
    
    public ExcecaoConstanteInvalida(String codigo) {
        super(codigo);
    }
    
    public ExcecaoConstanteInvalida(String codigo, String complemento, String detalhe) {
        super(codigo, complemento, detalhe);
    }    
}
