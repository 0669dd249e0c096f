/*
 * Reply carrying either a count of queued transactions or an error report. The int constructor
 * leaves ocorreuErro false and excecaoOcorrida null. The error constructor leaves the count at 0,
 * so isOcorreuErro tells whether getQtdTransacoesFila holds a real value.
 */
package com.fensaro.info.mensagens.epSc;

import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.exceptions.manager.InformeExcecao;

public class RespostaQtdTransacaoFila implements Mensagem {

	private boolean ocorreuErro;

	private InformeExcecao excecaoOcorrida;

	private RespostaQtdTransacaoFila() {
	}

	public RespostaQtdTransacaoFila(InformeExcecao infoErro) {
		excecaoOcorrida = infoErro;
		ocorreuErro = true;

	}

	/**
	 * @return the excecaoOcorrida
	 */
	public InformeExcecao getExcecaoOcorrida() {
		return excecaoOcorrida;
	}

	/**
	 * @return the ocorreuErro
	 */
	public boolean isOcorreuErro() {
		return ocorreuErro;
	}

	public RespostaQtdTransacaoFila(int qtdTransacaoFila) {
		this.qtdTransacaoFila = qtdTransacaoFila;
	}

	private int qtdTransacaoFila;

	/**
	 * @return qtdTransacoesFila
	 */
	public int getQtdTransacoesFila() {
		return qtdTransacaoFila;
	}

	/**
	 * @param qtdTransacoesFila
	 *            Define qtdTransacoesFila para atribuir.
	 */
	public void setQtdTransacoesFila(int qtdTransacoesFila) {
		this.qtdTransacaoFila = qtdTransacoesFila;
	}

}
