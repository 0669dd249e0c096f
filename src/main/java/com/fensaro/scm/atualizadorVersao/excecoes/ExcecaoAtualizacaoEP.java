package com.fensaro.scm.atualizadorVersao.excecoes;

/**
 * Exceção para indicar uma atualização que contenha um embedded procedure
 * que não possa ser aplicada (atualizada) no banco de dados.
 *
 */
public class ExcecaoAtualizacaoEP extends Exception {
    /**
     * Carries no message; use the String constructor to name the procedure.
     */
    public ExcecaoAtualizacaoEP() {
        super();
    }
    public ExcecaoAtualizacaoEP(String msg) {
        super(msg);
    }
}
