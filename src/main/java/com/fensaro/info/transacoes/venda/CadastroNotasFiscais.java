/*
 * Exposes CRUD operations on notas fiscais by passing each call unchanged to the
 * RepositorioNotasFiscais given at construction. Nothing here validates, translates or catches, so
 * every exception the repository throws reaches the caller as is, including RemoteException and
 * the CAD transaction errors. Callers must already have a transaction running wherever the
 * repository demands one.
 */
package com.fensaro.info.transacoes.venda;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.tipos.CadastroGenerico;
import com.fensaro.services.dal.tipos.IntRepositorioBackup;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

import java.rmi.RemoteException;

/**
 * @stereotype Cadastro
 * @stereotype Recurso
 */
public class CadastroNotasFiscais extends CadastroGenerico
{
	/**
	 * The only state. It is set once in the constructor and shared by every operation and by
	 * getRepositorio. A null repository is not checked, so each call would then fail with a
	 * NullPointerException.
	 */
	private RepositorioNotasFiscais notasFiscais;

	/**
	 * CadastroNotasFiscais constructor comment.
	 */
	public CadastroNotasFiscais(RepositorioNotasFiscais novoRepositorio)
	{
		super();
		this.notasFiscais = novoRepositorio;
	}

	/**
	 * altera
	 * 
	 * @param objeto
	 *          com.fensaro.info.transacoes.venda.NotaFiscal
	 */
	public void atualiza(NotaFiscal objeto)
		throws
			ExcecaoObjetoInexistente,
			ExcecaoCADNaoHaTransacaoEmAndamento,
			ExcecaoCADFatal,
			RemoteException
	{
		notasFiscais.atualiza(objeto);
	}

	public NotaFiscal busca(Chave chave)
		throws
			ExcecaoObjetoInexistente,
			ExcecaoCADNaoHaTransacaoEmAndamento,
			ExcecaoCADFatal,
			RemoteException
	{
		// Unlike consulta, which only answers with a boolean, busca declares
		// ExcecaoObjetoInexistente for a key it cannot find.
		return notasFiscais.busca(chave);
	}

	/**
	 * consulta
	 * 
	 * @return boolean
	 * @param chave
	 *          com.fensaro.info.tiposGerais.Chave
	 */
	public boolean consulta(Chave chave)
		throws ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal, RemoteException
	{
		return notasFiscais.consulta(chave);
	}

	/**
	 * exclui
	 * 
	 * @param chave
	 *          com.fensaro.info.tiposGerais.Chave
	 */
	public void exclui(Chave chave)
		throws
			ExcecaoObjetoInexistente,
			ExcecaoCADNaoHaTransacaoEmAndamento,
			ExcecaoCADFatal,
			RemoteException
	{
		notasFiscais.exclui(chave);
	}

	/**
	 * @return com.fensaro.services.dal.tipos.IntRepositorioBackup
	 */
	protected IntRepositorioBackup getRepositorio()
	{
		// Returns the same repository object that the CRUD methods use, typed as
		// IntRepositorioBackup.
		return notasFiscais;
	}

	/**
	 * inclui
	 * 
	 * @param objeto
	 *          com.fensaro.info.transacoes.venda.NotaFiscal
	 */
	public void inclui(NotaFiscal objeto)
		throws
			ExcecaoObjetoJaExistente,
			ExcecaoCADNaoHaTransacaoEmAndamento,
			ExcecaoCADFatal,
			RemoteException
	{
		notasFiscais.inclui(objeto);
	}
}
