package com.fensaro.components.pointOfSale.screens;

/**
 * Carries only the button code; the default 0 equals BUTTON_OK, so an unset result counts as OK.
 */
public class RetornoTelaConsultaLiberacaoVenda {

	/**
	 * Variável pra retornar o código de retorno do botão da tela
	 */
	private int tipoRetorno = 0;
	
	public final static int BUTTON_OK = 0;
	public final static int BUTTON_CANCEL = 1;
	/**
	 * Método get pra retornar o código de retorno do botão da tela
	 * 
	 */
	public int getTipoRetorno() {
		return tipoRetorno;
	}

	/**
	 * Método set pra setar o código de retorno do botão da tela
	 * 
	 */
	public void setTipoRetorno(int newTipoRetorno) {
		this.tipoRetorno = newTipoRetorno;
	}
}
