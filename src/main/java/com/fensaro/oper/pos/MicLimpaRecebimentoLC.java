/*
 * Undoes the last payment recorded on the PedidoListaCasamento held in CMOS. It removes the last
 * element of the order's payment vector, writes the order back, and decrements the own-card
 * payment count when that count is positive. This only happens when the CMOS offline flag is
 * false, an order exists, and the order is not phase 1. Any exception is printed and swallowed, so
 * 0 is returned in every case.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.listaCasamento.PedidoListaCasamento;
import com.fensaro.info.listaCasamento.PedidoListaCasamentoExtensivel;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.analisadores.listaCasamentoFase2.AnalisadorListaCasamentoFase2;

import java.util.Vector;

public class MicLimpaRecebimentoLC extends MicroOperacao {

	public int processa (Componente component, EventoTransicaoEstado eventoTransicao, ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal {
		try {
			ControladorPerifericos control = component.getPerifericos();
			GerenciadorCMOS cmos = (GerenciadorCMOS)control.getCmos();
			PedidoListaCasamento pedido  = cmos.getPedidoListaCasamento();
			// The phase check takes both the order and CMOS, so its result may depend on CMOS
			// state as well as the order.
			if (cmos.getFlagPedidoLCOff()==false && pedido != null && !AnalisadorListaCasamentoFase2.isListaCasamentoFase1(pedido, cmos)) {
				// A pedido that is not a PedidoListaCasamentoExtensivel throws ClassCastException
				// here, which the outer catch swallows.
				if (((PedidoListaCasamentoExtensivel)pedido).getRecebimentosPedidoLC() != null) {
					Vector vetorRecebimentos = ((PedidoListaCasamentoExtensivel)pedido).getRecebimentosPedidoLC().getValor();
					if (vetorRecebimentos.size()>0) {
						// Only the last payment is removed; an empty vector is left unchanged and
						// the order is not written back.
						vetorRecebimentos.remove(vetorRecebimentos.size()-1);
						((PedidoListaCasamentoExtensivel)pedido).getRecebimentosPedidoLC().setValor(vetorRecebimentos);
						cmos.setPedidoListaCasamento(pedido);
					}
					// The counter is decremented whenever the payment list object exists, even if
					// its vector was empty. The check keeps it from going below zero here.
					if (cmos.getQuantidadeRecCartaoProprio() > 0) {
						CSIDebug.println("cmos.getQuantidadeRecCartaoProprio()::" + cmos.getQuantidadeRecCartaoProprio());
						cmos.setQuantidadeRecCartaoProprio(cmos.getQuantidadeRecCartaoProprio() - 1);
						
					}
				}
			}
		} catch (Exception e) {
			CSIDebug.println(e);
		}
		return 0;
	}
}
