/*
 * Wraps a RepositorioMultiploEANPorLoja and exposes its store operations for MultiploEANPorLoja
 * records, translating the repository's CAD exceptions into service-level ones. A missing object
 * becomes ExcecaoObjetoInexistente and a duplicate becomes ExcecaoObjetoJaExistente, both created
 * without the original cause. Fatal errors, calls made with no transaction in progress and missing
 * write permission are wrapped in ExcecaoErroCAD with the cause kept. Each method makes exactly
 * one repository call and opens no transaction of its own, and the list queries return whatever
 * List the repository produces.
 */
package com.fensaro.info.multiploEANPorLoja;

import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.produtos.CodAutomacao;
import com.fensaro.info.tiposGerais.Chave;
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

import java.util.List;

public class CadastroMultiploEANPorLoja extends CadastroGenerico{

	/**
	 * Set once by the constructor and shared by every operation; getRepositorio hands the same
	 * instance to CadastroGenerico.
	 */
	private RepositorioMultiploEANPorLoja repositorio;
 
	
	/**
	 * Gives the generic base class access to the repository through its IntRepositorioBackup view.
	 */
	protected IntRepositorioBackup getRepositorio()
	{
		return repositorio;
	}
	
	public CadastroMultiploEANPorLoja(RepositorioMultiploEANPorLoja rep)
	{
	    // A null rep is accepted here and only fails on the first operation that uses it.
	    repositorio = rep;
	}
	
	
	/**
	 * Writes an existing record back; ExcecaoObjetoInexistente means the repository found nothing
	 * to update, while a missing transaction or missing write permission surfaces as
	 * ExcecaoErroCAD.
	 */
	public void atualiza(MultiploEANPorLoja multEANPorLoja) throws ExcecaoObjetoInexistente, ExcecaoErroCAD
	{
		try
		{
		  this.repositorio.atualiza(multEANPorLoja);
		}
		catch (ExcecaoCADObjetoInexistente e)
		{
		  throw new ExcecaoObjetoInexistente();
		}
		catch (ExcecaoCADFatal e)
		{
		  throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
		  throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADSemPermissaoDeEscrita e)
		{
		  throw new ExcecaoErroCAD(e);
		}
	}
	
	/**
	 * Looks up one record by key; unlike consulta, an absent key is an error
	 * (ExcecaoObjetoInexistente) rather than a false result.
	 */
	public MultiploEANPorLoja busca(Chave chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD
	{
		try
		{
		  MultiploEANPorLoja multEANPorLoja = this.repositorio.busca(chave);
		  return multEANPorLoja;
		}
		catch (ExcecaoCADObjetoInexistente e)
		{
		  throw new ExcecaoObjetoInexistente();
		}
		catch (ExcecaoCADFatal e)
		{
		  throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
		  throw new ExcecaoErroCAD(e);
		}
	}
	
	/**
	 * Existence test that returns the repository's answer directly, so an absent key yields false
	 * and only infrastructure failures throw.
	 */
	public boolean consulta(Chave chave) throws ExcecaoErroCAD
	{
		boolean bool = false;
		try
		{
		  bool = this.repositorio.consulta(chave);
		  return bool;
		}
		catch (ExcecaoCADFatal e)
		{
	      throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
		  throw new ExcecaoErroCAD(e);
		}
	}
	
	/**
	 * Deletes by key; lack of write permission maps to ExcecaoErroCAD, and a key that is not
	 * stored maps to ExcecaoObjetoInexistente.
	 */
	public void exclui(Chave chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD
	{
		try
		{
		  this.repositorio.exclui(chave);
		}
		catch (ExcecaoCADObjetoInexistente e)
		{
		  throw new ExcecaoObjetoInexistente();
		}
		catch (ExcecaoCADSemPermissaoDeEscrita e)
		{
		  throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADFatal e)
		{
		  throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
		  throw new ExcecaoErroCAD(e);
		}
	}
	
	/**
	 * Adds a new record; if the repository already holds one with the same identity, the call ends
	 * in ExcecaoObjetoJaExistente.
	 */
	public void inclui(MultiploEANPorLoja novoMultEanPorLoja) throws ExcecaoObjetoJaExistente, ExcecaoErroCAD
	{
		try
		{
		  this.repositorio.inclui(novoMultEanPorLoja);
		}
		catch (ExcecaoCADObjetoJaExistente e)
		{
		  throw new ExcecaoObjetoJaExistente();
		}
		catch (ExcecaoCADFatal e)
		{
		  throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
		  throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADSemPermissaoDeEscrita e)
		{
		  throw new ExcecaoErroCAD(e);
		}
	}
	
	/**
	 * Lists the records for one EAN code. Exceptions thrown from the earlier catch clauses
	 * propagate, because a sibling catch never handles an exception raised inside another catch.
	 * Only other exceptions reach the last clause, where they are printed and the method returns
	 * null, so callers must be ready for a null list.
	 */
	public List buscaPorEAN(CodAutomacao codEAN) throws ExcecaoObjetoInexistente, ExcecaoErroCAD{
		List result = null;
	    try {
    		result = this.repositorio.buscaPorEAN(codEAN);
	    } catch (ExcecaoCADObjetoInexistente e) {
			throw new ExcecaoObjetoInexistente();
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		} catch (Exception e) {
			e.printStackTrace();
		}
	    return result;
	}
	
	/**
	 * Same mapping as buscaPorEAN, filtered by the store code string; a null return means an
	 * unexpected exception was printed.
	 */
	public List buscaPorLoja(String loja) throws ExcecaoObjetoInexistente, ExcecaoErroCAD{
		List result = null;
	    try {
    		result = this.repositorio.buscaPorLoja(loja);
	    } catch (ExcecaoCADObjetoInexistente e) {
			throw new ExcecaoObjetoInexistente();
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		} catch (Exception e) {
			e.printStackTrace();
		}
	    return result;
	}

	/**
	 * Same pattern as buscaPorEAN, applied to one internal product code.
	 */
	public List buscaPorProduto(CodGeral codProd) throws ExcecaoObjetoInexistente, ExcecaoErroCAD{
		List result = null;
	    try {
    		result = this.repositorio.buscaPorProduto(codProd);
	    } catch (ExcecaoCADObjetoInexistente e) {
			throw new ExcecaoObjetoInexistente();
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		} catch (Exception e) {
			e.printStackTrace();
		}
	    return result;
	}
	
	/**
	 * Passes page size and page number straight to the repository without checking their range, so
	 * any bounds handling belongs to the repository.
	 */
	public List buscaPaginada(int numElementosPagina, int numPagina) throws ExcecaoObjetoInexistente, ExcecaoErroCAD{
		List result = null;
	    try {
    		result = this.repositorio.buscaPaginada(numElementosPagina, numPagina);
	    } catch (ExcecaoCADObjetoInexistente e) {
			throw new ExcecaoObjetoInexistente();
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		} catch (Exception e) {
			e.printStackTrace();
		}
	    return result;
	}

	/**
	 * Returns the EAN entries registered for one product in one store, with the same
	 * null-on-unexpected-exception path as the other list queries.
	 */
	public List buscaEANsPorCodLojaCodProduto(String loja, CodGeral codInternoProd) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		List result = null;
		try {
			result = this.repositorio.buscaEANsPorCodLojaCodProduto(loja, codInternoProd);
		} catch (ExcecaoCADObjetoInexistente e) {
			throw new ExcecaoObjetoInexistente();
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	
	/**
	 * Bulk delete of the records carrying the given automation code, with exceptions mapped as in
	 * exclui.
	 */
	public void excluiPorCodAutomacao(CodAutomacao codAutomacao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		try {
			this.repositorio.excluiPorCodAutomacao(codAutomacao);
		} catch (ExcecaoCADObjetoInexistente e) {
		  throw new ExcecaoObjetoInexistente();
		} catch (ExcecaoCADSemPermissaoDeEscrita e) {
		  throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADFatal e) {
		  throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
		  throw new ExcecaoErroCAD(e);
		}
	}
	

	/**
	 * Bulk delete of the records for one internal product code, with exceptions mapped as in
	 * exclui.
	 */
	public void excluiPorProduto(CodGeral codProd) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		try {
			this.repositorio.excluiPorProduto(codProd);
		} catch (ExcecaoCADObjetoInexistente e) {
		  throw new ExcecaoObjetoInexistente();
		} catch (ExcecaoCADSemPermissaoDeEscrita e) {
		  throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADFatal e) {
		  throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
		  throw new ExcecaoErroCAD(e);
		}
	}
	

}
