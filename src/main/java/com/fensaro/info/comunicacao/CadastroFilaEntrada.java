package com.fensaro.info.comunicacao;

/**
 * Mantém a(s) passagem(ns) visivéis na fila de entrada.
 */
public class CadastroFilaEntrada extends CadastroFilaGenerica {
	/**
	 * Input-queue register; only the repository type differs from the generic one.
	 */
	public CadastroFilaEntrada(RepositorioFilaEntrada novoRepositorio) {
		setRepositorio(novoRepositorio);
	}
}
