/*
 * Builds the telasolicitamercmb screen and shows it. processa first reads the CMOS label layout.
 * If that read fails, it writes the layoutGondola general parameter into the CMOS instead. It then
 * sets the two caption fields, empties MERC_INI and MERC_FIM, and calls preencheDicionario before
 * displaying the screen. It returns 0 once the screen is shown. It returns 1 or 2 after it has
 * already reported the problem through trataExcecaoMic.
 */
package com.fensaro.oper.mataBurro;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.mb.GerenciadorCMOSMB;
import com.fensaro.components.mataBurro.MataBurro;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.CampoDisplay;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;

public class MicExibeTelaGondolaMercadologico extends MicTelasMB {

	private static String CAMPO1 = "CAMPO1_TELA_MERCADOLOGICO";
	private static String CAMPO2 = "CAMPO2_TELA_MERCADOLOGICO";

	public int processa(
		Componente componente,
		EventoTransicaoEstado evento,
		ParametroMacroOperacao macroOperacao) {

		Dicionario dicionario = ((MataBurro) componente).getDicionario();
		GerenciadorCMOSMB cmos =
			(GerenciadorCMOSMB) componente.getPerifericos().getCmos();

		CampoCompleto cCampo1 = null, cCampo2 = null;

		try {
			// The layout read here is only logged. Its real role is to raise ExcecaoNaoLocal when
			// the CMOS cannot supply a layout, which triggers the fallback below.
			String l1 = cmos.getLayoutEtiquetas();
			System.out.println("!!!!!!!!!!!!!!!!!!Layout=[" + l1 + "]");
		} catch (ExcecaoNaoLocal ex) {
			System.out.println("Erro:");
			ex.printStackTrace();
			// Either the parameter lookup or the CMOS write can fail. In both cases the operator
			// sees the MB12 message and processa returns 1 before the dictionary is touched.
			String layoutPadrao = "";
			try {
				layoutPadrao = ParametrosGeraisPDV.getDescricao("layoutGondola");
				cmos.setLayoutEtiquetas(layoutPadrao);
			} catch (Exception ex1) {
					// This call passes the resolved MB12 text from MensagensPDV as the message,
					// not the bare key.
					componente.trataExcecaoMic(
						null,
						MensagensPDV.getDescricao("MB12"));
				return 1;
			}
		}
		try {
			cCampo1 =
				(CampoCompleto) dicionario.getConjuntoCampos().getCampo(
					"MB_CAMPO1");
			cCampo2 =
				(CampoCompleto) dicionario.getConjuntoCampos().getCampo(
					"MB_CAMPO2");
			CampoCompleto campo =
				(CampoCompleto) dicionario.getConjuntoCampos().getCampo(
					"DESCR_COMP");
			CampoCompleto campo1 =
				(CampoCompleto) dicionario.getConjuntoCampos().getCampo(
					"COD_AUT");
			CampoCompleto campo2 =
				(CampoCompleto) dicionario.getConjuntoCampos().getCampo(
					"PRECO_AVISTA");

			((CampoDisplay) cCampo1).setValorAtual(
				MensagensPDV.getDescricao(CAMPO1));
			((CampoDisplay) cCampo2).setValorAtual(
				MensagensPDV.getDescricao(CAMPO2));

			// Both range fields are emptied on every entry, so a range typed on an earlier visit
			// does not reappear.
			CampoCompleto descMerc =
				(CampoCompleto) dicionario.getConjuntoCampos().getCampo(
					"MERC_FIM");
			((CampoDisplay) descMerc).setValorAtual("");
			descMerc =
				(CampoCompleto) dicionario.getConjuntoCampos().getCampo(
					"MERC_INI");
			((CampoDisplay) descMerc).setValorAtual("");

			preencheDicionario(dicionario, null, componente);
		} catch (ExcecaoCampoNaoEncontrado e) {
			// Any of the seven field names missing from the dictionary ends here. An invalid-data
			// error transaction is built carrying this class name, MB02 is reported, and the
			// screen is not shown.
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
		// This point is reached only when the layout step and every field step succeeded.
		exibeTela("telasolicitamercmb", componente);
		return 0;
	}
}
