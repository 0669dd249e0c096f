/*
 * Callback for recording error details; GeradorBasesPrisma stores one through setErroListener.
 */
package com.fensaro.services.prismaControl;

public interface IntLogErroGPListener {
    /**
     * Takes the error's context as strings plus the exception that caused it.
     */
    public void gravaErro(String fornAssociado, String componente,
        String operacao, String nivelExcecao, String mensagem,
        String componenteOrigemDoErro, Exception e);
}
