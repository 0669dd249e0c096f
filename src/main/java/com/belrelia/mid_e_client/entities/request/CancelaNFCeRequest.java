/*
 * CancelaNFCeRequest of the suite's NFC-e middleware client (com.belrelia.mid_e_client): the cancellation event of an authorized note. The NFC-e issuer
 * (info/danfe/AnalisadorDANFCeEcologica) fills or reads it.
 */
package com.belrelia.mid_e_client.entities.request;

import java.io.Serializable;

/**
 * Fields are Strings or boxed Integers and start as null; serie and tipoOperacao can be set but
 * have no getter here, so this class never reads them back.
 */
public class CancelaNFCeRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private String chaveNFe;
	/**
	 * dhEvento is kept as a plain String; nothing here checks its format.
	 */
	private String dhEvento;
	private String just;
	/**
	 * As an Integer, an unset numSeqEvento is null rather than 0, and unboxing it then throws
	 * NullPointerException.
	 */
	private Integer numSeqEvento;
	private Integer serie;
	private Integer tipoAmb;
	private Integer tipoEvento;
	private Integer tipoOperacao;
	/**
	 * Held as a String, so leading zeros are kept: 007 stays 007 and does not become 7.
	 */
	private String numProt;

	public String getChaveNFe() {
		return chaveNFe;
	}

	public void setChaveNFe(String chaveNFe) {
		this.chaveNFe = chaveNFe;
	}

	public String getDhEvento() {
		return dhEvento;
	}

	public void setDhEvento(String dhEvento) {
		this.dhEvento = dhEvento;
	}

	public String getJust() {
		return just;
	}

	public void setJust(String just) {
		this.just = just;
	}

	public Integer getNumSeqEvento() {
		return numSeqEvento;
	}

	public void setNumSeqEvento(Integer numSeqEvento) {
		this.numSeqEvento = numSeqEvento;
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

	public Integer getTipoEvento() {
		return tipoEvento;
	}

	public void setTipoEvento(Integer tipoEvento) {
		this.tipoEvento = tipoEvento;
	}

	public void setTipoOperacao(Integer tipoOperacao) {
		this.tipoOperacao = tipoOperacao;
	}

	public String getNumProt() {
		return numProt;
	}

	public void setNumProt(String numProt) {
		this.numProt = numProt;
	}

}
