package com.fensaro.components.sdi.frameworkconsultas.mensagens;

import com.fensaro.services.communication.messaging.Mensagem;

/**
 * Base of the query messages, carrying the store code and component number that every subclass
 * shares.
 */
public class MensagemConsultaSDI implements Mensagem {
	private String codigoLoja;
	private String numeroComponente;
	
	private static final long serialVersionUID = -3314338045780922338L;

	/**
	 * @return String
	 */
	public String getCodigoLoja() {
		return codigoLoja;
	}

	/**
	 * Sets the codigoLoja.
	 * @param codigoLoja The codigoLoja to set
	 */
	public void setCodigoLoja(String codigoLoja) {
		this.codigoLoja = codigoLoja;
	}

	/**
	 * Returns the numeroComponente.
	 * @return String
	 */
	public String getNumeroComponente() {
		return numeroComponente;
	}

	/**
	 * Sets the numeroComponente.
	 * @param deviceId The numeroComponente to set
	 */
	public void setNumeroComponente(String deviceId) {
		this.numeroComponente = deviceId;
	}

}
