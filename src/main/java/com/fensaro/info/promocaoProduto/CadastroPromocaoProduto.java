/*
 * Exposes lookup, existence check, insert, update and delete of PromocaoProduto objects over a
 * RepositorioPromocaoProduto, translating the repository's CAD exceptions into service exceptions.
 * Not-found and already-exists cases become ExcecaoObjetoInexistente and ExcecaoObjetoJaExistente
 * without carrying the cause. Missing-transaction, fatal and no-write-permission failures are
 * wrapped in ExcecaoErroCAD with the original as cause. Each method makes one repository call and
 * adds no other logic.
 */
package com.fensaro.info.promocaoProduto;

import com.fensaro.info.datas.Data;
import com.fensaro.info.produtos.CodAutomacao;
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

import java.util.Collection;

public class CadastroPromocaoProduto extends CadastroGenerico
{
	/**
	 * Set only by the constructor. A null repository makes every method throw
	 * NullPointerException.
	 */
	private RepositorioPromocaoProduto repositorio;

	/**
	 * When the repository reports ExcecaoCADObjetoInexistente, the caller gets
	 * ExcecaoObjetoInexistente instead of a collection.
	 */
	public Collection busca()
			throws ExcecaoErroCAD, ExcecaoObjetoInexistente
			{
		try
		{
			return this.repositorio.busca();
		}
		catch (ExcecaoCADObjetoInexistente e)
		{
			throw new ExcecaoObjetoInexistente();
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		}
			}

	/**
	 * Returns the constructor's repository under the IntRepositorioBackup type.
	 */
	protected IntRepositorioBackup getRepositorio()
	{
		return this.repositorio;
	}

	public CadastroPromocaoProduto(RepositorioPromocaoProduto novoRepositorio)
	{
		this.repositorio = novoRepositorio;
	}

	/**
	 * A write-permission failure is wrapped in ExcecaoErroCAD like transaction and fatal errors,
	 * so only absence is reported as its own exception.
	 */
	public void atualiza(PromocaoProduto promocaoProduto) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
	{
		try {
			this.repositorio.atualiza(promocaoProduto);
		} catch (ExcecaoCADObjetoInexistente e) {
			throw new ExcecaoObjetoInexistente();
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADSemPermissaoDeEscrita e) {
			throw new ExcecaoErroCAD(e);
		}
	}

	public PromocaoProduto busca(ChavePromocaoProduto chavePromProd)
			throws ExcecaoErroCAD, ExcecaoObjetoInexistente
			{
		try
		{
			return this.repositorio.busca(chavePromProd);
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADObjetoInexistente e) {
			throw new ExcecaoObjetoInexistente();
		}
			}

	/**
	 * Looks up by product EAN code and a date rather than by key; matching the date against a
	 * promotion's period is left to the repository.
	 */
	public PromocaoProduto buscaPromocao(CodAutomacao codAutomacaoProduto, Data data)
			throws ExcecaoErroCAD, ExcecaoObjetoInexistente
			{
		try
		{
			return this.repositorio.buscaPromocao(codAutomacaoProduto, data);
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADObjetoInexistente e) {
			throw new ExcecaoObjetoInexistente();
		}
			}

	/**
	 * Absence is reported through the returned boolean, not an exception, so only transaction and
	 * fatal errors are translated here.
	 */
	public boolean consulta(ChavePromocaoProduto chavePromProd)
			throws ExcecaoErroCAD
	{
		try
		{
			return this.repositorio.consulta(chavePromProd);
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		}
	}
	public void exclui(ChavePromocaoProduto chavePromProd) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		try {
			this.repositorio.exclui(chavePromProd);
		} catch (ExcecaoCADObjetoInexistente e) {
			throw new ExcecaoObjetoInexistente();
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADSemPermissaoDeEscrita e) {
			throw new ExcecaoErroCAD(e);
		}
	}

	/**
	 * A duplicate is reported as ExcecaoObjetoJaExistente; write-permission, transaction and fatal
	 * cases all surface as ExcecaoErroCAD.
	 */
	public void inclui(PromocaoProduto promocaoProd)
			throws ExcecaoErroCAD, ExcecaoObjetoJaExistente
			{
		try
		{
			this.repositorio.inclui(promocaoProd);
		}
		catch (ExcecaoCADObjetoJaExistente e) {
			throw new ExcecaoObjetoJaExistente();
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADSemPermissaoDeEscrita e) {
			throw new ExcecaoErroCAD(e);
		}
			}
}
