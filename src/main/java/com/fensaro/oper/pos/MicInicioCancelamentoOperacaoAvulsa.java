/*
 * Starts cancelling a standalone contract operation ("ESTORNO_CONTRATO_AVULSO"). processa first
 * zeroes the CMOS totals. If the CMOS state is DISPONIVEL_PENDENTE and CONTRATO_AVULSO is not
 * among the configured pending operation types, it shows PDV862, waits for the operator and
 * returns 0 without going on. Otherwise it places a message in the dictionary field MSG_AGUARDO,
 * shows the "operacao" screen, records that screen in the CMOS, and resets the fields for the
 * reversal. CMOS errors give ERRO3, a missing dictionary field gives ERRO18, and both return 2.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.gui.screenManager.GerenciadorFramesCSI;
import com.fensaro.util.CSIBigDecimal;

/**
 * pertence comes from MicInicioOperacaoAvulsa.
 */
public class MicInicioCancelamentoOperacaoAvulsa
	extends MicInicioOperacaoAvulsa {

	/**
	 * These are the dictionary field that receives the on-screen message, the message key written
	 * into that field, and the screen path passed to exibeTela and setUltimaTela.
	 */
	private static final String MSG_AGUARDO = "MSG_AGUARDO";
	private static final String MSG_TELA_CANCELAMENTO_OPERACAO_AVULSA =
		"MSG_TELA_CANCELAMENTO_OPERACAO_AVULSA";
	private static final String PATH = "operacao";

	public int processa(
		Componente componente,
		EventoTransicaoEstado evento,
		ParametroMacroOperacao macroOperacao) {

		GerenciadorCMOS cmos =
			(GerenciadorCMOS) componente.getPerifericos().getCmos();
		ControladorPerifericos control = componente.getPerifericos();

		int retorno = 0;
		PDV pdv;
		Dicionario dicionario;
		GerenciadorFramesCSI gerFrame;

		try {

			// The three totals are zeroed before the pending-state check, so they are reset even
			// when processa returns early.
			cmos.setTotalDivida(CSIBigDecimal.getZero());
			cmos.setValorTotal(CSIBigDecimal.getZero());
			cmos.setValorPagamento(CSIBigDecimal.getZero());

			// The null check keeps a CMOS with no state out of the pending branch. The comparison
			// ignores case.
			if ((cmos.getEstado() != null) &&
				(cmos.getEstado().getEstado().equalsIgnoreCase("DISPONIVEL_PENDENTE"))) {
				String tiposOperacoes =
					ParametrosGeraisPDV.getDescricao("TIPOS_OPERACAO_PENDENTES");

				// The TIPOS_OPERACAO_PENDENTES parameter is searched for CONTRATO_AVULSO. Only if
				// the search fails does the code stop here.
				if (!this.pertence("CONTRATO_AVULSO", tiposOperacoes)) {

					try {
						control.limpaDisplay("Ambos");
						control.esperaVolta(
							MensagensPDV.getDescricao("PDV862"),
							"",
							"");
					}
					catch (ExcecaoNaoLocal f) {
					} //do nothing

					// 0 is returned even though no cancellation screen was shown. Display errors
					// just above are swallowed, so they also lead to 0.
					return 0;
				}

			}

			pdv = (PDV) componente;
			dicionario = pdv.getDicionario();
			gerFrame = pdv.getGerenciadorFrames();

			// The message is written into the dictionary before exibeTela so the screen shows it.
			// The screen and its fields are then stored with setUltimaTela.
			try {
				((CampoCompleto) dicionario
					.getConjuntoCampos()
					.getCampo(MSG_AGUARDO))
					.setValorAtual(
					MensagensPDV.getDescricao(
						MSG_TELA_CANCELAMENTO_OPERACAO_AVULSA));
				gerFrame.exibeTela(PATH, dicionario);

				cmos.setUltimaTela(
					PATH,
					gerFrame.getCodigoCamposUsados(),
					dicionario.getConjuntoCampos());
			}
			catch (ExcecaoLocal e) {
				TransacaoErroDadoInvalido transacaoErro =
					TransacaoErroDadoInvalido.getTransacao(
						"Campo do dicionário não encontrado",
						e,
						componente.getEstadoMacroOperacao(),
						new String[] { this.getClass().getName()},
						componente.getNumeroTransacao(),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
				// ExcecaoLocal here means the MSG_AGUARDO field was not found, reported as ERRO18.
				componente.trataExcecaoMic(transacaoErro, "ERRO18");
				return 2;
			}
			catch (ExcecaoNaoLocal e) {
				TransacaoErroPerifericos transacaoErro =
					TransacaoErroPerifericos.getTransacao(
						"Erro ocorrido na CMOS",
						e,
						componente.getEstadoMacroOperacao(),
						new String[] { this.getClass().getName()},
						componente.getNumeroTransacao(),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO3");
				return 2;
			}

			// The reversal fields are reset only after the screen has been shown.
			cmos.setInformacoesPagamento(null);

			cmos.setTipoDeOperacao("ESTORNO_CONTRATO_AVULSO");
			cmos.setNumDoctoPagamento("");
			cmos.setValor(CSIBigDecimal.getZero());
			cmos.setChaveTransVendaCanc(null);
			cmos.setChaveTransacao(null);
			// Setting the transaction number to 0 clears any number from a previous operation.
			cmos.setNumeroTransacao(0);
		}
		catch (ExcecaoNaoLocal e) {
			TransacaoErroPerifericos transacaoErro =
				TransacaoErroPerifericos.getTransacao(
					"Erro ocorrido na CMOS",
					e,
					componente.getEstadoMacroOperacao(),
					new String[] { this.getClass().getName()},
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			// CMOS failures outside the screen block, in the zeroing, the state read and the
			// resets, end here as ERRO3.
			componente.trataExcecaoMic(transacaoErro, "ERRO3");
			return 2;
		}

		return retorno;
	}

}
