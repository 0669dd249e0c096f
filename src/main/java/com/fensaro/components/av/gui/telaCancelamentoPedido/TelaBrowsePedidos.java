/*
 * Shows a window listing sales orders in a two-column table (order code, customer name) beside a
 * panel of order details, and reports the user's choice back to the TelaCancelamentoPedido that
 * opened it. Every Swing component is built lazily by its getter on first call; getFrameBrowse
 * pulls in the whole tree, and getters that reach each other only terminate because each assigns
 * its field before calling the others. inicializaInternacionalizacao sets the texts, the column
 * headers and the selection handler, and inicializaControlesGraficos fills the rows from
 * getEntradaDados().getPedidos(). Selecting a row looks the order up by its row index, shows it in
 * the detail labels and stores it in pedidoSelecionado. Ok, Cancela, or their configured keys
 * close the current frame through the frame manager and then call filhoOk with the stored order,
 * or filhoCancela.
 */
package com.fensaro.components.av.gui.telaCancelamentoPedido;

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

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Field;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.WindowConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/**
 * Tela browser que mostra a lista de pedidos.
 */
public class TelaBrowsePedidos extends CSIGuiAssistenteVendas  {

	/**
	 * Each ivj component field stays null until its getter first runs, and from then on that
	 * getter returns the same instance. The event handler depends on this, since it compares event
	 * sources by identity.
	 */
	private CSIButton ivjBtnCancela = null;
	private CSIButton ivjBtnOk = null;
	private JPanel ivjCSIFrameContentPane = null;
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
	private CSIPanel ivjCSIPanel = null;
	private CSIPanel ivjCSIPanelDadosPedido = null;
	/**
	 * Created with the instance and registered on both buttons by initConnections, so one listener
	 * serves Ok and Cancela.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	private com.fensaro.services.gui.basicComponents.CSIFrame ivjFrameBrowse = null;
	private CSIPanel ivjPnPrincipal = null;
	private com.fensaro.services.gui.browser.CSITable ivjScrollPaneTable = null;
	private javax.swing.JScrollPane ivjTablePedidos = null;
	
	//Referencia para a tela que invoca o browser
	private TelaCancelamentoPedido pai = null;   
	/**
	 * Set by carregarDadosPedido on every row selection and null until the first one. clickOk uses
	 * null to turn Ok into a cancel.
	 */
	private PedidoVenda pedidoSelecionado = null;

	/**
	 * Holds the resolved column titles. inicializaTabelaPedidos appends to it and also passes it
	 * as the column identifiers of the DefaultTableModel, so its size sets the column count.
	 */
	Vector TIT_COLUNAS = new Vector();
	/**
	 * True only while carregarTabelaPedido is running. It is reset both at the normal end and
	 * before the failure from getPedidos is rethrown.
	 */
	private boolean carregandoTabelaPedidos = false;
	
	//Mensagens de erro.
	public static final String TBP_MSG_PEDIDO_NAO_ENCONTRADO = "TSP_MSG_PEDIDOS_NAO_ENCONTRADOS"; 
	/**
	 * The values are keys into getConstantes(), not display text. The field prefix differs from
	 * the key prefix, so search by the value when tracing a message.
	 */
	public static final String TBP_MSG_ERRO_ACESSO_PEDIDO = "TSP_MSG_ERRO_ACESSO_PEDIDO"; 

	//Textos da tela
	private static final String TBP_TIT_JANELA = "TSP_TIT_JANELA";
	/**
	 * All the label keys are resolved through getConstantes().busca in
	 * inicializaInternacionalizacao or inicializaTabelaPedidos. A key that busca cannot find
	 * raises ExcecaoObjetoInexistente.
	 */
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

	//tool-tips e teclas de aceleração.
	private static final String TBP_TT_OK = "TBP_TT_OK";
	/**
	 * The TC keys resolve to a key name used twice: in the tooltip text and, through
	 * ServicosTeclas.identificaCodigoTecla, in trataTeclas. Changing one of these keys changes
	 * both the hint shown and the key that triggers the action.
	 */
	private static final String TBP_TT_CANCELA = "TBP_TT_CANCELA";
	private static final String TBP_TC_EV_OK = "TBP_TC_EV_OK";
	private static final String TBP_TC_EV_CANCELA = "TBP_TC_EV_CANCELA";

/**
 * Uses two independent ifs on event-source identity; a source that is neither button is ignored.
 * The getters here return the already-built buttons, because initConnections created them when the
 * listener was registered.
 */
class IvjEventHandler implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			if (e.getSource() == TelaBrowsePedidos.this.getBtnOk()) 
				connEtoC1();
			if (e.getSource() == TelaBrowsePedidos.this.getBtnCancela()) 
				connEtoC2();
		};
	};
	
	/**
	 * Inner class to change table behavior
	 */
	class TablePedidosHandler implements IntCSITableBehavior {

		/**
		 * getMinSelectionIndex gives the first selected row, or -1 when the selection is empty,
		 * and that number goes unchanged to getPedido(int). Row i must therefore correspond to
		 * position i in the data source's order, which is the order carregarTabelaPedido added
		 * rows from getPedidos.
		 */
		public void valueChanged(ListSelectionEvent e) {
			ListSelectionModel lsm = (ListSelectionModel)e.getSource();
		    carregarDadosPedido (lsm.getMinSelectionIndex());
		}


		/**
		 * Only usarValueChanged returns true. The other three usar flags return false, matching
		 * the constant or empty bodies of getValueAt, isCellEditable and setValueAt.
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
		 * Both table error callbacks wrap the cause in ExcecaoTelaAbend with key MSG_ERRO_PROG and
		 * code "005", and report it at level 2, the same level every handler in this class uses.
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
		
	}
/**
 * TelaBrowsePedidos constructor.
 */
public TelaBrowsePedidos() {
	// Only registers the button listeners. No parent is set and the frame is not built, so this
	// form serves main and nothing more.
	super();
	initialize();
}
/**
 * TelaBrowsePedidos constructor.
 */
public TelaBrowsePedidos(InterfaceEntradaDadosTela intEntrada, InterfaceSaidaDadosTela intSaida , TelaCancelamentoPedido tela) throws ExcecaoDadoInvalido {
	// initialize creates the buttons and wires them, then getFrameBrowse builds the whole
	// component tree. The null check on tela comes after both, so a null parent throws
	// ExcecaoDadoInvalido only once the components already exist.
	super(intEntrada, intSaida);
	
	initialize();
	getFrameBrowse();
	
	if (tela == null)
		throw new ExcecaoDadoInvalido();

	setPai(tela);
}
/**
 * Method btnCancela_ActionEvents.
 */
public void btnCancela_ActionEvents()  {
	clickCancela();
}
/**
 * Method btnOk_ActionEvents.
 */
public void btnOk_ActionEvents()  {
	clickOk();
}
/**
 * Método responsável por carregar os dados do pedido na parte direita da tela.
 * @param pedido Índice do pedido na tabela.
 */
private void carregarDadosPedido(int pedido){

	// Fetches the order at the given row index and stores it as the selection before touching any
	// label. If a later step throws, Ok still returns this order. The code label joins store code,
	// component number and the order number padded by StringUtil.completaString to 8 characters
	// with '0': store 12 and component 3 give "12.3." followed by those 8 characters.
	try {
		CSIDebug.println("TelaBrowsePedidos:carregarDadosPedido->inicio");
		PedidoVenda pv = getEntradaDados().getPedido(pedido);
		setPedidoSelecionado(pv);
		
		//Seta o numero completo do pedido (loja.componente.numero) e exibe.
		String numeroFormatado = StringUtil.completaString(String.valueOf(pv.getNumeroPedido()), 8, '0', true);
		getCSILabelNomePedido().setText(new StringBuffer(String.valueOf(pv.getCodigoLoja())).append(".").append(pv.getNumeroComponente()).append(".").append(numeroFormatado).toString());
		getCSILabelNomeCliente().setText(pv.getNomeCliente());
		// A null or empty status shows as blank. Any other status is used as a key into
		// getConstantes(), so an unknown status code ends in the "006" constants error below, and
		// the type and date labels keep their previous text.
		String situacao = pv.getStatus();
		if (situacao != null && !situacao.equals(""))
		    situacao = getConstantes().busca(situacao);
		else 
			situacao = "";
			
		getCSILabelNomeSituacao().setText(situacao);
		// Tipo is always cleared. The payment and delivery value labels are never written by this
		// method, so they keep whatever text they had.
		getCSILabelNomeTipo().setText("");
		// The date text comes from the internationalization parameter of the component
		// configuration, reached through getAV().getConfAV() cast to ConfComponente.
		getCSILabelNomeDataVenda().setText(((ConfComponente)getEntradaDados().getAV().getConfAV()).getParametroInternacionalizacao().dataToString(pv.getData()));
		CSIDebug.println("TelaBrowsePedidos:carregarDadosPedido->inicio");
		
	} catch (ExcecaoObjetoInexistente e) {
		e.printStackTrace();
		trataExcecao(new ExcecaoTelaAbend("MSG_ERRO_CONSTANTES", "006", e), 2);
	} catch (ExcecaoTelaGenerica e) {
		e.printStackTrace();
		trataExcecao(e, 2);
	}
}
/**
 * Método responsável por carregar os dados do pedido na parte direita da tela.
 * @param pedido código do pedido.
 */
private void carregarDadosPedido(String pedido){

	// Same steps as the index overload, but the order is looked up by its code string through
	// getPedido(String). The padding, status lookup and error handling are identical, so a change
	// to one overload likely belongs in the other.
	try {
		CSIDebug.println("TelaBrowsePedidos:carregarDadosPedido->inicio");
		PedidoVenda pv = getEntradaDados().getPedido(pedido);
		setPedidoSelecionado(pv);
		
		//Seta o numero completo do pedido (loja.componente.numero) e exibe.
		String numeroFormatado = StringUtil.completaString(String.valueOf(pv.getNumeroPedido()), 8, '0', true);
		getCSILabelNomePedido().setText(new StringBuffer(String.valueOf(pv.getCodigoLoja())).append(".").append(pv.getNumeroComponente()).append(".").append(numeroFormatado).toString());
		getCSILabelNomeCliente().setText(pv.getNomeCliente());
		String situacao = pv.getStatus();
		if (situacao != null && !situacao.equals(""))
		    situacao = getConstantes().busca(situacao);
		else 
			situacao = "";
			
		getCSILabelNomeSituacao().setText(situacao);
		getCSILabelNomeTipo().setText("");
		getCSILabelNomeDataVenda().setText(((ConfComponente)getEntradaDados().getAV().getConfAV()).getParametroInternacionalizacao().dataToString(pv.getData()));
		CSIDebug.println("TelaBrowsePedidos:carregarDadosPedido->inicio");
		
	} catch (ExcecaoObjetoInexistente e) {
		e.printStackTrace();
		trataExcecao(new ExcecaoTelaAbend("MSG_ERRO_CONSTANTES", "006", e), 2);
	} catch (ExcecaoTelaGenerica e) {
		e.printStackTrace();
		trataExcecao(e, 2);
	}
}
/**
 * Método que exibe os pedidos na tabela.
 * @throws ExcecaoTelaGenerica
 */
private void carregarTabelaPedido() throws ExcecaoTelaGenerica {

	// The table is cleared before the orders are fetched. If getPedidos fails, the table stays
	// empty, the flag is reset and the exception goes back to the caller.
	carregandoTabelaPedidos = true;
	CSIDebug.println("TelaBrowsePedido:carregarTabelaPedido:inicio");
	// remove *todas* as linhas da tabela.
	CSIDebug.println("TelaBrowsePedido:carregarTabelaPedido:antes de modeloTabela");
	
	getScrollPaneTable().limpaTudo();
	
	CSIDebug.println("TelaBrowsePedido:carregarTabelaPedido:obtendo os pedidos do banco");
	//obtêm os pedidos no banco
	Enumeration pedidos = null;
	try {
		pedidos = getEntradaDados().getPedidos();
	} catch (ExcecaoTelaGenerica e) {
		carregandoTabelaPedidos = false;
		throw e;
	}
	
	CSIDebug.println("TelaBrowsePedido:carregarTabelaPedido:pedidos ok");
	
	// Each order becomes one row of two cells, in column order: the code text built by
	// getCodigoPedido, then the customer name. An empty enumeration leaves the table with no rows.
	while (pedidos.hasMoreElements()){
//obtém pedido e suas informações para a tabela
		PedidoVenda pv = (PedidoVenda)pedidos.nextElement();
		Vector linha = new Vector();
		String numeroFormatado = getEntradaDados().getCodigoPedido(pv);
		linha.addElement(numeroFormatado);
		linha.addElement(pv.getNomeCliente());
		CSIDebug.println("TelaBrowsePedido:carregarTabelaPedido:adicionando linha ");
		getScrollPaneTable().addRow(linha);
	}

	carregandoTabelaPedidos = false; 

}
/**
 * Método que é chamado no click do botão Cancela.
 */
private void clickCancela() {
	//Fecha o frame
	getEntradaDados().getAV().getScreenManager().getGerenciadorFrame().cancelCurrentFrame();
	// The frame is closed before the parent is notified, so the parent runs its callback with this
	// window already gone.
	getPai().filhoCancela();
	
}
/**
 * Método que é chamado no click do botão Ok. 
 */
private void clickOk() {
	//Fecha o frame
	getEntradaDados().getAV().getScreenManager().getGerenciadorFrame().cancelCurrentFrame();
	// With no row ever selected, pedidoSelecionado is null and Ok behaves exactly like Cancela.
	if (getPedidoSelecionado() != null)
	    getPai().filhoOk(getPedidoSelecionado());
	else 
		getPai().filhoCancela();
}
/**
 * Conecta o evento do botão Ok.
 */
private void connEtoC1() {
	// Catches every Throwable, so a failure in the click path is reported through handleException
	// and never reaches the Swing event dispatch.
	try {
		this.btnOk_ActionEvents();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Conecta o evento do botão Cancela.
 */
private void connEtoC2() {
	try {
		this.btnCancela_ActionEvents();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Return the BtnCancela property value.
 */
private CSIButton getBtnCancela() {
	// All the lazy getters follow this pattern: build once, configure, and on any Throwable report
	// through handleException and return whatever the field holds. After a failure in the middle
	// of setup, that can be a partly configured component.
	if (ivjBtnCancela == null) {
		try {
			ivjBtnCancela = new CSIButton();
			ivjBtnCancela.setName("BtnCancela");
			// Preferred, minimum and maximum are all 127x23 so both buttons stay the same size.
			// The literal text is replaced by the LA_BT_CANCELA constant in
			// inicializaInternacionalizacao.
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
 * Return the BtnOk property value.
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

/* (non-Javadoc)
 * @see com.fensaro.components.av.gui.genericComponents.CSIGuiAssistenteVendas#getCodigosConstantes()
 */
public String[] getCodigosConstantes() {

	// Builds a new array of the 17 key constants declared above on each call. Keys written as
	// literals elsewhere in the class, such as LA_BT_OK, LA_BT_CANCELA and MSG_ERRO_PROG, are not
	// listed here.
	String[] codigos = { TBP_MSG_PEDIDO_NAO_ENCONTRADO,
								   TBP_MSG_ERRO_ACESSO_PEDIDO,
								   TBP_TIT_JANELA,
								   TBP_LA_VENDEDOR,
								   TBP_LA_TB_PEDIDO,
								   TBP_LA_TB_CLIENTE,
								   TBP_LA_PEDIDO,
								   TBP_LA_CLIENTE,
								   TBP_LA_SITUACAO,
								   TBP_LA_TIPO,
								   TBP_LA_DATA_VENDA,
								   TBP_LA_MEIO_PAGTO,
								   TBP_LA_ENTREGA, TBP_TT_OK, TBP_TT_CANCELA, TBP_TC_EV_OK, TBP_TC_EV_CANCELA		   
		    					   };
	return codigos;
	
}
/**
 * Return the CSIFrameContentPane property value.
 */
private JPanel getCSIFrameContentPane() {
	if (ivjCSIFrameContentPane == null) {
		try {
			ivjCSIFrameContentPane = new JPanel();
			ivjCSIFrameContentPane.setName("CSIFrameContentPane");
			// A two-row grid. Row 0 holds the main panel with weight 1 in both directions, and row
			// 1 holds the button bar with weight 0, so any extra height goes to the table and
			// detail area.
			ivjCSIFrameContentPane.setLayout(new GridBagLayout());

			GridBagConstraints constraintsPnPrincipal = new GridBagConstraints();
			constraintsPnPrincipal.gridx = 0; constraintsPnPrincipal.gridy = 0;
			constraintsPnPrincipal.fill = GridBagConstraints.BOTH;
			constraintsPnPrincipal.weightx = 1.0;
			constraintsPnPrincipal.weighty = 1.0;
			constraintsPnPrincipal.insets = new Insets(6, 6, 6, 6);
			// The getter is called inside itself, but the field was already assigned above, so it
			// returns the same panel instead of recursing.
			getCSIFrameContentPane().add(getPnPrincipal(), constraintsPnPrincipal);

			GridBagConstraints constraintsCSIPanel = new GridBagConstraints();
			constraintsCSIPanel.gridx = 0; constraintsCSIPanel.gridy = 1;
			constraintsCSIPanel.fill = GridBagConstraints.BOTH;
			constraintsCSIPanel.insets = new Insets(0, 6, 6, 6);
			getCSIFrameContentPane().add(getCSIPanel(), constraintsCSIPanel);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIFrameContentPane;
}
/**
 * Return the CSILabelCliente property value.
 */
private CSILabel getCSILabelCliente() {
	if (ivjCSILabelCliente == null) {
		try {
			// The literal text is only a default; inicializaInternacionalizacao overwrites it with
			// the resolved TBP_LA_CLIENTE constant. The other caption labels work the same way.
			ivjCSILabelCliente = new CSILabel();
			ivjCSILabelCliente.setName("CSILabelCliente");
			ivjCSILabelCliente.setText("Cliente:");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSILabelCliente;
}
/**
 * Return the CSILabelDataDaVenda property value.
 */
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
/**
 * Return the CSILabelEntrega property value.
 */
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
/**
 * Return the CSILabelMeioDePagto property value.
 */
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
 * Return the CSILabelNomeCliente property value.
 */
private CSILabel getCSILabelNomeCliente() {
	if (ivjCSILabelNomeCliente == null) {
		try {
			ivjCSILabelNomeCliente = new CSILabel();
			ivjCSILabelNomeCliente.setName("CSILabelNomeCliente");
			// All value labels are fixed at 15x15 so long text cannot widen the grid column. The
			// HORIZONTAL fill set in getCSIPanelDadosPedido then stretches them to the cell width.
			ivjCSILabelNomeCliente.setPreferredSize(new java.awt.Dimension(15, 15));
			ivjCSILabelNomeCliente.setText("");
			ivjCSILabelNomeCliente.setMaximumSize(new java.awt.Dimension(15, 15));
			ivjCSILabelNomeCliente.setMinimumSize(new java.awt.Dimension(15, 15));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSILabelNomeCliente;
}
/**
 * Return the CSILabelNomeDataVenda property value.
 */
private CSILabel getCSILabelNomeDataVenda() {
	if (ivjCSILabelNomeDataVenda == null) {
		try {
			ivjCSILabelNomeDataVenda = new CSILabel();
			ivjCSILabelNomeDataVenda.setName("CSILabelNomeDataVenda");
			ivjCSILabelNomeDataVenda.setPreferredSize(new java.awt.Dimension(15, 15));
			ivjCSILabelNomeDataVenda.setText("");
			ivjCSILabelNomeDataVenda.setMaximumSize(new java.awt.Dimension(15, 15));
			ivjCSILabelNomeDataVenda.setMinimumSize(new java.awt.Dimension(15, 15));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSILabelNomeDataVenda;
}
/**
 * Return the CSILabelNomeEntrega property value.
 */
private CSILabel getCSILabelNomeEntrega() {
	if (ivjCSILabelNomeEntrega == null) {
		try {
			ivjCSILabelNomeEntrega = new CSILabel();
			ivjCSILabelNomeEntrega.setName("CSILabelNomeEntrega");
			ivjCSILabelNomeEntrega.setPreferredSize(new java.awt.Dimension(15, 15));
			ivjCSILabelNomeEntrega.setText("");
			ivjCSILabelNomeEntrega.setMaximumSize(new java.awt.Dimension(15, 15));
			ivjCSILabelNomeEntrega.setMinimumSize(new java.awt.Dimension(15, 15));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSILabelNomeEntrega;
}
/**
 * Return the CSILabelNomeMeioPagto property value.
 */
private CSILabel getCSILabelNomeMeioPagto() {
	if (ivjCSILabelNomeMeioPagto == null) {
		try {
			ivjCSILabelNomeMeioPagto = new CSILabel();
			ivjCSILabelNomeMeioPagto.setName("CSILabelNomeMeioPagto");
			ivjCSILabelNomeMeioPagto.setPreferredSize(new java.awt.Dimension(15, 15));
			ivjCSILabelNomeMeioPagto.setText("");
			ivjCSILabelNomeMeioPagto.setMaximumSize(new java.awt.Dimension(15, 15));
			ivjCSILabelNomeMeioPagto.setMinimumSize(new java.awt.Dimension(15, 15));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSILabelNomeMeioPagto;
}
/**
 * Return the CSILabelNomePedido property value.
 */
private CSILabel getCSILabelNomePedido() {
	if (ivjCSILabelNomePedido == null) {
		try {
			ivjCSILabelNomePedido = new CSILabel();
			ivjCSILabelNomePedido.setName("CSILabelNomePedido");
			ivjCSILabelNomePedido.setPreferredSize(new java.awt.Dimension(15, 15));
			ivjCSILabelNomePedido.setText("");
			ivjCSILabelNomePedido.setMaximumSize(new java.awt.Dimension(15, 15));
			ivjCSILabelNomePedido.setMinimumSize(new java.awt.Dimension(15, 15));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSILabelNomePedido;
}
/**
 * Return the CSILabelNomeSituacao property value.
 */
private CSILabel getCSILabelNomeSituacao() {
	if (ivjCSILabelNomeSituacao == null) {
		try {
			ivjCSILabelNomeSituacao = new CSILabel();
			ivjCSILabelNomeSituacao.setName("CSILabelNomeSituacao");
			ivjCSILabelNomeSituacao.setPreferredSize(new java.awt.Dimension(15, 15));
			ivjCSILabelNomeSituacao.setText("");
			ivjCSILabelNomeSituacao.setMaximumSize(new java.awt.Dimension(15, 15));
			ivjCSILabelNomeSituacao.setMinimumSize(new java.awt.Dimension(15, 15));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSILabelNomeSituacao;
}
/**
 * Return the CSILabelNomeTipo property value.
 */
private CSILabel getCSILabelNomeTipo() {
	if (ivjCSILabelNomeTipo == null) {
		try {
			ivjCSILabelNomeTipo = new CSILabel();
			ivjCSILabelNomeTipo.setName("CSILabelNomeTipo");
			ivjCSILabelNomeTipo.setPreferredSize(new java.awt.Dimension(15, 15));
			ivjCSILabelNomeTipo.setText("");
			ivjCSILabelNomeTipo.setMaximumSize(new java.awt.Dimension(15, 15));
			ivjCSILabelNomeTipo.setMinimumSize(new java.awt.Dimension(15, 15));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSILabelNomeTipo;
}
/**
 * Return the CSILabelPedido property value.
 */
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
/**
 * Return the CSILabelSituacao property value.
 */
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
/**
 * Return the CSILabelTipo property value.
 */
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
 * Return the CSIPanel property value.
 */
private CSIPanel getCSIPanel() {
	if (ivjCSIPanel == null) {
		try {
			ivjCSIPanel = new CSIPanel();
			ivjCSIPanel.setName("CSIPanel");
			ivjCSIPanel.setBorder(new EtchedBorder());
			ivjCSIPanel.setLayout(new GridBagLayout());

			// Ok sits in column 0 with weightx 1, anchored EAST. Column 0 absorbs the spare width,
			// which pushes both buttons to the right edge with Cancela last.
			GridBagConstraints constraintsBtnOk = new GridBagConstraints();
			constraintsBtnOk.gridx = 0; constraintsBtnOk.gridy = 0;
			constraintsBtnOk.anchor = GridBagConstraints.EAST;
			constraintsBtnOk.weightx = 1.0;
			constraintsBtnOk.insets = new Insets(6, 6, 6, 6);
			getCSIPanel().add(getBtnOk(), constraintsBtnOk);

			GridBagConstraints constraintsBtnCancela = new GridBagConstraints();
			constraintsBtnCancela.gridx = 1; constraintsBtnCancela.gridy = 0;
			constraintsBtnCancela.insets = new Insets(6, 6, 6, 6);
			getCSIPanel().add(getBtnCancela(), constraintsBtnCancela);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIPanel;
}
/**
 * Return the CSIPanelDadosPedido property value.
 */
private CSIPanel getCSIPanelDadosPedido() {
	if (ivjCSIPanelDadosPedido == null) {
		try {
			ivjCSIPanelDadosPedido = new CSIPanel();
			ivjCSIPanelDadosPedido.setName("CSIPanelDadosPedido");
			ivjCSIPanelDadosPedido.setBorder(new EtchedBorder());
			ivjCSIPanelDadosPedido.setLayout(new GridBagLayout());
			// The panel is 80 to 150 wide and a fixed 147 high. Seven caption rows in column 0 are
			// paired with value labels in column 1, one pair per row from 0 to 6.
			ivjCSIPanelDadosPedido.setMaximumSize(new Dimension(150, 147));
			ivjCSIPanelDadosPedido.setPreferredSize(new Dimension(80, 147));
			ivjCSIPanelDadosPedido.setMinimumSize(new Dimension(80, 147));

			GridBagConstraints constraintsCSILabelPedido = new GridBagConstraints();
			constraintsCSILabelPedido.gridx = 0; constraintsCSILabelPedido.gridy = 0;
			constraintsCSILabelPedido.anchor = GridBagConstraints.WEST;
			constraintsCSILabelPedido.insets = new Insets(6, 6, 0, 6);
			getCSIPanelDadosPedido().add(getCSILabelPedido(), constraintsCSILabelPedido);

			GridBagConstraints constraintsCSILabelCliente = new GridBagConstraints();
			constraintsCSILabelCliente.gridx = 0; constraintsCSILabelCliente.gridy = 1;
			constraintsCSILabelCliente.anchor = GridBagConstraints.WEST;
			constraintsCSILabelCliente.insets = new Insets(6, 6, 0, 6);
			getCSIPanelDadosPedido().add(getCSILabelCliente(), constraintsCSILabelCliente);

			GridBagConstraints constraintsCSILabelSituacao = new GridBagConstraints();
			constraintsCSILabelSituacao.gridx = 0; constraintsCSILabelSituacao.gridy = 2;
			constraintsCSILabelSituacao.anchor = GridBagConstraints.WEST;
			constraintsCSILabelSituacao.insets = new Insets(6, 6, 0, 6);
			getCSIPanelDadosPedido().add(getCSILabelSituacao(), constraintsCSILabelSituacao);

			GridBagConstraints constraintsCSILabelTipo = new GridBagConstraints();
			constraintsCSILabelTipo.gridx = 0; constraintsCSILabelTipo.gridy = 3;
			constraintsCSILabelTipo.anchor = GridBagConstraints.WEST;
			constraintsCSILabelTipo.insets = new Insets(6, 6, 0, 6);
			getCSIPanelDadosPedido().add(getCSILabelTipo(), constraintsCSILabelTipo);

			GridBagConstraints constraintsCSILabelDataDaVenda = new GridBagConstraints();
			constraintsCSILabelDataDaVenda.gridx = 0; constraintsCSILabelDataDaVenda.gridy = 4;
			constraintsCSILabelDataDaVenda.anchor = GridBagConstraints.WEST;
			constraintsCSILabelDataDaVenda.insets = new Insets(6, 6, 0, 6);
			getCSIPanelDadosPedido().add(getCSILabelDataDaVenda(), constraintsCSILabelDataDaVenda);

			GridBagConstraints constraintsCSILabelMeioDePagto = new GridBagConstraints();
			constraintsCSILabelMeioDePagto.gridx = 0; constraintsCSILabelMeioDePagto.gridy = 5;
			constraintsCSILabelMeioDePagto.anchor = GridBagConstraints.WEST;
			constraintsCSILabelMeioDePagto.insets = new Insets(6, 6, 0, 6);
			getCSIPanelDadosPedido().add(getCSILabelMeioDePagto(), constraintsCSILabelMeioDePagto);

			GridBagConstraints constraintsCSILabelEntrega = new GridBagConstraints();
			constraintsCSILabelEntrega.gridx = 0; constraintsCSILabelEntrega.gridy = 6;
			constraintsCSILabelEntrega.anchor = GridBagConstraints.WEST;
			constraintsCSILabelEntrega.insets = new Insets(6, 6, 6, 6);
			// Only the last caption row has a bottom inset of 6, leaving a margin under the stack.
			// Its value label at row 6 keeps a bottom inset of 0.
			getCSIPanelDadosPedido().add(getCSILabelEntrega(), constraintsCSILabelEntrega);

			GridBagConstraints constraintsCSILabelNomePedido = new GridBagConstraints();
			constraintsCSILabelNomePedido.gridx = 1; constraintsCSILabelNomePedido.gridy = 0;
			constraintsCSILabelNomePedido.fill = GridBagConstraints.HORIZONTAL;
			constraintsCSILabelNomePedido.anchor = GridBagConstraints.NORTHWEST;
			// Only this value label has weightx 1. GridBagLayout takes a column's weight from its
			// largest weight, so it makes all of column 1 take the panel's spare width.
			constraintsCSILabelNomePedido.weightx = 1.0;
			constraintsCSILabelNomePedido.insets = new Insets(6, 6, 0, 6);
			getCSIPanelDadosPedido().add(getCSILabelNomePedido(), constraintsCSILabelNomePedido);

			GridBagConstraints constraintsCSILabelNomeCliente = new GridBagConstraints();
			constraintsCSILabelNomeCliente.gridx = 1; constraintsCSILabelNomeCliente.gridy = 1;
			constraintsCSILabelNomeCliente.fill = GridBagConstraints.HORIZONTAL;
			constraintsCSILabelNomeCliente.anchor = GridBagConstraints.WEST;
			constraintsCSILabelNomeCliente.insets = new Insets(6, 6, 0, 6);
			getCSIPanelDadosPedido().add(getCSILabelNomeCliente(), constraintsCSILabelNomeCliente);

			GridBagConstraints constraintsCSILabelNomeSituacao = new GridBagConstraints();
			constraintsCSILabelNomeSituacao.gridx = 1; constraintsCSILabelNomeSituacao.gridy = 2;
			constraintsCSILabelNomeSituacao.fill = GridBagConstraints.HORIZONTAL;
			constraintsCSILabelNomeSituacao.anchor = GridBagConstraints.WEST;
			constraintsCSILabelNomeSituacao.insets = new Insets(6, 6, 0, 6);
			getCSIPanelDadosPedido().add(getCSILabelNomeSituacao(), constraintsCSILabelNomeSituacao);

			GridBagConstraints constraintsCSILabelNomeTipo = new GridBagConstraints();
			constraintsCSILabelNomeTipo.gridx = 1; constraintsCSILabelNomeTipo.gridy = 3;
			constraintsCSILabelNomeTipo.fill = GridBagConstraints.HORIZONTAL;
			constraintsCSILabelNomeTipo.anchor = GridBagConstraints.WEST;
			constraintsCSILabelNomeTipo.insets = new Insets(6, 6, 0, 6);
			getCSIPanelDadosPedido().add(getCSILabelNomeTipo(), constraintsCSILabelNomeTipo);

			GridBagConstraints constraintsCSILabelNomeDataVenda = new GridBagConstraints();
			constraintsCSILabelNomeDataVenda.gridx = 1; constraintsCSILabelNomeDataVenda.gridy = 4;
			constraintsCSILabelNomeDataVenda.fill = GridBagConstraints.HORIZONTAL;
			constraintsCSILabelNomeDataVenda.anchor = GridBagConstraints.WEST;
			constraintsCSILabelNomeDataVenda.insets = new Insets(6, 6, 0, 6);
			getCSIPanelDadosPedido().add(getCSILabelNomeDataVenda(), constraintsCSILabelNomeDataVenda);

			GridBagConstraints constraintsCSILabelNomeMeioPagto = new GridBagConstraints();
			constraintsCSILabelNomeMeioPagto.gridx = 1; constraintsCSILabelNomeMeioPagto.gridy = 5;
			constraintsCSILabelNomeMeioPagto.fill = GridBagConstraints.HORIZONTAL;
			constraintsCSILabelNomeMeioPagto.anchor = GridBagConstraints.WEST;
			constraintsCSILabelNomeMeioPagto.insets = new Insets(6, 6, 0, 6);
			getCSIPanelDadosPedido().add(getCSILabelNomeMeioPagto(), constraintsCSILabelNomeMeioPagto);

			GridBagConstraints constraintsCSILabelNomeEntrega = new GridBagConstraints();
			constraintsCSILabelNomeEntrega.gridx = 1; constraintsCSILabelNomeEntrega.gridy = 6;
			constraintsCSILabelNomeEntrega.fill = GridBagConstraints.HORIZONTAL;
			constraintsCSILabelNomeEntrega.anchor = GridBagConstraints.WEST;
			constraintsCSILabelNomeEntrega.insets = new Insets(6, 6, 0, 6);
			getCSIPanelDadosPedido().add(getCSILabelNomeEntrega(), constraintsCSILabelNomeEntrega);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIPanelDadosPedido;
}
/**
 * Método que retorna a interface funcional
 */
public IntEntradaTelaBrowsePedidos getEntradaDados() {
	
	// Casts the input interface given to the constructor. An input of any other type raises
	// ClassCastException on the first call.
	return (IntEntradaTelaBrowsePedidos)getIntEntrada();
}
/**
 * Reads, through reflection, the value of every field declared by the runtime class: static fields
 * included, inherited fields excluded. The order follows getDeclaredFields, which is unspecified.
 * Any exception, such as an access failure when called on a subclass, makes it return null instead
 * of a partial array.
 */
public Object[] getFieldsSub(){
	try{
		Field[] campos = this.getClass().getDeclaredFields();
		Object[] o = new Object[campos.length];
		for (int i = 0;i< o.length;i++){
			o[i] = campos[i].get(this);
		}
		return o;
	}catch(Exception e){
		return null;
	}
}
/**
 * Return the FrameBrowse property value.
 */
private CSIFrame getFrameBrowse() {
	if (ivjFrameBrowse == null) {
		try {
			ivjFrameBrowse = new com.fensaro.services.gui.basicComponents.CSIFrame();
			ivjFrameBrowse.setName("FrameBrowse");
			// DISPOSE_ON_CLOSE releases the window when the user closes it. The bounds place it at
			// 67,111 with size 564x307.
			ivjFrameBrowse.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
			ivjFrameBrowse.setBounds(67, 111, 564, 307);
			// The inner getFrameBrowse call returns the frame assigned just above.
			// getCSIFrameContentPane then builds the rest of the tree.
			getFrameBrowse().setContentPane(getCSIFrameContentPane());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjFrameBrowse;
}
/**
 * Retorna a referência para a tela de cancelamento de pedido que abriu a tela Browser.
 * @return TelaCancelamentoPedido
 */
private TelaCancelamentoPedido getPai() {
	// Set only by the parameterised constructor. After the no-arg constructor it is null, so Ok or
	// Cancela would then fail inside the click path.
	return pai;
}
private PedidoVenda getPedidoSelecionado() {
	return pedidoSelecionado;
}
/**
 * Return the PnPrincipal property value.
 */
private CSIPanel getPnPrincipal() {
	if (ivjPnPrincipal == null) {
		try {
			ivjPnPrincipal = new CSIPanel();
			ivjPnPrincipal.setName("PnPrincipal");
			ivjPnPrincipal.setBorder(new EtchedBorder());
			ivjPnPrincipal.setLayout(new GridBagLayout());

			GridBagConstraints constraintsTablePedidos = new GridBagConstraints();
			constraintsTablePedidos.gridx = 0; constraintsTablePedidos.gridy = 0;
			constraintsTablePedidos.fill = GridBagConstraints.BOTH;
			constraintsTablePedidos.weightx = 1.0;
			constraintsTablePedidos.weighty = 1.0;
			constraintsTablePedidos.insets = new Insets(6, 6, 6, 6);
			// Both the table pane and the detail panel have weight 1 in both directions, so
			// GridBagLayout splits any extra space between them equally.
			getPnPrincipal().add(getTablePedidos(), constraintsTablePedidos);

			GridBagConstraints constraintsCSIPanelDadosPedido = new GridBagConstraints();
			constraintsCSIPanelDadosPedido.gridx = 1; constraintsCSIPanelDadosPedido.gridy = 0;
			constraintsCSIPanelDadosPedido.fill = GridBagConstraints.BOTH;
			constraintsCSIPanelDadosPedido.weightx = 1.0;
			constraintsCSIPanelDadosPedido.weighty = 1.0;
			constraintsCSIPanelDadosPedido.insets = new Insets(6, 6, 6, 6);
			getPnPrincipal().add(getCSIPanelDadosPedido(), constraintsCSIPanelDadosPedido);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPnPrincipal;
}
/**
 * Return the ScrollPaneTable property value.
 */
private CSITable getScrollPaneTable()  {
	if (ivjScrollPaneTable == null) {
		try {
			// getScrollPaneTable and getTablePedidos call each other. Both end because each
			// assigns its field before the cross-call, so whichever runs first gets the
			// already-built instance back from the other.
			ivjScrollPaneTable = new com.fensaro.services.gui.browser.CSITable();
			ivjScrollPaneTable.setName("ScrollPaneTable");
			// Sets the table header as the scroll pane's column header, so the titles stay visible
			// while the rows scroll.
			getTablePedidos().setColumnHeaderView(ivjScrollPaneTable.getTableHeader());
			getTablePedidos().getViewport().setBackingStoreEnabled(true);
			ivjScrollPaneTable.setBounds(0, 0, 200, 200);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjScrollPaneTable;
}
/**
 * Return the TablePedidos property value.
 */
private JScrollPane getTablePedidos() {
	if (ivjTablePedidos == null) {
		try {
			ivjTablePedidos = new JScrollPane();
			ivjTablePedidos.setName("TablePedidos");
			// The vertical scrollbar is always shown, so the visible table width does not shift as
			// rows are added. The horizontal one appears only when the columns overflow.
			ivjTablePedidos.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			ivjTablePedidos.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			getTablePedidos().setViewportView(getScrollPaneTable());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjTablePedidos;
}
/**
 * Trata exceções não capturadas.
 */
private void handleException(Throwable exception) {
	// Prints a banner and the stack trace to standard output, then reports the error as an abend
	// with key MSG_ERR_GRAVE and code "003" at level 2.
	System.out.println("--------- UNCAUGHT EXCEPTION ---------");
	exception.printStackTrace(System.out);
	trataExcecao(new ExcecaoTelaAbend("MSG_ERR_GRAVE", "003", exception), 2);	
}

/**
 * Inicializa os controles gráficos.
 */
public void inicializaControlesGraficos()   {

	//Exibindo dados nos controles gráficos
	try {
		// A failure while loading the orders is reported at level 2 here instead of propagating,
		// leaving the table empty.
		carregarTabelaPedido();
	} catch (ExcecaoTelaGenerica e) {
	trataExcecao(e, 2);
	} 
	
}
/* (non-Javadoc)
 * @see com.fensaro.components.av.gui.genericComponents.CSIGuiAssistenteVendas#inicializaInternacionalizacao()
 */
public void inicializaInternacionalizacao() {
	
	//Textos do frame
	try {
		// Every lookup sits in one try, so the first missing key skips all the texts after it and
		// also inicializaTabelaPedidos. The table then has no columns and no selection handler.
		getFramePrincipal().setTitle(getConstantes().busca(TBP_TIT_JANELA));
		getCSILabelCliente().setText(getConstantes().busca(TBP_LA_CLIENTE));
		getCSILabelDataDaVenda().setText(getConstantes().busca(TBP_LA_DATA_VENDA));
		getCSILabelEntrega().setText(getConstantes().busca(TBP_LA_ENTREGA));
		getCSILabelMeioDePagto().setText(getConstantes().busca(TBP_LA_MEIO_PAGTO));
		getCSILabelPedido().setText(getConstantes().busca(TBP_LA_PEDIDO));
		getCSILabelSituacao().setText(getConstantes().busca(TBP_LA_SITUACAO));
		getCSILabelTipo().setText(getConstantes().busca(TBP_LA_TIPO));
		getBtnOk().setText(getConstantes().busca("LA_BT_OK"));
		getBtnCancela().setText(getConstantes().busca("LA_BT_CANCELA"));
		// Tooltips take the form "text <key>": a resolved text Confirmar with key name F5 gives
		// "Confirmar <F5>". String.valueOf turns a null text into the word "null".
		getBtnOk().setToolTipText(new StringBuffer(String.valueOf(getConstantes().busca(TBP_TT_OK))).append(" <").append(getConstantes().busca(TBP_TC_EV_OK)).append(">").toString());
		getBtnCancela().setToolTipText(new StringBuffer(String.valueOf(getConstantes().busca(TBP_TT_CANCELA))).append(" <").append(getConstantes().busca(TBP_TC_EV_CANCELA)).append(">").toString());
		//Chama método para inicializar a tabela de pedidos.
		inicializaTabelaPedidos();
	} catch (ExcecaoObjetoInexistente e) {
		trataExcecao(new ExcecaoTelaAbend("MSG_ERRO_CONSTANTES", "006", e), 2);
	}
	
	
}
/**
 * Método que faz a a inicialização da tabela de pedidos.
 */
private void inicializaTabelaPedidos() throws ExcecaoObjetoInexistente {

	try {   
		// The catch only rethrows, so a missing header key reaches inicializaInternacionalizacao,
		// where it is reported as the "006" constants error.
		TIT_COLUNAS.addElement(getConstantes().busca(TBP_LA_TB_PEDIDO));
		TIT_COLUNAS.addElement(getConstantes().busca(TBP_LA_TB_CLIENTE));
	} catch (ExcecaoObjetoInexistente e) {
		throw e;
	}

	//Criando o modelo da tabela.
	int numColunas = TIT_COLUNAS.size();
	TableColumn[] colunas = new TableColumn[numColunas];
	// Creates one TableColumn per title with model index i, so column 0 shows cell 0 of each row
	// (the code) and column 1 shows cell 1 (the customer name), matching the row vectors built in
	// carregarTabelaPedido.
	for (int i=0 ; i<numColunas ; i++){
		colunas[i] = new TableColumn(i);
		colunas[i].setHeaderValue((String)TIT_COLUNAS.elementAt(i));
		getScrollPaneTable().addColumn(colunas[i]);
	}

	Vector LINHAS = new Vector();
	// The empty LINHAS vector makes the model start with zero rows. TIT_COLUNAS supplies the
	// column identifiers, so the model's column count equals the number of titles.
	DefaultTableModel modelo = new DefaultTableModel(LINHAS, TIT_COLUNAS);

	getScrollPaneTable().setModel(modelo);
	getScrollPaneTable().setRowSelectionAllowed(true);
	getScrollPaneTable().getTableHeader().setReorderingAllowed(false);
	// Installs the handler whose valueChanged drives carregarDadosPedido. Before this line,
	// selecting a row updates no labels.
	getScrollPaneTable().setBehavior(new TablePedidosHandler());
	
	// Sizes each column to fit its header, then locks its width. Column reordering is disabled
	// above, so view column indices always match model indices.
	for (int i=0 ; i<getScrollPaneTable().getColumnCount() ; i++){ 
		getScrollPaneTable().getColumnModel().getColumn(i).sizeWidthToFit();
		getScrollPaneTable().getColumnModel().getColumn(i).setResizable(false);
	}    
	   
}
/**
 * Método para iniciar as conexões de modelo.
 */
private void initConnections() throws Exception {
	// Calling the getters here is what first creates the buttons, so they exist before
	// getFrameBrowse places them.
	getBtnOk().addActionListener(ivjEventHandler);
	getBtnCancela().addActionListener(ivjEventHandler);
}
/**
 * Initializes connections.
 */
private void initialize() {
	// Any Throwable while wiring is reported through handleException, so the constructors complete
	// even if registration fails.
	try {
		initConnections();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
public void invocaCancela() {

}
/**
 * Starts the application.
 * @param args an array of command-line arguments
 */
public static void main(java.lang.String[] args) {
	try {
		// Uses the no-arg constructor, so no parent is set and no frame is built or shown.
		new TelaBrowsePedidos();
	} catch (java.lang.Throwable exception) {
		System.err.println("Exception occurred in main() of com.fensaro.components.av.gui.genericComponents.CSIGuiAssistenteVendas");
		exception.printStackTrace(System.out);
	}
}
/**
 * Método que reinicializa a tela para ser utilizada.
 */
public void play() throws ExcecaoDadoInvalido {
	
	// inicializaTelaAV runs first. The frame is then activated through the same frame manager
	// whose cancelCurrentFrame closes it in clickOk and clickCancela.
	inicializaTelaAV();

	getEntradaDados().getAV().getScreenManager().getGerenciadorFrame().activateFrame(getFramePrincipal());
}
private void setPai(TelaCancelamentoPedido newPai) {
	pai = newPai;
}
/**
 * Called by carregarDadosPedido before any label is updated, so the stored order is the last one
 * fetched even when showing its details fails.
 */
private void setPedidoSelecionado(PedidoVenda newPedidoSelecionado) {
	pedidoSelecionado = newPedidoSelecionado;
}
/**
 * Has an empty body, so Enter neither confirms nor cancels through this method; only the
 * configured keys and the buttons do.
 */
public void trataEnter() {
}
/* (non-Javadoc)
 * @see com.fensaro.components.av.gui.genericComponents.CSIGuiAssistenteVendas#trataTeclas(int)
 */
public void trataTeclas(int keyCode) {
	try {
		// Both key codes are resolved from the constants on every key press. Ok is checked first,
		// so if both constants resolve to the same key, Ok wins. Any other key code is ignored.
		if (keyCode == ServicosTeclas.identificaCodigoTecla(getConstantes().busca(TBP_TC_EV_OK))){
			clickOk();
		}else if(keyCode == ServicosTeclas.identificaCodigoTecla(getConstantes().busca(TBP_TC_EV_CANCELA)))
			clickCancela();
	} catch (ExcecaoObjetoInexistente e) {
		// Only a missing constant is caught here. Unlike the button path, other throwables from
		// clickOk or clickCancela propagate to the caller.
		trataExcecao(new ExcecaoTelaAbend("MSG_ERRO_CONSTANTES", "006", e), 2);
	}
	
}
/* (non-Javadoc)
 * @see com.fensaro.components.av.gui.genericComponents.CSIGuiAssistenteVendas#validaDadosTela()
 */
public boolean validaDadosTela() {
	// Always returns false; the screen has only labels, a table and buttons, so there is no
	// entered data to validate.
	return false;
}
}
