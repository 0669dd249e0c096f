/*
 * Queues a VOLTA event, built on the incoming event's source, in the CMOS event queue once the
 * CMOS is confirmed to be a GerenciadorCMOS. A wrong CMOS type is reported as ERRO18 and returns
 * 2. A queueing failure is also reported as ERRO18, but the call still returns 0.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.GeradorEventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;

public class MicVoltaPagamentoPrePago extends MicroOperacao {
	
	/* (non-Javadoc)
	 * @see com.fensaro.oper.MicroOperacao#processa(com.fensaro.components.Componente, EventoTransicaoEstado, ParametroMacroOperacao)
	 */
	public final int processa(Componente componente, EventoTransicaoEstado pr_eventoTransicao, ParametroMacroOperacao parametro) {

        ControladorPerifericos cntPerifericos = componente.getPerifericos();		
		
        GerenciadorCMOS cmos = null;
		try {
			cmos = (GerenciadorCMOS) cntPerifericos.getCmos();
		}
		catch (ClassCastException pr_ex) {
			TransacaoErroDadoInvalido pr_teDadoInvalido = TransacaoErroDadoInvalido.getTransacao(
										"Cast inválido",
										new ExcecaoObjetoInvalido(), 
										componente.getEstadoMacroOperacao(),
										new String[] {getClass().getName()},
										getNumeroTransacao(componente),
										componente.getConfiguracao().getNumeroComponente(),
										componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(pr_teDadoInvalido, "ERRO18");
			return 2;
		}
		
		 try{
		 	// The new event takes its source from the event being handled, with an empty third
		 	// argument.
		 	EventoTransicaoEstado evtVolta = new EventoTransicaoEstado(
				(GeradorEventoTransicaoEstado) pr_eventoTransicao.getSource(),
				"VOLTA", "" );
			cmos.incluiElementoFilaEventos(evtVolta);
		}
		catch(ExcecaoP2k pr_exception){
			// The transaction number here comes from componente.getNumeroTransacao(), not from the
			// inherited getNumeroTransacao(componente) used for the cast error.
			TransacaoErroDadoInvalido pr_teDadoInvalido = TransacaoErroDadoInvalido
														.getTransacao(
															"Dado inválido",
															pr_exception,
															componente.getEstadoMacroOperacao(),
															new String[] { getClass().getName() },
															componente.getNumeroTransacao(),
														componente.getConfiguracao().getNumeroComponente(),
														componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(pr_teDadoInvalido, "ERRO18");
		}
		// This is also reached after a queueing error, because that catch block does not return.
		return 0;

	}

}
