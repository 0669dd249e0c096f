/*
 * An ExcecaoLocal whose default code is COM30. That code is used both by the no-argument form and
 * when only a cause is given. The other constructors forward code, complemento, detalhe and cause
 * to ExcecaoLocal unchanged.
 */
package com.fensaro.services.exceptions;

public class ExcecaoComunicacaoComServidor extends ExcecaoLocal {

    public ExcecaoComunicacaoComServidor() {
        super("COM30");
    }
    
    public ExcecaoComunicacaoComServidor(String codigo) {
        super(codigo);
    }
    
    public ExcecaoComunicacaoComServidor(String codigo, String complemento, String detalhe, Throwable excecaoOriginal) {
        super(codigo, complemento, detalhe, excecaoOriginal);
    }
    
    public ExcecaoComunicacaoComServidor(String codigo, Throwable excecaoOriginal) {
        super(codigo, excecaoOriginal);
    }
    
    public ExcecaoComunicacaoComServidor(Throwable excecaoOriginal) {
        super("COM30", excecaoOriginal);
    }
}
