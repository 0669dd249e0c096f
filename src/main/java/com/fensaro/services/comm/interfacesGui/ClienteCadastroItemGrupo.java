/*
 * RMI client for the item-group registry: it fetches an item group under a session, checks whether
 * a key exists and asks the server for an identifier. Calls run through conexaoAberta, which
 * reuses the cached stub or obtains a new one when it is null. A RemoteException clears the stub
 * and surfaces as ExcecaoComunicacaoComServidor, while ExcecaoErroCAD and the other declared
 * exceptions are not caught and propagate from the server interface unchanged.
 */
package com.fensaro.services.comm.interfacesGui;

import com.fensaro.info.produtos.ItemGrupo;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.comm.servicosMainServer.IntCadastroItemGrupo;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;

import java.rmi.RemoteException;


public class ClienteCadastroItemGrupo extends ClienteRMI {

	/**
	 * Null until a lookup succeeds, and reset to null after any RemoteException.
	 */
	private IntCadastroItemGrupo interfaceServidor = null;

	public ClienteCadastroItemGrupo(String hostNameServidor, int numPortaServidor, String nomeExportacao) {
		super(hostNameServidor, numPortaServidor, nomeExportacao);
		try {
			CSIDebug.println("ClienteCadastroItemGrupo:ClienteCadastroItemGrupo() -> Tentando inicializar a referencia pela primeira vez.", 13);
			interfaceServidor = (IntCadastroItemGrupo) inicializaReferenciaRemota();
			CSIDebug.println("ClienteCadastroItemGrupo:ClienteCadastroItemGrupo() -> Referencia OK.", 13);
		} catch (ExcecaoComunicacaoComServidor e) {
			CSIDebug.println("ClienteCadastroItemGrupo:ClienteCadastroItemGrupo() -> Erro incializando a referencia.", 13);
		}
	}


	public ItemGrupo buscaItemGrupo(ChaveString chaveEvento, SessaoComponente sessao)
		throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoComunicacaoComServidor, ExcecaoEventoNaoAutorizado {
			try {
				if (conexaoAberta())
					return interfaceServidor.buscaItemGrupo(chaveEvento, sessao);
			} catch (RemoteException e) {
				// Resetting the stub forces a fresh lookup on the next call.
				interfaceServidor = null;
				throw new ExcecaoComunicacaoComServidor(e);
			}

			// No stub could be obtained, so the call fails without contacting the server.
			throw new ExcecaoComunicacaoComServidor();
		}

	/**
	 * Lazy lookup; returns false only if inicializaReferenciaRemota hands back null.
	 */
	public boolean conexaoAberta() throws ExcecaoComunicacaoComServidor {
		if (interfaceServidor == null) {
			interfaceServidor = (IntCadastroItemGrupo)inicializaReferenciaRemota();
		}

		if (interfaceServidor != null) {
			return true;
		}
		return false;
	}

	public boolean consultaItemGrupo(ChaveString chaveEvento)
		throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor {
			try {
				if (conexaoAberta())
					return interfaceServidor.consultaItemGrupo(chaveEvento);
			} catch (RemoteException e) {
				interfaceServidor = null;
				throw new ExcecaoComunicacaoComServidor(e);
			}

			throw new ExcecaoComunicacaoComServidor();
		}

	/**
	 * The identifier is produced by the server; this client only relays it and applies the same
	 * reconnect handling.
	 */
	public String getIdentificadorItemGrupo()
		throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor {
			try {
				if (conexaoAberta())
					return interfaceServidor.getIdentificadorItemGrupo();
			} catch (RemoteException e) {
				interfaceServidor = null;
				throw new ExcecaoComunicacaoComServidor(e);
			}

			throw new ExcecaoComunicacaoComServidor();		
	}
	
	
}
