/*
 * Totals a stored sales order and copies its payment value and customer data into the CMOS
 * manager. processa walks the order items and sums each item's discounted price. It stops at the
 * first item that is null, has no transaction item, or has a delivery form code that is null or
 * "RL". When every item passes, the total and the customer are written to the CMOS. Otherwise, or
 * when no order is stored, a message is shown and 1 is returned. Peripheral or CMOS exceptions
 * become error transactions and return 2, and 0 means the data was stored.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.clientes.ClienteTransacao;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.ItemPedido;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.venda.ItemGenerico;
import com.fensaro.info.transacoes.venda.ItemTransacao;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;

public class MicCalculaDadosTelevenda extends MicroOperacao
{
	/**
	 * These are message keys looked up in MensagensPDV. The first is for an order blocked by an
	 * item, the second for a missing order.
	 */
	private static final String FORMA_INVALIDO 		= "TRVE12";
	private static final String PEDIDO_INVALIDO 	= "TRVE13";
	
	public final int processa(Componente componente,EventoTransicaoEstado evento,ParametroMacroOperacao macroOperacao)
	{
		int 			resultado		= 0;
		CSIBigDecimal 	precoTotal  	= CSIBigDecimal.getZero();
		CSIBigDecimal 	precoItem  		= CSIBigDecimal.getZero();
		boolean		   	formaTelevenda  = true;
			
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS 	   cmos    = (GerenciadorCMOS)control.getCmos();
		
		PedidoVenda pedidoVenda = cmos.getPedidoVenda();		
		
		if (pedidoVenda != null)			
		{
			Enumeration itensPedido = pedidoVenda.getItens().elementos();
			CSIDebug.println("MicCalculaDadosTelevenda :: Tamanho = " + pedidoVenda.getItens().tamanho());		
			// The loop condition tests formaTelevenda, so each continue after clearing it ends the
			// loop. The partial precoTotal is then discarded.
			while (itensPedido.hasMoreElements() && formaTelevenda == true)
			{
				ItemPedido itemPed = (ItemPedido)itensPedido.nextElement();
				
				if (itemPed == null) 						{formaTelevenda = false; continue;};
				if (itemPed.getItem() == null)				{formaTelevenda = false; continue;}
				
				// A null delivery form code or the code "RL" on any single item blocks the whole
				// order.
				if (itemPed.getFormaEntrega().getCodForma() == null ||
					itemPed.getFormaEntrega().getCodForma().equals("RL"))	
				{formaTelevenda = false; continue;};
				
				CSIDebug.println("MicCalculaDadosTelevenda :: itemPed  = " + itemPed.getNumeroItem());
				CSIDebug.println("MicCalculaDadosTelevenda :: formaEntCodigo = " + itemPed.getFormaEntrega().getCodForma());
				
				ItemTransacao item = itemPed.getItem();
				
				CSIDebug.println("********************************************************************");
				CSIDebug.println("MicCalculaDadosTelevenda :: item = (valor)" + ((ItemGenerico)item).getValorTotal());
				CSIDebug.println("MicCalculaDadosTelevenda :: item = (desct)" + ((ItemGenerico)item).getDesconto());
				CSIDebug.println("MicCalculaDadosTelevenda :: item = (quant)" + ((ItemGenerico)item).getQuantidade());
				
			
				// A percentage discount reduces the item total by itself times quantity times
				// discount. For a total of 100, quantity 2 and discount 0.1, aux3 is 0.2, aux is
				// 20 and precoItem is 80.
				if (((ItemGenerico)item).getIndicadorDesconto() != null && 
					((ItemGenerico)item).getIndicadorDesconto().equals("PERCENTUAL"))
				{
					precoItem = ((ItemGenerico)item).getValorTotal();
					CSIBigDecimal aux2 = ((ItemGenerico)item).getQuantidade();
					CSIBigDecimal aux3 = aux2.multiply(((ItemGenerico)item).getDesconto());
					CSIBigDecimal aux = precoItem.multiply(aux3);
					precoItem = precoItem.subtract(aux);
					CSIDebug.println("MicCalculaDadosTelevenda :: percentual(" + 
					aux3 + ") : " + ((ItemGenerico)item).getValorTotal() + "-" + aux + "="+ precoItem);
				} else {
					// Otherwise quantity times the per-unit discount is subtracted from the item
					// total. A total of 100 with quantity 2 and discount 5 gives 100 - 10 = 90.
					precoItem = ((ItemGenerico)item).getValorTotal();
					CSIBigDecimal aux3 = ((ItemGenerico)item).getDesconto();
					CSIBigDecimal aux2 = ((ItemGenerico)item).getQuantidade();
					aux3 = aux2.multiply(((ItemGenerico)item).getDesconto());
				
					precoItem = precoItem.subtract(aux3);				
					CSIDebug.println("MicCalculaDadosTelevenda :: desconto valor : " + 
					((ItemGenerico)item).getValorTotal() + "-" + aux3 + "=" + precoItem);
				}
				
				// Each accepted item's net price is added to the running total that later becomes
				// the payment value.
				precoTotal = precoTotal.add(precoItem);
			}
			
			if (formaTelevenda)
			{				
				CSIDebug.println("MicCalculaDadosTelevenda :: valor total : " + precoTotal);
				try
				{
					// The payment value is set before the customer check, so an order without a
					// customer still records its total. Name, document code and commercial address
					// are copied only when a customer is attached.
					cmos.setValorPagamento(precoTotal);
					ClienteTransacao cliente = pedidoVenda.getClientePedido();
					if (cliente != null)
					{
						cmos.setNomeCliente(cliente.getNome());
						cmos.setCpfCgcCliente(cliente.getCodigoPessoa());
						cmos.setEnderecoCliente(cliente.getEnderecoComercial());
					
						CSIDebug.println("MicCalculaDadosTelevenda :: Cliente = " +
						cliente.getNome());
						CSIDebug.println("MicCalculaDadosTelevenda :: Cpf/cgc = " +
						cliente.getCodigoPessoa());
						CSIDebug.println("MicCalculaDadosTelevenda :: Enderec = " +
						cliente.getEnderecoComercial());
					}			
				}
				catch(ExcecaoNaoLocal ex)
				{
					TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
							"Erro ocorrido na CMOS",
							ex,
							componente.getEstadoMacroOperacao(),
							new String[]{this.getClass().getName()},
							getNumeroTransacao(componente),
							componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja()
						);
				
					// A CMOS failure is passed to the handler with the ERRO9 code, and processa
					// returns 2.
					componente.trataExcecaoMic(transacaoErro, "ERRO9");

					return 2;
				}				
			} else {
				try
				{		
					// The invalid-form message is shown through esperaVolta, and processa returns
					// 1 without touching the CMOS values.
					control.esperaVolta(MensagensPDV.getDescricao(FORMA_INVALIDO),"","ZZZZZZZZZZZZZZ");

					return 1;
				}
				catch(ExcecaoNaoLocal e)
				{
					// A display or keyboard failure wraps the original exception held by the
					// ExcecaoNaoLocal and returns 2.
					TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao(
									"Erro ocorrido no Display ou Teclado",
									e.getExcecaoOriginal(),
									componente.getEstadoMacroOperacao(), 
									new String[]{this.getClass().getName()},
									getNumeroTransacao(componente),
									componente.getConfiguracao().getNumeroComponente(), 
									componente.getConfiguracao().getCodigoLoja());
						
					componente.trataExcecaoMic(transacaoErroUm);
					
					return 2;
				}
			}
		} else {
			// With no order in the CMOS there is nothing to total, so only the missing-order
			// message is shown.
			try
			{
				control.esperaVolta(MensagensPDV.getDescricao(PEDIDO_INVALIDO),"","ZZZZZZZZZZZZZZ");

				return 1;
			}
			catch(ExcecaoNaoLocal e)
			{
				TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao(
								"Erro ocorrido no Display ou Teclado",
								e.getExcecaoOriginal(),
								componente.getEstadoMacroOperacao(), 
								new String[]{this.getClass().getName()},
								getNumeroTransacao(componente),
								componente.getConfiguracao().getNumeroComponente(), 
								componente.getConfiguracao().getCodigoLoja());
					
				componente.trataExcecaoMic(transacaoErroUm);
				
				return 2;
			}
		}
		// This is reached only after the totals and customer data were stored. resultado is never
		// reassigned, so it returns 0.
		return resultado;
	}
}
