/*
 * Edits a constant field of a file layout in a modal Swing dialog. It takes the field from Ponte
 * and copies its alignment, size, external name, value and delimiter settings into the form. On Ok
 * it checks the form, writes the values back into the same CampoConstante object and hands it to
 * Ponte's listener with confirma; Cancel calls cancela instead. Getters build each component on
 * first use and cache it in its ivj field, and one IvjEventHandler routes button, checkbox and
 * size-field events through the connEtoC wrappers. The constructor sets the ColecaoConstante and
 * message manager before initialize, because initialize ends by translating the labels through
 * that collection, and it loads the field last.
 */
package com.fensaro.components.sdi.interfaceParametrizadorLayouts.swing;

import com.fensaro.info.sdi.layouts.Alinhamento;
import com.fensaro.info.sdi.layouts.CampoArquivo;
import com.fensaro.info.sdi.layouts.CampoConstante;
import com.fensaro.info.sdi.layouts.Posicao;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.basicComponents.CSIDialog;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.basicComponents.CSIPanel;
import com.fensaro.services.gui.dataInput.CSIButton;
import com.fensaro.services.gui.dataInput.CSICheckBox;
import com.fensaro.services.gui.dataInput.CSIMessageManager;
import com.fensaro.services.gui.dataInput.CSIText;
import com.ibm.mask.imask.EditableCharacter;
import com.ibm.mask.imask.IMask;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.text.JTextComponent;

public class TelaCampoConstante 
		extends CSIDialog
		implements IntConstantesParametrizador {

	/**
	 * Starts true and is cleared by the first item event from the delimiter checkbox, which the
	 * handler otherwise skips; carregaInterface sets the delimiter fields' enabled state itself.
	 */
	private boolean inicializacao = true;

	/**
	 * Lookup table for every visible text and alert; busca throws ExcecaoObjetoInexistente for a
	 * missing key, and the callers here catch and drop it.
	 */
	private ColecaoConstante colecaoConstante;
	/**
	 * Shows the alerts raised by the Ok checks through showAlerta; the two-argument constructor
	 * sets it.
	 */
	CSIMessageManager messageManager = null;
	/**
	 * The field being edited; Ok changes this same object in place and passes it to the listener,
	 * so the caller sees the edits in the object it supplied.
	 */
	private CampoConstante campo;
	private boolean clicouEmOk = false;
	
	/**
	 * Root pane with a null layout, so its three children are placed by their own setBounds
	 * values.
	 */
	private javax.swing.JPanel ivjCSIDialogContentPane = null;
	/**
	 * Alignment group whose selected item index is read into and written from the field's
	 * Alinhamento.
	 */
	private CSIAlinhamento ivjCSIAlinhamentoPropriedades = null;
	private CSIButton ivjCSIButtonCancel = null;
	private CSIButton ivjCSIButtonOk = null;
	private CSILabel ivjCSILabelNome = null;
	private CSILabel ivjCSILabelTamanhoES = null;
	private CSILabel ivjCSILabelValor = null;
	private CSIText ivjCSITextFieldNome = null;
  /**
   * Declared as CSIGenericBean and cast to Component, IMask and JTextComponent where each kind of
   * access is needed.
   */
  private com.fensaro.services.gui.dataInput.CSIGenericBean ivjCSITextFieldTamanhoES = null;
	private CSIText ivjCSITextFieldValor = null;
	private JTabbedPane ivjJTabbedPaneCampoConstante = null;
	private JPanel ivjPagePropriedades = null;	
	
	/**
	 * One listener shared by all four event sources; it tells them apart by comparing the event
	 * source with the cached components.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();

	private CSICheckBox ivjCSICheckBoxUsarDelimitadores = null;
	private CSILabel ivjCSIDelimitadorDIR = null;
	private CSILabel ivjCSILabelDelimitadorEsq = null;
	private CSIPanel ivjCSIPanel = null;
	private CSIText ivjcSITextFieldDelimitadorDir = null;
	private CSIText ivjCSITextFieldDelimitadorEsq = null;

/**
 * Each callback compares e.getSource() by identity with the getter's result, which works because
 * each getter returns the same cached instance after its first call.
 */
class IvjEventHandler implements java.awt.event.ActionListener, java.awt.event.ItemListener, java.awt.event.TextListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			if (e.getSource() == TelaCampoConstante.this.getCSIButtonCancel()) 
				connEtoC2(e);
			if (e.getSource() == TelaCampoConstante.this.getCSIButtonOk()) 
				connEtoC1(e);
		};
		public void itemStateChanged(java.awt.event.ItemEvent e) {
			if (e.getSource() == TelaCampoConstante.this.getCSICheckBoxUsarDelimitadores()) 
				connEtoC4(e);
		};
		public void textValueChanged(java.awt.event.TextEvent e) {
			if (e.getSource() == TelaCampoConstante.this.getCSITextFieldTamanhoES()) 
				connEtoC3(e);
		};
	};

/**
 * TelaCampoConstante constructor comment.
 */
public TelaCampoConstante() {
	// Builds the dialog with no collection, message manager or field; no field is loaded and the
	// dialog is not made modal.
	super();
	initialize();
}

/**
 * @param colecao com.fensaro.info.tiposGerais.ColecaoConstante
 */
public TelaCampoConstante(ColecaoConstante colecao, CSIMessageManager messageManager) {
	super();
	// Collection and message manager come first because initialize ends with
	// inicializaInternacionalizacao, which reads the collection.
	setColecaoConstante(colecao);
	setMessageManager(messageManager);
	initialize();
	setModal(true);
	// Loaded last, after initConnections has attached the listeners, so the checkbox and
	// size-field changes made by carregaInterface go through the event handler.
	setCampo((CampoConstante) Ponte.getCampo());
}

/**
 * Copies campo into the form; campo must be non-null, and alignment, position and external name
 * are read through a CampoArquivo cast.
 */
private void carregaInterface() {
	
	Alinhamento alin;
	Posicao pos;
	String valorCampo;

	alin = ((CampoArquivo) campo).getAlinhamento();
	// A field without an alignment selects item 0 in the alignment group.
	if(alin != null) {
		getCSIAlinhamentoPropriedades().setItemSelecionado(alin.getAlinhamento());
	} else {
		getCSIAlinhamentoPropriedades().setItemSelecionado(0);
	}

	pos = (Posicao) ((CampoArquivo) campo).getPosicao();
	// Without a position, the size field and the value field's tamanho keep their current
	// settings; with one, the size goes to the value field directly here as well as through the
	// size field's text event.
	if(pos != null) {
		getCSITextFieldTamanhoES().setValor(String.valueOf(pos.getTamanho()));
		getCSITextFieldValor().setTamanho(pos.getTamanho());
	}
	getCSITextFieldNome().setValor(((CampoArquivo) campo).getNomeExterno());

	valorCampo = campo.getValor();
	// The strip removes exactly one character at each end whatever the delimiter lengths: with
	// delimiters on, "[ABC]" shows as "ABC", while a value of two characters or fewer, such as
	// "[]", is shown as stored.
	if(valorCampo != null) {
		// strip the stored delimiters before showing the value
		if(campo.getUsarDelimitador() && valorCampo.length() > 2)
			valorCampo = valorCampo.substring(1, valorCampo.length() - 1);
		getCSITextFieldValor().setValor(valorCampo);
	}

	// Set before the delimiter texts; the item event this may raise is the one the inicializacao
	// flag skips.
	getCSICheckBoxUsarDelimitadores().setSelected(campo.getUsarDelimitador());

	// A null delimiter leaves its text field as it is.
	if(campo.getDelimitadorEsquerdo() != null)
		getCSITextFieldDelimitadorEsq().setValor(campo.getDelimitadorEsquerdo());
	if(campo.getDelimitadorDireito() != null)
		getcSITextFieldDelimitadorDir().setValor(campo.getDelimitadorDireito());

	// The enabled state is set here directly rather than through the checkbox handler, which skips
	// its first event.
	if(campo.getUsarDelimitador()) {
		getCSITextFieldDelimitadorEsq().habilita();
		getcSITextFieldDelimitadorDir().habilita();
	} else {
		getCSITextFieldDelimitadorEsq().desabilita();
		getcSITextFieldDelimitadorDir().desabilita();
	}
}

/**
 * Each connEtoC wrapper forwards one event to its handler and passes any Throwable to
 * handleException, which drops it, so an error ends that handler quietly instead of reaching the
 * AWT event thread.
 */
private void connEtoC1(java.awt.event.ActionEvent arg1) {
	try {
		cSIButtonOk_ActionPerformed(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void connEtoC2(java.awt.event.ActionEvent arg1) {
	try {
		cSIButtonCancel_ActionPerformed(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * For example, clearing the size field makes Integer.parseInt throw NumberFormatException in the
 * handler; it is dropped here, and the value field keeps its previous tamanho.
 */
private void connEtoC3(java.awt.event.TextEvent arg1) {
	try {
		cSITextFieldTamanhoES_TextValueChanged(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void connEtoC4(java.awt.event.ItemEvent arg1) {
	try {
		cSICheckBoxUsarDelimitadores_ItemStateChanged(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Leaves campo unchanged; the listener is told with cancela before the dialog is disposed.
 */
public void cSIButtonCancel_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
	
	Ponte.getListener().cancela();
	dispose();
	return;
}
/**
 * The checks run in order. The first failure shows an alert, focuses the offending field and
 * returns, leaving campo untouched. Only when all checks pass are the form values written into
 * campo.
 */
public void cSIButtonOk_ActionPerformed(java.awt.event.ActionEvent actionEvent) {

	int valueInt;

	// A name made only of spaces, such as "   ", fails here.
	if(getCSITextFieldNome().getText().trim().equals("")) {
		showAlerta("MSG_CAMPOS_INVALIDOS");
		getCSITextFieldNome().requestFocus();
		return;
	}

	// The size text is trimmed before parsing, so " 12" gives 12; an empty size fails here with
	// the same message as a blank name.
	try {
		valueInt = Integer.parseInt(((JTextComponent) getCSITextFieldTamanhoES()).getText().trim());
	} catch (NumberFormatException nfe) {
		showAlerta("MSG_CAMPOS_INVALIDOS");
		((JComponent) getCSITextFieldTamanhoES()).requestFocus();
		return;
	}

	// The value length must equal the size exactly: size 5 accepts "ABCDE" and rejects "ABC" with
	// MSG9. The value is not trimmed, so spaces count toward its length.
	if(valueInt != getCSITextFieldValor().getText().length()) {
		showAlerta("MSG9");
		getCSITextFieldValor().requestFocus();
		return;
	}

	// Both delimiters must be non-blank only when the checkbox is on; tab 0 is the only tab and
	// holds the delimiter panel, so selecting it brings the field that gets focus into view.
	if(getCSICheckBoxUsarDelimitadores().isSelected()) {
		if(getCSITextFieldDelimitadorEsq().getText() == null || getCSITextFieldDelimitadorEsq().getText().trim().length() == 0) {
			showAlerta("MSG_CAMPOS_INVALIDOS");
			getJTabbedPaneCampoConstante().setSelectedIndex(0);
			getCSITextFieldDelimitadorEsq().requestFocus();
			return;
		}
		if(getcSITextFieldDelimitadorDir().getText() == null || getcSITextFieldDelimitadorDir().getText().trim().length() == 0) {
			showAlerta("MSG_CAMPOS_INVALIDOS");
			getJTabbedPaneCampoConstante().setSelectedIndex(0);
			getcSITextFieldDelimitadorDir().requestFocus();
			return;
		}
	}

	// An existing Alinhamento or Posicao object is reused by setting its value; a new one is
	// created only when the field has none.
	if(((CampoArquivo) campo).getAlinhamento() == null)
		((CampoArquivo) campo).setAlinhamento(new Alinhamento(getCSIAlinhamentoPropriedades().getItemSelecionado()));
	else
		((CampoArquivo) campo).getAlinhamento().setAlinhamento(getCSIAlinhamentoPropriedades().getItemSelecionado());

	// valueInt here is the size already checked to equal the value length.
	if(((CampoArquivo) campo).getPosicao() == null)
		((CampoArquivo) campo).setPosicao(new Posicao(valueInt));
	else
		((Posicao) ((CampoArquivo) campo).getPosicao()).setTamanho(valueInt);

	((CampoArquivo) campo).setNomeExterno(getCSITextFieldNome().getText());
	// The value is stored as typed; no delimiters are added to it here.
	campo.setValor(getCSITextFieldValor().getText());
	campo.setUsarDelimitador(getCSICheckBoxUsarDelimitadores().isSelected());
	// With the box off, only the flag is cleared; the delimiter texts already in campo stay as
	// they were.
	if(campo.getUsarDelimitador()) {
		campo.setDelimitadorEsquerdo(getCSITextFieldDelimitadorEsq().getText());
		campo.setDelimitadorDireito(getcSITextFieldDelimitadorDir().getText());
	}
	// The listener receives the same campo instance that setCampo stored.
	Ponte.getListener().confirma(campo);
	dispose();
}
/**
 * Enables or disables both delimiter text fields together, following the checkbox state.
 */
public void cSICheckBoxUsarDelimitadores_ItemStateChanged(java.awt.event.ItemEvent itemEvent) {

	// the first event comes from loading the field and is ignored
	if(inicializacao)
		inicializacao=false;
	else
		if(getCSICheckBoxUsarDelimitadores().isSelected()) {
			getCSITextFieldDelimitadorEsq().habilita();
			getcSITextFieldDelimitadorDir().habilita();
		} else {
			getCSITextFieldDelimitadorEsq().desabilita();
			getcSITextFieldDelimitadorDir().desabilita();
		}
}
/**
 * Keeps the value field's tamanho equal to the typed size, so typing 3 sets the value field's
 * tamanho to 3.
 */
public void cSITextFieldTamanhoES_TextValueChanged(java.awt.event.TextEvent e) {

	int tamanho = Integer.parseInt(((JTextComponent) getCSITextFieldTamanhoES()).getText().trim());
	getCSITextFieldValor().setTamanho(tamanho);
}
/**
 * @return com.fensaro.info.tiposGerais.ColecaoConstante
 */
public ColecaoConstante getColecaoConstante() {
	return colecaoConstante;
}
/**
 * Return the CSIAlinhamentoPropriedades property value.
 * @return CSIAlinhamento
 */
private CSIAlinhamento getCSIAlinhamentoPropriedades() {
	// Built once on first call and cached in its ivj field, so later calls return the same
	// instance. A failure inside the try goes to handleException; if the constructor itself
	// failed, the field stays null and the next call tries again.
	if (ivjCSIAlinhamentoPropriedades == null) {
		try {
			ivjCSIAlinhamentoPropriedades = new com.fensaro.components.sdi.interfaceParametrizadorLayouts.swing.CSIAlinhamento();
			ivjCSIAlinhamentoPropriedades.setName("CSIAlinhamentoPropriedades");
			ivjCSIAlinhamentoPropriedades.setLayout(new FlowLayout());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIAlinhamentoPropriedades;
}
/**
 * Return the CSIButtonCancel property value.
 * @return com.fensaro.services.gui.dataInput.CSIButton
 */
private CSIButton getCSIButtonCancel() {
	// Placed by setBounds at 351,424, to the right of Ok, because its parent pane has no layout
	// manager.
	if (ivjCSIButtonCancel == null) {
		try {
			ivjCSIButtonCancel = new CSIButton();
			ivjCSIButtonCancel.setName("CSIButtonCancel");
			ivjCSIButtonCancel.setText("Cancelar");
			ivjCSIButtonCancel.setMaximumSize(new Dimension(110, 23));
			ivjCSIButtonCancel.setPreferredSize(new Dimension(110, 23));
			ivjCSIButtonCancel.setBounds(351, 424, 110, 23);
			ivjCSIButtonCancel.setMinimumSize(new Dimension(110, 23));
			ivjCSIButtonCancel.setMargin(new java.awt.Insets(2, 2, 2, 2));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIButtonCancel;
}
/**
 * Return the CSIButtonOk property value.
 * @return com.fensaro.services.gui.dataInput.CSIButton
 */
private CSIButton getCSIButtonOk() {
	// Sits at 219,423, left of Cancel, in the strip below the tab pane, which ends at y 394 (14 +
	// 380).
	if (ivjCSIButtonOk == null) {
		try {
			ivjCSIButtonOk = new CSIButton();
			ivjCSIButtonOk.setName("CSIButtonOk");
			ivjCSIButtonOk.setText("Ok");
			ivjCSIButtonOk.setMaximumSize(new Dimension(110, 23));
			ivjCSIButtonOk.setPreferredSize(new Dimension(110, 23));
			ivjCSIButtonOk.setBounds(219, 423, 110, 23);
			ivjCSIButtonOk.setMinimumSize(new Dimension(110, 23));
			ivjCSIButtonOk.setMargin(new java.awt.Insets(2, 2, 2, 2));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIButtonOk;
}
/**
 * Return the CSICheckBoxUsarDelimitadores property value.
 * @return CSICheckBox
 */
private CSICheckBox getCSICheckBoxUsarDelimitadores() {
	if (ivjCSICheckBoxUsarDelimitadores == null) {
		try {
			ivjCSICheckBoxUsarDelimitadores = new CSICheckBox();
			ivjCSICheckBoxUsarDelimitadores.setName("CSICheckBoxUsarDelimitadores");
			ivjCSICheckBoxUsarDelimitadores.setText("Usar Delimitadores");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSICheckBoxUsarDelimitadores;
}
/**
 * Return the CSIDelimitadorDIR property value.
 * @return CSILabel
 */
private CSILabel getCSIDelimitadorDIR() {
	// The hard-coded texts set in these getters stay visible only if the translation lookup stops
	// before reaching the component.
	if (ivjCSIDelimitadorDIR == null) {
		try {
			ivjCSIDelimitadorDIR = new CSILabel();
			ivjCSIDelimitadorDIR.setName("CSIDelimitadorDIR");
			ivjCSIDelimitadorDIR.setText("Delimitador Direito");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIDelimitadorDIR;
}
/**
 * Return the CSIDialogContentPane property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getCSIDialogContentPane() {
	// The calls to getCSIDialogContentPane inside this block return the field just assigned; the
	// children are the tab pane and the two buttons, each added under its component name.
	if (ivjCSIDialogContentPane == null) {
		try {
			ivjCSIDialogContentPane = new javax.swing.JPanel();
			ivjCSIDialogContentPane.setName("CSIDialogContentPane");
			ivjCSIDialogContentPane.setLayout(null);
			getCSIDialogContentPane().add(getJTabbedPaneCampoConstante(), getJTabbedPaneCampoConstante().getName());
			getCSIDialogContentPane().add(getCSIButtonOk(), getCSIButtonOk().getName());
			getCSIDialogContentPane().add(getCSIButtonCancel(), getCSIButtonCancel().getName());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIDialogContentPane;
}
/**
 * Return the CSILabelDelimitadorEsq property value.
 * @return CSILabel
 */
private CSILabel getCSILabelDelimitadorEsq() {
	if (ivjCSILabelDelimitadorEsq == null) {
		try {
			ivjCSILabelDelimitadorEsq = new CSILabel();
			ivjCSILabelDelimitadorEsq.setName("CSILabelDelimitadorEsq");
			ivjCSILabelDelimitadorEsq.setText("Delimitador Esquerdo:");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSILabelDelimitadorEsq;
}
/**
 * Return the CSILabelNome property value.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
private CSILabel getCSILabelNome() {
	if (ivjCSILabelNome == null) {
		try {
			ivjCSILabelNome = new CSILabel();
			ivjCSILabelNome.setName("CSILabelNome");
			ivjCSILabelNome.setText("Nome:");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSILabelNome;
}
/**
 * Return the CSILabelTamanhoES property value.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
private CSILabel getCSILabelTamanhoES() {
	if (ivjCSILabelTamanhoES == null) {
		try {
			ivjCSILabelTamanhoES = new CSILabel();
			ivjCSILabelTamanhoES.setName("CSILabelTamanhoES");
			ivjCSILabelTamanhoES.setText("Tamanho de E/S:");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSILabelTamanhoES;
}
/**
 * Return the CSILabelValor property value.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
private CSILabel getCSILabelValor() {
	if (ivjCSILabelValor == null) {
		try {
			ivjCSILabelValor = new CSILabel();
			ivjCSILabelValor.setName("CSILabelValor");
			ivjCSILabelValor.setText("Valor:");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSILabelValor;
}
/**
 * Return the CSIPanel property value.
 * @return CSIPanel
 */
private CSIPanel getCSIPanel() {
	// Row 0 holds the checkbox across three columns. Rows 1 and 2 hold the left and right
	// delimiter labels in column 0 and their text fields in column 1, and the text fields take the
	// extra width through weightx 1.0.
	if (ivjCSIPanel == null) {
		try {
			ivjCSIPanel = new CSIPanel();
			ivjCSIPanel.setName("CSIPanel");
			ivjCSIPanel.setPreferredSize(new java.awt.Dimension(439, 80));
			ivjCSIPanel.setBorder(new javax.swing.border.EtchedBorder());
			ivjCSIPanel.setLayout(new java.awt.GridBagLayout());
			ivjCSIPanel.setMinimumSize(new java.awt.Dimension(500, 100));

			java.awt.GridBagConstraints constraintsCSICheckBoxUsarDelimitadores = new java.awt.GridBagConstraints();
			constraintsCSICheckBoxUsarDelimitadores.gridx = 0; constraintsCSICheckBoxUsarDelimitadores.gridy = 0;
			constraintsCSICheckBoxUsarDelimitadores.gridwidth = 3;
			constraintsCSICheckBoxUsarDelimitadores.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsCSICheckBoxUsarDelimitadores.insets = new java.awt.Insets(12, 12, 0, 12);
			getCSIPanel().add(getCSICheckBoxUsarDelimitadores(), constraintsCSICheckBoxUsarDelimitadores);

			java.awt.GridBagConstraints constraintsCSILabelDelimitadorEsq = new java.awt.GridBagConstraints();
			constraintsCSILabelDelimitadorEsq.gridx = 0; constraintsCSILabelDelimitadorEsq.gridy = 1;
			constraintsCSILabelDelimitadorEsq.insets = new java.awt.Insets(12, 12, 3, 12);
			getCSIPanel().add(getCSILabelDelimitadorEsq(), constraintsCSILabelDelimitadorEsq);

			java.awt.GridBagConstraints constraintsCSIDelimitadorDIR = new java.awt.GridBagConstraints();
			constraintsCSIDelimitadorDIR.gridx = 0; constraintsCSIDelimitadorDIR.gridy = 2;
			constraintsCSIDelimitadorDIR.insets = new java.awt.Insets(12, 0, 3, 12);
			getCSIPanel().add(getCSIDelimitadorDIR(), constraintsCSIDelimitadorDIR);

			java.awt.GridBagConstraints constraintsCSITextFieldDelimitadorEsq = new java.awt.GridBagConstraints();
			constraintsCSITextFieldDelimitadorEsq.gridx = 1; constraintsCSITextFieldDelimitadorEsq.gridy = 1;
			constraintsCSITextFieldDelimitadorEsq.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsCSITextFieldDelimitadorEsq.weightx = 1.0;
			constraintsCSITextFieldDelimitadorEsq.insets = new java.awt.Insets(12, 0, 3, 12);
			getCSIPanel().add(getCSITextFieldDelimitadorEsq(), constraintsCSITextFieldDelimitadorEsq);

			java.awt.GridBagConstraints constraintscSITextFieldDelimitadorDir = new java.awt.GridBagConstraints();
			constraintscSITextFieldDelimitadorDir.gridx = 1; constraintscSITextFieldDelimitadorDir.gridy = 2;
			constraintscSITextFieldDelimitadorDir.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintscSITextFieldDelimitadorDir.weightx = 1.0;
			constraintscSITextFieldDelimitadorDir.insets = new java.awt.Insets(12, 0, 3, 12);
			getCSIPanel().add(getcSITextFieldDelimitadorDir(), constraintscSITextFieldDelimitadorDir);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIPanel;
}
/**
 * Return the cSITextFieldDelimitadorDir property value.
 * @return CSIText
 */
private CSIText getcSITextFieldDelimitadorDir() {
	// Both delimiter text fields are built the same way, with tamanho 40.
	if (ivjcSITextFieldDelimitadorDir == null) {
		try {
			ivjcSITextFieldDelimitadorDir = new CSIText();
			ivjcSITextFieldDelimitadorDir.setName("cSITextFieldDelimitadorDir");
			ivjcSITextFieldDelimitadorDir.setPreferredSize(new java.awt.Dimension(5, 19));
			ivjcSITextFieldDelimitadorDir.setTamanho(40);
			ivjcSITextFieldDelimitadorDir.setMaximumSize(new java.awt.Dimension(5, 19));
			ivjcSITextFieldDelimitadorDir.setMinimumSize(new java.awt.Dimension(5, 19));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjcSITextFieldDelimitadorDir;
}
/**
 * Return the CSITextFieldDelimitadorEsq property value.
 * @return CSIText
 */
private CSIText getCSITextFieldDelimitadorEsq() {
	if (ivjCSITextFieldDelimitadorEsq == null) {
		try {
			ivjCSITextFieldDelimitadorEsq = new CSIText();
			ivjCSITextFieldDelimitadorEsq.setName("CSITextFieldDelimitadorEsq");
			ivjCSITextFieldDelimitadorEsq.setPreferredSize(new java.awt.Dimension(5, 19));
			ivjCSITextFieldDelimitadorEsq.setTamanho(40);
			ivjCSITextFieldDelimitadorEsq.setMaximumSize(new java.awt.Dimension(5, 19));
			ivjCSITextFieldDelimitadorEsq.setMinimumSize(new java.awt.Dimension(5, 19));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSITextFieldDelimitadorEsq;
}
/**
 * Return the CSITextFieldNome property value.
 * @return com.fensaro.services.gui.dataInput.CSIText
 */
private CSIText getCSITextFieldNome() {
	if (ivjCSITextFieldNome == null) {
		try {
			ivjCSITextFieldNome = new CSIText();
			ivjCSITextFieldNome.setName("CSITextFieldNome");
			ivjCSITextFieldNome.setTamanho(100);
			ivjCSITextFieldNome.setTamanho(100);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSITextFieldNome;
}
/**
 * Return the CSITextFieldTamanhoES property value.
 * @return com.fensaro.services.gui.dataInput.CSIGenericBean
 */
private com.fensaro.services.gui.dataInput.CSIGenericBean getCSITextFieldTamanhoES() {
	// Its text, shaped by the "###" mask, is what Ok and the text listener parse as an integer.
	if (ivjCSITextFieldTamanhoES == null) {
		try {
			ivjCSITextFieldTamanhoES = new com.fensaro.services.gui.dataInput.CSIGenericBean();
			((Component) ivjCSITextFieldTamanhoES).setName("CSITextFieldTamanhoES");
			// Mask attributes
			((IMask) ivjCSITextFieldTamanhoES).setMask("###");
			((IMask) ivjCSITextFieldTamanhoES).setMaskCharacter(EditableCharacter.BLANK);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSITextFieldTamanhoES;
}
/**
 * Return the CSITextFieldValor property value.
 * @return com.fensaro.services.gui.dataInput.CSIText
 */
private CSIText getCSITextFieldValor() {
	// No tamanho is set here; the value field gets one from carregaInterface or from the size
	// field's text listener.
	if (ivjCSITextFieldValor == null) {
		try {
			ivjCSITextFieldValor = new CSIText();
			ivjCSITextFieldValor.setName("CSITextFieldValor");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSITextFieldValor;
}
/**
 * Return the JTabbedPaneCampoConstante property value.
 * @return javax.swing.JTabbedPane
 */
private JTabbedPane getJTabbedPaneCampoConstante() {
	// The only tab sits at index 0; inicializaInternacionalizacao sets its title through
	// setTitleAt(0), and the Ok checks select index 0.
	if (ivjJTabbedPaneCampoConstante == null) {
		try {
			ivjJTabbedPaneCampoConstante = new JTabbedPane();
			ivjJTabbedPaneCampoConstante.setName("JTabbedPaneCampoConstante");
			ivjJTabbedPaneCampoConstante.setBounds(14, 14, 448, 380);
			ivjJTabbedPaneCampoConstante.insertTab("PagePropriedades", null, getPagePropriedades(), null, 0);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJTabbedPaneCampoConstante;
}
/**
 * @return com.fensaro.services.gui.dataInput.CSIMessageManager
 */
public CSIMessageManager getMessageManager() {
	return messageManager;
}
/**
 * Return the PagePropriedades property value.
 * @return javax.swing.JPanel
 */
private JPanel getPagePropriedades() {
	// Rows from top: name, size, alignment group, delimiter panel, value. The alignment group and
	// the delimiter panel share the spare height through weighty 1.0.
	if (ivjPagePropriedades == null) {
		try {
			ivjPagePropriedades = new JPanel();
			ivjPagePropriedades.setName("PagePropriedades");
			ivjPagePropriedades.setToolTipText("");
			ivjPagePropriedades.setPreferredSize(new Dimension(1036, 550));
			ivjPagePropriedades.setLayout(new GridBagLayout());
			ivjPagePropriedades.setMinimumSize(new Dimension(1036, 550));

			java.awt.GridBagConstraints constraintsCSILabelNome = new java.awt.GridBagConstraints();
			constraintsCSILabelNome.gridx = 0; constraintsCSILabelNome.gridy = 0;
			constraintsCSILabelNome.anchor = java.awt.GridBagConstraints.WEST;
			constraintsCSILabelNome.insets = new java.awt.Insets(19, 12, 14, 9);
			getPagePropriedades().add(getCSILabelNome(), constraintsCSILabelNome);

			java.awt.GridBagConstraints constraintsCSITextFieldNome = new java.awt.GridBagConstraints();
			constraintsCSITextFieldNome.gridx = 3; constraintsCSITextFieldNome.gridy = 0;
			constraintsCSITextFieldNome.gridwidth = 3;
			constraintsCSITextFieldNome.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsCSITextFieldNome.anchor = java.awt.GridBagConstraints.WEST;
			constraintsCSITextFieldNome.weightx = 1.0;
			constraintsCSITextFieldNome.insets = new java.awt.Insets(18, 9, 8, 12);
			getPagePropriedades().add(getCSITextFieldNome(), constraintsCSITextFieldNome);

			java.awt.GridBagConstraints constraintsCSITextFieldTamanhoES = new java.awt.GridBagConstraints();
			constraintsCSITextFieldTamanhoES.gridx = 1; constraintsCSITextFieldTamanhoES.gridy = 1;
			constraintsCSITextFieldTamanhoES.gridwidth = 3;
			constraintsCSITextFieldTamanhoES.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsCSITextFieldTamanhoES.weightx = 1.0;
			constraintsCSITextFieldTamanhoES.insets = new java.awt.Insets(9, 9, 16, 12);
			getPagePropriedades().add(getCSITextFieldTamanhoES(), constraintsCSITextFieldTamanhoES);

			java.awt.GridBagConstraints constraintsCSILabelTamanhoES = new java.awt.GridBagConstraints();
			constraintsCSILabelTamanhoES.gridx = 0; constraintsCSILabelTamanhoES.gridy = 1;
			constraintsCSILabelTamanhoES.anchor = java.awt.GridBagConstraints.WEST;
			constraintsCSILabelTamanhoES.insets = new java.awt.Insets(13, 12, 16, 3);
			getPagePropriedades().add(getCSILabelTamanhoES(), constraintsCSILabelTamanhoES);

			java.awt.GridBagConstraints constraintsCSIAlinhamentoPropriedades = new java.awt.GridBagConstraints();
			constraintsCSIAlinhamentoPropriedades.gridx = 0; constraintsCSIAlinhamentoPropriedades.gridy = 2;
			constraintsCSIAlinhamentoPropriedades.gridwidth = 4;
			constraintsCSIAlinhamentoPropriedades.fill = java.awt.GridBagConstraints.BOTH;
			constraintsCSIAlinhamentoPropriedades.weightx = 1.0;
			constraintsCSIAlinhamentoPropriedades.weighty = 1.0;
			constraintsCSIAlinhamentoPropriedades.ipadx = 105;
			constraintsCSIAlinhamentoPropriedades.ipady = 29;
			constraintsCSIAlinhamentoPropriedades.insets = new java.awt.Insets(16, 7, 13, 10);
			getPagePropriedades().add(getCSIAlinhamentoPropriedades(), constraintsCSIAlinhamentoPropriedades);

			java.awt.GridBagConstraints constraintsCSILabelValor = new java.awt.GridBagConstraints();
			constraintsCSILabelValor.gridx = 0; constraintsCSILabelValor.gridy = 4;
			constraintsCSILabelValor.gridwidth = 2;
			constraintsCSILabelValor.anchor = java.awt.GridBagConstraints.WEST;
			constraintsCSILabelValor.insets = new java.awt.Insets(12, 11, 33, 1);
			getPagePropriedades().add(getCSILabelValor(), constraintsCSILabelValor);

			java.awt.GridBagConstraints constraintsCSITextFieldValor = new java.awt.GridBagConstraints();
			constraintsCSITextFieldValor.gridx = 3; constraintsCSITextFieldValor.gridy = 4;
			constraintsCSITextFieldValor.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsCSITextFieldValor.anchor = java.awt.GridBagConstraints.WEST;
			constraintsCSITextFieldValor.weightx = 1.0;
			constraintsCSITextFieldValor.insets = new java.awt.Insets(12, 1, 33, 12);
			getPagePropriedades().add(getCSITextFieldValor(), constraintsCSITextFieldValor);

			// Added last in code but placed at row 3, above the value row 4, because GridBagLayout
			// positions by gridy, not by the order of adding.
			java.awt.GridBagConstraints constraintsCSIPanel = new java.awt.GridBagConstraints();
			constraintsCSIPanel.gridx = 0; constraintsCSIPanel.gridy = 3;
			constraintsCSIPanel.gridwidth = 4;
			constraintsCSIPanel.fill = java.awt.GridBagConstraints.BOTH;
			constraintsCSIPanel.weightx = 1.0;
			constraintsCSIPanel.weighty = 1.0;
			constraintsCSIPanel.insets = new java.awt.Insets(0, 12, 3, 12);
			getPagePropriedades().add(getCSIPanel(), constraintsCSIPanel);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPagePropriedades;
}
/**
 * Exceptions raised while building or handling the screen are ignored.
 */
private void handleException(java.lang.Throwable e) {
}
/**
 * Replaces each hard-coded text with its entry from the collection in the order shown. The first
 * missing key throws ExcecaoObjetoInexistente, which ends the run, so that component and every
 * later one keep their prior text. colecaoConstante must be set, since the lookups dereference it.
 */
public void inicializaInternacionalizacao() {

	try {
		setTitle(getColecaoConstante().busca("TIT_TELA_CAMPO_CONSTANTE"));
		getCSIButtonOk().setText(getColecaoConstante().busca("BTN_OK"));
		getCSIButtonCancel().setText(getColecaoConstante().busca("BTN_CANCELAR"));
		getJTabbedPaneCampoConstante().setTitleAt(0, getColecaoConstante().busca("PROPRIEDADES"));
		getCSILabelNome().setText(getColecaoConstante().busca("LABEL_NOME"));
		getCSILabelTamanhoES().setText(getColecaoConstante().busca("LABEL_TAM_ES"));
		getCSILabelValor().setText(getColecaoConstante().busca("LABEL_VALOR"));
		getCSIAlinhamentoPropriedades().inicializaInternacionalizacao(getColecaoConstante());
		getCSICheckBoxUsarDelimitadores().setText(colecaoConstante.busca("LABEL_CHECK_BOX_USO_DELIMITADORES"));
		getCSILabelDelimitadorEsq().setText(colecaoConstante.busca("LBL_DEL_ESQ"));
		getCSIDelimitadorDIR().setText(colecaoConstante.busca("LBL_DEL_DIR"));
	} catch (ExcecaoObjetoInexistente e) {
	}
}
/**
 * Initializes connections
 * @exception java.lang.Exception The exception description.
 */
private void initConnections() throws java.lang.Exception {
	// Registers the shared handler on both buttons, on the size field's text events through the
	// IMask cast, and on the checkbox's item events.
	getCSIButtonCancel().addActionListener(ivjEventHandler);
	getCSIButtonOk().addActionListener(ivjEventHandler);
	((IMask) getCSITextFieldTamanhoES()).addTextListener(ivjEventHandler);
	getCSICheckBoxUsarDelimitadores().addItemListener(ivjEventHandler);
}
/**
 * Initialize the class.
 */
private void initialize() {
		// Builds and wires the component tree inside the try, then translates outside it, once the
		// tree and listeners exist.
		try {
			setName("TelaCampoConstante");
			setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
			// 512 by 493 leaves room for the tab pane, which ends at x 462, and the buttons, which
			// end near y 447.
			setSize(512, 493);
			setContentPane(getCSIDialogContentPane());
			initConnections();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
		inicializaInternacionalizacao();
}
public static void main(String[] args) {
	String TESTE = "TESTE";
	System.out.println(TESTE.substring(1, TESTE.length() - 1));
	System.out.println(TESTE.substring(1, TESTE.length()));
	return;
}
/**
 * Stores the field and fills the form from it at once, so a field passed here appears in the
 * dialog immediately.
 */
public void setCampo(CampoConstante campo) {
	this.campo = campo;
	carregaInterface();
}
/**
 * @param colecao com.fensaro.info.tiposGerais.ColecaoConstante
 */
public void setColecaoConstante(ColecaoConstante colecao) {
	this.colecaoConstante = colecao;
}
/**
 * @param newMessageManager com.fensaro.services.gui.dataInput.CSIMessageManager
 */
public void setMessageManager(CSIMessageManager newMessageManager) {
	messageManager = newMessageManager;
}
/**
 * Looks up the message key, the alert title and the Ok caption in the collection; if any key is
 * missing, no alert is shown, and the Ok checks still return after the call.
 */
private void showAlerta(String msg) {
	try {
		getMessageManager().mostraMensagemAlerta(colecaoConstante.busca(msg),
												 colecaoConstante.busca("TITULO_ALERTA"),
												 colecaoConstante.busca("BTN_OK"));
	} catch (ExcecaoObjetoInexistente e) {
	}
}
}
