/*
 * Runs the product-selection step of a sales assistant screen. The user browses or searches
 * products by code, description or a group picked in TelaSelecaoGrupo, moves products and
 * warranties into two sold-item tables, edits or restores them, applies a discount, and chooses
 * express, cash or term sale. Components are built lazily by ivj getters and wired to one
 * IvjEventHandler, whose connEtoC wrappers call the click methods. modeloItens and modeloGarantias
 * hold the sold items, and after each change atualizaTotalVenda refreshes the totals, the sale
 * buttons and the discounted total. inicializaInternacionalizacao builds those models, so it must
 * run before inicializaControlesGraficos reloads every table from intEntrada.
 */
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
import com.fensaro.info.garantia.Garantia;
import com.fensaro.info.garantia.GrupoGarantia;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoTelaGenerica;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import java.util.Enumeration;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.identificacoes.ExcecaoDigitoInvalido;
import com.fensaro.info.pedido.ItemPedido;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.transacoes.venda.ItemGenerico;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoTela;
import com.fensaro.services.gui.dataInput.CSIMessageManager;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.lang.reflect.Field;
import com.fensaro.components.av.gui.genericComponents.AVStatusToolBarConfig;
import com.fensaro.info.constantes.TiposSituacoesProduto;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.components.av.AVBotoesListener;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.gui.basicComponents.CSIImage;
import com.fensaro.services.gui.browser.ExcecaoDadosInterfaceInvalidos;
import com.fensaro.services.gui.browser.ExcecaoInterfaceInvalida;
import javax.swing.ImageIcon;
import javax.swing.border.TitledBorder;
import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.parametrosFormatacao.ParametrosFormatacao;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import com.fensaro.info.constantes.Constante;
import com.fensaro.services.gui.basicComponents.ServicosTeclas;

/**
 * Screen controller that owns the product frame, its four CSITables plus one CSIBrowser, and the
 * two item models. It talks to the rest of the assistant only through intEntrada for data and
 * settings, intSaida for writing the chosen items, and notificaEvento for leaving the screen with
 * a cancel or sale event.
 */
public class TelaSelecaoProdutos extends CSIGuiAssistenteVendas {
	
	/**
	 * Every field prefixed ivj holds a Swing component that its get method creates on first call
	 * and caches here. A null value means the component has not been built yet. Code should
	 * therefore reach these fields through their getters and not read them directly.
	 */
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
	 * Behavior for the product browser. Every usar query returns false and valueChanged is empty,
	 * so beyond the two error hooks it leaves the table's default behavior unchanged.
	 */
	class TableProdutosHandler implements IntCSITableBehavior {
	   	public void valueChanged(ListSelectionEvent e) {	
		}
		
		/**
		 * Both error hooks wrap the table's exception in an ExcecaoTelaAbend with a message key
		 * and code and pass it to trataExcecao. Data access failures use MSG_ERR_ACESSO_BD, and
		 * missing objects use SELPROD_MSG_ERR_DADOS_INEXISTENTES.
		 */
		public void trataErroCSITable(ExcecaoNaoLocal e) {	
			trataExcecao(new ExcecaoTelaAbend("MSG_ERR_ACESSO_BD", "002", e), 2);
		}
		
		public void trataErroCSITable(ExcecaoObjetoInexistente e) {
			trataExcecao(new ExcecaoTelaAbend(SELPROD_MSG_ERR_DADOS_INEXISTENTES, "005", e), 2);
		}
		
		/**
		 * Cells are never editable in this table, and every other usar query also answers false.
		 * The sold-item tables are changed only through the buttons and child screens, never by
		 * typing into a cell.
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
	 * Behavior for the sold-products table. It differs from the product browser only in reacting
	 * to selection changes.
	 */
	class TableProdutosVendidosHandler implements IntCSITableBehavior {
	   	/**
	   	 * Any selection change turns on Editar and Restaurar for products. The remove methods
	   	 * switch them off again when the table becomes empty, so together these keep the buttons
	   	 * usable only while rows can be selected.
	   	 */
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
		 * Answers true, unlike the browser handler, so that valueChanged above is the hook this
		 * table uses.
		 */
		public boolean usarValueChanged() { return true; }
		
		public boolean usarGetValueAt() { return false; }
		
		public boolean usarSetValueAt() { return false; }
		
		public Object getValueAt(int row, int col) { return null; }
		
		public void setValueAt(Object value, int row, int col) {}
	}

	/**
	 * Behavior for the warranty-group table. Selecting a group reloads the warranty table next to
	 * it with that group's warranties.
	 */
	class TableGrupoGarantiaHandler implements IntCSITableBehavior {
	   	public void valueChanged(ListSelectionEvent e) {	
			// The event source is the table's ListSelectionModel. getMinSelectionIndex returns -1
			// when nothing is selected, and carregarTabelaGarantia then finds no group under key
			// -1 and leaves the warranty list as it was.
			ListSelectionModel lsm = (ListSelectionModel)e.getSource();
			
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
		
		public boolean usarValueChanged() { return true; }
		
		public boolean usarGetValueAt() { return false; }
		
		public boolean usarSetValueAt() { return false; }
		
		public Object getValueAt(int row, int col) { return null; }
		
		public void setValueAt(Object value, int row, int col) {}
	}

	/**
	 * Behavior for the table of warranties in the selected group. Like the product browser, it
	 * only converts errors, and adding is done through the Adicionar button or the add shortcut.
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
	 * Behavior for the sold-warranties table, mirroring TableProdutosVendidosHandler. A selection
	 * change turns on the warranty Editar and Restaurar buttons.
	 */
	class TableGarantiaVendidaHandler implements IntCSITableBehavior {
	   	public void valueChanged(ListSelectionEvent e) {
		
			// The isEnabled checks only avoid redundant setEnabled calls. Disabling is left to
			// clickRemoverGarantia and clickRemoverTodosGarantias.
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
		
		public boolean usarValueChanged() { return true; }
		
		public boolean usarGetValueAt() { return false; }
		
		public boolean usarSetValueAt() { return false; }
		
		public Object getValueAt(int row, int col) { return null; }
		
		public void setValueAt(Object value, int row, int col) {}
	}

	private boolean flagProdutoGarantia = true;
	
	/**
	 * Two data sources for the same product browser, built with the same formatting parameters.
	 * Focus on the code field installs dsCodigo and focus on the description field installs
	 * dsDescricao, so the last focused field decides how searches run.
	 */
	private DataSourceProdutos dsDescricao  = null;
	private DataSourceProdutosCodigo dsCodigo =null;

	/**
	 * Maps the row index of the warranty-group table, as an Integer, to the GrupoGarantia shown on
	 * that row. It is filled in row order by carregarTabelaGrupoGarantia and read by
	 * carregarTabelaGarantia.
	 */
	private Hashtable tabelaGG = new Hashtable();
	/**
	 * Maps the row index of the warranty table to its Garantia. It is rebuilt each time a group is
	 * selected and read by incluiGarantiaLista to turn selected rows back into objects.
	 */
	private Hashtable tabelaG = new Hashtable();
	
	/**
	 * Models behind the two sold-item tables. They are created in inicializaTabelaGarantiaVendidas
	 * and inicializaTabelaProdutosVendidos and stay null until then. Their item vectors are what
	 * totals, validation and intSaida.atualizaItens read.
	 */
	private ModeloGarantias modeloGarantias;
	private ModeloItens modeloItens;

	/**
	 * Child screens are created on first use and then reused. Editing another item calls setItem
	 * on the existing screen instead of building a new one.
	 */
	private TelaSelecaoGrupo aTelaSelecaoGrupo = null;
	private TelaDadosItem aTelaDadosItem = null;
	private TelaDadosGarantia aTelaDadosGarantia = null;
	
	/**
	 * Window title read from the constants, reused by limparCampos and the filter callbacks.
	 * filhoOk(String, String) appends the chosen group to it.
	 */
	private String titulo;
	private String descValor;
	private String descPerc;
	/**
	 * Localized message texts loaded by inicializaInternacionalizacao. The validators join them
	 * with a product description and menDeseja to build yes/no questions.
	 */
	private String menErrorBD;
	private String menErroDados;
	private String menErroQuantidade;
	private String menErroTipoEntrega;
	private String menErroPlano;
	private String menErroPedido;
	private String menDeseja;
	/**
	 * Localized button captions passed to the message dialogs. labelSim is always passed before
	 * labelNao, which is why a return of 0 is treated as yes and 1 as no.
	 */
	private String labelOK;
	private String labelSim;
	private String labelNao;

	/** estrutura da entrada desta tela */
	private IntEntradaTelaSelecaoProdutos intEntrada;
	
	/** estrutura da saida desta tela */
	private IntSaidaTelaSelecaoProdutos intSaida; 
	
	private TableSorter modeloProdutos;

	//vetor de titulos das colunas
	private static final Vector TIT_COLUNAS_PRODUTOS = new Vector();
	/**
	 * These header vectors are static, so their contents are shared by every instance of this
	 * class. Each inicializaTabela method appends its titles and then builds columns from the
	 * vector's size and order.
	 */
	private static final Vector TIT_COLUNAS_PROD_VENDIDOS = new Vector();
	private static final Vector TIT_COLUNAS_GRUPO_GARANTIA = new Vector();
	private static final Vector TIT_COLUNAS_GARANTIA = new Vector();
	private static final Vector TIT_COLUNAS_GARANTIAS_VENDIDAS = new Vector();

	/**
	 * Keys into getConstantes. getCodigosConstantes and the lookups in
	 * inicializaInternacionalizacao spell out the same key texts as literals.
	 */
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
	private static final String SELPROD_GRID_GRUPO_GARANTIA_COD = "FPAGAMENTO_GRID_PROD_TIT_CODIGO";
	private static final String SELPROD_GRID_GRUPO_GARANTIA_DESC = "SELPROD_GRID_GRUPO_GARANTIA_DESC";
	private static final String SELPROD_GRID_GRUPO_GARANTIA_QTDE_MESES = "FPAGAMENTO_GRID_GARANTIA_TIT_QTDE_MESES";
	private static final String SELPROD_GRID_GARANTIA_COD = "FPAGAMENTO_GRID_PROD_TIT_CODIGO";
	private static final String SELPROD_GRID_GARANTIA_DESC = "FPAGAMENTO_GRID_PROD_TIT_DESCRICAO";
	private static final String SELPROD_GRID_GARANTIA_PRECO = "FPAGAMENTO_GRID_PROD_TIT_PRECO";
	private static final String SELPROD_GRID_GARANTIA_QTDE_MESES = "FPAGAMENTO_GRID_GARANTIA_TIT_QTDE_MESES";
	private static final String SELPROD_GRID_GARANTIA_DESCONTO = "FPAGAMENTO_GRID_PROD_TIT_DESCONTO";
	private static final String SELPROD_GRID_GARANTIA_VALORDESC = "FPAGAMENTO_GRID_PROD_TIT_VALORDESC";
	private static final String SELPROD_GRID_GARANTIA_VENDEDOR = "SELPROD_GRID_PROD_VENDEDOR";

	/**
	 * Tooltip keys. inicializaInternacionalizacao combines each with the matching SELPROD_TC_EV
	 * key shown in angle brackets.
	 */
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

	/**
	 * Keys naming the shortcut keys. trataTeclas turns each one into a key code with
	 * ServicosTeclas.identificaCodigoTecla and compares it with the pressed key.
	 */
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

	/**
	 * Message keys. SELPROD_MSG_ERR_PROD_ZERO and SELPROD_MSG_ERR_PROD_ANORMAL are shown by
	 * incluiProdutoLista when a selected product has a non-positive price or an abnormal
	 * situation.
	 */
	private static final String SELPROD_MSG_ERR_DADOS_INEXISTENTES = "SELPROD_MSG_ERR_DADOS_INEXISTENTES";
	private static final String SELPROD_MSG_ERR_PEDIDO_INEXISTENTE = "SELPROD_MSG_ERR_PEDIDO_INEXISTENTE";
	private static final String SELPROD_MSG_ERR_QUANTIDADE_INVALIDA="SELPROD_MSG_ERR_QUANTIDADE_INVALIDA";
	private static final String SELPROD_MSG_ERR_DESEJA_CONTINUAR = "SELPROD_MSG_ERR_DESEJA_CONTINUAR";
	private static final String SELPROD_MSG_ERR_TIPO_ENTREGA_INVALIDO="SELPROD_MSG_ERR_TIPO_ENTREGA_INVALIDO";
	private static final String SELPROD_MSG_ERR_PLANO_INVALIDO="SELPROD_MSG_ERR_PLANO_INVALIDO";
	private static final String SELPROD_MSG_PERGUNTA_ERRO_PLANO = "SELPROD_MSG_PERGUNTA_ERRO_PLANO";
	private static final String SELPROD_MSG_ERR_PROD_ZERO = "SELPROD_MSG_ERR_PROD_ZERO";
	private static final String SELPROD_MSG_ERR_PROD_ANORMAL = "SELPROD_MSG_ERR_PROD_ANORMAL";
	private static final String	situacaoProdutoNormal					= "N";
	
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
	/**
	 * Column positions of the sold-products table, from CODIGO_ITEM at 0 through VENDEDOR_ITEM at
	 * 6. They follow the order in which inicializaTabelaProdutosVendidos appends titles to
	 * TIT_COLUNAS_PROD_VENDIDOS, so both must change together.
	 */
	public static final int DESCRICAO_ITEM =1;
	public static final int QUANTIDADE_ITEM =2;
	public static final int PRECO_TOTAL_ITEM =3;
	public static final int PERC_DESC_ITEM =4;
	public static final int VALOR_DESC_ITEM =5;
	public static final int VENDEDOR_ITEM =6;
	
	private javax.swing.JScrollPane ivjSPFormasPagamento = null;
	private javax.swing.JScrollPane ivjSPProdutos = null;
	private CSIPanel ivjPnRodape = null;

	/**
	 * One listener instance serves every button, both text fields and the product browser.
	 * initConnections registers it, and it tells sources apart by identity.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();

	private CSIButton ivjBtVendaPrazo = null;
	private CSICheckBox ivjChkVendedores = null;
	private CSIPanel ivjPnlControl = null;
	private CSIPanel ivjPnlProdutos = null;
	private CSIPanel ivjPnlProdutosVendidos = null;
	/**
	 * Paged product browser. Its rows hold code, description, unit price text and situation text,
	 * in the column order that incluiProdutoLista reads by index.
	 */
	private CSIBrowser ivjTableProdutos = null;
	/**
	 * Sold-products table backed by modeloItens. It allows multiple interval selection, so
	 * removals must cope with unordered index arrays.
	 */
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

	private CSILabel ivjLblTotalGarantiasID = null;

	private CSILabel ivjLblTotalProdutoID = null;

	private CSILabel ivjLblTotalProdutos = null;

	private JPanel ivjPaginaGarantias = null;

	private JPanel ivjPaginaProdutos = null;

	private JTabbedPane ivjPainelItensPedido = null;

	private CSIPanel ivjPnlBotoes1 = null;

	private CSIPanel ivjPnlControl1 = null;

	private CSIPanel ivjPnlProdutos1 = null;

	private CSIPanel ivjPnlProdutosVendidos1 = null;

	private JScrollPane ivjSPProdutos1 = null;

	private CSITable ivjTabelaGarantia = null;

	private CSITable ivjTabelaGarantiasVendidas = null;

	private CSITable ivjTabelaGrupoGarantia = null;

	private JPanel ivjCSIFrameContentPane = null;

	private CSIPanel ivjCSIPanel2 = null;

	private CSILabel ivjLabelCliente = null;

	private CSILabel ivjLabelClienteID = null;

	private CSILabel ivjLabelPedido = null;

	private CSILabel ivjLabelPedidoID = null;

	private CSILabel ivjLabelVendedor = null;

	private CSILabel ivjLabelVendedorID = null;

	private CSIPanel ivjPanelCliente = null;

	private CSIPanel ivjPanelPrincipal = null;

	private CSIPanel ivjPanelVendedor = null;

	private CSIButton ivjBtnAjuda = null;

	private CSIButton ivjBtnCancelar = null;

	private CSIPanel ivjPnBotoes = null;

	private CSIPanel ivjPnJustToFill2 = null;

	private CSIPanel ivjPnTotalVenda = null;

	private CSIButton ivjBtAdicionarGarantia = null;

	private CSIButton ivjBtAdicionarProduto = null;

	private CSIButton ivjBtRemoveGarantia = null;

	private CSIButton ivjBtRemoveProduto = null;

	private CSIButton ivjBtRemoveTodosGarantia = null;

	private CSIButton ivjBtRemoveTodosProduto = null;

	private CSILabel ivjLblGarantia = null;

	private CSILabel ivjLblNumeroItens = null;

	private CSILabel ivjLblNumeroItensID = null;

	/**
	 * Central event router. Each callback compares the event source with the cached components and
	 * calls the matching connEtoC wrapper, which adds exception handling around the real work.
	 */
	class IvjEventHandler implements java.awt.event.ActionListener, java.awt.event.FocusListener, java.awt.event.MouseListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			// The checks are independent ifs rather than else-ifs. This is harmless because each
			// source is a distinct component, and calling a getter here returns the already built
			// instance.
			if (e.getSource() == TelaSelecaoProdutos.this.getBtVendaAVista())
				connEtoC5(e);
			if (e.getSource() == TelaSelecaoProdutos.this.getBtnCancelar())
				connEtoC3();
			if (e.getSource() == TelaSelecaoProdutos.this.getBtRemoveProduto())
				connEtoC7(e);
			if (e.getSource() == TelaSelecaoProdutos.this.getBtVendaExpressa())
				connEtoC4(e);
			// A JTextField fires an ActionEvent when Enter is pressed. Pressing Enter in the code
			// or description field therefore runs a search, the same as the Busca button.
			if (e.getSource() == TelaSelecaoProdutos.this.getTfCodigo())
				connEtoC16(e);
			if (e.getSource() == TelaSelecaoProdutos.this.getBtRemoveTodosProduto())
				connEtoC10(e);
			if (e.getSource() == TelaSelecaoProdutos.this.getTfDescricao())
				connEtoC17(e);
			if (e.getSource() == TelaSelecaoProdutos.this.getBtAdicionarProduto())
				connEtoC8(e);
			if (e.getSource() == TelaSelecaoProdutos.this.getBtnBusca())
				connEtoC13();
			if (e.getSource() == TelaSelecaoProdutos.this.getBtnAjuda())
				connEtoC2();
			if (e.getSource() == TelaSelecaoProdutos.this.getBtnFiltro())
				connEtoC12();
			if (e.getSource() == TelaSelecaoProdutos.this.getBtVendaPrazo())
				connEtoC1();
			if (e.getSource() == TelaSelecaoProdutos.this.getBtnRestaurarProduto())
				connEtoC18();
			if (e.getSource() == TelaSelecaoProdutos.this.getBtnEditarProduto())
				connEtoC19();
			if (e.getSource() == TelaSelecaoProdutos.this.getBtnOk())
				connEtoC20();
			if (e.getSource() == TelaSelecaoProdutos.this.getBtnEditarGarantia())
				connEtoC6();
			if (e.getSource() == TelaSelecaoProdutos.this.getBtnRestaurarGarantia())
				connEtoC21();
			if (e.getSource() == TelaSelecaoProdutos.this.getBtAdicionarGarantia())
				connEtoC22();
			if (e.getSource() == TelaSelecaoProdutos.this.getBtRemoveGarantia())
				connEtoC23();
			if (e.getSource() == TelaSelecaoProdutos.this.getBtRemoveTodosGarantia())
				connEtoC24();
		};
		/**
		 * Focus on either search field switches the browser's data source and reloads the first
		 * page (see tfCodigo_FocusGained and tfDescricao_FocusGained).
		 */
		public void focusGained(java.awt.event.FocusEvent e) {
			if (e.getSource() == TelaSelecaoProdutos.this.getTfCodigo())
				connEtoC14(e);
			if (e.getSource() == TelaSelecaoProdutos.this.getTfDescricao())
				connEtoC15(e);
		};
		public void focusLost(java.awt.event.FocusEvent e) {};
		/**
		 * Only the product browser registers for mouse events, so this reacts to clicks there.
		 * tableProdutos_MouseClicked then decides whether the click was a double click.
		 */
		public void mouseClicked(java.awt.event.MouseEvent e) {
			if (e.getSource() == TelaSelecaoProdutos.this.getTableProdutos())
				connEtoC11(e);
		};
		public void mouseEntered(java.awt.event.MouseEvent e) {};
		public void mouseExited(java.awt.event.MouseEvent e) {};
		public void mousePressed(java.awt.event.MouseEvent e) {};
		public void mouseReleased(java.awt.event.MouseEvent e) {};
	}

	/**
	 * No-argument constructor. intEntrada and intSaida stay null, so any method that reads them
	 * fails until a full constructor has run.
	 */
	public TelaSelecaoProdutos() {
		super();
		initialize();
	}

	/**
	 * Main constructor. The superclass receives both interfaces first, and the field copies here
	 * are what every method in this class reads.
	 */
	public TelaSelecaoProdutos(IntEntradaTelaSelecaoProdutos intEntrada, IntSaidaTelaSelecaoProdutos intSaida)
			throws ExcecaoDadoInvalido {
		super(intEntrada, intSaida);
		// Building the frame builds the whole component tree through the nested getters, before
		// listeners are attached by initialize.
		getFrameItens();
		this.intEntrada = intEntrada;
		this.intSaida = intSaida;
		// initialize only wires listeners. Table models, labels and data are set up later by
		// inicializaInternacionalizacao and inicializaControlesGraficos.
		initialize();
	}

	/**
	 * Atualiza o label com o total da garantia
	 */
	private CSIBigDecimal atualizaTotalGarantia() {
		// Sums getPrcTotal over every sold warranty, writes the formatted total to the warranty
		// label, and returns the sum so that atualizaTotalVenda can add it to the product total.
		CSIDebug.println("TelaSelecaoProdutos:atualizaTotalGarantia->inicio");
		CSIBigDecimal totalVenda = CSIBigDecimal.ZERO;
		CSIDebug.println("TelaSelecaoProdutos:atualizaTotalGarantia->for inicio");

		// Iterates the model's item vector directly, so the total reflects exactly the rows
		// currently shown, including prices changed by the edit screen.
		for (Enumeration e = modeloGarantias.getItensPedido().elements(); e.hasMoreElements();) {
			CSIDebug.println("TelaSelecaoProdutos:atualizaTotalGarantia->for passou item");
			ItemGarantiaInfo item = (ItemGarantiaInfo) e.nextElement();
			CSIDebug.println(new StringBuffer("TelaSelecaoProdutos:atualizaTotalGarantia->item ").append(item.getDescricao()).toString());
			CSIBigDecimal precoVenda = item.getPrcTotal();
			totalVenda = totalVenda.add(precoVenda);
		}

		// The label text is the currency symbol, a space, then the number formatted by the
		// component's internationalization parameters.
		String simbolo = getIntEntrada().getMoeda().getSimbolo();
		String valor = ((ConfComponente)intEntrada.getConfiguracaoAV()).getParametroInternacionalizacao().numeroToString(totalVenda);
		getLblTotalGarantiasID().setText(new StringBuffer(String.valueOf(simbolo)).append(" ").append(valor).toString());
		return totalVenda;
	}

	/**
	 * Atualiza o label com o total dos produtos
	 */
	private CSIBigDecimal atualizaTotalProdutos() {
		// Sums getPrcTotal and getQntd over the sold products, updating both the product total
		// label and the item count label. It returns only the money total.
		CSIDebug.println("TelaSelecaoProdutos:atualizaTotalVenda:inicio");
		CSIBigDecimal totalVenda = CSIBigDecimal.ZERO;
		int quantidade = 0;		
		CSIDebug.println("TelaSelecaoProdutos:atualizaTotalProdutos:for:inicio");

		if (modeloItens == null)
			CSIDebug.println("TelaSelecaoProdutos:atualizaTotalProdutos:modelo nulo");
		else
			CSIDebug.println("TelaSelecaoProdutos:atualizaTotalProdutos:formodelo ok");
			
		if (modeloItens.getItensPedido() == null)
			CSIDebug.println("TelaSelecaoProdutos:atualizaTotalProdutos:itens nulos");
		else {
			CSIDebug.println("TelaSelecaoProdutos:atualizaTotalProdutos:itens ok");
			if (modeloItens.getItensPedido().elements() == null)
				CSIDebug.println("TelaSelecaoProdutos:atualizaTotalProdutos:enumeracao nula");
			else
				CSIDebug.println("TelaSelecaoProdutos:atualizaTotalProdutos:enumaracao ok");
		}

		// The count adds unit quantities, not rows. Two rows with quantities 3 and 1 show 4 in
		// LblNumeroItensID.
		for (Enumeration e = modeloItens.getItensPedido().elements(); e.hasMoreElements();) {
			CSIDebug.println("TelaSelecaoProdutos:atualizaTotalProdutos:for:passou item");
			ItemProdutoInfo item = (ItemProdutoInfo) e.nextElement();
			CSIDebug.println(new StringBuffer("TelaSelecaoProdutos:atualizaTotalProdutos:item ").append(item.getDescricao()).toString());
			CSIBigDecimal precoVenda = item.getPrcTotal();
			totalVenda = totalVenda.add(precoVenda);
			quantidade += item.getQntd();			
		}
		CSIDebug.println("TelaSelecaoProdutos:atualizaTotalProdutos->pegar simbolo");
		String simbolo = getIntEntrada().getMoeda().getSimbolo();
		CSIDebug.println("TelaSelecaoProdutos:atualizaTotalProdutos->pegar simbolo:OK");
		CSIDebug.println("TelaSelecaoProdutos:atualizaTotalProdutos->converter total");
		String valor = ((ConfComponente)intEntrada.getConfiguracaoAV()).getParametroInternacionalizacao().numeroToString(totalVenda);
		CSIDebug.println("TelaSelecaoProdutos:atualizaTotalProdutos->converter total:OK");
		CSIDebug.println("TelaSelecaoProdutos:atualizaTotalProdutos->atribuir");
		getLblTotalProdutoID().setText(new StringBuffer(String.valueOf(simbolo)).append(" ").append(valor).toString());
		CSIDebug.println("TelaSelecaoProdutos:atualizaTotalProdutos->definindo o numero de itens");
		getLblNumeroItensID().setText(String.valueOf(quantidade));
		CSIDebug.println("TelaSelecaoProdutos:atualizaTotalProdutos->atribuir:OK");
		return totalVenda;
	}

	/**
	 * Atualiza o label com o total da soma dos itens + garantia
	 */
	private void atualizaTotalVenda() {
		CSIDebug.println("TelaSelecaoProdutos:atualizaTotalVenda:inicio");

		// Both calls update their own labels as a side effect, so one call here refreshes the
		// product, warranty and overall totals together.
		CSIBigDecimal totalVenda = atualizaTotalProdutos().add(atualizaTotalGarantia());
		CSIDebug.println(new StringBuffer("TelaSelecaoProdutos:atualizaTotalVenda:total ").append(totalVenda).toString());

		CSIDebug.println("TelaSelecaoProdutos:atualizaTotalVenda:verificaplano");
		// Express sale is disabled when the total exceeds the configured express limit or is zero.
		// With a limit of 500, a total of 600 disables it and a total of 300 enables it. Cash and
		// term sale depend only on the total being non-zero.
		if (totalVenda.greater(getIntEntrada().getAV().getConfAV().getValorLimiteVendaExpressa())
			|| totalVenda.equals(CSIBigDecimal.ZERO)) {
			CSIDebug.println("TelaSelecaoProdutos:verificaplano:maior");
			if (getBtVendaExpressa().isEnabled())
				getBtVendaExpressa().setEnabled(false);
		} else {
			CSIDebug.println("TelaSelecaoProdutos:verificaplano:menor");
			if (!getBtVendaExpressa().isEnabled())
				getBtVendaExpressa().setEnabled(true);
		}

		/**
		 * Se o total da venda for zero não deixar os botões de Planos de Venda e Venda a Vista
		 * habilitados. 
		 */
		if (totalVenda.equals(CSIBigDecimal.ZERO)) {
			if (getBtVendaAVista().isEnabled()) {
				getBtVendaAVista().setEnabled(false);
			}
			if (getBtVendaPrazo().isEnabled()) {
				getBtVendaPrazo().setEnabled(false);
			}
		} else {
			if (!getBtVendaAVista().isEnabled()) {
				getBtVendaAVista().setEnabled(true);
			}
			if (!getBtVendaPrazo().isEnabled()) {
				getBtVendaPrazo().setEnabled(true);
			}
		}
		
		
		CSIDebug.println("TelaSelecaoProdutos:atualizaTotalVenda:mostratotal");
		String simbolo = getIntEntrada().getMoeda().getSimbolo();
		String valor = ((ConfComponente)intEntrada.getConfiguracaoAV()).getParametroInternacionalizacao().numeroToString(totalVenda);
		// The gross total shown here does not include the order discount. The discounted figure
		// goes to LabelTotalFinal.
		getLabelTotalVenda().setText(new StringBuffer(String.valueOf(simbolo)).append(" ").append(valor).toString());
		CSIDebug.println("TelaSelecaoProdutos:atualizaTotalVenda:atualizar valor total com desconto");
		// clickOk recomputes the totals, writes the percentage field into the order's discount and
		// refreshes LabelTotalFinal. Running it here keeps the final total in step with every item
		// change.
		clickOk();
		CSIDebug.println("TelaSelecaoProdutos:atualizaTotalVenda:atualizar valor total com desconto:OK");
		CSIDebug.println("TelaSelecaoProdutos:atualizaTotalVenda:fim");
	}

	/**
	 * @param actionEvent
	 */
	public void btAdicionar_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
		// The _ActionPerformed and _ActionEvents methods from here down to
		// btVendaPrazo_ActionEvents only forward to the matching click method. Keeping them
		// separate lets the connEtoC wrappers wrap them in uniform exception handling.
		clickAdicionarProduto();
	}

	public void btAdicionarGarantia_ActionEvents() {
		clickAdicionarGarantia();
	}

	/**
	 * Sem acao.
	 * @param actionEvent
	 */
	public void btAdicionaTodos_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
	}

	public void btnAjuda_ActionEvents() {
		clickAjuda();
	}

	/**
	 * Busca mais proximo atraves do codigo ou da descricao
	 */
	public void btnBusca_ActionEvents() {
		clickBuscarMaisProximo();
	}

	public void btnCancelar_ActionEvents() {
		clickCancela();
	}

	public void btnEditar_ActionEvents() {
		clickEditarProduto();
	}

	public void btnEditarGarantia_ActionEvents() {
		clickEditarGarantia();
	}

	public void btnFiltro_ActionEvents() {
		clickFiltro();
	}

	public void btnOk_ActionEvents() {
		clickOk();
	}

	public void btnRestaurar_ActionEvents() {
		clickRestauraProduto();
	}

		public void btnRestaurarGarantia_ActionEvents() {
			clickRestauraGarantia();
		}

	/**
	 * @param actionEvent
	 */
	public void btRemove_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
		clickRemoverProduto();
	}

		public void btRemoveGarantia_ActionEvents() {
			clickRemoverGarantia();
		}

	/**
	 * @param actionEvent
	 */
	public void btRemoveTodos_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
		clickRemoverTodosProduto();
	}

	public void btRemoveTodosGarantia_ActionEvents() {
		clickRemoverTodosGarantias();
	}

	/**
	 * @param actionEvent
	 */
	public void btVendaAVista_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
		CSIDebug.println("TelaSelecaoProdutos:btVendaAVista_ActionPerformed:inicio");
		clickVendaAVista();
	}

	/**
	 * @param actionEvent
	 */
	public void btVendaExpressa_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
		CSIDebug.println("TelaSelecaoProdutos:btVendaExpressa_ActionPerformed:inicio");
		clickVendaExpressa();
	}

	public void btVendaPrazo_ActionEvents() {
		clickVendaAPrazo();
	}

	/**
	 * Carrega o valor do desconto em %
	 */
	private void carregarDesconto() throws ExcecaoDadoInvalido {
		// When the order's discount type is 1, the type is reset to 0 and the discount to zero
		// before anything is shown. Orders of any other type keep their stored discount.
		CSIDebug.println("TelaSelecaoProdutos:carregarDesconto:inicio");
		if (intEntrada.getAV().getPedido().getTipoDesconto() == 1) {
			intEntrada.getAV().getPedido().setTipoDesconto(0);
			intEntrada.getAV().getPedido().setDesconto(CSIBigDecimal.ZERO);
		}
		// Copies the order's current discount into the percentage field. clickOk later reads it
		// back, so the field and the order stay consistent.
		getTfPercentual().setValor(intEntrada.getAV().getPedido().getDesconto());
		CSIDebug.println("TelaSelecaoProdutos:carregarDesconto:fim");
	}

    /**
     * Fills the warranty table with the warranties of the group on row linhaSel of the group
     * table. Both the table and tabelaG are rebuilt together so that row indices and keys match.
     */
    private void carregarTabelaGarantia(int linhaSel) {
        CSIDebug.println("TelaSelecaoProdutos:carregarTabelaGarantia->inicio");

        // Row indices are stored as Integer keys. An index with no entry, such as -1 from an empty
        // selection, yields null.
        GrupoGarantia gg = (GrupoGarantia) getTabelaGG().get(new Integer(linhaSel));

        // The old list is cleared only when a group was found, so an unmatched index leaves the
        // previous warranties on screen.
        if (gg != null) {
            getTabelaG().clear();
            getTabelaGarantia().limpaTudo();

            for (Enumeration garantias = gg.getGarantias();
                    garantias.hasMoreElements();) {
                Garantia garantia = (Garantia) garantias.nextElement();
                // The key is the row count before addRow, which is the index the new row will get.
                // For example, the third warranty is stored under 2.
                getTabelaG().put(new Integer(getTabelaGarantia().getRowCount()), garantia);
                Vector v = new Vector();
                v.addElement(garantia.getChaveString());
                v.addElement(garantia.getDescricao());
                v.addElement(Integer.toString(garantia.getQtdeMeses()));
                // The four values match the four titles built by inicializaTabelaGarantia: key,
                // description, months and formatted price.
                v.addElement(intEntrada.getParam().numeroToString(garantia.getPrecoPraticado()));
                getTabelaGarantia().addRow(v);
            }
        }else{
            CSIDebug.println("TelaSelecaoProdutos:carregarTabelaGarantia->grupo garantia nulo");
        }
        CSIDebug.println("TelaSelecaoProdutos:carregarTabelaGarantia->fim");
    }

    /**
     * Carrega a tabela do grupo garantia
     */
    private void carregarTabelaGrupoGarantia() {
    	// Rebuilds the warranty-group table from intEntrada and empties the warranty table, since
    	// no group is selected after a reload.
    	CSIDebug.println("TelaSelecaoProdutos:carregarTabelaGrupoGarantia:inicio");
        getTabelaGrupoGarantia().limpaTudo();
        getTabelaGarantia().limpaTudo();

        try{
            for (Enumeration tabelaGruposGarantia = intEntrada.getTabelaGruposGarantia();
                    tabelaGruposGarantia.hasMoreElements();) {
                GrupoGarantia gg = (GrupoGarantia) tabelaGruposGarantia.nextElement();
                // Keys restart at 0 because the table was just emptied, so each row overwrites any
                // earlier entry with the same index. inicializaControlesGraficos also clears
                // tabelaGG before calling this.
                getTabelaGG().put(new Integer(getTabelaGrupoGarantia().getRowCount()), gg);
                Vector v = new Vector();
                v.addElement(gg.getChaveString());
                v.addElement(gg.getDescricao());
                v.addElement(Integer.toString(gg.getQtdeMesesGarantiafornecedor()));
                getTabelaGrupoGarantia().addRow(v);
            }
        }catch(ExcecaoTelaGenerica e){
            // A failure while enumerating groups is reported, and the rows added so far remain.
            trataExcecao(e,2);
        }
        CSIDebug.println("TelaSelecaoProdutos:carregarTabelaGrupoGarantia:fim");
        }

	/**
	 * Loads the first page of the product browser through its current data source, with no filter
	 * text.
	 */
	private void carregarTabelaProdutos() throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD{
	    CSIDebug.println("TelaSelecaoProdutos:inicializaControlesGraficos:carrgar tabela inicial");
        Vector paramPag = new Vector();
        // The paging vector holds search text, then two integers. This initial load passes an
        // empty text with 1 and 50, while clickBuscarMaisProximo passes the typed text with 0 and
        // 50.
        paramPag.addElement("");
        paramPag.addElement(new Integer(1));
        paramPag.addElement(new Integer(50));
        // The browser runs the query with the command SEM_COMANDO, no extra arguments and the
        // current session id. Both declared exceptions propagate to the callers, which report
        // them.
        getTableProdutos().executaBuscaPaginada("SEM_COMANDO",new Vector() ,paramPag,intEntrada.getAV().getSessaoComponente().getIdSessao());
        CSIDebug.println("TelaSelecaoProdutos:inicializaControlesGraficos:carrgar tabela inicial:OK");
	}

    /**
     * Método para carregar a tabela de produtos pelo filtro do mercadologo <BR>
     * 
     * @param cod
     *            representa o código do mercadologo <BR>
     */
    private void carregarTabelaProdutos(String cod) {
        getTableProdutos().removeAll();

        int numElemTabela = modeloProdutos.getRowCount();
        TableSorter modeloProdutos = (TableSorter) getTableProdutos()
                .getModel();
        for (int i = 0; i < numElemTabela; i++) {
            modeloProdutos.removeRow(0);
        }
        try {
            // Asks intEntrada for the products under the given group code as rows of cells.
            Object[][] produtos = intEntrada
                    .getTabelaProdutosMercadologico(cod);
            for (int i = 0; i < produtos.length; i++) {
                Vector linha = new Vector();
                // Each row copies as many cells as there are product column titles. Each row array
                // must therefore have at least that many cells, in title order.
                for (int j = 0; j < TIT_COLUNAS_PRODUTOS.size(); j++) {
                    linha.addElement(produtos[i][j]);
                }
                modeloProdutos.addRow(linha);
            }

        } catch (ExcecaoDadoInvalido invalido) {
            // Invalid data only shows an error dialog and leaves the browser as it is.
            intEntrada.getAV().getMessageManager().mostraMensagemErro(
                    getMenErroDados(), getFrameItens().getTitle(),
                    getLabelOK());
        } catch (ExcecaoErroCAD cad) {
            // A data access failure shows the database message and then raises
            // EV_CANCEL_SEL_PRODUTO, leaving the screen.
            intEntrada.getAV().getMessageManager().mostraMensagemErro(
                    getMenErrorBD(), getFrameItens().getTitle(), getLabelOK());
            notificaEvento("EV_CANCEL_SEL_PRODUTO");
        }
    }

    /**
     * Método para carregar as informações da lista de produtos <BR>
     */
    private void carregarTabelaProdutosVendidos() {
        
        // Rebuilds modeloItens from the items already on the order. For each item it fetches the
        // Produto for code and description, derives the discount percent and value, looks up the
        // initial stock quantity, and then refreshes all totals.
        CSIDebug.println("TelaSelecaoProdutos:carregarTabelaProdutosVendidos:inicio");

        CSIDebug
                .println("TelaSelecaoProdutos:carregarTabelaProdutosVendidos:limpaItens");
        CSIDebug
                .println("TelaSelecaoProdutos:carregarTabelaProdutosVendidos:dentro pedido");
        Enumeration tabelaProdutosVendidos = intEntrada
                .getTabelaProdutosVendidos();
        CSIDebug
                .println("TelaSelecaoProdutos:carregarTabelaProdutosVendidos:Pegar pedido:OK");
        // modeloItens is not cleared here. inicializaControlesGraficos calls limpar first, so
        // calling this method alone would append duplicates.
        while (tabelaProdutosVendidos.hasMoreElements()) {
            CSIDebug
                    .println("TelaSelecaoProdutos:carregarTabelaProdutosVendidos:Dados:laco");
            ItemPedido item = (ItemPedido) tabelaProdutosVendidos
                    .nextElement();
            Produto prod = null;
            CodGeral chave = null;
            try{
                // The item's key string becomes a CodGeral for the product lookup. Digit or code
                // errors are swallowed, and chave then stays null.
                chave = new CodGeral(item.getItem().
                    getProduto().getChaveString());
                }catch (ExcecaoDigitoInvalido e1)
                {
                }catch (ExcecaoCodigoInvalido e1)
                {
                }
                // The lookup runs inside a transaction on the product database. It commits on
                // success and rolls back on any local or non-local exception, ignoring rollback
                // failures.
                ConcentradorCadastrosComponente ccc = this.getIntEntrada().getAV().getConcentradorCadastros();


                try {
                    // The argument 6 is passed unchanged to beginTransaction.
                    ccc.getCadastroBancoProdutos().beginTransaction(6);
                    prod = ccc.getCadastroProduto().busca(chave);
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

            String codigo = prod.getCodigo();
            CSIDebug.println(new StringBuffer("TelaSelecaoProdutos:carregarTabelaProdutosVendidos->Codigo: ").append(codigo).toString());
            String descricao = prod.getDescricaoCompacta();
            CSIDebug.println(new StringBuffer("TelaSelecaoProdutos:carregarTabelaProdutosVendidos->Descricao: ").append(descricao).toString());
            CSIBigDecimal quantidade = ((ItemGenerico) item.getItem())
                    .getQuantidade();
            CSIDebug.println(new StringBuffer("TelaSelecaoProdutos:carregarTabelaProdutosVendidos->Quantidade: ").append(quantidade).toString());
            CSIBigDecimal precoVenda = ((ItemGenerico) item.getItem()).getPrecoPraticado();
            CSIDebug.println(new StringBuffer("TelaSelecaoProdutos:carregarTabelaProdutosVendidos:->reço Bruto Unitário: ").append(precoVenda).toString());
            CSIBigDecimal desc = ((ItemGenerico) item.getItem()).getDesconto();
            CSIDebug.println(new StringBuffer("TelaSelecaoProdutos:carregarTabelaProdutosVendidos:->esc: ").append(desc).toString());
            // Both discount values start as minus one. Each branch below overwrites both, except
            // when the indicator is set to a text other than PERCENTUAL or ABSOLUTO, in which case
            // they stay negative.
            CSIBigDecimal percDesc = CSIBigDecimal.UM.negative();
            CSIBigDecimal valDesc = CSIBigDecimal.UM.negative();
            CSIDebug.println(new StringBuffer("TelaSelecaoProdutos:carregarTabelaProdutosVendidos->Indic Desc: ").append(((ItemGenerico)item.getItem()).getIndicadorDesconto()).toString());
            if (((ItemGenerico)item.getItem()).getIndicadorDesconto() != null){
                // Percent discount: the stored value is the percentage, and the money value is
                // price times quantity times desc divided by CEM.
                if(((ItemGenerico)item.getItem()).getIndicadorDesconto().equals("PERCENTUAL")){
                    percDesc = desc;
                    valDesc = precoVenda.multiply(quantidade).multiply(percDesc.divide(CSIBigDecimal.CEM,2,4));
                }
                else if (((ItemGenerico)item.getItem()).getIndicadorDesconto().equals("ABSOLUTO")){
                    //	aqui desc == valDesc
                    valDesc = desc.multiply(quantidade);
                    // Absolute discount: the stored value is money per unit. The total is desc
                    // times quantity, and the percentage is desc over price, rounded to scale 2,
                    // times CEM. For desc 5, price 50 and quantity 3, valDesc is 15 and percDesc
                    // is 0.10 times CEM.
                    percDesc = desc.divide(precoVenda,2,4).multiply(CSIBigDecimal.CEM);
                }
            }else{
                // A missing indicator is treated as a percentage, using the same formula as
                // PERCENTUAL.
                percDesc = desc;
                valDesc = precoVenda.multiply(quantidade).multiply(percDesc.divide(CSIBigDecimal.CEM,2,4));
            }
            // The seller name is set only when the item has a seller, and stays null otherwise.
            String nomeVendedor = null;
            if (item.getVendedor() != null) {
                nomeVendedor = item.getNomeVendedor();
                CSIDebug.println(new StringBuffer("TelaSelecaoProdutos:carregarTabelaProdutosVendidos->Nome Vend: ").append(nomeVendedor).toString());
            }
            CSIDebug
                    .println("TelaSelecaoProdutos:carregarTabelaProdutosVendidos->Buscar Estoque");
            // quantidadeIni stays -1 and okBusca false when the stock lookup fails with either
            // exception. The item is then built without an initial quantity.
            int quantidadeIni = -1 ;
	        boolean okBusca = false ;
	        try
	        {
	        	quantidadeIni = intEntrada.getEstoqueProduto(codigo).getQuantidadeEstoque().intValue() ;
	        	okBusca = true ;
	        }
	        catch( ExcecaoErroCAD eErro )
	        { }
	        catch( ExcecaoDadoInvalido eDado )
	        {
	        }
            CSIDebug
                    .println("TelaSelecaoProdutos:carregarTabelaProdutosVendidos->Buscar Estoque:OK");
            CSIDebug
                    .println("TelaSelecaoProdutos:carregarTabelaProdutosVendidos->Criar Item Produto Info");
            ItemProdutoInfo itemP = null;
            // The quantity is truncated to an int, since ItemProdutoInfo stores whole units.
            int quant = quantidade.intValue();
            // The seven-argument constructor also records the stock quantity. validaQuantidades
            // compares it with the sold quantity and skips items whose getQtdeIni() is -1.
            if (okBusca)
                itemP = new ItemProdutoInfo(codigo, descricao, quantidadeIni,
                    precoVenda, quant, percDesc, valDesc);
            else
            	itemP = new ItemProdutoInfo(codigo, descricao,
                    quant, precoVenda, percDesc, valDesc);
            CSIDebug
                    .println("TelaSelecaoProdutos:carregarTabelaProdutosVendidos->Criar Item Produto Info:OK");
            CSIDebug
                    .println("TelaSelecaoProdutos:carregarTabelaProdutosVendidos->Adicionar ao modelo");
            // Rows are added to the model in the order the order's items are enumerated.
            modeloItens.addRow(itemP);
            CSIDebug
                    .println("TelaSelecaoProdutos:carregarTabelaProdutosVendidos->Adicionar ao modelo:OK");

        }
        CSIDebug
        .println("TelaSelecaoProdutos:carregarTabelaProdutosVendidos:atualizaTotal");
        
        // Totals and sale buttons are refreshed once after all rows are added, not per row.
        atualizaTotalVenda();
        
        
        CSIDebug.println("TelaSelecaoProdutos:carregarTabelaProdutosVendidos:Fim");

    }

    /**
     * Método quando o botão Adicionar é clicado <BR>
     */
    private void clickAdicionarGarantia() {
        // Adds the selected warranty rows, skipping any warranty already sold, then refreshes all
        // totals and buttons.
        incluiGarantiaLista(getTabelaGarantia().getSelectedRows());
        atualizaTotalVenda();
    }

    /**
     * Método quando o botão Adicionar é clicado <BR>
     */
    private void clickAdicionarProduto() {
        // Adds the selected browser rows, either as new items or by incrementing an existing item,
        // then refreshes totals.
        incluiProdutoLista(getTableProdutos().getSelectedRows());
        atualizaTotalVenda();
    }

    /**
     * Método quando o botão Ajuda é clicado <BR>
     */
    private void clickAjuda() {
        
    }

    /**
     * Método quando o botão Buscar é clicado <BR>
     */
    private void clickBuscarMaisProximo() {

        	// The code field takes precedence. When both fields have text, only the code is
        	// searched. The focus handlers clear the other field, so usually only one is filled.
        	Vector paramPag = new Vector();

            // An empty text in both fields leaves paramPag empty, and no query is run.
            if (!getTfCodigo().getText().equals("")) {
            	CSIDebug.println("TelaSelecaoProduct:clickBuscaMaisProximo:buscarPorCodigo");
                paramPag.addElement(getTfCodigo().getText());
                paramPag.addElement(new Integer(0));
                paramPag.addElement(new Integer(50));
            }

            else if (!getTfDescricao().getText().equals("")) {
            	CSIDebug.println("TelaSelecaoProduct:clickBuscaMaisProximo:buscarPorDescricao");
                paramPag.addElement(getTfDescricao().getText());
                paramPag.addElement(new Integer(0));
                paramPag.addElement(new Integer(50));

            }

            //chama o metodo para executar a busca que retorna os dados paginados
            if (paramPag.size() > 0) {
                // The query goes through the browser's current data source, which the focus
                // handlers set to the code or description source to match the field being
                // searched.
                try {
                    getTableProdutos()
                            .executaBuscaPaginada(
                                    "SEM_COMANDO",
                                    new Vector(),
                                    paramPag,
                                    intEntrada.getAV().getSessaoComponente()
                                            .getIdSessao());
                } catch (ExcecaoComunicacaoComServidor e) {
                    	CSIDebug.println("TelaSelecaoProdutos:clickBuscarMaisProximo:Erro");
                        e.printStackTrace();
                        trataExcecao(new ExcecaoTelaAbend(
                                "MSG_ERR_COMUNICACAO", "004", e), 2);
                    } catch (ExcecaoErroCAD e) {
                    	CSIDebug.println("TelaSelecaoProdutos:clickBuscarMaisProximo:Erro");
                        e.printStackTrace();
                        trataExcecao(new ExcecaoTelaAbend("MSG_ERR_ACESSO_BD",
                                "002", e), 2);
                    }
            }
        
    }

    /**
     * Método quando o botão Cancelar é clicado <BR>
     */
    private void clickCancela() {
        // Cancelling only raises EV_CANCEL_SEL_PRODUTO. The items in the models are not written
        // through intSaida.
        CSIDebug.println("Cancela Clicado!");
        notificaEvento("EV_CANCEL_SEL_PRODUTO");
    }

    /**
     * Método quando o botão Editar é clicado <BR>
     */
    private void clickEditarGarantia() {
        // Opens the warranty edit screen for the single selected sold warranty. Nothing happens
        // when no row is selected.
        CSIDebug.println("TelaSelecaoProdutos:clickEditarGarantia->inicio");
        int linhaSel = getTabelaGarantiasVendidas().getSelectedRow();

        // getSelectedRow returns -1 when nothing is selected. With multiple rows selected it
        // returns the first one, so only that row is edited.
        if (linhaSel != -1) {
            CSIDebug.println(new StringBuffer("Linha: ").append(linhaSel)
                    .toString());
            CSIDebug.println(new StringBuffer("Num Elementos: ").append(
                    modeloGarantias.getRowCount()).toString());
            // A null item for a valid row is treated as an internal error and reported with
            // MSG_ERRO_PROG.
            ItemGarantiaInfo item = modeloGarantias.getItem(linhaSel);
            if (item != null) {
                // The screen is built once with this screen as parent and then reused for later
                // edits through setItem.
                if (aTelaDadosGarantia == null) {
                    try {
                        CSIDebug
                                .println("TelaSelecaoProduto:clickEditar->AntesCriarTelaGrupo");
                        aTelaDadosGarantia = new TelaDadosGarantia(intEntrada,
                                null, this, item);
                        CSIDebug
                                .println("TelaSelecaoProduto:clickEditar->DepoisCriarTelaGrupo");
                        CSIDebug.println("TelaSelecaoProduto:clickEditar->FrameOK");
                    } catch (Throwable exception) {

                        exception.printStackTrace();
                        trataExcecao(new ExcecaoTela("MSG_ERRO_PROG", "005",
                                exception), 2);
                    }
                } else {
                    // Reusing the screen requires setItem before play so that it shows the newly
                    // selected warranty.
                    aTelaDadosGarantia.setItem(item);
                }
                try {
                    // play opens the edit screen. editarItemOk and editarItemCancela are the
                    // public callbacks that return focus here and, on OK, refresh models and
                    // totals.
                    aTelaDadosGarantia.play();
                } catch (ExcecaoDadoInvalido edi) {
                    edi.printStackTrace();
                    trataExcecao(new ExcecaoTela("MSG_ERRO_PROG", "005", edi),
                            2);
                }
            } else {
                // Reported with MSG_ERRO_PROG and code 005 when the model returns no item for a
                // selected row.
                trataExcecao(new ExcecaoTelaAbend("MSG_ERRO_PROG", "005"),
                        2);
            }
        }

    }

    /**
     * Método quando o botão Editar é clicado <BR>
     */
    private void clickEditarProduto() {
        // Same flow as clickEditarGarantia, but for the selected sold product and TelaDadosItem.
        CSIDebug.println("Editar Clicado!");
        int linhaSel = getTableProdVendidos().getSelectedRow();

        if (linhaSel != -1) {
            CSIDebug.println(new StringBuffer("Linha: ").append(linhaSel)
                    .toString());
            CSIDebug.println(new StringBuffer("Num Elementos: ").append(
                    modeloItens.getRowCount()).toString());
            ItemProdutoInfo item = modeloItens.getItem(linhaSel);
            if (item != null) {
                // TelaDadosItem is created once with intEntrada, a null second argument and this
                // screen as parent, then reused.
                if (aTelaDadosItem == null) {
                    try {
                        CSIDebug
                                .println("TelaSelecaoProduto:clickEditar->AntesCriarTelaGrupo");
                        aTelaDadosItem = new TelaDadosItem(intEntrada, null,
                                this, item);
                        CSIDebug
                                .println("TelaSelecaoProduto:clickEditar->DepoisCriarTelaGrupo");
                        CSIDebug.println("TelaSelecaoProduto:clickEditar->FrameOK");
                    } catch (Throwable exception) {

                        exception.printStackTrace();
                        trataExcecao(new ExcecaoTela("MSG_ERRO_PROG", "005",
                                exception), 2);
                    }
                } else {
                    aTelaDadosItem.setItem(item);
                }
                try {
                    aTelaDadosItem.play();
                } catch (ExcecaoDadoInvalido edi) {
                    edi.printStackTrace();
                    trataExcecao(new ExcecaoTela("MSG_ERRO_PROG", "005", edi),
                            2);
                }
            } else {
                trataExcecao(new ExcecaoTelaAbend("MSG_ERRO_PROG", "005"),
                        2);
            }
        }

    }

    /**
     * Método quando o botão Filtro é clicado <BR>
     */
    private void clickFiltro() {

        // The group selection screen is created once. Its frame is registered as its main frame so
        // that it can be shown by play.
        if (aTelaSelecaoGrupo == null) {
            try {

                EntradaTelaSelecaoGrupo entrada = new EntradaTelaSelecaoGrupo(
                        intEntrada.getAV());
                CSIDebug
                        .println("TelaSelecaoProduto:clickfiltro:AntesCriarTelaGrupo");
                // Passing this screen lets the group screen call filhoOk or filhoCancela when the
                // user finishes.
                aTelaSelecaoGrupo = new TelaSelecaoGrupo(entrada, null, this);
                CSIDebug
                        .println("TelaSelecaoProduto:clickfiltro:DepoisCriarTelaGrupo");
                CSIDebug.println("TelaSelecaoProduto:clickfiltro:FrameOK");
                aTelaSelecaoGrupo.setFramePrincipal(aTelaSelecaoGrupo
                        .getFrameGrupo());
                CSIDebug.println("TelaSelecaoProduto:clickfiltro:SetarFrame");
            } catch (Throwable exception) {

                exception.printStackTrace();
                trataExcecao(new ExcecaoTela("MSG_ERRO_PROG", "005", exception),
                        2);
            }
        }

        try {
            // play runs every time, whether the screen was just created or reused.
            aTelaSelecaoGrupo.play();
        } catch (ExcecaoDadoInvalido edi) {
            edi.printStackTrace();
            trataExcecao(new ExcecaoTela("MSG_ERRO_PROG", "005", edi),
                    2);
        }
    }

    /**
     * Método quando o botão Ok é clicado <BR>
     */
    private void clickOk() {
        // Writes the discount field into the order, then recomputes the products and warranties
        // total separately and shows the discounted final total.
        CSIDebug.println("Ok CLicado!");
        try {
            // The order's discount is updated on every call, so each refresh triggered by
            // atualizaTotalVenda also saves the discount the user typed.
            intEntrada.getAV().getPedido().setDesconto(
                    getTfPercentual().getValor());
            CSIBigDecimal totalVendaP = CSIBigDecimal.ZERO;
            // The sums repeat those in atualizaTotalProdutos and atualizaTotalGarantia, but
            // without touching the product and warranty labels.
            for (Enumeration e = modeloItens.getItensPedido().elements(); e
                    .hasMoreElements();) {
                CSIDebug
                        .println("TelaSelecaoProdutos:atualizaTotalVenda:for:passou item");
                ItemProdutoInfo item = (ItemProdutoInfo) e.nextElement();
                CSIDebug.println(new StringBuffer(
                        "TelaSelecaoProdutos:atualizaTotalVenda:item ").append(
                        item.getDescricao()).toString());

                CSIBigDecimal precoVenda = item.getPrcTotal();
                totalVendaP = totalVendaP.add(precoVenda);
            }
            CSIBigDecimal totalVendaG = CSIBigDecimal.ZERO;
            for (Enumeration e = modeloGarantias.getItensPedido().elements(); e
                    .hasMoreElements();) {
                CSIDebug
                        .println("TelaSelecaoProdutos:atualizaTotalVenda:for:passou item");
                ItemGarantiaInfo item = (ItemGarantiaInfo) e.nextElement();
                CSIDebug.println(new StringBuffer(
                        "TelaSelecaoProdutos:atualizaTotalVenda:item ").append(
                        item.getDescricao()).toString());

                CSIBigDecimal precoVenda = item.getPrcTotal();
                totalVendaG = totalVendaG.add(precoVenda);
            }
            CSIBigDecimal totalVenda = totalVendaP.add(totalVendaG);

            // Final total is total minus total times the percentage divided by CEM, rounded to
            // scale 2. For a total of 200 and a field value that divides to 0.10, the final total
            // is 180.
            CSIBigDecimal totalFinal = totalVenda.subtract(totalVenda
                    .multiply(getTfPercentual().getValor().divide(
                    		CSIBigDecimal.CEM, 2, 4)));

            String totalFinalStr = ((ConfComponente) intEntrada
                    .getConfiguracaoAV()).getParametroInternacionalizacao()
                    .numeroToString(totalFinal);
            // This label takes its symbol from the assistant's default currency, while the other
            // totals use intEntrada.getMoeda().
            String simbolo = this.getIntEntrada().getAV().getMoedaPadrao()
                    .getSimbolo();
            getLabelTotalFinal().setText(
                    new StringBuffer(String.valueOf(simbolo)).append(" ")
                            .append(totalFinalStr).toString());

        } catch (ExcecaoDadoInvalido e) {
            trataExcecao(new ExcecaoTelaAbend("MSG_ERRO_PROG", "005", e),
                    2);
        }
    }

    /**
     * Método quando o botão Remover é clicado <BR>
     */
    private void clickRemoverGarantia() {
        // Removes the selected sold warranties that the current seller may remove, then refreshes
        // totals.
        removeGarantiaLista(getTabelaGarantiasVendidas().getSelectedRows());
        atualizaTotalVenda();

        // Selecionar a última linha.
        int numLinhas = getTabelaGarantiasVendidas().getRowCount();
        // Selecting the last remaining row keeps a selection for Editar and Restaurar. When the
        // table is empty, both buttons are disabled because there is nothing to act on.
        if (numLinhas > 0) {
            getTabelaGarantiasVendidas().setRowSelectionInterval(
                    numLinhas - 1, numLinhas - 1);
        } else {
            // Não tem item selecionado.
            getBtnEditarGarantia().setEnabled(false);
            getBtnRestaurarGarantia().setEnabled(false);
        }

    }

    /**
     * Método quando o botão Remover é clicado <BR>
     */
    private void clickRemoverProduto() {
        // Same as clickRemoverGarantia, but for sold products and their Editar and Restaurar
        // buttons.
        removeItemLista(getTableProdVendidos().getSelectedRows());
        atualizaTotalVenda();

        // Selecionar a última linha.
        int numLinhas = getTableProdVendidos().getRowCount();
        if (numLinhas > 0) {
            getTableProdVendidos().setRowSelectionInterval(numLinhas - 1,
                    numLinhas - 1);
        } else {
            // Não tem item selecionado.
            getBtnEditarProduto().setEnabled(false);
            getBtnRestaurarProduto().setEnabled(false);
        }

    }

    /**
     * Método quando o botão Remover Todos é clicado <BR>
     */
    private void clickRemoverTodosGarantias() {
        // Clears every sold warranty without the per-seller check that removeGarantiaLista
        // applies.
        modeloGarantias.limpar();
        atualizaTotalVenda();

        // Não tem item selecionado.
        getBtnEditarGarantia().setEnabled(false);
        getBtnRestaurarGarantia().setEnabled(false);
    }

    /**
     * Método quando o botão Remover Todos é clicado <BR>
     */
    private void clickRemoverTodosProduto() {
        // Clears every sold product regardless of which seller added it, then disables the buttons
        // that need a selection.
        modeloItens.limpar();
        atualizaTotalVenda();

        // Não tem item selecionado.
        getBtnEditarProduto().setEnabled(false);
        getBtnRestaurarProduto().setEnabled(false);
    }

    /**
     * Método quando o botão Restaurar é clicado <BR>
     */
    private void clickRestauraGarantia() {
        // Restores the selected sold warranty through item.restaurar, then refreshes the model and
        // totals. A missing item is reported as an internal error.
        CSIDebug.println("TelaSelecaoProduto:clickRestauraGarantia->inicio");
        int linhaSel = getTabelaGarantiasVendidas().getSelectedRow();

        if (linhaSel != -1) {
            ItemGarantiaInfo item = modeloGarantias.getItem(linhaSel);
            if (item != null) {
                item.restaurar();
                // atualizar makes the table show the restored values before totals are
                // recalculated from the same items.
                modeloGarantias.atualizar();
                atualizaTotalVenda();
            } else {
                trataExcecao(new ExcecaoTelaAbend("MSG_ERRO_PROG", "005"),
                        2);
            }
        }
        CSIDebug.println("TelaSelecaoProduto:clickRestauraGarantia->fim");
    }

    /**
     * Método quando o botão Restaurar é clicado <BR>
     */
    private void clickRestauraProduto() {
        CSIDebug.println("Restaura Clicado!");
        int linhaSel = getTableProdVendidos().getSelectedRow();

        if (linhaSel != -1) {
            ItemProdutoInfo item = modeloItens.getItem(linhaSel);
            if (item != null) {
            	// Restores the first selected sold product, then refreshes the table and totals in
            	// the same way as warranties.
            	item.restaurar() ;
                modeloItens.atualizar();
                atualizaTotalVenda();
            } else {
                trataExcecao(new ExcecaoTelaAbend("MSG_ERRO_PROG", "005"),
                        2);
            }
        }

    }

	/**
	 * Term sale. It sets sale type 2 on the entry, validates, and moves the order to type 3. The
	 * move is direct when the order's type is 0 or already 3, and asks for confirmation otherwise.
	 * It then sends the items through intSaida, logs the transaction and raises EV_VENDA_PRAZO.
	 */
	private void clickVendaAPrazo() {

		try {
			// The entry's sale type is set before validaDadosTela. The switch there reads the type
			// from getAV(), which selects which checks run.
			intEntrada.setTipoVenda(2);
		} catch (ExcecaoTelaGenerica e) {
			trataExcecao(e, 2);
		}
		if (validaDadosTela()) {
			// Order type 0 (not yet defined) or already this type: no confirmation needed
			if (intEntrada.getAV().getPedido().getTipoVenda()
				== 0
				|| intEntrada.getAV().getPedido().getTipoVenda()
					== 3) {
				// Order type 3 is paired with this button. A failure here is reported, and the
				// flow still continues to save the items.
				try {
					intEntrada.getAV().getPedido().setTipoVenda((byte) 3);
				} catch (ExcecaoDadoInvalido e) {
					trataExcecao(
						new ExcecaoTelaAbend("MSG_ERRO_PROG", "005", e),
						2);
				}
				try {
					// The two enumerations pass the current sold products and warranties. The
					// third argument is whether the sellers checkbox is ticked, and this direct
					// path passes true as the last flag.
					intSaida.atualizaItens(modeloItens.getItensPedido().elements(),
						modeloGarantias.getItensPedido().elements(),
						getChkVendedores().isSelected(),
						true);
                                // The log transaction is generated only after the items were
                                // written, inside the same try block.
                                intSaida.geraTransacaoLOG();
				} catch (ExcecaoTelaGenerica e) {
					trataExcecao(e, 2);
					notificaEvento("EV_CANCEL_SEL_PRODUTO");
					
				}
				notificaEvento("EV_VENDA_PRAZO");
			}
			else {
				CSIMessageManager mm = intEntrada.getAV().getMessageManager();
				// The question uses menErroPedido. Only a return of 0, the first option labeled
				// labelSim, proceeds. Any other answer leaves the screen open with nothing
				// changed.
				if (mm.mostraMensagemPergunta(getMenErroPedido(), getFramePrincipal().getTitle(), getLabelSim(), getLabelNao())
					== 0) {
					try {
						intEntrada.getAV().getPedido().setTipoVenda((byte) 3);
					} catch (ExcecaoDadoInvalido e) {
						trataExcecao(
							new ExcecaoTelaAbend("MSG_ERRO_PROG", "005", e),
							2);
					}
					// When switching from another order type, earlier processing is cleared before
					// the new items are written, and the last flag is false here.
					intEntrada.limparTodosProcessamentos();
					try {
						intSaida.atualizaItens(modeloItens.getItensPedido().elements(),
							modeloGarantias.getItensPedido().elements(),
							getChkVendedores().isSelected(),
							false);
                                        intSaida.geraTransacaoLOG();						
					} catch (ExcecaoTelaGenerica e) {
						trataExcecao(e, 2);
						notificaEvento("EV_CANCEL_SEL_PRODUTO");
					}
					notificaEvento("EV_VENDA_PRAZO");
				}
			}
		}
	}

	/**
	 * Cash sale. It follows the same steps as clickVendaAPrazo, with entry type 1, order type 2
	 * and event EV_VENDA_VISTA, and passes false as the last flag on both paths.
	 */
	private void clickVendaAVista() {
		CSIMessageManager mm = intEntrada.getAV().getMessageManager();

		try {
			// Sets entry sale type 1 before validation, so validaDadosTela applies the checks
			// chosen for that type.
			intEntrada.setTipoVenda(1);
		} catch (ExcecaoTelaGenerica e) {
			trataExcecao(e, 2);
		}
		if (validaDadosTela()) {
			// Order type 0 (not yet defined) or already this type: no confirmation needed
			if (intEntrada.getAV().getPedido().getTipoVenda()
				== 0
				|| intEntrada.getAV().getPedido().getTipoVenda()
					== 2) {
				// Order type 2 is paired with this button. An order of type 0 or already 2 skips
				// the confirmation dialog.
				try {
					intEntrada.getAV().getPedido().setTipoVenda((byte) 2);
				} catch (ExcecaoDadoInvalido e) {
					trataExcecao(
						new ExcecaoTelaAbend("MSG_ERRO_PROG", "005", e),
						2);
				}
				try {
					intSaida.atualizaItens(modeloItens.getItensPedido().elements(),
						modeloGarantias.getItensPedido().elements(),
						getChkVendedores().isSelected(),
						false);
                                        intSaida.geraTransacaoLOG();						
				} catch (ExcecaoTelaGenerica e) {
					trataExcecao(e, 2);
					notificaEvento("EV_CANCEL_SEL_PRODUTO");
					
				}
				notificaEvento("EV_VENDA_VISTA");
			}
			else {
				// Any order type other than 0 or 2 needs confirmation. Answering yes also clears
				// earlier processing before the items are written.
				if (mm.mostraMensagemPergunta(getMenErroPedido(), getFramePrincipal().getTitle(), getLabelSim(), getLabelNao()) == 0
					) {
					try {
						intEntrada.getAV().getPedido().setTipoVenda((byte) 2);
					} catch (ExcecaoDadoInvalido e) {
						trataExcecao(
							new ExcecaoTelaAbend("MSG_ERRO_PROG", "005", e),
							2);
					}
					intEntrada.limparTodosProcessamentos();
					try {
						intSaida.atualizaItens(modeloItens.getItensPedido().elements(),
							modeloGarantias.getItensPedido().elements(),
							getChkVendedores().isSelected(),
							false);
                                                intSaida.geraTransacaoLOG();
						
					} catch (ExcecaoTelaGenerica e) {
						trataExcecao(e, 2);
						notificaEvento("EV_CANCEL_SEL_PRODUTO");
					}
					notificaEvento("EV_VENDA_VISTA");
				}
			}
		}
	}

	/**
	 * Express sale. It follows the same steps with entry type 0, order type 1 and event
	 * EV_VENDA_EXPRESSA, passing true as the last flag. trataEnter and the express shortcut also
	 * land here.
	 */
	private void clickVendaExpressa() {
		CSIMessageManager mm = intEntrada.getAV().getMessageManager();

		try {
			// Entry type 0 makes validaDadosTela run the quantity, payment plan and delivery type
			// checks.
			intEntrada.setTipoVenda(0);
		} catch (ExcecaoTelaGenerica e) {
			trataExcecao(e, 2);
		}
		if (validaDadosTela()) {
			// Order type 0 (not yet defined) or already this type: no confirmation needed
			if (intEntrada.getAV().getPedido().getTipoVenda()
				== 0
				|| intEntrada.getAV().getPedido().getTipoVenda()
					== 1) {
				// Order type 1 is paired with express sale. An order of type 0 or already 1
				// proceeds without asking.
				try {
					intEntrada.getAV().getPedido().setTipoVenda((byte) 1);
				} catch (ExcecaoDadoInvalido e) {
					trataExcecao(
						new ExcecaoTelaAbend("MSG_ERRO_PROG", "005", e),
						2);
				}
				try {
					intSaida.atualizaItens(modeloItens.getItensPedido().elements(),
						modeloGarantias.getItensPedido().elements(),
						getChkVendedores().isSelected(),
						true);
                                        intSaida.geraTransacaoLOG();						
				} catch (ExcecaoTelaGenerica e) {
					trataExcecao(e, 2);
					notificaEvento("EV_CANCEL_SEL_PRODUTO");
					
				}
				notificaEvento("EV_VENDA_EXPRESSA");
			}
			else {
				if (mm.mostraMensagemPergunta(getMenErroPedido(), getFramePrincipal().getTitle(), getLabelSim(), getLabelNao()) == 0
					) {

					try {
						intEntrada.getAV().getPedido().setTipoVenda((byte) 1);
					} catch (ExcecaoDadoInvalido e) {
						trataExcecao(
							new ExcecaoTelaAbend("MSG_ERRO_PROG", "005", e),
							2);
					}
					// On the confirmed path, earlier processing is cleared before the items are
					// written with the express flag set to true.
					intEntrada.limparTodosProcessamentos();
					try {
						intSaida.atualizaItens(modeloItens.getItensPedido().elements(),
							modeloGarantias.getItensPedido().elements(),
							getChkVendedores().isSelected(),
							true);
					} catch (ExcecaoTelaGenerica e) {
						trataExcecao(e, 2);
						notificaEvento("EV_CANCEL_SEL_PRODUTO");
					}
					notificaEvento("EV_VENDA_EXPRESSA");
				}
			}
		}
	}

	/**
	 * Each connEtoC wrapper calls one handler and sends any Throwable to handleException. A
	 * failing button therefore shows MSG_ERR_GRAVE instead of escaping into the Swing event
	 * thread.
	 */
	private void connEtoC1() {
		try {
			this.btVendaPrazo_ActionEvents();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC10(ActionEvent arg1) {
		try {
			this.btRemoveTodos_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC11(MouseEvent arg1) {
		try {
			this.tableProdutos_MouseClicked(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC12() {
		try {
			this.btnFiltro_ActionEvents();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC13() {
		try {
			this.btnBusca_ActionEvents();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC14(FocusEvent arg1) {
		try {
			this.tfCodigo_FocusGained(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC15(FocusEvent arg1) {
		try {
			this.tfDescricao_FocusGained(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Enter in the code and description fields skips the button handler and calls
	 * clickBuscarMaisProximo directly, still inside the same catch-all.
	 */
	private void connEtoC16(ActionEvent arg1) {
		try {
			this.clickBuscarMaisProximo();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC17(ActionEvent arg1) {
		try {
			this.clickBuscarMaisProximo();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC18() {
		try {
			this.btnRestaurar_ActionEvents();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC19() {
		try {
			this.btnEditar_ActionEvents();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC2() {
		try {
			this.btnAjuda_ActionEvents();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC20() {
		try {
			this.btnOk_ActionEvents();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC21() {
		try {
			this.btnRestaurarGarantia_ActionEvents();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC22() {
		try {
			this.btAdicionarGarantia_ActionEvents();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC23() {
		try {
			this.btRemoveGarantia_ActionEvents();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC24() {
		try {
			this.btRemoveTodosGarantia_ActionEvents();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC3() {
		try {
			this.btnCancelar_ActionEvents();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC4(ActionEvent arg1) {
		try {
			this.btVendaExpressa_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC5(ActionEvent arg1) {
		try {
			this.btVendaAVista_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC6() {
		try {
			this.btnEditarGarantia_ActionEvents();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC7(ActionEvent arg1) {
		try {
			this.btRemove_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC8(ActionEvent arg1) {
		try {
			this.btAdicionar_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC9(ActionEvent arg1) {
		try {
			this.btAdicionaTodos_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Callback for the edit screens when editing is cancelled. It only gives focus back to the
	 * main frame, and models and totals stay as they were.
	 */
	public void editarItemCancela() {
		getFramePrincipal().requestFocus();
	}

	/**
	 * Callback for a confirmed edit. The edit screens change the item objects themselves, so both
	 * models are refreshed and totals recalculated from them.
	 */
	public void editarItemOk() {
		getFramePrincipal().requestFocus();
		modeloItens.atualizar();
		modeloGarantias.atualizar();
		atualizaTotalVenda();
	}

	/**
	 * Callback for a cancelled group selection. It only re-enables the product frame.
	 */
	public void filhoCancela() {
		getFrameItens().setEnabled(true);
	}

	/**
	 * Callback for a group selection that returns no group. It restores the plain title and
	 * reloads the first page of the browser, reporting communication and database errors
	 * separately.
	 */
	public void filhoOk() {
		getFrameItens().setTitle(getTitulo());
		try {
			carregarTabelaProdutos();
		} catch (ExcecaoComunicacaoComServidor e) {
			CSIDebug.println("TelaSelecaoProdutos:inicializaControlesGraficos:Erro");
			e.printStackTrace();
			trataExcecao(
				new ExcecaoTelaAbend("MSG_ERR_COMUNICACAO", "004", e),
				2);
		} catch (ExcecaoErroCAD e) {
			CSIDebug.println("TelaSelecaoProdutos:inicializaControlesGraficos:Erro");
			e.printStackTrace();
			trataExcecao(
				new ExcecaoTelaAbend("MSG_ERR_ACESSO_BD", "002", e),
				2);
		}
		getFrameItens().setEnabled(true);
	}

	/**
	 * Callback for a chosen group. The title becomes the base title, an arrow and the group
	 * description. The browser is then filtered by the group code and the frame re-enabled.
	 */
	public void filhoOk(String codMercadologico, String desMercadologico) {
		getFrameItens().setTitle(new StringBuffer(String.valueOf(getTitulo())).append(" -> ").append(desMercadologico).toString());
		filtrarProdutos(codMercadologico);
		getFrameItens().setEnabled(true);
	}

	/**
	 * A null group code leaves the browser contents unchanged.
	 */
	private void filtrarProdutos(String cod) {
		if (cod == null) {
			return;
		}
		carregarTabelaProdutos(cod);
	}

	public void frameItens_WindowClosed(WindowEvent windowEvent) {}

	/**
	 * The getters that follow all use the same lazy pattern. They build the component once, set
	 * its name and sizes, cache it in its ivj field and return the cached instance afterwards. Any
	 * failure goes to handleException and the getter returns null.
	 */
	private CSIStatusToolBar getBarraFerramentas() {
		if (ivjBarraFerramentas == null) {
			try {
				ivjBarraFerramentas = new com.fensaro.services.gui.basicComponents.CSIStatusToolBar();
				ivjBarraFerramentas.setName("BarraFerramentas");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjBarraFerramentas;
	}

	private CSIButton getBtAdicionarGarantia() {
		if (ivjBtAdicionarGarantia == null) {
			try {
				ivjBtAdicionarGarantia = new CSIButton();
				ivjBtAdicionarGarantia.setName("BtAdicionarGarantia");
				// The add and remove arrow buttons start with no text and no icons.
				// inicializaInternacionalizacao sets their icons and hover listeners later.
				ivjBtAdicionarGarantia.setText("");
				ivjBtAdicionarGarantia.setMaximumSize(new java.awt.Dimension(25, 25));
				ivjBtAdicionarGarantia.setDisabledIcon(null);
				ivjBtAdicionarGarantia.setIcon(null);
				ivjBtAdicionarGarantia.setPreferredSize(new java.awt.Dimension(25, 25));
				ivjBtAdicionarGarantia.setDisabledSelectedIcon(null);
				ivjBtAdicionarGarantia.setMinimumSize(new java.awt.Dimension(25, 25));
				ivjBtAdicionarGarantia.setMargin(new java.awt.Insets(2, 14, 2, 14));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjBtAdicionarGarantia;
	}

	private CSIButton getBtAdicionarProduto() {
		if (ivjBtAdicionarProduto == null) {
			try {
				ivjBtAdicionarProduto = new CSIButton();
				ivjBtAdicionarProduto.setName("BtAdicionarProduto");
				ivjBtAdicionarProduto.setText("");
				ivjBtAdicionarProduto.setMaximumSize(new java.awt.Dimension(25, 25));
				ivjBtAdicionarProduto.setDisabledIcon(null);
				ivjBtAdicionarProduto.setIcon(null);
				ivjBtAdicionarProduto.setPreferredSize(new java.awt.Dimension(25, 25));
				ivjBtAdicionarProduto.setDisabledSelectedIcon(null);
				ivjBtAdicionarProduto.setMinimumSize(new java.awt.Dimension(25, 25));
				ivjBtAdicionarProduto.setMargin(new java.awt.Insets(2, 14, 2, 14));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjBtAdicionarProduto;
	}

	private CSIButton getBtnAjuda() {
		if (ivjBtnAjuda == null) {
			try {
				ivjBtnAjuda = new com.fensaro.services.gui.dataInput.CSIButton();
				ivjBtnAjuda.setName("BtnAjuda");
				ivjBtnAjuda.setPreferredSize(new java.awt.Dimension(127, 23));
				// Captions set in the getters are placeholders. inicializaInternacionalizacao
				// replaces them with localized texts.
				ivjBtnAjuda.setText("Ajuda");
				ivjBtnAjuda.setMaximumSize(new java.awt.Dimension(127, 23));
				ivjBtnAjuda.setMinimumSize(new java.awt.Dimension(127, 23));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjBtnAjuda;
	}

	private CSIButton getBtnBusca() {
		if (ivjBtnBusca == null) {
			try {
				ivjBtnBusca = new CSIButton();
				ivjBtnBusca.setName("BtnBusca");
				ivjBtnBusca.setPreferredSize(new java.awt.Dimension(25, 25));
				ivjBtnBusca.setText("");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjBtnBusca;
	}

	private CSIButton getBtnCancelar() {
		if (ivjBtnCancelar == null) {
			try {
				ivjBtnCancelar = new CSIButton();
				ivjBtnCancelar.setName("BtnCancelar");
				ivjBtnCancelar.setPreferredSize(new java.awt.Dimension(127, 23));
				ivjBtnCancelar.setText("Cancelar");
				ivjBtnCancelar.setMaximumSize(new java.awt.Dimension(127, 23));
				ivjBtnCancelar.setMinimumSize(new java.awt.Dimension(127, 23));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjBtnCancelar;
	}

	public CSIButton getBtnEditarGarantia() {
		if (ivjBtnEditarGarantia == null) {
			try {
				ivjBtnEditarGarantia = new CSIButton();
				ivjBtnEditarGarantia.setName("BtnEditarGarantia");
				ivjBtnEditarGarantia.setPreferredSize(new java.awt.Dimension(75, 23));
				ivjBtnEditarGarantia.setText("Editar");
				ivjBtnEditarGarantia.setMaximumSize(new java.awt.Dimension(75, 23));
				ivjBtnEditarGarantia.setMinimumSize(new java.awt.Dimension(75, 23));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjBtnEditarGarantia;
	}

	public CSIButton getBtnEditarProduto() {
		if (ivjBtnEditarProduto == null) {
			try {
				ivjBtnEditarProduto = new CSIButton();
				ivjBtnEditarProduto.setName("BtnEditarProduto");
				ivjBtnEditarProduto.setPreferredSize(new java.awt.Dimension(75, 23));
				ivjBtnEditarProduto.setText("Editar");
				ivjBtnEditarProduto.setMaximumSize(new java.awt.Dimension(75, 23));
				ivjBtnEditarProduto.setMinimumSize(new java.awt.Dimension(75, 23));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjBtnEditarProduto;
	}

	private CSIButton getBtnFiltro() {
		if (ivjBtnFiltro == null) {
			try {
				ivjBtnFiltro = new CSIButton();
				ivjBtnFiltro.setName("BtnFiltro");
				ivjBtnFiltro.setPreferredSize(new java.awt.Dimension(25, 25));
				ivjBtnFiltro.setText("");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjBtnFiltro;
	}

	private CSIButton getBtnOk() {
		if (ivjBtnOk == null) {
			try {
				ivjBtnOk = new CSIButton();
				ivjBtnOk.setName("BtnOk");
				ivjBtnOk.setPreferredSize(new java.awt.Dimension(75, 23));
				ivjBtnOk.setText("Ok");
				ivjBtnOk.setMaximumSize(new java.awt.Dimension(75, 23));
				ivjBtnOk.setMinimumSize(new java.awt.Dimension(75, 23));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjBtnOk;
	}

	public CSIButton getBtnRestaurarGarantia() {
		if (ivjBtnRestaurarGarantia == null) {
			try {
				ivjBtnRestaurarGarantia = new CSIButton();
				ivjBtnRestaurarGarantia.setName("BtnRestaurarGarantia");
				ivjBtnRestaurarGarantia.setPreferredSize(new java.awt.Dimension(75, 23));
				ivjBtnRestaurarGarantia.setText("Restaurar");
				ivjBtnRestaurarGarantia.setMaximumSize(new java.awt.Dimension(75, 23));
				ivjBtnRestaurarGarantia.setMinimumSize(new java.awt.Dimension(75, 23));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjBtnRestaurarGarantia;
	}

	public CSIButton getBtnRestaurarProduto() {
		if (ivjBtnRestaurarProduto == null) {
			try {
				ivjBtnRestaurarProduto = new CSIButton();
				ivjBtnRestaurarProduto.setName("BtnRestaurarProduto");
				ivjBtnRestaurarProduto.setText("Restaurar");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjBtnRestaurarProduto;
	}

	private CSIButton getBtRemoveGarantia() {
		if (ivjBtRemoveGarantia == null) {
			try {
				ivjBtRemoveGarantia = new CSIButton();
				ivjBtRemoveGarantia.setName("BtRemoveGarantia");
				ivjBtRemoveGarantia.setText("");
				ivjBtRemoveGarantia.setMaximumSize(new Dimension(25, 25));
				ivjBtRemoveGarantia.setDisabledIcon(null);
				ivjBtRemoveGarantia.setIcon(null);
				ivjBtRemoveGarantia.setPreferredSize(new Dimension(25, 25));
				ivjBtRemoveGarantia.setDisabledSelectedIcon(null);
				ivjBtRemoveGarantia.setMinimumSize(new Dimension(25, 25));
				ivjBtRemoveGarantia.setMargin(new Insets(2, 14, 2, 14));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjBtRemoveGarantia;
	}

	private CSIButton getBtRemoveProduto() {
		if (ivjBtRemoveProduto == null) {
			try {
				ivjBtRemoveProduto = new CSIButton();
				ivjBtRemoveProduto.setName("BtRemoveProduto");
				ivjBtRemoveProduto.setText("");
				ivjBtRemoveProduto.setMaximumSize(new Dimension(25, 25));
				ivjBtRemoveProduto.setDisabledIcon(null);
				ivjBtRemoveProduto.setIcon(null);
				ivjBtRemoveProduto.setPreferredSize(new Dimension(25, 25));
				ivjBtRemoveProduto.setDisabledSelectedIcon(null);
				ivjBtRemoveProduto.setMinimumSize(new Dimension(25, 25));
				ivjBtRemoveProduto.setMargin(new Insets(2, 14, 2, 14));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjBtRemoveProduto;
	}

	private CSIButton getBtRemoveTodosGarantia() {
		if (ivjBtRemoveTodosGarantia == null) {
			try {
				ivjBtRemoveTodosGarantia = new CSIButton();
				ivjBtRemoveTodosGarantia.setName("BtRemoveTodosGarantia");
				ivjBtRemoveTodosGarantia.setText("");
				ivjBtRemoveTodosGarantia.setMaximumSize(new Dimension(25, 25));
				ivjBtRemoveTodosGarantia.setDisabledIcon(null);
				ivjBtRemoveTodosGarantia.setIcon(null);
				ivjBtRemoveTodosGarantia.setPreferredSize(new Dimension(25, 25));
				ivjBtRemoveTodosGarantia.setDisabledSelectedIcon(null);
				ivjBtRemoveTodosGarantia.setMinimumSize(new Dimension(25, 25));
				ivjBtRemoveTodosGarantia.setMargin(new Insets(2, 14, 2, 14));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjBtRemoveTodosGarantia;
	}

	private CSIButton getBtRemoveTodosProduto() {
		if (ivjBtRemoveTodosProduto == null) {
			try {
				ivjBtRemoveTodosProduto = new CSIButton();
				ivjBtRemoveTodosProduto.setName("BtRemoveTodosProduto");
				ivjBtRemoveTodosProduto.setText("");
				ivjBtRemoveTodosProduto.setMaximumSize(new Dimension(25, 25));
				ivjBtRemoveTodosProduto.setDisabledIcon(null);
				ivjBtRemoveTodosProduto.setIcon(null);
				ivjBtRemoveTodosProduto.setPreferredSize(new Dimension(25, 25));
				ivjBtRemoveTodosProduto.setDisabledSelectedIcon(null);
				ivjBtRemoveTodosProduto.setMinimumSize(new Dimension(25, 25));
				ivjBtRemoveTodosProduto.setMargin(new Insets(2, 14, 2, 14));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjBtRemoveTodosProduto;
	}

	private CSIButton getBtVendaAVista() {
		if (ivjBtVendaAVista == null) {
			try {
				ivjBtVendaAVista = new CSIButton();
				ivjBtVendaAVista.setName("BtVendaAVista");
				ivjBtVendaAVista.setText("Venda à Vista");
				ivjBtVendaAVista.setMaximumSize(new Dimension(127, 23));
				ivjBtVendaAVista.setPreferredSize(new Dimension(127, 23));
				// The sale buttons start enabled. atualizaTotalVenda then enables or disables them
				// according to the current total.
				ivjBtVendaAVista.setEnabled(true);
				ivjBtVendaAVista.setMinimumSize(new Dimension(127, 23));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjBtVendaAVista;
	}

	private CSIButton getBtVendaExpressa() {
		if (ivjBtVendaExpressa == null) {
			try {
				ivjBtVendaExpressa = new CSIButton();
				ivjBtVendaExpressa.setName("BtVendaExpressa");
				ivjBtVendaExpressa.setPreferredSize(new Dimension(127, 23));
				ivjBtVendaExpressa.setText("Venda Expressa");
				ivjBtVendaExpressa.setMaximumSize(new Dimension(127, 23));
				ivjBtVendaExpressa.setMinimumSize(new Dimension(127, 23));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjBtVendaExpressa;
	}

	private CSIButton getBtVendaPrazo() {
		if (ivjBtVendaPrazo == null) {
			try {
				ivjBtVendaPrazo = new CSIButton();
				ivjBtVendaPrazo.setName("BtVendaPrazo");
				ivjBtVendaPrazo.setText("Venda à Prazo");
				ivjBtVendaPrazo.setMaximumSize(new Dimension(127, 23));
				ivjBtVendaPrazo.setPreferredSize(new Dimension(127, 23));
				ivjBtVendaPrazo.setEnabled(true);
				ivjBtVendaPrazo.setMinimumSize(new Dimension(127, 23));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjBtVendaPrazo;
	}

	/**
	 * The sellers checkbox is read by every sale path and passed to intSaida.atualizaItens.
	 * inicializaControlesGraficos locks it to the order's value for existing orders.
	 */
	private CSICheckBox getChkVendedores() {
		if (ivjChkVendedores == null) {
			try {
				ivjChkVendedores = new CSICheckBox();
				ivjChkVendedores.setName("ChkVendedores");
				ivjChkVendedores.setPreferredSize(new Dimension(204, 19));
				ivjChkVendedores.setText("Vendedores Diversos");
				ivjChkVendedores.setMinimumSize(new Dimension(204, 19));
				ivjChkVendedores.setMaximumSize(new Dimension(204, 19));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjChkVendedores;
	}

	/**
	 * Returns the SELPROD, TSP and FPAGAMENTO constant keys named by this screen, some more than
	 * once. Generic keys such as LA_BT_OK and TIT_MSG_ERRO, which are also looked up here, are not
	 * in the list.
	 */
	public String[] getCodigosConstantes() {
		String[] codConstantes = { "SELPROD_TIT_JANELA",
				"FPAGAMENTO_GRID_PROD_TIT_CODIGO",
				"FPAGAMENTO_GRID_PROD_TIT_DESCRICAO",
				"FPAGAMENTO_GRID_PROD_TIT_DESCONTO",
				"SELPROD_GRID_PROD_DISPONIVEL",
				"FPAGAMENTO_GRID_PROD_TIT_PRECO",
				"SELPROD_GRID_PROD_PRECO_UNIT",
				"FPAGAMENTO_GRID_PROD_TIT_QTDE",
				"SELPROD_GRID_PROD_RESERVADO",
				"SELPROD_GRID_PROD_SITUACAO",
				"FPAGAMENTO_GRID_PROD_TIT_VALORDESC",
				"SELPROD_GRID_PROD_VENDEDOR",
				"FPAGAMENTO_GRID_PROD_TIT_CODIGO",
				"SELPROD_GRID_GRUPO_GARANTIA_DESC",
				"FPAGAMENTO_GRID_GARANTIA_TIT_QTDE_MESES",
				"FPAGAMENTO_GRID_PROD_TIT_CODIGO",
				"FPAGAMENTO_GRID_PROD_TIT_DESCRICAO",
				"FPAGAMENTO_GRID_PROD_TIT_PRECO",
				"FPAGAMENTO_GRID_GARANTIA_TIT_QTDE_MESES",
				"FPAGAMENTO_GRID_PROD_TIT_DESCONTO",
				"FPAGAMENTO_GRID_PROD_TIT_VALORDESC",
				"SELPROD_GRID_PROD_VENDEDOR", "TSP_LA_CLIENTE",
				"SELPROD_LA_CODIGO", "SELPROD_LA_DESCRICAO", "TSP_LA_PEDIDO",
				"SELPROD_LA_PRODUTOS", "TSP_TB_PRODUTOS_VENDIDOS",
				"TSP_LA_TOTAL_VENDA", "TSP_LA_VENDEDOR",
				"SELPROD_LA_VENDEDORES", "SELPROD_LA_DESCONTO",
				"SELPROD_LA_DESC_VALOR", "SELPROD_LA_DESC_PERC",
				"SELPROD_LA_GRUPO_GARANTIA", "SELPROD_LA_GARANTIA",
				"SELPROD_LA_TOTAL_GARANTIAS", "SELPROD_LA_TOTAL_PRODUTOS",
				"SELPROD_LA_NUM_ITENS", "SELPROD_BT_VENDAAPRAZO",
				"SELPROD_BT_VENDAAVISTA", "SELPROD_BT_VENDAEXPRESSA",
				"SELPROD_BT_EDITAR", "SELPROD_BT_RESTAURA", "FPAGAMENTO_TT_AJUD",
				"FPAGAMENTO_TT_CANC", "SELPROD_TT_VENDAAPRAZO",
				"SELPROD_TT_VENDAAVISTA", "SELPROD_TT_VENDAEXP",
				"SELPROD_TT_BUSCAR", "SELPROD_TT_FILTRO", "SELPROD_TT_EDITAR",
				"SELPROD_TT_RESTAURA", "SELPROD_TT_ADICIONAR",
				"SELPROD_TT_REMOVER", "SELPROD_TT_REMOVER_TUDO",
				"SELPROD_TT_VEND_DIVERSOS", "SELPROD_TC_EV_ADD",
				"SELPROD_TC_EV_DEL", "SELPROD_TC_EV_REMOVER_TUDO",
				"SELPROD_TC_EV_AJUDA", "SELPROD_TC_EV_CANCELA",
				"SELPROD_TC_EV_VENDAAPRAZO", "SELPROD_TC_EV_VENDAAVISTA",
				"SELPROD_TC_EV_VENDAEXP", "SELPROD_TC_EV_BUSCAR",
				"SELPROD_TC_EV_FILTRO", "SELPROD_TC_EV_EDITAR",
				"SELPROD_TC_EV_RESTAURA", "SELPROD_TC_EV_VEND_DIVERSOS",
				"SELPROD_MSG_ERR_DADOS_INEXISTENTES",
				"SELPROD_MSG_ERR_PEDIDO_INEXISTENTE",
				"SELPROD_MSG_ERR_QUANTIDADE_INVALIDA",
				"SELPROD_MSG_ERR_PLANO_INVALIDO",
				"SELPROD_MSG_ERR_TIPO_ENTREGA_INVALIDO",
				"SELPROD_MSG_ERR_DESEJA_CONTINUAR",
				"SELPROD_MSG_PERGUNTA_ERRO_PLANO", "SELPROD_MSG_ERR_PROD_ZERO",
				"SELPROD_MSG_ERR_PROD_ANORMAL" };
		return codConstantes;
	}

	/**
	 * getCSIFrameContentPane property value
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getCSIFrameContentPane() {
		// The field is assigned before the nested getCSIFrameContentPane calls below. Those calls
		// return the cached panel instead of building again, so the recursion ends after one
		// level.
		if (ivjCSIFrameContentPane == null) {
			try {
				ivjCSIFrameContentPane = new JPanel();
				ivjCSIFrameContentPane.setName("CSIFrameContentPane");
				ivjCSIFrameContentPane.setLayout(new GridBagLayout());

				java.awt.GridBagConstraints constraintsPanelVendedor = new java.awt.GridBagConstraints();
				constraintsPanelVendedor.gridx = 0;
				constraintsPanelVendedor.gridy = 0;
				constraintsPanelVendedor.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsPanelVendedor.anchor = java.awt.GridBagConstraints.NORTH;
				constraintsPanelVendedor.insets = new Insets(6, 12, 0, 0);
				getCSIFrameContentPane()
						.add(getPanelVendedor(), constraintsPanelVendedor);

				java.awt.GridBagConstraints constraintsCSIPanel2 = new java.awt.GridBagConstraints();
				constraintsCSIPanel2.gridx = 1;
				constraintsCSIPanel2.gridy = 0;
				constraintsCSIPanel2.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsCSIPanel2.anchor = java.awt.GridBagConstraints.NORTH;
				constraintsCSIPanel2.insets = new Insets(6, 6, 0, 0);
				getCSIFrameContentPane().add(getCSIPanel2(),
						constraintsCSIPanel2);

				java.awt.GridBagConstraints constraintsPanelCliente = new java.awt.GridBagConstraints();
				constraintsPanelCliente.gridx = 2;
				constraintsPanelCliente.gridy = 0;
				constraintsPanelCliente.fill = java.awt.GridBagConstraints.BOTH;
				constraintsPanelCliente.anchor = java.awt.GridBagConstraints.NORTHWEST;
				constraintsPanelCliente.insets = new Insets(6, 6, 0, 12);
				getCSIFrameContentPane().add(getPanelCliente(),
						constraintsPanelCliente);

				java.awt.GridBagConstraints constraintsPanelPrincipal = new java.awt.GridBagConstraints();
				constraintsPanelPrincipal.gridx = 0;
				constraintsPanelPrincipal.gridy = 1;
				// The central panel spans all three columns with both weights at 1.0, so it takes
				// all spare space when the frame is resized. The seller, order and client panels
				// share row 0 above it.
				constraintsPanelPrincipal.gridwidth = 3;
				constraintsPanelPrincipal.fill = java.awt.GridBagConstraints.BOTH;
				constraintsPanelPrincipal.anchor = java.awt.GridBagConstraints.NORTH;
				constraintsPanelPrincipal.weightx = 1.0;
				constraintsPanelPrincipal.weighty = 1.0;
				constraintsPanelPrincipal.insets = new Insets(6, 12, 6, 12);
				getCSIFrameContentPane().add(getPanelPrincipal(),
						constraintsPanelPrincipal);

				// Buttons sit on row 2, the footer on row 3 and the toolbar on row 5.
				// GridBagLayout orders by gridy, so the order of the add calls does not matter.
				java.awt.GridBagConstraints constraintsPnRodape = new java.awt.GridBagConstraints();
				constraintsPnRodape.gridx = 0;
				constraintsPnRodape.gridy = 3;
				constraintsPnRodape.gridwidth = 3;
				constraintsPnRodape.anchor = java.awt.GridBagConstraints.WEST;
				getCSIFrameContentPane().add(getPnRodape(),
						constraintsPnRodape);

				java.awt.GridBagConstraints constraintsPnBotoes = new java.awt.GridBagConstraints();
				constraintsPnBotoes.gridx = 0;
				constraintsPnBotoes.gridy = 2;
				constraintsPnBotoes.gridwidth = 3;
				constraintsPnBotoes.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsPnBotoes.anchor = java.awt.GridBagConstraints.SOUTH;
				getCSIFrameContentPane()
						.add(getPnBotoes(), constraintsPnBotoes);

				GridBagConstraints constraintsBarraFerramentas = new GridBagConstraints();
				constraintsBarraFerramentas.gridx = 0;
				constraintsBarraFerramentas.gridy = 5;
				constraintsBarraFerramentas.gridwidth = 3;
				constraintsBarraFerramentas.fill = GridBagConstraints.HORIZONTAL;
				getCSIFrameContentPane().add(getBarraFerramentas(),
						constraintsBarraFerramentas);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIFrameContentPane;
	}

	/**
	 * getCSIPanel2 property value
	 * 
	 * @return com.fensaro.services.gui.basicComponents.CSIPanel
	 */
	private CSIPanel getCSIPanel2() {
		if (ivjCSIPanel2 == null) {
			try {
				ivjCSIPanel2 = new CSIPanel();
				ivjCSIPanel2.setName("CSIPanel2");
				ivjCSIPanel2.setLayout(new GridBagLayout());

				java.awt.GridBagConstraints constraintsLabelPedido = new java.awt.GridBagConstraints();
				constraintsLabelPedido.gridx = 0;
				constraintsLabelPedido.gridy = 0;
				constraintsLabelPedido.anchor = java.awt.GridBagConstraints.EAST;
				constraintsLabelPedido.insets = new Insets(6, 0, 0, 0);
				getCSIPanel2().add(getLabelPedido(), constraintsLabelPedido);

				java.awt.GridBagConstraints constraintsLabelPedidoID = new java.awt.GridBagConstraints();
				constraintsLabelPedidoID.gridx = 1;
				constraintsLabelPedidoID.gridy = 0;
				constraintsLabelPedidoID.anchor = java.awt.GridBagConstraints.EAST;
				constraintsLabelPedidoID.insets = new Insets(6, 0, 0, 0);
				getCSIPanel2().add(getLabelPedidoID(), constraintsLabelPedidoID);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIPanel2;
	}

	/**
	 * Method which return descPerc attribute.
	 * 
	 * @return the descPerc.
	 */
	private String getDescPerc() {
		return descPerc;
	}

	/**
	 * Method which return descValor attribute.
	 * 
	 * @return the descValor.
	 */
	private String getDescValor() {
		return descValor;
	}

	/**
	 * Método que gera os atributos do objeto corrente
	 */
	public Object[] getFieldsSub() {
		// Reads every field declared by the runtime class of this object into an array, in
		// getDeclaredFields order. Any exception, such as an access check failure, makes it return
		// null rather than a partial array.
		try {
			Field[] campos = this.getClass().getDeclaredFields();
			Object[] o = new Object[campos.length];
			for (int i = 0; i < o.length; i++) {
				o[i] = campos[i].get(this);
			}
			return o;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * getFrameItens property value
	 * 
	 * @return CSIFrame
	 */
	private CSIFrame getFrameItens() {
		// The frame is disposed, not hidden, when closed. It is placed at 8,1 with size 800 by 600
		// before the content pane is attached.
		if (ivjFrameItens == null) {
			try {
				ivjFrameItens = new CSIFrame();
				ivjFrameItens.setName("FrameItens");
				ivjFrameItens.setDefaultCloseOperation(CSIFrame.DISPOSE_ON_CLOSE);
				ivjFrameItens.setBounds(8, 1, 800, 600);
				ivjFrameItens.setTitle("Assistente de Vendas - Produtos");
				// The nested getFrameItens call returns the field assigned above, so this attaches
				// the content pane without recursing further.
				getFrameItens().setContentPane(getCSIFrameContentPane());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjFrameItens;
	}

	/**
	 * getJScrollPane property value
	 * 
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getJScrollPane() {
		// getJScrollPane and getTabelaGarantia call each other. Whichever runs first assigns its
		// field before calling the other, so the second call returns the cached object and the
		// pair settles after one round.
		if (ivjJScrollPane == null) {
			try {
				ivjJScrollPane = new JScrollPane();
				ivjJScrollPane.setName("JScrollPane");
				ivjJScrollPane
						.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
				ivjJScrollPane
						.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
				ivjJScrollPane.setViewportView(getTabelaGarantia());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJScrollPane;
	}

	/**
	 * getJScrollPane1 property value
	 * 
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getJScrollPane1() {
		// Same mutual pairing with getTabelaGrupoGarantia. The group table's header is installed
		// as this pane's column header.
		if (ivjJScrollPane1 == null) {
			try {
				ivjJScrollPane1 = new JScrollPane();
				ivjJScrollPane1.setName("JScrollPane1");
				ivjJScrollPane1
						.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
				ivjJScrollPane1
						.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
				ivjJScrollPane1.setViewportView(getTabelaGrupoGarantia());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJScrollPane1;
	}

	/**
	 * getLabelCliente property value
	 * 
	 * @return CSILabel
	 */
	private CSILabel getLabelCliente() {
		if (ivjLabelCliente == null) {
			try {
				ivjLabelCliente = new CSILabel();
				ivjLabelCliente.setName("LabelCliente");
				ivjLabelCliente.setText("Cliente:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjLabelCliente;
	}

	/**
	 * getLabelClienteID property value
	 * 
	 * @return CSILabel
	 */
	private CSILabel getLabelClienteID() {
		if (ivjLabelClienteID == null) {
			try {
				ivjLabelClienteID = new CSILabel();
				ivjLabelClienteID.setName("LabelClienteID");
				ivjLabelClienteID.setText("ClienteID");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjLabelClienteID;
	}

	/**
	 * Method which return labelNao attribute.
	 * 
	 * @return the labelNao.
	 */
	private String getLabelNao() {
		return labelNao;
	}

	/**
	 * Method which return labelOK attribute.
	 * 
	 * @return the labelOK.
	 */
	private String getLabelOK() {
		return labelOK;
	}

	/**
	 * Return the LabelPedido property value.
	 * @return CSILabel
	 */
	private CSILabel getLabelPedido() 
	{
		if (ivjLabelPedido == null) 
		{
			try 
			{
				ivjLabelPedido = new CSILabel();
				ivjLabelPedido.setName("LabelPedido");
				ivjLabelPedido.setText("Pedido:");
			} 
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjLabelPedido;
	}

	/**
	 * Return the LabelPedidoID property value.
	 * @return CSILabel
	 */
	private CSILabel getLabelPedidoID() 
	{
		if (ivjLabelPedidoID == null) 
		{
			try 
			{
				ivjLabelPedidoID = new CSILabel();
				ivjLabelPedidoID.setName("LabelPedidoID");
				ivjLabelPedidoID.setText("PedidoID");
			} 
			catch (java.lang.Throwable ivjExc) 
			{
				handleException(ivjExc);
			}
		}
		return ivjLabelPedidoID;
	}

	private String getLabelSim()
	{
		return labelSim;
	}

	/**
	 * Return the LabelTotalFinal property value.
	 * @return CSILabel
	 */
	private CSILabel getLabelTotalFinal() 
	{
		if (ivjLabelTotalFinal == null) 
		{
			try 
			{
				ivjLabelTotalFinal = new CSILabel();
				ivjLabelTotalFinal.setName("LabelTotalFinal");
				// The 0,0 text is only a starting value. limparCampos and clickOk overwrite it
				// with the currency symbol and a formatted amount.
				ivjLabelTotalFinal.setText("0,0");
			} 
			catch (java.lang.Throwable ivjExc) 
			{
				handleException(ivjExc);
			}
		}
		return ivjLabelTotalFinal;
	}

	/**
	 * Return the LabelTotalVenda property value.
	 * @return CSILabel
	 */
	private CSILabel getLabelTotalVenda() 
	{
		if (ivjLabelTotalVenda == null) 
		{
			try 
			{
				ivjLabelTotalVenda = new CSILabel();
				ivjLabelTotalVenda.setName("LabelTotalVenda");
				ivjLabelTotalVenda.setText("0,0");
			} 
			catch (java.lang.Throwable ivjExc) 
			{
				handleException(ivjExc);
			}
		}
		return ivjLabelTotalVenda;
	}

	/**
	 * Return the LabelVendedor property value.
	 * @return CSILabel
	 */
	private CSILabel getLabelVendedor() 
	{
		if (ivjLabelVendedor == null) 
		{
			try 
			{
				ivjLabelVendedor = new CSILabel();
				ivjLabelVendedor.setName("LabelVendedor");
				ivjLabelVendedor.setText("Vendedor:");
			} 
			catch (java.lang.Throwable ivjExc) 
			{
				handleException(ivjExc);
			}
		}
		return ivjLabelVendedor;
	}

	/**
	 * Return the LabelVendedorID property value.
	 * @return CSILabel
	 */
	private CSILabel getLabelVendedorID() 
	{
		if (ivjLabelVendedorID == null) 
		{
			try 
			{
				ivjLabelVendedorID = new CSILabel();
				ivjLabelVendedorID.setName("LabelVendedorID");
				ivjLabelVendedorID.setPreferredSize(new java.awt.Dimension(180, 15));
				ivjLabelVendedorID.setText("VendID");
				ivjLabelVendedorID.setMinimumSize(new java.awt.Dimension(180, 15));
				ivjLabelVendedorID.setMaximumSize(new java.awt.Dimension(180, 15));
			} 
			catch (java.lang.Throwable ivjExc) 
			{
				handleException(ivjExc);
			}
		}
		return ivjLabelVendedorID;
	}

	/**
	 * Return the LblCodigo property value.
	 * @return CSILabel
	 */
	private CSILabel getLblCodigo() 
	{
		if (ivjLblCodigo == null) 
		{
			try 
			{
				ivjLblCodigo = new CSILabel();
				ivjLblCodigo.setName("LblCodigo");
				ivjLblCodigo.setText("Código:");
			} 
			catch (java.lang.Throwable ivjExc) 
			{
				handleException(ivjExc);
			}
		}
		return ivjLblCodigo;
	}

	/**
	 * Return the LblDesconto property value.
	 * @return CSILabel
	 */
	private CSILabel getLblDesconto() 
	{
		if (ivjLblDesconto == null) 
		{
			try 
			{
				ivjLblDesconto = new CSILabel();
				ivjLblDesconto.setName("LblDesconto");
				ivjLblDesconto.setText("Desconto");
			} 
			catch (java.lang.Throwable ivjExc) 
			{
				handleException(ivjExc);
			}
		}
		return ivjLblDesconto;
	}

	/**
	 * Return the LblDescricao property value.
	 * @return CSILabel
	 */
	private CSILabel getLblDescricao() 
	{
		if (ivjLblDescricao == null) 
		{
			try 
			{
				ivjLblDescricao = new CSILabel();
				ivjLblDescricao.setName("LblDescricao");
				ivjLblDescricao.setText("Descrição:");
			} 
			catch (java.lang.Throwable ivjExc) 
			{
				handleException(ivjExc);
			}
		}
		return ivjLblDescricao;
	}

	/**
	 * Return the LblGarantia property value.
	 * @return CSILabel
	 */
	private CSILabel getLblGarantia() 
	{
		if (ivjLblGarantia == null) 
		{
			try 
			{
				ivjLblGarantia = new CSILabel();
				ivjLblGarantia.setName("LblGarantia");
				ivjLblGarantia.setText("Garantias");
			} 
			catch (java.lang.Throwable ivjExc) 
			{
				handleException(ivjExc);
			}
		}
		return ivjLblGarantia;
	}

	/**
	 * Return the LblGrupoGarantia property value.
	 * @return CSILabel
	 */
	private CSILabel getLblGrupoGarantia() 
	{
		if (ivjLblGrupoGarantia == null) 
		{
			try 
			{
				ivjLblGrupoGarantia = new CSILabel();
				ivjLblGrupoGarantia.setName("LblGrupoGarantia");
				ivjLblGrupoGarantia.setText("Grupo de Garantia");
			} 
			catch (java.lang.Throwable ivjExc) 
			{
				handleException(ivjExc);
			}
		}
		return ivjLblGrupoGarantia;
	}

	/**
	 * Return the LblNumeroItens property value.
	 * @return CSILabel
	 */
	private CSILabel getLblNumeroItens() 
	{
		if (ivjLblNumeroItens == null) 
		{
			try 
			{
				ivjLblNumeroItens = new CSILabel();
				ivjLblNumeroItens.setName("LblNumeroItens");
				ivjLblNumeroItens.setText("numero de itens:");
			} 
			catch (java.lang.Throwable ivjExc) 
			{
				handleException(ivjExc);
			}
		}
		return ivjLblNumeroItens;
	}

	/**
	 * Return the LblNumeroItensID property value.
	 * @return CSILabel
	 */
	private CSILabel getLblNumeroItensID() 
	{
		if (ivjLblNumeroItensID == null) 
		{
			try 
			{
				ivjLblNumeroItensID = new CSILabel();
				ivjLblNumeroItensID.setName("LblNumeroItensID");
				ivjLblNumeroItensID.setText("0");
			} 
			catch (java.lang.Throwable ivjExc) 
			{
				handleException(ivjExc);
			}
		}
		return ivjLblNumeroItensID;
	}

	/**
	 * Return the LblTotal property value.
	 * @return CSILabel
	 */
	private CSILabel getLblTotal() 
	{
		if (ivjLblTotal == null) 
		{
			try 
			{
				ivjLblTotal = new CSILabel();
				ivjLblTotal.setName("LblTotal");
				ivjLblTotal.setText("Total da venda:");
			} 
			catch (java.lang.Throwable ivjExc) 
			{
				handleException(ivjExc);
			}
		}
		return ivjLblTotal;
	}

	/**
	 * Return the LblTotalGarantias property value.
	 * @return CSILabel
	 */
	private CSILabel getLblTotalGarantias() 
	{
		if (ivjLblTotalGarantias == null) 
		{
			try 
			{
				ivjLblTotalGarantias = new CSILabel();
				ivjLblTotalGarantias.setName("LblTotalGarantias");
				ivjLblTotalGarantias.setText("Total das Garantias:");
			} 
			catch (java.lang.Throwable ivjExc) 
			{
				handleException(ivjExc);
			}
		}
		return ivjLblTotalGarantias;
	}

	/**
	 * Return the LblTotalGarantiasID property value.
	 * @return CSILabel
	 */
	private CSILabel getLblTotalGarantiasID() 
	{
		if (ivjLblTotalGarantiasID == null) 
		{
			try 
			{
				ivjLblTotalGarantiasID = new CSILabel();
				ivjLblTotalGarantiasID.setName("LblTotalGarantiasID");
				ivjLblTotalGarantiasID.setText("0,00");
			} 
			catch (java.lang.Throwable ivjExc) 
			{
				handleException(ivjExc);
			}
		}
		return ivjLblTotalGarantiasID;
	}

	/**
	 * Return the LblTotalProdutoID property value.
	 * @return CSILabel
	 */
	private CSILabel getLblTotalProdutoID() 
	{
		if (ivjLblTotalProdutoID == null) 
		{
			try 
			{
				ivjLblTotalProdutoID = new CSILabel();
				ivjLblTotalProdutoID.setName("LblTotalProdutoID");
				ivjLblTotalProdutoID.setText("0,00");
			} 
			catch (java.lang.Throwable ivjExc) 
			{
				handleException(ivjExc);
			}
		}
		return ivjLblTotalProdutoID;
	}

	/**
	 * Return the LblTotalProdutos property value.
	 * @return CSILabel
	 */
	private CSILabel getLblTotalProdutos() 
	{
		if (ivjLblTotalProdutos == null) 
		{
			try 
			{
				ivjLblTotalProdutos = new CSILabel();
				ivjLblTotalProdutos.setName("LblTotalProdutos");
				ivjLblTotalProdutos.setText("Total dos Produtos:");
			} 
			catch (java.lang.Throwable ivjExc) 
			{
				handleException(ivjExc);
			}
		}
		return ivjLblTotalProdutos;
	}

	private String getMenDeseja() 
	{
		return menDeseja;
	}

	private String getMenErroDados() 
	{
		return menErroDados;
	}

	private String getMenErroPedido() 
	{
		return menErroPedido;
	}

	public String getMenErroPlano() 
	{
		return menErroPlano;
	}

	private String getMenErroQuantidade() 
	{
		return menErroQuantidade;
	}

	private String getMenErrorBD() 
	{
		return menErrorBD;
	}

	public String getMenErroTipoEntrega() 
	{
		return menErroTipoEntrega;
	}

	/**
	 * Return the PaginaGarantias property value.
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getPaginaGarantias() 
	{
		// Warranty tab: the group and warranty tables sit on row 0 and take all extra space, the
		// add and remove buttons on row 1, and the sold warranties on row 2.
		if (ivjPaginaGarantias == null) 
		{
			try 
			{
				ivjPaginaGarantias = new javax.swing.JPanel();
				ivjPaginaGarantias.setName("PaginaGarantias");
				ivjPaginaGarantias.setLayout(new GridBagLayout());

				GridBagConstraints constraintsPnlProdutos1 = new GridBagConstraints();
				constraintsPnlProdutos1.gridx = 0;
				constraintsPnlProdutos1.gridy = 0;
				constraintsPnlProdutos1.fill = GridBagConstraints.BOTH;
				constraintsPnlProdutos1.weightx = 1.0;
				constraintsPnlProdutos1.weighty = 1.0;

				getPaginaGarantias().add(this.getPnlProdutos1(), constraintsPnlProdutos1);
			
				GridBagConstraints constraintsPnlControl1 = new GridBagConstraints();
				constraintsPnlControl1.gridx = 0;
				constraintsPnlControl1.gridy = 1;
				constraintsPnlControl1.fill = GridBagConstraints.BOTH;

				getPaginaGarantias().add(this.getPnlControl1(), constraintsPnlControl1);

				GridBagConstraints constraintsPnlProdutosVendidos1 = new GridBagConstraints();
				constraintsPnlProdutosVendidos1.gridx = 0;
				constraintsPnlProdutosVendidos1.gridy = 2;
				constraintsPnlProdutosVendidos1.fill = GridBagConstraints.BOTH;
				constraintsPnlProdutosVendidos1.weighty = 1.0;

				getPaginaGarantias().add(this.getPnlProdutosVendidos1(), constraintsPnlProdutosVendidos1);

			} 
			catch (java.lang.Throwable ivjExc) 
			{
				handleException(ivjExc);
			}
		}
		return ivjPaginaGarantias;
	}

	/**
	 * Return the PaginaProdutos property value.
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getPaginaProdutos() 
	{
		// Product tab: the search bar is on row 0, the browser on row 1 with full weight, the add
		// and remove buttons on row 2 and the sold products on row 3. The add calls follow a
		// different order, but gridy sets the layout.
		if (ivjPaginaProdutos == null) 
		{
			try 
			{
				ivjPaginaProdutos = new javax.swing.JPanel();
				ivjPaginaProdutos.setName("PaginaProdutos");
				ivjPaginaProdutos.setLayout(new GridBagLayout());
				
				GridBagConstraints constraintsPanelSelecao = new GridBagConstraints();
				constraintsPanelSelecao.gridx = 0;
				constraintsPanelSelecao.gridy = 0;
				constraintsPanelSelecao.fill = GridBagConstraints.BOTH;

				getPaginaProdutos().add(this.getPanelSelecao(), constraintsPanelSelecao);
			
				GridBagConstraints constraintsPnlControl = new GridBagConstraints();
				constraintsPnlControl.gridx = 0;
				constraintsPnlControl.gridy = 2;
				constraintsPnlControl.fill = GridBagConstraints.BOTH;

				getPaginaProdutos().add(this.getPnlControl(), constraintsPnlControl);

				GridBagConstraints constraintsPnlProdutos = new GridBagConstraints();
				constraintsPnlProdutos.gridx = 0;
				constraintsPnlProdutos.gridy = 1;
				constraintsPnlProdutos.fill = GridBagConstraints.BOTH;
				constraintsPnlProdutos.weightx = 1.0;
				constraintsPnlProdutos.weighty = 1.0;

				getPaginaProdutos().add(this.getPnlProdutos(), constraintsPnlProdutos);

				GridBagConstraints constraintsPnlProdutosVendidos = new GridBagConstraints();
				constraintsPnlProdutosVendidos.gridx = 0;
				constraintsPnlProdutosVendidos.gridy = 3;
				constraintsPnlProdutosVendidos.fill = GridBagConstraints.BOTH;
				constraintsPnlProdutosVendidos.weighty = 1.0;

				getPaginaProdutos().add(this.getPnlProdutosVendidos(), constraintsPnlProdutosVendidos);

			} 
			catch (java.lang.Throwable ivjExc) 
			{
				handleException(ivjExc);
			}
		}
		return ivjPaginaProdutos;
	}

	/**
	 * Return the PainelItensPedido property value.
	 * @return javax.swing.JTabbedPane
	 */
	private javax.swing.JTabbedPane getPainelItensPedido() 
	{
		if (ivjPainelItensPedido == null) 
		{
			try 
			{
				// Tab 0 is products and tab 1 is warranties. trataTeclas picks the product or
				// warranty action from getSelectedIndex, so these positions must not change.
				ivjPainelItensPedido = new javax.swing.JTabbedPane();
				ivjPainelItensPedido.setName("PainelItensPedido");
				ivjPainelItensPedido.insertTab("Produtos", null, this.getPaginaProdutos(), null, 0);
				ivjPainelItensPedido.insertTab("Garantias", null, this.getPaginaGarantias(), null, 1);
			} 
			catch (java.lang.Throwable ivjExc) 
			{
				handleException(ivjExc);
			}
		}
		return ivjPainelItensPedido;
	}  

	/**
	 * Return the PanelCliente property value.
	 * @return CSIPanel
	 */
	private CSIPanel getPanelCliente() 
	{
		if (ivjPanelCliente == null) 
		{
			try 
			{
				ivjPanelCliente = new com.fensaro.services.gui.basicComponents.CSIPanel();
				ivjPanelCliente.setName("PanelCliente");
				ivjPanelCliente.setLayout(new GridBagLayout());
				
				GridBagConstraints constraintsLabelCliente = new GridBagConstraints();
				constraintsLabelCliente.gridx = 0;
				constraintsLabelCliente.gridy = 0;
				constraintsLabelCliente.anchor = GridBagConstraints.EAST;
				constraintsLabelCliente.weightx = 1.0;
				constraintsLabelCliente.insets = new Insets(6, 0, 0, 0);

				getPanelCliente().add(this.getLabelCliente(), constraintsLabelCliente);

				GridBagConstraints constraintsLabelClienteID = new GridBagConstraints();
				constraintsLabelClienteID.gridx = 1;
				constraintsLabelClienteID.gridy = 0;
				constraintsLabelClienteID.anchor = GridBagConstraints.WEST;
				constraintsLabelClienteID.weightx = 1.0;
				constraintsLabelClienteID.insets = new Insets(6, 6, 0, 0);

				getPanelCliente().add(this.getLabelClienteID(), constraintsLabelClienteID);
			} 
			 
			catch (java.lang.Throwable ivjExc) 
			{
				handleException(ivjExc);
			}
		}
		return ivjPanelCliente;
	}  

	/**
	 * Return the PanelPrincipal property value.
	 * @return CSIPanel
	 */
	private com.fensaro.services.gui.basicComponents.CSIPanel getPanelPrincipal() 
	{
		if (ivjPanelPrincipal == null) 
		{
			try 
			{
				ivjPanelPrincipal = new com.fensaro.services.gui.basicComponents.CSIPanel();
				ivjPanelPrincipal.setName("PanelPrincipal");
				ivjPanelPrincipal.setBorder(new javax.swing.border.EtchedBorder());
				ivjPanelPrincipal.setLayout(new GridBagLayout());
				
				// The tabbed pane fills the central panel. The total, discount and OK row below it
				// has no vertical weight, so it keeps its height.
				GridBagConstraints constraintsPainelItensPedido = new GridBagConstraints();
				constraintsPainelItensPedido.gridx = 0;
				constraintsPainelItensPedido.gridy = 0;
				constraintsPainelItensPedido.fill = GridBagConstraints.BOTH;
				constraintsPainelItensPedido.weightx = 1.0;
				constraintsPainelItensPedido.weighty = 1.0;
				constraintsPainelItensPedido.insets = new Insets(4, 4, 4, 4);
				getPanelPrincipal().add(getPainelItensPedido(), constraintsPainelItensPedido);
				 
				GridBagConstraints constraintsPnTotalVenda = new GridBagConstraints();
				constraintsPnTotalVenda.gridx = 0;
				constraintsPnTotalVenda.gridy = 1;
				constraintsPnTotalVenda.fill = GridBagConstraints.BOTH;
				constraintsPnTotalVenda.insets = new Insets(6, 6, 0, 6);

				getPanelPrincipal().add(this.getPnTotalVenda(), constraintsPnTotalVenda);
				 
			} 
			 
			catch (java.lang.Throwable ivjExc) 
			{
				handleException(ivjExc);
			}
		}
		return ivjPanelPrincipal;
	} 

	/**
	 * Return the PanelSelecao property value.
	 * @return CSIPanel
	 */
	private CSIPanel getPanelSelecao() 
	{
		if (ivjPanelSelecao == null) 
		{
			try 
			{
				ivjPanelSelecao = new com.fensaro.services.gui.basicComponents.CSIPanel();
				ivjPanelSelecao.setName("PanelSelecao");
				ivjPanelSelecao.setLayout(new GridBagLayout());
				
				// Search bar columns: code label 0, code field 1, description label 2, description
				// field 3, search button 4, filter button 5. Only the two fields stretch
				// horizontally.
				GridBagConstraints constraintsTfCodigo = new GridBagConstraints();
				constraintsTfCodigo.gridx = 1; constraintsTfCodigo.gridy = 0;
				constraintsTfCodigo.fill = GridBagConstraints.HORIZONTAL;
				constraintsTfCodigo.weightx = 1.0;
				constraintsTfCodigo.insets = new Insets(0, 6, 0, 6);
				getPanelSelecao().add(getTfCodigo(), constraintsTfCodigo);

				GridBagConstraints constraintsTfDescricao = new GridBagConstraints();
				constraintsTfDescricao.gridx = 3; constraintsTfDescricao.gridy = 0;
				constraintsTfDescricao.fill = GridBagConstraints.HORIZONTAL;
				constraintsTfDescricao.weightx = 1.0;
				constraintsTfDescricao.insets = new Insets(0, 6, 0, 6);
				getPanelSelecao().add(getTfDescricao(), constraintsTfDescricao);

				GridBagConstraints constraintsBtnBusca = new GridBagConstraints();
				constraintsBtnBusca.gridx = 4; constraintsBtnBusca.gridy = 0;
				constraintsBtnBusca.insets = new Insets(0, 6, 0, 6);
				getPanelSelecao().add(getBtnBusca(), constraintsBtnBusca);

				GridBagConstraints constraintsBtnFiltro = new GridBagConstraints();
				constraintsBtnFiltro.gridx = 5; constraintsBtnFiltro.gridy = 0;
				constraintsBtnFiltro.insets = new Insets(0, 6, 0, 6);
				getPanelSelecao().add(getBtnFiltro(), constraintsBtnFiltro);

				GridBagConstraints constraintsLblCodigo = new GridBagConstraints();
				constraintsLblCodigo.gridx = 0; constraintsLblCodigo.gridy = 0;
				constraintsLblCodigo.anchor = GridBagConstraints.WEST;
				constraintsLblCodigo.insets = new Insets(0, 6, 0, 6);
				getPanelSelecao().add(getLblCodigo(), constraintsLblCodigo);

				GridBagConstraints constraintsLblDescricao = new GridBagConstraints();
				constraintsLblDescricao.gridx = 2; constraintsLblDescricao.gridy = 0;
				constraintsLblDescricao.anchor = GridBagConstraints.WEST;
				constraintsLblDescricao.insets = new Insets(0, 6, 0, 6);
				getPanelSelecao().add(getLblDescricao(), constraintsLblDescricao);
				
			} 
			 
			catch (java.lang.Throwable ivjExc) 
			{
				handleException(ivjExc);
			}
		}
		return ivjPanelSelecao;
	}  

	/**
	 * Return the PanelVendedor property value.
	 * @return CSIPanel
	 */
	private CSIPanel getPanelVendedor() 
	{
		if (ivjPanelVendedor == null) 
		{
			try 
			{
				ivjPanelVendedor = new com.fensaro.services.gui.basicComponents.CSIPanel();
				ivjPanelVendedor.setName("PanelVendedor");
				ivjPanelVendedor.setLayout(new GridBagLayout());
				
				GridBagConstraints constraintsLabelVendedor = new GridBagConstraints();
				constraintsLabelVendedor.gridx = 0;
				constraintsLabelVendedor.gridy = 0;
				constraintsLabelVendedor.anchor = GridBagConstraints.WEST;
				constraintsLabelVendedor.insets = new Insets(6, 0, 0, 0);

				getPanelVendedor().add(this.getLabelVendedor(), constraintsLabelVendedor);

				GridBagConstraints constraintsLabelVendedorID = new GridBagConstraints();
				constraintsLabelVendedorID.gridx = 1;
				constraintsLabelVendedorID.gridy = 0;
				constraintsLabelVendedorID.fill = GridBagConstraints.HORIZONTAL;
				constraintsLabelVendedorID.anchor = GridBagConstraints.EAST;
				constraintsLabelVendedorID.weightx = 1.0;
				constraintsLabelVendedorID.insets = new Insets(6, 6, 0, 0);

				getPanelVendedor().add(this.getLabelVendedorID(), constraintsLabelVendedorID);
			} 
			
			catch (java.lang.Throwable ivjExc) 
			{
				handleException(ivjExc);
			}
		}
		return ivjPanelVendedor;
	}  

/**
 * Return the PnBotoes property value.
 * @return com.fensaro.services.gui.basicComponents.CSIPanel
 */
private CSIPanel getPnBotoes() {
	// The empty filler panel in column 0 has weight 1.0 in both directions, pushing the five
	// buttons to the right edge.
	if (ivjPnBotoes == null) {
		try {
			ivjPnBotoes = new com.fensaro.services.gui.basicComponents.CSIPanel();
			ivjPnBotoes.setName("PnBotoes");
			ivjPnBotoes.setLayout(new java.awt.GridBagLayout());

			java.awt.GridBagConstraints constraintsBtVendaExpressa = new java.awt.GridBagConstraints();
			constraintsBtVendaExpressa.gridx = 1; constraintsBtVendaExpressa.gridy = 0;
			constraintsBtVendaExpressa.anchor = java.awt.GridBagConstraints.EAST;
			constraintsBtVendaExpressa.insets = new java.awt.Insets(0, 6, 6, 0);
			getPnBotoes().add(getBtVendaExpressa(), constraintsBtVendaExpressa);

			java.awt.GridBagConstraints constraintsBtVendaAVista = new java.awt.GridBagConstraints();
			constraintsBtVendaAVista.gridx = 2; constraintsBtVendaAVista.gridy = 0;
			constraintsBtVendaAVista.anchor = java.awt.GridBagConstraints.EAST;
			constraintsBtVendaAVista.insets = new java.awt.Insets(0, 6, 6, 0);
			getPnBotoes().add(getBtVendaAVista(), constraintsBtVendaAVista);

			java.awt.GridBagConstraints constraintsBtVendaPrazo = new java.awt.GridBagConstraints();
			constraintsBtVendaPrazo.gridx = 3; constraintsBtVendaPrazo.gridy = 0;
			constraintsBtVendaPrazo.anchor = java.awt.GridBagConstraints.EAST;
			constraintsBtVendaPrazo.insets = new java.awt.Insets(0, 6, 6, 0);
			getPnBotoes().add(getBtVendaPrazo(), constraintsBtVendaPrazo);

			java.awt.GridBagConstraints constraintsBtnAjuda = new java.awt.GridBagConstraints();
			constraintsBtnAjuda.gridx = 4; constraintsBtnAjuda.gridy = 0;
			constraintsBtnAjuda.anchor = java.awt.GridBagConstraints.EAST;
			constraintsBtnAjuda.insets = new java.awt.Insets(0, 6, 6, 0);
			getPnBotoes().add(getBtnAjuda(), constraintsBtnAjuda);

			java.awt.GridBagConstraints constraintsBtnCancelar = new java.awt.GridBagConstraints();
			constraintsBtnCancelar.gridx = 5; constraintsBtnCancelar.gridy = 0;
			constraintsBtnCancelar.anchor = java.awt.GridBagConstraints.EAST;
			constraintsBtnCancelar.insets = new java.awt.Insets(0, 6, 6, 12);
			getPnBotoes().add(getBtnCancelar(), constraintsBtnCancelar);

			java.awt.GridBagConstraints constraintsPnJustToFill2 = new java.awt.GridBagConstraints();
			constraintsPnJustToFill2.gridx = 0; constraintsPnJustToFill2.gridy = 0;
			constraintsPnJustToFill2.fill = java.awt.GridBagConstraints.BOTH;
			constraintsPnJustToFill2.weightx = 1.0;
			constraintsPnJustToFill2.weighty = 1.0;
			getPnBotoes().add(getPnJustToFill2(), constraintsPnJustToFill2);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPnBotoes;
}

/**
 * Return the PnJustToFill2 property value.
 * @return com.fensaro.services.gui.basicComponents.CSIPanel
 */
private CSIPanel getPnJustToFill2() {
	if (ivjPnJustToFill2 == null) {
		try {
			ivjPnJustToFill2 = new com.fensaro.services.gui.basicComponents.CSIPanel();
			ivjPnJustToFill2.setName("PnJustToFill2");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPnJustToFill2;
}

/**
 * Return the PnlBotoes property value.
 * @return com.fensaro.services.gui.basicComponents.CSIPanel
 */
private CSIPanel getPnlBotoes() {
	if (ivjPnlBotoes == null) {
		try {
			ivjPnlBotoes = new com.fensaro.services.gui.basicComponents.CSIPanel();
			ivjPnlBotoes.setName("PnlBotoes");
			ivjPnlBotoes.setPreferredSize(new java.awt.Dimension(176, 30));
			ivjPnlBotoes.setLayout(new java.awt.GridBagLayout());

			// Add, remove and remove-all are laid out left to right with 12 pixel gaps, centered
			// inside a panel of fixed preferred size.
			java.awt.GridBagConstraints constraintsBtAdicionarProduto = new java.awt.GridBagConstraints();
			constraintsBtAdicionarProduto.gridx = 0; constraintsBtAdicionarProduto.gridy = 0;
			constraintsBtAdicionarProduto.anchor = java.awt.GridBagConstraints.EAST;
			constraintsBtAdicionarProduto.weighty = 1.0;
			getPnlBotoes().add(getBtAdicionarProduto(), constraintsBtAdicionarProduto);

			java.awt.GridBagConstraints constraintsBtRemoveProduto = new java.awt.GridBagConstraints();
			constraintsBtRemoveProduto.gridx = 1; constraintsBtRemoveProduto.gridy = 0;
			constraintsBtRemoveProduto.weighty = 1.0;
			constraintsBtRemoveProduto.insets = new java.awt.Insets(0, 12, 0, 0);
			getPnlBotoes().add(getBtRemoveProduto(), constraintsBtRemoveProduto);

			java.awt.GridBagConstraints constraintsBtRemoveTodosProduto = new java.awt.GridBagConstraints();
			constraintsBtRemoveTodosProduto.gridx = 2; constraintsBtRemoveTodosProduto.gridy = 0;
			constraintsBtRemoveTodosProduto.weighty = 1.0;
			constraintsBtRemoveTodosProduto.insets = new java.awt.Insets(0, 12, 0, 0);
			getPnlBotoes().add(getBtRemoveTodosProduto(), constraintsBtRemoveTodosProduto);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPnlBotoes;
}

/**
 * Return the PnlBotoes1 property value.
 * @return com.fensaro.services.gui.basicComponents.CSIPanel
 */
private CSIPanel getPnlBotoes1() {
	if (ivjPnlBotoes1 == null) {
		try {
			ivjPnlBotoes1 = new com.fensaro.services.gui.basicComponents.CSIPanel();
			ivjPnlBotoes1.setName("PnlBotoes1");
			ivjPnlBotoes1.setPreferredSize(new java.awt.Dimension(176, 30));
			ivjPnlBotoes1.setLayout(new java.awt.GridBagLayout());

			java.awt.GridBagConstraints constraintsBtAdicionarGarantia = new java.awt.GridBagConstraints();
			constraintsBtAdicionarGarantia.gridx = 0; constraintsBtAdicionarGarantia.gridy = 0;
			constraintsBtAdicionarGarantia.weightx = 1.0;
			constraintsBtAdicionarGarantia.weighty = 1.0;
			getPnlBotoes1().add(getBtAdicionarGarantia(), constraintsBtAdicionarGarantia);

			java.awt.GridBagConstraints constraintsBtRemoveGarantia = new java.awt.GridBagConstraints();
			constraintsBtRemoveGarantia.gridx = 1; constraintsBtRemoveGarantia.gridy = 0;
			constraintsBtRemoveGarantia.weightx = 1.0;
			constraintsBtRemoveGarantia.weighty = 1.0;
			constraintsBtRemoveGarantia.insets = new java.awt.Insets(0, 12, 0, 0);
			getPnlBotoes1().add(getBtRemoveGarantia(), constraintsBtRemoveGarantia);

			java.awt.GridBagConstraints constraintsBtRemoveTodosGarantia = new java.awt.GridBagConstraints();
			constraintsBtRemoveTodosGarantia.gridx = 2; constraintsBtRemoveTodosGarantia.gridy = 0;
			constraintsBtRemoveTodosGarantia.weightx = 1.0;
			constraintsBtRemoveTodosGarantia.weighty = 1.0;
			constraintsBtRemoveTodosGarantia.insets = new java.awt.Insets(0, 12, 0, 0);
			getPnlBotoes1().add(getBtRemoveTodosGarantia(), constraintsBtRemoveTodosGarantia);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPnlBotoes1;
}

/**
 * Return the PnlControl property value.
 * @return com.fensaro.services.gui.basicComponents.CSIPanel
 */
private CSIPanel getPnlControl() {
	if (ivjPnlControl == null) {
		try {
			ivjPnlControl = new com.fensaro.services.gui.basicComponents.CSIPanel();
			ivjPnlControl.setName("PnlControl");
			ivjPnlControl.setLayout(new java.awt.GridBagLayout());

			java.awt.GridBagConstraints constraintsPnlBotoes = new java.awt.GridBagConstraints();
			constraintsPnlBotoes.gridx = 0; constraintsPnlBotoes.gridy = 0;
			getPnlControl().add(getPnlBotoes(), constraintsPnlBotoes);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPnlControl;
}

/**
 * Return the PnlControl1 property value.
 * @return com.fensaro.services.gui.basicComponents.CSIPanel
 */
private CSIPanel getPnlControl1() {
	if (ivjPnlControl1 == null) {
		try {
			ivjPnlControl1 = new com.fensaro.services.gui.basicComponents.CSIPanel();
			ivjPnlControl1.setName("PnlControl1");
			ivjPnlControl1.setLayout(new java.awt.GridBagLayout());

			java.awt.GridBagConstraints constraintsPnlBotoes1 = new java.awt.GridBagConstraints();
			constraintsPnlBotoes1.gridx = 0; constraintsPnlBotoes1.gridy = 0;
			getPnlControl1().add(getPnlBotoes1(), constraintsPnlBotoes1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPnlControl1;
}

/**
 * Return the PnlProdutos property value.
 * @return com.fensaro.services.gui.basicComponents.CSIPanel
 */
private CSIPanel getPnlProdutos() {
	if (ivjPnlProdutos == null) {
		try {
			ivjPnlProdutos = new com.fensaro.services.gui.basicComponents.CSIPanel();
			ivjPnlProdutos.setName("PnlProdutos");
			ivjPnlProdutos.setBorder(new javax.swing.border.TitledBorder("Produtos"));
			ivjPnlProdutos.setLayout(new java.awt.GridBagLayout());

			// A gridwidth and gridheight of 0 equal GridBagConstraints.REMAINDER, so the browser's
			// scroll pane takes the rest of the row and column in this panel.
			java.awt.GridBagConstraints constraintsSPFormasPagamento = new java.awt.GridBagConstraints();
			constraintsSPFormasPagamento.gridx = 0; constraintsSPFormasPagamento.gridy = 0;
			constraintsSPFormasPagamento.gridwidth = 0;
			constraintsSPFormasPagamento.gridheight = 0;
			constraintsSPFormasPagamento.fill = java.awt.GridBagConstraints.BOTH;
			constraintsSPFormasPagamento.weightx = 1.0;
			constraintsSPFormasPagamento.weighty = 1.0;
			constraintsSPFormasPagamento.insets = new java.awt.Insets(0, 6, 0, 6);
			getPnlProdutos().add(getSPFormasPagamento(), constraintsSPFormasPagamento);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPnlProdutos;
}

/**
 * Return the PnlProdutos1 property value.
 * @return com.fensaro.services.gui.basicComponents.CSIPanel
 */
private CSIPanel getPnlProdutos1() {
	if (ivjPnlProdutos1 == null) {
		try {
			ivjPnlProdutos1 = new com.fensaro.services.gui.basicComponents.CSIPanel();
			ivjPnlProdutos1.setName("PnlProdutos1");
			ivjPnlProdutos1.setLayout(new java.awt.GridBagLayout());

			// Warranty groups are on the left and warranties of the selected group on the right,
			// each under its label on row 0 and with equal weights.
			java.awt.GridBagConstraints constraintsJScrollPane1 = new java.awt.GridBagConstraints();
			constraintsJScrollPane1.gridx = 0; constraintsJScrollPane1.gridy = 1;
			constraintsJScrollPane1.fill = java.awt.GridBagConstraints.BOTH;
			constraintsJScrollPane1.weightx = 1.0;
			constraintsJScrollPane1.weighty = 1.0;
			constraintsJScrollPane1.insets = new java.awt.Insets(6, 6, 0, 6);
			getPnlProdutos1().add(getJScrollPane1(), constraintsJScrollPane1);

			java.awt.GridBagConstraints constraintsJScrollPane = new java.awt.GridBagConstraints();
			constraintsJScrollPane.gridx = 1; constraintsJScrollPane.gridy = 1;
			constraintsJScrollPane.fill = java.awt.GridBagConstraints.BOTH;
			constraintsJScrollPane.weightx = 1.0;
			constraintsJScrollPane.weighty = 1.0;
			constraintsJScrollPane.insets = new java.awt.Insets(6, 6, 0, 6);
			getPnlProdutos1().add(getJScrollPane(), constraintsJScrollPane);

			java.awt.GridBagConstraints constraintsLblGrupoGarantia = new java.awt.GridBagConstraints();
			constraintsLblGrupoGarantia.gridx = 0; constraintsLblGrupoGarantia.gridy = 0;
			constraintsLblGrupoGarantia.anchor = java.awt.GridBagConstraints.WEST;
			constraintsLblGrupoGarantia.insets = new java.awt.Insets(6, 6, 0, 0);
			getPnlProdutos1().add(getLblGrupoGarantia(), constraintsLblGrupoGarantia);

			java.awt.GridBagConstraints constraintsLblGarantia = new java.awt.GridBagConstraints();
			constraintsLblGarantia.gridx = 1; constraintsLblGarantia.gridy = 0;
			constraintsLblGarantia.anchor = java.awt.GridBagConstraints.WEST;
			constraintsLblGarantia.insets = new java.awt.Insets(6, 6, 0, 6);
			getPnlProdutos1().add(getLblGarantia(), constraintsLblGarantia);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPnlProdutos1;
}

/**
 * Return the PnlProdutosVendidos property value.
 * @return com.fensaro.services.gui.basicComponents.CSIPanel
 */
private CSIPanel getPnlProdutosVendidos() {
	if (ivjPnlProdutosVendidos == null) {
		try {
			ivjPnlProdutosVendidos = new com.fensaro.services.gui.basicComponents.CSIPanel();
			ivjPnlProdutosVendidos.setName("PnlProdutosVendidos");
			ivjPnlProdutosVendidos.setPreferredSize(new java.awt.Dimension(225, 100));
			ivjPnlProdutosVendidos.setBorder(new javax.swing.border.TitledBorder("Produtos Vendidos"));
			ivjPnlProdutosVendidos.setLayout(new java.awt.GridBagLayout());
			ivjPnlProdutosVendidos.setMinimumSize(new java.awt.Dimension(225, 25));

			// The sold-products table spans six columns. Below it, from left to right, are the
			// item count, the product total, and the Editar and Restaurar buttons.
			java.awt.GridBagConstraints constraintsSPProdutos = new java.awt.GridBagConstraints();
			constraintsSPProdutos.gridx = 0; constraintsSPProdutos.gridy = 0;
			constraintsSPProdutos.gridwidth = 6;
			constraintsSPProdutos.fill = java.awt.GridBagConstraints.BOTH;
			constraintsSPProdutos.weightx = 1.0;
			constraintsSPProdutos.weighty = 1.0;
			constraintsSPProdutos.insets = new java.awt.Insets(0, 6, 0, 6);
			getPnlProdutosVendidos().add(getSPProdutos(), constraintsSPProdutos);

			java.awt.GridBagConstraints constraintsBtnEditarProduto = new java.awt.GridBagConstraints();
			constraintsBtnEditarProduto.gridx = 4; constraintsBtnEditarProduto.gridy = 1;
			constraintsBtnEditarProduto.anchor = java.awt.GridBagConstraints.EAST;
			constraintsBtnEditarProduto.weightx = 1.0;
			constraintsBtnEditarProduto.insets = new java.awt.Insets(6, 6, 6, 0);
			getPnlProdutosVendidos().add(getBtnEditarProduto(), constraintsBtnEditarProduto);

			java.awt.GridBagConstraints constraintsBtnRestaurarProduto = new java.awt.GridBagConstraints();
			constraintsBtnRestaurarProduto.gridx = 5; constraintsBtnRestaurarProduto.gridy = 1;
			constraintsBtnRestaurarProduto.anchor = java.awt.GridBagConstraints.EAST;
			constraintsBtnRestaurarProduto.insets = new java.awt.Insets(6, 6, 6, 6);
			getPnlProdutosVendidos().add(getBtnRestaurarProduto(), constraintsBtnRestaurarProduto);

			java.awt.GridBagConstraints constraintsLblTotalProdutos = new java.awt.GridBagConstraints();
			constraintsLblTotalProdutos.gridx = 2; constraintsLblTotalProdutos.gridy = 1;
			constraintsLblTotalProdutos.anchor = java.awt.GridBagConstraints.EAST;
			constraintsLblTotalProdutos.weightx = 2.0;
			constraintsLblTotalProdutos.insets = new java.awt.Insets(0, 6, 0, 6);
			getPnlProdutosVendidos().add(getLblTotalProdutos(), constraintsLblTotalProdutos);

			java.awt.GridBagConstraints constraintsLblTotalProdutoID = new java.awt.GridBagConstraints();
			constraintsLblTotalProdutoID.gridx = 3; constraintsLblTotalProdutoID.gridy = 1;
			constraintsLblTotalProdutoID.insets = new java.awt.Insets(0, 6, 0, 6);
			getPnlProdutosVendidos().add(getLblTotalProdutoID(), constraintsLblTotalProdutoID);

			java.awt.GridBagConstraints constraintsLblNumeroItens = new java.awt.GridBagConstraints();
			constraintsLblNumeroItens.gridx = 0; constraintsLblNumeroItens.gridy = 1;
			constraintsLblNumeroItens.anchor = java.awt.GridBagConstraints.EAST;
			constraintsLblNumeroItens.weightx = 2.0;
			constraintsLblNumeroItens.insets = new java.awt.Insets(0, 6, 0, 6);
			getPnlProdutosVendidos().add(getLblNumeroItens(), constraintsLblNumeroItens);

			java.awt.GridBagConstraints constraintsLblNumeroItensID = new java.awt.GridBagConstraints();
			constraintsLblNumeroItensID.gridx = 1; constraintsLblNumeroItensID.gridy = 1;
			constraintsLblNumeroItensID.insets = new java.awt.Insets(0, 6, 0, 6);
			getPnlProdutosVendidos().add(getLblNumeroItensID(), constraintsLblNumeroItensID);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPnlProdutosVendidos;
}

/**
 * Return the PnlProdutosVendidos1 property value.
 * @return com.fensaro.services.gui.basicComponents.CSIPanel
 */
private CSIPanel getPnlProdutosVendidos1() {
	if (ivjPnlProdutosVendidos1 == null) {
		try {
			ivjPnlProdutosVendidos1 = new com.fensaro.services.gui.basicComponents.CSIPanel();
			ivjPnlProdutosVendidos1.setName("PnlProdutosVendidos1");
			ivjPnlProdutosVendidos1.setPreferredSize(new java.awt.Dimension(225, 100));
			ivjPnlProdutosVendidos1.setLayout(new java.awt.GridBagLayout());
			ivjPnlProdutosVendidos1.setMinimumSize(new java.awt.Dimension(225, 25));

			java.awt.GridBagConstraints constraintsSPProdutos1 = new java.awt.GridBagConstraints();
			constraintsSPProdutos1.gridx = 0; constraintsSPProdutos1.gridy = 0;
			constraintsSPProdutos1.gridwidth = 4;
			constraintsSPProdutos1.fill = java.awt.GridBagConstraints.BOTH;
			constraintsSPProdutos1.weightx = 1.0;
			constraintsSPProdutos1.weighty = 1.0;
			constraintsSPProdutos1.insets = new java.awt.Insets(0, 6, 0, 6);
			getPnlProdutosVendidos1().add(getSPProdutos1(), constraintsSPProdutos1);

			java.awt.GridBagConstraints constraintsBtnEditarGarantia = new java.awt.GridBagConstraints();
			constraintsBtnEditarGarantia.gridx = 2; constraintsBtnEditarGarantia.gridy = 1;
			constraintsBtnEditarGarantia.anchor = java.awt.GridBagConstraints.EAST;
			constraintsBtnEditarGarantia.weightx = 1.0;
			constraintsBtnEditarGarantia.insets = new java.awt.Insets(6, 6, 6, 0);
			getPnlProdutosVendidos1().add(getBtnEditarGarantia(), constraintsBtnEditarGarantia);

			java.awt.GridBagConstraints constraintsBtnRestaurarGarantia = new java.awt.GridBagConstraints();
			constraintsBtnRestaurarGarantia.gridx = 3; constraintsBtnRestaurarGarantia.gridy = 1;
			constraintsBtnRestaurarGarantia.anchor = java.awt.GridBagConstraints.EAST;
			constraintsBtnRestaurarGarantia.insets = new java.awt.Insets(6, 6, 6, 6);
			getPnlProdutosVendidos1().add(getBtnRestaurarGarantia(), constraintsBtnRestaurarGarantia);

			java.awt.GridBagConstraints constraintsLblTotalGarantias = new java.awt.GridBagConstraints();
			constraintsLblTotalGarantias.gridx = 0; constraintsLblTotalGarantias.gridy = 1;
			constraintsLblTotalGarantias.anchor = java.awt.GridBagConstraints.EAST;
			constraintsLblTotalGarantias.weightx = 2.0;
			constraintsLblTotalGarantias.insets = new java.awt.Insets(0, 6, 0, 6);
			getPnlProdutosVendidos1().add(getLblTotalGarantias(), constraintsLblTotalGarantias);

			java.awt.GridBagConstraints constraintsLblTotalGarantiasID = new java.awt.GridBagConstraints();
			constraintsLblTotalGarantiasID.gridx = 1; constraintsLblTotalGarantiasID.gridy = 1;
			constraintsLblTotalGarantiasID.insets = new java.awt.Insets(0, 6, 0, 6);
			getPnlProdutosVendidos1().add(getLblTotalGarantiasID(), constraintsLblTotalGarantiasID);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPnlProdutosVendidos1;
}

/**
 * Return the PnRodape property value.
 * @return com.fensaro.services.gui.basicComponents.CSIPanel
 */
private CSIPanel getPnRodape() {
	if (ivjPnRodape == null) {
		try {
			ivjPnRodape = new com.fensaro.services.gui.basicComponents.CSIPanel();
			ivjPnRodape.setName("PnRodape");
			ivjPnRodape.setLayout(new java.awt.GridBagLayout());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPnRodape;
}

			/**
			 * Total row, columns from left: sellers checkbox 0, total caption 1, gross total 2,
			 * discount caption 3, percentage field 4, OK button 5, final total 6.
			 */
			private CSIPanel getPnTotalVenda() {
				if (ivjPnTotalVenda == null) {
					try {
						ivjPnTotalVenda = new com.fensaro.services.gui.basicComponents.CSIPanel();
						ivjPnTotalVenda.setName("PnTotalVenda");
						ivjPnTotalVenda.setPreferredSize(new java.awt.Dimension(225, 25));
						ivjPnTotalVenda.setLayout(new java.awt.GridBagLayout());
						ivjPnTotalVenda.setMinimumSize(new java.awt.Dimension(225, 25));
						java.awt.GridBagConstraints constraintsLblTotal = new java.awt.GridBagConstraints();
						constraintsLblTotal.gridx = 1;
						constraintsLblTotal.gridy = 0;
						constraintsLblTotal.anchor = java.awt.GridBagConstraints.EAST;
						constraintsLblTotal.weightx = 2.0;
						constraintsLblTotal.insets = new java.awt.Insets(0, 6, 0, 0);
						getPnTotalVenda().add(getLblTotal(), constraintsLblTotal);

						java.awt.GridBagConstraints constraintsLabelTotalVenda = new java.awt.GridBagConstraints();
						constraintsLabelTotalVenda.gridx = 2;
						constraintsLabelTotalVenda.gridy = 0;
						constraintsLabelTotalVenda.fill = java.awt.GridBagConstraints.BOTH;
						constraintsLabelTotalVenda.anchor = java.awt.GridBagConstraints.WEST;
						constraintsLabelTotalVenda.weightx = 1.0;
						constraintsLabelTotalVenda.insets = new java.awt.Insets(0, 6, 0, 0);
						getPnTotalVenda().add(getLabelTotalVenda(), constraintsLabelTotalVenda);

						java.awt.GridBagConstraints constraintsTfPercentual = new java.awt.GridBagConstraints();
						constraintsTfPercentual.gridx = 4;
						constraintsTfPercentual.gridy = 0;
						getPnTotalVenda().add(getTfPercentual(), constraintsTfPercentual);

						java.awt.GridBagConstraints constraintsLabelTotalFinal = new java.awt.GridBagConstraints();
						constraintsLabelTotalFinal.gridx = 6;
						constraintsLabelTotalFinal.gridy = 0;
						constraintsLabelTotalFinal.fill = java.awt.GridBagConstraints.BOTH;
						constraintsLabelTotalFinal.anchor = java.awt.GridBagConstraints.WEST;
						constraintsLabelTotalFinal.weightx = 1.0;
						constraintsLabelTotalFinal.insets = new java.awt.Insets(0, 6, 0, 0);
						getPnTotalVenda().add(getLabelTotalFinal(), constraintsLabelTotalFinal);

						java.awt.GridBagConstraints constraintsBtnOk = new java.awt.GridBagConstraints();
						constraintsBtnOk.gridx = 5;
						constraintsBtnOk.gridy = 0;
						constraintsBtnOk.insets = new java.awt.Insets(4, 4, 4, 4);
						getPnTotalVenda().add(getBtnOk(), constraintsBtnOk);

						java.awt.GridBagConstraints constraintsLblDesconto = new java.awt.GridBagConstraints();
						constraintsLblDesconto.gridx = 3;
						constraintsLblDesconto.gridy = 0;
						constraintsLblDesconto.anchor = java.awt.GridBagConstraints.EAST;
						constraintsLblDesconto.insets = new java.awt.Insets(0, 6, 0, 0);
						getPnTotalVenda().add(getLblDesconto(), constraintsLblDesconto);

						java.awt.GridBagConstraints constraintsChkVendedores = new java.awt.GridBagConstraints();
						constraintsChkVendedores.gridx = 0;
						constraintsChkVendedores.gridy = 0;
						constraintsChkVendedores.anchor = java.awt.GridBagConstraints.EAST;
						constraintsChkVendedores.weightx = 3.0;
						constraintsChkVendedores.insets = new java.awt.Insets(0, 6, 0, 6);
						getPnTotalVenda().add(getChkVendedores(), constraintsChkVendedores);
					} catch (java.lang.Throwable ivjExc) {
						handleException(ivjExc);
					}
				}
				return ivjPnTotalVenda;
			}

	private JScrollPane getSPFormasPagamento() {
		if (ivjSPFormasPagamento == null) {
			try {
				ivjSPFormasPagamento = new javax.swing.JScrollPane();
				ivjSPFormasPagamento.setName("SPFormasPagamento");
				// Scroll bars are off and all three sizes are zero, so the browser's visible area
				// comes from the GridBag fill and weights of its parent panel.
				ivjSPFormasPagamento.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
				ivjSPFormasPagamento.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
				ivjSPFormasPagamento.setMaximumSize(new java.awt.Dimension(0, 0));
				ivjSPFormasPagamento.setPreferredSize(new java.awt.Dimension(0, 0));
				ivjSPFormasPagamento.setMinimumSize(new java.awt.Dimension(0, 0));
				getSPFormasPagamento().setViewportView(getTableProdutos());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjSPFormasPagamento;
	}

	private JScrollPane getSPProdutos() {
		if (ivjSPProdutos == null) {
			try {
				ivjSPProdutos = new javax.swing.JScrollPane();
				ivjSPProdutos.setName("SPProdutos");
				ivjSPProdutos.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
				ivjSPProdutos.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
				ivjSPProdutos.setMaximumSize(new java.awt.Dimension(0, 0));
				ivjSPProdutos.setPreferredSize(new java.awt.Dimension(0, 0));
				ivjSPProdutos.setMinimumSize(new java.awt.Dimension(0, 0));
				getSPProdutos().setViewportView(getTableProdVendidos());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjSPProdutos;
	}

	private JScrollPane getSPProdutos1() {
		if (ivjSPProdutos1 == null) {
			try {
				ivjSPProdutos1 = new javax.swing.JScrollPane();
				ivjSPProdutos1.setName("SPProdutos1");
				ivjSPProdutos1.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
				ivjSPProdutos1.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
				ivjSPProdutos1.setMaximumSize(new java.awt.Dimension(0, 0));
				ivjSPProdutos1.setPreferredSize(new java.awt.Dimension(0, 0));
				ivjSPProdutos1.setMinimumSize(new java.awt.Dimension(0, 0));
				getSPProdutos1().setViewportView(getTabelaGarantiasVendidas());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjSPProdutos1;
	}

	private Hashtable getTabelaG() {
		return tabelaG;
	}

	private CSITable getTabelaGarantia() {
		if (ivjTabelaGarantia == null) {
			try {
				ivjTabelaGarantia = new com.fensaro.services.gui.browser.CSITable();
				ivjTabelaGarantia.setName("TabelaGarantia");
				
				// The table header is placed as the pane's column header explicitly. The table is
				// created here before it becomes the viewport view in getJScrollPane.
				getJScrollPane().setColumnHeaderView(ivjTabelaGarantia.getTableHeader());
				getJScrollPane().getViewport().setBackingStoreEnabled(true);
				ivjTabelaGarantia.setBounds(0, 0, 200, 200);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjTabelaGarantia;
	}

	private CSITable getTabelaGarantiasVendidas() {
		if (ivjTabelaGarantiasVendidas == null) {
			try {
				ivjTabelaGarantiasVendidas = new com.fensaro.services.gui.browser.CSITable();
				ivjTabelaGarantiasVendidas.setName("TabelaGarantiasVendidas");
	
				getSPProdutos1().setColumnHeaderView(ivjTabelaGarantiasVendidas.getTableHeader());
				getSPProdutos1().getViewport().setBackingStoreEnabled(true);
				// Selection mode is given to CSITable by name. inicializaTabelaGarantiaVendidas
				// later sets MULTIPLE_INTERVAL_SELECTION on the same table through the standard
				// setter.
				ivjTabelaGarantiasVendidas.setSelecao("MULTIPLE_SELECTION");
	
				ivjTabelaGarantiasVendidas.setBounds(0, 0, 200, 200);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjTabelaGarantiasVendidas;
	}

	private Hashtable getTabelaGG() {
		return tabelaGG;
	}

	private CSITable getTabelaGrupoGarantia() {
		if (ivjTabelaGrupoGarantia == null) {
			try {
				ivjTabelaGrupoGarantia = new com.fensaro.services.gui.browser.CSITable();
				ivjTabelaGrupoGarantia.setName("TabelaGrupoGarantia");

				getJScrollPane1().setColumnHeaderView(ivjTabelaGrupoGarantia.getTableHeader());
				getJScrollPane1().getViewport().setBackingStoreEnabled(true);
				ivjTabelaGrupoGarantia.setBounds(0, 0, 200, 200);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjTabelaGrupoGarantia;
	}

	private CSIBrowser getTableProdutos() {
		if (ivjTableProdutos == null) {
			try {
				ivjTableProdutos = new com.fensaro.services.gui.browser.CSIBrowser();
				ivjTableProdutos.setName("TableProdutos");

				getSPFormasPagamento().setColumnHeaderView(ivjTableProdutos.getTableHeader());
				getSPFormasPagamento().getViewport().setBackingStoreEnabled(true);
				ivjTableProdutos.setBounds(0, 0, 160, 120);
				// The second setBounds call replaces the first, so the browser starts at 726 by
				// 120.
				ivjTableProdutos.setBounds(0, 0, 726, 120);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjTableProdutos;
	}

	private CSITable getTableProdVendidos() {
		if (ivjTableProdVendidos == null) {
			try {
				ivjTableProdVendidos = new com.fensaro.services.gui.browser.CSITable();
				ivjTableProdVendidos.setName("TableProdVendidos");

				getSPProdutos().setColumnHeaderView(ivjTableProdVendidos.getTableHeader());
				getSPProdutos().getViewport().setBackingStoreEnabled(true);
				// Multiple interval selection lets users remove several sold products at once,
				// which is why removeItemLista sorts and shifts the selected indices.
				ivjTableProdVendidos.setSelecao("MULTIPLE_INTERVAL_SELECTION");

				ivjTableProdVendidos.setBounds(0, 0, 200, 200);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjTableProdVendidos;
	}

	private CSITextField getTfCodigo() {
		if (ivjTfCodigo == null) {
			try {
				ivjTfCodigo = new CSITextField();
				ivjTfCodigo.setName("TfCodigo");
				ivjTfCodigo.setEnabled(true);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjTfCodigo;
	}

	private CSITextField getTfDescricao() {
		if (ivjTfDescricao == null) {
			try {
				ivjTfDescricao = new CSITextField();
				ivjTfDescricao.setName("TfDescricao");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjTfDescricao;
	}

	private com.fensaro.services.gui.dataInput.CSIPercent getTfPercentual() {
		if (ivjTfPercentual == null) {
			try {
				ivjTfPercentual = new com.fensaro.services.gui.dataInput.CSIPercent();
				ivjTfPercentual.setName("TfPercentual");
				// The discount field accepts values from 0 to 100 with two digits before and two
				// after the decimal point. clickOk reads it as a CSIBigDecimal.
				ivjTfPercentual.setDigitsBeforeDP(2);
				ivjTfPercentual.setMinValue(0D);
				ivjTfPercentual.setMaxValue(100D);
				ivjTfPercentual.setDigitsAfterDP(2);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjTfPercentual;
	}

	private String getTitulo() {
		return titulo;
  }

	/**
	 * Last-resort handler for the connEtoC wrappers and lazy getters. It prints the stack trace to
	 * standard output and reports MSG_ERR_GRAVE with code 003.
	 */
	private void handleException(java.lang.Throwable exception) {
		System.out.println("--------- UNCAUGHT EXCEPTION ---------");
		exception.printStackTrace(System.out);
		trataExcecao(new ExcecaoTelaAbend("MSG_ERR_GRAVE", "003", exception), 2);
	}

	/**
	* Inclui as garantias selecionadas na tabela de garantias vendidas,
	* ignorando as que ja constam da lista.
	*/
  private void incluiGarantiaLista(int[] indiceLinha){
    int indiceLinhaSelec;
    CSIDebug.println("TelaSelecaoProdutos:incluiGarantiaLista-> Inicio");
    // An empty or null selection returns immediately and adds nothing.
    if (indiceLinha == null || indiceLinha.length == 0){
        return;
    }
    for (int j = 0; j < indiceLinha.length; j++ ){
      indiceLinhaSelec = indiceLinha[j];
      CSIDebug.println("TelaSelecaoProdutos:incluiGarantiaLista-> linha " + indiceLinhaSelec);
      // Selected row indices are turned back into Garantia objects through tabelaG. Rows missing
      // from the map are skipped.
      Garantia g = (Garantia)getTabelaG().get(new Integer(indiceLinhaSelec));
      if (g == null){
        continue;
       }
      ItemGarantiaInfo itemG = (ItemGarantiaInfo)modeloGarantias.getItem(j);
      boolean encontrou = false;
      // A warranty already sold is recognized by its key string and is not added twice. Unlike
      // products, no quantity is increased.
      Enumeration e = modeloGarantias.getItensPedido().elements();
      while(e.hasMoreElements() && !encontrou){
          itemG = (ItemGarantiaInfo)e.nextElement();
          if (itemG.getGarantia().getChaveString().equals(g.getChaveString())){
              encontrou = true;
            }
        }
        if (encontrou){
          continue;
        }else{
            CSIDebug.println("TelaSelecaoProdutos:incluiGarantiaLista-> Item nao encontrado");
             // New warranties start with zero discount percent and value and are tagged with the
             // current seller, which removeGarantiaLista later checks.
             ItemGarantiaInfo novoItem = new ItemGarantiaInfo(g,
                                                            CSIBigDecimal.ZERO,
                                                            CSIBigDecimal.ZERO);
            novoItem.setVendedor(intEntrada.getNomeVendedor());
	        modeloGarantias.addRow(novoItem);
	    }
 	}
  }

/**
 * Inclui produtos a tabela de produtos vendidos.
 */
	private void incluiProdutoLista(int[] indiceLinha) {
	  // Adds the selected browser rows to the sold products. Each row must have a positive unit
	  // price and the normal situation. A repeat of a row already sold increments that item's
	  // quantity instead of adding a row.
	  String situacaoNormal = "";

		CSIDebug.println("TelaSelecaoProdutos:incluiProdutoLista-> Inicio");
		if (indiceLinha == null || indiceLinha.length == 0) {
			return;
		}
		try {
		  // The normal situation text is the description registered for code N. Rows are compared
		  // against this text, not against the code.
		  situacaoNormal = TiposSituacoesProduto.getDescricao("N");
		} catch (ExcecaoObjetoInexistente eoi) {
		  trataExcecao(new ExcecaoTela("MSG_ERRO_CONSTANTES", eoi), 2);
		  return;
		}

		int indiceLinhaSelec;
		String mensagem;
		String mensErro;
		String mensOk;
		String desc="";
		String codProduto;
		String situacao="";
		String valor;
		CSIBigDecimal precoUnit;
		CSIMessageManager mm;

		// Rows are processed in selection order. The checks below stop the loop at the first
		// failing row, so rows before it stay added.
		for (int j = 0; j < indiceLinha.length; j++) {
			indiceLinhaSelec = indiceLinha[j];
			CSIDebug.println("TelaSelecaoProdutos:incluiProdutoLista-> linha " + indiceLinhaSelec);
			
			// Column 2 holds the unit price as localized text, converted back to a number with the
			// same internationalization parameters used for display.
			valor = (String)getTableProdutos().getValueAt(indiceLinhaSelec, 2);
			precoUnit = ((ConfComponente)getIntEntrada().getConfiguracaoAV()).getParametroInternacionalizacao().stringInternacionalizadoToNumero(valor);
			// A zero or negative price shows SELPROD_MSG_ERR_PROD_ZERO and ends the loop.
			// Selecting rows 4 and 7 when row 7 has price 0 adds row 4 only.
			if (precoUnit.lesserOrEquals(CSIBigDecimal.ZERO)) {
				try {
					mensagem = getConstantes().busca("SELPROD_MSG_ERR_PROD_ZERO");
					mensOk = getConstantes().busca("LA_BT_OK");
					mensErro = getConstantes().busca("TIT_MSG_ERRO");
					mm = intEntrada.getAV().getMessageManager();
					mm.mostraMensagemErro(mensagem, mensErro, mensOk);
				} catch (ExcecaoObjetoInexistente eoi) {
					trataExcecao(new ExcecaoTela("MSG_ERRO_CONSTANTES", eoi), 2);
				}
				break;
			}

			// Column 3 holds the situation description. The comparison ignores case, and any other
			// value shows SELPROD_MSG_ERR_PROD_ANORMAL and ends the loop.
			situacao = (String) getTableProdutos().getValueAt(indiceLinhaSelec, 3);
			if (!(situacao.equalsIgnoreCase(situacaoNormal))) {
				try {
					mensagem = getConstantes().busca("SELPROD_MSG_ERR_PROD_ANORMAL");
					mensOk = getConstantes().busca("LA_BT_OK");
					mensErro = getConstantes().busca("TIT_MSG_ERRO");
					mm = intEntrada.getAV().getMessageManager();
					mm.mostraMensagemErro(mensagem, mensErro, mensOk);
				} catch (ExcecaoObjetoInexistente eoi) {
					trataExcecao(new ExcecaoTela("MSG_ERRO_CONSTANTES", eoi), 2);
				}
				break;
			} else {
				desc = (String) getTableProdutos().getValueAt(indiceLinhaSelec, 1);
				codProduto = (String) getTableProdutos().getValueAt(indiceLinhaSelec, 0);
				CSIDebug.println("A Situacao eh : " + situacao);
				getLabelVendedorID().getText().trim();
				ItemProdutoInfo itemP = (ItemProdutoInfo) modeloItens.getItem(j);
				boolean encontrou = false;
				// An existing item matches when both description and code are equal, checked in
				// model order, and the first match is used.
				Enumeration e = modeloItens.getItensPedido().elements();
				while (e.hasMoreElements() && !encontrou) {
					itemP = (ItemProdutoInfo) e.nextElement();
					if (itemP.getDescricao().equals(desc) && itemP.getCodigo().equals(codProduto)) {
						encontrou = true;
					}
				}
				if (encontrou) {
					CSIDebug.println("TelaSelecaoProdutos:incluiProdutoLista-> Item encontrado");
					int qtdeItem = itemP.getQntd();
					try{
					    qtdeItem++;
						// The quantity goes up by one for each repeat. The false argument is
						// passed to setNovaQntd unchanged, and an invalid quantity is reported as
						// an internal error.
						itemP.setNovaQntd(qtdeItem, false);
					    modeloItens.atualizar();
					} catch (ExcecaoParametroInvalido e1){
					        e1.printStackTrace();
					        trataExcecao(new ExcecaoTelaAbend("MSG_ERRO_PROG", "005", e1), 2);
					}

				} else {
					CSIDebug.println("TelaSelecaoProdutos:incluiProdutoLista-> Item nao encontrado");
					ItemProdutoInfo novoItem = null;
                    // New items start with quantity 1, the browser's unit price and zero discount,
                    // tagged with the current seller's name.
                    novoItem = new ItemProdutoInfo(codProduto,
												  desc, 
												  1, 
												  precoUnit,
												  CSIBigDecimal.ZERO,
												  CSIBigDecimal.ZERO);
                    novoItem.setVendedor(intEntrada.getNomeVendedor());
					modeloItens.addRow(novoItem);
				}
			}
		}
	}

	/**
	 * Este metodo cria a barra de ferramentas que vai ficar integrada a janela.
	 */

	private void inicializaBarraDeFerramentas() {
		// The toolbar receives tools 0 through 5 in order. addBarraFeramentas is called even when
		// adding one of them failed.
		AVStatusToolBarConfig config = new AVStatusToolBarConfig();
		try {
			config.addFerramenta(0);
			config.addFerramenta(1);
			config.addFerramenta(2);
			config.addFerramenta(3);
			config.addFerramenta(4);
			config.addFerramenta(5);
		} catch (ExcecaoDadoInvalido e) {
			e.printStackTrace();
			trataExcecao(new ExcecaoTelaAbend("MSG_ERRO_PROG", "005", e), 2);
		}
		addBarraFeramentas(config);
	}

	/**
	 * Inicializa os controles gráficos da tela
	 */	
	 	 public void inicializaControlesGraficos() {
	 	
        // Checa se o pedido existe
	    if (intEntrada.getAV().getPedido() == null) {
            // A missing order is reported, but the method carries on with the rest of the setup.
            trataExcecao(new ExcecaoTelaAbend("SELPROD_MSG_ERR_PEDIDO_INEXISTENTE", "005"), 2);		            
	    }
		
		// Esvazia as tabelas
		modeloItens.limpar();
        // These models and maps are only created in inicializaInternacionalizacao, through its
        // inicializaTabela calls, so that method must have run before this one. Clearing
        // everything first lets this method run again for a new order.
        modeloGarantias.limpar();
		getTabelaGG().clear();
        getTabelaG().clear();
        
        // Limpa os valores dos campos de desconto, etc
        limparCampos();
        
		// Atualiza as labels da parte superior da tela
		getLabelClienteID().setText(intEntrada.getNomeCliente());
		// Header labels come straight from intEntrada on each call, so they always show the
		// current client, seller and order code.
		getLabelVendedorID().setText(intEntrada.getNomeVendedor());
		getLabelPedidoID().setText(intEntrada.getCodigoPedidoAtual());
        
        try{
        	// Loads the discount before the product tables so that the percentage field already
        	// holds the order's value when atualizaTotalVenda calls clickOk.
        	carregarDesconto();
        } catch (ExcecaoDadoInvalido ex) {
        	ex.printStackTrace();
        	trataExcecao(new ExcecaoTelaAbend("MSG_ERRO_PROG", "005", ex), 2);   
        }
        
		if (!getIntEntrada().getAV().ehPedidoNovo()) {		
			// An existing order keeps its multi-seller setting, shown but locked. A new order
			// starts unchecked and editable.
			boolean permiteMultVendedores = getIntEntrada().getAV().getPedido().isPermiteVendedoreDiversos();
			getChkVendedores().setSelected(permiteMultVendedores);
			getChkVendedores().setEnabled(false);
		} else {
			getChkVendedores().setSelected(false);
			getChkVendedores().setEnabled(true);
		}      		
		
		// Carrega os produtos
        try{
			// Loads the first browser page through the data source installed last, which is
			// dsDescricao right after initialization.
			carregarTabelaProdutos();
        } catch (ExcecaoComunicacaoComServidor cs) {
			// Sai informando o erro de comunicacao
			CSIDebug.println("TelaSelecaoProdutos:inicializaControlesGraficos:Erro");
			cs.printStackTrace();
			trataExcecao(new ExcecaoTelaAbend("MSG_ERR_COMUNICACAO", "004", cs), 2);   	           	
        } catch (ExcecaoErroCAD e) {
			CSIDebug.println("TelaSelecaoProdutos:inicializaControlesGraficos:Erro");
			e.printStackTrace();
			trataExcecao(new ExcecaoTelaAbend("MSG_ERR_ACESSO_BD", "002", e), 2);   	           	
        }
		
		// Carrega os produtos vendidos
        CSIDebug.println("TelaSelecaoProdutos:inicializaControlesGraficos->carrega tabela produtos vendidos");		
		// Rebuilds the sold products from the order. This ends with atualizaTotalVenda, which also
		// sets the sale buttons.
		carregarTabelaProdutosVendidos();
        CSIDebug.println("TelaSelecaoProdutos:inicializaControlesGraficos->carrega tabela produtos vendidos:OK");

        // Carrega os grupos de garantia
        CSIDebug.println("TelaSelecaoProdutos:inicializaControlesGraficos->carrega tabela grupos de garantia");                
        // Groups are reloaded, but no group is selected, so the warranty table stays empty until
        // the user picks one.
        carregarTabelaGrupoGarantia();
        CSIDebug.println("TelaSelecaoProdutos:inicializaControlesGraficos->carrega tabela grupos de garantia:OK");
        
		// Garante que o painel de produtos seja exibido inicialmente
        getPainelItensPedido().setSelectedIndex(0);
        
        // Desabilita os botões inicialmente
        getBtnEditarProduto().setEnabled(false);
        // The edit and restore buttons start disabled. The sold-table handlers enable them once
        // the user selects a row.
        getBtnRestaurarProduto().setEnabled(false);
        getBtnEditarGarantia().setEnabled(false);
        getBtnRestaurarGarantia().setEnabled(false);
    }

	/**
	 * Inicializa a internacionalização 
	 */	
	 	 public void inicializaInternacionalizacao() {

        try {
            // Constantes
            setTitulo(getConstantes().busca("SELPROD_TIT_JANELA"));
            // The title is looked up first because limparCampos and the filter callbacks reuse it.
            getFrameItens().setTitle(getTitulo());

            getLabelCliente().setText(getConstantes().busca("TSP_LA_CLIENTE"));
            getLabelVendedor().setText(getConstantes().busca("TSP_LA_VENDEDOR"));
            getLabelPedido().setText(getConstantes().busca("TSP_LA_PEDIDO"));
        
            getLblCodigo().setText(getConstantes().busca("SELPROD_LA_CODIGO"));
            getLblDescricao().setText(getConstantes().busca("SELPROD_LA_DESCRICAO"));
            // The discount caption is the percent sign, a space and the localized word.
            getLblDesconto().setText("% " + getConstantes().busca("SELPROD_LA_DESCONTO"));
            getLblGrupoGarantia().setText(getConstantes().busca("SELPROD_LA_GRUPO_GARANTIA"));
            getLblGarantia().setText(getConstantes().busca("SELPROD_LA_GARANTIA"));
            getLblTotalGarantias().setText(getConstantes().busca("SELPROD_LA_TOTAL_GARANTIAS"));
            getLblTotalProdutos().setText(getConstantes().busca("SELPROD_LA_TOTAL_PRODUTOS"));
            getLblNumeroItens().setText(getConstantes().busca("SELPROD_LA_NUM_ITENS"));
         
            getPainelItensPedido().setTitleAt(0, getConstantes().busca("SELPROD_LA_PRODUTOS"));
            getPainelItensPedido().setTitleAt(1, getConstantes().busca("SELPROD_LA_GARANTIA"));
                 
            getChkVendedores().setText(getConstantes().busca("SELPROD_LA_VENDEDORES"));         
         
            getBtVendaExpressa().setText(getConstantes().busca("SELPROD_BT_VENDAEXPRESSA"));
            getBtVendaAVista().setText(getConstantes().busca("SELPROD_BT_VENDAAVISTA"));
            getBtVendaPrazo().setText(getConstantes().busca("SELPROD_BT_VENDAAPRAZO"));
            getBtnCancelar().setText(getConstantes().busca("LA_BT_CANCELA"));
            getBtnAjuda().setText(getConstantes().busca("LA_BT_AJUDA"));
            getBtnEditarProduto().setText(getConstantes().busca("SELPROD_BT_EDITAR"));
            getBtnEditarGarantia().setText(getConstantes().busca("SELPROD_BT_EDITAR"));
            getBtnRestaurarProduto().setText(getConstantes().busca("SELPROD_BT_RESTAURA"));
            getBtnRestaurarGarantia().setText(getConstantes().busca("SELPROD_BT_RESTAURA"));
            getBtnOk().setText(getConstantes().busca("LA_BT_OK"));
 		    getLblTotal().setText(getConstantes().busca("TSP_LA_TOTAL_VENDA"));
		   
            // The message fields are filled here, before any validation can run, because the
            // validators and sale methods read them without looking them up.
            setMenErroDados(getConstantes().busca("SELPROD_MSG_ERR_DADOS_INEXISTENTES"));
            setMenErrorBD(getConstantes().busca("MSG_ERR_ACESSO_BD"));
            setMenErroQuantidade(getConstantes().busca("SELPROD_MSG_ERR_QUANTIDADE_INVALIDA"));
            setMenErroPlano(getConstantes().busca("SELPROD_MSG_ERR_PLANO_INVALIDO"));
            setMenErroTipoEntrega(getConstantes().busca("SELPROD_MSG_ERR_TIPO_ENTREGA_INVALIDO"));            
            // menErroPedido holds the text of SELPROD_MSG_PERGUNTA_ERRO_PLANO. The sale methods
            // ask it when the order already has a different sale type.
            setMenErroPedido(getConstantes().busca("SELPROD_MSG_PERGUNTA_ERRO_PLANO"));
            setMenDeseja(getConstantes().busca("SELPROD_MSG_ERR_DESEJA_CONTINUAR"));
            setLabelOK(getConstantes().busca("LA_BT_OK"));
            setLabelSim(getConstantes().busca("LA_BT_SIM"));
            setLabelNao(getConstantes().busca("LA_BT_NAO"));
            
            // Tooltips das barras de ferramentas
            getBtVendaExpressa().setToolTipText(getConstantes().busca("SELPROD_TT_VENDAEXP") + " " + "<" + getConstantes().busca("SELPROD_TC_EV_VENDAEXP") + ">");
            // Each tooltip is the localized hint followed by the shortcut constant in angle
            // brackets, matching the keys handled in trataTeclas.
            getBtVendaAVista().setToolTipText(getConstantes().busca("SELPROD_TT_VENDAAVISTA") + " " + "<" + getConstantes().busca("SELPROD_TC_EV_VENDAAVISTA") + ">");
            getBtVendaPrazo().setToolTipText(getConstantes().busca("SELPROD_TT_VENDAAPRAZO") + " " + "<" + getConstantes().busca("SELPROD_TC_EV_VENDAAPRAZO") + ">");
            
            getBtnBusca().setToolTipText(getConstantes().busca("SELPROD_TT_BUSCAR") + " " + "<" + getConstantes().busca("SELPROD_TC_EV_BUSCAR") + ">");
            getBtnFiltro().setToolTipText(getConstantes().busca("SELPROD_TT_FILTRO") + " " + "<" + getConstantes().busca("SELPROD_TC_EV_FILTRO") + ">");
                    
			getBtnAjuda().setToolTipText(getConstantes().busca("FPAGAMENTO_TT_AJUD") + " " + "<" + getConstantes().busca("SELPROD_TC_EV_AJUDA") + ">");
			getBtnCancelar().setToolTipText(getConstantes().busca("FPAGAMENTO_TT_CANC") + " " + "<" + getConstantes().busca("SELPROD_TC_EV_CANCELA") + ">");            

            getBtnEditarProduto().setToolTipText(getConstantes().busca("SELPROD_TT_EDITAR") + " " + "<" + getConstantes().busca("SELPROD_TC_EV_EDITAR") + ">");
            getBtnEditarGarantia().setToolTipText(getConstantes().busca("SELPROD_TT_EDITAR") + " " + "<" + getConstantes().busca("SELPROD_TC_EV_EDITAR") + ">");
            getBtnRestaurarProduto().setToolTipText(getConstantes().busca("SELPROD_TT_RESTAURA") + " " + "<" + getConstantes().busca("SELPROD_TC_EV_RESTAURA") + ">");
            getBtnRestaurarGarantia().setToolTipText(getConstantes().busca("SELPROD_TT_RESTAURA") + " " + "<" + getConstantes().busca("SELPROD_TC_EV_RESTAURA") + ">");

            getBtAdicionarProduto().setToolTipText(getConstantes().busca("SELPROD_TT_ADICIONAR") + " " + "<" + getConstantes().busca("SELPROD_TC_EV_ADD") + ">");
            getBtRemoveProduto().setToolTipText(getConstantes().busca("SELPROD_TT_REMOVER") + " " + "<" + getConstantes().busca("SELPROD_TC_EV_DEL") + ">");
            getBtRemoveTodosProduto().setToolTipText(getConstantes().busca("SELPROD_TT_REMOVER_TUDO") + " " + "<" + getConstantes().busca("SELPROD_TC_EV_REMOVER_TUDO") + ">");
            getBtAdicionarGarantia().setToolTipText(getConstantes().busca("SELPROD_TT_ADICIONAR") + " " + "<" + getConstantes().busca("SELPROD_TC_EV_ADD") + ">");
            getBtRemoveGarantia().setToolTipText(getConstantes().busca("SELPROD_TT_REMOVER") + " " + "<" + getConstantes().busca("SELPROD_TC_EV_DEL") + ">");
            getBtRemoveTodosGarantia().setToolTipText(getConstantes().busca("SELPROD_TT_REMOVER_TUDO") + " " + "<" + getConstantes().busca("SELPROD_TC_EV_REMOVER_TUDO") + ">");
            
            getChkVendedores().setToolTipText(getConstantes().busca("SELPROD_TT_VEND_DIVERSOS") + " " + "<" + getConstantes().busca("SELPROD_TC_EV_VEND_DIVERSOS") + ">");
			
			// Títulos dos painéis de tabelas
			getPnlProdutos().setBorder(new TitledBorder(getConstantes().busca("SELPROD_LA_PRODUTOS")));
			// The titled borders built by the getters are replaced with localized titles.
			getPnlProdutosVendidos().setBorder(new TitledBorder(getConstantes().busca("TSP_TB_PRODUTOS_VENDIDOS")));
            
            //inicializa as Tabelas
            inicializaTabelaProdutos();
            // The five tables are set up here. Their column titles rely on the constants above and
            // create modeloItens, modeloGarantias and the product data sources.
            inicializaTabelaProdutosVendidos();
            inicializaTabelaGruposGarantia();
            inicializaTabelaGarantia();
            inicializaTabelaGarantiaVendidas();

            // Icones
            try {
            
                ImageIcon iBuscaAtiv;
                ImageIcon iBuscaDesativ;                        
                ImageIcon iFiltroAtiv;
                ImageIcon iFiltroDesativ;                        
                ImageIcon iAddAtiv;
                ImageIcon iAddDesativ;      
                ImageIcon iRemAtiv;
                ImageIcon iRemDesativ;                                                
                ImageIcon iRemTodosAtiv;
                ImageIcon iRemTodosDesativ;                                                                        
                
                AVBotoesListener buscaListener;
                AVBotoesListener filtroListener;                    
                AVBotoesListener addListener; 
                AVBotoesListener remListener;                                            
                AVBotoesListener remTodosListener;                            
                                                                                
                // Botão buscar                                                                     
                CSIDebug.println("TelaSelecaoProduto:inicializaInternacionalizacao->bot\u00e3o busca");
                // Each arrow or search button gets an active and a disabled image from
                // getUrlImagens, plus an AVBotoesListener registered for both focus and mouse
                // events.
                iBuscaAtiv = new ImageIcon(
                                new CSIImage(
                                    getUrlImagens() + "localizar.gif").getImage());           
                                        
                iBuscaDesativ = new ImageIcon(
                                    new CSIImage(
                                        getUrlImagens() + "localizar2.gif").getImage()); 
                                        
                // One listener per icon pair. The warranty buttons below reuse the product
                // buttons' icons and listener instances instead of creating new ones.
                buscaListener = new AVBotoesListener(iBuscaAtiv, iBuscaDesativ);
                getBtnBusca().setIcon(iBuscaAtiv);
                getBtnBusca().setDisabledIcon(iBuscaDesativ);                         
                getBtnBusca().addFocusListener(buscaListener);
                getBtnBusca().addMouseListener(buscaListener);

                // Botão filtro
                CSIDebug.println("TelaSelecaoProduto:inicializaInternacionalizacao->bot\u00e3o filtro");
                iFiltroAtiv = new ImageIcon(
                                    new CSIImage(
                                        getUrlImagens() + "mercadologico.gif").getImage());                                        
                                        
                iFiltroDesativ = new ImageIcon(
                                    new CSIImage(
                                        getUrlImagens() + "mercadologico2.gif").getImage());                             

                filtroListener = new AVBotoesListener(iFiltroAtiv, iFiltroDesativ);
                getBtnFiltro().setIcon(iFiltroAtiv);
                getBtnFiltro().setDisabledIcon(iFiltroDesativ);                         
                getBtnFiltro().addFocusListener(filtroListener);
                getBtnFiltro().addMouseListener(filtroListener);                
                
                // Botão adicionar produto
                CSIDebug.println("TelaSelecaoProduto:inicializaInternacionalizacao->bot\u00e3o filtro");
                iAddAtiv = new ImageIcon(
                                    new CSIImage(
                                        getUrlImagens() + "setabaixo.gif").getImage());                                        
                                        
                iAddDesativ = new ImageIcon(
                                    new CSIImage(
                                        getUrlImagens() + "setabaixo2.gif").getImage());                             

                addListener = new AVBotoesListener(iAddAtiv, iAddDesativ);
                getBtAdicionarProduto().setIcon(iAddAtiv);
                getBtAdicionarProduto().setDisabledIcon(iAddDesativ);                         
                getBtAdicionarProduto().addFocusListener(addListener);
                getBtAdicionarProduto().addMouseListener(addListener);                                
                
                // Botão remover produto
                CSIDebug.println("TelaSelecaoProduto:inicializaInternacionalizacao->bot\u00e3o remover produto");
                iRemAtiv = new ImageIcon(
                                    new CSIImage(
                                        getUrlImagens() + "setacima.gif").getImage());                                        
                                        
                iRemDesativ = new ImageIcon(
                                    new CSIImage(
                                        getUrlImagens() + "setacima2.gif").getImage());                             

                remListener = new AVBotoesListener(iRemAtiv, iRemDesativ);
                getBtRemoveProduto().setIcon(iRemAtiv);
                getBtRemoveProduto().setDisabledIcon(iRemDesativ);                         
                getBtRemoveProduto().addFocusListener(remListener);
                getBtRemoveProduto().addMouseListener(remListener);                                                

                // Botão remover todos
                CSIDebug.println("TelaSelecaoProduto:inicializaInternacionalizacao->bot\u00e3o remover todos produto");
                iRemTodosAtiv = new ImageIcon(
                                    new CSIImage(
                                        getUrlImagens() + "setaduplacima.gif").getImage());                                        
                                        
                iRemTodosDesativ = new ImageIcon(
                                    new CSIImage(
                                        getUrlImagens() + "setaduplacima2.gif").getImage());                             

                remTodosListener = new AVBotoesListener(iRemTodosAtiv, iRemTodosDesativ);
                getBtRemoveTodosProduto().setIcon(iRemTodosAtiv);
                getBtRemoveTodosProduto().setDisabledIcon(iRemTodosDesativ);                         
                getBtRemoveTodosProduto().addFocusListener(remTodosListener);
                getBtRemoveTodosProduto().addMouseListener(remTodosListener);
    

                // Botão adicionar Garantia
                CSIDebug.println("TelaSelecaoProduto:inicializaInternacionalizacao->bot\u00e3o adicionar garantia");                

                getBtAdicionarGarantia().setIcon(iAddAtiv);
                getBtAdicionarGarantia().setDisabledIcon(iAddDesativ);                         
                getBtAdicionarGarantia().addFocusListener(addListener);
                getBtAdicionarGarantia().addMouseListener(addListener); 
                
                // Botão remover Garantia
                CSIDebug.println("TelaSelecaoProduto:inicializaInternacionalizacao->bot\u00e3o remover garantia");                                                
                getBtRemoveGarantia().setIcon(iRemAtiv);
                getBtRemoveGarantia().setDisabledIcon(iRemDesativ);                         
                getBtRemoveGarantia().addFocusListener(remListener);
                getBtRemoveGarantia().addMouseListener(remListener);                        

                
                // Botão remover todas as garantias
                CSIDebug.println("TelaSelecaoProduto:inicializaInternacionalizacao->bot\u00e3o remover todas as garantia");                                                                             
                getBtRemoveTodosGarantia().setIcon(iRemTodosAtiv);
                getBtRemoveTodosGarantia().setDisabledIcon(iRemTodosDesativ);                         
                getBtRemoveTodosGarantia().addFocusListener(remTodosListener);
                getBtRemoveTodosGarantia().addMouseListener(remTodosListener);

            } catch (ExcecaoDadoInvalido ex) {
                handleException(ex);
            }

		    // Desabilita o botão filtro quando a entrada não o habilita
		    if (!intEntrada.habilitaFiltro())
                getBtnFiltro().setEnabled(false);
            
            // The toolbar is added last, after every earlier lookup in this try has succeeded. A
            // missing constant skips it together with the rest.
            inicializaBarraDeFerramentas();

        } catch (ExcecaoObjetoInexistente ex) {
			CSIDebug.println("TelaSelecaoProduto: inicializaInternacionalizacao->Erro no carregamento das constantes");            
            // A missing constant is reported with MSG_ERRO_CONSTANTES and code 006. The other
            // exceptions, from building the product data sources, go to handleException.
            trataExcecao(new ExcecaoTelaAbend("MSG_ERRO_CONSTANTES", "006", ex), 2);
        } catch (ExcecaoInterfaceInvalida ex) {
			CSIDebug.println("TelaSelecaoProduto: inicializaInternacionalizacao->Erro no datasource de produtos");                        
            handleException(ex);
        } catch (ExcecaoDadosInterfaceInvalidos ex) {
			CSIDebug.println("TelaSelecaoProduto: inicializaInternacionalizacao->Erro nos dados do datasource de produtos");    
            handleException(ex);
        } catch (ExcecaoDadoInvalido ex) {
			CSIDebug.println("TelaSelecaoProduto: inicializaInternacionalizacao->Erro nos cadastros de produto");        
            handleException(ex);
        } catch (ExcecaoCADFatal ex) {
			CSIDebug.println("TelaSelecaoProduto: inicializaInternacionalizacao->Erro nos cadastros de produto");                
            handleException(ex);
        } 

    }

	/**
	 * Gerencia constantes da tabela.
	 */
	private void inicializaTabelaGarantia() throws ExcecaoObjetoInexistente {
		
		//Cabecalho da tabela
		try{
			// Column order is code, group description text, months, and price with the default
			// currency symbol. carregarTabelaGarantia adds cells in the same order.
			TIT_COLUNAS_GARANTIA.addElement(getConstantes().busca("FPAGAMENTO_GRID_PROD_TIT_CODIGO"));
			TIT_COLUNAS_GARANTIA.addElement(getConstantes().busca("SELPROD_GRID_GRUPO_GARANTIA_DESC"));
			TIT_COLUNAS_GARANTIA.addElement(getConstantes().busca("FPAGAMENTO_GRID_GARANTIA_TIT_QTDE_MESES")); 
			TIT_COLUNAS_GARANTIA.addElement(getConstantes().busca("FPAGAMENTO_GRID_PROD_TIT_PRECO")+"("+intEntrada.getAV().getMoedaPadrao().getSimbolo()+")");
			
		} catch (ExcecaoObjetoInexistente eoe){
			throw eoe;
		}
		
		// One TableColumn per title, bound to model column i, with its header from the static
		// vector.
		int numColunas = TIT_COLUNAS_GARANTIA.size();
		TableColumn colunas[] = new TableColumn[numColunas];
	 
	    for (int i = 0; i<numColunas; i++) {
			colunas[i] = new TableColumn(i);
			colunas[i].setHeaderValue((String)TIT_COLUNAS_GARANTIA.elementAt(i));
			getTabelaGarantia().addColumn(colunas[i]);
		}
		
		// A DefaultTableModel with no rows and these titles backs the table, so rows are added one
		// by one by carregarTabelaGarantia.
		getTabelaGarantia().setModel( new DefaultTableModel(new Vector(),TIT_COLUNAS_GARANTIA));
	    getTabelaGarantia().setRowSelectionAllowed(true);
		
	    for(int i = 0; i < getTabelaGarantia().getColumnCount(); i++){
	    	getTabelaGarantia().getColumnModel().getColumn(i).sizeWidthToFit();
	    	getTabelaGarantia().getColumnModel().getColumn(i).setResizable(false);
	    }
	    
/**
	    *Métodos getTipoColuna 0 - ESQUERDA, 1 - CENTRALIZADA, 2 - DIREITA
	    **/
	    getTabelaGarantia().alinharColuna(0,0);
	    // Alignment codes follow the comment above. Text columns are left-aligned and months and
	    // price are right-aligned.
	    getTabelaGarantia().alinharColuna(1,0);
	    getTabelaGarantia().alinharColuna(2,2);
	    getTabelaGarantia().alinharColuna(3,2);
	    
	    // Installing the behavior connects this table to its error hooks, and it reacts to nothing
	    // else.
	    getTabelaGarantia().setBehavior(new TableGarantiaHandler());
	    
}

/**
 * Builds the sold-warranties table. Unlike the warranty list, it is backed by a new
 * ModeloGarantias over the same titles and the component's internationalization parameters.
 */
private void inicializaTabelaGarantiaVendidas() throws ExcecaoObjetoInexistente {		
		//Cabecalho da tabela
		try{
			TIT_COLUNAS_GARANTIAS_VENDIDAS.addElement(getConstantes().busca("FPAGAMENTO_GRID_PROD_TIT_CODIGO"));
			TIT_COLUNAS_GARANTIAS_VENDIDAS.addElement(getConstantes().busca("FPAGAMENTO_GRID_PROD_TIT_DESCRICAO"));
			TIT_COLUNAS_GARANTIAS_VENDIDAS.addElement(getConstantes().busca("FPAGAMENTO_GRID_GARANTIA_TIT_QTDE_MESES"));
			TIT_COLUNAS_GARANTIAS_VENDIDAS.addElement(getConstantes().busca("FPAGAMENTO_GRID_PROD_TIT_PRECO")+"("+intEntrada.getMoeda().getSimbolo()+")");
			TIT_COLUNAS_GARANTIAS_VENDIDAS.addElement(getConstantes().busca("FPAGAMENTO_GRID_PROD_TIT_DESCONTO"));
			TIT_COLUNAS_GARANTIAS_VENDIDAS.addElement(getConstantes().busca("FPAGAMENTO_GRID_PROD_TIT_VALORDESC")+"("+intEntrada.getMoeda().getSimbolo()+")");
			TIT_COLUNAS_GARANTIAS_VENDIDAS.addElement(getConstantes().busca("SELPROD_GRID_PROD_VENDEDOR"));
		
		} catch (ExcecaoObjetoInexistente eoe){
			throw eoe;
		}	
		
		int numColunas = TIT_COLUNAS_GARANTIAS_VENDIDAS.size();
		TableColumn colunas[] = new TableColumn[numColunas];
	     // Interval selection allows removing several sold warranties at once, handled by
	     // removeGarantiaLista.
	     getTabelaGarantiasVendidas().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
	    for (int i = 0; i<numColunas; i++) {
			colunas[i] = new TableColumn(i);
			colunas[i].setHeaderValue((String)TIT_COLUNAS_GARANTIAS_VENDIDAS.elementAt(i));
			getTabelaGarantiasVendidas().addColumn(colunas[i]);
		}
	    Vector itensVendas=new Vector();
		// modeloGarantias is assigned here. Totals, validation and the sale paths all read it
		// afterwards, so this must run before any of them.
		modeloGarantias= new ModeloGarantias(TIT_COLUNAS_GARANTIAS_VENDIDAS, ((ConfComponente)intEntrada.getAV().getConfAV()).getParametroInternacionalizacao());

	    getTabelaGarantiasVendidas().setModel( modeloGarantias);
	    getTabelaGarantiasVendidas().setRowSelectionAllowed(true);
	  	
	    for(int i = 0; i < getTabelaGarantiasVendidas().getColumnCount(); i++){
	    	getTabelaGarantiasVendidas().getColumnModel().getColumn(i).sizeWidthToFit();
	    	getTabelaGarantiasVendidas().getColumnModel().getColumn(i).setResizable(false);
	    }
/**
	    *Métodos getTipoColuna 0 - ESQUERDA, 1 - CENTRALIZADA, 2 - DIREITA
	    **/
	    getTabelaGarantiasVendidas().alinharColuna(0,0);
	    getTabelaGarantiasVendidas().alinharColuna(1,0);
	    getTabelaGarantiasVendidas().alinharColuna(2,2);
	    getTabelaGarantiasVendidas().alinharColuna(3,2);
	    getTabelaGarantiasVendidas().alinharColuna(4,2);
	    getTabelaGarantiasVendidas().alinharColuna(5,2);
	    getTabelaGarantiasVendidas().alinharColuna(6,0);

		// The behavior enables the warranty Editar and Restaurar buttons when a row is selected.
		getTabelaGarantiasVendidas().setBehavior(new TableGarantiaVendidaHandler());

	  	
	}

/**
 * Builds the warranty-group table with three columns: code, description and supplier warranty
 * months. carregarTabelaGrupoGarantia fills them in that order.
 */
private void inicializaTabelaGruposGarantia() throws ExcecaoObjetoInexistente {
		
		//Cabecalho da tabela
		try{
			TIT_COLUNAS_GRUPO_GARANTIA.addElement(getConstantes().busca("FPAGAMENTO_GRID_PROD_TIT_CODIGO"));
			TIT_COLUNAS_GRUPO_GARANTIA.addElement(getConstantes().busca("SELPROD_GRID_GRUPO_GARANTIA_DESC"));
			TIT_COLUNAS_GRUPO_GARANTIA.addElement(getConstantes().busca("FPAGAMENTO_GRID_GARANTIA_TIT_QTDE_MESES"));
			
		} catch (ExcecaoObjetoInexistente eoe){
			throw eoe;
	}
		
		int numColunas = TIT_COLUNAS_GRUPO_GARANTIA.size();  
		TableColumn colunas[] = new TableColumn[numColunas];
	 
	    for (int i = 0; i<numColunas; i++) {
			colunas[i] = new TableColumn(i);
			colunas[i].setHeaderValue((String)TIT_COLUNAS_GRUPO_GARANTIA.elementAt(i));
			getTabelaGrupoGarantia().addColumn(colunas[i]);
		}
		
		// The group table uses a plain DefaultTableModel, while tabelaGG keeps the GrupoGarantia
		// objects by row index.
		getTabelaGrupoGarantia().setModel( new DefaultTableModel(new Vector(),TIT_COLUNAS_GRUPO_GARANTIA));
	    getTabelaGrupoGarantia().setRowSelectionAllowed(true);
		
	    for(int i = 0; i < getTabelaGrupoGarantia().getColumnCount(); i++){
	    	getTabelaGrupoGarantia().getColumnModel().getColumn(i).sizeWidthToFit();
	    	getTabelaGrupoGarantia().getColumnModel().getColumn(i).setResizable(false);
	    }
	    
/**
	    *Métodos getTipoColuna 0 - ESQUERDA, 1 - CENTRALIZADA, 2 - DIREITA
	    **/
	    getTabelaGrupoGarantia().alinharColuna(0,0);
	    getTabelaGrupoGarantia().alinharColuna(1,0);
	    getTabelaGrupoGarantia().alinharColuna(2,2);
	    
	    getTabelaGrupoGarantia().setBehavior(new TableGrupoGarantiaHandler());
	    
}

	/**
	 * Gerencia constantes da tabela.
	 */
	private void inicializaTabelaProdutos() throws ExcecaoObjetoInexistente, ExcecaoInterfaceInvalida, ExcecaoDadosInterfaceInvalidos, ExcecaoDadoInvalido, ExcecaoCADFatal {
		
		//Cabecalho da tabela de Produtos
		try{
			// The header order code, description, unit price, situation fixes the column indices 0
			// to 3 that incluiProdutoLista reads from the browser.
			TIT_COLUNAS_PRODUTOS.addElement(getConstantes().busca("FPAGAMENTO_GRID_PROD_TIT_CODIGO"));
			TIT_COLUNAS_PRODUTOS.addElement(getConstantes().busca("FPAGAMENTO_GRID_PROD_TIT_DESCRICAO"));
			TIT_COLUNAS_PRODUTOS.addElement(getConstantes().busca("SELPROD_GRID_PROD_PRECO_UNIT") + "("+intEntrada.getAV().getMoedaPadrao().getSimbolo()+")");
			TIT_COLUNAS_PRODUTOS.addElement(getConstantes().busca("SELPROD_GRID_PROD_SITUACAO"));
			
	}   catch (ExcecaoObjetoInexistente eoe){
			throw eoe;
	}

	    //titulo, tipo, alinhamento e largura de cada coluna.
	    FilaParametrosFormatacao parametros =   new FilaParametrosFormatacao();
	    // Each column gets a formatting entry with its title, type S, an alignment and a width.
	    // The widths 10, 50, 20 and 20 follow the column order above.
	    ParametrosFormatacao param;
	    
			try {
				
			    param =  new ParametrosFormatacao();
		        
				param.setTituloColuna((String)TIT_COLUNAS_PRODUTOS.elementAt(0));
				param.setTipo("S");
			    param.setAlinhamento(0);
			    param.setLarguraColuna(10);
			    parametros.incluiParametros(param);

			    param =  new ParametrosFormatacao();
				param.setTituloColuna((String)TIT_COLUNAS_PRODUTOS.elementAt(1));
				param.setTipo("S");
			    param.setAlinhamento(0);
			    param.setLarguraColuna(50);
			    parametros.incluiParametros(param);
			    
			    param =  new ParametrosFormatacao();
				param.setTituloColuna((String)TIT_COLUNAS_PRODUTOS.elementAt(2));
				param.setTipo("S");
			    param.setAlinhamento(2);
			    param.setLarguraColuna(20);
			    parametros.incluiParametros(param);
			    
			    param =  new ParametrosFormatacao();
				param.setTituloColuna((String)TIT_COLUNAS_PRODUTOS.elementAt(3));
				param.setTipo("S");
			    param.setAlinhamento(0);
			    param.setLarguraColuna(20);
			    parametros.incluiParametros(param);
			    
			} catch (ExcecaoDadoInvalido e) {				
				e.printStackTrace();
			}
						
		// Both data sources use the product database and product registry from the concentrator
		// and share the same formatting queue. Only the description source is installed at first.
		dsDescricao = new DataSourceProdutos(intEntrada.getAV().getConcentradorCadastros().getCadastroBancoProdutos(),intEntrada.getAV().getConcentradorCadastros().getCadastroProduto());
		dsDescricao.setParametrosFormatacao(parametros);
		dsCodigo    = new DataSourceProdutosCodigo(intEntrada.getAV().getConcentradorCadastros().getCadastroBancoProdutos(),intEntrada.getAV().getConcentradorCadastros().getCadastroProduto());
		dsCodigo.setParametrosFormatacao(parametros);
		getTableProdutos().setInterfaceDataSource(dsDescricao);
		
}

	/**
	 * Gerencia constantes da tabela.
	 */
	private void inicializaTabelaProdutosVendidos() throws ExcecaoObjetoInexistente {
		
		//Cabecalho da tabela de Produtos
		try{
			// Column order code, description, quantity, price, discount percent, discount value,
			// seller matches CODIGO_ITEM through VENDEDOR_ITEM.
			TIT_COLUNAS_PROD_VENDIDOS.addElement(getConstantes().busca("FPAGAMENTO_GRID_PROD_TIT_CODIGO"));
			TIT_COLUNAS_PROD_VENDIDOS.addElement(getConstantes().busca("FPAGAMENTO_GRID_PROD_TIT_DESCRICAO"));
			TIT_COLUNAS_PROD_VENDIDOS.addElement(getConstantes().busca("FPAGAMENTO_GRID_PROD_TIT_QTDE")); 
			TIT_COLUNAS_PROD_VENDIDOS.addElement(getConstantes().busca("FPAGAMENTO_GRID_PROD_TIT_PRECO")+"("+intEntrada.getAV().getMoedaPadrao().getSimbolo()+")");
			TIT_COLUNAS_PROD_VENDIDOS.addElement(getConstantes().busca("FPAGAMENTO_GRID_PROD_TIT_DESCONTO"));
			TIT_COLUNAS_PROD_VENDIDOS.addElement(getConstantes().busca("FPAGAMENTO_GRID_PROD_TIT_VALORDESC")+"("+intEntrada.getAV().getMoedaPadrao().getSimbolo()+")");
			TIT_COLUNAS_PROD_VENDIDOS.addElement(getConstantes().busca("SELPROD_GRID_PROD_VENDEDOR"));
		} catch (ExcecaoObjetoInexistente eoe){
			throw eoe;
		}
		
		int numColunas = TIT_COLUNAS_PROD_VENDIDOS.size();  
		TableColumn colunas[] = new TableColumn[numColunas];
		getTableProdVendidos().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
	    for (int i = 0; i<numColunas; i++) {
			colunas[i] = new TableColumn(i);
			colunas[i].setHeaderValue((String)TIT_COLUNAS_PROD_VENDIDOS.elementAt(i));
			getTableProdVendidos().addColumn(colunas[i]);
		}
	    Vector itensVendas=new Vector();
		// modeloItens is assigned here. Every method that reads sold products depends on this
		// having run.
		modeloItens= new ModeloItens(TIT_COLUNAS_PROD_VENDIDOS, ((ConfComponente)intEntrada.getAV().getConfAV()).getParametroInternacionalizacao());

	    getTableProdVendidos().setModel( modeloItens);
	    getTableProdVendidos().setRowSelectionAllowed(true);
	    // Column reordering is turned off, so the on-screen position of each column stays the
	    // model index used by validaDadosTela when it reads codes from column 0.
	    getTableProdVendidos().getTableHeader().setReorderingAllowed( false );
	  	
	    for(int i = 0; i < getTableProdVendidos().getColumnCount(); i++){
	    	getTableProdVendidos().getColumnModel().getColumn(i).sizeWidthToFit();
	    	getTableProdVendidos().getColumnModel().getColumn(i).setResizable(false);
	    }
/**
	    *Métodos getTipoColuna 0 - ESQUERDA, 1 - CENTRALIZADA, 2 - DIREITA
	    **/
	    getTableProdVendidos().alinharColuna(0,0);
	    getTableProdVendidos().alinharColuna(1,0);
	    getTableProdVendidos().alinharColuna(2,2);
	    getTableProdVendidos().alinharColuna(3,2);
	    getTableProdVendidos().alinharColuna(4,2);
	    getTableProdVendidos().alinharColuna(5,2);
	    getTableProdVendidos().alinharColuna(6,0);

	    getTableProdVendidos().setBehavior(new TableProdutosVendidosHandler());
	  	
	}

/**
	 * O metodo initConnections
	 *
	 * @exception Exception
	 */
	private void initConnections() throws Exception {
		// Registers the shared handler on every button, on both text fields for actions and focus,
		// and on the browser for mouse clicks. A component left out here never reaches
		// IvjEventHandler.
		getBtVendaAVista().addActionListener(ivjEventHandler);
		getBtnCancelar().addActionListener(ivjEventHandler);
		getBtRemoveProduto().addActionListener(ivjEventHandler);
		getBtVendaExpressa().addActionListener(ivjEventHandler);
		getTfCodigo().addActionListener(ivjEventHandler);
		getTfCodigo().addFocusListener(ivjEventHandler);
		getBtRemoveTodosProduto().addActionListener(ivjEventHandler);
		getTfDescricao().addActionListener(ivjEventHandler);
		getTfDescricao().addFocusListener(ivjEventHandler);
		getBtAdicionarProduto().addActionListener(ivjEventHandler);
		getBtnBusca().addActionListener(ivjEventHandler);
		getBtnAjuda().addActionListener(ivjEventHandler);
		getBtnFiltro().addActionListener(ivjEventHandler);
		getBtVendaPrazo().addActionListener(ivjEventHandler);
		getTableProdutos().addMouseListener(ivjEventHandler);
		getBtnRestaurarProduto().addActionListener(ivjEventHandler);
		getBtnEditarProduto().addActionListener(ivjEventHandler);
		getBtnOk().addActionListener(ivjEventHandler); 
		getBtnEditarGarantia().addActionListener(ivjEventHandler);
		getBtnRestaurarGarantia().addActionListener(ivjEventHandler);
		getBtAdicionarGarantia().addActionListener(ivjEventHandler);
		getBtRemoveGarantia().addActionListener(ivjEventHandler);
		getBtRemoveTodosGarantia().addActionListener(ivjEventHandler);
	}

	/**
	 * Inicializa a classe
	 */
	private void initialize() {
		// Any failure while wiring is reported through handleException instead of aborting
		// construction.
		try {
			initConnections();

		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Metodo publico para acesso metodo privado clickCancela.
	 */
    public void invocaCancela(){
		// Public entry point that runs the same cancellation as the Cancelar button.
		clickCancela();    	
    }

	private void limparCampos() {
		// Clears both search fields, shows zero totals with the default currency symbol, and
		// resets the main frame's title.
		getTfCodigo().setText("");
		getTfDescricao().setText("");
		String simbolo = getIntEntrada().getAV().getMoedaPadrao().getSimbolo();
		this.getLabelTotalVenda().setText(simbolo+" "+0);
		this.getLabelTotalFinal().setText(simbolo+" "+0);
		this.getFramePrincipal().setTitle(getTitulo());
}

	public static void main(String[] args){}

	/**
     * Ordena os indices em ordem crescente.
     **/
	private int[] ordenaIndices(int[] indices) {
		// Sorts the array in place in ascending order by swapping pairs, and returns the same
		// array. [5, 2, 3] becomes [2, 3, 5].
		for (int i=0;i<indices.length;i++) {
			for (int j=i;j<indices.length;j++) {
				if (indices[i]>indices[j]) {
					int aux = indices[i];
					indices[i]=indices[j];
					indices[j]=aux;
				}
			}
		}		
		return indices;
	}

	/**
     * Remove as garantias selecionadas que pertencem ao vendedor atual.
     **/
	private void removeGarantiaLista(int[] indiceLinha) {
		// Removes the selected sold warranties that the current seller may remove. Indices are
		// sorted first and shifted by the number already removed, since each removal moves later
		// rows up.
		CSIDebug.println("TelaSelecaoProduto:removeGarantiaLista->Remover Item");
		if (indiceLinha == null || indiceLinha.length==0) {
			CSIDebug.println("TelaSelecaoProduto:removeGarantiaLista->indiceLinha nolu ou de tamanho zero");    			
			return;
		}  else {
			// Selection arrays from an interval table may be unordered. Sorting lets the shift
			// below assume each later index sits below the rows already removed.
			indiceLinha = ordenaIndices(indiceLinha);
		}
		boolean permiteRemocao = true;
		CSIDebug.println("TelaSelecaoProduto:removeGarantiaLista->tamanho selecao "+indiceLinha.length);
		int indiceLinhaSelec = 0;
		// linhas ja removidas deslocam os indices seguintes
		int removidos = 0;
    	for (int j=0;j<indiceLinha.length;j++) {
    		if (j==0)
    			indiceLinhaSelec = indiceLinha[j];
    		else {
    			// Indices are shifted by the rows actually removed. With selection [2, 3, 5] and
    			// all allowed, rows 2, 2 and 3 are removed in turn.
    			indiceLinhaSelec = indiceLinha[j]-removidos ;
    		}
    		String vendedorAtual = intEntrada.getNomeVendedor();
			String vendedorItem  = modeloGarantias.getItem(indiceLinhaSelec).getVendedor();
			CSIDebug.println("TelaSelecaoProduto:removeGarantiaLista->Vendedor atual "+vendedorAtual);
			CSIDebug.println("TelaSelecaoProduto:removeGarantiaLista->Vendedor item "+vendedorItem);
	    	// Removal is allowed when the current seller name is null or empty, or equals the
	    	// item's seller. Otherwise the row stays and no shift is counted for it.
	    	if(vendedorAtual == null || vendedorAtual.equals("") || vendedorAtual.equals(vendedorItem)){
	    		CSIDebug.println("TelaSelecaoProduto:removeGarantiaLista->permite a remocao");

	    		permiteRemocao = true;
	    	}else{
	    		CSIDebug.println("TelaSelecaoProduto:removeGarantiaLista->n\u00e3o permite a remocao");
	    		permiteRemocao = false;		    		
	    	}
	    	if (permiteRemocao) {
	    		CSIDebug.println("TelaSelecaoProduto:removeGarantiaLista->Removendo linha "+indiceLinhaSelec);
				// removidos counts only successful removals, so skipped rows do not shift the
				// indices that follow.
				modeloGarantias.removeRow(indiceLinhaSelec);
				removidos++;
	    	}
    	}
		CSIDebug.println("TelaSelecaoProduto:removeGarantiaLista->Removendo:OK ");
	}

	private void removeItemLista(int[] indiceLinha) {
		// Same sorted, shifted removal as removeGarantiaLista, applied to sold products with the
		// same seller rule.
		CSIDebug.println("TelaSelecaoProduto:removeItemLista->Remover Item");
		if ((indiceLinha != null) && (indiceLinha.length != 0)) {
			boolean permiteRemocao = true;
			
			/*
			 * Os indices de uma selecao multipla podem vir desordenados, por
			 * isso sao ordenados antes da remocao. Cada remocao sobe as linhas
			 * seguintes, entao cada indice e deslocado pelo numero de linhas
			 * ja removidas.
			 */
			int[] indices = ordenaIndices(indiceLinha);
			int indiceLinhaSelec = 0;
			int removidos = 0;
			
            CSIDebug.println("TelaSelecaoProduto:removeItemLista->tamanho selecao " + indiceLinha.length);
			
			for (int j = 0; j < indices.length; j++) {
				if (j == 0) {
					indiceLinhaSelec = indices[j];
				} else {
					indiceLinhaSelec = indices[j]-removidos;
				}    
				String vendedorAtual = intEntrada.getNomeVendedor();
				String vendedorItem = modeloItens.getItem(indiceLinhaSelec).getVendedor();
				CSIDebug.println("TelaSelecaoProduto:removeItemLista->Vendedor atual " + vendedorAtual);
				CSIDebug.println("TelaSelecaoProduto:removeItemLista->Vendedor item " + vendedorItem);
				// The same three cases as for warranties allow removal: no current seller, an
				// empty name, or a name equal to the item's seller.
				if ((vendedorAtual==null)||(vendedorAtual.equals(vendedorItem))||(vendedorAtual.equals(""))){
					CSIDebug.println("TelaSelecaoProduto:removeItemLista->permite a remocao");	    
					permiteRemocao = true;
				}else{
					CSIDebug.println("TelaSelecaoProduto:removeItemLista->n\u00e3o permite a remocao");	    
					permiteRemocao = false;
				}
				if(permiteRemocao){
				    CSIDebug.println("TelaSelecaoProduto:removeItemLista->Removendo linha " + indiceLinhaSelec);
					modeloItens.removeRow(indiceLinhaSelec);
					removidos++;
				}
			}
			CSIDebug.println("TelaSelecaoProduto:removeItemLista->Removendo:OK ");
		}
	}

	// ******************************************************************************
	// Acessores
	// ******************************************************************************
	private void setDescPerc(String newDescPerc) {
		descPerc = newDescPerc;
	}

	private void setDescValor(String newDescValor) {
		descValor = newDescValor;
	}

	private void setLabelNao(String newLabelNao) {
		labelNao = newLabelNao;
	}

	private void setLabelOK(String newLabelOK) {
		labelOK = newLabelOK;
	}

	private void setLabelSim(String newLabelSim) {
		labelSim = newLabelSim;
	}

	private void setMenDeseja(String newMenDeseja) {
		menDeseja = newMenDeseja;
	}

	private void setMenErroDados(String newMenErroDados) {
		menErroDados = newMenErroDados;
	}

	private void setMenErroPedido(String newMenErroPedido) {
		menErroPedido = newMenErroPedido;
	}

	public void setMenErroPlano(String newMenErroPlano) {
		menErroPlano = newMenErroPlano;
	}

	private void setMenErroQuantidade(String newMenErroQuantidade) {
		menErroQuantidade = newMenErroQuantidade;
	}

	private void setMenErrorBD(String newMenErrorBD) {
		menErrorBD = newMenErrorBD;
	}

	public void setMenErroTipoEntrega(String newMenErroTipoEntrega) {
		menErroTipoEntrega = newMenErroTipoEntrega;
	}

	private void setTitulo(String newTitulo) {
		titulo = newTitulo;
	}

	// Inicio de Eventos -------------------------------------------------------------

	public void tableProdutos_MouseClicked(java.awt.event.MouseEvent mouseEvent) {
		// Adds the selected browser rows to the sale only on a double click. A single click just
		// selects.
		CSIDebug.println("TelaSelecaoProdutos:tableProdutos_MouseClicked:inicio");
		if (getTableProdutos().getRowCount()>0) {
			// getClickCount above 1 marks a double click. The rows added are those selected at
			// that moment, after which totals are refreshed.
			if (getTableProdutos().getSelectedRowCount() >= 0 && mouseEvent.getClickCount() > 1) {
				incluiProdutoLista(getTableProdutos().getSelectedRows());
				atualizaTotalVenda();
			}
		}
		CSIDebug.println("TelaSelecaoProdutos:tableProdutos_MouseClicked:fim");
	}

	public void tfCodigo_FocusGained(java.awt.event.FocusEvent focusEvent) {
		// Focus on the code field clears the description field, so clickBuscarMaisProximo searches
		// by code only.
		getTfDescricao().setText("");
		getBtnBusca().setEnabled(true);
		try{
			// Switches the browser to the code data source and reloads the first page, so results
			// match the field in use.
			getTableProdutos().setInterfaceDataSource(dsCodigo);
		} catch (com.fensaro.services.gui.browser.ExcecaoInterfaceInvalida e){
			trataExcecao( new ExcecaoTelaAbend( "MSG_ERRO_PROG", "005", e), 2);
		}
		try{
			// A failed reload is reported as an internal error, and the browser keeps its previous
			// rows.
			carregarTabelaProdutos();
		} catch (com.fensaro.services.exceptions.ExcecaoP2k e){
			trataExcecao( new ExcecaoTelaAbend( "MSG_ERRO_PROG", "005", e), 2);
		}
	}

	public void tfDescricao_ActionEvents() {
		// Clears the code field so that the description takes effect in the next search, and
		// re-enables the search button.
		getTfCodigo().setText("");
		getBtnBusca().setEnabled(true);
	}

	public void tfDescricao_FocusGained(java.awt.event.FocusEvent focusEvent) {
		// Mirror of tfCodigo_FocusGained. It clears the code, installs the description data source
		// and reloads the first page.
		getTfCodigo().setText("");
		getBtnBusca().setEnabled(true);
		try {
			getTableProdutos().setInterfaceDataSource(dsDescricao);
		} catch (com.fensaro.services.gui.browser.ExcecaoInterfaceInvalida e) {
			trataExcecao( new ExcecaoTelaAbend( "MSG_ERRO_PROG", "005", e), 2);
		} 
		try {
			carregarTabelaProdutos();
		} catch (com.fensaro.services.exceptions.ExcecaoP2k e) {
			trataExcecao( new ExcecaoTelaAbend( "MSG_ERRO_PROG", "005", e), 2);
		}
	}

	public void trataEnter() {
		// Enter triggers an express sale, with the same validation and confirmation as the button.
		clickVendaExpressa();
	}

	//Tratamento das teclas de atalho
	public void trataTeclas(int keyCode) {
		// Maps a key code to an action by looking up each shortcut constant in turn. The first
		// match wins, and a missing constant stops the chain with MSG_ERRO_CONSTANTES.
		try {
			if(keyCode == ServicosTeclas.identificaCodigoTecla( getConstantes().busca( "SELPROD_TC_EV_VENDAEXP"))) {
				clickVendaExpressa();
			} else if(keyCode == ServicosTeclas.identificaCodigoTecla( getConstantes().busca( "SELPROD_TC_EV_VENDAAPRAZO"))) {
				clickVendaAPrazo();
			} else if(keyCode == ServicosTeclas.identificaCodigoTecla( getConstantes().busca( "SELPROD_TC_EV_VENDAAVISTA"))) {
				clickVendaAVista();
			} else if(keyCode == ServicosTeclas.identificaCodigoTecla( getConstantes().busca( "SELPROD_TC_EV_CANCELA"))) {
				clickCancela();
			} else if(keyCode == ServicosTeclas.identificaCodigoTecla( getConstantes().busca( "SELPROD_TC_EV_AJUDA"))) {
				clickAjuda();
			} else //** Evento tecla de descricao e codigo/
			if (keyCode == ServicosTeclas.identificaCodigoTecla(getConstantes().busca("SELPROD_TC_EV_BUSCAR"))) {
				clickBuscarMaisProximo();
			} else if (keyCode == ServicosTeclas.identificaCodigoTecla(getConstantes().busca("SELPROD_TC_EV_FILTRO"))) {
				clickFiltro();
			} else //** Eventos Teclas de Add, del e etc Produtos/
				if (keyCode == ServicosTeclas.identificaCodigoTecla(getConstantes().busca("SELPROD_TC_EV_ADD"))) {
					// Add and delete act on the open tab: tab 0 for products, tab 1 for
					// warranties. Any other tab index does nothing.
					if (getPainelItensPedido().getSelectedIndex() == 0) {
						clickAdicionarProduto();
					} else {
						if (getPainelItensPedido().getSelectedIndex() == 1) {
							clickAdicionarGarantia();
						}
					}
				} else {
					if (keyCode == ServicosTeclas.identificaCodigoTecla(getConstantes().busca("SELPROD_TC_EV_DEL"))) {
						if (getPainelItensPedido().getSelectedIndex() == 0) {
							clickRemoverProduto();
						} else {
							if (getPainelItensPedido().getSelectedIndex() == 1) {
								clickRemoverGarantia();
							}
						}
					} else {
						if (keyCode == ServicosTeclas.identificaCodigoTecla(getConstantes().busca("SELPROD_TC_EV_REMOVER_TUDO"))) {
							if (getPainelItensPedido().getSelectedIndex() == 0) {
								// Remove-all, edit and restore act on products when tab 0 is open
								// and on warranties in every other case.
								clickRemoverTodosProduto();
							} else {
								clickRemoverTodosGarantias();
							}
						} else {
							if (keyCode == ServicosTeclas.identificaCodigoTecla(getConstantes().busca("SELPROD_TC_EV_EDITAR"))) {
								if (getPainelItensPedido().getSelectedIndex() == 0) {
									clickEditarProduto();
								} else {
									clickEditarGarantia();
								}
							} else {
								if (keyCode == ServicosTeclas.identificaCodigoTecla(getConstantes().busca("SELPROD_TC_EV_RESTAURA"))) {
									if (getPainelItensPedido().getSelectedIndex() == 0) {
										clickRestauraProduto();
									} else { 
										clickRestauraGarantia();
									}
								}
								else {
									if(keyCode == ServicosTeclas.identificaCodigoTecla(getConstantes().busca("SELPROD_TC_EV_VEND_DIVERSOS"))) {
										CSIDebug.println("TelaSelecaoProdutos -> Reconheceu tecla f11");
										// The multi-seller shortcut works like a click on the
										// checkbox, toggling it and firing its listeners, even
										// when the checkbox is disabled for an existing order.
										getChkVendedores().doClick();
										
									}
								}
							}	
						}
					}
				}
		} catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente e2) {
			trataExcecao( new ExcecaoTelaAbend( "MSG_ERRO_CONSTANTES", "006", e2), 2);
		}
	}

	public boolean validaDadosTela() {
		// Collects the codes of the sold products, loads their Produto objects, and runs the
		// checks chosen by the assistant's current sale type. Returns true only if all of them
		// pass.
		boolean retorno = false;
		Produto[] p = null;
		try {
			// Codes are read from column 0 of the table, one per row, in row order.
			String[] cod = new String[getTableProdVendidos().getRowCount()];
			for (int i = 0; i < getTableProdVendidos().getRowCount(); i++) {
				cod[i] = (String) getTableProdVendidos().getValueAt(i, 0);
			}
			// If loading fails, the error is reported and p stays null for the checks below.
			p = intEntrada.getProdutos(cod);
		} catch (ExcecaoTelaGenerica e) {
			trataExcecao(e, 2);
		}
		// tipo de venda da AV
		switch (intEntrada.getAV().getTipoVenda()) {
			// Type 0 runs quantity, payment plan and delivery type checks, type 1 runs quantity
			// and plan, type 2 quantity only. Any other type returns false.
			case 0 : {
				Constante c = null;
				try {
					// The delivery type checked for type 0 is the constant registered as RD. A
					// failed lookup is reported and c stays null.
					c = com.fensaro.info.constantes.TiposEntrega.getConstante( "RD");
				} catch (ExcecaoObjetoInexistente e) {
					this.trataExcecao( new ExcecaoTelaAbend( "MSG_ERRO_PROG", "005", e), 2);
				}
				// && short-circuits, so a failed quantity check skips the plan and delivery
				// questions.
				retorno = validaQuantidades() && 
				          validaPlanoPagamento(intEntrada.getAV().getPlanoCorrente(), p) && 
				          validaTipoEntrega(c, p);
				break;
			}
			case 1 : {
				retorno = validaQuantidades() && 
				          validaPlanoPagamento(intEntrada.getAV().getPlanoCorrente(), p);
				break;
			}
			case 2 : {
				retorno = validaQuantidades();
				break;
			}
		} //fim switch
		return retorno;
	}

	public boolean validaPlanoPagamento(com.fensaro.info.planosPagamentos.PlanoPagamento planoCorrente, com.fensaro.info.produtos.Produto[] produtos) {
		// Asks about each product the current payment plan cannot access, and only when intEntrada
		// says plan validation is on. Answering no ends validation with false.
		boolean validado = true;
		com.fensaro.services.gui.dataInput.CSIMessageManager mm = intEntrada.getAV().getMessageManager();
		if (intEntrada.validaPlanoPagamento()) {
			// The loop stops at the first no answer. A yes answer accepts that product and
			// continues with the next.
			for (int i = 0; (i < produtos.length) && (validado); i++) {
				//isso sera verdadeiro apenas se o produto nao for acessivel 
				//pelo plano de pagamento
				if (!planoCorrente.getAcessibilidade().temAcessoProduto(produtos[i])) {
					String mensagem = getMenErroPlano() + " - " + produtos[i].getDescricaoCompacta() + " - " + getMenDeseja();
					// A return of 1 is the second option, labelNao, which rejects the sale. Any
					// other return keeps validado true.
					if( mm.mostraMensagemPergunta( mensagem, getFramePrincipal().getTitle(), getLabelSim(), getLabelNao()) == 1) validado = false;
				}
			}
		}
		return validado;
	}

/**
 * Metodo responsavel por ver se a quantidade solicitada de um produto na 
 * venda nao excede a quantidade inicial
 * 
 * @return <code>boolean</code> que diz se as quantidades foram aceitas
 */
	public boolean validaQuantidades() {
		// Warns for each sold product whose quantity exceeds its initial stock, only when
		// intEntrada enables quantity validation. Returns false if any warning was answered no.
		boolean validado = true;
		com.fensaro.services.gui.dataInput.CSIMessageManager mm = intEntrada.getAV().getMessageManager();
		// caso a validação de quantidade seja true
		if (intEntrada.validaQuatidade()) {
			// recuperando os itens da venda 
			java.util.Enumeration e = modeloItens.getItensPedido().elements();
			// laço para varrer todos os itens
			while (e.hasMoreElements()) {
				//recuperando o item
				ItemProdutoInfo item = (ItemProdutoInfo) e.nextElement();
                // Items whose getQtdeIni() is -1 are skipped by the check below. Unlike the other
                // validators, this loop does not stop at the first no, so every over-quantity item
                // is asked about.
                CSIDebug.println("TelaSelecaoProduto:validaquantidades->qini " + item.getQtdeIni());
                CSIDebug.println("TelaSelecaoProduto:validaquantidades->q " + item.getQntd());
				// verificacao da quantidade
				if (item.getQtdeIni() != -1 && (item.getQntd() > item.getQtdeIni())) {
					String mensagem = getMenErroQuantidade() + " - " + item.getDescricao() + " - " + getMenDeseja();
					// Each no answer sets validado to false, and a later yes cannot restore it.
					if( mm.mostraMensagemPergunta( mensagem, getFramePrincipal().getTitle(), getLabelSim(), getLabelNao()) == 1) validado = false;
				}
			}
			return validado;
		}
		return validado;
	}

	public boolean validaTipoEntrega(com.fensaro.info.constantes.Constante c, com.fensaro.info.produtos.Produto[] produtos) {
		// Asks about each product that does not accept delivery type c, only when intEntrada
		// enables the check. Answering no rejects the sale, and answering yes removes that row
		// from the sold products.
		boolean validado = true;
		com.fensaro.services.gui.dataInput.CSIMessageManager mm = intEntrada.getAV().getMessageManager();
		if (intEntrada.validaTipoEntrega()) {
			for (int i = 0; (i < produtos.length) && (validado); i++) {
				// A product passes when its delivery types contain the key of c.
				if (!produtos[i].getTiposEntrega().consulta(c.getChave())) {
					String mensagem = getMenErroTipoEntrega() + " - " + produtos[i].getDescricaoCompacta() + " - " + getMenDeseja();
					if (mm.mostraMensagemPergunta( mensagem, getFramePrincipal().getTitle(), getLabelSim(), getLabelNao()) == 1) {
						validado = false;
					} else
						//removendo do vetor
						{
						// The row removed is the one at the product's array position i, which
						// matches the table row when p was built from the table in order.
						modeloItens.removeRow(i);
						// If removing a product leaves the sale empty, validation fails, so an
						// empty sale is never confirmed.
						if (modeloItens.getRowCount() == 0) {
							validado = false;
						}
					}
				} //Fim if
			} //Fim for
		} //Fim if validaTipoEntrega()
		return validado;
	}
}
