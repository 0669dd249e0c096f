/*
 * Shows a message in a centered bold label with a single OK button, and closes the dialog when
 * that button is used. The constructor puts the text into the lazily built label before initialize
 * lays out the panel, so the panel reuses that same label instance. Calling play shows the dialog.
 * Pressing Enter or Space on the focused button, or pressing the mouse on it, runs
 * montaRespostaBtnOk, which disposes the dialog.
 */
package com.fensaro.components.pointOfSale.screens;

import com.fensaro.services.gui.basicComponents.CSIDialog;
import com.fensaro.util.CSIDebug;

import java.awt.Font;
import java.awt.Frame;
import java.awt.event.KeyEvent;

import javax.swing.SwingConstants;

public class TelaMensagemOK extends CSIDialog {
	private static final long serialVersionUID = 1L;
	private javax.swing.JButton btnOK = null;
	private javax.swing.JPanel panel = null;
	private javax.swing.JLabel lblMensagem = null;
	private final static String CONFIRMA_NOIVOS_BOTAO_OK = "OK";
	private TelaMensagemOK tela = null;
	private final static String DEBUG_TEXTO = "TelaMensagemOK :: ";

	/**
	 * Construtor - Cria tela de mensagem, retorna uma resposta do botao OK.
	 * 
	 */
	public TelaMensagemOK(Frame principalFrame,String labelJanela, String mensagemJanela) {
		super(principalFrame, true);	
		// getLblMensagem creates the label on first call, so the text set here stays on the
		// instance that getPanel adds later.
		getLblMensagem().setText(mensagemJanela);
		initialize();
		this.setTitle(labelJanela);
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		CSIDebug
				.println(TelaMensagemOK.DEBUG_TEXTO
						+ "initialize() > Inicializando a tela...");
		// Kept so montaRespostaBtnOk can dispose this dialog from the listeners.
		this.tela = this;
		this.setResizable(false);
		this.setContentPane(getPanel());
		this.setSize(300, 160);
		// Focus on the button lets the Enter and Space keys reach its key listener.
		this.getBtnOK().requestFocus();
	}

	/**
	 * Exibe a tela ao usuario.
	 */
	public void play() {
		this.show();
	}

	private javax.swing.JPanel getPanel() {
		if (panel == null) {
			panel = new javax.swing.JPanel();
			// With no layout manager, children sit only where setBounds puts them; for example,
			// the button spans x 79 to 209 and y 92 to 117 inside the 300 by 160 dialog.
			panel.setLayout(null);
			panel.add(getBtnOK(), null);
			panel.add(getLblMensagem());
			panel.setBounds(new java.awt.Rectangle(12, 35, 300, 160));
			panel.setPreferredSize(new java.awt.Dimension(309, 175));
		}
		return panel;
	}

	private javax.swing.JButton getBtnOK() {
		if (btnOK == null) {
			btnOK = new javax.swing.JButton();
			btnOK.setText(CONFIRMA_NOIVOS_BOTAO_OK);
			btnOK.setBounds(new java.awt.Rectangle(79, 92, 130, 25));
			btnOK.addKeyListener(new java.awt.event.KeyAdapter() {
				public void keyPressed(java.awt.event.KeyEvent e) {
					if (e.getKeyCode() == KeyEvent.VK_ENTER
							|| e.getKeyCode() == KeyEvent.VK_SPACE) {
						montaRespostaBtnOk();
					}
				}
			});
			// mousePressed fires on press, so the dialog closes before the button is released.
			btnOK.addMouseListener(new java.awt.event.MouseAdapter() {
				public void mousePressed(java.awt.event.MouseEvent e) {
					montaRespostaBtnOk();
				}
			});
		}
		return btnOK;
	}

	/**
	 * Records no answer value; closing the dialog is the only effect besides the debug line.
	 */
	final void montaRespostaBtnOk() {
		CSIDebug.println(TelaMensagemOK.DEBUG_TEXTO
				+ "Montando resposta do botão 'OK'");
		this.tela.dispose();
	}

	private javax.swing.JLabel getLblMensagem() {
		if (lblMensagem == null) {
			lblMensagem = new javax.swing.JLabel();
			lblMensagem.setBounds(new java.awt.Rectangle(5, 29, 284, 25));
			lblMensagem.setFont(new java.awt.Font("Arial", Font.BOLD, 15));
			lblMensagem.setHorizontalAlignment(SwingConstants.CENTER);
		}
		return lblMensagem;
	}
}
