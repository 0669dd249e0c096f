/*
 * Client for X closing records. It looks them up by transaction key, tests whether they exist,
 * obtains an identifier for a store, date and PDV, and lists them by hour. Each public method
 * calls the inherited stub, and on RemoteException it reconnects once and repeats the same call.
 * If the repeat also fails, the first exception is wrapped in ExcecaoComunicacaoComServidor. Only
 * getIdentificadorFechamentoX also prints that first exception's stack trace before wrapping it.
 */
package com.fensaro.services.comm.interfacesMainServer;

import com.fensaro.info.datas.Data;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.operacional.DadosTransSaidaOperador;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.comm.servicosMainServer.IntCadastroFechamentoX;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.rmi.RemoteException;
import java.util.Collection;

/**
 * Cliente de CadastroFechamentoX
 *
 */
public class ClienteCadastroFechamentoX extends ClienteRMI {
	/**
	 * Construtor
	 */
	public ClienteCadastroFechamentoX(String referenciaServidor, int portaServidor, String nomeExterno) {
		super(referenciaServidor, portaServidor, nomeExterno);
	}

	/**
	 * buscaDadosFechamentoX
	 * @param chave
	 * @param sessao
	 * @return DadosTransSaidaOperador
	 */
	public DadosTransSaidaOperador buscaDadosFechamentoX(ChaveTransacao chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoComunicacaoComServidor, ExcecaoEventoNaoAutorizado {
		// The lookup uses a ChaveTransacao and a session. Server exceptions such as
		// ExcecaoObjetoInexistente are not caught, so they reach the caller from either attempt.
		try {
			return this.getInterfaceServidor().buscaDadosFechamentoX(chave, sessao);
		} catch(RemoteException e) {
			try {
				IntCadastroFechamentoX s2 = this.reconectaServidorRMI();
				return s2.buscaDadosFechamentoX(chave, sessao);
			} catch(RemoteException rex) {
				// Only the first failure e is preserved as the cause.
				throw new ExcecaoComunicacaoComServidor(e);
			}
		}
	}

	/**
	 * consultaFechamentoX
	 * @param  chave
	 * @return true/false
	 */
	public boolean consultaFechamentoX(ChaveTransacao chave) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor {
		// Existence check without a session, so no authorisation exception is declared. A missing
		// record yields false instead of a thrown exception.
		try {
			return this.getInterfaceServidor().consultaFechamentoX(chave);
		} catch(RemoteException e) {
			try {
				IntCadastroFechamentoX s2 = this.reconectaServidorRMI();
				return s2.consultaFechamentoX(chave);
			} catch(RemoteException rex) {
				throw new ExcecaoComunicacaoComServidor(e);
			}
		}
	}

	/**
	 * getIdentificadorFechamentoX
	 * @param  loja, data, pdv
	 * @return int
	 */
	public int getIdentificadorFechamentoX(String loja, Data data, String pdv) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor {
		// Returns a primitive int computed on the server from loja, data and pdv. Nothing here
		// checks the arguments before sending them.
		try {
			return this.getInterfaceServidor().getIdentificadorFechamentoX(loja, data,pdv);
		} catch(RemoteException e) {
			try {
				IntCadastroFechamentoX s2 = this.reconectaServidorRMI();
				return s2.getIdentificadorFechamentoX(loja, data,pdv);
			} catch(RemoteException rex) {
				// Prints e, the first failure, to standard error; the retry's rex is neither
				// printed nor wrapped.
				e.printStackTrace();
				throw new ExcecaoComunicacaoComServidor(e);
			}
		}
	}


	/**
	 * buscaFechamentoXPorHora
	 * @param loja
	 * @param NumPDV
	 * @param data
	 * @param sessao
	 * @return Collection
	 * @throws ExcecaoObjetoInexistente
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoComunicacaoComServidor
	 * @throws ExcecaoEventoNaoAutorizado
	 */
	public Collection buscaFechamentoXPorHora(String loja, String NumPDV, Data data, SessaoComponente sessao)
	throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoComunicacaoComServidor, ExcecaoEventoNaoAutorizado {
		// NumPDV is passed in the second position here, whereas getIdentificadorFechamentoX takes
		// the PDV last. Callers must follow each method's own order.
		try {
			return this.getInterfaceServidor().buscaFechamentoXPorHora(loja, NumPDV, data, sessao);
		} catch(RemoteException e) {
			try {
				IntCadastroFechamentoX s2 = this.reconectaServidorRMI();
				return s2.buscaFechamentoXPorHora(loja, NumPDV, data, sessao);
			} catch(RemoteException rex) {
				throw new ExcecaoComunicacaoComServidor(e);
			}
		}
	}

	/**
	 * Casts the stub from the base class on every call; a stub of any other type raises
	 * ClassCastException.
	 */
	private IntCadastroFechamentoX getInterfaceServidor() throws ExcecaoComunicacaoComServidor {
		return (IntCadastroFechamentoX) this.getIntServidor();
	}

	/**
	 * Called only after a RemoteException. A failed reconnect raises ExcecaoComunicacaoComServidor
	 * before the second call.
	 */
	private IntCadastroFechamentoX reconectaServidorRMI() throws ExcecaoComunicacaoComServidor {
		return (IntCadastroFechamentoX) this.refazReferenciaRemota();
	}
}
