/*
 * Builds a modal Swing dialog whose parts are created on first use by lazy getters. play runs any
 * fixed query first, clears the selection flag, and blocks on the modal dialog until a handler
 * disposes it. The getters add every button, the text field and the table to the shared
 * IvjEventHandler, which sends each event through a connEtoC wrapper to clickBusca, clickSeleciona
 * or clickCancela. clickBusca fills the table and caches the result in rq. clickSeleciona sets
 * boSeleciona before disposing, so play then reads the chosen line through linhaSelecionada. The
 * static image path and tooltip are read only while an instance is being constructed, so setters
 * such as setLoja and setTextTfConsulta should be called before play.
 */
package com.fensaro.services.gui.browser;

import com.fensaro.services.comm.interfacesGui.InterfaceDataSourceGui;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoInvalidLine;
import com.fensaro.services.gui.basicComponents.CSIDialog;
import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.services.gui.basicComponents.CSIFrameStatusBar;
import com.fensaro.services.gui.basicComponents.CSIImage;
import com.fensaro.services.gui.dataInput.CSIButton;
import com.fensaro.services.gui.dataInput.CSICombo;
import com.fensaro.services.gui.dataInput.CSIMessageManager;
import com.fensaro.services.gui.dataInput.CSITextField;
import com.fensaro.services.gui.dataInput.ExcecaoListasInconsistentes;
import com.fensaro.services.internationalization.server.InterfaceMensagensInternacionalizacao;
import com.fensaro.services.query.InterfaceLine;
import com.fensaro.services.query.ResultQuery;
import com.fensaro.util.CSIDebug;

import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.WindowConstants;

/**
 * Dialogo de consulta generico: o usuario escolhe o criterio (combo), informa o texto
 * da busca e seleciona uma linha do resultado, que play(JFrame) devolve.
 * O comando executado e o codigo do criterio escolhido; os parametros enviados sao o
 * texto da busca e, quando informado por setLoja, o codigo da loja.
 * Os irmaos CSIBrowserConsultaTransacoes e CSIBrowserConsultaProdutoSerialNumber
 * seguem o mesmo desenho com outros campos de filtro.
 */
public class CSIBrowserConsulta {
	private JPanel ivjCSIDialogContentPane = null;
	private CSIButton ivjBtnCancela = null;
	private CSIButton ivjBtnConsulta = null;
	private CSIButton ivjBtnSeleciona = null;
	private CSIDialog ivjDialogoConsulta = null;
	private CSIFrameStatusBar ivjCSIFrameStatusBar1 = null;
	private JScrollPane ivjBrowser = null;
	private CSIBrowser ivjScrollPaneTable = null;
	private CSICombo ivjComboCamposConsulta = null;
	private CSITextField ivjTfConsulta = null;
	/**
	 * Also read back after every search, for the result and its row count.
	 */
	private InterfaceDataSourceGui clienteDataSource;
	private InterfaceMensagensInternacionalizacao pClient;
	/**
	 * Result of the last search. linhaSelecionada reads it only when the browser has a data source
	 * without pagination.
	 */
	private ResultQuery rq;
	private String titulo;
	/**
	 * Set only when no descriptions are given. It overrides the combo in clickBusca, and play runs
	 * it before the dialog is shown.
	 */
	private String codigoOperacao = null;
	/**
	 * Result flag that play reads once the modal wait ends; true only after clickSeleciona.
	 */
	private boolean boSeleciona = false;
	private String loja = null;

	// Nome do icone apresentado no botao de busca
	private final static String NOME_ICO_BT_BUSCA = "localizar.gif";
	/** Caminho das imagens e tooltip do botao de busca: valem para as instancias criadas depois. */
	private static String CAMINHO_BASE_DEF = "";
	private static String TOOLTIP_BOTAO_BUSCA = "";

	/**
	 * Message keys, each resolved through pClient.getMsg with the session id.
	 */
	private static final String MSG_OBJ_INEXISTENTE = "MSG_OBJ_INEXISTENTE";
	private static final String BROWSE_TITLE = "BROWSE_TITLE";
	private static final String BROWSE_SELECT = "BROWSE_SELECT";
	private static final String BROWSE_CANCEL = "BROWSE_CANCEL";

	/**
	 * One instance serves every component that initConnections registers.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();

	/**
	 * Dispatches by event source. Pressing Enter in the text field fires an action event and runs
	 * the search exactly as the search button does.
	 */
	class IvjEventHandler implements java.awt.event.ActionListener, java.awt.event.KeyListener, java.awt.event.MouseListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			if (e.getSource() == CSIBrowserConsulta.this.getBtnConsulta()) connEtoC2();
			if (e.getSource() == CSIBrowserConsulta.this.getTfConsulta()) connEtoC2();
			if (e.getSource() == CSIBrowserConsulta.this.getBtnCancela()) connEtoC1();
			if (e.getSource() == CSIBrowserConsulta.this.getBtnSeleciona()) connEtoC3();
		};
		public void keyPressed(java.awt.event.KeyEvent e) {
			if (e.getSource() == CSIBrowserConsulta.this.getScrollPaneTable()) connEtoC5(e);
		};
		public void keyReleased(java.awt.event.KeyEvent e) {};
		public void keyTyped(java.awt.event.KeyEvent e) {};
		public void mouseClicked(java.awt.event.MouseEvent e) {
			if (e.getSource() == CSIBrowserConsulta.this.getScrollPaneTable()) connEtoC4(e);
		};
		public void mouseEntered(java.awt.event.MouseEvent e) {};
		public void mouseExited(java.awt.event.MouseEvent e) {};
		public void mousePressed(java.awt.event.MouseEvent e) {};
		public void mouseReleased(java.awt.event.MouseEvent e) {};
	};

/**
 * Executa no dialogo de consulta, sem internacionalizacao.
 */
public CSIBrowserConsulta(InterfaceDataSourceGui cliente, String[] opcoesConsultas, String[] codigosConsultas) {
	super();
	CSIDebug.println("CSIBrowserConsulta:CSIBrowserConsulta(ClienteDataSource ,String[] ,String[] ) ->inicio");
	clienteDataSource = cliente;
	initialize();
	try {
		getScrollPaneTable().setInterfaceDataSource(clienteDataSource);
	} catch (ExcecaoInterfaceInvalida eii) {
		// A rejected data source is only printed; construction continues with the table lacking
		// it.
		eii.printStackTrace();
	}
	// Without a message client, the buttons keep the texts Selecionar and Cancelar and the dialog
	// keeps its default title.
	inicializaCodigosConsultas(codigosConsultas, opcoesConsultas);
}

/**
 * Construtor com internacionalizacao: exige o cliente de mensagens e o data source.
 */
public CSIBrowserConsulta(InterfaceDataSourceGui cliente, String[] opcoesConsultas, String[] codigosConsultas, InterfaceMensagensInternacionalizacao pClient) throws ExcecaoDadoInvalido {
	super();
	CSIDebug.println("CSIBrowserConsulta:CSIBrowserConsulta(ClienteDataSource,String[] ,String[] ,pClient) ->inicio");
	// Fails before any component is built.
	if ((pClient == null) || (cliente == null)) {
		throw new ExcecaoDadoInvalido();
	}
	clienteDataSource = cliente;
	this.pClient = pClient;
	initialize();
	try {
		getScrollPaneTable().setInterfaceDataSource(clienteDataSource);
	} catch (ExcecaoInterfaceInvalida eii) {
		eii.printStackTrace();
	}
	setConstantesInternacionalizacao();
	inicializaCodigosConsultas(codigosConsultas, opcoesConsultas);
	// Reloads the search icon from the message client's image location, replacing the one that
	// initialize set from the static base path.
	setImagensBotoes(pClient.getUrlImagens());
}

private void browserKeyPressed(KeyEvent newEvent) {
	// Enter escolhe a linha selecionada
	if (getScrollPaneTable().getRowCount() > 0 && getScrollPaneTable().getSelectedRow() >= 0
		&& newEvent.getKeyCode() == KeyEvent.VK_ENTER) {
		clickSeleciona();
	}
}

private void browserMouseClicked(MouseEvent newEvent) {
	// clique duplo escolhe a linha selecionada
	if (getScrollPaneTable().getRowCount() > 0 && getScrollPaneTable().getSelectedRow() >= 0
		&& newEvent.getClickCount() > 1) {
		clickSeleciona();
	}
}

public void btnCancela_ActionEvents() {
	clickCancela();
}

public void btnConsulta_ActionEvents() {
	clickBusca();
}

public void btnSeleciona_ActionEvents() {
	clickSeleciona();
}

/**
 * Linha selecionada no resultado da ultima consulta; sem selecao, a primeira linha
 * do resultado. Retorna null se o resultado estiver vazio.
 */
public InterfaceLine buscaLinhaSelecionada() {
	// An empty result gives null without touching the selection.
	if (getScrollPaneTable().getRowCount() == 0) {
		return null;
	}
	if (getScrollPaneTable().getSelectedRow() < 0) {
		// Selects row 0 visibly, because linhaSelecionada returns null when nothing is selected.
		getScrollPaneTable().setRowSelectionInterval(0, 0);
	}
	return linhaSelecionada();
}

/**
 * Executa a consulta do criterio escolhido com o texto informado.
 */
private void clickBusca() {
	// The cursor is restored after the try block on every path, including failures.
	getDialogoConsulta().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	try {
		// parametros posicionais: texto da busca e, se informada, a loja
		Vector parametros = new Vector();
		// The text is always the first parameter, even when empty or hidden. For example, text 123
		// with loja 05 sends the parameters 123 and 05 in that order.
		parametros.addElement(getTfConsulta().getText());
		if (loja != null) {
			parametros.addElement(loja);
		}
		// A fixed code from inicializaCodigosConsultas always wins over the combo.
		String comando = (codigoOperacao != null) ? codigoOperacao : getComboCamposConsulta().getCodigoSelecionado();
		// The session id is null when the dialog was built without a message client.
		getScrollPaneTable().executaBusca(comando, parametros, getIdSessao());
		CSIDebug.println("CSIBrowserConsulta:clickBusca -> Executar consulta:OK");
		rq = clienteDataSource.getResultQuery();
		// With zero rows the cursor is reset before the message box appears. The message is shown
		// only when a message client with a session exists; otherwise an empty result passes
		// silently.
		if (clienteDataSource.getQtdeLinhas() == 0) {
			getDialogoConsulta().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			if ((pClient != null) && (pClient.getIdSessao() != null)) {
				CSIMessageManager m = new CSIMessageManager(new CSIFrame());
				m.mostraMensagem(pClient.getMsg(MSG_OBJ_INEXISTENTE, pClient.getIdSessao()));
			}
		}
		getBtnSeleciona().setSelected(false);
	} catch (Exception e) {
		// Any failure, including one from executaBusca, is only printed, and rq keeps whatever it
		// held before.
		e.printStackTrace();
	}
	getDialogoConsulta().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
}

private void clickCancela() {
	// Clearing the flag makes play return null.
	boSeleciona = false;
	getDialogoConsulta().dispose();
}

private void clickSeleciona() {
	// a flag e marcada antes do dispose, que encerra a espera modal de play(JFrame)
	boSeleciona = true;
	getDialogoConsulta().dispose();
}

/**
 * Each connEtoC wrapper passes any Throwable to handleException, which discards it, so errors in
 * event handlers do not surface.
 */
private void connEtoC1() {
	try {
		this.btnCancela_ActionEvents();
	} catch (Throwable ivjExc) {handleException(ivjExc);}
}

private void connEtoC2() {
	try {
		this.btnConsulta_ActionEvents();
	} catch (Throwable ivjExc) {handleException(ivjExc);}
}

private void connEtoC3() {
	try {
		this.btnSeleciona_ActionEvents();
	} catch (Throwable ivjExc) {handleException(ivjExc);}
}

private void connEtoC4(MouseEvent arg1) {
	try {
		this.browserMouseClicked(arg1);
	} catch (Throwable ivjExc) {handleException(ivjExc);}
}

private void connEtoC5(KeyEvent arg1) {
	try {
		this.browserKeyPressed(arg1);
	} catch (Throwable ivjExc) {handleException(ivjExc);}
}

public static void defineToolTipBotaoBusca(String valor) {
	TOOLTIP_BOTAO_BUSCA = valor;
}

/**
 * Impede a troca do criterio e do texto da busca (fixados por setTextTfConsulta).
 */
public void desabiltaCriterioBusca() {
	getComboCamposConsulta().setEnabled(false);
	getTfConsulta().setEditable(false);
}

/**
 * Each lazy getter builds its component on the first call and returns the same instance
 * afterwards. If building fails, the error is discarded and the field keeps whatever was assigned
 * before the failure.
 */
private JScrollPane getBrowser() {
	if (ivjBrowser == null) {
		try {
			ivjBrowser = new JScrollPane();
			ivjBrowser.setName("Browser");
			ivjBrowser.setViewportView(getScrollPaneTable());
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjBrowser;
}

private CSIButton getBtnCancela() {
	if (ivjBtnCancela == null) {
		try {
			ivjBtnCancela = new CSIButton();
			ivjBtnCancela.setName("BtnCancela");
			ivjBtnCancela.setText("Cancelar");
			ivjBtnCancela.setPreferredSize(new java.awt.Dimension(95, 25));
			ivjBtnCancela.setMinimumSize(new java.awt.Dimension(95, 25));
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjBtnCancela;
}

private CSIButton getBtnConsulta() {
	if (ivjBtnConsulta == null) {
		try {
			ivjBtnConsulta = new CSIButton();
			ivjBtnConsulta.setName("BtnConsulta");
			ivjBtnConsulta.setText("");
			ivjBtnConsulta.setsitCadastro(1);
			// A fixed 32 by 32 square sized to hold the search icon.
			ivjBtnConsulta.setMaximumSize(new java.awt.Dimension(32, 32));
			ivjBtnConsulta.setPreferredSize(new java.awt.Dimension(32, 32));
			ivjBtnConsulta.setMinimumSize(new java.awt.Dimension(32, 32));
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjBtnConsulta;
}

final CSIButton getBtnSeleciona() {
	if (ivjBtnSeleciona == null) {
		try {
			ivjBtnSeleciona = new CSIButton();
			ivjBtnSeleciona.setName("BtnSeleciona");
			ivjBtnSeleciona.setText("Selecionar");
			ivjBtnSeleciona.setPreferredSize(new java.awt.Dimension(95, 25));
			ivjBtnSeleciona.setMinimumSize(new java.awt.Dimension(95, 25));
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjBtnSeleciona;
}

private CSICombo getComboCamposConsulta() {
	if (ivjComboCamposConsulta == null) {
		try {
			ivjComboCamposConsulta = new CSICombo();
			ivjComboCamposConsulta.setName("ComboCamposConsulta");
			ivjComboCamposConsulta.setTamanho(36);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjComboCamposConsulta;
}

private JPanel getCSIDialogContentPane() {
	// linha 0: criterio, texto e botao de busca; 1: tabela; 2: selecionar e cancelar; 3: barra de status
	if (ivjCSIDialogContentPane == null) {
		try {
			ivjCSIDialogContentPane = new JPanel();
			ivjCSIDialogContentPane.setName("CSIDialogContentPane");
			ivjCSIDialogContentPane.setLayout(new java.awt.GridBagLayout());

			GridBagConstraints constraintsCombo = new GridBagConstraints();
			constraintsCombo.gridx = 0;
			constraintsCombo.gridy = 0;
			constraintsCombo.anchor = GridBagConstraints.WEST;
			constraintsCombo.insets = new java.awt.Insets(18, 12, 0, 6);
			ivjCSIDialogContentPane.add(getComboCamposConsulta(), constraintsCombo);

			GridBagConstraints constraintsTf = new GridBagConstraints();
			constraintsTf.gridx = 1;
			constraintsTf.gridy = 0;
			// The text field spans columns 1 and 2 and takes all extra width, which keeps the
			// search button against the right edge.
			constraintsTf.gridwidth = 2;
			constraintsTf.fill = GridBagConstraints.HORIZONTAL;
			constraintsTf.weightx = 1.0;
			constraintsTf.insets = new java.awt.Insets(18, 6, 0, 6);
			ivjCSIDialogContentPane.add(getTfConsulta(), constraintsTf);

			GridBagConstraints constraintsBtnConsulta = new GridBagConstraints();
			constraintsBtnConsulta.gridx = 3;
			constraintsBtnConsulta.gridy = 0;
			constraintsBtnConsulta.anchor = GridBagConstraints.EAST;
			constraintsBtnConsulta.insets = new java.awt.Insets(18, 0, 0, 12);
			ivjCSIDialogContentPane.add(getBtnConsulta(), constraintsBtnConsulta);

			GridBagConstraints constraintsBrowser = new GridBagConstraints();
			constraintsBrowser.gridx = 0;
			constraintsBrowser.gridy = 1;
			// The table spans all four columns and is the only cell with vertical weight, so it
			// absorbs all height changes when the dialog is resized.
			constraintsBrowser.gridwidth = 4;
			constraintsBrowser.fill = GridBagConstraints.BOTH;
			constraintsBrowser.weightx = 1.0;
			constraintsBrowser.weighty = 1.0;
			constraintsBrowser.insets = new java.awt.Insets(12, 12, 0, 12);
			ivjCSIDialogContentPane.add(getBrowser(), constraintsBrowser);

			GridBagConstraints constraintsBtnSeleciona = new GridBagConstraints();
			// Selecionar sits in column 2, under the text field's right part, and Cancelar sits in
			// column 3, under the search button.
			constraintsBtnSeleciona.gridx = 2;
			constraintsBtnSeleciona.gridy = 2;
			constraintsBtnSeleciona.anchor = GridBagConstraints.EAST;
			constraintsBtnSeleciona.insets = new java.awt.Insets(12, 12, 0, 6);
			ivjCSIDialogContentPane.add(getBtnSeleciona(), constraintsBtnSeleciona);

			GridBagConstraints constraintsBtnCancela = new GridBagConstraints();
			constraintsBtnCancela.gridx = 3;
			constraintsBtnCancela.gridy = 2;
			constraintsBtnCancela.anchor = GridBagConstraints.EAST;
			constraintsBtnCancela.insets = new java.awt.Insets(12, 0, 0, 12);
			ivjCSIDialogContentPane.add(getBtnCancela(), constraintsBtnCancela);

			GridBagConstraints constraintsStatus = new GridBagConstraints();
			constraintsStatus.gridx = 0;
			constraintsStatus.gridy = 3;
			constraintsStatus.gridwidth = 4;
			constraintsStatus.fill = GridBagConstraints.HORIZONTAL;
			constraintsStatus.anchor = GridBagConstraints.SOUTH;
			constraintsStatus.weightx = 1.0;
			constraintsStatus.insets = new java.awt.Insets(12, 0, 0, 0);
			ivjCSIDialogContentPane.add(getCSIFrameStatusBar1(), constraintsStatus);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIDialogContentPane;
}

private CSIFrameStatusBar getCSIFrameStatusBar1() {
	if (ivjCSIFrameStatusBar1 == null) {
		try {
			ivjCSIFrameStatusBar1 = new CSIFrameStatusBar();
			ivjCSIFrameStatusBar1.setName("CSIFrameStatusBar1");
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIFrameStatusBar1;
}

private CSIDialog getDialogoConsulta() {
	if (ivjDialogoConsulta == null) {
		try {
			ivjDialogoConsulta = new CSIDialog();
			ivjDialogoConsulta.setName("DialogoConsulta");
			// Closing the window also disposes it without setting the flag, so play returns null,
			// the same as Cancelar.
			ivjDialogoConsulta.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
			// Default title, replaced by setConstantesInternacionalizacao or settitulo.
			ivjDialogoConsulta.setTitle("Browser de Dados");
			ivjDialogoConsulta.setContentPane(getCSIDialogContentPane());
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjDialogoConsulta;
}

private String getIdSessao() {
	// Without a message client, searches run with a null session id.
	return (pClient == null) ? null : pClient.getIdSessao();
}

private ImageIcon getImageIcon(String nomeUrl) {
	return new ImageIcon(new CSIImage(nomeUrl).getImage());
}

final CSIBrowser getScrollPaneTable() {
	if (ivjScrollPaneTable == null) {
		try {
			ivjScrollPaneTable = new CSIBrowser();
			ivjScrollPaneTable.setName("ScrollPaneTable");
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjScrollPaneTable;
}

private CSITextField getTfConsulta() {
	if (ivjTfConsulta == null) {
		try {
			ivjTfConsulta = new CSITextField();
			ivjTfConsulta.setName("TfConsulta");
			ivjTfConsulta.setsitCadastro(0);
			ivjTfConsulta.setPreferredSize(new java.awt.Dimension(250, 25));
			ivjTfConsulta.setMinimumSize(new java.awt.Dimension(150, 25));
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjTfConsulta;
}

/**
 * Le o titulo atual do dialogo.
 */
public String gettitulo() {
	// Reads from the dialog, so it reflects internationalized titles too, and it overwrites the
	// titulo field.
	titulo = getDialogoConsulta().getTitle();
	return titulo;
}

/**
 * ignora as excecoes recebidas
 */
private void handleException(Throwable e) {
	return;
}

/**
 * Carrega a combo de criterios. Com um so criterio a combo nao e apresentada; sem
 * descricoes a consulta e fixa: os filtros sao escondidos e play(JFrame) executa
 * codigos[0].
 */
private void inicializaCodigosConsultas(String[] codigos, String[] descricoes) {
	// With a null array nothing is loaded, and clickBusca uses whatever code the combo reports.
	if ((codigos == null) || (descricoes == null)) {
		return;
	}
	if ((codigos.length == 0) || (descricoes.length == 0)) {
		// For example, codes {Q1} with no descriptions hide the filters and fix codigoOperacao to
		// Q1. Descriptions with no codes load nothing.
		if (descricoes.length == 0 && codigos.length > 0) {
			getComboCamposConsulta().setVisible(false);
			getTfConsulta().setVisible(false);
			getBtnConsulta().setVisible(false);
			codigoOperacao = codigos[0];
		}
		return;
	}
	// The combo is hidden but still loaded, so its single code is the one clickBusca sends.
	if (descricoes.length == 1) {
		getComboCamposConsulta().setVisible(false);
	}
	try {
		// Descriptions come first, then codes. An inconsistency between the lists is only logged.
		getComboCamposConsulta().atualizaLista(descricoes, codigos);
	} catch (ExcecaoListasInconsistentes elic) {
		CSIDebug.println("CSIBrowserConsulta: listas de criterios inconsistentes");
	}
}

private void initConnections() throws Exception {
	// Registered from initialize, before the table receives its data source.
	getBtnConsulta().addActionListener(ivjEventHandler);
	getTfConsulta().addActionListener(ivjEventHandler);
	getBtnCancela().addActionListener(ivjEventHandler);
	getBtnSeleciona().addActionListener(ivjEventHandler);
	getScrollPaneTable().addMouseListener(ivjEventHandler);
	getScrollPaneTable().addKeyListener(ivjEventHandler);
}

private void initialize() {
	try {
		initConnections();
	} catch (Throwable throwException) {
		handleException(throwException);
	}
	// The base path is concatenated directly with the file name. With the default empty path this
	// gives localizar.gif, so a non-empty path must end with its separator.
	setImagensBotoes(CAMINHO_BASE_DEF);
	getBtnConsulta().setToolTipText(TOOLTIP_BOTAO_BUSCA);
}

/**
 * Linha selecionada na tabela, lida do browser (com paginacao) ou do resultado da
 * ultima consulta (sem paginacao); null se nao houver.
 */
private InterfaceLine linhaSelecionada() {
	try {
		if (getScrollPaneTable().getSelectedRow() < 0) {
			return null;
		}
		// Without a non-paginated data source, the browser supplies the line itself. Otherwise the
		// visible row index is used as an index into rq.
		if (getScrollPaneTable().getDataSourceSemPaginacao() == null) {
			return getScrollPaneTable().getLinhaSelecionada();
		}
		if (rq == null) {
			return null;
		}
		return (InterfaceLine) rq.getLine(getScrollPaneTable().getSelectedRow());
	} catch (ExcecaoDadoInvalido edi) {
		// Invalid data or an invalid line index yields null instead of an error.
		return null;
	} catch (ExcecaoInvalidLine eil) {
		return null;
	}
}

/**
 * Apresenta o dialogo, modal, e devolve a linha escolhida, ou null se cancelado.
 */
public InterfaceLine play(JFrame frame) {
	if (codigoOperacao != null) {
		try {
			// The fixed query is sent with no parameters; the text and loja are ignored, unlike in
			// clickBusca.
			getScrollPaneTable().executaBusca(codigoOperacao, new Vector(), getIdSessao());
			rq = clienteDataSource.getResultQuery();
		} catch (Exception ex) {
			// o dialogo e apresentado mesmo assim
		}
	}
	// Reset so that a selection from an earlier play does not carry over.
	boSeleciona = false;
	// The 600 by 360 size is kept, while the position is replaced by the next line's centring on
	// the frame.
	getDialogoConsulta().setBounds(27, 14, 600, 360);
	getDialogoConsulta().setLocationRelativeTo(frame);
	getDialogoConsulta().setModal(true);
	// Being modal, this call returns only after a handler or the window close disposes the dialog.
	getDialogoConsulta().setVisible(true);
	if (!boSeleciona) {
		return null;
	}
	return linhaSelecionada();
}

public void setBuscaFiltrada(boolean valor) {
	getScrollPaneTable().setBuscaFiltrada(valor);
}

public static void setCaminhoBase(String caminho) {
	CAMINHO_BASE_DEF = caminho;
}

/**
 * Textos internacionalizados dos botoes e do titulo.
 */
private void setConstantesInternacionalizacao() {
	if (pClient != null) {
		getBtnSeleciona().setText(pClient.getMsg(BROWSE_SELECT, pClient.getIdSessao()));
		getBtnCancela().setText(pClient.getMsg(BROWSE_CANCEL, pClient.getIdSessao()));
		getDialogoConsulta().setTitle(pClient.getMsg(BROWSE_TITLE, pClient.getIdSessao()));
	}
}

private void setImagensBotoes(String caminhoBaseImagens) {
	if (caminhoBaseImagens != null) {
		caminhoBaseImagens = caminhoBaseImagens.trim();
	}
	// For example, a path of img/ with surrounding spaces is trimmed and gives img/localizar.gif.
	getBtnConsulta().setIcon(getImageIcon(caminhoBaseImagens + NOME_ICO_BT_BUSCA));
}

/**
 * Loja enviada como segundo parametro das consultas.
 */
public void setLoja(String codigo) {
	// A null value drops the second parameter from later searches.
	loja = codigo;
}

public void setTextTfConsulta(String valor) {
	// The text becomes the first parameter of the next clickBusca. Combine with
	// desabiltaCriterioBusca to fix it.
	getTfConsulta().setText(valor);
}

public void settitulo(String valor) {
	titulo = valor;
	getDialogoConsulta().setTitle(valor);
}
}
