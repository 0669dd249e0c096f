package com.fensaro.components.pointOfSale.screens;

/**
 * Result of the confirmation screen for redeeming an LC order.
 */
public class RetornoTelaConfirmacaoResgatePedidoLC {

	public static final int BUTTON_OK = 0;
	public static final int BUTTON_CANCEL = 1;

	/**
	 * Defaults to BUTTON_CANCEL (1), so the no-argument constructor yields a cancelled result.
	 */
	private int tipoRetorno = 1;
	
	/**
	 * Construtor padrao
	 */
	public RetornoTelaConfirmacaoResgatePedidoLC() {
		super();
	}
	
	
	/**
	 * Construtor
	 * @param tipoRetorno
	 */
	public RetornoTelaConfirmacaoResgatePedidoLC(int tipoRetorno) {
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
