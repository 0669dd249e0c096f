/*
 * Shows a modal dialog for editing the size of a Posicao. The caller builds it with a
 * ColecaoConstante for the screen texts and a message manager, passes the Posicao through
 * setCampo, shows the dialog, and then reads clicouEmOk to learn whether a new size was written
 * back. Components are created lazily by their getters and arranged with GridBagLayout.
 * IvjEventHandler sends button clicks to the Ok and Cancel handlers, and both handlers dispose the
 * dialog. Ok first checks that the size is positive.
 */
package com.fensaro.components.sdi.interfaceParametrizadorLayouts.swing;

import com.fensaro.info.sdi.layouts.Posicao;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.basicComponents.CSIDialog;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.basicComponents.CSIPanel;
import com.fensaro.services.gui.dataInput.CSIButton;
import com.fensaro.services.gui.dataInput.CSIMessageManager;
import com.fensaro.services.gui.dataInput.CSINumeric;

import javax.swing.JPanel;

/**
 * Because the constructor calls setModal(true), making the dialog visible blocks the caller until
 * Ok or Cancel disposes it.
 */
public class TelaChave
	extends CSIDialog
	implements IntConstantesParametrizador {
	
// Início das Declarãções de Variáveis

	CSIMessageManager messageManager = null;
	
	/**
	 * Every displayed text and alert is looked up here by key. A missing key raises
	 * ExcecaoObjetoInexistente, which callers catch so the hard-coded texts stay in place.
	 */
	private ColecaoConstante colecaoConstante;

	/**
	 * Only a validated Ok sets this to true. Cancel sets it back to false, and closing the window
	 * leaves it unchanged.
	 */
	private boolean clicouEmOk = false;   
	/**
	 * The Posicao being edited. Its size is read when it is set and is overwritten only when Ok
	 * passes validation.
	 */
	private Posicao campo = null;     

	private JPanel ivjCSIDialogContentPane = null;
	private CSILabel ivjCSILabelTamanhoES = null;
	private CSINumeric ivjCSINumericTamanho = null;
	private CSIPanel ivjCSIPanel1 = null;

	/**
	 * Field initializers run before the constructor body, so the handler already exists when
	 * initConnections registers it.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();

	private CSIButton ivjCSIButtonCancel = null;
	
	// Encaminha os cliques dos botões Ok e Cancelar
	class IvjEventHandler implements java.awt.event.ActionListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			// The comparison is by identity, which works because each lazy getter returns the same
			// instance once it has been created.
			if (e.getSource() == TelaChave.this.getCSIButtonCancel())
				connEtoC1(e);
			if (e.getSource() == TelaChave.this.getCSIButtonOk())
				connEtoC2(e);
		}
	}
	
	private CSIButton ivjCSIButtonOk = null;

// Fim das Declarãções de Variáveis



	/**
	 * Construtor
	 */
	public TelaChave(ColecaoConstante colecao, CSIMessageManager messageManager) {
		super();
		// The collection must be set before initialize, because initialize ends by calling
		// inicializaInternacionalizacao, which reads colecaoConstante.
		setColecaoConstante(colecao);
		setMessageManager(messageManager);
		setModal(true);
		initialize();
	}  

	
	private void carregaInterface() {
		// With no Posicao set, nothing is loaded and the numeric field keeps its current value.
		if (campo != null) { 
			try { 
				getCSINumericTamanho().setValor(campo.getTamanho());
			} catch (Exception e) {} 
		}	
	}


	public boolean clicouEmOk() {
		return clicouEmOk;
	}

			
	private void connEtoC1(java.awt.event.ActionEvent arg1) {
		try {
			cSIButtonCancelar_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
			
	private void connEtoC2(java.awt.event.ActionEvent arg1) {
		try {
			cSIButtonOk_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
			
	public void cSIButtonCancelar_ActionPerformed(
		java.awt.event.ActionEvent actionEvent) {
		// Resetting the flag makes a reused dialog report a cancel even if an earlier Ok had
		// succeeded.
		clicouEmOk = false;
		this.dispose();
	} 

	
	/**
	 * A size of zero or less, e.g. 0, shows the alert, puts focus back on the field and returns
	 * with the dialog still open and clicouEmOk unchanged. A size such as 12 is stored in the
	 * Posicao before the dialog closes.
	 */
	public void cSIButtonOk_ActionPerformed(
		java.awt.event.ActionEvent actionEvent) {
		
		// Primeiro Valida o Tamanho da chave
		if (getCSINumericTamanho().getNumeric().intValue() <= 0) {
			try {
				getMessageManager().mostraMensagemAlerta(
					colecaoConstante.busca("MSG_CAMPOS_INVALIDOS"),
					colecaoConstante.busca("TITULO_ALERTA"),
					colecaoConstante.busca("BTN_OK"));
			} catch (ExcecaoObjetoInexistente e) {}
			getCSINumericTamanho().requestFocus();
			return;
		}
		campo.setTamanho(getCSINumericTamanho().getNumeric());

		// The flag is set before dispose so the caller sees true once the modal show returns.
		clicouEmOk = true;
		this.dispose();
	} 
	

	public ColecaoConstante getColecaoConstante() {
		return colecaoConstante;
	}

	
	private CSIButton getCSIButtonCancel() {
		if (ivjCSIButtonCancel == null) {
			try {
				ivjCSIButtonCancel = new CSIButton();
				ivjCSIButtonCancel.setName("CSIButtonCancel");
				ivjCSIButtonCancel.setText("ralecnaC");
				// Setting the maximum, preferred and minimum sizes all to 110x23 fixes the
				// button's size, whatever text is set on it later.
				ivjCSIButtonCancel.setMaximumSize(new java.awt.Dimension(110, 23));
				ivjCSIButtonCancel.setPreferredSize(new java.awt.Dimension(110, 23));
				ivjCSIButtonCancel.setMinimumSize(new java.awt.Dimension(110, 23));
				ivjCSIButtonCancel.setMargin(new java.awt.Insets(2, 2, 2, 2));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIButtonCancel;
	}
	
	private CSIButton getCSIButtonOk() {
		if (ivjCSIButtonOk == null) {
	try {
				ivjCSIButtonOk = new CSIButton();
				ivjCSIButtonOk.setName("CSIButtonOk");
				ivjCSIButtonOk.setText("ko");
				ivjCSIButtonOk.setMaximumSize(new java.awt.Dimension(110, 23));
				ivjCSIButtonOk.setPreferredSize(new java.awt.Dimension(110, 23));
				ivjCSIButtonOk.setMinimumSize(new java.awt.Dimension(110, 23));
				ivjCSIButtonOk.setMargin(new java.awt.Insets(2, 2, 2, 2));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
	}
		return ivjCSIButtonOk;
	}

	
	private JPanel getCSIDialogContentPane() {
		if (ivjCSIDialogContentPane == null) {
			try {
				ivjCSIDialogContentPane = new javax.swing.JPanel();
				ivjCSIDialogContentPane.setName("CSIDialogContentPane");
				ivjCSIDialogContentPane.setLayout(new java.awt.GridBagLayout());
				java.awt.GridBagConstraints constraintsCSIPanel1 = new java.awt.GridBagConstraints();
				// The bordered panel fills row 1 across both columns and takes all the extra
				// space. In row 2, Ok is anchored east in column 1 and Cancel west in column 2, so
				// the two buttons meet near the middle.
				constraintsCSIPanel1.gridx = 1; constraintsCSIPanel1.gridy = 1;
				constraintsCSIPanel1.gridwidth = 2;
				constraintsCSIPanel1.fill = java.awt.GridBagConstraints.BOTH;
				constraintsCSIPanel1.weightx = 1.0;
				constraintsCSIPanel1.weighty = 1.0;
				constraintsCSIPanel1.insets = new java.awt.Insets(12, 12, 0, 12);
				// This recursive call returns the field assigned just above and does not rebuild
				// the pane, since the field is no longer null.
				getCSIDialogContentPane().add(getCSIPanel1(), constraintsCSIPanel1);

				java.awt.GridBagConstraints constraintsCSIButtonOk = new java.awt.GridBagConstraints();
				constraintsCSIButtonOk.gridx = 1; constraintsCSIButtonOk.gridy = 2;
				constraintsCSIButtonOk.anchor = java.awt.GridBagConstraints.EAST;
				// A negative ipadx shrinks the width GridBagLayout gives Ok: 110 preferred minus
				// 35 leaves 75 pixels.
				constraintsCSIButtonOk.ipadx = -35;
				constraintsCSIButtonOk.insets = new java.awt.Insets(6, 74, 12, 6);
				getCSIDialogContentPane().add(getCSIButtonOk(), constraintsCSIButtonOk);

				java.awt.GridBagConstraints constraintsCSIButtonCancel = new java.awt.GridBagConstraints();
				constraintsCSIButtonCancel.gridx = 2; constraintsCSIButtonCancel.gridy = 2;
				constraintsCSIButtonCancel.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCSIButtonCancel.insets = new java.awt.Insets(6, 6, 12, 12);
				getCSIDialogContentPane().add(getCSIButtonCancel(), constraintsCSIButtonCancel);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIDialogContentPane;
	} 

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

	
	private CSINumeric getCSINumericTamanho() {
		if (ivjCSINumericTamanho == null) {
	try {
				ivjCSINumericTamanho = new CSINumeric();
				ivjCSINumericTamanho.setName("CSINumericTamanho");
				ivjCSINumericTamanho.setTamanho(3);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
	}
		return ivjCSINumericTamanho;
	}

	private CSIPanel getCSIPanel1() {
		if (ivjCSIPanel1 == null) {
	try {
				ivjCSIPanel1 = new CSIPanel();
				ivjCSIPanel1.setName("CSIPanel1");
				ivjCSIPanel1.setBorder(new javax.swing.border.EtchedBorder());
				ivjCSIPanel1.setLayout(new java.awt.GridBagLayout());

				java.awt.GridBagConstraints constraintsCSILabelTamanhoES = new java.awt.GridBagConstraints();
				constraintsCSILabelTamanhoES.gridx = 1; constraintsCSILabelTamanhoES.gridy = 1;
				constraintsCSILabelTamanhoES.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCSILabelTamanhoES.insets = new java.awt.Insets(12, 12, 12, 0);
				// As in the content pane, this recursive call returns the panel already assigned
				// to the field.
				getCSIPanel1().add(getCSILabelTamanhoES(), constraintsCSILabelTamanhoES);
	
				java.awt.GridBagConstraints constraintsCSINumericTamanho = new java.awt.GridBagConstraints();
				constraintsCSINumericTamanho.gridx = 2; constraintsCSINumericTamanho.gridy = 1;
				constraintsCSINumericTamanho.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsCSINumericTamanho.anchor = java.awt.GridBagConstraints.WEST;
				// With weightx 1.0 the numeric field takes the panel's spare horizontal space,
				// while the label stays at its natural width.
				constraintsCSINumericTamanho.weightx = 1.0;
				constraintsCSINumericTamanho.insets = new java.awt.Insets(12, 6, 12, 12);
				getCSIPanel1().add(getCSINumericTamanho(), constraintsCSINumericTamanho);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
	}
		return ivjCSIPanel1;
	}


	public CSIMessageManager getMessageManager() {
		return messageManager;
	}
	
	
	private void handleException(Throwable exception) {
	}


	/**
	 * All four lookups share one try block, so a missing key stops the updates that follow it. For
	 * example, if BTN_OK is missing, the title changes but the buttons and the label keep their
	 * earlier texts.
	 */
	public void inicializaInternacionalizacao() {
		try {
			this.setTitle(colecaoConstante.busca("TITULO_CHAVE"));
			getCSIButtonOk().setText(colecaoConstante.busca("BTN_OK"));
			getCSIButtonCancel().setText(colecaoConstante.busca("BTN_CANCELAR"));
			getCSILabelTamanhoES().setText(colecaoConstante.busca("LBL1_POSICAO"));
		} catch (ExcecaoObjetoInexistente e) {}
	}

	
	private void initConnections() throws java.lang.Exception {
		getCSIButtonCancel().addActionListener(ivjEventHandler);
		getCSIButtonOk().addActionListener(ivjEventHandler);
	}

	private void initialize() {
		try {
			setName("TelaChave");
			// Closing from the title bar disposes the dialog without calling the Cancel handler,
			// so clicouEmOk keeps its current value.
			setDefaultCloseOperation(javax.swing.JDialog.DISPOSE_ON_CLOSE);
			setSize(250, 112);
			setTitle("Chave");
			setContentPane(getCSIDialogContentPane());
			initConnections();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
		// This call sits outside the try block, so the keyed texts are applied even if building
		// the components threw.
		inicializaInternacionalizacao();	
	}

	
	public void setCampo(Posicao campo) {
		this.campo = campo;
		// The numeric field already exists once the constructor has run, so the size can be loaded
		// at any time after construction, usually before the dialog is shown.
		carregaInterface();
	}

	public void setColecaoConstante(ColecaoConstante colecao) {
		colecaoConstante = colecao;
	}

	
	public void setMessageManager(CSIMessageManager manager) {
		messageManager = manager;
	}
	
}
