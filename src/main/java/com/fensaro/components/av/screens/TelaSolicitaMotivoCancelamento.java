/*
 * Shows a dialog where the user picks a cancellation reason from five fixed texts and returns the
 * choice through a RetornoTelaSolicitaMotivoCancelamento. initialize creates that return object,
 * builds the combo box and OK button lazily, registers IvjEventHandler for OK clicks and for key
 * presses on the combo box, then fills the list. An OK click or Enter in the combo box copies the
 * selected text into the return object and disposes the dialog. play shows the dialog and returns
 * that same object, whose option is set only if one of those two paths ran.
 */
package com.fensaro.components.av.screens;

import com.fensaro.services.gui.basicComponents.CSIDialog;
import com.fensaro.services.gui.basicComponents.CSIPanel;
import com.fensaro.services.gui.dataInput.CSIButton;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;

public class TelaSolicitaMotivoCancelamento extends CSIDialog implements ActionListener {
	private JPanel ivjCSIDialogContentPane = null;
	private CSIPanel ivjCSIPanel1 = null;
	private CSIButton ivjbtOK = null;

	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	/**
	 * Created once per dialog in initialize, filled by OK or Enter, and returned as is by play.
	 */
	private RetornoTelaSolicitaMotivoCancelamento retornoTela;
	private JComboBox ivjJComboBox1 = null;

	/**
	 * Listens to OK clicks and to key presses on the combo box; released and typed key events are
	 * ignored.
	 */
	class IvjEventHandler implements ActionListener, KeyListener {
		public void actionPerformed(ActionEvent e) {
			if (e.getSource() == TelaSolicitaMotivoCancelamento.this.getbtOK()) {
				connEtoC1(e);
			}
		}
		public void keyPressed(KeyEvent e) {
			if (e.getSource() == TelaSolicitaMotivoCancelamento.this.getJComboBox1())
				connEtoC2(e);
		}

		public void keyReleased(KeyEvent e) {}
		public void keyTyped(KeyEvent e) {}
	}

	public TelaSolicitaMotivoCancelamento() {
		super();
		initialize();
	}

	public TelaSolicitaMotivoCancelamento(Frame owner, String title, boolean modal) {
		super(owner, title, modal);
		initialize();
	}

	public void actionPerformed(ActionEvent e) {
	}

	public void btOK_ActionPerformed(ActionEvent actionEvent) {
		// Every item added in initialize is a String, so the cast holds for whichever entry is
		// selected.
		retornoTela.setOpcao((String) getJComboBox1().getSelectedItem());
		dispose();
	}

	/**
	 * Any Throwable from the OK handler goes to handleException, which here does nothing, so
	 * failures pass silently.
	 */
	private void connEtoC1(ActionEvent arg1) {
		try {
			btOK_ActionPerformed(arg1);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC2(KeyEvent arg1) {
		try {
			jComboBox1_KeyPressed(arg1);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private CSIButton getbtOK() {
		if (ivjbtOK == null) {
			try {
				ivjbtOK = new CSIButton();
				ivjbtOK.setName("btOK");
				ivjbtOK.setMnemonic('O');
				ivjbtOK.setText("OK");
				ivjbtOK.setMaximumSize(new java.awt.Dimension(50, 21));
				ivjbtOK.setPreferredSize(new java.awt.Dimension(75, 25));
				ivjbtOK.setMinimumSize(new java.awt.Dimension(75, 25));
			} catch (Throwable ivjExc) {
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
	 */
	private JPanel getCSIDialogContentPane() {
		// The recursive getter calls inside this block return the field already assigned, not a
		// new panel.
		if (ivjCSIDialogContentPane == null) {
			try {
				ivjCSIDialogContentPane = new JPanel();
				ivjCSIDialogContentPane.setName("CSIDialogContentPane");
				ivjCSIDialogContentPane.setLayout(new GridBagLayout());
				ivjCSIDialogContentPane.setVisible(true);

				java.awt.GridBagConstraints constraintsbtOK = new java.awt.GridBagConstraints();
				constraintsbtOK.gridx = 0;
				constraintsbtOK.gridy = 1;
				// The button sits in row 1 under the panel in row 0, without fill, so it keeps its
				// own size while the panel takes the extra space.
				constraintsbtOK.insets = new java.awt.Insets(12, 0, 12, 0);
				getCSIDialogContentPane().add(getbtOK(), constraintsbtOK);

				java.awt.GridBagConstraints constraintsCSIPanel1 = new java.awt.GridBagConstraints();
				constraintsCSIPanel1.gridx = 0;
				constraintsCSIPanel1.gridy = 0;
				constraintsCSIPanel1.fill = java.awt.GridBagConstraints.BOTH;
				constraintsCSIPanel1.weightx = 1.0;
				constraintsCSIPanel1.weighty = 1.0;
				constraintsCSIPanel1.insets = new java.awt.Insets(12, 12, 0, 12);
				getCSIDialogContentPane().add(getCSIPanel1(), constraintsCSIPanel1);
			} catch (Throwable ivjExc) {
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
				ivjCSIPanel1.setBorder(new EtchedBorder());
				ivjCSIPanel1.setLayout(new GridBagLayout());

				java.awt.GridBagConstraints constraintsJComboBox1 = new java.awt.GridBagConstraints();
				// A value of -1 is GridBagConstraints.RELATIVE, which places the combo box after
				// the last added component; here it is the only one.
				constraintsJComboBox1.gridx = -1;
				constraintsJComboBox1.gridy = -1;
				constraintsJComboBox1.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsJComboBox1.weightx = 1.0;
				// The 50-pixel bottom inset leaves empty space under the combo box inside the
				// bordered panel.
				constraintsJComboBox1.insets = new java.awt.Insets(12, 12, 50, 12);
				getCSIPanel1().add(getJComboBox1(), constraintsJComboBox1);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIPanel1;
	}

	/**
	 * Return the CSIPanel1FlowLayout property value.
	 * 
	 * @return java.awt.FlowLayout
	 */
	private FlowLayout getCSIPanel1FlowLayout() {
		java.awt.FlowLayout ivjCSIPanel1FlowLayout = null;
		try {
			ivjCSIPanel1FlowLayout = new java.awt.FlowLayout();
			ivjCSIPanel1FlowLayout.setAlignment(java.awt.FlowLayout.LEFT);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
		return ivjCSIPanel1FlowLayout;
	}

	/**
	 * Return the JComboBox1 property value.
	 * 
	 * @return javax.swing.JComboBox
	 */
	private JComboBox getJComboBox1() {
		if (ivjJComboBox1 == null) {
			try {
				ivjJComboBox1 = new JComboBox();
				ivjJComboBox1.setName("JComboBox1");
				ivjJComboBox1.setToolTipText("");
				ivjJComboBox1.setPreferredSize(new java.awt.Dimension(210, 23));
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJComboBox1;
	}

	/**
	 * Swallows every exception without any output.
	 */
	private void handleException(Throwable exception) {
	}

	/**
	 * initConnections
	 *  
	 */
	private void initConnections() throws Exception {

		getbtOK().addActionListener(ivjEventHandler);
		getJComboBox1().addKeyListener(ivjEventHandler);

	}

	/**
	 * Initializes class.
	 *  
	 */
	private void initialize() {
		try {

			retornoTela = new RetornoTelaSolicitaMotivoCancelamento();
			setName("TelaSolicitaMotivoCancelamento");
			// The window close button does nothing, so only OK or Enter in the list can close the
			// dialog.
			setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
			setSize(259, 170);
			setVisible(false);
			setTitle("Motivo do Cancelamento");
			setContentPane(getCSIDialogContentPane());
			initConnections();

		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}

		// The list is filled outside the try, so these items are added even if the setup above
		// threw.
		getJComboBox1().addItem("Produto com defeito");
		getJComboBox1().addItem("Adequação de uso");
		getJComboBox1().addItem("Desistência do cliente");
		getJComboBox1().addItem("Presente");
		getJComboBox1().addItem("Outros");
		// Selecting index 0 means an untouched list returns "Produto com defeito" on OK.
		getJComboBox1().setSelectedIndex(0);

	}

	/**
	 * ENTER na lista confirma o motivo selecionado.
	 */
	public void jComboBox1_KeyPressed(KeyEvent keyEvent) {
		// Every key pressed in the combo box prints its code to standard output, not only Enter.
		System.out.println("keyEvent.getKeyCode() " + keyEvent.getKeyCode());
		// Enter confirms exactly like the OK button; any other key leaves the dialog open.
		if (keyEvent.getKeyCode() == KeyEvent.VK_ENTER) {
			retornoTela.setOpcao((String) getJComboBox1().getSelectedItem());
			dispose();
		}
	}

	/**
	 * Method to support main objects.
	 *  
	 */
	public static void main(String[] args) {
		try {
			TelaSolicitaMotivoCancelamento aTelaOpcaoFormaEntraga = new TelaSolicitaMotivoCancelamento(
					new JFrame(), "", true);
			// Shows the dialog with setVisible instead of play, so the chosen reason is not read
			// here.
			aTelaOpcaoFormaEntraga.setVisible(true);
		} catch (Throwable exception) {
			System.err
					.println("Exception occurred in main() of com.fensaro.services.gui.basicComponents.CSIDialog");
			exception.printStackTrace(System.out);
		}
	}

	public RetornoTelaSolicitaMotivoCancelamento play() {
		// For a modal dialog, show blocks until dispose, so the returned object already holds the
		// chosen option.
		show();
		return retornoTela;
	}
}
