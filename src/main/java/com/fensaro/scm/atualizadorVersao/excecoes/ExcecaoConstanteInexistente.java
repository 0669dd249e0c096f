package com.fensaro.scm.atualizadorVersao.excecoes;

/**
 * Exceção usada para indicar que uma determinada constante não existe,
 * ou que isto não poderia ser verificado e, mesmo assim foi tentada sua referência.
 *
 */
public class ExcecaoConstanteInexistente extends Exception {
    /**
     * Carries no message; use the String constructor to name the constant that was referenced.
     */
    public ExcecaoConstanteInexistente() {
        super();
    }
    public ExcecaoConstanteInexistente(String msg) {
        super(msg);
    }
}
