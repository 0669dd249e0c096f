/*
 * Shows a small dialog that asks for one date, checks it against a window built from today and a
 * configured number of days, and hands the outcome back through play. Button clicks reach the
 * shared IvjEventHandler, which routes them through connEtoC1 or connEtoC2 so that any Throwable
 * is only printed by handleException. The OK path either shows an error through the AV field and
 * keeps the dialog open, or stores the date with code 0 and disposes; Cancel stores a null date
 * with code 1. Widgets are built lazily by their getters and wired once in initialize.
 */
package com.fensaro.components.av.screens;

import com.fensaro.components.av.AV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataNaoDigitada;
import com.fensaro.services.gui.basicComponents.CSIDialog;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.basicComponents.CSIPanel;
import com.fensaro.services.gui.dataInput.CSIButton;
import com.fensaro.services.gui.dataInput.CSIDate;
import com.fensaro.util.CSIDebug;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;

public class TelaSolicitaDataComRetorno extends CSIDialog {
	private static final long serialVersionUID = 1L;
	private CSIButton ivjbtOK = null;
	private JPanel ivjCSIDialogContentPane = null;
	private CSILabel ivjlbData = null;
	private CSIPanel ivjpanelData = null;
	private CSIDate ivjtxtData = null;

	private AV av = null;
	/**
	 * Outcome read by play; it stays null until OK with an accepted date or Cancel sets it, so
	 * closing through the window button makes play return null.
	 */
	private RetornoTelaSolicitaData retorno = null;
	private CSIButton ivjbtCancela = null;
	
	/**
	 * One handler instance serves both buttons and tells them apart by event source.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();

	class IvjEventHandler implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			// The two buttons are distinct sources, so at most one branch runs per event.
			if (e.getSource() == TelaSolicitaDataComRetorno.this.getbtOK())
				connEtoC1(e);
			if (e.getSource() == TelaSolicitaDataComRetorno.this.getbtCancela())
				connEtoC2(e);
		}
	}
/**
 * Only this constructor and the one taking an AV call initialize; the constructors taking just an
 * owner, title or modal flag leave the dialog without content or listeners.
 */
public TelaSolicitaDataComRetorno() {
	super();
	initialize();
}
public TelaSolicitaDataComRetorno(Frame owner) {
	super(owner);
}
public TelaSolicitaDataComRetorno(Frame owner, String title) {
	super(owner, title);
}
public TelaSolicitaDataComRetorno(Frame owner, String title, boolean modal) {
	super(owner, title, modal);
}
/**
 * The AV is stored only when non-null, and btOK_ActionPerformed sends its error messages through
 * it.
 */
public TelaSolicitaDataComRetorno(Frame owner, String titulo, boolean modal, AV av) {
	super(owner, titulo, modal);
	initialize();
	if (av != null)
		initialize(av);
}
public TelaSolicitaDataComRetorno(Frame owner, boolean modal) {
	super(owner, modal);
}

public void btCancela_ActionPerformed(ActionEvent actionEvent) {
	// A null date with code 1 marks a cancelled dialog, as opposed to code 0 on success.
	retorno = new RetornoTelaSolicitaData(null, 1);
	dispose();
}

/**
 * Realiza a?ao para o botao OK.
 *
 */
public void btOK_ActionPerformed(ActionEvent actionEvent) {
	Data dataEditada = null;
	
	try {
		// An empty field throws ExcecaoDataNaoDigitada; the message is shown and the method
		// returns, leaving the dialog open and retorno unchanged.
		dataEditada = gettxtData().getDataEditada();
	} catch (ExcecaoDataNaoDigitada exc) {
		av.mostraMensagem(1, "ERRO_DATA_NAO_DIGITADA");
		return;
	}
	
	// The limit is stored as text and parsed here on each click; a non-numeric value throws
	// NumberFormatException, which connEtoC1 catches and only prints, so the dialog stays open.
	// With a value of 7, the second test below compares the entered date with today plus 7 days.
	int numDiasValidadeCotacao = Integer.parseInt(ParametrosGeraisPDV.getDescricao("NUM_DIAS_VALIDADE_COTACAO"));
	    
	// aceita somente datas entre hoje e hoje + NUM_DIAS_VALIDADE_COTACAO
	if (new Data().antesSemHora(dataEditada) || 
			new Data().somaDias(numDiasValidadeCotacao).depoisSemHora(dataEditada)) {
		// A rejected date only shows a message; the dialog stays open for another try.
		av.mostraMensagem(1, "ERRO_DATA_INVALIDA");
    return;
  }
	// Code 0 with the checked date signals a confirmed choice to the caller of play.
	retorno = new RetornoTelaSolicitaData(dataEditada, 0);
	dispose();
}

/**
 * Wraps the OK handler so that any Throwable, including runtime errors, is printed instead of
 * reaching the event thread.
 */
private void connEtoC1(ActionEvent arg1) {
	try {
		btOK_ActionPerformed(arg1);
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}

private void connEtoC2(ActionEvent arg1) {
	try {
		btCancela_ActionPerformed(arg1);
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}

/**
 * Bot?o Cancela.
 *
 */
private CSIButton getbtCancela() {
	// Created on the first call and reused after that, so the listener added in initConnections
	// and the layout refer to the same button.
	if (ivjbtCancela == null) {
		try {
			ivjbtCancela = new CSIButton();
			ivjbtCancela.setName("btCancela");
			ivjbtCancela.setMnemonic('C');
			ivjbtCancela.setText("Cancela");
			// Equal minimum, preferred and maximum sizes keep the button at 80 by 19 whatever
			// space the layout gives it.
			ivjbtCancela.setMaximumSize(new java.awt.Dimension(80, 19));
			ivjbtCancela.setPreferredSize(new java.awt.Dimension(80, 19));
			ivjbtCancela.setEnabled(true);
			ivjbtCancela.setMinimumSize(new java.awt.Dimension(80, 19));
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjbtCancela;
}

private CSIButton getbtOK() {
	if (ivjbtOK == null) {
		try {
			ivjbtOK = new CSIButton();
			ivjbtOK.setName("btOK");
			ivjbtOK.setMnemonic('O');
			ivjbtOK.setText("OK");
			ivjbtOK.setMaximumSize(new java.awt.Dimension(80, 19));
			ivjbtOK.setPreferredSize(new java.awt.Dimension(80, 19));
			ivjbtOK.setMinimumSize(new java.awt.Dimension(80, 19));
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjbtOK;
}

/**
 * Return the CSIDialogContentPane property value.
 *
 * @return javax.swing.JPanel
 */
private JPanel getCSIDialogContentPane() {
	if (ivjCSIDialogContentPane == null) {
		try {
			ivjCSIDialogContentPane = new JPanel();
			ivjCSIDialogContentPane.setName("CSIDialogContentPane");
			ivjCSIDialogContentPane.setLayout(new GridBagLayout());

			java.awt.GridBagConstraints constraintspanelData = new java.awt.GridBagConstraints();
			constraintspanelData.gridx = 0; constraintspanelData.gridy = 0;
			constraintspanelData.gridwidth = 3;
			constraintspanelData.fill = java.awt.GridBagConstraints.BOTH;
			constraintspanelData.weightx = 1.0;
			constraintspanelData.weighty = 1.0;
			constraintspanelData.insets = new java.awt.Insets(12, 12, 12, 12);
			// The recursive getter call returns the field already assigned above instead of
			// building a second panel.
			getCSIDialogContentPane().add(getpanelData(), constraintspanelData);

			java.awt.GridBagConstraints constraintsbtOK = new java.awt.GridBagConstraints();
			constraintsbtOK.gridx = 0; constraintsbtOK.gridy = 1;
			constraintsbtOK.anchor = java.awt.GridBagConstraints.EAST;
			constraintsbtOK.weightx = 1.0;
			constraintsbtOK.insets = new java.awt.Insets(6, 6, 12, 12);
			getCSIDialogContentPane().add(getbtOK(), constraintsbtOK);

			java.awt.GridBagConstraints constraintsbtCancela = new java.awt.GridBagConstraints();
			// OK sits in column 0 anchored east and Cancel in column 2 anchored west, with column
			// 1 left empty, so the two buttons lean toward the centre under the panel.
			constraintsbtCancela.gridx = 2; constraintsbtCancela.gridy = 1;
			constraintsbtCancela.anchor = java.awt.GridBagConstraints.WEST;
			constraintsbtCancela.weightx = 1.0;
			constraintsbtCancela.insets = new java.awt.Insets(6, 12, 12, 6);
			getCSIDialogContentPane().add(getbtCancela(), constraintsbtCancela);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIDialogContentPane;
}

/**
 * Return the lbData property value.
 *
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
private CSILabel getlbData() {
	if (ivjlbData == null) {
		try {
			ivjlbData = new CSILabel();
			ivjlbData.setName("lbData");
			ivjlbData.setText("Data");
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbData;
}

/**
 * Return the panelData property value.
 *
 * @return com.fensaro.services.gui.basicComponents.CSIPanel
 */
private CSIPanel getpanelData() {
	if (ivjpanelData == null) {
		try {
			ivjpanelData = new CSIPanel();
			ivjpanelData.setName("panelData");
			ivjpanelData.setBorder(new EtchedBorder());
			ivjpanelData.setLayout(new GridBagLayout());

			java.awt.GridBagConstraints constraintstxtData = new java.awt.GridBagConstraints();
			// The field goes in row 1 under the label in row 0; gridy sets the order, not the
			// order of the add calls.
			constraintstxtData.gridx = 0; constraintstxtData.gridy = 1;
			constraintstxtData.anchor = java.awt.GridBagConstraints.NORTHWEST;
			constraintstxtData.weightx = 1.0;
			constraintstxtData.insets = new java.awt.Insets(6, 12, 12, 0);
			getpanelData().add(gettxtData(), constraintstxtData);

			java.awt.GridBagConstraints constraintslbData = new java.awt.GridBagConstraints();
			constraintslbData.gridx = 0; constraintslbData.gridy = 0;
			constraintslbData.anchor = java.awt.GridBagConstraints.NORTHWEST;
			constraintslbData.insets = new java.awt.Insets(12, 12, 0, 0);
			getpanelData().add(getlbData(), constraintslbData);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjpanelData;
}

/**
 * Return the txtData property value.
 *
 * @return com.fensaro.services.gui.dataInput.CSIDate
 */
private CSIDate gettxtData() {
	if (ivjtxtData == null) {
		try {
			ivjtxtData = new CSIDate();
			ivjtxtData.setName("txtData");
			// The field starts out holding today's date, so pressing OK at once submits today.
			ivjtxtData.setValor(new Data());
			// Hands the OK button to the date field; what the field does with it is decided in
			// CSIDate.
			ivjtxtData.setComponente(getbtOK());
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjtxtData;
}

private void handleException(Throwable exception) {
	// Only prints the exception; the caller carries on with whatever state it had reached.
	CSIDebug.println(exception);
}

/**
 * initConnections
 *
 */
private void initConnections() throws Exception {
	// Runs once, from initialize, so each button gets exactly one registration of the handler.
	getbtOK().addActionListener(ivjEventHandler);
	getbtCancela().addActionListener(ivjEventHandler);
}

/**
 * Initializes class.
 *
 */
private void initialize() {
	try {
		setName("TelaSolicitaData");
		// Closing through the window button disposes the dialog without setting retorno.
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setSize(209, 142);
		setContentPane(getCSIDialogContentPane());
		initConnections();
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}

private void initialize(AV av) {
	this.av = av;
}

/**
 * Method to support main objects.
 *
 */
public static void main(String[] args) {
	try {
		// Passing a null AV leaves the av field unset.
		TelaSolicitaDataComRetorno aTelaSolicitaData = new TelaSolicitaDataComRetorno(new Frame(), "Solicita data", true, null);
		RetornoTelaSolicitaData retorno = aTelaSolicitaData.play();
		System.err.println("Data = " + retorno.getData());
	} catch (Throwable exception) {
		System.err.println("Exception occurred in main() of com.fensaro.services.gui.basicComponents.CSIDialog");
		exception.printStackTrace(System.out);
	}
}

public RetornoTelaSolicitaData play() {
	// For a modal dialog, show blocks until dispose runs, so retorno holds the outcome by the time
	// it is returned.
	show();
	return retorno;
}
}
