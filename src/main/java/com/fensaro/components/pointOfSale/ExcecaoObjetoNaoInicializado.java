package com.fensaro.components.pointOfSale;

import com.fensaro.services.exceptions.ExcecaoLocal;

/**
 * Classe que modela a excecao de objeto nao inicializado
 * 
 * 
 */
public class ExcecaoObjetoNaoInicializado extends ExcecaoLocal 
{
	/**
	 * Construtor onde informaremos o codigo da excecao
	 */
	public ExcecaoObjetoNaoInicializado()
	{
		// Fixed code PDV01 for an object that was not initialized.
		super("PDV01");
	}
	
	/**
	 * Outro construtor que vai permitir a customizacao do codigo
	 */
	public ExcecaoObjetoNaoInicializado(String codigo)
	{
		super(codigo);
	}
}
