package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.ConjuntoItemPedido;
import com.fensaro.info.pedido.FormaEntrega;
import com.fensaro.info.pedido.ItemPedido;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;

import java.util.Enumeration;

/**
 * Esta microoperação define o fluxo de venda do produto assistida
 */
public class MicDefineFluxoVendaAssistida extends MicroOperacao{

	
	private static final String FORMA_INVALIDA = "TRVE12";
	
	/**
	 * Returns 0 for an order whose items all use RL, 1 when all use RD, and 2 as soon as any item
	 * has no delivery form, a form other than RL or RD, or a form that differs from the first one
	 * found. A null order, null item set or empty item set also yields 0.
	 */
	public final int processa(Componente componente, EventoTransicaoEstado eventoTransicao,
			ParametroMacroOperacao parametro) {
		/*
		 * Este MIC define o direcionamento da operação quanto a forma de entrega:
		 * 0 para RL ou sem forma definida, 1 para RD, 2 para forma invalida
		 */
		
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos = (GerenciadorCMOS)control.getCmos();				
		PedidoVenda pedidoVenda = cmos.getPedidoVenda();
		
//		////inicializando variaveis.
		ItemPedido itemPedido = null;
		FormaEntrega forma = null;
		String codFormaEscolhida = null;
		boolean formaInvalida = false;

		if(pedidoVenda != null){
			ConjuntoItemPedido itensPedido = pedidoVenda.getItens();
			if(itensPedido != null){
				Enumeration enumeration = itensPedido.elementos();

			// 	percorre todos os itens.
				while(enumeration.hasMoreElements()){
					itemPedido = (ItemPedido)enumeration.nextElement();

//					Verifica se item é null
					if(itemPedido!=null){
						forma = itemPedido.getFormaEntrega();	
					
//					Recebe cod da primeira forma escolhida.
						if((codFormaEscolhida == null || codFormaEscolhida.equals("")) && forma != null){
							codFormaEscolhida = forma.getCodForma();
						}

						if(forma != null){
							
//							Verifica se aceita somente RL ou RD no mesmo pedido.
							if( forma.getCodForma().equals("RL") || forma.getCodForma().equals("RD") ){
								
//								Verifica com a forma proposta é igual as outras.
								if(!forma.getCodForma().equals(codFormaEscolhida)){
									formaInvalida = true;
								}

							}else {
								formaInvalida = true;
							}
						}else{
							// An item with no delivery form invalidates the whole order, even when
							// every other item is RL or RD.
							formaInvalida = true;
						}
					}
				}//fim enumeration.

				if(formaInvalida){
					return 2;
				}else if("RL".equals(codFormaEscolhida)){
					return 0;
				}else if("RD".equals(codFormaEscolhida)){
					return 1;
				}
			}
		}
		
		// Reached when there is no order or no item set, when the item set is empty, or when every
		// item in it is null.
		return 0;
	}

}
