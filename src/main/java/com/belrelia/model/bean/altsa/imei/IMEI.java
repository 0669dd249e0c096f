package com.belrelia.model.bean.altsa.imei;

import java.io.Serializable;

/**
 * An IMEI of a sold, exchanged or returned handset, as the IMEI web service of the customer\nreceives and returns it: the number and how it was entered (1 scanned, 2 typed).
 */
public class IMEI implements Serializable {

	private static final long serialVersionUID = 1L;

	private String numero;
	private String tipoEntrada;

	public String getNumero() {
		return numero;
	}

	public void setNumero(String numero) {
		this.numero = numero;
	}

	public String getTipoEntrada() {
		return tipoEntrada;
	}

	public void setTipoEntrada(String tipoEntrada) {
		this.tipoEntrada = tipoEntrada;
	}
}
