/*
 * Holds a named mask for a basic registry. It keeps a numeric identifier stored as text, a fixed
 * array of entity masks and a growing list of attribute masks. Attribute masks can be added later,
 * and a mask already in the list is not added again.
 */
package com.fensaro.info.sdi.mascarasMapeamentoDados;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

public class MascaraCadastroBasico implements Serializable
{
    static final long serialVersionUID = 7267523067596845106L;

    private MascaraEntidades[] listaEntidades = null;
    private String nomeMascara;
    private String identificadorCadastroBasico;
    private Vector listaAtributos = null;

	public MascaraCadastroBasico(String nomeMascara,int idCadastroBasico,MascaraEntidades[] me,MascaraAtributos[] ma) 
	{		
		this.nomeMascara=nomeMascara;
		// Stored as decimal text, so 42 becomes "42", which getIdentificadorCadastroBasico parses
		// back to 42.
		this.identificadorCadastroBasico=String.valueOf(idCadastroBasico);
		this.listaEntidades=me;
		// Only a non-null array creates the list, and the attribute methods below rely on that
		// list.
		if(ma!=null)
		{
			this.listaAtributos=new Vector();
			for(int i=0;i<ma.length;i++)
			{
				this.listaAtributos.addElement(ma[i]);
			}
		}
	}

	/**
	 * Returns 0 when the identifier is not a valid number.
	 */
	public int getIdentificadorCadastroBasico() 
	{
		int resposta = 0;
		try
		{
			resposta = Integer.parseInt(this.identificadorCadastroBasico.trim());
		}
		catch(Exception e)
		{
			resposta = 0;
		}
		return resposta;
	}

	public MascaraAtributos[] getMascarasAtributo() 
	{
		// Copies the list into a new array in insertion order, so resizing the array never changes
		// the list, but its elements are shared.
		MascaraAtributos[] temp= new MascaraAtributos[this.listaAtributos.size()];
		Enumeration e=this.listaAtributos.elements();
		int i=0;
		while(e.hasMoreElements())
		{
			temp[i]=(MascaraAtributos)e.nextElement();
			i++;
		}
		return temp;
	}

	public MascaraEntidades[] getMascarasEntidade()
	{		
		return this.listaEntidades;
	}

	public String getNomeMascara() 
	{
		return this.nomeMascara;
	}

	public void insereMascaraAtributos(MascaraAtributos ma) 
	{
		// contains uses equals, which MascaraAtributos does not override, so only the same
		// instance counts as a duplicate.
		if(!this.listaAtributos.contains(ma))
		{
			this.listaAtributos.addElement(ma);
		}
	}

	public void setIdentificadorCadastroBasico(int idcadastro) 
	{		
		this.identificadorCadastroBasico = String.valueOf(idcadastro);
	}

	public void setNomeMascara(String nome) 
	{
		this.nomeMascara=nome;
	}
}
