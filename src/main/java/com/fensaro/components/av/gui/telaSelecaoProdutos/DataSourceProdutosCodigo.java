package com.fensaro.components.av.gui.telaSelecaoProdutos;

import com.fensaro.info.produtos.Produto;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.services.comm.interfacesGui.InterfaceDataSourceComPaginacaoGui;
import com.fensaro.services.dal.tipos.EstruturaPagina;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.query.InterfaceDataSourceComPaginacao;
import com.fensaro.util.CSIDebug;

import java.util.Collection;
import java.util.Vector;

/**
 * Classe responsável por retornar os dados a serem mostrados na tabela de
 * seleção de produtos por código, ou seja, retorna quais produtos que serão mostrados
 * na tabela de acordo com o código pesquisado. A classe trabalha com paginação.
 */
public class DataSourceProdutosCodigo implements InterfaceDataSourceComPaginacao,
                                                 InterfaceDataSourceComPaginacaoGui {
	
	/** Cadastro do banco de produtos */
	private com.fensaro.services.dal.produtos.CADBancoProdutos bancoProduto;
	/** Armazena o cadastro de produtos. */
	private com.fensaro.info.produtos.CadastroProduto cadastro;
	/** Possuinte dos dados a serem mostrados no banco de dados */
	private com.fensaro.services.dal.tipos.EstruturaPagina estPagina;
	/** Array de Produtos para a tabela */
	private com.fensaro.info.produtos.Produto[] arrayP = null;
	/** Parâmetros de formatação da tabela */
	private com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao parametros = null;
	/** Parâmetros de internacionalização da tabela */
	private com.fensaro.services.internationalization.ParametrosInternacionalizacao paramsInternacionalizacao;
	
	/**
	 * Método DataSourceProdutosCodigo.
	 * @param bancoProduto Banco para retorno dos produtos.
	 * @param cadastro Cadastro de produtos.
	 * @throws ExcecaoDadoInvalido Se null foi passado como referência para bancoProduto
	 *		   ou para cadastro.
	 */
	public DataSourceProdutosCodigo(com.fensaro.services.dal.produtos.CADBancoProdutos bancoProduto,
	                                com.fensaro.info.produtos.CadastroProduto cadastro)
	                         throws com.fensaro.services.exceptions.ExcecaoDadoInvalido {
		// The setters reject null, so after construction bancoProduto and cadastro are never null;
		// a null argument aborts construction with ExcecaoDadoInvalido.
		super();
		setBancoProduto(bancoProduto);
		setCadastro(cadastro);
	}
	
	/**
	 * Método atualiza.
	 * O último elemento de parametrosBusca deve ser um Vector com
	 * [elemento buscado, número da página, tamanho da página].
	 * @param paramsInter Parâmetros de internacionalização a serem usados na tabela.
	 */
	public void atualiza(String comando, Vector parametrosBusca, ParametrosInternacionalizacao paramsInter) throws com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor, com.fensaro.services.exceptions.ExcecaoErroCAD {
		CSIDebug.println("DataSourceProdutos:atualiza-> inicio");
		CSIDebug.println("DataSourceProdutos:atualiza-> "+parametrosBusca);
		// This check only guards the extra debug output; the real validation is repeated below.
		if ((parametrosBusca != null) && (parametrosBusca.size() > 0)){
			CSIDebug.println("DataSourceProdutos:atualiza-> "+parametrosBusca.size());
			CSIDebug.println("DataSourceProdutos:atualiza-> "+parametrosBusca.lastElement());
		}
		
		Vector param;
		String elementoB;
		int numPagina;
		int tamPagina;
		
		if ((parametrosBusca != null) && (parametrosBusca.size() > 0)){
			// Only the last element of parametrosBusca is read; earlier elements are ignored. If
			// it is not a Vector, nothing is fetched and the previous page structure stays in
			// place.
			if (parametrosBusca.lastElement() instanceof Vector){
				param = (Vector)parametrosBusca.lastElement();
				// A Vector of any size other than 3 is silently ignored, with no log and no fetch.
				// Wrong element types throw ClassCastException.
				if (param.size() == 3){
					elementoB = (String)param.elementAt(0);
					numPagina = ((Integer)param.elementAt(1)).intValue();
					tamPagina = ((Integer)param.elementAt(2)).intValue();
					// The parameters are stored before the fetch, so later getDado calls format
					// cells with the parameters of the latest update.
					this.paramsInternacionalizacao = paramsInter;
					// Clearing arrayP makes getDado rebuild the array from the new page structure
					// rather than reuse rows from the previous search.
					arrayP=null;
					// An empty search string means plain page navigation by number. Any other text
					// positions the pages around the searched element, and the page number is
					// ignored.
					if (elementoB.equals("")){
						CSIDebug.println("*******************************************************");
						CSIDebug.println("DataSourceProdutos:atualiza->busca pagina "+numPagina);
						buscarPagina(numPagina,tamPagina);
					}else{
						CSIDebug.println("*******************************************************");
						CSIDebug.println("DataSourceProdutos:atualiza->busca elemento "+elementoB);
						buscarElementoPagina(elementoB,tamPagina);
					}
				}
			}else{
				CSIDebug.println("DataSourceProdutos:atualiza-> erro nos parametros de busca com paginacao");
			}
		}else{
			CSIDebug.println("DataSourceProdutos:atualiza-> erro nos parametros de busca");
		}
	}
	
	/**
	 * Método atualiza.
	 * O último elemento de parametrosBusca deve ser um Vector com
	 * [elemento buscado, número da página, tamanho da página].
	 */
	public void atualiza(String comando, Vector parametrosBusca, String value) throws com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor, com.fensaro.services.exceptions.ExcecaoErroCAD {
		CSIDebug.println("DataSourceProdutos:atualiza-> inicio");
		CSIDebug.println("DataSourceProdutos:atualiza-> "+parametrosBusca);
		if ((parametrosBusca != null) && (parametrosBusca.size() > 0)){
			CSIDebug.println("DataSourceProdutos:atualiza-> "+parametrosBusca.size());
			CSIDebug.println("DataSourceProdutos:atualiza-> "+parametrosBusca.lastElement());
		}
		
		Vector param;
		String elementoB;
		int numPagina;
		int tamPagina;
		
		if ((parametrosBusca != null) && (parametrosBusca.size() > 0)){
			if (parametrosBusca.lastElement() instanceof Vector){
				param = (Vector)parametrosBusca.lastElement();
				if (param.size() == 3){
					elementoB = (String)param.elementAt(0);
					numPagina = ((Integer)param.elementAt(1)).intValue();
					tamPagina = ((Integer)param.elementAt(2)).intValue();
					// Unlike the other overload, this one leaves paramsInternacionalizacao
					// unchanged, so cells keep the parameters from the last update that supplied
					// them.
					arrayP=null;
					if (elementoB.equals("")){
						CSIDebug.println("*******************************************************");
						CSIDebug.println("DataSourceProdutos:atualiza->busca pagina "+numPagina);
						buscarPagina(numPagina,tamPagina);
					}else{
						CSIDebug.println("*******************************************************");
						CSIDebug.println("DataSourceProdutos:atualiza->busca elemento "+elementoB);
						buscarElementoPagina(elementoB,tamPagina);
					}
				}
			}else{
				CSIDebug.println("DataSourceProdutos:atualiza-> erro nos parametros de busca com paginacao");
			}
		}else{
			CSIDebug.println("DataSourceProdutos:atualiza-> erro nos parametros de busca");
		}
	}
	
	/**
	 * Método buscarElementoPagina.
	 * Método buscarElementoPagina: recebe como argumento a string
	 * desejada e realiza a busca na tabela sequencial (cadastro) e 
	 * armazena as proximas paginas da tabela (o numero é definido 
	 * pela classe EstruturaPaginas).
	 * @param elemento String buscada
	 * @param tamP Tamanho da pagina da tabela
	 */
	protected void buscarElementoPagina(String elemento,int tamP){
		//numero de campos de ordenação=4
		try{
			CSIDebug.println("DataSourceProduto:buscarPagina->Abrir Conexão");
			// Every read runs inside a transaction with a commit on success. On failure there is a
			// rollback, and errors are swallowed, so estPagina keeps its previous value.
			getBancoProduto().beginTransaction(6);
			CSIDebug.println("DataSourceProduto:buscarPagina->Abrir Conexão: OK");
			
			CSIDebug.println("DataSourceProduto:buscarPagina->Ler Bancos");
			// The last argument is the number of ordering fields, 4 according to the comment
			// above.
			estPagina = getCadastro().buscaElementoPaginada(1,false,tamP,elemento,4);
			CSIDebug.println("DataSourceProduto:buscarPagina->Ler Bancos: OK");
			
			CSIDebug.println("DataSourceProduto:buscarPagina->Fechar Conexão");
			getBancoProduto().commitTransaction();
			CSIDebug.println("DataSourceProduto:buscarPagina->Fechar Conexão: OK");
		}catch(com.fensaro.services.exceptions.ExcecaoObjetoInexistente inexistente) {
			// Rollback failures are ignored so the original error does not escape. The caller is
			// not told that the search failed.
			try {
				getBancoProduto().rollbackTransaction();
			} catch(com.fensaro.services.exceptions.ExcecaoP2k p2k) { }
		}catch(com.fensaro.services.exceptions.ExcecaoP2k p2k) {
			try {
				getBancoProduto().rollbackTransaction();
			} catch(com.fensaro.services.exceptions.ExcecaoP2k p2k1) { }
		}
	}
	
	/**
	 * Método buscarPagina.
	 * Método buscarPagina:método que buscará a pagina do banco
	 * @param numP int solicitando uma nova página
	 * @param tamP tamanho da página na tabela
	 */
	protected void buscarPagina(int numP, int tamP){
		//numero de campos de ordenação=4
		try{
			CSIDebug.println("DataSourceProduto:buscarPagina->Num pag "+numP);
			CSIDebug.println("DataSourceProduto:buscarPagina->tam "+tamP);
			
			CSIDebug.println("DataSourceProduto:buscarPagina->Abrir Conexão");
			getBancoProduto().beginTransaction(6);
			CSIDebug.println("DataSourceProduto:buscarPagina->Abrir Conexão: OK");
			
			CSIDebug.println("DataSourceProduto:buscarPagina->Ler Produtos");
			// Unlike the element search, this call passes 2 as its first argument. The last
			// argument is again the 4 ordering fields.
			estPagina = getCadastro().buscaPaginada(2,false,tamP,numP,4);
			CSIDebug.println("DataSourceProduto:buscarPagina->Ler Produtos: OK");
			
			CSIDebug.println("DataSourceProduto:buscarPagina->Fechar Conexão");
			getBancoProduto().commitTransaction();
			CSIDebug.println("DataSourceProduto:buscarPagina->Fechar Conexão: OK");
		}catch(com.fensaro.services.exceptions.ExcecaoObjetoInexistente inexistente) {
			try {
				getBancoProduto().rollbackTransaction();
			} catch(com.fensaro.services.exceptions.ExcecaoP2k p2k) { }
		}catch(com.fensaro.services.exceptions.ExcecaoP2k p2k) {
			try {
				getBancoProduto().rollbackTransaction();
			} catch(com.fensaro.services.exceptions.ExcecaoP2k p2k1) { }
		}
	}
	
	/**
	 * Método getBancoProduto.
	 * @return CADBancoProdutos Retorna o banco de dados onde os produtos serão buscados.
	 */
	protected com.fensaro.services.dal.produtos.CADBancoProdutos getBancoProduto() {
		return bancoProduto;
	}
	
	/**
	 * Método getCadastro.
	 * Método que retorna o cadastro de produtos
	 * @return CadastroProduto
	 */
	protected com.fensaro.info.produtos.CadastroProduto getCadastro() {
		return cadastro;
	}

	/**
	 * Método getDado.
	 * Não utilizado nesta implementação; retorna sempre null.
	 * @param linha Linha correspondente a entrada do produto
	 * @param coluna Coluna da tabela
	 * @return null
	 */
	public Dado getDado(int linha, int coluna) throws com.fensaro.services.exceptions.ExcecaoInvalidColumn, com.fensaro.services.exceptions.ExcecaoInvalidLine {
		return null;
	}

	/**
	 * Método getDado.
	 * @param indTipoPagina Tipo da pagina de acordo com a estrutura de paginas
	 * (0 = primeira, 1 = segunda, 2 = terceira).
	 * @param linha Linha da pagina
	 * @param coluna Coluna da pagina
	 * @return Dado que representa a informacao de uma coluna/linha.
	 * @throws com.fensaro.services.exceptions.ExcecaoInvalidColumn Se a coluna for invalida
	 * @throws com.fensaro.services.exceptions.ExcecaoInvalidLine Caso a linha ultrapasse
	 * o numero de linhas da pagina
	 */
	public Dado getDado(int indTipoPagina, int linha, int coluna) throws com.fensaro.services.exceptions.ExcecaoInvalidColumn, com.fensaro.services.exceptions.ExcecaoInvalidLine {
		Dado retorno = null;
		// Before any successful fetch there is no structure, so every cell reads as null instead
		// of throwing.
		if (this.getEstPagina()==null)return null;
		// Values 0, 1 and 2 select the previous, current and following page held by
		// EstruturaPagina. Any other value returns null.
		switch (indTipoPagina) {
			case 0 :
				if (this.getEstPagina().getPagina(EstruturaPagina.PRIMEIRA_PAGINA)!= null){
					arrayP = (Produto[])getEstPagina().getPagina(EstruturaPagina.PRIMEIRA_PAGINA).toArray(new Produto[0]);
					// Only the upper bound is checked; a negative linha fails with
					// ArrayIndexOutOfBoundsException. For example, a page of 5 products accepts
					// rows 0 to 4.
					if (linha >= arrayP.length) throw new com.fensaro.services.exceptions.ExcecaoInvalidLine();
				}
				break;
			case 1 :
				if (this.getEstPagina().getPagina(EstruturaPagina.SEGUNDA_PAGINA)!= null){
					arrayP = (Produto[])getEstPagina().getPagina(EstruturaPagina.SEGUNDA_PAGINA).toArray(new Produto[0]);
					if (linha >= arrayP.length) throw new com.fensaro.services.exceptions.ExcecaoInvalidLine();
				}
				break;
			case 2 :
				if (this.getEstPagina().getPagina(EstruturaPagina.TERCEIRA_PAGINA)!= null){
					arrayP = (Produto[])getEstPagina().getPagina(EstruturaPagina.TERCEIRA_PAGINA).toArray(new Produto[0]);
					if (linha >= arrayP.length) throw new com.fensaro.services.exceptions.ExcecaoInvalidLine();
				}
				break;
			default :
				return null;
		}
		// If the selected page is null, arrayP may still hold rows from an earlier call with
		// another page index, so stale data can be returned.
		if (arrayP != null){
			retorno = CampoProduto.getCampo(arrayP[linha], coluna, this.getParamsInternacionalizacao());
		}
		return retorno;
	}

	/**
	 * Método getEstPagina.
	 * Método que retorna a estrutura página
	 * @return <CODE>EstruturaPagina</CODE>
	 */
	protected com.fensaro.services.dal.tipos.EstruturaPagina getEstPagina() {
		return estPagina;
	}

	/**
	 * Método getNumeroDePaginas.
	 * @return int Quantidade de páginas dadas pelo estPagina
	 */
	public int getNumeroDePaginas() {
		// Only logs the missing structure; the next line still dereferences it and throws
		// NullPointerException.
		if (getEstPagina()==null) CSIDebug.println("DataSourceProdutos:getNumeroDePaginas-> getEstPagina() nulo");
		return getEstPagina().getNumTotalPaginas();
	}

	/**
	 * Método getNumPaginaBuscada.
	 * Método que retorna a pagina a ser vista
	 * @return numero da pagina (inteiro positivo)
	 */
	public int getNumPaginaBuscada() {
		// The "current" page is the middle (SEGUNDA) page of the three held.
		return getEstPagina().getNumPagina(EstruturaPagina.SEGUNDA_PAGINA); 
	}

	/**
	 * Método getParametros.
	 * @return FilaParametrosFormatacao
	 */
	public com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao getParametros() {
		// Created lazily, so callers always receive a non-null queue.
		if (parametros == null)
			parametros = new com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao();

		return parametros;
	}

	/**
	 * Retorna os parâmetros de internacionalização gerados na atualização da tabela.
	 * @return ParametrosInternacionalizacao Parâmetros de internacionalização.
	 */
	private ParametrosInternacionalizacao getParamsInternacionalizacao() {
		return paramsInternacionalizacao;
	}

	/**
	 * Método getPosConsultaPagina.
	 * Método que diz a posicao na pagina do elemento buscado
	 * @return posicao na pagina começando de 0
	 */
	public int getPosConsultaPagina() {
		return getEstPagina().getPosElementoPagina();
	}

	/**
	 * Método getQtdeLinhas.
	 * Método que retorna a quantidade de linhas
	 * da segunda pagina da estrutura
	 * @return int (Quantidade de linhas)
	 */
	public int getQtdeLinhas() {
		// Throws if no fetch has succeeded or the middle page is null; getQtdeLinhasPag(1) returns
		// 0 in that case instead.
		return getEstPagina().getPagina(EstruturaPagina.SEGUNDA_PAGINA).size();
	}

	/**
	 * Método getQtdeLinhasPag.
	 * Método que retorna a quantidade de linhas de uma determinada pagina
	 * @param pag Numero da página
	 * @return int (Quantidade de linhas da <CODE>pag</CODE>)
	 */
	public int getQtdeLinhasPag(int pag) {
		int retorno = 0;
		CSIDebug.println("DataSourceProdutos:getQtdeLinhasPag->inicio");
		CSIDebug.println("DataSourceProdutos:getQtdeLinhasPag->pag "+pag);
		// A missing page counts as 0 rows, and indices outside 0 to 2 also return 0. A null
		// estPagina still throws.
		switch (pag) {
			case 0 :
				if (this.getEstPagina().getPagina(EstruturaPagina.PRIMEIRA_PAGINA) == null){
					CSIDebug.println("DataSourceProdutos:getQtdeLinhasPag-> Prim pag nula");
					retorno=0;
				}else{
					retorno = this.getEstPagina().getPagina(EstruturaPagina.PRIMEIRA_PAGINA).size();
				}
				break;
			case 1 :
				if (this.getEstPagina().getPagina(EstruturaPagina.SEGUNDA_PAGINA) == null){
					CSIDebug.println("DataSourceProdutos:getQtdeLinhasPag-> Seg pag nula");
					retorno=0;
				}else{
					retorno = this.getEstPagina().getPagina(EstruturaPagina.SEGUNDA_PAGINA).size();
				}
				break;
			case 2 :
				if (this.getEstPagina().getPagina(EstruturaPagina.TERCEIRA_PAGINA) == null){
					CSIDebug.println("DataSourceProdutos:getQtdeLinhasPag-> Terc pag nula");
					retorno=0;
				}else{
					retorno = this.getEstPagina().getPagina(EstruturaPagina.TERCEIRA_PAGINA).size();
				}
				break;
		}
		
		CSIDebug.println("DataSourceProdutos:getQtdeLinhasPag->retorno "+retorno);
		return retorno;
	}

	/**
	 * Método getResultQuery.
	 * Não utilizado nesta implementação; retorna sempre null.
	 * @return null
	 */
	public com.fensaro.services.query.ResultQuery getResultQuery() {
		return null;
	}

	/**
	 * Método montaEstrutura.
	 * Este método nao ira ser exportado
	 * @param pagAtual Collection pagina Atual
	 * @param numPagAtual int numero da pagina Atual
	 * @param pagAnterior Collection pagina Anterior
	 * @param numPagAnterior int numero da paginaAnterior
	 * @param pagPosterior Collection pagina Posterior
	 * @param numPagPosterior int  numero da pagina posterior
	 * @param numTotalPaginas int numero de paginas que a consulta retornou
	 * @param posElementoPagina int posicao do elemento na pagina consulta
	 * @param numPagElemento numero da pagina que contem o elemento buscado
	 */
	private void montaEstrutura(
		Collection pagAtual,
		int numPagAtual,
		Collection pagAnterior,
		int numPagAnterior,
		Collection pagPosterior,
		int numPagPosterior,
		int numTotalPaginas,
		int posElementoPagina,
		int numPagElemento) {
	}

	/**
	 * Método setBancoProduto.
	 * Método para determinar qual é o Banco de dados que será percorrido
	 * @param newBancoProduto Banco dos produtos que possuímos
	 * @throws ExcecaoDadoInvalido Se null foi passado como referência para bancoProduto
	 */
	protected void setBancoProduto(com.fensaro.services.dal.produtos.CADBancoProdutos newBancoProduto) throws com.fensaro.services.exceptions.ExcecaoDadoInvalido {
		if (newBancoProduto == null)
			throw new com.fensaro.services.exceptions.ExcecaoDadoInvalido();
		
		bancoProduto = newBancoProduto;
	}

	/**
	 * Método setCadastro.
	 * Método que recebe o cadastro e garante que o objeto foi criado
	 * @param newCadastro Cadastro de produtos.
	 */
	protected void setCadastro(com.fensaro.info.produtos.CadastroProduto newCadastro) throws com.fensaro.services.exceptions.ExcecaoDadoInvalido {
		if (newCadastro == null)
			throw new com.fensaro.services.exceptions.ExcecaoDadoInvalido();
		
		cadastro = newCadastro;
	}

	/**
	 * Método setParametrosFormatacao.
	 * @param fila Fila de parâmetros.
	 */
	public void setParametrosFormatacao(com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao fila) {
		// A null argument never clears an existing queue; it only ensures that one exists.
		if(fila == null) {
			if(parametros == null) {
				parametros = new com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao();
			}
		}
		else {
			parametros = fila;
		}
	}
}
