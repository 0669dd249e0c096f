package com.fensaro.util.scriptInterpreter;

/**
 * Excecao gerada pelo Interpretador de Scripts.
 *
 */

public class ExcecaoInterpretadorScript extends Exception {
	private int numLinha;

	/**
	 * Construtor da excecao.
	 *
	 * @param msg String com a mensagem de erro.
	 * @param linha Integer com a linha do script na qual ocorreu o erro.
	 */
	public ExcecaoInterpretadorScript(String msg, int linha) {
		// The message goes to Exception; only the line number is kept here.
		super(msg);

		numLinha = linha;
	}

	/**
	 * Método acessador que retorna a linha na qual ocorreu o erro.
	 *
	 * @return Inteiro com a linha na qual ocorreu o erro.
	 */
	public int getNumLinha() {
		// Script line where the error happened, as given by whoever threw it.
		return numLinha;
	}
}
