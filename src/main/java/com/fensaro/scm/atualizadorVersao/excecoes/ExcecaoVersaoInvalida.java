package com.fensaro.scm.atualizadorVersao.excecoes;

/**
 * Exceção para indicar que uma determinada versão é inválida, ou está
 * corrompida.
 *
 */
public class ExcecaoVersaoInvalida extends Exception {
    /**
     * Carries no message; use the String constructor to show the rejected version.
     */
    public ExcecaoVersaoInvalida() {
        super();
    }
    public ExcecaoVersaoInvalida(String msg) {
        super(msg);
    }
}
