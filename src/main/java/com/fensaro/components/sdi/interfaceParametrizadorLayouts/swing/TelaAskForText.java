/*
 * Shows a modal dialog with a question label, a text field and OK and Cancel buttons, and keeps
 * the typed answer for the caller. initialize builds a grid layout through lazy getters, attaches
 * one shared listener to both buttons, then loads localized button and alert texts from the parent
 * screen's parameter client. OK rejects a blank answer with an alert; otherwise it stores the
 * text, sets clicouEmOk and disposes. Cancel, or closing the window, leaves clicouEmOk false.
 * Because the dialog is modal, a caller that shows it can read clicouEmOk and getResposta once it
 * closes.
 */
package com.fensaro.components.sdi.interfaceParametrizadorLayouts.swing;

import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.gui.basicComponents.CSIDialog;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.dataInput.CSIButton;
import com.fensaro.services.gui.dataInput.CSIText;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

public class TelaAskForText
	extends CSIDialog
	implements IntConstantesParametrizador {
	TelaParametrizador telaParametrizador;
	/**
	 * Holds the localized texts; it stays null when the parent screen has no parameter client, and
	 * then the buttons keep "Ok" and "Cancelar".
	 */
	private ColecaoConstante colecaoConstante;
	private String resposta;
	private boolean clicouEmOk = false;

	private CSIButton ivjCSIButtonCancelar = null;
	private CSIButton ivjCSIButtonOk = null;
	private JPanel ivjCSIDialogContentPane = null;
	private CSILabel ivjCSILabelPergunta = null;
	private CSIText ivjCSITextResposta = null;

	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	/**
	 * One listener serves both buttons and dispatches by comparing the event source with each
	 * lazily created button.
	 */
	class IvjEventHandler implements java.awt.event.ActionListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			if (e.getSource() == TelaAskForText.this.getCSIButtonOk()) 
				connEtoC1(e);
			if (e.getSource() == TelaAskForText.this.getCSIButtonCancelar()) 
				connEtoC2(e);
		}
	};

/**
 * TelaAskForText construtora.
 */
public TelaAskForText() {
	super();
	initialize();
}

public TelaAskForText(
	TelaParametrizador parametrizador,
	String title,
	String msg) {
	// The parent screen is kept because the OK check uses its message manager and the localization
	// step reads its parameter client; it must be assigned before initialize runs.
	super(parametrizador);
	this.setModal(true);
	telaParametrizador = parametrizador;
	initialize();
	// The message replaces the placeholder made of spaces; it is set after initialize, so the
	// label already exists.
	getCSILabelPergunta().setText(msg);
	this.setTitle(title);
}

public boolean clicouEmOk() {
	return clicouEmOk;
}
/**
 * Exceptions thrown by the OK handler are caught here and passed to handleException instead of
 * reaching the event thread.
 */
private void connEtoC1(java.awt.event.ActionEvent arg1) {
	try {
		this.cSIButtonOk_ActionPerformed(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void connEtoC2(java.awt.event.ActionEvent arg1) {
	try {
		this.cSIButtonCancelar_ActionPerformed(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}

public void cSIButtonCancelar_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
	// Reset here in case OK was accepted during an earlier showing of the same dialog.
	clicouEmOk = false;
	dispose();
}

public void cSIButtonOk_ActionPerformed(java.awt.event.ActionEvent actionEvent) {

	// Trimming makes an answer made only of spaces count as empty. The dialog then stays open with
	// an alert, and if a message lookup throws, the alert is skipped.
	if(getCSITextResposta().getText().trim().equals("")){
		try {
			telaParametrizador.getMessageManager().mostraMensagemAlerta(colecaoConstante.busca("MSG_CAMPOS_INVALIDOS") , colecaoConstante.busca("TITULO_ALERTA") , colecaoConstante.busca("BTN_OK")) ;
		} catch(com.fensaro.services.exceptions.ExcecaoObjetoInexistente e) {}
		return;

	}

	// The stored answer is the untrimmed text, so "  abc " keeps its spaces.
	resposta = getCSITextResposta().getText();   
	clicouEmOk = true;
	dispose();
}

private CSIButton getCSIButtonCancelar() {
	// Each getter builds its widget on the first call and returns the same one afterwards, so the
	// listener's identity comparison matches.
	if (ivjCSIButtonCancelar == null) {
		try {
			ivjCSIButtonCancelar = new CSIButton();
			ivjCSIButtonCancelar.setName("CSIButtonCancelar");
			// Preferred, minimum and maximum sizes are all 110 x 27, so the layout cannot resize
			// the button.
			ivjCSIButtonCancelar.setPreferredSize(new java.awt.Dimension(110, 27));
			ivjCSIButtonCancelar.setText("Cancelar");
			
			ivjCSIButtonCancelar.setMaximumSize(new Dimension(110 , 27));
			ivjCSIButtonCancelar.setMinimumSize(new Dimension(110 , 27));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIButtonCancelar;
}

private CSIButton getCSIButtonOk() {
	if (ivjCSIButtonOk == null) {
		try {
			ivjCSIButtonOk = new CSIButton();
			ivjCSIButtonOk.setName("CSIButtonOk");
			ivjCSIButtonOk.setText("Ok");

			ivjCSIButtonOk.setMaximumSize(new Dimension(110 , 27));
			ivjCSIButtonOk.setPreferredSize(new Dimension(110 , 27));
			ivjCSIButtonOk.setMargin(new Insets(2,2,2,2));
			ivjCSIButtonOk.setMinimumSize(new Dimension(110 , 27));
			ivjCSIButtonOk.setHorizontalAlignment(CSIButton.CENTER) ;

		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIButtonOk;
}
private JPanel getCSIDialogContentPane() {
	if (ivjCSIDialogContentPane == null) {
		try {
			ivjCSIDialogContentPane = new JPanel();
			ivjCSIDialogContentPane.setName("CSIDialogContentPane");
			ivjCSIDialogContentPane.setLayout(new GridBagLayout());
			GridBagConstraints constraintsCSIButtonOk = new GridBagConstraints();
			constraintsCSIButtonOk.gridx = 1; constraintsCSIButtonOk.gridy = 3;
			constraintsCSIButtonOk.insets = new Insets(12, 12, 12, 0);
			// The nested getCSIDialogContentPane calls find the field already assigned above and
			// return it, so they do not rebuild the panel.
			getCSIDialogContentPane().add(getCSIButtonOk(), constraintsCSIButtonOk);

			GridBagConstraints constraintsCSIButtonCancelar = new GridBagConstraints();
			constraintsCSIButtonCancelar.gridx = 2; constraintsCSIButtonCancelar.gridy = 3;
			constraintsCSIButtonCancelar.insets = new Insets(12, 6, 12, 12);
			getCSIDialogContentPane().add(getCSIButtonCancelar(), constraintsCSIButtonCancelar);

			GridBagConstraints constraintsCSITextResposta = new GridBagConstraints();
			// Row 1 holds the label and row 2 the text field, stretched across both columns by
			// weightx 1.0 and horizontal fill. Row 3 holds OK in column 1 and Cancel in column 2.
			constraintsCSITextResposta.gridx = 1; constraintsCSITextResposta.gridy = 2;
			constraintsCSITextResposta.gridwidth = 2;
			constraintsCSITextResposta.fill = GridBagConstraints.HORIZONTAL;
			constraintsCSITextResposta.weightx = 1.0;
			constraintsCSITextResposta.insets = new Insets(6, 12, 0, 12);
			getCSIDialogContentPane().add(getCSITextResposta(), constraintsCSITextResposta);

			GridBagConstraints constraintsCSILabelPergunta = new GridBagConstraints();
			constraintsCSILabelPergunta.gridx = 1; constraintsCSILabelPergunta.gridy = 1;
			constraintsCSILabelPergunta.gridwidth = 2;
			constraintsCSILabelPergunta.anchor = GridBagConstraints.WEST;
			constraintsCSILabelPergunta.insets = new Insets(12, 12, 0, 12);
			getCSIDialogContentPane().add(getCSILabelPergunta(), constraintsCSILabelPergunta);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIDialogContentPane;
}

private CSILabel getCSILabelPergunta() {
	if (ivjCSILabelPergunta == null) {
		try {
			ivjCSILabelPergunta = new CSILabel();
			ivjCSILabelPergunta.setName("CSILabelPergunta");
			ivjCSILabelPergunta.setText("                     ");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSILabelPergunta;
}
private CSIText getCSITextResposta() {
	if (ivjCSITextResposta == null) {
		try {
			ivjCSITextResposta = new CSIText();
			ivjCSITextResposta.setName("CSITextResposta");
			ivjCSITextResposta.setTamanho(100);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSITextResposta;
}

public String getResposta() {
	return resposta; 
}

private void handleException(Throwable exception) {
	}

private void inicializaInternacionalizacao() {
	if (telaParametrizador.getParametroClient()!=null){
		// The four keys cover both button captions plus the title and text of the blank-answer
		// alert.
		String [] codigos = {"BTN_CANCELAR" ,"BTN_OK" , "TITULO_ALERTA" , "MSG_CAMPOS_INVALIDOS"} ;
		colecaoConstante = telaParametrizador.getParametroClient().getMsgs(2, codigos , telaParametrizador.getParametroClient().getIdSessao()) ;
	}

	// sem mensagens carregadas, os botoes mantem os textos padrao
	if (colecaoConstante == null) {
		return;
	}

	// A failed lookup stops the remaining assignments: if BTN_OK throws, the Cancel caption is not
	// updated either.
	try{
		getCSIButtonOk().setText(colecaoConstante.busca("BTN_OK")) ;
		getCSIButtonCancelar().setText(colecaoConstante.busca("BTN_CANCELAR")) ;
	} catch(com.fensaro.services.exceptions.ExcecaoObjetoInexistente e) {}
}
private void initConnections() throws java.lang.Exception {
	getCSIButtonOk().addActionListener(ivjEventHandler);
	getCSIButtonCancelar().addActionListener(ivjEventHandler);
}
/**
 * Inicializa a classe
 */
private void initialize() {
	try {
		setName("TelaAskForText");
		// Closing from the window frame disposes the dialog without touching clicouEmOk, so the
		// result reads as cancelled.
		setDefaultCloseOperation(javax.swing.JDialog.DISPOSE_ON_CLOSE);
		setSize(256, 114);
		setTitle("");
		setContentPane(getCSIDialogContentPane());
		initConnections();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
	// Called outside the try, so it runs even if building the content pane failed; it relies on
	// telaParametrizador having been set by the constructor.
	inicializaInternacionalizacao();
}
public static void main(String[] args) {
}

public void setRespostaSugerida(String respostaSugerida) {
	// Prefills the field; the suggestion is stored as the answer only if the user presses OK and
	// it passes the blank check.
	getCSITextResposta().setValor(respostaSugerida) ;
}
}
