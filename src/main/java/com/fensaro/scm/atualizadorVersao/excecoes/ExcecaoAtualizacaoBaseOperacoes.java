package com.fensaro.scm.atualizadorVersao.excecoes;

/**
 * Exceção para representar o erro ocorrido durante a aplicação das operações
 * SQL de atualização de bases dos sistemas P2K.
 *
 */
public class ExcecaoAtualizacaoBaseOperacoes extends Exception {
    /**
     * Carries no message; use the String constructor to say which SQL operation failed.
     */
    public ExcecaoAtualizacaoBaseOperacoes() {
        super();
    }
    public ExcecaoAtualizacaoBaseOperacoes(String msg) {
        super(msg);
    }
}
