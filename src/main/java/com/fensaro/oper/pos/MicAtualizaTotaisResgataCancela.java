/*
 * Adds the CMOS getValorTotal value to a running papa-fila cancellation total and increments its
 * counter. This happens only when the CMOS holds a papa-fila order and the papa-fila cancellation
 * flow flag is set.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.PedidoPapaFila;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIDebug;

/**
 * Microoperacao que atualiza os totais referente a cancelamento da transacao
 * quando eh pedido papa-fila
 */
public class MicAtualizaTotaisResgataCancela extends MicroOperacao {
	
	public int processa(Componente pComponente,EventoTransicaoEstado pEvento,ParametroMacroOperacao pParametro) throws ExcecaoNaoLocal {
		
		ControladorPerifericos control = null;;
		GerenciadorCMOS cmos = null;
		
		try{
			control = ((PDV)pComponente).getPerifericos();
			cmos = (GerenciadorCMOS) control.getCmos();
			PedidoPapaFila pedidoPapaFila = cmos.getPedidoPapaFila();
			if ( (pedidoPapaFila != null) && (cmos.getIsFluxoCancelamentoPedidosPapaFila()) ){
				CSIDebug.println("MicAtualizaTotaisResgataCancela :: processa :: encontrou no papa fila");
				CSIDebug.println("MicAtualizaTotaisResgataCancela :: processa :: valor existente de papa fila :: " + cmos.getTotalResgataCancela());
				// Total and counter move together: with 30.00 stored and a getValorTotal of 12.50,
				// the total becomes 42.50 and the counter goes from 3 to 4.
				cmos.setTotalResgataCancela(cmos.getTotalResgataCancela().add(cmos.getValorTotal()));
				cmos.setContadorResgataCancela(cmos.getContadorResgataCancela()+1);
			}
		}catch (Exception e){
			// Any exception, including a failed cast to PDV or GerenciadorCMOS, is only printed,
			// and the method still returns 0.
			CSIDebug.println("MicAtualizaTotaisResgataCancela :: processa :: ERRO :: " + e);
		}
		
		return 0;
	}
	
}
