/*
 * Sets up the tables of a product and warranty selection screen and removes sold warranties from
 * it. Each table initializer reads column titles through getConstantes().busca into a static title
 * vector, then creates one TableColumn per title, sets a model and column widths, aligns each
 * column and installs a behavior handler. The product table instead gets a description data
 * source, which carries a formatting queue built from its titles. initConnections attaches the
 * single ivjEventHandler to every button, field and table it wires, and removeGarantiaLista
 * deletes the selected warranty rows that the current seller may remove. The initializers
 * dereference intEntrada, so it must be set before any of them runs.
 */
package com.fensaro.components.av.gui.telaSelecaoProdutos;
import com.fensaro.components.av.gui.genericComponents.CSIGuiAssistenteVendas;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.parametrosFormatacao.ParametrosFormatacao;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.browser.ExcecaoDadosInterfaceInvalidos;
import com.fensaro.services.gui.browser.ExcecaoInterfaceInvalida;
import com.fensaro.util.CSIDebug;
import java.util.Vector;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class TelaSelecaoProdutos extends CSIGuiAssistenteVendas  {
	/**
	 * Both sources are built over the same product bank and product registries and share one
	 * formatting queue, but inicializaTabelaProdutos attaches only dsDescricao to the product
	 * table.
	 */
	private DataSourceProdutos dsDescricao       = null;
	private DataSourceProdutosCodigo dsCodigo    = null;
	
	/**
	 * Model of the sold-warranties table, created in inicializaTabelaGarantiaVendidas;
	 * removeGarantiaLista reads each row's seller from it and deletes rows through it.
	 */
	private ModeloGarantias modeloGarantias;
	/**
	 * Model of the sold-products table, created in inicializaTabelaProdutosVendidos.
	 */
	private ModeloItens modeloItens;
	/** Conexao entre tela de Selecao de Produtos e o AV
	 */
    private IntEntradaTelaSelecaoProdutos intEntrada;
	
	/**
	 * These title vectors are static, so every instance shares them, and each initializer appends
	 * to its own vector. A title's position in the vector becomes its column's model index.
	 */
	private static final java.util.Vector TIT_COLUNAS_PRODUTOS = new java.util.Vector();
    private static final java.util.Vector TIT_COLUNAS_PROD_VENDIDOS = new java.util.Vector();
	private static final java.util.Vector TIT_COLUNAS_GRUPO_GARANTIA = new java.util.Vector();
	private static final java.util.Vector TIT_COLUNAS_GARANTIA = new java.util.Vector();
	private static final java.util.Vector TIT_COLUNAS_GARANTIAS_VENDIDAS = new java.util.Vector();
	/**
	 * A single handler instance receives the action, focus and mouse events that initConnections
	 * registers.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	/**
	 * Gerencia constantes da tabela.
	 */
	private void inicializaTabelaGarantia() throws ExcecaoObjetoInexistente {
		
		//Cabecalho da tabela
		try{
			// The order here (code, description, months, price) fixes the column indices 0 to 3
			// that the alinharColuna calls below depend on.
			TIT_COLUNAS_GARANTIA.addElement(getConstantes().busca("FPAGAMENTO_GRID_PROD_TIT_CODIGO"));
			TIT_COLUNAS_GARANTIA.addElement(getConstantes().busca("SELPROD_GRID_GRUPO_GARANTIA_DESC"));
			TIT_COLUNAS_GARANTIA.addElement(getConstantes().busca("FPAGAMENTO_GRID_GARANTIA_TIT_QTDE_MESES")); 
			// The price header is the looked-up text followed by the default currency symbol in
			// parentheses, so a symbol "$" gives "<text>($)".
			TIT_COLUNAS_GARANTIA.addElement(getConstantes().busca("FPAGAMENTO_GRID_PROD_TIT_PRECO")+"("+intEntrada.getAV().getMoedaPadrao().getSimbolo()+")");
			
		} catch (ExcecaoObjetoInexistente eoe){
			// A missing constant key reaches the caller, and any titles appended before the
			// failing lookup stay in the static vector.
			throw eoe;
		}
		
		int numColunas = TIT_COLUNAS_GARANTIA.size();
		TableColumn colunas[] = new TableColumn[numColunas];
	 
	    // Each column points at model index i and shows the title stored at that same position.
	    for (int i = 0; i<numColunas; i++) {
			colunas[i] = new TableColumn(i);
			colunas[i].setHeaderValue((String)TIT_COLUNAS_GARANTIA.elementAt(i));
			getTabelaGarantia().addColumn(colunas[i]);
		}
		
		// The model starts with no rows and uses the title vector as its column identifiers.
		getTabelaGarantia().setModel( new DefaultTableModel(new Vector(),TIT_COLUNAS_GARANTIA));
	    getTabelaGarantia().setRowSelectionAllowed(true);
		
	    // Each column is sized to fit its header and then locked, so the user cannot resize it.
	    for(int i = 0; i < getTabelaGarantia().getColumnCount(); i++){
	    	getTabelaGarantia().getColumnModel().getColumn(i).sizeWidthToFit();
	    	getTabelaGarantia().getColumnModel().getColumn(i).setResizable(false);
	    }
	    
/**
	    *Métodos getTipoColuna 0 - ESQUERDA, 1 - CENTRALIZADA, 2 - DIREITA
	    **/
	    getTabelaGarantia().alinharColuna(0,0);
	    // Code and description are left-aligned (0); months and price are right-aligned (2).
	    getTabelaGarantia().alinharColuna(1,0);
	    getTabelaGarantia().alinharColuna(2,2);
	    getTabelaGarantia().alinharColuna(3,2);
	    
	    getTabelaGarantia().setBehavior(new TableGarantiaHandler());
	    
}
private void inicializaTabelaGarantiaVendidas() throws ExcecaoObjetoInexistente {		
		//Cabecalho da tabela
		try{
			TIT_COLUNAS_GARANTIAS_VENDIDAS.addElement(getConstantes().busca("FPAGAMENTO_GRID_PROD_TIT_CODIGO"));
			TIT_COLUNAS_GARANTIAS_VENDIDAS.addElement(getConstantes().busca("FPAGAMENTO_GRID_PROD_TIT_DESCRICAO"));
			TIT_COLUNAS_GARANTIAS_VENDIDAS.addElement(getConstantes().busca("FPAGAMENTO_GRID_GARANTIA_TIT_QTDE_MESES"));
			// Unlike the other tables, both monetary headers here use intEntrada.getMoeda() rather
			// than the sales assistant's default currency.
			TIT_COLUNAS_GARANTIAS_VENDIDAS.addElement(getConstantes().busca("FPAGAMENTO_GRID_PROD_TIT_PRECO")+"("+intEntrada.getMoeda().getSimbolo()+")");
			TIT_COLUNAS_GARANTIAS_VENDIDAS.addElement(getConstantes().busca("FPAGAMENTO_GRID_PROD_TIT_DESCONTO"));
			TIT_COLUNAS_GARANTIAS_VENDIDAS.addElement(getConstantes().busca("FPAGAMENTO_GRID_PROD_TIT_VALORDESC")+"("+intEntrada.getMoeda().getSimbolo()+")");
			TIT_COLUNAS_GARANTIAS_VENDIDAS.addElement(getConstantes().busca("SELPROD_GRID_PROD_VENDEDOR"));
		
		} catch (ExcecaoObjetoInexistente eoe){
			throw eoe;
		}	
		
		int numColunas = TIT_COLUNAS_GARANTIAS_VENDIDAS.size();
		TableColumn colunas[] = new TableColumn[numColunas];
	     // Multiple-interval selection lets the user pick non-adjacent rows, which
	     // removeGarantiaLista receives as an index array.
	     getTabelaGarantiasVendidas().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
	    for (int i = 0; i<numColunas; i++) {
			colunas[i] = new TableColumn(i);
			colunas[i].setHeaderValue((String)TIT_COLUNAS_GARANTIAS_VENDIDAS.elementAt(i));
			getTabelaGarantiasVendidas().addColumn(colunas[i]);
		}
	    Vector itensVendas=new Vector();
		// The cast requires getConfAV() to return a ConfComponente; any other type throws
		// ClassCastException here.
		modeloGarantias= new ModeloGarantias(TIT_COLUNAS_GARANTIAS_VENDIDAS, ((ConfComponente)intEntrada.getAV().getConfAV()).getParametroInternacionalizacao());

	    // The same title vector that labelled the columns is handed to the model, so model and
	    // header agree on seven columns.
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
	    // Description and seller are left-aligned; months, price, discount and discounted value
	    // (indices 2 to 5) are right-aligned.
	    getTabelaGarantiasVendidas().alinharColuna(1,0);
	    getTabelaGarantiasVendidas().alinharColuna(2,2);
	    getTabelaGarantiasVendidas().alinharColuna(3,2);
	    getTabelaGarantiasVendidas().alinharColuna(4,2);
	    getTabelaGarantiasVendidas().alinharColuna(5,2);
	    getTabelaGarantiasVendidas().alinharColuna(6,0);

		getTabelaGarantiasVendidas().setBehavior(new TableGarantiaVendidaHandler());

	  	
	}




private void inicializaTabelaGruposGarantia() throws ExcecaoObjetoInexistente {
		
		//Cabecalho da tabela
		try{
			// Three titles, so this table has columns 0 to 2 and only those three are aligned
			// below.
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
		
		// An empty DefaultTableModel keyed by the group titles.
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
	    // Description is left-aligned and months right-aligned, matching the warranty table's
	    // first three columns.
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
			// Positions 0 to 3 of this vector are read back by index when the formatting
			// parameters are built below.
			TIT_COLUNAS_PRODUTOS.addElement(getConstantes().busca("FPAGAMENTO_GRID_PROD_TIT_CODIGO"));
			TIT_COLUNAS_PRODUTOS.addElement(getConstantes().busca("FPAGAMENTO_GRID_PROD_TIT_DESCRICAO"));
			TIT_COLUNAS_PRODUTOS.addElement(getConstantes().busca("SELPROD_GRID_PROD_PRECO_UNIT") + "("+intEntrada.getAV().getMoedaPadrao().getSimbolo()+")");
			TIT_COLUNAS_PRODUTOS.addElement(getConstantes().busca("SELPROD_GRID_PROD_SITUACAO"));
			
	}   catch (ExcecaoObjetoInexistente eoe){
			throw eoe;
	}

	    //titulo, tipo, alinhamento e largura de cada coluna.
	    FilaParametrosFormatacao parametros =   new FilaParametrosFormatacao();
	    ParametrosFormatacao param;
	    
			// Each column gets its title, type "S", an alignment (0 left, 2 right) and a width;
			// the widths 10, 50, 20 and 20 add up to 100.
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
				// A rejected parameter is only printed, so the queue may end up with fewer than
				// four entries while initialization goes on.
				e.printStackTrace();
			}
						
		// Both sources are constructed from the same two registries taken from the sales
		// assistant's register hub.
		dsDescricao = new DataSourceProdutos(intEntrada.getAV().getConcentradorCadastros().getCadastroBancoProdutos(),intEntrada.getAV().getConcentradorCadastros().getCadastroProduto());
		dsDescricao.setParametrosFormatacao(parametros);
		dsCodigo    = new DataSourceProdutosCodigo(intEntrada.getAV().getConcentradorCadastros().getCadastroBancoProdutos(),intEntrada.getAV().getConcentradorCadastros().getCadastroProduto());
		// The same parametros object is set on both sources, so they share one formatting queue.
		dsCodigo.setParametrosFormatacao(parametros);
		// The product table starts out bound to the description source, while dsCodigo is only
		// stored in its field.
		getTableProdutos().setInterfaceDataSource(dsDescricao);
		
}

	
	
	/**
	 * Gerencia constantes da tabela.
	 */
	private void inicializaTabelaProdutosVendidos() throws ExcecaoObjetoInexistente {
		
		//Cabecalho da tabela de Produtos
		try{
			// Seven titles; both monetary headers carry the default currency symbol, unlike the
			// sold-warranties table.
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
		// Multiple-interval selection allows several non-adjacent sold items to be selected at
		// once.
		getTableProdVendidos().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
	    for (int i = 0; i<numColunas; i++) {
			colunas[i] = new TableColumn(i);
			colunas[i].setHeaderValue((String)TIT_COLUNAS_PROD_VENDIDOS.elementAt(i));
			getTableProdVendidos().addColumn(colunas[i]);
		}
	    Vector itensVendas=new Vector();
		// The same cast requirement on getConfAV() applies here as for the warranty model.
		modeloItens= new ModeloItens(TIT_COLUNAS_PROD_VENDIDOS, ((ConfComponente)intEntrada.getAV().getConfAV()).getParametroInternacionalizacao());

	    getTableProdVendidos().setModel( modeloItens);
	    getTableProdVendidos().setRowSelectionAllowed(true);
	    // With header reordering disabled, the columns keep the order in which they were added.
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
		// Every control gets the same listener object, so ivjEventHandler alone decides what each
		// event does.
		getBtVendaAVista().addActionListener(ivjEventHandler);
		getBtnCancelar().addActionListener(ivjEventHandler);
		getBtRemoveProduto().addActionListener(ivjEventHandler);
		getBtVendaExpressa().addActionListener(ivjEventHandler);
		getTfCodigo().addActionListener(ivjEventHandler);
		// The code and description fields get both action and focus listeners, so the handler sees
		// Enter presses as well as focus changes.
		getTfCodigo().addFocusListener(ivjEventHandler);
		getBtRemoveTodosProduto().addActionListener(ivjEventHandler);
		getTfDescricao().addActionListener(ivjEventHandler);
		getTfDescricao().addFocusListener(ivjEventHandler);
		getBtAdicionarProduto().addActionListener(ivjEventHandler);
		getBtnBusca().addActionListener(ivjEventHandler);
		getBtnAjuda().addActionListener(ivjEventHandler);
		getBtnFiltro().addActionListener(ivjEventHandler);
		getBtVendaPrazo().addActionListener(ivjEventHandler);
		// The product table gets only a mouse listener and no action listener.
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
		// Any Throwable from wiring, including runtime errors, goes to handleException, and the
		// registrations after the failing one are skipped.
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
		// Gives outside callers a way to run the screen's cancel handling.
		clickCancela();    	
    }


	private void limparCampos() {
		// Both search fields are emptied before the totals are reset.
		getTfCodigo().setText("");
		getTfDescricao().setText("");
		String simbolo = getIntEntrada().getAV().getMoedaPadrao().getSimbolo();
		// Both totals are reset to the default currency symbol, a space and 0, e.g. "$ 0".
		this.getLabelTotalVenda().setText(simbolo+" "+0);
		this.getLabelTotalFinal().setText(simbolo+" "+0);
		// The frame title goes back to the value of getTitulo().
		this.getFramePrincipal().setTitle(getTitulo());
}
	public static void main(String[] args){}
	/**
     * Ordena os indices em ordem crescente.
     **/
	private int[] ordenaIndices(int[] indices) {
		// An in-place exchange sort that changes the caller's array and returns that same array.
		// Example: [5,2,3] becomes [2,5,3] at i=0, then [2,3,5] at i=1.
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
		CSIDebug.println("TelaSelecaoProduto:removeGarantiaLista->Remover Item");
		// A null or empty selection returns without touching the model.
		if (indiceLinha == null || indiceLinha.length==0) {
			CSIDebug.println("TelaSelecaoProduto:removeGarantiaLista->indiceLinha nolu ou de tamanho zero");    			
			return;
		}  else {
			// Ascending order is required for the index shift below: every earlier removal moves
			// each later row up by one.
			indiceLinha = ordenaIndices(indiceLinha);
		}
		// This flag is recomputed for every row, so its initial value never carries over to a
		// decision.
		boolean permiteRemocao = true;
		CSIDebug.println("TelaSelecaoProduto:removeGarantiaLista->tamanho selecao "+indiceLinha.length);
		int indiceLinhaSelec = 0;
		// linhas ja removidas deslocam os indices seguintes
		int removidos = 0;
    	// For j=0 removidos is still 0, so both branches give the same index.
    	for (int j=0;j<indiceLinha.length;j++) {
    		if (j==0)
    			indiceLinhaSelec = indiceLinha[j];
    		else {
    			// Example: selection [4,1,2] sorts to [1,2,4]. If all three rows are allowed, the
    			// rows removed are 1, 2-1=1 and 4-2=2. If the row at 2 belongs to another seller,
    			// the rows visited are 1 (removed), 2-1=1 (kept) and 4-1=3 (removed).
    			indiceLinhaSelec = indiceLinha[j]-removidos ;
    		}
    		String vendedorAtual = intEntrada.getNomeVendedor();
			String vendedorItem  = modeloGarantias.getItem(indiceLinhaSelec).getVendedor();
			CSIDebug.println("TelaSelecaoProduto:removeGarantiaLista->Vendedor atual "+vendedorAtual);
			CSIDebug.println("TelaSelecaoProduto:removeGarantiaLista->Vendedor item "+vendedorItem);
	    	// Removal is allowed when no current seller is set (null or empty) or when the item's
	    	// seller equals the current one. A null item seller never matches a non-empty current
	    	// seller.
	    	if(vendedorAtual == null || vendedorAtual.equals("") || vendedorAtual.equals(vendedorItem)){
	    		CSIDebug.println("TelaSelecaoProduto:removeGarantiaLista->permite a remocao");

	    		permiteRemocao = true;
	    	}else{
	    		CSIDebug.println("TelaSelecaoProduto:removeGarantiaLista->n\u00e3o permite a remocao");
	    		permiteRemocao = false;		    		
	    	}
	    	if (permiteRemocao) {
	    		CSIDebug.println("TelaSelecaoProduto:removeGarantiaLista->Removendo linha "+indiceLinhaSelec);
				// Only a real removal increments removidos, so a skipped row does not shift the
				// later indices.
				modeloGarantias.removeRow(indiceLinhaSelec);
				removidos++;
	    	}
    	}
		CSIDebug.println("TelaSelecaoProduto:removeGarantiaLista->Removendo:OK ");
	}
}
