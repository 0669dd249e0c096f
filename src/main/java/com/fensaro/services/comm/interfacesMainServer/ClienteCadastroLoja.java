/*
 * Gives callers store-registry lookups by forwarding each call to a remote IntCadastroLoja
 * reference that the inherited ClienteRMI supplies. Every public method works the same way. It
 * casts the current server reference, calls the matching remote method with the same arguments,
 * and on a RemoteException gets a rebuilt reference through refazReferenciaRemota and calls once
 * more. A second RemoteException is wrapped in ExcecaoComunicacaoComServidor, so callers never see
 * RemoteException. The other declared exceptions from the server pass through unchanged and never
 * trigger the retry.
 */
package com.fensaro.services.comm.interfacesMainServer;

import com.fensaro.info.estruturaEmpresa.DadosLoja;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.comm.servicosMainServer.IntCadastroLoja;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.query.ResultQueryLight;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.List;

public class ClienteCadastroLoja extends ClienteRMI {

	public ClienteCadastroLoja(String host, int porta, String nomeExterno) {
		super(host, porta, nomeExterno);
	}

	public DadosLoja buscaDadosLoja(String codLoj, SessaoComponente sessao)
			throws ExcecaoObjetoInexistente, ExcecaoErroCAD,
			ExcecaoComunicacaoComServidor, ExcecaoEventoNaoAutorizado {

		try {
			// Only RemoteException leads to the retry. If getInterfaceServidor itself throws
			// ExcecaoComunicacaoComServidor, that exception leaves the method at once.
			return getInterfaceServidor().buscaDadosLoja(codLoj, sessao);
		} catch (RemoteException re) {
			try {
				// There is exactly one retry, with identical arguments and no loop or delay, so
				// two RemoteExceptions in a row end the call.
				return reconectaServidorRMI().buscaDadosLoja(codLoj, sessao);
			} catch (RemoteException re1) {
				// The retry's exception re1 becomes the cause, and the first failure re is not
				// attached.
				throw new ExcecaoComunicacaoComServidor(re1);
			}
		}
	}

	public DadosLoja buscaDadosLojaPorCGC(String cgc, SessaoComponente sessao)
			throws ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente,
			ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {

		try {
			return getInterfaceServidor().buscaDadosLojaPorCGC(cgc, sessao);
		} catch (RemoteException re) {
			try {
				return reconectaServidorRMI().buscaDadosLojaPorCGC(cgc,
						sessao);
			} catch (RemoteException re1) {
				throw new ExcecaoComunicacaoComServidor(re1);
			}
		}

	}

	public DadosLoja buscaDadosLojaPorInscrEst(String inscrEst,
			SessaoComponente sessao) throws ExcecaoComunicacaoComServidor,
			ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {

		try {
			return getInterfaceServidor()
					.buscaDadosLojaPorInscrEst(inscrEst, sessao);
		} catch (RemoteException re) {
			try {
				return reconectaServidorRMI().buscaDadosLojaPorInscrEst(
						inscrEst, sessao);
			} catch (RemoteException re1) {
				throw new ExcecaoComunicacaoComServidor(re1);
			}
		}

	}

	/**
	 * Unlike the lookups, this check takes no session, and the boolean is returned exactly as the
	 * server's consultaLoja gives it.
	 */
	public boolean consultaLoja(String codLoj) throws ExcecaoErroCAD,
			ExcecaoComunicacaoComServidor {
		try {
			return getInterfaceServidor().consultaLoja(codLoj);
		} catch (RemoteException re) {
			try {
				return reconectaServidorRMI().consultaLoja(codLoj);
			} catch (RemoteException re1) {
				throw new ExcecaoComunicacaoComServidor(re1);
			}
		}
	}


	public String getIdentificadorMoedas() throws ExcecaoErroCAD,
			ExcecaoComunicacaoComServidor {
		try {
			return getInterfaceServidor().getIdentificadorLoja();
		} catch (RemoteException re) {
			try {
				return reconectaServidorRMI().getIdentificadorLoja();
			} catch (RemoteException re1) {
				throw new ExcecaoComunicacaoComServidor(re1);
			}
		}
	}

	/**
	 * Returns the raw Collection from the remote buscaLojas, so the element type is not fixed by
	 * this signature and callers must cast each element.
	 */
	public Collection buscaLojas(SessaoComponente sessao) throws ExcecaoObjetoInexistente,
	ExcecaoErroCAD, ExcecaoComunicacaoComServidor, ExcecaoEventoNaoAutorizado {
		try {
			return getInterfaceServidor().buscaLojas(sessao);
		} catch (RemoteException re) {
			try {
				return reconectaServidorRMI().buscaLojas(sessao);
			} catch (RemoteException re1) {
				throw new ExcecaoComunicacaoComServidor(re1);
			}
		}
	}
	
	// Métodos privados
	private IntCadastroLoja getInterfaceServidor()
			throws ExcecaoComunicacaoComServidor {
		// A reference that does not implement IntCadastroLoja fails here with ClassCastException,
		// which the public methods do not catch.
		return (IntCadastroLoja) this.getIntServidor();
	}

	private IntCadastroLoja reconectaServidorRMI()
			throws ExcecaoComunicacaoComServidor {
		return (IntCadastroLoja) this.refazReferenciaRemota();
	}

	/**
	 * The whole codLojas array goes in a single remote call, and a retry resends the full array.
	 */
	public ResultQueryLight buscaInfoBancariasDasLojas(String[] codLojas) throws ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoComunicacaoComServidor {
		try {
			return getInterfaceServidor().buscaInfoBancariasDasLojas(codLojas);
		} catch (RemoteException re) {
			try {
				return reconectaServidorRMI().buscaInfoBancariasDasLojas(codLojas);
			} catch (RemoteException re1) {
				throw new ExcecaoComunicacaoComServidor(re1);
			}
		}
	}

	/**
	 * Takes a session but, unlike buscaDadosLoja, declares no ExcecaoEventoNaoAutorizado. The List
	 * from the server is returned uncast.
	 */
	public List buscaListaUF(SessaoComponente sess)
			throws ExcecaoErroCAD, ExcecaoObjetoInexistente,
			ExcecaoComunicacaoComServidor {
		try {
			return getInterfaceServidor().buscaListaUF(sess);
		} catch (RemoteException re) {
			try {
				return reconectaServidorRMI().buscaListaUF(sess);
			} catch (RemoteException re1) {
				throw new ExcecaoComunicacaoComServidor(re1);
			}
		}
	}

	
}
