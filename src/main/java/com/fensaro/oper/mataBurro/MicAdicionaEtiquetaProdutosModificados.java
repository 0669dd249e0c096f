/*
 * Prints shelf labels for products changed between two stored dates, after the user confirms in a
 * Yes/No dialog. processa reads a quantity field and two category bounds from the screen
 * dictionary. It then calls getProdutos with page numbers 1, 2, 3 and so on until it returns null.
 * Each page goes to the inherited preparaEtiquetasArquivo, and totals are added once per product
 * while a progress dialog advances. The result is 0, 1 or 2, and the progress dialog is hidden and
 * disposed on every exit from the printing block.
 */
package com.fensaro.oper.mataBurro;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.mb.GerenciadorCMOSMB;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.components.mataBurro.MataBurro;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.produtos.CadastroProduto;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.CampoDisplay;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoLayoutInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.generalComponents.DialogoComProgressBarDesacoplada;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CSIVector;

import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.JLabel;
import javax.swing.JOptionPane;

public class MicAdicionaEtiquetaProdutosModificados extends MicTelasMB {
	
	/**
	 * Returns true only when the first option, the "yes" button text, is picked; the second button
	 * or closing the dialog gives a different index and returns false.
	 */
	private boolean confirmaAdicaoEtiqueta() {
		String title = MensagensPDV.getDescricao("TITULO_MATABURRO");
		String labelPeso = MensagensPDV.getDescricao("LABEL_CONFIRMA");
		String simButton = MensagensPDV.getDescricao("SIM_BUTTON");
		String naoButton = MensagensPDV.getDescricao("NAO_BUTTON");
		String[] opcoes = { simButton, naoButton };

		JLabel perguntaPeso = new JLabel(labelPeso);
		Object[] componentes = { perguntaPeso };

		int resposta =
			JOptionPane.showOptionDialog(
				null,
				(Object[]) componentes,
				title,
				JOptionPane.DEFAULT_OPTION,
				JOptionPane.QUESTION_MESSAGE,
				null,
				opcoes,
				opcoes[0]);

		if (resposta == 0)
			return true;
		else
			return false;
	}

	/**
	 * Result codes as used here: 0 when the user declines, when the run ends normally, or after an
	 * unexpected Exception that falls through. 1 follows a reported business error (MB01, MB02,
	 * MB08, MB18). 2 follows a missing field before printing, ExcecaoLocal, ExcecaoNaoLocal or
	 * IOException.
	 */
	public int processa(
		Componente componente,
		EventoTransicaoEstado evento,
		ParametroMacroOperacao macroOperacao) {
		GerenciadorCMOSMB cmos =
			(GerenciadorCMOSMB) componente.getPerifericos().getCmos();
		Dicionario dicionario = ((MataBurro) componente).getDicionario();

		MataBurro mb = (MataBurro) componente;
		//Carrega os dados da tela selecionados
		CampoCompleto cQuantidade = null;
		String mercInicio = "";
		String mercFim = "";

		// Declining returns before any field is read or the progress dialog is touched.
		if (!this.confirmaAdicaoEtiqueta())
			return 0;

		// After the bounds are read, the quantity field is set to "1"; MB_DADO3 and MB_DADO4 may
		// be blank, and then getProdutos applies no category filter.
		try {
			//Coleta os dados da tela
			cQuantidade =
				(CampoCompleto) dicionario.getConjuntoCampos().getCampo(
					"MB_QTDE");
			mercInicio =
				((CampoCompleto) dicionario
					.getConjuntoCampos()
					.getCampo("MB_DADO3"))
					.getValorAtual();
			mercFim =
				((CampoCompleto) dicionario
					.getConjuntoCampos()
					.getCampo("MB_DADO4"))
					.getValorAtual();
			((CampoDisplay) cQuantidade).setValorAtual("1");
		}
		//Trata excecoes
		catch (ExcecaoCampoNaoEncontrado e) {
			// If any of the three field lookups fails, the run stops here with code 2, before the
			// dialog is used.
			TransacaoErroDadoInvalido transacaoErro =
				TransacaoErroDadoInvalido.getTransacao(
					"Campo do dicion\u00e1rio n\u00e3o encontrado",
					e,
					componente.getEstadoMacroOperacao(),
					new String[] { this.getClass().getName()},
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro);
			return 2;
		}

		//	Imprime no arquivo
		DialogoComProgressBarDesacoplada dialogo = mb.getDialogoAguarde();
		try {

			Data dataInicial = cmos.getDataInicial();
			Data dataFinal = cmos.getDataFinal();
			// The dates are compared without time of day; only the first branch prints, and the
			// other reports MB18 and returns 1.
			if (dataFinal.equalsSemHora(dataInicial)
				|| dataFinal.antesSemHora(dataInicial)) {
				//IMPRIME
				dialogo.setPosicao(15);
				dialogo.setPosicao(49);

				mb.getServicosMataburro();

				// Page numbers start at 1, and each page holds up to 100 products before category
				// filtering.
				int numPag = 1;
				Collection col =
					this.getProdutos(
						componente.getConcentradorCadastros(),
						dataInicial,
						dataFinal,
						mercInicio,
						mercFim,
						cmos.getLayoutEtiquetas(),
						numPag);
				CSIDebug.println(
					"MicAdicionaEtiquetaProdutosModificados.processa -> Pegou produtos");
				// getProdutos returns null when a page query finds nothing or fails, and that is
				// the only way this loop ends, so col is always null after it.
				while (col != null) {
					//Grava os produtos
					dialogo.setPosicao(50);
					// a segunda metade da barra de progresso e dividida entre os produtos da pagina
					double incremento = 50.0 / col.size();
					double counter = 50.0;
					super.preparaEtiquetasArquivo(cmos.getLayoutEtiquetas(), dicionario, componente, col, 1);
					//Adiciona mostra progresso
					for (int i = 0; i < col.size(); i++) {
						// Totals are added once per product with quantity "1", the same quantity
						// written to MB_QTDE above.
						adicionaTotais(cmos, "1", dicionario);
						counter += incremento;
						int contador = (int) Math.round(counter);
						dialogo.setPosicao(contador);
					}

					//Caso tenha mais pegas a segunda pagina
					numPag++;
					// An empty filtered page is still non-null, so paging goes on past it.
					col =
						this.getProdutos(
							componente.getConcentradorCadastros(),
							dataInicial,
							dataFinal,
							mercInicio,
							mercFim,
							cmos.getLayoutEtiquetas(),
							numPag);
				}
				// Since col is always null here, this test only means the first page came back
				// null; MB08 is then reported and the last-print date is left unchanged.
				if (numPag == 1 && col == null) {
					componente.trataExcecaoMic(null, "MB08");
					return 1;
				}
				// The date is recorded only after at least one page was processed.
				mb.getServicosMataburro().setDataUltimaImpressao(dataFinal);
			} else {
				CSIDebug.println(
					"MicAdicionaEtiquetaProdutosModificados.processa Data Final Anterior a Inicial");
				componente.trataExcecaoMic(null, "MB18");
				return 1;
			}
		} catch (ExcecaoCampoNaoEncontrado e) {
			TransacaoErroDadoInvalido transacaoErro =
				TransacaoErroDadoInvalido.getTransacao(
					"Campo do dicion\u00e1rio n\u00e3o encontrado",
					e,
					componente.getEstadoMacroOperacao(),
					new String[] { this.getClass().getName()},
					this.getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "MB02");
			return 1;
		} catch (ExcecaoLayoutInvalido e) {
			TransacaoErroDadoInvalido transacaoErro =
				TransacaoErroDadoInvalido.getTransacao(
					"Dado inv\u00e1lido",
					new ExcecaoLayoutInvalido("MB01"),
					componente.getEstadoMacroOperacao(),
					new String[] { this.getClass().getName()},
					this.getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "MB01");
			return 1;
		} catch (ExcecaoLocal e) {
			TransacaoErroDadoInvalido.getTransacao(
				"Dado inv\u00e1lido",
				e,
				componente.getEstadoMacroOperacao(),
				new String[] { this.getClass().getName()},
				componente.getNumeroTransacao(),
				componente.getConfiguracao().getNumeroComponente(),
				componente.getConfiguracao().getCodigoLoja());
			return 2;
		} catch (ExcecaoNaoLocal e) {
			TransacaoErroDadoInvalido.getTransacao(
				"Dado inv\u00e1lido",
				e,
				componente.getEstadoMacroOperacao(),
				new String[] { this.getClass().getName()},
				componente.getNumeroTransacao(),
				componente.getConfiguracao().getNumeroComponente(),
				componente.getConfiguracao().getCodigoLoja());
			return 2;
		} catch (IOException e) {
			e.printStackTrace();
			return 2;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// This runs for every exit from the try, including the returns in its catch blocks.
			dialogo.setVisible(false);
			dialogo.dispose();
		}
		// Reached on normal completion and after a generic Exception; the user goes back to the
		// date interval screen.
		exibeTela("telasolicitaintervalodata", componente);
		return 0;
	}

	/**
	 * Fetches one page of products changed in the date range for the given label type, filtered by
	 * category range when both bounds are set; returns null when the query throws, including when
	 * no objects exist.
	 */
	private Collection getProdutos(
		ConcentradorCadastrosComponente componente,
		Data dataInicial,
		Data dataFinal,
		String mercInicial,
		String mercFinal,
		String tipoEtiquetaGondola,
		int numPag) {
		CadastroProduto produtos = null;
		CADBancoProdutos cad = null;
		Collection col = null;

		// If either lookup fails, cad stays null, beginTransaction then throws in the next block,
		// and the result is null.
		try {
			cad = componente.getCadastroBancoProdutos();
			produtos = componente.getCadastroProduto();
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			cad.beginTransaction(6);
			try {// tipos de etiqueta acima de 500 sao buscados pelo valor descontado de 500
				// Example: "503" becomes "3", while "500" and "12" give zero or less and stay
				// unchanged; a non-numeric value fails to parse and is kept as it is.
				int numEtiqueta = Integer.parseInt(tipoEtiquetaGondola);
				numEtiqueta = numEtiqueta - 500;
				if (numEtiqueta > 0)
					tipoEtiquetaGondola = numEtiqueta + "";
			} catch (Exception e) {
				e.printStackTrace();
			}

			CSIDebug.println(
				new StringBuffer("----- Vai buscar os produtos modificados de ").append(
					dataInicial).append(" a ").append(dataFinal).append(
					" tipoEtiqGond=").append(tipoEtiquetaGondola).toString());
			// busca 100 produtos por pagina
			col =
				produtos.buscaPorDataAlteracaoMataBurro(
					dataInicial,
					dataFinal,
					tipoEtiquetaGondola,
					100,
					numPag);

			// The commit happens only after a successful query; on failure both catches roll back
			// and ignore any rollback error.
			cad.commitTransaction();
		} catch (ExcecaoObjetoInexistente e) {
			try {
				cad.rollbackTransaction();
			} catch (Exception exception) {
			}
			CSIDebug.println("Objeto nao encontrado");
		} catch (Exception e) {
			try {
				cad.rollbackTransaction();
			} catch (Exception exception) {
			}
			CSIDebug.println(e);
		}

		// Filtering applies only when both bounds are non-blank after trimming; otherwise the page
		// is returned as fetched.
		if (col != null
			&& mercInicial != null
			&& mercFinal != null
			&& mercInicial.trim().length() > 0
			&& mercFinal.trim().length() > 0) {
			//FILTRA POR MERCADOLOGICO
			CSIVector retorno = new CSIVector();
			Iterator iter = col.iterator();
			while (iter.hasNext()) {
				Produto p = (Produto) iter.next();
				String merc = p.getMercadologico().getChaveString();
				// Keeps keys within the inclusive string range or starting with the upper bound.
				// With bounds "01" and "03", "02" is in range, "0301" sorts after "03" but is kept
				// by the prefix test, and "04" is dropped.
				if ((mercInicial.compareTo(merc) <= 0
					&& mercFinal.compareTo(merc) >= 0)
					|| (merc.startsWith(mercFinal))) {
					retorno.add(p);
				}
			}
			// This list may be empty but is never null, so processa counts it as a page.
			return retorno;
		}

		return col;
	}

}
