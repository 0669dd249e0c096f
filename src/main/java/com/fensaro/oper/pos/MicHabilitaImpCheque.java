/*
 * Enables the cheque printer for the current payment step, but only while the CMOS still has
 * cheque receipts left to process. The CMOS manager comes from the peripheral controller and is
 * cast to GerenciadorCMOS; its receipt index and receipt list decide whether anything is done at
 * all. When a printer is configured, the device is enabled first and the CMOS flag is set
 * afterwards, so the flag is written only once habilita has returned. 0 means enabled or no
 * printer present; 1 means no cheque left or an error already passed to trataExcecaoMic.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.VetorCSI;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;

public class MicHabilitaImpCheque extends MicroOperacao {

	public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {

		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos = null;
		try {
			cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
		} catch (java.lang.ClassCastException e) {
			// A CMOS object of another type is reported as invalid data under ERRO18, and the step
			// ends with 1 before any device call.
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName() },
					componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 1;
		}

		int atual = cmos.getNumRecebimentoCheque();
		int tamanho = ((VetorCSI) cmos.getRecebimentosCheque()).tamanho();
		// The index counts the cheque receipts already handled, so with 3 receipts and index 3
		// none is left and the step returns 1 without touching the printer or reporting an error.
		if (atual >= tamanho) {
			return 1;
		}

		try {
			if (control.getTemImpressoraCheque()) {

				CSIDebug.println("### MicHabilitaImpCheque :: impressoraCheque true");
				control.getImpressoraCheque().habilita();
				cmos.setImpressoraChequeHabilitada(true);
			} else
				CSIDebug.println("### MicHabilitaImpCheque :: impressoraCheque false");
			// Reached both when the printer was enabled and when none is configured; in the latter
			// case the CMOS flag keeps whatever value it had.
			return 0;

		} catch (ExcecaoPerifericos e) {
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na Impressora de cheques", e, componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName() },
					componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			// Device failures are reported under ERRO23, while ExcecaoNaoLocal from the calls in
			// the try is reported as a CMOS error under ERRO3; both end with 1.
			componente.trataExcecaoMic(transacaoErro, "ERRO23");
			return 1;

		} catch (ExcecaoNaoLocal e) {
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName() },
					componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO3");
			return 1;
		}
	}

}
