package com.fensaro.scm.atualizadorVersao.excecoes;

/**
 * Exceção para indicar uma atualização que contenha um stored procedure
 * que não possa ser aplicado (atualizado) no banco de dados.
 *
 */
public class ExcecaoAtualizacaoSP extends Exception {
    /**
     * Carries no message; use the String constructor to name the procedure.
     */
    public ExcecaoAtualizacaoSP() {
        super();
    }
    public ExcecaoAtualizacaoSP(String msg) {
        super(msg);
    }
}
