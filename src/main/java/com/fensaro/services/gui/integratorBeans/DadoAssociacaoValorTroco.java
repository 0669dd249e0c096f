package com.fensaro.services.gui.integratorBeans;

import com.fensaro.services.gui.generalComponents.DadoAssociacao;
import com.fensaro.util.CSIBigDecimal;

/**
 * Associação com dois valores.
 * Pacote : Tela
 */

public class DadoAssociacaoValorTroco extends DadoAssociacao {
	private CSIBigDecimal valor;
	/**
	 * Unlike valor, this is an int that defaults to 0 instead of null.
	 */
	private int valor2;

	/**
	 * DadoAssociacaoValorTroco constructor.
	 */
	public DadoAssociacaoValorTroco() {
		super();
	}

	/**
	 * getValor
	 *
	 * @return CSIBigDecimal
	 */
	public CSIBigDecimal getValor() {
		return valor;
	}
	
	/**
	 * getValor2
	 *
	 * @return int
	 */
	public int getValor2() {
		return valor2;
	}
	/**
	 * setValor
	 *
	 * @param newPercentual CSIBigDecimal
	 */
	public void setValor(CSIBigDecimal newPercentual) {
		// Despite the parameter name, this sets the decimal value, not a percentage.
		valor = newPercentual;
	}
	
	/**
	 * setValor2
	 *
	 * @param newValor int
	 */
	public void setValor2(int newValor) {
		valor2 = newValor;
	}
}
