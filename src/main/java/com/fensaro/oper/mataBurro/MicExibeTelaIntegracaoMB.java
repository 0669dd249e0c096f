/*
 * Prepares and shows the solicitadadosIntegracaomb screen, guarded by a layout check. When the
 * CMOS reports stored labels, the stored layout code must not exceed 500. After that, the
 * layoutGondola parameter replaces the stored layout and is also copied into the screen's
 * printer-layout field. MB_DADO1 and MB_DADO2 are emptied, the captions are set, and
 * preencheDicionario fills the rest. After display, the product-label flag in the CMOS is cleared.
 * Results are 0 when shown, and 1 or 2 after trataExcecaoMic has reported the cause.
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
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIDebug;

public class MicExibeTelaIntegracaoMB extends MicTelasMB {

	private static String CAMPO1 = "CAMPO1_TELA_INTEGRACAO";
	private static String CAMPO2 = "CAMPO2_TELA_PRODUTO";

	public int processa(
		Componente componente,
		EventoTransicaoEstado evento,
		ParametroMacroOperacao macroOperacao) {

		CSIDebug.println("MicExibeTelaIntegracaoMB.processa : INICIO ");

		Dicionario dicionario = ((MataBurro) componente).getDicionario();
		GerenciadorCMOSMB cmos =
			(GerenciadorCMOSMB) componente.getPerifericos().getCmos();

		// Any exception while counting labels is swallowed and treated as no labels, which skips
		// the layout check entirely.
		boolean existeEtiquetas = false;
		try {
			existeEtiquetas = cmos.getNumeroEtiquetas() > 0;
		} catch (Exception e) {
		}

		if (existeEtiquetas) {


			try {
				String codLayoutCmos = cmos.getLayoutEtiquetas();
				try {
					// A non-numeric layout code makes parseInt throw. The inner catch ignores that
					// and processing continues as if the code were accepted.
					int codigo = Integer.parseInt(codLayoutCmos);
					System.out.println(
						"!!!!!!!!!!!!!!!!!!codigo=[" + codigo + "]");
					// Only codes above 500 are refused, with MB11 and result 1. For example, a
					// stored 510 stops here, while 500 or 120 go on. MicExibeTelaOpcaoGondola
					// applies the opposite test and refuses codes below 500.
					if (codigo > 500) {
							componente.trataExcecaoMic(
								null,
								"MB11");
						return 1;
					}
				} catch (Exception e) {
				}
			} catch (ExcecaoNaoLocal e) {
				// Failing to read the stored layout at all is reported as invalid data with MB03
				// and result 2.
				TransacaoErroDadoInvalido transacaoErro =
					TransacaoErroDadoInvalido.getTransacao(
						"Dado inv\u00e1lido",
						e,
						componente.getEstadoMacroOperacao(),
						new String[] { this.getClass().getName()},
						componente.getNumeroTransacao(),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "MB03");
				return 2;
			}
		}		


		CampoCompleto cCampo1 = null, cCampo2 = null;
		
		// This write must come after the check above, because it overwrites the stored layout code
		// that the check compares.
		String layoutPadrao = "";
		try {
			layoutPadrao = ParametrosGeraisPDV.getDescricao("layoutGondola");
			cmos.setLayoutEtiquetas(layoutPadrao);
		} catch (Exception ex1) {			
			componente.trataExcecaoMic(
				null,
				"MB12");
			return 1;
		}
		// Clearing the two data fields first means the inputs open empty even when the screen is
		// entered again.
		try {
			((CampoCompleto) dicionario
				.getConjuntoCampos()
				.getCampo("MB_DADO1"))
				.setValorAtual("");

			((CampoCompleto) dicionario
				.getConjuntoCampos()
				.getCampo("MB_DADO2"))
				.setValorAtual("");

			cCampo1 =
				(CampoCompleto) dicionario.getConjuntoCampos().getCampo(
					"MB_CAMPO1");
			cCampo2 =
				(CampoCompleto) dicionario.getConjuntoCampos().getCampo(
					"MB_CAMPO2");
			CampoCompleto campo =
				(CampoCompleto) dicionario.getConjuntoCampos().getCampo(
					"MB_QTDE");
			CampoCompleto campo1 =
				(CampoCompleto) dicionario.getConjuntoCampos().getCampo(
					"DESCR_COMP");
			CampoCompleto campo2 =
				(CampoCompleto) dicionario.getConjuntoCampos().getCampo(
					"COD_AUT");
			CampoCompleto campo3 =
				(CampoCompleto) dicionario.getConjuntoCampos().getCampo(
					"PRECO_AVISTA");

			((CampoDisplay) cCampo1).setValorAtual(
				MensagensPDV.getDescricao(CAMPO1));
			((CampoDisplay) cCampo2).setValorAtual(
				MensagensPDV.getDescricao(CAMPO2));

			// setCampoLayoutImpressora gets the same layoutGondola value that was just written to
			// the CMOS. Its ExcecaoLocal is mapped to MB03 and result 2 below.
			preencheDicionario(dicionario, null, componente);
			setCampoLayoutImpressora(layoutPadrao, dicionario);

		} catch (ExcecaoCampoNaoEncontrado e) {
			// A missing dictionary field is reported with MB02, and the screen is not shown.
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
		} catch (ExcecaoLocal e) {
			TransacaoErroDadoInvalido transacaoErro =
				TransacaoErroDadoInvalido.getTransacao(
					"Dado inv\u00e1lido",
					e,
					componente.getEstadoMacroOperacao(),
					new String[] { this.getClass().getName()},
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "MB03");
			return 2;
		}

    	CSIDebug.println("MicExibeTelaIntegracaoMB.processa : Vai exibir a tela ");
		exibeTela("solicitadadosIntegracaomb", componente);
		// The product-label flag is cleared only on the success path, after the screen has been
		// displayed. Every error return leaves it as it was.
		cmos.setEtiquetaProduto(false);
    	CSIDebug.println("MicExibeTelaIntegracaoMB.processa : FIM ");
		return 0;
	}

}
