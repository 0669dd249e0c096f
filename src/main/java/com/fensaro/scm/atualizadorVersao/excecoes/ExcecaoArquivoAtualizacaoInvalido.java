package com.fensaro.scm.atualizadorVersao.excecoes;

/**
 * Exceção para indicar que um arquivo de atualização de versões não pôde
 * ser considerado válido.
 *
 */
public class ExcecaoArquivoAtualizacaoInvalido extends Exception {
    /**
     * Carries no message; use the String constructor to describe which file failed.
     */
    public ExcecaoArquivoAtualizacaoInvalido() {
        super();
    }
    public ExcecaoArquivoAtualizacaoInvalido(String msg) {
        super(msg);
    }
}
