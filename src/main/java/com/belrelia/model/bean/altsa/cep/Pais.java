package com.belrelia.model.bean.altsa.cep;

import java.io.Serializable;

/**
 * The country of an address of the customer's CEP web service.
 */
public class Pais implements Serializable {

	private static final long serialVersionUID = 1L;

	private String nomPais;

	public String getNomPais() {
		return nomPais;
	}

	public void setNomPais(String nomPais) {
		this.nomPais = nomPais;
	}
}
