/*
 * Holds a button code, a ConjuntoInformacoesPagamento exposed as getValor and setValor, a
 * CSIBigDecimal total and two flags. The object and decimal fields start null and both booleans
 * start false, so readers must allow for null when a setter was never called.
 */
package com.fensaro.components.pointOfSale.screens;

import com.fensaro.info.transacoes.pagamento.ConjuntoInformacoesPagamento;
import com.fensaro.util.CSIBigDecimal;

public class RetornoTelaPagamentoCrediario {
	private ConjuntoInformacoesPagamento conjunto;

	private CSIBigDecimal valorTotal;

	/**
	 * Stays false unless setHouveAlteracaoValores(true) is called; nothing here sets it from
	 * valorTotal.
	 */
	private boolean houveAlteracaoValores;
	
	private boolean ehBandeirado;
	
	private int tipoRetorno = 0;

	public static final int BUTTON_OK = 0;

	public static final int BUTTON_CANCEL = 1;

	public int getTipoRetorno() {
		return tipoRetorno;
	}

	public ConjuntoInformacoesPagamento getValor() {
		return conjunto;
	}

	public void setTipoRetorno(int newTipoRetorno) {
		tipoRetorno = newTipoRetorno;
	}

	public void setValor(ConjuntoInformacoesPagamento novoValor) {
		conjunto = novoValor;
	}

	public CSIBigDecimal getValorTotal() {
		return valorTotal;
	}

	public void setValorTotal(CSIBigDecimal valorTotal) {
		this.valorTotal = valorTotal;
	}

	public boolean isHouveAlteracaoValores() {
		return houveAlteracaoValores;
	}

	public void setHouveAlteracaoValores(boolean houveAlteracaoValores) {
		this.houveAlteracaoValores = houveAlteracaoValores;
	}

	public boolean isEhBandeirado() {
		return ehBandeirado;
	}

	public void setEhBandeirado(boolean ehBandeirado) {
		this.ehBandeirado = ehBandeirado;
	}
}
