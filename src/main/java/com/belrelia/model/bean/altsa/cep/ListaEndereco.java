package com.belrelia.model.bean.altsa.cep;

import java.io.Serializable;
import java.util.List;

/**
 * The addresses that the customer's CEP web service found for a street name.
 */
public class ListaEndereco implements Serializable {

	private static final long serialVersionUID = 1L;

	private List endereco;

	public List getEndereco() {
		return endereco;
	}

	public void setEndereco(List endereco) {
		this.endereco = endereco;
	}
}
