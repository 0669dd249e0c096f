package com.fensaro.scm.atualizadorVersao.excecoes;

/**
 * Exceção para indicar que ocorreu um problema ao remover um arquivo do diretorio
 * onde o P2K é instalado, na fase de atualização de versão.
 *
 */
public class ExcecaoRemocaoArquivo extends Exception {
    /**
     * Carries no message; use the String constructor to name the file that was not removed.
     */
    public ExcecaoRemocaoArquivo() {
        super();
    }
    public ExcecaoRemocaoArquivo(String msg) {
        super(msg);
    }
}
