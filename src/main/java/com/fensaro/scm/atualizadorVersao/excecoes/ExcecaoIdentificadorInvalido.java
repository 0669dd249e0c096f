package com.fensaro.scm.atualizadorVersao.excecoes;

/**
 * Exceção para indicar que um identificador de atualização (CR ou problema)
 * é inválido, ou está corrompido.
 *
 */
public class ExcecaoIdentificadorInvalido extends Exception {
    /**
     * Carries no message; use the String constructor to show the rejected identifier.
     */
    public ExcecaoIdentificadorInvalido() {
        super();
    }
    public ExcecaoIdentificadorInvalido(String msg) {
        super(msg);
    }
}
