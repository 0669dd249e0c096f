/*
 * RMI client for the menu-option registry: it fetches root options, every option, a single option
 * by key, and a menu bar tree for a key and owner. Each method checks conexaoAberta and delegates
 * to the cached IntCadastroOpcaoMenu stub. On RemoteException it nulls the stub and throws
 * ExcecaoComunicacaoComServidor, so after one failed call the next one looks the service up again.
 */
package com.fensaro.services.comm.interfacesGui;

import com.fensaro.info.opcoesMenu.OpcaoMenu;
import com.fensaro.info.tiposGerais.Arvore;
import com.fensaro.services.comm.servicosMainServer.IntCadastroOpcaoMenu;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;

import java.rmi.RemoteException;
import java.util.Collection;


public class ClienteCadastroOpcaoMenu extends ClienteRMI {

	/**
	 * Shared by all methods; a null value triggers a new lookup in conexaoAberta.
	 */
	private IntCadastroOpcaoMenu interfaceServidor = null;

	public ClienteCadastroOpcaoMenu(String hostNameServidor, int numPortaServidor, String nomeExportacao) {
		super(hostNameServidor, numPortaServidor, nomeExportacao);
		// The first lookup is attempted here, but its failure is only logged, leaving the stub
		// null for a later retry.
		try {
			CSIDebug.println("ClienteCadastroOpcaoMenu:ClienteCadastroOpcaoMenu() -> Tentando inicializar a referencia pela primeira vez.", 13);
			interfaceServidor = (IntCadastroOpcaoMenu) inicializaReferenciaRemota();
			CSIDebug.println("ClienteCadastroOpcaoMenu:ClienteCadastroOpcaoMenu() -> Referencia OK.", 13);
		} catch (ExcecaoComunicacaoComServidor e) {
			CSIDebug.println("ClienteCadastroOpcaoMenu:ClienteCadastroOpcaoMenu() -> Erro incializando a referencia.", 13);
		}
	}

	

	/**
	 * Returns the server's collection as received; no element type is enforced because the
	 * Collection is raw.
	 */
	public Collection buscaOpcaoMenuRaizes()
		throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD {
			try {
				if (conexaoAberta())
					return interfaceServidor.buscaOpcaoMenuRaizes();
			} catch (RemoteException e) {
				// Nulling the stub here is what lets the next call recover once the server is
				// reachable again.
				interfaceServidor = null;
				throw new ExcecaoComunicacaoComServidor(e);
			}

			throw new ExcecaoComunicacaoComServidor();
		}



	public Collection buscaTodasOpcaoMenu()
		throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD {
			try {
				if (conexaoAberta())
					return interfaceServidor.buscaTodasOpcaoMenu();
			} catch (RemoteException e) {
				interfaceServidor = null;
				throw new ExcecaoComunicacaoComServidor(e);
			}

			throw new ExcecaoComunicacaoComServidor();
		}

	public boolean conexaoAberta() throws ExcecaoComunicacaoComServidor {
		if (interfaceServidor == null) {
			interfaceServidor = (IntCadastroOpcaoMenu)inicializaReferenciaRemota();
		}

		if (interfaceServidor != null) {
			return true;
		}
		return false;
	}


	public OpcaoMenu buscaOpcaoMenu(String chave)
		throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, ExcecaoObjetoInexistente {
			try {
				if (conexaoAberta())
					return interfaceServidor.buscaOpcaoMenu(chave);
			} catch (RemoteException e) {
				interfaceServidor = null;
				throw new ExcecaoComunicacaoComServidor(e);
			}

			throw new ExcecaoComunicacaoComServidor();
		}

	/**
	 * Passes key and owner straight to the server and returns the resulting Arvore; if no stub is
	 * available the call ends in ExcecaoComunicacaoComServidor without a cause.
	 */
	public Arvore buscaBarraMenu(String chave, String proprietario)
		throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor {
			try {
				if (conexaoAberta())
					return interfaceServidor.buscaBarraMenu(chave, proprietario );
			} catch (RemoteException e) {
				interfaceServidor = null;
				throw new ExcecaoComunicacaoComServidor(e);
			}

			throw new ExcecaoComunicacaoComServidor();
		}

}
