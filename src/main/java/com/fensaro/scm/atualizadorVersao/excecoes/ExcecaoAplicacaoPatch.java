package com.fensaro.scm.atualizadorVersao.excecoes;

/**
 * Exceção para representar o erro de um patch aplicado em um arquivo alvo
 *
 */
public class ExcecaoAplicacaoPatch extends Exception {
    /**
     * Carries no message; use the String constructor so getMessage has text.
     */
    public ExcecaoAplicacaoPatch() {
        super();
    }
    public ExcecaoAplicacaoPatch(String msg) {
        super(msg);
    }
}
