/*
 * Observacao of the suite's NFC-e middleware client (com.belrelia.mid_e_client): a free observation (field name and text) of an item. The NFC-e issuer
 * (info/danfe/AnalisadorDANFCeEcologica) fills or reads it.
 */
package com.belrelia.mid_e_client.util;

import java.io.Serializable;

public class Observacao implements Serializable {

	private static final long serialVersionUID = 1L;

	private String xCampo;
	private String xTexto;

	public void setXCampo(String xCampo) {
		this.xCampo = xCampo;
	}

	public void setXTexto(String xTexto) {
		this.xTexto = xTexto;
	}

}
