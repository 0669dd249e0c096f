/*
 * Builds the telaprincipalmb menu after two CMOS steps. If the CMOS reports stored labels whose
 * numeric layout code is below 500, the menu is refused with MB10. Otherwise the layoutGondola
 * parameter is written into the CMOS, and that same value is put into the printer-layout field.
 * Three option texts are placed in the menu slots and the other slots are emptied. After display,
 * the product-label flag is cleared. Result 0 means shown, and 1 or 2 mean the cause was already
 * reported through trataExcecaoMic.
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
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;

public class MicExibeTelaOpcaoGondola extends MicTelasMB {

	protected static final String OPCAO1 = "OPCAO1_TELA_GONDOLA";
	protected static final String OPCAO2 = "OPCAO2_TELA_GONDOLA";
	protected static final String OPCAO3 = "OPCAO3_TELA_GONDOLA";


	public int processa(
		Componente componente,
		EventoTransicaoEstado evento,
		ParametroMacroOperacao macroOperacao) {

		GerenciadorCMOSMB cmos =
			(GerenciadorCMOSMB) componente.getPerifericos().getCmos();
		// Any exception while counting labels is swallowed, so an unreadable count skips the
		// layout check.
		boolean existeEtiquetas = false;
		try {
			existeEtiquetas = cmos.getNumeroEtiquetas() > 0;
		} catch (Exception e) {
		}
		if (existeEtiquetas) {

			try {
				String codLayoutCmos = cmos.getLayoutEtiquetas();
				try {
					// A layout code that is not a number makes parseInt throw. The inner catch
					// ignores it, and the flow continues as if accepted.
					int codigo = Integer.parseInt(codLayoutCmos);
					System.out.println(
						"!!!!!!!!!!!!!!!!!!codigo=[" + codigo + "]");
					// Codes under 500 are refused with MB10 and result 1. For example, a stored
					// 480 stops here, while 500 or 510 continue. This is the opposite of the
					// above-500 test in MicExibeTelaIntegracaoMB, so a stored 500 passes both.
					if (codigo < 500) {
							componente.trataExcecaoMic(
								null,
								"MB10");
						return 1;
					}
				} catch (Exception e) {
				}
			} catch (ExcecaoNaoLocal e) {
				// If the stored layout cannot be read, MB03 is reported as invalid data and the
				// result is 2.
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
		// The check above compares the layout already in the CMOS, so it must run before this
		// write replaces that layout with the layoutGondola parameter. A failed lookup or write
		// reports MB12 and returns 1.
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

		// Slots are not filled in order. OPCAO1 goes to MB_OPCAO1, OPCAO2 to MB_OPCAO2 and OPCAO3
		// to MB_OPCAO4, while MB_OPCAO3 and MB_OPCAO5 to MB_OPCAO9 are emptied.
		// MicExibeTelaOpcaoInventario writes the same slots, so this menu overwrites them all.
		Dicionario dicionario = ((MataBurro) componente).getDicionario();
		try {
			((CampoCompleto) dicionario
				.getConjuntoCampos()
				.getCampo("MB_OPCAO1"))
				.setValorAtual(MensagensPDV.getDescricao(OPCAO1));

			(
				(CampoCompleto) dicionario
					.getConjuntoCampos()
					.getCampo("MB_OPCAO2"))
				.setValorAtual(
				MensagensPDV.getDescricao(OPCAO2));
			
			((CampoCompleto) dicionario
				.getConjuntoCampos()
				.getCampo("MB_OPCAO4"))
				.setValorAtual(MensagensPDV.getDescricao(OPCAO3));
			
			((CampoCompleto) dicionario
				.getConjuntoCampos()
				.getCampo("MB_OPCAO3"))
				.setValorAtual("");
				
			((CampoCompleto) dicionario
				.getConjuntoCampos()
				.getCampo("MB_OPCAO5"))
				.setValorAtual("");

			((CampoCompleto) dicionario
				.getConjuntoCampos()
				.getCampo("MB_OPCAO6"))
				.setValorAtual("");

			((CampoCompleto) dicionario
				.getConjuntoCampos()
				.getCampo("MB_OPCAO7"))
				.setValorAtual("");

			((CampoCompleto) dicionario
				.getConjuntoCampos()
				.getCampo("MB_OPCAO8"))
				.setValorAtual("");

			((CampoCompleto) dicionario
				.getConjuntoCampos()
				.getCampo("MB_OPCAO9"))
				.setValorAtual("");
			// The printer-layout field gets the value just stored in the CMOS. An ExcecaoLocal
			// from this call is reported as MB03 with result 2.
			setCampoLayoutImpressora(layoutPadrao,dicionario);
		} catch (ExcecaoCampoNaoEncontrado e) {
			// A missing option field reports MB02 and returns 2, before the menu is shown.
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
		exibeTela("telaprincipalmb", componente);
		// The product-label flag is reset only on the success path, after the menu is displayed.
		cmos.setEtiquetaProduto(false);
		return 0;
	}
}
