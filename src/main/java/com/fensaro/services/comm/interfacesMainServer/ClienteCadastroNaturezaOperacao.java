/*
 * Forwards NaturezaOperacao registry calls to the remote IntCadastroNaturezaOperacao reference
 * from ClienteRMI. Every public method makes a first call, and on a RemoteException it rebuilds
 * the reference with refazReferenciaRemota and repeats the call once. A second RemoteException
 * ends in ExcecaoComunicacaoComServidor wrapping re1, the first attempt's exception.
 */
package com.fensaro.services.comm.interfacesMainServer;

import com.fensaro.info.tributos.DadosNaturezaOperacao;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.comm.servicosMainServer.IntCadastroNaturezaOperacao;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.rmi.RemoteException;

public class ClienteCadastroNaturezaOperacao extends ClienteRMI {

	public ClienteCadastroNaturezaOperacao(String host, int porta,
			String nomeExterno) {
		super(host, porta, nomeExterno);
	}

	/**
	 * Server exceptions such as ExcecaoEventoNaoAutorizado for the given sessao are passed on
	 * unchanged and never retried.
	 */
	public DadosNaturezaOperacao buscaDadosNaturezaOperacao(String codigoNaturezaOperacao, SessaoComponente sessao)
			throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente {
		try {
			return getInterfaceServidor().buscaDadosNaturezaOperacao(codigoNaturezaOperacao, sessao);
		} catch (RemoteException re1) {
			try {
				return reconectaServidorRMI().buscaDadosNaturezaOperacao(codigoNaturezaOperacao, sessao);
			} catch (RemoteException re2) {
				throw new ExcecaoComunicacaoComServidor(re1);
			}
		}
	}

	/**
	 * This existence check takes no session. The boolean from the server is returned as is, with
	 * the same retry-once handling as the lookup.
	 */
	public boolean consultaNaturezaOperacao(String codigoNaturezaOperacao) throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD {
		
		try {
			return getInterfaceServidor().consultaNaturezaOperacao(codigoNaturezaOperacao);
		} catch (RemoteException re1) {
			try {
				return reconectaServidorRMI().consultaNaturezaOperacao(codigoNaturezaOperacao);
			} catch (RemoteException re2) {
				throw new ExcecaoComunicacaoComServidor(re1);
			}
		}
	}
	
	/**
	 * Takes no arguments, and the identifier String is produced remotely and returned unchanged.
	 */
	public String getIdentificadorNaturezaOperacao() throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD{
		
		try {
			return getInterfaceServidor().getIdentificadorNaturezaOperacao();
		} catch (RemoteException re1) {
			try {
				return reconectaServidorRMI().getIdentificadorNaturezaOperacao();
			} catch (RemoteException re2) {
				throw new ExcecaoComunicacaoComServidor(re1);
			}
		}
	}


	// Métodos privados
	
	private IntCadastroNaturezaOperacao getInterfaceServidor() throws ExcecaoComunicacaoComServidor {
		// The reference is read and cast again on each call, since this class keeps no reference
		// field of its own.
		return (IntCadastroNaturezaOperacao) this.getIntServidor();
	}

	private IntCadastroNaturezaOperacao reconectaServidorRMI() throws ExcecaoComunicacaoComServidor {
		// If rebuilding fails with ExcecaoComunicacaoComServidor, that exception escapes the inner
		// catch, which handles only RemoteException.
		return (IntCadastroNaturezaOperacao) this.refazReferenciaRemota();
	}

}
