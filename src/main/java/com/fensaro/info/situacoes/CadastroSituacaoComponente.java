/*
 * Service-level register of component situations that forwards each operation to
 * RepositorioSituacaoComponente and turns its data-layer exceptions into service exceptions. A
 * missing object becomes ExcecaoObjetoInexistente with code SIT007, and a duplicate on insert
 * becomes ExcecaoObjetoJaExistente with SIT006. Transaction, fatal and write-permission failures
 * are wrapped in ExcecaoErroCAD with the original exception passed in. No method here opens a
 * transaction, so the repository calls run inside whatever transaction the caller has started.
 * getRepositorio exposes the same repository to the base class.
 */
package com.fensaro.info.situacoes;

import com.fensaro.info.datas.Data;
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
import com.fensaro.util.CSIDebug;

import java.util.Collection;

public class CadastroSituacaoComponente extends CadastroGenerico
{
    /**
     * The only collaborator, set once by the constructor; every method delegates to it.
     */
    private RepositorioSituacaoComponente repositorioSituacaoComponente = null;

	public CadastroSituacaoComponente(RepositorioSituacaoComponente rep) 
	{
		super();
		this.repositorioSituacaoComponente=rep;
	}

	/**
	 * Updates one situation: a missing one is reported as SIT007, and other store errors are
	 * wrapped.
	 */
	public void atualiza(SituacaoComponente situacao) throws ExcecaoErroCAD, ExcecaoObjetoInexistente 
	{
		try
		{
			this.repositorioSituacaoComponente.atualiza(situacao);
		}
		catch(ExcecaoCADObjetoInexistente e)
		{
			throw new ExcecaoObjetoInexistente("SIT007");
		}
		catch(ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch(ExcecaoCADFatal e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch(ExcecaoCADSemPermissaoDeEscrita e)
		{
			throw new ExcecaoErroCAD(e);
		}
	}

	/**
	 * The whole collection goes to the repository in one call, so only SIT007 is reported, not
	 * which element was missing.
	 */
	public void atualiza(Collection situacoes) throws ExcecaoErroCAD, ExcecaoObjetoInexistente 
	{
		try
		{
			this.repositorioSituacaoComponente.atualiza(situacoes);
		}
		catch(ExcecaoCADObjetoInexistente e)
		{
			throw new ExcecaoObjetoInexistente("SIT007");
		}
		catch(ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch(ExcecaoCADFatal e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch(ExcecaoCADSemPermissaoDeEscrita e)
		{
			throw new ExcecaoErroCAD(e);
		}
	}

	/**
	 * Returns the repository's collection as is; its not-found exception becomes SIT007.
	 */
	public Collection busca() throws ExcecaoObjetoInexistente, ExcecaoErroCAD 
	{
		try
		{
			return this.repositorioSituacaoComponente.busca();
		}
		catch(ExcecaoCADObjetoInexistente e)
		{
			throw new ExcecaoObjetoInexistente("SIT007");
		}
		catch(ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch(ExcecaoCADFatal e)
		{
			throw new ExcecaoErroCAD(e);
		}
	}

	/**
	 * Uses the same mapping as the other lookups, plus debug output of the three key parts before
	 * the query.
	 */
	public SituacaoComponente busca(ChaveSituacaoComponente chave) throws ExcecaoErroCAD, ExcecaoObjetoInexistente 
	{
        CSIDebug.println("busca -> entrei...");
		SituacaoComponente situacao = null;
		try
		{
			// This is an alias, not a copy, so the repository receives the caller's key object.
			ChaveSituacaoComponente chaveBusca = chave;
			CSIDebug.println("busca -> vai bsucar a situacao...");
			try
			{
				CSIDebug.println("");
				CSIDebug.println("busca -> chaveBusca.getCodigoComponente() -> " + chaveBusca.getCodigoComponente());
				CSIDebug.println("busca -> chaveBusca.getCodigoLoja() -> " + chaveBusca.getCodigoLoja());
				CSIDebug.println("busca -> chaveBusca.getData() -> " + chaveBusca.getData());
				CSIDebug.println("");
				situacao = this.repositorioSituacaoComponente.busca(chaveBusca);
				CSIDebug.println("busca -> situacao recuperada");
			}
			catch(ExcecaoCADObjetoInexistente e)
			{
				CSIDebug.println("@@@@@@ busca -> chaveBusca.getCodigoComponente() -> Levantou excecao -> "
                        + chaveBusca.getCodigoComponente());
				// The inner try maps only the not-found case. Transaction and fatal errors go on
				// to the outer handlers, which print the stack trace before wrapping.
				throw new ExcecaoObjetoInexistente("SIT007");
			}
			CSIDebug.println("busca -> retornando a situacao...");
			return situacao;
		}
		catch(ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
			e.printStackTrace();
			throw new ExcecaoErroCAD(e);
		}
		catch(ExcecaoCADFatal e)
		{
			e.printStackTrace();
			throw new ExcecaoErroCAD(e);
		}
	}

	/**
	 * Lookups by store and date, optionally narrowed by situation text in the next method, share
	 * the same not-found mapping.
	 */
	public Collection buscaPorData(String codigoLoja,Data data) throws ExcecaoErroCAD, ExcecaoObjetoInexistente 
	{
		try
		{
			return this.repositorioSituacaoComponente.buscaPorData(codigoLoja,data);
		}
		catch(ExcecaoCADObjetoInexistente e)
		{
			throw new ExcecaoObjetoInexistente("SIT007");
		}
		catch(ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch(ExcecaoCADFatal e)
		{
			throw new ExcecaoErroCAD(e);
		}
	}

	public Collection buscaPorDataSituacao(String codigoLoja,Data data,String situacao) throws ExcecaoErroCAD, ExcecaoObjetoInexistente 
	{
		try
		{
			return this.repositorioSituacaoComponente.buscaPorDataSituacao(codigoLoja,data,situacao);
		}
		catch(ExcecaoCADObjetoInexistente e)
		{
			throw new ExcecaoObjetoInexistente("SIT007");
		}
		catch(ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch(ExcecaoCADFatal e)
		{
			throw new ExcecaoErroCAD(e);
		}
	}

	public Collection buscaPorSituacao(String codigoLoja,String situacao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD 
	{
		try
		{
			return this.repositorioSituacaoComponente.buscaPorSituacao(codigoLoja,situacao);
		}
		catch(ExcecaoCADObjetoInexistente e)
		{
			throw new ExcecaoObjetoInexistente("SIT007");
		}
		catch(ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch(ExcecaoCADFatal e)
		{
			throw new ExcecaoErroCAD(e);
		}
	}

	/**
	 * Returns the repository's answer directly. Unlike the lookups, no not-found case is
	 * translated; only transaction and fatal failures are wrapped.
	 */
	public boolean consulta(ChaveSituacaoComponente chave) throws ExcecaoErroCAD 
	{
		try
		{
			return this.repositorioSituacaoComponente.consulta(chave);
		}
		catch(ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch(ExcecaoCADFatal e)
		{
			throw new ExcecaoErroCAD(e);
		}		
	}

	/**
	 * A missing key gives SIT007, and a write-permission failure is wrapped like the other store
	 * errors.
	 */
	public void exclui(ChaveSituacaoComponente chave) throws ExcecaoErroCAD, ExcecaoObjetoInexistente 
	{
		try
		{
			this.repositorioSituacaoComponente.exclui(chave);
		}
		catch(ExcecaoCADObjetoInexistente e)
		{
			throw new ExcecaoObjetoInexistente("SIT007");
		}
		catch(ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch(ExcecaoCADFatal e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch(ExcecaoCADSemPermissaoDeEscrita e)
		{
			throw new ExcecaoErroCAD(e);
		}		
	}

	/**
	 * Hands the base class the same repository instance every method here uses, typed as
	 * IntRepositorioBackup.
	 */
	protected IntRepositorioBackup getRepositorio() 
	{
		return this.repositorioSituacaoComponente;
	}
		
	/**
	 * Insert is the only operation that reports an existing object (SIT006); it has no not-found
	 * case.
	 */
	public void inclui(SituacaoComponente situacao) throws ExcecaoErroCAD, ExcecaoObjetoJaExistente 
	{
		try
		{
			this.repositorioSituacaoComponente.inclui(situacao);
		}
		catch(ExcecaoCADObjetoJaExistente e)
		{
			throw new ExcecaoObjetoJaExistente("SIT006");
		}
		catch(ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch(ExcecaoCADFatal e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch(ExcecaoCADSemPermissaoDeEscrita e)
		{
			throw new ExcecaoErroCAD(e);
		}
	}
}
