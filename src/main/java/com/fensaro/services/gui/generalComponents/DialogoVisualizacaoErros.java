package com.fensaro.services.gui.generalComponents;

import com.fensaro.services.gui.basicComponents.CSIDialog;
import com.fensaro.services.gui.basicComponents.CSIFrameStatusBar;
import com.fensaro.services.gui.browser.CSITable;
import com.fensaro.services.gui.dataInput.CSIButton;
import com.fensaro.services.internationalization.server.InterfaceInternacionalizacao;
import com.fensaro.util.CSIDebug;

import java.util.Vector;

import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

/**
 * Dialog listing error rows in a two-column table, with print and cancel buttons and a status bar.
 * Column titles, window title and button texts come from parametrosClient when it is given, else
 * from fixed texts.
 */
public class DialogoVisualizacaoErros extends CSIDialog {

	private CSIButton ivjcancelar = null;
	private javax.swing.JPanel ivjCSIDialogContentPane = null;
	private CSIFrameStatusBar ivjCSIFrameStatusBar = null;
	private CSIButton ivjimprimir = null;
	private CSITable ivjScrollPaneTable = null;
	private javax.swing.JScrollPane ivjtabela = null;
	private javax.swing.table.DefaultTableModel modelo =null;
	private java.util.Vector nomeTitulos =null;
	private java.util.Vector listaErros =null;
	private InterfaceInternacionalizacao parametrosClient =null;
	/**
	 * Informa se exibe o botão imprimir
	 * @param valor boolean
	 */
	public void setImprimirVisible(boolean valor) {
		getimprimir().setVisible(valor);
	}
	private  static final String  BTN_CANCELAR="BTN_CANCELAR";
	private  static final String  BTN_IMPRIMIR= "BTN_IMPRIMIR";
	private  String  TABLE_HEADER_OCORRENCIA="VISUALISACAO_ERROS_TABLE_HEADER_OCORRENCIA";
	private  String  TABLE_HEADER_ERRO="VISUALISACAO_ERROS_TABLE_HEADER_ERRO";
	private  static final String  TITULO_JANELA= "VISUALISACAO_ERROS_TITULO_JANELA";

/**
 * One listener serves both buttons. It tells them apart by comparing the event source with the
 * same lazily created instances.
 */
class IvjEventHandler implements java.awt.event.ActionListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			if (e.getSource() == DialogoVisualizacaoErros.this.getimprimir())
				connEtoC1();
			if (e.getSource() == DialogoVisualizacaoErros.this.getcancelar())
				connEtoC2();
		};
	};

	/**
	 * Field initializers run before the constructor body, so this handler already exists when
	 * initialize() registers it on the buttons.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
/**
 * Constroi a janela sem inicializar a tabela
 */
private DialogoVisualizacaoErros() {
	super();
	initialize();
}
/**
 * constroi uma janela , com um painel,no centro do painel é exibido uma tabela com o as ocorrencias ,
 * e o erro, no final é exibido um botão cancelar, e um imprimir
 * @param pClient InterfaceInternacionalizacao
 */
public DialogoVisualizacaoErros(InterfaceInternacionalizacao pClient) {
	super();
	// initialize() only builds the widgets. inicializaGraficos() must come after the vectors and
	// parametrosClient are set, because it reads both.
	initialize();
	nomeTitulos=new Vector();
	listaErros=new Vector();
	parametrosClient=pClient;
	inicializaGraficos();
}
/**
 * constroi uma janela , com um painel,no centro do painel é exibido uma tabela com o as ocorrencias ,
 * e o erro, no final é exibido um botão cancelar, e um imprimir
 * @param pClient InterfaceInternacionalizacao
 * @param headerOcorencia chave do cabeçalho da coluna de ocorrência, ou null para a padrão
 * @param headerErro chave do cabeçalho da coluna de erro, ou null para a padrão
 */
public DialogoVisualizacaoErros(InterfaceInternacionalizacao pClient, String headerOcorencia, String headerErro) {
	super();
	initialize();
	nomeTitulos=new Vector();
	listaErros=new Vector();
	parametrosClient=pClient;
	// The header keys are replaced before inicializaGraficos() because that call reads them. A
	// null argument keeps the default key.
	if(headerErro!=null){
		TABLE_HEADER_ERRO = headerErro;
	}
	if(headerOcorencia!=null){
		TABLE_HEADER_OCORRENCIA = headerOcorencia;
	}
	inicializaGraficos();
	
}
/**
 * Adiciona uma nova coluna na tabela
 */
public void addColuna(String nome) {
	nomeTitulos.add(nome);
}
/**
 * Faz a inserção de uma linha na tabela de erros
 */
public void addLinha(String ocorrencia, String erro) {
	Vector vetor=new Vector();
	vetor.add(ocorrencia);
	vetor.add(erro);
	listaErros.add(vetor);
	getModelo().addRow(vetor);
	mostraErros();
}
/**
 * Implementação do botão cancelar
 */
public void cancelar_ActionEvents() {
	dispose();
}
/**
 * connEtoC1:  (imprimir.action. --> DialogoVisualizacaoErros.imprimir_ActionEvents()V)
 */
private void connEtoC1() {
	try {
		this.imprimir_ActionEvents();
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoC2:  (cancelar.action. --> DialogoVisualizacaoErros.cancelar_ActionEvents()V)
 */
private void connEtoC2() {
	try {
		this.cancelar_ActionEvents();
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Return the cancelar property value.
 * @return CSIButton
 */
private CSIButton getcancelar() {
	if (ivjcancelar == null) {
		try {
			ivjcancelar = new CSIButton();
			ivjcancelar.setName("cancelar");
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjcancelar;
}
/**
 * Return the CSIDialogContentPane property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getCSIDialogContentPane() {
	if (ivjCSIDialogContentPane == null) {
		try {
			ivjCSIDialogContentPane = new javax.swing.JPanel();
			ivjCSIDialogContentPane.setName("CSIDialogContentPane");
			ivjCSIDialogContentPane.setLayout(new java.awt.GridBagLayout());

			java.awt.GridBagConstraints constraintsimprimir = new java.awt.GridBagConstraints();
			constraintsimprimir.gridx = 0; constraintsimprimir.gridy = 1;
			constraintsimprimir.anchor = java.awt.GridBagConstraints.EAST;
			constraintsimprimir.weightx = 1.0;
			constraintsimprimir.insets = new java.awt.Insets(20, 0, 12, 20);
			getCSIDialogContentPane().add(getimprimir(), constraintsimprimir);

			java.awt.GridBagConstraints constraintscancelar = new java.awt.GridBagConstraints();
			constraintscancelar.gridx = 1; constraintscancelar.gridy = 1;
			constraintscancelar.insets = new java.awt.Insets(20, 0, 12, 30);
			getCSIDialogContentPane().add(getcancelar(), constraintscancelar);

			java.awt.GridBagConstraints constraintsCSIFrameStatusBar = new java.awt.GridBagConstraints();
			constraintsCSIFrameStatusBar.gridx = 0; constraintsCSIFrameStatusBar.gridy = 2;
			constraintsCSIFrameStatusBar.gridwidth = 2;
			constraintsCSIFrameStatusBar.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsCSIFrameStatusBar.anchor = java.awt.GridBagConstraints.SOUTH;
			constraintsCSIFrameStatusBar.weightx = 1.0;
			getCSIDialogContentPane().add(getCSIFrameStatusBar(), constraintsCSIFrameStatusBar);

			java.awt.GridBagConstraints constraintstabela = new java.awt.GridBagConstraints();
			constraintstabela.gridx = 0; constraintstabela.gridy = 0;
			constraintstabela.gridwidth = 2;
			constraintstabela.fill = java.awt.GridBagConstraints.BOTH;
			constraintstabela.weightx = 1.0;
			constraintstabela.weighty = 1.0;
			constraintstabela.insets = new java.awt.Insets(18, 12, 12, 30);
			getCSIDialogContentPane().add(gettabela(), constraintstabela);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIDialogContentPane;
}
/**
 * Return the CSIFrameStatusBar property value.
 * @return CSIFrameStatusBar
 */
private CSIFrameStatusBar getCSIFrameStatusBar() {
	if (ivjCSIFrameStatusBar == null) {
		try {
			ivjCSIFrameStatusBar = new CSIFrameStatusBar();
			ivjCSIFrameStatusBar.setName("CSIFrameStatusBar");
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIFrameStatusBar;
}
/**
 * Return the imprimir property value.
 * @return CSIButton
 */
private CSIButton getimprimir() {
	if (ivjimprimir == null) {
		try {
			ivjimprimir = new CSIButton();
			ivjimprimir.setName("imprimir");
			ivjimprimir.setAlignmentX(1.0F);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjimprimir;
}
/**
 * Returns the modelo.
 * @return DefaultTableModel
 */
private javax.swing.table.DefaultTableModel getModelo() {
	return modelo;
}
/**
 * Return the ScrollPaneTable property value.
 * @return CSITable
 */
private CSITable getScrollPaneTable() {
	if (ivjScrollPaneTable == null) {
		try {
			ivjScrollPaneTable = new CSITable();
			ivjScrollPaneTable.setName("ScrollPaneTable");
			gettabela().setColumnHeaderView(ivjScrollPaneTable.getTableHeader());
			gettabela().getViewport().setBackingStoreEnabled(true);
			// Fixed starting bounds, so mostraErros gets a nonzero width before layout; for
			// example, 200 split over two columns gives 100 each.
			ivjScrollPaneTable.setBounds(0, 0, 200, 200);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjScrollPaneTable;
}
/**
 * Return the tabela property value.
 * @return javax.swing.JScrollPane
 */
private javax.swing.JScrollPane gettabela() {
	if (ivjtabela == null) {
		try {
			ivjtabela = new javax.swing.JScrollPane();
			ivjtabela.setName("tabela");
			ivjtabela.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			ivjtabela.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
			// ivjtabela is already assigned at this point, so this inner gettabela() call returns
			// it instead of creating a second scroll pane.
			gettabela().setViewportView(getScrollPaneTable());
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjtabela;
}
/**
 * Exceções na montagem da interface são ignoradas.
 * @param exception java.lang.Throwable
 */
private void handleException(Throwable exception) {
}
/**
 * Impressão; não faz nada nesta classe.
 */
public void imprimir() {
}
/**
 * Hook for the print button. It delegates to imprimir(), which a subclass can override.
 */
public void imprimir_ActionEvents() {
	imprimir();
}
/**
 * Define título, colunas e textos dos botões, e cria o modelo da tabela
 */
public void inicializaGraficos() {
	CSIDebug.println(" inicializa Graficso 1 "+parametrosClient);
	if(parametrosClient!=null){
                    setTitle(parametrosClient.getMsg(TITULO_JANELA,parametrosClient.getSessao()));
                    addColuna(parametrosClient.getMsg(TABLE_HEADER_OCORRENCIA,parametrosClient.getSessao()));
                    addColuna(parametrosClient.getMsg(TABLE_HEADER_ERRO,parametrosClient.getSessao()));
                    getcancelar().setText(parametrosClient.getMsg(BTN_CANCELAR,parametrosClient.getSessao()));
                    getimprimir().setText(parametrosClient.getMsg(BTN_IMPRIMIR,parametrosClient.getSessao()));
                
	} else {
		CSIDebug.println("o param client é nulo");
		addColuna("OCORRENCIA");
		addColuna("ERRO");
		getcancelar().setText("CANCELAR");
		getimprimir().setText("IMPRIMIR");
	}
	// The model is built once. Columns added later through addColuna are not added to an existing
	// model.
	if (getModelo() == null) {
			setModelo(new DefaultTableModel(nomeTitulos, 0));
			getScrollPaneTable().setModel(getModelo());
	}
	// Rebuilds the table's column model from the model's columns, so the renderer and width
	// settings in mostraErros apply to fresh columns.
	getScrollPaneTable().createDefaultColumnsFromModel();
	for (int i = 0; i < getModelo().getRowCount(); i++) {
		getModelo().removeRow(0);
	}
}
/**
 * Initializes connections
 * @exception java.lang.Exception The exception description.
 */
private void initConnections() throws java.lang.Exception {
	getimprimir().addActionListener(ivjEventHandler);
	getcancelar().addActionListener(ivjEventHandler);
}
/**
 * Initialize the class.
 */
private void initialize() {
	try {
		setName("DialogoVisualizacaoErros");
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setSize(574, 305);
		setContentPane(getCSIDialogContentPane());
		initConnections();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Starts the application.
 * @param args an array of command-line arguments
 */
public static void main(java.lang.String[] args) {
	// Demo run with no parametrosClient, so the fixed fallback texts are used. It adds 21 rows, f
	// from 0 to 20.
	DialogoVisualizacaoErros dia=new DialogoVisualizacaoErros(null);
	dia.show();

	for(int f=0;f<=20;f++){
		dia.addLinha("xxxxxxxxxxxxx"+f,"yyyyyyyyyyyyyyyy"+f);
	}
}
/**
 * Método para formactar estrutura da tabela(scrolling,table)
 */
public void mostraErros() {
	// Requires at least one title: with none, the integer division throws. Widths are rounded
	// down, so 201 pixels over 2 columns gives 100 each.
	int larguraCelula=getScrollPaneTable().getWidth()/nomeTitulos.size();
	for (int i = 0; i < this.nomeTitulos.size(); i++) {
		DefaultTableCellRenderer cellParam = new DefaultTableCellRenderer();
		getScrollPaneTable().getColumnModel().getColumn(i).setMinWidth(larguraCelula);
		getScrollPaneTable().getColumnModel().getColumn(i).setWidth(larguraCelula);
		cellParam.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
		getScrollPaneTable().getColumnModel().getColumn(i).setCellRenderer(cellParam);
	}
}
/**
 * Metodo de acesso para o atributo modelo
 */
private void setModelo(javax.swing.table.DefaultTableModel novoMoedelo) {
	// The only writer of modelo. inicializaGraficos calls it once, when modelo is still null.
	CSIDebug.println("set Modelo:"+novoMoedelo);
	modelo = novoMoedelo;
}
}
