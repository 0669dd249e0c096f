/*
 * Shows a fixed-size warning dialog with two message lines and a single OK button, and hands the
 * caller a RetornoTelaConfirmaCampanhaNaoUltilizada that records how the dialog was closed. Both
 * constructors run initialize, which builds the content pane through lazily created getters. The
 * play method then shows the dialog and returns the result field. The OK button's Enter key
 * listener and its mouse adapter both lead to montaRespostaBtnOk, which stores result code 0 and
 * disposes the dialog, so play returns that value once show unblocks.
 */
package com.fensaro.components.pointOfSale.screens;

import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.services.gui.basicComponents.CSIDialog;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;

import java.awt.Font;
import java.awt.Frame;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class TelaConfirmaCampanhaNaoUtilizada extends CSIDialog {

	private static final long serialVersionUID = 1L;

	private JButton		btnOK;

	/**
	 * Content pane with a null layout, so every child is placed only by the absolute bounds set in
	 * its getter.
	 */
	private JPanel			panel		= null;

	// Recriando Labels
	private JLabel			lblTitulo1;

	private JLabel			lblTitulo2;
	
	// Conteudo
	private static final String		CONFIRMA_BOTAO_OK							= "OK";
	
	/**
	 * Message texts are looked up once from the MensagensPDV keys, when the class is initialized,
	 * and then kept for every instance of this dialog.
	 */
	private static final String		CAMPONDA3_LBL_MSG1						= MensagensPDV.getDescricao("CAMPONDA3_LBL_MSG1");
	
	private static final String		CAMPONDA3_LBL_MSG2								= MensagensPDV.getDescricao("CAMPONDA3_LBL_MSG2");

	/**
	 * Self-reference set in initialize; the key listener and both result methods dispose the
	 * dialog through it.
	 */
	private TelaConfirmaCampanhaNaoUtilizada		tela;
	
	//	Retorno do terminal
	private RetornoTelaConfirmaCampanhaNaoUltilizada retorno;

	private static final String DEBUG_TEXTO = "TelaConfirmaCampanhaNaoUtilizada :: ";

	public static void main(String[] args) {
		TelaConfirmacaoCancCreditoLC tela = new TelaConfirmacaoCancCreditoLC();
		tela.play();
	}

	public TelaConfirmaCampanhaNaoUtilizada() {
		super();

		initialize();
	}

	public TelaConfirmaCampanhaNaoUtilizada(Frame owner, 
									ParametrosInternacionalizacao inter) {

		// Passing true makes the dialog modal to owner, which is what lets play block inside show
		// until a button handler disposes it.
		super(owner, true);

		initialize();		
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		CSIDebug.println(DEBUG_TEXTO + "initialize() > Inicializando a tela...");
		tela = this;

		this.setResizable(false);
		this.setTitle("Aviso");
		this.setContentPane(getPanel());
		this.setSize(347, 136);
	}

	/**
	 * For a modal dialog, show returns only after dispose, so the value returned is the one the
	 * button handler stored (0 for OK).
	 */
	public RetornoTelaConfirmaCampanhaNaoUltilizada play() {
		this.show();
		return retorno;
	}

	/**
	 * This method initializes jPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getPanel() {
		if (panel == null) {
			panel = new JPanel();
			panel.setLayout(null);
			panel.add(getBtnOK(), null);
			panel.add(getLblTitulo2());
			panel.add(getLblTitulo1());
			panel.setBounds(12, 35, 200, 290);
			panel.setPreferredSize(new java.awt.Dimension(354, 126));
		}
		return panel;
	}

	/**
	 * This method initializes btnOK
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getBtnOK() {
		if (btnOK == null) {
			btnOK = new JButton();
			btnOK.setText(CONFIRMA_BOTAO_OK);
			btnOK.setBounds(132, 72, 81, 25);
			// Only Enter is handled; any other key falls through the switch and does nothing.
			btnOK.addKeyListener(new KeyAdapter() {
				public void keyPressed(KeyEvent e) {
					switch (e.getKeyCode()) {
						case KeyEvent.VK_ENTER :
							tela.montaRespostaBtnOk();
					}
				}
			});
			// The adapter reacts to mouse press rather than click, so the dialog closes as soon as
			// the button is pressed.
			btnOK.addMouseListener(new MouseAdapterOkCancel(this, MouseAdapterOkCancel.OK));
		}
		return btnOK;
	}

	/**
	 * This is an internal class, used to dispatch the events of the buttons
	 * down in the button pad in the dialog.
	 */
	private static class MouseAdapterOkCancel extends MouseAdapter {

		public static final String OK = "OK";
		public static final String CANCEL = "CANCEL";

		private String botao = OK;
		private final TelaConfirmaCampanhaNaoUtilizada tela;

		public MouseAdapterOkCancel(TelaConfirmaCampanhaNaoUtilizada tela, String s) {
			this.tela = tela;

			botao = s;
		}

		/**
		 * Any value other than OK, including CANCEL, selects the cancel response; equals is called
		 * on botao, so the constructor must not receive null.
		 */
		public void mousePressed(MouseEvent e) {
			if (botao.equals(MouseAdapterOkCancel.OK)) {
				tela.montaRespostaBtnOk();
			} else {
				tela.montaRespostaBtnCancel();
			}
		}
	}

	private Font setarFont(int estilo) {
		return new Font("Arial", estilo, 14);
	}

	/**
	 * Devolve o resultado para o terminal. Resultado \u00e9 CANCELA.
	 */
	private void montaRespostaBtnCancel() {
		CSIDebug.println(DEBUG_TEXTO + "Montando resposta do bot\u00e3o 'CANCELAR'");
		// Result code 1 marks cancel, against code 0 for OK in montaRespostaBtnOk.
		this.retorno = new RetornoTelaConfirmaCampanhaNaoUltilizada(1);
		tela.dispose();
	}

	/**
	 * Devolve o resultado para o terminal. Resultado \u00e9 OK.
	 */
	final void montaRespostaBtnOk() {
		CSIDebug.println(DEBUG_TEXTO + "Montando resposta do bot\u00e3o 'OK'");
		this.retorno = new RetornoTelaConfirmaCampanhaNaoUltilizada(0);
		tela.dispose();
	}

	/**
	 * This method initializes lblTitulo1
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getLblTitulo1() {
		if (lblTitulo1 == null) {
			lblTitulo1 = new JLabel();
			lblTitulo1.setText(CAMPONDA3_LBL_MSG1);
			lblTitulo1.setBounds(83, 12, 238, 20);
			lblTitulo1.setFont(new java.awt.Font("Arial", 1, 15));
		}
		return lblTitulo1;
	}

	/**
	 * This method initializes lblTitulo2
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getLblTitulo2() {
		if (lblTitulo2 == null) {
			lblTitulo2 = new JLabel();
			lblTitulo2.setText(CAMPONDA3_LBL_MSG2);
			// The label spans x 10 to 330 and centers its text, so the second message line stays
			// centered in that 320-pixel span whatever its length.
			lblTitulo2.setBounds(10, 36, 320, 20);
			lblTitulo2.setFont(new java.awt.Font("Arial", 1, 15));
			lblTitulo2.setHorizontalAlignment(SwingConstants.CENTER);
		}
		return lblTitulo2;
	}

}
