package com.fensaro.components.pointOfSale.screens;

/**
 * Carries the outcome of the NTC request screen back to its caller: which button closed it, plus
 * the ntc and nome values entered.
 */
public class RetornoTelaSolicitacaoNTC {

	
	private static final int BUTTON_OK = 0;
	private static final int BUTTON_CANCEL = 1;
	/**
	 * Defaults to OK, so a caller reading this without the screen ever setting it sees an OK
	 * result.
	 */
	private int tipoRetorno = BUTTON_OK;
	private String ntc;
	private String nome;

	
	/**
	 * Returns the nome.
	 * @return String
	 */
	public String getNome() {
		return nome;
	}

	/**
	 * Returns the ntc.
	 * @return String
	 */
	public String getNtc() {
		return ntc;
	}

	/**
	 * Returns the tipoRetorno.
	 * @return int
	 */
	public int getTipoRetorno() {
		return tipoRetorno;
	}

	/**
	 * Sets the nome.
	 * @param nome The nome to set
	 */
	public void setNome(String nome) {
		this.nome = nome;
	}

	/**
	 * Sets the ntc.
	 * @param ntc The ntc to set
	 */
	public void setNtc(String ntc) {
		this.ntc = ntc;
	}

	/**
	 * Sets the tipoRetorno.
	 * @param tipoRetorno The tipoRetorno to set
	 */
	public void setTipoRetorno(int tipoRetorno) {
		this.tipoRetorno = tipoRetorno;
	}

}
