package com.belrelia.service;

import java.util.concurrent.Callable;

import com.belrelia.model.bean.altsa.imei.HistoricoTrocaDevolucao;
import com.belrelia.model.bean.altsa.imei.HistoricoVenda;
import com.cliente.altsa.imei.ResponseBuscarEanPorArtigo;
import com.cliente.altsa.imei.ResponseRegistrarAtualizarVenda;
import com.cliente.altsa.imei.RetornoEAN;
import com.cliente.altsa.servidor.ServidorWebServicesALTSA;

/**
 * The suite's client of the customer's IMEI register: the article and state of an IMEI, the check
 * of an IMEI against an EAN, and the handsets sold (registrarVenda, with a HistoricoVenda) or
 * exchanged, returned or cancelled (atualizarVenda, with a HistoricoTrocaDevolucao). It reaches the
 * servers, within the time limit, through the communication FachadaComunicacaoWS configured.
 */
public class FachadaWSALTSA {

	private static FachadaWSALTSA instancia;

	private FachadaWSALTSA() {
	}

	public static synchronized FachadaWSALTSA getInstance() {
		if (instancia == null) {
			instancia = new FachadaWSALTSA();
		}
		return instancia;
	}

	private Object chama(Callable chamada) throws Exception {
		return FachadaComunicacaoWS.getInstance().chama(chamada, 0);
	}

	private ServidorWebServicesALTSA servidor() throws Exception {
		return FachadaComunicacaoWS.getInstance().servidor();
	}

	public ResponseBuscarEanPorArtigo obterEanPorArtigo(final String codigoArtigo, final String imei) throws Exception {
		final ServidorWebServicesALTSA s = servidor();
		return (ResponseBuscarEanPorArtigo) chama(new Callable() {
			public Object call() {
				return s.buscarEanPorArtigo(codigoArtigo, imei);
			}
		});
	}

	public RetornoEAN validarCodigoImeiEan(final String codigoEan, final String imei) throws Exception {
		final ServidorWebServicesALTSA s = servidor();
		return (RetornoEAN) chama(new Callable() {
			public Object call() {
				return s.validarCodigoImeiEan(codigoEan, imei);
			}
		});
	}

	/**
	 * Registers a sale of handsets.
	 *
	 * @param historicoVenda the HistoricoVenda (the envelope of a RequestRegistrarVendaIMEI)
	 */
	public ResponseRegistrarAtualizarVenda registrarVenda(final Object historicoVenda) throws Exception {
		final ServidorWebServicesALTSA s = servidor();
		return (ResponseRegistrarAtualizarVenda) chama(new Callable() {
			public Object call() {
				return s.registrarVenda((HistoricoVenda) historicoVenda);
			}
		});
	}

	/**
	 * Reports an exchange, return or cancellation of handsets.
	 *
	 * @param historicoTrocaDevolucao the HistoricoTrocaDevolucao (the envelope of a
	 *                                RequestAtualizarVendaIMEI)
	 */
	public ResponseRegistrarAtualizarVenda atualizarVenda(final Object historicoTrocaDevolucao) throws Exception {
		final ServidorWebServicesALTSA s = servidor();
		return (ResponseRegistrarAtualizarVenda) chama(new Callable() {
			public Object call() {
				return s.atualizarVenda((HistoricoTrocaDevolucao) historicoTrocaDevolucao);
			}
		});
	}
}
