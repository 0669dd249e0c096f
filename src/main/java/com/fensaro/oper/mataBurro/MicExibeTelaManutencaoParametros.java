/*
 * Sets up and shows the manutparametrosmb screen. It writes four captions from MensagensPDV and
 * empties the four input fields PORTA, VELOCIDADE_IMPRESSAO, QTDE_LINHAS_VOLUME and
 * TEMPO_ESPERA_ENTRE_VOLUMES. It then calls preencheDicionario. A missing dictionary field reports
 * MB02 and returns 2; otherwise the screen is displayed and 0 is returned.
 */
package com.fensaro.oper.mataBurro;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.mb.GerenciadorCMOSMB;
import com.fensaro.components.mataBurro.MataBurro;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.CampoDisplay;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;

public class MicExibeTelaManutencaoParametros extends MicTelasMB {

	private static String CAMPO1 = "CAMPO1_TELA_MANUT_PARAM";
	private static String CAMPO2 = "CAMPO2_TELA_MANUT_PARAM";
	private static String CAMPO3 = "CAMPO3_TELA_MANUT_PARAM";
	private static String CAMPO4 = "CAMPO4_TELA_MANUT_PARAM";

	public int processa(
		Componente componente,
		EventoTransicaoEstado evento,
		ParametroMacroOperacao macroOperacao) {

		Dicionario dicionario = ((MataBurro) componente).getDicionario();
		GerenciadorCMOSMB cmos =
			(GerenciadorCMOSMB) componente.getPerifericos().getCmos();

		// All eight fields are looked up before any value is set. A missing name therefore aborts
		// with the dictionary untouched, rather than leaving it half updated.
		CampoCompleto cCampo1 = null, cCampo2 = null, cCampo3 = null, cCampo4 =
			null;

		CampoCompleto cPorta = null, cVelocImpressao =
			null, cQtdeLinhasVolume =
			null, cTempoEspera =
			null;

		try {
			cCampo1 =
				(CampoCompleto) dicionario.getConjuntoCampos().getCampo(
					"MB_CAMPO1");
			cCampo2 =
				(CampoCompleto) dicionario.getConjuntoCampos().getCampo(
					"MB_CAMPO2");
			cCampo3 =
				(CampoCompleto) dicionario.getConjuntoCampos().getCampo(
					"MB_CAMPO3");
			cCampo4 =
				(CampoCompleto) dicionario.getConjuntoCampos().getCampo(
					"MB_CAMPO4");

			cPorta =
				(CampoCompleto) dicionario.getConjuntoCampos().getCampo(
					"PORTA");
			cVelocImpressao =
				(CampoCompleto) dicionario.getConjuntoCampos().getCampo(
					"VELOCIDADE_IMPRESSAO");
			cQtdeLinhasVolume =
				(CampoCompleto) dicionario.getConjuntoCampos().getCampo(
					"QTDE_LINHAS_VOLUME");
			cTempoEspera =
				(CampoCompleto) dicionario.getConjuntoCampos().getCampo(
					"TEMPO_ESPERA_ENTRE_VOLUMES");

			((CampoDisplay) cCampo1).setValorAtual(
				MensagensPDV.getDescricao(CAMPO1));
			((CampoDisplay) cCampo2).setValorAtual(
				MensagensPDV.getDescricao(CAMPO2));
			((CampoDisplay) cCampo3).setValorAtual(
				MensagensPDV.getDescricao(CAMPO3));
			((CampoDisplay) cCampo4).setValorAtual(
				MensagensPDV.getDescricao(CAMPO4));
			((CampoDisplay) cPorta).setValorAtual("");
			((CampoDisplay) cVelocImpressao).setValorAtual("");
			((CampoDisplay) cQtdeLinhasVolume).setValorAtual("");
			((CampoDisplay) cTempoEspera).setValorAtual("");

			// The inputs are emptied on each entry. Then preencheDicionario receives the
			// dictionary with a null second argument, as the other screens in this package do.
			preencheDicionario(dicionario, null, componente);
		} catch (ExcecaoCampoNaoEncontrado e) {
			// The error transaction records the exception, the macro-operation state, this class
			// name, the transaction number, the component number and the store code. MB02 is
			// reported to the operator.
			TransacaoErroDadoInvalido transacaoErro =
				TransacaoErroDadoInvalido.getTransacao(
					"Campo do dicion\u00e1rio n\u00e3o encontrado",
					e,
					componente.getEstadoMacroOperacao(),
					new String[] { this.getClass().getName()},
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "MB02");
			return 2;
		}
		// Display happens only after every field was found and set.
		exibeTela("manutparametrosmb", componente);
		return 0;
	}
}
