package com.fensaro.services.gui.integratorBeans;

import com.fensaro.services.gui.generalComponents.DadoAssociacao;

/**
  * Associação com valor e percentual.
  * Pacote : Tela
 */

public class DadoAssociacaoValor extends DadoAssociacao {
	/**
	 * Value and percentage are held as unparsed text; any numeric check is up to the callers.
	 */
	private String valor;
	private String percentual;
/**
 * DadoAssociacaoValor constructor.
 */
public DadoAssociacaoValor() {
	super();
}
/**
 * getPercentual
 * 
 * @return java.lang.String
 */
public java.lang.String getPercentual() {
	return percentual;
}
/**
 * getValor
 * 
 * @return java.lang.String
 */
public java.lang.String getValor() {
	return valor;
}
/**
 * setPercentual
 * 
 * @param newPercentual java.lang.String
 */
public void setPercentual(java.lang.String newPercentual) {
	percentual = newPercentual;
}
/**
 * setValor
 * 
 * @param newValor java.lang.String
 */
public void setValor(java.lang.String newValor) {
	valor = newValor;
}
}
