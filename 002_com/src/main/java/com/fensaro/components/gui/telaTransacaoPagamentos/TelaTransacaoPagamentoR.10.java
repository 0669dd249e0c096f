/*
 * Builds the components of a payment-transaction screen on top of the inherited record-maintenance
 * screen. Each private getter creates its component on the first call, names it, sets a few
 * properties and passes any Throwable to the inherited handleException; later calls return the
 * same cached instance, so the ivj fields hold the screen's shared widget state. getinfoPagamento
 * pulls several of these getters together into one GridBagLayout panel.
 * inicializaComboTiposPagamento fills the payment-type combo from constant lookups, and
 * limpaInfoPag blanks the editable payment fields.
 */
package com.fensaro.components.gui.telaTransacaoPagamentos;
import com.fensaro.components.gui.telaTransacaoVenda.BeanInformacoesPagamentos;
import com.fensaro.components.gui.telaTransacaoVenda.BeanValorTotalValorPagoSaldoTroco;
import com.fensaro.components.gui.telaTransacaoVenda.InterfaceInformacoesChequeTEF;
import com.fensaro.services.comm.interfacesGui.IntCadastroTransacaoFechamentoLojaPDVGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroTransacaoPagamentoGui;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.dataInput.CSICombo;
import com.fensaro.services.gui.dataInput.CSIDate;
import com.fensaro.services.gui.dataInput.CSIMoney;
import com.fensaro.services.gui.dataInput.CSIText;
import com.fensaro.services.gui.dataInput.CSITime;
import com.fensaro.services.gui.dataInput.ExcecaoListasInconsistentes;
import com.fensaro.services.gui.integratorBeans.CSIGenericRelacionamentoNNCompleto;
import com.fensaro.services.gui.integratorBeans.InterfaceMostraMensagemErro;
import com.fensaro.services.gui.manutencaoCadastros.CSIManutencaoCadastro;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.FocusListener;
import javax.swing.JPanel;

/**
 * Besides the inherited maintenance behaviour, the class declares the cheque/TEF information,
 * error-message and focus-listener interfaces; every widget below is a private field built lazily
 * by its own getter.
 */
public class TelaTransacaoPagamentoR extends CSIManutencaoCadastro implements InterfaceInformacoesChequeTEF, InterfaceMostraMensagemErro, FocusListener {

	/**
	 * Holds the total/paid/balance/change bean; it stays null until getbeanTotalPagoSaldo first
	 * runs.
	 */
	private BeanValorTotalValorPagoSaldoTroco ivjbeanTotalPagoSaldo = null;
	/**
	 * The two client references are only read through their plain getters in this code, so they
	 * can be null until something assigns them.
	 */
	private IntCadastroTransacaoFechamentoLojaPDVGui  clienteCadastroTransacaoFechamentoLojaPDV;
	private IntCadastroTransacaoPagamentoGui clienteCadastroTransPag; // Conexão com aplicação
	private CSICombo ivjcmbTipoPagamento = null;
	private CSIDate ivjdtDataVencimento = null;
	private CSIDate ivjdtUltimaAlteracao = null;
	private JPanel ivjinfoPagamento = null;
	private BeanInformacoesPagamentos ivjitemPagamentos = null;
	private JPanel ivjJPanel2 = null;
	private CSILabel ivjlbCliente = null;
	private CSILabel ivjlbDataUltimaAlteracao = null;
	private CSILabel ivjlbDataVencimento = null;
	private CSILabel ivjlbDocumento = null;
	private CSILabel ivjlbEmpresa = null;
	private CSILabel ivjlbHifen2 = null;
	private CSILabel ivjlbStatus = null;
	private CSILabel ivjlbTipoPagamento = null;
	private CSILabel ivjlbTransacaoAlterada = null;
	private CSILabel ivjlbValorPagamento = null;
	private CSIMoney ivjmnValorPagamento = null;
	private CSIGenericRelacionamentoNNCompleto ivjrelNNItensPagamentos = null;
	private CSITime ivjtmUltimaAlteracao = null;
	
	private CSIText ivjtxtCliente = null;
	private CSIText ivjtxtDocumento = null;
	private CSIText ivjtxtEmpresa = null;
	private CSILabel ivjvalorStatus = null;

	/**
	 * All getters follow the same lazy pattern: if the field is null it is built and stored,
	 * otherwise the cached object is returned; when construction throws, the field stays null and
	 * this call returns null.
	 */
	private BeanValorTotalValorPagoSaldoTroco getbeanTotalPagoSaldo() {
		if (ivjbeanTotalPagoSaldo == null) {
			try {
				ivjbeanTotalPagoSaldo = new BeanValorTotalValorPagoSaldoTroco();
				ivjbeanTotalPagoSaldo.setName("beanTotalPagoSaldo");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjbeanTotalPagoSaldo;
	}
	private static void getBuilderData() {
	}
	private IntCadastroTransacaoFechamentoLojaPDVGui getClienteCadastroTransacaoFechamentoLojaPDV() {
		return clienteCadastroTransacaoFechamentoLojaPDV;
	}
	private IntCadastroTransacaoPagamentoGui getClienteCadastroTransPag() {
		return clienteCadastroTransPag;
	}
	private CSICombo getcmbTipoPagamento() {
		if (ivjcmbTipoPagamento == null) {
			try {
				ivjcmbTipoPagamento = new CSICombo();
				ivjcmbTipoPagamento.setName("cmbTipoPagamento");
				// The widths passed to setTamanho differ per field: 25 here, and 9, 48 and 20 in
				// gettxtCliente, gettxtDocumento and gettxtEmpresa.
				ivjcmbTipoPagamento.setTamanho(25);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjcmbTipoPagamento;
	}
	private CSIDate getdtDataVencimento() {
		if (ivjdtDataVencimento == null) {
			try {
				// The CSIDate, CSIMoney and CSITime fields are cast to java.awt.Component before
				// setName, so the name is set through the AWT component API.
				ivjdtDataVencimento = new CSIDate();
				((Component) ivjdtDataVencimento).setName("dtDataVencimento");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjdtDataVencimento;
	}
	private CSIDate getdtUltimaAlteracao() {
		if (ivjdtUltimaAlteracao == null) {
			try {
				ivjdtUltimaAlteracao = new CSIDate();
				((Component) ivjdtUltimaAlteracao).setName("dtUltimaAlteracao");
				// Only the last-change date field gets setsitCadastro(0); the due-date field keeps
				// whatever the CSIDate constructor sets.
				ivjdtUltimaAlteracao.setsitCadastro(0);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjdtUltimaAlteracao;
	}
	/**
	 * Lays out rows 0 to 4: row 0 holds the value label, money field, document label and document
	 * text in columns 0 to 3; rows 1, 2 and 3 hold due date, client and company as
	 * label-plus-field pairs; row 4 is JPanel2.
	 */
	private JPanel getinfoPagamento() {
		if (ivjinfoPagamento == null) {
			try {
				// The field is assigned before any add call, and this ordering matters.
				ivjinfoPagamento = new JPanel();
				ivjinfoPagamento.setName("infoPagamento");
				ivjinfoPagamento.setLayout(new java.awt.GridBagLayout());
				java.awt.GridBagConstraints constraintslbValorPagamento = new java.awt.GridBagConstraints();
				constraintslbValorPagamento.gridx = 0; constraintslbValorPagamento.gridy = 0;
				constraintslbValorPagamento.anchor = java.awt.GridBagConstraints.WEST;
				constraintslbValorPagamento.insets = new java.awt.Insets(12, 12, 0, 12);
				// Calling getinfoPagamento() from inside itself works only because the field is
				// already non-null, so the nested call returns the panel under construction
				// instead of building a second one.
				getinfoPagamento().add(getlbValorPagamento(), constraintslbValorPagamento);
				java.awt.GridBagConstraints constraintslbDocumento = new java.awt.GridBagConstraints();
				constraintslbDocumento.gridx = 2; constraintslbDocumento.gridy = 0;
				constraintslbDocumento.anchor = java.awt.GridBagConstraints.WEST;
				constraintslbDocumento.insets = new java.awt.Insets(12, 0, 0, 12);
				getinfoPagamento().add(getlbDocumento(), constraintslbDocumento);
				java.awt.GridBagConstraints constraintsmnValorPagamento = new java.awt.GridBagConstraints();
				constraintsmnValorPagamento.gridx = 1; constraintsmnValorPagamento.gridy = 0;
				constraintsmnValorPagamento.anchor = java.awt.GridBagConstraints.WEST;
				constraintsmnValorPagamento.insets = new java.awt.Insets(12, 0, 0, 24);
				getinfoPagamento().add(getmnValorPagamento(), constraintsmnValorPagamento);
				java.awt.GridBagConstraints constraintsJPanel2 = new java.awt.GridBagConstraints();
				// JPanel2 spans all four columns (gridwidth 4) and has weightx and weighty of 1.0
				// with fill BOTH, so it takes up the leftover space below the form rows.
				constraintsJPanel2.gridx = 0; constraintsJPanel2.gridy = 4;
				constraintsJPanel2.gridwidth = 4;
				constraintsJPanel2.fill = java.awt.GridBagConstraints.BOTH;
				constraintsJPanel2.weightx = 1.0;
				constraintsJPanel2.weighty = 1.0;
				constraintsJPanel2.insets = new java.awt.Insets(12, 12, 0, 12);
				getinfoPagamento().add(getJPanel2(), constraintsJPanel2);
				java.awt.GridBagConstraints constraintslbDataVencimento = new java.awt.GridBagConstraints();
				constraintslbDataVencimento.gridx = 0; constraintslbDataVencimento.gridy = 1;
				constraintslbDataVencimento.anchor = java.awt.GridBagConstraints.WEST;
				constraintslbDataVencimento.insets = new java.awt.Insets(12, 12, 0, 12);
				getinfoPagamento().add(getlbDataVencimento(), constraintslbDataVencimento);
				java.awt.GridBagConstraints constraintstxtDocumento = new java.awt.GridBagConstraints();
				constraintstxtDocumento.gridx = 3; constraintstxtDocumento.gridy = 0;
				constraintstxtDocumento.anchor = java.awt.GridBagConstraints.WEST;
				// Only the document text has weightx 1.0 among rows 0 to 3, so column 3 gets the
				// extra horizontal width in those rows.
				constraintstxtDocumento.weightx = 1.0;
				constraintstxtDocumento.insets = new java.awt.Insets(12, 0, 0, 12);
				getinfoPagamento().add(gettxtDocumento(), constraintstxtDocumento);
				java.awt.GridBagConstraints constraintslbCliente = new java.awt.GridBagConstraints();
				constraintslbCliente.gridx = 0; constraintslbCliente.gridy = 2;
				constraintslbCliente.anchor = java.awt.GridBagConstraints.WEST;
				constraintslbCliente.insets = new java.awt.Insets(12, 12, 0, 12);
				getinfoPagamento().add(getlbCliente(), constraintslbCliente);
				java.awt.GridBagConstraints constraintsdtDataVencimento = new java.awt.GridBagConstraints();
				constraintsdtDataVencimento.gridx = 1; constraintsdtDataVencimento.gridy = 1;
				constraintsdtDataVencimento.anchor = java.awt.GridBagConstraints.WEST;
				constraintsdtDataVencimento.insets = new java.awt.Insets(12, 0, 0, 12);
				getinfoPagamento().add(getdtDataVencimento(), constraintsdtDataVencimento);
				java.awt.GridBagConstraints constraintslbEmpresa = new java.awt.GridBagConstraints();
				constraintslbEmpresa.gridx = 0; constraintslbEmpresa.gridy = 3;
				constraintslbEmpresa.anchor = java.awt.GridBagConstraints.WEST;
				// The company row uses a top inset of 6 instead of 12, which places it closer to
				// the client row above it.
				constraintslbEmpresa.insets = new java.awt.Insets(6, 12, 0, 12);
				getinfoPagamento().add(getlbEmpresa(), constraintslbEmpresa);
				java.awt.GridBagConstraints constraintstxtCliente = new java.awt.GridBagConstraints();
				constraintstxtCliente.gridx = 1; constraintstxtCliente.gridy = 2;
				constraintstxtCliente.anchor = java.awt.GridBagConstraints.WEST;
				constraintstxtCliente.insets = new java.awt.Insets(12, 0, 0, 12);
				getinfoPagamento().add(gettxtCliente(), constraintstxtCliente);
				java.awt.GridBagConstraints constraintstxtEmpresa = new java.awt.GridBagConstraints();
				constraintstxtEmpresa.gridx = 1; constraintstxtEmpresa.gridy = 3;
				constraintstxtEmpresa.anchor = java.awt.GridBagConstraints.WEST;
				constraintstxtEmpresa.insets = new java.awt.Insets(6, 0, 0, 12);
				getinfoPagamento().add(gettxtEmpresa(), constraintstxtEmpresa);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjinfoPagamento;
	}
	private BeanInformacoesPagamentos getitemPagamentos() {
		if (ivjitemPagamentos == null) {
			try {
				ivjitemPagamentos = new BeanInformacoesPagamentos();
				ivjitemPagamentos.setName("itemPagamentos");
				// Preferred, maximum and minimum sizes are all 560 by 110, so a layout manager
				// that respects them cannot stretch or shrink this bean.
				ivjitemPagamentos.setPreferredSize(new Dimension(560, 110));
				ivjitemPagamentos.setMaximumSize(new Dimension(560, 110));
				ivjitemPagamentos.setMinimumSize(new Dimension(560, 110));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjitemPagamentos;
	}
	private JPanel getJPanel2() {
		if (ivjJPanel2 == null) {
			try {
				ivjJPanel2 = new JPanel();
				ivjJPanel2.setName("JPanel2");
				// A null layout means any children added later need explicit bounds to appear.
				ivjJPanel2.setLayout(null);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJPanel2;
	}
	private CSILabel getlbCliente() {
		if (ivjlbCliente == null) {
			try {
				ivjlbCliente = new CSILabel();
				ivjlbCliente.setName("lbCliente");
				ivjlbCliente.setText("lbCliente");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbCliente;
	}
	private CSILabel getlbDataUltimaAlteracao() {
		if (ivjlbDataUltimaAlteracao == null) {
			try {
				ivjlbDataUltimaAlteracao = new CSILabel();
				ivjlbDataUltimaAlteracao.setName("lbDataUltimaAlteracao");
				ivjlbDataUltimaAlteracao.setText("lbDataUltimaAlteracao");
				// This label uses RGB 102,102,153 instead of the default label colour.
				ivjlbDataUltimaAlteracao.setForeground(new java.awt.Color(102, 102, 153));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbDataUltimaAlteracao;
	}
	private CSILabel getlbDataVencimento() {
		if (ivjlbDataVencimento == null) {
			try {
				ivjlbDataVencimento = new CSILabel();
				ivjlbDataVencimento.setName("lbDataVencimento");
				ivjlbDataVencimento.setText("lbDataVencimento");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbDataVencimento;
	}
	private CSILabel getlbDocumento() {
		if (ivjlbDocumento == null) {
			try {
				ivjlbDocumento = new CSILabel();
				ivjlbDocumento.setName("lbDocumento");
				ivjlbDocumento.setText("lbDocumento");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbDocumento;
	}
	private CSILabel getlbEmpresa() {
		if (ivjlbEmpresa == null) {
			try {
				ivjlbEmpresa = new CSILabel();
				ivjlbEmpresa.setName("lbEmpresa");
				ivjlbEmpresa.setText("lbEmpresa");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbEmpresa;
	}
	private CSILabel getlbHifen2() {
		if (ivjlbHifen2 == null) {
			try {
				ivjlbHifen2 = new CSILabel();
				ivjlbHifen2.setName("lbHifen2");
				ivjlbHifen2.setText("-");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbHifen2;
	}
	private CSILabel getlbStatus() {
		if (ivjlbStatus == null) {
			try {
				ivjlbStatus = new CSILabel();
				ivjlbStatus.setName("lbStatus");
				ivjlbStatus.setText("lbStatus");
				// The status label and its value label both start hidden, and nothing in this
				// class makes them visible.
				ivjlbStatus.setVisible(false);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbStatus;
	}
	private CSILabel getlbTipoPagamento() {
		if (ivjlbTipoPagamento == null) {
			try {
				ivjlbTipoPagamento = new CSILabel();
				ivjlbTipoPagamento.setName("lbTipoPagamento");
				ivjlbTipoPagamento.setText("lbTipoPagamento");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbTipoPagamento;
	}
	private CSILabel getlbTransacaoAlterada() {
		if (ivjlbTransacaoAlterada == null) {
			try {
				ivjlbTransacaoAlterada = new CSILabel();
				ivjlbTransacaoAlterada.setName("lbTransacaoAlterada");
				// The transaction-changed notice has fixed text and is also created hidden.
				ivjlbTransacaoAlterada.setText("(Transação Alterada pela Retaguarda)");
				ivjlbTransacaoAlterada.setVisible(false);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbTransacaoAlterada;
	}
	private CSILabel getlbValorPagamento() {
		if (ivjlbValorPagamento == null) {
			try {
				ivjlbValorPagamento = new CSILabel();
				ivjlbValorPagamento.setName("lbValorPagamento");
				ivjlbValorPagamento.setText("lbValorPagamento");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbValorPagamento;
	}
	private CSIMoney getmnValorPagamento() {
		if (ivjmnValorPagamento == null) {
			try {
				ivjmnValorPagamento = new CSIMoney();
				((Component) ivjmnValorPagamento).setName("mnValorPagamento");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjmnValorPagamento;
	}
	private CSIGenericRelacionamentoNNCompleto getrelNNItensPagamentos() {
		if (ivjrelNNItensPagamentos == null) {
			try {
				ivjrelNNItensPagamentos = new CSIGenericRelacionamentoNNCompleto();
				ivjrelNNItensPagamentos.setName("relNNItensPagamentos");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjrelNNItensPagamentos;
	}
	private CSITime gettmUltimaAlteracao() {
		if (ivjtmUltimaAlteracao == null) {
			try {
				ivjtmUltimaAlteracao = new CSITime();
				((Component) ivjtmUltimaAlteracao).setName("tmUltimaAlteracao");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtmUltimaAlteracao;
	}
	private CSIText gettxtCliente() {
		if (ivjtxtCliente == null) {
			try {
				ivjtxtCliente = new CSIText();
				ivjtxtCliente.setName("txtCliente");
				ivjtxtCliente.setTamanho(9);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtxtCliente;
	}
	private CSIText gettxtDocumento() {
		if (ivjtxtDocumento == null) {
			try {
				ivjtxtDocumento = new CSIText();
				ivjtxtDocumento.setName("txtDocumento");
				ivjtxtDocumento.setTamanho(48);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtxtDocumento;
	}
	private CSIText gettxtEmpresa() {
		if (ivjtxtEmpresa == null) {
			try {
				ivjtxtEmpresa = new CSIText();
				ivjtxtEmpresa.setName("txtEmpresa");
				ivjtxtEmpresa.setTamanho(20);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtxtEmpresa;
	}
	private CSILabel getvalorStatus() {
		if (ivjvalorStatus == null) {
			try {
				ivjvalorStatus = new CSILabel();
				ivjvalorStatus.setName("valorStatus");
				// The status value starts with the fixed text "cancelada_" and stays hidden.
				ivjvalorStatus.setText("cancelada_");
				ivjvalorStatus.setVisible(false);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjvalorStatus;
	}
	/**
	 * Builds two parallel arrays of four entries: the constant keys and their display texts. The
	 * combo receives both, so each shown text pairs with its key by index.
	 */
	private void inicializaComboTiposPagamento() {
		String tipos[] = { 
				"PAGAMENTO_CONTA_NORMAL",
				"PAGAMENTO_CONTA_NEGOCIADA",
				"PAGAMENTO_TELEVENDA",
				"PAGAMENTO_REEMBOLSO" 
				};
		// It has the same length as tipos, so index t in both arrays refers to the same payment
		// type.
		String textosTiposPagamento[] = new String[tipos.length];
		// The loop has no braces, so the try/catch that follows is its whole body.
		for (int t = 0; t < tipos.length; t++)
			try {
				// When busca throws ExcecaoObjetoInexistente for a key, the exception is ignored
				// and that slot keeps its default value of null; for example, a missing
				// "PAGAMENTO_TELEVENDA" leaves textosTiposPagamento[2] null while tipos[2] still
				// holds the key.
				textosTiposPagamento[t] = getConstantes().busca(
						tipos[t]);
			} catch (ExcecaoObjetoInexistente e) {
			}
		try {
			// If the combo reports ExcecaoListasInconsistentes, the exception is swallowed and
			// this method still returns normally.
			getcmbTipoPagamento().atualizaListaOrdenado(textosTiposPagamento, tipos);
		} catch (ExcecaoListasInconsistentes e) {
		}

	}
	/**
	* Método....: limpaInfoPag<p>
	* Parâmetros: -<p>
	* Retorno...: -<p>
	* Objetivo..: limpa os campos de informações do pagamento<p>
	*/
	private void limpaInfoPag() {
		// Clears only the five editable payment-info fields: value, document, due date, client and
		// company. The payment-type combo, the last-change date and time, and the status labels
		// are left as they are.
		getmnValorPagamento().limpa();
		gettxtDocumento().limpa();
		getdtDataVencimento().limpa();
		gettxtCliente().limpa();
		gettxtEmpresa().limpa();
	}


}
