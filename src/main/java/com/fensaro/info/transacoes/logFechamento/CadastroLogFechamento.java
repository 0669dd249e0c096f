/*
 * Wraps a RepositorioLogFechamento and turns its data-layer exceptions into service exceptions for
 * closing-log records. Not-found errors become ExcecaoObjetoInexistente, some with a code, and
 * duplicates become ExcecaoObjetoJaExistente. Errors for a missing transaction, fatal failures and
 * missing write permission are each wrapped in an ExcecaoErroCAD built from the original
 * exception.
 */
package com.fensaro.info.transacoes.logFechamento;

import com.fensaro.info.datas.Data;
import com.fensaro.info.transacoes.ChaveTransacao;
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

public class CadastroLogFechamento extends CadastroGenerico
{
	private RepositorioLogFechamento transacoes;

	/**
	 * The repository is not null-checked, so a null one fails with NullPointerException on the
	 * first call.
	 */
	public CadastroLogFechamento(RepositorioLogFechamento trans)
	{
		this.transacoes=trans;
	}

	/**
	 * Exposes the same repository instance through its backup interface.
	 */
	public IntRepositorioBackup getRepositorio()
	{
		return this.transacoes;
	}


	public TransLogFechamento busca(ChaveTransacao chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD
	{
		try{
			return transacoes.busca(chave);
		}
		catch(ExcecaoCADObjetoInexistente e)
		{
			// Unlike the other not-found mappings, no code is passed here.
			throw new ExcecaoObjetoInexistente();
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
	 * A missing key comes back as false rather than as an exception, so only data-layer failures
	 * escape.
	 */
	public boolean consulta(ChaveTransacao chave) throws ExcecaoErroCAD
	{
		try{
			return transacoes.consulta(chave);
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

	public void atualiza(TransLogFechamento t) throws ExcecaoObjetoInexistente, ExcecaoErroCAD
	{
		try{
			transacoes.atualiza(t);
		}
		catch(ExcecaoCADObjetoInexistente e)
		{
			// Each operation has its own code: TRLG001 for update, TRLG003 for delete and TRLG004
			// for the multi-store search.
			throw new ExcecaoObjetoInexistente("TRLG001");
		}
		catch(ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch(ExcecaoCADFatal e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADSemPermissaoDeEscrita e)
		{
			throw new ExcecaoErroCAD(e);
		}
	}

	public void exclui(ChaveTransacao chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD
	{
		try{
			transacoes.exclui(chave);
		}
		catch(ExcecaoCADObjetoInexistente e)
		{
			throw new ExcecaoObjetoInexistente("TRLG003");
		}
		catch(ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch(ExcecaoCADFatal e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADSemPermissaoDeEscrita e)
		{
			throw new ExcecaoErroCAD(e);
		}
	}

	public void inclui(TransLogFechamento t) throws ExcecaoObjetoJaExistente, ExcecaoErroCAD
	{
		try {
		transacoes.inclui(t);
		}
		catch(ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
			// Only inclui prints stack traces before rethrowing, while the other methods rethrow
			// without printing.
			e.printStackTrace();
			throw new ExcecaoErroCAD(e);
		}
		catch(ExcecaoCADFatal e)
		{
			e.printStackTrace();
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADSemPermissaoDeEscrita e)
		{
			e.printStackTrace();
			throw new ExcecaoErroCAD(e);
		}
		catch(ExcecaoCADObjetoJaExistente e)
		{
			e.printStackTrace();
			// The repository's own code is passed on instead of a fixed TRLG code.
			throw new ExcecaoObjetoJaExistente(e.getCodigo());

		}
	}

	public Collection buscaPorLojasDatasStatus(String[] v_loja, Data inic, Data fim,java.lang.String status) throws ExcecaoObjetoInexistente, ExcecaoErroCAD
	{
		try{

			return transacoes.buscaPorLojasDatasStatus(v_loja,inic, fim,status);

		}
		catch(ExcecaoCADObjetoInexistente e)
		{
			throw new ExcecaoObjetoInexistente("TRLG004");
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



}
