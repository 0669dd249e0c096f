/*
 * Lets a user cancel a sales order: an order is found by typing its number or through a browse
 * window, its header, seller, status, product rows and totals are shown, a cancellation reason is
 * picked, and after a yes/no confirmation the reason goes to the output interface and a
 * confirmation event is raised. Each widget is built lazily by its getter, which wires its
 * children into GridBagLayouts, so asking for the frame builds the whole tree. One inner handler
 * routes button, text field and window events through small wrappers that send any Throwable to
 * handleException. Texts, column titles, tooltips and key bindings come from the inherited
 * constant lookup, keyed by the string constants below. The reason map is filled by
 * carregarMotivos and read when the cancellation is confirmed. Product rows are copied only up to
 * the number of column titles that inicializaInternacionalizacao builds.
 */
package com.fensaro.components.av.gui.telaCancelamentoPedido;

import com.fensaro.components.av.gui.genericComponents.CSIGuiAssistenteVendas;
import com.fensaro.components.av.gui.genericComponents.InterfaceEntradaDadosTela;
import com.fensaro.components.av.gui.genericComponents.InterfaceSaidaDadosTela;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.pedido.motivoCancelamento.MotivoCancelamento;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoTela;
import com.fensaro.services.exceptions.ExcecaoTelaAbend;
import com.fensaro.services.exceptions.ExcecaoTelaGenerica;
import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.services.gui.basicComponents.CSIImage;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.basicComponents.CSIPanel;
import com.fensaro.services.gui.basicComponents.CSIStatusBar;
import com.fensaro.services.gui.basicComponents.ServicosTeclas;
import com.fensaro.services.gui.browser.CSITable;
import com.fensaro.services.gui.dataInput.CSIButton;
import com.fensaro.services.gui.dataInput.CSICombo;
import com.fensaro.services.gui.dataInput.CSIMessageManager;
import com.fensaro.services.gui.dataInput.CSITextField;
import com.fensaro.services.gui.dataInput.ExcecaoListasInconsistentes;
import com.fensaro.util.CSIDebug;

import java.lang.reflect.Field;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class TelaCancelamentoPedido
	extends CSIGuiAssistenteVendas {
	private CSIButton ivjBtnCancelaPedido = null;
	private CSIButton ivjBtnConsulta = null;
	private CSICombo ivjComboMotivo = null;
	private JPanel ivjCSIFrameContentPane = null;
	private CSIFrame ivjFrameCancelaPedido = null;
	private CSILabel ivjLabelCliente = null;
	private CSILabel ivjLabelEmissao = null;
	private CSILabel ivjLabelMotivo = null;
	private CSILabel ivjLabelNumPedido = null;
	private CSILabel ivjLabelPedido = null;
	private CSILabel ivjLabelSituacao = null;
	private CSILabel ivjLabelTipoVenda = null;
	private CSIPanel ivjPanelBotoes = null;
	private CSIPanel ivjPanelBusca = null;
	private CSIPanel ivjPanelPedido = null;
	private CSIPanel ivjPanelPrincipal = null;
	private CSIPanel ivjPanelProdutos = null;
	private CSIStatusBar ivjStatusBar = null;
	private CSILabel ivjTfCliente = null;
	private CSITextField ivjTfNumPedido = null;
	private CSILabel ivjTfPedido = null;
	private CSILabel ivjTfsituacao = null;
	private CSILabel ivjTfTipoVenda = null;
	/**
	 * A single listener instance. initConnections registers it on all four buttons, the order
	 * number field and the frame, and its methods tell the sources apart by identity.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	/**
	 * The confirmation text and the yes/no button labels stay null until
	 * inicializaInternacionalizacao reads them from the constants. clickCancelaPedido passes them
	 * straight to the confirmation dialog.
	 */
	private String msgCancelamento = null;
	private String lblSim = null;
	private String lblNao = null;
	/**
	 * Column titles of the product table, filled by inicializaTabelaProdutos. Its size also bounds
	 * how many cells of each product row carregarPedido copies, so the title count and the row
	 * width must agree.
	 */
	private Vector TIT_COLUNAS = new Vector();
	/**
	 * Titles of the warranty table, six entries once inicializaTabelaGarantias has run. Two of
	 * them carry the currency symbol in brackets.
	 */
	private Vector TIT_COLUNAS_GARANTIAS = new Vector();
	/**
	 * Maps a reason key, as given by getChaveString, to its MotivoCancelamento. The combo holds
	 * the same keys as its codes, so the selected code can be turned back into the object. If a
	 * key repeats, the later reason replaces the earlier one.
	 */
	private Hashtable motivos = new Hashtable();

	/**
	 * The constants from here down are lookup keys for getConstantes().busca, not display text.
	 * Some share one key string, for example the warranty and product code titles, so those
	 * columns get the same caption.
	 */
	private static final String CANC_PEDIDO_TIT_JANELA =
		"CANC_PEDIDO_TIT_JANELA";
	private static final String CANC_PEDIDO_LB_NUM_PEDIDO =
		"CANC_PEDIDO_LB_NUM_PEDIDO";
	private static final String CANC_PEDIDO_LB_MOTIVO =
		"CANC_PEDIDO_LB_MOTIVO";
	private static final String CANC_PEDIDO_LB_PEDIDO = "TSP_LA_PEDIDO";
	private static final String CANC_PEDIDO_LB_EMISSAO = "TSP_LA_DATA_VENDA";
	private static final String CANC_PEDIDO_LB_VENDEDOR = "TSP_LA_VENDEDOR";
	private static final String CANC_PEDIDO_LB_CLIENTE = "TSP_LA_CLIENTE";
	private static final String CANC_PEDIDO_LB_TIPO = "TSP_LA_TIPO";
	private static final String CANC_PEDIDO_LB_SITUACAO = "TSP_LA_SITUACAO";
	private static final String CANC_PEDIDO_LB_PROD_VEND =
		"TSP_TB_PRODUTOS_VENDIDOS";
	private static final String CANC_PEDIDO_LB_PRODUTOS = "SELPROD_LA_PRODUTOS";
	private static final String CANC_PEDIDO_LB_GARANTIAS =
		"SELPROD_LA_GARANTIA";
	private static final String CANC_PEDIDO_GRID_GARANTIA_COD =
		"FPAGAMENTO_GRID_PROD_TIT_CODIGO";
	private static final String CANC_PEDIDO_GRID_GARANTIA_DESC =
		"FPAGAMENTO_GRID_PROD_TIT_DESCRICAO";
	private static final String CANC_PEDIDO_GRID_GARANTIA_PRECO =
		"FPAGAMENTO_GRID_PROD_TIT_PRECO";
	private static final String CANC_PEDIDO_GRID_GARANTIA_QTDE_MESES =
		"FPAGAMENTO_GRID_GARANTIA_TIT_QTDE_MESES";
	private static final String CANC_PEDIDO_GRID_GARANTIA_DESCONTO =
		"FPAGAMENTO_GRID_PROD_TIT_DESCONTO";
	private static final String CANC_PEDIDO_GRID_GARANTIA_VALORDESC =
		"FPAGAMENTO_GRID_PROD_TIT_VALORDESC";
	private static final String CANC_PEDIDO_LB_TOTAL_GARANTIAS =
		"SELPROD_LA_TOTAL_GARANTIAS";
	private static final String CANC_PEDIDO_LB_TOTAL_PRODUTOS =
		"SELPROD_LA_TOTAL_PRODUTOS";
	private static final String CANC_PEDIDO_GRID_COD_PRODUTO =
		"FPAGAMENTO_GRID_PROD_TIT_CODIGO";
	private static final String CANC_PEDIDO_GRID_DESCRICAO_PRODUTO =
		"FPAGAMENTO_GRID_PROD_TIT_DESCRICAO";
	private static final String CANC_PEDIDO_GRID_QTDE_PRODUTO =
		"FPAGAMENTO_GRID_PROD_TIT_QTDE";
	private static final String CANC_PEDIDO_GRID_PRECO_PRODUTO =
		"FPAGAMENTO_GRID_PROD_TIT_PRECO";
	private static final String CANC_PEDIDO_GRID_REC_PRODUTO =
		"CANC_PEDIDO_GRID_REC_PRODUTO";
	private static final String CANC_PEDIDO_LB_TOTAL = "TSP_LA_TOTAL_VENDA";
	private static final String CANC_PEDIDO_BTN_CANCELA_PEDIDO =
		"CANC_PEDIDO_BTN_CANCELA_PEDIDO";
	private static final String CAN_PEDIDO_TT_CANCELA_PEDIDO =
		"CAN_PEDIDO_TT_CANCELA_PEDIDO";
	private static final String CAN_PEDIDO_TT_CANCELA = "CAN_PEDIDO_TT_CANCELA";
	private static final String CAN_PEDIDO_TT_BUSCAPEDIDO =
		"CAN_PEDIDO_TT_BUSCAPEDIDO";
	private static final String CAN_PEDIDO_TT_BROWSE = "CAN_PEDIDO_TT_BROWSE";
	private static final String CAN_PEDIDO_TC_EV_BROWSE =
		"CAN_PEDIDO_TC_EV_BROWSE";
	private static final String CAN_PEDIDO_TC_EV_CANCELA_PEDIDO =
		"CAN_PEDIDO_TC_EV_CANCELA_PEDIDO";
	private static final String CAN_PEDIDO_TC_EV_CANCELA =
		"CAN_PEDIDO_TC_EV_CANCELA";
	private static final String CAN_PEDIDO_TC_EV_BUSCAPEDIDO =
		"CAN_PEDIDO_TC_EV_BUSCAPEDIDO";
	private static final String CAN_PEDIDO_TC_EV_AJUDA =
		"CAN_PEDIDO_TC_EV_AJUDA";
	/**
	 * Public message keys. Of these, validaDadosTela uses only the missing-reason key, and the
	 * confirmation key feeds the yes/no dialog.
	 */
	public final static String CAN_PEDIDO_MSG_ERR_PEDIDO_INEXISTENTES =
		"CAN_PEDIDO_MSG_ERR_PEDIDO_INEXISTENTES";
	public final static String CAN_PEDIDO_MSG_ERR_PEDIDO_JA_PAGO =
		"CAN_PEDIDO_MSG_ERR_PEDIDO_JA_PAGO";
	public final static String CAN_PEDIDO_MSG_ERR_PEDIDO_JA_CANCELADO =
		"CAN_PEDIDO_MSG_ERR_PEDIDO_JA_CANCELADO";
	public final static String CAN_PEDIDO_MSG_ERR_ACESSO_NEGADO =
		"CAN_PEDIDO_MSG_ERR_ACESSO_NEGADO";
	public final static String CAN_PEDIDO_MSG_ERR_ACESSO_BD_PEDIDO =
		"CAN_PEDIDO_MSG_ERR_ACESSO_BD_PEDIDO";
	public final static String CAN_PEDIDO_MSG_ERR_MOTIVO_NAO_SELECIONADO =
		"CAN_PEDIDO_MSG_ERR_MOTIVO_NAO_SELECIONADO";
	public final static String CAN_PEDIDO_MSG_ERR_PEDIDO_BD_MOTIVOS =
		"CAN_PEDIDO_MSG_ERR_PEDIDO_BD_MOTIVOS";
	public final static String CAN_PEDIDO_MSG_ADV_CONFIRMA_CANC =
		"CAN_PEDIDO_MSG_ADV_CONFIRMA_CANC";
	private String nomeArqBusca;
	private String nomeArqBusca2;
	private String nomeArqBrowse;
	private String nomeArqBrowse2;
	private CSILabel ivjLabelTotal = null;
	private CSILabel ivjLabelValorTotal = null;
	private CSILabel ivjLabelVendedor = null;
	private CSILabel ivjTfEmissao = null;
	private CSILabel ivjTfVendedor = null;
	private CSIButton ivjBtnAjuda = null;
	private CSIButton ivjBtnCancela = null;
	private JScrollPane ivjJScrollPane1 = null;
	private CSILabel ivjLabelTotalGarantias = null;
	private CSILabel ivjLabelTotalGarantiasID = null;
	private CSILabel ivjLabelTotalProdutos = null;
	private CSILabel ivjLabelTotalProdutosID = null;
	private JPanel ivjPaginaGarantia = null;
	private JPanel ivjPaginaProdutos = null;
	private JTabbedPane ivjPainelItensPedido = null;
	private CSIPanel ivjPnTotalGarantia = null;
	private CSIPanel ivjPnTotalProdutos = null;
	private JScrollPane ivjScrollTabelaProdutos = null;
	private CSITable ivjTabelaGarantias = null;
	private CSITable ivjTabelaProdutos = null;
	/**
	 * Source checks use == against the cached components, which works because each getter returns
	 * the same instance once it is built. The checks are separate ifs, but any one source matches
	 * at most one branch.
	 */
	class IvjEventHandler implements java.awt.event.ActionListener, java.awt.event.WindowListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			if (e.getSource() == TelaCancelamentoPedido.this.getBtnCancelaPedido())
				connEtoC1();
			if (e.getSource() == TelaCancelamentoPedido.this.getBtnAjuda())
				connEtoC2();
			if (e.getSource() == TelaCancelamentoPedido.this.getBtnCancela())
				connEtoC3();
			if (e.getSource() == TelaCancelamentoPedido.this.getBtnConsulta())
				connEtoC7();
			// Pressing Enter in the order number field fires an action event, which runs the same
			// search as clickBusca.
			if (e.getSource() == TelaCancelamentoPedido.this.getTfNumPedido())
				connEtoC5(e);
		};
		public void windowActivated(java.awt.event.WindowEvent e) {
			// Of the window callbacks, only activation does anything: it moves focus back to the
			// order number field each time the frame comes to the front.
			if (e.getSource() == TelaCancelamentoPedido.this.getFrameCancelaPedido())
				connEtoC6(e);
		};
		public void windowClosed(java.awt.event.WindowEvent e) {
		};
		public void windowClosing(java.awt.event.WindowEvent e) {
		};
		public void windowDeactivated(java.awt.event.WindowEvent e) {
		};
		public void windowDeiconified(java.awt.event.WindowEvent e) {
		};
		public void windowIconified(java.awt.event.WindowEvent e) {
		};
		public void windowOpened(java.awt.event.WindowEvent e) {
		};
	};

/**
 * TelaCancelamentoPedido constructor comment.
 */
public TelaCancelamentoPedido() {
	// initialize registers the listeners, and the getters it calls build every component, so the
	// screen is complete when the constructor returns.
	super();
	initialize();
}

/**
 * TelaCancelamentoPedido constructor comment.
 * @param intEntrada com.fensaro.components.av.gui.genericComponents.InterfaceEntradaDadosTela
 * @param intSaida com.fensaro.components.av.gui.genericComponents.InterfaceSaidaDadosTela
 */
public TelaCancelamentoPedido(InterfaceEntradaDadosTela intEntrada, InterfaceSaidaDadosTela intSaida) throws ExcecaoDadoInvalido {
	super(intEntrada, intSaida);
	initialize();
	// initConnections has already created the frame through this getter, so this call returns the
	// cached instance and builds nothing new.
	getFrameCancelaPedido();
}

public void btnBrowse_ActionEvents() {

	// clickBrowser opens the order browse window.
	clickBrowser();
}

public void btnCancelaPedido_ActionEvents() {

	clickCancelaPedido();
}

public void btnConsulta_ActionEvents() {

	// The BtnConsulta button does not reach this method. The handler sends that button through
	// connEtoC7 to btnBrowse_ActionEvents, so clicking it opens the browse window instead of
	// searching.
	clickBusca();
}

private void carregarMotivos() {

	Vector vetorM = null;
	try {

		// The reasons come from the input interface. Any ExcecaoTelaGenerica it raises is handed
		// to trataExcecao.
		vetorM = getEntrada().getMotivosCancelamento();
	} catch (ExcecaoTelaGenerica e) {
		trataExcecao(e, 2);
	}

	// Two parallel arrays are filled by the same index, so position i pairs a label with its key.
	// For example, reasons A with key "01" and B with key "02" give opcoes {"A","B"} and codigos
	// {"01","02"}.
	String opcoes[] = new String[vetorM.size()];
	String codigos[] = new String[vetorM.size()];

	for (int i = 0; i < vetorM.size(); i++) {
		MotivoCancelamento mc = (MotivoCancelamento) vetorM.elementAt(i);
		// The map is filled in the same pass that builds the combo lists. This keeps each code in
		// the combo resolvable back to its reason object.
		getMotivos().put(mc.getChaveString(), mc);
		codigos[i] = mc.getChaveString();
		opcoes[i] = mc.getMotivo();
	}

	try {
		// The combo gets its display texts and codes together. An ExcecaoListasInconsistentes from
		// it is wrapped as a program-error abend instead of being passed upward.
		getComboMotivo().atualizaLista(opcoes, codigos);
	} catch (ExcecaoListasInconsistentes e) {
		trataExcecao(
			new ExcecaoTelaAbend("MSG_ERRO_PROG", "005", e),
			2);

	}
}

private void carregarPedido(PedidoVenda pv) {

	// The order is stored on the AV before any field is filled. The order number shown comes from
	// getCodigoPedidoAtual on the input interface, not directly from pv.
	getEntrada().getAV().setPedido(pv);

	getTfPedido().setText(getEntrada().getCodigoPedidoAtual());
	// The issue date is formatted by the internationalization parameters of the AV configuration,
	// so its layout follows that configuration, not the JVM locale.
	getTfEmissao().setText(
		((ConfComponente) getEntrada().getAV().getConfAV()).getParametroInternacionalizacao().dataToString(
			pv.getData()));

	Usuario op = null;

	ChaveString chave = new ChaveString(pv.getCodigoOperador());

	ConcentradorCadastrosComponente ccc = getEntrada().getAV().getConcentradorCadastros();

	// The operator who entered the order is looked up by its code, wrapped as a ChaveString,
	// inside a transaction opened on the product register. Success commits. ExcecaoLocal or
	// ExcecaoNaoLocal triggers a rollback, any error from the rollback is swallowed, and op then
	// stays null.
	try {
		ccc.getCadastroBancoProdutos().beginTransaction(6);
		op = ccc.getCadastroUsuarios().busca(chave);
		ccc.getCadastroBancoProdutos().commitTransaction();
	} catch (ExcecaoLocal e) {
		try {
			ccc.getCadastroBancoProdutos().rollbackTransaction();
		} catch (Exception e1) {
		}
	} catch (ExcecaoNaoLocal e) {
		try {
			ccc.getCadastroBancoProdutos().rollbackTransaction();
		} catch (Exception e1) {
		}
	}
	getTfVendedor().setText(op.getNome());
	getTfCliente().setText(pv.getNomeCliente());

	// A non-empty status code is translated through the constants. A null or empty status, or a
	// code with no translation, shows as an empty string; a missing translation also prints its
	// stack trace.
	String situacao = pv.getStatus();
	if ((situacao != null) && (!situacao.equals(""))) {
		try {

			situacao = getConstantes().busca(situacao);
		} catch (ExcecaoObjetoInexistente e) {
			e.printStackTrace();
			situacao = "";
		}
	} else {
		situacao = "";
	}
	getTfsituacao().setText(situacao);
	String simbolo = getEntrada().getMoeda().getSimbolo();

	// Each row from getProdutos is copied cell by cell for k below the title count. With five
	// titles, a seven-cell row loses its last two cells, and every row needs at least five cells.
	// Rows are appended to whatever the table already holds.
	String produtos[][] = getEntrada().getProdutos(pv);
	for (int j = 0; j < produtos.length; j++) {
		Vector linha = new Vector();
		for (int k = 0; (k < TIT_COLUNAS.size()); k++) {

			linha.addElement(produtos[j][k]);
		}
		getTabelaProdutos().addRow(linha);
	}
	// The products total uses the discounted total of the item list, while the overall label below
	// uses the order total. Both are formatted as symbol, space and number: symbol "$" with
	// "12,50" reads "$ 12,50". This formatter comes from getConfiguracaoAV, not from
	// getAV().getConfAV() as the date does.
	getLabelTotalProdutosID().setText(
		simbolo
			+ " "
			+ ((ConfComponente) getEntrada().getConfiguracaoAV()).getParametroInternacionalizacao().numeroToString(
				pv.getItensProduto().getTotalComDesconto()));
	getLabelValorTotal().setText(
		simbolo
			+ " "
			+ ((ConfComponente) getEntrada().getConfiguracaoAV()).getParametroInternacionalizacao().numeroToString(
				pv.getTotalPedido()));

}

private void clickAjuda() {
}

private void clickBrowser() {
	CSIDebug.println("TelaCancelamentoPedidos:clickBrowser->inicio");
	try {
		CSIDebug.println("TelaCancelamentoPedidos:clickBrowser->criar entrada");
		// The browse screen gets its own input object built from this screen's AV. It is created
		// with a null second argument and this screen as its third, then shown with play.
		EntradaTelaBrowsePedidos entrada = new EntradaTelaBrowsePedidos(getEntrada().getAV());
		CSIDebug.println("TelaCancelamentoPedidos:clickBrowser->criar entrada:OK");
		CSIDebug.println("TelaCancelamentoPedidos:clickBrowser->criar janela");
		TelaBrowsePedidos tela = new TelaBrowsePedidos(entrada, null, this);
		CSIDebug.println("TelaCancelamentoPedidos:clickBrowser->criar janela:ok");
		tela.play();
	} catch (ExcecaoDadoInvalido e) {
		// Only ExcecaoDadoInvalido from building the browse screen is caught here; it is reported
		// as a program-error screen exception.
		trataExcecao(new ExcecaoTela("MSG_ERRO_PROG", "005", e), 2);
	}
}

private void clickBusca() {

	// An empty order number does nothing: no lookup, no message, and the displayed order stays as
	// it was.
	if (!getTfNumPedido().getText().equals("")) {

		try {

			// The lookup takes the typed text and the code of the user attached to the current
			// order on the AV. A failed lookup goes to trataExcecao, and the cancel button keeps
			// its previous state.
			PedidoVenda pv =
				getEntrada().getPedido(
					getTfNumPedido().getText(),
					getEntrada().getAV().getUsuarioPedidoAtual().getCodigo());

			this.carregarPedido(pv);

			// The cancel button is enabled only after an order is loaded. limparCampos disables
			// it, so a cancellation cannot be confirmed without a loaded order.
			getBtnCancelaPedido().setEnabled(true);

		} catch (ExcecaoTelaGenerica e) {
			trataExcecao(e, 2);
		}

	}

}

private void clickCancela() {

	CSIDebug.println("Telacancelamento:clickCancela->Cancela operacao");
	// Leaves the screen by raising EV_CANCEL_CANC_PEDIDO. Nothing here touches the order; whoever
	// listens for the event decides what follows.
	notificaEvento("EV_CANCEL_CANC_PEDIDO");

}

private void clickCancelaPedido() {

	CSIMessageManager mm = getEntrada().getAV().getMessageManager();
	// A missing reason stops the flow here, before the dialog is shown, because validaDadosTela
	// reports the error and returns false.
	if (validaDadosTela()) {
		// The dialog uses the configured confirmation text, the frame title as caption, and the
		// localized yes and no labels loaded by inicializaInternacionalizacao.
		int resultado =
			mm.mostraMensagemConfirmacao(
				getMsgCancelamento(),
				getFrameCancelaPedido().getTitle(),
				getLblSim(),
				getLblNao());

		// 0 = the user confirmed the cancellation
		if (resultado == 0) {

			CSIDebug.println("TelaCancelamentoPedido:clickCancelaPedido->Confirmou");

			MotivoCancelamento mc = null;

			try {

				// The selected combo code is turned back into the MotivoCancelamento that
				// carregarMotivos stored under that key. Any exception here is wrapped as a
				// program-error abend.
				mc = (MotivoCancelamento) getMotivos().get(getComboMotivo().getCodigoSelecionado());
			} catch (Exception e) {

				trataExcecao(new ExcecaoTelaAbend("MSG_ERRO_PROG", "005", e), 2);
			}

			try {

				// The chosen reason is handed to the output interface, which marks the order as
				// cancelled. An ExcecaoTelaGenerica from it is reported through trataExcecao.
				getSaida().setarEstadoParaCancelado(mc);
			} catch (ExcecaoTelaGenerica e1) {
				trataExcecao(e1, 2);
			}

			// This line runs whether or not the call above raised, because that exception is
			// handled in place. The confirmation event is therefore raised on both paths.
			notificaEvento("EV_CONFIRMAR_CANC_PEDIDO");
		} else {
			CSIDebug.println("TelaCancelamentoPedido:clickCancelaPedido->nao confirmou");
		}
	}
}

/**
 * connEtoC1:  (BtnCancelaPedido.action.actionPerformed(java.awt.event.ActionEvent) --> TelaCancelamentoPedido.btnCancelaPedido_ActionEvents()V)
 */
private void connEtoC1() {
	// Each connEtoC wrapper calls its target inside a catch of Throwable, so an error from a click
	// or key action reaches handleException instead of the AWT event thread.
	try {
		this.btnCancelaPedido_ActionEvents();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}

/**
 * connEtoC2:  (BtnAjuda.action.actionPerformed(java.awt.event.ActionEvent) --> TelaCancelamentoPedido.cSIButton_ActionEvents()V)
 */
private void connEtoC2() {
	try {
		// Leads through cSIButton_ActionEvents to clickAjuda.
		this.cSIButton_ActionEvents();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}

/**
 * connEtoC3:  (BtnCancela.action.actionPerformed(java.awt.event.ActionEvent) --> TelaCancelamentoPedido.cSIButton1_ActionEvents()V)
 */
private void connEtoC3() {
	try {
		// Leads through cSIButton1_ActionEvents to clickCancela, which raises the cancel-screen
		// event.
		this.cSIButton1_ActionEvents();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}

/**
 * connEtoC5:  (TfNumPedido.action.actionPerformed(java.awt.event.ActionEvent) --> TelaCancelamentoPedido.tfNumPedido_ActionPerformed(Ljava.awt.event.ActionEvent;)V)
 */
private void connEtoC5(java.awt.event.ActionEvent evento) {
	try {
		this.tfNumPedido_ActionPerformed(evento);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}

/**
 * connEtoC6:  (FrameCancelaPedido.window.windowActivated(java.awt.event.WindowEvent) --> TelaCancelamentoPedido.frameCancelaPedido_WindowActivated(Ljava.awt.event.WindowEvent;)V)
 */
private void connEtoC6(java.awt.event.WindowEvent evento) {
	try {
		this.frameCancelaPedido_WindowActivated(evento);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}

/**
 * connEtoC7:  (BtnConsulta.action.actionPerformed(java.awt.event.ActionEvent) --> TelaCancelamentoPedido.btnBrowse_ActionEvents()V)
 */
private void connEtoC7() {
	try {
		// The magnifier button is wired here, so it opens the browse window through clickBrowser.
		this.btnBrowse_ActionEvents();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}

public void cSIButton_ActionEvents() {

	// The help button and the help key both end in clickAjuda.
	clickAjuda();
}

public void cSIButton1_ActionEvents() {

	// The BtnCancela button ends here, raising the same event as the cancel key in trataTeclas.
	clickCancela();
}

public void filhoCancela() {
}

/**
 * Public entry that loads a given order the same way a successful typed search does, but without
 * the lookup step. It also enables the cancel button.
 */
public void filhoOk(PedidoVenda pv) {

	carregarPedido(pv);
	getBtnCancelaPedido().setEnabled(true);
}

public void frameCancelaPedido_WindowActivated(java.awt.event.WindowEvent windowEvent) {

	// Focus returns to the order number field so the user can type a new number right away.
	getTfNumPedido().requestFocus();
}

/**
 * @param windowEvent java.awt.event.WindowEvent
 */
public void frameCancelaPedido_WindowOpened(java.awt.event.WindowEvent windowEvent) {

	getTfNumPedido().requestFocus();

}
/**
 * Return the BtnAjuda property value.
 * @return com.fensaro.services.gui.dataInput.CSIButton
 */
private CSIButton getBtnAjuda() {
	// Every component getter follows one pattern: build and configure on the first call, then
	// return the cached field on later calls. A failure during building goes to handleException,
	// and the getter may then return null. The texts set here are defaults that
	// inicializaInternacionalizacao replaces.
	if (ivjBtnAjuda == null) {
		try {
			ivjBtnAjuda = new com.fensaro.services.gui.dataInput.CSIButton();
			ivjBtnAjuda.setName("BtnAjuda");
			ivjBtnAjuda.setPreferredSize(new java.awt.Dimension(127, 23));
			ivjBtnAjuda.setText("Ajuda");
			ivjBtnAjuda.setMaximumSize(new java.awt.Dimension(127, 23));
			ivjBtnAjuda.setMinimumSize(new java.awt.Dimension(127, 23));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjBtnAjuda;
}
/**
 * Return the BtnCancela property value.
 * @return com.fensaro.services.gui.dataInput.CSIButton
 */
private CSIButton getBtnCancela() {
	if (ivjBtnCancela == null) {
		try {
			ivjBtnCancela = new com.fensaro.services.gui.dataInput.CSIButton();
			ivjBtnCancela.setName("BtnCancela");
			ivjBtnCancela.setPreferredSize(new java.awt.Dimension(127, 23));
			ivjBtnCancela.setText("Cancela");
			ivjBtnCancela.setMaximumSize(new java.awt.Dimension(127, 23));
			ivjBtnCancela.setMinimumSize(new java.awt.Dimension(127, 23));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjBtnCancela;
}
/**
 * Return the BtnCancelaPedido property value.
 * @return com.fensaro.services.gui.dataInput.CSIButton
 */
private CSIButton getBtnCancelaPedido() {
	if (ivjBtnCancelaPedido == null) {
		try {
			ivjBtnCancelaPedido = new com.fensaro.services.gui.dataInput.CSIButton();
			ivjBtnCancelaPedido.setName("BtnCancelaPedido");
			ivjBtnCancelaPedido.setPreferredSize(new java.awt.Dimension(127, 23));
			ivjBtnCancelaPedido.setText("Cancela Pedido");
			ivjBtnCancelaPedido.setMaximumSize(new java.awt.Dimension(127, 23));
			ivjBtnCancelaPedido.setMinimumSize(new java.awt.Dimension(127, 23));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjBtnCancelaPedido;
}
/**
 * Return the BtnConsulta property value.
 * @return com.fensaro.services.gui.dataInput.CSIButton
 */
private CSIButton getBtnConsulta() {
	if (ivjBtnConsulta == null) {
		try {
			ivjBtnConsulta = new com.fensaro.services.gui.dataInput.CSIButton();
			ivjBtnConsulta.setName("BtnConsulta");
			// This button has no text. inicializaInternacionalizacao gives it an icon, a disabled
			// icon and a tooltip.
			ivjBtnConsulta.setPreferredSize(new java.awt.Dimension(25, 25));
			ivjBtnConsulta.setText("");
			ivjBtnConsulta.setMinimumSize(new java.awt.Dimension(25, 25));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjBtnConsulta;
}
/**
 * getCodigosConstantes method comment.
 */
public String[] getCodigosConstantes() {

	// Returns every key constant of the class in one array, message keys included. Keys that share
	// a string, such as the code and description titles, appear more than once. The literal keys
	// used directly in inicializaInternacionalizacao, like the button and yes/no labels, are not
	// in this list.
	String retorno[] =
		new String[] {
			CANC_PEDIDO_TIT_JANELA,
			CANC_PEDIDO_LB_NUM_PEDIDO,
			CANC_PEDIDO_LB_MOTIVO,
			CANC_PEDIDO_LB_PEDIDO,
			CANC_PEDIDO_LB_EMISSAO,
			CANC_PEDIDO_LB_VENDEDOR,
			CANC_PEDIDO_LB_CLIENTE,
			CANC_PEDIDO_LB_TIPO,
			CANC_PEDIDO_LB_SITUACAO,
			CANC_PEDIDO_LB_PROD_VEND,
			CANC_PEDIDO_LB_PRODUTOS,
			CANC_PEDIDO_LB_GARANTIAS,
			CANC_PEDIDO_GRID_GARANTIA_COD,
			CANC_PEDIDO_GRID_GARANTIA_DESC,
			CANC_PEDIDO_GRID_GARANTIA_PRECO,
			CANC_PEDIDO_GRID_GARANTIA_QTDE_MESES,
			CANC_PEDIDO_GRID_GARANTIA_DESCONTO,
			CANC_PEDIDO_GRID_GARANTIA_VALORDESC,
			CANC_PEDIDO_LB_TOTAL_GARANTIAS,
			CANC_PEDIDO_LB_TOTAL_PRODUTOS,
			CANC_PEDIDO_GRID_COD_PRODUTO,
			CANC_PEDIDO_GRID_DESCRICAO_PRODUTO,
			CANC_PEDIDO_GRID_QTDE_PRODUTO,
			CANC_PEDIDO_GRID_PRECO_PRODUTO,
			CANC_PEDIDO_GRID_REC_PRODUTO,
			CANC_PEDIDO_LB_TOTAL,
			CANC_PEDIDO_BTN_CANCELA_PEDIDO,
			CAN_PEDIDO_TT_CANCELA_PEDIDO,
			CAN_PEDIDO_TT_CANCELA,
			CAN_PEDIDO_TT_BUSCAPEDIDO,
			CAN_PEDIDO_TT_BROWSE,
			CAN_PEDIDO_TC_EV_BROWSE,
			CAN_PEDIDO_TC_EV_CANCELA_PEDIDO,
			CAN_PEDIDO_TC_EV_CANCELA,
			CAN_PEDIDO_TC_EV_BUSCAPEDIDO,
			CAN_PEDIDO_TC_EV_AJUDA,
			CAN_PEDIDO_MSG_ERR_PEDIDO_INEXISTENTES,
			CAN_PEDIDO_MSG_ERR_PEDIDO_JA_PAGO,
			CAN_PEDIDO_MSG_ERR_PEDIDO_JA_CANCELADO,
			CAN_PEDIDO_MSG_ERR_ACESSO_NEGADO,
			CAN_PEDIDO_MSG_ERR_ACESSO_BD_PEDIDO,
			CAN_PEDIDO_MSG_ERR_PEDIDO_BD_MOTIVOS,
			CAN_PEDIDO_MSG_ERR_MOTIVO_NAO_SELECIONADO,
			CAN_PEDIDO_MSG_ADV_CONFIRMA_CANC };
	return retorno;
}
/**
 * Return the ComboMotivo property value.
 * @return com.fensaro.services.gui.dataInput.CSICombo
 */
private CSICombo getComboMotivo() {
	if (ivjComboMotivo == null) {
		try {
			ivjComboMotivo = new com.fensaro.services.gui.dataInput.CSICombo();
			ivjComboMotivo.setName("ComboMotivo");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjComboMotivo;
}
/**
 * Return the CSIFrameContentPane property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getCSIFrameContentPane() {
	if (ivjCSIFrameContentPane == null) {
		try {
			ivjCSIFrameContentPane = new javax.swing.JPanel();
			ivjCSIFrameContentPane.setName("CSIFrameContentPane");
			// The content pane stacks three rows: the main panel in row 0, which takes all extra
			// space, the button bar in row 1, and the status bar in row 2.
			ivjCSIFrameContentPane.setLayout(new java.awt.GridBagLayout());

			java.awt.GridBagConstraints constraintsPanelPrincipal =
				new java.awt.GridBagConstraints();
			constraintsPanelPrincipal.gridx = 0;
			constraintsPanelPrincipal.gridy = 0;
			constraintsPanelPrincipal.fill = java.awt.GridBagConstraints.BOTH;
			constraintsPanelPrincipal.weightx = 1.0;
			constraintsPanelPrincipal.weighty = 1.0;
			// The recursive getter call returns the field assigned just above, so it adds to the
			// same panel instead of building another one.
			getCSIFrameContentPane().add(getPanelPrincipal(), constraintsPanelPrincipal);

			java.awt.GridBagConstraints constraintsStatusBar =
				new java.awt.GridBagConstraints();
			constraintsStatusBar.gridx = 0;
			constraintsStatusBar.gridy = 2;
			constraintsStatusBar.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsStatusBar.anchor = java.awt.GridBagConstraints.SOUTH;
			getCSIFrameContentPane().add(getStatusBar(), constraintsStatusBar);

			java.awt.GridBagConstraints constraintsPanelBotoes =
				new java.awt.GridBagConstraints();
			constraintsPanelBotoes.gridx = 0;
			constraintsPanelBotoes.gridy = 1;
			constraintsPanelBotoes.fill = java.awt.GridBagConstraints.BOTH;
			constraintsPanelBotoes.anchor = java.awt.GridBagConstraints.SOUTH;
			getCSIFrameContentPane().add(getPanelBotoes(), constraintsPanelBotoes);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIFrameContentPane;
}
/**
 * @return com.fensaro.components.av.gui.telaCancelamentoPedido.IntEntradaTelaCancelamentoPedido
 */
private IntEntradaTelaCancelamentoPedido getEntrada() {
	// The input interface given to the constructor must implement
	// IntEntradaTelaCancelamentoPedido, or this cast throws ClassCastException on first use.
	return (IntEntradaTelaCancelamentoPedido) getIntEntrada();
}
/**
 * Returns the values of the fields declared in this class, or null on failure.
 * @return java.lang.Object[]
 */
public Object[] getFieldsSub() {
	try {
		// Uses reflection to read every field declared on the runtime class, static ones included,
		// in the order the JVM reports them, which is not specified. Any reflection failure, such
		// as access being refused when the runtime class is a subclass, makes the method return
		// null instead of a partial array.
		Field[] campos  = this.getClass().getDeclaredFields();
		Object[] o      = new Object[campos.length];

		for (int i = 0; i < o.length; i++) {
			o[i] = campos[i].get(this);
		}

		return o;
	} catch (Exception e) {
		return null;
	}
}
/**
 * Return the FrameCancelaPedido property value.
 * @return com.fensaro.services.gui.basicComponents.CSIFrame
 */
private CSIFrame getFrameCancelaPedido() {
	if (ivjFrameCancelaPedido == null) {
		try {
			ivjFrameCancelaPedido = new CSIFrame();
			ivjFrameCancelaPedido.setName("FrameCancelaPedido");
			// Closing the window disposes the frame, not the JVM. The 640 by 480 bounds and this
			// title are defaults; inicializaInternacionalizacao replaces the title.
			ivjFrameCancelaPedido.setDefaultCloseOperation(javax.swing.JFrame.DISPOSE_ON_CLOSE);
			ivjFrameCancelaPedido.setBounds(93, 48, 640, 480);
			ivjFrameCancelaPedido.setTitle("Assistente de Vendas - Cancelamento de Pedido");
			ivjFrameCancelaPedido.setContentPane(getCSIFrameContentPane());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjFrameCancelaPedido;
}
/**
 * Return the JScrollPane1 property value.
 * @return javax.swing.JScrollPane
 */
private javax.swing.JScrollPane getJScrollPane1() {
	if (ivjJScrollPane1 == null) {
		try {
			ivjJScrollPane1 = new javax.swing.JScrollPane();
			ivjJScrollPane1.setName("JScrollPane1");
			ivjJScrollPane1.setVerticalScrollBarPolicy(
				javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
			ivjJScrollPane1.setHorizontalScrollBarPolicy(
				javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			// This getter and getTabelaGarantias call each other. The recursion ends because each
			// assigns its field before calling the other, so the second call returns the cached
			// object.
			getJScrollPane1().setViewportView(getTabelaGarantias());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJScrollPane1;
}
/**
 * Return the LabelCliente property value.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
private CSILabel getLabelCliente() {
	if (ivjLabelCliente == null) {
		try {
			ivjLabelCliente = new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjLabelCliente.setName("LabelCliente");
			ivjLabelCliente.setText("Cliente");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabelCliente;
}
/**
 * Return the LabelEmissao property value.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
private CSILabel getLabelEmissao() {
	if (ivjLabelEmissao == null) {
		try {
			ivjLabelEmissao = new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjLabelEmissao.setName("LabelEmissao");
			ivjLabelEmissao.setText("Emissão");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabelEmissao;
}
/**
 * Return the LabelMotivo property value.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
private CSILabel getLabelMotivo() {
	if (ivjLabelMotivo == null) {
		try {
			ivjLabelMotivo = new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjLabelMotivo.setName("LabelMotivo");
			ivjLabelMotivo.setText("Motivo Cancelamento");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabelMotivo;
}
/**
 * Return the LabelNumPedido property value.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
private CSILabel getLabelNumPedido() {
	if (ivjLabelNumPedido == null) {
		try {
			ivjLabelNumPedido = new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjLabelNumPedido.setName("LabelNumPedido");
			ivjLabelNumPedido.setText("Número Pedido");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabelNumPedido;
}
/**
 * Return the LabelPedido property value.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
private CSILabel getLabelPedido() {
	if (ivjLabelPedido == null) {
		try {
			ivjLabelPedido = new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjLabelPedido.setName("LabelPedido");
			ivjLabelPedido.setText("Pedido");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabelPedido;
}
/**
 * Return the LabelSituacao property value.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
private CSILabel getLabelSituacao() {
	if (ivjLabelSituacao == null) {
		try {
			ivjLabelSituacao = new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjLabelSituacao.setName("LabelSituacao");
			ivjLabelSituacao.setText("Situação");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabelSituacao;
}
/**
 * Return the LabelTipoVenda property value.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
private CSILabel getLabelTipoVenda() {
	if (ivjLabelTipoVenda == null) {
		try {
			ivjLabelTipoVenda = new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjLabelTipoVenda.setName("LabelTipoVenda");
			ivjLabelTipoVenda.setText("Tipo de Venda");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabelTipoVenda;
}
/**
 * Return the LabelTotal property value.
 * @return CSILabel
 */
private CSILabel getLabelTotal() {
	if (ivjLabelTotal == null) {
		try {
			ivjLabelTotal = new CSILabel();
			ivjLabelTotal.setName("LabelTotal");
			ivjLabelTotal.setText("Total:");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabelTotal;
}
/**
 * Return the LabelTotalGarantias property value.
 * @return CSILabel
 */
private CSILabel getLabelTotalGarantias() {
	if (ivjLabelTotalGarantias == null) {
		try {
			ivjLabelTotalGarantias = new CSILabel();
			ivjLabelTotalGarantias.setName("LabelTotalGarantias");
			ivjLabelTotalGarantias.setText("Total Garantias:");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabelTotalGarantias;
}
/**
 * Return the LabelTotalGarantiasID property value.
 * @return CSILabel
 */
private CSILabel getLabelTotalGarantiasID() {
	if (ivjLabelTotalGarantiasID == null) {
		try {
			ivjLabelTotalGarantiasID = new CSILabel();
			ivjLabelTotalGarantiasID.setName("LabelTotalGarantiasID");
			// The "0,00" defaults here and on the other total labels are placeholders.
			// limparCampos replaces them with the currency symbol followed by " 0,00".
			ivjLabelTotalGarantiasID.setText("0,00");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabelTotalGarantiasID;
}
/**
 * Return the LabelTotalProdutos property value.
 * @return CSILabel
 */
private CSILabel getLabelTotalProdutos() {
	if (ivjLabelTotalProdutos == null) {
		try {
			ivjLabelTotalProdutos = new CSILabel();
			ivjLabelTotalProdutos.setName("LabelTotalProdutos");
			ivjLabelTotalProdutos.setText("Total Produtos:");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabelTotalProdutos;
}
/**
 * Return the LabelTotalProdutosID property value.
 * @return CSILabel
 */
private CSILabel getLabelTotalProdutosID() {
	if (ivjLabelTotalProdutosID == null) {
		try {
			ivjLabelTotalProdutosID = new CSILabel();
			ivjLabelTotalProdutosID.setName("LabelTotalProdutosID");
			ivjLabelTotalProdutosID.setText("0,00");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabelTotalProdutosID;
}
/**
 * Return the LabelValorTotal property value.
 * @return CSILabel
 */
private CSILabel getLabelValorTotal() {
	if (ivjLabelValorTotal == null) {
		try {
			ivjLabelValorTotal = new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjLabelValorTotal.setName("LabelValorTotal");
			ivjLabelValorTotal.setText("0.0");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabelValorTotal;
}
/**
 * Return the LabelVendedor property value.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
private CSILabel getLabelVendedor() {
	if (ivjLabelVendedor == null) {
		try {
			ivjLabelVendedor = new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjLabelVendedor.setName("LabelVendedor");
			ivjLabelVendedor.setText("Vendedor");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabelVendedor;
}
/**
 * @return java.lang.String
 */
private String getLblNao() {
	return lblNao;
}
/**
 * @return java.lang.String
 */
private String getLblSim() {
	return lblSim;
}
/**
 * @return java.util.Hashtable
 */
private java.util.Hashtable getMotivos() {
	return motivos;
}
/**
 * @return java.lang.String
 */
private String getMsgCancelamento() {
	return msgCancelamento;
}
/**
 * Return the PaginaGarantia property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getPaginaGarantia() {
	if (ivjPaginaGarantia == null) {
		try {
			ivjPaginaGarantia = new javax.swing.JPanel();
			ivjPaginaGarantia.setName("PaginaGarantia");
			ivjPaginaGarantia.setLayout(new java.awt.GridBagLayout());

			java.awt.GridBagConstraints constraintsJScrollPane1 =
				new java.awt.GridBagConstraints();
			constraintsJScrollPane1.gridx = 0;
			constraintsJScrollPane1.gridy = 0;
			constraintsJScrollPane1.fill = java.awt.GridBagConstraints.BOTH;
			constraintsJScrollPane1.weightx = 1.0;
			constraintsJScrollPane1.weighty = 1.0;
			// The warranty page puts the scrolling table in row 0, taking the spare height, and
			// its total panel in row 1. Both have 6-pixel side insets.
			constraintsJScrollPane1.insets = new java.awt.Insets(0, 6, 0, 6);
			getPaginaGarantia().add(getJScrollPane1(), constraintsJScrollPane1);

			java.awt.GridBagConstraints constraintsPnTotalGarantia =
				new java.awt.GridBagConstraints();
			constraintsPnTotalGarantia.gridx = 0;
			constraintsPnTotalGarantia.gridy = 1;
			constraintsPnTotalGarantia.fill = java.awt.GridBagConstraints.BOTH;
			constraintsPnTotalGarantia.weightx = 1.0;
			constraintsPnTotalGarantia.insets = new java.awt.Insets(0, 6, 0, 6);
			getPaginaGarantia().add(getPnTotalGarantia(), constraintsPnTotalGarantia);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPaginaGarantia;
}
/**
 * Return the PaginaProdutos property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getPaginaProdutos() {
	if (ivjPaginaProdutos == null) {
		try {
			ivjPaginaProdutos = new javax.swing.JPanel();
			ivjPaginaProdutos.setName("PaginaProdutos");
			ivjPaginaProdutos.setLayout(new java.awt.GridBagLayout());

			java.awt.GridBagConstraints constraintsScrollTabelaProdutos =
				new java.awt.GridBagConstraints();
			constraintsScrollTabelaProdutos.gridx = 0;
			constraintsScrollTabelaProdutos.gridy = 0;
			constraintsScrollTabelaProdutos.fill = java.awt.GridBagConstraints.BOTH;
			constraintsScrollTabelaProdutos.weightx = 1.0;
			constraintsScrollTabelaProdutos.weighty = 1.0;
			constraintsScrollTabelaProdutos.insets = new java.awt.Insets(0, 6, 0, 6);
			// The product page mirrors the warranty page: the table above, and the total panel
			// below it in row 1.
			getPaginaProdutos().add(getScrollTabelaProdutos(), constraintsScrollTabelaProdutos);

			java.awt.GridBagConstraints constraintsPnTotalProdutos =
				new java.awt.GridBagConstraints();
			constraintsPnTotalProdutos.gridx = 0;
			constraintsPnTotalProdutos.gridy = 1;
			constraintsPnTotalProdutos.fill = java.awt.GridBagConstraints.BOTH;
			constraintsPnTotalProdutos.weightx = 1.0;
			constraintsPnTotalProdutos.insets = new java.awt.Insets(0, 6, 0, 6);
			getPaginaProdutos().add(getPnTotalProdutos(), constraintsPnTotalProdutos);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPaginaProdutos;
}
/**
 * Return the PainelItensPedido property value.
 * @return javax.swing.JTabbedPane
 */
private javax.swing.JTabbedPane getPainelItensPedido() {
	if (ivjPainelItensPedido == null) {
		try {
			ivjPainelItensPedido = new javax.swing.JTabbedPane();
			ivjPainelItensPedido.setName("PainelItensPedido");
			// Tab 0 is products and tab 1 is warranties. inicializaInternacionalizacao retitles
			// the tabs by these indexes, so the insertion order must stay as it is.
			ivjPainelItensPedido.insertTab(
				"Produtos Vendidos",
				null,
				getPaginaProdutos(),
				null,
				0);
			ivjPainelItensPedido.insertTab(
				"Garantias Vendidas",
				null,
				getPaginaGarantia(),
				null,
				1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPainelItensPedido;
}
/**
 * Return the PanelBotoes property value.
 * @return com.fensaro.services.gui.basicComponents.CSIPanel
 */
private CSIPanel getPanelBotoes() {
	if (ivjPanelBotoes == null) {
		try {
			ivjPanelBotoes = new com.fensaro.services.gui.basicComponents.CSIPanel();
			ivjPanelBotoes.setName("PanelBotoes");
			ivjPanelBotoes.setLayout(new java.awt.GridBagLayout());

			java.awt.GridBagConstraints constraintsBtnCancelaPedido =
				new java.awt.GridBagConstraints();
			constraintsBtnCancelaPedido.gridx = 0;
			constraintsBtnCancelaPedido.gridy = 0;
			constraintsBtnCancelaPedido.anchor = java.awt.GridBagConstraints.EAST;
			// Only the cancel-order button has horizontal weight, and it is anchored east. The
			// extra width therefore gathers on its left, and the three buttons line up at the
			// right edge.
			constraintsBtnCancelaPedido.weightx = 1.0;
			constraintsBtnCancelaPedido.insets = new java.awt.Insets(0, 6, 0, 0);
			getPanelBotoes().add(getBtnCancelaPedido(), constraintsBtnCancelaPedido);

			java.awt.GridBagConstraints constraintsBtnAjuda = new java.awt.GridBagConstraints();
			constraintsBtnAjuda.gridx = 1;
			constraintsBtnAjuda.gridy = 0;
			constraintsBtnAjuda.anchor = java.awt.GridBagConstraints.EAST;
			constraintsBtnAjuda.insets = new java.awt.Insets(0, 6, 0, 0);
			getPanelBotoes().add(getBtnAjuda(), constraintsBtnAjuda);

			java.awt.GridBagConstraints constraintsBtnCancela =
				new java.awt.GridBagConstraints();
			constraintsBtnCancela.gridx = 2;
			constraintsBtnCancela.gridy = 0;
			constraintsBtnCancela.insets = new java.awt.Insets(0, 6, 0, 6);
			getPanelBotoes().add(getBtnCancela(), constraintsBtnCancela);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPanelBotoes;
}
/**
 * Return the PanelBusca property value.
 * @return com.fensaro.services.gui.basicComponents.CSIPanel
 */
private CSIPanel getPanelBusca() {
	if (ivjPanelBusca == null) {
		try {
			ivjPanelBusca = new com.fensaro.services.gui.basicComponents.CSIPanel();
			ivjPanelBusca.setName("PanelBusca");
			ivjPanelBusca.setLayout(new java.awt.GridBagLayout());

			java.awt.GridBagConstraints constraintsLabelNumPedido =
				new java.awt.GridBagConstraints();
			constraintsLabelNumPedido.gridx = 0;
			constraintsLabelNumPedido.gridy = 0;
			constraintsLabelNumPedido.insets = new java.awt.Insets(0, 6, 0, 6);
			getPanelBusca().add(getLabelNumPedido(), constraintsLabelNumPedido);

			java.awt.GridBagConstraints constraintsTfNumPedido =
				new java.awt.GridBagConstraints();
			constraintsTfNumPedido.gridx = 1;
			constraintsTfNumPedido.gridy = 0;
			constraintsTfNumPedido.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsTfNumPedido.weightx = 1.0;
			constraintsTfNumPedido.insets = new java.awt.Insets(0, 6, 0, 6);
			// Cells are added out of visual order, but gridx sets the real order: number label,
			// number field, browse button, reason label, reason combo. The field and the combo
			// share the spare width.
			getPanelBusca().add(getTfNumPedido(), constraintsTfNumPedido);

			java.awt.GridBagConstraints constraintsLabelMotivo =
				new java.awt.GridBagConstraints();
			constraintsLabelMotivo.gridx = 3;
			constraintsLabelMotivo.gridy = 0;
			constraintsLabelMotivo.insets = new java.awt.Insets(0, 6, 0, 6);
			getPanelBusca().add(getLabelMotivo(), constraintsLabelMotivo);

			java.awt.GridBagConstraints constraintsComboMotivo =
				new java.awt.GridBagConstraints();
			constraintsComboMotivo.gridx = 4;
			constraintsComboMotivo.gridy = 0;
			constraintsComboMotivo.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsComboMotivo.weightx = 1.0;
			constraintsComboMotivo.insets = new java.awt.Insets(0, 6, 0, 6);
			getPanelBusca().add(getComboMotivo(), constraintsComboMotivo);

			java.awt.GridBagConstraints constraintsBtnConsulta =
				new java.awt.GridBagConstraints();
			constraintsBtnConsulta.gridx = 2;
			constraintsBtnConsulta.gridy = 0;
			constraintsBtnConsulta.fill = java.awt.GridBagConstraints.BOTH;
			constraintsBtnConsulta.insets = new java.awt.Insets(0, 6, 0, 6);
			getPanelBusca().add(getBtnConsulta(), constraintsBtnConsulta);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPanelBusca;
}
/**
 * Return the PanelPedido property value.
 * @return com.fensaro.services.gui.basicComponents.CSIPanel
 */
private CSIPanel getPanelPedido() {
	if (ivjPanelPedido == null) {
		try {
			ivjPanelPedido = new com.fensaro.services.gui.basicComponents.CSIPanel();
			ivjPanelPedido.setName("PanelPedido");
			ivjPanelPedido.setBorder(new javax.swing.border.EtchedBorder());
			ivjPanelPedido.setLayout(new java.awt.GridBagLayout());

			java.awt.GridBagConstraints constraintsLabelPedido =
				new java.awt.GridBagConstraints();
			constraintsLabelPedido.gridx = 0;
			constraintsLabelPedido.gridy = 0;
			constraintsLabelPedido.anchor = java.awt.GridBagConstraints.WEST;
			constraintsLabelPedido.insets = new java.awt.Insets(6, 12, 0, 6);
			// The order panel puts captions in column 0 across rows 0 to 3, for order, client,
			// sale type and status. Row 0 continues with order value, issue caption and date,
			// seller caption and name.
			getPanelPedido().add(getLabelPedido(), constraintsLabelPedido);

			java.awt.GridBagConstraints constraintsLabelCliente =
				new java.awt.GridBagConstraints();
			constraintsLabelCliente.gridx = 0;
			constraintsLabelCliente.gridy = 1;
			constraintsLabelCliente.anchor = java.awt.GridBagConstraints.WEST;
			constraintsLabelCliente.insets = new java.awt.Insets(6, 12, 0, 6);
			getPanelPedido().add(getLabelCliente(), constraintsLabelCliente);

			java.awt.GridBagConstraints constraintsLabelTipoVenda =
				new java.awt.GridBagConstraints();
			constraintsLabelTipoVenda.gridx = 0;
			constraintsLabelTipoVenda.gridy = 2;
			constraintsLabelTipoVenda.anchor = java.awt.GridBagConstraints.WEST;
			constraintsLabelTipoVenda.insets = new java.awt.Insets(6, 12, 0, 6);
			getPanelPedido().add(getLabelTipoVenda(), constraintsLabelTipoVenda);

			java.awt.GridBagConstraints constraintsLabelSituacao =
				new java.awt.GridBagConstraints();
			constraintsLabelSituacao.gridx = 0;
			constraintsLabelSituacao.gridy = 3;
			constraintsLabelSituacao.anchor = java.awt.GridBagConstraints.WEST;
			constraintsLabelSituacao.insets = new java.awt.Insets(6, 12, 12, 6);
			getPanelPedido().add(getLabelSituacao(), constraintsLabelSituacao);

			java.awt.GridBagConstraints constraintsTfPedido =
				new java.awt.GridBagConstraints();
			constraintsTfPedido.gridx = 1;
			constraintsTfPedido.gridy = 0;
			constraintsTfPedido.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsTfPedido.weightx = 1.0;
			constraintsTfPedido.insets = new java.awt.Insets(6, 6, 0, 6);
			getPanelPedido().add(getTfPedido(), constraintsTfPedido);

			java.awt.GridBagConstraints constraintsTfCliente =
				new java.awt.GridBagConstraints();
			constraintsTfCliente.gridx = 1;
			constraintsTfCliente.gridy = 1;
			// The client value spans two columns and the status value three, so long names use the
			// width freed by the empty cells of those rows.
			constraintsTfCliente.gridwidth = 2;
			constraintsTfCliente.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsTfCliente.weightx = 1.0;
			constraintsTfCliente.insets = new java.awt.Insets(6, 6, 0, 6);
			getPanelPedido().add(getTfCliente(), constraintsTfCliente);

			java.awt.GridBagConstraints constraintsTfTipoVenda =
				new java.awt.GridBagConstraints();
			constraintsTfTipoVenda.gridx = 1;
			constraintsTfTipoVenda.gridy = 2;
			constraintsTfTipoVenda.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsTfTipoVenda.weightx = 1.0;
			constraintsTfTipoVenda.insets = new java.awt.Insets(6, 6, 0, 6);
			getPanelPedido().add(getTfTipoVenda(), constraintsTfTipoVenda);

			java.awt.GridBagConstraints constraintsTfsituacao =
				new java.awt.GridBagConstraints();
			constraintsTfsituacao.gridx = 1;
			constraintsTfsituacao.gridy = 3;
			constraintsTfsituacao.gridwidth = 3;
			constraintsTfsituacao.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsTfsituacao.weightx = 1.0;
			constraintsTfsituacao.insets = new java.awt.Insets(6, 6, 12, 6);
			getPanelPedido().add(getTfsituacao(), constraintsTfsituacao);

			java.awt.GridBagConstraints constraintsLabelEmissao =
				new java.awt.GridBagConstraints();
			constraintsLabelEmissao.gridx = 2;
			constraintsLabelEmissao.gridy = 0;
			constraintsLabelEmissao.anchor = java.awt.GridBagConstraints.WEST;
			constraintsLabelEmissao.insets = new java.awt.Insets(6, 6, 0, 6);
			getPanelPedido().add(getLabelEmissao(), constraintsLabelEmissao);

			java.awt.GridBagConstraints constraintsTfEmissao =
				new java.awt.GridBagConstraints();
			constraintsTfEmissao.gridx = 3;
			constraintsTfEmissao.gridy = 0;
			constraintsTfEmissao.fill = java.awt.GridBagConstraints.BOTH;
			constraintsTfEmissao.weightx = 1.0;
			constraintsTfEmissao.insets = new java.awt.Insets(6, 6, 0, 6);
			getPanelPedido().add(getTfEmissao(), constraintsTfEmissao);

			java.awt.GridBagConstraints constraintsLabelVendedor =
				new java.awt.GridBagConstraints();
			constraintsLabelVendedor.gridx = 4;
			constraintsLabelVendedor.gridy = 0;
			constraintsLabelVendedor.anchor = java.awt.GridBagConstraints.WEST;
			constraintsLabelVendedor.insets = new java.awt.Insets(6, 6, 0, 6);
			getPanelPedido().add(getLabelVendedor(), constraintsLabelVendedor);

			java.awt.GridBagConstraints constraintsTfVendedor =
				new java.awt.GridBagConstraints();
			constraintsTfVendedor.gridx = 5;
			constraintsTfVendedor.gridy = 0;
			constraintsTfVendedor.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsTfVendedor.weightx = 1.0;
			constraintsTfVendedor.insets = new java.awt.Insets(6, 6, 0, 6);
			getPanelPedido().add(getTfVendedor(), constraintsTfVendedor);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPanelPedido;
}
/**
 * Return the PanelPrincipal property value.
 * @return com.fensaro.services.gui.basicComponents.CSIPanel
 */
private CSIPanel getPanelPrincipal() {
	if (ivjPanelPrincipal == null) {
		try {
			ivjPanelPrincipal = new CSIPanel();
			ivjPanelPrincipal.setName("PanelPrincipal");
			ivjPanelPrincipal.setLayout(new java.awt.GridBagLayout());

			java.awt.GridBagConstraints constraintsPanelBusca =
				new java.awt.GridBagConstraints();
			constraintsPanelBusca.gridx = 0;
			constraintsPanelBusca.gridy = 0;
			constraintsPanelBusca.fill = java.awt.GridBagConstraints.BOTH;
			constraintsPanelBusca.weightx = 1.0;
			constraintsPanelBusca.insets = new java.awt.Insets(12, 0, 6, 0);
			// The main panel stacks search, order header and items. Only the items panel in row 2
			// has vertical weight, so it absorbs the height when the window is resized.
			getPanelPrincipal().add(getPanelBusca(), constraintsPanelBusca);

			java.awt.GridBagConstraints constraintsPanelProdutos =
				new java.awt.GridBagConstraints();
			constraintsPanelProdutos.gridx = 0;
			constraintsPanelProdutos.gridy = 2;
			constraintsPanelProdutos.fill = java.awt.GridBagConstraints.BOTH;
			constraintsPanelProdutos.anchor = java.awt.GridBagConstraints.SOUTH;
			constraintsPanelProdutos.weightx = 1.0;
			constraintsPanelProdutos.weighty = 1.0;
			constraintsPanelProdutos.insets = new java.awt.Insets(6, 6, 6, 6);
			getPanelPrincipal().add(getPanelProdutos(), constraintsPanelProdutos);

			java.awt.GridBagConstraints constraintsPanelPedido =
				new java.awt.GridBagConstraints();
			constraintsPanelPedido.gridx = 0;
			constraintsPanelPedido.gridy = 1;
			constraintsPanelPedido.fill = java.awt.GridBagConstraints.BOTH;
			constraintsPanelPedido.weightx = 1.0;
			constraintsPanelPedido.insets = new java.awt.Insets(6, 6, 6, 6);
			getPanelPrincipal().add(getPanelPedido(), constraintsPanelPedido);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPanelPrincipal;
}
/**
 * Return the PanelProdutos property value.
 * @return com.fensaro.services.gui.basicComponents.CSIPanel
 */
private CSIPanel getPanelProdutos() {
	if (ivjPanelProdutos == null) {
		try {
			ivjPanelProdutos = new com.fensaro.services.gui.basicComponents.CSIPanel();
			ivjPanelProdutos.setName("PanelProdutos");
			ivjPanelProdutos.setBorder(new javax.swing.border.EtchedBorder());
			ivjPanelProdutos.setLayout(new java.awt.GridBagLayout());

			java.awt.GridBagConstraints constraintsLabelTotal =
				new java.awt.GridBagConstraints();
			constraintsLabelTotal.gridx = 0;
			constraintsLabelTotal.gridy = 1;
			constraintsLabelTotal.anchor = java.awt.GridBagConstraints.EAST;
			constraintsLabelTotal.weightx = 1.0;
			constraintsLabelTotal.insets = new java.awt.Insets(6, 0, 6, 6);
			// The items panel puts the tabbed items in row 0, spanning both columns, and the
			// overall total in row 1 as an east-anchored caption next to a west-anchored value.
			getPanelProdutos().add(getLabelTotal(), constraintsLabelTotal);

			java.awt.GridBagConstraints constraintsLabelValorTotal =
				new java.awt.GridBagConstraints();
			constraintsLabelValorTotal.gridx = 1;
			constraintsLabelValorTotal.gridy = 1;
			constraintsLabelValorTotal.anchor = java.awt.GridBagConstraints.WEST;
			constraintsLabelValorTotal.weightx = 1.0;
			constraintsLabelValorTotal.insets = new java.awt.Insets(6, 6, 6, 0);
			getPanelProdutos().add(getLabelValorTotal(), constraintsLabelValorTotal);

			java.awt.GridBagConstraints constraintsPainelItensPedido =
				new java.awt.GridBagConstraints();
			constraintsPainelItensPedido.gridx = 0;
			constraintsPainelItensPedido.gridy = 0;
			constraintsPainelItensPedido.gridwidth = 2;
			constraintsPainelItensPedido.fill = java.awt.GridBagConstraints.BOTH;
			constraintsPainelItensPedido.weightx = 1.0;
			constraintsPainelItensPedido.weighty = 1.0;
			constraintsPainelItensPedido.insets = new java.awt.Insets(6, 6, 0, 6);
			getPanelProdutos().add(getPainelItensPedido(), constraintsPainelItensPedido);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPanelProdutos;
}
/**
 * Return the PnTotalGarantia property value.
 * @return com.fensaro.services.gui.basicComponents.CSIPanel
 */
private CSIPanel getPnTotalGarantia() {
	if (ivjPnTotalGarantia == null) {
		try {
			ivjPnTotalGarantia = new com.fensaro.services.gui.basicComponents.CSIPanel();
			ivjPnTotalGarantia.setName("PnTotalGarantia");
			ivjPnTotalGarantia.setLayout(new java.awt.GridBagLayout());

			java.awt.GridBagConstraints constraintsLabelTotalGarantias =
				new java.awt.GridBagConstraints();
			constraintsLabelTotalGarantias.gridx = 0;
			constraintsLabelTotalGarantias.gridy = 0;
			constraintsLabelTotalGarantias.insets = new java.awt.Insets(6, 6, 6, 6);
			getPnTotalGarantia().add(getLabelTotalGarantias(), constraintsLabelTotalGarantias);

			java.awt.GridBagConstraints constraintsLabelTotalGarantiasID =
				new java.awt.GridBagConstraints();
			constraintsLabelTotalGarantiasID.gridx = 1;
			constraintsLabelTotalGarantiasID.gridy = 0;
			constraintsLabelTotalGarantiasID.insets = new java.awt.Insets(6, 6, 6, 6);
			getPnTotalGarantia().add(getLabelTotalGarantiasID(), constraintsLabelTotalGarantiasID);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPnTotalGarantia;
}
/**
 * Return the PnTotalProdutos property value.
 * @return com.fensaro.services.gui.basicComponents.CSIPanel
 */
private CSIPanel getPnTotalProdutos() {
	if (ivjPnTotalProdutos == null) {
		try {
			ivjPnTotalProdutos = new com.fensaro.services.gui.basicComponents.CSIPanel();
			ivjPnTotalProdutos.setName("PnTotalProdutos");
			ivjPnTotalProdutos.setLayout(new java.awt.GridBagLayout());

			java.awt.GridBagConstraints constraintsLabelTotalProdutos =
				new java.awt.GridBagConstraints();
			constraintsLabelTotalProdutos.gridx = 0;
			constraintsLabelTotalProdutos.gridy = 0;
			constraintsLabelTotalProdutos.insets = new java.awt.Insets(6, 6, 6, 6);
			getPnTotalProdutos().add(getLabelTotalProdutos(), constraintsLabelTotalProdutos);

			java.awt.GridBagConstraints constraintsLabelTotalProdutosID =
				new java.awt.GridBagConstraints();
			constraintsLabelTotalProdutosID.gridx = 1;
			constraintsLabelTotalProdutosID.gridy = 0;
			constraintsLabelTotalProdutosID.insets = new java.awt.Insets(6, 6, 6, 6);
			getPnTotalProdutos().add(getLabelTotalProdutosID(), constraintsLabelTotalProdutosID);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPnTotalProdutos;
}
/**
 * @return com.fensaro.components.av.gui.telaCancelamentoPedido.IntSaidaTelaCancelamentoPedido
 */
private IntSaidaTelaCancelamentoPedido getSaida() {
	// The output interface must implement IntSaidaTelaCancelamentoPedido; setarEstadoParaCancelado
	// is reached through this cast.
	return (IntSaidaTelaCancelamentoPedido) getIntSaida();
}
/**
 * Return the ScrollTabelaProdutos property value.
 * @return javax.swing.JScrollPane
 */
private javax.swing.JScrollPane getScrollTabelaProdutos() {
	if (ivjScrollTabelaProdutos == null) {
		try {
			ivjScrollTabelaProdutos = new javax.swing.JScrollPane();
			ivjScrollTabelaProdutos.setName("ScrollTabelaProdutos");
			ivjScrollTabelaProdutos.setVerticalScrollBarPolicy(
				javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
			ivjScrollTabelaProdutos.setHorizontalScrollBarPolicy(
				javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			getScrollTabelaProdutos().setViewportView(getTabelaProdutos());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjScrollTabelaProdutos;
}
/**
 * Return the StatusBar property value.
 * @return com.fensaro.services.gui.basicComponents.CSIStatusBar
 */
private CSIStatusBar getStatusBar() {
	if (ivjStatusBar == null) {
		try {
			ivjStatusBar = new com.fensaro.services.gui.basicComponents.CSIStatusBar();
			ivjStatusBar.setName("StatusBar");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjStatusBar;
}
/**
 * Return the TabelaGarantias property value.
 * @return com.fensaro.services.gui.browser.CSITable
 */
private CSITable getTabelaGarantias() {
	if (ivjTabelaGarantias == null) {
		try {
			ivjTabelaGarantias = new com.fensaro.services.gui.browser.CSITable();
			ivjTabelaGarantias.setName("TabelaGarantias");
			// The table header is installed as the scroll pane's column header directly. The
			// getJScrollPane1 call returns the cached pane, since that pane is assigned before it
			// asks for this table.
			getJScrollPane1().setColumnHeaderView(ivjTabelaGarantias.getTableHeader());
			getJScrollPane1().getViewport().setBackingStoreEnabled(true);
			ivjTabelaGarantias.setBounds(0, 0, 200, 200);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjTabelaGarantias;
}
/**
 * Return the TabelaProdutos property value.
 * @return com.fensaro.services.gui.browser.CSITable
 */
private CSITable getTabelaProdutos() {
	if (ivjTabelaProdutos == null) {
		try {
			ivjTabelaProdutos = new com.fensaro.services.gui.browser.CSITable();
			ivjTabelaProdutos.setName("TabelaProdutos");
			getScrollTabelaProdutos().setColumnHeaderView(ivjTabelaProdutos.getTableHeader());
			getScrollTabelaProdutos().getViewport().setBackingStoreEnabled(true);
			ivjTabelaProdutos.setBounds(0, 0, 200, 200);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjTabelaProdutos;
}
/**
 * Return the TfCliente property value.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
private CSILabel getTfCliente() {
	if (ivjTfCliente == null) {
		try {
			ivjTfCliente = new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjTfCliente.setName("TfCliente");
			ivjTfCliente.setText("TfCliente");
			ivjTfCliente.setEnabled(true);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjTfCliente;
}
/**
 * Return the TfEmissao property value.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
private CSILabel getTfEmissao() {
	if (ivjTfEmissao == null) {
		try {
			ivjTfEmissao = new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjTfEmissao.setName("TfEmissao");
			ivjTfEmissao.setText("TfEmissao");
			ivjTfEmissao.setEnabled(true);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjTfEmissao;
}
/**
 * Return the TfNumPedido property value.
 * @return com.fensaro.services.gui.dataInput.CSITextField
 */
private CSITextField getTfNumPedido() {
	if (ivjTfNumPedido == null) {
		try {
			ivjTfNumPedido = new com.fensaro.services.gui.dataInput.CSITextField();
			ivjTfNumPedido.setName("TfNumPedido");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjTfNumPedido;
}
/**
 * Return the TfPedido property value.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
private CSILabel getTfPedido() {
	if (ivjTfPedido == null) {
		try {
			ivjTfPedido = new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjTfPedido.setName("TfPedido");
			ivjTfPedido.setText("TfPedido");
			ivjTfPedido.setEnabled(true);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjTfPedido;
}
/**
 * Return the Tfsituacao property value.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
private CSILabel getTfsituacao() {
	if (ivjTfsituacao == null) {
		try {
			ivjTfsituacao = new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjTfsituacao.setName("Tfsituacao");
			ivjTfsituacao.setText("Tfsituacao");
			ivjTfsituacao.setEnabled(true);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjTfsituacao;
}
/**
 * Return the TfTipoVenda property value.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
private CSILabel getTfTipoVenda() {
	if (ivjTfTipoVenda == null) {
		try {
			ivjTfTipoVenda = new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjTfTipoVenda.setName("TfTipoVenda");
			ivjTfTipoVenda.setText("TfTipoVenda");
			ivjTfTipoVenda.setEnabled(true);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjTfTipoVenda;
}
/**
 * Return the TfVendedor property value.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
private CSILabel getTfVendedor() {
	if (ivjTfVendedor == null) {
		try {
			ivjTfVendedor = new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjTfVendedor.setName("TfVendedor");
			ivjTfVendedor.setText("TfVendedor");
			ivjTfVendedor.setEnabled(true);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjTfVendedor;
}
/**
 * handleException method comment.
 * @param exception java.lang.Throwable
 */
private void handleException(Throwable exception) {

	System.out.println("--------- UNCAUGHT EXCEPTION ---------");
	// Prints the stack trace to standard output and reports a severe-error abend through
	// trataExcecao. All getters, wrappers and initialize route failures here.
	exception.printStackTrace(System.out);
	trataExcecao(
		new ExcecaoTelaAbend("MSG_ERR_GRAVE", "003", exception),
		2);
}
/**
 * inicializaControlesGraficos method comment.
 */
public void inicializaControlesGraficos() {

	// Clears the displayed order and disables the cancel button first, so a stale order cannot be
	// cancelled after the screen is reopened.
	limparCampos();

	getTfNumPedido().setText("");
	// Deselecting the combo leaves its index at -1, so validaDadosTela refuses a cancellation
	// until the user picks a reason.
	getComboMotivo().setSelectedIndex(-1);

	// The map is emptied before the reasons are reloaded, so a reason that is no longer returned
	// does not stay resolvable from an old key.
	getMotivos().clear();
	carregarMotivos();

}
/**
 * inicializaInternacionalizacao method comment.
 */
public void inicializaInternacionalizacao() {

	// All lookups share one try block. The first missing key aborts the rest, reporting one
	// constants abend and leaving later widgets with their defaults, including the table columns
	// and the dialog texts.
	try {
		getFrameCancelaPedido().setTitle(
			getConstantes().busca(CANC_PEDIDO_TIT_JANELA));
		getLabelNumPedido().setText(
			getConstantes().busca(CANC_PEDIDO_LB_NUM_PEDIDO));
		getLabelMotivo().setText(
			getConstantes().busca(CANC_PEDIDO_LB_MOTIVO));
		getLabelPedido().setText(getConstantes().busca(CANC_PEDIDO_LB_PEDIDO));
		getLabelEmissao().setText(
			getConstantes().busca(CANC_PEDIDO_LB_EMISSAO));
		getLabelVendedor().setText(
			getConstantes().busca(CANC_PEDIDO_LB_VENDEDOR));
		getLabelCliente().setText(
			getConstantes().busca(CANC_PEDIDO_LB_CLIENTE));
		getLabelTipoVenda().setText(getConstantes().busca(CANC_PEDIDO_LB_TIPO));
		getLabelSituacao().setText(
			getConstantes().busca(CANC_PEDIDO_LB_SITUACAO));
		getLabelTotal().setText(getConstantes().busca(CANC_PEDIDO_LB_TOTAL));
		// These two totals briefly get the total caption text. limparCampos later overwrites them
		// with the currency symbol and a zero amount.
		getLabelTotalGarantiasID().setText(getConstantes().busca(CANC_PEDIDO_LB_TOTAL));
		getLabelTotalProdutosID().setText(getConstantes().busca(CANC_PEDIDO_LB_TOTAL));
		getPainelItensPedido().setTitleAt(0, getConstantes().busca(CANC_PEDIDO_LB_PRODUTOS));
		getPainelItensPedido().setTitleAt(1, getConstantes().busca(CANC_PEDIDO_LB_GARANTIAS));
		getLabelTotalGarantias().setText(getConstantes().busca(CANC_PEDIDO_LB_TOTAL_GARANTIAS));
		getLabelTotalProdutos().setText(getConstantes().busca(CANC_PEDIDO_LB_TOTAL_PRODUTOS));
		getBtnCancelaPedido().setText(
			getConstantes().busca(CANC_PEDIDO_BTN_CANCELA_PEDIDO));
		getBtnAjuda().setText(getConstantes().busca("LA_BT_AJUDA"));
		getBtnCancela().setText(getConstantes().busca("LA_BT_CANCELA"));
		// Each tooltip is the action text followed by the configured key name in angle brackets,
		// the same key name that trataTeclas resolves to a key code.
		getBtnCancelaPedido().setToolTipText(
			getConstantes().busca(CAN_PEDIDO_TT_CANCELA_PEDIDO)
				+ " <"
				+ getConstantes().busca(CAN_PEDIDO_TC_EV_CANCELA_PEDIDO)
				+ ">");
		getBtnCancela().setToolTipText(
			getConstantes().busca(CAN_PEDIDO_TT_CANCELA)
				+ " <"
				+ getConstantes().busca(CAN_PEDIDO_TC_EV_CANCELA)
				+ ">");
		getBtnConsulta().setToolTipText(
			getConstantes().busca(CAN_PEDIDO_TT_BROWSE)
				+ " <"
				+ getConstantes().busca(CAN_PEDIDO_TC_EV_BUSCAPEDIDO)
				+ ">");
		// The table setup runs here because it also needs the constants. It must come before any
		// order is loaded, since TIT_COLUNAS bounds the row copy in carregarPedido.
		inicializaTabelaProdutos();
		inicializaTabelaGarantias();
		setMsgCancelamento(getConstantes().busca(CAN_PEDIDO_MSG_ADV_CONFIRMA_CANC));
		setLblSim(getConstantes().busca("LA_BT_SIM"));
		setLblNao(getConstantes().busca("LA_BT_NAO"));
		// The search button's icons are loaded from the image base URL given by getUrlImagens, one
		// for the enabled state and one for the disabled state.
		getBtnConsulta().setIcon(new ImageIcon(new CSIImage(getUrlImagens() + "localizar.gif").getImage()));
		getBtnConsulta().setDisabledIcon(new ImageIcon(new CSIImage(getUrlImagens() + "localizar2.gif").getImage()));
	} catch (ExcecaoObjetoInexistente e) {
		trataExcecao(new ExcecaoTelaAbend("MSG_ERRO_CONSTANTES", e), 2);
	}

}

private void inicializaTabelaGarantias() throws ExcecaoObjetoInexistente {

	try {
		TIT_COLUNAS_GARANTIAS.addElement(
			getConstantes().busca(CANC_PEDIDO_GRID_GARANTIA_COD));
		TIT_COLUNAS_GARANTIAS.addElement(
			getConstantes().busca(CANC_PEDIDO_GRID_GARANTIA_DESC));
		TIT_COLUNAS_GARANTIAS.addElement(
			getConstantes().busca(CANC_PEDIDO_GRID_GARANTIA_QTDE_MESES));
		// The price title gets the currency symbol in brackets: a caption "Price" with symbol "$"
		// becomes "Price($)". The discounted value title below is built the same way.
		TIT_COLUNAS_GARANTIAS.addElement(
			getConstantes().busca(CANC_PEDIDO_GRID_GARANTIA_PRECO)
			+ "("
			+ getEntrada().getMoeda().getSimbolo()
			+ ")");
		TIT_COLUNAS_GARANTIAS.addElement(
			getConstantes().busca(CANC_PEDIDO_GRID_GARANTIA_DESCONTO));
		TIT_COLUNAS_GARANTIAS.addElement(
			getConstantes().busca(CANC_PEDIDO_GRID_GARANTIA_VALORDESC)
			+ "("
			+ getEntrada().getMoeda().getSimbolo()
			+ ")");
	} catch (ExcecaoObjetoInexistente e) {

		// The catch only rethrows, so a missing title key leaves the titles already added in the
		// vector and skips building the table.
		throw e;
	}

	int numColunas = TIT_COLUNAS_GARANTIAS.size();
	TableColumn colunas[] = new TableColumn[numColunas];
	for (int i = 0; i < numColunas; i++) {
		colunas[i] = new TableColumn(i);
		colunas[i].setHeaderValue((String) TIT_COLUNAS_GARANTIAS.elementAt(i));
		getTabelaGarantias().addColumn(colunas[i]);
	}

	// The model is built empty, with the title vector as its column identifiers. Nothing in this
	// class adds warranty rows.
	getTabelaGarantias().setModel(
		new DefaultTableModel(new Vector(), TIT_COLUNAS_GARANTIAS));
	getTabelaGarantias().setRowSelectionAllowed(true);

	// Only the warranty table has its columns sized to fit and locked against resizing; the
	// product table keeps the default column behaviour.
	for (int i = 0; i < getTabelaGarantias().getColumnCount(); i++) {

		getTabelaGarantias().getColumnModel().getColumn(i).sizeWidthToFit();
		getTabelaGarantias().getColumnModel().getColumn(i).setResizable(false);

	}

	// propriedades das colunas
	getTabelaGarantias().alinharColuna(0, 0);
	// Code and description columns get one alignment value, and the four priced or counted columns
	// get another.
	getTabelaGarantias().alinharColuna(1, 0);
	getTabelaGarantias().alinharColuna(2, 2);
	getTabelaGarantias().alinharColuna(3, 2);
	getTabelaGarantias().alinharColuna(4, 2);
	getTabelaGarantias().alinharColuna(5, 2);

}

private void inicializaTabelaProdutos() throws ExcecaoObjetoInexistente {

	try {
		TIT_COLUNAS.addElement(
			getConstantes().busca(CANC_PEDIDO_GRID_COD_PRODUTO));
		TIT_COLUNAS.addElement(
			getConstantes().busca(CANC_PEDIDO_GRID_DESCRICAO_PRODUTO));
		TIT_COLUNAS.addElement(
			getConstantes().busca(CANC_PEDIDO_GRID_QTDE_PRODUTO));
		TIT_COLUNAS.addElement(
			getConstantes().busca(CANC_PEDIDO_GRID_PRECO_PRODUTO));
		TIT_COLUNAS.addElement(
			getConstantes().busca(CANC_PEDIDO_GRID_REC_PRODUTO));
	} catch (ExcecaoObjetoInexistente e) {

		throw e;
	}

	// Five titles are built here, so carregarPedido copies the first five cells of each product
	// row.
	int numColunas = TIT_COLUNAS.size();
	TableColumn colunas[] = new TableColumn[numColunas];
	for (int i = 0; i < numColunas; i++) {
		colunas[i] = new TableColumn(i);
		colunas[i].setHeaderValue((String) TIT_COLUNAS.elementAt(i));
		getTabelaProdutos().addColumn(colunas[i]);
	}

	Vector LINHAS = new Vector();

	// The model starts with no rows. carregarPedido appends rows later, and limparCampos empties
	// the table.
	getTabelaProdutos().setModel(new DefaultTableModel(LINHAS, TIT_COLUNAS));
	getTabelaProdutos().setRowSelectionAllowed(true);

	// propriedades das colunas
	getTabelaProdutos().alinharColuna(0, 0);
	// As in the warranty table, code and description share one alignment, and quantity, price and
	// the last column share another.
	getTabelaProdutos().alinharColuna(1, 0);
	getTabelaProdutos().alinharColuna(2, 2);
	getTabelaProdutos().alinharColuna(3, 2);
	getTabelaProdutos().alinharColuna(4, 2);

}

private void initConnections() throws java.lang.Exception {
	// The getters called here create their components on first use. getFrameCancelaPedido builds
	// the whole window tree, so registering listeners also completes construction.
	getBtnCancelaPedido().addActionListener(ivjEventHandler);
	getBtnAjuda().addActionListener(ivjEventHandler);
	getBtnCancela().addActionListener(ivjEventHandler);
	getBtnConsulta().addActionListener(ivjEventHandler);
	getFrameCancelaPedido().addWindowListener(ivjEventHandler);
	getTfNumPedido().addActionListener(ivjEventHandler);
}
/**
 * initialize method comment.
 */
private void initialize() {

	try {
		initConnections();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}

public void invocaCancela() {
}

private void limparCampos() {

	//dados do pedido
	getTfPedido().setText("");
	getTfEmissao().setText("");
	getTfVendedor().setText("");
	getTfCliente().setText("");
	getTfTipoVenda().setText("");
	getTfsituacao().setText("");
	getTabelaGarantias().limpaTudo();
	getTabelaProdutos().limpaTudo();

	String simbolo = getEntrada().getMoeda().getSimbolo();

	// Zero totals are written as the current currency symbol plus " 0,00", whatever number format
	// the configuration uses.
	getLabelValorTotal().setText(simbolo + " 0,00");
	getLabelTotalGarantiasID().setText(simbolo + " 0,00");
	getLabelTotalProdutosID().setText(simbolo + " 0,00");
	// Disabling the button here is what ties cancellation to a loaded order. Only a successful
	// search or filhoOk enables it again.
	getBtnCancelaPedido().setEnabled(false);

}
/**
 * Starts the application.
 * @param args an array of command-line arguments
 */
public static void main(java.lang.String[] args) {
	try {

		// Only constructs the screen through the no-argument constructor, with no input or output
		// interface, and never shows the frame.
		new TelaCancelamentoPedido();

	} catch (Throwable exception) {
		System.err.println(
			"Exception occurred in main() of com.fensaro.components.av.gui.genericComponents.CSIGuiAssistenteVendas");
		exception.printStackTrace(System.out);
	}
}
/**
 * @param newLblNao java.lang.String
 */
private void setLblNao(String newLblNao) {
	lblNao = newLblNao;
}
/**
 * @param newLblSim java.lang.String
 */
private void setLblSim(String newLblSim) {
	lblSim = newLblSim;
}
/**
 * @param newMotivos java.util.Hashtable
 */
private void setMotivos(java.util.Hashtable newMotivos) {
	motivos = newMotivos;
}
/**
 * @param newMsgCancelamento java.lang.String
 */
private void setMsgCancelamento(String newMsgCancelamento) {
	msgCancelamento = newMsgCancelamento;
}

public void tfNumPedido_ActionPerformed(java.awt.event.ActionEvent actionEvent) {

	clickBusca();
}

public void trataEnter() {
}

public void trataTeclas(int keyCode) {

	try {
		// Each call resolves the configured key names to key codes again and compares them in
		// order: search, leave screen, cancel order, browse, help. The first match wins, so if two
		// actions are mapped to one key, the earlier one is taken.
		if (keyCode
			== ServicosTeclas.identificaCodigoTecla(
				getConstantes().busca(
					CAN_PEDIDO_TC_EV_BUSCAPEDIDO)))
			clickBusca();
		else if (
			keyCode
				== ServicosTeclas.identificaCodigoTecla(
					getConstantes().busca(
						CAN_PEDIDO_TC_EV_CANCELA)))
			clickCancela();
		else if (
			keyCode
				== ServicosTeclas.identificaCodigoTecla(
					getConstantes().busca(
						CAN_PEDIDO_TC_EV_CANCELA_PEDIDO)))
			clickCancelaPedido();
		else if (
			keyCode
				== ServicosTeclas.identificaCodigoTecla(
					getConstantes().busca(
						CAN_PEDIDO_TC_EV_BROWSE)))
			clickBrowser();
		else if (
			keyCode
				== ServicosTeclas.identificaCodigoTecla(
					getConstantes().busca(
						CAN_PEDIDO_TC_EV_AJUDA)))
			clickAjuda();

	} catch (ExcecaoObjetoInexistente e) {
		// A key name with no configured constant stops the matching and is reported as a constants
		// abend; no action runs for that key press.
		trataExcecao(
			new ExcecaoTelaAbend("MSG_ERRO_CONSTANTES", "006", e),
			2);
	}

}
/**
 * @return boolean
 */
public boolean validaDadosTela() {

	boolean retorno = false;
	// Index -1 is the combo's no-selection state, which inicializaControlesGraficos sets. In that
	// state the missing-reason message is reported and false is returned, so clickCancelaPedido
	// shows no dialog.
	if (getComboMotivo().getSelectedIndex() == -1) {
		trataExcecao(
			new ExcecaoTela(
				CAN_PEDIDO_MSG_ERR_MOTIVO_NAO_SELECIONADO),
			2);
	} else
		retorno = true;

	return retorno;
}
}
