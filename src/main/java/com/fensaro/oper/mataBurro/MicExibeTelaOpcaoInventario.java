/*
 * Fills the shared option slots MB_OPCAO1 to MB_OPCAO9 with the texts of the inventariomb menu and
 * displays it. Unlike the gondola menu, it neither checks nor writes the CMOS layout, and it does
 * not call preencheDicionario. It returns 0 when the menu is shown, or 2 after MB02 is reported
 * for a missing field.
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
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;

public class MicExibeTelaOpcaoInventario extends MicTelasMB {

	protected static final String OPCAO1 = "OPCAO1_TELA_INVENTARIO";
	protected static final String OPCAO2 = "OPCAO2_TELA_INVENTARIO";
	protected static final String OPCAO3 = "OPCAO_VOLTA";

	public int processa(
		Componente componente,
		EventoTransicaoEstado evento,
		ParametroMacroOperacao macroOperacao) {

		GerenciadorCMOSMB cmos =
			(GerenciadorCMOSMB) componente.getPerifericos().getCmos();
		Dicionario dicionario = ((MataBurro) componente).getDicionario();

		// The third text, OPCAO_VOLTA, goes into MB_OPCAO4, and MB_OPCAO3 is emptied instead. This
		// mirrors the slot arrangement of MicExibeTelaOpcaoGondola, so all nine slots are
		// rewritten on each entry.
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

		} catch (ExcecaoCampoNaoEncontrado e) {
			// A missing slot leaves the earlier slots already changed. The error is reported with
			// MB02 and the menu is not shown.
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
		// Display happens only after all nine slots were set.
		exibeTela("inventariomb", componente);
		return 0;
	}
}
