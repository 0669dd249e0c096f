package com.belrelia.model.bean.altsa.cep;

import java.io.Serializable;

/**
 * The answer of the customer's CEP web service to a query by CEP: the address found.
 */
public class ResponseCep implements Serializable {

	private static final long serialVersionUID = 1L;

	private Endereco endereco;

	public Endereco getEndereco() {
		return endereco;
	}

	public void setEndereco(Endereco endereco) {
		this.endereco = endereco;
	}
}
