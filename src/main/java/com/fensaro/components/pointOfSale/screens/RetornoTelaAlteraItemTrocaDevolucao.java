package com.fensaro.components.pointOfSale.screens;

/**
 * Result handed back by the screen that changes an item in an exchange or return: which button
 * closed it, and the quantity entered.
 */
public class RetornoTelaAlteraItemTrocaDevolucao {
	
	public static final int BUTTON_OK = 0;
	public static final int BUTTON_CANCEL = 1;

	/**
	 * Starts as BUTTON_OK (0), so a result that is never set reads as confirmed.
	 */
	private int tipoRetorno = 0;
	
	private int qtd = 0;
	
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
	
	/**
	 * Only the return type is printed; the quantity is left out.
	 */
	public String toString() {
		String retorno = "";
		retorno += "Tipo de Retorno = " + this.getTipoRetorno()+ "\n";
		return retorno;
	}
	/**
	 * @return Returns the qtd.
	 */
	public int getQtd() {
		return qtd;
	}
	/**
	 * @param qtd The qtd to set.
	 */
	public void setQtd(int qtd) {
		this.qtd = qtd;
	}
	
}
