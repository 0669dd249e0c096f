/*
 * Closes the item phase of a sale by copying the CMOS item counters into the operator's totals,
 * folding accumulated discounts into the CMOS totals and refreshing its events. It reaches the
 * CMOS manager through the PDV's peripherals and finds the operator's total set by operator key
 * and CMOS differentiator. It updates the VENDA_CUPOM_FISCAL operation total and stores the set
 * back in CMOS. Reported failures return 2, except that a sale with no items in the papa-fila
 * order cancellation flow flags that flow's error and returns 1; success returns 0.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalOperador;
import com.fensaro.info.transacoes.operacional.TotalOperacao;
import com.fensaro.info.transacoes.operacional.TotalOperador;
import com.fensaro.oper.MicRecebimentosPlanos;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;
import java.util.Hashtable;

public class MicTotalizacao extends MicRecebimentosPlanos
{
	public final int processa(
		Componente componente,
		EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao)
	{
		GerenciadorCMOS cmos = null;
		try
		{
			PDV pdv = (PDV)componente;
			cmos = (GerenciadorCMOS)pdv.getPerifericos().getCmos();
			// An empty sale in the papa-fila cancellation flow has nothing to total, so the flow
			// is flagged and the method returns 1 before any total is touched.
			if (cmos.getNumeroItens() <= 0 && cmos.getIsFluxoCancelamentoPedidosPapaFila())
			{
				try
				{
					//Aviso o cancelamento de pedidos no papafila de que ocorreu
					//algum erro
					cmos.setErroFluxoCancelamentoPedidosPapaFila(true);
				}
				catch (ExcecaoNaoLocal e)
				{
					CSIDebug.println("MicTotalizacao.processa - erro ao setar erro no fluxo de cancelamento do papa fila.");
				}
				
				return 1;
			}
		}
		catch (ClassCastException e)
		{
			TransacaoErroDadoInvalido transacaoErro =
				TransacaoErroDadoInvalido.getTransacao(
					"Cast inválido",
					new ExcecaoObjetoInvalido(),
					componente.getEstadoMacroOperacao(),
					new String[] { this.getClass().getName()},
					getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");

			if (cmos != null && cmos.getNumeroItens() <= 0 && cmos.getIsFluxoCancelamentoPedidosPapaFila())
			{
				try
				{
					//Aviso o cancelamento de pedidos no papafila de que ocorreu
					//algum erro
					cmos.setErroFluxoCancelamentoPedidosPapaFila(true);
				}
				catch (ExcecaoNaoLocal ee)
				{
					CSIDebug.println("MicTotalizacao.processa - erro ao setar erro no fluxo de cancelamento do papa fila.");
				}
				
				return 1;
			}
			
			return 2;
		}
	
		ConjuntoTotalOperador totais = null;
		TotalOperador tOperador = null;
		TotalOperacao tOperacao = null;
		// The differentiator is read once and used both to find the operator's totals and to write
		// them back, so the lookup and the update address the same entry.
		int diferenciador = cmos.getDiferenciadorChave();
		try
		{
			totais = cmos.getConjuntoTotalOperador();
			// A failure after one of the setters below has run leaves the counts written so far in
			// place and exits through the catch.
			tOperador = totais.buscaOtimizada(cmos.getOperador().getChave(),diferenciador);
			tOperacao = tOperador.buscaOtimizadaTotalOperacao("VENDA_CUPOM_FISCAL");
			// These values come straight from the CMOS counters of the current sale.
			tOperacao.setNumeroItens(cmos.getNumeroItens());
			tOperacao.setNumeroItensCancelados(cmos.getNumeroItensCancelados());
			tOperacao.setValorItensCancelados(cmos.getValorItensCancelados());
		}
		catch (ExcecaoLocal e)
		{            
			TransacaoErroDadoInvalido transacaoErro =
				TransacaoErroDadoInvalido.getTransacao(
					"Dado inválido",
					e,
					componente.getEstadoMacroOperacao(),
					new String[] { this.getClass().getName()},
					getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");

			if (cmos.getNumeroItens() <= 0 && cmos.getIsFluxoCancelamentoPedidosPapaFila())
			{
				try
				{
					//Aviso o cancelamento de pedidos no papafila de que ocorreu
					//algum erro
					cmos.setErroFluxoCancelamentoPedidosPapaFila(true);
				}
				catch (ExcecaoNaoLocal ee)
				{
					CSIDebug.println("MicTotalizacao.processa - erro ao setar erro no fluxo de cancelamento do papa fila.");
				}
				
				return 1;
			}
			
			return 2;
		}
	    
	    try
	    {
 			// A failure to update the element is ignored, and the set is still stored in CMOS
 			// further down.
 			totais.atualizaElemento(tOperador,diferenciador);
		}
		catch (ExcecaoLocal e)
		{
			// ignorado
		}
		
		try
		{

			//Adiciona para a variavel totalDesconto em cmos o total de descontos
			//dados em sobreposicao... 
			boolean temDesctoSobreposicao = Boolean.valueOf(ParametrosGeraisPDV.getDescricao("DESCONTO_EM_SOBREPOSICAO").trim()).booleanValue();
			// Boolean.valueOf gives true only for the text true, in any letter case, so any other
			// parameter value skips the overlay discounts.
			if (temDesctoSobreposicao)
			{
				CSIBigDecimal totalDesctoSobreposicao = CSIBigDecimal.getZero();
				Hashtable descontosSobreposicao = cmos.getDescontosSobreposicao();
				if (descontosSobreposicao != null)
				{
					Enumeration enumDesctos = descontosSobreposicao.elements();
					CSIBigDecimal desctoItem;
					while (enumDesctos.hasMoreElements())
					{
						desctoItem = (CSIBigDecimal)enumDesctos.nextElement();
						totalDesctoSobreposicao = totalDesctoSobreposicao.add(desctoItem);
					}
					
					// Only a positive sum changes the totals; entries of 2.00 and 3.50 give 5.50,
					// which raises a total discount of 10.00 to 15.50 and lowers a debt of 100.00
					// to 94.50.
					if (totalDesctoSobreposicao.greater(CSIBigDecimal.getZero()))
					{
						cmos.setTotalDesconto(cmos.getTotalDesconto().add(totalDesctoSobreposicao));
						cmos.setTotalDivida(cmos.getTotalDivida().subtract(totalDesctoSobreposicao));
						CSIDebug.println("MicTotalizacao.processa - descontoSubtotalizacao sobreposicao = " + totalDesctoSobreposicao);
						CSIDebug.println("MicTotalizacao.processa - totalDivida = " + cmos.getTotalDivida());
					}
				}
			}
			
			//Adiciona para a variavel totalDesconto em cmos o total com descontos
			//dados em alguma venda associada... 
			if (cmos.getEmVendaAssociado())
			{
				CSIBigDecimal totalDesctoAssociado = CSIBigDecimal.getZero();
				Hashtable descontosAssociado = cmos.getDescontosAssociado();
				if (descontosAssociado != null)
				{
					Enumeration enumDesctos = descontosAssociado.elements();
					CSIBigDecimal desctoItem;
					while (enumDesctos.hasMoreElements())
					{
						desctoItem = (CSIBigDecimal)enumDesctos.nextElement();
						totalDesctoAssociado = totalDesctoAssociado.add(desctoItem);
					}
					
					if (totalDesctoAssociado.greater(CSIBigDecimal.getZero()))
					{
						// Unlike the overlay discount, the associated-sale discount goes into the
						// total discount only, and the debt is left unchanged.
						cmos.setTotalDesconto(cmos.getTotalDesconto().add(totalDesctoAssociado));
						CSIDebug.println("MicTotalizacao.processa - descontoSubtotalizacao associado = " + totalDesctoAssociado);
					}
				}
			}
			
			//se está em estorno de pedido
			if (cmos.getEmCancPedido())
			{
				// A pending order reversal refreshes the TLOG events instead of the regular ones;
				// exactly one of the two calls runs.
				cmos.atualizaEventosTlog();
			}
			else
			{		
				cmos.atualizaEventos();
			}
			
			// Storing the set back and resetting the coupon flag, the voucher count and the
			// quantity to one readies CMOS for the next step; an ExcecaoNaoLocal earlier in this
			// block skips all of these resets.
			cmos.setConjuntoTotalOperador(totais);
			cmos.setNumeroCupomGravado(false);
			cmos.setNumeroValesCupom(0);
			
			//limpa a quantidade
			cmos.setQuantidade(CSIBigDecimal.getUm());
			
		}
		catch (ExcecaoNaoLocal e)
		{
			// CMOS failures are reported as peripheral errors with code ERRO3, while the data
			// errors above use ERRO18.
			TransacaoErroPerifericos transacaoErro =
				TransacaoErroPerifericos.getTransacao(
					"Erro ocorrido na CMOS",
					e,
					componente.getEstadoMacroOperacao(),
					new String[] { this.getClass().getName()},
					getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO3");

			if (cmos.getNumeroItens() <= 0 && cmos.getIsFluxoCancelamentoPedidosPapaFila())
			{
				try
				{
					//Aviso o cancelamento de pedidos no papafila de que ocorreu
					//algum erro
					cmos.setErroFluxoCancelamentoPedidosPapaFila(true);
				}
				catch (ExcecaoNaoLocal ee)
				{
					CSIDebug.println("MicTotalizacao.processa - erro ao setar erro no fluxo de cancelamento do papa fila.");
				}
				
				return 1;
			}
			
			return 2;
		}
		return 0;
	}
}
