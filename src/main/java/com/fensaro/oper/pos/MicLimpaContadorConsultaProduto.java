/*
 * Empties the CMOS event transaction and sets its counter to zero, the same pair of calls that
 * ends the reset in MicLimpaCamposCMOS. An ExcecaoNaoLocal is logged and swallowed, and processa
 * returns 0 in every case.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIDebug;

public class MicLimpaContadorConsultaProduto extends MicroOperacao {
	private static final String DEBUG_TEXTO = "MicLimpaContadorConsultaProduto :: ";
	@Override
	public int processa(Componente componente, EventoTransicaoEstado eventoTransicao,
			ParametroMacroOperacao parametroMacroOperacao) {
		final ControladorPerifericos control = componente.getPerifericos();
		// The cast runs outside the try, so a ClassCastException is not logged and reaches the
		// caller.
		final GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
		
		try{
			CSIDebug.println(DEBUG_TEXTO + "Setando o contador de evento transação para 0 (zero).");
			// If clearing throws, the counter is left unchanged.
			cmos.limpaEventoTransacao();
			cmos.setContadorEventoTransacao(0);
		}catch(ExcecaoNaoLocal e){
			CSIDebug.println(DEBUG_TEXTO + "Erro durante limpeza do contador de eventos.");
			CSIDebug.println(e);
		}
		return 0;
	}
	
}
