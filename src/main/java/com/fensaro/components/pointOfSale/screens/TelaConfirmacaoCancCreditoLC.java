/*
 * Shows a modal confirmation dialog filled from a PedidoListaCasamento: its list id, the
 * responsible person's name and the released credit value, formatted through
 * ParametrosInternacionalizacao. These values appear beside fixed captions taken from
 * MensagensPDV. The three-argument constructor writes the values into lazily created labels before
 * initialize adds those same label instances to the null-layout panel. The OK and Cancel buttons,
 * by mouse press or key, call montaRespostaBtnOk or montaRespostaBtnCancel, which store result
 * code 0 or 1 and dispose the dialog; play shows the dialog and returns that stored result.
 */
package com.fensaro.components.pointOfSale.screens;

import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.listaCasamento.PedidoListaCasamento;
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

public class TelaConfirmacaoCancCreditoLC extends CSIDialog {

	private static final long serialVersionUID = 1L;

	private JButton		btnOK;

	private JButton		btnCancelar;

	/**
	 * Null layout: every label and button is placed by the absolute bounds set in its own getter.
	 */
	private JPanel			panel		= null;
	
	// Recriando Labels
	private JLabel			jLabelValor;
	
	private JLabel			jLabeltraco;

	private JLabel			jLabelNome;
	
	private JLabel			lblNome;

	private JLabel			lblLc;

	private JLabel			lblNumero;

	private JLabel			lblResgate;

	// Conteudo
	private static final String		CONFIRMA_NOIVOS_BOTAO_OK							= "OK";

	private static final String		CONFIRMA_NOIVOS_BOTAO_CANCELAR			= "Cancela";

	/**
	 * Caption texts are resolved once from their MensagensPDV keys when the class is initialized.
	 */
	private static final String		CONFIRMA_CANC_RESGATE								= MensagensPDV.getDescricao("LC_LBL_CANC_RESGATE");

	private static final String		CONFIRMA_CANC_TITULO    			        = MensagensPDV.getDescricao("LC_LBL_CANC_TITULO");

	private static final String		CONFIRMA_CANC_NOME  								= MensagensPDV.getDescricao("LC_LBL_CANC_NOME");

	/**
	 * Self-reference used by the key listeners and result methods to dispose the dialog; it must
	 * be set before either result method runs.
	 */
	private TelaConfirmacaoCancCreditoLC		tela;

	//	Retorno do terminal
	private RetornoTelaConfirmacaoCancCreditoLC retorno;

	private static final String DEBUG_TEXTO = "TelaConfirmacaoCancCreditoLC :: ";

	public static void main(String[] args) {
		TelaConfirmacaoCancCreditoLC tela = new TelaConfirmacaoCancCreditoLC();
		tela.play();
	}

	public TelaConfirmacaoCancCreditoLC() {
		super();

		initialize();
	}

	public TelaConfirmacaoCancCreditoLC(Frame owner, 
										ParametrosInternacionalizacao inter,
										PedidoListaCasamento pedido) {

		super(owner, true);

		// With a null order, no labels or panel are built and the cancel result is recorded at
		// once, so retorno already holds code 1 before play is called.
		if (pedido != null) {

			// The getters create the labels here, before initialize; because they are lazy,
			// getPanel later adds these same instances and the texts survive. The id, credit and
			// name values are each dereferenced, so none of them may be null.
			getLblNumero().setText(pedido.getIdLista().toString());
			getJLabelValor().setText(inter.numeroToString(pedido.getValorCreditoLiberado().getValor()));
			getLblNome().setText(pedido.getNomeResponsavel().getValor());

			// Logs the same three values, formatting the credit a second time through inter.
			CSIDebug.println(DEBUG_TEXTO + "Lista......: " + pedido.getIdLista().toString());
			CSIDebug.println(DEBUG_TEXTO + "Valor......: " + inter.numeroToString(pedido.getValorCreditoLiberado().getValor()));
			CSIDebug.println(DEBUG_TEXTO + "Respons\u00e1vel: " + pedido.getNomeResponsavel().getValor());

			initialize();
		} else {
			CSIDebug.println(DEBUG_TEXTO + "Pedido NULL. Montando bot\u00e3o CANCELAR");
			// Set here because initialize, which normally sets tela, is skipped on this path, and
			// montaRespostaBtnCancel disposes through tela.
			tela = this;
			montaRespostaBtnCancel();
		}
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
		this.setTitle("Lista de Casamento");
		this.setContentPane(getPanel());
		this.setSize(350, 210);
	}

	/**
	 * The dialog is modal, so show returns only after a result method has disposed it; the stored
	 * code is 0 for OK and 1 for cancel.
	 */
	public RetornoTelaConfirmacaoCancCreditoLC play() {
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
			panel.add(getBtnCancelar(), null);
			panel.add(getLblResgate());
			panel.add(getLblNumero());
			panel.add(getLblLC());
			panel.add(getLblNome());
			panel.add(getJLabelNome());
			panel.add(getJLabeltraco());
			panel.add(getJLabelValor());
			panel.setBounds(12, 35, 300, 490);
			panel.setPreferredSize(new java.awt.Dimension(291, 175));
		}
		return panel;
	}

	/**
	 * This method initializes btnOK
	 * 
	 * @return javax.swing.JButton
	 */
	final JButton getBtnOK() {
		if (btnOK == null) {
			btnOK = new JButton();
			btnOK.setText(CONFIRMA_NOIVOS_BOTAO_OK);
			btnOK.setBounds(24, 147, 113, 25);
			// On OK, Enter and Space confirm, Escape cancels, and Tab moves focus straight to the
			// Cancel button; other keys are ignored.
			btnOK.addKeyListener(new KeyAdapter() {
				public void keyPressed(KeyEvent e) {
					switch (e.getKeyCode()) {
						case KeyEvent.VK_ENTER :
						case KeyEvent.VK_SPACE :
							tela.montaRespostaBtnOk();
							break;
						case KeyEvent.VK_TAB :
							getBtnCancelar().requestFocus();
							break;

						case KeyEvent.VK_ESCAPE :
							tela.montaRespostaBtnCancel();
							break;
						default :
							break;
					}
				}
			});
			btnOK.addMouseListener(new MouseAdapterOkCancel(this, MouseAdapterOkCancel.OK));
		}
		return btnOK;
	}

	/**
	 * This method initializes btnCancelar
	 * 
	 * @return javax.swing.JButton
	 */
	final JButton getBtnCancelar() {
		if (btnCancelar == null) {
			btnCancelar = new JButton();
			btnCancelar.setText(CONFIRMA_NOIVOS_BOTAO_CANCELAR);
			btnCancelar.setBounds(206, 147, 115, 25);
			// On Cancel, Space, Enter and Escape all cancel; only Tab differs, sending focus back
			// to OK so the two listeners pass focus between the buttons.
			btnCancelar.addKeyListener(new KeyAdapter() {
				public void keyPressed(KeyEvent e) {
					switch (e.getKeyCode()) {
						case KeyEvent.VK_SPACE :
						case KeyEvent.VK_ENTER :
						case KeyEvent.VK_ESCAPE :
							tela.montaRespostaBtnCancel();
							break;
						case KeyEvent.VK_TAB :
							getBtnOK().requestFocus();
							break;
						default :
							break;
					}
				}
			});
			// Press, not click, triggers the response, matching the OK button.
			btnCancelar.addMouseListener(new MouseAdapterOkCancel(this, MouseAdapterOkCancel.CANCEL));
		}
		return btnCancelar;
	}

	/**
	 * This is an internal class, used to dispatch the events of the buttons
	 * down in the button pad in the dialog.
	 */
	private static class MouseAdapterOkCancel extends MouseAdapter {

		public static final String OK = "OK";
		public static final String CANCEL = "CANCEL";

		private String botao = OK;
		private final TelaConfirmacaoCancCreditoLC tela;

		public MouseAdapterOkCancel(TelaConfirmacaoCancCreditoLC tela, String s) {
			this.tela = tela;

			botao = s;
		}

		/**
		 * Any value other than OK selects cancel; botao is dereferenced, so the constructor must
		 * not receive null.
		 */
		public void mousePressed(MouseEvent e) {
			if (botao.equals(MouseAdapterOkCancel.OK)) {
				tela.montaRespostaBtnOk();
			} else {
				tela.montaRespostaBtnCancel();
			}
		}
	}

	/**
	 * The captions and data labels use this Arial 14 font with the style given; the centered title
	 * uses its own Arial bold 16 font instead.
	 */
	private Font setarFont(int estilo) {
		return new Font("Arial", estilo, 14);
	}

	/**
	 * Devolve o resultado para o terminal. Resultado \u00e9 CANCELA.
	 */
	final void montaRespostaBtnCancel() {
		CSIDebug.println(DEBUG_TEXTO + "Montando resposta do bot\u00e3o 'CANCELAR'");
		// Code 1 marks cancel, against code 0 in montaRespostaBtnOk.
		this.retorno = new RetornoTelaConfirmacaoCancCreditoLC(1);
		tela.dispose();
	}

	/**
	 * Devolve o resultado para o terminal. Resultado \u00e9 OK.
	 */
	final void montaRespostaBtnOk() {
		CSIDebug.println(DEBUG_TEXTO + "Montando resposta do bot\u00e3o 'OK'");
		this.retorno = new RetornoTelaConfirmacaoCancCreditoLC(0);
		tela.dispose();
	}

	/**
	 * This method initializes lblResgate
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getLblResgate() {
		if (lblResgate == null) {
			lblResgate = new JLabel();
			lblResgate.setText(CONFIRMA_CANC_RESGATE);
			lblResgate.setBounds(12, 76, 62, 20);
			lblResgate.setFont(setarFont(Font.BOLD));
		}
		return lblResgate;
	}

	/**
	 * This method initializes lblNumero
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getLblNumero() {
		if (lblNumero == null) {
			lblNumero = new JLabel();
			// Left without text here; the constructor fills it with the list id. Starting at x 84
			// lines the values up in a column to the right of the captions, which run from x 12 to
			// 74.
			lblNumero.setBounds(84, 76, 237, 20);
			lblNumero.setFont(setarFont(Font.BOLD));
		}
		return lblNumero;
	}

	/**
	 * This method initializes lblLC
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getLblLC() {
		if (lblLc == null) {
			lblLc = new JLabel();
			lblLc.setText(CONFIRMA_CANC_TITULO);
			// The title spans x 12 to 332 with centered text, so it stays centered above the rows
			// whatever the message length.
			lblLc.setBounds(12, 12, 320, 20);
			lblLc.setFont(new java.awt.Font("Arial", 1, 16));
			lblLc.setHorizontalAlignment(SwingConstants.CENTER);
		}
		return lblLc;
	}

	/**
	 * This method initializes lblNome
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getLblNome() {
		if (lblNome == null) {
			lblNome = new JLabel();
			lblNome.setBounds(84, 40, 256, 23);
			lblNome.setFont(setarFont(Font.BOLD));
		}
		return lblNome;
	}
	
	/**
	 * This method initializes jLabelNome
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabelNome() {
		if (jLabelNome == null) {
			jLabelNome = new JLabel();
			jLabelNome.setText(CONFIRMA_CANC_NOME);
			jLabelNome.setBounds(12, 39, 62, 25);
			jLabelNome.setFont(setarFont(Font.BOLD));
		}
		return jLabelNome;
	}
	
	
	/**
	 * This method initializes jLabeltraco
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabeltraco() {
		if (jLabeltraco == null) {
			jLabeltraco = new JLabel();
			// Unlike the other captions, this text is read from MensagensPDV each time an instance
			// first builds the label, not held in a static constant.
			jLabeltraco.setText(MensagensPDV.getDescricao("LC_LBL_CANC_VALOR"));
			jLabeltraco.setBounds(12, 108, 62, 20);
			jLabeltraco.setFont(setarFont(Font.BOLD));
		}
		return jLabeltraco;
	}
	
	
	/**
	 * This method initializes jLabelValor
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabelValor() {
		if (jLabelValor == null) {
			jLabelValor = new JLabel();
			// Filled by the constructor with the formatted credit value; it sits in the row at y
			// 108, below the name row (y 40) and the list-number row (y 76), and above the buttons
			// at y 147.
			jLabelValor.setBounds(84, 108, 237, 20);
			jLabelValor.setFont(setarFont(Font.BOLD));
		}
		return jLabelValor;
	}
	
}
