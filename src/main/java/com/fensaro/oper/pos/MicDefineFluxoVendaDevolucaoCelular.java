package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.GeradorEventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;

/**
 *  Define o fluxo de resgate de venda de celular
*/
public class MicDefineFluxoVendaDevolucaoCelular extends MicroOperacao{

	/**
	 * Método principal que implementa a lógica da microoperação
	 *
	 * @param Componente componente
	 * @param eventoTransacao
	 * @param ParametroMacroOperacao
	 * @return 0
	 * @throws ExcecaoNaoLocal
	 */
	public int processa(Componente componente, EventoTransicaoEstado eventoTransacao, ParametroMacroOperacao parametroMacroOperacao) throws ExcecaoNaoLocal {
		
		// Returns 0 on every path; a failure while queuing the event is swallowed, so the caller
		// cannot tell whether the event was queued.
		GerenciadorCMOS cmos  = (GerenciadorCMOS)componente.getPerifericos().getCmos();
		
		try {
		
			String nomeEvento = "";
			String textoLog = "";
			// Both flags are cleared first so a devolution flag left from an earlier run never
			// coexists with the rescue flag set below.
			cmos.setEhResgateVendaCelular(false);;
			cmos.setEhDevolucaoVendaCelular(false);
		
			/** seta flag para informar o pedido de resgate de venda de celular */
			nomeEvento = "RESGATE_PEDIDO";
			textoLog = "RESGATE_VENDA_CELULAR";
			cmos.setEhResgateVendaCelular(true);
			
			// The new event reuses the source of the incoming event, which must be a
			// GeradorEventoTransicaoEstado or the cast fails outside the try.
			EventoTransicaoEstado eventoTransicao =
				new EventoTransicaoEstado((GeradorEventoTransicaoEstado)eventoTransacao.getSource(),  nomeEvento, textoLog);
			cmos.incluiElementoFilaEventos(eventoTransicao);
		
		} catch (ExcecaoNaoLocal ex) { }
		
		return 0;
	}
}
