package com.fensaro.components.pointOfSale.screens;

/**
 * Result of the LC couple confirmation screen.
 */
public class RetornoTelaConfirmacaoNoivosLC {

	public static final int BUTTON_OK = 0;
	public static final int BUTTON_CANCEL = 1;
	
	/**
	 * Defaults to BUTTON_CANCEL (1) unless a value is passed to the constructor or set afterwards.
	 */
	private int tipoRetorno = 1;
	
	/**
	 * Construtor
	 */
	public RetornoTelaConfirmacaoNoivosLC() {
		super();
	}
	
	
	/**
	 * Construtor
	 * @param tipoRetorno
	 */
	public RetornoTelaConfirmacaoNoivosLC(int tipoRetorno) {
		super();
		this.setTipoRetorno(tipoRetorno);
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
