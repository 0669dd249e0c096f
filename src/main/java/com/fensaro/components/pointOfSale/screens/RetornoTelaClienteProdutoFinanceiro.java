package com.fensaro.components.pointOfSale.screens;

import com.fensaro.components.cmos.pos.DadosClienteProdutoFinanceiro;

/**
 * Result of the financial-product customer screen: the button pressed and the customer data.
 */
public class RetornoTelaClienteProdutoFinanceiro {

	/**
	 * No initializer, so it defaults to 0.
	 */
	private int tipoRetorno;
	/**
	 * Stays null until setDadosClienteProdutoFinanceiro is called.
	 */
	private DadosClienteProdutoFinanceiro dadosClienteProdutoFinanceiro = null;
	
	/**
	 * @return Returns the dadosClienteProdutoFinanceiro.
	 */
	public DadosClienteProdutoFinanceiro getDadosClienteProdutoFinanceiro() {
		return dadosClienteProdutoFinanceiro;
	}
	/**
	 * @param dadosClienteProdutoFinanceiro The dadosClienteProdutoFinanceiro to set.
	 */
	public void setDadosClienteProdutoFinanceiro(
			DadosClienteProdutoFinanceiro dadosClienteProdutoFinanceiro) {
		this.dadosClienteProdutoFinanceiro = dadosClienteProdutoFinanceiro;
	}
	/**
	 * @return Returns the tipoRetorno.
	 */
	public int getTipoRetorno() {
		return tipoRetorno;
	}
	/**
	 * @param tipoRetorno The tipoRetorno to set.
	 */
	public void setTipoRetorno(int tipoRetorno) {
		this.tipoRetorno = tipoRetorno;
	}
}
