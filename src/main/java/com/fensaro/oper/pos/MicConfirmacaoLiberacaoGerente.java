/*
 * Asks the operator, through the operator display and keyboard, for an option in a manager-release
 * confirmation and maps the answer to a result code. The CMOS type is checked first. A loop then
 * shows two messages, reads one keyboard event and returns 0 for option "1", 1 for option "2" and
 * 2 for the VOLTA key. Any other entry redraws the prompt and reads again, so the method returns
 * only on one of those answers or on a display or keyboard error, each reported through
 * trataExcecaoMic and yielding 2.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;

public class MicConfirmacaoLiberacaoGerente extends MicroOperacao {

	public final int processa(Componente componente, EventoTransicaoEstado eventoTransacao,
			ParametroMacroOperacao macroOperacao) {

		ControladorPerifericos control = componente.getPerifericos();
		ParametrosInternacionalizacao parametroInternacionalizacao = null;

		String mensagem1;
		String mensagem2;
		String opcao;

		try {

			// Apenas valida o tipo do CMOS
			GerenciadorCMOS cmos = (GerenciadorCMOS) control
					.getCmos();

		} catch (ClassCastException e) {
			// A CMOS of another type is reported as ERRO18 and ends the operation with 2 before
			// anything is shown.
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido",
					new ExcecaoObjetoInvalido(), 
					componente.getEstadoMacroOperacao(), 
					new String[] {getClass().getName()}, 
					getNumeroTransacao(componente), 
					componente.getConfiguracao().getNumeroComponente(), 
					componente.getConfiguracao().getCodigoLoja());

			componente.trataExcecaoMic(transacaoErro, "ERRO18");

			return 2;
		}

		// Read once before the loop; only its decimal and group separators are passed to the input
		// prompt.
		parametroInternacionalizacao = componente.getConfiguracao().getParametroInternacionalizacao();

		mensagem1 = MensagensPDV.getDescricao("PDV480");
		mensagem2 = MensagensPDV.getDescricao("PDV479");

		do {

			try {

				// The display is cleared and both messages are redrawn on every pass, so each
				// retry starts from a cleared display.
				control.limpaDisplay("Operador");
				control.imprimeDisplayOperador(mensagem1, "", 0, 0);

				// The prompt lists ENTRA and VOLTA as finishing keys; only VOLTA is tested after
				// the read, and any other key falls through to the option check.
				control.imprimeDisplayOperador(false, 
						false, 
						true, 
						"Z", 
						1, 
						19, 
						parametroInternacionalizacao.getSeparadorDecimal(), 
						parametroInternacionalizacao.getSeparadorGrupo(), 
						false, 
						mensagem2, 
						1, 
						0, 
						null, 
						new String[]{"ENTRA", "VOLTA"},
						false);

			} catch (ExcecaoNaoLocal e) {

				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
						"Erro ocorrido no Display", e, 
						componente.getEstadoMacroOperacao(), 
						new String[] {getClass().getName()},
						getNumeroTransacao(componente), 
						componente.getConfiguracao().getNumeroComponente(), 
						componente.getConfiguracao().getCodigoLoja());

				componente.trataExcecaoMic(transacaoErro, "ERRO2");

				return 2;

			}

			EventoTeclado ev = null;

			try {
				// Reads one keyboard event; a failure here is reported as ERRO8, distinct from the
				// ERRO2 used for drawing.
				ev = (EventoTeclado) control.leDados(new long[]{1});

				control.limpaDisplay("Operador");

			} catch (ExcecaoNaoLocal e) {

				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display",
						e, 
						componente.getEstadoMacroOperacao(), 
						new String[] {getClass().getName()},
						getNumeroTransacao(componente), 
						componente.getConfiguracao().getNumeroComponente(), 
						componente.getConfiguracao().getCodigoLoja());

				componente.trataExcecaoMic(transacaoErro, "ERRO8");

				return 2;

			}

			if (ev.getTeclaFinalizadora().equals("VOLTA")) {
				return 2;
			} else {
				opcao = ev.getStringLida();
			}

			// The option text is compared exactly, so "01" or " 1" loops back to the prompt.
			if (opcao.equals("1")) {

				return 0;

			} else {
				if (opcao.equals("2")) {
					return 1;
				}
			}

		} while (true);
	}
}
