/*
 * Sends query commands to the server through a remote RMI interface. A failed call triggers one
 * reconnection and one retry. If the retry also fails, the RemoteException is wrapped in
 * ExcecaoComunicacaoComServidor.
 */
package com.fensaro.services.query;

import com.fensaro.services.comm.interfacesMainServer.ClienteRMI;
import com.fensaro.services.comm.servicosMainServer.IntQuery;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;

import java.rmi.RemoteException;
import java.util.Vector;

public class ClienteQuery extends ClienteRMI implements IntQuery{

	public ClienteQuery(String host, int porta, String nomeExterno) throws ExcecaoLocal{
		super(host,porta,nomeExterno);
	}	
	public ResultQuery executeQuery(String s, Vector v, ParametrosInternacionalizacao param) throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD {
		try {
			return getInterfaceServidor().executeQuery(s, v, param);
		} catch(RemoteException e) { 
			try{
				// Rebuilds the remote reference once and repeats the same call with the same
				// arguments.
				return reconectaServidorRMI().executeQuery(s, v, param);
			} catch(RemoteException e2) { 
				 // A second failure is not retried again and goes to the caller wrapped.
				 throw new ExcecaoComunicacaoComServidor(e2);
			}
		}
    }
      
	private IntQuery getInterfaceServidor() throws ExcecaoComunicacaoComServidor{ 
		return (IntQuery)getIntServidor();
	}

	private IntQuery reconectaServidorRMI() throws ExcecaoComunicacaoComServidor{
  		return (IntQuery)refazReferenciaRemota(); 
	}    
}
