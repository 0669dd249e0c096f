/*
 * RMI client for the image browser service that caches a remote reference, obtains it when
 * constructed and recreates it on demand whenever it has been cleared. buscaNomesImagens goes
 * through conexaoAberta before the remote call and drops the reference after a RemoteException, so
 * the next call reconnects.
 */
package com.fensaro.services.comm.interfacesGui;

import com.fensaro.services.comm.servicosMainServer.IntBrowserImagens;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.util.CSIDebug;

import java.rmi.RemoteException;


public class ClienteBrowserImagens extends ClienteRMI {

	private IntBrowserImagens interfaceServidor = null;

	public ClienteBrowserImagens(String hostNameServidor, int numPortaServidor, String nomeExportacao) throws ExcecaoLocal {
		super(hostNameServidor, numPortaServidor, nomeExportacao);
		try {
			CSIDebug.println("ClienteBrowserImagens:ClienteBrowserImagens() -> Tentando inicializar a referencia pela primeira vez.", 13);
			interfaceServidor = (IntBrowserImagens) inicializaReferenciaRemota();
			CSIDebug.println("ClienteBrowserImagens:ClienteBrowserImagens() -> Referencia OK.", 13);
		} catch (ExcecaoComunicacaoComServidor e) {
			CSIDebug.println("ClienteBrowserImagens:ClienteBrowserImagens() -> Erro incializando a referencia.", 13);
		}
	}


	public String[] buscaNomesImagens() throws ExcecaoComunicacaoComServidor{
		try {
			if (conexaoAberta())
				return interfaceServidor.buscaNomesImagens();
		} catch (RemoteException e) {
			interfaceServidor = null;
			throw new ExcecaoComunicacaoComServidor(e);
		}

		// Reached only when conexaoAberta returned false, meaning no reference could be obtained;
		// thrown without a cause.
		throw new ExcecaoComunicacaoComServidor();
	}
	
	 public boolean conexaoAberta() throws ExcecaoComunicacaoComServidor {
		if (interfaceServidor == null) {
			interfaceServidor = (IntBrowserImagens)inicializaReferenciaRemota();
		}

		if (interfaceServidor != null) {
			return true;
	}
	return false;
}
}
