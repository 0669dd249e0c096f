/*
 * Wraps a RepositorioMsgPendentesComponentes and turns its persistence-layer exceptions into
 * service exceptions, so callers handle only ExcecaoObjetoInexistente, ExcecaoObjetoJaExistente
 * and ExcecaoErroCAD. Each method passes its argument straight to the repository method of the
 * same name and returns that result unchanged. The class keeps no state of its own beyond the
 * repository given to the constructor. A missing or duplicate object becomes the matching service
 * exception, created without the cause. Transaction, permission and fatal errors are wrapped in
 * ExcecaoErroCAD, which carries the original exception.
 */
package com.fensaro.services.queue;

import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

import java.util.Collection;

public class CadastroMsgPendentesComponentes
{
	private RepositorioMsgPendentesComponentes repositorio;

	public CadastroMsgPendentesComponentes(RepositorioMsgPendentesComponentes repositorioMsgPendentes)
	{
		// Stored without a null check, so a null repository shows up as a NullPointerException on
		// the first call.
		this.repositorio = repositorioMsgPendentes;
	}

	public void apagaBanco()
		throws 
			ExcecaoErroCAD
	{
		try
		{
			repositorio.apagaBanco();
		}
		catch (ExcecaoCADTransacaoEmAndamento e)
		{
			// Both failures of apagaBanco, a transaction in progress or a fatal error, come out as
			// the same ExcecaoErroCAD; only the wrapped cause tells them apart.
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADFatal e)
		{
			throw new ExcecaoErroCAD(e);
		}
	} 
	
	/**
	 * Atualiza uma fila de msg pendentes
	 * 
	 */
	public void atualiza(FilaObjetosEnviadosComponentes filaMsg) 
	   	throws ExcecaoObjetoInexistente, ExcecaoErroCAD
	{
		try
		{
			repositorio.atualiza(filaMsg);
		} catch (ExcecaoCADObjetoInexistente e)
		{
			// The repository exception is dropped here, so its message and stack trace never reach
			// the caller.
			throw new ExcecaoObjetoInexistente();
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADSemPermissaoDeEscrita e)
		{
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADFatal e)
		{
			throw new ExcecaoErroCAD(e);
		}

	}
	
	public Collection busca() 
	   	throws ExcecaoObjetoInexistente, ExcecaoErroCAD
	{
		try
		{
			// The collection is returned exactly as the repository hands it back, with no
			// filtering or wrapping.
			return repositorio.busca();
		} catch (ExcecaoCADObjetoInexistente e)
		{
			throw new ExcecaoObjetoInexistente();
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADFatal e)
		{
			throw new ExcecaoErroCAD(e);
		}
	}

	public FilaObjetosEnviadosComponentes busca(ChaveString chaveFilaMsg)
	   	throws ExcecaoObjetoInexistente, ExcecaoErroCAD
	{
		try
		{
			// An unknown key becomes ExcecaoObjetoInexistente; consulta tests for existence
			// without the exception.
			return repositorio.busca(chaveFilaMsg);
		} catch (ExcecaoCADObjetoInexistente e)
		{
			throw new ExcecaoObjetoInexistente();
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADFatal e)
		{
			throw new ExcecaoErroCAD(e);
		}
	}

	
	/**
	 * Consulta se existe a fila de msg pendentes com a chave informada
	 * 
	 */
	public boolean consulta(ChaveString chaveFilaMsg)
		throws ExcecaoErroCAD
	{
		try
		{
			// Unlike busca, a missing queue is reported as false rather than as an exception,
			// since the repository declares no not-found error for this call.
			return repositorio.consulta(chaveFilaMsg);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADFatal e)
		{
			throw new ExcecaoErroCAD(e);
		}
	}

	
	/**
	 * Exclui uma fila de msg pendentes
	 * 
	 */
	public void exclui(ChaveString chaveFilaMsg)
		throws ExcecaoObjetoInexistente, ExcecaoErroCAD
	{
		try
		{
			repositorio.exclui(chaveFilaMsg);
		} catch (ExcecaoCADObjetoInexistente e)
		{
			throw new ExcecaoObjetoInexistente();
		} catch (ExcecaoCADSemPermissaoDeEscrita e)
		{
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADFatal e)
		{
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
			throw new ExcecaoErroCAD(e);
		}
	}


	/**
	 * Inclui uma fila de msg pendentes
	 * 
	 */
	public void inclui(FilaObjetosEnviadosComponentes filaMsg)
		throws ExcecaoObjetoJaExistente, ExcecaoErroCAD
	{
		try
		{
			repositorio.inclui(filaMsg);
		} catch (ExcecaoCADObjetoJaExistente e)
		{
			// A queue whose key is already stored gives ExcecaoObjetoJaExistente, again without
			// the repository cause.
			throw new ExcecaoObjetoJaExistente();
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADSemPermissaoDeEscrita e)
		{
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADFatal e)
		{
			throw new ExcecaoErroCAD(e);
		}
		
	}


}
