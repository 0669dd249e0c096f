/*
 * Builds the Swing components of a sale-transaction maintenance screen: a status bar, a three-tab
 * pane (sold items, payments, information), and the labels and numeric and time inputs placed on
 * those tabs. Each component sits in an ivj field that stays null until its private getter runs
 * for the first time; after that the getter returns the same instance. Container getters call the
 * getters of their children, so calling getpastas once builds the whole tab tree in one pass. The
 * public methods return the screen's lookup messages, a fixed register code and a version number,
 * and habilitaOperacoes maps four permission flags onto the control and access buttons.
 */
package com.fensaro.components.gui.telaTransacaoVenda;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.integratorBeans.CSIGenericRelacionamentoNNCompleto;
import com.fensaro.services.gui.integratorBeans.InterfaceMostraMensagemErro;

public class TelaTransacaoVenda extends    com.fensaro.services.gui.manutencaoCadastros.CSIManutencaoCadastro implements InterfaceInformacoesChequeTEF, InterfaceMostraMensagemErro, java.awt.event.FocusListener {
	/**
	 * Every ivj field is filled lazily by the getter of the same name, and only that getter should
	 * assign it. Code that reads a field directly, before its getter has run, sees null.
	 */
	private com.fensaro.services.gui.basicComponents.CSIFrameStatusBar ivjstatusBar = null;
	private javax.swing.JTabbedPane ivjpastas = null;
	private javax.swing.JPanel ivjitensVendidos = null;
	private javax.swing.JPanel ivjpagamentos = null;
	private javax.swing.JPanel ivjinformacoes = null;
	private javax.swing.JPanel ivjJPanel1 = null;
	private CSILabel ivjlbData = null;
	private CSILabel ivjlbHora = null;
	private CSILabel ivjlbLoja = null;
	private CSILabel ivjlbOperador = null;
	private CSILabel ivjlbNSU = null;
	private CSILabel ivjlbPDV = null;
	private CSILabel ivjlbAutorizador = null;
	private CSILabel ivjlbNumeroCupom = null;
	private CSILabel ivjlbTipoCupom = null;	
	private com.fensaro.services.gui.dataInput.CSITime ivjtmHora = null;	
	private com.fensaro.services.gui.dataInput.CSINumeric ivjnmNumeroCupom = null;
	/**
	 * Two separate instances of the same relationship component: ivjrelNNCompleto is placed on the
	 * items tab and ivjrelNNPagamentos on the payments tab, so the two tabs never share one
	 * widget.
	 */
	private com.fensaro.services.gui.integratorBeans.CSIGenericRelacionamentoNNCompleto ivjrelNNCompleto = null;
	private com.fensaro.services.gui.integratorBeans.CSIGenericRelacionamentoNNCompleto ivjrelNNPagamentos = null;
	private com.fensaro.services.gui.dataInput.CSINumeric ivjnmNSU = null;
/**
 * Return the informacoes property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getinformacoes() {
	// The null check makes this getter build the panel only once. Any later call, including the
	// recursive calls further down, returns the stored panel.
	if (ivjinformacoes == null) {
		try {
			// The field must be assigned before any getinformacoes().add call. Those calls
			// re-enter this getter, and if the field were still null each call would start a new
			// build and recurse without end.
			ivjinformacoes = new javax.swing.JPanel();
			ivjinformacoes.setName("informacoes");
			ivjinformacoes.setLayout(new java.awt.GridBagLayout());
			java.awt.GridBagConstraints constraintslbHora = new java.awt.GridBagConstraints();
			// The panel is a two-column grid. Labels go in column 0 and their inputs in column 1,
			// one pair per row: the time in row 0, the operator in row 1 and the authorizer in row
			// 2.
			constraintslbHora.gridx = 0;  constraintslbHora.gridy = 0;
			constraintslbHora.anchor = java.awt.GridBagConstraints.WEST;
			constraintslbHora.insets = new java.awt.Insets(12, 12, 0, 12);
			getinformacoes().add(getlbHora(), constraintslbHora);
			java.awt.GridBagConstraints constraintstmHora = new java.awt.GridBagConstraints();
			constraintstmHora.gridx = 1;  constraintstmHora.gridy = 0;
			constraintstmHora.anchor = java.awt.GridBagConstraints.WEST;
			// weightx 1.0 on the column-1 inputs hands any extra width to that column. The label
			// column stays at its preferred width.
			constraintstmHora.weightx = 1.0;
			constraintstmHora.insets = new java.awt.Insets(12, 0, 0, 12);
			getinformacoes().add(gettmHora(), constraintstmHora);
			java.awt.GridBagConstraints constraintslbOperador = new java.awt.GridBagConstraints();
			constraintslbOperador.gridx = 0;  constraintslbOperador.gridy = 1;
			constraintslbOperador.anchor = java.awt.GridBagConstraints.WEST;
			// Rows after the first use a top inset of 6 instead of 12, so the 12-pixel gap appears
			// only above the first row.
			constraintslbOperador.insets = new java.awt.Insets(6, 12, 0, 12);
			getinformacoes().add(getlbOperador(), constraintslbOperador);
			java.awt.GridBagConstraints constraintsbiOperador = new java.awt.GridBagConstraints();
			constraintsbiOperador.gridx = 1;  constraintsbiOperador.gridy = 1;
			constraintsbiOperador.anchor = java.awt.GridBagConstraints.WEST;
			constraintsbiOperador.weightx = 1.0;
			constraintsbiOperador.insets = new java.awt.Insets(6, 0, 0, 12);
			getinformacoes().add(getbiOperador(), constraintsbiOperador);
			java.awt.GridBagConstraints constraintslbAutorizador = new java.awt.GridBagConstraints();
			constraintslbAutorizador.gridx = 0;  constraintslbAutorizador.gridy = 2;
			constraintslbAutorizador.anchor = java.awt.GridBagConstraints.WEST;
			constraintslbAutorizador.insets = new java.awt.Insets(6, 12, 0, 12);
			getinformacoes().add(getlbAutorizador(), constraintslbAutorizador);
			java.awt.GridBagConstraints constraintsbiAutorizador = new java.awt.GridBagConstraints();
			constraintsbiAutorizador.gridx = 1;  constraintsbiAutorizador.gridy = 2;
			constraintsbiAutorizador.anchor = java.awt.GridBagConstraints.WEST;
			constraintsbiAutorizador.weightx = 1.0;
			constraintsbiAutorizador.insets = new java.awt.Insets(6, 0, 0, 12);
			getinformacoes().add(getbiAutorizador(), constraintsbiAutorizador);
			// Row 3 holds JPanel1 across both columns. With fill BOTH and weighty 1.0 it takes all
			// the leftover height, which keeps rows 0 to 2 packed at the top of the tab.
			java.awt.GridBagConstraints constraintsJPanel1 = new java.awt.GridBagConstraints();
			constraintsJPanel1.gridx = 0; constraintsJPanel1.gridy = 3;
			constraintsJPanel1.gridwidth = 2;
			constraintsJPanel1.fill = java.awt.GridBagConstraints.BOTH;
			constraintsJPanel1.weightx = 1.0;
			constraintsJPanel1.weighty = 1.0;
			constraintsJPanel1.insets = new java.awt.Insets(12, 4, 4, 4);
			getinformacoes().add(getJPanel1(), constraintsJPanel1);
		} catch (Throwable ivjExc) {
			// Any Throwable raised during construction goes to handleException, and the getter
			// still returns the field. That field may hold a panel that is only partly filled.
			handleException(ivjExc);
		}
	}
	return ivjinformacoes;
}
/**
 * Return the itensVendidos property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getitensVendidos() {
	if (ivjitensVendidos == null) {
		try {
			ivjitensVendidos = new javax.swing.JPanel();
			ivjitensVendidos.setName("itensVendidos");
			ivjitensVendidos.setLayout(new java.awt.GridBagLayout());
			java.awt.GridBagConstraints constraintsbeanInfoItensVendidos = new java.awt.GridBagConstraints();
			constraintsbeanInfoItensVendidos.gridx = 0; constraintsbeanInfoItensVendidos.gridy = 0;
			// The items tab is a single column with three rows. The top bean stretches only
			// horizontally, while the relationship component in row 1 gets all the spare space in
			// both directions.
			constraintsbeanInfoItensVendidos.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsbeanInfoItensVendidos.anchor = java.awt.GridBagConstraints.WEST;
			constraintsbeanInfoItensVendidos.insets = new java.awt.Insets(12, 12, 0, 12);
			getitensVendidos().add(getbeanInfoItensVendidos(), constraintsbeanInfoItensVendidos);
			java.awt.GridBagConstraints constraintsrelNNCompleto = new java.awt.GridBagConstraints();
			constraintsrelNNCompleto.gridx = 0; constraintsrelNNCompleto.gridy = 1;
			// fill BOTH together with weightx and weighty of 1.0 lets the item list grow with the
			// tab. The total-value bean in row 2 keeps its preferred size and stays anchored west.
			constraintsrelNNCompleto.fill = java.awt.GridBagConstraints.BOTH;
			constraintsrelNNCompleto.weightx = 1.0;
			constraintsrelNNCompleto.weighty = 1.0;
			constraintsrelNNCompleto.insets = new java.awt.Insets(12, 12, 0, 12);
			getitensVendidos().add(getrelNNCompleto(), constraintsrelNNCompleto);
			java.awt.GridBagConstraints constraintsbeanValorTotal = new java.awt.GridBagConstraints();
			constraintsbeanValorTotal.gridx = 0; constraintsbeanValorTotal.gridy = 2;
			constraintsbeanValorTotal.anchor = java.awt.GridBagConstraints.WEST;
			constraintsbeanValorTotal.insets = new java.awt.Insets(12, 12, 12, 12);
			getitensVendidos().add(getbeanValorTotal(), constraintsbeanValorTotal);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjitensVendidos;
}
/**
 * Return the JPanel1 property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getJPanel1() {
	if (ivjJPanel1 == null) {
		try {
			ivjJPanel1 = new javax.swing.JPanel();
			ivjJPanel1.setName("JPanel1");
			// With a null layout manager, any child added to JPanel1 must be given explicit
			// bounds, or it will not show up.
			ivjJPanel1.setLayout(null);
		}
		catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJPanel1;
}
/**
 * Return the lbAutorizador property value.
 * @return CSILabel
 */
private CSILabel getlbAutorizador() {
	if (ivjlbAutorizador == null) {
		try {
			ivjlbAutorizador = new CSILabel();
			ivjlbAutorizador.setName("lbAutorizador");
			ivjlbAutorizador.setText("lbAutorizador");
		}
		catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbAutorizador;
}
/**
 * Return the lbData property value.
 * @return CSILabel
 */
private CSILabel getlbData() {
	if (ivjlbData == null) {
		try {
			ivjlbData = new CSILabel();
			ivjlbData.setName("lbData");
			// lbData, lbLoja, lbNSU and lbPDV receive setsitCadastro(0), and so does nmNSU. The
			// other labels in this file never call it.
			ivjlbData.setsitCadastro(0);
			ivjlbData.setText("lbData");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbData;
}
/**
 * Return the lbHora property value.
 * @return CSILabel
 */
private CSILabel getlbHora() {
	if (ivjlbHora == null) {
		try {
			ivjlbHora = new CSILabel();
			ivjlbHora.setName("lbHora");
			ivjlbHora.setText("lbHora");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbHora;
}
/**
 * Return the lbLoja property value.
 * @return CSILabel
 */
private CSILabel getlbLoja() {
	if (ivjlbLoja == null) {
		try {
			ivjlbLoja = new CSILabel();
			ivjlbLoja.setName("lbLoja");
			ivjlbLoja.setsitCadastro(0);
			ivjlbLoja.setText("lbLoja");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbLoja;
}
/**
 * Return the lbNSU property value.
 * @return CSILabel
 */
private CSILabel getlbNSU() {
	if (ivjlbNSU == null) {
		try {
			ivjlbNSU = new CSILabel();
			ivjlbNSU.setName("lbNSU");
			ivjlbNSU.setsitCadastro(0);
			ivjlbNSU.setText("lbNSU");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbNSU;
}
/**
 * Return the lbNumeroCupom property value.
 * @return CSILabel
 */
private CSILabel getlbNumeroCupom() {
	if (ivjlbNumeroCupom == null) {
		try {
			ivjlbNumeroCupom = new CSILabel();
			ivjlbNumeroCupom.setName("lbNumeroCupom");
			// This is the only label here whose text differs from its component name. The other
			// labels start with their own name as their text.
			ivjlbNumeroCupom.setText("Numero_do_Cupom:");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbNumeroCupom;
}
/**
 * Return the lbOperador property value.
 * @return CSILabel
 */
private CSILabel getlbOperador() {
	if (ivjlbOperador == null) {
		try {
			ivjlbOperador = new CSILabel();
			ivjlbOperador.setName("lbOperador");
			ivjlbOperador.setText("lbOperador");
		}
		catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbOperador;
}
/**
 * Return the lbPDV property value.
 * @return CSILabel
 */
private CSILabel getlbPDV() {
	if (ivjlbPDV == null) {
		try {
			ivjlbPDV = new CSILabel();
			ivjlbPDV.setName("lbPDV");
			ivjlbPDV.setsitCadastro(0);
			ivjlbPDV.setText("lbPDV");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbPDV;
}

/**
 * Return the lbTipoCupom property value.
 * @return CSILabel
 */
private CSILabel getlbTipoCupom() {
	if (ivjlbTipoCupom == null) {
		try {
			ivjlbTipoCupom = new CSILabel();
			ivjlbTipoCupom.setName("lbTipoCupom");
			ivjlbTipoCupom.setText("lbTipoCupom");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbTipoCupom;
}
/**
 * Returns the message for a sale transaction that does not exist, or null if it is not found.
 */
public String getMsgChaveInexistente() {
	
	try {
		// Looks up the message under a fixed key in the object returned by getConstantes. busca
		// signals a missing key by throwing ExcecaoObjetoInexistente rather than by returning a
		// value.
		return getConstantes().busca("TRANS_VENDA_INEXISTENTE");	
	}
	catch( ExcecaoObjetoInexistente e ) {
		// A missing key becomes a null return, so callers must handle null. getMsgChaveJaExistente
		// follows the same pattern for its own key.
		return null;	
	}
}
/**
 * Returns the message for a sale transaction that already exists, or null if it is not found.
 */
public String getMsgChaveJaExistente() {
	
	try {
		return getConstantes().busca("TRANS_VENDA_JA_EXISTENTE");	
	}
	catch( ExcecaoObjetoInexistente e ) {
		return null;	
	}
}

/**
 * Return the nmNSU property value.
 * @return com.fensaro.services.gui.dataInput.CSINumeric
 */
private com.fensaro.services.gui.dataInput.CSINumeric getnmNSU() {
	if (ivjnmNSU == null) {
		try {
			ivjnmNSU = new com.fensaro.services.gui.dataInput.CSINumeric();
			ivjnmNSU.setName("nmNSU");
			ivjnmNSU.setsitCadastro(0);
			// nmNSU gets setTamanho(6) while nmNumeroCupom gets setTamanho(10). If either value
			// changes, the matching entry field changes with it.
			ivjnmNSU.setTamanho(6);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjnmNSU;
}
/**
 * Return the nmNumeroCupom property value.
 * @return com.fensaro.services.gui.dataInput.CSINumeric
 */
  private com.fensaro.services.gui.dataInput.CSINumeric getnmNumeroCupom() {
	if (ivjnmNumeroCupom == null) {
		try {
			ivjnmNumeroCupom = new com.fensaro.services.gui.dataInput.CSINumeric();
			ivjnmNumeroCupom.setName("nmNumeroCupom");
			// Unlike nmNSU, this field gets no setsitCadastro call.
			ivjnmNumeroCupom.setTamanho(10);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjnmNumeroCupom;
}
/**
 * Returns the version number of the object.
 */
public int getNumeroVersao() {
	// Passes through the value returned by getNumVersaoObj and applies no change to it.
	return this.getNumVersaoObj();
}
/**
 * Return the pagamentos property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getpagamentos() {
	if (ivjpagamentos == null) {
		try {
			ivjpagamentos = new javax.swing.JPanel();
			ivjpagamentos.setName("pagamentos");
			ivjpagamentos.setLayout(new java.awt.GridBagLayout());
			java.awt.GridBagConstraints constraintsinfoPagamentos = new java.awt.GridBagConstraints();
			constraintsinfoPagamentos.gridx = 0; constraintsinfoPagamentos.gridy = 0;
			// The payment rows use gridwidth 2 but place everything in column 0. So the info bean
			// and the payment list span the same width, and the list takes the spare space through
			// weightx and weighty of 1.0.
			constraintsinfoPagamentos.gridwidth = 2;
			constraintsinfoPagamentos.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsinfoPagamentos.anchor = java.awt.GridBagConstraints.WEST;
			constraintsinfoPagamentos.insets = new java.awt.Insets(10, 10, 0, 12);
			getpagamentos().add(getinfoPagamentos(), constraintsinfoPagamentos);
			java.awt.GridBagConstraints constraintsrelNNPagamentos = new java.awt.GridBagConstraints();
			constraintsrelNNPagamentos.gridx = 0; constraintsrelNNPagamentos.gridy = 1;
			constraintsrelNNPagamentos.gridwidth = 2;
			constraintsrelNNPagamentos.fill = java.awt.GridBagConstraints.BOTH;
			constraintsrelNNPagamentos.anchor = java.awt.GridBagConstraints.WEST;
			constraintsrelNNPagamentos.weightx = 1.0;
			constraintsrelNNPagamentos.weighty = 1.0;
			constraintsrelNNPagamentos.insets = new java.awt.Insets(12, 12, 0, 12);
			getpagamentos().add(getrelNNPagamentos(), constraintsrelNNPagamentos);
			java.awt.GridBagConstraints constraintsbeanTotalPagoSaldo = new java.awt.GridBagConstraints();
			constraintsbeanTotalPagoSaldo.gridx = 0; constraintsbeanTotalPagoSaldo.gridy = 2;
			constraintsbeanTotalPagoSaldo.anchor = java.awt.GridBagConstraints.WEST;
			constraintsbeanTotalPagoSaldo.weightx = 1.0;
			constraintsbeanTotalPagoSaldo.insets = new java.awt.Insets(12, 12, 12, 12);
			getpagamentos().add(getbeanTotalPagoSaldo(), constraintsbeanTotalPagoSaldo);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjpagamentos;
}
/**
 * Return the pastas property value.
 * @return javax.swing.JTabbedPane
 */
private javax.swing.JTabbedPane getpastas() {
	if (ivjpastas == null) {
		try {
			ivjpastas = new javax.swing.JTabbedPane();
			ivjpastas.setName("pastas");
			// Preferred, minimum and maximum sizes are all 760 by 480. Layouts that respect these
			// limits will neither grow nor shrink the tab pane.
			ivjpastas.setPreferredSize(new java.awt.Dimension(760, 480));
			ivjpastas.setMinimumSize(new java.awt.Dimension(760, 480));
			ivjpastas.setMaximumSize(new java.awt.Dimension(760, 480));
			// Tabs are inserted at indexes 0, 1 and 2 in that order. insertTab needs an index no
			// greater than the current tab count, so this order keeps each index valid. Building
			// each tab panel here also builds all of its children.
			ivjpastas.insertTab("Itens_Vendidos_", null, getitensVendidos(), null, 0);
			ivjpastas.insertTab("Pagamentos_", null, getpagamentos(), null, 1);
			ivjpastas.insertTab("Informacoes_", null, getinformacoes(), null, 2);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjpastas;
}
/**
 * Return the relNNCompleto property value.
 * @return com.fensaro.services.gui.integratorBeans.CSIGenericRelacionamentoNNCompleto
 */
private CSIGenericRelacionamentoNNCompleto getrelNNCompleto() {
	if (ivjrelNNCompleto == null) {
		try {
			ivjrelNNCompleto = new CSIGenericRelacionamentoNNCompleto();
			ivjrelNNCompleto.setName("relNNCompleto");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjrelNNCompleto;
}
/**
 * Return the relNNPagamentos property value.
 * @return com.fensaro.services.gui.integratorBeans.CSIGenericRelacionamentoNNCompleto
 */
private CSIGenericRelacionamentoNNCompleto getrelNNPagamentos() {
	if (ivjrelNNPagamentos == null) {
		try {
			ivjrelNNPagamentos = new CSIGenericRelacionamentoNNCompleto();
			ivjrelNNPagamentos.setName("relNNPagamentos");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjrelNNPagamentos;
}
/**
 * Return the statusBar property value.
 * @return com.fensaro.services.gui.basicComponents.CSIFrameStatusBar
 */
private com.fensaro.services.gui.basicComponents.CSIFrameStatusBar getstatusBar() {
	if (ivjstatusBar == null) {
		try {
			ivjstatusBar = new com.fensaro.services.gui.basicComponents.CSIFrameStatusBar();
			ivjstatusBar.setName("statusBar");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjstatusBar;
}
/**
 * Returns the code of the sale transaction register.
 */
public int getTipoCadastro() {
	// Returns the constant 88 on every call, with no dependence on any state.
	return 88;
}
/**
 * Return the tmHora property value.
 * @return com.fensaro.services.gui.dataInput.CSITime
 */
private com.fensaro.services.gui.dataInput.CSITime gettmHora() {
	if (ivjtmHora == null) {
		try {
			ivjtmHora = new com.fensaro.services.gui.dataInput.CSITime();
			ivjtmHora.setName("tmHora");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjtmHora;
}
/**
 * Enables the control and access buttons according to the given permissions.
 * @return boolean
 * @param acessoInc boolean
 * @param acessoAlt boolean
 * @param acessoExc boolean
 * @param acessoBus boolean
 */
private boolean habilitaOperacoes(boolean acessoInc, boolean acessoAlt, boolean acessoExc, boolean acessoBus) {
	
	// acessoInc drives both the include function on ctButtons and the new function on
	// accessButtons. Passing false for it disables both together.
	getctButtons().sethabilitaFuncaoInclui(acessoInc);
	getctButtons().sethabilitaFuncaoAltera(acessoAlt);
	getctButtons().sethabilitaFuncaoExclui(acessoExc);
	
	// Only the search flag, acessoBus, reaches the access function. acessoAlt and acessoExc touch
	// only ctButtons.
	getaccessButtons().sethabilitaFuncaoAcesso(acessoBus);

	getaccessButtons().sethabilitaFuncaoNovo(acessoInc);					

	// The method returns true for any combination of flags, so the return value never reports
	// which buttons were enabled.
	return true;
}
/**
 * Called whenever the part throws an exception.
 * @param exception java.lang.Throwable
 */
private void handleException(java.lang.Throwable exception) {
}
}
