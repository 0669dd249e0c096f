/*
 * Keeps an ordered set of attribute masks in a Vector. inclui appends only absent elements, deleta
 * removes the first equal one, and elementoEm reads by position.
 */
package com.fensaro.info.sdi.mascarasMapeamentoDados;

import java.util.Enumeration;
import java.util.Vector;

public class SequenciaMascaraAtributos 
{
	private Vector elementos;

	public SequenciaMascaraAtributos() 
	{
		super();
		this.elementos=new Vector();
	}

	public boolean consulta(MascaraAtributos elemento) 
	{		
		return(this.elementos.contains(elemento));
	}

	public void deleta(MascaraAtributos elemento) 
	{
		this.elementos.removeElement(elemento);
	}

	public MascaraAtributos elementoEm(int pos) 
	{
		return ((MascaraAtributos)this.elementos.elementAt(pos));
	}

	public Enumeration elementos() 
	{
		return this.elementos.elements();
	}

	public void inclui(MascaraAtributos elemento) 
	{
		// Equality here is identity, because MascaraAtributos does not override equals.
		if(!this.elementos.contains(elemento))
		{
			this.elementos.addElement(elemento);
		}
	}

	public int tamanho() 
	{		
		return this.elementos.size();
	}
}
