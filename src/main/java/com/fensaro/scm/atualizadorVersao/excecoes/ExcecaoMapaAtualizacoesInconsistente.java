package com.fensaro.scm.atualizadorVersao.excecoes;

/**
 * Exceção para indicar se o mapa de atualizações está inconsistente.
 *
 */
public class ExcecaoMapaAtualizacoesInconsistente extends Exception {
    /**
     * Carries no message; use the String constructor to describe the inconsistency found.
     */
    public ExcecaoMapaAtualizacoesInconsistente() {
        super();
    }
    public ExcecaoMapaAtualizacoesInconsistente(String msg) {
        super(msg);
    }
}
