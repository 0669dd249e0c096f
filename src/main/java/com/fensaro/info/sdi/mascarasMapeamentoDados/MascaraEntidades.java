/*
 * Describes an entity mask: a name, its attribute masks and nested entity masks, forming a tree.
 * The getters return the stored arrays themselves, so callers share them with this object.
 */
package com.fensaro.info.sdi.mascarasMapeamentoDados;

import java.io.Serializable;

public class MascaraEntidades implements Serializable
{
    static final long serialVersionUID = -1262437057859171649L;

	private String nome;
	private MascaraAtributos[] listaVariaveis;
	private MascaraEntidades[] listaMascarasEntidades;

	public MascaraEntidades(String nome,MascaraAtributos[] variaveis,MascaraEntidades[] m) 
	{		
		this.nome=nome;
		this.listaVariaveis=variaveis;
		this.listaMascarasEntidades=m;
	}

	public MascaraEntidades[] getMascarasEntidade()
	{		
		return this.listaMascarasEntidades;
	}

	public String getNomeMascara()
	{
		return this.nome;
	}

	public MascaraAtributos[] getVariaveis() 
	{
		return this.listaVariaveis;
	}
}
