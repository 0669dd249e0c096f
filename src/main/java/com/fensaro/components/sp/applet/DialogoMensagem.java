/*
 * Reusable message dialog: one lazily built JDialog holds a label above an OK button in a
 * GridBagLayout. The constructor builds the components through getDialogoErro and then registers
 * IvjEventHandler on the button. atribuirMensagem fills in the texts and shows the dialog, and a
 * click on OK travels through the handler and connEtoC1 to btnOk_ActionEvents, which disposes the
 * dialog. handleException is empty, so errors while building or closing are silently dropped.
 */
package com.fensaro.components.sp.applet;

public class DialogoMensagem {
	private javax.swing.JButton ivjBtnOk = null;
	private javax.swing.JPanel ivjJDialogContentPane = null;
	private javax.swing.JLabel ivjLblMensagem = null;

	/**
	 * Reacts only when the event source is the OK button, so other components sharing this
	 * listener are ignored.
	 */
	class IvjEventHandler implements java.awt.event.ActionListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			if (e.getSource() == DialogoMensagem.this.getBtnOk()) {
				connEtoC1();
			};
		};
	};

	private javax.swing.JDialog ivjDialogoErro = null;
	/**
	 * Created during field initialization, before the constructor body runs, so initConnections
	 * can already register it.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();

	/**
	 * getDialogoErro builds the dialog, content pane, label and button; initialize then only
	 * attaches the listener to that button.
	 */
	public DialogoMensagem() {
		super();
		getDialogoErro();
		initialize();
	}

	/**
	 * Shows the dialog with the given message, title and button label.
	 */
	public void atribuirMensagem(String mensagem, String tit, String lblOk) {
		// A JDialog made with the no-argument constructor is modeless, so setVisible returns at
		// once instead of waiting for OK.
		getLblMensagem().setText(mensagem);
		getBtnOk().setText(lblOk);
		getDialogoErro().setTitle(tit);
		getDialogoErro().repaint();
		getDialogoErro().setVisible(true);
	}

	public void btnOk_ActionEvents() {
		// The field keeps the disposed dialog, so a later atribuirMensagem shows the same instance
		// again.
		getDialogoErro().dispose();
	}

	private void connEtoC1() {
		try {
			this.btnOk_ActionEvents();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Return the BtnOk property value.
	 * @return javax.swing.JButton
	 */
	private javax.swing.JButton getBtnOk() {
		if (ivjBtnOk == null) {
			try {
				ivjBtnOk = new javax.swing.JButton();
				ivjBtnOk.setName("BtnOk");
				ivjBtnOk.setPreferredSize(new java.awt.Dimension(85, 27));
				ivjBtnOk.setText("Ok");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjBtnOk;
	}

	/**
	 * Return the DialogoErro property value.
	 * @return javax.swing.JDialog
	 */
	public javax.swing.JDialog getDialogoErro() {
		if (ivjDialogoErro == null) {
			try {
				ivjDialogoErro = new javax.swing.JDialog();
				ivjDialogoErro.setName("DialogoErro");
				ivjDialogoErro.setDefaultCloseOperation(javax.swing.JDialog.DISPOSE_ON_CLOSE);
				ivjDialogoErro.setBounds(182, 219, 296, 152);
				// This nested call returns the field assigned just above rather than building a
				// second dialog.
				getDialogoErro().setContentPane(getJDialogContentPane());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjDialogoErro;
	}

	/**
	 * Return the JDialogContentPane property value.
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getJDialogContentPane() {
		if (ivjJDialogContentPane == null) {
			try {
				ivjJDialogContentPane = new javax.swing.JPanel();
				ivjJDialogContentPane.setName("JDialogContentPane");
				// The label sits in row 0 and the button in row 1, with the larger insets between
				// them.
				ivjJDialogContentPane.setLayout(new java.awt.GridBagLayout());

				java.awt.GridBagConstraints constraintsLblMensagem = new java.awt.GridBagConstraints();
				constraintsLblMensagem.gridx = 0; constraintsLblMensagem.gridy = 0;
				constraintsLblMensagem.insets = new java.awt.Insets(6, 6, 12, 6);
				// The nested getJDialogContentPane call returns the panel already assigned to the
				// field.
				getJDialogContentPane().add(getLblMensagem(), constraintsLblMensagem);

				java.awt.GridBagConstraints constraintsBtnOk = new java.awt.GridBagConstraints();
				constraintsBtnOk.gridx = 0; constraintsBtnOk.gridy = 1;
				constraintsBtnOk.insets = new java.awt.Insets(12, 6, 6, 6);
				getJDialogContentPane().add(getBtnOk(), constraintsBtnOk);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJDialogContentPane;
	}

	/**
	 * Return the LblMensagem property value.
	 * @return javax.swing.JLabel
	 */
	private javax.swing.JLabel getLblMensagem() {
		if (ivjLblMensagem == null) {
			try {
				ivjLblMensagem = new javax.swing.JLabel();
				ivjLblMensagem.setName("LblMensagem");
				ivjLblMensagem.setText("Mensagem de Erro ");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjLblMensagem;
	}

	// Exceptions are deliberately ignored here.
	private void handleException(java.lang.Throwable exception) {
	}

	private void initConnections() throws Exception {
		getBtnOk().addActionListener(ivjEventHandler);
	}

	private void initialize() {
		try {
			initConnections();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Shows the dialog with its default label text and "Ok" button, without calling
	 * atribuirMensagem.
	 */
	public static void main(String[] args) {
		try {
			DialogoMensagem aDialogoMensagem = new DialogoMensagem();
			aDialogoMensagem.getDialogoErro().setVisible(true);
		} catch (java.lang.Throwable exception) {
			System.err.println("Exception occurred in main() of java.lang.Object");
			exception.printStackTrace(System.out);
		}
	}
}
