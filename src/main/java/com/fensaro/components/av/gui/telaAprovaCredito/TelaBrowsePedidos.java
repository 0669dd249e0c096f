/*
 * Shows a pick list of sales orders for the credit-approval screen and reports the chosen order
 * back to it. Opening goes through play, which runs the screen setup and activates the frame;
 * inicializaTabelaPedidos supplies the column titles and carregarTabelaPedido the rows, both fed
 * by the IntEntradaTelaBrowsePedidos input interface. Selecting a row makes TablePedidosHandler
 * load that order into the detail labels and keep it in pedidoSelecionado. The Ok and Cancela
 * buttons, or their configured keys, close the current frame and then call filhoOk or filhoCancela
 * on the parent TelaAprovaCredito. Each component getter builds its component on first use and
 * caches it in an ivj field.
 */
package com.fensaro.components.av.gui.telaAprovaCredito;

import com.fensaro.components.av.gui.genericComponents.CSIGuiAssistenteVendas;
import com.fensaro.components.av.gui.genericComponents.InterfaceEntradaDadosTela;
import com.fensaro.components.av.gui.genericComponents.InterfaceSaidaDadosTela;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoTelaAbend;
import com.fensaro.services.exceptions.ExcecaoTelaGenerica;
import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.basicComponents.CSIPanel;
import com.fensaro.services.gui.basicComponents.ServicosTeclas;
import com.fensaro.services.gui.browser.CSITable;
import com.fensaro.services.gui.browser.IntCSITableBehavior;
import com.fensaro.services.gui.dataInput.CSIButton;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Field;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/**
 * Needs the parent TelaAprovaCredito set by the three-argument constructor: the no-argument
 * constructor leaves pai null, so clickOk and clickCancela would hit a null parent when called on
 * such an instance.
 */
public class TelaBrowsePedidos extends CSIGuiAssistenteVendas {

	// ************************************************************************************
	// Labels
	private CSIButton ivjBtnCancela = null;
	private CSIButton ivjBtnOk = null;
	private JPanel ivjCSIFrameContentPane = null;
	/**
	 * Labels without Nome in their name are fixed captions in column 0 of the detail panel; the
	 * Nome labels in column 1 show the values of the selected order.
	 */
	private CSILabel ivjCSILabelCliente = null;
	private CSILabel ivjCSILabelDataDaVenda = null;
	private CSILabel ivjCSILabelEntrega = null;
	private CSILabel ivjCSILabelMeioDePagto = null;
	private CSILabel ivjCSILabelNomeCliente = null;
	private CSILabel ivjCSILabelNomeDataVenda = null;
	private CSILabel ivjCSILabelNomeEntrega = null;
	private CSILabel ivjCSILabelNomeMeioPagto = null;
	private CSILabel ivjCSILabelNomePedido = null;
	private CSILabel ivjCSILabelNomeSituacao = null;
	private CSILabel ivjCSILabelNomeTipo = null;
	private CSILabel ivjCSILabelPedido = null;
	private CSILabel ivjCSILabelSituacao = null;
	private CSILabel ivjCSILabelTipo = null;
	// **************************************************************************************

	// **************************************************************************************
	// Portlets
	private CSIPanel ivjCSIPanel = null;
	/**
	 * Bordered grid that pairs each caption with its value label, seven rows from Pedido down to
	 * Entrega.
	 */
	private CSIPanel ivjCSIPanelDadosPedido = null;
	// **************************************************************************************

	// **************************************************************************************
	// Variaveis de instancia
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	/**
	 * Frame built by getFrameBrowse during the three-argument constructor, with the content pane
	 * of table, details and buttons.
	 */
	private CSIFrame ivjFrameBrowse = null;
	private CSIPanel ivjPnPrincipal = null;
	/**
	 * Holds the CSITable of orders; ivjTablePedidos below is the JScrollPane that wraps it.
	 */
	private CSITable ivjScrollPaneTable = null;
	private JScrollPane ivjTablePedidos = null;
	/**
	 * Screen that opened this one and receives the result through filhoOk or filhoCancela.
	 */
	private TelaAprovaCredito pai = null;
	/**
	 * Order last loaded by a row selection; stays null until a row is picked, and that null
	 * decides whether Ok reports an order or a cancel.
	 */
	private PedidoVenda pedidoSelecionado = null;
	/**
	 * Localized column titles, used both as TableColumn headers and as the DefaultTableModel
	 * column identifiers; its size gives the column count, two, matching the two cells each row
	 * gets in carregarTabelaPedido.
	 */
	Vector TIT_COLUNAS = new Vector();
	/**
	 * True only while carregarTabelaPedido is filling the table; reset both after the last row and
	 * when fetching the orders fails.
	 */
	private boolean carregandoTabelaPedidos = false;
	// **************************************************************************************

	// **************************************************************************************
	// Constantes
	public static final String TBP_MSG_PEDIDO_NAO_ENCONTRADO = "TSP_MSG_PEDIDOS_NAO_ENCONTRADOS";
	public static final String TBP_MSG_ERRO_ACESSO_PEDIDO = "TSP_MSG_ERRO_ACESSO_PEDIDO";
	private static final String TBP_TIT_JANELA = "TSP_TIT_JANELA";
	private static final String TBP_LA_VENDEDOR = "TSP_LA_VENDEDOR";
	private static final String TBP_LA_TB_PEDIDO = "TSP_LA_TB_PEDIDO";
	private static final String TBP_LA_TB_CLIENTE = "TSP_LA_TB_CLIENTE";
	private static final String TBP_LA_PEDIDO = "TSP_LA_PEDIDO";
	private static final String TBP_LA_CLIENTE = "TSP_LA_CLIENTE";
	private static final String TBP_LA_SITUACAO = "TSP_LA_SITUACAO";
	private static final String TBP_LA_TIPO = "TSP_LA_TIPO";
	private static final String TBP_LA_DATA_VENDA = "TSP_LA_DATA_VENDA";
	private static final String TBP_LA_MEIO_PAGTO = "TSP_LA_MEIO_PAGTO";
	private static final String TBP_LA_ENTREGA = "TSP_LA_ENTREGA";
	/**
	 * TT keys give tooltip texts; TC_EV keys give key names that ServicosTeclas turns into key
	 * codes in trataTeclas and that also appear in the tooltips.
	 */
	private static final String TBP_TT_OK = "TBP_TT_OK";
	private static final String TBP_TT_CANCELA = "TBP_TT_CANCELA";
	private static final String TBP_TC_EV_OK = "TBP_TC_EV_OK";
	private static final String TBP_TC_EV_CANCELA = "TBP_TC_EV_CANCELA";

	/**
	 * Routes button clicks to connEtoC1 for Ok and connEtoC2 for Cancela.
	 */
	class IvjEventHandler implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			// Identity comparison works because getBtnOk returns the same cached button each time.
			if (e.getSource() == TelaBrowsePedidos.this.getBtnOk())
				connEtoC1();
			;
			if (e.getSource() == TelaBrowsePedidos.this.getBtnCancela())
				connEtoC2();
			;
		};
	};

	/**
	 * Table behavior installed by inicializaTabelaPedidos. Of the usar flags only usarValueChanged
	 * returns true, so among the optional callbacks only selection changes are flagged as in use,
	 * and they drive the detail panel.
	 */
	class TablePedidosHandler implements IntCSITableBehavior {

		// *****************************************************************************
		// Tabela Lista de Pedidos
		// *****************************************************************************
		public void valueChanged(ListSelectionEvent e) {
			// The event source is the table's selection model; its minimum selection index is the
			// first selected row, and column 0 of that row holds the order key string built in
			// carregarTabelaPedido.
			ListSelectionModel lsm = (ListSelectionModel) e.getSource();
			String numPedido = (String) getScrollPaneTable().getValueAt(
					lsm.getMinSelectionIndex(), 0);
			// Loads the order and fills the detail labels for the key just read.
			carregarDadosPedido(numPedido);
		}

		/**
		 * Returns null, and usarGetValueAt returns false, so it is flagged as not in use; editing
		 * and setting values are flagged the same way below.
		 */
		public Object getValueAt(int row, int column) {
			return null;
		}

		public boolean isCellEditable(int row, int column) {
			return false;
		}

		public void setValueAt(Object obj, int row, int column) {
		}

		/**
		 * Both table error callbacks report the failure the same way, as an ExcecaoTelaAbend with
		 * key MSG_ERRO_PROG, code 005 and level 2.
		 */
		public void trataErroCSITable(ExcecaoNaoLocal e) {
			trataExcecao(new ExcecaoTelaAbend("MSG_ERRO_PROG", "005", e), 2);
		}

		public void trataErroCSITable(ExcecaoObjetoInexistente e) {
			trataExcecao(new ExcecaoTelaAbend("MSG_ERRO_PROG", "005", e), 2);
		}

		public boolean usarGetValueAt() {
			return false;
		}

		public boolean usarIsCellEditable() {
			return false;
		}

		public boolean usarSetValueAt() {
			return false;
		}

		public boolean usarValueChanged() {
			return true;
		}
	};

	/**
	 * Only wires the button listeners; no frame, input interface or parent is set up.
	 */
	public TelaBrowsePedidos() {
		super();
		initialize();
	}

	/**
	 * Requires a non-null parent screen; intEntrada is later cast to IntEntradaTelaBrowsePedidos
	 * by getEntradaDados.
	 */
	public TelaBrowsePedidos(InterfaceEntradaDadosTela intEntrada,
			InterfaceSaidaDadosTela intSaida, TelaAprovaCredito tela)
			throws ExcecaoDadoInvalido {
		super(intEntrada, intSaida);
		initialize();
		// The frame and its whole component tree are built before the parent check, so a null tela
		// throws only after the components exist.
		getFrameBrowse();
		// A missing parent is rejected with ExcecaoDadoInvalido because clickOk and clickCancela
		// report to it.
		if (tela == null) {
			throw new ExcecaoDadoInvalido();
		} else {
			setPai(tela);
		}
	}

	/**
	 * Reached from connEtoC2 when the Cancela button fires.
	 */
	public void btnCancela_ActionEvents() {
		clickCancela();
		return;
	}

	/**
	 * Reached from connEtoC1 when the Ok button fires.
	 */
	public void btnOk_ActionEvents() {
		clickOk();
		return;
	}

	// ******************************************************************************
	// 3.2 Carregar os dados do pedido selecionado
	// ******************************************************************************
	private void carregarDadosPedido(String pedido) {
		// Fetches the full order for a row key, remembers it and fills the detail labels; store
		// code, component and padded number form the Pedido label, the status goes through the
		// constants table and the date through the AV configuration's internationalization
		// parameters.
		try {
			CSIDebug
					.println("TelaBrowsePedidos:carregarDadosPedido->inicio");
			// The key is the row value from column 0, which has no separators.
			PedidoVenda pv = getEntradaDados().getPedido(pedido);
			// Stored before any label is filled, so if a later step throws, the order stays
			// selected and Ok still reports it.
			setPedidoSelecionado(pv);
			// StringUtil.completaString brings the order number to a width of 8 with the character
			// '0'.
			String numeroFormatado = StringUtil.completaString(String
					.valueOf(pv.getNumeroPedido()), 8, '0', true);
			// Same parts as the table key but joined with dots: store 12, component 3 and padded
			// number N show as "12.3.N", while the row key was "123N".
			getCSILabelNomePedido().setText(
					(new StringBuffer(String.valueOf(pv.getCodigoLoja())))
							.append(".").append(pv.getNumeroComponente())
							.append(".").append(numeroFormatado).toString());
			getCSILabelNomeCliente().setText(pv.getNomeCliente());

			String situacao = pv.getStatus();
			// A non-empty status code is replaced by its localized text; null or an empty string
			// shows as a blank label instead of being looked up.
			if (situacao != null && !situacao.equals(""))
				situacao = getConstantes().busca(situacao);
			else
				situacao = "";

			getCSILabelNomeSituacao().setText(situacao);

			// The Tipo value is always blanked here; no order field feeds it.
			getCSILabelNomeTipo().setText("");
			// The sale date is formatted by the internationalization parameters of the AV
			// configuration, so its format follows that setup rather than a fixed pattern.
			getCSILabelNomeDataVenda().setText(
					((ConfComponente) getEntradaDados().getAV().getConfAV())
							.getParametroInternacionalizacao().dataToString(
									pv.getData()));

			CSIDebug
					.println("TelaBrowsePedidos:carregarDadosPedido->inicio");
		} catch (ExcecaoObjetoInexistente e) {
			e.printStackTrace();
			// A missing constant, such as an unknown status code, is reported as ExcecaoTelaAbend
			// MSG_ERRO_CONSTANTES code 006 at level 2.
			trataExcecao(new ExcecaoTelaAbend("MSG_ERRO_CONSTANTES", "006", e), 2);
		} catch (ExcecaoTelaGenerica e) {
			e.printStackTrace();
			// Screen errors from the input interface are passed on unchanged at level 2.
			trataExcecao(e, 2);
		}
	}

	// ******************************************************************************
	// 2.3 Carregar a tabela Lista de Pedidos
	// ******************************************************************************
	private void carregarTabelaPedido() throws ExcecaoTelaGenerica {
		// Clears the table and adds one row per order from getPedidos: the order key in column 0
		// and the client name in column 1.
		carregandoTabelaPedidos = true;
		CSIDebug.println("TelaBrowsePedido:carregarTabelaPedido:inicio");
		// ********************
		CSIDebug
				.println("TelaBrowsePedido:carregarTabelaPedido:antes de modeloTabela");
		// The table is emptied before the fetch, so a failed fetch leaves an empty table rather
		// than stale rows.
		getScrollPaneTable().limpaTudo();
		// ********************
		// Recebe lista com pedidos
		CSIDebug
				.println("TelaBrowsePedido:carregarTabelaPedido:obtendo os pedidos do banco");
		Enumeration pedidos = null;
		// The flag is reset before rethrowing so it does not stay true after a failure;
		// inicializaControlesGraficos catches and reports the exception.
		try {
			pedidos = getEntradaDados().getPedidos();
		} catch (ExcecaoTelaGenerica e) {
			carregandoTabelaPedidos = false;
			throw e;
		}
		// ********************
		CSIDebug.println("TelaBrowsePedido:carregarTabelaPedido:pedidos ok");
		// An empty enumeration simply leaves the table with no rows.
		while (pedidos.hasMoreElements()) {
			PedidoVenda pv = (PedidoVenda) pedidos.nextElement();
			Vector linha = new Vector();
			// ** Recebe PV e carrega a tabela
			String numeroFormatado = StringUtil.completaString(String
					.valueOf(pv.getNumeroPedido()), 8, '0', true);
			// Key with no separators: store 12, component 3 and padded number N give "123N";
			// valueChanged later passes this exact string to getPedido.
			linha.addElement(new StringBuffer(String.valueOf(pv
					.getCodigoLoja())).append(pv.getNumeroComponente()).append(
					numeroFormatado).toString());
			linha.addElement(pv.getNomeCliente());
			CSIDebug
					.println("TelaBrowsePedido:carregarTabelaPedido:adicionando linha ");
			getScrollPaneTable().addRow(linha);
		}
		carregandoTabelaPedidos = false;
	}

	/**
	 * Closes the current frame through the frame manager, then tells the parent the pick was
	 * cancelled.
	 */
	private void clickCancela() {
		// ******************************************************************************
		// 13. O sistema chama o método filhoCancela() da tela chamadora, para que esse
		// gerencie a sua janela.
		// ******************************************************************************
		getEntradaDados().getAV().getScreenManager().getGerenciadorFrame()
				.cancelCurrentFrame();
		// Called after the frame is closed, so the parent can manage its own window once this one
		// is gone.
		getPai().filhoCancela();
		return;
	}

	/**
	 * Closes the current frame first, then reports to the parent: the remembered order through
	 * filhoOk, or filhoCancela when no row was ever selected, so Ok without a selection acts like
	 * Cancela.
	 */
	private void clickOk() {
		// ******************************************************************************
		// 11. O sistema conclui a operação, destruindo a sua janela.
		// ******************************************************************************
		getEntradaDados().getAV().getScreenManager().getGerenciadorFrame()
				.cancelCurrentFrame();
		// ******************************************************************************
		// 12. O sistema chama o método filhoOk() da tela chamadora, para que esse
		// gerencie a sua janela.
		// ******************************************************************************
		if (getPedidoSelecionado() != null)
			getPai().filhoOk(getPedidoSelecionado());
		else
			getPai().filhoCancela();
		return;
	}

	/**
	 * Any Throwable from the Ok path, checked or not, goes to handleException instead of leaving
	 * the listener.
	 */
	private void connEtoC1() {
		try {
			btnOk_ActionEvents();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Same wrapping as connEtoC1, for the Cancela path.
	 */
	private void connEtoC2() {
		try {
			btnCancela_ActionEvents();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * The button has the same minimum, preferred and maximum size, 127 by 23, so the layout never
	 * stretches it; its text is later replaced by the localized LA_BT_CANCELA.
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

	/**
	 * Built like getBtnCancela, with its text later replaced by the localized LA_BT_OK.
	 */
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
	 * Returns all seventeen keys declared as constants in this class, in declaration order.
	 */
	public String[] getCodigosConstantes() {
		String[] codigos = { TBP_MSG_PEDIDO_NAO_ENCONTRADO,
				TBP_MSG_ERRO_ACESSO_PEDIDO, TBP_TIT_JANELA, TBP_LA_VENDEDOR,
				TBP_LA_TB_PEDIDO, TBP_LA_TB_CLIENTE, TBP_LA_PEDIDO,
				TBP_LA_CLIENTE, TBP_LA_SITUACAO, TBP_LA_TIPO,
				TBP_LA_DATA_VENDA, TBP_LA_MEIO_PAGTO, TBP_LA_ENTREGA, TBP_TT_OK,
				TBP_TT_CANCELA, TBP_TC_EV_OK, TBP_TC_EV_CANCELA };
		return codigos;
	}

	/**
	 * Two-row grid: row 0 holds the main panel with both weights 1.0, so it takes all extra space,
	 * and row 1 holds the button bar, which fills its cell but has no weight.
	 */
	private JPanel getCSIFrameContentPane() {
		if (ivjCSIFrameContentPane == null) {
			try {
				ivjCSIFrameContentPane = new JPanel();
				ivjCSIFrameContentPane.setName("CSIFrameContentPane");
				ivjCSIFrameContentPane.setLayout(new java.awt.GridBagLayout());
				java.awt.GridBagConstraints constraintsPnPrincipal = new java.awt.GridBagConstraints();
				constraintsPnPrincipal.gridx = 0;
				constraintsPnPrincipal.gridy = 0;
				constraintsPnPrincipal.fill = java.awt.GridBagConstraints.BOTH;
				constraintsPnPrincipal.weightx = 1.0;
				constraintsPnPrincipal.weighty = 1.0;
				constraintsPnPrincipal.insets = new java.awt.Insets(6, 6, 6, 6);
				// The recursive getter call returns the pane already stored in the field, so it
				// does not build a second one.
				getCSIFrameContentPane().add(getPnPrincipal(),
						constraintsPnPrincipal);

				java.awt.GridBagConstraints constraintsCSIPanel = new java.awt.GridBagConstraints();
				constraintsCSIPanel.gridx = 0;
				constraintsCSIPanel.gridy = 1;
				constraintsCSIPanel.fill = java.awt.GridBagConstraints.BOTH;
				// Top inset 0, because the main panel above already leaves 6 pixels below itself.
				constraintsCSIPanel.insets = new java.awt.Insets(0, 6, 6, 6);
				getCSIFrameContentPane().add(getCSIPanel(),
						constraintsCSIPanel);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIFrameContentPane;
	}

	/**
	 * Caption labels start with fixed Portuguese text that inicializaInternacionalizacao replaces
	 * with the localized one.
	 */
	private CSILabel getCSILabelCliente() {
		if (ivjCSILabelCliente == null) {
			try {
				ivjCSILabelCliente = new CSILabel();
				ivjCSILabelCliente.setName("CSILabelCliente");
				ivjCSILabelCliente.setText("Cliente:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSILabelCliente;
	}

	private CSILabel getCSILabelDataDaVenda() {
		if (ivjCSILabelDataDaVenda == null) {
			try {
				ivjCSILabelDataDaVenda = new CSILabel();
				ivjCSILabelDataDaVenda.setName("CSILabelDataDaVenda");
				ivjCSILabelDataDaVenda.setText("Data da Venda:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSILabelDataDaVenda;
	}

	private CSILabel getCSILabelEntrega() {
		if (ivjCSILabelEntrega == null) {
			try {
				ivjCSILabelEntrega = new CSILabel();
				ivjCSILabelEntrega.setName("CSILabelEntrega");
				ivjCSILabelEntrega.setText("Entrega:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSILabelEntrega;
	}

	private CSILabel getCSILabelMeioDePagto() {
		if (ivjCSILabelMeioDePagto == null) {
			try {
				ivjCSILabelMeioDePagto = new CSILabel();
				ivjCSILabelMeioDePagto.setName("CSILabelMeioDePagto");
				ivjCSILabelMeioDePagto.setText("Meio Pagto:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSILabelMeioDePagto;
	}

	/**
	 * Value labels get a 15 by 15 minimum, preferred and maximum size; their real width comes from
	 * the HORIZONTAL fill and weight in getCSIPanelDadosPedido.
	 */
	private CSILabel getCSILabelNomeCliente() {
		if (ivjCSILabelNomeCliente == null) {
			try {
				ivjCSILabelNomeCliente = new CSILabel();
				ivjCSILabelNomeCliente.setName("CSILabelNomeCliente");
				ivjCSILabelNomeCliente
						.setPreferredSize(new java.awt.Dimension(15, 15));
				ivjCSILabelNomeCliente.setText("");
				ivjCSILabelNomeCliente
						.setMaximumSize(new java.awt.Dimension(15, 15));
				ivjCSILabelNomeCliente
						.setMinimumSize(new java.awt.Dimension(15, 15));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSILabelNomeCliente;
	}

	private CSILabel getCSILabelNomeDataVenda() {
		if (ivjCSILabelNomeDataVenda == null) {
			try {
				ivjCSILabelNomeDataVenda = new CSILabel();
				ivjCSILabelNomeDataVenda.setName("CSILabelNomeDataVenda");
				ivjCSILabelNomeDataVenda
						.setPreferredSize(new java.awt.Dimension(15, 15));
				ivjCSILabelNomeDataVenda.setText("");
				ivjCSILabelNomeDataVenda
						.setMaximumSize(new java.awt.Dimension(15, 15));
				ivjCSILabelNomeDataVenda
						.setMinimumSize(new java.awt.Dimension(15, 15));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSILabelNomeDataVenda;
	}

	/**
	 * Nothing in this class sets this label's text after it is created, so it stays blank.
	 */
	private CSILabel getCSILabelNomeEntrega() {
		if (ivjCSILabelNomeEntrega == null) {
			try {
				ivjCSILabelNomeEntrega = new CSILabel();
				ivjCSILabelNomeEntrega.setName("CSILabelNomeEntrega");
				ivjCSILabelNomeEntrega
						.setPreferredSize(new java.awt.Dimension(15, 15));
				ivjCSILabelNomeEntrega.setText("");
				ivjCSILabelNomeEntrega
						.setMaximumSize(new java.awt.Dimension(15, 15));
				ivjCSILabelNomeEntrega
						.setMinimumSize(new java.awt.Dimension(15, 15));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSILabelNomeEntrega;
	}

	/**
	 * Like the Entrega value, nothing in this class writes to it after creation.
	 */
	private CSILabel getCSILabelNomeMeioPagto() {
		if (ivjCSILabelNomeMeioPagto == null) {
			try {
				ivjCSILabelNomeMeioPagto = new CSILabel();
				ivjCSILabelNomeMeioPagto.setName("CSILabelNomeMeioPagto");
				ivjCSILabelNomeMeioPagto
						.setPreferredSize(new java.awt.Dimension(15, 15));
				ivjCSILabelNomeMeioPagto.setText("");
				ivjCSILabelNomeMeioPagto
						.setMaximumSize(new java.awt.Dimension(15, 15));
				ivjCSILabelNomeMeioPagto
						.setMinimumSize(new java.awt.Dimension(15, 15));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSILabelNomeMeioPagto;
	}

	/**
	 * Shows the dotted order key built in carregarDadosPedido.
	 */
	private CSILabel getCSILabelNomePedido() {
		if (ivjCSILabelNomePedido == null) {
			try {
				ivjCSILabelNomePedido = new CSILabel();
				ivjCSILabelNomePedido.setName("CSILabelNomePedido");
				ivjCSILabelNomePedido
						.setPreferredSize(new java.awt.Dimension(15, 15));
				ivjCSILabelNomePedido.setText("");
				ivjCSILabelNomePedido
						.setMaximumSize(new java.awt.Dimension(15, 15));
				ivjCSILabelNomePedido
						.setMinimumSize(new java.awt.Dimension(15, 15));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSILabelNomePedido;
	}

	/**
	 * Shows the localized status text, or stays blank for a null or empty status.
	 */
	private CSILabel getCSILabelNomeSituacao() {
		if (ivjCSILabelNomeSituacao == null) {
			try {
				ivjCSILabelNomeSituacao = new CSILabel();
				ivjCSILabelNomeSituacao.setName("CSILabelNomeSituacao");
				ivjCSILabelNomeSituacao
						.setPreferredSize(new java.awt.Dimension(15, 15));
				ivjCSILabelNomeSituacao.setText("");
				ivjCSILabelNomeSituacao
						.setMaximumSize(new java.awt.Dimension(15, 15));
				ivjCSILabelNomeSituacao
						.setMinimumSize(new java.awt.Dimension(15, 15));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSILabelNomeSituacao;
	}

	/**
	 * carregarDadosPedido always writes an empty string here.
	 */
	private CSILabel getCSILabelNomeTipo() {
		if (ivjCSILabelNomeTipo == null) {
			try {
				ivjCSILabelNomeTipo = new CSILabel();
				ivjCSILabelNomeTipo.setName("CSILabelNomeTipo");
				ivjCSILabelNomeTipo
						.setPreferredSize(new java.awt.Dimension(15, 15));
				ivjCSILabelNomeTipo.setText("");
				ivjCSILabelNomeTipo
						.setMaximumSize(new java.awt.Dimension(15, 15));
				ivjCSILabelNomeTipo
						.setMinimumSize(new java.awt.Dimension(15, 15));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSILabelNomeTipo;
	}

	private CSILabel getCSILabelPedido() {
		if (ivjCSILabelPedido == null) {
			try {
				ivjCSILabelPedido = new CSILabel();
				ivjCSILabelPedido.setName("CSILabelPedido");
				ivjCSILabelPedido.setText("Pedido:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSILabelPedido;
	}

	private CSILabel getCSILabelSituacao() {
		if (ivjCSILabelSituacao == null) {
			try {
				ivjCSILabelSituacao = new CSILabel();
				ivjCSILabelSituacao.setName("CSILabelSituacao");
				ivjCSILabelSituacao.setText("Situação:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSILabelSituacao;
	}

	private CSILabel getCSILabelTipo() {
		if (ivjCSILabelTipo == null) {
			try {
				ivjCSILabelTipo = new CSILabel();
				ivjCSILabelTipo.setName("CSILabelTipo");
				ivjCSILabelTipo.setText("Tipo:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSILabelTipo;
	}

	/**
	 * Button bar with Ok in column 0 and Cancela in column 1.
	 */
	private CSIPanel getCSIPanel() {
		if (ivjCSIPanel == null) {
			try {
				ivjCSIPanel = new CSIPanel();
				ivjCSIPanel.setName("CSIPanel");
				ivjCSIPanel.setBorder(new javax.swing.border.EtchedBorder());
				ivjCSIPanel.setLayout(new java.awt.GridBagLayout());

				java.awt.GridBagConstraints constraintsBtnOk = new java.awt.GridBagConstraints();
				constraintsBtnOk.gridx = 0;
				constraintsBtnOk.gridy = 0;
				// The EAST anchor with weightx 1.0 gives the Ok cell all extra width and pins the
				// button to its right edge, so both buttons sit together at the right side of the
				// bar.
				constraintsBtnOk.anchor = java.awt.GridBagConstraints.EAST;
				constraintsBtnOk.weightx = 1.0;
				constraintsBtnOk.insets = new java.awt.Insets(6, 6, 6, 6);
				getCSIPanel().add(getBtnOk(), constraintsBtnOk);

				java.awt.GridBagConstraints constraintsBtnCancela = new java.awt.GridBagConstraints();
				constraintsBtnCancela.gridx = 1;
				constraintsBtnCancela.gridy = 0;
				constraintsBtnCancela.insets = new java.awt.Insets(6, 6, 6, 6);
				getCSIPanel().add(getBtnCancela(), constraintsBtnCancela);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIPanel;
	}

	/**
	 * Fixed-height grid of seven caption/value rows; captions are WEST-anchored in column 0 and
	 * values fill column 1.
	 */
	private CSIPanel getCSIPanelDadosPedido() {
		if (ivjCSIPanelDadosPedido == null) {
			try {
				ivjCSIPanelDadosPedido = new CSIPanel();
				ivjCSIPanelDadosPedido.setName("CSIPanelDadosPedido");
				ivjCSIPanelDadosPedido
						.setBorder(new javax.swing.border.EtchedBorder());
				ivjCSIPanelDadosPedido.setLayout(new java.awt.GridBagLayout());
				// Width may range from 80 up to 150 pixels, while the height stays 147 through all
				// three size limits.
				ivjCSIPanelDadosPedido
						.setMaximumSize(new java.awt.Dimension(150, 147));
				ivjCSIPanelDadosPedido
						.setPreferredSize(new java.awt.Dimension(80, 147));
				ivjCSIPanelDadosPedido
						.setMinimumSize(new java.awt.Dimension(80, 147));

				java.awt.GridBagConstraints constraintsCSILabelPedido = new java.awt.GridBagConstraints();
				constraintsCSILabelPedido.gridx = 0;
				constraintsCSILabelPedido.gridy = 0;
				constraintsCSILabelPedido.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCSILabelPedido.insets = new java.awt.Insets(6, 6, 0,
						6);
				getCSIPanelDadosPedido().add(getCSILabelPedido(),
						constraintsCSILabelPedido);

				java.awt.GridBagConstraints constraintsCSILabelCliente = new java.awt.GridBagConstraints();
				constraintsCSILabelCliente.gridx = 0;
				constraintsCSILabelCliente.gridy = 1;
				constraintsCSILabelCliente.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCSILabelCliente.insets = new java.awt.Insets(6, 6,
						0, 6);
				getCSIPanelDadosPedido().add(getCSILabelCliente(),
						constraintsCSILabelCliente);

				java.awt.GridBagConstraints constraintsCSILabelSituacao = new java.awt.GridBagConstraints();
				constraintsCSILabelSituacao.gridx = 0;
				constraintsCSILabelSituacao.gridy = 2;
				constraintsCSILabelSituacao.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCSILabelSituacao.insets = new java.awt.Insets(6, 6,
						0, 6);
				getCSIPanelDadosPedido().add(getCSILabelSituacao(),
						constraintsCSILabelSituacao);

				java.awt.GridBagConstraints constraintsCSILabelTipo = new java.awt.GridBagConstraints();
				constraintsCSILabelTipo.gridx = 0;
				constraintsCSILabelTipo.gridy = 3;
				constraintsCSILabelTipo.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCSILabelTipo.insets = new java.awt.Insets(6, 6, 0, 6);
				getCSIPanelDadosPedido().add(getCSILabelTipo(),
						constraintsCSILabelTipo);

				java.awt.GridBagConstraints constraintsCSILabelDataDaVenda = new java.awt.GridBagConstraints();
				constraintsCSILabelDataDaVenda.gridx = 0;
				constraintsCSILabelDataDaVenda.gridy = 4;
				constraintsCSILabelDataDaVenda.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCSILabelDataDaVenda.insets = new java.awt.Insets(6,
						6, 0, 6);
				getCSIPanelDadosPedido().add(getCSILabelDataDaVenda(),
						constraintsCSILabelDataDaVenda);

				java.awt.GridBagConstraints constraintsCSILabelMeioDePagto = new java.awt.GridBagConstraints();
				constraintsCSILabelMeioDePagto.gridx = 0;
				constraintsCSILabelMeioDePagto.gridy = 5;
				constraintsCSILabelMeioDePagto.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCSILabelMeioDePagto.insets = new java.awt.Insets(6,
						6, 0, 6);
				getCSIPanelDadosPedido().add(getCSILabelMeioDePagto(),
						constraintsCSILabelMeioDePagto);

				java.awt.GridBagConstraints constraintsCSILabelEntrega = new java.awt.GridBagConstraints();
				constraintsCSILabelEntrega.gridx = 0;
				constraintsCSILabelEntrega.gridy = 6;
				constraintsCSILabelEntrega.anchor = java.awt.GridBagConstraints.WEST;
				// Only the last caption row gets a bottom inset of 6, closing the column at the
				// panel's lower edge.
				constraintsCSILabelEntrega.insets = new java.awt.Insets(6, 6,
						6, 6);
				getCSIPanelDadosPedido().add(getCSILabelEntrega(),
						constraintsCSILabelEntrega);

				// weightx 1.0 here gives column 1 the extra width, which the HORIZONTAL fill
				// passes on to the value labels.
				java.awt.GridBagConstraints constraintsCSILabelNomePedido = new java.awt.GridBagConstraints();
				constraintsCSILabelNomePedido.gridx = 1;
				constraintsCSILabelNomePedido.gridy = 0;
				constraintsCSILabelNomePedido.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsCSILabelNomePedido.anchor = java.awt.GridBagConstraints.NORTHWEST;
				constraintsCSILabelNomePedido.weightx = 1.0;
				constraintsCSILabelNomePedido.insets = new java.awt.Insets(6, 6,
						0, 6);
				getCSIPanelDadosPedido().add(getCSILabelNomePedido(),
						constraintsCSILabelNomePedido);

				java.awt.GridBagConstraints constraintsCSILabelNomeCliente = new java.awt.GridBagConstraints();
				constraintsCSILabelNomeCliente.gridx = 1;
				constraintsCSILabelNomeCliente.gridy = 1;
				constraintsCSILabelNomeCliente.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsCSILabelNomeCliente.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCSILabelNomeCliente.insets = new java.awt.Insets(6,
						6, 0, 6);
				getCSIPanelDadosPedido().add(getCSILabelNomeCliente(),
						constraintsCSILabelNomeCliente);

				java.awt.GridBagConstraints constraintsCSILabelNomeSituacao = new java.awt.GridBagConstraints();
				constraintsCSILabelNomeSituacao.gridx = 1;
				constraintsCSILabelNomeSituacao.gridy = 2;
				constraintsCSILabelNomeSituacao.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsCSILabelNomeSituacao.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCSILabelNomeSituacao.insets = new java.awt.Insets(6,
						6, 0, 6);
				getCSIPanelDadosPedido().add(getCSILabelNomeSituacao(),
						constraintsCSILabelNomeSituacao);

				java.awt.GridBagConstraints constraintsCSILabelNomeTipo = new java.awt.GridBagConstraints();
				constraintsCSILabelNomeTipo.gridx = 1;
				constraintsCSILabelNomeTipo.gridy = 3;
				constraintsCSILabelNomeTipo.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsCSILabelNomeTipo.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCSILabelNomeTipo.insets = new java.awt.Insets(6, 6,
						0, 6);
				getCSIPanelDadosPedido().add(getCSILabelNomeTipo(),
						constraintsCSILabelNomeTipo);

				java.awt.GridBagConstraints constraintsCSILabelNomeDataVenda = new java.awt.GridBagConstraints();
				constraintsCSILabelNomeDataVenda.gridx = 1;
				constraintsCSILabelNomeDataVenda.gridy = 4;
				constraintsCSILabelNomeDataVenda.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsCSILabelNomeDataVenda.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCSILabelNomeDataVenda.insets = new java.awt.Insets(
						6, 6, 0, 6);
				getCSIPanelDadosPedido().add(getCSILabelNomeDataVenda(),
						constraintsCSILabelNomeDataVenda);

				java.awt.GridBagConstraints constraintsCSILabelNomeMeioPagto = new java.awt.GridBagConstraints();
				constraintsCSILabelNomeMeioPagto.gridx = 1;
				constraintsCSILabelNomeMeioPagto.gridy = 5;
				constraintsCSILabelNomeMeioPagto.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsCSILabelNomeMeioPagto.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCSILabelNomeMeioPagto.insets = new java.awt.Insets(
						6, 6, 0, 6);
				getCSIPanelDadosPedido().add(getCSILabelNomeMeioPagto(),
						constraintsCSILabelNomeMeioPagto);

				java.awt.GridBagConstraints constraintsCSILabelNomeEntrega = new java.awt.GridBagConstraints();
				constraintsCSILabelNomeEntrega.gridx = 1;
				constraintsCSILabelNomeEntrega.gridy = 6;
				constraintsCSILabelNomeEntrega.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsCSILabelNomeEntrega.anchor = java.awt.GridBagConstraints.WEST;
				constraintsCSILabelNomeEntrega.insets = new java.awt.Insets(6,
						6, 0, 6);
				getCSIPanelDadosPedido().add(getCSILabelNomeEntrega(),
						constraintsCSILabelNomeEntrega);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIPanelDadosPedido;
	}

	/**
	 * The cast fails with ClassCastException if the screen was built with an input interface of
	 * another type.
	 */
	public IntEntradaTelaBrowsePedidos getEntradaDados() {
		return (IntEntradaTelaBrowsePedidos) getIntEntrada();
	}

	/**
	 * Reads, through reflection, the value of every field declared by the runtime class into an
	 * array parallel to getDeclaredFields; any exception makes it return null instead of a partial
	 * array.
	 */
	public Object[] getFieldsSub() {
		try {
			Field[] campos = this.getClass().getDeclaredFields();
			Object[] o = new Object[campos.length];
			for (int i = 0; i < o.length; ++i) {
				o[i] = campos[i].get(this);
			}
			return o;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Frame that disposes itself when closed; the recursive getter call in setContentPane returns
	 * the frame already stored.
	 */
	private CSIFrame getFrameBrowse() {
		if (ivjFrameBrowse == null) {
			try {
				ivjFrameBrowse = new CSIFrame();
				ivjFrameBrowse.setName("FrameBrowse");
				ivjFrameBrowse.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
				// Fixed position and size of 568 by 315 pixels.
				ivjFrameBrowse.setBounds(67, 138, 568, 315);
				getFrameBrowse().setContentPane(getCSIFrameContentPane());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjFrameBrowse;
	}

	private TelaAprovaCredito getPai() {
		return pai;
	}

	private PedidoVenda getPedidoSelecionado() {
		return pedidoSelecionado;
	}

	/**
	 * Table in column 0 and detail panel in column 1, both with weights 1.0, so extra width is
	 * split between them.
	 */
	private CSIPanel getPnPrincipal() {
		if (ivjPnPrincipal == null) {
			try {
				ivjPnPrincipal = new CSIPanel();
				ivjPnPrincipal.setName("PnPrincipal");
				ivjPnPrincipal.setBorder(new javax.swing.border.EtchedBorder());
				ivjPnPrincipal.setLayout(new java.awt.GridBagLayout());

				java.awt.GridBagConstraints constraintsTablePedidos = new java.awt.GridBagConstraints();
				constraintsTablePedidos.gridx = 0;
				constraintsTablePedidos.gridy = 0;
				constraintsTablePedidos.fill = java.awt.GridBagConstraints.BOTH;
				constraintsTablePedidos.weightx = 1.0;
				constraintsTablePedidos.weighty = 1.0;
				constraintsTablePedidos.insets = new java.awt.Insets(6, 6, 6, 6);
				getPnPrincipal()
						.add(getTablePedidos(), constraintsTablePedidos);

				java.awt.GridBagConstraints constraintsCSIPanelDadosPedido = new java.awt.GridBagConstraints();
				constraintsCSIPanelDadosPedido.gridx = 1;
				constraintsCSIPanelDadosPedido.gridy = 0;
				constraintsCSIPanelDadosPedido.fill = java.awt.GridBagConstraints.BOTH;
				constraintsCSIPanelDadosPedido.weightx = 1.0;
				constraintsCSIPanelDadosPedido.weighty = 1.0;
				constraintsCSIPanelDadosPedido.insets = new java.awt.Insets(6,
						6, 6, 6);
				getPnPrincipal().add(getCSIPanelDadosPedido(),
						constraintsCSIPanelDadosPedido);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPnPrincipal;
	}

	/**
	 * Creating the table and its scroll pane calls both getters in turn; each stores its field
	 * before calling the other, so whichever is called first the second call returns the stored
	 * object instead of building another.
	 */
	private CSITable getScrollPaneTable() {
		if (ivjScrollPaneTable == null) {
			try {
				ivjScrollPaneTable = new CSITable();
				ivjScrollPaneTable.setName("ScrollPaneTable");
				// The header is put in the scroll pane's column header view here, so it shows even
				// though the table itself is set as the viewport view.
				getTablePedidos().setColumnHeaderView(
						ivjScrollPaneTable.getTableHeader());
				getTablePedidos().getViewport()
						.setBackingStoreEnabled(true);
				ivjScrollPaneTable.setBounds(0, 0, 200, 200);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjScrollPaneTable;
	}

	private JScrollPane getTablePedidos() {
		if (ivjTablePedidos == null) {
			try {
				ivjTablePedidos = new JScrollPane();
				ivjTablePedidos.setName("TablePedidos");
				// The vertical scroll bar is always shown; the horizontal one only when the
				// columns are wider than the view.
				ivjTablePedidos
						.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
				ivjTablePedidos
						.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
				getTablePedidos().setViewportView(getScrollPaneTable());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjTablePedidos;
	}

	/**
	 * Prints a banner and stack trace to standard output, then reports through trataExcecao as
	 * ExcecaoTelaAbend MSG_ERR_GRAVE with code 003 at level 2.
	 */
	private void handleException(Throwable exception) {
		System.out
				.println("--------- UNCAUGHT EXCEPTION ---------");
		exception.printStackTrace(System.out);
		trataExcecao(new ExcecaoTelaAbend("MSG_ERR_GRAVE", "003", exception), 2);
	}

	/**
	 * Fills the order table; a failed fetch is reported at level 2 and leaves the table empty.
	 */
	public void inicializaControlesGraficos() {
		try {
			carregarTabelaPedido();
		} catch (ExcecaoTelaGenerica e) {
			trataExcecao(e, 2);
		}
	}

	/**
	 * Sets the frame title, caption texts, button texts and tooltips from the constants, then
	 * builds the table columns; a missing key stops the remaining steps and is reported as code
	 * 006.
	 */
	public void inicializaInternacionalizacao() {
		// ******************************************************************************
		// 2.2. O sistema recarrega as constantes de internacionalização da tela,
		// carregando os textos das labels, botões, janelas e afins.
		// ******************************************************************************
		try {
			getFramePrincipal().setTitle(getConstantes().busca(TBP_TIT_JANELA));

			getCSILabelCliente()
					.setText(getConstantes().busca(TBP_LA_CLIENTE));
			getCSILabelDataDaVenda().setText(
					getConstantes().busca(TBP_LA_DATA_VENDA));
			getCSILabelEntrega().setText(
					getConstantes().busca(TBP_LA_ENTREGA));
			getCSILabelMeioDePagto().setText(
					getConstantes().busca(TBP_LA_MEIO_PAGTO));
			getCSILabelPedido().setText(getConstantes().busca(TBP_LA_PEDIDO));
			getCSILabelSituacao().setText(
					getConstantes().busca(TBP_LA_SITUACAO));
			getCSILabelTipo().setText(getConstantes().busca(TBP_LA_TIPO));

			// LA_BT_OK and LA_BT_CANCELA are plain key strings not in this class's constant list.
			getBtnOk().setText(getConstantes().busca("LA_BT_OK"));
			getBtnCancela().setText(getConstantes().busca("LA_BT_CANCELA"));

			// If TBP_TT_OK resolves to T and TBP_TC_EV_OK to K, the tooltip reads "T <K>", showing
			// the shortcut key next to the text.
			getBtnOk().setToolTipText(
					(new StringBuffer(String.valueOf(getConstantes().busca(
							TBP_TT_OK)))).append(" <").append(
							getConstantes().busca(TBP_TC_EV_OK)).append(">")
							.toString());
			getBtnCancela().setToolTipText(
					(new StringBuffer(String.valueOf(getConstantes().busca(
							TBP_TT_CANCELA)))).append(" <").append(
							getConstantes().busca(TBP_TC_EV_CANCELA)).append(
							">").toString());

			// The table columns are built last, so a missing label key earlier leaves the table
			// without headers.
			inicializaTabelaPedidos();
		} catch (ExcecaoObjetoInexistente e) {
			trataExcecao(new ExcecaoTelaAbend("MSG_ERRO_CONSTANTES", "006", e), 2);
		}

	}

	/**
	 * Builds the two localized columns on an empty DefaultTableModel, disables header reordering,
	 * installs TablePedidosHandler and fixes the column widths; the rows come later from
	 * carregarTabelaPedido.
	 */
	private void inicializaTabelaPedidos() throws ExcecaoObjetoInexistente {
		try {
			// Titles are appended, in the order order key, then client name, matching the cells of
			// each row.
			TIT_COLUNAS.addElement(getConstantes().busca(TBP_LA_TB_PEDIDO));
			TIT_COLUNAS.addElement(getConstantes().busca(TBP_LA_TB_CLIENTE));
		} catch (ExcecaoObjetoInexistente e) {
			throw e;
		}
		// ******************************************************************************
		// 2.3.1 Montar o cabecalho das colunas
		// ********************
		// Declarar as colunas da tabela Lista de Pedidos
		// ********************
		int numColunas = TIT_COLUNAS.size();
		// One TableColumn per title, each bound to the model column with the same index.
		TableColumn[] colunas = new TableColumn[numColunas];
		for (int i = 0; i < numColunas; i++) {
			colunas[i] = new TableColumn(i);
			colunas[i]
					.setHeaderValue((String) TIT_COLUNAS.elementAt(i));
			getScrollPaneTable().addColumn(colunas[i]);
		}
		Vector LINHAS = new Vector();
		// Empty row vector with TIT_COLUNAS as identifiers, so the model starts with two columns
		// and no rows.
		DefaultTableModel modelo = new DefaultTableModel(LINHAS, TIT_COLUNAS);
		getScrollPaneTable().setModel(modelo);
		getScrollPaneTable().setRowSelectionAllowed(true);
		// Reordering is disabled so the view's column 0 stays the order key that valueChanged
		// reads with getValueAt.
		getScrollPaneTable().getTableHeader().setReorderingAllowed(false);
		// ******************************************************************************
		// 2.3.4 Setar comportamento da tabela e da coluna com o numero do pedido
		// ******************************************************************************
		getScrollPaneTable().setBehavior(new TablePedidosHandler());
		// Each column is sized to fit its header and then locked against resizing.
		for (int i = 0; i < getScrollPaneTable().getColumnCount(); i++) {
			getScrollPaneTable().getColumnModel().getColumn(i)
					.sizeWidthToFit();
			getScrollPaneTable().getColumnModel().getColumn(i).setResizable(
					false);
		}
		return;
	}

	/**
	 * Registers the shared ivjEventHandler on both buttons, which builds them if needed.
	 */
	private void initConnections() throws java.lang.Exception {
		getBtnOk().addActionListener(ivjEventHandler);
		getBtnCancela().addActionListener(ivjEventHandler);
	}

	/**
	 * Any failure while wiring listeners goes to handleException instead of out of the
	 * constructor.
	 */
	private void initialize() {
		try {
			// ******************************************************************************
			// 2.1. O sistema indica a realização da inicialização da tela.
			// ******************************************************************************
			initConnections();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Does nothing and returns at once.
	 */
	public void invocaCancela() {
		return;
	}

	/**
	 * Creates an instance with the no-argument constructor, which only wires listeners; failures
	 * print a message to standard error and the stack trace to standard output.
	 */
	public static void main(String[] args) {
		try {
			new TelaBrowsePedidos();
		} catch (Throwable exception) {
			System.err
					.println("Exception occurred in main() of com.fensaro.components.av.gui.genericComponents.CSIGuiAssistenteVendas");
			exception.printStackTrace(System.out);
		}
	}

	/**
	 * Runs inicializaTelaAV, then asks the frame manager to activate the main frame;
	 * inicializaTelaAV may throw ExcecaoDadoInvalido, in which case no frame is activated.
	 */
	public void play() throws ExcecaoDadoInvalido {
		inicializaTelaAV();
		getEntradaDados().getAV().getScreenManager().getGerenciadorFrame()
				.activateFrame(getFramePrincipal());
	}

	private void setPai(TelaAprovaCredito newPai) {
		pai = newPai;
	}

	private void setPedidoSelecionado(PedidoVenda newPedidoSelecionado) {
		pedidoSelecionado = newPedidoSelecionado;
	}

	/**
	 * Enter has no action on this screen.
	 */
	public void trataEnter() {
	}

	/**
	 * Key codes are resolved from the constants on each call: the code for TBP_TC_EV_OK acts like
	 * Ok, that for TBP_TC_EV_CANCELA like Cancela, and any other key is ignored.
	 */
	public void trataTeclas(int keyCode) {
		try {
			// Tecla OK
			if (keyCode == ServicosTeclas
					.identificaCodigoTecla(getConstantes().busca(TBP_TC_EV_OK))) {
				clickOk();
			}
			// Tecla cancelar
			else if (keyCode == ServicosTeclas
					.identificaCodigoTecla(getConstantes().busca(
							TBP_TC_EV_CANCELA)))
				clickCancela();
		} catch (ExcecaoObjetoInexistente e) {
			// A missing key constant is reported as MSG_ERRO_CONSTANTES with code 005 at level 2.
			trataExcecao(new ExcecaoTelaAbend("MSG_ERRO_CONSTANTES", "005", e), 2);
		}
	}

	/**
	 * Always returns false; this screen checks no input fields here.
	 */
	public boolean validaDadosTela() {
		return false;
	}

}
