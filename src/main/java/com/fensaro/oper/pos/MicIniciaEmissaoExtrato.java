/*
 * Replaces the incoming state-transition event with one whose id is TECLA_EMISSAO_EXTRATO, keeping
 * the original source and parameter, and stores it in the CMOS so later steps see that event
 * instead.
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

public class MicIniciaEmissaoExtrato extends MicroOperacao
{

	public MicIniciaEmissaoExtrato()
	{
		super();
	}

	@Override
	public int processa(Componente componente, EventoTransicaoEstado eventoTransicao, ParametroMacroOperacao macroOperacao)
	throws ExcecaoNaoLocal
	{
		CSIDebug.println("MicIniciaEmissaoExtrato::processa::INICIO");
		GeradorEventoTransicaoEstado gerador = (GeradorEventoTransicaoEstado)eventoTransicao.getSource();
		// The parameter is reassigned so the debug line below prints the new id; the cast above
		// throws ClassCastException if the event source is not a GeradorEventoTransicaoEstado.
		eventoTransicao = new EventoTransicaoEstado(gerador,"TECLA_EMISSAO_EXTRATO", eventoTransicao.getParam());
		CSIDebug.println(new StringBuffer("MicIniciaEmissaoExtrato::processa::id do evento de transicao - ").append(eventoTransicao.getIdEvento()).toString());

		// Obtem o controlador de perifericos.
		ControladorPerifericos control = componente.getPerifericos();
		// Obtem a CMOS.
		GerenciadorCMOS cmos = (GerenciadorCMOS)control.getCmos();

		// Guarda o evento de transicao de estado na CMOS
		cmos.setEventoTransicaoEstado(eventoTransicao);

		CSIDebug.println("MicIniciaEmissaoExtrato::processa::FIM");
		// There is no failure code here: a CMOS error while storing the event propagates to the
		// caller as ExcecaoNaoLocal.
		return 0;
	}

}
