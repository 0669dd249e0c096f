/*
 * Exception type over ExcecaoLocal whose constructors forward their arguments unchanged. They
 * accept a message alone, a message with a cause, or a code with class and method names,
 * optionally with a cause.
 */
package com.fensaro.services.exceptions.sdi;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoEnvioMensagem extends ExcecaoLocal {
    public ExcecaoEnvioMensagem(String message) {
        super(message);
    }

    public ExcecaoEnvioMensagem(String codExcecao, String nomeClasse, String nomeMetodo) {
        super(codExcecao, nomeClasse, nomeMetodo);
    }

    public ExcecaoEnvioMensagem(String codExcecao, String nomeClasse,
                                String nomeMetodo, Throwable causaExecao) {
        super(codExcecao, nomeClasse, nomeMetodo, causaExecao);
    }

	public ExcecaoEnvioMensagem(String message, Throwable t) {
		super(message, t);
	}
}
