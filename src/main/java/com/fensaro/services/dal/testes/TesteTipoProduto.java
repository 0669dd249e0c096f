/*
 * Logs a debug line and then calls start on a new ThreadCADTipoProdutos; main does nothing else.
 */
package com.fensaro.services.dal.testes;

import com.fensaro.util.CSIDebug;

public class TesteTipoProduto
{	
	public TesteTipoProduto()
	{
	}
		
	public static void main(String[] args)
	{
 		CSIDebug.println("testTipoProduto -> Main -> (antes doThreadCADTipoProdutos(iteracoes)");
 		ThreadCADTipoProdutos teste = new ThreadCADTipoProdutos();
 		teste.start();
	}	
}
