/*
 * Wraps calls to a remote IntBrowserImagens service on top of ClienteRMI's connection handling,
 * and turns RMI failures into ExcecaoComunicacaoComServidor.
 */
package com.fensaro.services.comm.interfacesMainServer;

import com.fensaro.services.comm.servicosMainServer.IntBrowserImagens;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoLocal;

import java.rmi.RemoteException;

public class ClienteBrowserImagens extends ClienteRMI
{
	
	public ClienteBrowserImagens(String host, int porta, String nomeExterno) throws ExcecaoLocal
	{ 
		super(host, porta, nomeExterno);		
	}
	
	private IntBrowserImagens getInterfaceServidor() throws ExcecaoComunicacaoComServidor
	{
		return ((IntBrowserImagens)this.getIntServidor());
		
	}
	
	/**
	 * Tries the current stub first. On a RemoteException it retries once through
	 * reconectaServidorRMI, and if that also fails it wraps the first exception, e, so callers see
	 * the original failure rather than the retry's.
	 */
	public String[] buscaNomesImagens() throws ExcecaoComunicacaoComServidor	
	{
		try 
		{
			return this.getInterfaceServidor().buscaNomesImagens();
		}
		catch (RemoteException e)
		{
			try 
			{
				return this.reconectaServidorRMI().buscaNomesImagens();
			} catch (RemoteException e1) 
			{
				throw new ExcecaoComunicacaoComServidor(e);
			}
		}
	}
	
	private IntBrowserImagens reconectaServidorRMI() throws ExcecaoComunicacaoComServidor
	{
		return (IntBrowserImagens) this.refazReferenciaRemota();
	}
}
