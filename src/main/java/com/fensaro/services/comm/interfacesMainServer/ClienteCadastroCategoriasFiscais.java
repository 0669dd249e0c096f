/*
 * Acts as a client proxy for the IntCadastroCategoriasFiscais remote service: each public method
 * forwards its arguments to the stub cast from getIntServidor and returns the server's answer
 * unchanged. Every call follows the same steps: one attempt, then on a RemoteException a single
 * retry through the reference from refazReferenciaRemota. If the retry also fails, it throws an
 * ExcecaoComunicacaoComServidor built from the first failure's message. Only a RemoteException
 * triggers the retry, and the other declared exceptions go straight to the caller.
 */
package com.fensaro.services.comm.interfacesMainServer;

import com.fensaro.info.tributos.DadosCategoriaFiscal;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.comm.servicosMainServer.IntCadastroCategoriasFiscais;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.rmi.RemoteException;
import java.util.List;

public class ClienteCadastroCategoriasFiscais extends ClienteRMI
{
	public ClienteCadastroCategoriasFiscais(String host, int porta, String nomeExterno) 
	{
		super(host, porta, nomeExterno);
	}
	
	/**
	 * The same sessao object is sent on both attempts. Example: if the first call throws a
	 * RemoteException and the retry returns data, the caller gets that data and never sees the
	 * first failure.
	 */
	public DadosCategoriaFiscal buscaDadosCategoriaFiscal(String inCodCategoriaFiscal, SessaoComponente sessao)  
												throws ExcecaoComunicacaoComServidor, 
														 ExcecaoEventoNaoAutorizado, 
														 ExcecaoErroCAD,
														 ExcecaoObjetoInexistente
	{
		try 
		{
			return this.getInterfaceServidor().buscaDadosCategoriaFiscal(inCodCategoriaFiscal,sessao);
		}
		catch(RemoteException e)
		{
			try
			{
				return this.reconectaServidorRMI().buscaDadosCategoriaFiscal(inCodCategoriaFiscal,sessao);
			}
			catch(RemoteException er)
			{
				// Only the message text of the first failure is kept, and neither RemoteException
				// is attached to the new exception.
				throw new ExcecaoComunicacaoComServidor(e.getMessage());
			}			
		}
    }
	
	public boolean consultaCategoriaFiscal(String inCod) throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD									
	{
		try 
		{
			return this.getInterfaceServidor().consultaCategoriaFiscal(inCod);
		}
		catch(RemoteException e)
		{
			try 
			{
				return this.reconectaServidorRMI().consultaCategoriaFiscal(inCod);
			}
			catch(RemoteException ce)
			{
				throw new ExcecaoComunicacaoComServidor(e.getMessage());
			}
		}
	}
	
	public String getIdentificadorCategoriaFiscal() throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor									
	{
		try 
		{
			return this.getInterfaceServidor().getIdentificadorCategoriaFiscal();
		} 
		catch(RemoteException e)
		{
			try 
			{
				return this.reconectaServidorRMI().getIdentificadorCategoriaFiscal();
			}
			catch(RemoteException ce)
			{
				throw new ExcecaoComunicacaoComServidor(e.getMessage());
			}
		}
	}
	
	/**
	 * The cast assumes the inherited stub implements IntCadastroCategoriasFiscais. Any other type
	 * would raise ClassCastException, which is not a RemoteException and so is never retried.
	 */
	private IntCadastroCategoriasFiscais getInterfaceServidor() throws ExcecaoComunicacaoComServidor
	{
		return ((IntCadastroCategoriasFiscais)this.getIntServidor());
	}
	
	private IntCadastroCategoriasFiscais reconectaServidorRMI() throws ExcecaoComunicacaoComServidor
	{
		return (IntCadastroCategoriasFiscais)this.refazReferenciaRemota();
	}

	/**
	 * The public name differs from the remote one: it forwards to buscaListaCodsTiposCatFiscal,
	 * with the same single retry.
	 */
	public List buscaListaCodsTipos(SessaoComponente sessao) throws ExcecaoComunicacaoComServidor, 
	ExcecaoEventoNaoAutorizado, 
	ExcecaoErroCAD,
	ExcecaoObjetoInexistente
   {
		try 
		{
			return this.getInterfaceServidor().buscaListaCodsTiposCatFiscal(sessao);
		}
		catch(RemoteException e)
		{
			try
			{
				return this.reconectaServidorRMI().buscaListaCodsTiposCatFiscal(sessao);
			}
			catch(RemoteException er)
			{
				throw new ExcecaoComunicacaoComServidor(e.getMessage());
			}			
		}
    }
}
