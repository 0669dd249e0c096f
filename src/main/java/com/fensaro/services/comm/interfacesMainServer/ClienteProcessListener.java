package com.fensaro.services.comm.interfacesMainServer;

import com.fensaro.info.datas.Data;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.comm.servicosMainServer.IntProcessListener;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;

import java.rmi.RemoteException;

/**
 * Client for the process listener service, reached through the server reference held by ClienteRMI
 * and cast to IntProcessListener.
 */
public class ClienteProcessListener extends ClienteRMI {

	public ClienteProcessListener(String host, int porta, String nomeExterno) {
		super(host, porta, nomeExterno);
	}

	private IntProcessListener getInterfaceServidor() throws ExcecaoComunicacaoComServidor{
		return (IntProcessListener) getIntServidor();
	}
	private IntProcessListener reconectaServidorRMI() throws ExcecaoComunicacaoComServidor {
		return (IntProcessListener) refazReferenciaRemota();
	}

	/**
	 * Tries once with the cached reference, then once with the reference from
	 * refazReferenciaRemota. If both fail, the first failure is wrapped and the second is dropped.
	 */
	public void startFechamento(String codOperation, Data dataMovimento, SessaoComponente sessaoComponente) throws ExcecaoNaoLocal, ExcecaoComunicacaoComServidor {
		try {
			getInterfaceServidor().startFechamento(codOperation, dataMovimento, sessaoComponente);
		} catch (RemoteException e){
			try {
				reconectaServidorRMI().startFechamento(codOperation, dataMovimento, sessaoComponente);
			} catch (RemoteException ex) {
				throw(new ExcecaoComunicacaoComServidor(e));
			}			
		}
	}
	
}
