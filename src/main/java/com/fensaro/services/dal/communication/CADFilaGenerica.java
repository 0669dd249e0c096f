/*
 * Abstract queue repository that serves both the generic catalog operations and the per-service
 * queue operations. Include, update, search, existence check, delete and identifier calls go
 * straight to the inherited generic helpers. The service-specific calls cast the object returned
 * by getAcesso to IntAcessoFilaGenerica and invoke it directly. A RemoteException from those
 * direct calls is rewrapped as ExcecaoCADFatal carrying the bank URL, this class name and the
 * original cause. Subclasses choose which queue is reached by implementing connect and
 * connectLocal.
 */
package com.fensaro.services.dal.communication;

import com.fensaro.info.comunicacao.MensagemFila;
import com.fensaro.info.comunicacao.RepositorioFilaGenerica;
import com.fensaro.info.constantes.CADConfigBdCommunication;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.CADGenerico;
import com.fensaro.services.dal.IntAcessoBanco;
import com.fensaro.services.dal.IntAcessoCadastro;
import com.fensaro.services.dal.IntBancoDAL;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Hashtable;

/**
 * Classe CADFilaGenerica
 */
abstract class CADFilaGenerica
	extends CADGenerico
	implements RepositorioFilaGenerica {
	/**
	 * Construtor de CADFilaGenerica
	 * 
	 * @param banco
	 */
	public CADFilaGenerica(IntBancoDAL banco) throws ExcecaoCADFatal {
		super(banco);
	}

	/** 
	 * 
	 * @param msgFila
	 * 
	 * @exception ExcecaoCADFatal
	 * @exception ExcecaoCADObjetoInexistente
	 * @exception ExcecaoCADNaoHaTransacaoEmAndamento
	 */
	public void atualiza(MensagemFila msgFila)
		throws
			ExcecaoCADObjetoInexistente,
			ExcecaoCADNaoHaTransacaoEmAndamento,
			ExcecaoCADFatal,
			ExcecaoCADSemPermissaoDeEscrita {
		// Delegates to the base helper; missing object, absent transaction and write refusal all
		// reach the caller unchanged, since this method declares each of them.
		atualizaGenerico(msgFila);
	}

	public Collection busca()
		throws
			ExcecaoCADObjetoInexistente,
			ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento {
		// Returns the generic helper's collection as is, with no filtering or casting here.
		return buscaGenerico();
	}

	/**
	 * @param chave
	 */
	public MensagemFila busca(ChaveString chave)
		throws
			ExcecaoCADObjetoInexistente,
			ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento {
		// The cast assumes the generic lookup yields a MensagemFila; any other stored type fails
		// here with a ClassCastException.
		return (MensagemFila) buscaGenerico(chave);

	}

	/**
	 * @param ip
	 * @param banco
	 */
	public abstract String connect(String ip, IntAcessoBanco banco)
		throws
			ExcecaoCADFatal,
			RemoteException,
			ExcecaoCADOpcaoInvalida,
			NotBoundException;

	/**
	 * Unlike connect, the local variant returns an access object rather than a string identifier
	 * and does not declare NotBoundException.
	 */
	public abstract IntAcessoCadastro connectLocal(IntAcessoBanco banco)
		throws
			ExcecaoCADFatal,
			RemoteException,
			ExcecaoCADOpcaoInvalida;

	/**
	 * @param chave
	 */
	public boolean consulta(ChaveString chave)
		throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
		// The signature leaves out ExcecaoCADObjetoInexistente, so an absent key can only be
		// reported through the boolean result.
		return consultaGenerico(chave);
	}

	/**
	 * @param chave
	 */
	public void exclui(ChaveString chave)
		throws
			ExcecaoCADObjetoInexistente,
			ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento,
			ExcecaoCADSemPermissaoDeEscrita {
		excluiGenerico(chave);

	}

	/**
	 * @param msg
	 */
	protected String getDescricaoConstante(String msg)
		throws ExcecaoObjetoInexistente {
		// Overrides the base lookup so descriptions are read from CADConfigBdCommunication.
		return CADConfigBdCommunication.getDescricao(msg);
	}

	public Long getIdentificador()
		throws
			ExcecaoCADFatal,
			ExcecaoCADSemPermissaoDeEscrita,
			ExcecaoCADNaoHaTransacaoEmAndamento {
		return getIdentificadorGenerico();
	}

	/**
	 * @param msgFila
	 */
	public void inclui(MensagemFila msgFila)
		throws
			ExcecaoCADObjetoJaExistente,
			ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento,
			ExcecaoCADSemPermissaoDeEscrita {
		incluiGenerico(msgFila);

	}

	/* 
	 * @see com.fensaro.info.comunicacao.RepositorioFilaGenerica#buscaListaServico()
	 */
	public Hashtable buscaListaServico()
		throws
			ExcecaoCADFatal,
			ExcecaoCADObjetoInexistente,
			ExcecaoCADNaoHaTransacaoEmAndamento {
		// Ends as null only if the access call itself returns null; every exception path leaves
		// the method before the return.
		Hashtable retorno = null;

		try {
			// This read goes through access slot 1, and a RemoteException or write-permission
			// refusal raised here becomes ExcecaoCADFatal, because the method's signature declares
			// neither.
			retorno =
				((IntAcessoFilaGenerica) getAcesso(1)).buscaListaServico();
		} catch (RemoteException e) {
			// DAL17 is the code this class uses for every RemoteException, with the original
			// exception kept as the cause.
			throw new ExcecaoCADFatal(
				this.getBancoGenerico().getUrl(),
				this.getClass().getName(),
				"DAL17",
				e);
		} catch (ExcecaoCADSemPermissaoDeEscrita e) {
			// DAL30 is used only when one of the two read methods meets a write-permission
			// refusal.
			throw new ExcecaoCADFatal(
				this.getBancoGenerico().getUrl(),
				this.getClass().getName(),
				"DAL30",
				e);
		}

		return retorno;
	}

	/* 
	 * @see com.fensaro.info.comunicacao.RepositorioFilaGenerica#buscaPrimeiraMensagemServico(java.lang.String)
	 */
	public MensagemFila buscaPrimeiraMensagemServico(String servico)
		throws
			ExcecaoCADFatal,
			ExcecaoCADObjetoInexistente,
			ExcecaoCADNaoHaTransacaoEmAndamento {

		MensagemFila primeiraMensagem = null;

		try {
			// Same slot and wrapping as buscaListaServico; whatever the access object returns,
			// null included, is passed back unchanged.
			primeiraMensagem =
				((IntAcessoFilaGenerica) getAcesso(1))
					.buscaPrimeiraMensagemServico(
					servico);
		} catch (RemoteException e) {
			throw new ExcecaoCADFatal(
				this.getBancoGenerico().getUrl(),
				this.getClass().getName(),
				"DAL17",
				e);
		} catch (ExcecaoCADSemPermissaoDeEscrita e) {
			throw new ExcecaoCADFatal(
				this.getBancoGenerico().getUrl(),
				this.getClass().getName(),
				"DAL30",
				e);
		}

		return primeiraMensagem;
	}


	/* 
	 * @see com.fensaro.info.comunicacao.RepositorioFilaGenerica#removePrimeiraMensagemServico(java.lang.String)
	 */
	public void removePrimeiraMensagemServico(String servico)
		throws
			ExcecaoCADObjetoInexistente,
			ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento,
			ExcecaoCADSemPermissaoDeEscrita {

		// Unlike the read methods, write-permission refusal is declared here, so only
		// RemoteException needs wrapping and the other exceptions propagate to the caller.
		try {
			((IntAcessoFilaGenerica) getAcesso(1))
				.removePrimeiraMensagemServico(
				servico);
		} catch (RemoteException e) {
			throw new ExcecaoCADFatal(
				this.getBancoGenerico().getUrl(),
				this.getClass().getName(),
				"DAL17",
				e);
		}

		return;
	}
	
	/* 
	 * @see com.fensaro.info.comunicacao.RepositorioFilaGenerica#removeTodasMensagensServico(java.lang.String)
	 */
	public void removeTodasMensagensServico(String servico)
		throws
			ExcecaoCADObjetoInexistente,
			ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento,
			ExcecaoCADSemPermissaoDeEscrita {

		// The access method is named removeTodasMensagemServico, with Mensagem in the singular, so
		// it differs by one letter from this method's name.
		try {
			((IntAcessoFilaGenerica) getAcesso(1))
				.removeTodasMensagemServico(
				servico);
		} catch (RemoteException e) {
			throw new ExcecaoCADFatal(
				this.getBancoGenerico().getUrl(),
				this.getClass().getName(),
				"DAL17",
				e);
		}

		return;
	}

	/* 
	 * @see com.fensaro.info.comunicacao.RepositorioFilaGenerica#removeTodasMensagensServicoTipo(java.lang.String, java.lang.String)
	 */
	public void removeTodasMensagensServicoTipo(String servico, String tipo)
		throws
			ExcecaoCADObjetoInexistente,
			ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento,
			ExcecaoCADSemPermissaoDeEscrita {

		// Both service and tipo are forwarded unchanged; this is the only queue call here that
		// takes a second filter.
		try {
			((IntAcessoFilaGenerica) getAcesso(0))
				.removeTodasMensagemPorServicoTipo(
				servico, tipo);
		} catch (RemoteException e) {
			throw new ExcecaoCADFatal(
				this.getBancoGenerico().getUrl(),
				this.getClass().getName(),
				"DAL17",
				e);
		}

		return;
	}

}
