/*
 * Plugs the pre-acatamento store into the CadastroGenerico base by returning its repository field
 * from getRepositorio. Unlike the other cadastros in this package, it defines no operations of its
 * own and takes no constructor argument.
 */
package com.fensaro.info.transacoes.venda;

import com.fensaro.services.dal.tipos.CadastroGenerico;
import com.fensaro.services.dal.tipos.IntRepositorioBackup;

/**
 * @stereotype Cadastro
 * @stereotype Recurso
 */
public class CadastroPreAcatamento extends CadastroGenerico
{
	private RepositorioPreAcatamento m_RepositorioPreAcatamento;

	/**
	 * CadastroPreAcatamento constructor comment.
	 */
	public CadastroPreAcatamento()
	{
		super();
	}

	/**
	 * @return com.fensaro.services.dal.tipos.IntRepositorioBackup
	 */
	protected IntRepositorioBackup getRepositorio()
	{
		return m_RepositorioPreAcatamento;
	}
}
