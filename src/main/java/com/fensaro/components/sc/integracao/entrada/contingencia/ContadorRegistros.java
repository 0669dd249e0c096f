package com.fensaro.components.sc.integracao.entrada.contingencia;

/**
 * Conta os registros tratados por uma exportacao ou importacao de contingencia: os que
 * foram tratados com sucesso e os que falharam.
 */
public class ContadorRegistros {

	private long sucessos;
	private long falhas;

	public void atualizar(boolean sucesso) {
		if (sucesso) {
			sucessos++;
		} else {
			falhas++;
		}
	}

	public long getSucessos() {
		return sucessos;
	}

	public long getFalhas() {
		return falhas;
	}

	public long getTotal() {
		return sucessos + falhas;
	}
}
