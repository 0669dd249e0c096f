/*
 * RMI client for the event-registry service, offering authorization checks, event lookup,
 * existence checks and identifier retrieval. Each public operation first calls conexaoAberta,
 * which lazily fetches the remote reference when the cached one is null, and then delegates to the
 * server. A RemoteException clears the cached reference and is rethrown as
 * ExcecaoComunicacaoComServidor, so the following call starts by reconnecting.
 */
package com.fensaro.services.comm.interfacesGui;

import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Eventos;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.comm.servicosMainServer.IntCadastroEvento;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;

import java.rmi.RemoteException;

public class ClienteCadastroEventos extends ClienteRMI {

	/**
	 * Cached remote stub; null means there is no usable connection, either because initialization
	 * failed or because the last call raised a RemoteException.
	 */
	private IntCadastroEvento interfaceServidor = null;

	public ClienteCadastroEventos(String hostNameServidor, int numPortaServidor, String nomeExportacao) {
		super(hostNameServidor, numPortaServidor, nomeExportacao);
		// Construction does not fail when the server is down: the communication error is logged
		// and the stub stays null until conexaoAberta obtains it.
		try {
			CSIDebug.println("ClienteCadastroEventos:ClienteCadastroEventos() -> Tentando inicializar a referencia pela primeira vez.", 13);
			interfaceServidor = (IntCadastroEvento) inicializaReferenciaRemota();
			CSIDebug.println("ClienteCadastroEventos:ClienteCadastroEventos() -> Referencia OK.", 13);
		} catch (ExcecaoComunicacaoComServidor e) {
			CSIDebug.println("ClienteCadastroEventos:ClienteCadastroEventos() -> Erro incializando a referencia.", 13);
		}
	}

	public boolean autorizaOperacao(String codigoEvento, String codigoFuncionario)
		throws ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoComunicacaoComServidor {
			try {
				if (conexaoAberta())
					return interfaceServidor.autorizaOperacao(codigoEvento, codigoFuncionario);
			} catch (RemoteException e) {
				// Clearing the stub forces the next call through conexaoAberta to fetch a fresh
				// reference instead of reusing a broken one.
				interfaceServidor = null;
				throw new ExcecaoComunicacaoComServidor(e);
			}

			// Reached only when conexaoAberta returned false; unlike the catch branch, no
			// underlying cause is attached.
			throw new ExcecaoComunicacaoComServidor();
		}

	public Eventos buscaEvento(ChaveString chaveEvento, SessaoComponente sessao)
		throws ExcecaoComunicacaoComServidor, ExcecaoEventoNaoAutorizado, ExcecaoErroCAD, ExcecaoObjetoInexistente {
			try {
				if (conexaoAberta())
					return interfaceServidor.buscaEvento(chaveEvento,sessao);
			} catch (RemoteException e) {
				interfaceServidor = null;
				throw new ExcecaoComunicacaoComServidor(e);
			}

			throw new ExcecaoComunicacaoComServidor();
		}

	/**
	 * True exactly when a stub is cached after the lazy lookup; inicializaReferenciaRemota may
	 * also throw ExcecaoComunicacaoComServidor, which propagates to the caller.
	 */
	public boolean conexaoAberta() throws ExcecaoComunicacaoComServidor {
		if (interfaceServidor == null) {
			interfaceServidor = (IntCadastroEvento)inicializaReferenciaRemota();
		}

		if (interfaceServidor != null) {
			return true;
		}
		return false;
	}

	public boolean consultaEvento(ChaveString chaveEvento)
		throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor {
			try {
				if (conexaoAberta())
					return interfaceServidor.consultaEvento(chaveEvento);
			} catch (RemoteException e) {
				interfaceServidor = null;
				throw new ExcecaoComunicacaoComServidor(e);
			}

			throw new ExcecaoComunicacaoComServidor();
		}
		
	public String getIdentificadorEvento()
		throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor {
			try {
				if (conexaoAberta())
					return interfaceServidor.getIdentificadorEvento();
			} catch (RemoteException e) {
				interfaceServidor = null;
				throw new ExcecaoComunicacaoComServidor(e);
			}

			throw new ExcecaoComunicacaoComServidor();		
		}	

}
