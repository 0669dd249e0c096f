/*
 * Holds one address as the CEP service returns it, with its municipality and country as nested
 * beans; ResponseCep carries one of them.
 */
package com.belrelia.model.bean.altsa.cep;

import java.io.Serializable;

/**
 * An address of the customer's CEP web service.
 */
public class Endereco implements Serializable {

	private static final long serialVersionUID = 1L;

	private String cep;
	private String tipoEndereco;
	/**
	 * The field endereco is the address text itself, not a nested Endereco.
	 */
	private String endereco;
	private String bairro;
	private String uf;
	private String sglLogradouro;
	/**
	 * municipio and pais are separate objects that may be null, so a chained read such as
	 * getMunicipio().getNomMunicipio() needs a null check first; uf is held here, not inside
	 * Municipio.
	 */
	private Municipio municipio;
	private Pais pais;

	public String getCep() {
		return cep;
	}

	public void setCep(String cep) {
		this.cep = cep;
	}

	public String getTipoEndereco() {
		return tipoEndereco;
	}

	public void setTipoEndereco(String tipoEndereco) {
		this.tipoEndereco = tipoEndereco;
	}

	public String getEndereco() {
		return endereco;
	}

	public void setEndereco(String endereco) {
		this.endereco = endereco;
	}

	public String getBairro() {
		return bairro;
	}

	public void setBairro(String bairro) {
		this.bairro = bairro;
	}

	public String getUf() {
		return uf;
	}

	public void setUf(String uf) {
		this.uf = uf;
	}

	public String getSglLogradouro() {
		return sglLogradouro;
	}

	public void setSglLogradouro(String sglLogradouro) {
		this.sglLogradouro = sglLogradouro;
	}

	public Municipio getMunicipio() {
		return municipio;
	}

	public void setMunicipio(Municipio municipio) {
		this.municipio = municipio;
	}

	public Pais getPais() {
		return pais;
	}

	public void setPais(Pais pais) {
		this.pais = pais;
	}
}
