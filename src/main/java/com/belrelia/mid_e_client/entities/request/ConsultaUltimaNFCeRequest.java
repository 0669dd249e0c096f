/*
 * ConsultaUltimaNFCeRequest of the suite's NFC-e middleware client (com.belrelia.mid_e_client): the query of the last note of an issuer and series. The NFC-e issuer
 * (info/danfe/AnalisadorDANFCeEcologica) fills or reads it.
 */
package com.belrelia.mid_e_client.entities.request;

import java.io.Serializable;

public class ConsultaUltimaNFCeRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private String cnpj;
	private Integer iDProduto;
	private Integer serie;
	private Integer tipoAmb;

	public String getCnpj() {
		return cnpj;
	}

	public void setCnpj(String cnpj) {
		this.cnpj = cnpj;
	}

	public void setIDProduto(Integer iDProduto) {
		this.iDProduto = iDProduto;
	}

	public Integer getSerie() {
		return serie;
	}

	public void setSerie(Integer serie) {
		this.serie = serie;
	}

	public Integer getTipoAmb() {
		return tipoAmb;
	}

	public void setTipoAmb(Integer tipoAmb) {
		this.tipoAmb = tipoAmb;
	}

}
