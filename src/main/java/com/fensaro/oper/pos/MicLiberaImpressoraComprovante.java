/*
 * Releases the receipt printer for a point-of-sale component and reports each failure through the
 * component's error handling. The persisted receipt-open flag decides whether the operator display
 * first shows a two-line notice. The flag is cleared whenever the release call returns normally,
 * whatever its answer. A true answer from the release call is itself reported as an invalid
 * printer state and yields 1, and only a false answer reaches the final 0. A wrong CMOS type, a
 * printer exception and a display or keyboard exception each raise their own error transaction and
 * code before returning 2.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.ExcecaoEstadoInvalido;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.erro.TransacaoErroRN;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;

public class MicLiberaImpressoraComprovante extends MicLiberaImpressora {
	/**
	 * Returns 0, 1 or 2 to its caller; neither the event nor the macro-operation parameter is read
	 * in this method.
	 */
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {

		ControladorPerifericos control = componente.getPerifericos();

		GerenciadorCMOS cmos = null;
		try {
			// The cast fails only if the peripherals return some other CMOS type, and that case is
			// reported as ERRO18 before any display or printer work.
			cmos = (GerenciadorCMOS) control.getCmos();
		} catch (ClassCastException ex) {
			TransacaoErroDadoInvalido transacaoErroDado = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(),
					new String[] {getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErroDado, "ERRO18");
			return (2);
		}

		try {
			// The notice is shown only when a receipt was left open; otherwise the display keeps
			// its contents until the final clear.
			if (cmos.getComprovanteAberto()) {
				control.limpaDisplay("Operador");
				control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV123"), "", 0, 0);
				control.imprimeDisplayOperador(MensagensPDV.getDescricao("ENOP19"), "", 1, 0);
			}
			try {
				if (control.getGerenciadorImpressora().liberaImpressoraComprovante()) {
					cmos.setComprovanteAberto(false);
					// The flag is cleared before this error is raised, so a later call will not
					// show the open-receipt notice again.
					TransacaoErroRN transacaoErro = TransacaoErroRN.getTransacao("Estado impressora inválido", new ExcecaoEstadoInvalido("EX41"),
							componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro);
					return (1);
				} else {
					cmos.setComprovanteAberto(false);
				}
			} catch (ExcecaoP2k ex) {
				String str = "";
				try {
					// Only fiscal exceptions carry a code, appended with no separator: code 7
					// gives "Erro ocorrido na Impressora Fiscal7", while any other ExcecaoP2k
					// leaves the suffix empty.
					str = ((ExcecaoErroFiscal) ex).getCodigoErroFiscal() + "";
				} catch (ClassCastException ex2) {
				}
				TransacaoErroPerifericos transacaoErroPerifericos = TransacaoErroPerifericos.getTransacao("Erro ocorrido na Impressora Fiscal" + str,
						ex, componente.getEstadoMacroOperacao(), new String[] {getClass().getName()},
						getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
				// On this path the receipt-open flag keeps its previous value, so the next call
				// can show the notice again.
				componente.trataExcecaoMic(transacaoErroPerifericos, "ERRO4");
				// If clearing or waiting here fails with ExcecaoNaoLocal, the outer handler also
				// runs, so ERRO9 follows the ERRO4 already raised.
				control.limpaDisplay("Operador");
				control.esperaVolta(MensagensPDV.getDescricao("ERRO_LIBERACAO_IMPR"),
					MensagensPDV.getDescricao("PDV18"), "");
				return (2);
			}

			// Clears the notice shown above before reporting success.
			control.limpaDisplay("Operador");
			return (0);

		} catch (ExcecaoNaoLocal ex) {
			TransacaoErroPerifericos transacaoErroPerifericos = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",
					ex, componente.getEstadoMacroOperacao(), new String[] {getClass().getName()},
					getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErroPerifericos, "ERRO9");
			return (2);
		}
	}
}
