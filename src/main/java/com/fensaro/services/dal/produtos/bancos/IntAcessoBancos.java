package com.fensaro.services.dal.produtos.bancos;

import com.fensaro.services.dal.IntAcessoCadastroGenerico;

/**
 * Operation codes for processaOperacao; values must not collide with other codes sent to the same
 * access.
 */
public interface IntAcessoBancos extends IntAcessoCadastroGenerico
{
	/**
		Operação do acesso que verifica se existe banco cujo layout de cheque seja
		equivalente a chave passada.
		@param chave          String Chave para comparacao.
		@return         true se algum banco tiver esse layout e false caso contrário.
	*/
	public static final int CONSULTA_POR_LAYOUT_CHEQUE 		  = 100;
	/**
		Operação do acesso que verifica se existe banco cujo layout de autenticacao seja
		equivalente a chave passada.
		@param chave          String Chave para comparacao.
		@return         true se algum banco tiver esse layout e false caso contrário.
	*/
	public static final int CONSULTA_POR_LAYOUT_AUTENTICACAO  	 = 101;
}
