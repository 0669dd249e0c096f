/*
 * Single-method client for the macro-operation state registry. It fetches a state's data through
 * the inherited remote stub. On RemoteException it rebuilds the reference and retries once, and a
 * second failure becomes ExcecaoComunicacaoComServidor. Service exceptions from either attempt
 * reach the caller unchanged.
 */
package com.fensaro.services.comm.interfacesMainServer;

import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.DadosEstadoMacroOperacaoDesacoplado;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.comm.servicosMainServer.IntCadastroEstadoMacroOperacao;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.rmi.RemoteException;

/**
 * Cliente de CadastroEstadoMacroOperacao
 *
 */
public class ClienteCadastroEstadoMacroOperacao
extends ClienteRMI {
	/**
	 * Construtor
	 */
	public ClienteCadastroEstadoMacroOperacao(
			String referenciaServidor,
			int    portaServidor,
			String nomeExterno) {
		super(referenciaServidor, portaServidor, nomeExterno);
	}

	/**
	 * buscaDadosEstadoMacroOperacao
	 * @param  estado
	 * @param  sessao
	 * @return DadosEstadoMacroOperacaoDesacoplado
	 */
	public DadosEstadoMacroOperacaoDesacoplado buscaDadosEstadoMacroOperacao(String estado, SessaoComponente sessao)
	throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoComunicacaoComServidor, ExcecaoEventoNaoAutorizado {
		// The lookup is keyed by the state string plus the session. ExcecaoObjetoInexistente and
		// ExcecaoEventoNaoAutorizado are not caught here.
		try {
			return this.getInterfaceServidor().buscaDadosEstadoMacroOperacao(estado, sessao);
		}
		catch(RemoteException e) {
			try {
				IntCadastroEstadoMacroOperacao s2 = this.reconectaServidorRMI();
				return s2.buscaDadosEstadoMacroOperacao(estado, sessao);
			}
			catch(RemoteException rex) {
				// The original RemoteException e becomes the cause; rex from the retry is
				// discarded.
				throw new ExcecaoComunicacaoComServidor(e);
			}
		}
	}

	private IntCadastroEstadoMacroOperacao getInterfaceServidor()
	throws ExcecaoComunicacaoComServidor {
		return (IntCadastroEstadoMacroOperacao) this.getIntServidor();
	}

	/**
	 * Reached only after a RemoteException. If the reconnect itself fails, its
	 * ExcecaoComunicacaoComServidor leaves buscaDadosEstadoMacroOperacao directly.
	 */
	private IntCadastroEstadoMacroOperacao reconectaServidorRMI()
	throws ExcecaoComunicacaoComServidor {
		return (IntCadastroEstadoMacroOperacao) this.refazReferenciaRemota();
	}
}
