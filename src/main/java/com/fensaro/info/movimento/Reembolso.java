package com.fensaro.info.movimento;

/**
 * Movement of a refund payment (payment type 3); adds the number of the refund document.
 */
public class Reembolso extends Movimento {
	private String numeroDocumento;

	public String getNumeroDocumento() {
		return numeroDocumento;
	}
	public void setNumeroDocumento(String numeroDocumento) {
		this.numeroDocumento = numeroDocumento;
	}

}
