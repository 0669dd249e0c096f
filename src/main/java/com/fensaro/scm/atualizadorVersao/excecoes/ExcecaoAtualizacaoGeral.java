package com.fensaro.scm.atualizadorVersao.excecoes;

/**
 * Exceção para indicar que uma atualização de versão de algum módulo P2K
 * não pôde ser aplicada.
 *
 */
public class ExcecaoAtualizacaoGeral extends Exception {
    /**
     * Carries no message; use the String constructor to describe the failure.
     */
    public ExcecaoAtualizacaoGeral() {
        super();
    }
    public ExcecaoAtualizacaoGeral(String msg) {
        super(msg);
    }
}
