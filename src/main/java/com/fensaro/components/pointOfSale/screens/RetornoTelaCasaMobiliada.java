package com.fensaro.components.pointOfSale.screens;

/**
 * Result of the furnished-house screen. Quantity and months are kept as the strings that were
 * typed, so callers must parse them.
 */
public class RetornoTelaCasaMobiliada{
	
	/**
	 * No initializer, so it defaults to 0.
	 */
	private int tipoRetorno;
	private String qtd = "", meses = "";
	
	/**
	 * @return Returns the qtd.
	 */
	public String getQtd() {
		return qtd;
	}
	/**
	 * @param qtd The qtd to set.
	 */
	public void setQtd(String qtd) {
		this.qtd = qtd;
	}
	/**
	 * @return Returns the meses.
	 */
	public String getMeses() {
		return meses;
	}
	/**
	 * @param meses The meses to set.
	 */
	public void setMeses(String meses) {
		this.meses = meses;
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
