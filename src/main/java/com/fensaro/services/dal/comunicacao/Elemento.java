/*
 * A Serializable holder of one name string, set at construction and read through getNome; null is
 * stored as given.
 */
package com.fensaro.services.dal.comunicacao;

import java.io.Serializable;

public class Elemento implements Serializable
{
	private String nome;
	
	
	
	//----------------------------------------------------------------------------------
	public Elemento(String nome)
	{
		this.nome = nome;
	}

	
	
	//----------------------------------------------------------------------------------
	public String getNome()
	{
		return(nome);
	}



	
}
