package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.GeradorEventoTransicaoEstado;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;

public class MicAdicionaEventosFilaCancelamentoPendente extends MicConsultaAutorizadorExterno
			implements GeradorEventoTransicaoEstado {
		
/**
 * Processa a microoperação.<br>
 * Inclui na fila de eventos do CMOS os eventos "DINHEIRO" e "CHEQUEPRE" e
 * marca o CMOS como em cancelamento automático de pagamento pendente.
 * 
 */
	public int processa(Componente componente
			, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao)
	{

		try
		{
			// Adiciona eventos na fila simulando ações do usuário...
				ControladorPerifericos control = componente.getPerifericos();
				// The two events are queued in this order, "DINHEIRO" first and then "CHEQUEPRE",
				// which replays the user's steps in sequence.
				GerenciadorCMOS cmos = (GerenciadorCMOS)(control.getCmos());
				
				EventoTransicaoEstado eventoTransicaoDinheiro = new EventoTransicaoEstado(this, "DINHEIRO", "");
				cmos.incluiElementoFilaEventos(eventoTransicaoDinheiro);
				
				EventoTransicaoEstado eventoTransicaoCancelamento = new EventoTransicaoEstado(this, "CHEQUEPRE", "");
				cmos.incluiElementoFilaEventos(eventoTransicaoCancelamento);
				
				// This marks the pending payment cancellation as automatic, which lets later steps
				// tell it apart from a manual one.
				cmos.setEmCancelamentoPagtoPendenteAutomatica(true);
			
		}
		catch (ExcecaoNaoLocal enl)
		{
			// An ExcecaoNaoLocal returns 2. Events queued before the failure stay in the queue.
			return 2;
		}

		return 0;
	}
}
