/*
 * Asks the operator to confirm cancelling the credit of the PedidoListaCasamento held in the CMOS.
 * With no order stored, it returns branch 2 without showing anything. Otherwise it shows the
 * confirmation screen built with the main frame, the internationalization parameters and the
 * order. It returns 0 when the screen's return type is 0 and 2 for any other answer.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.screens.RetornoTelaConfirmacaoCancCreditoLC;
import com.fensaro.components.pointOfSale.screens.TelaConfirmacaoCancCreditoLC;
import com.fensaro.info.listaCasamento.PedidoListaCasamento;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;

public class MicExibeTelaCancResgateLC extends MicroOperacao 
{
	private static final String DEBUG_TEXTO = "MicExibeTelaCancResgateLC :: ";
	
	@Override
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao)
	{
		ControladorPerifericos controlePer = componente.getPerifericos();
		GerenciadorCMOS cmos = (GerenciadorCMOS)controlePer.getCmos();
		
		ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();
		
		PedidoListaCasamento pedidoLC = null;
		
		// The order is only read from the CMOS, so an earlier step must have stored it there for
		// the screen to appear.
		pedidoLC = cmos.getPedidoListaCasamento();
		
		if (pedidoLC != null)
		{
			TelaConfirmacaoCancCreditoLC confirmacao = new TelaConfirmacaoCancCreditoLC(componente.getGerenciadorFrames().getFrame(),inter,pedidoLC);
			RetornoTelaConfirmacaoCancCreditoLC retornoConfirmacao = confirmacao.play();

			if (retornoConfirmacao.getTipoRetorno() == 0)
			{
				return 0;
			}
			else
			{
				// Only the cancel path is logged; a confirmation returns without a debug line.
				CSIDebug.println(DEBUG_TEXTO+"Tela de confirmação cancelada");
				return 2;
			}
		}
		else
			return 2;
			
	}
	

}
