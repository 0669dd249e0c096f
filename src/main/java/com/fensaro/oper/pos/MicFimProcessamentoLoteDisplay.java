/*
 * Shows on the operator display that the last batch was not processed, then pauses before letting
 * processing continue. The batch comes from the event parameter and the processed flag comes from
 * CMOS. The pause waits either for a key press or for a configured number of milliseconds.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.lotes.InfoLote;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;

/**
 * Micro-operacao que avisa no display do operador quando o ultimo lote
 * nao foi processado.
 */

public class MicFimProcessamentoLoteDisplay extends MicroOperacao {

	/**
	 * Message key whose description is followed by the batch number on the display.
	 */
	private static final String MSG_ERRO_PROC_LOTE = "PDV425";

	/**
	 * Se o ultimo lote nao foi processado, imprime uma mensagem no display do
	 * operador e aguarda a confirmacao ou o tempo de espera configurado.
	 */
	public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
		ControladorPerifericos control = componente.getPerifericos();

		// The event parameter must be an InfoLote array with at least one element; only the first
		// element is used.
		InfoLote[] infoLote = (InfoLote[]) evento.getParam();
		InfoLote info = infoLote[0];

		GerenciadorCMOS cmos;

		try {
			CSIDebug.println("** MicFimProcessamentoLoteDisplay: processa(): recuperando cmos");
			cmos = (GerenciadorCMOS) control.getCmos();
		} catch (ClassCastException e) {
			CSIDebug.println("** MicFimProcessamentoLoteDisplay: processa(): erro recuperando cmos");

			ExcecaoObjetoInvalido excecao = new ExcecaoObjetoInvalido(e.getMessage());
			excecao.appendComplemento((componente.getEstadoMacroOperacao()).getChaveString());
			excecao.appendDetalhe((this.getClass()).getName());
			excecao.appendDetalhe((e.getClass()).getName());
			// Returns 2 without showing anything when the CMOS has the wrong type.
			return 2;
		}

		if(!cmos.getProcessouUltimoLote()){
			CSIDebug.println("** MicFimProcessamentoLoteDisplay: processa(): o lote " + info.getNumLote() + " nao foi processado.");
			// testando se o lote foi processado, se falso imprimir uma mensagem
			try {
				control.limpaDisplay("Operador");
				CSIDebug.println("** MicFimProcessamentoLoteDisplay: processa(): imprimindo mensagem de erro");
				control.imprimeDisplayOperador(MensagensPDV.getDescricao(MSG_ERRO_PROC_LOTE)+info.getNumLote(), "",
						new String[] { "ENTRA" });
				
				int tempoEspera = -1;
				try
				{
					// A missing or non-numeric TEMPO_ESPERA_CONFIRMACAO is swallowed and leaves
					// -1, which selects waiting for confirmation.
					tempoEspera = Integer.parseInt( ParametrosGeraisPDV.getDescricao("TEMPO_ESPERA_CONFIRMACAO") );
				}
				catch(Throwable e)
				{
					//fazer nada
				}
				
				if( tempoEspera == -1 )
				{
					// Blocks until the operator enters one item, with the display offering
					// "ENTRA".
					control.leDados(new long[] { 1 });
				}
				else
				{
					try
					{
						// Sleeps the configured milliseconds; a negative value other than -1 makes
						// sleep throw, which is swallowed, so no pause happens.
						Thread.sleep(tempoEspera);
					}
					catch(Throwable e)
					{
						//nao fazer nada
					}
				}
			} catch (ExcecaoNaoLocal e) {
				CSIDebug.println("** MicFimProcessamentoLoteDisplay: processa(): erro");
				// Display or input failures return 2; the paths where the batch was processed, or
				// where the pause finished, return 0.
				return 2;
			}
		}

		return 0;
	}

}
