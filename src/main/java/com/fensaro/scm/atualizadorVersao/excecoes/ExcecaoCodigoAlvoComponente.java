package com.fensaro.scm.atualizadorVersao.excecoes;

/**
 * Exceção para indicar que um componente ou classe de uma determinada
 * atualização não possui o código alvo necessário para atualização.
 *
 */
public class ExcecaoCodigoAlvoComponente extends Exception {
    /**
     * Carries no message; use the String constructor to name the component lacking code.
     */
    public ExcecaoCodigoAlvoComponente() {
        super();
    }
    public ExcecaoCodigoAlvoComponente(String msg) {
        super(msg);
    }
}
