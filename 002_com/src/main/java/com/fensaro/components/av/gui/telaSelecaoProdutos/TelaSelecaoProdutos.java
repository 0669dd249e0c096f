package com.fensaro.components.av.gui.telaSelecaoProdutos;

import com.fensaro.components.av.gui.genericComponents.CSIGuiAssistenteVendas;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoTelaAbend;
import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.basicComponents.CSIPanel;
import com.fensaro.services.gui.basicComponents.CSIStatusToolBar;
import com.fensaro.services.gui.browser.CSIBrowser;
import com.fensaro.services.gui.browser.CSITable;
import com.fensaro.services.gui.browser.IntCSITableBehavior;
import com.fensaro.services.gui.browser.TableSorter;
import com.fensaro.services.gui.dataInput.CSIButton;
import com.fensaro.services.gui.dataInput.CSICheckBox;
import com.fensaro.services.gui.dataInput.CSIPercent;
import com.fensaro.services.gui.dataInput.CSITextField;
import java.util.Hashtable;
import java.util.Vector;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;

/**
 * Sales-assistant screen for choosing products and warranties. Each table gets its own
 * IntCSITableBehavior handler. Every handler turns a non-local access error into a screen abend
 * with code "002" and a missing-data error into one with code "005", both at level 2.
 */
public class TelaSelecaoProdutos extends CSIGuiAssistenteVendas {
	
	private CSILabel ivjLabelTotalFinal = null;
	private CSIPercent ivjTfPercentual = null;
	private CSIButton ivjBtnOk = null;
	private CSILabel ivjLblDesconto = null;
	private CSIButton ivjBtnEditarGarantia = null;
	private CSIButton ivjBtnEditarProduto = null;
	private CSIButton ivjBtnRestaurarGarantia = null;
	private CSIButton ivjBtnRestaurarProduto = null;
	private javax.swing.JScrollPane ivjJScrollPane = null;
	private CSIFrame ivjFrameItens = null;
	
	private JScrollPane ivjJScrollPane1 = null;
	private CSILabel ivjLblGrupoGarantia = null;
	private CSILabel ivjLblTotalGarantias = null;

	
	/**
	 * Behavior for the product search browser. Cells are read-only, and every usar* flag is false,
	 * so the framework's default selection, get and set handling applies.
	 */
	class TableProdutosHandler implements IntCSITableBehavior {
	   	public void valueChanged(ListSelectionEvent e) {	
		}
		
		public void trataErroCSITable(ExcecaoNaoLocal e) {	
			trataExcecao(new ExcecaoTelaAbend("MSG_ERR_ACESSO_BD", "002", e), 2);
		}
		
		public void trataErroCSITable(ExcecaoObjetoInexistente e) {
			trataExcecao(new ExcecaoTelaAbend(SELPROD_MSG_ERR_DADOS_INEXISTENTES, "005", e), 2);
		}
		
		/**
		 * Returning false from usarIsCellEditable means the isCellEditable below is not the method
		 * that decides editability.
		 */
		public boolean usarIsCellEditable() { return false; }
		
		public boolean isCellEditable(int rowIndex, int vColIndex) { return false; }	
		
		public boolean usarValueChanged() { return false; }
		
		public boolean usarGetValueAt() { return false; }
		
		public boolean usarSetValueAt() { return false; }
		
		public Object getValueAt(int row, int col) { return null; }
		
		public void setValueAt(Object value, int row, int col) {}
	}

	/**
	 * Selecting a sold product turns on its edit and restore buttons. Nothing in this handler
	 * turns them off again, so they stay on after the selection is cleared.
	 */
	class TableProdutosVendidosHandler implements IntCSITableBehavior {
	   	public void valueChanged(ListSelectionEvent e) {	
			if(!getBtnEditarProduto().isEnabled())
			{
				getBtnEditarProduto().setEnabled(true);
			}
			
			if(!getBtnRestaurarProduto().isEnabled())
			{
				getBtnRestaurarProduto().setEnabled(true);
			}
	}
		
		public void trataErroCSITable(ExcecaoNaoLocal e) {	
			trataExcecao(new ExcecaoTelaAbend("MSG_ERR_ACESSO_BD", "002", e), 2);
		}
		
		public void trataErroCSITable(ExcecaoObjetoInexistente e) {
			trataExcecao(new ExcecaoTelaAbend(SELPROD_MSG_ERR_DADOS_INEXISTENTES, "005", e), 2);
		}
		
		public boolean usarIsCellEditable() { return false; }
		
		public boolean isCellEditable(int rowIndex, int vColIndex) { return false; }	
		
		/**
		 * Must stay true for the button enabling in valueChanged to run.
		 */
		public boolean usarValueChanged() { return true; }
		
		public boolean usarGetValueAt() { return false; }
		
		public boolean usarSetValueAt() { return false; }
		
		public Object getValueAt(int row, int col) { return null; }
		
		public void setValueAt(Object value, int row, int col) {}
	}

	/**
	 * Only this handler reacts to selection by loading data. Picking a warranty-group row reloads
	 * the warranty table for that row.
	 */
	class TableGrupoGarantiaHandler implements IntCSITableBehavior {
	   	public void valueChanged(ListSelectionEvent e) {	
			// The event source is cast to ListSelectionModel, so this handler must be registered
			// on the table's selection model and not on some other component.
			ListSelectionModel lsm = (ListSelectionModel)e.getSource();
			
			// getMinSelectionIndex returns -1 when the selection is empty, so
			// carregarTabelaGarantia can be called with -1 when the selection is cleared.
			carregarTabelaGarantia( lsm.getMinSelectionIndex() );		
		}
		
		public void trataErroCSITable(ExcecaoNaoLocal e) {	
			trataExcecao(new ExcecaoTelaAbend("MSG_ERR_ACESSO_BD", "002", e), 2);
		}

		public void trataErroCSITable(ExcecaoObjetoInexistente e) {
			trataExcecao(new ExcecaoTelaAbend(SELPROD_MSG_ERR_DADOS_INEXISTENTES, "005", e), 2);
		}
		
		public boolean usarIsCellEditable() { return false; }
		
		public boolean isCellEditable(int rowIndex, int vColIndex) { return false; }	
		
		/**
		 * Must stay true, or the framework will not route selection events here and the warranty
		 * table will never be loaded.
		 */
		public boolean usarValueChanged() { return true; }
		
		public boolean usarGetValueAt() { return false; }
		
		public boolean usarSetValueAt() { return false; }
		
		public Object getValueAt(int row, int col) { return null; }
		
		public void setValueAt(Object value, int row, int col) {}
	}

	/**
	 * Behavior for the available-warranties table. It is read-only and reacts to no selection
	 * events.
	 */
	class TableGarantiaHandler implements IntCSITableBehavior {
	   	public void valueChanged(ListSelectionEvent e) {	
		}
		
		public void trataErroCSITable(ExcecaoNaoLocal e) {	
			trataExcecao(new ExcecaoTelaAbend("MSG_ERR_ACESSO_BD", "002", e), 2);
		}
		
		public void trataErroCSITable(ExcecaoObjetoInexistente e) {
			trataExcecao(new ExcecaoTelaAbend(SELPROD_MSG_ERR_DADOS_INEXISTENTES, "005", e), 2);
		}
		
		public boolean usarIsCellEditable() { return false; }
		
		public boolean isCellEditable(int rowIndex, int vColIndex) { return false; }	
		
		public boolean usarValueChanged() { return false; }
		
		public boolean usarGetValueAt() { return false; }
		
		public boolean usarSetValueAt() { return false; }
		
		public Object getValueAt(int row, int col) { return null; }
		
		public void setValueAt(Object value, int row, int col) {}
	}

	/**
	 * Does the same as the sold-products handler, but for the sold-warranties table and its edit
	 * and restore warranty buttons. Here too, nothing in the handler turns the buttons off.
	 */
	class TableGarantiaVendidaHandler implements IntCSITableBehavior {
	   	public void valueChanged(ListSelectionEvent e) {
		
			if( ! getBtnEditarGarantia().isEnabled() ){
				getBtnEditarGarantia().setEnabled(true);
			}
			
			if( ! getBtnRestaurarGarantia().isEnabled() ){
				getBtnRestaurarGarantia().setEnabled(true);
			}
		}
		
		public void trataErroCSITable(ExcecaoNaoLocal e) {	
			trataExcecao(new ExcecaoTelaAbend("MSG_ERR_ACESSO_BD", "002", e), 2);
		}
		
		public void trataErroCSITable(ExcecaoObjetoInexistente e) {
			trataExcecao(new ExcecaoTelaAbend(SELPROD_MSG_ERR_DADOS_INEXISTENTES, "005", e), 2);
		}
		
		public boolean usarIsCellEditable() { return false; }
		
		public boolean isCellEditable(int rowIndex, int vColIndex) { return false; }	
		
		/**
		 * Must stay true for the warranty buttons to be enabled on selection.
		 */
		public boolean usarValueChanged() { return true; }
		
		public boolean usarGetValueAt() { return false; }
		
		public boolean usarSetValueAt() { return false; }
		
		public Object getValueAt(int row, int col) { return null; }
		
		public void setValueAt(Object value, int row, int col) {}
	}

	/**
	 * Starts as true.
	 */
	private boolean flagProdutoGarantia = true;
	
	/**
	 * Product lookups by description.
	 */
	private DataSourceProdutos dsDescricao  = null;
	/**
	 * Product lookups by code.
	 */
	private DataSourceProdutosCodigo dsCodigo =null;

	/**
	 * Raw Hashtable; keys and values are not typed.
	 */
	private Hashtable tabelaGG = new Hashtable();
	/**
	 * Raw Hashtable, like tabelaGG above.
	 */
	private Hashtable tabelaG = new Hashtable();
	
	private ModeloGarantias modeloGarantias;
	private ModeloItens modeloItens;

	/**
	 * Child screens start as null.
	 */
	private TelaSelecaoGrupo aTelaSelecaoGrupo = null;
	private TelaDadosItem aTelaDadosItem = null;
	private TelaDadosGarantia aTelaDadosGarantia = null;
	
	private String titulo;
	private String descValor;
	private String descPerc;
	private String menErrorBD;
	private String menErroDados;
	private String menErroQuantidade;
	private String menErroTipoEntrega;
	private String menErroPlano;
	private String menErroPedido;
	private String menDeseja;
	private String labelOK;
	private String labelSim;
	private String labelNao;

	/** estrutura da entrada desta tela */
	private IntEntradaTelaSelecaoProdutos intEntrada;
	
	/** estrutura da saida desta tela */
	private IntSaidaTelaSelecaoProdutos intSaida; 
	
	/**
	 * Sorted model backing the product list.
	 */
	private TableSorter modeloProdutos;

	//vetor de titulos das colunas
	private static final Vector TIT_COLUNAS_PRODUTOS = new Vector();
	private static final Vector TIT_COLUNAS_PROD_VENDIDOS = new Vector();
	private static final Vector TIT_COLUNAS_GRUPO_GARANTIA = new Vector();
	private static final Vector TIT_COLUNAS_GARANTIA = new Vector();
	private static final Vector TIT_COLUNAS_GARANTIAS_VENDIDAS = new Vector();

	private static final String SELPROD_TIT_JANELA = "SELPROD_TIT_JANELA";
	private static final String SELPROD_LA_CLIENTE = "TSP_LA_CLIENTE";
	private static final String SELPROD_LA_VENDEDOR = "TSP_LA_VENDEDOR";
	private static final String SELPROD_LA_PEDIDO = "TSP_LA_PEDIDO";
	private static final String SELPROD_LA_PRODUTOS = "SELPROD_LA_PRODUTOS";
	private static final String SELPROD_LA_PRODVENDIDOS = "TSP_TB_PRODUTOS_VENDIDOS";
	private static final String SELPROD_LA_VENDEDORES = "SELPROD_LA_VENDEDORES";
	private static final String SELPROD_LA_TOTAL_VENDA = "TSP_LA_TOTAL_VENDA";
	private static final String SELPROD_LA_CODIGO = "SELPROD_LA_CODIGO";
	private static final String SELPROD_LA_DESCRICAO = "SELPROD_LA_DESCRICAO";
	private static final String SELPROD_LA_DESCONTO = "SELPROD_LA_DESCONTO";
	private static final String SELPROD_LA_DESC_VALOR = "SELPROD_LA_DESC_VALOR";
	private static final String SELPROD_LA_DESC_PERC = "SELPROD_LA_DESC_PERC";
	private static final String SELPROD_LA_GRUPO_GARANTIA = "SELPROD_LA_GRUPO_GARANTIA";
	private static final String SELPROD_LA_GARANTIA = "SELPROD_LA_GARANTIA";
	private static final String SELPROD_LA_TOTAL_GARANTIAS = "SELPROD_LA_TOTAL_GARANTIAS";
	private static final String SELPROD_LA_TOTAL_PRODUTOS = "SELPROD_LA_TOTAL_PRODUTOS";
	private static final String SELPROD_LA_NUM_ITENS = "SELPROD_LA_NUM_ITENS";
	private static final String SELPROD_BT_VENDAEXPRESSA = "SELPROD_BT_VENDAEXPRESSA";
	private static final String SELPROD_BT_VENDAAVISTA = "SELPROD_BT_VENDAAVISTA";
	private static final String SELPROD_BT_VENDAAPRAZO = "SELPROD_BT_VENDAAPRAZO";
	private static final String SELPROD_BT_EDITAR = "SELPROD_BT_EDITAR";
	private static final String SELPROD_BT_RESTAURA = "SELPROD_BT_RESTAURA";
	/**
	 * Several grid titles reuse keys from the FPAGAMENTO screen, so editing those texts also
	 * changes that screen.
	 */
	private static final String SELPROD_GRID_PROD_CODIGO = "FPAGAMENTO_GRID_PROD_TIT_CODIGO";
	private static final String SELPROD_GRID_PROD_DESC = "FPAGAMENTO_GRID_PROD_TIT_DESCRICAO";
	private static final String SELPROD_GRID_PROD_QTDE = "FPAGAMENTO_GRID_PROD_TIT_QTDE";
	private static final String SELPROD_GRID_PROD_PRECO = "FPAGAMENTO_GRID_PROD_TIT_PRECO";
	private static final String SELPROD_GRID_PROD_DESCONTO = "FPAGAMENTO_GRID_PROD_TIT_DESCONTO";
	private static final String SELPROD_GRID_PROD_VALORDESC = "FPAGAMENTO_GRID_PROD_TIT_VALORDESC";
	private static final String SELPROD_GRID_PROD_DISPONIVEL = "SELPROD_GRID_PROD_DISPONIVEL";
	private static final String SELPROD_GRID_PROD_RESERVADO = "SELPROD_GRID_PROD_RESERVADO";
	private static final String SELPROD_GRID_PROD_SITUACAO = "SELPROD_GRID_PROD_SITUACAO";
	private static final String SELPROD_GRID_PROD_VENDEDOR = "SELPROD_GRID_PROD_VENDEDOR";
	private static final String SELPROD_GRID_PROD_PRECO_UNIT = "SELPROD_GRID_PROD_PRECO_UNIT";
	/**
	 * Maps to the same key as SELPROD_GRID_PROD_CODIGO. The code column of products, warranty
	 * groups and warranties shows one shared title.
	 */
	private static final String SELPROD_GRID_GRUPO_GARANTIA_COD = "FPAGAMENTO_GRID_PROD_TIT_CODIGO";
	private static final String SELPROD_GRID_GRUPO_GARANTIA_DESC = "SELPROD_GRID_GRUPO_GARANTIA_DESC";
	/**
	 * Shares its key with SELPROD_GRID_GARANTIA_QTDE_MESES.
	 */
	private static final String SELPROD_GRID_GRUPO_GARANTIA_QTDE_MESES = "FPAGAMENTO_GRID_GARANTIA_TIT_QTDE_MESES";
	private static final String SELPROD_GRID_GARANTIA_COD = "FPAGAMENTO_GRID_PROD_TIT_CODIGO";
	private static final String SELPROD_GRID_GARANTIA_DESC = "FPAGAMENTO_GRID_PROD_TIT_DESCRICAO";
	private static final String SELPROD_GRID_GARANTIA_PRECO = "FPAGAMENTO_GRID_PROD_TIT_PRECO";
	private static final String SELPROD_GRID_GARANTIA_QTDE_MESES = "FPAGAMENTO_GRID_GARANTIA_TIT_QTDE_MESES";
	private static final String SELPROD_GRID_GARANTIA_DESCONTO = "FPAGAMENTO_GRID_PROD_TIT_DESCONTO";
	private static final String SELPROD_GRID_GARANTIA_VALORDESC = "FPAGAMENTO_GRID_PROD_TIT_VALORDESC";
	/**
	 * Reuses the product vendor-column key.
	 */
	private static final String SELPROD_GRID_GARANTIA_VENDEDOR = "SELPROD_GRID_PROD_VENDEDOR";

	private static final String SELPROD_TT_VENDAEXP = "SELPROD_TT_VENDAEXP";
	private static final String SELPROD_TT_VENDAAVISTA = "SELPROD_TT_VENDAAVISTA";
	private static final String SELPROD_TT_VENDAAPRAZO = "SELPROD_TT_VENDAAPRAZO";
	private static final String SELPROD_TT_BUSCAR = "SELPROD_TT_BUSCAR";
	private static final String SELPROD_TT_FILTRO = "SELPROD_TT_FILTRO";
	private static final String SELPROD_TT_CANC = "FPAGAMENTO_TT_CANC";
	private static final String SELPROD_TT_AJUD = "FPAGAMENTO_TT_AJUD";
	private static final String SELPROD_TT_EDITAR = "SELPROD_TT_EDITAR";
	private static final String SELPROD_TT_RESTAURA = "SELPROD_TT_RESTAURA";

	private static final String SELPROD_TT_ADICIONAR = "SELPROD_TT_ADICIONAR";
	private static final String SELPROD_TT_REMOVER = "SELPROD_TT_REMOVER";
	private static final String SELPROD_TT_REMOVER_TUDO =  "SELPROD_TT_REMOVER_TUDO";
	private static final String SELPROD_TT_VEND_DIVERSOS = "SELPROD_TT_VEND_DIVERSOS";

	private static final String SELPROD_TC_EV_ADD = "SELPROD_TC_EV_ADD";
	private static final String SELPROD_TC_EV_DEL = "SELPROD_TC_EV_DEL";
	private static final String SELPROD_TC_EV_REMOVER_TUDO = "SELPROD_TC_EV_REMOVER_TUDO";
	private static final String SELPROD_TC_EV_VENDAEXP = "SELPROD_TC_EV_VENDAEXP";
	private static final String SELPROD_TC_EV_VENDAAVISTA = "SELPROD_TC_EV_VENDAAVISTA";
	private static final String SELPROD_TC_EV_VENDAAPRAZO = "SELPROD_TC_EV_VENDAAPRAZO";
	private static final String SELPROD_TC_EV_BUSCAR = "SELPROD_TC_EV_BUSCAR";
	private static final String SELPROD_TC_EV_FILTRO = "SELPROD_TC_EV_FILTRO";
	private static final String SELPROD_TC_EV_AJUDA = "SELPROD_TC_EV_AJUDA";
	private static final String SELPROD_TC_EV_CANCELA = "SELPROD_TC_EV_CANCELA";
	private static final String SELPROD_TC_EV_EDITAR = "SELPROD_TC_EV_EDITAR";
	private static final String SELPROD_TC_EV_RESTAURA = "SELPROD_TC_EV_RESTAURA";
	private static final String SELPROD_TC_EV_VEND_DIVERSOS = "SELPROD_TC_EV_VEND_DIVERSOS";

	private static final String SELPROD_MSG_ERR_DADOS_INEXISTENTES = "SELPROD_MSG_ERR_DADOS_INEXISTENTES";
	private static final String SELPROD_MSG_ERR_PEDIDO_INEXISTENTE = "SELPROD_MSG_ERR_PEDIDO_INEXISTENTE";
	private static final String SELPROD_MSG_ERR_QUANTIDADE_INVALIDA="SELPROD_MSG_ERR_QUANTIDADE_INVALIDA";
	private static final String SELPROD_MSG_ERR_DESEJA_CONTINUAR = "SELPROD_MSG_ERR_DESEJA_CONTINUAR";
	private static final String SELPROD_MSG_ERR_TIPO_ENTREGA_INVALIDO="SELPROD_MSG_ERR_TIPO_ENTREGA_INVALIDO";
	private static final String SELPROD_MSG_ERR_PLANO_INVALIDO="SELPROD_MSG_ERR_PLANO_INVALIDO";
	private static final String SELPROD_MSG_PERGUNTA_ERRO_PLANO = "SELPROD_MSG_PERGUNTA_ERRO_PLANO";
	private static final String SELPROD_MSG_ERR_PROD_ZERO = "SELPROD_MSG_ERR_PROD_ZERO";
	private static final String SELPROD_MSG_ERR_PROD_ANORMAL = "SELPROD_MSG_ERR_PROD_ANORMAL";
	/**
	 * Product situation code "N". The name marks it as the normal situation.
	 */
	private static final String	situacaoProdutoNormal					= "N";
	
	/**
	 * Each operation has two file names, with a second one suffixed "2".
	 */
	private String nomeArqBusca;
	private String nomeArqBusca2;
	private String nomeArqFiltro;
	private String nomeArqFiltro2;
	private String nomeArqAdiciona;
	private String nomeArqAdiciona2;
	private String nomeArqRemove;
	private String nomeArqRemove2;
	private String nomeArqRemoveTodos;
	private String nomeArqRemoveTodos2;

	/** para consultar as colunas dos dados da tabela */
	public static final int CODIGO_ITEM=0;
	public static final int DESCRICAO_ITEM =1;
	public static final int QUANTIDADE_ITEM =2;
	/**
	 * Index 3 holds the item's total price, not its unit price. The unit price has a separate grid
	 * title.
	 */
	public static final int PRECO_TOTAL_ITEM =3;
	public static final int PERC_DESC_ITEM =4;
	public static final int VALOR_DESC_ITEM =5;
	public static final int VENDEDOR_ITEM =6;
	
	private javax.swing.JScrollPane ivjSPFormasPagamento = null;
	private javax.swing.JScrollPane ivjSPProdutos = null;
	private CSIPanel ivjPnRodape = null;

	/**
	 * Package-private and created when the screen object is constructed, before any of the lazily
	 * built components.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();

	private CSIButton ivjBtVendaPrazo = null;
	private CSICheckBox ivjChkVendedores = null;
	private CSIPanel ivjPnlControl = null;
	private CSIPanel ivjPnlProdutos = null;
	private CSIPanel ivjPnlProdutosVendidos = null;
	/**
	 * The product search uses CSIBrowser, while the sold-products list uses a plain CSITable.
	 */
	private CSIBrowser ivjTableProdutos = null;
	private CSITable ivjTableProdVendidos = null;
	private CSIButton ivjBtVendaAVista = null;
	private CSIButton ivjBtVendaExpressa = null;
	private CSIPanel ivjPnlBotoes = null;
	private CSILabel ivjLblTotal = null;
	private CSIPanel ivjPanelSelecao = null;
	private CSIButton ivjBtnBusca = null;
	private CSIButton ivjBtnFiltro = null;
	private CSITextField ivjTfCodigo = null;
	private CSILabel ivjLblCodigo = null;
	private CSILabel ivjLblDescricao = null;
	private CSITextField ivjTfDescricao = null;
	private CSILabel ivjLabelTotalVenda = null;
	private CSIStatusToolBar ivjBarraFerramentas = null;
}
