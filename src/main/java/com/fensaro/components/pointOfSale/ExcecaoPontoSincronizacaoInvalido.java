package com.fensaro.components.pointOfSale;

import com.fensaro.services.exceptions.ExcecaoLocal;

/**
 * Classe que modela a excecao de ponto de sincronizacao invalido
 * 
 * 
 */
public class ExcecaoPontoSincronizacaoInvalido extends ExcecaoLocal 
{
	/**
	 * Construtor onde informaremos o codigo da excecao
	 */
	public ExcecaoPontoSincronizacaoInvalido()
	{
		// Fixed code PDV02 for an invalid synchronization point.
		super("PDV02");
	}
	
	/**
	 * Outro construtor que vai permitir a customizacao do codigo
	 */
	public ExcecaoPontoSincronizacaoInvalido(String codigo)
	{
		super(codigo);
	}
}
