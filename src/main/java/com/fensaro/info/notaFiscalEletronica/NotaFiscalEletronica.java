/*
 * Serializable holder for an electronic invoice record: the constructor fills the three fisco
 * fields, while the note number and series stay null until their setters are called. Every field
 * is a plain String with a getter and setter and no checks, so null or empty values pass through
 * unchanged.
 */
package com.fensaro.info.notaFiscalEletronica;

import java.io.Serializable;

public class NotaFiscalEletronica implements Serializable {
	private static final long serialVersionUID = 8875096751126500134L;
	private String cpfCgcFisco;
	private String nomeFisco;
	private String enderecoFisco;
	private String numeroNota;
	private String numeroSerie;
	
	/**
	 * Leaves numeroNota and numeroSerie null, so callers must set them afterwards.
	 */
	public NotaFiscalEletronica(String cpfCgcFisco,String nomeFisco,String enderecoFisco) {
		this.cpfCgcFisco=cpfCgcFisco;
		this.nomeFisco=nomeFisco;
		this.enderecoFisco=enderecoFisco;
	}
	public String getCpfCgcFisco() {
		return cpfCgcFisco;
	}

	public void setCpfCgcFisco(String cpfCgcFisco) {
		this.cpfCgcFisco = cpfCgcFisco;
	}

	public String getNomeFisco() {
		return nomeFisco;
	}

	public void setNomeFisco(String nomeFisco) {
		this.nomeFisco = nomeFisco;
	}

	public String getEnderecoFisco() {
		return enderecoFisco;
	}

	public void setEnderecoFisco(String enderecoFisco) {
		this.enderecoFisco = enderecoFisco;
	}

	public String getNumeroNota() {
		return numeroNota;
	}

	public void setNumeroNota(String numeroNota) {
		this.numeroNota = numeroNota;
	}

	public String getNumeroSerie() {
		return numeroSerie;
	}

	public void setNumeroSerie(String numeroSerie) {
		this.numeroSerie = numeroSerie;
	}
}
