/*
 * Reads configuration from a remote IntConfComponente server over Java RMI and saves one
 * configuration: store configuration, store id, keyboards and keyboard layouts, and saving a
 * ConfPDV. Each public method passes its arguments unchanged to the remote method of the same
 * name. It first calls through the current reference and, if RMI raises RemoteException, takes a
 * fresh reference from the inherited refazReferenciaRemota and repeats the call once. The server's
 * own checked exceptions are not caught and reach the caller from either attempt.
 */
package com.fensaro.services.comm.interfacesMainServer;

import com.fensaro.devices.config.TecladoLayout;
import com.fensaro.info.parametrizacoes.ConfPDV;
import com.fensaro.info.parametrizacoes.ConfSpServers;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.comm.servicosMainServer.IntConfComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.rmi.RemoteException;
import java.util.Collection;

public class ClienteConfComponente extends ClienteRMI {

	public ClienteConfComponente(String host, int porta, String nomeExterno) {
		super(host,porta, nomeExterno);
	}

	/**
	 * Takes no session, unlike the overload below, and returns whatever the remote call, first or
	 * retried, produced.
	 */
	public ConfSpServers buscaConfSP() throws ExcecaoObjetoInexistente,
			ExcecaoErroCAD, ExcecaoComunicacaoComServidor,
			ExcecaoEventoNaoAutorizado {

		try {
			return getInterfaceServidor().buscaConfSP();
		} catch (RemoteException remoteException) {
			// Only RemoteException leads to this single retry, which repeats the same call on a
			// newly fetched reference.
			try {
				return reconectaServidorRMI().buscaConfSP();
			} catch (RemoteException remoteException2) {
				// The cause kept is the first RemoteException, so the second failure's details are
				// not in the thrown exception.
				throw new ExcecaoComunicacaoComServidor(remoteException);
			}
		}
	}

	/**
	 * Same two-attempt scheme as buscaConfSP(), with the session passed through unchanged on both
	 * attempts.
	 */
	public ConfSpServers buscaConfSP(SessaoComponente sessao)
			throws ExcecaoObjetoInexistente, ExcecaoErroCAD,
			ExcecaoComunicacaoComServidor, ExcecaoEventoNaoAutorizado {

		try {
			return getInterfaceServidor().buscaConfSP(sessao);
		} catch (RemoteException remoteException) {
			try {
				return reconectaServidorRMI().buscaConfSP(sessao);
			} catch (RemoteException remoteException2) {
				throw new ExcecaoComunicacaoComServidor(remoteException);
			}
		}
	}

	public String buscaIDLoja() throws ExcecaoObjetoInexistente,
			ExcecaoErroCAD, ExcecaoComunicacaoComServidor,
			ExcecaoEventoNaoAutorizado {

		try {
			return getInterfaceServidor().buscaIDLoja();
		} catch (RemoteException remoteException) {
			try {
				return reconectaServidorRMI().buscaIDLoja();
			} catch (RemoteException remoteException2) {
				throw new ExcecaoComunicacaoComServidor(remoteException);
			}
		}
	}

	public TecladoLayout buscaLayoutDisponivel(String layout,
			SessaoComponente sessao) throws ExcecaoObjetoInexistente,
			ExcecaoErroCAD, ExcecaoComunicacaoComServidor,
			ExcecaoEventoNaoAutorizado {

		try {
			return getInterfaceServidor().buscaLayoutDisponivel(layout, sessao);
		} catch (RemoteException remoteException) {
			try {
				return reconectaServidorRMI().buscaLayoutDisponivel(layout,
						sessao);
			} catch (RemoteException remoteException2) {
				throw new ExcecaoComunicacaoComServidor(remoteException);
			}
		}
	}

	public Collection buscaTodosLayoutsDisponiveis(String teclado,
			SessaoComponente sessao) throws ExcecaoObjetoInexistente,
			ExcecaoErroCAD, ExcecaoComunicacaoComServidor,
			ExcecaoEventoNaoAutorizado {

		try {
			return getInterfaceServidor().buscaTodosLayoutsDisponiveis(teclado,
					sessao);
		} catch (RemoteException remoteException) {
			try {
				return reconectaServidorRMI().buscaTodosLayoutsDisponiveis(
						teclado, sessao);
			} catch (RemoteException remoteException2) {
				throw new ExcecaoComunicacaoComServidor(remoteException);
			}
		}
	}

	public Collection buscaTodosTeclados(SessaoComponente sessao)
			throws ExcecaoObjetoInexistente, ExcecaoErroCAD,
			ExcecaoComunicacaoComServidor, ExcecaoEventoNaoAutorizado {

		try {
			return getInterfaceServidor().buscaTodosTeclados(sessao);
		} catch (RemoteException remoteException) {
			try {
				return reconectaServidorRMI().buscaTodosTeclados(sessao);
			} catch (RemoteException remoteException2) {
				throw new ExcecaoComunicacaoComServidor(remoteException);
			}
		}
	}

	/**
	 * Returns nothing, so success shows only as the absence of an exception. A RemoteException
	 * does not tell whether the first call reached the server, and the retry sends the same
	 * configuration again.
	 */
	public void SalvaConfPDV(ConfPDV conf, SessaoComponente sessao)
			throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor,
			ExcecaoEventoNaoAutorizado {

		try {
			getInterfaceServidor().salvaConfPDV(conf, sessao);
		} catch (RemoteException remoteException) {
			try {
				reconectaServidorRMI().salvaConfPDV(conf, sessao);
			} catch (RemoteException remoteException2) {
				throw new ExcecaoComunicacaoComServidor(remoteException);
			}
		}
	}

	/**
	 * Casts the reference kept by ClienteRMI; the remote object must implement IntConfComponente,
	 * or the cast throws ClassCastException.
	 */
	private IntConfComponente getInterfaceServidor()
			throws ExcecaoComunicacaoComServidor {
		return (IntConfComponente) getIntServidor();
	}

	/**
	 * Used only from the catch blocks after a RemoteException, with the same cast as
	 * getInterfaceServidor.
	 */
	private IntConfComponente reconectaServidorRMI()
			throws ExcecaoComunicacaoComServidor {
		return (IntConfComponente) refazReferenciaRemota();
	}
}
