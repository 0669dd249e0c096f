package com.fensaro.scm.atualizadorVersao.excecoes;

/**
 * Exceção para indicar que uma determinada propriedade contida em um arquivo
 * de configuração não ter sido encontrada, ou não ser do seu tipo correspondente.
 *
 */
public class ExcecaoPropriedadeArquivoInvalida extends Exception {
    /**
     * Carries no message; use the String constructor to name the property and the type expected.
     */
    public ExcecaoPropriedadeArquivoInvalida() {
        super();
    }
    public ExcecaoPropriedadeArquivoInvalida(String msg) {
        super(msg);
    }
}
