/*
 * Builds and drives a Swing screen that shows one sales order (PedidoVenda) and lets the user
 * either approve it for credit or release it as a cheque. The screen shows the order's items,
 * gross and discounted totals, discount percent, and the residence and job data of an individual
 * client. Every widget is created lazily by its own getter and cached in an ivj field, so the
 * getters are also the construction path. They must keep returning the same instance, because
 * IvjEventHandler matches event sources by identity. An order arrives either by typing its number
 * (clickBusca) or through filhoOk, and both routes go through carregarPedido, which also decides
 * which action button is enabled. inicializaInternacionalizacao fills texts, the yes/no words and
 * the product columns from getConstantes(), so it has to run before an order is loaded; approve,
 * release and cancel then report through getSaida() and notificaEvento, by button or by the keys
 * that trataTeclas maps.
 */
package com.fensaro.components.av.gui.telaAprovaCredito;

import com.fensaro.components.av.gui.genericComponents.CSIGuiAssistenteVendas;
import com.fensaro.components.av.gui.genericComponents.InterfaceEntradaDadosTela;
import com.fensaro.components.av.gui.genericComponents.InterfaceSaidaDadosTela;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.identificacoes.Pessoa;
import com.fensaro.info.identificacoes.PessoaFisica;
import com.fensaro.info.identificacoes.PessoaJuridica;
import com.fensaro.info.pedido.ItemPedido;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.transacoes.venda.ItemGenerico;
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
import com.fensaro.services.gui.basicComponents.ServicosTeclas;
import com.fensaro.services.gui.browser.CSITable;
import com.fensaro.services.gui.dataInput.CSIButton;
import com.fensaro.services.gui.dataInput.CSIPercent;
import com.fensaro.services.gui.dataInput.CSITextField;
import com.fensaro.util.CSIBigDecimal;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.lang.reflect.Field;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/**
 * Methods called here without a definition, such as getIntEntrada, getIntSaida, getConstantes,
 * trataExcecao, notificaEvento and getUrlImagens, come from the CSIGuiAssistenteVendas superclass
 * chain.
 */
public class TelaAprovaCredito extends CSIGuiAssistenteVendas {

	/**
	 * Each ivj widget field starts null and is only filled by the first call of its matching
	 * getter. Code should read widgets through the getter and not the field, since the field is
	 * still null until that getter has run once.
	 */
	private CSIButton ivjBtnAjuda = null;
	private CSIButton ivjBtnAprova = null;
	private CSIButton ivjBtnCancela = null;
	private CSIButton ivjBtnLibera = null;
	private JPanel ivjCSIFrameContentPane = null;
	private CSIPanel ivjCSIPanel = null;
	private JPanel ivjDadosComp = null;
	private CSIFrame ivjFrameAprovaCredito = null;
	private JPanel ivjInfoGeral = null;
	private CSILabel ivjLabelCliente = null;
	private CSILabel ivjLabelClienteID = null;
	private CSILabel ivjLabelNumeroPedido = null;
	private CSILabel ivjLabelNumPedido = null;
	private CSILabel ivjLabelPedidoID = null;
	private CSILabel ivjLabelSituacao = null;
	private CSILabel ivjLabelsituacaoID = null;
	private CSILabel ivjLabelTipoVenda = null;
	private CSILabel ivjLabeltipoVendaID = null;
	private CSILabel ivjLabelTotal = null;
	private CSILabel ivjLabelTotalVenda = null;
	private CSILabel ivjLabelVendedor = null;
	private CSILabel ivjLabelVendedorID = null;
	private CSIPanel ivjPnBusca = null;
	private CSIPanel ivjPnDadosPedido = null;
	private CSIPanel ivjPnPrincipal = null;
	private CSIPanel ivjPnProdutos = null;
	private CSITable ivjScrollPaneTable = null;
	private JScrollPane ivjTableProdutos = null;
	private JTabbedPane ivjTabPanel = null;
	private CSITextField ivjTfNumPedido = null;
	private CSIPercent ivjTfPercent = null;
	private CSIButton ivjBtnBrowser = null;

	/**
	 * One listener instance is registered on the order field, all five buttons and the frame. It
	 * tells the sources apart by comparing the event source with each getter's cached widget.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	private CSILabel ivjLabelResPropria = null;
	private CSILabel ivjLabelResPropriaID = null;
	private CSILabel ivjLabelTelefoneRes = null;
	private CSILabel ivjLabelTelefoneResID = null;
	private CSILabel ivjLabelTempoRes = null;
	private CSIPanel ivjPnDadosResidencia = null;
	private CSIPanel ivjPnInfoConjuge = null;
	private CSIPanel ivjPnInfoTrabalho = null;
	private CSIPanel ivjPnReferencia = null;
	private CSILabel ivjLabelAmortAluguel = null;
	private CSILabel ivjLabelAmortAluguelID = null;
	private CSILabel ivjLabelCargo = null;
	private CSILabel ivjLabelCargoID = null;
	private CSILabel ivjLabelDataAdm = null;
	private CSILabel ivjLabelDataAdmID = null;
	private CSILabel ivjLabelEmpresa = null;
	private CSILabel ivjLabelEmpresaID = null;
	private CSILabel ivjLabelJaCLiente = null;
	private CSILabel ivjLabelJaClienteID = null;
	private CSILabel ivjLabelOutras = null;
	private CSILabel ivjLabelOutrasID = null;
	private CSILabel ivjLabelRamalEmp = null;
	private CSILabel ivjLabelRamalID = null;
	private CSILabel ivjLabelRamalRef = null;
	private CSILabel ivjLabelRamalRefID = null;
	private CSILabel ivjLabelRamalRes = null;
	private CSILabel ivjLabelRef = null;
	private CSILabel ivjLabelReferencia = null;
	private CSILabel ivjLabelReferenciaID = null;
	private CSILabel ivjLabelRefID = null;
	private CSILabel ivjLabelSalario = null;
	private CSILabel ivjLabelSalarioID = null;
	private CSILabel ivjLabelSetor = null;
	private CSILabel ivjLabelSetorID = null;
	private CSILabel ivjLabelTelefoneEmp = null;
	private CSILabel ivjLabelTelefoneEmpID = null;
	private CSILabel ivjLabelTelefoneRef = null;
	private CSILabel ivjLabelTelefoneRefID = null;
	private String msgConfirmacao = null;
	/**
	 * Localized yes and no words, stored by inicializaInternacionalizacao and written by
	 * carregarPedido into the own-residence value label. They stay null until that initialization
	 * has run.
	 */
	private String lblSim = null;
	private String lblNao = null;
	/**
	 * Product table column titles in the order code, description, quantity, price.
	 * inicializaTabelaProdutos appends to this vector and uses its size as the column count, and
	 * carregarPedido builds every row with four values in the same order.
	 */
	private Vector TIT_COLUNAS = new Vector();
	
	/**
	 * The string values, not the field names, are the keys passed to getConstantes().busca.
	 * Several values differ from the names of their fields, so search by value when tracing where
	 * a text comes from.
	 */
	private static final String APROV_CREDITO_TITULO = "APROV_CREDITO_TITULO"; // Constante Tela Aprova Crédito
	private static final String APROV_CREDITO_GRID_COD_PRODUTO = "FPAGAMENTO_GRID_PROD_TIT_CODIGO"; // Constante Tela Aprova Crédito
	private static final String APROV_CREDITO_GRID_DESCRICAO_PRODUTO = "FPAGAMENTO_GRID_PROD_TIT_DESCRICAO"; // Constante Tela Aprova Crédito
	private static final String APROV_CREDITO_GRID_QTDE_PRODUTO = "FPAGAMENTO_GRID_PROD_TIT_QTDE"; // Constante Tela Aprova Crédito
	private static final String APROV_CREDITO_GRID_PRECO_PRODUTO = "FPAGAMENTO_GRID_PROD_TIT_PRECO"; // Constante Tela Aprova Crédito
	private static final String APROV_CREDITO_LB_SIM = "FPAGAMENTO_LA_SIM";
	private static final String APROV_CREDITO_LB_NAO ="FPAGAMENTO_LA_NAO";
	private static final String APROV_CREDITO_LB_NUMPEDIDO = "TSP_LA_PEDIDO"; // Constante Tela Aprova Crédito
	private static final String APROV_CREDITO_LB_TIPO_VENDA = "TSP_LA_TIPO"; // Constante Tela Aprova Crédito
	private static final String APROV_CREDITO_LB_CLIENTE = "TSP_LA_CLIENTE"; // Constante Tela Aprova Crédito

	private static final String APROV_CREDITO_LB_DATA = "TSP_LA_DATA_VENDA"; // Constante Tela Aprova Crédito
	private static final String APROV_CREDITO_LB_VENDEDOR = "TSP_LA_VENDEDOR"; // Constante Tela Aprova Crédito
	private static final String APROV_CREDITO_LB_DADOS_RESIDENCIA = "TCC_LA_INFORMACOES_PESSOAIS"; // Constante Tela Aprova Crédito
	private static final String APROV_CREDITO_LB_INF_TRABALHO = "TCC_LA_INFORMACOES_PROFISSIONAIS"; // Constante Tela Aprova Crédito
	private static final String APROV_CREDITO_LB_REFERENCIA = "APROV_CREDITO_LB_REFERENCIA"; // Constante Tela Aprova Crédito
	private static final String APROV_CREDITO_LB_INF_CONJUGE = "APROV_CREDITO_LB_INF_CONJUGE"; // Constante Tela Aprova Crédito
	private static final String APROV_CREDITO_LB_RES_PROPRIA = "TCC_CB_RES_PROPRIA"; // Constante Tela Aprova Crédito
	private static final String APROV_CREDITO_LB_TEMPO_RESIDENCIA = "TCC_LA_TEMPO_RES"; // Constante Tela Aprova Crédito
	private static final String APROV_CREDITO_LB_AMORT_ALUGUEL = "TCC_LA_AMORTIZACAO_ALUGUEL"; // Constante Tela Aprova Crédito
	private static final String APROV_CREDITO_LB_TELEFONE = "TCC_LA_TELEFONE"; // Constante Tela Aprova Crédito
	private static final String APROV_CREDITO_LB_RAMAL = "TCC_LA_RAMAL"; // Constante Tela Aprova Crédito
	private static final String APROV_CREDITO_LB_EMPRESA = "TCC_LA_EMPRESA"; // Constante Tela Aprova Crédito
	private static final String APROV_CREDITO_LB_CARGO = "TCC_LA_CARGO"; // Constante Tela Aprova Crédito
	private static final String APROV_CREDITO_LB_SETOR = "TCC_LA_SETOR"; // Constante Tela Aprova Crédito
	private static final String APROV_CREDITO_LB_DATA_ADM = "TCC_LA_DATA_DE_ADMISSAO"; // Constante Tela Aprova Crédito
	private static final String APROV_CREDITO_LB_SALARIO = "TCC_LA_SALARIO";
	private static final String APROV_CREDITO_LB_REF = "TCC_LA_REF";
	private static final String APROV_CREDITO_LB_OUTRAS_RENDAS = "TCC_LA_OUTRAS_RENDAS";
	private static final String APROV_CREDITO_LB_JA_CLIENTE = "APROV_CREDITO_LB_JA_CLIENTE";
	private static final String APROV_CREDITO_LB_NOME = "TCC_LA_NOME";
	private static final String APROV_CREDITO_LB_TEMPO_EMPREGO = "APROV_CREDITO_LB_TEMPO_EMPREGO";
	
	/**
	 * BT keys give button captions and TT keys give tooltip texts. EV_TC keys give shortcut key
	 * texts: trataTeclas turns them into key codes with ServicosTeclas.identificaCodigoTecla, and
	 * the tooltips show them between angle brackets.
	 */
	private static final String APROV_CREDITO_BT_APROVA  = "APROV_CREDITO_BT_APROVA";
	private static final String APROV_CREDITO_BT_LIBERA = "APROV_CREDITO_BT_LIBERA";
	private static final String APROV_CREDITO_EV_TC_APROVA = "APROV_CREDITO_EV_TC_APROVA";
	private static final String APROV_CREDITO_EV_TC_LIBERA = "APROV_CREDITO_EV_TC_LIBERA";
	private static final String APROV_CREDITO_EV_TC_AJUDA = "APROV_CREDITO_EV_TC_AJUDA";
	private static final String APROV_CREDITO_EV_TC_CANCELA = "APROV_CREDITO_EV_TC_CANCELA";
	private static final String APROV_CREDITO_TT_APROVA = "APROV_CREDITO_TT_APROVA";
	private static final String APROV_CREDITO_TT_LIBERA = "APROV_CREDITO_TT_LIBERA";
	private static final String APROV_CREDITO_TT_AJUDA = "APROV_CREDITO_TT_AJUDA";
	private static final String APROV_CREDITO_TT_CANCELA = "APROV_CREDITO_TT_CANCELA";
	
	/**
	 * Message keys, public and listed in getCodigosConstantes. No method of this class passes them
	 * to busca itself.
	 */
	public static final String APROV_CREDITO_MSG_ERR_PEDIDO_INEXISTENTE = "CAN_PEDIDO_MSG_ERR_PEDIDO_INEXISTENTES";
	public static final String APROV_CREDITO_MSG_ERR_PEDIDO_JA_PAGO = "APROV_CREDITO_MSG_ERR_PEDIDO_JA_PAGO";
	public static final String APROV_CREDITO_MSG_ERR_PEDIDO_JA_LIBERADO = "APROV_CREDITO_MSG_ERR_PEDIDO_JA_LIBERADO";
	public static final String APROV_CREDITO_MSG_ERR_PEDIDO_JA_APROVADO = "APROV_CREDITO_MSG_ERR_PEDIDO_JA_APROVADO";
	public static final String APROV_CREDITO_MSG_ERR_ACESSO_BD_PEDIDO = "CAN_PEDIDO_MSG_ERR_ACESSO_BD_PEDIDO";
	public static final String APROV_CREDITO_MSG_ERR_ACESSO_NEGADO = "CAN_PEDIDO_MSG_ERR_ACESSO_NEGADO";
	
	private String nomeArqBusca;
	private String nomeArqBusca2;
	private CSILabel ivjLabelempresaConj = null;
	private CSILabel ivjLabelempresaConjID = null;
	private CSILabel ivjLabelNome = null;
	private CSILabel ivjLabelNomeID = null;
	private CSILabel ivjLabelRamalConj = null;
	private CSILabel ivjLabelRamalConjID = null;
	private CSILabel ivjLabelSalarioConj = null;
	private CSILabel ivjLabelSalarioConjID = null;
	private CSILabel ivjLabelTelefoneConj = null;
	private CSILabel ivjLabelTelefoneConjID = null;
	private CSILabel ivjLabelTempoEmprego = null;
	private CSILabel ivjLabelTempoEmpregoID = null;
	private CSILabel ivjLabelRamalResID = null;
	private CSILabel ivjLabelTempoResID = null;
	private CSILabel ivjLabelTotalFinal = null;
	private JPanel ivjPgCliente = null;
	private JPanel ivjPgDadosAdd = null;
	private JTabbedPane ivjTpDadosComplementares = null;

/**
 * Dispatches Swing events to the connEtoC wrappers. The tests are separate ifs, not else-if, but a
 * source can match only one of them because every getter returns its own distinct cached widget.
 * Only activation of the frame does any work among the window callbacks; the rest are empty bodies
 * required by WindowListener.
 */
class IvjEventHandler implements java.awt.event.ActionListener, java.awt.event.WindowListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			// ActionEvent from the order field, fired when the user confirms the typed number,
			// goes to the search path through connEtoC1.
			if (e.getSource() == TelaAprovaCredito.this.getTfNumPedido()) 
				connEtoC1(e);
			if (e.getSource() == TelaAprovaCredito.this.getBtnBrowser()) 
				connEtoC2();
			if (e.getSource() == TelaAprovaCredito.this.getBtnAprova()) 
				connEtoC3();
			if (e.getSource() == TelaAprovaCredito.this.getBtnLibera()) 
				connEtoC4();
			if (e.getSource() == TelaAprovaCredito.this.getBtnAjuda()) 
				connEtoC5();
			if (e.getSource() == TelaAprovaCredito.this.getBtnCancela()) 
				connEtoC6();
		};
		public void windowActivated(java.awt.event.WindowEvent e) {
			// The frame is the only window this handler is attached to, but the source is still
			// compared so that a listener added elsewhere cannot trigger the refocus.
			if (e.getSource() == TelaAprovaCredito.this.getFrameAprovaCredito()) 
				connEtoC7(e);
		};
		public void windowClosed(java.awt.event.WindowEvent e) {};
		public void windowClosing(java.awt.event.WindowEvent e) {};
		public void windowDeactivated(java.awt.event.WindowEvent e) {};
		public void windowDeiconified(java.awt.event.WindowEvent e) {};
		public void windowIconified(java.awt.event.WindowEvent e) {};
		public void windowOpened(java.awt.event.WindowEvent e) {};
	};

/**
 * No-argument form used by main. It only runs initialize, which wires listeners and, through the
 * getters, builds the widget tree; no input or output interface is handed to the superclass.
 */
public TelaAprovaCredito() {
	super();
	initialize();
}
/**
 * The interfaces go to the superclass before initialize, because later steps such as limparCampos
 * and carregarPedido read them through getEntrada and getSaida. The final getFrameAprovaCredito
 * call returns the frame already built during initConnections.
 */
public TelaAprovaCredito(InterfaceEntradaDadosTela intEntrada, InterfaceSaidaDadosTela intSaida) throws ExcecaoDadoInvalido {	
	super(intEntrada,intSaida);	
	initialize();
	getFrameAprovaCredito();
}
/**
 * Each public ActionEvents method is the target of one connEtoC wrapper and forwards to the
 * matching private click method, which holds the actual behaviour.
 */
public void btnAjuda_ActionEvents() {
	clickAjuda();
}
public void btnAprova_ActionEvents() {
	clickAprova();
}
public void btnBrowser_ActionEvents() {
	clickBrowser();
}
public void btnCancela_ActionEvents() {
	clickCancela();
}
public void btnLibera_ActionEvents() {
	clickLibera();
}

/**
 * Shared path for typed searches and for orders passed to filhoOk. It fills the seller, client,
 * product rows, totals, discount and personal data from pv, then enables exactly one action
 * button.
 */
private void carregarPedido(PedidoVenda pv) {

	// The order is set on the AV object before any display step, so it is registered even if one
	// of the later steps throws.
	getEntrada().getAV().setPedido(pv);
		
	Usuario op = null;	
	// The operator code stored in the order becomes the key for the user lookup; the name of the
	// user found fills the seller label.
	ChaveString chave = new ChaveString(pv.getCodigoOperador());

	// Instanciação e conexão com o banco de dados:
	ConcentradorCadastrosComponente ccc = getEntrada().getAV().getConcentradorCadastros();
	
	try {
		// The user lookup runs inside a transaction opened on the product registry, and the commit
		// only follows a busca that returned normally. Either exception type triggers a rollback,
		// and a failure of the rollback itself is ignored, so no exception from this block leaves
		// the method.
		ccc.getCadastroBancoProdutos().beginTransaction(6);
		op = ccc.getCadastroUsuarios().busca(chave);		
		ccc.getCadastroBancoProdutos().commitTransaction();
	} catch (ExcecaoLocal exc) {
		try {
			ccc.getCadastroBancoProdutos().rollbackTransaction();
		} catch (Exception exc2) {	}		
	} catch (ExcecaoNaoLocal exc) {
		try {
			ccc.getCadastroBancoProdutos().rollbackTransaction();
		} catch (Exception exc2) {	}		
	}				
	
	getLabelVendedorID().setText(op.getNome());

	// The client label takes the name stored on the order itself, independent of whether a client
	// object with personal data is attached.
	getLabelClienteID().setText(pv.getNomeCliente());

	// Each order item becomes one table row. Rows are added to whatever the table already holds,
	// and the four values follow TIT_COLUNAS: product code, full product description, quantity and
	// practised price.
	Enumeration e = pv.getItens().elementos();
	while (e.hasMoreElements()) {
		ItemPedido it = (ItemPedido) e.nextElement();
		Vector linha = new Vector();
		linha.addElement(it.getItem().getProduto().getCodigo());
		linha.addElement(it.getItem().getProduto().getDescricaoCompleta());
		// Quantity and price are read through a cast to ItemGenerico, so every item must hold an
		// ItemGenerico or the cast throws ClassCastException. The numbers are formatted by
		// getParametroInter().numeroToString, the same formatter used for totals and amounts
		// below.
		linha.addElement(getEntrada().getParametroInter().numeroToString(((ItemGenerico)it.getItem()).getQuantidade()));
		linha.addElement(getEntrada().getParametroInter().numeroToString(((ItemGenerico)it.getItem()).getPrecoPraticado()));
		getScrollPaneTable().addRow(linha);
	}
	
	// Both totals get the default currency symbol and one space in front. For symbol $ and a total
	// that numeroToString renders as 150,00, the label reads $ 150,00. The first label receives
	// the gross total and the second the total after discount.
	String simbolo = getEntrada().getAV().getConfiguracao().getMoedaPadrao().getSimbolo();
	getLabelTotal().setText(simbolo + " " + getEntrada().getParametroInter().numeroToString(pv.getTotalPedido()));
	getLabelTotalFinal().setText(simbolo + " " + getEntrada().getParametroInter().numeroToString(pv.getTotalPedidoDesconto()));	
	// Discount type 0 puts pv.getDesconto() into the read-only percent field; any other type shows
	// zero there. For example, type 0 with desconto 5 shows 5, and type 1 with desconto 5 shows 0.
	if (pv.getTipoDesconto() == 0) {
		getTfPercent().setValor(pv.getDesconto());
	} else {
		getTfPercent().setValor(CSIBigDecimal.ZERO);	
	}
	// Personal data is only shown when the order has a client. A PessoaJuridica is reported
	// through trataExcecao as an abend with code 005 and its data is not displayed. Any other
	// non-null person is cast to PessoaFisica, so it must be one.
	if(pv.getClientePedido() != null) {
		if (pv.getClientePedido().getPessoa() instanceof PessoaJuridica) {
			trataExcecao (new ExcecaoTelaAbend("MSG_ERRO_PROG", "005") , 2);	
		}
		else if (pv.getClientePedido().getPessoa()!= null) {
			PessoaFisica pessoa = (PessoaFisica)pv.getClientePedido().getPessoa();
			getLabelNomeID().setText(((Pessoa)pessoa).getNome());
			getLabelAmortAluguelID().setText(getEntrada().getParametroInter().numeroToString(pessoa.getAmortizacaoAluguel()));
			// The yes or no word comes from lblSim or lblNao, so inicializaInternacionalizacao
			// must have run first or the label is set to null.
			if (pessoa.isResidenciaPropria()) {
				getLabelResPropriaID().setText(getLblSim());
			}				
			else {
				getLabelResPropriaID().setText(getLblNao());
			}	
			// Tempo de residência is a byte shown as plain decimal digits with no unit; for
			// example, 12 becomes the text 12.
			getLabelTempoResID().setText(Byte.toString(pessoa.getTempoResidencia()));
			// Phone number and extension are only written when a phone object exists. Otherwise
			// these labels keep whatever limparCampos or a previously loaded order left in them.
			if (((Pessoa)pessoa).getTelefone()!=null) {
				getLabelTelefoneResID().setText(((Pessoa)pessoa).getTelefone().getNumero());
				getLabelRamalResID().setText(((Pessoa)pessoa).getTelefone().getRamal());
			}
			// Professional data is optional in the same way. When present, cargo, formatted salary
			// and the admission date from dataToString are shown, which needs getDataAdmissao to
			// be non-null.
			if (pessoa.getInfoProfissional()!=null) {
				getLabelCargoID().setText(pessoa.getInfoProfissional().getCargo());
				getLabelSalarioID().setText(getEntrada().getParametroInter().numeroToString(pessoa.getInfoProfissional().getSalario()));
				getLabelDataAdmID().setText(pessoa.getInfoProfissional().getDataAdmissao().dataToString());
				pv.getClientePedido().getEnderecoComercial();				
			}
		}
	}	
	
	// Exactly one action button ends up enabled. When the input interface reports cheque release,
	// only Libera is active; otherwise only Aprova is. trataTeclas checks the same enabled flags,
	// so the keyboard shortcuts follow this choice too.
	if (getEntrada().liberacaoCheque()) {		
		getBtnLibera().setEnabled(true);
		getBtnAprova().setEnabled(false);
	} else {
		getBtnLibera().setEnabled(false);
		getBtnAprova().setEnabled(true);
	}
}
/**
 * Returns without doing anything. Both the help button and the help shortcut key end here.
 */
private void clickAjuda() {
}
/**
 * Asks the output interface to mark the order approved, and shows a failure through trataExcecao
 * at level 2. notificaEvento comes after the try block, so EV_APROVA_CREDITO is sent whether or
 * not the state change threw.
 */
private void clickAprova() {
	try{
		getSaida().setarEstadoAprovado();
	}	catch(ExcecaoTelaGenerica e){
		trataExcecao(e,2);
	}	
	notificaEvento("EV_APROVA_CREDITO");
}
/**
 * Opens the order browser. It builds a fresh EntradaTelaBrowsePedidos from the same AV object and
 * passes null as the second argument and this screen as the third. ExcecaoDadoInvalido during that
 * setup is reported as programming error 005 and no browser is shown.
 */
private void clickBrowser() {
		try {
		EntradaTelaBrowsePedidos entrada = new EntradaTelaBrowsePedidos(getEntrada().getAV());
		TelaBrowsePedidos tela = new TelaBrowsePedidos(entrada,null, this);
		tela.play();
		} catch (ExcecaoDadoInvalido exc) {
			trataExcecao(new ExcecaoTela("MSG_ERRO_PROG", "005", exc), 2);
		}	

		}
/**
 * Loads the order whose number is typed, for the code of the current order user. Only text exactly
 * equal to the empty string is skipped, so a number made of spaces still goes to getPedido. Lookup
 * errors arrive as ExcecaoTelaGenerica and are shown without changing what is already on screen.
 */
private void clickBusca() {
	
	if (!getTfNumPedido().getText().equals("")) {
		try{
			PedidoVenda pv = getEntrada().getPedido(getTfNumPedido().getText(), getEntrada().getAV().getUsuarioPedidoAtual().getCodigo());
			carregarPedido(pv);
		} catch (ExcecaoTelaGenerica e) {

			trataExcecao(e,2);
		}
	}	
}
/**
 * Only sends EV_CANCELA_APROVA_LIBERA; the fields and the button states are not reset here.
 */
private void clickCancela() {
	notificaEvento("EV_CANCELA_APROVA_LIBERA");
}
/**
 * Same order of steps as clickAprova, but setarEstadoLiberado marks the state and EV_LIBERA_CHEQUE
 * is sent after the try block in both outcomes.
 */
private void clickLibera() {
	try{
		getSaida().setarEstadoLiberado();
	}	catch(ExcecaoTelaGenerica e){
		trataExcecao(e,2);
	}	
	notificaEvento("EV_LIBERA_CHEQUE");
}
/**
 * Every connEtoC wrapper catches Throwable, so nothing thrown by a handler escapes into the Swing
 * event thread; handleException prints it and reports an abend. The wrappers map as follows: C1 is
 * the order field, C2 the browser button, C3 approve, C4 release, C5 help, C6 cancel and C7 frame
 * activation.
 */
private void connEtoC1(ActionEvent arg1) {
	try {
		this.tfNumPedido_ActionPerformed(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * A failure while building or showing the browser screen that is not an ExcecaoDadoInvalido ends
 * here as an abend rather than a programming error.
 */
private void connEtoC2() {
	try {
		this.btnBrowser_ActionEvents();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Covers exceptions that clickAprova does not catch itself, such as anything other than
 * ExcecaoTelaGenerica thrown by getSaida or notificaEvento.
 */
private void connEtoC3() {
	try {
		this.btnAprova_ActionEvents();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Same role for release as connEtoC3 has for approve.
 */
private void connEtoC4() {
	try {
		this.btnLibera_ActionEvents();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void connEtoC5() {
	try {
		this.btnAjuda_ActionEvents();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void connEtoC6() {
	try {
		this.btnCancela_ActionEvents();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Receives the WindowEvent only to pass it on; the focus step does not use it.
 */
private void connEtoC7(WindowEvent arg1) {
	try {
		this.frameAprovaCredito_WindowActivated(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Callback for a cancelled child screen; it leaves this screen's fields and buttons as they are.
 */
public void filhoCancela() {
	//Botao cancelar
}
/**
 * Callback that receives a chosen order and loads it exactly like a typed search. The order-number
 * field is not updated with the chosen order.
 */
public void filhoOk(PedidoVenda pv) {
	carregarPedido(pv);
}
/**
 * Focus goes to the order field on each activation, so the user can type a number as soon as the
 * frame comes to front.
 */
public void frameAprovaCredito_WindowActivated(WindowEvent windowEvent) {
	getTfNumPedido().requestFocus();
}
/**
 * Every button getter follows one pattern: create once, name it, and fix preferred, minimum and
 * maximum size to 127 by 23. With all three sizes equal, GridBagLayout can neither stretch nor
 * shrink the button. The hard-coded caption is later replaced by inicializaInternacionalizacao.
 */
private CSIButton getBtnAjuda() {
	if (ivjBtnAjuda == null) {
		try {
			ivjBtnAjuda = new CSIButton();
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
 * The approve button starts enabled when created; inicializaControlesGraficos disables it and
 * carregarPedido decides whether it becomes active again.
 */
private CSIButton getBtnAprova() {
	if (ivjBtnAprova == null) {
		try {
			ivjBtnAprova = new CSIButton();
			ivjBtnAprova.setName("BtnAprova");
			ivjBtnAprova.setPreferredSize(new java.awt.Dimension(127, 23));
			ivjBtnAprova.setText("Aprova Crédito");
			ivjBtnAprova.setMaximumSize(new java.awt.Dimension(127, 23));
			ivjBtnAprova.setMinimumSize(new java.awt.Dimension(127, 23));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjBtnAprova;
}
/**
 * Square 35 by 35 button with empty text. Its normal and disabled icons are set in
 * inicializaInternacionalizacao from images under getUrlImagens.
 */
private CSIButton getBtnBrowser() {
	if (ivjBtnBrowser == null) {
		try {
			ivjBtnBrowser = new CSIButton();
			ivjBtnBrowser.setName("BtnBrowser");
			ivjBtnBrowser.setPreferredSize(new java.awt.Dimension(35, 35));
			ivjBtnBrowser.setText("");
			ivjBtnBrowser.setMinimumSize(new java.awt.Dimension(35, 35));
			ivjBtnBrowser.setMaximumSize(new java.awt.Dimension(35, 35));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjBtnBrowser;
}
private CSIButton getBtnCancela() {
	if (ivjBtnCancela == null) {
		try {
			ivjBtnCancela = new CSIButton();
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
 * Shares its enabled state logic with the approve button: carregarPedido keeps the two opposite to
 * each other.
 */
private CSIButton getBtnLibera() {
	if (ivjBtnLibera == null) {
		try {
			ivjBtnLibera = new CSIButton();
			ivjBtnLibera.setName("BtnLibera");
			ivjBtnLibera.setPreferredSize(new java.awt.Dimension(127, 23));
			ivjBtnLibera.setText("Liberar Cheque");
			ivjBtnLibera.setMaximumSize(new java.awt.Dimension(127, 23));
			ivjBtnLibera.setMinimumSize(new java.awt.Dimension(127, 23));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjBtnLibera;
}
/**
 * Returns all 47 key constants declared above, grouped as texts, labels, buttons, shortcuts,
 * tooltips and messages, in a new array on each call.
 */
public String[] getCodigosConstantes(){
		
	String[] codigos={
						APROV_CREDITO_TITULO,
						APROV_CREDITO_GRID_COD_PRODUTO,
						APROV_CREDITO_GRID_DESCRICAO_PRODUTO,
						APROV_CREDITO_GRID_QTDE_PRODUTO,
						APROV_CREDITO_GRID_PRECO_PRODUTO,
						APROV_CREDITO_LB_SIM,
						APROV_CREDITO_LB_NAO,
						APROV_CREDITO_LB_NUMPEDIDO,
						APROV_CREDITO_LB_TIPO_VENDA,
						APROV_CREDITO_LB_CLIENTE,
						
						APROV_CREDITO_LB_DATA,
						APROV_CREDITO_LB_VENDEDOR,
						APROV_CREDITO_LB_DADOS_RESIDENCIA,
						APROV_CREDITO_LB_INF_TRABALHO,					
						APROV_CREDITO_LB_REFERENCIA,
						APROV_CREDITO_LB_INF_CONJUGE,
						APROV_CREDITO_LB_RES_PROPRIA,
						APROV_CREDITO_LB_TEMPO_RESIDENCIA,
						APROV_CREDITO_LB_AMORT_ALUGUEL,
						APROV_CREDITO_LB_TELEFONE,
						
						APROV_CREDITO_LB_RAMAL,
						APROV_CREDITO_LB_EMPRESA,						
						APROV_CREDITO_LB_CARGO,
						APROV_CREDITO_LB_SETOR,
						APROV_CREDITO_LB_DATA_ADM,
						APROV_CREDITO_LB_SALARIO,
						APROV_CREDITO_LB_REF,
						APROV_CREDITO_LB_OUTRAS_RENDAS,
						APROV_CREDITO_LB_JA_CLIENTE,
						APROV_CREDITO_LB_NOME,
					
						APROV_CREDITO_LB_TEMPO_EMPREGO,
						
						APROV_CREDITO_BT_APROVA,
						APROV_CREDITO_BT_LIBERA,																																							
						APROV_CREDITO_EV_TC_APROVA,
						APROV_CREDITO_EV_TC_LIBERA,
						APROV_CREDITO_EV_TC_AJUDA,
						APROV_CREDITO_EV_TC_CANCELA,
						APROV_CREDITO_TT_APROVA,
						APROV_CREDITO_TT_LIBERA,
						APROV_CREDITO_TT_AJUDA,
						APROV_CREDITO_TT_CANCELA,
						
					    APROV_CREDITO_MSG_ERR_PEDIDO_INEXISTENTE,
					    APROV_CREDITO_MSG_ERR_PEDIDO_JA_PAGO,
					    APROV_CREDITO_MSG_ERR_PEDIDO_JA_LIBERADO,
					    APROV_CREDITO_MSG_ERR_PEDIDO_JA_APROVADO,
					    APROV_CREDITO_MSG_ERR_ACESSO_BD_PEDIDO,
					    APROV_CREDITO_MSG_ERR_ACESSO_NEGADO
						
					};
					return codigos;
}
/**
 * Three stacked rows: the search bar on top, the tabbed main panel in the middle and the button
 * bar at the bottom. Only the middle row has weighty 1, so resizing the frame changes the height
 * of the tabs while both bars keep their preferred height. Rows after the first use a top inset of
 * 0, so neighbouring rows are separated by one 6-pixel bottom inset instead of 12.
 */
private JPanel getCSIFrameContentPane() {
	if (ivjCSIFrameContentPane == null) {
		try {
			ivjCSIFrameContentPane = new JPanel();
			ivjCSIFrameContentPane.setName("CSIFrameContentPane");
			ivjCSIFrameContentPane.setLayout(new GridBagLayout());
			GridBagConstraints constraintsPnBusca = new GridBagConstraints();
			constraintsPnBusca.gridx = 0; constraintsPnBusca.gridy = 0;
			constraintsPnBusca.fill = GridBagConstraints.BOTH;
			constraintsPnBusca.anchor = GridBagConstraints.NORTH;
			constraintsPnBusca.weightx = 1.0;
			constraintsPnBusca.insets = new Insets(6, 6, 6, 6);
			// The getCSIFrameContentPane call inside its own construction returns the field
			// already assigned above, so it adds to the same panel instead of recursing.
			getCSIFrameContentPane().add(getPnBusca(), constraintsPnBusca);

			GridBagConstraints constraintsPnPrincipal = new GridBagConstraints();
			constraintsPnPrincipal.gridx = 0; constraintsPnPrincipal.gridy = 1;
			constraintsPnPrincipal.fill = GridBagConstraints.BOTH;
			constraintsPnPrincipal.weightx = 1.0;
			constraintsPnPrincipal.weighty = 1.0;
			constraintsPnPrincipal.insets = new Insets(0, 6, 6, 6);
			getCSIFrameContentPane().add(getPnPrincipal(), constraintsPnPrincipal);

			GridBagConstraints constraintsCSIPanel = new GridBagConstraints();
			constraintsCSIPanel.gridx = 0; constraintsCSIPanel.gridy = 2;
			constraintsCSIPanel.fill = GridBagConstraints.BOTH;
			constraintsCSIPanel.anchor = GridBagConstraints.SOUTH;
			constraintsCSIPanel.insets = new Insets(0, 6, 6, 6);
			getCSIFrameContentPane().add(getCSIPanel(), constraintsCSIPanel);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIFrameContentPane;
}
/**
 * Button bar with Aprova, Libera, Ajuda and Cancela from left to right. Only the first cell has
 * weightx 1 and anchors EAST, so all spare width lands to the left of Aprova and the four buttons
 * stay together at the right edge. The later buttons use left inset 0, giving one 6-pixel gap
 * between neighbours.
 */
private CSIPanel getCSIPanel() {
	if (ivjCSIPanel == null) {
		try {
			ivjCSIPanel = new CSIPanel();
			ivjCSIPanel.setName("CSIPanel");
			ivjCSIPanel.setBorder(new EtchedBorder());
			ivjCSIPanel.setLayout(new GridBagLayout());
			GridBagConstraints constraintsBtnAprova = new GridBagConstraints();
			constraintsBtnAprova.gridx = 0; constraintsBtnAprova.gridy = 0;
			constraintsBtnAprova.anchor = GridBagConstraints.EAST;
			constraintsBtnAprova.weightx = 1.0;
			constraintsBtnAprova.insets = new Insets(6, 6, 6, 6);
			getCSIPanel().add(getBtnAprova(), constraintsBtnAprova);

			GridBagConstraints constraintsBtnLibera = new GridBagConstraints();
			constraintsBtnLibera.gridx = 1; constraintsBtnLibera.gridy = 0;
			constraintsBtnLibera.insets = new Insets(6, 0, 6, 6);
			getCSIPanel().add(getBtnLibera(), constraintsBtnLibera);

			GridBagConstraints constraintsBtnAjuda = new GridBagConstraints();
			constraintsBtnAjuda.gridx = 2; constraintsBtnAjuda.gridy = 0;			
			constraintsBtnAjuda.insets = new Insets(6, 0, 6, 6);
			getCSIPanel().add(getBtnAjuda(), constraintsBtnAjuda);

			GridBagConstraints constraintsBtnCancela = new GridBagConstraints();
			constraintsBtnCancela.gridx = 3; constraintsBtnCancela.gridy = 0;
			constraintsBtnCancela.insets = new Insets(6, 0, 6, 6);
			getCSIPanel().add(getBtnCancela(), constraintsBtnCancela);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIPanel;
}
/**
 * Second main tab: it only wraps the inner tabbed pane of client and additional data, letting it
 * fill the whole tab with a 4-pixel margin.
 */
private JPanel getDadosComp() {
	if (ivjDadosComp == null) {
		try {
			ivjDadosComp = new JPanel();
			ivjDadosComp.setName("DadosComp");
			ivjDadosComp.setLayout(new GridBagLayout());
			GridBagConstraints constraintsTpDadosComplementares = new GridBagConstraints();
			constraintsTpDadosComplementares.gridx = 0; constraintsTpDadosComplementares.gridy = 0;
			constraintsTpDadosComplementares.fill = GridBagConstraints.BOTH;
			constraintsTpDadosComplementares.weightx = 1.0;
			constraintsTpDadosComplementares.weighty = 1.0;
			constraintsTpDadosComplementares.insets = new Insets(4, 4, 4, 4);
			getDadosComp().add(getTpDadosComplementares(), constraintsTpDadosComplementares);
			} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjDadosComp;
}
/**
 * Casts the generic input interface held by the superclass. If the screen was built with an
 * InterfaceEntradaDadosTela that is not an IntEntradaTelaAprovaCredito, every call here throws
 * ClassCastException.
 */
public IntEntradaTelaAprovaCredito getEntrada() {
	return (IntEntradaTelaAprovaCredito) getIntEntrada();
}
/**
 * Reads by reflection the current value of every field declared by the runtime class, in
 * getDeclaredFields order, which the JDK leaves unspecified. Static constants are included, since
 * Field.get ignores the instance for them. Any exception, such as an access failure on private
 * fields of a subclass, makes the whole result null rather than a partial array.
 */
public Object[] getFieldsSub() {
	try{
		Field[] campos=this.getClass().getDeclaredFields();

		Object[] o=new Object[campos.length];
		for (int i=0;i<o.length;i++) {
			o[i]=campos[i].get(this);
		}
		return o;
	} 
	catch (Exception e) {return null;}
}
/**
 * Frame is disposed, not just hidden, when closed, and opens at position 67,37 with a size of 640
 * by 500. It receives the whole widget tree through getCSIFrameContentPane; the nested
 * getFrameAprovaCredito call returns the field just assigned.
 */
private CSIFrame getFrameAprovaCredito() {
	if (ivjFrameAprovaCredito == null) {
		try {
			ivjFrameAprovaCredito = new CSIFrame();
			ivjFrameAprovaCredito.setName("FrameAprovaCredito");
			ivjFrameAprovaCredito.setDefaultCloseOperation(javax.swing.JFrame.DISPOSE_ON_CLOSE);
			ivjFrameAprovaCredito.setBounds(67, 37, 640, 500);
			getFrameAprovaCredito().setContentPane(getCSIFrameContentPane());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjFrameAprovaCredito;
}
/**
 * First main tab: order header on top and product panel below. Only the product panel has weights,
 * so the header keeps its height and stretches horizontally only.
 */
private JPanel getInfoGeral() {
	if (ivjInfoGeral == null) {
		try {
			ivjInfoGeral = new JPanel();
			ivjInfoGeral.setName("InfoGeral");
			ivjInfoGeral.setLayout(new GridBagLayout());
			GridBagConstraints constraintsPnDadosPedido = new GridBagConstraints();
			constraintsPnDadosPedido.gridx = 0; constraintsPnDadosPedido.gridy = 0;
			constraintsPnDadosPedido.fill = GridBagConstraints.HORIZONTAL;
			constraintsPnDadosPedido.anchor = GridBagConstraints.NORTH;
			constraintsPnDadosPedido.insets = new Insets(6, 6, 0, 6);
			getInfoGeral().add(getPnDadosPedido(), constraintsPnDadosPedido);

			GridBagConstraints constraintsPnProdutos = new GridBagConstraints();
			constraintsPnProdutos.gridx = 0; constraintsPnProdutos.gridy = 1;
			constraintsPnProdutos.fill = GridBagConstraints.BOTH;
			constraintsPnProdutos.weightx = 1.0;
			constraintsPnProdutos.weighty = 1.0;
			constraintsPnProdutos.insets = new Insets(6, 6, 6, 6);
			getInfoGeral().add(getPnProdutos(), constraintsPnProdutos);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjInfoGeral;
}
/**
 * Label getters come in pairs. The plain one is a caption whose hard-coded text
 * inicializaInternacionalizacao may replace. The ID one holds a value: it starts with placeholder
 * text that limparCampos clears and carregarPedido may fill.
 */
private CSILabel getLabelAmortAluguel() {
	if (ivjLabelAmortAluguel == null) {
		try {
			ivjLabelAmortAluguel = new CSILabel();
			ivjLabelAmortAluguel.setName("LabelAmortAluguel");
			ivjLabelAmortAluguel.setText("Amort. Aluguel");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabelAmortAluguel;
}
/**
 * Receives the rent amortization formatted by numeroToString in carregarPedido.
 */
private CSILabel getLabelAmortAluguelID() {
	if (ivjLabelAmortAluguelID == null) {
		try {
			ivjLabelAmortAluguelID = new CSILabel();
			ivjLabelAmortAluguelID.setName("LabelAmortAluguelID");
			ivjLabelAmortAluguelID.setText("LabelAAID");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabelAmortAluguelID;
}
private CSILabel getLabelCargo() {
	if (ivjLabelCargo == null) {
		try {
			ivjLabelCargo = new CSILabel();
			ivjLabelCargo.setName("LabelCargo");
			ivjLabelCargo.setText("Cargo");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabelCargo;
}
/**
 * Receives the job title from the client's professional data when that data exists.
 */
private CSILabel getLabelCargoID() {
	if (ivjLabelCargoID == null) {
		try {
			ivjLabelCargoID = new CSILabel();
			ivjLabelCargoID.setName("LabelCargoID");
			ivjLabelCargoID.setText("LabelCargoID");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabelCargoID;
}
private CSILabel getLabelCliente() {
	if (ivjLabelCliente == null) {
		try {
			ivjLabelCliente = new CSILabel();
			ivjLabelCliente.setName("LabelCliente");
			ivjLabelCliente.setText("Cliente");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabelCliente;
}
/**
 * Receives the client name stored on the order.
 */
private CSILabel getLabelClienteID() {
	if (ivjLabelClienteID == null) {
		try {
			ivjLabelClienteID = new CSILabel();
			ivjLabelClienteID.setName("LabelClienteID");
			ivjLabelClienteID.setText("LabelClienteID");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabelClienteID;
}
private CSILabel getLabelDataAdm() {
	if (ivjLabelDataAdm == null) {
		try {
			ivjLabelDataAdm = new CSILabel();
			ivjLabelDataAdm.setName("LabelDataAdm");
			ivjLabelDataAdm.setText("Data Adm.");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabelDataAdm;
}
/**
 * Receives the admission date as produced by dataToString.
 */
private CSILabel getLabelDataAdmID() {
	if (ivjLabelDataAdmID == null) {
		try {
			ivjLabelDataAdmID = new CSILabel();
			ivjLabelDataAdmID.setName("LabelDataAdmID");
			ivjLabelDataAdmID.setText("LabelDataAdmID");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabelDataAdmID;
}
private CSILabel getLabelEmpresa() {
	if (ivjLabelEmpresa == null) {
		try {
			ivjLabelEmpresa = new CSILabel();
			ivjLabelEmpresa.setName("LabelEmpresa");
			ivjLabelEmpresa.setText("Empresa");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabelEmpresa;
}
private CSILabel getLabelempresaConj() {
	if (ivjLabelempresaConj == null) {
		try {
			ivjLabelempresaConj = new CSILabel();
			ivjLabelempresaConj.setName("LabelempresaConj");
			ivjLabelempresaConj.setText("Empresa");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabelempresaConj;
}
private CSILabel getLabelempresaConjID() {
	if (ivjLabelempresaConjID == null) {
		try {
			ivjLabelempresaConjID = new CSILabel();
			ivjLabelempresaConjID.setName("LabelempresaConjID");
			ivjLabelempresaConjID.setText("LabelempresaConjID");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabelempresaConjID;
}
private CSILabel getLabelEmpresaID() {
	if (ivjLabelEmpresaID == null) {
		try {
			ivjLabelEmpresaID = new CSILabel();
			ivjLabelEmpresaID.setName("LabelEmpresaID");
			ivjLabelEmpresaID.setText("LabelEmpresaID");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabelEmpresaID;
}
private CSILabel getLabelJaCLiente() {
	if (ivjLabelJaCLiente == null) {
		try {
			ivjLabelJaCLiente = new CSILabel();
			ivjLabelJaCLiente.setName("LabelJaCLiente");
			ivjLabelJaCLiente.setText("Já é CLiente");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabelJaCLiente;
}
private CSILabel getLabelJaClienteID() {
	if (ivjLabelJaClienteID == null) {
		try {
			ivjLabelJaClienteID = new CSILabel();
			ivjLabelJaClienteID.setName("LabelJaClienteID");
			ivjLabelJaClienteID.setText("LabelOutrasID");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabelJaClienteID;
}
private CSILabel getLabelNome() {
	if (ivjLabelNome == null) {
		try {
			ivjLabelNome = new CSILabel();
			ivjLabelNome.setName("LabelNome");
			ivjLabelNome.setText("Nome");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabelNome;
}
/**
 * Filled by carregarPedido with the name of the individual client, although this label sits in the
 * spouse panel built by getPnInfoConjuge.
 */
private CSILabel getLabelNomeID() {
	if (ivjLabelNomeID == null) {
		try {
			ivjLabelNomeID = new CSILabel();
			ivjLabelNomeID.setName("LabelNomeID");
			ivjLabelNomeID.setText("LabelNomeID");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabelNomeID;
}
private CSILabel getLabelNumeroPedido() {
	if (ivjLabelNumeroPedido == null) {
		try {
			ivjLabelNumeroPedido = new CSILabel();
			ivjLabelNumeroPedido.setName("LabelNumeroPedido");
			ivjLabelNumeroPedido.setText("Pedido");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabelNumeroPedido;
}
private CSILabel getLabelNumPedido() {
	if (ivjLabelNumPedido == null) {
		try {
			ivjLabelNumPedido = new CSILabel();
			ivjLabelNumPedido.setName("LabelNumPedido");
			ivjLabelNumPedido.setText("Núm. Pedido");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabelNumPedido;
}
private CSILabel getLabelOutras() {
	if (ivjLabelOutras == null) {
		try {
			ivjLabelOutras = new CSILabel();
			ivjLabelOutras.setName("LabelOutras");
			ivjLabelOutras.setText("Outras Rendas");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabelOutras;
}
private CSILabel getLabelOutrasID() {
	if (ivjLabelOutrasID == null) {
		try {
			ivjLabelOutrasID = new CSILabel();
			ivjLabelOutrasID.setName("LabelOutrasID");
			ivjLabelOutrasID.setText("LabelOutrasID");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabelOutrasID;
}
private CSILabel getLabelPedidoID() {
	if (ivjLabelPedidoID == null) {
		try {
			ivjLabelPedidoID = new CSILabel();
			ivjLabelPedidoID.setName("LabelPedidoID");
			ivjLabelPedidoID.setText("LabelPedidoID");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabelPedidoID;
}
private CSILabel getLabelRamalConj() {
	if (ivjLabelRamalConj == null) {
		try {
			ivjLabelRamalConj = new CSILabel();
			ivjLabelRamalConj.setName("LabelRamalConj");
			ivjLabelRamalConj.setText("Ramal");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabelRamalConj;
}
private CSILabel getLabelRamalConjID() {
	if (ivjLabelRamalConjID == null) {
		try {
			ivjLabelRamalConjID = new CSILabel();
			ivjLabelRamalConjID.setName("LabelRamalConjID");
			ivjLabelRamalConjID.setText("LabelRamalConj");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabelRamalConjID;
}
private CSILabel getLabelRamalEmp() {
	if (ivjLabelRamalEmp == null) {
		try {
			ivjLabelRamalEmp = new CSILabel();
			ivjLabelRamalEmp.setName("LabelRamalEmp");
			ivjLabelRamalEmp.setText("Ramal");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabelRamalEmp;
}
private CSILabel getLabelRamalID() {
	if (ivjLabelRamalID == null) {
		try {
			ivjLabelRamalID = new CSILabel();
			ivjLabelRamalID.setName("LabelRamalID");
			ivjLabelRamalID.setText("LabelRamalID");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabelRamalID;
}
private CSILabel getLabelRamalRef() {
	if (ivjLabelRamalRef == null) {
		try {
			ivjLabelRamalRef = new CSILabel();
			ivjLabelRamalRef.setName("LabelRamalRef");
			ivjLabelRamalRef.setText("Ramal");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabelRamalRef;
}
private CSILabel getLabelRamalRefID() {
	if (ivjLabelRamalRefID == null) {
		try {
			ivjLabelRamalRefID = new CSILabel();
			ivjLabelRamalRefID.setName("LabelRamalRefID");
			ivjLabelRamalRefID.setText("LabelRamalRefID");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabelRamalRefID;
}
private CSILabel getLabelRamalRes() {
	if (ivjLabelRamalRes == null) {
		try {
			ivjLabelRamalRes = new CSILabel();
			ivjLabelRamalRes.setName("LabelRamalRes");
			ivjLabelRamalRes.setText("LabelRamalRes");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabelRamalRes;
}
private CSILabel getLabelRamalResID() {
	if (ivjLabelRamalResID == null) {
		try {
			ivjLabelRamalResID = new CSILabel();
			ivjLabelRamalResID.setName("LabelRamalResID");
			ivjLabelRamalResID.setText("LabelRamalResID");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabelRamalResID;
}
private CSILabel getLabelRef() {
	if (ivjLabelRef == null) {
		try {
			ivjLabelRef = new CSILabel();
			ivjLabelRef.setName("LabelRef");
			ivjLabelRef.setText("Ref.");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabelRef;
}
private CSILabel getLabelReferencia() {
	if (ivjLabelReferencia == null) {
		try {
			ivjLabelReferencia = new CSILabel();
			ivjLabelReferencia.setName("LabelReferencia");
			ivjLabelReferencia.setText("Referencia");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabelReferencia;
}
private CSILabel getLabelReferenciaID() {
	if (ivjLabelReferenciaID == null) {
		try {
			ivjLabelReferenciaID = new CSILabel();
			ivjLabelReferenciaID.setName("LabelReferenciaID");
			ivjLabelReferenciaID.setText("LabelReferenciaID");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabelReferenciaID;
}
private CSILabel getLabelRefID() {
	if (ivjLabelRefID == null) {
		try {
			ivjLabelRefID = new CSILabel();
			ivjLabelRefID.setName("LabelRefID");
			ivjLabelRefID.setText("LabelRefID");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabelRefID;
}
private CSILabel getLabelResPropria() {
	if (ivjLabelResPropria == null) {
		try {
			ivjLabelResPropria = new CSILabel();
			ivjLabelResPropria.setName("LabelResPropria");
			ivjLabelResPropria.setText("Residência Própria");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabelResPropria;
}
/**
 * Shows lblSim or lblNao depending on isResidenciaPropria.
 */
private CSILabel getLabelResPropriaID() {
	if (ivjLabelResPropriaID == null) {
		try {
			ivjLabelResPropriaID = new CSILabel();
			ivjLabelResPropriaID.setName("LabelResPropriaID");
			ivjLabelResPropriaID.setText("LabelResPID");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabelResPropriaID;
}
private CSILabel getLabelSalario() {
	if (ivjLabelSalario == null) {
		try {
			ivjLabelSalario = new CSILabel();
			ivjLabelSalario.setName("LabelSalario");
			ivjLabelSalario.setText("Salário");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabelSalario;
}
private CSILabel getLabelSalarioConj() {
	if (ivjLabelSalarioConj == null) {
		try {
			ivjLabelSalarioConj = new CSILabel();
			ivjLabelSalarioConj.setName("LabelSalarioConj");
			ivjLabelSalarioConj.setText("Salário");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabelSalarioConj;
}
private CSILabel getLabelSalarioConjID() {
	if (ivjLabelSalarioConjID == null) {
		try {
			ivjLabelSalarioConjID = new CSILabel();
			ivjLabelSalarioConjID.setName("LabelSalarioConjID");
			ivjLabelSalarioConjID.setText("LabelSalarioConjID");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabelSalarioConjID;
}
/**
 * Receives the salary from the professional data, formatted by numeroToString.
 */
private CSILabel getLabelSalarioID() {
	if (ivjLabelSalarioID == null) {
		try {
			ivjLabelSalarioID = new CSILabel();
			ivjLabelSalarioID.setName("LabelSalarioID");
			ivjLabelSalarioID.setText("LabelSalarioID");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabelSalarioID;
}
private CSILabel getLabelSetor() {
	if (ivjLabelSetor == null) {
		try {
			ivjLabelSetor = new CSILabel();
			ivjLabelSetor.setName("LabelSetor");
			ivjLabelSetor.setText("Setor");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabelSetor;
}
private CSILabel getLabelSetorID() {
	if (ivjLabelSetorID == null) {
		try {
			ivjLabelSetorID = new CSILabel();
			ivjLabelSetorID.setName("LabelSetorID");
			ivjLabelSetorID.setText("LabelSetorID");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabelSetorID;
}
private CSILabel getLabelSituacao() {
	if (ivjLabelSituacao == null) {
		try {
			ivjLabelSituacao = new CSILabel();
			ivjLabelSituacao.setName("LabelSituacao");
			ivjLabelSituacao.setText("Situação");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabelSituacao;
}
private CSILabel getLabelsituacaoID() {
	if (ivjLabelsituacaoID == null) {
		try {
			ivjLabelsituacaoID = new CSILabel();
			ivjLabelsituacaoID.setName("LabelsituacaoID");
			ivjLabelsituacaoID.setText("LabelsituacaoID");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabelsituacaoID;
}
private CSILabel getLabelTelefoneConj() {
	if (ivjLabelTelefoneConj == null) {
		try {
			ivjLabelTelefoneConj = new CSILabel();
			ivjLabelTelefoneConj.setName("LabelTelefoneConj");
			ivjLabelTelefoneConj.setText("Telefone");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabelTelefoneConj;
}
private CSILabel getLabelTelefoneConjID() {
	if (ivjLabelTelefoneConjID == null) {
		try {
			ivjLabelTelefoneConjID = new CSILabel();
			ivjLabelTelefoneConjID.setName("LabelTelefoneConjID");
			ivjLabelTelefoneConjID.setText("LabelTelefoneConjID");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabelTelefoneConjID;
}
private CSILabel getLabelTelefoneEmp() {
	if (ivjLabelTelefoneEmp == null) {
		try {
			ivjLabelTelefoneEmp = new CSILabel();
			ivjLabelTelefoneEmp.setName("LabelTelefoneEmp");
			ivjLabelTelefoneEmp.setText("Telefone");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabelTelefoneEmp;
}
private CSILabel getLabelTelefoneEmpID() {
	if (ivjLabelTelefoneEmpID == null) {
		try {
			ivjLabelTelefoneEmpID = new CSILabel();
			ivjLabelTelefoneEmpID.setName("LabelTelefoneEmpID");
			ivjLabelTelefoneEmpID.setText("LabelTelefoneEmpID");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabelTelefoneEmpID;
}
private CSILabel getLabelTelefoneRef() {
	if (ivjLabelTelefoneRef == null) {
		try {
			ivjLabelTelefoneRef = new CSILabel();
			ivjLabelTelefoneRef.setName("LabelTelefoneRef");
			ivjLabelTelefoneRef.setText("Telefone");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabelTelefoneRef;
}
private CSILabel getLabelTelefoneRefID() {
	if (ivjLabelTelefoneRefID == null) {
		try {
			ivjLabelTelefoneRefID = new CSILabel();
			ivjLabelTelefoneRefID.setName("LabelTelefoneRefID");
			ivjLabelTelefoneRefID.setText("LabelTelefoneRefID");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabelTelefoneRefID;
}
private CSILabel getLabelTelefoneRes() {
	if (ivjLabelTelefoneRes == null) {
		try {
			ivjLabelTelefoneRes = new CSILabel();
			ivjLabelTelefoneRes.setName("LabelTelefoneRes");
			ivjLabelTelefoneRes.setText("Telefone");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabelTelefoneRes;
}
/**
 * Receives the phone number only when the client has a phone object.
 */
private CSILabel getLabelTelefoneResID() {
	if (ivjLabelTelefoneResID == null) {
		try {
			ivjLabelTelefoneResID = new CSILabel();
			ivjLabelTelefoneResID.setName("LabelTelefoneResID");
			ivjLabelTelefoneResID.setText("LabelTelResID");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabelTelefoneResID;
}
private CSILabel getLabelTempoEmprego() {
	if (ivjLabelTempoEmprego == null) {
		try {
			ivjLabelTempoEmprego = new CSILabel();
			ivjLabelTempoEmprego.setName("LabelTempoEmprego");
			ivjLabelTempoEmprego.setText("Tempo Emprego");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabelTempoEmprego;
}
private CSILabel getLabelTempoEmpregoID() {
	if (ivjLabelTempoEmpregoID == null) {
		try {
			ivjLabelTempoEmpregoID = new CSILabel();
			ivjLabelTempoEmpregoID.setName("LabelTempoEmpregoID");
			ivjLabelTempoEmpregoID.setText("LabelTempoEmpregoID");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabelTempoEmpregoID;
}
private CSILabel getLabelTempoRes() {
	if (ivjLabelTempoRes == null) {
		try {
			ivjLabelTempoRes = new CSILabel();
			ivjLabelTempoRes.setName("LabelTempoRes");
			ivjLabelTempoRes.setText("Tempo Residência");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabelTempoRes;
}
/**
 * Receives the time of residence as decimal text from a byte.
 */
private CSILabel getLabelTempoResID() {
	if (ivjLabelTempoResID == null) {
		try {
			ivjLabelTempoResID = new CSILabel();
			ivjLabelTempoResID.setName("LabelTempoResID");
			ivjLabelTempoResID.setText("LabelTempoResID");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabelTempoResID;
}
private CSILabel getLabelTipoVenda() {
	if (ivjLabelTipoVenda == null) {
		try {
			ivjLabelTipoVenda = new CSILabel();
			ivjLabelTipoVenda.setName("LabelTipoVenda");
			ivjLabelTipoVenda.setText("Tipo Venda");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabelTipoVenda;
}
private CSILabel getLabeltipoVendaID() {
	if (ivjLabeltipoVendaID == null) {
		try {
			ivjLabeltipoVendaID = new CSILabel();
			ivjLabeltipoVendaID.setName("LabeltipoVendaID");
			ivjLabeltipoVendaID.setText("LabeltipoVendaID");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabeltipoVendaID;
}
/**
 * Starts with the caption Total, but carregarPedido overwrites it with the formatted gross total.
 */
private CSILabel getLabelTotal() {
	if (ivjLabelTotal == null) {
		try {
			ivjLabelTotal = new CSILabel();
			ivjLabelTotal.setName("LabelTotal");
			ivjLabelTotal.setText("Total");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabelTotal;
}
/**
 * Holds the total after discount. limparCampos resets it to the currency symbol plus 0,00 and
 * carregarPedido fills it.
 */
private CSILabel getLabelTotalFinal() {
	if (ivjLabelTotalFinal == null) {
		try {
			ivjLabelTotalFinal = new CSILabel();
			ivjLabelTotalFinal.setName("LabelTotalFinal");
			ivjLabelTotalFinal.setText("LabeltotalFinal");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabelTotalFinal;
}
/**
 * limparCampos resets this label to the currency symbol followed by 0,00.
 */
private CSILabel getLabelTotalVenda() {
	if (ivjLabelTotalVenda == null) {
		try {
			ivjLabelTotalVenda = new CSILabel();
			ivjLabelTotalVenda.setName("LabelTotalVenda");
			ivjLabelTotalVenda.setText("LabelTotal");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabelTotalVenda;
}
private CSILabel getLabelVendedor() {
	if (ivjLabelVendedor == null) {
		try {
			ivjLabelVendedor = new CSILabel();
			ivjLabelVendedor.setName("LabelVendedor");
			ivjLabelVendedor.setText("Vendedor");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabelVendedor;
}
/**
 * Receives the name of the user found by operator code in carregarPedido.
 */
private CSILabel getLabelVendedorID() {
	if (ivjLabelVendedorID == null) {
		try {
			ivjLabelVendedorID = new CSILabel();
			ivjLabelVendedorID.setName("LabelVendedorID");
			ivjLabelVendedorID.setText("LabelVendedorID");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabelVendedorID;
}
/**
 * Plain accessors for the localized yes and no words; they return null before
 * inicializaInternacionalizacao has stored them.
 */
private String getLblNao() {
	return lblNao;
}
private String getLblSim() {
	return lblSim;
}
private String getMsgConfirmacao() {
	return msgConfirmacao;
}
/**
 * Client data page: residence panel above work panel. Both have weighty 1, so they share extra
 * height equally.
 */
private JPanel getPgCliente() {
	if (ivjPgCliente == null) {
		try {
			ivjPgCliente = new JPanel();
			ivjPgCliente.setName("PgCliente");
			ivjPgCliente.setLayout(new GridBagLayout());
			GridBagConstraints constraintsPnDadosResidencia = new GridBagConstraints();
			constraintsPnDadosResidencia.gridx = 0; constraintsPnDadosResidencia.gridy = 0;
			constraintsPnDadosResidencia.fill = GridBagConstraints.BOTH;
			constraintsPnDadosResidencia.weightx = 1.0;
			constraintsPnDadosResidencia.weighty = 1.0;
			constraintsPnDadosResidencia.insets = new Insets(6, 6, 0, 6);
			getPgCliente().add(getPnDadosResidencia(), constraintsPnDadosResidencia);

			GridBagConstraints constraintsPnInfoTrabalho = new GridBagConstraints();
			constraintsPnInfoTrabalho.gridx = 0; constraintsPnInfoTrabalho.gridy = 1;
			constraintsPnInfoTrabalho.fill = GridBagConstraints.BOTH;
			constraintsPnInfoTrabalho.weightx = 1.0;
			constraintsPnInfoTrabalho.weighty = 1.0;
			constraintsPnInfoTrabalho.insets = new Insets(6, 6, 0, 6);
			getPgCliente().add(getPnInfoTrabalho(), constraintsPnInfoTrabalho);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPgCliente;
}
/**
 * Additional data page: the references panel on top takes only extra width, and the spouse panel
 * below has weighty 1 and takes all extra height.
 */
private JPanel getPgDadosAdd() {
	if (ivjPgDadosAdd == null) {
		try {
			ivjPgDadosAdd = new JPanel();
			ivjPgDadosAdd.setName("PgDadosAdd");
			ivjPgDadosAdd.setLayout(new GridBagLayout());
			GridBagConstraints constraintsPnReferencia = new GridBagConstraints();
			constraintsPnReferencia.gridx = 0; constraintsPnReferencia.gridy = 0;
			constraintsPnReferencia.fill = GridBagConstraints.BOTH;
			constraintsPnReferencia.weightx = 1.0;
			constraintsPnReferencia.insets = new Insets(4, 4, 4, 4);
			getPgDadosAdd().add(getPnReferencia(), constraintsPnReferencia);

			GridBagConstraints constraintsPnInfoConjuge = new GridBagConstraints();
			constraintsPnInfoConjuge.gridx = 0; constraintsPnInfoConjuge.gridy = 1;
			constraintsPnInfoConjuge.fill = GridBagConstraints.BOTH;
			constraintsPnInfoConjuge.weightx = 1.0;
			constraintsPnInfoConjuge.weighty = 1.0;
			constraintsPnInfoConjuge.insets = new Insets(4, 4, 4, 4);
			getPgDadosAdd().add(getPnInfoConjuge(), constraintsPnInfoConjuge);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPgDadosAdd;
}
/**
 * Search bar with caption, order field and browser button. The field fills its cell horizontally,
 * and both field and button cells have weightx 1, so spare width is split between them. The button
 * stays anchored WEST, right next to the field.
 */
private CSIPanel getPnBusca() {
	if (ivjPnBusca == null) {
		try {
			ivjPnBusca = new CSIPanel();
			ivjPnBusca.setName("PnBusca");
			ivjPnBusca.setBorder(new EtchedBorder());
			ivjPnBusca.setLayout(new GridBagLayout());
			GridBagConstraints constraintsLabelNumPedido = new GridBagConstraints();
			constraintsLabelNumPedido.gridx = 0; constraintsLabelNumPedido.gridy = 0;
			constraintsLabelNumPedido.insets = new Insets(6, 6, 6, 6);
			getPnBusca().add(getLabelNumPedido(), constraintsLabelNumPedido);

			GridBagConstraints constraintsTfNumPedido = new GridBagConstraints();
			constraintsTfNumPedido.gridx = 1; constraintsTfNumPedido.gridy = 0;
			constraintsTfNumPedido.fill = GridBagConstraints.HORIZONTAL;
			constraintsTfNumPedido.weightx = 1.0;
			constraintsTfNumPedido.insets = new Insets(6, 6, 6, 6);
			getPnBusca().add(getTfNumPedido(), constraintsTfNumPedido);

			GridBagConstraints constraintsBtnBrowser = new GridBagConstraints();
			constraintsBtnBrowser.gridx = 2; constraintsBtnBrowser.gridy = 0;
			constraintsBtnBrowser.anchor = GridBagConstraints.WEST;
			constraintsBtnBrowser.weightx = 1.0;
			constraintsBtnBrowser.insets = new Insets(6, 6, 6, 6);
			getPnBusca().add(getBtnBrowser(), constraintsBtnBrowser);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPnBusca;
}
/**
 * Two-column grid with captions in column 0 and values in column 1 at rows 0 to 4: number,
 * situation, sale type, client and seller. Components are added out of row order; the gridy
 * values, not the add order, decide the rows. Value cells carry weightx 1 so the value column
 * takes the spare width.
 */
private CSIPanel getPnDadosPedido() {
	if (ivjPnDadosPedido == null) {
		try {
			ivjPnDadosPedido = new CSIPanel();
			ivjPnDadosPedido.setName("PnDadosPedido");
			ivjPnDadosPedido.setLayout(new GridBagLayout());
			GridBagConstraints constraintsLabelSituacao = new GridBagConstraints();
			constraintsLabelSituacao.gridx = 0; constraintsLabelSituacao.gridy = 1;
			constraintsLabelSituacao.anchor = GridBagConstraints.WEST;
			constraintsLabelSituacao.insets = new Insets(6, 6, 6, 6);
			getPnDadosPedido().add(getLabelSituacao(), constraintsLabelSituacao);

			GridBagConstraints constraintsLabelTipoVenda = new GridBagConstraints();
			constraintsLabelTipoVenda.gridx = 0; constraintsLabelTipoVenda.gridy = 2;
			constraintsLabelTipoVenda.anchor = GridBagConstraints.WEST;
			constraintsLabelTipoVenda.insets = new Insets(6, 6, 6, 6);
			getPnDadosPedido().add(getLabelTipoVenda(), constraintsLabelTipoVenda);

			GridBagConstraints constraintsLabelCliente = new GridBagConstraints();
			constraintsLabelCliente.gridx = 0; constraintsLabelCliente.gridy = 3;
			constraintsLabelCliente.anchor = GridBagConstraints.WEST;
			constraintsLabelCliente.insets = new Insets(6, 6, 6, 6);
			getPnDadosPedido().add(getLabelCliente(), constraintsLabelCliente);

			GridBagConstraints constraintsLabelNumeroPedido = new GridBagConstraints();
			constraintsLabelNumeroPedido.gridx = 0; constraintsLabelNumeroPedido.gridy = 0;
			constraintsLabelNumeroPedido.anchor = GridBagConstraints.WEST;
			constraintsLabelNumeroPedido.insets = new Insets(6, 6, 6, 6);
			getPnDadosPedido().add(getLabelNumeroPedido(), constraintsLabelNumeroPedido);

			GridBagConstraints constraintsLabelVendedor = new GridBagConstraints();
			constraintsLabelVendedor.gridx = 0; constraintsLabelVendedor.gridy = 4;
			constraintsLabelVendedor.anchor = GridBagConstraints.WEST;
			constraintsLabelVendedor.insets = new Insets(6, 6, 6, 6);
			getPnDadosPedido().add(getLabelVendedor(), constraintsLabelVendedor);

			GridBagConstraints constraintsLabelPedidoID = new GridBagConstraints();
			constraintsLabelPedidoID.gridx = 1; constraintsLabelPedidoID.gridy = 0;
			constraintsLabelPedidoID.anchor = GridBagConstraints.WEST;
			constraintsLabelPedidoID.weightx = 1.0;
			constraintsLabelPedidoID.insets = new Insets(6, 6, 6, 6);
			getPnDadosPedido().add(getLabelPedidoID(), constraintsLabelPedidoID);

			GridBagConstraints constraintsLabelsituacaoID = new GridBagConstraints();
			constraintsLabelsituacaoID.gridx = 1; constraintsLabelsituacaoID.gridy = 1;
			constraintsLabelsituacaoID.anchor = GridBagConstraints.WEST;
			constraintsLabelsituacaoID.weightx = 1.0;
			constraintsLabelsituacaoID.insets = new Insets(6, 6, 6, 6);
			getPnDadosPedido().add(getLabelsituacaoID(), constraintsLabelsituacaoID);

			GridBagConstraints constraintsLabeltipoVendaID = new GridBagConstraints();
			constraintsLabeltipoVendaID.gridx = 1; constraintsLabeltipoVendaID.gridy = 2;
			constraintsLabeltipoVendaID.anchor = GridBagConstraints.WEST;
			constraintsLabeltipoVendaID.weightx = 1.0;
			constraintsLabeltipoVendaID.insets = new Insets(6, 6, 6, 6);
			getPnDadosPedido().add(getLabeltipoVendaID(), constraintsLabeltipoVendaID);

			GridBagConstraints constraintsLabelClienteID = new GridBagConstraints();
			constraintsLabelClienteID.gridx = 1; constraintsLabelClienteID.gridy = 3;
			constraintsLabelClienteID.anchor = GridBagConstraints.WEST;
			constraintsLabelClienteID.weightx = 1.0;
			constraintsLabelClienteID.insets = new Insets(6, 6, 6, 6);
			getPnDadosPedido().add(getLabelClienteID(), constraintsLabelClienteID);

			GridBagConstraints constraintsLabelVendedorID = new GridBagConstraints();
			constraintsLabelVendedorID.gridx = 1; constraintsLabelVendedorID.gridy = 4;
			constraintsLabelVendedorID.anchor = GridBagConstraints.WEST;
			constraintsLabelVendedorID.weightx = 1.0;
			constraintsLabelVendedorID.insets = new Insets(6, 6, 6, 6);
			getPnDadosPedido().add(getLabelVendedorID(), constraintsLabelVendedorID);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPnDadosPedido;
}
/**
 * Four-column grid. Row 0 holds own residence and time of residence, row 1 the rent amortization,
 * and row 2 phone and extension. Only column 3 has weightx 1, so spare width goes to the
 * right-hand values.
 */
private CSIPanel getPnDadosResidencia() {
	if (ivjPnDadosResidencia == null) {
		try {
			ivjPnDadosResidencia = new CSIPanel();
			ivjPnDadosResidencia.setName("PnDadosResidencia");
			ivjPnDadosResidencia.setBorder(new EtchedBorder());
			ivjPnDadosResidencia.setLayout(new GridBagLayout());
			GridBagConstraints constraintsLabelTelefoneRes = new GridBagConstraints();
			constraintsLabelTelefoneRes.gridx = 0; constraintsLabelTelefoneRes.gridy = 2;
			constraintsLabelTelefoneRes.anchor = GridBagConstraints.WEST;
			constraintsLabelTelefoneRes.insets = new Insets(0, 6, 6, 6);
			getPnDadosResidencia().add(getLabelTelefoneRes(), constraintsLabelTelefoneRes);

			GridBagConstraints constraintsLabelResPropriaID = new GridBagConstraints();
			constraintsLabelResPropriaID.gridx = 1; constraintsLabelResPropriaID.gridy = 0;
			constraintsLabelResPropriaID.fill = GridBagConstraints.HORIZONTAL;
			constraintsLabelResPropriaID.anchor = GridBagConstraints.WEST;
			constraintsLabelResPropriaID.insets = new Insets(6, 6, 6, 6);
			getPnDadosResidencia().add(getLabelResPropriaID(), constraintsLabelResPropriaID);

			GridBagConstraints constraintsLabelTelefoneResID = new GridBagConstraints();
			constraintsLabelTelefoneResID.gridx = 1; constraintsLabelTelefoneResID.gridy = 2;
			constraintsLabelTelefoneResID.anchor = GridBagConstraints.WEST;
			constraintsLabelTelefoneResID.insets = new Insets(0, 6, 6, 6);
			getPnDadosResidencia().add(getLabelTelefoneResID(), constraintsLabelTelefoneResID);

			GridBagConstraints constraintsLabelResPropria = new GridBagConstraints();
			constraintsLabelResPropria.gridx = 0; constraintsLabelResPropria.gridy = 0;
			constraintsLabelResPropria.anchor = GridBagConstraints.WEST;
			constraintsLabelResPropria.insets = new Insets(6, 6, 6, 6);
			getPnDadosResidencia().add(getLabelResPropria(), constraintsLabelResPropria);

			GridBagConstraints constraintsLabelTempoRes = new GridBagConstraints();
			constraintsLabelTempoRes.gridx = 2; constraintsLabelTempoRes.gridy = 0;
			constraintsLabelTempoRes.fill = GridBagConstraints.HORIZONTAL;
			constraintsLabelTempoRes.anchor = GridBagConstraints.WEST;
			constraintsLabelTempoRes.insets = new Insets(6, 6, 6, 6);
			getPnDadosResidencia().add(getLabelTempoRes(), constraintsLabelTempoRes);

			GridBagConstraints constraintsLabelRamalRes = new GridBagConstraints();
			constraintsLabelRamalRes.gridx = 2; constraintsLabelRamalRes.gridy = 2;
			constraintsLabelRamalRes.fill = GridBagConstraints.HORIZONTAL;
			constraintsLabelRamalRes.anchor = GridBagConstraints.WEST;
			constraintsLabelRamalRes.insets = new Insets(0, 6, 6, 6);
			getPnDadosResidencia().add(getLabelRamalRes(), constraintsLabelRamalRes);

			GridBagConstraints constraintsLabelAmortAluguel = new GridBagConstraints();
			constraintsLabelAmortAluguel.gridx = 0; constraintsLabelAmortAluguel.gridy = 1;
			constraintsLabelAmortAluguel.fill = GridBagConstraints.HORIZONTAL;
			constraintsLabelAmortAluguel.anchor = GridBagConstraints.EAST;
			constraintsLabelAmortAluguel.insets = new Insets(6, 6, 6, 6);
			getPnDadosResidencia().add(getLabelAmortAluguel(), constraintsLabelAmortAluguel);

			GridBagConstraints constraintsLabelAmortAluguelID = new GridBagConstraints();
			constraintsLabelAmortAluguelID.gridx = 1; constraintsLabelAmortAluguelID.gridy = 1;
			constraintsLabelAmortAluguelID.fill = GridBagConstraints.HORIZONTAL;
			constraintsLabelAmortAluguelID.anchor = GridBagConstraints.EAST;
			constraintsLabelAmortAluguelID.insets = new Insets(6, 6, 6, 6);
			getPnDadosResidencia().add(getLabelAmortAluguelID(), constraintsLabelAmortAluguelID);

			GridBagConstraints constraintsLabelRamalResID = new GridBagConstraints();
			constraintsLabelRamalResID.gridx = 3; constraintsLabelRamalResID.gridy = 2;
			constraintsLabelRamalResID.fill = GridBagConstraints.HORIZONTAL;
			constraintsLabelRamalResID.anchor = GridBagConstraints.WEST;
			constraintsLabelRamalResID.weightx = 1.0;
			constraintsLabelRamalResID.insets = new Insets(0, 6, 6, 6);
			getPnDadosResidencia().add(getLabelRamalResID(), constraintsLabelRamalResID);

			GridBagConstraints constraintsLabelTempoResID = new GridBagConstraints();
			constraintsLabelTempoResID.gridx = 3; constraintsLabelTempoResID.gridy = 0;
			constraintsLabelTempoResID.fill = GridBagConstraints.HORIZONTAL;
			constraintsLabelTempoResID.anchor = GridBagConstraints.WEST;
			constraintsLabelTempoResID.weightx = 1.0;
			constraintsLabelTempoResID.insets = new Insets(6, 6, 6, 6);
			getPnDadosResidencia().add(getLabelTempoResID(), constraintsLabelTempoResID);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPnDadosResidencia;
}
/**
 * Name value spans five columns, 1 through 5, so a long name is not squeezed into a single cell.
 * Rows 1 to 3 hold company and job time, salary, and phone with extension, and column 3 takes the
 * spare width.
 */
private CSIPanel getPnInfoConjuge() {
	if (ivjPnInfoConjuge == null) {
		try {
			ivjPnInfoConjuge = new CSIPanel();
			ivjPnInfoConjuge.setName("PnInfoConjuge");
			ivjPnInfoConjuge.setBorder(new EtchedBorder());
			ivjPnInfoConjuge.setLayout(new GridBagLayout());
			GridBagConstraints constraintsLabelNome = new GridBagConstraints();
			constraintsLabelNome.gridx = 0; constraintsLabelNome.gridy = 0;
			constraintsLabelNome.anchor = GridBagConstraints.WEST;
			constraintsLabelNome.insets = new Insets(6, 6, 6, 6);
			getPnInfoConjuge().add(getLabelNome(), constraintsLabelNome);

			GridBagConstraints constraintsLabelNomeID = new GridBagConstraints();
			constraintsLabelNomeID.gridx = 1; constraintsLabelNomeID.gridy = 0;
			constraintsLabelNomeID.gridwidth = 5;
			constraintsLabelNomeID.fill = GridBagConstraints.BOTH;
			constraintsLabelNomeID.anchor = GridBagConstraints.WEST;
			constraintsLabelNomeID.insets = new Insets(6, 6, 6, 6);
			getPnInfoConjuge().add(getLabelNomeID(), constraintsLabelNomeID);

			GridBagConstraints constraintsLabelempresaConj = new GridBagConstraints();
			constraintsLabelempresaConj.gridx = 0; constraintsLabelempresaConj.gridy = 1;
			constraintsLabelempresaConj.anchor = GridBagConstraints.WEST;
			constraintsLabelempresaConj.insets = new Insets(0, 6, 6, 6);
			getPnInfoConjuge().add(getLabelempresaConj(), constraintsLabelempresaConj);

			GridBagConstraints constraintsLabelempresaConjID = new GridBagConstraints();
			constraintsLabelempresaConjID.gridx = 1; constraintsLabelempresaConjID.gridy = 1;
			constraintsLabelempresaConjID.anchor = GridBagConstraints.WEST;
			constraintsLabelempresaConjID.insets = new Insets(0, 6, 6, 6);
			getPnInfoConjuge().add(getLabelempresaConjID(), constraintsLabelempresaConjID);

			GridBagConstraints constraintsLabelTempoEmprego = new GridBagConstraints();
			constraintsLabelTempoEmprego.gridx = 2; constraintsLabelTempoEmprego.gridy = 1;
			constraintsLabelTempoEmprego.anchor = GridBagConstraints.WEST;
			constraintsLabelTempoEmprego.insets = new Insets(0, 6, 6, 6);
			getPnInfoConjuge().add(getLabelTempoEmprego(), constraintsLabelTempoEmprego);

			GridBagConstraints constraintsLabelTempoEmpregoID = new GridBagConstraints();
			constraintsLabelTempoEmpregoID.gridx = 3; constraintsLabelTempoEmpregoID.gridy = 1;
			constraintsLabelTempoEmpregoID.anchor = GridBagConstraints.WEST;
			constraintsLabelTempoEmpregoID.weightx = 1.0;
			constraintsLabelTempoEmpregoID.insets = new Insets(0, 6, 6, 6);
			getPnInfoConjuge().add(getLabelTempoEmpregoID(), constraintsLabelTempoEmpregoID);

			GridBagConstraints constraintsLabelSalarioConj = new GridBagConstraints();
			constraintsLabelSalarioConj.gridx = 0; constraintsLabelSalarioConj.gridy = 2;
			constraintsLabelSalarioConj.anchor = GridBagConstraints.WEST;
			constraintsLabelSalarioConj.insets = new Insets(0, 6, 6, 6);
			getPnInfoConjuge().add(getLabelSalarioConj(), constraintsLabelSalarioConj);

			GridBagConstraints constraintsLabelSalarioConjID = new GridBagConstraints();
			constraintsLabelSalarioConjID.gridx = 1; constraintsLabelSalarioConjID.gridy = 2;
			constraintsLabelSalarioConjID.anchor = GridBagConstraints.WEST;
			constraintsLabelSalarioConjID.insets = new Insets(0, 6, 6, 6);
			getPnInfoConjuge().add(getLabelSalarioConjID(), constraintsLabelSalarioConjID);

			GridBagConstraints constraintsLabelTelefoneConj = new GridBagConstraints();
			constraintsLabelTelefoneConj.gridx = 0; constraintsLabelTelefoneConj.gridy = 3;
			constraintsLabelTelefoneConj.anchor = GridBagConstraints.WEST;
			constraintsLabelTelefoneConj.insets = new Insets(0, 6, 6, 6);
			getPnInfoConjuge().add(getLabelTelefoneConj(), constraintsLabelTelefoneConj);

			GridBagConstraints constraintsLabelTelefoneConjID = new GridBagConstraints();
			constraintsLabelTelefoneConjID.gridx = 1; constraintsLabelTelefoneConjID.gridy = 3;
			constraintsLabelTelefoneConjID.anchor = GridBagConstraints.WEST;
			constraintsLabelTelefoneConjID.insets = new Insets(0, 6, 6, 6);
			getPnInfoConjuge().add(getLabelTelefoneConjID(), constraintsLabelTelefoneConjID);

			GridBagConstraints constraintsLabelRamalConj = new GridBagConstraints();
			constraintsLabelRamalConj.gridx = 2; constraintsLabelRamalConj.gridy = 3;
			constraintsLabelRamalConj.anchor = GridBagConstraints.WEST;
			constraintsLabelRamalConj.insets = new Insets(0, 6, 6, 6);
			getPnInfoConjuge().add(getLabelRamalConj(), constraintsLabelRamalConj);

			GridBagConstraints constraintsLabelRamalConjID = new GridBagConstraints();
			constraintsLabelRamalConjID.gridx = 3; constraintsLabelRamalConjID.gridy = 3;
			constraintsLabelRamalConjID.anchor = GridBagConstraints.WEST;
			constraintsLabelRamalConjID.weightx = 1.0;
			constraintsLabelRamalConjID.insets = new Insets(0, 6, 6, 6);
			getPnInfoConjuge().add(getLabelRamalConjID(), constraintsLabelRamalConjID);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPnInfoConjuge;
}
/**
 * Six columns arranged as caption and value pairs at 0-1, 2-3 and 4-5, over four rows. Column 5
 * carries weightx 1 in every row that uses it, so spare width ends up right of the last value. Row
 * 3 starts at column 2, leaving the first pair empty.
 */
private CSIPanel getPnInfoTrabalho() {
	if (ivjPnInfoTrabalho == null) {
		try {
			ivjPnInfoTrabalho = new CSIPanel();
			ivjPnInfoTrabalho.setName("PnInfoTrabalho");
			ivjPnInfoTrabalho.setBorder(new EtchedBorder());
			ivjPnInfoTrabalho.setLayout(new GridBagLayout());

			GridBagConstraints constraintsLabelEmpresa = new GridBagConstraints();
			constraintsLabelEmpresa.gridx = 0; constraintsLabelEmpresa.gridy = 0;
			constraintsLabelEmpresa.anchor = GridBagConstraints.WEST;
			constraintsLabelEmpresa.insets = new Insets(6, 6, 6, 6);
			getPnInfoTrabalho().add(getLabelEmpresa(), constraintsLabelEmpresa);

			GridBagConstraints constraintsLabelEmpresaID = new GridBagConstraints();
			constraintsLabelEmpresaID.gridx = 1; constraintsLabelEmpresaID.gridy = 0;
			constraintsLabelEmpresaID.anchor = GridBagConstraints.WEST;
			constraintsLabelEmpresaID.insets = new Insets(6, 6, 6, 6);
			getPnInfoTrabalho().add(getLabelEmpresaID(), constraintsLabelEmpresaID);

			GridBagConstraints constraintsLabelCargo = new GridBagConstraints();
			constraintsLabelCargo.gridx = 4; constraintsLabelCargo.gridy = 0;
			constraintsLabelCargo.anchor = GridBagConstraints.WEST;
			constraintsLabelCargo.insets = new Insets(6, 6, 6, 6);
			getPnInfoTrabalho().add(getLabelCargo(), constraintsLabelCargo);

			GridBagConstraints constraintsLabelCargoID = new GridBagConstraints();
			constraintsLabelCargoID.gridx = 5; constraintsLabelCargoID.gridy = 0;
			constraintsLabelCargoID.anchor = GridBagConstraints.WEST;
			constraintsLabelCargoID.weightx = 1.0;
			constraintsLabelCargoID.insets = new Insets(6, 6, 6, 6);
			getPnInfoTrabalho().add(getLabelCargoID(), constraintsLabelCargoID);

			GridBagConstraints constraintsLabelTelefoneEmp = new GridBagConstraints();
			constraintsLabelTelefoneEmp.gridx = 0; constraintsLabelTelefoneEmp.gridy = 1;
			constraintsLabelTelefoneEmp.anchor = GridBagConstraints.WEST;
			constraintsLabelTelefoneEmp.insets = new Insets(0, 6, 6, 6);
			getPnInfoTrabalho().add(getLabelTelefoneEmp(), constraintsLabelTelefoneEmp);

			GridBagConstraints constraintsLabelTelefoneEmpID = new GridBagConstraints();
			constraintsLabelTelefoneEmpID.gridx = 1; constraintsLabelTelefoneEmpID.gridy = 1;
			constraintsLabelTelefoneEmpID.anchor = GridBagConstraints.WEST;
			constraintsLabelTelefoneEmpID.insets = new Insets(0, 6, 6, 6);
			getPnInfoTrabalho().add(getLabelTelefoneEmpID(), constraintsLabelTelefoneEmpID);

			GridBagConstraints constraintsLabelRamalEmp = new GridBagConstraints();
			constraintsLabelRamalEmp.gridx = 2; constraintsLabelRamalEmp.gridy = 1;
			constraintsLabelRamalEmp.anchor = GridBagConstraints.WEST;
			constraintsLabelRamalEmp.insets = new Insets(0, 6, 6, 6);
			getPnInfoTrabalho().add(getLabelRamalEmp(), constraintsLabelRamalEmp);

			GridBagConstraints constraintsLabelRamalID = new GridBagConstraints();
			constraintsLabelRamalID.gridx = 3; constraintsLabelRamalID.gridy = 1;
			constraintsLabelRamalID.anchor = GridBagConstraints.WEST;
			constraintsLabelRamalID.insets = new Insets(0, 6, 6, 6);
			getPnInfoTrabalho().add(getLabelRamalID(), constraintsLabelRamalID);

			GridBagConstraints constraintsLabelSetor = new GridBagConstraints();
			constraintsLabelSetor.gridx = 4; constraintsLabelSetor.gridy = 1;
			constraintsLabelSetor.anchor = GridBagConstraints.WEST;
			constraintsLabelSetor.insets = new Insets(0, 6, 6, 6);
			getPnInfoTrabalho().add(getLabelSetor(), constraintsLabelSetor);

			GridBagConstraints constraintsLabelSetorID = new GridBagConstraints();
			constraintsLabelSetorID.gridx = 5; constraintsLabelSetorID.gridy = 1;
			constraintsLabelSetorID.anchor = GridBagConstraints.WEST;
			constraintsLabelSetorID.weightx = 1.0;
			constraintsLabelSetorID.insets = new Insets(0, 6, 6, 6);
			getPnInfoTrabalho().add(getLabelSetorID(), constraintsLabelSetorID);

			GridBagConstraints constraintsLabelDataAdm = new GridBagConstraints();
			constraintsLabelDataAdm.gridx = 0; constraintsLabelDataAdm.gridy = 2;
			constraintsLabelDataAdm.anchor = GridBagConstraints.WEST;
			constraintsLabelDataAdm.insets = new Insets(0, 6, 6, 6);
			getPnInfoTrabalho().add(getLabelDataAdm(), constraintsLabelDataAdm);

			GridBagConstraints constraintsLabelDataAdmID = new GridBagConstraints();
			constraintsLabelDataAdmID.gridx = 1; constraintsLabelDataAdmID.gridy = 2;
			constraintsLabelDataAdmID.anchor = GridBagConstraints.WEST;
			constraintsLabelDataAdmID.insets = new Insets(0, 6, 6, 6);
			getPnInfoTrabalho().add(getLabelDataAdmID(), constraintsLabelDataAdmID);

			GridBagConstraints constraintsLabelSalario = new GridBagConstraints();
			constraintsLabelSalario.gridx = 2; constraintsLabelSalario.gridy = 2;
			constraintsLabelSalario.anchor = GridBagConstraints.WEST;
			constraintsLabelSalario.insets = new Insets(0, 6, 6, 6);
			getPnInfoTrabalho().add(getLabelSalario(), constraintsLabelSalario);

			GridBagConstraints constraintsLabelSalarioID = new GridBagConstraints();
			constraintsLabelSalarioID.gridx = 3; constraintsLabelSalarioID.gridy = 2;
			constraintsLabelSalarioID.anchor = GridBagConstraints.WEST;
			constraintsLabelSalarioID.insets = new Insets(0, 6, 6, 6);
			getPnInfoTrabalho().add(getLabelSalarioID(), constraintsLabelSalarioID);

			GridBagConstraints constraintsLabelRef = new GridBagConstraints();
			constraintsLabelRef.gridx = 4; constraintsLabelRef.gridy = 2;
			constraintsLabelRef.anchor = GridBagConstraints.WEST;
			constraintsLabelRef.insets = new Insets(0, 6, 6, 6);
			getPnInfoTrabalho().add(getLabelRef(), constraintsLabelRef);

			GridBagConstraints constraintsLabelRefID = new GridBagConstraints();
			constraintsLabelRefID.gridx = 5; constraintsLabelRefID.gridy = 2;
			constraintsLabelRefID.anchor = GridBagConstraints.WEST;
			constraintsLabelRefID.weightx = 1.0;
			constraintsLabelRefID.insets = new Insets(0, 6, 6, 6);
			getPnInfoTrabalho().add(getLabelRefID(), constraintsLabelRefID);

			GridBagConstraints constraintsLabelOutras = new GridBagConstraints();
			constraintsLabelOutras.gridx = 2; constraintsLabelOutras.gridy = 3;
			constraintsLabelOutras.anchor = GridBagConstraints.WEST;
			constraintsLabelOutras.insets = new Insets(0, 6, 6, 6);
			getPnInfoTrabalho().add(getLabelOutras(), constraintsLabelOutras);

			GridBagConstraints constraintsLabelOutrasID = new GridBagConstraints();
			constraintsLabelOutrasID.gridx = 3; constraintsLabelOutrasID.gridy = 3;
			constraintsLabelOutrasID.anchor = GridBagConstraints.WEST;
			constraintsLabelOutrasID.insets = new Insets(0, 6, 6, 6);
			getPnInfoTrabalho().add(getLabelOutrasID(), constraintsLabelOutrasID);

			GridBagConstraints constraintsLabelJaCLiente = new GridBagConstraints();
			constraintsLabelJaCLiente.gridx = 4; constraintsLabelJaCLiente.gridy = 3;
			constraintsLabelJaCLiente.anchor = GridBagConstraints.WEST;
			constraintsLabelJaCLiente.insets = new Insets(0, 6, 6, 6);
			getPnInfoTrabalho().add(getLabelJaCLiente(), constraintsLabelJaCLiente);

			GridBagConstraints constraintsLabelJaClienteID = new GridBagConstraints();
			constraintsLabelJaClienteID.gridx = 5; constraintsLabelJaClienteID.gridy = 3;
			constraintsLabelJaClienteID.anchor = GridBagConstraints.WEST;
			constraintsLabelJaClienteID.weightx = 1.0;
			constraintsLabelJaClienteID.insets = new Insets(0, 6, 6, 6);
			getPnInfoTrabalho().add(getLabelJaClienteID(), constraintsLabelJaClienteID);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPnInfoTrabalho;
}
/**
 * Frames the two main tabs with an etched border and lets them take all available space.
 */
private CSIPanel getPnPrincipal() {
	if (ivjPnPrincipal == null) {
		try {
			ivjPnPrincipal = new CSIPanel();
			ivjPnPrincipal.setName("PnPrincipal");
			ivjPnPrincipal.setBorder(new EtchedBorder());
			ivjPnPrincipal.setLayout(new GridBagLayout());
			GridBagConstraints constraintsTabPanel = new GridBagConstraints();
			constraintsTabPanel.gridx = 0; constraintsTabPanel.gridy = 0;
			constraintsTabPanel.fill = GridBagConstraints.BOTH;
			constraintsTabPanel.weightx = 1.0;
			constraintsTabPanel.weighty = 1.0;
			constraintsTabPanel.insets = new Insets(6, 6, 6, 6);
			getPnPrincipal().add(getTabPanel(), constraintsTabPanel);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPnPrincipal;
}
/**
 * Product table spans four columns on row 0 and takes all spare height. Row 1 holds total caption,
 * gross total, percent field and final total; the weighted first and last cells take the extra
 * width, keeping the caption pushed right and the final total pushed left.
 */
private CSIPanel getPnProdutos() {
	if (ivjPnProdutos == null) {
		try {
			ivjPnProdutos = new CSIPanel();
			ivjPnProdutos.setName("PnProdutos");
			ivjPnProdutos.setLayout(new GridBagLayout());
			GridBagConstraints constraintsTableProdutos = new GridBagConstraints();
			constraintsTableProdutos.gridx = 0; constraintsTableProdutos.gridy = 0;
			constraintsTableProdutos.gridwidth = 4;
			constraintsTableProdutos.fill = GridBagConstraints.BOTH;
			constraintsTableProdutos.weightx = 1.0;
			constraintsTableProdutos.weighty = 1.0;
			constraintsTableProdutos.insets = new Insets(6, 6, 6, 6);
			getPnProdutos().add(getTableProdutos(), constraintsTableProdutos);

			GridBagConstraints constraintsLabelTotal = new GridBagConstraints();
			constraintsLabelTotal.gridx = 0; constraintsLabelTotal.gridy = 1;
			constraintsLabelTotal.anchor = GridBagConstraints.EAST;
			constraintsLabelTotal.weightx = 1.0;
			constraintsLabelTotal.insets = new Insets(0, 6, 0, 6);
			getPnProdutos().add(getLabelTotal(), constraintsLabelTotal);

			GridBagConstraints constraintsLabelTotalVenda = new GridBagConstraints();
			constraintsLabelTotalVenda.gridx = 1; constraintsLabelTotalVenda.gridy = 1;
			constraintsLabelTotalVenda.anchor = GridBagConstraints.EAST;
			constraintsLabelTotalVenda.insets = new Insets(0, 6, 0, 6);
			getPnProdutos().add(getLabelTotalVenda(), constraintsLabelTotalVenda);

			GridBagConstraints constraintsTfPercent = new GridBagConstraints();
			constraintsTfPercent.gridx = 2; constraintsTfPercent.gridy = 1;
			getPnProdutos().add(getTfPercent(), constraintsTfPercent);

			GridBagConstraints constraintsLabelTotalFinal = new GridBagConstraints();
			constraintsLabelTotalFinal.gridx = 3; constraintsLabelTotalFinal.gridy = 1;
			constraintsLabelTotalFinal.anchor = GridBagConstraints.WEST;
			constraintsLabelTotalFinal.weightx = 1.0;
			constraintsLabelTotalFinal.insets = new Insets(0, 6, 0, 6);
			getPnProdutos().add(getLabelTotalFinal(), constraintsLabelTotalFinal);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPnProdutos;
}
/**
 * References grid: the reference value spans the spare width on row 0, and phone and extension sit
 * on row 1.
 */
private CSIPanel getPnReferencia() {
	if (ivjPnReferencia == null) {
		try {
			ivjPnReferencia = new CSIPanel();
			ivjPnReferencia.setName("PnReferencia");
			ivjPnReferencia.setBorder(new EtchedBorder());
			ivjPnReferencia.setLayout(new GridBagLayout());
			GridBagConstraints constraintsLabelReferencia = new GridBagConstraints();
			constraintsLabelReferencia.gridx = 0; constraintsLabelReferencia.gridy = 0;
			constraintsLabelReferencia.anchor = GridBagConstraints.WEST;
			constraintsLabelReferencia.insets = new Insets(6, 6, 6, 6);
			getPnReferencia().add(getLabelReferencia(), constraintsLabelReferencia);

			GridBagConstraints constraintsLabelReferenciaID = new GridBagConstraints();
			constraintsLabelReferenciaID.gridx = 1; constraintsLabelReferenciaID.gridy = 0;
			constraintsLabelReferenciaID.fill = GridBagConstraints.BOTH;
			constraintsLabelReferenciaID.anchor = GridBagConstraints.WEST;
			constraintsLabelReferenciaID.weightx = 1.0;
			constraintsLabelReferenciaID.insets = new Insets(6, 6, 6, 6);
			getPnReferencia().add(getLabelReferenciaID(), constraintsLabelReferenciaID);

			GridBagConstraints constraintsLabelTelefoneRef = new GridBagConstraints();
			constraintsLabelTelefoneRef.gridx = 0; constraintsLabelTelefoneRef.gridy = 1;
			constraintsLabelTelefoneRef.anchor = GridBagConstraints.WEST;
			constraintsLabelTelefoneRef.insets = new Insets(0, 6, 6, 6);
			getPnReferencia().add(getLabelTelefoneRef(), constraintsLabelTelefoneRef);

			GridBagConstraints constraintsLabelTelefoneRefID = new GridBagConstraints();
			constraintsLabelTelefoneRefID.gridx = 1; constraintsLabelTelefoneRefID.gridy = 1;
			constraintsLabelTelefoneRefID.anchor = GridBagConstraints.WEST;
			constraintsLabelTelefoneRefID.weightx = 1.0;
			constraintsLabelTelefoneRefID.insets = new Insets(0, 6, 6, 6);
			getPnReferencia().add(getLabelTelefoneRefID(), constraintsLabelTelefoneRefID);

			GridBagConstraints constraintsLabelRamalRef = new GridBagConstraints();
			constraintsLabelRamalRef.gridx = 2; constraintsLabelRamalRef.gridy = 1;
			constraintsLabelRamalRef.anchor = GridBagConstraints.WEST;
			constraintsLabelRamalRef.insets = new Insets(0, 6, 6, 6);
			getPnReferencia().add(getLabelRamalRef(), constraintsLabelRamalRef);

			GridBagConstraints constraintsLabelRamalRefID = new GridBagConstraints();
			constraintsLabelRamalRefID.gridx = 3; constraintsLabelRamalRefID.gridy = 1;
			constraintsLabelRamalRefID.anchor = GridBagConstraints.WEST;
			constraintsLabelRamalRefID.insets = new Insets(0, 6, 6, 6);
			getPnReferencia().add(getLabelRamalRefID(), constraintsLabelRamalRefID);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPnReferencia;
}
/**
 * Casts the generic output interface; a screen built with any other InterfaceSaidaDadosTela throws
 * ClassCastException here when approving or releasing.
 */
public IntSaidaTelaAprovaCredito getSaida() {
	return (IntSaidaTelaAprovaCredito) getIntSaida();
}
/**
 * getTableProdutos and this getter call each other. Each assigns its field before making the
 * nested call, so the second getter finds the first one already set and returns it instead of
 * recursing forever. The scroll pane then shows the table's header as its column header view.
 */
private CSITable getScrollPaneTable() {
	if (ivjScrollPaneTable == null) {
		try {
			ivjScrollPaneTable = new CSITable();
			ivjScrollPaneTable.setName("ScrollPaneTable");
			getTableProdutos().setColumnHeaderView(ivjScrollPaneTable.getTableHeader());
			getTableProdutos().getViewport().setBackingStoreEnabled(true);
			ivjScrollPaneTable.setBounds(0, 0, 200, 200);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjScrollPaneTable;
}
/**
 * Scroll bars appear only when the product rows or columns exceed the visible area.
 */
private JScrollPane getTableProdutos() {
	if (ivjTableProdutos == null) {
		try {
			ivjTableProdutos = new JScrollPane();
			ivjTableProdutos.setName("TableProdutos");
			ivjTableProdutos.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
			ivjTableProdutos.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			getTableProdutos().setViewportView(getScrollPaneTable());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjTableProdutos;
}
/**
 * Tab titles are hard-coded; inicializaInternacionalizacao does not replace them.
 */
private JTabbedPane getTabPanel() {
	if (ivjTabPanel == null) {
		try {
			ivjTabPanel = new JTabbedPane();
			ivjTabPanel.setName("TabPanel");
			ivjTabPanel.insertTab("Pedido", null, getInfoGeral(), null, 0);
			ivjTabPanel.insertTab("DadosComplementares", null, getDadosComp(), null, 1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjTabPanel;
}
/**
 * Enter in this field fires an action on the shared handler, which leads to clickBusca through
 * connEtoC1.
 */
private CSITextField getTfNumPedido() {
	if (ivjTfNumPedido == null) {
		try {
			ivjTfNumPedido = new CSITextField();
			ivjTfNumPedido.setName("TfNumPedido");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjTfNumPedido;
}
/**
 * Read-only percent display set to three digits before and two after the decimal point, enough for
 * a value such as 100.00 or 12.50.
 */
private CSIPercent getTfPercent() {
	if (ivjTfPercent == null) {
		try {
			ivjTfPercent = new CSIPercent();
			ivjTfPercent.setName("TfPercent");
			ivjTfPercent.setDigitsBeforeDP(3);
			ivjTfPercent.seteditable(false);
			ivjTfPercent.setDigitsAfterDP(2);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjTfPercent;
}
/**
 * Nested tabs inside the second main tab: client data at index 0 and additional data at index 1,
 * both with fixed titles.
 */
private JTabbedPane getTpDadosComplementares() {
	if (ivjTpDadosComplementares == null) {
		try {
			ivjTpDadosComplementares = new JTabbedPane();
			ivjTpDadosComplementares.setName("TpDadosComplementares");
			ivjTpDadosComplementares.insertTab("Dados Cliente", null, getPgCliente(), null, 0);
			ivjTpDadosComplementares.insertTab("Dados Adicionais", null, getPgDadosAdd(), null, 1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjTpDadosComplementares;
}
/**
 * Prints a banner and the stack trace to standard output, then reports the error through
 * trataExcecao as abend 003 at level 2.
 */
private void handleException(Throwable exception) {
	System.out.println("--------- UNCAUGHT EXCEPTION ---------");
	exception.printStackTrace(System.out);
	trataExcecao(new ExcecaoTelaAbend("MSG_ERR_GRAVE","003", exception),2);
}
/**
 * Puts the screen in its no-order state: all values are cleared and both action buttons are
 * disabled until carregarPedido enables one.
 */
public void inicializaControlesGraficos() {
	limparCampos();
	getBtnLibera().setEnabled(false);
	getBtnAprova().setEnabled(false);
}
/**
 * Inicializa as strings necessárias de acordo com a estrutura de
 * internacionalização.
 */
public void inicializaInternacionalizacao(){
	// Product columns are built first. If any key lookup throws ExcecaoObjetoInexistente, the
	// texts after it keep their previous values and the error is reported as abend 006.
	try{
		inicializaTabelaProdutos();
		getFrameAprovaCredito().setTitle(getConstantes().busca(APROV_CREDITO_TITULO));
		getLabelNumeroPedido().setText(getConstantes().busca(APROV_CREDITO_LB_NUMPEDIDO));
		// One key feeds both the order-number caption in the header and the search caption.
		getLabelNumPedido().setText(getConstantes().busca(APROV_CREDITO_LB_NUMPEDIDO));
		// The yes and no words are stored for carregarPedido rather than shown here.
		setLblNao(getConstantes().busca(APROV_CREDITO_LB_NAO));
		setLblSim(getConstantes().busca(APROV_CREDITO_LB_SIM));
		getLabelTipoVenda().setText(getConstantes().busca(APROV_CREDITO_LB_TIPO_VENDA));
		getLabelCliente().setText(getConstantes().busca(APROV_CREDITO_LB_CLIENTE));
		getLabelVendedor().setText(getConstantes().busca(APROV_CREDITO_LB_VENDEDOR));
		// Titled borders replace the etched borders that these four panels received when they were
		// built.
		getPnDadosResidencia().setBorder(new TitledBorder(getConstantes().busca(APROV_CREDITO_LB_DADOS_RESIDENCIA)));
		getPnInfoTrabalho().setBorder(new TitledBorder(getConstantes().busca(APROV_CREDITO_LB_INF_TRABALHO)));
		getPnReferencia().setBorder(new TitledBorder(getConstantes().busca(APROV_CREDITO_LB_REFERENCIA)));
		getPnInfoConjuge().setBorder(new TitledBorder(getConstantes().busca(APROV_CREDITO_LB_INF_CONJUGE)));
		getLabelResPropria().setText(getConstantes().busca(APROV_CREDITO_LB_RES_PROPRIA));
		getLabelTempoRes().setText(getConstantes().busca(APROV_CREDITO_LB_TEMPO_RESIDENCIA));
		getLabelAmortAluguel().setText(getConstantes().busca(APROV_CREDITO_LB_AMORT_ALUGUEL));
		getLabelTelefoneRes().setText(getConstantes().busca(APROV_CREDITO_LB_TELEFONE));
		getLabelRamalRes().setText(getConstantes().busca(APROV_CREDITO_LB_RAMAL));		
		getLabelEmpresa().setText(getConstantes().busca(APROV_CREDITO_LB_EMPRESA));
		getLabelCargo().setText(getConstantes().busca(APROV_CREDITO_LB_CARGO));
		getLabelSetor().setText(getConstantes().busca(APROV_CREDITO_LB_SETOR));
		getLabelDataAdm().setText(getConstantes().busca(APROV_CREDITO_LB_DATA_ADM));
		getLabelSalario().setText(getConstantes().busca(APROV_CREDITO_LB_SALARIO));
		getLabelRef().setText(getConstantes().busca(APROV_CREDITO_LB_REF));
		getLabelOutras().setText(getConstantes().busca(APROV_CREDITO_LB_OUTRAS_RENDAS));
		getLabelJaCLiente().setText(getConstantes().busca(APROV_CREDITO_LB_JA_CLIENTE));
		getLabelNome().setText(getConstantes().busca(APROV_CREDITO_LB_NOME));		
		getLabelTempoEmprego().setText(getConstantes().busca(APROV_CREDITO_LB_TEMPO_EMPREGO));
		getBtnAprova().setText(getConstantes().busca(APROV_CREDITO_BT_APROVA));
		getBtnLibera().setText(getConstantes().busca(APROV_CREDITO_BT_LIBERA));
		// Cancel and help captions use shared keys written here as literals.
		getBtnCancela().setText(getConstantes().busca("LA_BT_CANCELA"));
		getBtnAjuda().setText(getConstantes().busca("LA_BT_AJUDA"));

		// Each tooltip is the tooltip text, a space, then the shortcut text in angle brackets. If
		// the two lookups return Approve and F5, the tooltip reads Approve <F5>.
		getBtnAprova().setToolTipText(getConstantes().busca(APROV_CREDITO_TT_APROVA) + " <" + getConstantes().busca(APROV_CREDITO_EV_TC_APROVA) + ">");
		getBtnLibera().setToolTipText(getConstantes().busca(APROV_CREDITO_TT_LIBERA) + " <" + getConstantes().busca(APROV_CREDITO_EV_TC_LIBERA) + ">");
		getBtnCancela().setToolTipText(getConstantes().busca(APROV_CREDITO_TT_CANCELA) + " <" + getConstantes().busca(APROV_CREDITO_EV_TC_CANCELA) + ">");
		getBtnAjuda().setToolTipText(getConstantes().busca(APROV_CREDITO_TT_AJUDA) + " <" + getConstantes().busca(APROV_CREDITO_EV_TC_AJUDA) + ">");
		// Both icons load from the image URL base plus a file name; the second one is shown while
		// the button is disabled.
		getBtnBrowser().setIcon(new javax.swing.ImageIcon(new CSIImage(this.getUrlImagens() + "localizar.gif").getImage()));
		getBtnBrowser().setDisabledIcon(new javax.swing.ImageIcon(new CSIImage(this.getUrlImagens() + "localizar2.gif").getImage()));
	} catch (ExcecaoObjetoInexistente e) {
		trataExcecao(new ExcecaoTelaAbend("MSG_ERRO_CONSTANTES", "006", e),2);
	}
}
/**
 * Builds one TableColumn per title, each bound to model index i, then installs a DefaultTableModel
 * with no rows and the same titles. The catch only rethrows, so a missing key leaves TIT_COLUNAS
 * partly filled and passes the error up to inicializaInternacionalizacao.
 */
private void inicializaTabelaProdutos() throws ExcecaoObjetoInexistente {
	
	try {
		TIT_COLUNAS.addElement(getConstantes().busca(APROV_CREDITO_GRID_COD_PRODUTO));
		TIT_COLUNAS.addElement(getConstantes().busca(APROV_CREDITO_GRID_DESCRICAO_PRODUTO));
		TIT_COLUNAS.addElement(getConstantes().busca(APROV_CREDITO_GRID_QTDE_PRODUTO));
		TIT_COLUNAS.addElement(getConstantes().busca(APROV_CREDITO_GRID_PRECO_PRODUTO));
	} catch (ExcecaoObjetoInexistente e) {
		throw e;
	}

	// On the first run TIT_COLUNAS has just received four titles, so numColunas is 4 and columns 0
	// to 3 are created.
	int numColunas = TIT_COLUNAS.size();
	TableColumn[] colunas = new TableColumn[numColunas];
	
	for (int i = 0; i < numColunas; i++) {
		colunas[i] = new TableColumn(i);
		colunas[i].setHeaderValue((String) TIT_COLUNAS.elementAt(i));
		getScrollPaneTable().addColumn(colunas[i]);
	}
	
	// Preparando manualmente a tabela, com a inicialização do conjunto de dados.
	
	java.util.Vector LINHAS = new java.util.Vector();
	// The model starts with an empty row vector, so the table shows no rows until carregarPedido
	// adds them.
	getScrollPaneTable().setModel(new DefaultTableModel(LINHAS, TIT_COLUNAS));
	getScrollPaneTable().setRowSelectionAllowed(true);
}
/**
 * Each getter called here also builds its widget, and getFrameAprovaCredito builds the rest of the
 * tree. After this method the whole screen exists, and the shared listener compares events against
 * these same cached instances.
 */
private void initConnections() throws java.lang.Exception {
	getTfNumPedido().addActionListener(ivjEventHandler);
	getBtnBrowser().addActionListener(ivjEventHandler);
	getBtnAprova().addActionListener(ivjEventHandler);
	getBtnLibera().addActionListener(ivjEventHandler);
	getBtnAjuda().addActionListener(ivjEventHandler);
	getBtnCancela().addActionListener(ivjEventHandler);
	getFrameAprovaCredito().addWindowListener(ivjEventHandler);
}
/**
 * Any failure while wiring or building widgets is printed and reported as an abend instead of
 * being thrown from the constructor.
 */
private void initialize() {
	try {
		initConnections();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Empty body; it does not route to clickCancela.
 */
public void invocaCancela() {
}
/**
 * Blanks the search field, zeroes the percent field and empties the value labels, then writes the
 * currency symbol plus the fixed text 0,00 in both total labels. The symbol is read through
 * getEntrada().getAV(), so the input interface must already be in place.
 */
private void limparCampos() {

	getTfNumPedido().setText("");
	getTfPercent().setValor(CSIBigDecimal.ZERO);
	getLabelAmortAluguelID().setText("");
	getLabelCargoID().setText("");
	getLabelClienteID().setText("");
	getLabelDataAdmID().setText("");
	getLabelempresaConjID().setText("");
	getLabelEmpresaID().setText("");
	getLabelJaClienteID().setText("");
	getLabelNomeID().setText("");
	getLabelOutrasID().setText("");
	getLabelPedidoID().setText("");
	getLabelRamalConjID().setText("");
	getLabelRamalID().setText("");
	getLabelRamalRefID().setText("");
	getLabelRamalResID().setText("");
	getLabelReferenciaID().setText("");
	getLabelResPropriaID().setText("");
	getLabelSalarioConjID().setText("");
	getLabelSalarioID().setText("");
	getLabelSetorID().setText("");
	getLabelsituacaoID().setText("");
	getLabelTelefoneConjID().setText("");
	getLabelTelefoneEmpID().setText("");
	getLabelTelefoneRefID().setText("");
	getLabelTelefoneResID().setText("");
	getLabelTempoEmpregoID().setText("");
	getLabelTempoResID().setText("");
	getLabeltipoVendaID().setText("");
	getLabelVendedorID().setText("");
	String simbolo = getEntrada().getAV().getConfiguracao().getMoedaPadrao().getSimbolo();		
	getLabelTotalVenda().setText(simbolo + " " + "0,00");
	getLabelTotalFinal().setText(simbolo + " " + "0,00");

}
/**
 * Only constructs the screen without interfaces; nothing in main makes the frame visible. On
 * failure a line goes to standard error and the stack trace to standard output.
 */
public static void main(String[] args) {
	try{
		new TelaAprovaCredito();
	} catch (Throwable exception) {
		System.err.println("Exception occurred in main() of com.fensaro.components.av.gui.genericComponents.CSIGuiAssistenteVendas");
		exception.printStackTrace(System.out);
	}
}
private void setLblNao(String newLblNao) {
	lblNao = newLblNao;
}
private void setLblSim(String newLblSim) {
	lblSim = newLblSim;
}
private void setMsgConfirmacao(String newMsgConfirmacao) {
	msgConfirmacao = newMsgConfirmacao;
}
/**
 * Entry from Enter in the order field; the event itself is not used by the search.
 */
public void tfNumPedido_ActionPerformed(ActionEvent actionEvent) {
	clickBusca();
}
/**
 * Returns without doing anything.
 */
public void trataEnter() {
}
/**
 * Compares keyCode, in the order help, approve, release, cancel, with codes that are looked up
 * again on every call, and acts on the first match. Approve and release only act while their
 * button is enabled, following carregarPedido's choice, whereas help and cancel act at any time.
 * With Aprova disabled, a press of the approve key falls through to the later tests.
 */
public void trataTeclas(int keyCode){
	try{	
		if (keyCode == ServicosTeclas.identificaCodigoTecla(getConstantes().busca(APROV_CREDITO_EV_TC_AJUDA))) {
			clickAjuda();
		} else if (keyCode == ServicosTeclas.identificaCodigoTecla(getConstantes().busca(APROV_CREDITO_EV_TC_APROVA))
				&& getBtnAprova().isEnabled()) {
			clickAprova();
		} else if (keyCode == ServicosTeclas.identificaCodigoTecla(getConstantes().busca(APROV_CREDITO_EV_TC_LIBERA))
				&& getBtnLibera().isEnabled()) {
			clickLibera();
		} else if (keyCode == ServicosTeclas.identificaCodigoTecla(getConstantes().busca(APROV_CREDITO_EV_TC_CANCELA))) {
			clickCancela();
		}
	} catch (ExcecaoObjetoInexistente e) {
		// A missing shortcut key text is reported as abend 006, the same code used for missing
		// texts in inicializaInternacionalizacao.
		trataExcecao(new ExcecaoTelaAbend("MSG_ERRO_CONSTANTES", "006", e),2);
	}
}
/**
 * Reports the screen data as not valid for every state, since it returns false without checking
 * any field.
 */
public boolean validaDadosTela()
{
	return false;
}
}
