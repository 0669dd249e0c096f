/*
 * Shows a dialog that summarises a payment under a receiving form and a payment plan: the form and
 * plan descriptions, the paid amount and down payment in read-only money fields, and a table of
 * installments with number, due date and value. The full constructor first builds the layout and
 * listeners through getters that create each component on first use, then fills the labels, fields
 * and table from the domain objects, sorting the rows by installment number. Events from the
 * buttons and money fields pass through the inner IvjEventHandler to the connEtoC wrappers and
 * then to the handler methods. OK or Cancel records 0 or 1 in the shared
 * RetornoTelaProcessaPlanoForma and disposes the dialog, and play() shows the dialog and returns
 * that object.
 */
package com.fensaro.components.av.screens;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Vencimento;
import com.fensaro.info.planosPagamentos.ConjuntoParcela;
import com.fensaro.info.planosPagamentos.Parcela;
import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.info.planosPagamentos.PlanosAPrazo;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.ibm.mask.inumeric.INumeric;
import com.ibm.mask.inumeric.InvalidInputEvent;
import com.ibm.mask.inumeric.InvalidInputListener;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/**
 * Each child component lives in a field that its getter creates once, so the layout code and the
 * event dispatch compare against the same instances.
 */
public class TelaProcessaPlanoForma extends com.fensaro.services.gui.basicComponents.CSIDialog implements InvalidInputListener, java.awt.event.ActionListener {
	private com.fensaro.services.gui.basicComponents.CSILabel ivjlbDescForma = null;
	private com.fensaro.services.gui.basicComponents.CSILabel ivjlbDescPlano = null;
	private com.fensaro.services.gui.basicComponents.CSILabel ivjlbEntrada = null;
	private com.fensaro.services.gui.basicComponents.CSILabel ivjlbForma = null;
	private com.fensaro.services.gui.basicComponents.CSILabel ivjlbPlano = null;
	private com.fensaro.services.gui.basicComponents.CSILabel ivjlbValor = null;
	private com.fensaro.services.gui.basicComponents.CSIPanel ivjpanelPlanoForma = null;
	private com.fensaro.services.gui.basicComponents.CSIPanel ivjpanelValores = null;
	private com.fensaro.services.gui.dataInput.CSIMoney ivjtxtEntrada = null;
	private com.fensaro.services.gui.dataInput.CSIMoney ivjtxtValor = null;
	private com.fensaro.services.gui.browser.CSITable ivjScrollPaneTable = null;
	private javax.swing.JScrollPane ivjtableParcelas = null;
	/**
	 * Created inside getScrollPaneTable with three columns. Each row that the data-filling
	 * initialize adds is a vector of three strings in this order: number, due date, value.
	 */
	private javax.swing.table.DefaultTableModel modeloTabela = null;
	private com.fensaro.services.gui.dataInput.CSIButton ivjbtOk = null;
	private com.fensaro.services.gui.dataInput.CSIButton ivjbtCancela = null;
	/**
	 * Created at the end of initialize(). OK sets it to 0 and Cancel sets it to 1, including
	 * Cancel reached through the control-key path from the money fields. play() hands it to the
	 * caller.
	 */
	private RetornoTelaProcessaPlanoForma retornoTela;
	/**
	 * The Character.getType category for control characters. The Escape key's character falls in
	 * it, and both invalid-input handlers compare against it to turn such a key into Cancel.
	 */
	private static final int TYPE_ESCAPE = java.lang.Character.CONTROL;
	private javax.swing.JPanel ivjCSIDialogContentPane = null;

public TelaProcessaPlanoForma()
{
	super();
	// Builds the content pane, sets the close behavior and registers the listeners. No data
	// appears until the five-argument initialize runs.
	initialize();
}

/**
 * @param owner java.awt.Frame
 */
public TelaProcessaPlanoForma(Frame owner) 
{
	super(owner);
}

/**
 * @param owner java.awt.Frame
 * @param title java.lang.String
 */
public TelaProcessaPlanoForma(Frame owner, String title) 
{
	super(owner, title);
}

/**
 * @param owner java.awt.Frame
 * @param title java.lang.String
 * @param modal boolean
 */
public TelaProcessaPlanoForma(Frame owner, String title, boolean modal) 
{
	super(owner, title, modal);
	initialize();
}
/**
 * @param owner java.awt.Frame
 * @param title java.lang.String
 * @param modal boolean
 */
public TelaProcessaPlanoForma(Frame owner, String title, boolean modal, FormasRecebimento forma, PlanoPagamento plano, Recebimento recebimento, ConjuntoParcela parcelas, ParametrosInternacionalizacao inter) 
{
	super(owner, title, modal);
	initialize();
	
	// This call must follow initialize(). The table model it appends rows to is created while the
	// content pane is built, and the labels and money fields it fills must already exist.
	initialize(forma, plano, recebimento, parcelas, inter);
}

/**
 * @param owner java.awt.Frame
 * @param modal boolean
 */
public TelaProcessaPlanoForma(Frame owner, boolean modal) 
{
	super(owner, modal);
}
/**
 * Sends an action to the wrapper for the component that fired it. The four sources are distinct,
 * so at most one wrapper runs per event.
 */
public void actionPerformed(java.awt.event.ActionEvent e) 
{
	if (e.getSource() == gettxtValor()) 
		 connEtoC1(e);

	if (e.getSource() == getbtOk()) 
		 connEtoC2(e);

	if (e.getSource() == getbtCancela()) 
		connEtoC3(e);

	if (e.getSource() == gettxtEntrada()) 
		connEtoC4(e);

}
/**
 * The result is set to 1 before dispose, so a caller blocked in play() reads the cancel choice
 * once the modal dialog closes. The invalid-input handlers also call this method with a synthetic
 * event.
 */
public void btCancela_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
	CSIDebug.println("TelaProcessaPlanoForma.btCancela_ActionPerformed()");
	retornoTela.setTipoRetorno(1);
	this.dispose();
}

/**
 * The result is set to 0 before dispose, so play() returns the OK choice.
 */
public void btOk_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
	CSIDebug.println("TelaProcessaPlanoForma.btOk_ActionPerformed()");
	retornoTela.setTipoRetorno(0);
	this.dispose();
}

/**
 * connEtoC1:  (txtValor.action.actionPerformed(java.awt.event.ActionEvent) --> TelaProcessaPlanoForma.txtValor_ActionPerformed(Ljava.awt.event.ActionEvent;)V)
 * @param arg1 java.awt.event.ActionEvent
 */
 private void connEtoC1(java.awt.event.ActionEvent arg1) 
{
	// Each connEtoC wrapper forwards one component event to its handler and passes any Throwable
	// to handleException, so an error in a handler does not escape into the event dispatch.
	try 
	{
		this.txtValor_ActionPerformed(arg1);
	} 
	catch (java.lang.Throwable ivjExc) 
	{
		handleException(ivjExc);
	}
}

/**
 * connEtoC2:  (btOk.action.actionPerformed(java.awt.event.ActionEvent) --> TelaProcessaPlanoForma.btOk_ActionPerformed(Ljava.awt.event.ActionEvent;)V)
 * @param arg1 java.awt.event.ActionEvent
 */
private void connEtoC2(java.awt.event.ActionEvent arg1) 
{
	try 
	{
		this.btOk_ActionPerformed(arg1);
	} 
	catch (java.lang.Throwable ivjExc) 
	{
		handleException(ivjExc);
	}
}

/**
 * connEtoC3:  (btCancela.action.actionPerformed(java.awt.event.ActionEvent) --> TelaProcessaPlanoForma.btCancela_ActionPerformed(Ljava.awt.event.ActionEvent;)V)
 * @param arg1 java.awt.event.ActionEvent
 */
private void connEtoC3(java.awt.event.ActionEvent arg1) 
{
	try 
	{
		this.btCancela_ActionPerformed(arg1);
	} 
	catch (java.lang.Throwable ivjExc) 
	{
		handleException(ivjExc);
	}
}

/**
 * connEtoC4:  (txtEntrada.action.actionPerformed(java.awt.event.ActionEvent) --> TelaProcessaPlanoForma.txtEntrada_ActionPerformed(Ljava.awt.event.ActionEvent;)V)
 * @param arg1 java.awt.event.ActionEvent
 */
private void connEtoC4(java.awt.event.ActionEvent arg1) 
{
	try 
	{
		this.txtEntrada_ActionPerformed(arg1);
	} 
	catch (java.lang.Throwable ivjExc) 
	{
		handleException(ivjExc);
	}
}

/**
 * connEtoC5:  (txtValor.invalidCharacterEntered(com.ibm.mask.inumeric.InvalidInputEvent) --> TelaProcessaPlanoForma.txtValor_InvalidCharacterEntered(Lcom.ibm.mask.inumeric.InvalidInputEvent;)V)
 * @param arg1 com.ibm.mask.inumeric.InvalidInputEvent
 */
 private void connEtoC5(InvalidInputEvent arg1) 
{
	try 
	{
		// Reached for characters that the txtValor mask rejects. The handler decides whether the
		// character counts as a cancel key.
		this.txtValor_InvalidCharacterEntered(arg1);
	} 
	catch (java.lang.Throwable ivjExc) 
	{
		handleException(ivjExc);
	}
}

/**
 * connEtoC6:  (txtEntrada.invalidCharacterEntered(com.ibm.mask.inumeric.InvalidInputEvent) --> TelaProcessaPlanoForma.txtEntrada_InvalidCharacterEntered(Lcom.ibm.mask.inumeric.InvalidInputEvent;)V)
 * @param arg1 com.ibm.mask.inumeric.InvalidInputEvent
 */
 private void connEtoC6(InvalidInputEvent arg1) 
{
	try 
	{
		// The same path as connEtoC5, for characters rejected by the down-payment field.
		this.txtEntrada_InvalidCharacterEntered(arg1);
	} 
	catch (java.lang.Throwable ivjExc) 
	{
		handleException(ivjExc);
	}
}

/**
 * Return the btCancela property value.
 * @return com.fensaro.services.gui.dataInput.CSIButton
 */
private com.fensaro.services.gui.dataInput.CSIButton getbtCancela() 
{
	// Built only once. Its identity is compared against event sources, so the field must not be
	// replaced after initConnections has registered it.
	if (ivjbtCancela == null) 
	{
		try 
		{
			ivjbtCancela = new com.fensaro.services.gui.dataInput.CSIButton();
			ivjbtCancela.setName("btCancela");
			ivjbtCancela.setMnemonic('c');
			ivjbtCancela.setText("Cancela");
			ivjbtCancela.setMaximumSize(new Dimension(110, 21));
			ivjbtCancela.setPreferredSize(new Dimension(110, 21));
			ivjbtCancela.setAlignmentX(Component.CENTER_ALIGNMENT);
			ivjbtCancela.setMinimumSize(new Dimension(110, 21));
		} 
		catch (java.lang.Throwable ivjExc) 
		{
			handleException(ivjExc);
		}
	}

	return ivjbtCancela;
}

/**
 * Return the btOk property value.
 * @return com.fensaro.services.gui.dataInput.CSIButton
 */
private com.fensaro.services.gui.dataInput.CSIButton getbtOk() 
{
	if (ivjbtOk == null) 
	{
		try 
		{
			// The same fixed 110x21 size as Cancel, set as minimum, preferred and maximum, keeps
			// the two buttons equal in the grid cell they share.
			ivjbtOk = new com.fensaro.services.gui.dataInput.CSIButton();
			ivjbtOk.setName("btOk");
			ivjbtOk.setMnemonic('o');
			ivjbtOk.setText("OK");
			ivjbtOk.setMaximumSize(new Dimension(110, 21));
			ivjbtOk.setPreferredSize(new Dimension(110, 21));
			ivjbtOk.setAlignmentX(Component.CENTER_ALIGNMENT);
			ivjbtOk.setMinimumSize(new Dimension(110, 21));
			ivjbtOk.setHorizontalAlignment(SwingConstants.CENTER);
		} 
		catch (java.lang.Throwable ivjExc) 
		{
			handleException(ivjExc);
		}
	}
	
	return ivjbtOk;
}

private static void getBuilderData() {
}

/**
 * Return the CSIDialogContentPane property value.
 * @return javax.swing.JPanel
 */
private JPanel getCSIDialogContentPane() {
	if (ivjCSIDialogContentPane == null)
	{
		try 
		{
			// The field is assigned before the nested getCSIDialogContentPane() calls below, so
			// those calls return this panel instead of recursing.
			ivjCSIDialogContentPane = new javax.swing.JPanel();
			ivjCSIDialogContentPane.setName("CSIDialogContentPane");
			ivjCSIDialogContentPane.setAlignmentX(java.awt.Component.CENTER_ALIGNMENT);
			// Grid rows: row 0 holds the form/plan panel across both columns, row 1 the values
			// panel across both columns, and row 2 the two buttons in column 1.
			ivjCSIDialogContentPane.setLayout(new java.awt.GridBagLayout());
			java.awt.GridBagConstraints constraintspanelPlanoForma = new java.awt.GridBagConstraints();
			constraintspanelPlanoForma.gridx = 0; constraintspanelPlanoForma.gridy = 0;
			constraintspanelPlanoForma.gridwidth = 2;
			constraintspanelPlanoForma.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintspanelPlanoForma.anchor = java.awt.GridBagConstraints.NORTHWEST;
			constraintspanelPlanoForma.weightx = 1.0;
			// Both panels have weighty 1.0, so extra height is split between rows 0 and 1. The top
			// panel fills only horizontally and stays anchored to the top of its taller cell.
			constraintspanelPlanoForma.weighty = 1.0;
			constraintspanelPlanoForma.insets = new java.awt.Insets(12, 12, 0, 12);
			getCSIDialogContentPane().add(getpanelPlanoForma(), constraintspanelPlanoForma);

			java.awt.GridBagConstraints constraintsbtOk = new java.awt.GridBagConstraints();
			constraintsbtOk.gridx = 1; constraintsbtOk.gridy = 2;
			constraintsbtOk.anchor = java.awt.GridBagConstraints.NORTHEAST;
			// OK and Cancel share cell (1,2), and both are anchored to its north-east corner. OK's
			// right inset of 130 sits it left of Cancel, which occupies 110 pixels plus its own
			// 12-pixel inset, leaving a gap of 130 - 110 - 12 = 8 pixels.
			constraintsbtOk.insets = new java.awt.Insets(12, 100, 12, 130);
			getCSIDialogContentPane().add(getbtOk(), constraintsbtOk);

			java.awt.GridBagConstraints constraintsbtCancela = new java.awt.GridBagConstraints();
			constraintsbtCancela.gridx = 1; constraintsbtCancela.gridy = 2;
			constraintsbtCancela.anchor = java.awt.GridBagConstraints.NORTHEAST;
			constraintsbtCancela.insets = new java.awt.Insets(12, 0, 12, 12);
			getCSIDialogContentPane().add(getbtCancela(), constraintsbtCancela);

			java.awt.GridBagConstraints constraintspanelValores = new java.awt.GridBagConstraints();
			constraintspanelValores.gridx = 0; constraintspanelValores.gridy = 1;
			constraintspanelValores.gridwidth = 2;
			constraintspanelValores.fill = java.awt.GridBagConstraints.BOTH;
			constraintspanelValores.anchor = java.awt.GridBagConstraints.NORTHWEST;
			constraintspanelValores.weightx = 1.0;
			constraintspanelValores.weighty = 1.0;
			constraintspanelValores.insets = new java.awt.Insets(12, 12, 0, 12);
			getCSIDialogContentPane().add(getpanelValores(), constraintspanelValores);
		} 
		catch (java.lang.Throwable ivjExc) 
		{
			handleException(ivjExc);
		}
	}
	return ivjCSIDialogContentPane;
}

/**
 * Return the lbDescForma property value.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
private com.fensaro.services.gui.basicComponents.CSILabel getlbDescForma() {
	if (ivjlbDescForma == null) {
		try {
			ivjlbDescForma = new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjlbDescForma.setName("lbDescForma");
			// The data-filling initialize overwrites this text with forma.getDescricao(), or with
			// the text null when no form is given.
			ivjlbDescForma.setText("CREDIARIO");
			ivjlbDescForma.setMaximumSize(new java.awt.Dimension(200, 14));
			ivjlbDescForma.setForeground(new java.awt.Color(0, 0, 0));
			ivjlbDescForma.setPreferredSize(new java.awt.Dimension(180, 14));
			ivjlbDescForma.setMinimumSize(new java.awt.Dimension(175, 14));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbDescForma;
}

/**
 * Return the lbDescPlano property value.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
private com.fensaro.services.gui.basicComponents.CSILabel getlbDescPlano() {
	if (ivjlbDescPlano == null) {
		try {
			ivjlbDescPlano = new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjlbDescPlano.setName("lbDescPlano");
			// The data-filling initialize overwrites this text with plano.getNome(), or with null
			// when no plan is given.
			ivjlbDescPlano.setText("1 + 3");
			ivjlbDescPlano.setMaximumSize(new java.awt.Dimension(200, 14));
			ivjlbDescPlano.setForeground(new java.awt.Color(0, 0, 0));
			ivjlbDescPlano.setPreferredSize(new java.awt.Dimension(180, 14));
			ivjlbDescPlano.setMinimumSize(new java.awt.Dimension(175, 14));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbDescPlano;
}

/**
 * Return the lbEntrada property value.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
private com.fensaro.services.gui.basicComponents.CSILabel getlbEntrada() {
	if (ivjlbEntrada == null) {
		try {
			ivjlbEntrada = new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjlbEntrada.setName("lbEntrada");
			ivjlbEntrada.setText("Entrada");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbEntrada;
}

/**
 * Return the lbForma property value.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
private com.fensaro.services.gui.basicComponents.CSILabel getlbForma() {
	if (ivjlbForma == null) {
		try {
			ivjlbForma = new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjlbForma.setName("lbForma");
			ivjlbForma.setText("Forma:");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbForma;
}

/**
 * Return the lbPlano property value.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
private com.fensaro.services.gui.basicComponents.CSILabel getlbPlano() {
	if (ivjlbPlano == null) {
		try {
			ivjlbPlano = new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjlbPlano.setName("lbPlano");
			ivjlbPlano.setText("Plano:");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbPlano;
}

/**
 * Return the lbValor property value.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
private com.fensaro.services.gui.basicComponents.CSILabel getlbValor() {
	if (ivjlbValor == null) {
		try {
			ivjlbValor = new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjlbValor.setName("lbValor");
			ivjlbValor.setText("Valor Pagto");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbValor;
}

/**
 * Return the panelPlanoForma property value.
 * @return com.fensaro.services.gui.basicComponents.CSIPanel
 */
private com.fensaro.services.gui.basicComponents.CSIPanel getpanelPlanoForma() {
	if (ivjpanelPlanoForma == null) {
		try 
		{
			ivjpanelPlanoForma = new com.fensaro.services.gui.basicComponents.CSIPanel();
			ivjpanelPlanoForma.setName("panelPlanoForma");
			ivjpanelPlanoForma.setBorder(new javax.swing.border.EtchedBorder());
			ivjpanelPlanoForma.setLayout(new java.awt.GridBagLayout());
			ivjpanelPlanoForma.setMaximumSize(new java.awt.Dimension(Integer.MAX_VALUE, 50));

			// A single row of four cells in gridx order 0 to 3: form caption, form description,
			// plan caption, plan description. The add calls below are not in that order, because
			// gridx alone decides placement.
			java.awt.GridBagConstraints constraintslbForma = new java.awt.GridBagConstraints();
			constraintslbForma.gridx = 0; constraintslbForma.gridy = 0;
			constraintslbForma.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintslbForma.anchor = java.awt.GridBagConstraints.NORTHWEST;
			constraintslbForma.insets = new java.awt.Insets(12, 12, 12, 0);
			getpanelPlanoForma().add(getlbForma(), constraintslbForma);

			java.awt.GridBagConstraints constraintslbPlano = new java.awt.GridBagConstraints();
			constraintslbPlano.gridx = 2; constraintslbPlano.gridy = 0;
			constraintslbPlano.anchor = java.awt.GridBagConstraints.NORTHWEST;
			constraintslbPlano.insets = new java.awt.Insets(12, 6, 12, 0);
			getpanelPlanoForma().add(getlbPlano(), constraintslbPlano);

			java.awt.GridBagConstraints constraintslbDescForma = new java.awt.GridBagConstraints();
			constraintslbDescForma.gridx = 1; constraintslbDescForma.gridy = 0;
			constraintslbDescForma.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintslbDescForma.anchor = java.awt.GridBagConstraints.NORTHWEST;
			constraintslbDescForma.insets = new java.awt.Insets(12, 6, 12, 0);
			getpanelPlanoForma().add(getlbDescForma(), constraintslbDescForma);

			java.awt.GridBagConstraints constraintslbDescPlano = new java.awt.GridBagConstraints();
			constraintslbDescPlano.gridx = 3; constraintslbDescPlano.gridy = 0;
			constraintslbDescPlano.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintslbDescPlano.insets = new java.awt.Insets(12, 6, 12, 12);
			getpanelPlanoForma().add(getlbDescPlano(), constraintslbDescPlano);
		} 
		catch (java.lang.Throwable ivjExc) 
		{
			handleException(ivjExc);
		}
	}
	return ivjpanelPlanoForma;
}

/**
 * Return the panelValores property value.
 * @return com.fensaro.services.gui.basicComponents.CSIPanel
 */
private com.fensaro.services.gui.basicComponents.CSIPanel getpanelValores() {
	if (ivjpanelValores == null) {
		try 
		{
			ivjpanelValores = new com.fensaro.services.gui.basicComponents.CSIPanel();
			ivjpanelValores.setName("panelValores");
			ivjpanelValores.setBorder(new javax.swing.border.EtchedBorder());
			ivjpanelValores.setLayout(new java.awt.GridBagLayout());

			// Captions in row 0 sit above their fields in row 1: column 0 holds the paid value and
			// column 1 the down payment. The installments table fills row 2 across both columns
			// and takes all the extra space.
			java.awt.GridBagConstraints constraintslbValor = new java.awt.GridBagConstraints();
			constraintslbValor.gridx = 0; constraintslbValor.gridy = 0;
			constraintslbValor.anchor = java.awt.GridBagConstraints.NORTHWEST;
			constraintslbValor.insets = new java.awt.Insets(12, 12, 0, 0);
			getpanelValores().add(getlbValor(), constraintslbValor);

			java.awt.GridBagConstraints constraintslbEntrada = new java.awt.GridBagConstraints();
			constraintslbEntrada.gridx = 1; constraintslbEntrada.gridy = 0;
			constraintslbEntrada.anchor = java.awt.GridBagConstraints.NORTHWEST;
			constraintslbEntrada.insets = new java.awt.Insets(12, 6, 0, 12);
			getpanelValores().add(getlbEntrada(), constraintslbEntrada);


			java.awt.GridBagConstraints constraintstxtValor = new java.awt.GridBagConstraints();
			constraintstxtValor.gridx = 0; constraintstxtValor.gridy = 1;
			constraintstxtValor.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintstxtValor.anchor = java.awt.GridBagConstraints.NORTHWEST;
			constraintstxtValor.weightx = 1.0;
			constraintstxtValor.insets = new java.awt.Insets(6, 12, 0, 0);
			getpanelValores().add(gettxtValor(), constraintstxtValor);

			java.awt.GridBagConstraints constraintstxtEntrada = new java.awt.GridBagConstraints();
			constraintstxtEntrada.gridx = 1; constraintstxtEntrada.gridy = 1;
			constraintstxtEntrada.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintstxtEntrada.anchor = java.awt.GridBagConstraints.NORTHWEST;
			constraintstxtEntrada.weightx = 1.0;
			constraintstxtEntrada.insets = new java.awt.Insets(6, 6, 0, 12);
			getpanelValores().add(gettxtEntrada(), constraintstxtEntrada);


			java.awt.GridBagConstraints constraintstableParcelas = new java.awt.GridBagConstraints();
			constraintstableParcelas.gridx = 0; constraintstableParcelas.gridy = 2;
			constraintstableParcelas.gridwidth = 2;
			constraintstableParcelas.fill = java.awt.GridBagConstraints.BOTH;
			constraintstableParcelas.weightx = 1.0;
			constraintstableParcelas.weighty = 1.0;
			constraintstableParcelas.insets = new java.awt.Insets(12, 12, 12, 12);
			// Calling gettableParcelas here also creates the table and its model through
			// getScrollPaneTable.
			getpanelValores().add(gettableParcelas(), constraintstableParcelas);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjpanelValores;
}

/**
 * Return the ScrollPaneTable property value.
 * @return com.fensaro.services.gui.browser.CSITable
 */
private com.fensaro.services.gui.browser.CSITable getScrollPaneTable() {
	if (ivjScrollPaneTable == null) {
		try {
			// Assigned before gettableParcelas() is called below. When the scroll pane getter runs
			// first it calls back into this getter, which then returns this field instead of
			// building a second table.
			ivjScrollPaneTable = new com.fensaro.services.gui.browser.CSITable();
			ivjScrollPaneTable.setName("ScrollPaneTable");
			// Puts the table's header row above the scrolling area as the scroll pane's column
			// header.
			gettableParcelas().setColumnHeaderView(ivjScrollPaneTable.getTableHeader());
			gettableParcelas().getViewport().setBackingStoreEnabled( true );
			ivjScrollPaneTable.setBounds(0, 0, 200, 200);

			Vector titulos = new Vector();
			titulos.addElement("Parcela");
			titulos.addElement("Data");
			titulos.addElement("Valor");

			// One TableColumn per title, each bound to the model column with the same index. They
			// are added to the table before the model exists.
			TableColumn[] colunas = new TableColumn[ titulos.size() ];
			for ( int i = 0; i < titulos.size(); i++ )
			{
				colunas[ i ] = new TableColumn( i );
				colunas[ i ].setHeaderValue( (String)titulos.elementAt( i ) );
				try
				{
					ivjScrollPaneTable.addColumn( colunas[ i ] );
				}
				catch ( Exception ex )
				{
					ex.printStackTrace();
				}
			}
			// The model starts empty with the three titles. Only the data-filling initialize
			// appends rows to it.
			modeloTabela = new DefaultTableModel( new Vector(), titulos );
			ivjScrollPaneTable.setModel( modeloTabela );
			for ( int i = 0; i < titulos.size(); i++ )
				ivjScrollPaneTable.alinharColuna( i, 2 );			
		} 
		catch (java.lang.Throwable ivjExc) 
		{
			handleException(ivjExc);
		}
	}
	return ivjScrollPaneTable;
}

/**
 * Return the tableParcelas property value.
 * @return javax.swing.JScrollPane
 */
private javax.swing.JScrollPane gettableParcelas() 
{
	if (ivjtableParcelas == null) 
	{
		try 
		{
			// The field is set before getScrollPaneTable() runs, because that getter reads this
			// scroll pane back to install the column header.
			ivjtableParcelas = new javax.swing.JScrollPane();
			ivjtableParcelas.setName("tableParcelas");
			// Both scroll bars are always shown, even when the three columns and all rows fit.
			ivjtableParcelas.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			ivjtableParcelas.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
			ivjtableParcelas.setPreferredSize(new Dimension(468, 400));
			ivjtableParcelas.setMinimumSize(new Dimension(22, 120));
			gettableParcelas().setViewportView( getScrollPaneTable() );			
		} 
		catch (java.lang.Throwable ivjExc) 
		{
			handleException(ivjExc);
		}
	}
	return ivjtableParcelas;
}

/**
 * Return the txtEntrada property value.
 * @return com.fensaro.services.gui.dataInput.CSIMoney
 */
private com.fensaro.services.gui.dataInput.CSIMoney gettxtEntrada() 
{
	if (ivjtxtEntrada == null) 
	{
		try 
		{
			// initConnections casts this field to INumeric to receive rejected characters, and the
			// data-filling initialize disables it and may set its value.
			ivjtxtEntrada = new com.fensaro.services.gui.dataInput.CSIMoney();
			ivjtxtEntrada.setName("txtEntrada");
		} 
		catch (java.lang.Throwable ivjExc) 
		{
			handleException(ivjExc);
		}
	}
	return ivjtxtEntrada;
}

/**
 * Return the txtValor property value.
 * @return com.fensaro.services.gui.dataInput.CSIMoney
 */
private com.fensaro.services.gui.dataInput.CSIMoney gettxtValor() 
{
	if (ivjtxtValor == null) 
	{
		try 
		{
			// Handled like txtEntrada: cast to INumeric for rejected input, then disabled and
			// given the receipt's net value when a receipt is supplied.
			ivjtxtValor = new com.fensaro.services.gui.dataInput.CSIMoney();
			ivjtxtValor.setName("txtValor");
		} 
		catch (java.lang.Throwable ivjExc) 
		{
			handleException(ivjExc);
		}
	}
	return ivjtxtValor;
}

/**
 * Called whenever the part throws an exception.
 * @param exception java.lang.Throwable
 */
private void handleException(Throwable exception) 
{
}

/**
 * Initializes connections
 * @exception java.lang.Exception The exception description.
 */
private void initConnections() throws Exception 
{
	// ivjEventHandler is set by a field initializer, so it already exists when the constructor
	// calls this method through initialize(). The two money fields are registered for rejected
	// characters, which is how control keys reach the cancel logic, and focus on the installments
	// scroll pane is redirected to OK.
	gettxtValor().addActionListener(ivjEventHandler);
	getbtOk().addActionListener(ivjEventHandler);
	getbtCancela().addActionListener(ivjEventHandler);
	gettxtEntrada().addActionListener(ivjEventHandler);
	((INumeric)gettxtValor()).addInvalidInputListener(ivjEventHandler);
	((INumeric)gettxtEntrada()).addInvalidInputListener(ivjEventHandler);
	gettableParcelas().addFocusListener(ivjEventHandler);
}

/**
 * Initialize the class.
 */
private void initialize() 
{
	try 
	{
		setName("TelaProcessaPlanoForma");
		// The title-bar close does not dispose the dialog. The close paths in this class (OK,
		// Cancel and the control-key path) set a result before disposing.
		setDefaultCloseOperation(javax.swing.JDialog.DO_NOTHING_ON_CLOSE);
		setSize(500, 300);
		setContentPane(getCSIDialogContentPane());
		initConnections();
	} 
	catch (java.lang.Throwable ivjExc) 
	{
		handleException(ivjExc);
	}
	// Outside the try, so the result object exists even when building the layout threw.
	retornoTela  = new RetornoTelaProcessaPlanoForma();
}

/**
 * Fills the labels, the values and the installment table.
 */
private void initialize(FormasRecebimento forma, PlanoPagamento plano, Recebimento recebimento, ConjuntoParcela parcelas, ParametrosInternacionalizacao inter) 
{
	// A missing form or plan shows the literal text null. String.valueOf also turns a null
	// description or name into null.
	getlbDescForma().setText( forma == null ? "null" : String.valueOf(forma.getDescricao()) );
	getlbDescPlano().setText( plano == null ? "null" : String.valueOf(plano.getNome()) );
	
	
	// Both money fields only display values on this screen; the user's choice is made with OK or
	// Cancel.
	gettxtValor().desabilita();
	gettxtEntrada().desabilita();
	
	// Without a receipt the paid field keeps its initial value. A receipt with no net value shows
	// zero.
	if (recebimento != null) {
        CSIBigDecimal valor = recebimento.getValorLiquido();
        gettxtValor().setValor( valor != null ? valor : CSIBigDecimal.getZero() );
    }
	
    // Only a PlanosAPrazo plan supplies a down payment. For other plans the field keeps its
    // initial value, and a null down payment shows zero.
    if (plano instanceof PlanosAPrazo) {
        PlanosAPrazo planoPrazo = (PlanosAPrazo)plano;
        CSIBigDecimal entrada = planoPrazo.getEntrada();
        gettxtEntrada().setValor( entrada != null ? entrada : CSIBigDecimal.getZero() );
    }
	
	CSIDebug.println( "TelaProcessaPlanoForma::initialize() -> parcelas = " + parcelas);
	// A null installment set leaves the table empty. inter is read only for installments whose due
	// date is a DataVenc.
	if( parcelas != null )
	{
		CSIDebug.println( "TelaProcessaPlanoForma::initialize() -> parcelas.tamanho = " + parcelas.tamanho());
		
		String numero = "";
		String dataStr = "";
		String valor = "";
		int dia = -1;
		int diaMes = -1;
		
		Parcela parcela = null;
		Enumeration enumeration = parcelas.elementos();
		Vector linhas = new Vector();
		while(enumeration.hasMoreElements())
		{
			Vector linha = new Vector();
			parcela = (Parcela)enumeration.nextElement();
			numero = String.valueOf(parcela.getNumero());
			Vencimento vencimento = parcela.getVenceEm();
			// Reset for every row, so a due-date kind not matched below shows an empty cell
			// instead of the previous row's date.
			dataStr = "";
			// The due-date cell depends on the kind: a calendar date formatted by inter, a fixed
			// day of the month shown as that number, or the getDiasMeses count shown as a number.
			// Example: a DiaFixoMes with day 10 gives the cell text 10.
			if( vencimento instanceof com.fensaro.info.datas.DataVenc )
			{
				CSIDebug.println("TelaProcessaPlanoForma::initialize() -> vencimento instanceof com.fensaro.info.datas.DataVenc");
				Data data = ((com.fensaro.info.datas.DataVenc)vencimento).getData();
				dataStr = inter.dataToString( data );
			}
			else if( vencimento instanceof com.fensaro.info.datas.DiaFixoMes )
			{
				CSIDebug.println("TelaProcessaPlanoForma::initialize() -> vencimento instanceof com.fensaro.info.datas.DiaFixoMes");
				dia = ((com.fensaro.info.datas.DiaFixoMes)vencimento).getDia();
				dataStr = String.valueOf( dia );
			}
			else if( vencimento instanceof com.fensaro.info.datas.DiasMesesVenc )
			{
				CSIDebug.println("TelaProcessaPlanoForma::initialize() -> vencimento instanceof com.fensaro.info.datas.DiasMesesVenc");
				diaMes = ((com.fensaro.info.datas.DiasMesesVenc)vencimento).getDiasMeses();
				dataStr = String.valueOf( diaMes );
			}
			// getValor must not return null here. The cell takes the value's own toString text and
			// is not formatted through inter as the date is.
			valor = parcela.getValor().toString();
			CSIDebug.println( "TelaProcessaPlanoForma::initialize() -> numero = " + numero + "dataStr = " + dataStr + "  valor = " + valor );
			linha.addElement( numero );
			linha.addElement( dataStr );
			linha.addElement( valor );
			linhas.addElement( linha );
		}
		// Rows are sorted, and renumbered from 1 when the lowest number is 0, before they reach
		// the model.
		linhas = ordenaParcelas( linhas );
		for( int i = 0; i < linhas.size(); i++ )
		{
			// Each addRow notifies the table of the row it appends.
			modeloTabela.addRow( (Vector)linhas.elementAt( i ) );
		}
		modeloTabela.fireTableRowsInserted( 0, linhas.size() );
	}
	// Focus starts on OK, and tableParcelas_FocusGained sends it back there whenever the table's
	// scroll pane gains focus.
	getbtOk().requestFocus();
}

/**
 * Sends a rejected character to the wrapper for the money field that rejected it.
 */
public void invalidCharacterEntered(InvalidInputEvent evento) 
{
	if( evento.getSource() == gettxtValor() )
		connEtoC5(evento);
	if( evento.getSource() == gettxtEntrada() )
		connEtoC6(evento);
}

/**
 * Starts the application.
 * @param args an array of command-line arguments
 */
public static void main(java.lang.String[] args) 
{
	try 
	{
		/* Create the frame */
		TelaProcessaPlanoForma aTelaProcessaPlanoForma;
		// The no-argument constructor gives a dialog with layout and listeners but empty fields
		// and an empty table.
		aTelaProcessaPlanoForma = new TelaProcessaPlanoForma();
		aTelaProcessaPlanoForma.setModal(true);
		// Closing this test window ends the whole program.
		aTelaProcessaPlanoForma.addWindowListener(new java.awt.event.WindowAdapter() 
		{
			public void windowClosing(java.awt.event.WindowEvent e) 
			{
				System.exit(0);
			};
		});
		// On a modal dialog show() blocks until the dialog is hidden or disposed. The resize and
		// setVisible below run only after that.
		aTelaProcessaPlanoForma.show(); 
		java.awt.Insets insets = aTelaProcessaPlanoForma.getInsets();
		aTelaProcessaPlanoForma.setSize(aTelaProcessaPlanoForma.getWidth() + insets.left + insets.right, aTelaProcessaPlanoForma.getHeight() + insets.top + insets.bottom);
		aTelaProcessaPlanoForma.setVisible(true);
	} 
	catch (Throwable exception) 
	{
		System.err.println("Exception occurred in main() of com.fensaro.services.gui.basicComponents.CSIDialog");
		exception.printStackTrace(System.out);
	}
}


/**
 * An insertion sort of table rows by their first cell, compared as strings with String.compareTo.
 * Each row goes before the first sorted row that compares greater, so rows with equal numbers keep
 * their input order. When the smallest number is 0, every row's number is raised by one. Example:
 * input 2, 0, 1 sorts to 0, 1, 2 and is returned as 1, 2, 3. Returns a new vector that holds the
 * same row objects, which are changed in place.
 */
private Vector ordenaParcelas( Vector linhas )
{
	Vector conjOrdenado = new Vector();
	Vector linha = null;
	Vector linhaOrdenada = null;
	
	String numParcela = "";
	String numParcOrdenada = "";
	boolean achou = false;
	
	for( int i = 0; i < linhas.size(); i++ )
	{
		linha = (Vector)linhas.elementAt(i);
		numParcela = (String)linha.firstElement();
		
		achou = false;
		// The scan stops at the first greater row. If no row is greater, the new row is appended
		// at the end.
		for( int j = 0; j < conjOrdenado.size() && !achou; j++ )
		{
			linhaOrdenada = (Vector)conjOrdenado.elementAt(j);
			numParcOrdenada = (String)linhaOrdenada.firstElement();
				
			if( numParcela.compareTo( numParcOrdenada ) < 0 )
			{
				conjOrdenado.insertElementAt( linha, j );
				achou = true;
			}			
		}
		if( !achou )
			conjOrdenado.add( linha );
	}
	
	// Empty input is returned before the first row is read.
	if( conjOrdenado.isEmpty() )
		return conjOrdenado;
	
	linhaOrdenada = (Vector)conjOrdenado.firstElement();
	numParcOrdenada = (String)linhaOrdenada.firstElement();
	
	System.out.println( "Primeira parcela = <" + numParcOrdenada + ">" );
	
	// numbering starts at zero: shift every installment number by one
	if( numParcOrdenada.equals( "0" ) )
	{
		for( int i = 0; i < conjOrdenado.size(); i++ )
		{
			linhaOrdenada = (Vector)conjOrdenado.elementAt(i);
			numParcOrdenada = (String)linhaOrdenada.firstElement();
			// A number that does not parse as an integer keeps its text unchanged.
			try {numParcOrdenada = String.valueOf( ( Integer.parseInt( numParcOrdenada ) + 1 ) );} 
			catch( Exception ex ) { }
			
			// Cell 0 is replaced in place, so the date and value cells stay at positions 1 and 2.
			linhaOrdenada.remove( 0 );
			linhaOrdenada.insertElementAt( String.valueOf( numParcOrdenada ), 0 );
		} 
		return conjOrdenado;
	}
	else
		return conjOrdenado;
}

/**
 *	Retorno o estado da tela
 */
public RetornoTelaProcessaPlanoForma play ( )
{			
	// For a modal dialog, show() returns only after OK, Cancel or the control-key path has
	// disposed it, so the returned object holds the user's choice. A non-modal dialog returns at
	// once, before any choice is made.
	show();	
	return( retornoTela );
}
/**
 * Action events from the down-payment field are only logged and change nothing.
 */
public void txtEntrada_ActionPerformed(java.awt.event.ActionEvent event) 
{
	CSIDebug.println("TelaProcessaPlanoForma.txtEntrada_ActionPerformed()");
}

/**
 * Cancels when the rejected character belongs to the control category, as Escape does, and ignores
 * every other rejected character. Casting to byte keeps the value, since getType categories are
 * small numbers. The synthetic event reuses the original source and takes the event's hash code as
 * its id.
 */
public void txtEntrada_InvalidCharacterEntered(InvalidInputEvent evento) 
{
	char inputChar = evento.getInputChar();
	byte type = (byte)java.lang.Character.getType( inputChar );
	if( type == TYPE_ESCAPE )
	{
		CSIDebug.println("TelaProcessaPlanoForma::txtEntrada_InvalidCharacterEntered() -> E S C A P E");
		btCancela_ActionPerformed( new java.awt.event.ActionEvent( evento.getSource(), evento.hashCode(), "" ) );
	}	
}

/**
 * Action events from the paid-value field are only logged and change nothing.
 */
public void txtValor_ActionPerformed(java.awt.event.ActionEvent event) 
{
	CSIDebug.println("TelaProcessaPlanoForma.txtValor_ActionPerformed()");
}

/**
 * The same cancel rule as txtEntrada_InvalidCharacterEntered, applied to the paid-value field.
 */
public void txtValor_InvalidCharacterEntered(InvalidInputEvent evento) 
{
	char inputChar = evento.getInputChar();
	byte type = (byte)java.lang.Character.getType( inputChar );
	if( type == TYPE_ESCAPE )
	{
		CSIDebug.println("TelaProcessaPlanoForma::txtValor_InvalidCharacterEntered() -> E S C A P E");
		btCancela_ActionPerformed( new java.awt.event.ActionEvent( evento.getSource(), evento.hashCode(), "" ) );
	}
}

/**
 * Field initializers run before any constructor body after super(), so the handler exists when
 * initialize() registers it.
 */
IvjEventHandler ivjEventHandler = new IvjEventHandler();
/**
 * One listener serves every component. Each method finds its target by comparing the event source
 * with the fields, which are the same instances that initConnections registered.
 */
class IvjEventHandler implements InvalidInputListener, ActionListener, FocusListener {
	public void actionPerformed(ActionEvent e) 
	{
		if (e.getSource() == TelaProcessaPlanoForma.this.gettxtValor()) 
			connEtoC1(e);
			
		if (e.getSource() == TelaProcessaPlanoForma.this.getbtOk()) 
			connEtoC2(e);
			
		if (e.getSource() == TelaProcessaPlanoForma.this.getbtCancela()) 
			connEtoC3(e);
			
		if (e.getSource() == TelaProcessaPlanoForma.this.gettxtEntrada()) 
			connEtoC4(e);
			
	}
	/**
	 * Only the installments scroll pane is registered for focus events, and gaining focus there
	 * sends it back to OK.
	 */
	public void focusGained(FocusEvent e) 
	{
		if (e.getSource() == TelaProcessaPlanoForma.this.gettableParcelas()) 
			connEtoC7(e);
	}
	/**
	 * Losing focus needs no action.
	 */
	public void focusLost(FocusEvent e) {  }
	public void invalidCharacterEntered(InvalidInputEvent evento) 
	{
		if( evento.getSource() == TelaProcessaPlanoForma.this.gettxtValor() )
			connEtoC5(evento);
		if( evento.getSource() == TelaProcessaPlanoForma.this.gettxtEntrada() )
			connEtoC6(evento);
	}
}

/**
 * connEtoC7:  (tableParcelas.focus.focusGained(java.awt.event.FocusEvent) --> TelaProcessaPlanoForma.tableParcelas_FocusGained(Ljava.awt.event.FocusEvent;)V)
 * @param arg1 java.awt.event.FocusEvent
 */
private void connEtoC7( FocusEvent arg1) 
{
	try 
	{
		this.tableParcelas_FocusGained( arg1 );
	} 
	catch (java.lang.Throwable ivjExc) 
	{
		handleException(ivjExc);
	}
}
/**
 * Keeps keyboard focus off the table area so that the confirm button stays focused.
 */
public void tableParcelas_FocusGained( FocusEvent focusEvent )
{
	getbtOk().requestFocus();
}
}
