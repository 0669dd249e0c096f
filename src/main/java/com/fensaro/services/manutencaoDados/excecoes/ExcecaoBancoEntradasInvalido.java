/*
 * Exception whose no-argument constructor fills in the fixed code MAN007, while the other
 * constructor passes any code and an earlier ExcecaoLocal straight to the parent.
 */
package com.fensaro.services.manutencaoDados.excecoes;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoBancoEntradasInvalido 
extends ExcecaoLocal
{
    
	public ExcecaoBancoEntradasInvalido(
		String codigo, 
		ExcecaoLocal anterior
	)
	{
		super( codigo, anterior );
	}
	
    private static final String ERRO_BANCO_ENTRADAS_INVALIDO = "MAN007";

    public ExcecaoBancoEntradasInvalido( ){
        super( ERRO_BANCO_ENTRADAS_INVALIDO );
    }
}
