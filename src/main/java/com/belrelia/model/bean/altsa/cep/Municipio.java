/*
 * Pairs a municipality code with its name for an Endereco; both are plain strings, and nothing
 * here checks that the code matches the name.
 */
package com.belrelia.model.bean.altsa.cep;

import java.io.Serializable;

/**
 * The municipality of an address of the customer's CEP web service.
 */
public class Municipio implements Serializable {

	private static final long serialVersionUID = 1L;

	private String codMunicipio;
	private String nomMunicipio;

	public String getCodMunicipio() {
		return codMunicipio;
	}

	public void setCodMunicipio(String codMunicipio) {
		this.codMunicipio = codMunicipio;
	}

	public String getNomMunicipio() {
		return nomMunicipio;
	}

	public void setNomMunicipio(String nomMunicipio) {
		this.nomMunicipio = nomMunicipio;
	}
}
