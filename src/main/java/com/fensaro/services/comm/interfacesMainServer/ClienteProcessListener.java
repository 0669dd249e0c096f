/*
 * Forwards a request to start the closing of a movement date to a remote process listener over
 * RMI. The listener comes from a fresh registry lookup or from the reference cached by ClienteRMI.
 * A RemoteException triggers one retry through ClienteRMI's reconnection reference.
 */
package com.fensaro.services.comm.interfacesMainServer;

import com.fensaro.info.datas.Data;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.comm.servicosMainServer.IntProcessListener;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;

import java.rmi.Naming;
import java.rmi.RemoteException;

public class ClienteProcessListener extends ClienteRMI {

	private static final String MAIN_SERVER = "server1";

	public ClienteProcessListener(String host, int porta, String nomeExterno) {
		super(host, porta, nomeExterno);
	}

	private IntProcessListener getInterfaceServidor() throws ExcecaoComunicacaoComServidor{
		// A listener named apart from the main server (the relational closing's ServerFechamento,
		// named by ConfiguracaoFechamento) is the one bound under that name in its registry.
		if (!MAIN_SERVER.equals(getNomeExterno())) {
			try {
				// The lookup runs on every call and is not cached. Any failure, including a
				// missing binding or a bad URL, becomes ExcecaoComunicacaoComServidor.
				return (IntProcessListener) Naming.lookup("//" + getHost() + ":" + getPorta() + "/" + getNomeExterno());
			} catch (Exception e) {
				throw new ExcecaoComunicacaoComServidor(e);
			}
		}
		// For "server1", the reference cached by ClienteRMI is reused, so only the first call does
		// the lookup.
		return (IntProcessListener) getIntServidor();
	}
	private IntProcessListener reconectaServidorRMI() throws ExcecaoComunicacaoComServidor {
		return (IntProcessListener) refazReferenciaRemota();
	}

	public void startFechamento(String codOperation, Data dataMovimento, SessaoComponente sessaoComponente) throws ExcecaoNaoLocal, ExcecaoComunicacaoComServidor {
		try {
			getInterfaceServidor().startFechamento(codOperation, dataMovimento, sessaoComponente);
		} catch (RemoteException e){
			try {
				// Only one retry is made. If it also fails, the thrown exception wraps the first
				// RemoteException.
				reconectaServidorRMI().startFechamento(codOperation, dataMovimento, sessaoComponente);
			} catch (RemoteException ex) {
				throw(new ExcecaoComunicacaoComServidor(e));
			}			
		}
	}
	
}
