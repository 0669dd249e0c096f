/*
 * Acts as a client proxy for the IntCadastroConstanteBDUnidadeQunatidadeProduto remote service: it
 * looks up one constant or all of them, checks whether one exists, and fetches an identifier. Each
 * public method makes one attempt on the stub cast from getIntServidor. A RemoteException leads to
 * a single retry on the reference cast from refazReferenciaRemota. If the retry fails as well, the
 * first RemoteException is wrapped in ExcecaoComunicacaoComServidor. Other declared exceptions are
 * not caught and go to the caller from whichever attempt raised them.
 */
package com.fensaro.services.comm.interfacesMainServer;

import com.fensaro.info.constantes.DadosConstanteUnidadeQuantidadeProduto;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.comm.servicosMainServer.IntCadastroConstanteBDUnidadeQunatidadeProduto;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.rmi.RemoteException;
import java.util.Collection;

public class ClienteCadastroConstanteBDUnidadeQuantidadeProduto extends ClienteRMI
{
	public ClienteCadastroConstanteBDUnidadeQuantidadeProduto(String host, int porta, String nomeExterno) 
	{
		super(host, porta, nomeExterno);
	}
	
	/**
	 * Forwards to the remote buscaDadosConstanteUnidadeQuantidade, and the secao passed in goes
	 * unchanged to both attempts.
	 */
	public DadosConstanteUnidadeQuantidadeProduto buscaConstanteBDUnidadeQuantidade (String s,SessaoComponente secao)
														     throws ExcecaoObjetoInexistente,
																	ExcecaoErroCAD,
																	ExcecaoComunicacaoComServidor,
																	ExcecaoEventoNaoAutorizado
    {
		try 
		{
	    	return this.getInterfaceServidor().buscaDadosConstanteUnidadeQuantidade(s,secao);
	    } 
		catch(RemoteException e)
		{
			try
			{
				return this.reconectaServidorRMI().buscaDadosConstanteUnidadeQuantidade(s,secao);
			}
			catch(RemoteException er)
			{
				throw new ExcecaoComunicacaoComServidor(e);
			}
		}
	}	
		
	/**
	 * It returns the server's untyped Collection directly, so the server side sets the element
	 * types.
	 */
	public Collection buscaTodasConstantesBDUnidadeQuantidadeProduto(SessaoComponente sessao) throws   ExcecaoObjetoInexistente,
																		         ExcecaoErroCAD,
																		         ExcecaoComunicacaoComServidor,ExcecaoEventoNaoAutorizado
	{
		try 
		{           
	        return this.getInterfaceServidor().buscaTodasConstantesBDUnidadeQuantidadeProduto(sessao);
	    } 
		catch(RemoteException e)
		{		
			try
			{				
				return this.reconectaServidorRMI().buscaTodasConstantesBDUnidadeQuantidadeProduto(sessao);
			}
			catch(RemoteException er)
			{
				throw new ExcecaoComunicacaoComServidor(e);
			}
			
		}
	}
	
	
	/**
	 * Example: if the first call throws a RemoteException and the retry also throws, the caller
	 * gets ExcecaoComunicacaoComServidor carrying e, the first failure, and e1 is discarded.
	 */
	public boolean consultaConstanteBDUnidadeQuantidade(String s) throws ExcecaoErroCAD,
				                                                         ExcecaoComunicacaoComServidor
	{
		try 
		{
			return this.getInterfaceServidor().consultaConstanteBDUnidadeQuantidade(s);
		
		}
		catch (RemoteException e)
		{
			try 
			{
				return this.reconectaServidorRMI().consultaConstanteBDUnidadeQuantidade(s);
			} 
			catch (RemoteException e1)
			{
				throw new ExcecaoComunicacaoComServidor(e);
			}
		}
	}

	
	public String getIdentificadorConstanteBDUnidadeQuantidade() throws ExcecaoErroCAD,
	                                                      ExcecaoComunicacaoComServidor
	{
		try 
		{
			return this.getInterfaceServidor().getIdentificadorConstanteBDUnidadeQuantidade();
		
		}
		catch (RemoteException e)
		{
			
			try 
			{
				return this.reconectaServidorRMI().getIdentificadorConstanteBDUnidadeQuantidade();
			} 
			catch (RemoteException e1)
			{
				throw new ExcecaoComunicacaoComServidor(e);
			}

		}
	}
	
	/**
	 * The cast assumes the inherited stub implements
	 * IntCadastroConstanteBDUnidadeQunatidadeProduto. A mismatch raises ClassCastException, which
	 * is never retried.
	 */
	private IntCadastroConstanteBDUnidadeQunatidadeProduto getInterfaceServidor() throws ExcecaoComunicacaoComServidor
	{
		return ((IntCadastroConstanteBDUnidadeQunatidadeProduto)this.getIntServidor());
	}
	
	/**
	 * This is called only after a RemoteException, and its result is used for exactly one retry.
	 */
	private IntCadastroConstanteBDUnidadeQunatidadeProduto reconectaServidorRMI() throws ExcecaoComunicacaoComServidor
	{
		return (IntCadastroConstanteBDUnidadeQunatidadeProduto)this.refazReferenciaRemota();
	}
}
