/*
 * Checks the delivery form of the first item in the sale order held by the CMOS and, when its code
 * is RD or LE, shows the invalid delivery form message and waits for the operator to go back. The
 * result tells the caller which path was taken: 1 after the message, 2 when the display or
 * keyboard fails, and 0 for RL or when there is no order or no item set.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.ConjuntoItemPedido;
import com.fensaro.info.pedido.FormaEntrega;
import com.fensaro.info.pedido.ItemPedido;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;

public class MicExibeMensagemFormaEntregaInvalida extends MicroOperacao{

	/**
	 * Message key passed to MensagensPDV for the text shown when the delivery form is rejected.
	 */
	private static final String FORMA_INVALIDA = "TRVE12";
	/**
	 * Verifica a forma de entrega do primeiro item do pedido e,
	 * se for RD ou LE, exibe a mensagem de forma de entrega invalida.
	 */	
	public final int processa(Componente componente,EventoTransicaoEstado eventoTransacao,ParametroMacroOperacao param){

		ControladorPerifericos	control			= componente.getPerifericos();
		GerenciadorCMOS 		cmos 			= (GerenciadorCMOS)control.getCmos();
		PedidoVenda pedidoVenda 				= cmos.getPedidoVenda();
		
		ItemPedido itemPedido 					= null;
		FormaEntrega forma 						= null;
		String codFormaEscolhida 				= null;
		boolean formaInvalida 					= false;
		
		if (pedidoVenda != null){
			ConjuntoItemPedido itensPedido 	= pedidoVenda.getItens();

			if (itensPedido != null){
				// Only the first element of the item set is read, so the delivery forms of later
				// items never change the result.
				itemPedido = (ItemPedido)itensPedido.elementos().nextElement(); 
				
				if (itemPedido != null){
					forma = itemPedido.getFormaEntrega();
			
					// codFormaEscolhida is still null at this point, so the code is always taken
					// from the item's delivery form.
					if (codFormaEscolhida == null || codFormaEscolhida.equals("")){
						codFormaEscolhida = forma.getCodForma(); 
					}
				}
				
				if (codFormaEscolhida.equals("RL")){
					return 0;
				}
				else if ((codFormaEscolhida.equals("RD")) || (codFormaEscolhida.equals("LE"))){
					try{		
						// esperaVolta shows the message with an empty second line and waits for
						// the back key; only after it returns is 1 reported.
						control.esperaVolta(MensagensPDV.getDescricao(FORMA_INVALIDA),
											"", 
											"ZZZZZZZZZZZZZZ");
						return 1;
					}
					catch (ExcecaoNaoLocal excx){	
						TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(	
								"Erro ocorrido no Display ou Teclado",
									excx.getExcecaoOriginal(),
								componente.getEstadoMacroOperacao(),
								new String[]{this.getClass().getName()},
								getNumeroTransacao(componente),
								componente.getConfiguracao().getNumeroComponente(),
								componente.getConfiguracao().getCodigoLoja());
						
						componente.trataExcecaoMic(transacaoErro);
						
						return 2;				
					}
				}
			}
		}		
		return 0;
	}
}
