/*
 * Starts a single ThreadCADUsuarios constructed with the count 10.
 */
package com.fensaro.services.dal.testes;

public class TesteUsuarios
{
	public TesteUsuarios()
	{

	}

	public static void main(String[] args)
	{
		ThreadCADUsuarios teste = new ThreadCADUsuarios(10);
		teste.start();

	}
}
