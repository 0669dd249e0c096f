/*
 * Computes the maximum value allowed for the current order payment. It casts the component to PDV,
 * then picks the order at the CMOS order pointer and, within it, the payment at the CMOS payment
 * pointer. The payment's gross value, the PDV's plan analyzer, its movement date and its
 * internationalization settings go to MicInicioRecebimento.calculaValorMaximo. That method's
 * alternative is returned unchanged; cast failures are reported through trataExcecaoMic and return
 * ALTERNATIVA_DOIS.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.ConfPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.PagamentoPedido;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.planosPagamentos.AnalisadorPlanos;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;

import java.util.Vector;

public class MicAnalisaValorMaximoPlano extends com.fensaro.oper.MicroOperacao
{
	/***** CONSTRUTOR *****/
	public MicAnalisaValorMaximoPlano() {}

	/***** PROCESSA *****/
	public final int processa(Componente compAux, EventoTransicaoEstado evento, ParametroMacroOperacao macroOut) 
	{
		PDV pdv = null;
		ConfPDV configuracao;
		
		//****************************************************
		// Efetua conversao e captura excecao na conversao
		// Cast
		try
		{
			// A component that is not a PDV, or a configuration that is not a ConfPDV, lands in
			// the catch below.
			pdv = (PDV) compAux;
			configuracao = (ConfPDV)pdv.getConfiguracao();
		}
		catch (ClassCastException e)
		{
			// The error is built from compAux's own configuration because the PDV cast may have
			// failed.
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inv\u00e1lido", 
					new ExcecaoObjetoInvalido(), compAux.getEstadoMacroOperacao(), new String[]{this.getClass().getName()}, 
					getNumeroTransacao(compAux), compAux.getConfiguracao().getNumeroComponente(), compAux.getConfiguracao().getCodigoLoja());
			compAux.trataExcecaoMic(transacaoErro);
			return ALTERNATIVA_DOIS;
		}

		GerenciadorCMOS cmos = (GerenciadorCMOS)compAux.getPerifericos().getCmos();
		ControladorPerifericos control = pdv.getPerifericos();
		AnalisadorPlanos analPlanos = (AnalisadorPlanos)pdv.getAnalisadorPlanos();
		ParametrosInternacionalizacao conf = (ParametrosInternacionalizacao) pdv.getConfiguracao().getParametroInternacionalizacao();
		Data dataCompAux = pdv.getDataMovimento();
		// The order comes from the CMOS order pointer, and its payments vector is indexed by the
		// CMOS payment pointer on the next lines.
		PedidoVenda pedido = cmos.getPedidoVenda(cmos.getApontadorPedido());
		Vector pags = pedido.getPagamentos();
		int apontPagPed = cmos.getApontadorPagamentoPedido();
		Recebimento receb = null;
		try
		{
			// Only ClassCastException is caught here; an out-of-range payment pointer throws from
			// elementAt and is not handled in this method.
			receb = ((PagamentoPedido)pags.elementAt(apontPagPed)).getRecebimento();
		}
		catch (ClassCastException e)
		{
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inv\u00e1lido", 
					new ExcecaoObjetoInvalido("EX13"), compAux.getEstadoMacroOperacao(), new String[]{this.getClass().getName()}, 
					getNumeroTransacao(compAux), compAux.getConfiguracao().getNumeroComponente(), compAux.getConfiguracao().getCodigoLoja());
			compAux.trataExcecaoMic(transacaoErro);
			return ALTERNATIVA_DOIS;
		}
		
		int altAval = 0;
		// The returned alternative comes straight from calculaValorMaximo, so this micro-operation
		// routes exactly as that calculation decides.
		altAval = MicInicioRecebimento.calculaValorMaximo(
			this, receb.getValorBruto(), control, conf, dataCompAux, analPlanos, pdv, evento, macroOut, compAux);
		
		return altAval;
	}

}
