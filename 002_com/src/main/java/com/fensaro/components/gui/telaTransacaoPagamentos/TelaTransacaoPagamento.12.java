/*
 * Builds and configures the widgets of a screen that views or edits payment transactions, and adds
 * helpers for that screen: filling the payment-type combo, clearing the payment fields, formatting
 * numbers by the client's pattern, checking a check digit and restricting operations once the
 * store day is closed. Each widget getter creates its component on the first call, names it,
 * stores it in its field and returns that same instance on later calls. If construction throws,
 * the Throwable goes to handleException and the getter returns whatever the field holds, possibly
 * null. The two client setters reject null, so the service references they store are non-null
 * whenever a setter has run.
 */
package com.fensaro.components.gui.telaTransacaoPagamentos;
import com.fensaro.components.gui.telaTransacaoVenda.BeanInformacoesPagamentos;
import com.fensaro.components.gui.telaTransacaoVenda.InterfaceInformacoesChequeTEF;
import com.fensaro.info.datas.ExcecaoDataNaoDigitada;
import com.fensaro.info.identificacoes.ExcecaoDigitoInvalido;
import com.fensaro.info.tiposGerais.ExcecaoCodigoInvalido;
import com.fensaro.services.comm.interfacesGui.IntCadastroTransacaoFechamentoLojaPDVGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroTransacaoPagamentoGui;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.dataInput.ExcecaoListasInconsistentes;
import com.fensaro.services.gui.integratorBeans.InterfaceMostraMensagemErro;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

/**
 * <b>Descricao:</b><br>
 * Description: Screen to include/update/view on payment transactions
 * of sales transactions or closing to store day.<br>
 */
public class TelaTransacaoPagamento extends com.fensaro.services.gui.manutencaoCadastros.CSIManutencaoCadastro implements InterfaceInformacoesChequeTEF, InterfaceMostraMensagemErro, java.awt.event.FocusListener {
	/**
	 * Starts as true; verificaAcesso passes it as the last argument to habilitaOperacoes, so it
	 * decides whether querying stays enabled after the store day is found closed.
	 */
	private boolean acessoConsulta = true;
	/**
	 * Each ivj field stays null until its getter first runs; code should reach the component
	 * through the getter, not the field.
	 */
	private BeanInformacoesPagamentos ivjitemPagamentos = null;
	private javax.swing.JPanel ivjJPanel2 = null;
	private com.fensaro.services.gui.basicComponents.CSILabel ivjlbCliente = null;
	private com.fensaro.services.gui.basicComponents.CSILabel ivjlbDataUltimaAlteracao = null;
	private com.fensaro.services.gui.basicComponents.CSILabel ivjlbDataVencimento = null;
	private com.fensaro.services.gui.basicComponents.CSILabel ivjlbDocumento = null;
	private com.fensaro.services.gui.basicComponents.CSILabel ivjlbEmpresa = null;
	private com.fensaro.services.gui.basicComponents.CSILabel ivjlbHifen2 = null;
	private com.fensaro.services.gui.basicComponents.CSILabel ivjlbStatus = null;
	private com.fensaro.services.gui.basicComponents.CSILabel ivjlbTipoPagamento = null;
	private com.fensaro.services.gui.basicComponents.CSILabel ivjlbTransacaoAlterada = null;
	private com.fensaro.services.gui.basicComponents.CSILabel ivjlbValorPagamento = null;
	private com.fensaro.services.gui.dataInput.CSIMoney ivjmnValorPagamento = null;
	private com.fensaro.services.gui.integratorBeans.CSIGenericRelacionamentoNNCompleto ivjrelNNItensPagamentos = null;
	private com.fensaro.services.gui.dataInput.CSITime ivjtmUltimaAlteracao = null;
	private com.fensaro.services.gui.dataInput.CSIText ivjtxtCliente = null;
	private com.fensaro.services.gui.dataInput.CSIText ivjtxtDocumento = null;
	private com.fensaro.services.gui.dataInput.CSIText ivjtxtEmpresa = null;
	private com.fensaro.services.gui.basicComponents.CSILabel ivjvalorStatus = null;
	/**
	 * Set only through setClienteCadastroTransacaoFechamentoLojaPDV, which refuses null;
	 * verificaAcesso uses this service to ask whether the store day is closed.
	 */
	private IntCadastroTransacaoFechamentoLojaPDVGui clienteCadastroTransacaoFechamentoLojaPDV;

	/**
	 * Set only through setClienteCadastroTransPag, which refuses null in the same way.
	 */
	private IntCadastroTransacaoPagamentoGui clienteCadastroTransPag;

	private BeanInformacoesPagamentos getitemPagamentos() {
		if (ivjitemPagamentos == null) {
			try {
				ivjitemPagamentos = new com.fensaro.components.gui.telaTransacaoVenda.BeanInformacoesPagamentos();
				ivjitemPagamentos.setName("itemPagamentos");
				// Preferred, maximum and minimum sizes are all 560x110, so a layout manager can
				// neither stretch nor shrink this bean.
				ivjitemPagamentos.setPreferredSize(new java.awt.Dimension(560, 110));
				ivjitemPagamentos.setMaximumSize(new java.awt.Dimension(560, 110));
				ivjitemPagamentos.setMinimumSize(new java.awt.Dimension(560, 110));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjitemPagamentos;
	}

	private javax.swing.JPanel getJPanel2() {
		if (ivjJPanel2 == null) {
			try {
				ivjJPanel2 = new javax.swing.JPanel();
				ivjJPanel2.setName("JPanel2");
				// A null layout means every child of this panel must be placed with explicit
				// bounds; without them it is not visible.
				ivjJPanel2.setLayout(null);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJPanel2;
	}

	private com.fensaro.services.gui.basicComponents.CSILabel getlbCliente() {
		if (ivjlbCliente == null) {
			try {
				ivjlbCliente = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjlbCliente.setName("lbCliente");
				ivjlbCliente.setText("lbCliente");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbCliente;
	}

	private com.fensaro.services.gui.basicComponents.CSILabel getlbDataUltimaAlteracao() {
		if (ivjlbDataUltimaAlteracao == null) {
			try {
				ivjlbDataUltimaAlteracao = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjlbDataUltimaAlteracao.setName("lbDataUltimaAlteracao");
				ivjlbDataUltimaAlteracao.setText("lbDataUltimaAlteracao");
				// Shown in a muted blue-grey (RGB 102, 102, 153), apart from the other labels,
				// which keep the default color.
				ivjlbDataUltimaAlteracao.setForeground(new java.awt.Color(102, 102, 153));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbDataUltimaAlteracao;
	}

	private com.fensaro.services.gui.basicComponents.CSILabel getlbDataVencimento() {
		if (ivjlbDataVencimento == null) {
			try {
				ivjlbDataVencimento = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjlbDataVencimento.setName("lbDataVencimento");
				ivjlbDataVencimento.setText("lbDataVencimento");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbDataVencimento;
	}

	private com.fensaro.services.gui.basicComponents.CSILabel getlbDocumento() {
		if (ivjlbDocumento == null) {
			try {
				ivjlbDocumento = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjlbDocumento.setName("lbDocumento");
				ivjlbDocumento.setText("lbDocumento");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbDocumento;
	}

	private com.fensaro.services.gui.basicComponents.CSILabel getlbEmpresa() {
		if (ivjlbEmpresa == null) {
			try {
				ivjlbEmpresa = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjlbEmpresa.setName("lbEmpresa");
				ivjlbEmpresa.setText("lbEmpresa");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbEmpresa;
	}

	private com.fensaro.services.gui.basicComponents.CSILabel getlbHifen2() {
		if (ivjlbHifen2 == null) {
			try {
				ivjlbHifen2 = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjlbHifen2.setName("lbHifen2");
				ivjlbHifen2.setText("-");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbHifen2;
	}

	private com.fensaro.services.gui.basicComponents.CSILabel getlbStatus() {
		if (ivjlbStatus == null) {
			try {
				ivjlbStatus = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjlbStatus.setName("lbStatus");
				ivjlbStatus.setText("lbStatus");
				// Hidden at creation; nothing in this code makes it visible.
				ivjlbStatus.setVisible(false);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbStatus;
	}

	private com.fensaro.services.gui.basicComponents.CSILabel getlbTipoPagamento() {
		if (ivjlbTipoPagamento == null) {
			try {
				ivjlbTipoPagamento = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjlbTipoPagamento.setName("lbTipoPagamento");
				ivjlbTipoPagamento.setText("lbTipoPagamento");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbTipoPagamento;
	}

	private com.fensaro.services.gui.basicComponents.CSILabel getlbTransacaoAlterada() {
		if (ivjlbTransacaoAlterada == null) {
			try {
				ivjlbTransacaoAlterada = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjlbTransacaoAlterada.setName("lbTransacaoAlterada");
				ivjlbTransacaoAlterada.setText("(Transação Alterada pela Retaguarda)");
				// Created hidden, so the "changed by back office" notice appears only if other
				// code turns it on.
				ivjlbTransacaoAlterada.setVisible(false);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbTransacaoAlterada;
	}

	private com.fensaro.services.gui.basicComponents.CSILabel getlbValorPagamento() {
		if (ivjlbValorPagamento == null) {
			try {
				ivjlbValorPagamento = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjlbValorPagamento.setName("lbValorPagamento");
				ivjlbValorPagamento.setText("lbValorPagamento");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbValorPagamento;
	}

	private com.fensaro.services.gui.dataInput.CSIMoney getmnValorPagamento() {
		if (ivjmnValorPagamento == null) {
			try {
				ivjmnValorPagamento = new com.fensaro.services.gui.dataInput.CSIMoney();
				((java.awt.Component) ivjmnValorPagamento).setName("mnValorPagamento");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjmnValorPagamento;
	}

	private com.fensaro.services.gui.integratorBeans.CSIGenericRelacionamentoNNCompleto getrelNNItensPagamentos() {
		if (ivjrelNNItensPagamentos == null) {
			try {
				ivjrelNNItensPagamentos = new com.fensaro.services.gui.integratorBeans.CSIGenericRelacionamentoNNCompleto();
				ivjrelNNItensPagamentos.setName("relNNItensPagamentos");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjrelNNItensPagamentos;
	}

	private com.fensaro.services.gui.dataInput.CSITime gettmUltimaAlteracao() {
		if (ivjtmUltimaAlteracao == null) {
			try {
				ivjtmUltimaAlteracao = new com.fensaro.services.gui.dataInput.CSITime();
				((java.awt.Component) ivjtmUltimaAlteracao).setName("tmUltimaAlteracao");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtmUltimaAlteracao;
	}

	private com.fensaro.services.gui.dataInput.CSIText gettxtCliente() {
		if (ivjtxtCliente == null) {
			try {
				ivjtxtCliente = new com.fensaro.services.gui.dataInput.CSIText();
				ivjtxtCliente.setName("txtCliente");
				ivjtxtCliente.setTamanho(9);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtxtCliente;
	}

	private com.fensaro.services.gui.dataInput.CSIText gettxtDocumento() {
		if (ivjtxtDocumento == null) {
			try {
				ivjtxtDocumento = new com.fensaro.services.gui.dataInput.CSIText();
				ivjtxtDocumento.setName("txtDocumento");
				ivjtxtDocumento.setTamanho(48);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtxtDocumento;
	}

	private com.fensaro.services.gui.dataInput.CSIText gettxtEmpresa() {
		if (ivjtxtEmpresa == null) {
			try {
				ivjtxtEmpresa = new com.fensaro.services.gui.dataInput.CSIText();
				ivjtxtEmpresa.setName("txtEmpresa");
				ivjtxtEmpresa.setTamanho(20);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtxtEmpresa;
	}

	private com.fensaro.services.gui.basicComponents.CSILabel getvalorStatus() {
		if (ivjvalorStatus == null) {
			try {
				ivjvalorStatus = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjvalorStatus.setName("valorStatus");
				ivjvalorStatus.setText("cancelada_");
				// Starts hidden with the placeholder text "cancelada_".
				ivjvalorStatus.setVisible(false);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjvalorStatus;
	}

	/**
	 * Builds two parallel arrays, codes and looked-up descriptions, and hands both to the combo,
	 * which sorts them while keeping each code paired with its description.
	 */
	private void inicializaComboTiposPagamento() {
		String[] codigos = {
				"PAGAMENTO_CONTA_NORMAL",
				"PAGAMENTO_CONTA_NEGOCIADA",
				"PAGAMENTO_TELEVENDA",
				"PAGAMENTO_REEMBOLSO" };
		String[] descricoes = new String[codigos.length];
		for (int i = 0; i < codigos.length; i++) {
			try {
				// getConstantes().busca turns a code into its display text; the code itself is
				// what the combo keeps for each entry.
				descricoes[i] = getConstantes().busca(codigos[i]);
			}
			catch (ExcecaoObjetoInexistente exc) {
				// A code with no constant leaves its description slot null, and the loop goes on
				// with the next code instead of aborting.
				continue;
			}
		}
		try {
			// If the combo reports the two lists as inconsistent, the exception is swallowed and
			// the method returns without signalling anything.
			this.getcmbTipoPagamento().atualizaListaOrdenado(descricoes, codigos);
		}
		catch (ExcecaoListasInconsistentes exc) {
		}
	}

	/**
	 * clear the payments informations.
	 */
	private void limpaInfoPag() {
		// Clears the value, document, due date, customer and company inputs; the payment-type
		// combo and the status labels are left alone.
		getmnValorPagamento().limpa();
		gettxtDocumento().limpa();
		getdtDataVencimento().limpa();
		gettxtCliente().limpa();
		gettxtEmpresa().limpa();
	}

	/**
	 * converts a numeric value into an string, obeying the number
	 * pattern of the client parameters.
	 * 
	 * @param numeroParaEditar CSIBigDecimal: numeric value to be edited
	 *
	 * @return String: edited string.
	 *
	 */
	private String numeroToString(CSIBigDecimal numeroParaEditar) {

		// whether the pattern has the decimal and group separator chars
		boolean mascaraTemSeparadorDecimal = false;
		// Both flags are set only from the digit section of the pattern, so a ',' or '.' in the
		// prefix or suffix does not count.
		boolean mascaraTemSeparadorDeGrupo = false;

		// Gets the pattern for number formating
		String padraoNumero = getParamClient().getFormatoNumero();

		// used to exclude zeros
		int nDigitosOpcionaisEsquerda = 0;
		int nDigitosOpcionaisDireita = 0;
		// total decimals in mask
		int nMascaraDecimais = 0;
		// starts beginning and ends end of pattern
		int comecoNumero = 0;
		// The initial value is overwritten below once the last '9' or 'Z' is found.
		int fimNumero = padraoNumero.length() - 1;
		// check if the optional zeros are cut from the result
		boolean cortaZerosAEsquerda = false;
		boolean cortaZerosADireita = false;
		// first positions of mandatory ('9') and optional ('Z') digits
		int posDigObrigatorio = padraoNumero.indexOf('9');
		// '9' marks a digit that is always printed and 'Z' a digit that is dropped when zero; the
		// leftmost of the two starts the numeric section.
		int posDigOpcional = padraoNumero.indexOf('Z');

		// start of the number part of the pattern
		if (posDigOpcional == -1) {
			comecoNumero = posDigObrigatorio;
		} else if (posDigObrigatorio == -1) {
			comecoNumero = posDigOpcional;
			// Leading zeros are cut only when the section starts with an optional 'Z'. For "R$
			// ZZ.ZZ9,99" the first 'Z' is at 3 and the first '9' at 8, so the section starts at 3
			// and cutting is on.
			cortaZerosAEsquerda = true;
		} else if (posDigObrigatorio < posDigOpcional) {
			comecoNumero = posDigObrigatorio;
		} else {
			comecoNumero = posDigOpcional;
			cortaZerosAEsquerda = true;
		}

		// last positions of mandatory and optional digits
		posDigObrigatorio = padraoNumero.lastIndexOf('9');
		posDigOpcional = padraoNumero.lastIndexOf('Z');

		// end of the number part of the pattern
		if (posDigOpcional == -1) {
			fimNumero = posDigObrigatorio;
		} else if (posDigObrigatorio == -1) {
			fimNumero = posDigOpcional;
			// Trailing zeros are cut only when the section ends with a 'Z'. In "R$ ZZ.ZZ9,99" the
			// last '9' (11) comes after the last 'Z' (7), so the end is 11 and no right-side
			// cutting happens.
			cortaZerosADireita = true;
		} else if (posDigOpcional > posDigObrigatorio) {
			fimNumero = posDigOpcional;
			cortaZerosADireita = true;
		} else {
			fimNumero = posDigObrigatorio;
		}

		// *******************************************************************
		// SPLITS THE PATTERN INTO PREFIX, MIDDLE AND SUFFIX
		// *******************************************************************
		String prefixo, sufixo, meio;

		if (comecoNumero == 0) {
			prefixo = "";
		} else {
			prefixo = padraoNumero.substring(0, comecoNumero);
		}

		if (fimNumero == padraoNumero.length() - 1) {
			sufixo = "";
		} else {
			sufixo = padraoNumero.substring(fimNumero + 1);
		}

		// For "R$ ZZ.ZZ9,99" this gives prefix "R$ ", an empty suffix and middle "ZZ.ZZ9,99", 9
		// characters long.
		meio = padraoNumero.substring(comecoNumero, fimNumero + 1);

		// *******************************************************************
		// USES *meio* FOR DEFINING SOME VALUES TO USE ON
		// StringUtil.numeroToString METHOD
		// *******************************************************************
		for (int i = 0; i < meio.length(); i++) {
			// Checks if the expression has a decimal separator
			if (meio.charAt(i) == ',') {
				// In the pattern ',' always marks the decimal point and '.' always marks grouping,
				// whatever separators the client parameters give for the output.
				mascaraTemSeparadorDecimal = true;

			} else if (mascaraTemSeparadorDecimal) {
				nMascaraDecimais++;
				if (meio.charAt(i) == 'Z') {
					nDigitosOpcionaisDireita++;
				}
			} else {
				if (meio.charAt(i) == 'Z') {
					nDigitosOpcionaisEsquerda++;
				} else {
					if (meio.charAt(i) == '.') {
						mascaraTemSeparadorDeGrupo = true;
						// A '.' also counts as an optional left position so that a group separator
						// can be stripped with the leading zeros. For "ZZ.ZZ9,99" the count
						// reaches 5 (four 'Z's plus the dot), and the two '9's after ',' give 2
						// decimals.
						nDigitosOpcionaisEsquerda++;
					}
				}
			}
		}

		// *******************************************************************
		// FORMATS THE NUMBER USING ONLY THE SEPARATORS (DECIMAL OR
		// GROUP) THAT THE PATTERN HAS
		// *******************************************************************
		String numero = "";

		// The client's decimal and group separators are passed only when the pattern contains
		// them; an empty string stands for "no separator". The total width is the middle's length
		// and the last argument is always 2.
		if (mascaraTemSeparadorDecimal && mascaraTemSeparadorDeGrupo) {
			numero =
				StringUtil
					.numeroToString(
						numeroParaEditar,
						nMascaraDecimais,
						meio.length(),
						getParamClient().getSeparadorDecimal(),
						getParamClient().getSeparadorGrupo(),
						2);
		} else if (mascaraTemSeparadorDecimal) {
			numero =
				StringUtil.numeroToString(
					numeroParaEditar,
					nMascaraDecimais,
					meio.length(),
					getParamClient().getSeparadorDecimal(),
					"",
					2);
		} else if (mascaraTemSeparadorDeGrupo) {
			numero =
				StringUtil.numeroToString(
					numeroParaEditar,
					nMascaraDecimais,
					meio.length(),
					"",
					getParamClient().getSeparadorGrupo(),
					2);
		} else {
			numero =
				StringUtil.numeroToString(
					numeroParaEditar,
					nMascaraDecimais,
					meio.length(),
					"",
					"",
					2);
		}

		// *******************************************************************
		// REMOVES TRAILING ZEROS FOR THE OPTIONAL DECIMAL DIGITS
		// *******************************************************************
		if (cortaZerosADireita) {
			// Drops at most one zero per optional decimal digit, and stops at the first non-zero
			// last character.
			for (int i = 1;
				i <= nDigitosOpcionaisDireita && numero.charAt(numero.length() - 1) == '0';
				i++) {
				numero = numero.substring(0, numero.length() - 1);
			}
		}

		// *******************************************************************
		// REMOVES LEADING ZEROS AND GROUP SEPARATORS FOR THE OPTIONAL
		// DIGITS, KEEPING THE SIGN APART
		// *******************************************************************
		String sinal = "";
		if (cortaZerosAEsquerda) {

			// A leading minus uses up one of the optional left positions before any zero is
			// stripped.
			if (numero.charAt(0) == '-' && nDigitosOpcionaisEsquerda > 0) {
				nDigitosOpcionaisEsquerda--;
			}

			for (int i = 0; i < nDigitosOpcionaisEsquerda; i++) {

				// The minus is kept apart in sinal so that zeros behind it can be removed; it is
				// put back just after the prefix.
				if (numero.charAt(0) == '-') {
					sinal = "-";
					numero = numero.substring(1);
				}
				if (numero.charAt(0) == '0') {
					numero = numero.substring(1);
				}
				if (numero.charAt(0) == this.getParamClient().getSeparadorGrupo().charAt(0)) {
					numero = numero.substring(1);
				}
				// Stops as soon as a significant digit is at the front, so at most one zero and
				// one separator go per pass, and only while zeros remain.
				if (numero.charAt(0) != '0') {
					break;
				}
			}
		}

		if (mascaraTemSeparadorDeGrupo) {
			int indicePrimSeparador = 0;
			if (mascaraTemSeparadorDecimal) {
				// Counts back from the end past the decimals, the decimal separator and three
				// integer digits to reach the first group position. Without a decimal separator
				// only three digits are skipped.
				indicePrimSeparador = numero.length() - 1 - nMascaraDecimais - 4;
			} else {
				indicePrimSeparador = numero.length() - 1 - nMascaraDecimais - 3;
			}

			// Moves left four characters at a time (three digits plus one separator). Any group
			// position that holds a '0' gets the client's group separator in its place.
			for (int i = indicePrimSeparador; i > 0; i -= 4) {
				if (numero.charAt(i) == '0') {
					StringBuffer sbuffer = new StringBuffer();
					sbuffer.append(numero.substring(0, i));
					sbuffer.append(getParamClient().getSeparadorGrupo());
					sbuffer.append(numero.substring(i + 1));
					numero = sbuffer.toString();
				}
			}
		}

		// number larger than the pattern: shown as asterisks
		if (meio.length() < numero.length()) {
			StringBuffer numGrande = new StringBuffer();
			for (int i = 0; i < meio.length(); i++) {
				numGrande.append('*');
			}
			numero = numGrande.toString();
		}

		StringBuffer buf = new StringBuffer();
		// Builds the result as prefix, then the sign pulled off while cutting zeros (if any), then
		// the digits, then the suffix.
		buf.append(prefixo);
		buf.append(sinal);
		buf.append(numero);
		buf.append(sufixo);
		String resultado = buf.toString();
		return resultado;
	}
	
	private void setClienteCadastroTransacaoFechamentoLojaPDV(IntCadastroTransacaoFechamentoLojaPDVGui cliTrans)
		throws ExcecaoDadoInvalido {
		if (cliTrans == null) {
			// A null service is refused with the message code "MR022", and the field keeps its
			// previous value.
			throw new ExcecaoDadoInvalido("MR022");
		}

		clienteCadastroTransacaoFechamentoLojaPDV = cliTrans;
	}
	
	private void setClienteCadastroTransPag(IntCadastroTransacaoPagamentoGui cliTrans) throws ExcecaoDadoInvalido {
		if (cliTrans == null) {
			// Same null rule and message code as the other client setter.
			throw new ExcecaoDadoInvalido("MR022");
		}

		clienteCadastroTransPag = cliTrans;
	}

	/**
	 * Checks the validation digit of a provided input string.
	 * 
	 * @param codigoString String: accumulated string with the digit added.
	 * 
	 * @exception ExcecaoDigitoInvalido
	 * @exception ExcecaoCodigoInvalido
	 *
	 */
	private void validaDigito(final String codigoString)
		throws ExcecaoCodigoInvalido, ExcecaoDigitoInvalido {
		int contador; 
		int produtoDigito; 
		int multiplicador = 1;
		int digito = 0; 
		String validaDigito; 
		String campo; 

		// Null, blank, all-zero or non-numeric input is rejected as an invalid digit.
		// Long.parseLong also rejects surrounding spaces and values too large for a long.
		try {
			if (codigoString == null
				|| StringUtil.allTrim(codigoString).equals("")
				|| Long.parseLong(codigoString) == 0) {
				throw new ExcecaoDigitoInvalido();
			}
		} catch (NumberFormatException e) {
			throw new ExcecaoDigitoInvalido();
		}

		// The last character is the check digit; all characters before it are the body that gets
		// weighted.
		campo = codigoString.substring(0, codigoString.length() - 1);
		validaDigito = codigoString.substring(codigoString.length() - 1);

		// The body is read right to left with weights 1, 2, 1, 2, ... and the products are added
		// up as they are, with no digit sum of the doubled values.
		for (contador = campo.length(); contador > 0; contador--) {

			try {
				produtoDigito =
					(new Integer(campo.substring(contador - 1, contador))).intValue();
			} catch (NumberFormatException e) {
				// A sign accepted by parseLong, as in "+12", fails here as a single character and
				// surfaces as ExcecaoCodigoInvalido.
				throw new ExcecaoCodigoInvalido();
			}

			produtoDigito *= multiplicador;

			digito += produtoDigito;

			// (1 % 2) + 1 = 2 and (2 % 2) + 1 = 1, so the weight alternates. For "1238" the body
			// "123" gives 3*1 + 2*2 + 1*1 = 8, which matches the check digit 8.
			multiplicador = (multiplicador % 2) + 1;
		}

		// Only the last decimal digit of the sum is compared. A one-character input has an empty
		// body, so its sum is 0 and only a check digit of "0" would match, yet "0" is already
		// refused above.
		digito %= 10;
		CSIDebug.println(
			new StringBuffer("VerificadorDigito::validaDigito - digito = ").append(digito).toString());
		// The computed digit is turned into text and compared with the check character; any
		// mismatch throws ExcecaoDigitoInvalido.
		if (!validaDigito.equals(new StringBuffer("").append(digito).toString())) {
			throw new ExcecaoDigitoInvalido();
		}
	}
	
	/**
	 * When the store day is already closed, leaves only the query
	 * operation enabled.
	 */
	private void verificaAcesso() {

		try {
			// Asks the fechamento-loja service whether the day in the date field is closed for the
			// selected store, sending the current session id along.
			if (this
				.getClienteCadastroTransacaoFechamentoLojaPDV()
				.consultaFechamentoLojaDia(
					getdtData().getDataEditada(),
					getbiLoja().getCodigo(),
					getParamClient().getIdSessao())) {
				// A closed day disables the first three operations and leaves the query operation
				// as acessoConsulta says. An open day changes nothing.
				habilitaOperacoes(false, false, false, acessoConsulta);
			} 
		} catch (ExcecaoComunicacaoComServidor e) {
			} 
		 catch (ExcecaoDataNaoDigitada e1) {
		 } catch (ExcecaoErroCAD e1) {
		 }
	}
}
