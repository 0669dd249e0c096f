/*
 * Shows a dialog that asks for two small counts, a quantity and a number of months, and returns
 * them through a RetornoTelaCasaMobiliada. The constructor builds the components lazily, localizes
 * the buttons and then calls show(). When modal is true, the constructor therefore returns only
 * after the dialog is disposed, and play() hands back the filled result. Every OK path (mouse,
 * action or Enter key) goes through montaRespostaOK, which runs the field checks and then a
 * confirmation that shows the total price. Every cancel path sets RETORNO_BUTTON_CANCEL and
 * disposes the dialog.
 */
package com.fensaro.components.pointOfSale.screens;

import com.fensaro.components.Componente;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.services.gui.basicComponents.CSIDialog;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.basicComponents.CSIPanel;
import com.fensaro.services.gui.dataInput.CSINumberField;
import com.fensaro.services.gui.dataInput.CSITextField;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class TelaCasaMobiliada extends CSIDialog {
	private static final long serialVersionUID = 5586353203825655008L;

	/**
	 * Root panel, created on the first call to getCSIPanel. In expressions the field shadows the
	 * CSIPanel type name, while new CSIPanel() still refers to the class.
	 */
	private CSIPanel CSIPanel = null;

	private CSILabel lbMeses = null;

	private JLabel lbMeses2;

	private JLabel lbQtd2;

	private CSILabel lbQtd = null;

	private CSINumberField txtQtd = null;

	private CSINumberField txtMeses = null;

	/**
	 * Unit price for one number in one month, which confirmarCasa multiplies by months times
	 * quantity; it stays ZERO after the default constructor.
	 */
	private CSIBigDecimal valorCasaMob = CSIBigDecimal.ZERO;

	/**
	 * Supplies the configuration and frame manager that confirmarCasa needs; the default
	 * constructor leaves it null.
	 */
	private Componente componente = null;

	private JButton btOk = null;

	private JButton btCancela = null;

	/**
	 * Construtor default
	 */
	public TelaCasaMobiliada() {
		initialize();
	}

	/**
	 * Reference to this dialog, set first in initialize, which the listeners use to dispose it.
	 */
	TelaCasaMobiliada tela;

	/**
	 * Construtor com par?metros
	 */
	public TelaCasaMobiliada(Frame owner, boolean modal, Componente componente,
			CSIBigDecimal valorCasaMob) {
		super(owner, modal);
		this.valorCasaMob = valorCasaMob;
		this.componente = componente;
		initialize();
	}

	/**
	 * Result codes written through retorno.setTipoRetorno by the OK and cancel paths.
	 */
	public static int RETORNO_BUTTON_OK = 0;

	public static int RETORNO_BUTTON_CANCEL = 1;

	/**
	 * Result object filled by the OK and cancel paths and returned by play(); initialize creates a
	 * new one.
	 */
	RetornoTelaCasaMobiliada retorno;

	/**
	 * Metodo initialize
	 * 
	 */
	private void initialize() {
		// tela and retorno must be set before show(), because a modal show() blocks inside this
		// method and every listener that fires meanwhile uses them.
		tela = this;
		retorno = new RetornoTelaCasaMobiliada();
		// Building the content pane creates all fields and buttons, so the later getBtOk and
		// getBtCancela calls reuse those same instances.
		this.setContentPane(getCSIPanel());
		this.setSize(370, 120);
		inicializaInternacionalizacao();
		this.setTitle("Casa Mobiliada");
		// Must stay last: with modal set, show() returns only once dispose() is called, so the
		// constructor finishes after the user confirms or cancels.
		this.show();
	}

	/**
	 * M?todo inicializaInternacionalizacao
	 * 
	 * 
	 */
	public void inicializaInternacionalizacao() {
		// Replaces the fixed OK and CANCELA texts set in the getters with localized ones, and
		// wires eventHandler to the panel (keys), the OK button (actions) and the cancel button
		// (keys).
		getBtOk().setText(MensagensPDV.getConstante("BT_OK").getDescricao());
		getBtCancela()
				.setText(MensagensPDV.getConstante("BT_CANCELA").getDescricao());
		getCSIPanel().addKeyListener(eventHandler);
		getBtOk().addActionListener(eventHandler);
		getBtCancela().addKeyListener(eventHandler);
	}

	/**
	 * Retorna o painel
	 * 
	 * @return CSIPanel
	 */
	private CSIPanel getCSIPanel() {
		// Components are placed by setBounds, with quantity on the left (x 6 to 169) and months on
		// the right (x 195 to 332).
		if (CSIPanel == null) {
			CSIPanel = new CSIPanel();
			CSIPanel.add(getLbMeses(), null);
			CSIPanel.add(getLbDDD(), null);
			CSIPanel.add(getTxtQtd(), null);
			CSIPanel.add(getTxtMeses(), null);
			CSIPanel.add(getBtOk(), null);
			CSIPanel.add(getBtCancela(), null);
			CSIPanel.add(getJLabel1());
			CSIPanel.add(getLbMeses2());
		}
		return CSIPanel;
	}

	/**
	 * Metodo getLbMeses
	 * 
	 * @return CSILabel
	 */
	private CSILabel getLbMeses() {
		if (lbMeses == null) {
			lbMeses = new CSILabel();
			lbMeses.setBounds(195, 4, 81, 17);
			lbMeses.setText(MensagensPDV.getDescricao("MSG_CASA_MOB_MESES"));
			lbMeses.setName("lbMeses");
			lbMeses.setForeground(setarCor());
		}
		return lbMeses;
	}

	private JLabel getLbMeses2() {

		if (lbMeses2 == null) {
			lbMeses2 = new JLabel();
			lbMeses2.setText(MensagensPDV.getDescricao("MSG_CASA_MOB_MESES2"));
			lbMeses2.setBounds(195, 21, 75, 14);
			lbMeses2.setForeground(setarCor());

		}
		return lbMeses2;
	}

	/**
	 * Metodo getLbDDD
	 * 
	 * @return CSILabel
	 */
	private CSILabel getLbDDD() {
		if (lbQtd == null) {
			lbQtd = new CSILabel();
			lbQtd.setBounds(6, 4, 105, 18);
			lbQtd.setText(MensagensPDV.getDescricao("MSG_CASA_MOB_QTD"));
			lbQtd.setName("lbQtd");
			lbQtd.setForeground(setarCor());
		}
		return lbQtd;
	}

	private JLabel getJLabel1() {

		if (lbQtd2 == null) {
			lbQtd2 = new JLabel();
			lbQtd2.setText(MensagensPDV.getDescricao("MSG_CASA_MOB_QTD2"));
			lbQtd2.setBounds(6, 22, 112, 14);
			lbQtd2.setForeground(setarCor());

		}
		return lbQtd2;
	}

	/**
	 * Metodo getTxtQtd
	 * 
	 * @return CSINumberField
	 */
	private CSINumberField getTxtQtd() {
		if (txtQtd == null) {
			try {
				txtQtd = new CSINumberField();
				// The setBounds call on the next line replaces this location.
				txtQtd.setLocation(40, 50);
				txtQtd.setBounds(118, 14, 51, 20);
				// Key presses reach tecla, so Enter here tries to confirm and Escape cancels; this
				// field's action events are ignored by actionPerformed because their source is
				// neither button.
				txtQtd.addKeyListener(eventHandler);
				txtQtd.addActionListener(eventHandler);
				// Defaults to one, or takes the QTD_NUMEROS_CASA_MOBILIZADA parameter text as is
				// when that parameter exists.
				String valorParametro = "1";
				// Usa o valor do parametro, se existir
				if (ParametrosGeraisPDV
						.existeConstante("QTD_NUMEROS_CASA_MOBILIZADA")) {
					// Descri??o do Parametro
					valorParametro = ParametrosGeraisPDV
							.getDescricao("QTD_NUMEROS_CASA_MOBILIZADA");
				}

				txtQtd.setValor(valorParametro);
				txtQtd.setMaxDigits(2);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return txtQtd;
	}

	/**
	 * Metodo getTxtMeses
	 * 
	 * @return CSINumberField
	 */
	private CSINumberField getTxtMeses() {
		if (txtMeses == null) {
			try {
				txtMeses = new CSINumberField();
				txtMeses.setLocation(40, 50);
				txtMeses.setBounds(282, 14, 50, 20);
				txtMeses.addKeyListener(eventHandler);
				txtMeses.addActionListener(eventHandler);
				// Same default rule as the quantity field, using QTD_MESES_CASA_MOBILIADA.
				String valorParametro = "1";
				// Usa o valor do parametro, se existir
				if (ParametrosGeraisPDV
						.existeConstante("QTD_MESES_CASA_MOBILIADA")) {
					// Descri??o do Parametro
					valorParametro = ParametrosGeraisPDV
							.getDescricao("QTD_MESES_CASA_MOBILIADA");
				}

				txtMeses.setValor(valorParametro);
				txtMeses.setMaxDigits(2);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return txtMeses;
	}

	/**
	 * Metodo getBtOk
	 * 
	 * @return JButton
	 */
	private JButton getBtOk() {
		if (btOk == null) {
			btOk = new JButton();
			btOk.setBounds(55, 58, 70, 21);
			btOk.setText("OK");
			btOk.setName("btOk");
			btOk.setForeground(setarCor());
			// When the OK button has focus, Enter confirms and Escape cancels, through
			// setarKeyAdapter.
			btOk.addKeyListener(setarKeyAdapter());
			btOk.addMouseListener(new MouseAdapter() {

				public void mouseClicked(MouseEvent e) {
					montaRespostaOK();
				}
			});
		}
		return btOk;
	}

	/**
	 * Metodo getBtCancela
	 * 
	 * @return JButton
	 */
	final JButton getBtCancela() {
		if (btCancela == null) {
			btCancela = new JButton();
			btCancela.setBounds(213, 58, 100, 21);
			btCancela.setText("CANCELA");
			btCancela.setForeground(setarCor());
			btCancela.setName("btnCancela");
			btCancela.addKeyListener(new KeyAdapter() {

				@Override
				public void keyPressed(KeyEvent e) {
					// Enter or Escape on the cancel button cancels; eventHandler, also registered
					// on this button, reaches the same result through tecla.
					if (e.getSource() == getBtCancela()
							&& (e.getKeyCode() == KeyEvent.VK_ENTER || e
									.getKeyCode() == KeyEvent.VK_ESCAPE)) {
						retorno.setTipoRetorno(RETORNO_BUTTON_CANCEL);
						tela.dispose();
					}
				}

			});
			btCancela.addMouseListener(new MouseAdapter() {

				public void mouseClicked(MouseEvent e) {
					retorno.setTipoRetorno(RETORNO_BUTTON_CANCEL);
					tela.dispose();
				}
			});
		}
		return btCancela;
	}

	/**
	 * Metodo validaCamposVazios
	 */

	public boolean validaCamposVazios() {
		// Checks stop at the first failure, which shows an error and focuses that field. Zero is
		// caught both as the literal "0" and through parseInt, so "00" fails too; non-digit text
		// makes parseInt throw NumberFormatException, which is not caught here.
		if (getTxtQtd().getText().trim().equals("")
				|| getTxtQtd().getText().trim().equals("0")
				|| Integer.parseInt(getTxtQtd().getText().trim()) == 0) {
			exibirErro(MensagensPDV
					.getDescricao("CASA_MOBILIADA_VALIDA_NUMERO"),
					getTxtQtd());
			return false;
		}
		if (getTxtMeses().getText().trim().equals("")
				|| getTxtMeses().getText().trim().equals("0")
				|| Integer.parseInt(getTxtMeses().getText().trim()) == 0) {
			exibirErro(MensagensPDV.getDescricao("CASA_MOBILIADA_VALIDA_MES"),
					getTxtMeses());
			return false;
		}
		// The trimmed checks accept leading or trailing spaces, so these checks on the raw text
		// reject them; for example, " 5" passes above but fails here.
		if (getTxtQtd().getText().indexOf(" ") >= 0) {
			exibirErro(MensagensPDV
					.getDescricao("CASA_MOBILIADA_VALIDA_NUMERO"),
					getTxtQtd());
			return false;
		}
		if (getTxtMeses().getText().indexOf(" ") >= 0) {
			exibirErro(MensagensPDV.getDescricao("CASA_MOBILIADA_VALIDA_MES"),
					getTxtMeses());
			return false;
		}

		return true;
	}

	/**
	 * Shows the message in an error box with no parent window, then returns focus to the field.
	 */
	private void exibirErro(String msg, CSITextField campo) {
		mostrarTelaErro(msg);
		campo.requestFocus();
	}

	private void mostrarTelaErro(String msg) {
		JOptionPane.showMessageDialog(null, msg, "Erro",
				JOptionPane.ERROR_MESSAGE);
	}

	/**
	 * Metodo setarCor
	 * 
	 * @return Color
	 */
	private Color setarCor() {
		// Returns a new Color (0, 0, 102) on each call, used for every label and button.
		return new Color(0, 0, 102);
	}

	/**
	 * Metodo MontaRespostaOK
	 */
	public void montaRespostaOK() {
		// The && chain short-circuits, so the confirmation appears only after the three checks
		// pass; on any failure the dialog stays open and retorno is left unchanged.
		if (validaCamposVazios() && validaQtdMeses()
				&& validaQtdNumerosDaSorte() && confirmarCasa()) {
			// valor passado
			retorno.setQtd(getTxtQtd().getText());

			// valor passado
			retorno.setMeses(getTxtMeses().getText());

			// Quantity and months are stored above as raw field text, not parsed numbers.
			retorno.setTipoRetorno(RETORNO_BUTTON_OK);

			this.dispose();
		}

	}

	/**
	 * Metodo play
	 * 
	 * @return RetornoTelaCasaMobiliada
	 */
	public RetornoTelaCasaMobiliada play() {
		// By the time the constructor returns from a modal show(), retorno already holds the
		// outcome.
		return retorno;
	}

	/**
	 * Enter cancels only when the source component is named btnCancela, and tries to confirm
	 * anywhere else; Escape always cancels.
	 */
	public void tecla(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_ENTER) {
			if (e.getComponent().getName() != null
					&& e.getComponent().getName().equalsIgnoreCase("btnCancela")) {
				retorno.setTipoRetorno(RETORNO_BUTTON_CANCEL);
				this.dispose();
			} else
				montaRespostaOK();
		}
		if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
			retorno.setTipoRetorno(RETORNO_BUTTON_CANCEL);
			this.dispose();
		}

	}

	/**
	 * Instance initializers run before any constructor body, so eventHandler exists before
	 * initialize registers it.
	 */
	private EventoHandler eventHandler = new EventoHandler();

	class EventoHandler implements ActionListener, KeyListener {

		/**
		 * Only the two buttons are handled; action events from any other source do nothing.
		 */
		public void actionPerformed(ActionEvent e) {
			if (e.getSource() == getBtOk()) {
				montaRespostaOK();
			} else if (e.getSource() == getBtCancela()) {
				retorno.setTipoRetorno(RETORNO_BUTTON_CANCEL);
				tela.dispose();
			}
		}

		public void keyPressed(KeyEvent e) {
			tecla(e);
		}

		public void keyReleased(KeyEvent e) {
		}

		public void keyTyped(KeyEvent e) {

		}
	}

	/**
	 * Document that caps text length and can restrict input to digits; each insertion is either
	 * accepted whole or rejected whole.
	 */
	static class FixedLength extends PlainDocument {

		private static final long serialVersionUID = 3256718502873281079L;

		private int iMaxLength;

		private boolean isNumerico = false;

		private final TelaCasaMobiliada mobiliada;

		FixedLength(TelaCasaMobiliada mobiliada, int maxlen, boolean isNumerico) {
			this.mobiliada = mobiliada;
			iMaxLength = maxlen;
			this.isNumerico = isNumerico;
		}

		public void insertString(int offset, String str, AttributeSet attr)
				throws BadLocationException {

			if (str == null) {
				return;
			}

			// A single non-digit anywhere in str rejects the whole insert with a beep, so pasting
			// "1a" inserts nothing.
			if (isNumerico) {
				for (int i = 0; i < str.length(); i++) {
					if (!Character.isDigit(str.charAt(i))) {
						Toolkit.getDefaultToolkit().beep();
						return;
					}
				}
			}

			if (iMaxLength <= 0)
				// aceita entrada de tamanho infinito
			{
				super.insertString(offset, str, attr);
				return;
			}

			// The length after insertion is checked; with a limit of 2 and "1" present, inserting
			// "23" gives 3 and is dropped without a beep.
			int ilen = getLength() + str.length();
			if (ilen <= iMaxLength)
				super.insertString(offset, str, attr);

		}

	}

	/**
	 * Builds the OK button's key handler: Enter confirms and Escape cancels.
	 */
	private KeyAdapter setarKeyAdapter() {
		return new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ENTER) {
					montaRespostaOK();
				} else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
					retorno.setTipoRetorno(RETORNO_BUTTON_CANCEL);
					tela.dispose();
				}
			}
		};
	}

	private boolean confirmarCasa() {
		// Needs componente, which the default constructor leaves null.
		ParametrosInternacionalizacao inter = componente.getConfiguracao()
				.getParametroInternacionalizacao();
		RetornoTelaMensagemGenerica retornoTela = null;
		// Both fields have already passed validaCamposVazios before this runs.
		int qtdMes = Integer.parseInt(getTxtMeses().getText());
		int qtdNum = Integer.parseInt(getTxtQtd().getText());

		// Total is unit price times months times numbers; for example, 10 with 3 months and 2
		// numbers gives 10 × 6 = 60.
		CSIBigDecimal valor = valorCasaMob.multiply(new CSIBigDecimal(""
				+ (qtdMes * qtdNum)));
		String valorString = "";
		// A formatting failure is swallowed, which leaves the price blank in the message.
		try {
			valorString = inter.numeroToString(valor);
		} catch (Exception e) {
		}

		String qtdMesesTela = "";
		// Exactly one month selects MSG_CASA_MOB_CONFIRMA4_2; any other count uses
		// MSG_CASA_MOB_CONFIRMA4.
		if (qtdMes == 1) {
			qtdMesesTela = MensagensPDV
					.getDescricao("MSG_CASA_MOB_CONFIRMA4_2");
		} else {
			qtdMesesTela = MensagensPDV
					.getDescricao("MSG_CASA_MOB_CONFIRMA4");
		}

		String msgGenerica = MensagensPDV
				.getDescricao("MSG_CASA_MOB_CONFIRMA") + " " + qtdNum + " "
				+ MensagensPDV.getDescricao("MSG_CASA_MOB_CONFIRMA2");
		String msgGenerica2 = MensagensPDV
				.getDescricao("MSG_CASA_MOB_CONFIRMA3")
				+ " " + qtdMes + " " + qtdMesesTela;
		String msgGenerica3 = MensagensPDV
				.getDescricao("MSG_CASA_MOB_CONFIRMA5")
				+ " "
				+ valorString + " ?";
		// This local shadows the field retorno, so here the name means the boolean answer, not the
		// dialog result.
		boolean retorno = false;

		// Passes three lines (quantity, months, price question) and compares the returned code
		// with the TelaExibeCampanhas constants.
		retornoTela = (new TelaMensagemGenerica(componente.getGerenciadorFrames().getFrame(), true, componente,msgGenerica,msgGenerica2,msgGenerica3, 
				"Confirmacao Casa Mobiliada")).play();

		// Cancel refocuses the quantity field and keeps this dialog open; a code that is neither
		// cancel nor OK also returns false.
		if (retornoTela.getTipoRetorno() == TelaExibeCampanhas.RETORNO_BUTTON_CANCEL) {
			CSIDebug
					.println("TelaCasaMobiliada :: retorno TelaMensagemGenerica cancela");
			getTxtQtd().requestFocus();
			return false;
		} else if (retornoTela != null
				&& (retornoTela.getTipoRetorno() == TelaExibeCampanhas.RETORNO_BUTTON_OK)) {
			CSIDebug
					.println("TelaCasaMobiliada :: retorno TelaMensagemGenerica ok");
			retorno = true;
		}

		return retorno;
	}

	/**
	 * Valida quantidade de meses
	 * 
	 * @return true se a quantidade de meses nao excede o maximo
	 */
	private boolean validaQtdMeses() {
		// The ceiling comes from QTD_MAX_MES_CASAMOBILIADA; any exception while reading or parsing
		// it is logged and the ceiling stays 12. A value equal to the ceiling passes, so 12 is
		// accepted and 13 shows the alert and refocuses months.
		int qtdMes = Integer.parseInt(getTxtMeses().getText());
		int paramMes = 12;
		try {
			paramMes = Integer.parseInt(ParametrosGeraisPDV
					.getDescricao("QTD_MAX_MES_CASAMOBILIADA"));
		} catch (Exception e) {
			CSIDebug
					.println(" TelaCasaMobiliada :: QTD_MAX_MES_CASAMOBILIADA invalido ::"
							+ e);
		}
		if (qtdMes > paramMes) {
			JOptionPane.showMessageDialog(null, MensagensPDV
					.getDescricao("MSG_QTD_MAX_MES"), "Alerta!",
					JOptionPane.INFORMATION_MESSAGE);
			getTxtMeses().requestFocus();
			return false;
		}
		return true;
	}

	/**
	 * Valida quantidade de numeros da sorte
	 * 
	 * @return true se a quantidade de numeros nao excede o maximo
	 */
	private boolean validaQtdNumerosDaSorte() {
		// Same rule for the quantity, with ceiling QTD_MAX_NUMERO_SORTE_CASAMOBILIADA and fallback
		// 99; with that parameter at 10, a quantity of 15 is rejected.
		int qtdNumeros = Integer.parseInt(getTxtQtd().getText());
		int paramNumeros = 99;
		try {
			paramNumeros = Integer.parseInt(ParametrosGeraisPDV
					.getDescricao("QTD_MAX_NUMERO_SORTE_CASAMOBILIADA"));
		} catch (Exception e) {
			CSIDebug
					.println(" TelaCasaMobiliada :: QTD_MAX_NUMERO_SORTE_CASAMOBILIADA invalido ::"
							+ e);
		}
		if (qtdNumeros > paramNumeros) {
			JOptionPane.showMessageDialog(null, MensagensPDV
					.getDescricao("MSG_QTD_MAX_NUMEROS_SORTE"), "Alerta!",
					JOptionPane.INFORMATION_MESSAGE);
			getTxtQtd().requestFocus();
			return false;
		}
		return true;
	}

}
