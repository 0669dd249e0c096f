package com.fensaro.services.gui.browser;

import com.fensaro.info.constantes.ConstantesConfiguracao;
import com.fensaro.info.datas.DadoHora;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.parametrosFormatacao.ParametrosFormatacao;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoChar;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.StackQueue;
import com.fensaro.services.comm.interfacesGui.InterfaceDataSourceComPaginacaoGui;
import com.fensaro.services.comm.interfacesGui.InterfaceDataSourceGui;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.gui.basicComponents.CSIImage;
import com.fensaro.services.query.InterfaceLine;
import com.fensaro.services.query.QueryLine;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.awt.event.KeyEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/** Classe que herda de CSITable e representa o Browser, com ou sem paginacao (com cache de paginas).<br>
*
*/
public class CSIBrowser extends CSITable{
	
	/**
	 * Variavel usada para determinar se a ultima tecla tratada foi
	 * PageUP.
	 */
	private boolean pageUp=false;
	
	/**
	 * Variavel que determina se uma nova busca deve ser feita, herdando os parametros elementoBuscado
	 * e parametrosBusca do browser. Tem efeito apenas se o browser estiver em modo Paginado.
	 */
	private boolean buscaFiltrada = false;
		
// CONSTANTES DA CLASSE -------------------		
	/**
	 * Tamanho do buffer do browser sem paginacao.
	 * Default = 100.
	 */
	private static int TAM_BUFFER = 100;
	
	/**
	 * Tamanho da pagina (numero de linhas) do browser paginado.
	 * Default = 10.
	 */
	private static int TAM_PAGINA = 10;
	
	/**
	 * Constante usada internamente como parametro para o numero da primeira pagina ou 
	 * da primeira linha do resultado. Default = 1.
	 */
	private static int INI_CONSULTA = 1;
//  ----------------------------------
		
	/*
	 * Responsavel por manter os titulos das colunas para que quando uma busca
	 * for chamada esta variavel inicie com vector vazio.
	 */
	private Vector tituloColunas = new Vector();
	
	/*
	 * Variavel utilizada como buffer para mostrar o conteudo da página 
	 * anterior ao foco.
	 */
	private StackQueue ante = new StackQueue();
	
	/*
	 * Variavel utilizada como buffer para mostrar o conteudo da página 
	 * do foco.
	 */
	private StackQueue meio = new StackQueue();
	
	/*
	 * Variavel utilizada como buffer para mostrar o conteudo da página 
	 * posterior ao foco.
	 */
	private StackQueue prox = new StackQueue();
	
	/*
	 * Número da página que esta
	 * no componente Table(mostrada para o usuario).
	 */
	private int numPagina;
	
	/*
	 * Número da página que
	 * esta na variavel ante(anterior ao da tabela).
	 */
	private int numPaginaAnt;
	
	/*
	 * Número da página que
	 * esta na variavel prox(posterior ao da tabela).
	 */
	private int numPaginaProx;
	
	private int indicePagina;
	
	/*
	 * Variável de conexão com o data source sem paginação utilizada 
	 * para browser sem paginacao. Por padrao a variavel fica NULL.
	 */
	private InterfaceDataSourceGui dataSourceSemPaginacao;
	
	/*
	 * Variável de conexão com o data source com paginação utilizada 
	 * para browser com paginação. Por padrao a varivel fica NULL.
	 */
	private InterfaceDataSourceComPaginacaoGui dataSourcePaginacao;
	
	/*
	 * Variavel usada para verificar se serah feita a paginacao.
	 * Eh setada pelo setInterfaceDataSource e caso true faz o caminho 
	 * para paginacao ou na opcao contraria o caminho mais simples sem cache.
	 */
	private boolean fazerPaginacao = false;

	private int qtdPaginas;
	
	private String elementoBuscado;
	
	private int numPaginaBuscada;
	
	private int tamPagina;
	
	private static String CAMINHO_BASE_DEF = "";
	
	private Vector parametrosBusca = new Vector();
	
	private String comandoBusca = "SEM_COMANDO";
	
	private DefaultTableModel modeloTabela = null;
	
	private String idSessao;
	
	public CSIBrowser() {
		super();
	}
	
	public CSIBrowser(Object rowData[][], Object columnNames[]) {
		super(rowData, columnNames);
	}
	
	public CSIBrowser(int numRows, int numColumns) {
		super(numRows, numColumns);
	}
	
	public CSIBrowser(Vector rowData, Vector columnNames) {
		super(rowData, columnNames);
	}
	
	public CSIBrowser(TableModel dm) {
		super(dm);
	}
	
	public CSIBrowser(TableModel dm, TableColumnModel cm) {
		super(dm, cm);
	}
	
	public CSIBrowser(TableModel dm, TableColumnModel cm, ListSelectionModel sm) {
		super(dm, cm, sm);
	}
	
	/*
	 * Rola a tabela uma linha para cima ou para baixo, recarregando a cache
	 * de paginas (ante/meio/prox) quando ela se esgota.
	 */
	private void atualizaTabela(boolean up) {
		// Verificando se eh limite
		if (up==true && ante.getSize()==0) {
			// Checa se jah eh a primeira pagina ou nao
			
			// Se nao for atualizo a cache
			if (numPaginaAnt<INI_CONSULTA) {
				// The page before the first one has been reached. Nothing is fetched and no row
				// moves.
				return;
			} else {
				// Remove os valores do prox e atualiza a cache para tras
				for (int i=0;i<meio.getSize();i++) {
					prox.pop();	
				}
				// The refetch is centred on the former previous page. Its index 1 is therefore the
				// page that ante must receive, which is why INI_CONSULTA is passed below.
				buscarPagina(numPaginaAnt);
				numPagina = getDataSourcePaginacao().getNumPaginaBuscada();
				numPaginaAnt = numPagina - 1;
				numPaginaProx = numPagina + 1;
				carregarCache(getAnte(),INI_CONSULTA);
			}			
		} else if (up==false && prox.getSize()==0) {
			// Checa se jah eh o fim do resultado
			// Se nao for ele atualiza a cache
			if (numPaginaProx>=getQtdPaginas()) {
				// The page number after the last one has been reached (numPaginaProx >=
				// qtdPaginas). The view stays where it is.
				return;
			} else {
				// Atualiza a cache para frente
				for (int i=0;i<meio.getSize();i++) {
					ante.removeQueue();
				}
				// The refetch is centred on the former next page. Its index 2 (INI_CONSULTA+1)
				// holds the page that follows it, and that page goes to prox.
				buscarPagina(numPaginaProx);
				numPagina = getDataSourcePaginacao().getNumPaginaBuscada();
				numPaginaAnt = numPagina - 1;
				numPaginaProx = numPagina + 1;
				carregarCache(getProx(),INI_CONSULTA+1);
			}			
		}		
		if (up==false) {
			CSIDebug.println("CSIBrowser:atualizaTabela->Atualiza !UP");
			// Moving down: the head of prox joins the end of meio, and the oldest row of meio
			// moves to ante. The window stays the same size.
			meio.insertQueue(prox.removeQueue());
			ante.insertQueue(meio.removeQueue());
			if (getRowCount()>0) {			
				CSIDebug.println("CSIBrowser:atualizaTabela->Remover primeira linha da tabela");
				modeloTabela.removeRow(0);
				CSIDebug.println("CSIBrowser:atualizaTabela->Remover primeira linha da tabela:OK");
			}
			addRow((Vector)meio.peek());
			CSIDebug.println("CSIBrowser:atualizaTabela->Adicionar nova linha:OK");
			CSIDebug.println("CSIBrowser:atualizaTabela->Disparar evento");
			// The event covers every row so that JTable lays out the whole table again after the
			// remove and add.
			modeloTabela.newRowsAdded(new TableModelEvent(modeloTabela,0,getRowCount()-1,TableModelEvent.ALL_COLUMNS,TableModelEvent.INSERT));
			// The new row is the last one, so the selection follows it to the bottom.
			setRowSelectionInterval(getRowCount()-1,getRowCount()-1);
			CSIDebug.println("CSIBrowser:atualizaTabela->Disparar evento:OK");
		} else {
			// Moving up mirrors the downward case: the last meio row goes to the front of prox,
			// and the last ante row goes to the front of meio.
			prox.invertedPush(meio.pop());
			meio.invertedPush(ante.pop());
			if (getRowCount()>0) {			
				removeRow(getRowCount()-1);
			}
			// The new row is inserted directly into the model's data vector at position 0. The
			// event below is what makes the view notice it.
			modeloTabela.getDataVector().insertElementAt((Vector)meio.elementQueue(),0);
			modeloTabela.newRowsAdded(new TableModelEvent(modeloTabela,0,getRowCount()-1,TableModelEvent.ALL_COLUMNS,TableModelEvent.INSERT));
			setRowSelectionInterval(0,0);
		}
		CSIDebug.println("CSIBrowser:atualizaTabela->Num linhas tab "+getRowCount());
		repaint();
	}
	
	/*
	 * Solicita ao data source paginado a pagina informada.
	 */
	private void buscarPagina(int paginaAtual) {
		if (!isFazerPaginacao()) {
			return;
		}
 		CSIDebug.println("buscarPagina -> eh paginada -> Pagina:" + paginaAtual);
        // Sem busca filtrada, os parametros e o elemento buscado sao descartados
        try
        {
        	// Without a filtered search, earlier parameters are dropped and the searched element
        	// is reset to "". In both cases the current element is appended to parametrosBusca on
        	// every call.
        	if (!getBuscaFiltrada()) {
	        	this.getParametrosBusca().clear();
	        	this.setElementoBuscado("");  	
			}
            this.getParametrosBusca().addElement(this.getElementoBuscado());
            this.setNumPaginaBuscada(paginaAtual);
            this.getDataSourcePaginacao().atualiza(this.getComandoBusca(), 
            		this.getParametrosPag(), this.getIdSessao());
			CSIDebug.println("buscarPagina -> tudo OK");
        }catch(Exception e){
          e.printStackTrace();  
        }			
	}
	
	/**
	 * Rebuilds the table from meio. If meio holds fewer than TAM_PAGINA rows, it is topped up from
	 * the tail of ante. Example: meio 4, ante 3, TAM_PAGINA 10 gives dif 6, capped to 3, so the
	 * last 3 ante rows move to the front of meio.
	 */
	private void carregaCacheMeioEmTabela() {		
		limpaTudo();
		int tamanho = getMeio().getSize();
		int dif = TAM_PAGINA - tamanho;
		int tamAnte = getAnte().getSize();
		// Completa o meio com linhas do ante, limitado ao que o ante possui
		if (dif>tamAnte) {
			dif = tamAnte;
		}		
		if (dif>0) {
			for (int i=0;i<dif;i++) {
				getMeio().invertedPush(getAnte().pop());
			}
		}		
		Enumeration e = getMeio().getFiFoList();
		Vector v;
		while (e.hasMoreElements()) {
			v = (Vector)e.nextElement();
			addRow(v);
		}		
		clearSelection();		

		// posConsultaPagina is converted to a 0-based row when it is above zero. Nothing is
		// positioned when the data source reports no rows.
		if (getDataSourcePaginacao().getQtdeLinhas()>0) {
			if (getDataSourcePaginacao().getPosConsultaPagina()>0) {
				posicionar(getDataSourcePaginacao().getPosConsultaPagina()-1);
			} else {
				posicionar(getDataSourcePaginacao().getPosConsultaPagina());
			}
		}
		repaint();
	}
	
	/**
	 * The data source returns three pages per fetch: index 0 is the page before the requested one,
	 * 1 is the requested page, and 2 is the page after it. These fill ante, meio and prox in that
	 * order.
	 */
	private void carregaConsultaPaginada() {
		if (!isFazerPaginacao()) {
			return;
		}
		// Jah passa o total de paginas;
		setQtdPaginas(getDataSourcePaginacao().getNumeroDePaginas());
		numPagina = getDataSourcePaginacao().getNumPaginaBuscada();
		numPaginaAnt = numPagina - 1;
		numPaginaProx = numPagina + 1;
		CSIDebug.println(numPagina);
		CSIDebug.println(numPaginaAnt);
		CSIDebug.println(numPaginaProx);
		carregarCache(getAnte(),0);
		carregarCache(getMeio(),1);
		carregarCache(getProx(),2);				
	}
	
	/**
	 * Ctrl+Home / Ctrl+End helper. All caches are cleared first, so if the branch below does
	 * nothing the table is left with empty caches.
	 */
	private void carregaPaginaLimite(boolean primeira) {
		try {
			getAnte().removeAllElements();
			getMeio().removeAllElements();
			getProx().removeAllElements();
			// Se verdadeiro buscar a primeira pagina
			if (primeira) {
				buscarPagina(1);				
				carregaConsultaPaginada();				
				carregaCacheMeioEmTabela();
			} else {
				// A fetch centred on qtdPaginas-1 puts the last page at index 2, which becomes
				// meio. The page before it (index 1) becomes ante. prox stays empty, so moving
				// down stops at the last page.
				if (getDataSourcePaginacao().getNumeroDePaginas()>1) {
					buscarPagina(getQtdPaginas()-1);
					numPagina = getDataSourcePaginacao().getNumPaginaBuscada();
					numPaginaAnt = numPagina - 1;
					numPaginaProx = numPagina + 1;
					carregarCache(getMeio(),2);				
					carregarCache(getAnte(),1);				
					carregaCacheMeioEmTabela();
				}
			}			
		} catch (Exception e) {
			CSIDebug.println(e);
		}
		
	}
	
	/**
	 * Replaces the content of the cache with the formatted rows of relative page paginaAtual (0, 1
	 * or 2). The formatting queue is walked in step with the table columns, so it must hold at
	 * least getColumnCount() entries.
	 */
	private void carregarCache(StackQueue cache, int paginaAtual) {
		cache.removeAllElements();	
		try {
			int qtdeLin = getDataSourcePaginacao().getQtdeLinhasPag(paginaAtual);
			// Neste ponto completa o vector com todas as linhas
			// Jah esta sendo realizada a string que serah jogada dentro do vector
			for (int x=0; x<qtdeLin; x++) {
				Vector colPos = new Vector();
				Enumeration e = getDataSourcePaginacao().getParametros().retornaFila();
				for (int y=0; y<getColumnCount(); y++) {
					ParametrosFormatacao pf = (ParametrosFormatacao) e.nextElement();
					String ds = FormataDados.defineDado(
					getDataSourcePaginacao().getDado(paginaAtual, x, y),pf);
					// A null from defineDado ends the load. Rows already pushed stay in the cache,
					// and the current row is discarded.
					if (ds==null) {
						return;
					}
					colPos.addElement(ds);
				}
				cache.push(colPos);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Utilizavel apenas internamente. Preenche a tabela com todas as linhas
	 * do datasource sem paginacao, formatadas de acordo com os parametros
	 * de formatacao.
	 */	
	private void carregaTabelaSemCache() {
		
		limpaTudo();	
		// Neste ponto completa o vector com todas as linhas
		// Jah esta sendo realizada a string que serah jogada dentro do vector
		int x = 0;
		try{
			while( x<getDataSourceSemPaginacao().getQtdeLinhas()) {
				Vector colPos = new Vector();
				Enumeration e = getDataSourceSemPaginacao().getParametros().retornaFila();
				for (int y=0; y<getColumnCount(); y++) {
	
					ParametrosFormatacao pf = (ParametrosFormatacao) e.nextElement();
					
					String ds = FormataDados.defineDado(
					getDataSourceSemPaginacao().getDado(x,y),pf);
					
					// A null formatted value stops the fill. Rows added before it stay in the
					// table.
					if (ds==null) {
						return;
					}
					colPos.addElement(ds);
				}
				addRow(colPos);
				x++;
			}
		} catch (Exception e){
			e.printStackTrace();
		}	
	}

	/**
	 * Utilizavel apenas internamente. Configura a tabela com os titulos
	 * dos campos de acordo com os parametros de formatacao pegos da classe
	 * de conexao com o datasource. 
	 * @throws ExcecaoDadosInterfaceInvalidos
	 */
	public void configTabela() throws ExcecaoDadosInterfaceInvalidos{
		// Remove as colunas atuais da tabela
		for(int i=0;i<tituloColunas.size();i++){
			// Columns are looked up by the titles kept from the previous configuration. On the
			// first call the list is empty and nothing is removed.
			removeColumn(getColumn(tituloColunas.elementAt(i)));
		}
		
		// Limpa todo o vector e recebe os titulos de acordo com a classe
		// de parametros de formatacao.
		
		tituloColunas.removeAllElements();
		
		FilaParametrosFormatacao filaPF;
		int tam;
		Enumeration enumeration;
		
		if (isFazerPaginacao()) {
			filaPF = getDataSourcePaginacao().getParametros();
		} else {
			filaPF = getDataSourceSemPaginacao().getParametros();
		}

		if (filaPF == null) {
			throw new ExcecaoDadosInterfaceInvalidos();
		}

		if (isFazerPaginacao()) {
			tam = getDataSourcePaginacao().getParametros().tamanhoFila();
			enumeration = getDataSourcePaginacao().getParametros().retornaFila();
		} else {
			tam = getDataSourceSemPaginacao().getParametros().tamanhoFila();
			enumeration = getDataSourceSemPaginacao().getParametros().retornaFila();
		}

		// An empty formatting queue is rejected, because later steps size arrays and columns from
		// it.
		if (filaPF.tamanhoFila()==0) {
			throw new ExcecaoDadosInterfaceInvalidos();
		}
		
		//Variavel que manteram os valores de alinhamento de cada coluna
		int[] alinhamento = new int[tam];
		
		//Variavel que mantera os tamanhos de cada de cada coluna
		int[] tamanhosColunas = new int[tam];

		int index = 0;
		
		while(enumeration.hasMoreElements()) {
			//Um ParametroFormatacao tem todas as informacoes para formatar o dado de uma coluna sendo o 
			//alinhamento.
			ParametrosFormatacao paramFormat = (ParametrosFormatacao)enumeration.nextElement();
			tituloColunas.addElement(paramFormat.getTituloColuna());
			alinhamento[index] = paramFormat.getAlinhamento();
			tamanhosColunas[index] = paramFormat.getLarguraColuna();
			index++;
		}
		
		int numColunas = tituloColunas.size();
		
		TableColumn colunas[] = new TableColumn[numColunas]; 
		for(int i=0; i<numColunas; i++){
			colunas[i] = new TableColumn(i);
			colunas[i].setHeaderValue((String)tituloColunas.elementAt(i));
			addColumn(colunas[i]);
		}

		//Define a largura de cada coluna como percentual da largura da tabela
		int i = this.getWidth()/this.getColumnCount();
		int larguraTabela     = this.getWidth();
		int somatorioLarguraColuna  = 0;
		for(int colunaIdx = 0; colunaIdx < this.getColumnCount(); colunaIdx++)
		{
			// getLarguraColuna is a percentage of the current table width. Example: width 503 and
			// two columns at 50% give 251 each, leaving 1 pixel over. A width of 0 makes every
			// column 0.
			int larguraColuna = larguraTabela * tamanhosColunas[colunaIdx] / 100;
			somatorioLarguraColuna += larguraColuna;
			this.getColumnModel().getColumn(colunaIdx).setPreferredWidth(larguraColuna);
			this.getColumnModel().getColumn(colunaIdx).setWidth(larguraColuna);
		}

		//Distribui entre as colunas a sobra do arredondamento das larguras.
		int diferenca = larguraTabela - somatorioLarguraColuna;
		// The pixels lost to integer division are handed out one per column from the left, until
		// none remain or the columns run out.
		for(int colunaIdx = 0; colunaIdx < this.getColumnCount() && diferenca > 0; colunaIdx++, diferenca--)
		{
			int larg = this.getColumnModel().getColumn(colunaIdx).getPreferredWidth();
			this.getColumnModel().getColumn(colunaIdx).setPreferredWidth(larg + 1);
		}
		
		//Renderers de alinhamento
		DefaultTableCellRenderer renderEsquerdo = new DefaultTableCellRenderer();
		renderEsquerdo.setHorizontalAlignment(SwingConstants.LEFT);

		DefaultTableCellRenderer renderCentro = new DefaultTableCellRenderer();
		renderCentro.setHorizontalAlignment(SwingConstants.CENTER);
		
		DefaultTableCellRenderer renderDireito = new DefaultTableCellRenderer();
		renderDireito.setHorizontalAlignment(SwingConstants.RIGHT);

		int alinhIdx, alinh;
			
		//Este trecho seta o alinhamento das colunas para todas as linhas
		//(0 = esquerda, 1 = centro, 2 = direita)
		for(alinhIdx = 0; alinhIdx<alinhamento.length; alinhIdx++)
		{
			alinh = alinhamento[alinhIdx];
			switch(alinh)
			{
				case 0:
					this.getColumnModel().getColumn(alinhIdx).setCellRenderer(renderEsquerdo);
					break;
				case 1:
					this.getColumnModel().getColumn(alinhIdx).setCellRenderer(renderCentro);
					break;
				case 2:
					this.getColumnModel().getColumn(alinhIdx).setCellRenderer(renderDireito);
				default:
					break;
			}
		}
	    //Fim do Trecho de Codigo do Alinhamento das celulas		
		
		modeloTabela = new DefaultTableModel(new Vector(),tituloColunas);
		setModel(modeloTabela);
	}
	
	/**
	 * Metodo para executar a busca do conteudo para alimental o objeto browser.
	 * @param com1
	 * @param params
	 * @param IdSessao
	 */
	public void executaBusca(String com1, Vector params, String IdSessao) 
	throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD {
	
		this.setComandoBusca(com1);
		this.setIdSessao(IdSessao);
		this.getParametrosBusca().removeAllElements();
		
		if(this.getParametrosBusca().size() == 0){
			if(params!=null){
				Enumeration enumeration = params.elements();
				while(enumeration.hasMoreElements()){
					this.getParametrosBusca().addElement(enumeration.nextElement());
				}
			}
		}
		
		if (isFazerPaginacao()) {
			this.setElementoBuscado("");
			this.setNumPaginaBuscada(INI_CONSULTA);
			this.setTamPagina(TAM_PAGINA);
			// The data source must be refreshed before configTabela, because configTabela reads
			// its column parameters from the source.
			this.getDataSourcePaginacao().atualiza(this.getComandoBusca(), 
					this.getParametrosPag(), this.getIdSessao());
			//Primeiro eh chamado o configTabela e depois a carga da Consulta paginada
			this.setQtdPaginas(this.getDataSourcePaginacao().getNumeroDePaginas());
			try {
				configTabela();
			} catch(ExcecaoDadosInterfaceInvalidos e) {
				CSIDebug.println(e);
			}
			carregaConsultaPaginada();
			carregaCacheMeioEmTabela();
		} else {
			// The unpaged request takes the buffer size and start row after the caller parameters,
			// in that order.
			this.getParametrosBusca().addElement(new Integer(TAM_BUFFER));
			this.getParametrosBusca().addElement(new Integer(INI_CONSULTA));
			this.getDataSourceSemPaginacao().atualiza(this.getComandoBusca(), this.getParametrosBusca(), this.getIdSessao());		
			try{
				this.configTabela();
			} catch (ExcecaoDadosInterfaceInvalidos e) {
				CSIDebug.println(e);
			}
			this.carregaTabelaSemCache();
		}
	}
	
/**
* Este metodo eh utilizado especificamente para o Browser com paginacao.<br>
* Ele deve ser utilizado no lugar do metodo executaBusca sempre que o conteudo
* que o referencia for alterado, como no caso em que inserir/alterar um documento.<br>
* Tambem deve ser utilizado para ajustar os parametros de busca a partir da ultima
* consulta realizada para o recurso servidor.
* @param com1
* @param params
* @param paramsPag parametros da paginacao
* @param idSessao
*/
    public void executaBuscaPaginada(String com1, Vector params, Vector paramsPag, String idSessao) 
	throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD {
		
		if (!isFazerPaginacao()) {
			return;
		}
     	this.setComandoBusca(com1);
		this.setIdSessao(idSessao);	
		
		if(params!=null){
			this.getParametrosBusca().clear();
			Enumeration enumeration = params.elements();
			while(enumeration.hasMoreElements()){
				this.getParametrosBusca().addElement(enumeration.nextElement());
			}
		}
		
		if(paramsPag!=null){
			// paramsPag is used only when it holds exactly three entries: element (String), page
			// (Integer), page size (Integer). This is the same order getParametrosPag sends. Any
			// other size keeps the stored values.
			if(paramsPag.size()==3){
				this.setElementoBuscado((String)paramsPag.elementAt(0));
				this.setNumPaginaBuscada(((Integer)paramsPag.elementAt(1)).intValue());
				this.setTamPagina(((Integer)paramsPag.elementAt(2)).intValue());				
			}
		}

		this.getDataSourcePaginacao().atualiza(this.getComandoBusca(), this.getParametrosPag(), this.getIdSessao());
		
		try {
			configTabela();
		} catch(ExcecaoDadosInterfaceInvalidos e) {
			e.printStackTrace();
		}

		carregaConsultaPaginada();			
		carregaCacheMeioEmTabela();
		
    }
	
	/** 
	* Retorna a fila utilizados pelo browser de paginacao que representa
	* as linhas anteriores.
	* @return StackQueue
	*/
	protected StackQueue getAnte() {
		return ante;
	}
	
	/**
	 * Retorna qual o modo da pesquisa: filtrada ou nao. Pesquisa filtrada 
	 * herda os atributos parametrosBusca e elementoBuscado do proprio Browser.
	 * Pesquisa nao filtrada reseta estes atributos e o modo de pesquisa previamente
	 * eh baseado no buffer que contem todos os dados da pesquisa.
	 * @return boolean.
	 */
	public boolean getBuscaFiltrada() {
		return buscaFiltrada;
	}
	
	/**
	* Retorna o comando de busca utilizado pelo Browser.
	* @return String
	*/
	private String getComandoBusca() {
		return comandoBusca;
	}
	
	/**
	* Retorna a conexao com a classe que possui os metodos 
	* para se obter acesso aos dados do Browser como tambem consultar o banco de 
	* dados para obtencao dos mesmos. Esta implementacao eh costumada tambem chamada de classe
	* de negocio ou Business classes.
	* @return InterfaceDataSourceComPaginacaoGui
	*/
	protected InterfaceDataSourceComPaginacaoGui getDataSourcePaginacao() {
		return dataSourcePaginacao;
	}
	
	/**
	* Retorna a conexao com a classe que possui os metodos 
	* para se obter acesso aos dados do Browser como tambem consultar o banco de 
	* dados para obtencao dos mesmos. Esta implementacao eh costumada tambem chamada de classe
	* de negocio ou Business classes.
	* @return InterfaceDataSourceGui
	*/
	protected InterfaceDataSourceGui getDataSourceSemPaginacao(){
		return dataSourceSemPaginacao;
	}
	
	/**
	 * Retorna o texto usado na busca por elementos no Browser. 
	 * @return String 
	 */
	private String getElementoBuscado() {
		return elementoBuscado;
	}
	
	/**
	 * Retorna o ID unico dentro do browser para conexao com o 
	 * ambiente servidor.
	 * @return String
	 */
	private String getIdSessao() {
		return idSessao;
	}
	
	/**
	 * Recebe uma string que eh um caminho relativo de uma imagem e retorna
	 * um imageicon que pode ser utilizado. 
	 * @param nomeUrl
	 * @return ImageIcon
	 */
	private ImageIcon getImageIcon(String nomeUrl){
		ImageIcon ic = null;
		ic = new ImageIcon(new CSIImage(nomeUrl).getImage());
		return ic;
	}
	
/**
* Retorna um objeto QueryLine com os dados da linha selecionada,
* convertidos de acordo com o tipo de cada coluna.
* @return InterfaceLine
* @throws ExcecaoDadoInvalido
* @see InterfaceLine
*/
	public InterfaceLine getLinhaSelecionada()
	throws ExcecaoDadoInvalido{
		int linhaSel;
		// Throws when no row is selected or the selection lies beyond the current rows.
		if (this.getSelectedRow()==-1 || this.getSelectedRow()>=this.getRowCount()) {
			//Nenhuma linha selecionada ou linha selecionada fora
			//da quantidade de linhas existentes na tabela
			throw new ExcecaoDadoInvalido();
		} else {
			linhaSel = this.getSelectedRow();
		}
		//ABAIXO CADA CELULA DA LINHA SELECIONADA EH CONVERTIDA EM UM DADO
		QueryLine linhaRes = new QueryLine();
		Dado dado;
		Enumeration e=null;

		// setInterfaceDataSource leaves exactly one source non-null. A null paged source therefore
		// means the unpaged one is in use.
		if (this.getDataSourcePaginacao()==null) {
			e = this.getDataSourceSemPaginacao().getParametros().retornaFila();
		} else {
			e = this.getDataSourcePaginacao().getParametros().retornaFila();					
		}
		
		for(int i=0;i<this.getColumnCount();i++){
			
			//Recebe o dado da coluna e separa o mesmo de acordo com
			//o tipo que sera mostrado.
			ParametrosFormatacao pf = (ParametrosFormatacao) e.nextElement();
			
			dado = null;
			
			if (pf.getTipo().equals("B")) {
				if (this.getValueAt(linhaSel,i) instanceof Boolean) {
					dado = new DadoBoolean();
					((DadoBoolean)dado).setValor(((Boolean)this.getValueAt(linhaSel,i)).booleanValue());
				} 
				linhaRes.adicionaColuna(dado);
			} else if (pf.getTipo().equals("C")) {
				if (this.getValueAt(linhaSel,i) instanceof Character) {
					dado = new DadoChar();				
					((DadoChar)dado).setValor(((Character)this.getValueAt(linhaSel,i)).charValue());
				}
				linhaRes.adicionaColuna(dado);
			} else if (pf.getTipo().equals("F")) {				
				if (this.getValueAt(linhaSel,i) instanceof CSIBigDecimal) {
					dado = new DadoCSIBigDecimal();			
					((DadoCSIBigDecimal)dado).setValor((CSIBigDecimal)this.getValueAt(linhaSel,i));
				}
				linhaRes.adicionaColuna(dado);
			} else if (pf.getTipo().equals("I")) {				
				if(this.getValueAt(linhaSel,i) instanceof Integer){
					dado = new DadoInt();			
					((DadoInt)dado).setValor(((Integer)this.getValueAt(linhaSel,i)).intValue());
				} else if(this.getValueAt(linhaSel,i) instanceof String){
					dado = new DadoInt();
					String val = (String)this.getValueAt(linhaSel,i);
					((DadoInt)dado).setValor(Integer.valueOf(val).intValue());					
				}
				linhaRes.adicionaColuna(dado);
			} else if (pf.getTipo().equals("D")) {
				if (this.getValueAt(linhaSel,i) instanceof Data) {
					dado = new DadoData();					
					((DadoData)dado).setValor((Data)this.getValueAt(linhaSel,i));
				} else if(this.getValueAt(linhaSel,i) instanceof String){
					dado = new DadoData();					
					String val = (String)this.getValueAt(linhaSel,i);
					Data data = null;
					String formData = pf.getFormatoData();
					data = FormataDados.converteStringToData(val,formData);
					((DadoData)dado).setValor(data);
				}
				linhaRes.adicionaColuna(dado);				
			} else if (pf.getTipo().equals("H")) {
				if (this.getValueAt(linhaSel,i) instanceof Hora) {
					dado = new DadoHora();
					((DadoHora)dado).setValor((Hora)this.getValueAt(linhaSel,i));
				} else if(this.getValueAt(linhaSel,i) instanceof String){
					dado = new DadoHora();					
					String val = (String)this.getValueAt(linhaSel,i);
					Hora hora = null;
					String formHora = pf.getFormatoHora();
					hora = FormataDados.converteStringToHora(val,formHora);
					((DadoHora)dado).setValor(hora);
				}
				linhaRes.adicionaColuna(dado);				
			} else {
				dado = new DadoString();
				((DadoString)dado).setValor((String)this.getValueAt(linhaSel,i));
				linhaRes.adicionaColuna(dado);				
			}
		}
		CSIDebug.println("Qtd de colunas do QueryLine:"+linhaRes.getQtdeColunas());
		return linhaRes;
	}
	
	/** 
	* Retorna a fila de linhas intermediaria do browser com paginacao.
	* @return StackQueue
	*/
	protected StackQueue getMeio() {
		return meio;
	}	
	
	/*
	 * Retorna a quantidade de linhas visiveis na área do ViewPort.Para que a quantidade 
	 * de linhas retorne o valor correto deve ser a área de visivel da Table.
	 * @return int quantidade de linhas
	 */
	private int getNumLinhasViewPort() {
		// The parent must be a JViewport, or a ClassCastException follows. Adds one for a partly
		// visible row. Example: height 160, row 16 and spacing 1 give 160/17 = 9, plus 1 = 10.
		return ((JViewport)this.getParent()).getHeight()
		/(this.getRowHeight()+this.getIntercellSpacing().height)+1;
	}
	
	private int getNumPaginaBuscada() {
		return numPaginaBuscada;
	}
	
	/**
	 * Retorna uma vector com os elemntos utilizados para a busca do conteudo.
	 * @return Vector
	 * @see Vector
	 */
	private Vector getParametrosBusca() {
		return parametrosBusca;
	}
	
	private Vector getParametrosPag() {
		
		// Works on a copy, so the trailing page vector never stays in parametrosBusca. The last
		// element sent is [element, page, page size].
		Vector p = new Vector(this.getParametrosBusca());
		Vector busca = new Vector();
		
		// Adiciona o elemento buscado
		busca.addElement(this.getElementoBuscado());
		
		// Adiciona o numero da pagina buscada
		busca.addElement(new Integer(this.getNumPaginaBuscada()));
		
		// Adiciona o tamanho da pagina para ser exibida
		busca.addElement(new Integer(this.getTamPagina()));
		
		p.addElement(busca);
		return p;
	}
	
	/** 
	* Retorna a fila utilizados pelo browser de paginacao que representa
	* as linhas posterior.
	* @return StackQueue
	*/
	protected StackQueue getProx() {
		return prox;
	}
	
	protected int getQtdPaginas() {
		return qtdPaginas;
	}	
	
	private int getTamPagina() {
		return tamPagina;
	}
	
	/**
	* Retorna true se o Browser o modo de paginação ativado. Caso 
	* contrario retorna false.
	* @return boolean
	*/		
	public boolean isFazerPaginacao(){
	
		return fazerPaginacao;
	}

	// tecla pressionada
	protected void processKeyEvent(KeyEvent e) {
		// Only paged mode needs cache-aware scrolling. Otherwise Swing handles every key.
		if (!isFazerPaginacao()) {
			super.processKeyEvent(e);
			return;
		}		
		if (e.getID()==KeyEvent.KEY_PRESSED) { 
			switch(e.getKeyCode()) {
				case KeyEvent.VK_PAGE_UP:
				{
					pageUp = true;
					CSIDebug.println("CSIBroserDados:processKeyEvent->Page up");
					int linhaSel = this.getSelectedRow();
					// Ainda ha linhas acima dentro da tabela
					if (linhaSel>getNumLinhasViewPort()) {
						super.processKeyEvent(e);
					} else {
						// Seleciona a primeira linha e rola a tabela, buscando as linhas anteriores
						posicionar(0);
						int limite = getNumLinhasViewPort() - linhaSel - 1;
						for (int i=0;i<limite;i++) {
							atualizaTabela(true);
						}
					}
					break;
				}
				case KeyEvent.VK_PAGE_DOWN:
				{
					pageUp=false;
					CSIDebug.println("CSIBroserDados:processKeyEvent->Page down");
					int linhaSel = this.getSelectedRow();
					int numLinhas = this.getRowCount();
					CSIDebug.println("CSIBroserDados:processKeyEvent->Linha sel "+linhaSel);
					CSIDebug.println("CSIBroserDados:processKeyEvent->num linhas "+numLinhas);
					CSIDebug.println("CSIBroserDados:processKeyEvent->linhas viewport "+getNumLinhasViewPort());
					// Same test downward. Example: 10 rows, selection 7, viewport 10 gives 10-3 =
					// 7, so the table scrolls 10-3 = 7 rows through the cache.
					if (numLinhas-linhaSel>getNumLinhasViewPort()) {
						// Ainda ha linhas abaixo dentro da tabela
						super.processKeyEvent(e);						
					} else {
						// Seleciona a ultima linha e rola a tabela, buscando as linhas seguintes
						CSIDebug.println("CSIBroserDados:processKeyEvent->POSICIONANDO EM "+(getRowCount()-1));
						posicionar(getRowCount()-1);						
						int limite = getNumLinhasViewPort()-(numLinhas-linhaSel);						
						CSIDebug.println("CSIBroserDados:processKeyEvent->LIMITE = "+limite);
						for (int i=0;i<limite;i++) {
							atualizaTabela(false);
						}
					}
					break;
				}
				case KeyEvent.VK_END:
					pageUp=false;
					// An exact equality test, so Ctrl combined with another modifier falls through
					// to the default handling.
					if (e.getModifiers()==KeyEvent.CTRL_MASK) {
						CSIDebug.println("CSIBroserDados:processKeyEvent->ctrl end");
						carregaPaginaLimite(false);
						clearSelection();
						posicionar(getRowCount()-1);
						repaint();
					} else {
						super.processKeyEvent(e);								
					}					
					super.processKeyEvent(e);
					break;
				case KeyEvent.VK_HOME:
					pageUp = false;
					if (e.getModifiers()==KeyEvent.CTRL_MASK) {
						CSIDebug.println("CSIBroserDados:processKeyEvent->ctrl home");
						carregaPaginaLimite(true);
						clearSelection();
						posicionar(0);
						repaint();
					} else {
						super.processKeyEvent(e);						
					}
					break;
				case KeyEvent.VK_UP:
					pageUp=false;
					if (this.getSelectedRow()==0) {
						CSIDebug.println("CSIBroserDados:processKeyEvent->Vou atualizar cache pre "+numPaginaAnt);
						atualizaTabela(true);
					} else {
						super.processKeyEvent(e);
					}
					break;
				case KeyEvent.VK_DOWN:
					pageUp = false;
					if (this.getSelectedRow()==this.getRowCount()-1) {
						CSIDebug.println("CSIBroserDados:processKeyEvent->Vou atualizar cache pos "+numPaginaProx);
						atualizaTabela(false);
					} else {
						super.processKeyEvent(e);
					}
					break;
				// 224 and 225 are KeyEvent.VK_KP_UP and VK_KP_DOWN, the keypad arrows. They are
				// treated like the normal arrows.
				case 224:
					// Seta para cima
					pageUp = false;
					if (this.getSelectedRow()==0) {
						CSIDebug.println("CSIBroserDados:processKeyEvent->Vou atualizar cache pre "+numPaginaAnt);
						atualizaTabela(true);
					} else {
						super.processKeyEvent(e);
					}
					break;
				case 225:
					// Seta para baixo
					pageUp = false;
					if (this.getSelectedRow()==this.getRowCount()-1) {
						CSIDebug.println("CSIBroserDados:processKeyEvent->Vou atualizar cache pos "+numPaginaProx);
						atualizaTabela(false);
					} else {
						super.processKeyEvent(e);
					}
					break;
				default:
					pageUp = false;
					super.processKeyEvent(e);
			}
		}
	}
	
	/** 
	* Ajusta a fila utilizados pelo browser de paginacao que representa as 
	* linhas anteriores.
	*/
	protected void setAnte(StackQueue newAnte) {
		ante = newAnte;
	}
	
	/**
	 * Seta o modo da pesquisa: filtrada ou nao. Pesquisa filtrada 
	 * herda os atributos parametrosBusca e elementoBuscado do proprio Browser.
	 * Pesquisa nao filtrada reseta estes atributos e o modo de pesquisa previamente
	 * eh baseado no buffer que contem todos os dados da pesquisa.
	 */
	public void setBuscaFiltrada(boolean valor) {
		this.buscaFiltrada = valor;
	}
	
	
	public static void setCaminhoBase(String caminho){
		CAMINHO_BASE_DEF = caminho;
	}
	
	/**
	* Recebe o comando de busca utilizado pelo Browser.
	*/
	private void setComandoBusca(String newComandoBusca) {
		// Null becomes the "SEM_COMANDO" marker, so the command sent is never null.
		if(newComandoBusca==null){
			comandoBusca = "SEM_COMANDO";
		} else {
			comandoBusca = newComandoBusca;
		}
	}
	
	/**
	* Recebe a conexao com a classe que possui os metodos 
	* para se obter acesso aos dados do Browser como tambem consultar o banco de 
	* dados para obtencao dos mesmos. Esta implementacao eh costumada tambem chamada de classe
	* de negocio ou Business classes.
	*/
	protected void setDataSourcePaginacao(InterfaceDataSourceComPaginacaoGui newDataSourcePaginacao) {
		dataSourcePaginacao = newDataSourcePaginacao;
	}
	
	/**
	* Recebe a conexao com a classe que possui os metodos 
	* para se obter acesso aos dados do Browser como tambem consultar o banco de 
	* dados para obtencao dos mesmos. Esta implementacao eh costumada tambem chamada de classe
	* de negocio ou Business classes.
	*/
	protected void setDataSourceSemPaginacao(InterfaceDataSourceGui newDataSourceSemPaginacao) {
		dataSourceSemPaginacao = newDataSourceSemPaginacao;
	}
	
	private void setElementoBuscado(String newElementoBuscado) {
		elementoBuscado = newElementoBuscado;
	}	
	
	/**
	 * Define se sera feito ou nao paginacao no Browser, o melhor metodo para ativar 
	 * esta paginacao eh atribuindo a data source ou seja a classe de negocios que 
	 * eh implementadas a interface InterfaceDataSourceComPaginacao uma referencia
	 * no metodo setInterfaceDataSource.
	 * @param newFazerPaginacao
	 */		
	private void setFazerPaginacao(boolean newFazerPaginacao) {
		fazerPaginacao = newFazerPaginacao;
	}
	
	private void setIdSessao(String newIdSessao) {
		System.out.println("CSIBrowser::setIdSessao");
		idSessao = newIdSessao;
	}
	
	private void setImagensBotoes(String caminhoBaseImagens){
		if (caminhoBaseImagens!=null) {
			caminhoBaseImagens.trim();
		}
	}

/**
* Este metodo eh responsavel pela ativacao da conexao do Browser com o resto da
* aplicacao. Voce deve utilizar este metodo para declarar de que classe de 
* conexao esta TableBrowser depende para funcionar. O metodo recebe uma implementacao
* da interface InterfaceDataSourceGui que deve ser ou InterfaceDataSourceComPaginacao ou
* na sua utilizacao mais simples InterfaceDataSourceSemPaginacao. Cabe ao TableBrowser 
* detectar de que interface esta se lidando e assim utilizar a nivel de programador uma
* interface unica.
* @param intDataSource
* @throws ExcecaoInterfaceInvalida
*/		
	public void setInterfaceDataSource(InterfaceDataSourceGui intDataSource) 
	throws ExcecaoInterfaceInvalida {
		CSIDebug.println("CSIBrowser:carregarDataSource->Inicio");
		if (intDataSource==null) {
			throw new ExcecaoInterfaceInvalida();
		}		
		if (intDataSource instanceof InterfaceDataSourceComPaginacaoGui) {
			CSIDebug.println("CSIBrowser:carregarDataSource->Paginacao");
			setFazerPaginacao(true);
			setDataSourcePaginacao((InterfaceDataSourceComPaginacaoGui)intDataSource);
			setDataSourceSemPaginacao(null);
		} else {
			CSIDebug.println("CSIBrowser:carregarDataSource->Sem Paginacao");
			setFazerPaginacao(false);
			setDataSourceSemPaginacao(intDataSource);
			setDataSourcePaginacao(null);
		}
		CSIDebug.println("CSIBrowser:carregarDataSource->Setar interface ok");
	}
	
	/** 
	* Ajusta a fila utilizados pelo browser de paginacao que representa
	* as linhas do meio.
	*/
	protected void setMeio(StackQueue newMeio) {
		meio = newMeio;
	}
	
	private void setNumPaginaBuscada(int newNumPaginaBuscada) {
		numPaginaBuscada = newNumPaginaBuscada;
	}	
	
	private void setParametrosBusca(Vector newParametrosBusca) {
		// Null becomes an empty Vector, so later clear and add calls do not fail.
		if(newParametrosBusca==null){
			parametrosBusca = new Vector();
		} else {
			parametrosBusca = newParametrosBusca;
		}
	}
	
	/** 
	* Ajusta a fila utilizados pelo browser de paginacao que representa
	* as linhas posterior.
	*/
	protected void setProx(StackQueue newProx) {
		prox = newProx;
	}
	
	protected void setQtdPaginas(int newQtdPaginas) {
		qtdPaginas = newQtdPaginas;
	}
	
	private void setTamPagina(int newTamPagina) {
		tamPagina = newTamPagina;
	}
	
	transient protected CSIBrowserDadosListener fieldCSIBrowserDadosListenerEventMulticaster = null;

	static {
		// Tamanho do Buffer
		ConstantesConfiguracao CT	= 
		new ConstantesConfiguracao("parametrosGeraisP2K");
		// When the setting is missing or not a number, the error is printed and TAM_BUFFER keeps
		// 100.
		try {
			TAM_BUFFER = Integer.parseInt(CT.getDescricao("TAM_BUFFER_BROWSER"));
		}catch(Throwable e) {
			e.printStackTrace();
		}
	}// fim do inicializador static
}
