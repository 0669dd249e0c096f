/*
 * Shows a small dialog with a quantity field and an OK button, and returns the CSIBigDecimal the
 * user confirmed, starting from a pre-filled value. The chosen constructor sets valor. initialize
 * then builds the grid-bag layout through lazy getters, wires IvjEventHandler to the button and
 * the field, and pushes valor into the field as its default. An action from either the button or
 * the field copies the field's value back into valor and disposes the dialog, and play returns
 * valor after show.
 */
package com.fensaro.components.av.screens;

import com.fensaro.services.gui.basicComponents.CSIDialog;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.basicComponents.CSIPanel;
import com.fensaro.services.gui.dataInput.CSIButton;
import com.fensaro.services.gui.dataInput.CSIQuantidade;
import com.fensaro.util.CSIBigDecimal;

import javax.swing.JPanel;

/**
 * Título: TelaSolicitaQuantidade
 * <p>
 * Descrição: Tela para solicitação de quantidade.
 */

public class TelaSolicitaQuantidade extends CSIDialog implements java.awt.event.ActionListener {
	private CSIButton ivjbtOK = null;
	private JPanel ivjCSIDialogContentPane = null;
	private CSILabel ivjlbValor = null;
	private CSIPanel ivjpanelValor = null;
	private CSIQuantidade ivjCSIQuantidade1 = null;
	/**
	 * Serves twice: as the default handed to the field at the end of initialize, and as the result
	 * play returns. It keeps its initial value if show returns before any confirm.
	 */
	private CSIBigDecimal valor = CSIBigDecimal.getUm(); //Quantidade pré-preenchida
	/**
	 * Like the constructors taking only an owner, or an owner and a modal flag, this one does not
	 * call initialize, so no layout, listeners or default value are set up.
	 */
	public TelaSolicitaQuantidade(java.awt.Frame owner, String title) {super(owner, title);}
	public TelaSolicitaQuantidade(java.awt.Frame owner, String title, boolean modal) {
		super(owner, title, modal);
		initialize();
	}
	/**
	 * valor must be set before initialize, because initialize copies it into the field with
	 * setValorDefault; a null valorDefault is handed on unchanged.
	 */
	public TelaSolicitaQuantidade(java.awt.Frame owner, String title, boolean modal, CSIBigDecimal valorDefault) {
		super(owner, title, modal);
		valor = valorDefault;
	 	initialize();
	}
	public TelaSolicitaQuantidade() {
		super();
		initialize();
	}
	public TelaSolicitaQuantidade(java.awt.Frame owner) {
		super(owner);
	}
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	
	public TelaSolicitaQuantidade(java.awt.Frame owner, boolean modal) {
		super(owner, modal);
	}
	/**
	 * Both sources lead to the same result, since connEtoC1 and connEtoC2 each read the field and
	 * dispose.
	 */
	public void actionPerformed(java.awt.event.ActionEvent e) {
		if (e.getSource() == getbtOK())
			connEtoC1(e);
		if (e.getSource() == getCSIQuantidade1())
			connEtoC2(e);
		;
	}
	/**
	 * Reads the field before dispose, so valor is current when a modal show in play returns.
	 */
	public void btOK_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
		valor = getCSIQuantidade1().getValor();
		dispose();
	}
	private void connEtoC1(java.awt.event.ActionEvent arg1) {
		try {
			btOK_ActionPerformed(arg1);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	private void connEtoC2(java.awt.event.ActionEvent arg1) {
		try {
			cSIQuantidade1_ActionPerformed(arg1);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * An action event from the quantity field confirms the same way as OK, without the button
	 * being pressed.
	 */
	public void cSIQuantidade1_ActionPerformed(java.awt.event.ActionEvent e) {
		valor = getCSIQuantidade1().getValor();
		dispose();
	}
	/**
	 * Return the btOK property value.
	 * @return CSIButton
	 */
	private CSIButton getbtOK() {
		if (ivjbtOK == null) {
			try {
				ivjbtOK = new CSIButton();
				ivjbtOK.setName("btOK");
				ivjbtOK.setMnemonic('o');
				ivjbtOK.setText("OK");
				ivjbtOK.setMaximumSize(new java.awt.Dimension(110, 21));
				ivjbtOK.setPreferredSize(new java.awt.Dimension(110, 21));
				ivjbtOK.setMinimumSize(new java.awt.Dimension(110, 21));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjbtOK;
	}
	/**
	 * Return the CSIDialogContentPane property value.
	 * @return JPanel
	 */
	private JPanel getCSIDialogContentPane() {
		if (ivjCSIDialogContentPane == null) {
			try {
				ivjCSIDialogContentPane = new JPanel();
				ivjCSIDialogContentPane.setName("CSIDialogContentPane");
				ivjCSIDialogContentPane.setLayout(new java.awt.GridBagLayout());
				// Row 0 spans two columns and fills both directions, so the bordered quantity
				// panel takes any extra space.
				java.awt.GridBagConstraints constraintspanelValor = new java.awt.GridBagConstraints();
				constraintspanelValor.gridx = 0;
				constraintspanelValor.gridy = 0;
				constraintspanelValor.gridwidth = 2;
				constraintspanelValor.fill = java.awt.GridBagConstraints.BOTH;
				constraintspanelValor.weightx = 1.0;
				constraintspanelValor.weighty = 1.0;
				constraintspanelValor.insets = new java.awt.Insets(12, 12, 12, 12);
				getCSIDialogContentPane().add(getpanelValor(), constraintspanelValor);
				java.awt.GridBagConstraints constraintsbtOK = new java.awt.GridBagConstraints();
				constraintsbtOK.gridx = 0;
				constraintsbtOK.gridy = 1;
				constraintsbtOK.weightx = 1.0;
				constraintsbtOK.insets = new java.awt.Insets(6, 0, 12, 12);
				getCSIDialogContentPane().add(getbtOK(), constraintsbtOK);	
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIDialogContentPane;
	}
	/**
	 * Return the CSIQuantidade1 property value.
	 * @return CSIQuantidade
	 */

	private CSIQuantidade getCSIQuantidade1() {
		if (ivjCSIQuantidade1 == null) {
			try {
				ivjCSIQuantidade1 = new CSIQuantidade();
				ivjCSIQuantidade1.setName("CSIQuantidade1");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIQuantidade1;
	}
	/**
	 * Return the lbValor property value.
	 * @return CSILabel
	 */
	private CSILabel getlbValor() {
		if (ivjlbValor == null) {
			try {
				ivjlbValor = new CSILabel();
				ivjlbValor.setName("lbValor");
				ivjlbValor.setText("Quantidade");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbValor;
	}
	/**
	 * Return the panelValor property value.
	 * @return CSIPanel
	 */
	private CSIPanel getpanelValor() {
		if (ivjpanelValor == null) {
			try {
				ivjpanelValor = new CSIPanel();
				ivjpanelValor.setName("panelValor");
				ivjpanelValor.setBorder(new javax.swing.border.EtchedBorder());
				ivjpanelValor.setLayout(new java.awt.GridBagLayout());
				java.awt.GridBagConstraints constraintslbValor = new java.awt.GridBagConstraints();
				constraintslbValor.gridx = 0;
				constraintslbValor.gridy = 0;
				constraintslbValor.anchor = java.awt.GridBagConstraints.NORTHWEST;
				constraintslbValor.insets = new java.awt.Insets(6, 6, 6, 6);
				getpanelValor().add(getlbValor(), constraintslbValor);
				// The field fills its row horizontally with a weightx of 1.0 but no vertical
				// weight, so it widens with the panel and keeps its natural height.
				java.awt.GridBagConstraints constraintsCSIQuantidade1 = new java.awt.GridBagConstraints();
				constraintsCSIQuantidade1.gridx = 0;
				constraintsCSIQuantidade1.gridy = 1;
				constraintsCSIQuantidade1.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsCSIQuantidade1.weightx = 1.0;
				constraintsCSIQuantidade1.insets = new java.awt.Insets(6, 6, 6, 6);
				getpanelValor().add(getCSIQuantidade1(), constraintsCSIQuantidade1);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjpanelValor;
	}
	private void handleException(java.lang.Throwable exception) {
	}
	/**
	 * Initializes connections
	 */
	private void initConnections() throws java.lang.Exception {
		getbtOK().addActionListener(ivjEventHandler);
		// The same handler listens to the field, so an action from it also confirms the dialog.
		getCSIQuantidade1().addActionListener(ivjEventHandler);
	}
	/**
	 * Initialize the class.
	 */
	private void initialize() {
		try {
			setName("TelaSolicitaData");
			// The close button does nothing, so within this class the dialog closes only through
			// btOK_ActionPerformed or cSIQuantidade1_ActionPerformed.
			setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
			setSize(209, 142);
			setContentPane(getCSIDialogContentPane());
			initConnections();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
		// This call sits outside the try, so the default is applied even if building or wiring
		// threw. For example, with the four-argument constructor and a value of 5, the field
		// receives 5 as its default.
		getCSIQuantidade1().setValorDefault(valor);
	}
	public static void main(String[] args) {
		TelaSolicitaValor aTelaSolicitaValor = new TelaSolicitaValor(new java.awt.Frame(), "Solicita Valor", true);
		CSIBigDecimal valor = aTelaSolicitaValor.play();
		System.err.println("Valor = " + valor);
	}
	/**
	 * Returns valor after show. With a modal dialog this is the confirmed value; otherwise it is
	 * whatever valor held when show returned, which by then is still the default.
	 */
	public CSIBigDecimal play() {
		this.show();
		return valor;
	}
	/**
	 * The two checks are independent ifs, but an event has a single source, so at most one handler
	 * runs per event.
	 */
	class IvjEventHandler implements java.awt.event.ActionListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			if (e.getSource() == TelaSolicitaQuantidade.this.getbtOK())
				connEtoC1(e);
			if (e.getSource() == TelaSolicitaQuantidade.this.getCSIQuantidade1())
				connEtoC2(e);
		};
	};
	/**
	 * Delegates to the OK handler, so it has the same read-and-dispose effect.
	 */
	public void txtValor_ActionPerformed(java.awt.event.ActionEvent e) {
		btOK_ActionPerformed(e);
	}
}
