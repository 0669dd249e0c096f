package com.fensaro.info.comunicacao;

/**
 * Mantém a(s) passagem(ns) visivéis na fila de saída.
 */
public class CadastroFilaSaida extends CadastroFilaGenerica {
	/**
	 * Output-queue register; only the repository type differs from the generic one.
	 */
	public CadastroFilaSaida(RepositorioFilaSaida novoRepositorio) {
		setRepositorio(novoRepositorio);
	}
}
