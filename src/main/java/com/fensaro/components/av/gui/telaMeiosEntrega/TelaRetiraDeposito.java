/*
 * Shows a small Swing window where the user enters a search date and a depot number, then hands
 * the result back to a parent TelaMeiosEntrega screen. The constructor registers one listener on
 * the Ok and Cancela buttons, builds the whole widget tree through lazy getters, and rejects a
 * null parent. Ok assembles a RetiraDeposito from the two inputs and passes it to the parent's
 * filhoOk, while Cancela calls filhoCancela. Label texts and the date mask are read through the
 * constants table and the parent's configuration, and play activates the frame through the
 * parent's screen manager, so both need the parent to be set first.
 */
package com.fensaro.components.av.gui.telaMeiosEntrega;

import com.fensaro.components.av.gui.genericComponents.CSIGuiAssistenteVendas;
import com.fensaro.components.av.gui.genericComponents.InterfaceEntradaDadosTela;
import com.fensaro.components.av.gui.genericComponents.InterfaceSaidaDadosTela;
import com.fensaro.info.datas.ExcecaoDataNaoDigitada;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.pedido.RetiraDeposito;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoTelaAbend;
import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.basicComponents.CSIPanel;
import com.fensaro.services.gui.dataInput.CSIButton;
import com.fensaro.services.gui.dataInput.CSITextField;

/**
 * Tela para informar a data de busca e o número do depósito da retirada
 */
public class TelaRetiraDeposito extends CSIGuiAssistenteVendas {
	private CSIButton ivjBtnCancela = null;
	private CSIButton ivjBtnOk = null;
	private javax.swing.JPanel ivjCSIFrameContentPane = null;
	private CSIPanel ivjCSIPanel = null;
	private com.fensaro.services.gui.dataInput.CSIDate ivjDataBusca = null;
	private com.fensaro.services.gui.basicComponents.CSIFrame ivjFrameRetiraDeposito = null;
	private CSILabel ivjLabelDataBusca = null;
	private CSILabel ivjLabelNumDeposito = null;
	private CSIPanel ivjPnPrincipal = null;
	private com.fensaro.services.gui.dataInput.CSITextField ivjTfNumDeposito = null;
	private com.fensaro.components.av.gui.telaMeiosEntrega.TelaMeiosEntrega pai = null;

	/**
	 * Keys looked up in getConstantes() by inicializaInternacionalizacao to replace the built-in
	 * title and label texts; getCodigosConstantes also returns these three.
	 */
	private static final String TIT_TELA_SEL_MEIO_ENTREGA = "TIT_TELA_SEL_MEIO_ENTREGA";
	private static final String TELA_MEIOS_LA_DATA_BUSCA = "TELA_MEIOS_LA_DATA_BUSCA";
	private static final String TELA_MEIOS_LA_NUM_DEP = "TELA_MEIOS_LA_NUM_DEP";

	/**
	 * Dispatches by comparing the event source with the button each getter returns; this works
	 * because the getters cache their instance, so the comparison sees the same object that was
	 * registered.
	 */
	class IvjEventHandler implements java.awt.event.ActionListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			if (e.getSource() == TelaRetiraDeposito.this.getBtnOk()) {
				connEtoC1();
			}
			if (e.getSource() == TelaRetiraDeposito.this.getBtnCancela()) {
				connEtoC2();
			}
		};
	};

	/**
	 * One shared instance, attached to both buttons by initConnections.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();

	/**
	 * Only wires the listeners: the frame is not built and pai stays null, so this form is used by
	 * main and not by the parent screen.
	 */
	public TelaRetiraDeposito() {
		super();
		initialize();
	}

	/**
	 * Listeners are wired before the widgets exist, since getBtnOk and getBtnCancela create the
	 * buttons on demand; a null parent is rejected only after super and initialize have already
	 * run.
	 */
	public TelaRetiraDeposito(
			InterfaceEntradaDadosTela intEntrada,
			InterfaceSaidaDadosTela intSaida,
			TelaMeiosEntrega telaPai)
			throws ExcecaoDadoInvalido {
		super(intEntrada, intSaida);

		initialize();

		// Calling the frame getter builds the frame, content pane, both panels, the labels, the
		// inputs and the buttons in a single pass.
		getFrameRetiraDeposito();
		if (telaPai != null)
			setPai(telaPai);
		else
			throw new ExcecaoDadoInvalido();
	}

	public void btnCancela_ActionEvents() {
		clickCancela();
	}

	public void btnOk_ActionEvents() {
		clickOk();
	}

	private void clickCancela() {
		getPai().filhoCancela();
	}

	/**
	 * The value handed to filhoOk can be null when the RetiraDeposito constructor throws, or
	 * partly filled when a later setter throws, because montarRetiraDeposito reports the error and
	 * still returns what it has.
	 */
	private void clickOk() {
		getPai().filhoOk(montarRetiraDeposito());
		
	}

	/**
	 * Any Throwable from the Ok path, including one raised inside the parent's filhoOk, is passed
	 * to handleException instead of escaping into the event thread.
	 */
	private void connEtoC1() {
		try {
			btnOk_ActionEvents();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC2() {
		try {
			btnCancela_ActionEvents();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Created on first call and cached; width and height are fixed at 127 by 23 for preferred,
	 * minimum and maximum, matching the Ok button.
	 */
	private CSIButton getBtnCancela() {
		if (ivjBtnCancela == null) {
			try {
				ivjBtnCancela = new CSIButton();
				ivjBtnCancela.setName("BtnCancela");

				ivjBtnCancela.setPreferredSize(new java.awt.Dimension(127, 23));
				ivjBtnCancela.setText("Cancela");

				ivjBtnCancela.setMinimumSize(new java.awt.Dimension(127, 23));
				ivjBtnCancela.setMaximumSize(new java.awt.Dimension(127, 23));

			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjBtnCancela;
	}

	private CSIButton getBtnOk() {
		if (ivjBtnOk == null) {
			try {
				ivjBtnOk = new CSIButton();
				ivjBtnOk.setName("BtnOk");

				ivjBtnOk.setPreferredSize(new java.awt.Dimension(127, 23));
				ivjBtnOk.setText("Ok");

				ivjBtnOk.setMinimumSize(new java.awt.Dimension(127, 23));
				ivjBtnOk.setMaximumSize(new java.awt.Dimension(127, 23));

			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjBtnOk;
	}

	/**
	 * Builds a new array on each call; the order differs from the order in which the constants are
	 * declared.
	 */
	public String[] getCodigosConstantes() {
		String[] codigoConstantes =
			{
			TIT_TELA_SEL_MEIO_ENTREGA,
			TELA_MEIOS_LA_NUM_DEP,
			TELA_MEIOS_LA_DATA_BUSCA };
		return codigoConstantes;
	}

	/**
	 * Two rows: row 0 holds the input panel, which takes all spare width and height (weightx and
	 * weighty 1), and row 1 holds the button bar, which grows only in width. The inner calls to
	 * this same getter return the field already assigned above, so they do not recurse.
	 */
	private javax.swing.JPanel getCSIFrameContentPane() {
		if (ivjCSIFrameContentPane == null) {
			try {
				ivjCSIFrameContentPane = new javax.swing.JPanel();
				ivjCSIFrameContentPane.setName("CSIFrameContentPane");
				ivjCSIFrameContentPane
						.setLayout(new java.awt.GridBagLayout());

				java.awt.GridBagConstraints constraintsPnPrincipal =
					new java.awt.GridBagConstraints();
				constraintsPnPrincipal.gridx = 0;
				constraintsPnPrincipal.gridy = 0;
				constraintsPnPrincipal.fill =
					java.awt.GridBagConstraints.BOTH;
				constraintsPnPrincipal.weightx = 1.0;
				constraintsPnPrincipal.weighty = 1.0;
				constraintsPnPrincipal.insets =
					new java.awt.Insets(6, 6, 6, 6);
				getCSIFrameContentPane().add(
					getPnPrincipal(),
					constraintsPnPrincipal);

				java.awt.GridBagConstraints constraintsCSIPanel =
					new java.awt.GridBagConstraints();
				constraintsCSIPanel.gridx = 0;
				constraintsCSIPanel.gridy = 1;
				constraintsCSIPanel.fill =
					java.awt.GridBagConstraints.BOTH;
				constraintsCSIPanel.weightx = 1.0;
				constraintsCSIPanel.insets =
					new java.awt.Insets(6, 6, 6, 6);
				getCSIFrameContentPane().add(
					getCSIPanel(),
					constraintsCSIPanel);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIFrameContentPane;
	}

	private CSIPanel getCSIPanel() {
		if (ivjCSIPanel == null) {
			try {
				ivjCSIPanel = new CSIPanel();
				ivjCSIPanel.setName("CSIPanel");
				ivjCSIPanel.setBorder(
					new javax.swing.border.EtchedBorder());
				ivjCSIPanel.setLayout(new java.awt.GridBagLayout());

				// Ok gets weightx 1 and anchor EAST, so its column absorbs the spare width and
				// pushes Ok right up against Cancela in column 1; both buttons end up aligned to
				// the right edge.
				java.awt.GridBagConstraints constraintsBtnOk =
					new java.awt.GridBagConstraints();
				constraintsBtnOk.gridx = 0;
				constraintsBtnOk.gridy = 0;
				constraintsBtnOk.anchor =
					java.awt.GridBagConstraints.EAST;
				constraintsBtnOk.weightx = 1.0;
				constraintsBtnOk.insets =
					new java.awt.Insets(6, 6, 6, 6);
				getCSIPanel().add(getBtnOk(), constraintsBtnOk);

				java.awt.GridBagConstraints constraintsBtnCancela =
					new java.awt.GridBagConstraints();
				constraintsBtnCancela.gridx = 1;
				constraintsBtnCancela.gridy = 0;
				constraintsBtnCancela.insets =
					new java.awt.Insets(6, 6, 6, 6);
				getCSIPanel().add(
					getBtnCancela(),
					constraintsBtnCancela);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIPanel;
	}

	private com.fensaro.services.gui.dataInput.CSIDate getDataBusca() {
		if (ivjDataBusca == null) {
			try {
				ivjDataBusca = new com.fensaro.services.gui.dataInput.CSIDate();
				ivjDataBusca.setName("DataBusca");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjDataBusca;
	}

	/**
	 * Reads every field declared by the runtime class, static constants and the listener included,
	 * in the order getDeclaredFields returns them. Any exception, such as an access failure, makes
	 * the whole result null rather than a partial array.
	 */
	public Object[] getFieldsSub() {
		try {
			java.lang.reflect.Field[] campos;
			campos = getClass().getDeclaredFields();
 
			Object[] valores = new Object[campos.length];
			for (int i = 0; i < valores.length; i++) {
				valores[i] = campos[i].get(this);
			}
 
			return valores;
		} catch (Exception e) {
			return null;
		}
	}

	private com.fensaro.services.gui.basicComponents.CSIFrame getFrameRetiraDeposito() {
		if (ivjFrameRetiraDeposito == null) {
			try {
				ivjFrameRetiraDeposito = new CSIFrame();
				ivjFrameRetiraDeposito.setName("FrameRetiraDeposito");
				// Closing the window disposes it.
				ivjFrameRetiraDeposito.setDefaultCloseOperation(
					javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

				// Places the frame at 104,69 with a size of 325 by 209 pixels.
				ivjFrameRetiraDeposito.setBounds(104, 69, 325, 209);

				// The frame field is already set at this point, so this call returns it without
				// rebuilding.
				getFrameRetiraDeposito().setContentPane(
					getCSIFrameContentPane());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjFrameRetiraDeposito;
	}

	private com.fensaro.services.gui.basicComponents.CSILabel getLabelDataBusca() {
		if (ivjLabelDataBusca == null) {
			try {
				ivjLabelDataBusca = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjLabelDataBusca.setName("LabelDataBusca");

				// Default text, replaced by the TELA_MEIOS_LA_DATA_BUSCA constant when
				// inicializaInternacionalizacao runs.
				ivjLabelDataBusca.setText("Data para Busca");

			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjLabelDataBusca;
	}

	private com.fensaro.services.gui.basicComponents.CSILabel getLabelNumDeposito() {
		if (ivjLabelNumDeposito == null) {
			try {
				ivjLabelNumDeposito = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjLabelNumDeposito.setName("LabelNumDeposito");

				// Default text, replaced by the TELA_MEIOS_LA_NUM_DEP constant when
				// inicializaInternacionalizacao runs.
				ivjLabelNumDeposito.setText("Número do Depósito");

			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjLabelNumDeposito;
	}

	private com.fensaro.components.av.gui.telaMeiosEntrega.TelaMeiosEntrega getPai() {
		return pai;
	}

	/**
	 * A two by two grid: labels in column 0 anchored to the west, inputs in column 1 filling
	 * horizontally and taking all spare width.
	 */
	private com.fensaro.services.gui.basicComponents.CSIPanel getPnPrincipal() {
		if (ivjPnPrincipal == null) {
			try {
				ivjPnPrincipal = new CSIPanel();
				ivjPnPrincipal.setName("PnPrincipal");
				ivjPnPrincipal.setBorder(
					new javax.swing.border.EtchedBorder());
				ivjPnPrincipal.setLayout(new java.awt.GridBagLayout());

				java.awt.GridBagConstraints constraintsLabelDataBusca =
					new java.awt.GridBagConstraints();
				constraintsLabelDataBusca.gridx = 0;
				constraintsLabelDataBusca.gridy = 0;
				constraintsLabelDataBusca.anchor =
					java.awt.GridBagConstraints.WEST;
				// The date row uses a bottom inset of 4 against 6 for the depot label row.
				constraintsLabelDataBusca.insets =
					new java.awt.Insets(6, 6, 4, 6);
				getPnPrincipal().add(
					getLabelDataBusca(),
					constraintsLabelDataBusca);

				java.awt.GridBagConstraints constraintsLabelNumDeposito =
					new java.awt.GridBagConstraints();
				constraintsLabelNumDeposito.gridx = 0;
				constraintsLabelNumDeposito.gridy = 1;
				constraintsLabelNumDeposito.anchor =
					java.awt.GridBagConstraints.WEST;
				constraintsLabelNumDeposito.insets =
					new java.awt.Insets(6, 6, 6, 6);
				getPnPrincipal().add(
					getLabelNumDeposito(),
					constraintsLabelNumDeposito);

				java.awt.GridBagConstraints constraintsDataBusca =
					new java.awt.GridBagConstraints();
				constraintsDataBusca.gridx = 1;
				constraintsDataBusca.gridy = 0;
				constraintsDataBusca.fill =
					java.awt.GridBagConstraints.HORIZONTAL;
				constraintsDataBusca.weightx = 1.0;
				constraintsDataBusca.insets =
					new java.awt.Insets(6, 6, 4, 6);
				getPnPrincipal().add(getDataBusca(), constraintsDataBusca);

				java.awt.GridBagConstraints constraintsTfNumDeposito =
					new java.awt.GridBagConstraints();
				constraintsTfNumDeposito.gridx = 1;
				constraintsTfNumDeposito.gridy = 1;
				constraintsTfNumDeposito.fill =
					java.awt.GridBagConstraints.HORIZONTAL;
				constraintsTfNumDeposito.weightx = 1.0;
				constraintsTfNumDeposito.insets =
					new java.awt.Insets(6, 6, 4, 6);
				getPnPrincipal().add(
					getTfNumDeposito(),
					constraintsTfNumDeposito);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPnPrincipal;
	}

	private CSITextField getTfNumDeposito() {
		if (ivjTfNumDeposito == null) {
			try {
				ivjTfNumDeposito = new CSITextField();
				ivjTfNumDeposito.setName("TfNumDeposito");

			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjTfNumDeposito;
	}

	/**
	 * Prints the stack trace to standard output, then reports the error as an ExcecaoTelaAbend
	 * with key MSG_ERR_GRAVE and code "003" through trataExcecao.
	 */
	private void handleException(Throwable exception) {
		System.out.println(
			"--------- UNCAUGHT EXCEPTION ---------");
		exception.printStackTrace(System.out);
		trataExcecao(
			new ExcecaoTelaAbend(
				"MSG_ERR_GRAVE",
				"003",
				exception),
			2);
	}

	public void inicializaControlesGraficos() {
		limpaCampos();
	}

	/**
	 * Each lookup runs in order, so an ExcecaoObjetoInexistente from any key stops the rest: later
	 * labels keep their built-in text and the date mask is not set. The mask is read from the
	 * parent's configuration, cast to ConfComponente, so pai must be set before this runs.
	 */
	public void inicializaInternacionalizacao() {
		try {
			getFramePrincipal().setTitle(
				getConstantes().busca(TIT_TELA_SEL_MEIO_ENTREGA));
			getLabelDataBusca().setText(
				getConstantes().busca(TELA_MEIOS_LA_DATA_BUSCA));
			getLabelNumDeposito().setText(
				getConstantes().busca(TELA_MEIOS_LA_NUM_DEP));

			getBtnOk().setText(
				getConstantes().busca("LA_BT_OK"));
			getBtnCancela().setText(
				getConstantes().busca("LA_BT_CANCELA"));

			getDataBusca().setMask(
				((ConfComponente) getPai().getInterfaceEntrada().getAV()
					.getConfAV())
					.getParametroInternacionalizacao().getPadraoData());

		} catch (ExcecaoObjetoInexistente e) {
			this.trataExcecao(
				new ExcecaoTelaAbend(
					"MSG_ERRO_CONSTANTES",
					"006",
					e),
				2);
		}
	}

	/**
	 * Must run only once per instance; a second call would add the listener again and each click
	 * would then be handled twice.
	 */
	private void initConnections() throws java.lang.Exception {
		getBtnOk().addActionListener(ivjEventHandler);
		getBtnCancela().addActionListener(ivjEventHandler);
	}

	private void initialize() {
		try {
			initConnections();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	public void invocaCancela() {
	}

	/**
	 * Empties both inputs; called by inicializaControlesGraficos.
	 */
	private void limpaCampos() {
		getTfNumDeposito().setText("");
		getDataBusca().limpa();
	}

	/**
	 * Builds an instance with the no-arg constructor, which only registers listeners; any failure
	 * is printed.
	 */
	public static void main(String[] args) {

		try {
			new TelaRetiraDeposito();
		} catch (Throwable exception) {
			System.err.println(
				"Exception occurred in main() of com.fensaro.components.av.gui.genericComponents.CSIGuiAssistenteVendas");
			exception.printStackTrace(System.out);
		}
	}

	/**
	 * A missing date (ExcecaoDataNaoDigitada) is ignored, so dataRetirada stays unset while the
	 * depot number is still copied exactly as typed, an empty string included. An
	 * ExcecaoDadoInvalido is reported with key MSG_ERRO_PROG and code "005", and rd is returned as
	 * it stands.
	 */
	private RetiraDeposito montarRetiraDeposito() {
		RetiraDeposito rd = null;
		try {
			rd = new RetiraDeposito("");

			try {
				rd.setDataRetirada(getDataBusca().getDataEditada());
			} catch (ExcecaoDataNaoDigitada e) {
			}
			rd.setNumeroDeposito(getTfNumDeposito().getText());
		} catch (ExcecaoDadoInvalido e) {
			trataExcecao(
				new ExcecaoTelaAbend(
					"MSG_ERRO_PROG",
					"005",
					e),
				2);
		}
		return rd;
	}

	/**
	 * inicializaTelaAV runs before the frame is activated; the frame manager is reached through
	 * the parent, so pai must be set.
	 */
	public void play() throws ExcecaoDadoInvalido {
		inicializaTelaAV();
		getPai().getInterfaceEntrada()
			.getAV()
			.getScreenManager()
			.getGerenciadorFrame()
			.activateFrame(
				getFramePrincipal());

	}

	private void setPai(
		com.fensaro.components.av.gui.telaMeiosEntrega.TelaMeiosEntrega newPai) {
		pai = newPai;
	}

	/**
	 * Enter is not handled by this screen.
	 */
	public void trataEnter() {
	}

	/**
	 * No key codes are handled by this screen.
	 */
	public void trataTeclas(int keyCode) {
	}

	/**
	 * Always reports the screen data as not valid; no field is checked.
	 */
	public boolean validaDadosTela() {
		return false;
	}
}
