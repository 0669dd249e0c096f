/*
 * Builds a Swing panel with a model combo above a configuration table that has one row per
 * parameter, and checks each value set into the table against that row's ConfTipoDado before
 * storing it. The no-argument constructor lays out the children through lazily created getters and
 * connects the combo. Combo item changes are fired again, as an EventObject whose source is the
 * panel, to CSIConfPerifericoListener instances chained by
 * CSIConfPerifericoListenerEventMulticaster. Callers must call setTitulos and then
 * inicializaTabela. They must also supply setParamsConfTipo, setParamClient and setMsg before any
 * edit reaches setValueAt, which uses all three. Exceptions caught during construction and event
 * dispatch go to the BeanErrorManagerListener when one is set.
 */
package com.fensaro.components.gui.telaPerifericos;

import com.fensaro.components.client.ParametrosCliente;
import com.fensaro.devices.config.ConfTipoDado;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.basicComponents.CSIPanel;
import com.fensaro.services.gui.basicComponents.InterfaceControleBeansEntrada;
import com.fensaro.services.gui.browser.CSITable;
import com.fensaro.services.gui.browser.IntCSITableBehavior;
import com.fensaro.services.gui.dataInput.CSICombo;
import com.fensaro.services.gui.dataInput.CSIMessageManager;
import com.fensaro.services.gui.dataInput.ExcecaoListasInconsistentes;
import com.fensaro.services.gui.screenManager.BeanErrorManagerListener;
import com.fensaro.util.CSIDebug;

import java.awt.GridBagLayout;
import java.util.EventObject;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/**
 * This is the main Panel of the CSIConfPeriferico Component
 */
public class CSIConfPeriferico extends CSIPanel
		implements InterfaceControleBeansEntrada, IntCSITableBehavior {

	private CSICombo ivjcmbModelo = null;

	private CSILabel ivjlbModelo = null;

	private CSILabel ivjlbConfiguracao = null;

	private CSITable ivjtabelaConfiguracao = null;

	private JPanel ivjpainelJustToFill = null;

	private JScrollPane ivjscrollPaneTabela = null;

	/**
	 * Vetor de strings com os títulos das colunas da tabela
	 */
	private Vector titulos = new Vector();

	/**
	 * Starts at 1 and is returned unchanged by both getSitCadastro and getSitCampoNoCadastro.
	 */
	private int sitCadastro = 1;

	/**
	 * Head of the listener chain: null with no listeners, the bare listener with one, and a
	 * CSIConfPerifericoListenerEventMulticaster node once two or more are added; transient, so
	 * listeners are skipped by serialization.
	 */
	protected transient com.fensaro.components.gui.telaPerifericos.CSIConfPerifericoListener fieldCSIConfPerifericoListenerEventMulticaster = null;

	/**
	 * Created at field initialization so that it already exists when initConnections registers it
	 * on the combo during the constructor.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();

	/**
	 * Stays null until setBeanErrorManager is called; because initialize runs inside the
	 * constructor, no manager can be set yet, so exceptions caught there are dropped.
	 */
	private BeanErrorManagerListener errorManager;

	/** array de ConfTipoDado - 1 para cada linha da tabela */
	private ConfTipoDado[] paramsConfTipo;

	/**
	 * Shows the validation error built in setValueAt; it must be set before an invalid value is
	 * entered, or that call throws NullPointerException.
	 */
	private CSIMessageManager msg = null;

	/**
	 * Provides the dialog title and button label in setValueAt, each looked up by message key
	 * together with the client's session id.
	 */
	private ParametrosCliente paramClient;

	/**
	 * Default texts used to assemble the validation error; each one has a setter, so callers can
	 * replace the wording.
	 */
	private String valorInvalido = "Valor inválido!";

	private String valoresPossiveis = "Valores possíveis:";

	private String intervaloValoresPossiveis = "Informe valores entre:";

	private String conectivoE = "e";

	private String qtdMaxDigPermitida = "Quantidade máxima de dígitos permitida:";

	private String qtdMaxCaracteresPermitida = "Quantidade máxima de caracteres permitida:";

	/**
	 * Forwards only item events whose source is the model combo; events from any other source are
	 * ignored.
	 */
	class IvjEventHandler implements java.awt.event.ItemListener {
		public void itemStateChanged(java.awt.event.ItemEvent e) {
			if (e.getSource() == CSIConfPeriferico.this.getcmbModelo())
				connEtoC2(e);
		};
	};

	/**
	 * Only this constructor runs initialize, so only it adds the child components and wires the
	 * combo listener.
	 */
	public CSIConfPeriferico() {
		super();
		initialize();
	}

	/**
	 * @param layout
	 *            java.awt.LayoutManager
	 */
	public CSIConfPeriferico(java.awt.LayoutManager layout) {
		// Skips initialize, which leaves the panel without children and the combo's events
		// unforwarded.
		super(layout);
	}

	/**
	 * @param layout
	 *            java.awt.LayoutManager
	 * @param isDoubleBuffered
	 *            boolean
	 */
	public CSIConfPeriferico(java.awt.LayoutManager layout,
			boolean isDoubleBuffered) {
		// Also skips initialize, like the layout-only constructor.
		super(layout, isDoubleBuffered);
	}

	/**
	 * @param isDoubleBuffered
	 *            boolean
	 */
	public CSIConfPeriferico(boolean isDoubleBuffered) {
		// Also skips initialize, so no components are added and no listener is connected.
		super(isDoubleBuffered);
	}

	public void addCSIConfPerifericoListener(
			com.fensaro.components.gui.telaPerifericos.CSIConfPerifericoListener newListener) {
		// When the chain is empty the static add returns newListener itself, so a single listener
		// is called directly without a multicaster node.
		fieldCSIConfPerifericoListenerEventMulticaster = CSIConfPerifericoListenerEventMulticaster
				.add(fieldCSIConfPerifericoListenerEventMulticaster, newListener);
	}

	/**
	 * Atualiza a lista do Combo
	 */
	public void atualizaListaComboModelo(String[] op, String[] cod)
			throws ExcecaoListasInconsistentes {
		getcmbModelo().atualizaLista(op, cod);
	}

	/**
	 * connEtoC2: (cmbModelo.item.itemStateChanged(java.awt.ItemEvent) -->
	 * CSIConfPeriferico.fireCmbModeloItem_itemStateChanged(Ljava.util.EventObject;)V)
	 * 
	 * @param arg1
	 *            java.awt.event.ItemEvent
	 */
	private void connEtoC2(java.awt.event.ItemEvent arg1) {
		try {
			// The ItemEvent is discarded; listeners get a new EventObject whose source is this
			// panel, so they cannot tell a selection from a deselection.
			fireCmbModeloItem_itemStateChanged(new EventObject(this));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Desabilita os componentes do painel
	 */
	public void desabilita() {
		getcmbModelo().desabilita();
		getlbModelo().desabilita();
		getlbConfiguracao().desabilita();
		gettabelaConfiguracao().setEnabled(false);
		getscrollPaneTabela().setEnabled(false);
	}

	/**
	 * Envia o evento a todos os ouvintes do itemStateChanged do combo
	 */
	protected void fireCmbModeloItem_itemStateChanged(EventObject newEvent) {
		// With no listener registered the event is simply discarded.
		if (fieldCSIConfPerifericoListenerEventMulticaster == null) {
			return;
		};
		fieldCSIConfPerifericoListenerEventMulticaster
				.cmbModeloItem_itemStateChanged(newEvent);
	}

	/**
	 * Retorna se a tecla ENTER estah ativa em um bean...
	 */
	public boolean getAtivaEnter() {
		return true;
	}

	/**
	 * Return the cmbModelo property value.
	 * 
	 * @return CSICombo
	 */
	private CSICombo getcmbModelo() {
		// Creates the combo on first access and returns the same instance afterwards; if
		// construction throws, the exception goes to handleException and null is returned.
		if (ivjcmbModelo == null) {
			try {
				ivjcmbModelo = new CSICombo();
				ivjcmbModelo.setName("cmbModelo");
				ivjcmbModelo.setTamanho(45);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		};
		return ivjcmbModelo;
	}

	public String getConectivoE() {
		return conectivoE;
	}

	/**
	 * Retorna o índice da coluna que poderá ser editável
	 */
	public int getIndiceColunaEditavel() {
		// The editable column is always the last title: with three titles it is index 2, and with
		// no titles it is -1, so isCellEditable then matches no column.
		return getTitulos().size() - 1;
	}

	public String getIntervaloValoresPossiveis() {
		return intervaloValoresPossiveis;
	}

	/**
	 * Return the lbConfiguracao property value.
	 * 
	 * @return CSILabel
	 */
	private CSILabel getlbConfiguracao() {
		if (ivjlbConfiguracao == null) {
			try {
				ivjlbConfiguracao = new CSILabel();
				ivjlbConfiguracao.setName("lbConfiguracao");
				ivjlbConfiguracao.setText("Configuração_:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		};
		return ivjlbConfiguracao;
	}

	/**
	 * Return the lbModelo property value.
	 * 
	 * @return CSILabel
	 */
	private CSILabel getlbModelo() {
		if (ivjlbModelo == null) {
			try {
				ivjlbModelo = new CSILabel();
				ivjlbModelo.setName("lbModelo");
				ivjlbModelo.setText("Modelo_:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		};
		return ivjlbModelo;
	}

	/**
	 * @return Returns the msg.
	 */
	public CSIMessageManager getMsg() {
		return msg;
	}

	/**
	 * Return the painelJustToFill property value.
	 * 
	 * @return JPanel
	 */
	private JPanel getpainelJustToFill() {
		if (ivjpainelJustToFill == null) {
			try {
				ivjpainelJustToFill = new JPanel();
				ivjpainelJustToFill.setName("painelJustToFill");
				ivjpainelJustToFill.setLayout(null);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		};
		return ivjpainelJustToFill;
	}

	public ParametrosCliente getParamClient() {
		return paramClient;
	}

	/** retorna um array de ConfTipoDado - 1 para cada linha da tabela */
	public ConfTipoDado[] getParamsConfTipo() {
		return paramsConfTipo;
	}

	public String getQtdMaxCaracteresPermitida() {
		return qtdMaxCaracteresPermitida;
	}

	public String getQtdMaxDigPermitida() {
		return qtdMaxDigPermitida;
	}

	/**
	 * Return the scrollPaneTabela property value.
	 * 
	 * @return JScrollPane
	 */
	private JScrollPane getscrollPaneTabela() {
		if (ivjscrollPaneTabela == null) {
			try {
				ivjscrollPaneTabela = new JScrollPane();
				ivjscrollPaneTabela.setName("scrollPaneTabela");
				// The pane field is assigned before this call, so when gettabelaConfiguracao calls
				// back into getscrollPaneTabela it gets the existing pane instead of recursing
				// forever.
				getscrollPaneTabela().setViewportView(gettabelaConfiguracao());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		};
		return ivjscrollPaneTabela;
	}

	public int getSitCadastro() {
		return sitCadastro;
	}

	public int getSitCampoNoCadastro() {
		return getSitCadastro();
	}

	/**
	 * Return the tabelaConfiguracao property value.
	 * 
	 * @return CSITable
	 */
	public CSITable gettabelaConfiguracao() {
		if (ivjtabelaConfiguracao == null) {
			try {
				ivjtabelaConfiguracao = new CSITable();
				ivjtabelaConfiguracao.setName("tabelaConfiguracao");

				// When this creates the scroll pane, getscrollPaneTabela calls back into this
				// getter; the table field is already set, so the table is returned rather than
				// rebuilt.
				getscrollPaneTabela()
						.setColumnHeaderView(
								ivjtabelaConfiguracao.getTableHeader());
				getscrollPaneTabela().getViewport().setBackingStoreEnabled(
						true);

				// Inicializar tamanho do painel para o tamanho preferencial
				ivjtabelaConfiguracao
						.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
				// The 500 by 300 preferred size is fixed while auto-resize is off at creation;
				// inicializaTabela later switches the table to resizing all columns.
				ivjtabelaConfiguracao.setPreferredSize(new java.awt.Dimension(
						500, 300));
				ivjtabelaConfiguracao
						.setSelecao("SINGLE_SELECTION");

				ivjtabelaConfiguracao.setBounds(0, 0, 500, 300);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtabelaConfiguracao;
	}

	public Vector getTitulos() {
		return titulos;
	}

	public String getValoresPossiveis() {
		return valoresPossiveis;
	}

	public String getValorInvalido() {
		return valorInvalido;
	}

	/**
	 * Always returns null; usarGetValueAt returns false next to it.
	 */
	public Object getValueAt(int row, int column) {
		return null;
	}

	/**
	 * Habilita os componentes do painel
	 */
	public void habilita() {
		getcmbModelo().habilita();
		getlbModelo().habilita();
		getlbConfiguracao().habilita();
		gettabelaConfiguracao().setEnabled(true);
		getscrollPaneTabela().setEnabled(true);
	}

	/**
	 * Repassa a exceção ao gerenciador de erros, se houver
	 */
	private void handleException(java.lang.Throwable exception) {
		// With no manager set, the exception is swallowed without any log.
		if (errorManager != null)
			errorManager.notificaErro(exception);
	}

	public boolean hasFocus() {
		// Counts only the combo and the table; the labels and the scroll pane never make this
		// return true.
		if (getcmbModelo().hasFocus() || gettabelaConfiguracao().hasFocus()) {
			return true;
		} else {
			return false;
		}
	}

	public int indiceSelecionadoComboModelo() {
		return getcmbModelo().getSelectedIndex();
	}

	/**
	 * Inicializa a tabela
	 */
	public void inicializaTabela() {
		// Precondition: setTitulos must already hold Strings; a non-String element throws
		// ClassCastException at the cast below, and an empty Vector gives a table with no columns.
		int numColunas = getTitulos().size();
		TableColumn[] colunas = new TableColumn[numColunas];
		for (int i = 0; i < numColunas; i++) {
			colunas[i] = new TableColumn(i);
			colunas[i].setHeaderValue((String) getTitulos().elementAt(i));
			gettabelaConfiguracao().addColumn(colunas[i]);
		};
		// The model starts with zero rows, and every row index later passed to setValueAt needs a
		// matching entry in paramsConfTipo.
		Vector LINHAS = new Vector();
		DefaultTableModel modelo = new DefaultTableModel(LINHAS, getTitulos());
		gettabelaConfiguracao().setModel(modelo);
		gettabelaConfiguracao().setRowSelectionAllowed(true);

		// Desha o autoResizeOFF apos preencher a tabela para adequar os
		// tamanhos
		// das colunas ao tamanho real do painel.
		gettabelaConfiguracao().setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		// Seguida a chamada para a adequação.
		gettabelaConfiguracao().sizeColumnsToFit(titulos.size());
		// Volta o auto resize caso o tamanho exceda o valor atual do painel.
		gettabelaConfiguracao().setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);

		// Hands this panel to the table as its IntCSITableBehavior, together with the
		// isCellEditable and setValueAt rules defined below.
		gettabelaConfiguracao().setBehavior(this);
	}

	/**
	 * Initializes connections
	 * 
	 * @exception Exception
	 *                The exception description.
	 */
	private void initConnections() throws java.lang.Exception {
		// Runs last in initialize, after all components have been added.
		getcmbModelo().addItemListener(ivjEventHandler);
	}

	/**
	 * initialize the class.
	 */
	private void initialize() {
		try {
			setName("CSIConfPeriferico");
			// The preferred size of 400 by 150 equals the minimum; the initial size is 480 by 150
			// and the maximum 640 by 480.
			setPreferredSize(new java.awt.Dimension(400, 150));
			setLayout(new GridBagLayout());
			setSize(480, 150);
			setMaximumSize(new java.awt.Dimension(640, 480));
			setMinimumSize(new java.awt.Dimension(400, 150));

			// Grid: row 0 holds the model label and combo, row 1 the configuration label, row 2
			// the table's scroll pane across both columns and row 3 a filler panel; components are
			// added out of row order, which GridBagLayout ignores.
			java.awt.GridBagConstraints constraintslbModelo = new java.awt.GridBagConstraints();
			constraintslbModelo.gridx = 0;
			constraintslbModelo.gridy = 0;
			constraintslbModelo.anchor = java.awt.GridBagConstraints.WEST;
			constraintslbModelo.insets = new java.awt.Insets(12, 12, 0, 12);
			add(getlbModelo(), constraintslbModelo);

			java.awt.GridBagConstraints constraintscmbModelo = new java.awt.GridBagConstraints();
			constraintscmbModelo.gridx = 1;
			constraintscmbModelo.gridy = 0;
			constraintscmbModelo.anchor = java.awt.GridBagConstraints.WEST;
			// The combo takes all extra horizontal space in row 0, so the label keeps its
			// preferred width.
			constraintscmbModelo.weightx = 1.0;
			constraintscmbModelo.insets = new java.awt.Insets(12, 0, 0, 12);
			add(getcmbModelo(), constraintscmbModelo);

			java.awt.GridBagConstraints constraintspainelJustToFill = new java.awt.GridBagConstraints();
			constraintspainelJustToFill.gridx = 0;
			constraintspainelJustToFill.gridy = 3;
			constraintspainelJustToFill.gridwidth = 2;
			constraintspainelJustToFill.fill = java.awt.GridBagConstraints.BOTH;
			constraintspainelJustToFill.weightx = 1.0;
			constraintspainelJustToFill.insets = new java.awt.Insets(4, 4, 4, 4);
			add(getpainelJustToFill(), constraintspainelJustToFill);

			java.awt.GridBagConstraints constraintslbConfiguracao = new java.awt.GridBagConstraints();
			constraintslbConfiguracao.gridx = 0;
			constraintslbConfiguracao.gridy = 1;
			constraintslbConfiguracao.anchor = java.awt.GridBagConstraints.WEST;
			constraintslbConfiguracao.insets = new java.awt.Insets(12, 12, 0, 12);
			add(getlbConfiguracao(), constraintslbConfiguracao);

			java.awt.GridBagConstraints constraintsscrollPaneTabela = new java.awt.GridBagConstraints();
			constraintsscrollPaneTabela.gridx = 0;
			constraintsscrollPaneTabela.gridy = 2;
			constraintsscrollPaneTabela.gridwidth = 2;
			constraintsscrollPaneTabela.fill = java.awt.GridBagConstraints.BOTH;
			constraintsscrollPaneTabela.weightx = 1.0;
			// Only the scroll pane has a weighty, so it absorbs all extra height while the filler
			// in row 3 gets none.
			constraintsscrollPaneTabela.weighty = 1.0;
			constraintsscrollPaneTabela.insets = new java.awt.Insets(12, 12, 0, 12);
			add(getscrollPaneTabela(), constraintsscrollPaneTabela);
			initConnections();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Indica se uma celula da tabela é editável. Apenas a última coluna é
	 * editável; o valor informado é verificado em setValueAt.
	 */
	public boolean isCellEditable(int row, int column) {
		// Example: with titles A, B and C, only column 2 is editable, in every row.
		if (getIndiceColunaEditavel() == column) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Retorna o item atualmente selecionado no combo
	 */
	public Object itemSelecionadoComboModelo() {
		return getcmbModelo().getSelectedItem();
	}

	/**
	 * Limpa o combo e a tabela
	 */
	public void limpa() {
		getcmbModelo().limpa();
		// Clears the combo and the table only; paramsConfTipo and the titles are kept, so any
		// refill must still match them row for row.
		gettabelaConfiguracao().limpaTudo();
	}

	/**
	 * Starts the application.
	 * 
	 * @param args
	 *            An array of command-line arguments
	 */
	public static void main(java.lang.String[] args) {
		// Shows the panel in a frame sized to the panel and exits the JVM when the window closes.
		try {
			javax.swing.JFrame frame = new javax.swing.JFrame();
			CSIConfPeriferico aCSIConfPeriferico;
			aCSIConfPeriferico = new CSIConfPeriferico();
			frame.setContentPane(aCSIConfPeriferico);
			frame.setSize(aCSIConfPeriferico.getSize());
			frame.addWindowListener(new java.awt.event.WindowAdapter() {
				public void windowClosing(java.awt.event.WindowEvent e) {
					System.exit(0);
				};
			});
			frame.setVisible(true);
		} catch (Throwable exception) {
			System.err
					.println("Exception occurred in main() of com.fensaro.services.gui.basicComponents.CSIPanel");
			exception.printStackTrace(System.out);
		}
	}

	public void removeCSIConfPerifericoListener(
			com.fensaro.components.gui.telaPerifericos.CSIConfPerifericoListener newListener) {
		// Returns null once the only listener is removed, which restores the empty state that
		// fireCmbModeloItem_itemStateChanged checks.
		fieldCSIConfPerifericoListenerEventMulticaster = CSIConfPerifericoListenerEventMulticaster
				.remove(fieldCSIConfPerifericoListenerEventMulticaster, newListener);
	}

	public void selecionaIndiceComboModelo(int indice) {
		getcmbModelo().setSelectedIndex(indice);
	}

	public void selecionaItemComboModelo(String item) {
		getcmbModelo().setSelectedItem(item);
	}

	public void setBeanErrorManager(BeanErrorManagerListener manager) {
		errorManager = manager;
	}

	public void setConectivoE(String value) {
		conectivoE = value;
	}

	public void setIntervaloValoresPossiveis(String value) {
		intervaloValoresPossiveis = value;
	}

	/**
	 * Seta o label da configuração
	 */
	public void setLabelConfiguracao(String valor) {
		getlbConfiguracao().setText(valor);
	}

	/**
	 * Seta o label do modelo
	 */
	public void setLabelModelo(String valor) {
		getlbModelo().setText(valor);
	}

	/**
	 * @param m
	 *            The msg to set.
	 */
	public void setMsg(CSIMessageManager m) {
		CSIDebug
				.println("CSIConfPeriferico -> setMsg(m) -> vai setar msg...");
		this.msg = m;
		CSIDebug
				.println("CSIConfPeriferico -> setMsg(m) -> vai setar msg...OK");
	}

	public void setParamClient(ParametrosCliente valor) {
		CSIDebug.println("TelaConfPIN -> setParamClient eh");
		// Only logs whether the value is null; a null is still stored, and setValueAt would then
		// throw on the next invalid entry.
		if (valor == null) {
			CSIDebug.println("NULO");
		} else {
			CSIDebug.println("OK");
		};
		paramClient = valor;
	}

	/** seta um array de ConfTipoDado - 1 para cada linha da tabela */
	public void setParamsConfTipo(ConfTipoDado[] c) {
		// Entry i must describe table row i; setValueAt indexes it directly, so a shorter array
		// throws ArrayIndexOutOfBoundsException.
		paramsConfTipo = c;
	}

	public void setQtdMaxCaracteresPermitida(String newValue) {
		this.qtdMaxCaracteresPermitida = newValue;
	}

	public void setQtdMaxDigPermitida(String newValue) {
		this.qtdMaxDigPermitida = newValue;
	}

	public void setSitCadastro(int newSitCadastro) {
		sitCadastro = newSitCadastro;
	}

	/**
	 * Replaces the Vector used for the column headers and the editable index; call this before
	 * inicializaTabela, since columns are built only there.
	 */
	public void setTitulos(Vector valor) {
		titulos = valor;
	}

	/**
	 * Ignores its argument; no default value is applied.
	 */
	public void setValorDefault(Object obj) {
	}

	public void setValoresPossiveis(String newValue) {
		this.valoresPossiveis = newValue;
	}

	public void setValorInvalido(String newValue) {
		this.valorInvalido = newValue;
	}

	/**
	 * Valida o valor informado na linha; se for inválido, mostra uma mensagem
	 * de erro com os valores aceitos, senão grava o valor no modelo.
	 */
	public void setValueAt(Object obj, int row, int column) {
		// Assumes obj is a String and that row has an entry in paramsConfTipo; otherwise
		// ClassCastException or ArrayIndexOutOfBoundsException is thrown.
		ConfTipoDado confTipoDado = getParamsConfTipo()[row];
		// The error path runs only for a value that fails validation and is not blank; a blank or
		// whitespace-only value is stored even if validaParametro rejects it.
		if (!confTipoDado.validaParametro((String) obj)
				&& ((String) obj).trim().length() != 0) {
			String titulo = getParamClient().getMsg("MSG_ERRO_001",
					getParamClient().getIdSessao());
			String laBoOk = getParamClient().getMsg("MSG_BT_01",
					getParamClient().getIdSessao());
			String mensagemFinal = getValorInvalido();
			String[] valoresValidos = confTipoDado.getValoresPossiveis();
			int tam = valoresValidos.length;
			// A non-empty list of allowed values takes precedence over range and size. Example:
			// values 1, 2, 3 produce 'Valor inválido!', then a new line with 'Valores possíveis:
			// [1, 2, 3]'.
			if (tam > 0) {
				mensagemFinal += "\n" + getValoresPossiveis() + " [";
				for (int i = 0; i < tam; i++) {
					mensagemFinal += valoresValidos[i];
					if (i < tam - 1)
						mensagemFinal += ", ";
					else
						mensagemFinal += "]";
				};
			} else {
				double valMin = confTipoDado.getValMin();
				double valMax = confTipoDado.getValMax();
				// Se os valores minimo e maximo forem iguais, mostra o
				// tamanho maximo no lugar do intervalo
				if (valMin != valMax) {
					// For tipo 0 the bounds are truncated to int: min 1.0 and max 99.0 print as
					// 'Informe valores entre: 1 e 99'; any other tipo prints the doubles, '1.0 e
					// 99.0'.
					if (confTipoDado.getTipo() == 0) {
						int v1 = new Double(valMin).intValue();
						int v2 = new Double(valMax).intValue();
						mensagemFinal += "\n" + getIntervaloValoresPossiveis()
								+ " " + v1 + " " + getConectivoE()
								+ " " + v2;
					} else {
						mensagemFinal += "\n" + getIntervaloValoresPossiveis()
								+ " " + valMin + " " + getConectivoE()
								+ " " + valMax;
					};
				} else {
					// When min equals max, the message shows getTamMax truncated to int, using the
					// characters text for tipo 2 and the digits text for any other tipo; for
					// example, tamMax 8.0 with tipo 0 gives 'Quantidade máxima de dígitos
					// permitida: 8'.
					double tamMax = confTipoDado.getTamMax();
					int qtdMax = new Double(tamMax).intValue();
					if (confTipoDado.getTipo() != 2) {
						mensagemFinal += "\n" + getQtdMaxDigPermitida()
								+ " " + qtdMax;
					} else {
						mensagemFinal += "\n" + getQtdMaxCaracteresPermitida() //$NON-NLS-1$
								+ " " + qtdMax; //$NON-NLS-1$
					};
				};
			};
			// The rejected value is never written to the model, so the cell keeps its previous
			// content.
			getMsg().mostraMensagemErro(mensagemFinal, titulo, laBoOk);
		} else {
			// Writes directly into the model rather than through this method, so the stored value
			// is not validated a second time.
			gettabelaConfiguracao().getModel().setValueAt(obj, row, column);
		};
	}

	/**
	 * Trata o tipo de exceção ExcecaoNaoLocal
	 */
	public void trataErroCSITable(ExcecaoNaoLocal e) {
	}

	/**
	 * Trata o tipo de exceção ExcecaoObjetoInexistente
	 */
	public void trataErroCSITable(ExcecaoObjetoInexistente e) {
	}

	/**
	 * Ativa o getValueAt
	 */
	public boolean usarGetValueAt() {
		return false;
	}

	/**
	 * Ativa o isCellEditable()
	 */
	public boolean usarIsCellEditable() {
		// This flag and usarSetValueAt both return true, the pair that goes with the last-column
		// editing rule and the validation in setValueAt.
		return true;
	}

	/**
	 * Ativa a função setValueAt da tabela
	 */
	public boolean usarSetValueAt() {
		return true;
	}

	/**
	 * Ativa o valueChanged()
	 */
	public boolean usarValueChanged() {
		// Returns false, which matches the empty valueChanged below.
		return false;
	}

	/**
	 * Não utilizado
	 */
	public void valueChanged(javax.swing.event.ListSelectionEvent e) {
	}
}
