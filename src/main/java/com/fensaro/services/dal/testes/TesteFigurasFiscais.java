/*
 * Starts a single ThreadCADFigurasFiscais built with the fixed value 10, ignoring any command-line
 * arguments.
 */
package com.fensaro.services.dal.testes;

public class TesteFigurasFiscais
{
	/**
	 *  Construtor da classe
	 */
	public TesteFigurasFiscais()
	{
	}

	public static void main(String args[])
	{
		ThreadCADFigurasFiscais teste = new ThreadCADFigurasFiscais( 10 );
		teste.start();
	}
}
