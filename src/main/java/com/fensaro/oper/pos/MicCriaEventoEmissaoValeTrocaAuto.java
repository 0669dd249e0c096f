/*
 * Micro-operation that logs the CMOS manager's current state and then queues a
 * "TECLA_EMISSAO_VALE_TROCA_AUTOMATICO" transition event with itself as source. It returns 0 in
 * every case: a failure to queue is only printed to the debug log.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.GeradorEventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIDebug;

public class MicCriaEventoEmissaoValeTrocaAuto 
	extends MicroOperacao 
	implements GeradorEventoTransicaoEstado 
{
	public MicCriaEventoEmissaoValeTrocaAuto()
	{
		super();
	}

	public int processa (Componente componente, EventoTransicaoEstado ev, ParametroMacroOperacao parametro)
	{
		CSIDebug.println("MicCriaEventoEmissaoValeTrocaAuto");

		ControladorPerifericos controladorPerif = null;
		GerenciadorCMOS gerenciadorCMOS = null;

		controladorPerif = componente.getPerifericos();
		gerenciadorCMOS = (GerenciadorCMOS)controladorPerif.getCmos();
		
		// The state is read before queuing, so the log shows the state the new event will leave.
		// getEstado() must not be null here.
		CSIDebug.println("MicCriaEventoEmissaoValeTrocaAuto :: Estado Atual :: " 
				+ gerenciadorCMOS.getEstado().getEstado());
		
		EventoTransicaoEstado eventoTransicao = null;
		try 
		{
			eventoTransicao = new EventoTransicaoEstado(this, "TECLA_EMISSAO_VALE_TROCA_AUTOMATICO", "");
			gerenciadorCMOS.incluiElementoFilaEventos(eventoTransicao);
		} 
		catch(ExcecaoNaoLocal e) 
		{
			// Because the exception is swallowed, the caller cannot tell a failed queue from a
			// successful one.
			CSIDebug.println(e);
		}
		return 0;
	}
}
