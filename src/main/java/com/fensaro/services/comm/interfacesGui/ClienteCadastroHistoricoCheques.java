/*
 * RMI client for the cheque-history registry, offering lookup of a person's cheque history under a
 * session, plus an existence check. It uses the same pattern as the neighbouring clients: a stub
 * obtained at construction, recreated by conexaoAberta when null, and discarded on RemoteException
 * so the next call reconnects.
 */
package com.fensaro.services.comm.interfacesGui;

import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.info.informacoesCredito.HistoricoCheques;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.comm.servicosMainServer.IntCadastroHistoricoCheque;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;

import java.rmi.RemoteException;


public class ClienteCadastroHistoricoCheques extends ClienteRMI {

	private IntCadastroHistoricoCheque interfaceServidor = null;

	public ClienteCadastroHistoricoCheques(String hostNameServidor, int numPortaServidor, String nomeExportacao) {
		super(hostNameServidor, numPortaServidor, nomeExportacao);
		// If this first lookup fails, the error is only logged; the instance is still usable and
		// will retry on its first call.
		try {
			CSIDebug.println("ClienteCadastroHistoricoCheques:ClienteCadastroHistoricoCheques() -> Tentando inicializar a referencia pela primeira vez.", 13);
			interfaceServidor = (IntCadastroHistoricoCheque) inicializaReferenciaRemota();
			CSIDebug.println("ClienteCadastroHistoricoCheques:ClienteCadastroHistoricoCheques() -> Referencia OK.", 13);
		} catch (ExcecaoComunicacaoComServidor e) {
			CSIDebug.println("ClienteCadastroHistoricoCheques:ClienteCadastroHistoricoCheques() -> Erro incializando a referencia.", 13);
		}
	}

	

	public HistoricoCheques buscaHistoricoCheque(CodigoPessoa chaveEvento, SessaoComponente sessao)
		throws ExcecaoComunicacaoComServidor, ExcecaoEventoNaoAutorizado, ExcecaoErroCAD, ExcecaoObjetoInexistente {
			try {
				if (conexaoAberta())
					return interfaceServidor.buscaHistoricoCheque(chaveEvento,sessao);
			} catch (RemoteException e) {
				// Discarding the stub makes the next call reconnect rather than reuse a failed
				// reference.
				interfaceServidor = null;
				throw new ExcecaoComunicacaoComServidor(e);
			}

			// Reached only when conexaoAberta yields false, meaning no stub is available.
			throw new ExcecaoComunicacaoComServidor();
		}

	/**
	 * Returns true whenever a stub is cached after the lazy lookup; a lookup failure propagates as
	 * ExcecaoComunicacaoComServidor.
	 */
	public boolean conexaoAberta() throws ExcecaoComunicacaoComServidor {
		if (interfaceServidor == null) {
			interfaceServidor = (IntCadastroHistoricoCheque)inicializaReferenciaRemota();
		}

		if (interfaceServidor != null) {
			return true;
		}
		return false;
	}

	public boolean consultaHistoricoCheque(CodigoPessoa chaveEvento)
		throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor {
			try {
				if (conexaoAberta())
					return interfaceServidor.consultaHistoricoCheque(chaveEvento);
			} catch (RemoteException e) {
				interfaceServidor = null;
				throw new ExcecaoComunicacaoComServidor(e);
			}

			throw new ExcecaoComunicacaoComServidor();
		}
		

}
