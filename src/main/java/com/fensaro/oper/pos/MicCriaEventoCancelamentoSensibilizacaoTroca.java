/*
 * Queues a TECLA_CANCELAMENTO_SENSIBILIZACAO_TROCA state-transition event, with this
 * micro-operation as its source, on the CMOS event queue. It returns 0 once the event is queued
 * and 2 if ExcecaoNaoLocal is raised.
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

/**
 * Cria Evento para Cancelamento da Sensibilização da Troca.
 * 
 */
public class MicCriaEventoCancelamentoSensibilizacaoTroca extends MicroOperacao implements GeradorEventoTransicaoEstado 
{
	/**
	 * @see com.fensaro.oper.MicroOperacao#processa(Componente, EventoTransicaoEstado, ParametroMacroOperacao)
	 * */
	public int processa(Componente componente, EventoTransicaoEstado evento_p, ParametroMacroOperacao parametros_p) throws ExcecaoNaoLocal 
	{
		try
		{
			ControladorPerifericos control = componente.getPerifericos();
			GerenciadorCMOS cmos = (GerenciadorCMOS)control.getCmos();

			// The empty third argument means the event carries no extra data besides its name and
			// source.
			EventoTransicaoEstado eventoTransicao = new EventoTransicaoEstado(this, "TECLA_CANCELAMENTO_SENSIBILIZACAO_TROCA", "");
			
			cmos.incluiElementoFilaEventos(eventoTransicao);

            return 0;
		}
		catch (ExcecaoNaoLocal enl_p) 
		{
			return 2;
		}
	}
}
