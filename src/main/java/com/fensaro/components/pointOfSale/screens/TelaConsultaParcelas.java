/*
 * Shows a modal, read-only dialog that holds a monospaced text area inside a scroll pane, plus an
 * OK button that closes it. Each component is built lazily by its get method, which creates the
 * field on the first call and returns it afterwards. initialize triggers the build through
 * setContentPane(getCSIDialogContentPane()) and then registers ivjEventHandler on the button.
 * Callers fill the text through getJTextArea1 and call play to show the dialog.
 */
package com.fensaro.components.pointOfSale.screens;

import com.fensaro.services.gui.basicComponents.CSIDialog;
import com.fensaro.services.gui.basicComponents.CSIPanel;
import com.fensaro.services.gui.dataInput.CSIButton;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionListener;

/*
 * Tela utilizada para exibir as parcelas realizadas pelo cliente da venda
 */

public class TelaConsultaParcelas extends CSIDialog implements ActionListener {
	private javax.swing.JPanel ivjCSIDialogContentPane = null;

	private CSIPanel ivjCSIPanel1 = null;

	private CSIButton ivjbtOK = null;

	/**
	 * Created during field initialization, so it already exists when any constructor calls
	 * initialize and initConnections registers it on btOK.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();

	private javax.swing.JTextArea ivjJTextArea1 = null;

	private javax.swing.JScrollPane ivjJScrollPane1 = null;

	class IvjEventHandler implements java.awt.event.ActionListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			// Each OK click runs both connections in order: connEtoC1 calls btOK_ActionPerformed,
			// which disposes, and then connEtoM1 calls dispose as well.
			if (e.getSource() == TelaConsultaParcelas.this.getbtOK())
				connEtoC1(e);
			if (e.getSource() == TelaConsultaParcelas.this.getbtOK())
				connEtoM1(e);
		};
	};

	public TelaConsultaParcelas() {
		super();
		initialize();
	}

	/**
	 * @param owner
	 *            java.awt.Frame
	 */
	public TelaConsultaParcelas(java.awt.Frame owner) {
		super(owner);
		initialize();
	}

	/**
	 * @param owner
	 *            java.awt.Frame
	 * @param title
	 *            java.lang.String
	 */
	public TelaConsultaParcelas(java.awt.Frame owner, String title) {
		super(owner, title);
		initialize();
	}

	/**
	 * @param owner
	 *            java.awt.Frame
	 * @param title
	 *            java.lang.String
	 * @param modal
	 *            boolean
	 */
	public TelaConsultaParcelas(java.awt.Frame owner, String title,
			boolean modal) {
		super(owner, title, modal);
		initialize();
	}

	/**
	 * @param owner
	 *            java.awt.Frame
	 * @param modal
	 *            boolean
	 */
	public TelaConsultaParcelas(java.awt.Frame owner, boolean modal) {
		super(owner, modal);
		initialize();
	}

	/**
	 * Same dispatch as IvjEventHandler; the shown code registers ivjEventHandler, not this, on the
	 * button.
	 */
	public void actionPerformed(java.awt.event.ActionEvent e) {
		if (e.getSource() == getbtOK())
			connEtoC1(e);
		if (e.getSource() == getbtOK())
			connEtoM1(e);
	}

	public void btOK_ActionPerformed() {
		this.dispose();
	}

	/**
	 * connEtoC1: (btOK.action.actionPerformed(java.awt.event.ActionEvent) -->
	 * TelaConsultaParcelas.btOK_ActionPerformed()V)
	 * 
	 * @param arg1
	 *            java.awt.event.ActionEvent
	 */
	private void connEtoC1(java.awt.event.ActionEvent arg1) {
		// Any Throwable goes to handleException, whose body is empty, so a click never passes an
		// exception on to the event thread.
		try {
			com.fensaro.util.CSIDebug
					.println("TelaAutorizacao::connEtoC1");
			this.btOK_ActionPerformed();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * connEtoM1: (btOK.action.actionPerformed(java.awt.event.ActionEvent) -->
	 * TelaConsultaParcelas.dispose()V)
	 * 
	 * @param arg1
	 *            java.awt.event.ActionEvent
	 */
	private void connEtoM1(java.awt.event.ActionEvent arg1) {
		try {
			com.fensaro.util.CSIDebug
					.println("TelaAutorizacao::connEtoM1");
			this.dispose();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	public void cSIButton1_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
	}

	/**
	 * Return the btOK property value.
	 * 
	 * @return com.fensaro.services.gui.dataInput.CSIButton
	 */
	private CSIButton getbtOK() {
		// The first call builds and configures the button, and later calls return the same
		// instance. The content pane and initConnections rely on this, so the listener ends up on
		// the button that is displayed.
		if (ivjbtOK == null) {
			try {
				ivjbtOK = new CSIButton();
				ivjbtOK.setName("btOK");
				ivjbtOK.setMnemonic('o');
				ivjbtOK.setText("OK");
				// Minimum, preferred and maximum sizes are all 110x21, which fixes the button size
				// under GridBagLayout.
				ivjbtOK.setMaximumSize(new Dimension(110, 21));
				ivjbtOK.setPreferredSize(new Dimension(110, 21));
				ivjbtOK.setAlignmentX(1.0F);
				ivjbtOK.setMinimumSize(new Dimension(110, 21));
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
	 * 
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getCSIDialogContentPane() {
		if (ivjCSIDialogContentPane == null) {
			try {
				ivjCSIDialogContentPane = new javax.swing.JPanel();
				ivjCSIDialogContentPane.setName("CSIDialogContentPane");
				ivjCSIDialogContentPane
						.setLayout(new java.awt.GridBagLayout());
				java.awt.GridBagConstraints constraintsCSIPanel1 = new java.awt.GridBagConstraints();
				// Row 0 spans both columns with weights 1.0 and fill BOTH, so any extra space goes
				// to the panel and not to the button row.
				constraintsCSIPanel1.gridx = 0;
				constraintsCSIPanel1.gridy = 0;
				constraintsCSIPanel1.gridwidth = 2;
				constraintsCSIPanel1.fill = java.awt.GridBagConstraints.BOTH;
				constraintsCSIPanel1.weightx = 1.0;
				constraintsCSIPanel1.weighty = 1.0;
				constraintsCSIPanel1.insets = new Insets(12, 12, 0, 12);
				// The inner getCSIDialogContentPane() call returns the field assigned just above,
				// so it does not recurse.
				getCSIDialogContentPane().add(getCSIPanel1(),
						constraintsCSIPanel1);

				java.awt.GridBagConstraints constraintsbtOK = new GridBagConstraints();
				// OK sits in column 1 of row 1, anchored NORTHEAST below the panel that spans
				// columns 0 and 1, with 12 px insets on every side.
				constraintsbtOK.gridx = 1;
				constraintsbtOK.gridy = 1;
				constraintsbtOK.anchor = GridBagConstraints.NORTHEAST;
				constraintsbtOK.insets = new Insets(12, 12, 12, 12);
				getCSIDialogContentPane().add(getbtOK(), constraintsbtOK);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIDialogContentPane;
	}

	/**
	 * Return the CSIPanel1 property value.
	 * 
	 * @return com.fensaro.services.gui.basicComponents.CSIPanel
	 */
	private CSIPanel getCSIPanel1() {
		if (ivjCSIPanel1 == null) {
			try {
				ivjCSIPanel1 = new CSIPanel();
				ivjCSIPanel1.setName("CSIPanel1");
				ivjCSIPanel1
						.setBorder(new javax.swing.border.EtchedBorder());
				ivjCSIPanel1.setLayout(new java.awt.GridBagLayout());

				java.awt.GridBagConstraints constraintsJScrollPane1 = new java.awt.GridBagConstraints();
				constraintsJScrollPane1.gridx = 0;
				constraintsJScrollPane1.gridy = 0;
				constraintsJScrollPane1.gridwidth = 2;
				constraintsJScrollPane1.fill = java.awt.GridBagConstraints.BOTH;
				constraintsJScrollPane1.weightx = 1.0;
				constraintsJScrollPane1.weighty = 1.0;
				constraintsJScrollPane1.insets = new java.awt.Insets(6, 12, 12,
						12);
				getCSIPanel1().add(getJScrollPane1(), constraintsJScrollPane1);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIPanel1;
	}

	/**
	 * Return the JScrollPane1 property value.
	 * 
	 * @return javax.swing.JScrollPane
	 */
	private javax.swing.JScrollPane getJScrollPane1() {
		if (ivjJScrollPane1 == null) {
			try {
				ivjJScrollPane1 = new javax.swing.JScrollPane();
				ivjJScrollPane1.setName("JScrollPane1");
				ivjJScrollPane1.setAutoscrolls(true);
				// Calling getJTextArea1 here creates the text area as soon as the panel is built,
				// and the scroll pane adds scrollbars when the text outgrows the view.
				getJScrollPane1().setViewportView(getJTextArea1());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJScrollPane1;
	}

	/**
	 * Return the JTextArea property value.
	 * 
	 * @return javax.swing.JTextArea
	 */
	public javax.swing.JTextArea getJTextArea1() {
		// Public so callers can set or read the text; it returns the same instance that sits in
		// the scroll pane.
		if (ivjJTextArea1 == null) {
			try {
				ivjJTextArea1 = new javax.swing.JTextArea();
				ivjJTextArea1.setName("JTextArea1");
				// A monospaced font gives every character the same width, so columns padded with
				// spaces line up.
				ivjJTextArea1.setFont(new java.awt.Font("monospaced",
						java.awt.Font.PLAIN, 12));
				ivjJTextArea1.setBounds(0, 0, 160, 120);
				ivjJTextArea1.setEditable(false);
				// Neither editable nor enabled, so the user can neither type into the text nor
				// select it.
				ivjJTextArea1.setEnabled(false);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJTextArea1;
	}

	/**
	 * Called whenever the part throws an exception.
	 * 
	 * @param exception
	 *            java.lang.Throwable
	 */
	private void handleException(java.lang.Throwable exception) {
	}

	/**
	 * Initializes connections
	 */
	private void initConnections() throws java.lang.Exception {
		getbtOK().addActionListener(ivjEventHandler);
	}

	/**
	 * Initializes the class.
	 */
	private void initialize() {
		try {
			setName("TelaAutorizacao");
			// Closing from the title bar does not hide or dispose the dialog by itself; the OK
			// button disposes it.
			setDefaultCloseOperation(javax.swing.JDialog.DO_NOTHING_ON_CLOSE);
			setSize(367, 575);
			// Forces modality even when a constructor passed modal false.
			setModal(true);
			setTitle("Consulta de Parcelas");
			// Building the content pane runs the whole lazy chain: pane, panel, scroll pane, text
			// area and button.
			setContentPane(getCSIDialogContentPane());
			initConnections();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	public static void main(java.lang.String[] args) {
	}

	public void play() {
		// Because initialize forces modality, show returns only after the OK button disposes the
		// dialog.
		this.show();
	}
}
