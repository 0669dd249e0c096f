/*
 * Deducts the current order's received total from the CMOS total debt and advances the CMOS
 * receipt counter. A cast failure or a CMOS write error is reported through trataExcecaoMic and
 * returns ALTERNATIVA_DOIS.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIBigDecimal;

public class MicAreceberMenosPedido extends com.fensaro.oper.MicroOperacao
{
	private static final String MSG = "COM37";
	/***** CONSTRUTOR *****/
	public MicAreceberMenosPedido() {}

	/***** PROCESSA *****/
	public final int processa(Componente compAux, EventoTransicaoEstado evento, ParametroMacroOperacao macroOut) 
	{
		PDV pdv = null;
		
		GerenciadorCMOS cmos = null;

		//****************************************************
		// Efetua conversao e captura excecao na conversao
		// Cast
		try
		{
			pdv = (PDV) compAux;
			// The CMOS cast sits in the same try, so a CMOS of another type follows the same
			// invalid-cast path as a non-PDV component.
			cmos = (GerenciadorCMOS)compAux.getPerifericos().getCmos();
		}
		catch (ClassCastException e)
		{
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inv\u00e1lido", 
					new ExcecaoObjetoInvalido("EX13"), compAux.getEstadoMacroOperacao(), new String[]{this.getClass().getName()}, 
					getNumeroTransacao(compAux), compAux.getConfiguracao().getNumeroComponente(), compAux.getConfiguracao().getCodigoLoja());
			compAux.trataExcecaoMic(transacaoErro);
			return ALTERNATIVA_DOIS;
		}
		
		// The order is the one at the CMOS order pointer.
		PedidoVenda pedido = cmos.getPedidoVenda(cmos.getApontadorPedido());
		CSIBigDecimal totrecPed = pedido.getTotalRecebimentos();
		
		try
		{
			// For example, a debt of 100.00 with 30.00 already received on the order becomes
			// 70.00, and a receipt counter of 2 becomes 3; if this setter throws, the counter is
			// not advanced.
			cmos.setTotalDivida(cmos.getTotalDivida().subtract(totrecPed));
			cmos.setNumRecebimento(cmos.getNumRecebimento() + 1);
		}
		catch (ExcecaoNaoLocal e)
		{
			// The wrapped original exception, not the ExcecaoNaoLocal itself, is attached to the
			// error transaction.
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
				"Erro ocorrido na CMOS", e.getExcecaoOriginal(), compAux.getEstadoMacroOperacao(),
				new String[]{this.getClass().getName()}, getNumeroTransacao(compAux),
				compAux.getConfiguracao().getNumeroComponente(), compAux.getConfiguracao().getCodigoLoja());
			compAux.trataExcecaoMic(transacaoErro);
			return ALTERNATIVA_DOIS;
		}
		return ALTERNATIVA_DEFAULT;
	}
}
