/*
 * Stand-in for the NFC-e send request of another company's NFC-e middleware client library
 * (com.belrelia.mid_e_client); no registry serves it. The PDV's CMOS (GerenciadorCMOS) keeps the
 * request of the note in progress and writes it to its files, so it is Serializable. It holds only
 * the members its callers use; the NFC-e issuer (info/danfe/AnalisadorDANFCeEcologica) adds the
 * note's fields when it comes in.
 */
package com.belrelia.mid_e_client.entities.request;

import java.io.Serializable;

public class EnviaNFCeRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	public EnviaNFCeRequest() {
	}
}
