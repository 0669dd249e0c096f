/*
 * Shows a small dialog that asks for a number of occurrences and keeps the answer in valor, which
 * starts at 5, plus a cancelado flag. Each component is built by its getter on first call, and
 * initialize builds the content pane and then wires both buttons to one shared handler that picks
 * the action by event source. Ok parses the text field into valor, clears cancelado and disposes
 * the dialog, while Cancelar sets cancelado and disposes, leaving valor unchanged. Callers read
 * isCancelado and getValor after the dialog closes.
 */
package com.fensaro.components.gui.telaPDV;

import com.fensaro.services.gui.basicComponents.CSIDialog;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.dataInput.CSIButton;
import com.fensaro.services.gui.dataInput.CSIText;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JPanel;
import javax.swing.WindowConstants;

public class DialogoNumOcorrencias extends CSIDialog {
	private CSIButton ivjCSIBtnCancelar = null;
	private CSIButton ivjCSIBtnOk = null;
	private JPanel ivjCSIDialogContentPane = null;
	private CSILabel ivjCSILNum = null;
	private CSIText ivjCSINumeric1 = null;
	/**
	 * Only the Ok and Cancelar actions change this flag; closing the window through
	 * DISPOSE_ON_CLOSE leaves it at its last value, false by default.
	 */
	private boolean cancelado = false;
	/**
	 * Default returned by getValor when neither Ok nor setValor has changed it.
	 */
	private int valor=5;

	class IvjEventHandler implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			// The button getters return the same cached instance on every call, so identity
			// comparison with the event source tells the two buttons apart.
			if (e.getSource() == DialogoNumOcorrencias.this.getCSIBtnCancelar())
				connEtoC2(e);
			if (e.getSource() == DialogoNumOcorrencias.this.getCSIBtnOk())
				connEtoC1(e);
		};
	};

	IvjEventHandler ivjEventHandler = new IvjEventHandler();

public DialogoNumOcorrencias() {
	super();
	initialize();
}

public DialogoNumOcorrencias(Frame owner) {
	super(owner);
	initialize();
}

public DialogoNumOcorrencias(Frame owner, String title) {
	super(owner, title);
	initialize();
}

public DialogoNumOcorrencias(Frame owner, String title, boolean modal) {
	super(owner, title, modal);
	initialize();
}

public DialogoNumOcorrencias(Frame owner, boolean modal) {
	super(owner, modal);
	initialize();
}

/**
 * Any Throwable from the Ok action goes to handleException, whose body is empty, so it is
 * discarded and the dialog stays as it was.
 */
private void connEtoC1(ActionEvent event) {
	try {
		this.cSIBtnOk_ActionPerformed(event);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}

private void connEtoC2(ActionEvent event) {
	try {
		this.cSIBtnCancelar_ActionPerformed(event);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}

/**
 * Sets the flag before dispose so a caller woken by the closing modal dialog already sees
 * cancelado true; valor keeps its previous value.
 */
public void cSIBtnCancelar_ActionPerformed(ActionEvent actionEvent) {
	this.setCancelado(true);
	dispose();
	return;
}

public void cSIBtnOk_ActionPerformed(ActionEvent actionEvent) {
	// "12" gives 12; empty text, spaces or letters make parseInt throw before setCancelado and
	// dispose run, so the dialog stays open with valor and cancelado unchanged.
	valor = Integer.parseInt(this.getCSINumeric1().getText());
	this.setCancelado(false);
	dispose();
	return;
}

private CSIButton getCSIBtnCancelar() {
	if (ivjCSIBtnCancelar == null) {
		try {
			ivjCSIBtnCancelar = new CSIButton();
			ivjCSIBtnCancelar.setName("CSIBtnCancelar");
			ivjCSIBtnCancelar.setText("Cancelar");
			ivjCSIBtnCancelar.setBounds(185, 84, 99, 23);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIBtnCancelar;
}

private CSIButton getCSIBtnOk() {
	if (ivjCSIBtnOk == null) {
		try {
			ivjCSIBtnOk = new CSIButton();
			ivjCSIBtnOk.setName("CSIBtnOk");
			ivjCSIBtnOk.setText("Ok");
			ivjCSIBtnOk.setBounds(77, 84, 99, 23);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIBtnOk;
}

private JPanel getCSIDialogContentPane() {
	if (ivjCSIDialogContentPane == null) {
		try {
			ivjCSIDialogContentPane = new JPanel();
			ivjCSIDialogContentPane.setName("CSIDialogContentPane");
			// With a null layout the setBounds values of each child decide its position and size.
			ivjCSIDialogContentPane.setLayout(null);
			// The field is already assigned above, so this getter call returns it instead of
			// recursing again.
			getCSIDialogContentPane().add(getCSILNum(), getCSILNum().getName());
			getCSIDialogContentPane().add(getCSINumeric1(), getCSINumeric1().getName());
			getCSIDialogContentPane().add(getCSIBtnCancelar(), getCSIBtnCancelar().getName());
			getCSIDialogContentPane().add(getCSIBtnOk(), getCSIBtnOk().getName());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIDialogContentPane;
}

private CSILabel getCSILNum() {
	if (ivjCSILNum == null) {
		try {
			ivjCSILNum = new CSILabel();
			ivjCSILNum.setName("CSILNum");
			ivjCSILNum.setText("Digite o número de ocorrências:");
			ivjCSILNum.setBounds(19, 12, 195, 20);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSILNum;
}

private CSIText getCSINumeric1() {
	if (ivjCSINumeric1 == null) {
		try {
			ivjCSINumeric1 = new CSIText();
			ivjCSINumeric1.setName("CSINumeric1");
			ivjCSINumeric1.setTamanho(2);
			ivjCSINumeric1.setBounds(19, 40, 176, 19);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSINumeric1;
}
public int getValor() {
	return valor;
}
/**
 * The exception parameter is not used.
 */
private void handleException(java.lang.Throwable exception) {}

private void initConnections() throws Exception {
	getCSIBtnCancelar().addActionListener(ivjEventHandler);
	getCSIBtnOk().addActionListener(ivjEventHandler);
}

private void initialize() {
	try {
		setName("DialogoNumOcorrencias");
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		setSize(295, 145);
		// Building the content pane creates all four components, so initConnections afterwards
		// attaches the listener to those same button instances.
		setContentPane(getCSIDialogContentPane());
		initConnections();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
public boolean isCancelado() {
	return cancelado;
}

/**
 * Starts the application.
 * @param args an array of command-line arguments
 */
public static void main(java.lang.String[] args) {
	try {
		DialogoNumOcorrencias aDialogoNumOcorrencias;
		aDialogoNumOcorrencias = new DialogoNumOcorrencias();
		aDialogoNumOcorrencias.setModal(true);
		// Closing this stand-alone run ends the whole JVM instead of only disposing the dialog.
		aDialogoNumOcorrencias.addWindowListener(new WindowAdapter() {public void windowClosing(WindowEvent e) {System.exit(0);};});
		aDialogoNumOcorrencias.setVisible(true);
	} catch (Throwable exception) {
		System.err.println("Exception occurred in main() of com.fensaro.services.gui.basicComponents.CSIDialog");
		exception.printStackTrace(System.out);
	}
}
public void setCancelado(boolean newCancelado) {
	cancelado = newCancelado;
}
/**
 * Stores the number and also shows it in the text field as its decimal string, so 12 is written as
 * "12"; an exception from the field is printed after valor has already been stored.
 */
public void setValor(int newValor) {
	valor = newValor;
	try{
		getCSINumeric1().setValor(valor+"");
	}catch(Exception e){e.printStackTrace();}
}
}
