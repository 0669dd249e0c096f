package com.fensaro.scm.atualizadorVersao.excecoes;

/**
 * Exceção para indicar, de forma geral, que uma determinada string de entrada
 * é inválida.
 *
 */
public class ExcecaoEntradaInvalida extends Exception {
    /**
     * Carries no message; use the String constructor to show the rejected input.
     */
    public ExcecaoEntradaInvalida() {
        super();
    }
    public ExcecaoEntradaInvalida(String msg) {
        super(msg);
    }
}
