/*
 * Lets an order continue with 0 when it was not originated from a coupon. For a coupon-originated
 * order it shows MSG_INCLUSAO_RDM_BLOQUEADA and returns 1. A failed cast of the CMOS manager is
 * reported as invalid data and returns 2.
 */
package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.components.av.AV;
import com.fensaro.components.cmos.av.GerenciadorCMOSAv;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;

public class MicVerificaOrigemPedidoRDM extends MicroOperacao {

	@Override
	public int processa(Componente componente, EventoTransicaoEstado ev, ParametroMacroOperacao prmOper)
			throws ExcecaoNaoLocal {
		
		// Acessa o cmos
		GerenciadorCMOSAv cmos = null;
		// The AV cast happens outside the try, so only the CMOS cast below is covered by the
		// ClassCastException handler.
		AV av = (AV) componente;
		try {
			cmos = (GerenciadorCMOSAv) componente.getPerifericos().getCmos();

		} catch (ClassCastException e) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO_DADO_INVALIDO");
			return 2;
		}
		
		// The order is read without a null check, so a CMOS order must already be present when
		// this step runs.
		PedidoVenda pedido = cmos.getPedido();
		if(!pedido.getOriginadoCupom())
		{
			// pedido não originado de cupom, logo deve ser tratado como RDM
			return 0;
		}
		else
		{
			// pedido originado de cupom: inclusão de RDM bloqueada
			av.mostraMensagem(1, "MSG_INCLUSAO_RDM_BLOQUEADA");
			// The value 1 follows the blocked-inclusion message, while 2 is used only for the cast
			// failure.
			return 1;
		}
	}

}
