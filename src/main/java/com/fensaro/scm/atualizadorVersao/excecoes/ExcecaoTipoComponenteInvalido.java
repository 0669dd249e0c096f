package com.fensaro.scm.atualizadorVersao.excecoes;

/**
 * Exceção para indicar que o tipo de um componente de uma determinada
 * atualização é inválido.
 *
 */
public class ExcecaoTipoComponenteInvalido extends Exception {
    /**
     * Carries no message; use the String constructor to show the rejected type.
     */
    public ExcecaoTipoComponenteInvalido() {
        super();
    }
    public ExcecaoTipoComponenteInvalido(String msg) {
        super(msg);
    }
}
