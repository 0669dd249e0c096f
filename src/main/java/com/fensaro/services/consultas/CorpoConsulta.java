/*
 * Keeps an ordered list of VetorString rows, starting with the row given to the constructor; rows
 * are appended, replaced, read or removed by zero-based index, and removal by value drops the
 * first equal row.
 */
package com.fensaro.services.consultas;

import com.fensaro.info.tiposGerais.VetorCSI;
import com.fensaro.info.tiposGerais.VetorString;

import java.util.ArrayList;

public class CorpoConsulta 
{
	
	private ArrayList linhas = new ArrayList();

	CorpoConsulta(VetorString nLinha)
	{
		linhas.add (nLinha);
	}

	public VetorString getLinha(int numLinha)
	{
		VetorString linha;
		linha = (VetorString) linhas.get(numLinha);
		return linha;
	}

	public void incluiLinha(VetorString novaLinha)
	{
		if (novaLinha != null)
		{
			linhas.add( novaLinha );
		}
	}	
	
	public int numeroDeColunas()
	{
		VetorString primeiraLinha;
		// The column count comes from the first row alone, cast to VetorCSI; once every row has
		// been removed, this get throws IndexOutOfBoundsException.
		primeiraLinha = (VetorString)  linhas.get(0);
		return ((VetorCSI) primeiraLinha).tamanho();
	}
				  
	public int numeroDeLinhas()
	{
		return ( linhas.size() );
	}			   
	
	public void removeLinha(int numLinha)
	{
		linhas.remove (numLinha);
	}
	
	public void removeLinha(VetorString linha)
	{
		linhas.remove (linha);	
	}
	
	public void setLinha(int numLinha, VetorString novaLinha)
	{
		if (novaLinha != null)
		{
			linhas.set( numLinha, novaLinha);
		}
	}
}
