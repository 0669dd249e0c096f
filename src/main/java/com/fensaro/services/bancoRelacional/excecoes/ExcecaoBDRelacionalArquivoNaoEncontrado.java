/*
 * Checked exception that only forwards an optional message to Exception.
 */
package com.fensaro.services.bancoRelacional.excecoes;

public class ExcecaoBDRelacionalArquivoNaoEncontrado extends Exception {
	public ExcecaoBDRelacionalArquivoNaoEncontrado () {
		super();
	}

	public ExcecaoBDRelacionalArquivoNaoEncontrado (
			String mensagem) {
		super(mensagem);
	}

}
