/*
 * Client for Z closing records, mirroring the X closing client. It provides lookup by transaction
 * key, an existence check, an identifier for a store, date and PDV, and a collection query. Every
 * public method makes one call on the inherited stub and, after a RemoteException, one more call
 * on a freshly rebuilt reference. A second RemoteException is wrapped as
 * ExcecaoComunicacaoComServidor with the first failure as its cause. Service exceptions propagate
 * unchanged.
 */
package com.fensaro.services.comm.interfacesMainServer;

import com.fensaro.info.datas.Data;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.operacional.DadosTransFechamentoZ;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.comm.servicosMainServer.IntCadastroFechamentoZ;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.rmi.RemoteException;
import java.util.Collection;

/**
 * Cliente de CadastroFechamentoZ
 *
 */
public class ClienteCadastroFechamentoZ extends ClienteRMI
{
	/**
	 * Construtor
	 */
	public ClienteCadastroFechamentoZ(String referenciaServidor,int portaServidor, String nomeExterno)
	{
		super(referenciaServidor,portaServidor,nomeExterno);
	}

	/**
	 * buscaDadosFechamentoZ
	 * @param chave
	 * @param sessao
	 * @return DadosTransFechamentoZ
	 */
	public DadosTransFechamentoZ buscaDadosFechamentoZ(ChaveTransacao chave,SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoComunicacaoComServidor, ExcecaoEventoNaoAutorizado
	{
		try
		{
			// Returns DadosTransFechamentoZ for the key. The authorisation and not-found
			// exceptions from the server are left for the caller.
			return this.getInterfaceServidor().buscaDadosFechamentoZ(chave, sessao);
		} catch (RemoteException e)
		{
			try
			{
				IntCadastroFechamentoZ s2 = 
					this.reconectaServidorRMI();
				return s2.buscaDadosFechamentoZ(chave, sessao);
			} catch (RemoteException rex)
			{
				// Wraps e, not rex, and prints nothing, unlike the identifier method of the X
				// closing client.
				throw new ExcecaoComunicacaoComServidor(e);
			}
		}
	}

	/**
	 * consultaFechamentoZ
	 * @param  chave
	 * @return true/false
	 */
	public boolean consultaFechamentoZ(ChaveTransacao chave) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor
	{
		try
		{
			// Sends only the key, with no session. A missing record is reported as false.
			return this.getInterfaceServidor().consultaFechamentoZ(chave);
		} catch (RemoteException e)
		{
			try
			{
				IntCadastroFechamentoZ s2 = 
					this.reconectaServidorRMI();
				return s2.consultaFechamentoZ(chave);
			} catch (RemoteException rex)
			{
				throw new ExcecaoComunicacaoComServidor(e);
			}
		}
	}

	/**
	 * getIdentificadorFechamentoZ
	 * @param  loja, data, pdv
	 * @return int
	 */
	public int getIdentificadorFechamentoZ(
		String loja,
		Data data,
		String pdv)
		throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor
	{
		try
		{
			// The argument order here is loja, data, pdv. buscaFechamentoZ below takes the same
			// three in the same order, followed by the session.
			return this.getInterfaceServidor().getIdentificadorFechamentoZ(
				loja,
				data,
				pdv);
		} catch (RemoteException e)
		{
			try
			{
				IntCadastroFechamentoZ s2 = 
					this.reconectaServidorRMI();
				return s2.getIdentificadorFechamentoZ(loja, data, pdv);
			} catch (RemoteException rex)
			{
				throw new ExcecaoComunicacaoComServidor(e);
			}
		}
	}

	/**
	 * buscaFechamentoZ
	 * @param  loja, data, PDV, sessao
	 * @return Collection
	 */
	public Collection buscaFechamentoZ( String loja, Data data, String PDV, SessaoComponente sessao)
	throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoComunicacaoComServidor, ExcecaoEventoNaoAutorizado
	{
		try
		{
			// Returns a raw Collection whose element type is decided by the server. PDV is passed
			// third, after the date.
			return this.getInterfaceServidor().buscaFechamentoZ(loja, data, PDV, sessao);
		} catch (RemoteException e)
		{
			try
			{
				IntCadastroFechamentoZ s2 = 
					this.reconectaServidorRMI();
				return s2.buscaFechamentoZ(loja, data, PDV, sessao);
			} catch (RemoteException rex)
			{
				throw new ExcecaoComunicacaoComServidor(e);
			}
		}
	}

	/**
	 * Casts the base class's stub anew on each call; this class stores no connection state.
	 */
	private IntCadastroFechamentoZ getInterfaceServidor() throws ExcecaoComunicacaoComServidor
	{
		return (IntCadastroFechamentoZ) this.getIntServidor();
	}

	/**
	 * Used only from the catch blocks, so each public call triggers at most one reconnect.
	 */
	private IntCadastroFechamentoZ reconectaServidorRMI() throws ExcecaoComunicacaoComServidor
	{
		return (IntCadastroFechamentoZ) this.refazReferenciaRemota();
	}
}
