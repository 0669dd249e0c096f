/*
 * Forwards currency registry calls to the IntCadastroMoedas reference held by ClienteRMI and
 * retries once through refazReferenciaRemota when a RemoteException occurs. When both attempts
 * fail remotely, ExcecaoComunicacaoComServidor is thrown with the first attempt's RemoteException
 * as its cause.
 */
package com.fensaro.services.comm.interfacesMainServer;

import com.fensaro.info.moeda.DadosMoeda;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.comm.servicosMainServer.IntCadastroMoedas;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.rmi.RemoteException;

public class ClienteCadastroMoedas extends ClienteRMI {

	public ClienteCadastroMoedas (String host, int porta,	String nomeExterno) {
		super(host,porta,nomeExterno);
	}
	
	public DadosMoeda buscaDadosMoeda(String chaveMoeda, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoComunicacaoComServidor, ExcecaoEventoNaoAutorizado {

		try {
			return getInterfaceServidor().buscaDadosMoeda(chaveMoeda, sessao);
		} 
		catch (RemoteException re1) 
		{
			try {
				return reconectaServidorRMI().buscaDadosMoeda(chaveMoeda, sessao);
			} catch (RemoteException re2) {
				// In this method re1 names the first failure and re2 the retry's. Wrapping re1
				// matches the other methods here, which wrap re.
				throw new ExcecaoComunicacaoComServidor(re1);
			}
		}
	}
	
	/**
	 * Takes no session argument, and the boolean comes directly from the remote consultaMoeda.
	 */
	public boolean consultaMoeda(String chaveMoeda) throws ExcecaoErroCAD,	ExcecaoComunicacaoComServidor {
		
		try {
			return getInterfaceServidor().consultaMoeda(chaveMoeda);
		} catch (RemoteException re) {
			try {
				return reconectaServidorRMI().consultaMoeda(chaveMoeda);
			} catch (RemoteException re1) {
				throw new ExcecaoComunicacaoComServidor(re);
			}
		}
	}

	public String getIdentificadorMoedas() throws ExcecaoErroCAD,
			ExcecaoComunicacaoComServidor {
		try {
			return getInterfaceServidor().getIdentificadorMoedas();
		} catch (RemoteException re) {
			try {
				return reconectaServidorRMI().getIdentificadorMoedas();
			} catch (RemoteException re1) {
				throw new ExcecaoComunicacaoComServidor(re);
			}
		}
	
	}

	// Métodos privados
			
	private IntCadastroMoedas getInterfaceServidor() throws ExcecaoComunicacaoComServidor {
		// A reference of another type fails here with ClassCastException, which the public methods
		// do not catch because they handle only RemoteException.
		return (IntCadastroMoedas) this.getIntServidor();
	}

	private IntCadastroMoedas reconectaServidorRMI() throws ExcecaoComunicacaoComServidor {
		return (IntCadastroMoedas) this.refazReferenciaRemota();
	}

}
