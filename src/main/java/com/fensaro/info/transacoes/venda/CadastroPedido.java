/*
 * Wraps a RepositorioPedido and turns its data-layer exceptions into the service-level ones
 * callers see. Each operation forwards to the repository inside a try. A missing or duplicate
 * pedido becomes a fresh ExcecaoObjetoInexistente or ExcecaoObjetoJaExistente with no cause
 * attached. Transaction, fatal and write-permission failures are wrapped in ExcecaoErroCAD, which
 * keeps the original as its cause. As a result each method declares at most two checked
 * exceptions.
 */
package com.fensaro.info.transacoes.venda;

import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.dal.tipos.CadastroGenerico;
import com.fensaro.services.dal.tipos.IntRepositorioBackup;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

/**
 * @stereotype Cadastro
 * @stereotype Recurso
 */
public class CadastroPedido extends CadastroGenerico
{
	/**
	 * Set once in the constructor; every method and getRepositorio go through it, and a null value
	 * is not checked here.
	 */
	private RepositorioPedido repositorio;

	/**
	 * CadastroPedido constructor comment.
	 */
	public CadastroPedido(RepositorioPedido novoRepositorio)
	{
		super();
		this.repositorio = novoRepositorio;
	}

	/**
	 * altera
	 * 
	 * @param objeto
	 *          com.fensaro.info.transacoes.venda.Pedido
	 */
	public void atualiza(Pedido objeto)
		throws ExcecaoErroCAD, ExcecaoObjetoInexistente
	{
		try
		{
			repositorio.atualiza(objeto);
		}
		catch (ExcecaoCADObjetoInexistente e)
		{
			// Only the not-found condition is passed on; the repository exception is not attached
			// as a cause.
			throw new ExcecaoObjetoInexistente();
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADFatal e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADSemPermissaoDeEscrita e)
		{
			// Only the writing operations (atualiza, exclui, inclui) catch
			// ExcecaoCADSemPermissaoDeEscrita; busca and consulta do not deal with it.
			throw new ExcecaoErroCAD(e);
		}
	}

	public Pedido busca(ChaveString chave)
		throws ExcecaoErroCAD, ExcecaoObjetoInexistente
	{
		try
		{
			return repositorio.busca(chave);
		}
		catch (ExcecaoCADObjetoInexistente e)
		{
			throw new ExcecaoObjetoInexistente();
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADFatal e)
		{
			throw new ExcecaoErroCAD(e);
		}
	}

	/**
	 * consulta
	 * 
	 * @return boolean
	 * @param chave
	 *          com.fensaro.info.tiposGerais.ChaveString
	 */
	public boolean consulta(ChaveString chave)
		throws ExcecaoErroCAD
	{
		try
		{
			// A key that is absent comes back as false rather than an exception, so unlike busca
			// there is no not-found branch here.
			return repositorio.consulta(chave);
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADFatal e)
		{
			throw new ExcecaoErroCAD(e);
		}
	}

	/**
	 * exclui
	 * 
	 * @param chave
	 *          com.fensaro.info.tiposGerais.ChaveString
	 */
	public void exclui(ChaveString chave)
		throws ExcecaoErroCAD, ExcecaoObjetoInexistente
	{
		try
		{
			repositorio.exclui(chave);
		}
		catch (ExcecaoCADObjetoInexistente e)
		{
			throw new ExcecaoObjetoInexistente();
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADFatal e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADSemPermissaoDeEscrita e)
		{
			throw new ExcecaoErroCAD(e);
		}
	}

	/**
	 * @return com.fensaro.services.dal.tipos.IntRepositorioBackup
	 */
	protected IntRepositorioBackup getRepositorio()
	{
		return repositorio;
	}

	/**
	 * inclui
	 * 
	 * @param objeto
	 *          com.fensaro.info.transacoes.venda.Pedido
	 */
	public void inclui(Pedido objeto)
		throws ExcecaoErroCAD, ExcecaoObjetoJaExistente
	{
		try
		{
			repositorio.inclui(objeto);
		}
		catch (ExcecaoCADObjetoJaExistente e)
		{
			// A key clash on insert is reported as ExcecaoObjetoJaExistente, again without the
			// repository exception as its cause.
			throw new ExcecaoObjetoJaExistente();
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADFatal e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADSemPermissaoDeEscrita e)
		{
			throw new ExcecaoErroCAD(e);
		}
	}
}
