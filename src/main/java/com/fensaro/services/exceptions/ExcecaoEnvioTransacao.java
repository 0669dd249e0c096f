/*
 * Passes mensagem to ExcecaoLocal as its code and keeps the given exception only in its own
 * private field.
 */
package com.fensaro.services.exceptions;

public class ExcecaoEnvioTransacao extends ExcecaoLocal {
    private Exception nestedException;

    public ExcecaoEnvioTransacao(String mensagem, Exception excecao) {
        super(mensagem);
        this.nestedException = excecao;
    }
}
