package com.fensaro.services.gui.generalComponents;

import com.fensaro.services.gui.basicComponents.CSIDialog;
import com.fensaro.services.gui.basicComponents.CSIFrameStatusBar;
import com.fensaro.services.gui.browser.CSITable;
import com.fensaro.services.gui.dataInput.CSIButton;
import com.fensaro.services.internationalization.server.InterfaceMensagensInternacionalizacao;
import com.fensaro.util.CSIDebug;

import java.util.Vector;

import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

/**
 * Same dialog as DialogoVisualizacaoErros, but texts come from an
 * InterfaceMensagensInternacionalizacao, using getIdSessao for the session.
 */
public class DialogoVisualizacaoErrosDesacoplado extends CSIDialog {

	private CSIButton ivjcancelar = null;
	private javax.swing.JPanel ivjCSIDialogContentPane = null;
	private CSIFrameStatusBar ivjCSIFrameStatusBar = null;
	private CSIButton ivjimprimir = null;
	private CSITable ivjScrollPaneTable = null;
	private javax.swing.JScrollPane ivjtabela = null;
	private javax.swing.table.DefaultTableModel modelo =null;
	private java.util.Vector nomeTitulos =null;
	private java.util.Vector listaErros =null;
	private InterfaceMensagensInternacionalizacao parametrosClient =null;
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
 * Tells the two buttons apart by identity with the lazily created instances.
 */
class IvjEventHandler implements java.awt.event.ActionListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			if (e.getSource() == DialogoVisualizacaoErrosDesacoplado.this.getimprimir())
				connEtoC1();
			if (e.getSource() == DialogoVisualizacaoErrosDesacoplado.this.getcancelar())
				connEtoC2();
		};
	};

	/**
	 * Created by the field initializer before any constructor body runs, so initConnections can
	 * register it.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
/**
 * Constroi a janela sem inicializar a tabela
 */
private DialogoVisualizacaoErrosDesacoplado() {
	super();
	initialize();
}
/**
 * constroi uma janela , com um painel,no centro do painel é exibido uma tabela com o as ocorrencias ,
 * e o erro, no final é exibido um botão cancelar, e um imprimir 
 * @param pClient InterfaceMensagensInternacionalizacao
 */
public DialogoVisualizacaoErrosDesacoplado(InterfaceMensagensInternacionalizacao pClient) {
	super();
	// Widgets are built first. The vectors and parametrosClient must be set before
	// inicializaGraficos(), which reads them.
	initialize();
	nomeTitulos=new Vector();
	listaErros=new Vector();
	parametrosClient=pClient;
	inicializaGraficos();
}
/**
 * constroi uma janela , com um painel,no centro do painel é exibido uma tabela com o as ocorrencias ,
 * e o erro, no final é exibido um botão cancelar, e um imprimir 
 * @param pClient InterfaceMensagensInternacionalizacao
 * @param headerOcorencia chave do cabeçalho da coluna de ocorrência, ou null para a padrão
 * @param headerErro chave do cabeçalho da coluna de erro, ou null para a padrão
 */
public DialogoVisualizacaoErrosDesacoplado(InterfaceMensagensInternacionalizacao pClient, String headerOcorencia, String headerErro) {
	super();
	initialize();
	nomeTitulos=new Vector();
	listaErros=new Vector();
	parametrosClient=pClient;
	// Overrides must precede inicializaGraficos(), which reads these keys. A null argument keeps
	// the default key.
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
 * connEtoC1:  (imprimir.action. --> DialogoVisualizacaoErrosDesacoplado.imprimir_ActionEvents()V)
 */
private void connEtoC1() {
	try {
		this.imprimir_ActionEvents();
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoC2:  (cancelar.action. --> DialogoVisualizacaoErrosDesacoplado.cancelar_ActionEvents()V)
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
			// Initial width of 200 lets mostraErros compute 100 per column for two columns before
			// layout.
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
			// ivjtabela is already set, so this call returns it rather than creating another
			// scroll pane.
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
public void imprimir_ActionEvents() {
	imprimir();
}
/**
 * Define título, colunas e textos dos botões, e cria o modelo da tabela
 */
public void inicializaGraficos() {
	CSIDebug.println(" inicializa Graficso 1 "+parametrosClient);
	if(parametrosClient!=null){
                    setTitle(parametrosClient.getMsg(TITULO_JANELA,parametrosClient.getIdSessao()));
                    addColuna(parametrosClient.getMsg(TABLE_HEADER_OCORRENCIA,parametrosClient.getIdSessao()));
                    addColuna(parametrosClient.getMsg(TABLE_HEADER_ERRO,parametrosClient.getIdSessao()));
                    getcancelar().setText(parametrosClient.getMsg(BTN_CANCELAR,parametrosClient.getIdSessao()));
                    getimprimir().setText(parametrosClient.getMsg(BTN_IMPRIMIR,parametrosClient.getIdSessao()));
                
	} else {
		CSIDebug.println("o param client é nulo");
		addColuna("OCORRENCIA");
		addColuna("ERRO");
		getcancelar().setText("CANCELAR");
		getimprimir().setText("IMPRIMIR");
	}
	// Built only once. Titles added afterwards do not reach an existing model.
	if (getModelo() == null) {
			setModelo(new DefaultTableModel(nomeTitulos, 0));
			getScrollPaneTable().setModel(getModelo());
	}
	// Regenerates table columns from the model so mostraErros can configure them.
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
		// Uses the same component name as DialogoVisualizacaoErros.
		setName("DialogoVisualizacaoErros");
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setSize(574, 305);
		setContentPane(getCSIDialogContentPane());
		initConnections();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
public static void main(java.lang.String[] args) {
}
/**
 * Método para formactar estrutura da tabela(scrolling,table)
 */
public void mostraErros() {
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
	// Only writer of modelo, called once by inicializaGraficos while modelo is null.
	CSIDebug.println("set Modelo:"+novoMoedelo);
	modelo = novoMoedelo;
}
}
