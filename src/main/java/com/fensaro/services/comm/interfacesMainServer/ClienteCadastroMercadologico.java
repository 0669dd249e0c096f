/*
 * Forwards mercadologico registry queries to a remote IntCadastroMercadologico reference kept by
 * ClienteRMI. Each public method first calls the current reference. On a RemoteException it
 * rebuilds the reference with refazReferenciaRemota and repeats the call once with the same
 * arguments. If the retry also fails remotely, ExcecaoComunicacaoComServidor is thrown wrapping
 * the first attempt's exception. Application exceptions declared by the remote interface are not
 * caught and go straight to the caller.
 */
package com.fensaro.services.comm.interfacesMainServer;

import com.fensaro.info.mercadologicos.DadosMercadologico;
import com.fensaro.info.mercadologicos.MercadologicoTransacao;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.comm.servicosMainServer.IntCadastroMercadologico;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.rmi.RemoteException;

public class ClienteCadastroMercadologico extends ClienteRMI {

	public ClienteCadastroMercadologico(String host, int porta,String nomeExterno) {
		super(host,porta,nomeExterno);
	}

	public DadosMercadologico buscaDadosMercadologico(String chaveMercadologico, SessaoComponente sessao)
			throws ExcecaoObjetoInexistente, ExcecaoErroCAD,
			ExcecaoComunicacaoComServidor, ExcecaoEventoNaoAutorizado {

		try {
			// ExcecaoObjetoInexistente or ExcecaoEventoNaoAutorizado from the server ends this
			// method on the first attempt, because only RemoteException is caught.
			return getInterfaceServidor().buscaDadosMercadologico (chaveMercadologico, sessao);
		} catch (RemoteException re) {
			try {
				return reconectaServidorRMI().buscaDadosMercadologico(chaveMercadologico, sessao);
			} catch (RemoteException re1) {
				// The cause is re, the first failure, and re1 from the retry is not attached, so
				// the exception shows why the original call failed rather than why the second one
				// did.
				throw new ExcecaoComunicacaoComServidor(re);
			}
		}
	}
	
	/**
	 * No session is passed for this boolean check, and its signature carries no authorization
	 * exception.
	 */
	public boolean consultaMercadologico(String chaveMercadologico)
			throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor {
		
		try {
			return getInterfaceServidor().consultaMercadologico(chaveMercadologico);
		} catch (RemoteException re) {
			try {
				return reconectaServidorRMI().consultaMercadologico(chaveMercadologico);
			} catch (RemoteException re1) {
				throw new ExcecaoComunicacaoComServidor(re);
			}
		}
	}

	/**
	 * Here pai is a String, while getCodigoMaximoNivelMercadologico takes an int. The returned
	 * code is whatever String the server computes, handed back unchanged.
	 */
	public String getCodigoMaximoMercadologico(String pai)
			throws ExcecaoErroCAD, ExcecaoObjetoInexistente,
			ExcecaoComunicacaoComServidor {

		try {
			return getInterfaceServidor()
					.getCodigoMaximoMercadologico(pai);
		} catch (RemoteException re) {
			try {
				return reconectaServidorRMI().getCodigoMaximoMercadologico(pai);
			} catch (RemoteException re1) {
				throw new ExcecaoComunicacaoComServidor(re);
			}
		}
	}

	public String getCodigoMaximoNivelMercadologico(int pai)
			throws ExcecaoErroCAD, ExcecaoObjetoInexistente,
			ExcecaoComunicacaoComServidor {

		try {
			return getInterfaceServidor().getCodigoMaximoNivelMercadologico(pai);
		} catch (RemoteException re) {
			try {
				return reconectaServidorRMI().getCodigoMaximoNivelMercadologico(pai);
			} catch (RemoteException re1) {
				throw new ExcecaoComunicacaoComServidor(re);
			}
		}
	}
	
	public String getIdentificadorMercadologico() throws ExcecaoErroCAD,
			ExcecaoComunicacaoComServidor {
		try {
			return getInterfaceServidor().getIdentificadorMercadologico();
		} catch (RemoteException re) {
			try {
				return reconectaServidorRMI().getIdentificadorMercadologico();
			} catch (RemoteException re1) {
				throw new ExcecaoComunicacaoComServidor(re);
			}
		}
	}
	
	public DadosMercadologico getMercadologicoParaInclusao(String chaveSuperior, SessaoComponente sessao)
			throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoComunicacaoComServidor {
		try {
			return getInterfaceServidor().getMercadologicoParaInclusao(chaveSuperior, sessao);
		} catch (RemoteException re) {
			try {
				return reconectaServidorRMI().getMercadologicoParaInclusao (chaveSuperior, sessao);
			} catch (RemoteException re1) {
				throw new ExcecaoComunicacaoComServidor(re);
			}
		}
	}
	
	/**
	 * chvMercadologico and uf are both Strings, so swapping them would still compile. The order
	 * here must match the remote method's parameter order.
	 */
	public MercadologicoTransacao buscaMercadologicoTransacao (String chvMercadologico, SessaoComponente sessao, String uf)throws ExcecaoObjetoInexistente,ExcecaoErroCAD, ExcecaoComunicacaoComServidor, ExcecaoEventoNaoAutorizado{
		try {
			return getInterfaceServidor().buscaMercadologicoTransacao(chvMercadologico, sessao, uf);
		} catch (RemoteException re) {
			try {
				return reconectaServidorRMI().buscaMercadologicoTransacao(chvMercadologico, sessao, uf);
			} catch (RemoteException re1) {
				throw new ExcecaoComunicacaoComServidor(re);
			}
		}
		
	}
	
	// Métodos privados
			
	private IntCadastroMercadologico getInterfaceServidor() throws ExcecaoComunicacaoComServidor {
		return (IntCadastroMercadologico) this.getIntServidor();
	}

	private IntCadastroMercadologico reconectaServidorRMI() throws ExcecaoComunicacaoComServidor {
		// The inner handlers do not catch this helper's ExcecaoComunicacaoComServidor, so a failed
		// rebuild ends the call with that exception instead of a wrapped RemoteException.
		return (IntCadastroMercadologico) this.refazReferenciaRemota();
	}
}
