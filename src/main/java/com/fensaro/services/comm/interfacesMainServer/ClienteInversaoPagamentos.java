/*
 * Payment inversion client that never uses the inherited remote reference. Both methods call the
 * SpInversaoPagamentos instance from getMyInstance directly, with no retry or reconnection.
 */
package com.fensaro.services.comm.interfacesMainServer;

import com.fensaro.components.sp.SpInversaoPagamentos;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.transacoes.venda.DadosTransVendaComPedido;
import com.fensaro.info.transacoes.venda.ExcecaoErroInversaoPagamento;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoEnvioTransacao;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

public class ClienteInversaoPagamentos extends ClienteRMI {


	public ClienteInversaoPagamentos(String host, int porta, String nomeExterno) {
		super(host, porta, nomeExterno);
	}


	public void invertePagamentos(DadosTransVendaComPedido dadosTransVenda, boolean checaVersao) throws ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente, ExcecaoNaoLocal, ExcecaoEnvioTransacao, ExcecaoObjetoJaExistente, ExcecaoErroInversaoPagamento{
		// Every exception from the component passes straight to the caller unchanged.
		SpInversaoPagamentos.getMyInstance().invertePagamentos(dadosTransVenda, checaVersao);
	}

	
	public void validaRecebimentos(DadoVetor recebimentos) throws ExcecaoErroInversaoPagamento, ExcecaoErroCAD, ExcecaoComunicacaoComServidor {
		try {
			// ExcecaoDadoInvalido from validation is rewrapped as ExcecaoComunicacaoComServidor,
			// with the original passed to its constructor. Callers therefore catch a communication
			// error even when the data was invalid.
			SpInversaoPagamentos.getMyInstance().validaRecebimentos(recebimentos);
		} catch (ExcecaoDadoInvalido e) {	
			throw new ExcecaoComunicacaoComServidor(e);
		}	
	}


}
