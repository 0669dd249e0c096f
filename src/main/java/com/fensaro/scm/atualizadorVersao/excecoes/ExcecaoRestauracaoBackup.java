package com.fensaro.scm.atualizadorVersao.excecoes;

/**
 * Exceção para indicar que houve um problema na restauração do backup
 * de um ou mais arquivos de determinado módulo P2K.
 *
 */
public class ExcecaoRestauracaoBackup extends Exception {
    /**
     * Carries no message; use the String constructor to name the module or files involved.
     */
    public ExcecaoRestauracaoBackup() {
        super();
    }
    public ExcecaoRestauracaoBackup(String msg) {
        super(msg);
    }
}
