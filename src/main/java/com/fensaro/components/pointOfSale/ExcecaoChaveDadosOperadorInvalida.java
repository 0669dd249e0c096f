package com.fensaro.components.pointOfSale;

import com.fensaro.services.exceptions.ExcecaoLocal;

/**
 * Classe que modela a excecao de chave de dados do operador invalida
 * 
 * 
 */
public class ExcecaoChaveDadosOperadorInvalida extends ExcecaoLocal
{
	/**
	 * Construtor onde informaremos o codigo da excecao
	 */
	public ExcecaoChaveDadosOperadorInvalida()
	{
		// Fixed code PDV03 for an invalid operator data key.
		super("PDV03");
	}
	
	/**
	 * Outro construtor que vai permitir a customizacao do codigo
	 */
	public ExcecaoChaveDadosOperadorInvalida(String codigo)
	{
		super (codigo);
	}
}
