/*
 * Builds a small Swing window where the user types a customer name and either confirms or cancels.
 * Every widget is created lazily by a private getter that also builds its children, so the first
 * call to getFrameInfCliente assembles the whole tree. One inner handler is registered on the
 * frame and both buttons, and button clicks, the Enter key and the configured hot keys all lead to
 * clickOk or clickCancela. clickOk hands the typed text to the output interface and then reports
 * the outcome to the controller with notificaEvento, while visible texts come from codes resolved
 * through getConstantes().busca.
 */
package com.fensaro.components.av.gui.telaInformeCliente;

import com.fensaro.components.av.gui.genericComponents.CSIGuiAssistenteVendas;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoTela;
import com.fensaro.services.exceptions.ExcecaoTelaAbend;
import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.services.gui.basicComponents.CSIFrameStatusBar;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.basicComponents.CSIPanel;
import com.fensaro.services.gui.basicComponents.ServicosTeclas;
import com.fensaro.services.gui.dataInput.CSIButton;
import com.fensaro.services.gui.dataInput.CSIText;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.lang.reflect.Field;

import javax.swing.JPanel;

/**
 * Esta classe implementa a tela de INFORMAR O CLIENTE
 */
public class TelaInformeCliente extends CSIGuiAssistenteVendas {
	private JPanel ivjContentsPane = null;
	private CSIButton ivjCSIButtonCancel = null;
	private CSIButton ivjCSIButtonOk = null;
	private CSIFrame ivjFrameInfCliente = null;
	private JPanel ivjJPanel = null;
	private CSILabel ivjLblLogin = null;
	private CSIPanel ivjPnlRodape = null;
	private CSIText ivjTextLogin = null;
	/**
	 * Receives the typed name in clickOk; only the two-argument constructor assigns it.
	 */
	private IntSaidaTelaInformeCliente intSaida;

	/* Constantes */
	private static final String INFCLIENTE_TIT_JANELA = "TC_TIT_JANELA";
	/**
	 * These constants are lookup codes passed to getConstantes().busca, not display text;
	 * getCodigosConstantes returns them as one list.
	 */
	private static final String INFCLIENTE_LA_CLIENTE = "TC_LA_CLIENTE";
	private static final String TC_TT_OK = "TC_TT_OK";
	private static final String TC_TT_CANC = "TC_TT_CANC";
	private static final String TC_TC_EV_OK = "TC_TC_EV_OK";
	private static final String TC_TC_EV_CANC = "TC_TC_EV_CANC";
	/**
	 * Public because SaidaTelaInformeCliente throws ExcecaoTela with this code for an empty name,
	 * and clickOk turns the code back into a message.
	 */
	public static final String TC_MSG_ERR_CLI_EM_BRANCO = "TC_MSG_ERR_CLI_EM_BRANCO";

	/**
	 * A single handler instance serves the frame and both buttons, telling them apart by event
	 * source.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();

	/**
	 * Each callback compares the event source by identity with the cached widget; the lazy getters
	 * return the same object on every call after the first, so the comparison holds.
	 */
	class IvjEventHandler implements ActionListener, WindowListener {

		public void actionPerformed(ActionEvent e) {
			if (e.getSource() == TelaInformeCliente.this.getCSIButtonOk())
				connEtoC4(e);
			if (e.getSource() == TelaInformeCliente.this.getCSIButtonCancel())
				connEtoC5(e);
		}
		public void windowActivated(WindowEvent e) {
		}
		public void windowClosed(WindowEvent e) {
		}
		/**
		 * Closing is routed to an empty method; disposing the window comes from the frame's
		 * DISPOSE_ON_CLOSE setting.
		 */
		public void windowClosing(WindowEvent e) {
			if (e.getSource() == TelaInformeCliente.this.getFrameInfCliente())
				connEtoC1(e);
		}
		public void windowDeactivated(WindowEvent e) {
		}
		public void windowDeiconified(WindowEvent e) {
		}
		public void windowIconified(WindowEvent e) {
		}
		public void windowOpened(WindowEvent e) {
			// On first display, focus moves to the name field through
			// frameInfCliente_WindowOpened.
			if (e.getSource() == TelaInformeCliente.this.getFrameInfCliente())
				connEtoC2(e);
		}
	};
	/**
	 * Declared after the handler but filled lazily like the fields above.
	 */
	private CSIPanel ivjPnbotoes = null;
	private CSIPanel ivjPnOK = null;
	private CSIFrameStatusBar ivjStatusBar = null;

	/**
	 * Construtor interno para criar uma nova instancia da classe <code>TelaInformeCliente</code>
	 */
	public TelaInformeCliente() {
		// Registers the listeners, but intSaida stays null on this path.
		super();
		initialize();
	}

	/**
	 * Construtor para criar uma nova instancia do <code>TelaInformeCliente</code>
	 */
	public TelaInformeCliente(IntEntradaTelaInformeCliente interfaceEntrada, IntSaidaTelaInformeCliente interfaceSaida) throws ExcecaoDadoInvalido {
		super(interfaceEntrada, interfaceSaida);
		// initialize builds the widget tree as a side effect of getFrameInfCliente, so the default
		// button can only be set after it.
		intSaida = interfaceSaida;
		initialize();

		// With OK as the root pane's default button, Enter inside the frame fires actionPerformed,
		// which reaches clickOk through connEtoC4.
		getFrameInfCliente().getRootPane().setDefaultButton(getCSIButtonOk());

		System.out.println("TelaInformeCliente default button = " + getFrameInfCliente().getRootPane().getDefaultButton());
	}

	/**
	* Comportamento quando o botão Cancela for clicado.
	*/
	public void clickCancela() {
		System.out.println("Cancela Clicado!");
		// The controller receives only the event name; the screen itself does not close here.
		notificaEvento("EV_CANCEL_INFOMA_CLIENTE");
	}

	/**
	* Comportamento quando o botão Ok for clicado .
	*/
	public void clickOk() {
    	System.out.println("Ok Clicado!");
		// Example: an empty field makes atualizaNomeCliente throw ExcecaoTela carrying
		// TC_MSG_ERR_CLI_EM_BRANCO, the resolved message is shown and the method returns; a
		// non-empty name falls through to EV_OK_INFOMA_CLIENTE. Exceptions other than ExcecaoTela
		// leave this method and are caught by connEtoC4.
		try {
			intSaida.atualizaNomeCliente(getTextLogin().getText());
		} catch (ExcecaoTela e) {
			try {
				// Returning here keeps the window open so the user can correct the name.
				getMessageManager().mostraMensagem(getConstantes().busca(e.getCodigo()));
				return;
			} catch (ExcecaoObjetoInexistente eO) {
				// After EV_ABEND is notified, execution leaves the catch and still reaches the
				// EV_OK notification below.
				notificaEvento("EV_ABEND");
			} catch (ExcecaoDadoInvalido eD) {
				notificaEvento("EV_ABEND");
			}
		}
		// Reached after a successful update or after an abend notification.
		notificaEvento("EV_OK_INFOMA_CLIENTE");
	}

	/**
	 * connEtoC1:  (FrameInfCliente.windowClosing(java.awt.event.WindowEvent) --> TelaInformeCliente.frameInfCliente_WindowClosing(Ljava.awt.event.WindowEvent;)V)
	 * @param arg1 java.awt.event.WindowEvent
	 */
	private void connEtoC1(WindowEvent arg1) {
		// Each connEto method catches Throwable so no exception escapes into the AWT event thread;
		// all of them end in handleException.
		try {
			frameInfCliente_WindowClosing(arg1);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * connEtoC2:  (FrameInfCliente.windowOpened(java.awt.event.WindowEvent) --> TelaInformeCliente.frameInfCliente_WindowOpened(Ljava.awt.event.WindowEvent;)V)
	 * @param arg1 java.awt.event.WindowEvent
	 */
	private void connEtoC2(WindowEvent arg1) {
		try {
			frameInfCliente_WindowOpened(arg1);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * connEtoC4:  (TelaInformeCliente.CSIButtonOk.action.actionPerformed(java.awt.event.ActionEvent) --> TelaInformeCliente.cSIButtonOk_ActionPerformed(Ljava.awt.event.ActionEvent;)V)
	 * @param arg1 java.awt.event.ActionEvent
	 */
	private void connEtoC4(ActionEvent arg1) {
		try {
			cSIButtonOk_ActionPerformed(arg1);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * connEtoC5:  (TelaInformeCliente.CSIButtonCancel.action.actionPerformed(java.awt.event.ActionEvent) --> TelaInformeCliente.cSIButtonCancel_ActionPerformed(Ljava.awt.event.ActionEvent;)V)
	 * @param arg1 java.awt.event.ActionEvent
	 */
	private void connEtoC5(ActionEvent arg1) {
		try {
			cSIButtonCancel_ActionPerformed(arg1);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Evento - botão Cancela
	 * @param actionEvent
	 */
	public void cSIButtonCancel_ActionPerformed(ActionEvent actionEvent) {
		clickCancela();
	}

	/**
	 * Evento - botão OK
	 * @param actionEvent
	 */
	public void cSIButtonOk_ActionPerformed(ActionEvent actionEvent) {
		clickOk();
	}

	/**
	 * Intentionally empty; the frame's close operation does the disposing.
	 */
	public void frameInfCliente_WindowClosing(WindowEvent windowEvent) {
	}

	public void frameInfCliente_WindowOpened(WindowEvent windowEvent) {
		// Lets the user type immediately without clicking the field.
		getTextLogin().requestFocus();
	}

	/**
	 * Retorna os códigos das constantes usadas pela tela.
	 * @return java.lang.String[]
	 */
	public String[] getCodigosConstantes() {
		// Lists every code this class resolves by constant, in a fixed order; LA_BT_OK and
		// LA_BT_CANCELA, used in inicializaInternacionalizacao, are not in this list.
		String[] codConstantes = {INFCLIENTE_TIT_JANELA, INFCLIENTE_LA_CLIENTE, TC_TT_CANC, TC_TT_OK, TC_TC_EV_OK, TC_TC_EV_CANC, TC_MSG_ERR_CLI_EM_BRANCO};
		return codConstantes;
	}

	private JPanel getContentsPane() {
		// The getContentsPane() calls inside the block return the field assigned just above, so
		// they do not recurse further.
		if (ivjContentsPane == null) {
			try {
				ivjContentsPane = new JPanel();
				ivjContentsPane.setName("ContentsPane");
				ivjContentsPane.setLayout(new GridBagLayout());

				GridBagConstraints constraintsJPanel = new GridBagConstraints();
				constraintsJPanel.gridx = 0;
				constraintsJPanel.gridy = 0;
				constraintsJPanel.fill = GridBagConstraints.BOTH;
				constraintsJPanel.weightx = 1.0;
				constraintsJPanel.weighty = 1.0;
				// Weight 1.0 in both directions gives this panel all spare space, while the footer
				// at gridy 2 only stretches horizontally and sits at the bottom.
				getContentsPane().add(getJPanel(), constraintsJPanel);

				GridBagConstraints constraintsPnlRodape = new GridBagConstraints();
				constraintsPnlRodape.gridx = 0;
				constraintsPnlRodape.gridy = 2;
				constraintsPnlRodape.fill = GridBagConstraints.HORIZONTAL;
				constraintsPnlRodape.anchor = GridBagConstraints.SOUTH;
				getContentsPane().add(getPnlRodape(), constraintsPnlRodape);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjContentsPane;
	}

	/**
	 * Return the CSIButtonCancel property value.
	 * @return com.fensaro.services.gui.dataInput.CSIButton
	 */
	private CSIButton getCSIButtonCancel() {
		// Equal minimum, preferred and maximum sizes pin the button to 127x23; the text is
		// replaced later by inicializaInternacionalizacao.
		if (ivjCSIButtonCancel == null) {
			try {
				ivjCSIButtonCancel = new CSIButton();
				ivjCSIButtonCancel.setName("CSIButtonCancel");
				ivjCSIButtonCancel.setPreferredSize(new Dimension(127, 23));
				ivjCSIButtonCancel.setText("Cancelar");
				ivjCSIButtonCancel.setMaximumSize(new Dimension(127, 23));
				ivjCSIButtonCancel.setMinimumSize(new Dimension(127, 23));
			} catch (Throwable ivjExc) {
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
		// Only the preferred size is fixed here, unlike the Cancel button.
		if (ivjCSIButtonOk == null) {
			try {
				ivjCSIButtonOk = new CSIButton();
				ivjCSIButtonOk.setName("CSIButtonOk");
				ivjCSIButtonOk.setPreferredSize(new Dimension(127, 23));
				ivjCSIButtonOk.setText("OK");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);

			}
		}
		return ivjCSIButtonOk;
	}



	/**
	 * Retorna os valores dos campos declarados nesta classe, ou null em caso de erro.
	 * @return java.lang.Object[]
	 */
	public Object[] getFieldsSub() {
		// getClass() returns the runtime class, so a subclass instance yields that subclass's
		// declared fields rather than these; static constants are included as well, and any
		// exception yields null instead of a partial array.
		try {
			Field[] campos = this.getClass().getDeclaredFields();

			Object o[] = new Object[campos.length];

			for (int i = 0; i < o.length; i++) {
				o[i] = campos[i].get(this);
			}

			return o;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Return the FrameInfCliente property value.
	 * @return com.fensaro.services.gui.basicComponents.CSIFrame
	 */
	private CSIFrame getFrameInfCliente() {
		// The frame starts hidden at 25,16 with size 364x143; setContentPane pulls in
		// getContentsPane, which builds the panels, fields and buttons.
		if (ivjFrameInfCliente == null) {
			try {
				ivjFrameInfCliente = new CSIFrame();
				ivjFrameInfCliente.setName("FrameInfCliente");
				ivjFrameInfCliente.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
				ivjFrameInfCliente.setTitle("Assistente de Vendas - Informe Cliente");
				ivjFrameInfCliente.setVisible(false);
				ivjFrameInfCliente.settelaPrincipalCadastro(true);
				ivjFrameInfCliente.setBounds(25, 16, 364, 143);
				ivjFrameInfCliente.setResizable(true);
				// The getFrameInfCliente() call returns the field already assigned, not a new
				// frame.
				getFrameInfCliente().setContentPane(getContentsPane());
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjFrameInfCliente;
	}



	/**
	 * Return the JPanel property value.
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel() {
		if (ivjJPanel == null) {
			try {
				ivjJPanel = new JPanel();
				ivjJPanel.setName("JPanel");
				// Identical minimum, preferred and maximum hints fix this panel at 40x10, though
				// its weight in the content pane still lets it grow.
				ivjJPanel.setPreferredSize(new Dimension(40, 10));
				ivjJPanel.setLayout(new GridBagLayout());
				ivjJPanel.setMinimumSize(new Dimension(40, 10));
				ivjJPanel.setMaximumSize(new Dimension(40, 10));

				// Layout of this panel: label at column 0 and text at column 2 on row 0, buttons
				// on row 1 spanning three columns.
				GridBagConstraints constraintsTextLogin = new GridBagConstraints();
				constraintsTextLogin.gridx = 2;
				constraintsTextLogin.gridy = 0;
				constraintsTextLogin.fill = GridBagConstraints.HORIZONTAL;
				constraintsTextLogin.insets = new Insets(0, 6, 0, 12);
				getJPanel().add(getTextLogin(), constraintsTextLogin);

				GridBagConstraints constraintsPnbotoes = new GridBagConstraints();
				constraintsPnbotoes.gridx = 0;
				constraintsPnbotoes.gridy = 1;
				constraintsPnbotoes.gridwidth = 3;
				constraintsPnbotoes.fill = GridBagConstraints.BOTH;
				constraintsPnbotoes.weightx = 1.0;
				getJPanel().add(getPnbotoes(), constraintsPnbotoes);

				GridBagConstraints constraintsLblLogin = new GridBagConstraints();
				constraintsLblLogin.gridx = 0;
				constraintsLblLogin.gridy = 0;
				constraintsLblLogin.weighty = 1.0;
				constraintsLblLogin.insets = new Insets(0, 12, 0, 6);
				getJPanel().add(getLblLogin(), constraintsLblLogin);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJPanel;
	}



	/**
	 * Return the LblLogin property value.
	 * @return com.fensaro.services.gui.basicComponents.CSILabel
	 */
	private CSILabel getLblLogin() {
		if (ivjLblLogin == null) {
			try {
				ivjLblLogin = new CSILabel();
				ivjLblLogin.setName("LblLogin");
				ivjLblLogin.setText("Cliente:");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjLblLogin;
	}

	/**
	 * Return the Pnbotoes property value.
	 * @return com.fensaro.services.gui.basicComponents.CSIPanel
	 */
	private CSIPanel getPnbotoes() {
		if (ivjPnbotoes == null) {
			try {
				ivjPnbotoes = new CSIPanel();
				ivjPnbotoes.setName("Pnbotoes");
				ivjPnbotoes.setLayout(new GridBagLayout());

				// The single child panel fills this container in both directions.
				GridBagConstraints constraintsPnOK = new GridBagConstraints();
				constraintsPnOK.gridx = 0;
				constraintsPnOK.gridy = 0;
				constraintsPnOK.gridwidth = 2;
				constraintsPnOK.fill = GridBagConstraints.BOTH;
				constraintsPnOK.weightx = 1.0;
				constraintsPnOK.weighty = 1.0;
				getPnbotoes().add(getPnOK(), constraintsPnOK);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPnbotoes;
	}

	/**
	 * Return the PnlRodape property value.
	 * @return com.fensaro.services.gui.basicComponents.CSIPanel
	 */
	private CSIPanel getPnlRodape() {
		if (ivjPnlRodape == null) {
			try {
				ivjPnlRodape = new CSIPanel();
				ivjPnlRodape.setName("PnlRodape");
				ivjPnlRodape.setLayout(new GridBagLayout());

				GridBagConstraints constraintsStatusBar = new GridBagConstraints();
				constraintsStatusBar.gridx = 0;
				constraintsStatusBar.gridy = 0;
				constraintsStatusBar.fill = GridBagConstraints.HORIZONTAL;
				constraintsStatusBar.anchor = GridBagConstraints.SOUTH;
				constraintsStatusBar.weightx = 1.0;
				getPnlRodape().add(getStatusBar(), constraintsStatusBar);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPnlRodape;
	}

	/**
	 * Return the PnOK property value.
	 * @return com.fensaro.services.gui.basicComponents.CSIPanel
	 */
	private CSIPanel getPnOK() {
		if (ivjPnOK == null) {
			try {
				ivjPnOK = new CSIPanel();
				ivjPnOK.setName("PnOK");
				ivjPnOK.setLayout(new GridBagLayout());

				GridBagConstraints constraintsCSIButtonOk = new GridBagConstraints();
				// OK sits at column 1 and Cancel at column 2 on the same row, with OK anchored
				// east and a 12 pixel right inset separating them.
				constraintsCSIButtonOk.gridx = 1;
				constraintsCSIButtonOk.gridy = 1;
				constraintsCSIButtonOk.anchor = GridBagConstraints.EAST;
				constraintsCSIButtonOk.insets = new Insets(0, 0, 0, 12);
				getPnOK().add(getCSIButtonOk(), constraintsCSIButtonOk);

				GridBagConstraints constraintsCSIButtonCancel = new GridBagConstraints();
				constraintsCSIButtonCancel.gridx = 2;
				constraintsCSIButtonCancel.gridy = 1;
				constraintsCSIButtonCancel.insets = new Insets(4, 4, 4, 4);
				getPnOK().add(getCSIButtonCancel(), constraintsCSIButtonCancel);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPnOK;
	}

	/**
	 * Return the StatusBar property value.
	 * @return com.fensaro.services.gui.basicComponents.CSIFrameStatusBar
	 */
	private CSIFrameStatusBar getStatusBar() {
		if (ivjStatusBar == null) {
			try {
				// The status bar is created with defaults only; its placement is set in
				// getPnlRodape.
				ivjStatusBar = new CSIFrameStatusBar();
				ivjStatusBar.setName("StatusBar");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjStatusBar;
	}

	/**
	 * Return the TextLogin property value.
	 * @return com.fensaro.services.gui.dataInput.CSIText
	 */
	private CSIText getTextLogin() {
		if (ivjTextLogin == null) {
			try {
				ivjTextLogin = new CSIText();
				ivjTextLogin.setName("TextLogin");
				// Equal size hints fix the field at 100x19.
				ivjTextLogin.setPreferredSize(new Dimension(100, 19));
				ivjTextLogin.setTamanho(20);
				ivjTextLogin.setMaximumSize(new Dimension(100, 19));
				ivjTextLogin.setMinimumSize(new Dimension(100, 19));
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjTextLogin;
	}

	/**
	 * Define o comportamento em caso de exception não tratada
	 * @param exception
	 */
	private void handleException(Throwable exception) {
		// The stack trace is printed before the error is wrapped as an ExcecaoTelaAbend with code
		// 003 and passed to trataExcecao with level 2.
		System.out.println("--------- UNCAUGHT EXCEPTION ---------");
		exception.printStackTrace(System.out);
		trataExcecao(new ExcecaoTelaAbend("MSG_ERR_GRAVE", "003", exception), 2);
	}

	/**
	 * Inicializa os controles gráficos
	 *
	 */
	public void inicializaControlesGraficos() {
	}

	/**
	 * Inicializa a internacionalização do componente
	 *
	 */
	public void inicializaInternacionalizacao() {
		// Example: if TC_TT_OK resolves to "Confirmar" and TC_TC_EV_OK to "F2", the OK tooltip
		// reads "Confirmar <F2>". A missing code stops the remaining assignments, and code 006 is
		// reported instead.
		try {
			getFrameInfCliente().setTitle(getConstantes().busca(INFCLIENTE_TIT_JANELA));
			getLblLogin().setText(getConstantes().busca(INFCLIENTE_LA_CLIENTE));
			getCSIButtonOk().setText(getConstantes().busca("LA_BT_OK"));
			getCSIButtonCancel().setText(getConstantes().busca("LA_BT_CANCELA"));
			getCSIButtonOk().setToolTipText(getConstantes().busca(TC_TT_OK) + " <" + getConstantes().busca(TC_TC_EV_OK) + ">");
			getCSIButtonCancel().setToolTipText(getConstantes().busca(TC_TT_CANC) + " <" + getConstantes().busca(TC_TC_EV_CANC) + ">");
		} catch (ExcecaoObjetoInexistente ooeE) {
			trataExcecao(new ExcecaoTelaAbend("MSG_ERRO_CONSTANTES", "006"), 2);
		}
	}

	/**
	 * Registra os listeners de eventos da tela
	 */
	private void initConnections() throws Exception {
		// Both buttons and the frame share ivjEventHandler; calling this twice would register the
		// handler twice and double each event.
		this.getFrameInfCliente().addWindowListener(ivjEventHandler);
		this.getCSIButtonOk().addActionListener(ivjEventHandler);
		this.getCSIButtonCancel().addActionListener(ivjEventHandler);
	}

	/**
	 * Inicializa as conexões de eventos da tela.
	 */
	private void initialize() {
		try {
			// Any exception here goes to handleException rather than out of the constructor.
			initConnections();
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Same effect as pressing Cancel.
	 */
	public void invocaCancela() {
		clickCancela();
	}

	/**
	 * Only logs the command.
	 */
	public void textLogin_ActionPerformed(ActionEvent actionEvent) {
		System.out.println("ActionPerformed = " + actionEvent.getActionCommand());
	}

	/**
	 * Only logs the key code.
	 */
	public void textLogin_KeyPressed(KeyEvent keyEvent) {
		System.out.println("KeyPressed = " + keyEvent.getKeyCode());
	}

	/**
	 * Trata a tecla Enter como clique no botão OK
	 */
	public void trataEnter() {
		// Same path as pressing OK, including the empty-name check.
		clickOk();
	}

	/**
	 * Trata os eventos do teclado
	 * @param keyCode codigo da tecla
	 */
	public void trataTeclas(int keyCode) {
		try {
			// Key codes are resolved from the constants on each call; OK is tested first, so if
			// both codes map to the same key, OK wins. A missing constant makes the key be ignored
			// silently.
			if (keyCode == ServicosTeclas.identificaCodigoTecla(getConstantes().busca(TC_TC_EV_OK))) {
				clickOk();
			} else if (keyCode == ServicosTeclas.identificaCodigoTecla(getConstantes().busca(TC_TC_EV_CANC))) {
				clickCancela();
			}

		} catch (ExcecaoObjetoInexistente eOE) {
		}
	}

	/**
	 *	Não há validação dos dados da tela; sempre retorna false.
	 */
	public boolean validaDadosTela() {
		// Callers get false for every input, since no field is checked here.
		return false;
	}
}
