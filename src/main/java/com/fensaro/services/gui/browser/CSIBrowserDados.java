/*
 * Shows rows from an InterfaceDataSource in a scrollable Swing table and pages through them in
 * blocks of TAM_BUFFER rows as the user moves with the arrow and page keys. The usual flow is
 * executaBusca, which adds the block size and start row to the search parameters and calls
 * atualiza on the source, then carregaDados, which reads the column titles and calls mostraDados
 * to fill the table. After that first fill, reaching an edge row calls executaBuscaPaginacao to
 * query the next block. mostraDados then puts the new rows into cacheAtual, and each arrow press
 * moves one cached row into the table. Key and mouse events on the table are also forwarded to
 * CSIBrowserDadosListener instances.
 */
package com.fensaro.services.gui.browser;

import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.parametrosFormatacao.ParametrosFormatacao;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoInvalidColumn;
import com.fensaro.services.exceptions.ExcecaoInvalidLine;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.query.InterfaceDataSource;
import com.fensaro.util.CSIDebug;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/**
 * The panel registers itself as the key and mouse listener of its own table, so all table input
 * reaches the handlers below.
 */
public class CSIBrowserDados extends javax.swing.JPanel implements java.awt.event.KeyListener, java.awt.event.MouseListener {

	/**
	 * Created lazily by getPropertyChange and marked transient, so it is rebuilt after
	 * deserialization instead of being restored.
	 */
	protected transient java.beans.PropertyChangeSupport propertyChange;

	private javax.swing.JScrollPane ivjJScrollPane1 = null;
	private javax.swing.JTable ivjScrollPaneTable = null;


	/**
	 * Column titles taken from the source's formatting queue, one for each ParametrosFormatacao.
	 * They are only used the first time mostraDados builds the table model.
	 */
	private java.util.Vector tituloColunas = null;

	private InterfaceDataSource dataSource;
	
	/**
	 * The most recent mouse and key events that reached the table are kept here for subclasses to
	 * read.
	 */
	protected MouseEvent eventoMouse = null;
	protected KeyEvent eventoTecla = null;

	/**
	 * Passed to setImagensBotoes during construction, so setCaminhoBase must be called before a
	 * panel is created for the path to take effect.
	 */
	private static String CAMINHO_BASE_DEF = "";

	/**
	 * Head of the listener chain built by CSIBrowserDadosListenerEventMulticaster; null means no
	 * listener is registered and the fire methods return at once.
	 */
	protected transient com.fensaro.services.gui.browser.CSIBrowserDadosListener fieldCSIBrowserDadosListenerEventMulticaster = null;

	/**
	 * Row number sent to the source as the last search parameter. It starts at INI_BROWSER, and
	 * executaBuscaPaginacao never lets it go below 1.
	 */
	private int inicioMostraDadosBusca;
	private int tamanhoMostraDadosBusca;
	/**
	 * Starts at 10 and is overwritten with the cache size after each load that follows the first.
	 */
	private int tamanhoResultadoConsulta = 10;
	/**
	 * Search arguments given to atualiza. When executaBusca receives parameters, the last two
	 * elements are the block size and then the start row, and executaBuscaPaginacao relies on the
	 * start row being last.
	 */
	private java.util.Vector parametrosBusca;
	/**
	 * Rows fetched from the source but not yet shown, kept in source order; arrow keys move them
	 * into the table one at a time.
	 */
	private java.util.Vector cacheAtual;
	private java.util.Vector cacheAnteriores;
	private String comandoBusca;
	private ParametrosInternacionalizacao parametrosInternacionalizacao;
	/**
	 * Size of each block asked of the source, and the step by which the start row moves.
	 */
	private static final int TAM_BUFFER = 10;
	private static final int INI_BROWSER = 1;
	/**
	 * Set to true by initialize and to false by the first executaBuscaPaginacao. While true,
	 * mostraDados writes rows straight into the table instead of the cache.
	 */
	private boolean primeiraConsulta = false;
	/**
	 * Counts calls to atualiza. While it is zero, paging leaves the start row where it is.
	 */
	private int numeroExecucoes = 0;
	/**
	 * Stays null until the first mostraDados, which builds the columns and the model only once.
	 */
	private DefaultTableModel modeloTabela = null;
	private String primeiroElementoBrowser = "";
	private String ultimoElementoBrowser = "";
	private int numElementos = 0;
	/**
	 * Direction of the last block load (true means downward). Paging uses it together with
	 * descendo, the direction of the current arrow move, to compute the next start row.
	 */
	private boolean carregouDescendo = true;
	private boolean descendo = false;
	private boolean fim = false;
	private boolean comeco = false;
	/**
	 * True only while a page-key load is running inside mostraDados.
	 */
	private boolean buscaPagina = false;

public CSIBrowserDados() {
	super();
	initialize();
}

/**
 * Chains the listener into the multicaster; the returned head replaces the field.
 */
public void addCSIBrowserDadosListener(com.fensaro.services.gui.browser.CSIBrowserDadosListener newListener) {
	fieldCSIBrowserDadosListenerEventMulticaster = com.fensaro.services.gui.browser.CSIBrowserDadosListenerEventMulticaster.add(fieldCSIBrowserDadosListenerEventMulticaster, newListener);
}

/**
 * Rejects a null source with ExcecaoInterfaceInvalida, and a null or empty formatting queue with
 * ExcecaoDadosInterfaceInvalidos. It then collects one title per queue entry and fills the table.
 */
public void carregaDados(InterfaceDataSource intDataSource) throws ExcecaoInterfaceInvalida, ExcecaoDadosInterfaceInvalidos {
	if (intDataSource == null) {
		throw new ExcecaoInterfaceInvalida();
	}
	dataSource = intDataSource;
	// The source has already been replaced and the titles cleared before the queue checks, so a
	// rejected queue still leaves this new source in place with no titles.
	tituloColunas.removeAllElements();
	FilaParametrosFormatacao filaPF = dataSource.getParametros();
	if (filaPF == null) {
		throw new ExcecaoDadosInterfaceInvalidos();
	}
	Enumeration enumeration = dataSource.getParametros().retornaFila();
	if (filaPF.tamanhoFila() == 0) {
		throw new ExcecaoDadosInterfaceInvalidos();
	}
	while (enumeration.hasMoreElements()) {
		ParametrosFormatacao paramFormat = (ParametrosFormatacao) enumeration.nextElement();
		tituloColunas.addElement(paramFormat.getTituloColuna());
	}
	this.mostraDados();
}

/**
 * Stores the click through scrollPaneTable_MouseClicked. Any Throwable goes to handleException, so
 * errors never reach the event thread.
 */
private void connEtoC1(java.awt.event.MouseEvent arg1) {
	try {
		this.scrollPaneTable_MouseClicked(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}

/**
 * Listeners receive a new EventObject whose source is this panel, not the original MouseEvent. The
 * key variant below does the same.
 */
private void connEtoC2(java.awt.event.MouseEvent arg1) {
	try {
		this.fireScrollPaneTableMouse_mouseClicked(new java.util.EventObject(this));
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}

private void connEtoC3(java.awt.event.KeyEvent arg1) {
	try {
		this.scrollPaneTable_KeyPressed(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}

private void connEtoC4(java.awt.event.KeyEvent arg1) {
	try {
		this.fireScrollPaneTableKey_keyPressed(new java.util.EventObject(this));
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}

/**
 * Stores the command and internationalization settings (null falls back to defaults), builds the
 * parameter list and asks the source to refresh. Call it before carregaDados so the source holds
 * data to read.
 */
public void executaBusca(String com, Vector params, ParametrosInternacionalizacao paramsInt) throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD {
	this.setComandoBusca(com);
	this.setParametrosInternacionalizacao(paramsInt);
	// Caller parameters are copied only when the list is still empty, so later calls keep the
	// existing arguments.
	if (this.getParametrosBusca().size() == 0 && params != null) {
		Enumeration enumeration = params.elements();
		while (enumeration.hasMoreElements()) {
			this.getParametrosBusca().addElement(enumeration.nextElement());
		}

	}

	// Appends the block size and then the current start row. For a fresh panel this adds 10 and 1,
	// and paging replaces that final 1 later.
	if (params != null) {
		this.getParametrosBusca().addElement(new Integer(TAM_BUFFER));
		this.getParametrosBusca().addElement(new Integer(this.getInicioMostraDadosBusca()));
	}

	getInterfaceDataSource().atualiza(this.getComandoBusca(), this.getParametrosBusca(), this.getParametrosInternacionalizacao());
	this.numeroExecucoes++;

}

/**
 * Runs the next block query. The offset depends on both the last load direction and the current
 * move direction. From start 21 with 3 rows cached: downward then down gives 31, downward then up
 * gives 21-10-3=8, upward then down gives 21+10+3=34, and upward then up gives 11.
 */
private void executaBuscaPaginacao() throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD {
CSIDebug.println("Dentro consulta:ini");
	this.setPrimeiraConsulta(false);
	// Shifts the start row of the next page according to the direction of the last load and of the current move
	if (numeroExecucoes > 0) {	
		if (this.isCarregaDescendo()) {
			if (isDescendo()) {
				this.inicioMostraDadosBusca += TAM_BUFFER;
			} else {			
				this.inicioMostraDadosBusca = this.inicioMostraDadosBusca - TAM_BUFFER - this.getCacheAtual().size();
			}
		} else {
			if (isDescendo()) {
				this.inicioMostraDadosBusca += (TAM_BUFFER + this.getCacheAtual().size());
			} else {			
				this.inicioMostraDadosBusca -= TAM_BUFFER;
			}
		}
		
		// Keeps the start row at least 1. For example, from start 5 an upward load with an upward
		// move gives -5, which becomes 1.
		if (this.inicioMostraDadosBusca < 1) {
			this.inicioMostraDadosBusca = 1;
		}
	}
	// The last search parameter is the start row; replace it with the new one
	this.getParametrosBusca().remove(this.getParametrosBusca().size() - 1);
	this.getParametrosBusca().addElement(new Integer(this.getInicioMostraDadosBusca()));

	this.getInterfaceDataSource().atualiza(this.getComandoBusca(), this.getParametrosBusca(), this.getParametrosInternacionalizacao());
	this.numeroExecucoes++;
	
}

public void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
	getPropertyChange().firePropertyChange(propertyName, oldValue, newValue);
}

/**
 * The key event is forwarded only when at least one listener is registered.
 */
protected void fireScrollPaneTableKey_keyPressed(java.util.EventObject newEvent) {
	if (fieldCSIBrowserDadosListenerEventMulticaster == null) {
		return;
	}
	fieldCSIBrowserDadosListenerEventMulticaster.scrollPaneTableKey_keyPressed(newEvent);
	return;
}

protected void fireScrollPaneTableMouse_mouseClicked(java.util.EventObject newEvent) {
	if (fieldCSIBrowserDadosListenerEventMulticaster == null) {
		return;
	}
	fieldCSIBrowserDadosListenerEventMulticaster.scrollPaneTableMouse_mouseClicked(newEvent);
	return;
}

private java.util.Vector getCacheAnteriores() {
	return this.cacheAnteriores;
}

private java.util.Vector getCacheAtual() {
	return this.cacheAtual;
}

private java.util.Vector getCacheProximos() {
	return null;
}

private String getComandoBusca() {
	return comandoBusca;
}

private javax.swing.ImageIcon getImageIcon(String nomeUrl) {

	javax.swing.ImageIcon ic = null;

	ic = new javax.swing.ImageIcon(new com.fensaro.services.gui.basicComponents.CSIImage(nomeUrl).getImage());

	return ic;

}

public int getInicioMostraDadosBusca() {
	return inicioMostraDadosBusca;
}

public InterfaceDataSource getInterfaceDataSource() {
	return dataSource;
}

/**
 * The field is assigned before setViewportView, so the nested getJScrollPane1 and
 * getScrollPaneTable calls return this same pane instead of building another one.
 */
private javax.swing.JScrollPane getJScrollPane1() {
	if (ivjJScrollPane1 == null) {
		try {
			ivjJScrollPane1 = new javax.swing.JScrollPane();
			ivjJScrollPane1.setName("JScrollPane1");
			ivjJScrollPane1.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			ivjJScrollPane1.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
			getJScrollPane1().setViewportView(getScrollPaneTable());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJScrollPane1;
}

public int getLinhaSelecionada() {
	return getScrollPaneTable().getSelectedRow();
}

private DefaultTableModel getModeloTabela() {
	return modeloTabela;
}

private java.util.Vector getParametrosBusca() {
	return parametrosBusca;
}

private ParametrosInternacionalizacao getParametrosInternacionalizacao() {
	return parametrosInternacionalizacao;
}

private String getPrimeiroElementoBrowser() {
	return primeiroElementoBrowser;
}

protected java.beans.PropertyChangeSupport getPropertyChange() {
	if (propertyChange == null) {
		propertyChange = new java.beans.PropertyChangeSupport(this);
	}
	return propertyChange;
}

/**
 * Two tables are built here, and the field ends up holding the CSIBrowserDadosClosure instance.
 * That instance's header is the one placed in the scroll pane's column header view, and it is the
 * table the rest of the class uses.
 */
public javax.swing.JTable getScrollPaneTable() {
	if (ivjScrollPaneTable == null) {
		try {
			ivjScrollPaneTable = new javax.swing.JTable();
			ivjScrollPaneTable.setName("ScrollPaneTable");
			getJScrollPane1().setColumnHeaderView(ivjScrollPaneTable.getTableHeader());
			getJScrollPane1().getViewport().setBackingStoreEnabled(true);
			ivjScrollPaneTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			ivjScrollPaneTable.setPreferredSize(new java.awt.Dimension(605, 280));
			ivjScrollPaneTable.setBounds(0, 0, 605, 280);
			ivjScrollPaneTable.setMinimumSize(new java.awt.Dimension(450, 400));
			// Only the name, header view and 200x200 bounds are set on this replacing instance.
			ivjScrollPaneTable = new CSIBrowserDadosClosure();
			ivjScrollPaneTable.setName("ScrollPaneTable");
			getJScrollPane1().setColumnHeaderView(ivjScrollPaneTable.getTableHeader());
			getJScrollPane1().getViewport().setBackingStoreEnabled(true);
			ivjScrollPaneTable.setBounds(0, 0, 200, 200);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjScrollPaneTable;
}

private int getTamanhoMostraDadosBusca() {
	return tamanhoMostraDadosBusca;
}

private int getTamanhoResultadoConsulta() {
	return tamanhoResultadoConsulta;
}

private String getUltimoElementoBrowser() {
	return ultimoElementoBrowser;
}

private void handleException(Throwable exception) { }

/**
 * Both listeners are added to the table returned by getScrollPaneTable, so events are tied to the
 * final table instance.
 */
private void initConnections() throws java.lang.Exception {

	this.getScrollPaneTable().addKeyListener(this);
	this.getScrollPaneTable().addMouseListener(this);

}

/**
 * Lays out the scroll pane to fill the panel, and then sets the paging state: empty parameter and
 * cache lists, the "SEM_COMANDO" command, start row INI_BROWSER, and primeiraConsulta true.
 */
private void initialize() {

	try {
		tituloColunas = new Vector();
		setName("CSIBrowserDados");
		setPreferredSize(new java.awt.Dimension(500, 400));
		setLayout(new java.awt.GridBagLayout());
		setSize(632, 302);
		setMinimumSize(new java.awt.Dimension(500, 400));
		java.awt.GridBagConstraints constraintsJScrollPane1 = new java.awt.GridBagConstraints();
		constraintsJScrollPane1.gridx = 0;
		constraintsJScrollPane1.gridy = 1;
		constraintsJScrollPane1.gridwidth = 2;
		constraintsJScrollPane1.fill = java.awt.GridBagConstraints.BOTH;
		constraintsJScrollPane1.weightx = 1.0;
		constraintsJScrollPane1.weighty = 1.0;
		constraintsJScrollPane1.insets = new java.awt.Insets(0, 0, 0, 5);
		add(getJScrollPane1(), constraintsJScrollPane1);
		initConnections();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}

	// Runs outside the try, after the layout is done, using the static base path as it is at
	// construction time.
	setImagensBotoes(CAMINHO_BASE_DEF);

	this.parametrosBusca = new Vector();
	this.parametrosInternacionalizacao = new ParametrosInternacionalizacao();
	this.cacheAtual = new Vector();
	this.cacheAnteriores = new Vector();
	this.setComandoBusca("SEM_COMANDO");
	this.setInicioMostraDadosBusca(INI_BROWSER);
	this.setPrimeiraConsulta(true);
}

private boolean isBuscaPagina() {
	return buscaPagina;
}

private boolean isCarregaDescendo() {
	return carregouDescendo;
}

private boolean isDescendo() {
	return descendo;
}

private boolean isPrimeiraConsulta() {
	return primeiraConsulta;
}

public void jScrollPane1_KeyPressed(java.awt.event.KeyEvent keyEvent) {
}

/**
 * Listeners are notified first (connEtoC4), and then the panel's own paging runs (connEtoC3). Both
 * run only for events coming from the table.
 */
public void keyPressed(java.awt.event.KeyEvent e) {
	if (e.getSource() == CSIBrowserDados.this.getScrollPaneTable())
		connEtoC4(e);
	if (e.getSource() == CSIBrowserDados.this.getScrollPaneTable())
		connEtoC3(e);
}

public void keyReleased(java.awt.event.KeyEvent e) {
}

public void keyTyped(java.awt.event.KeyEvent e) {
}

/**
 * Shows an empty panel for manual testing. It uses a test frame class looked up by name, or a
 * plain Frame when that class can't be loaded.
 */
public static void main(java.lang.String[] args) {
	try {
		java.awt.Frame frame;
		try {
			java.lang.Class aFrameClass = java.lang.Class.forName("com.ibm.uvm.abt.edit.TestFrame");
			frame = (java.awt.Frame) aFrameClass.newInstance();
		} catch (java.lang.Throwable exception) {
			frame = new java.awt.Frame();
		}

		CSIBrowserDados aCSIBrowserDados;
		aCSIBrowserDados = new CSIBrowserDados();
		frame.add("Center", aCSIBrowserDados);
		frame.setSize(aCSIBrowserDados.getSize());
		frame.setVisible(true);
	} catch (java.lang.Throwable exception) {
		System.err.println("Exception occurred in main() of javax.swing.JPanel");
		exception.printStackTrace(System.out);
	}
}

/**
 * Reads every row the source now reports and formats each cell with FormataDados.defineDado, using
 * that column's ParametrosFormatacao. On the first query, rows replace the table contents. On
 * later queries, rows go into cacheAtual instead.
 */
private void mostraDados() {
	int qtDeLinhas = dataSource.getQtdeLinhas();
	int qtDeColunas = dataSource.getParametros().tamanhoFila();
	String dadoStr = "";
	// The columns, widths and renderers are built only once, so a later carregaDados with
	// different titles does not rebuild them.
	if (getModeloTabela() == null) {
		TableColumn[] colunas = new TableColumn[tituloColunas.size()];
		for (int i = 0; i < tituloColunas.size(); i++) {
			colunas[i] = new TableColumn(i);
			colunas[i].setHeaderValue((String) tituloColunas.elementAt(i));
			getScrollPaneTable().addColumn(colunas[i]);
		}
		this.setModeloTabela(new DefaultTableModel(tituloColunas, 0));
		getScrollPaneTable().setModel(this.getModeloTabela());
		// The table width is shared equally among the columns. For example, a 200-wide table with
		// 4 columns gives each column 50, and resizing is turned off.
		int tamCol = getScrollPaneTable().getWidth() / getScrollPaneTable().getColumnCount();
		for (int i = 0; i < getScrollPaneTable().getColumnCount(); i++) {
			getScrollPaneTable().getColumnModel().getColumn(i).setWidth(tamCol);
			getScrollPaneTable().getColumnModel().getColumn(i).setResizable(false);
		}

		Enumeration paramEnum = dataSource.getParametros().retornaFila();
		int i = 0;

		while (paramEnum.hasMoreElements()) {
			ParametrosFormatacao paramFormat = (ParametrosFormatacao) paramEnum.nextElement();
			DefaultTableCellRenderer cellParam = new DefaultTableCellRenderer();
			getScrollPaneTable().getColumnModel().getColumn(i).setWidth(tamCol);
			getScrollPaneTable().getColumnModel().getColumn(i).setResizable(false);
			// An alignment of 0 means left, 1 center and 2 right. Any other value leaves the
			// default renderer alignment.
			if (paramFormat.getAlinhamento() == 0) {
				cellParam.setHorizontalAlignment(javax.swing.JLabel.LEFT);
			} else if (paramFormat.getAlinhamento() == 1) {
				cellParam.setHorizontalAlignment(javax.swing.JLabel.CENTER);
			} else if (paramFormat.getAlinhamento() == 2) {
				cellParam.setHorizontalAlignment(javax.swing.JLabel.RIGHT);
			}
			getScrollPaneTable().getColumnModel().getColumn(i).setCellRenderer(cellParam);
			i++;
		}

	}

	// The first query empties the table itself, while later queries empty only the cache, so the
	// rows already shown stay on screen.
	if (isPrimeiraConsulta()) {

		getModeloTabela().getDataVector().clear();

	} else {
		getCacheAtual().clear();
	}
	try {
		Vector linhaSel = new Vector();
		boolean fimCarrega = false;
		// The edge row is the last shown row after a downward load, or the first shown row after
		// an upward load. The table must already hold at least one row here.
		if (!isPrimeiraConsulta()) {
			if (this.isCarregaDescendo()) {
				linhaSel = (Vector) getModeloTabela().getDataVector().elementAt(getModeloTabela().getRowCount() - 1);
			} else {
				linhaSel = (Vector) getModeloTabela().getDataVector().elementAt(0);
			}
		}
		// After the first query, rows go to the cache until the row already shown at the edge is reached
		for (int i = 0; i < qtDeLinhas && !fimCarrega; i++) {
			// A new enumeration is taken for each row, because reading the formatters for one row
			// uses up the previous enumeration.
			Enumeration e = dataSource.getParametros().retornaFila();
			Vector linha = new Vector();
			for (int j = 0; j < qtDeColunas; j++) {
				try {
					ParametrosFormatacao pf = (ParametrosFormatacao) e.nextElement();
					dadoStr = FormataDados.defineDado(dataSource.getDado(i, j), pf);
				} catch (ExcecaoInvalidColumn eic) {
					eic.printStackTrace();
				} catch (ExcecaoInvalidLine eil) {
					eil.printStackTrace();
				}
				linha.addElement(dadoStr);
			}
			if (isPrimeiraConsulta()) {
				getModeloTabela().addRow(linha);
			} else {
				// Loading stops at the first row whose formatted cells all equal the edge row.
				// That row and any rows after it are not cached.
				if (linhaSel.equals(linha)) {
					fimCarrega = true;
				} else {
					getCacheAtual().addElement(linha);
				}
			}
		}
	} catch (ExcecaoDadoInvalido edi) {
		edi.printStackTrace();
	}

	// Records how many rows the last block added to the cache.
	if (!isPrimeiraConsulta())
		setTamanhoResultadoConsulta(getCacheAtual().size());

	if (getModeloTabela() == null) {
		getModeloTabela().newRowsAdded(new TableModelEvent(getModeloTabela(), 0, getModeloTabela().getRowCount() - 1, -1, TableModelEvent.INSERT));
	}
}

/**
 * The panel's own handling runs first (it stores the event), and then listeners are notified. This
 * is the reverse of the order used for keys.
 */
public void mouseClicked(java.awt.event.MouseEvent e) {
	if (e.getSource() == CSIBrowserDados.this.getScrollPaneTable())
		connEtoC1(e);
	if (e.getSource() == CSIBrowserDados.this.getScrollPaneTable())
		connEtoC2(e);
}

public void mouseEntered(java.awt.event.MouseEvent e) {
}

public void mouseExited(java.awt.event.MouseEvent e) {
}

public void mousePressed(java.awt.event.MouseEvent e) {
}

public void mouseReleased(java.awt.event.MouseEvent e) {
}

public void removeCSIBrowserDadosListener(com.fensaro.services.gui.browser.CSIBrowserDadosListener newListener) {
	fieldCSIBrowserDadosListenerEventMulticaster = com.fensaro.services.gui.browser.CSIBrowserDadosListenerEventMulticaster.remove(fieldCSIBrowserDadosListenerEventMulticaster, newListener);
}

/**
 * Handles the keys that move the table. At an edge it loads a new block, and away from an edge it
 * moves one cached row into the table. In both cases the row count stays fixed by removing a row
 * at the other end. Server and data errors are printed, and nothing is thrown to the caller.
 */
public void scrollPaneTable_KeyPressed(java.awt.event.KeyEvent keyEvent) {
	this.eventoTecla = keyEvent;

	int codigoTecla = this.eventoTecla.getKeyCode();
	int linha = getScrollPaneTable().getSelectedRow();
	int rowCount = getScrollPaneTable().getRowCount();

	try {
		switch (codigoTecla) {
			// Up arrow. A new block is fetched only when the top row is selected and the cache
			// can't supply rows from above.
			case KeyEvent.VK_UP : {
				this.setDescendo(false);
				if (isPrimeiraConsulta()) {
					if (linha == 0) {
						this.executaBuscaPaginacao();
						// The direction flag is set after the query, so the offset uses the
						// previous load direction. It is set before mostraDados, so the correct
						// edge row is compared.
						this.setCarregouDescendo(false);
						this.mostraDados();						
					}
				} else {
					if (getCacheAtual().size() == 0) {
						if (linha == 0 && isCarregaDescendo()) {
							this.executaBuscaPaginacao();
							this.setCarregouDescendo(false);
							this.mostraDados();								
							// Handles the same key again now that the cache is filled, which moves
							// one row in. Since the load direction is now upward, an empty cache
							// cannot trigger another load, so the recursion ends after one level.
							this.scrollPaneTable_KeyPressed(keyEvent);
						}
					} else {
						// The cached rows lie above the table. The bottom row is dropped, the last
						// cached row (the one nearest the top) is inserted at row 0, and then it
						// is removed from the cache.
						if (!isCarregaDescendo()) {
							if (getModeloTabela().getRowCount() > 0) {
								getModeloTabela().removeRow(getModeloTabela().getRowCount() - 1);
							}
							getModeloTabela().getDataVector().insertElementAt((Vector) getCacheAtual().lastElement(), 0);
							getModeloTabela().newRowsAdded(
								new TableModelEvent(
									this.getModeloTabela(),
									0,
									getModeloTabela().getRowCount() - 1,
									-1,
									TableModelEvent.INSERT));
							getCacheAtual().removeElementAt(getCacheAtual().size() - 1);
							getScrollPaneTable().setRowSelectionInterval(0, 0);
						} else {
							if (linha == 0) {
								this.executaBuscaPaginacao();
								this.setCarregouDescendo(false);
								this.mostraDados();
								this.scrollPaneTable_KeyPressed(keyEvent);
							}
						}
					}

				}

				break;

			}
			// Down arrow. For example, on a new panel with 10 rows and row 9 selected, the start
			// row goes from 1 to 11, the block is cached, and the handler runs again to shift the
			// first cached row in at the bottom.
			case KeyEvent.VK_DOWN : {
				this.setDescendo(true);
				if (isPrimeiraConsulta()) {
					if (linha + 1 == rowCount) {
						this.executaBuscaPaginacao();
						this.setCarregouDescendo(true);
						this.mostraDados();
						this.scrollPaneTable_KeyPressed(keyEvent);
					}
				} else {
					if (getCacheAtual().size() == 0) {
						if (linha + 1 == rowCount && !isCarregaDescendo()) {
							this.executaBuscaPaginacao();
							this.setCarregouDescendo(true);
							this.mostraDados();
							this.scrollPaneTable_KeyPressed(keyEvent);
						}
					} else {
						if (isCarregaDescendo()) {
							if (getModeloTabela().getRowCount() > 0) {
								// Drops the top row and appends the first cached row, so the
								// visible window slides down by exactly one row.
								getModeloTabela().removeRow(0);
							}
							getModeloTabela().addRow((Vector) getCacheAtual().firstElement());
							getCacheAtual().removeElementAt(0);
							getScrollPaneTable().setRowSelectionInterval(getModeloTabela().getRowCount() - 1, getModeloTabela().getRowCount() - 1);
						} else {
							if (linha + 1 == rowCount) {
								this.executaBuscaPaginacao();
								this.setCarregouDescendo(true);
								this.mostraDados();
								this.scrollPaneTable_KeyPressed(keyEvent);
							}
						}
					}
				}
				break;
			}
			// Page keys do not change descendo, so the offset uses the direction of the last arrow
			// key (false if no arrow key has been pressed).
			case KeyEvent.VK_PAGE_UP : {
				// Page up loads only from the top row, and only when the table holds a full block
				// of 10 rows or the last load went downward.
				if (linha == 0 && (rowCount == 10 || isCarregaDescendo())) {
					this.executaBuscaPaginacao();
					this.setCarregouDescendo(false);
					this.setBuscaPagina(true);
					this.mostraDados();
					this.setBuscaPagina(false);					
				}
				break;
			}
			case KeyEvent.VK_PAGE_DOWN : {
				// Page down is the mirror case: it loads only from the bottom row, when the table
				// holds a full block or the last load went upward.
				if (linha + 1 == rowCount && (rowCount == 10 || !isCarregaDescendo())) {
					this.executaBuscaPaginacao();
					this.setCarregouDescendo(true);
					this.setBuscaPagina(true);
					this.mostraDados();
					this.setBuscaPagina(false);					
				}
				break;
			}

			// The keypad arrows repeat the plain arrow cases. The only difference is that the
			// first-query keypad up does not call the handler again, which matches the plain up
			// arrow.
			case KeyEvent.VK_KP_UP : {
				this.setDescendo(false);
				if (isPrimeiraConsulta()) {
					if (linha == 0) {
						this.executaBuscaPaginacao();
						this.setCarregouDescendo(false);
						this.mostraDados();
					}
				} else {
					if (getCacheAtual().size() == 0) {
						if (linha == 0 && isCarregaDescendo()) {
							this.executaBuscaPaginacao();
							this.setCarregouDescendo(false);
							this.mostraDados();
							this.scrollPaneTable_KeyPressed(keyEvent);
						}
					} else {
						if (!isCarregaDescendo()) {
							if (getModeloTabela().getRowCount() > 0) {
								getModeloTabela().removeRow(getModeloTabela().getRowCount() - 1);
							}
							getModeloTabela().getDataVector().insertElementAt((Vector) getCacheAtual().lastElement(), 0);
							getModeloTabela().newRowsAdded(
								new TableModelEvent(
									this.getModeloTabela(),
									0,
									getModeloTabela().getRowCount() - 1,
									-1,
									TableModelEvent.INSERT));
							getCacheAtual().removeElementAt(getCacheAtual().size() - 1);
							getScrollPaneTable().setRowSelectionInterval(0, 0);
						} else {
							if (linha == 0) {
								this.executaBuscaPaginacao();
								this.setCarregouDescendo(false);
								this.mostraDados();
								this.scrollPaneTable_KeyPressed(keyEvent);
							}
						}
					}

				}
				break;
			}
			case KeyEvent.VK_KP_DOWN : {
				this.setDescendo(true);
				if (isPrimeiraConsulta()) {
					if (linha + 1 == rowCount) {
						this.executaBuscaPaginacao();
						this.setCarregouDescendo(true);
						this.mostraDados();
						this.scrollPaneTable_KeyPressed(keyEvent);
					}
				} else {
					if (getCacheAtual().size() == 0) {
						if (linha + 1 == rowCount && !isCarregaDescendo()) {
							this.executaBuscaPaginacao();
							this.setCarregouDescendo(true);
							this.mostraDados();
							this.scrollPaneTable_KeyPressed(keyEvent);
						}
					} else {
						if (isCarregaDescendo()) {
							if (getModeloTabela().getRowCount() > 0) {
								getModeloTabela().removeRow(0);
							}
							getModeloTabela().addRow((Vector) getCacheAtual().firstElement());
							getCacheAtual().removeElementAt(0);
							getScrollPaneTable().setRowSelectionInterval(getModeloTabela().getRowCount() - 1, getModeloTabela().getRowCount() - 1);
						} else {
							if (linha + 1 == rowCount) {
								this.executaBuscaPaginacao();
								this.setCarregouDescendo(true);
								this.mostraDados();
								this.scrollPaneTable_KeyPressed(keyEvent);
							}
						}
					}
				}
				break;
			}
			
		}
	} catch (ExcecaoComunicacaoComServidor e) {
		e.printStackTrace();
	} catch (ExcecaoErroCAD e) {
		e.printStackTrace();
	}


}

public void scrollPaneTable_MouseClicked(java.awt.event.MouseEvent mouseEvent) {
	this.eventoMouse = mouseEvent;
}

private void setBuscaPagina(boolean newBuscaPagina) {
	buscaPagina = newBuscaPagina;
}

private void setCacheAnteriores(java.util.Vector novaCacheAnteriores) {
	if (novaCacheAnteriores == null) {
		this.cacheAnteriores = new Vector();
	} else {
		this.cacheAnteriores = novaCacheAnteriores;
	}
}

private void setCacheAtual(java.util.Vector novaCacheAtual) {
	if (novaCacheAtual == null) {
		this.cacheAtual = new Vector();
	} else {
		this.cacheAtual = novaCacheAtual;
	}
}

private void setCacheProximos(java.util.Vector novaCacheProximos) {
}

/**
 * Static, so the path affects every panel created afterwards.
 */
public static void setCaminhoBase(String caminho) {
	CAMINHO_BASE_DEF = caminho;
}

private void setCarregouDescendo(boolean newDescendo) {
	carregouDescendo = newDescendo;
}

/**
 * A null command is stored as "SEM_COMANDO", the same placeholder initialize uses.
 */
private void setComandoBusca(String newComandoBusca) {
	if (newComandoBusca == null) {
		this.comandoBusca = "SEM_COMANDO";
	} else {
		this.comandoBusca = newComandoBusca;
	}
}

private void setDescendo(boolean newDescendo) {
	descendo = newDescendo;
}

private void setImagensBotoes(String caminhoBaseImagens) {
	if (caminhoBaseImagens != null) {
		caminhoBaseImagens.trim();
	}
}

public void setInicioMostraDadosBusca(int novoInicioMostraDadosBusca) {
	inicioMostraDadosBusca = novoInicioMostraDadosBusca;
}

/**
 * A null source is rejected with ExcecaoDadoInvalido, and the current source is kept.
 */
public void setInterfaceDataSource(InterfaceDataSource dataS) throws ExcecaoDadoInvalido {
	if (dataS != null) {
		dataSource = dataS;
	} else {
		throw new ExcecaoDadoInvalido("CODNSNkj");
	}
}

/**
 * Selects exactly one row. The index must lie within the table's current row range.
 */
private void setLinhaSelecionada(int novaLinha) {
	getScrollPaneTable().setRowSelectionInterval(novaLinha, novaLinha);
}

private void setModeloTabela(DefaultTableModel newModeloTabela) {
	modeloTabela = newModeloTabela;
}

private void setParametrosBusca(java.util.Vector newParametrosBusca) {
	if (newParametrosBusca == null) {
		this.parametrosBusca = new Vector();
	} else {
		this.parametrosBusca = newParametrosBusca;
	}
}

private void setParametrosInternacionalizacao(ParametrosInternacionalizacao newParametrosInternacionalizacao) {
	if (newParametrosInternacionalizacao == null) {
		this.parametrosInternacionalizacao = new ParametrosInternacionalizacao();
	} else {
		this.parametrosInternacionalizacao = newParametrosInternacionalizacao;
	}
}

private void setPrimeiraConsulta(boolean newPrimeiraConsulta) {
	primeiraConsulta = newPrimeiraConsulta;
}

private void setPrimeiroElementoBrowser(String newPrimeiroElementoBrowser) {
	if (newPrimeiroElementoBrowser == null) {
		this.primeiroElementoBrowser = "";
	} else {
		this.primeiroElementoBrowser = newPrimeiroElementoBrowser;
	}
}

private void setTamanhoMostraDadosBusca(int newTamanhoMostraDadosBusca) {
	tamanhoMostraDadosBusca = newTamanhoMostraDadosBusca;
}

private void setTamanhoResultadoConsulta(int newTamanhoResultadoConsulta) {
	tamanhoResultadoConsulta = newTamanhoResultadoConsulta;
}

private void setUltimoElementoBrowser(String newUltimoElementoBrowser) {
	if (newUltimoElementoBrowser == null) {
		this.ultimoElementoBrowser = "";
	} else {
		this.ultimoElementoBrowser = newUltimoElementoBrowser;
	}
}
}
