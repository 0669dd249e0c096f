/*
 * Acts as a client proxy for the IntCadastroConstanteBDUnidadeEmbalagem remote service: it looks
 * up one constant or all of them, checks whether one exists, and fetches an identifier. Each
 * method calls the stub cast from getIntServidor. On a RemoteException it retries once through the
 * reference cast from refazReferenciaRemota. If the retry also fails, it throws an
 * ExcecaoComunicacaoComServidor that wraps the first RemoteException, and the retry's exception is
 * dropped. Only RemoteException is caught, so the other declared exceptions reach the caller from
 * either attempt.
 */
package com.fensaro.services.comm.interfacesMainServer;

import com.fensaro.info.constantes.DadosConstanteUnidadeEmbalagem;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.comm.servicosMainServer.IntCadastroConstanteBDUnidadeEmbalagem;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.rmi.RemoteException;
import java.util.Collection;

public class ClienteCadastroConstanteBDUnidadeEmbalagem extends ClienteRMI
{
	public ClienteCadastroConstanteBDUnidadeEmbalagem(String host, int porta, String nomeExterno) 
	{
		super(host, porta, nomeExterno);
	}
	
	/**
	 * The public name buscaConstanteBDUnidadeEmbalagem forwards to the remote
	 * buscaDadosConstanteUnidadeEmbalagem, and the same secao goes to both attempts.
	 */
	public DadosConstanteUnidadeEmbalagem buscaConstanteBDUnidadeEmbalagem (String s, SessaoComponente secao)  
												    throws   ExcecaoObjetoInexistente,
																   	 ExcecaoErroCAD,
																   	 ExcecaoComunicacaoComServidor, 
                                                                     ExcecaoEventoNaoAutorizado
    {
		try 
		{
	    	return this.getInterfaceServidor().buscaDadosConstanteUnidadeEmbalagem(s,secao);
	    } 
		catch(RemoteException e)
		{
			try
			{
				return this.reconectaServidorRMI().buscaDadosConstanteUnidadeEmbalagem(s,secao);
			}
			catch(RemoteException er)
			{
				throw new ExcecaoComunicacaoComServidor(e);
			}
		}
	}	
		
	/**
	 * It returns the server's untyped Collection directly, so the server side sets the element
	 * types and callers cast each element.
	 */
	public Collection buscaTodasConstantesBDUnidadeEmbalagem(SessaoComponente sessao) throws   ExcecaoObjetoInexistente,
																		                      ExcecaoErroCAD,
																		                      ExcecaoComunicacaoComServidor,ExcecaoEventoNaoAutorizado
	{
		try 
		{           
	        return this.getInterfaceServidor().buscaTodasConstantesBDUnidadeEmbalagem(sessao);
	    } 
		catch(RemoteException e)
		{		
			try
			{				
				return this.reconectaServidorRMI().buscaTodasConstantesBDUnidadeEmbalagem(sessao);
			}
			catch(RemoteException er)
			{
				throw new ExcecaoComunicacaoComServidor(e);
			}
			
		}
	}
	
	
	/**
	 * Example: if the stub throws a RemoteException and the retried reference answers true, true
	 * is returned with no trace of the first failure.
	 */
	public boolean consultaConstanteBDUnidadeEmbalagem(String s) throws ExcecaoErroCAD,
				                                                        ExcecaoComunicacaoComServidor
	{
		try 
		{
			return this.getInterfaceServidor().consultaConstanteBDUnidadeEmbalagem(s);
		
		}
		catch (RemoteException e)
		{
			try 
			{
				return this.reconectaServidorRMI().consultaConstanteBDUnidadeEmbalagem(s);
			} 
			catch (RemoteException e1)
			{
				throw new ExcecaoComunicacaoComServidor(e);
			}
		}
	}

	
	public String getIdentificadorConstanteBDUnidadeEmbalagem() throws ExcecaoErroCAD,
	                                                      ExcecaoComunicacaoComServidor
	{
		try 
		{
			return this.getInterfaceServidor().getIdentificadorConstanteBDUnidadeEmbalagem();
		
		}
		catch (RemoteException e)
		{
			
			try 
			{
				return this.reconectaServidorRMI().getIdentificadorConstanteBDUnidadeEmbalagem();
			} 
			catch (RemoteException e1)
			{
				throw new ExcecaoComunicacaoComServidor(e);
			}

		}
	}
	
	/**
	 * The cast happens on every call, so each first attempt uses whatever getIntServidor returns
	 * at that moment.
	 */
	private IntCadastroConstanteBDUnidadeEmbalagem getInterfaceServidor() throws ExcecaoComunicacaoComServidor
	{
		return ((IntCadastroConstanteBDUnidadeEmbalagem)this.getIntServidor());
	}
	
	/**
	 * This is reached only from a RemoteException handler, and its result serves exactly one
	 * retry. This class does not store the returned reference itself.
	 */
	private IntCadastroConstanteBDUnidadeEmbalagem reconectaServidorRMI() throws ExcecaoComunicacaoComServidor
	{
		return (IntCadastroConstanteBDUnidadeEmbalagem)this.refazReferenciaRemota();
	}
}
