package com.fensaro.services.dal;

/**
 * Contador associado a uma sessao
 */
public class ContadorSessao 
{
	/**
	 * This is a plain int with no synchronization, starting at 0.
	 */
	private int contador;

	public int getContador() 
	{
		return contador;
	}
	
	public void setContador(int contador) 
	{
		this.contador = contador;
	}
}
