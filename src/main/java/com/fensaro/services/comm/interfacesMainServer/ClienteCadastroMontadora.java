/*
 * Forwards Montadora registry calls to the remote IntCadastroMontadora reference obtained from
 * ClienteRMI. Each public method calls the current reference. After a RemoteException it rebuilds
 * the reference through refazReferenciaRemota and calls once more. A second RemoteException
 * becomes ExcecaoComunicacaoComServidor wrapping the first, and server-side application exceptions
 * are not intercepted.
 */
package com.fensaro.services.comm.interfacesMainServer;

import com.fensaro.info.montadoras.DadosMontadora;
import com.fensaro.info.montadoras.Montadora;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.comm.servicosMainServer.IntCadastroMontadora;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.rmi.RemoteException;

public class ClienteCadastroMontadora extends ClienteRMI {

	public ClienteCadastroMontadora(String host, int porta, String nomeExterno) {
		super(host, porta, nomeExterno);
	}

	/**
	 * Looks up by a plain int key, whereas buscaMontadora takes a ChaveInteira and returns a
	 * Montadora rather than a DadosMontadora. Both go through the same retry-once path.
	 */
	public DadosMontadora buscaDadosMontadora(int chaveMontadora,
			SessaoComponente sessao) throws ExcecaoObjetoInexistente,
			ExcecaoErroCAD, ExcecaoComunicacaoComServidor, ExcecaoEventoNaoAutorizado {
		try {
			return getInterfaceServidor().buscaDadosMontadora(chaveMontadora, sessao);
		} catch (RemoteException re) {
			try {
				return reconectaServidorRMI().buscaDadosMontadora(chaveMontadora, sessao);
			} catch (RemoteException re1) {
				throw new ExcecaoComunicacaoComServidor(re);
			}
		}
	}
	
	public Montadora buscaMontadora(ChaveInteira chaveMontadora,
			SessaoComponente sessao) throws ExcecaoObjetoInexistente,
			ExcecaoErroCAD, ExcecaoComunicacaoComServidor, ExcecaoEventoNaoAutorizado {
		try {
			return getInterfaceServidor().buscaMontadora(chaveMontadora, sessao);
		} catch (RemoteException re) {
			try {
				return reconectaServidorRMI().buscaMontadora(chaveMontadora, sessao);
			} catch (RemoteException re1) {
				throw new ExcecaoComunicacaoComServidor(re);
			}
		}
	}

	/**
	 * codMontadora is a primitive int, so there is no null case. Any value, including zero or a
	 * negative number, reaches the server unchecked.
	 */
	public boolean consultaMontadora(int codMontadora) throws ExcecaoErroCAD,
			ExcecaoComunicacaoComServidor {
		try {
			return getInterfaceServidor().consultaMontadora(codMontadora);
		} catch (RemoteException re) {
			try {
				return reconectaServidorRMI().consultaMontadora(codMontadora);
			} catch (RemoteException re1) {
				throw new ExcecaoComunicacaoComServidor(re);
			}
		}
	}

	/**
	 * Takes no arguments, so the retry differs from the first call only in the reference it is
	 * made through.
	 */
	public String getIdentificadorMontadora() throws ExcecaoErroCAD,
			ExcecaoComunicacaoComServidor {
		try {
			return getInterfaceServidor().getIdentificadorMontadora();
		} catch (RemoteException re) {
			try {
				return reconectaServidorRMI().getIdentificadorMontadora();
			} catch (RemoteException re1) {
				throw new ExcecaoComunicacaoComServidor(re);
			}
		}
	}
	
	// Métodos privados
	private IntCadastroMontadora getInterfaceServidor() throws ExcecaoComunicacaoComServidor  {
		return (IntCadastroMontadora) this.getIntServidor();
	}
	
	/**
	 * Called only from catch blocks, so a rebuilt reference is requested only after a
	 * RemoteException and never up front.
	 */
	private IntCadastroMontadora reconectaServidorRMI() throws ExcecaoComunicacaoComServidor {
		return (IntCadastroMontadora) this.refazReferenciaRemota();
	}
	
	
}
