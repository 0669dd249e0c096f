package com.fensaro.ctfclient.excecoes;

/**
 * Falha da API do cliente CTF para a automacao comercial (AC): cliente nao configurado, dados de
 * entrada ausentes ou falha de comunicacao com o servidor CTF. Uma transacao recusada pelo CTF
 * nao e uma excecao: ela volta na saida, com o seu codigo de retorno.
 */
public class ExcecaoApiAc extends Exception {

	private static final long serialVersionUID = 1L;

	public ExcecaoApiAc(String mensagem) {
		super(mensagem);
	}

	public ExcecaoApiAc(String mensagem, Throwable causa) {
		super(mensagem, causa);
	}
}
