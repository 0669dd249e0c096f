/*
 * Shows the main menu screen "telaprincipalmb" in three stages. When the updater's
 * ATUALIZACAO_EM_BACKGROUND setting is "true", processa checks for a new-version flag file and, if
 * one exists, passes message "MB62" to mostraMensagemTela. It then makes sure the CMOS manager has
 * a label layout, falling back to the "layoutProduto" parameter, and writes the nine option
 * captions into MB_OPCAO1 to MB_OPCAO9. It returns 1 if no layout can be set, 2 if an option field
 * is missing, otherwise 0 after showing the screen.
 */
package com.fensaro.oper.mataBurro;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.mb.GerenciadorCMOSMB;
import com.fensaro.components.mataBurro.MataBurro;
import com.fensaro.info.constantes.ConstantesAtualizadorVersaoComponente;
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
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;

import java.io.File;

public class MicExibeTelaDisponivelMB extends MicTelasMB {
	/**
	 * Message keys for the nine main-menu option captions, visible to subclasses and to the
	 * package.
	 */
	protected static final String OPCAO1 = "OPCAO1_TELA_PRINCIPAL";

	protected static final String OPCAO2 = "OPCAO2_TELA_PRINCIPAL";

	protected static final String OPCAO3 = "OPCAO3_TELA_PRINCIPAL";

	protected static final String OPCAO4 = "OPCAO4_TELA_PRINCIPAL";

	protected static final String OPCAO5 = "OPCAO5_TELA_PRINCIPAL";

	protected static final String OPCAO6 = "OPCAO6_TELA_PRINCIPAL";

	protected static final String OPCAO7 = "OPCAO7_TELA_PRINCIPAL";

	protected static final String OPCAO8 = "OPCAO8_TELA_PRINCIPAL";

	protected static final String OPCAO9 = "OPCAO9_TELA_PRINCIPAL";

	public int processa(Componente componente, EventoTransicaoEstado evento,
			ParametroMacroOperacao macroOperacao) {
		Dicionario dicionario = ((MataBurro) componente).getDicionario();
		GerenciadorCMOSMB gCmos = (GerenciadorCMOSMB) componente.getPerifericos().getCmos();
		boolean atualizacaoEmBackground = false;
		try {
			// The value is matched after lowercasing and trimming, so " TRUE " turns background
			// checking on, while "yes" or "1" leave it off.
			atualizacaoEmBackground = ConstantesAtualizadorVersaoComponente
					.getDescricao("ATUALIZACAO_EM_BACKGROUND").toLowerCase().trim().equals(
							"true");
		} catch (ExcecaoLocal exLocal) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
					"Dado inválido", exLocal, componente.getEstadoMacroOperacao(),
					new String[] { getClass().getName() }, componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			// A failed read is reported under "MB03", but processing goes on here with background
			// updating treated as off.
			componente.trataExcecaoMic(transacaoErro, "MB03");
		}
		if (atualizacaoEmBackground) {
			boolean temNovaVersao = false;
			try {
				// temNovaVersao rereads the same setting, so the flag file is checked only when
				// both reads give "true".
				temNovaVersao = temNovaVersao();
			} catch (ExcecaoObjetoInexistente exObjetoInexistente) {
				TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
						"Dado inválido", exObjetoInexistente,
						componente.getEstadoMacroOperacao(), new String[] { getClass().getName() },
						componente.getNumeroTransacao(),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
				// A missing object is reported under "MB03" and the new-version notice is skipped,
				// with temNovaVersao left false.
				componente.trataExcecaoMic(transacaoErro, "MB03");
			}
			if (temNovaVersao) {
				((MataBurro) componente).mostraMensagemTela(1,
						MensagensPDV.getDescricao("MB62"));
			}
		}
		try {
			// Reading the layout serves as a probe; a successful read leaves the stored layout
			// unchanged.
			String l1 = gCmos.getLayoutEtiquetas();
			System.out.println("!!!!!!!!!!!!!!!!!!Layout=[" + l1 + "]");
		} catch (ExcecaoNaoLocal ex) {
                System.out.println("Erro:");
				ex.printStackTrace();
			// Only an ExcecaoNaoLocal from the read triggers this fallback, which makes the
			// "layoutProduto" parameter the layout. A failure here ends the step with return 1 and
			// message "MB12".
			String layoutPadrao = "";
			try {
				layoutPadrao = ParametrosGeraisPDV.getDescricao("layoutProduto");
				gCmos.setLayoutEtiquetas(layoutPadrao);
			} catch (Exception ex2) {
				componente.trataExcecaoMic(null, MensagensPDV.getDescricao("MB12"));
				return 1;
			}
		}
		// Each MB_OPCAOn field gets the caption text for its OPCAOn key. A missing field stops the
		// sequence midway, so earlier options may already be set when 2 is returned.
		try {
			((CampoCompleto) dicionario.getConjuntoCampos().getCampo("MB_OPCAO1"))
					.setValorAtual(MensagensPDV.getDescricao(OPCAO1));
			((CampoCompleto) dicionario.getConjuntoCampos().getCampo("MB_OPCAO2"))
					.setValorAtual(MensagensPDV.getDescricao(OPCAO2));
			((CampoCompleto) dicionario.getConjuntoCampos().getCampo("MB_OPCAO3"))
			.setValorAtual(MensagensPDV.getDescricao(OPCAO3));
            System.out.println("!@#@!#!#Antes de setar opcao 4");
			((CampoCompleto) dicionario.getConjuntoCampos().getCampo("MB_OPCAO4"))
			.setValorAtual(MensagensPDV.getDescricao(OPCAO4));
			((CampoCompleto) dicionario.getConjuntoCampos().getCampo("MB_OPCAO5"))
			.setValorAtual(MensagensPDV.getDescricao(OPCAO5));
			((CampoCompleto) dicionario.getConjuntoCampos().getCampo("MB_OPCAO6"))
			.setValorAtual(MensagensPDV.getDescricao(OPCAO6));
			((CampoCompleto) dicionario.getConjuntoCampos().getCampo("MB_OPCAO7"))
			.setValorAtual(MensagensPDV.getDescricao(OPCAO7));
			((CampoCompleto) dicionario.getConjuntoCampos().getCampo("MB_OPCAO8"))
			.setValorAtual(MensagensPDV.getDescricao(OPCAO8));
			((CampoCompleto) dicionario.getConjuntoCampos().getCampo("MB_OPCAO9"))
			.setValorAtual(MensagensPDV.getDescricao(OPCAO9));
            System.out.println("!!!!!!!!!!!!!depois de setar opcao 4");
		} catch (ExcecaoCampoNaoEncontrado e) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
					"Campo do dicionário não encontrado", e, componente.getEstadoMacroOperacao(),
					new String[] { getClass().getName() }, componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "MB02");
			return 2;
		}
		exibeTela("telaprincipalmb", componente);
        
		return 0;
	}

	/**
	 * Returns true only when background updating is configured as "true" and a file named by
	 * arquivoFlagNovaVersao exists under diretorioFlags.
	 */
	private boolean temNovaVersao() throws ExcecaoObjetoInexistente {
		boolean temNovaVersao = false;
		// O atualizador está configurado para atualizar em background?
		boolean atualizacaoEmBackground = false;
		atualizacaoEmBackground = ConstantesAtualizadorVersaoComponente
				.getDescricao("ATUALIZACAO_EM_BACKGROUND").toLowerCase().trim().equals(
						"true");
		CSIDebug.println("Atualizacao em background? " + atualizacaoEmBackground);
		if (atualizacaoEmBackground) {
			// E existe um arquivo de flag de nova versao?
			String diretorioFlags = ConstantesAtualizadorVersaoComponente
					.getDescricao("diretorioFlags");
			// The two parameters are joined as plain strings with no separator added, so
			// diretorioFlags must end with one. For example, "flags/" plus "nova.flg" gives
			// "flags/nova.flg", while "flags" would give "flagsnova.flg".
			String arquivo = diretorioFlags
					+ ConstantesAtualizadorVersaoComponente
							.getDescricao("arquivoFlagNovaVersao");
			File f = new File(arquivo);
			CSIDebug.println("O arquivo " + arquivo + " existe? " + f.exists());
			// Only the file's existence matters; its contents are never read.
			if (f.exists()) {
				temNovaVersao = true;
			}
		}
		return temNovaVersao;
	}
}
