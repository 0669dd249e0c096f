/*
 * CardPagNFCe of the suite's NFC-e middleware client (com.belrelia.mid_e_client): the card data of a payment. The NFC-e issuer
 * (info/danfe/AnalisadorDANFCeEcologica) fills or reads it.
 */
package com.belrelia.mid_e_client.entities;

import java.io.Serializable;

public class CardPagNFCe implements Serializable {

	private static final long serialVersionUID = 1L;

	private String cnpj;
	private String codAutorizacao;
	private Integer tipoBandeira;
	private Integer tpIntegra;

	public void setCNPJ(String cnpj) {
		this.cnpj = cnpj;
	}

	public void setCodAutorizacao(String codAutorizacao) {
		this.codAutorizacao = codAutorizacao;
	}

	public void setTipoBandeira(Integer tipoBandeira) {
		this.tipoBandeira = tipoBandeira;
	}

	public void setTpIntegra(Integer tpIntegra) {
		this.tpIntegra = tpIntegra;
	}

}
