/*
 * Dialog that asks for a money amount in a CSIMoney field and returns it as a CSIBigDecimal from
 * play(). initialize() builds the content pane through lazy getters, registers ivjEventHandler on
 * OK, the amount field and Cancela, and presets the result to zero. OK or Enter in the field copy
 * the field's value into valor and dispose; Cancela sets valor to null and disposes. play() shows
 * the dialog and returns valor, which reflects the user's choice when show() blocks until dispose,
 * as it does for a modal dialog.
 */
package com.fensaro.components.av.screens;

import com.fensaro.services.gui.basicComponents.CSIDialog;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.basicComponents.CSIPanel;
import com.fensaro.services.gui.dataInput.CSIButton;
import com.fensaro.services.gui.dataInput.CSIMoney;
import com.fensaro.util.CSIBigDecimal;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;

public class TelaSolicitaValor extends CSIDialog implements ActionListener {
	private CSIButton ivjbtOK = null;
	private JPanel ivjCSIDialogContentPane = null;

	/**
	 * Field initializers such as valor = null and ivjEventHandler run before initialize(), so the
	 * zero that initialize() stores at its end is not overwritten.
	 */
	public TelaSolicitaValor() {
		super();
		initialize();
	}
	/**
	 * @param owner java.awt.Frame
	 */
	public TelaSolicitaValor(Frame owner) {
		super(owner);
		initialize();
	}
	/**
	 * @param owner java.awt.Frame
	 * @param title java.lang.String
	 */
	public TelaSolicitaValor(Frame owner, String title) {
		super(owner, title);
		initialize();
	}
	/**
	 * @param owner java.awt.Frame
	 * @param title java.lang.String
	 * @param modal boolean
	 */
	public TelaSolicitaValor(Frame owner, String title, boolean modal) {
		super(owner, title, modal);
		initialize();
	}
	/**
	 * @param owner java.awt.Frame
	 * @param modal boolean
	 */
	public TelaSolicitaValor(Frame owner, boolean modal) {
		super(owner, modal);
		initialize();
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
				// The char form of setMnemonic upper-cases 'o', so Alt+O activates the button.
				// Width ranges from 40 to 60 with 55 preferred; height is fixed at 21.
				ivjbtOK.setMnemonic('o');
				ivjbtOK.setText("OK");
				ivjbtOK.setMaximumSize(new java.awt.Dimension(60, 21));
				ivjbtOK.setPreferredSize(new java.awt.Dimension(55, 21));
				ivjbtOK.setMinimumSize(new java.awt.Dimension(40, 21));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjbtOK;
	}
	private static void getBuilderData() {
	}
	/**
	 * Return the CSIDialogContentPane property value.
	 * @return javax.swing.JPanel
	 */
	private JPanel getCSIDialogContentPane() {
		if (ivjCSIDialogContentPane == null) {
			try {
				// Assigned to the field before the add calls, which re-enter
				// getCSIDialogContentPane() and must receive this same panel.
				ivjCSIDialogContentPane = new JPanel();
				ivjCSIDialogContentPane.setName("CSIDialogContentPane");
				ivjCSIDialogContentPane.setLayout(new GridBagLayout());				
				//constraint para panelValor
				GridBagConstraints constraintspanelValor = new GridBagConstraints();
				// The value panel spans both columns of row 0 and absorbs extra space in both
				// directions.
				constraintspanelValor.gridx = 0;
				constraintspanelValor.gridy = 0;
				constraintspanelValor.gridwidth=2;
				constraintspanelValor.fill=GridBagConstraints.BOTH;
				constraintspanelValor.weightx=1.0;
                constraintspanelValor.weighty=1.0;
				constraintspanelValor.insets=new Insets(12,12,12,12);
				
				getCSIDialogContentPane().add(getpanelValor(), constraintspanelValor);				
				
				//constraint para okButton
				GridBagConstraints constraintsbtOK = new GridBagConstraints();
				// OK is anchored east in column 0 and Cancela west in column 1, both with weightx
				// 1.0, so extra width splits evenly and the buttons meet in the middle. OK's
				// 12-pixel right inset plus Cancela's 12-pixel left inset leave a 24-pixel gap
				// between them.
				constraintsbtOK.gridx = 0;
				constraintsbtOK.gridy = 1;
				constraintsbtOK.anchor=GridBagConstraints.EAST;
				constraintsbtOK.weightx=1.0;
				constraintsbtOK.insets=new Insets(6,0,12,12);				
				getCSIDialogContentPane().add(getbtOK(), constraintsbtOK);
				//constraint para cancelaButton
				GridBagConstraints constraintsbtCancela = new GridBagConstraints();
				constraintsbtCancela.gridx = 1;
				constraintsbtCancela.gridy = 1;						
				constraintsbtCancela.anchor=GridBagConstraints.WEST;
				constraintsbtCancela.weightx=1.0;
				constraintsbtCancela.insets=new Insets(6,12,12,0);
				getCSIDialogContentPane().add(getbtCancela(), constraintsbtCancela);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIDialogContentPane;
	}
	/**
	 * Called whenever the part throws an exception; exceptions are ignored.
	 * @param exception java.lang.Throwable
	 */
	private void handleException(java.lang.Throwable exception) {
	}
	/**
	 * Initialize the class.
	 */
	private void initialize() {
		try {
			setName("TelaSolicitaData");
			// Closing through the window button disposes the dialog without touching valor, so
			// play() then returns what valor held, zero on first use.
			setDefaultCloseOperation(javax.swing.JFrame.DISPOSE_ON_CLOSE);
			setSize(209, 142);
			setContentPane(getCSIDialogContentPane());
			initConnections();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
		// Placed outside the try so the default is zero even when setup throws and handleException
		// swallows the error.
		valor = CSIBigDecimal.getZero();
	}
	/**
	 * main entrypoint - starts the part when it is run as an application
	 * @param args java.lang.String[]
	 */
	public static void main(String[] args) {
		// Test entry point that builds a modal dialog on a throwaway Frame so play() blocks, then
		// prints the result, which is null after Cancela.
		TelaSolicitaValor aTelaSolicitaValor = new TelaSolicitaValor(new Frame(), "Solicita Valor", true);
			CSIBigDecimal valor = aTelaSolicitaValor.play();
			System.err.println("Valor = " + valor);
	}
	private CSILabel ivjlbValor = null;
	/**
	 * Return the lbValor property value.
	 * @return CSILabel
	 */
	private CSILabel getlbValor() {
		if (ivjlbValor == null) {
			try {
				ivjlbValor = new CSILabel();
				ivjlbValor.setName("lbValor");
				ivjlbValor.setText("Valor");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbValor;
	}
	private CSIMoney ivjtxtValor = null;
	/**
	 * Return the txtValor property value.
	 * @return CSIMoney
	 */
	private CSIMoney gettxtValor() {
		if (ivjtxtValor == null) {
			try {
				ivjtxtValor = new CSIMoney();
				ivjtxtValor.setName("txtValor");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtxtValor;
	}
	private CSIPanel ivjpanelValor = null;
	private CSIBigDecimal valor = null;
	public void actionPerformed(ActionEvent e) {
		// An event passed here reaches the same handlers as ivjEventHandler does for OK and the
		// amount field; Cancela is not handled here.
		if (e.getSource() == getbtOK())
			connEtoC1(e);
		if (e.getSource() == gettxtValor())
			connEtoC2(e);
	}
	/**
	 * Shared by the OK button and, through txtValor_ActionPerformed, by Enter in the field. The
	 * value is read before dispose() so that play() sees it once show() returns.
	 */
	public void btOK_ActionPerformed(ActionEvent actionEvent) {
		//stores the value returned by the dialog
		this.valor = gettxtValor().getValor();
		dispose();
		return;
	}
	/**
	 * connEtoC1:  (btOK.action.actionPerformed(java.awt.event.ActionEvent) --> TelaSolicitaValor.btOK_ActionPerformed(Ljava.awt.event.ActionEvent;)V)
	 * @param arg1 java.awt.event.ActionEvent
	 */
	private void connEtoC1(ActionEvent arg1) {
		// Any Throwable from the handler goes to handleException instead of reaching the event
		// dispatch thread; if it is thrown before dispose(), the dialog stays open.
		try {
			this.btOK_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * connEtoC2:  (txtValor.action.actionPerformed(java.awt.event.ActionEvent) --> TelaSolicitaValor.txtValor_ActionPerformed(Ljava.awt.event.ActionEvent;)V)
	 * @param arg1 java.awt.event.ActionEvent
	 */
	private void connEtoC2(ActionEvent arg1) {
		try {
			this.txtValor_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * Return the panelValor property value.
	 * @return com.fensaro.services.gui.basicComponents.CSIPanel
	 */
	private CSIPanel getpanelValor() {
		if (ivjpanelValor == null) {
			try {
				ivjpanelValor = new CSIPanel();
				ivjpanelValor.setName("panelValor");
				Border etchedBorder=new EtchedBorder();
				ivjpanelValor.setBorder(etchedBorder);
				ivjpanelValor.setLayout(new GridBagLayout());
				//constraint para lbValor
				GridBagConstraints constraintslbValor = new GridBagConstraints();
				constraintslbValor.gridx = 0;
				constraintslbValor.gridy = 0;
				// The label sits above the field, both anchored top-left in column 0. The field's
				// weightx 1.0 gives the column any extra width, but without a fill the field keeps
				// its preferred width.
				constraintslbValor.anchor=GridBagConstraints.NORTHWEST;
				constraintslbValor.insets=new Insets(12,12,0,0);				
				getpanelValor().add(getlbValor(), constraintslbValor);
				//constraint para txtValor
				GridBagConstraints constraintstxtValor = new GridBagConstraints();
				constraintstxtValor.gridx = 0;
				constraintstxtValor.gridy = 1;				
				constraintstxtValor.anchor=GridBagConstraints.NORTHWEST;
				constraintstxtValor.weightx=1.0;
				constraintstxtValor.insets=new Insets(6,12,12,0);	
				getpanelValor().add(gettxtValor(), constraintstxtValor);				
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjpanelValor;
	}
	/**
	 * Registers the event listeners.
	 */
	private void initConnections() throws java.lang.Exception {
		getbtOK().addActionListener(ivjEventHandler);
		// The field's ActionEvent goes through connEtoC2 to the same path as OK.
		gettxtValor().addActionListener(ivjEventHandler);
		getbtCancela().addActionListener(ivjEventHandler);
	}
	
	
	
	/**
	 * Shows the dialog and returns the value entered, or null if cancelled.
	 */
	public CSIBigDecimal play() {
		// For a modal dialog, as main builds it, show() blocks until a handler disposes; a
		// non-modal dialog returns at once with the zero preset.
		this.show();
		return valor;
	}
	/**
	 * txtValor_ActionPerformed.
	 * 
	 */
	public void txtValor_ActionPerformed(ActionEvent actionEvent) {
		// Enter in the field is treated exactly like OK: the value is read and the dialog closes.
		btOK_ActionPerformed(actionEvent);
	}
	
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	class IvjEventHandler implements java.awt.event.ActionListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			// Dispatches by event source; each getter returns its cached component, so these are
			// identity checks against the registered instances.
			if (e.getSource() == TelaSolicitaValor.this.getbtOK())
				connEtoC1(e);
			if (e.getSource() == TelaSolicitaValor.this.gettxtValor())
				connEtoC2(e);
			if (e.getSource() == TelaSolicitaValor.this.getbtCancela())
				connEtoC3(e);
		};
	};
	private CSIButton ivjbtCancela = null;
	/**
	 * btCancela_ActionPerformed.
	 * @param actionEvent 
	 */
	public void btCancela_ActionPerformed(ActionEvent actionEvent) {
		// Null rather than zero marks cancellation, so callers can tell it apart from an entered
		// amount of zero.
		valor = null;
		dispose();
	}
	/**
	 * connEtoC3:  (getbtCancela().action.actionPerformed(java.awt.event.ActionEvent) --> TelaSolicitaValor.btCancela_ActionPerformed(Ljava.awt.event.ActionEvent;)V)
	 * @param arg1 java.awt.event.ActionEvent
	 */
	private void connEtoC3(ActionEvent arg1) {
		try {
			this.btCancela_ActionPerformed(arg1);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * Return the btCancela property value.
	 * @return CSIButton
	 */
	private CSIButton getbtCancela() {
		if (ivjbtCancela == null) {
			try {
				ivjbtCancela = new CSIButton();
				ivjbtCancela.setName("btCancela");
				// 'c' is upper-cased by setMnemonic(char), giving Alt+C. Unlike OK, no minimum
				// size is set here.
				ivjbtCancela.setMnemonic('c');
				ivjbtCancela.setText("Cancela");
				ivjbtCancela.setMaximumSize(new java.awt.Dimension(60, 21));
				ivjbtCancela.setPreferredSize(new java.awt.Dimension(55, 21));
				ivjbtCancela.setEnabled(true);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjbtCancela;
	}
}
