/*
 * Forwards MultEAN lookups to the remote IntCadastroMultEANLoja reference from ClienteRMI and
 * retries each call once through refazReferenciaRemota after a RemoteException. If the retry also
 * fails remotely, ExcecaoComunicacaoComServidor wraps re1, the first failure.
 */
package com.fensaro.services.comm.interfacesMainServer;

import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.multiploEANPorLoja.MultiploEANPorLoja;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.services.comm.servicosMainServer.IntCadastroMultEANLoja;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.rmi.RemoteException;
import java.util.List;

public class ClienteCadastroMultEANLoja extends ClienteRMI {

	public ClienteCadastroMultEANLoja(String host, int porta, String nomeExterno) {
		super(host, porta, nomeExterno);
	}
	
	/**
	 * Takes no SessaoComponente. codigoProduto and codigoLoja are forwarded in that order, and the
	 * raw List returns uncast.
	 */
	public List buscaListaCodEAN(CodGeral codigoProduto, String codigoLoja)
			throws ExcecaoObjetoInexistente, ExcecaoErroCAD,
			ExcecaoComunicacaoComServidor, ExcecaoEventoNaoAutorizado {
		try {
			return getInterfaceServidor().buscaListaCodEAN(codigoProduto, codigoLoja);
		} catch (RemoteException re1) {
			try {
				return reconectaServidorRMI().buscaListaCodEAN(codigoProduto, codigoLoja);
			} catch (RemoteException re2) {
				throw new ExcecaoComunicacaoComServidor(re1);
			}
		}
	}
	
	/**
	 * The single Chave argument selects the record, and an ExcecaoObjetoInexistente from the
	 * server passes through without a retry.
	 */
	public MultiploEANPorLoja buscaMultEAN(Chave chaveMultEAN) throws ExcecaoObjetoInexistente,
	ExcecaoErroCAD, ExcecaoComunicacaoComServidor, ExcecaoEventoNaoAutorizado{
		try {
			return getInterfaceServidor().buscaMultEAN(chaveMultEAN);
		} catch (RemoteException re1) {
			try {
				return reconectaServidorRMI().buscaMultEAN(chaveMultEAN);
			} catch (RemoteException re2) {
				throw new ExcecaoComunicacaoComServidor(re1);
			}
		}
		
	}

	// Métodos privados

	private IntCadastroMultEANLoja getInterfaceServidor() throws ExcecaoComunicacaoComServidor {
		return (IntCadastroMultEANLoja) this.getIntServidor();
	}

	/**
	 * A ClassCastException from this cast would escape the catch blocks, which handle only
	 * RemoteException.
	 */
	private IntCadastroMultEANLoja reconectaServidorRMI() throws ExcecaoComunicacaoComServidor {
		return (IntCadastroMultEANLoja) this.refazReferenciaRemota();
	}

	
}
