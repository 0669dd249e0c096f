/*
 * Fetches menu options from the remote IntOpcaoMenu service and keeps each one in an in-memory
 * cache. Repeated lookups of the same name can then skip the network, with one retry after a
 * RemoteException.
 */
package com.fensaro.services.comm.interfacesMainServer;

import com.fensaro.info.opcoesMenu.OpcaoMenu;
import com.fensaro.services.comm.servicosMainServer.IntOpcaoMenu;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.rmi.RemoteException;
import java.util.Hashtable;

public class ClienteOpcaoMenu extends ClienteRMI {

	public ClienteOpcaoMenu(String host, int porta, String nomeExterno) {
		super(host, porta, nomeExterno);
	}

	/**
	 * Initialized before the constructor body runs, and this class never removes entries.
	 * Hashtable rejects null, so a null nomePos throws NullPointerException at containsKey.
	 */
	private Hashtable cacheOpcoesMenu = new Hashtable();
	
	public OpcaoMenu buscaOpcao(String nomePos) throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, ExcecaoObjetoInexistente {
		try {
			if(cacheOpcoesMenu.containsKey(nomePos)) return (com.fensaro.info.opcoesMenu.OpcaoMenu)cacheOpcoesMenu.get(nomePos);
			OpcaoMenu opc = getInterfaceServidor().buscaOpcao(nomePos);
			// Stored under the option's own key rather than nomePos, so later lookups hit only
			// when the two strings match. A null reply from the server fails here with
			// NullPointerException.
			cacheOpcoesMenu.put(opc.getChaveString(), opc);
			return opc;
		} catch (RemoteException e) {
			try {
				OpcaoMenu opc = reconectaServidorRMI().buscaOpcao(nomePos);
				cacheOpcoesMenu.put(opc.getChaveString(), opc);
				return opc;
			} catch (RemoteException e1) {
				throw new ExcecaoComunicacaoComServidor(e);
			}
		}	
	}
	
	private IntOpcaoMenu getInterfaceServidor() throws ExcecaoComunicacaoComServidor{
		return (IntOpcaoMenu)getIntServidor();
	}
	
	private IntOpcaoMenu reconectaServidorRMI() throws ExcecaoComunicacaoComServidor{
		return (IntOpcaoMenu)refazReferenciaRemota();
	}
}
