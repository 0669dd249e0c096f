/*
 * When the general parameter CONSULTA_LIMITE_CREDITO is "true", checks whether the order total
 * plus the current item's net value exceeds the customer's available credit balance. When it does,
 * the method returns 1. For non-RDM orders it also reports ERRO_LIMITE_CRED_EXCEDIDO and stores an
 * insufficient-credit message as the CMOS authorization description. A failed cast returns 2, and
 * every other path returns 0.
 */
package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.components.av.AV;
import com.fensaro.components.cmos.av.GerenciadorCMOSAv;
import com.fensaro.info.constantes.MensagensAV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.informacoesCredito.InformacoesCreditoCliente;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.ItemPedido;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.venda.ItemGenerico;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

public class MicVerificaLimiteCreditoCliente extends MicroOperacao {

	public int processa(Componente componente, EventoTransicaoEstado ev, ParametroMacroOperacao prmOper) throws ExcecaoNaoLocal
	{
		
		// Boolean.valueOf(String) is true only for "true" in any letter case. A null or any other
		// text disables the check, and the method returns 0 without touching the CMOS.
		boolean consultaLimiteCredito = Boolean.valueOf(ParametrosGeraisPDV.getDescricao("CONSULTA_LIMITE_CREDITO")).booleanValue();
		
		if(consultaLimiteCredito)
		{
		
			// acessa o CMOS
			GerenciadorCMOSAv cmos = null;
			AV av = null;
			try {
				cmos = (GerenciadorCMOSAv) componente.getPerifericos().getCmos();
				av = (AV) componente;

			} catch (ClassCastException e) {
				TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO_DADO_INVALIDO");
				return 2;
			}

			PedidoVenda pedidoVenda = cmos.getPedido();
			// The current item is read separately from the order. Its net value is added to the
			// order total below, so the check covers the order as it would stand with this item
			// included.
			ItemPedido itemPedido = cmos.getItemPedido();						
			InformacoesCreditoCliente infoCred = pedidoVenda.getInformacoesCreditoCliente();
			
			CSIBigDecimal saldoCliente = infoCred.getSaldoDisponivel();
			CSIBigDecimal totalItens = pedidoVenda.getTotalPedido();

			CSIBigDecimal valorItem = ((ItemGenerico)itemPedido.getItem()).getValorTotal();			
			CSIBigDecimal descontoItem = ((ItemGenerico)itemPedido.getItem()).getDesconto();
			
			// The discount is treated as a per-unit amount and scaled by quantity. For example, a
			// discount of 2.00 with quantity 3 gives 6.00.
			if(descontoItem != null){
				  descontoItem = descontoItem.multiply(((ItemGenerico)itemPedido.getItem()).getQuantidade());	
			}
			
	
			CSIDebug.println("MicVerificaLimiteCreditoCliente::processa() -> saldoCliente = "+saldoCliente);
			CSIDebug.println("MicVerificaLimiteCreditoCliente::processa() -> totalItens = "+totalItens);
			CSIDebug.println("MicVerificaLimiteCreditoCliente::processa() -> valorItem = "+valorItem);
			CSIDebug.println("MicVerificaLimiteCreditoCliente::processa() -> descontoItem * quantidade= "+descontoItem);
			// Worked case: an item total of 30.00 minus a discount of 6.00 gives 24.00. Added to
			// an order total of 100.00, that makes 124.00.
			valorItem = valorItem.subtract(descontoItem);	
			
			totalItens = totalItens.add(valorItem);
			
			// The comparison is strict, so a total exactly equal to the balance passes. With a
			// balance of 120.00, the total of 124.00 fails.
			if(totalItens.greater(saldoCliente)){
			
				// ver se o pedido eh RDM
				if(!cmos.getPedido().isPedidoRDM())
				{
					// The error is reported and the authorization description is set only for
					// orders that are not RDM.
					av.trataExcecaoMic("ERRO_LIMITE_CRED_EXCEDIDO");		
					
					MensagensAV mensagens = new MensagensAV();
					String mensagem = mensagens.getMsg("LIMITE_CREDITO_INSUFICIENTE", "");
					cmos.setDescricaoAutorizacao(mensagem);
				}
				// An RDM order over the limit still returns 1, but it gets no message and no
				// description change.
				return 1; // erro	
			}	
		}
		return 0; // ok
	}

}
