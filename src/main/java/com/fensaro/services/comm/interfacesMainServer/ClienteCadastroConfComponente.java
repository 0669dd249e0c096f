/*
 * Acts as a client proxy for the IntCadastroConfComponente remote service, covering lookups by
 * string, by ChaveString key and by IP, existence checks, and the two
 * getIdentificadorConfComponente overloads. Each public method calls the stub cast from
 * getIntServidor. On a RemoteException it makes exactly one more attempt through the reference
 * cast from refazReferenciaRemota. When both attempts fail, the methods differ in what they
 * report: the three buscaDados and buscaConf lookups throw an ExcecaoComunicacaoComServidor with
 * no arguments, and the others wrap the first RemoteException. Other declared exceptions never
 * trigger the retry.
 */
package com.fensaro.services.comm.interfacesMainServer;

import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrizacoes.DadosConfComponente;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.comm.servicosMainServer.IntCadastroConfComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.rmi.RemoteException;

public class ClienteCadastroConfComponente extends ClienteRMI
{
	public ClienteCadastroConfComponente(String host, int porta, String nomeExterno)
	{
		super(host, porta, nomeExterno);
	}
	
	/**
	 * Example: if the stub throws a RemoteException and the retry does too, the caller gets an
	 * ExcecaoComunicacaoComServidor built with no arguments, so neither failure's message nor its
	 * cause reaches the caller.
	 */
	public DadosConfComponente buscaDadosConfComponente (String s, SessaoComponente secao) throws   ExcecaoObjetoInexistente,
																		   ExcecaoErroCAD,
																		   ExcecaoComunicacaoComServidor,
																		   ExcecaoEventoNaoAutorizado
																		   
	{
		try 
		{           
	    	return this.getInterfaceServidor().buscaDadosConfComponente(s,secao);
	    } 
		catch(RemoteException e)
		{
			try
			{
				return this.reconectaServidorRMI().buscaDadosConfComponente(s,secao);
			}
			catch(RemoteException er)
			{
				throw new ExcecaoComunicacaoComServidor();
			}
			
		}
	}	
		
	/**
	 * Here the first RemoteException, e, is passed to the new exception, and the retry's own
	 * exception, e2, is dropped.
	 */
	public boolean consultaConfComponente(String s) throws ExcecaoErroCAD,
				                                           ExcecaoComunicacaoComServidor
	{
		try 
		{
			return this.getInterfaceServidor().consultaConfComponente(s);
		
		}
		catch (RemoteException e)
		{
			try 
			{
				return this.reconectaServidorRMI().consultaConfComponente(s);
			} 
			catch (RemoteException e2)
			{
				throw new ExcecaoComunicacaoComServidor(e);
			}
		}
	}

	/**
	 * Together with the String overload below, this maps to the matching remote overload. Java
	 * picks one by argument count at compile time, and each one retries on its own.
	 */
	public String getIdentificadorConfComponente() throws ExcecaoErroCAD,
	                                                      ExcecaoComunicacaoComServidor
	{
		try 
		{
			return this.getInterfaceServidor().getIdentificadorConfComponente();
		
		}
		catch (RemoteException e)
		{
			
			try 
			{
				return this.reconectaServidorRMI().getIdentificadorConfComponente();
			} 
			catch (RemoteException e1)
			{
				throw new ExcecaoComunicacaoComServidor(e);
			}

		}
	}

	public String getIdentificadorConfComponente(String s) throws ExcecaoErroCAD,
                                                                   ExcecaoComunicacaoComServidor
	{
		try 
		{
			return this.getInterfaceServidor().getIdentificadorConfComponente(s);
		
		}
		catch (RemoteException e)
		{
			try 
			{
				return this.reconectaServidorRMI().getIdentificadorConfComponente(s);
			} 
			catch (RemoteException e1)
			{
				throw new ExcecaoComunicacaoComServidor(e);
			}
		}
	}

	/**
	 * Forwards a ChaveString key instead of a String. The retry's catch names
	 * java.rmi.RemoteException in full, which is the same type as the imported RemoteException.
	 */
	public ConfComponente buscaConfComponente(ChaveString chave, SessaoComponente secao) throws   ExcecaoObjetoInexistente,
																 ExcecaoErroCAD,
																 ExcecaoComunicacaoComServidor, ExcecaoEventoNaoAutorizado
	{
	    try 
	    {
	        return this.getInterfaceServidor().buscaConfComponente(chave,secao);
	    } 
	    catch (RemoteException e)
	    {
	        try
	        {
	            return this.reconectaServidorRMI().buscaConfComponente(chave,secao);
	        } 
	        catch (java.rmi.RemoteException er)
	        {
	            throw new ExcecaoComunicacaoComServidor();
	        }
        }
	}
	
	/**
	 * codComponente and ip go to the server unchanged, and a retry sends the same pair.
	 */
	public boolean consultaPorIP(String codComponente, String ip) throws ExcecaoErroCAD,
                                                             ExcecaoComunicacaoComServidor 
    {
        try 
        {
            return this.getInterfaceServidor().consultaPorIP(codComponente,ip);
        } 
        catch (RemoteException e)
        {
            try
            {
                return this.reconectaServidorRMI().consultaPorIP(codComponente,ip);
            } 
            catch (java.rmi.RemoteException er)
            {
                throw new ExcecaoComunicacaoComServidor(e);
            }
        }
    }
	
	/**
	 * Every public method uses this for its first attempt. A ClassCastException from the cast is
	 * not a RemoteException and is therefore never retried.
	 */
	private IntCadastroConfComponente getInterfaceServidor() throws ExcecaoComunicacaoComServidor
	{
		return ((IntCadastroConfComponente)this.getIntServidor());
	}
	
	/**
	 * This is called only inside a RemoteException handler, so a new reference is requested only
	 * after a remote failure, never before the first attempt.
	 */
	private IntCadastroConfComponente reconectaServidorRMI() throws ExcecaoComunicacaoComServidor
	{
		return (IntCadastroConfComponente)this.refazReferenciaRemota();
	}

	/**
	 * It follows the same steps as buscaDadosConfComponente, including the no-argument
	 * ExcecaoComunicacaoComServidor when both attempts fail.
	 */
	public DadosConfComponente buscaDadosConfComponentePorIP(String s, SessaoComponente secao) throws ExcecaoObjetoInexistente, 
                                                                                                       ExcecaoErroCAD, 
                                                                                                       ExcecaoComunicacaoComServidor, 
                                                                                                       ExcecaoEventoNaoAutorizado {
	    try 
	    {           
	        return this.getInterfaceServidor().buscaDadosConfComponentePorIP(s,secao);
	    } 
	    catch(RemoteException e)
	    {
	        try
	        {
	            return this.reconectaServidorRMI().buscaDadosConfComponentePorIP(s,secao);
	        }
	        catch(RemoteException er)
	        {
	            throw new ExcecaoComunicacaoComServidor();
	        }
	        
	    }
	}
}
