package com.fensaro.components.pointOfSale.screens;

import com.fensaro.util.CSIBigDecimal;

/**
 * Classe que retorna o valor do valor original da função. 
 * Caso o usuário opte por cancelar a opção deve retornar um valor diferente do valor original
 * da função
 */
public class RetornoTelaConsultaClienteSAP {

	/**
	 * Variavel pra retornar o código de retorno do botão da tela
	 */
	private int tipoRetorno = 0;
	/**
	 * Stays null until setValor is called; nothing here defaults it to zero.
	 */
	private CSIBigDecimal valor;
	
	/**
	 * Protected, so code outside this package and its subclasses cannot name these codes and must
	 * compare against the raw 0 and 1.
	 */
	protected final static int BUTTON_OK = 0;
	protected final static int BUTTON_CANCEL = 1;
	/**
	 * Método get pra retornar o código de retorno do botão da tela
	 * 
	 */
	public int getTipoRetorno() {
		// Defaults to 0, which equals BUTTON_OK, so a screen that never sets it reports OK.
		return tipoRetorno;
	}
	public CSIBigDecimal getValor() {
		return valor;
	}
	/**
	 * Método set pra setar o código de retorno do botão da tela
	 * 
	 */
	public void setTipoRetorno(int newTipoRetorno) {
		this.tipoRetorno = newTipoRetorno;
	}
	public void setValor(CSIBigDecimal newValor) {
		this.valor = newValor;
	}
}
