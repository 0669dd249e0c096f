/*
 * ConsultaNFCeRequest of the suite's NFC-e middleware client (com.belrelia.mid_e_client): the query of a note by issuer, series and number. The NFC-e issuer
 * (info/danfe/AnalisadorDANFCeEcologica) fills or reads it.
 */
package com.belrelia.mid_e_client.entities.request;

import java.io.Serializable;

public class ConsultaNFCeRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer acaoOriginal;
	private String cnpj;
	private Integer numNF;
	private Integer serie;
	private Integer tipoAmb;

	public void setAcaoOriginal(Integer acaoOriginal) {
		this.acaoOriginal = acaoOriginal;
	}

	public String getCnpj() {
		return cnpj;
	}

	public void setCnpj(String cnpj) {
		this.cnpj = cnpj;
	}

	public Integer getNumNF() {
		return numNF;
	}

	public void setNumNF(Integer numNF) {
		this.numNF = numNF;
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
