/*
 * Shows the items of an order in a list inside a dialog, runs a query through the data-source
 * client and returns the row the user picks. Components are built lazily by their getters. One
 * IvjEventHandler routes mouse, key, focus and button events through connEtoC wrappers to handlers
 * that either confirm (setting boSeleciona and disposing the dialog) or cancel. The constructor
 * that takes the messages client sets rq, codigos and the title, then runs clickBusca at once.
 * play(JFrame) opens the dialog modally and, once it closes, reads the chosen line either from the
 * table or from rq.
 */
package com.fensaro.services.gui.browser;

import com.fensaro.services.comm.interfacesGui.InterfaceDataSourceGui;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoInvalidLine;
import com.fensaro.services.gui.basicComponents.CSIDialog;
import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.services.gui.basicComponents.CSIFrameStatusBar;
import com.fensaro.services.gui.basicComponents.CSIImage;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.basicComponents.CSIPanel;
import com.fensaro.services.gui.dataInput.CSIButton;
import com.fensaro.services.gui.dataInput.CSIMessageManager;
import com.fensaro.services.internationalization.server.InterfaceMensagensInternacionalizacao;
import com.fensaro.services.query.InterfaceLine;
import com.fensaro.services.query.ResultQuery;
import com.fensaro.util.CSIDebug;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class CSIBrowserListagemItensPedido {
	/**
	 * One listener object serves every component; initConnections registers it, and each callback
	 * compares e.getSource() with the lazily built components to pick the connEtoC wrapper to run.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	private JPanel ivjCSIDialogContentPane = null;
	private CSIButton ivjBtnSeleciona = null;
	private CSIDialog ivjDialogoConsulta = null;
	private CSILabel ivjLabelCampo = null;
	private CSIFrameStatusBar ivjCSIFrameStatusBar1 = null;
	private JScrollPane ivjBrowser = null;
	private CSIBrowser ivjScrollPaneTable = null;
	private InterfaceDataSourceGui clienteDataSource;
	private JFrame owner;
	private static final String NOME_ICO_BT_BUSCA = "localizar.gif";
	/**
	 * Static, so setCaminhoBase changes it for every instance of this browser at once.
	 */
	private static String CAMINHO_BASE_DEF = "";
	private static String TOOLTIP_BOTAO_BUSCA = "";
	private InterfaceMensagensInternacionalizacao pClient;
	private String titulo;
	/**
	 * Query code that play(JFrame) runs before showing the dialog; it stays null unless
	 * inicializaCodigosConsultas receives an empty description array.
	 */
	private String codigoOperacao = null;
	/**
	 * Set to true only by clickSeleciona and to false by clickCancela; play(JFrame) reads it after
	 * the modal dialog closes to decide whether to return a line.
	 */
	private boolean boSeleciona = false;
	/**
	 * Store filter that clickBusca adds as the second search parameter when it is not blank.
	 */
	private String loja;
	private static final String MSG_OBJ_INEXISTENTE = "MSG_OBJ_INEXISTENTE";
	private static final String BROWSE_TITLE = "BROWSE_TITLE";
	private static final String BROWSE_SELECT = "BROWSE_SELECT";
	private static final String BROWSE_CANCEL = "BROWSE_CANCEL";
	/**
	 * Result of the last clickBusca, copied from the data source; play(JFrame) takes the chosen
	 * line from it by the table's selected row index.
	 */
	private ResultQuery rq;
	private CSIPanel ivjpainelBotoes = null;
	/**
	 * Query codes given to the constructor that takes the messages client; clickBusca always runs
	 * codigos[0].
	 */
	String[] codigos;

	class IvjEventHandler implements ActionListener, FocusListener, KeyListener, MouseListener {
		/**
		 * The select button is the only action source registered, so this is the one path from the
		 * button to confirming.
		 */
		public void actionPerformed(ActionEvent e) {
			if (e.getSource() == CSIBrowserListagemItensPedido.this.getBtnSeleciona())
				connEtoC3();
		}

		public void focusGained(FocusEvent e) {
			if (e.getSource() == CSIBrowserListagemItensPedido.this.getDialogoConsulta())
				connEtoC9(e);
		}

		public void focusLost(FocusEvent e) {
			/* Sem implementacao */
		}

		public void keyPressed(KeyEvent e) {
			// Each source has its own handler: the table and scroll pane end in browserKeyPressed,
			// which needs a selected row, and the dialog ends in dialogoConsulta_KeyPressed.
			if (e.getSource() == CSIBrowserListagemItensPedido.this.getScrollPaneTable())
				connEtoC5(e);
			if (e.getSource() == CSIBrowserListagemItensPedido.this.getDialogoConsulta())
				connEtoC6(e);
			if (e.getSource() == CSIBrowserListagemItensPedido.this.getBrowser())
				connEtoC10(e);
		}

		public void keyReleased(KeyEvent e) {
			/* Sem implementacao */
		}

		public void keyTyped(KeyEvent e) {
			/* Sem implementacao */
		}

		public void mouseClicked(MouseEvent e) {
			// Clicks on the table go to browserMouseClicked, where only a double-click on a
			// selected row confirms.
			if (e.getSource() == CSIBrowserListagemItensPedido.this.getScrollPaneTable())
				connEtoC4(e);
		}

		public void mouseEntered(MouseEvent e) {
			/* Sem implementacao */
		}

		public void mouseExited(MouseEvent e) {
			/* Sem implementacao */
		}

		public void mousePressed(MouseEvent e) {
			/* Sem implementacao */
		}

		public void mouseReleased(MouseEvent e) {
			/* Sem implementacao */
		}
	}

	/**
	 * Only wires listeners; clienteDataSource, pClient and codigos stay unset, and clickBusca
	 * needs all three.
	 */
	public CSIBrowserListagemItensPedido() {
		super();
		initialize();
	}

	/**
	 * Stores the client before initialize and hands it to the table so the table's searches go
	 * through it; pClient stays null here. A failure to set the data source is only printed, and
	 * construction goes on.
	 */
	public CSIBrowserListagemItensPedido(InterfaceDataSourceGui cliente, String[] opcoesConsultas, String[] codigosConsultas) {
		super();
		CSIDebug.println("CSIBrowserConsulta:CSIBrowserConsulta(ClienteDataSource ,String[] ,String[] ) ->inicio");
		this.clienteDataSource = cliente;
		initialize();
		try {
			this.getScrollPaneTable().setInterfaceDataSource(this.clienteDataSource);
		} catch (ExcecaoInterfaceInvalida eii) {
			eii.printStackTrace();
		}
		this.inicializaCodigosConsultas(codigosConsultas, opcoesConsultas);
	}

	/**
	 * Order matters: the title lookup needs pClient, and clickBusca needs pClient and codigos, so
	 * both are assigned before the search runs. The table is therefore filled before play is
	 * called. initialize runs before the null check, so listeners are attached even when the
	 * exception is thrown.
	 */
	public CSIBrowserListagemItensPedido(InterfaceDataSourceGui cliente, String[] opcoesConsultas, String[] codigosConsultas, InterfaceMensagensInternacionalizacao pClient) throws ExcecaoDadoInvalido {
		super();
		initialize();
		CSIDebug.println("CSIBrowserConsulta:CSIBrowserConsulta(ClienteDataSource,String[] ,String[] ,pClient) ->inicio");
		// Rejects a null messages client or data source before either is used.
		if (pClient == null || cliente == null)
			throw new ExcecaoDadoInvalido();
		this.clienteDataSource = cliente;
		try {
			this.getScrollPaneTable().setInterfaceDataSource(this.clienteDataSource);
		} catch (ExcecaoInterfaceInvalida eii) {
			eii.printStackTrace();
		}
		this.pClient = pClient;
		this.rq = new ResultQuery();
		this.setConstantesInternacionalizacao();
		this.inicializaCodigosConsultas(codigosConsultas, opcoesConsultas);
		this.setImagensBotoes(this.pClient.getUrlImagens());
		codigos = codigosConsultas;
		this.clickBusca();
	}

	/**
	 * The getters build the button and dialog on demand, so their text and title can be set before
	 * initialize attaches the listeners.
	 */
	public CSIBrowserListagemItensPedido(InterfaceDataSourceGui cliente, String[] opcoesConsultas, String[] codigosConsultas, String laBoSeleciona, String laBoCancela,
			String tituloJanela) {
		super();
		CSIDebug.println(
				"CSIBrowserConsulta:CSIBrowserConsulta(cliente,opcoesConsultas,codigosConsultas,laBoSeleciona,laBoCancela,tituloJanela) ->inicio");
		this.clienteDataSource = cliente;
		this.getBtnSeleciona().setText(laBoSeleciona);
		this.getDialogoConsulta().setTitle(tituloJanela);
		initialize();
		try {
			this.getScrollPaneTable().setInterfaceDataSource(this.clienteDataSource);
		} catch (ExcecaoInterfaceInvalida eii) {
			eii.printStackTrace();
		}
		this.inicializaCodigosConsultas(codigosConsultas, opcoesConsultas);
	}

	/**
	 * Drops the table selection when focus leaves; browserKeyPressed and browserMouseClicked need
	 * a selected row, so Enter or a double-click does nothing until a row is chosen again.
	 */
	public void browser_FocusLost(FocusEvent focusEvent) {
		if (this.getScrollPaneTable().getRowCount() > 0)
			this.getScrollPaneTable().clearSelection();
	}

	public void browser_FocusLost1(FocusEvent focusEvent) {
		if (this.getScrollPaneTable().getRowCount() > 0)
			this.getScrollPaneTable().clearSelection();
	}

	public void browser_KeyPressed(KeyEvent keyEvent) {
		this.browserKeyPressed(keyEvent);
	}

	/**
	 * Acts only when rows exist and one is selected. Key code 10 is Enter, which confirms, and 27
	 * is Escape, which cancels; these match KeyEvent.VK_ENTER and VK_ESCAPE.
	 */
	private void browserKeyPressed(KeyEvent newEvent) {
		if (this.getScrollPaneTable().getRowCount() > 0 && this.getScrollPaneTable().getSelectedRow() >= 0) {
			if (newEvent.getKeyCode() == 10)
				this.clickSeleciona();
			else if (newEvent.getKeyCode() == 27)
				this.clickCancela();
		}
	}

	/**
	 * getClickCount() > 1 means a single click only moves the selection, while a double-click on a
	 * selected row confirms.
	 */
	private void browserMouseClicked(MouseEvent newEvent) {
		if (this.getScrollPaneTable().getRowCount() > 0 && this.getScrollPaneTable().getSelectedRow() >= 0) {
			if (newEvent.getClickCount() > 1)
				this.clickSeleciona();
		}
	}

	public void btnConsulta_ActionEvents() {
		this.clickBusca();
	}

	/**
	 * Clears the table selection when this button gains focus, so Enter on the table no longer
	 * confirms a stale row.
	 */
	public void btnConsulta_FocusGained(FocusEvent focusEvent) {
		if (this.getScrollPaneTable().getRowCount() > 0 && this.getScrollPaneTable().getSelectedRow() >= 0)
			this.getScrollPaneTable().clearSelection();
	}

	public void btnSeleciona_ActionEvents() {
		this.clickSeleciona();
	}

	public void btnSeleciona_FocusGained(FocusEvent focusEvent) {
		if (this.getScrollPaneTable().getRowCount() > 0 && this.getScrollPaneTable().getSelectedRow() >= 0)
			this.getScrollPaneTable().clearSelection();
	}

	/**
	 * Runs query codigos[0] through the table, then copies the data source's ResultQuery into rq
	 * so play(JFrame) can map the selected row to a line. Cursor 3 is the wait cursor and 0 the
	 * default; the default is restored at the end whether the search succeeds or throws.
	 */
	private void clickBusca() {
		this.getDialogoConsulta().setCursor(Cursor.getPredefinedCursor(3));
		CSIDebug.println("CSIBrowserConsulta :: clickBusca -> INICIO ");
		try {
			Vector parametros = new Vector();
			// The first parameter is always an empty string, and loja follows only when it is not
			// blank. For example, loja "  " gives [""], and loja "12" gives ["", "12"].
			parametros.addElement("");

			if ((getLoja() != null) && !getLoja().trim().equals("")) {
				parametros.addElement(getLoja());
				CSIDebug.println("CSIBrowserConsulta :: clickBusca -> ENTROU NO IF->" + parametros.get(1));
				CSIDebug.println("CSIBrowserConsulta :: clickBusca -> ENTROU NO IF->" + getLoja());
			}

			// A null pClient makes getIdSessao throw here; the outer catch only prints it, and
			// executaBusca does not run.
			this.getScrollPaneTable().executaBusca(codigos[0], parametros, this.pClient.getIdSessao());
			this.rq = this.clienteDataSource.getResultQuery();
			// With zero rows, the not-found text (key MSG_OBJ_INEXISTENTE, title key "MSG") is
			// shown only when a session id exists; any failure while showing it is only printed.
			if (this.clienteDataSource.getQtdeLinhas() == 0) {
				this.getDialogoConsulta().setCursor(Cursor.getPredefinedCursor(0));
				CSIMessageManager m;
				try {
					if (this.pClient != null)
						if (this.pClient.getIdSessao() != null) {
							m = new CSIMessageManager(new CSIFrame(), this.pClient.getUrlImagens());
							String msg = this.pClient.getMsg(MSG_OBJ_INEXISTENTE, this.pClient.getIdSessao());
							String titulo = this.pClient.getMsg("MSG", this.pClient.getIdSessao());
							m.mostraMensagem(msg, titulo);
						}
				} catch (Exception e) {
					this.getDialogoConsulta().setCursor(Cursor.getPredefinedCursor(0));
					e.printStackTrace();
				}
			} else {
				// Selects the first row and focuses the table so that Enter or a double-click can
				// confirm it straight away.
				this.getScrollPaneTable().clearSelection();
				this.getScrollPaneTable().repaint();
				if (this.getScrollPaneTable().getRowCount() >= 0) {
					this.getScrollPaneTable().getSelectionModel().setSelectionInterval(0, 0);
					this.getScrollPaneTable().requestFocus();
				}
			}
			this.getBtnSeleciona().setSelected(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.getDialogoConsulta().setCursor(Cursor.getPredefinedCursor(0));
	}

	/**
	 * dispose ends the blocking setVisible call in play(JFrame), which then returns null because
	 * the flag is false.
	 */
	private void clickCancela() {
		this.boSeleciona = false;
		this.getDialogoConsulta().dispose();
	}

	/**
	 * The flag is set before dispose so play(JFrame), resuming after the modal dialog closes, sees
	 * the confirmation.
	 */
	private void clickSeleciona() {
		this.boSeleciona = true;
		this.getDialogoConsulta().dispose();
	}

	/**
	 * Each connEtoC wrapper catches any Throwable from its handler and passes it to
	 * handleException, whose body is empty, so an error ends that event quietly instead of
	 * reaching the AWT event thread.
	 */
	private void connEtoC10(KeyEvent evento) {
		try {
			this.browser_KeyPressed(evento);
		} catch (Throwable ivjExc) {
			this.handleException(ivjExc);
		}
	}

	private void connEtoC2() {
		try {
			this.btnConsulta_ActionEvents();
		} catch (Throwable ivjExc) {
			this.handleException(ivjExc);
		}
	}

	private void connEtoC3() {
		try {
			this.btnSeleciona_ActionEvents();
		} catch (Throwable ivjExc) {
			this.handleException(ivjExc);
		}
	}

	private void connEtoC4(MouseEvent evento) {
		try {
			this.scrollPaneTable_MouseClicked(evento);
		} catch (Throwable ivjExc) {
			this.handleException(ivjExc);
		}
	}

	private void connEtoC5(KeyEvent evento) {
		try {
			this.scrollPaneTable_KeyPressed(evento);
		} catch (Throwable ivjExc) {
			this.handleException(ivjExc);
		}
	}

	private void connEtoC6(KeyEvent evento) {
		try {
			this.dialogoConsulta_KeyPressed(evento);
		} catch (Throwable ivjExc) {
			this.handleException(ivjExc);
		}
	}

	private void connEtoC9(FocusEvent evento) {
		try {
			this.dialogoConsulta_FocusGained(evento);
		} catch (Throwable ivjExc) {
			this.handleException(ivjExc);
		}
	}

	public void desabiltaCriterioBusca() {
		this.getLabelCampo().desabilita();
	}

	/**
	 * Moves focus from the dialog to the table when rows exist, so the table's key handling (Enter
	 * and Escape) works at once.
	 */
	public void dialogoConsulta_FocusGained(FocusEvent focusEvent) {
		if (this.getScrollPaneTable().getRowCount() > 0)
			this.getScrollPaneTable().requestFocus();
	}

	/**
	 * Escape cancels even with no rows. Enter confirms only when the table has focus and rows,
	 * without checking for a selected row; with row -1, play(JFrame) then returns null.
	 */
	public void dialogoConsulta_KeyPressed(KeyEvent keyEvent) {
		if (keyEvent.getKeyCode() == 27)
			this.clickCancela();
		if (keyEvent.getKeyCode() == 10 && this.getScrollPaneTable().hasFocus() && this.getScrollPaneTable().getRowCount() > 0)
			this.clickSeleciona();
	}

	/**
	 * The field is set before getScrollPaneTable is called, and that method calls getBrowser in
	 * turn; the inner call returns the existing pane instead of recursing. Policy 20 shows the
	 * vertical bar as needed and 31 never shows the horizontal bar.
	 */
	private JScrollPane getBrowser() {
		if (this.ivjBrowser == null)
			try {
				this.ivjBrowser = new JScrollPane();
				this.ivjBrowser.setName("Browser");
				this.ivjBrowser.setVerticalScrollBarPolicy(20);
				this.ivjBrowser.setHorizontalScrollBarPolicy(31);
				this.getBrowser().setViewportView(this.getScrollPaneTable());
			} catch (Throwable ivjExc) {
				this.handleException(ivjExc);
			}
		return this.ivjBrowser;
	}

	/**
	 * Min, preferred and max are all 127x23, so the button keeps a fixed size inside its GridBag
	 * cell.
	 */
	private CSIButton getBtnSeleciona() {
		if (this.ivjBtnSeleciona == null)
			try {
				this.ivjBtnSeleciona = new CSIButton();
				this.ivjBtnSeleciona.setName("BtnSeleciona");
				this.ivjBtnSeleciona.setText("Ok");
				this.ivjBtnSeleciona.setMaximumSize(new Dimension(127, 23));
				this.ivjBtnSeleciona.setPreferredSize(new Dimension(127, 23));
				this.ivjBtnSeleciona.setMinimumSize(new Dimension(127, 23));
				this.ivjBtnSeleciona.setMargin(new Insets(2, 0, 2, 0));
				this.ivjBtnSeleciona.setText("Ok");
			} catch (Throwable ivjExc) {
				this.handleException(ivjExc);
			}
		return this.ivjBtnSeleciona;
	}

	/**
	 * Grid: the hidden label sits at (0,0); the table is at column 3, row 1 and takes all extra
	 * space (weight 1 both ways); the button panel sits under it on row 2; the status bar fills
	 * row 3 across four columns. The field is set before the self-calls, so each add goes to this
	 * same panel.
	 */
	private JPanel getCSIDialogContentPane() {
		if (this.ivjCSIDialogContentPane == null)
			try {
				this.ivjCSIDialogContentPane = new JPanel();
				this.ivjCSIDialogContentPane.setName("CSIDialogContentPane");
				this.ivjCSIDialogContentPane.setLayout(new GridBagLayout());
				GridBagConstraints constraintsBrowser = new GridBagConstraints();
				constraintsBrowser.gridx = 3;
				constraintsBrowser.gridy = 1;
				constraintsBrowser.fill = GridBagConstraints.BOTH;
				constraintsBrowser.weightx = 1.0;
				constraintsBrowser.weighty = 1.0;
				constraintsBrowser.insets = new Insets(12, 12, 12, 12);
				this.getCSIDialogContentPane().add(this.getBrowser(), constraintsBrowser);
				GridBagConstraints constraintspainelBotoes = new GridBagConstraints();
				constraintspainelBotoes.gridx = 3;
				constraintspainelBotoes.gridy = 2;
				constraintspainelBotoes.fill = GridBagConstraints.BOTH;
				constraintspainelBotoes.anchor = GridBagConstraints.SOUTHEAST;
				this.getCSIDialogContentPane().add(this.getpainelBotoes(), constraintspainelBotoes);
				GridBagConstraints constraintsCSIFrameStatusBar1 = new GridBagConstraints();
				constraintsCSIFrameStatusBar1.gridx = 0;
				constraintsCSIFrameStatusBar1.gridy = 3;
				constraintsCSIFrameStatusBar1.gridwidth = 4;
				constraintsCSIFrameStatusBar1.fill = GridBagConstraints.BOTH;
				constraintsCSIFrameStatusBar1.weightx = 1.0;
				constraintsCSIFrameStatusBar1.insets = new Insets(12, 0, 0, 0);
				this.getCSIDialogContentPane().add(this.getCSIFrameStatusBar1(), constraintsCSIFrameStatusBar1);
				GridBagConstraints constraintsLabelCampo = new GridBagConstraints();
				constraintsLabelCampo.gridx = 0;
				constraintsLabelCampo.gridy = 0;
				constraintsLabelCampo.fill = GridBagConstraints.HORIZONTAL;
				constraintsLabelCampo.anchor = GridBagConstraints.WEST;
				constraintsLabelCampo.insets = new Insets(18, 12, 0, 12);
				this.getCSIDialogContentPane().add(this.getLabelCampo(), constraintsLabelCampo);
			} catch (Throwable ivjExc) {
				this.handleException(ivjExc);
			}
		return this.ivjCSIDialogContentPane;
	}

	private CSIFrameStatusBar getCSIFrameStatusBar1() {
		if (this.ivjCSIFrameStatusBar1 == null)
			try {
				this.ivjCSIFrameStatusBar1 = new CSIFrameStatusBar();
				this.ivjCSIFrameStatusBar1.setName("CSIFrameStatusBar1");
			} catch (Throwable ivjExc) {
				this.handleException(ivjExc);
			}
		return this.ivjCSIFrameStatusBar1;
	}

	/**
	 * Close operation 2 is DISPOSE_ON_CLOSE, so closing the window ends the modal wait like a
	 * cancel and boSeleciona stays false. play(JFrame) later replaces the 680x480 bounds with
	 * 600x360.
	 */
	private CSIDialog getDialogoConsulta() {
		if (this.ivjDialogoConsulta == null)
			try {
				this.ivjDialogoConsulta = new CSIDialog();
				this.ivjDialogoConsulta.setName("DialogoConsulta");
				this.ivjDialogoConsulta.setDefaultCloseOperation(2);
				this.ivjDialogoConsulta.setResizable(false);
				this.ivjDialogoConsulta.setBounds(21, 14, 680, 480);
				this.ivjDialogoConsulta.setTitle("Browser de Dados");
				this.getDialogoConsulta().setContentPane(this.getCSIDialogContentPane());
			} catch (Throwable ivjExc) {
				this.handleException(ivjExc);
			}
		return this.ivjDialogoConsulta;
	}

	/**
	 * Loads the image through CSIImage from nomeUrl and wraps it in an ImageIcon.
	 */
	private ImageIcon getImageIcon(String nomeUrl) {
		ImageIcon ic = null;
		ic = new ImageIcon(new CSIImage(nomeUrl).getImage());
		return ic;
	}

	/**
	 * Created invisible, so it takes no visible space in the grid unless shown later.
	 */
	private CSILabel getLabelCampo() {
		if (this.ivjLabelCampo == null)
			try {
				this.ivjLabelCampo = new CSILabel();
				this.ivjLabelCampo.setName("LabelCampo");
				this.ivjLabelCampo.setText("LabelCampo");
				this.ivjLabelCampo.setVisible(false);
			} catch (Throwable ivjExc) {
				this.handleException(ivjExc);
			}
		return this.ivjLabelCampo;
	}

	public String getLoja() {
		return loja;
	}

	/**
	 * The panel is fixed at 47x35; the button is anchored east with weightx 1, so it sits at the
	 * right edge of the row.
	 */
	private CSIPanel getpainelBotoes() {
		if (this.ivjpainelBotoes == null)
			try {
				this.ivjpainelBotoes = new CSIPanel();
				this.ivjpainelBotoes.setName("painelBotoes");
				this.ivjpainelBotoes.setPreferredSize(new Dimension(47, 35));
				this.ivjpainelBotoes.setLayout(new GridBagLayout());
				this.ivjpainelBotoes.setMinimumSize(new Dimension(47, 35));
				this.ivjpainelBotoes.setMaximumSize(new Dimension(47, 35));
				GridBagConstraints constraintsBtnSeleciona = new GridBagConstraints();
				constraintsBtnSeleciona.gridx = 0;
				constraintsBtnSeleciona.gridy = 0;
				constraintsBtnSeleciona.anchor = GridBagConstraints.EAST;
				constraintsBtnSeleciona.weightx = 1.0;
				constraintsBtnSeleciona.insets = new Insets(12, 12, 0, 12);
				this.getpainelBotoes().add(this.getBtnSeleciona(), constraintsBtnSeleciona);
			} catch (Throwable ivjExc) {
				this.handleException(ivjExc);
			}
		return this.ivjpainelBotoes;
	}

	/**
	 * The field is set before getBrowser runs, and getBrowser makes this table its viewport view;
	 * the table header then goes into the scroll pane's column header, above the rows.
	 */
	private CSIBrowser getScrollPaneTable() {
		if (this.ivjScrollPaneTable == null)
			try {
				this.ivjScrollPaneTable = new CSIBrowser();
				this.ivjScrollPaneTable.setName("ScrollPaneTable");
				this.getBrowser().setColumnHeaderView(this.ivjScrollPaneTable.getTableHeader());
				this.getBrowser().getViewport().setBackingStoreEnabled(true);
				this.ivjScrollPaneTable.setBounds(0, 0, 200, 200);
			} catch (Throwable ivjExc) {
				this.handleException(ivjExc);
			}
		return this.ivjScrollPaneTable;
	}

	/**
	 * Reads the title from the dialog on every call, so it reflects settitulo or the localized
	 * title.
	 */
	public String gettitulo() {
		this.titulo = this.getDialogoConsulta().getTitle();
		return this.titulo;
	}

	private void handleException(Throwable exception) {
		/* Sem implementacao */
	}

	/**
	 * Returns at once if either array is null; otherwise it sets codigoOperacao from the first
	 * code only when descricoes is empty.
	 */
	private void inicializaCodigosConsultas(String[] codigos, String[] descricoes) {
		if (codigos == null || descricoes == null)
			return;
		if (codigos.length == 0 || descricoes.length == 0) {
			if (descricoes.length == 0)
				this.codigoOperacao = codigos[0];
		}
	}

	/**
	 * Registers the shared handler on the table (mouse, key), the dialog (key, focus), the button
	 * (action) and the scroll pane (key); without this, no confirm or cancel path exists.
	 */
	private void initConnections() throws Exception {
		this.getScrollPaneTable().addMouseListener(this.ivjEventHandler);
		this.getScrollPaneTable().addKeyListener(this.ivjEventHandler);
		this.getDialogoConsulta().addKeyListener(this.ivjEventHandler);
		this.getBtnSeleciona().addActionListener(this.ivjEventHandler);
		this.getDialogoConsulta().addFocusListener(this.ivjEventHandler);
		this.getBrowser().addKeyListener(this.ivjEventHandler);
	}

	private void initialize() {
		try {
			this.initConnections();
		} catch (Throwable ivjExc) {
			this.handleException(ivjExc);
		}
	}

	/**
	 * Only makes the dialog visible; unlike play(JFrame), it runs no search, sets no modality and
	 * returns no selection.
	 */
	public void play() {
		this.getDialogoConsulta().setVisible(true);
	}

	/**
	 * Runs the initial search when codigoOperacao is set, then shows the dialog modally, so
	 * setVisible blocks until clickSeleciona, clickCancela or the window close disposes it.
	 * Returns null on cancel or when no row is selected.
	 */
	public InterfaceLine play(JFrame frame) {
		this.owner = frame;
		if (this.codigoOperacao != null)
			try {
				// Needs pClient for the session id; any failure is only logged, and the dialog
				// still opens.
				this.getScrollPaneTable().executaBusca(this.codigoOperacao, new Vector(), this.pClient.getIdSessao());
			} catch (Exception e) {
				CSIDebug.println(e);
			}
		this.getDialogoConsulta().setDefaultCloseOperation(2);
		this.getDialogoConsulta().setBounds(27, 14, 600, 360);
		this.getDialogoConsulta().setContentPane(this.getCSIDialogContentPane());
		this.getDialogoConsulta().setModal(true);
		this.getDialogoConsulta().setVisible(true);
		try {
			if (this.boSeleciona) {
				// When the table reports no unpaged data source, the line comes from the table
				// itself; otherwise it comes from rq at the selected row index.
				// ExcecaoDadoInvalido or ExcecaoInvalidLine while reading gives null.
				if (this.getScrollPaneTable().getDataSourceSemPaginacao() == null) {
					try {
						if (this.getScrollPaneTable().getSelectedRow() >= 0) {
							System.out.println("CSIBrowserConsulta -> play -> getLinhaSelecionada:" + this.getScrollPaneTable().getLinhaSelecionada());
							return this.getScrollPaneTable().getLinhaSelecionada();
						}
						System.out.println("CSIBrowserConsulta -> play -> null");
						return null;
					} catch (ExcecaoDadoInvalido e) {
						return null;
					}
				}
				if (this.getScrollPaneTable().getSelectedRow() >= 0)
					return this.rq.getLine(this.getScrollPaneTable().getSelectedRow());
				return null;
			}
			return null;
		} catch (ExcecaoInvalidLine e) {
			return null;
		}
	}

	public void scrollPaneTable_KeyPressed(KeyEvent keyEvent) {
		this.browserKeyPressed(keyEvent);
	}

	public void scrollPaneTable_MouseClicked(MouseEvent mouseEvent) {
		this.browserMouseClicked(mouseEvent);
	}

	public void setBuscaFiltrada(boolean valor) {
		this.getScrollPaneTable().setBuscaFiltrada(valor);
	}

	public static void setCaminhoBase(String caminho) {
		CAMINHO_BASE_DEF = caminho;
	}

	/**
	 * Replaces the title only when pClient is set, using the BROWSE_TITLE message for the current
	 * session.
	 */
	public void setConstantesInternacionalizacao() {
		if (this.pClient != null) {
			this.getDialogoConsulta().setTitle(this.pClient.getMsg(BROWSE_TITLE, this.pClient.getIdSessao()));
		}
	}

	private void setImagensBotoes(String caminhoBaseImagens) {
		if (caminhoBaseImagens != null)
			caminhoBaseImagens.trim();
	}

	public void setLoja(String newLoja) {
		loja = newLoja;
	}

	/**
	 * Keeps the field and the dialog title in step, so gettitulo returns this value.
	 */
	public void settitulo(String valor) {
		this.titulo = valor;
		this.getDialogoConsulta().setTitle(valor);
	}
}
