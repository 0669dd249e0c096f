package com.fensaro.components.pointOfSale.screens;

/**
 * Result of the wedding-list cancellation screen, holding only the button that closed it.
 */
public class RetornoTelaAnulacaoListaCasamento {

	public static final int BUTTON_OK = 0;
	public static final int BUTTON_CANCEL = 1;
	
	/**
	 * Defaults to BUTTON_CANCEL (1), so a result built with the no-argument constructor reads as
	 * cancelled.
	 */
	private int tipoRetorno = 1;
	
	/**
	 * Construtor padrao
	 */
	public RetornoTelaAnulacaoListaCasamento() {
		
	}
	
	/**
	 * Construtor
	 * @param tipoRetorno
	 */
	public RetornoTelaAnulacaoListaCasamento(int tipoRetorno) {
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
	 * @param newTipoRetorno The tipoRetorno to set.
	 */
	public void setTipoRetorno(int newTipoRetorno) {
		tipoRetorno = newTipoRetorno;
	}
}
