package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.av.GerenciadorCMOSAv;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.ItemPedido;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;

/**
 * Mic que varre os itens de um pedido.
 */
public class MicVarreItensPedido extends MicroOperacao{

	/**
	 * Varre os itens do pedido setando no CMOS o item a ser processado, quando chega
	 * ao fim ou o pedido esta vazio retorna de forma diferente.
	 */
	public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao){
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOSAv cmos = (GerenciadorCMOSAv)control.getCmos();
		PedidoVenda pedidoVenda = cmos.getPedido();
		// The counter holds the 0-based index of the next item to process.
		int nroItem = cmos.getContadorItemPedidoVenda();
		System.out.println(new StringBuffer().append("nroItem ").append(nroItem).toString());
		// Past the last item, or on an empty order, the counter is reset to 0 so the next pass
		// starts from the first item. Returning 0 signals the end.
		if (nroItem >= pedidoVenda.getItens().tamanho()){
			//Fim dos itens do pedido: zera o contador no cmos
			cmos.setContadorItemPedidoVenda(0);
			return 0;
		}
		
		// Items are taken in the order given by elementosOrdenados, not insertion order.
		ItemPedido item = (ItemPedido)pedidoVenda.getItens().elementosOrdenados().elementAt(nroItem);
		cmos.setItemPedido(item);
		// The counter advances so the next call picks the following item. Returning 1 means an
		// item was placed in the CMOS.
		nroItem++;
		cmos.setContadorItemPedidoVenda(nroItem);
		
		return 1;
	}
	
}
