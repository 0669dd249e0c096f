/*
 * Pairs a screen's button code, which starts at 0 (BUTTON_OK), with the TransacaoPagamento it
 * concerns. The transaction starts null and stays null unless setTransacao is called, so readers
 * must expect null.
 */
package com.fensaro.components.pointOfSale.screens;

import com.fensaro.info.transacoes.pagamento.TransacaoPagamento;

public class RetornoTelaCancelamentoPagamento {

	private int tipoRetorno = 0;
	private TransacaoPagamento transacao = null;
	
	public static final int BUTTON_OK = 0;
	public static final int BUTTON_CANCEL = 1;
	
	public int getTipoRetorno() {
		return tipoRetorno;
	}
	public TransacaoPagamento getTransacao() {
		return transacao;
	}
	public void setTipoRetorno(int newTipoRetorno) {
		tipoRetorno = newTipoRetorno;
	}
	public void setTransacao(TransacaoPagamento newTransacao) {
		transacao = newTransacao;
	}
}
