/*
 * Supplies product rows to the product-selection table one page at a time. atualiza unpacks a
 * search request and runs it through CadastroProduto inside a transaction on CADBancoProdutos,
 * storing the resulting EstruturaPagina. The readers then serve the three pages that structure
 * holds (first, second, third, addressed as 0, 1, 2): getDado, the row counts and the page
 * numbers. getDado turns each cell into a DadoString through CampoProduto. Readers only see data
 * after a search has stored estPagina, and among them only getDado checks for a null estPagina.
 * Search failures are rolled back and swallowed rather than thrown, so the caller learns of them
 * only through unchanged page data.
 */
package com.fensaro.components.av.gui.telaSelecaoProdutos;

import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.produtos.CadastroProduto;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.services.comm.interfacesGui.InterfaceDataSourceComPaginacaoGui;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.dal.tipos.EstruturaPagina;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoInvalidColumn;
import com.fensaro.services.exceptions.ExcecaoInvalidLine;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.query.InterfaceDataSourceComPaginacao;
import com.fensaro.services.query.ResultQuery;
import com.fensaro.util.CSIDebug;

import java.util.Collection;
import java.util.Vector;

/**
 * Classe DataSource para manipulacao dos dados relativos
 * aos produtos na tela de selecao de produtos.
 */
public class DataSourceProdutos implements InterfaceDataSourceComPaginacao,
		InterfaceDataSourceComPaginacaoGui {

    /**
     * Both this and cadastro are required: their setters reject null, so neither is ever null
     * after construction.
     */
    private CADBancoProdutos bancoProduto;
    private CadastroProduto cadastro;
    /**
     * Holds the result of the latest search that returned; it is null until the first one.
     */
    private EstruturaPagina estPagina;
    /**
     * Holds the array of the page that getDado last converted; both atualiza overloads reset it to
     * null before searching.
     */
    private Produto[] arrayP = null;
    /**
     * Created lazily so that getParametros never returns null.
     */
    private FilaParametrosFormatacao parametros = null;
	/**
	 * Set only by the overload of atualiza that takes ParametrosInternacionalizacao; while it is
	 * null, prices are printed without locale formatting.
	 */
	private ParametrosInternacionalizacao paramsInternacionalizacao;




	/**
	 * The bank is set before the cadastro; a null in either one aborts construction with
	 * ExcecaoDadoInvalido.
	 */
	public DataSourceProdutos(CADBancoProdutos banco, CadastroProduto cadastro)
			throws ExcecaoDadoInvalido{
        this.setBancoProduto(banco);
        this.setCadastro(cadastro);

	}

	/**
	 * Reads only the last element of parametros, which must be a Vector of exactly three items: a
	 * search text (String), a page number (Integer) and a page size (Integer). For example ["", 3,
	 * 20] calls buscarPagina(3, 20), while ["ABC", 3, 20] calls buscarElementoPagina("ABC", 20)
	 * and the page number is not used. Items of other types cause a ClassCastException.
	 */
	public void atualiza(String nomeBanco,Vector parametros,
                        ParametrosInternacionalizacao params )
	        throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD {
        CSIDebug.println("DataSourceProdutos:atualiza-> inicio");
        CSIDebug.println("DataSourceProdutos:atualiza-> " + parametros);
        if(parametros != null && parametros.size()>0){
            CSIDebug.println("DataSourceProdutos:atualiza-> " + parametros.size());
            CSIDebug.println("DataSourceProdutos:atualiza-> "
                    + parametros.lastElement());
        }

        if(parametros != null && parametros.size()>0){
            if(parametros.lastElement() instanceof Vector){
                Vector parm = (Vector)parametros.lastElement();
                // A request of any other size does nothing, not even a log line, and leaves arrayP
                // and the formatting parameters as they were.
                if(parm.size() == 3){
                    String elementoB = (String)parm.elementAt(0);
                    int numPagina = ((Integer)parm.elementAt(1)).intValue();
                    int tamPagina = ((Integer)parm.elementAt(2)).intValue();
					// Stored before the search so that later getDado calls format prices with
					// these parameters.
					this.paramsInternacionalizacao = params;
                    arrayP = null;
                    // An empty search text means paging by number; any other text asks for the
                    // page that contains that element.
                    if(elementoB.equals("")){
                        CSIDebug.println("*******************************************************");
                        CSIDebug.println("DataSourceProdutos:atualiza->busca pagina "
                                                    +numPagina);
						buscarPagina(numPagina,tamPagina);
					}
					else{
                        CSIDebug.println("*******************************************************");
                        CSIDebug.println("DataSourceProdutos:atualiza->busca elemento "
                                                    +elementoB);
                        buscarElementoPagina(elementoB,tamPagina);
                    }
                }
            }
            else{
                CSIDebug.println("DataSourceProdutos:atualiza-> erro nos parametros de busca com paginacao");
            }
        }else{
            CSIDebug.println("DataSourceProdutos:atualiza-> erro nos parametros de busca");
        }
	}

	/**
	 * Unpacks the request in the same way as the overload above but leaves
	 * paramsInternacionalizacao as it was. Prices therefore keep the formatting from the last call
	 * of that overload, or plain text if there was none.
	 */
	public void atualiza(String nomeBanco,Vector parametros,
                        String ultIndice )
	        throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD {
        CSIDebug.println("DataSourceProdutos:atualiza-> inicio");
        CSIDebug.println("DataSourceProdutos:atualiza-> " + parametros);
        if(parametros != null && parametros.size()>0){
            CSIDebug.println("DataSourceProdutos:atualiza-> " + parametros.size());
            CSIDebug.println("DataSourceProdutos:atualiza-> "
                    + parametros.lastElement());
        }

        if(parametros != null && parametros.size()>0){
            if(parametros.lastElement() instanceof Vector){
                Vector parm = (Vector)parametros.lastElement();
                if(parm.size() == 3){
                    String elementoB = (String)parm.elementAt(0);
                    int numPagina = ((Integer)parm.elementAt(1)).intValue();
                    int tamPagina = ((Integer)parm.elementAt(2)).intValue();
                    arrayP = null;
                    if(elementoB.equals("")){
                        CSIDebug.println("*******************************************************");
                        CSIDebug.println("DataSourceProdutos:atualiza->busca pagina "
                                                    +numPagina);
                        buscarPagina(numPagina,tamPagina);
                    }
                    else{
                        CSIDebug.println("*******************************************************");
                        CSIDebug.println("DataSourceProdutos:atualiza->busca elemento "
                                                    +elementoB);
                        buscarElementoPagina(elementoB,tamPagina);
                    }
                }
            }
            else{
                CSIDebug.println("DataSourceProdutos:atualiza-> erro nos parametros de busca com paginacao");
            }
        }
        else{
            CSIDebug.println("DataSourceProdutos:atualiza-> erro nos parametros de busca");
        }
	}

	/**
	 * Runs the element search with page size tamP inside a transaction; the literal arguments are
	 * passed to the bank and cadastro as they are.
	 */
	protected void buscarElementoPagina(String elemento, int tamP){
        try{
            //acesso ao bd
            CSIDebug.println("DataSourceProduto:buscarPagina->Abrir Conexão");
            this.getBancoProduto().beginTransaction(6);
            CSIDebug.println("DataSourceProduto:buscarPagina->Abrir Conexão: OK");

            CSIDebug.println("DataSourceProduto:buscarPagina->Ler Bancos");
            // estPagina is replaced only if the search returns; if it throws, the previous pages
            // stay visible to the readers.
            estPagina = this.getCadastro().buscaElementoPaginada(2,tamP,elemento,4);
            CSIDebug.println("DataSourceProduto:buscarPagina->Ler Bancos: OK");

            CSIDebug.println("DataSourceProduto:buscarPagina->Fechar Conexão");
            this.getBancoProduto().commitTransaction();
            CSIDebug.println("DataSourceProduto:buscarPagina->Fechar Conexão: OK");

        }catch(ExcecaoObjetoInexistente eoi){
            CSIDebug.println("DataSourceProdutos:->erro objeto inexistente");
            eoi.printStackTrace();
            try{
                this.getBancoProduto().rollbackTransaction();
            }catch(ExcecaoP2k p2k){}
        }
        catch(ExcecaoP2k ep){
            CSIDebug.println("DataSourceProdutos:->excecaoP2k");
            ep.printStackTrace();
            try{
                this.getBancoProduto().rollbackTransaction();
            }catch(ExcecaoP2k p2k){}
        }
	}

	/**
	 * Fetches page numP of size tamP in the same way as buscarElementoPagina, but without logging
	 * its errors.
	 */
	protected void buscarPagina(int numP, int tamP){
        try{
            CSIDebug.println("DataSourceProduto:buscarPagina->Num pag "
                    +numP);
            CSIDebug.println("DataSourceProduto:buscarPagina->tam "+tamP);
            //acesso ao bd
            CSIDebug.println("DataSourceProduto:buscarPagina->Abrir Conexão");
            this.getBancoProduto().beginTransaction(6);
            CSIDebug.println("DataSourceProduto:buscarPagina->Abrir Conexão: OK");

            CSIDebug.println("DataSourceProduto:buscarPagina->Ler Produtos");
            estPagina = this.getCadastro().buscaPaginada(2,tamP,numP,4);
            CSIDebug.println("DataSourceProduto:buscarPagina->Ler Produtos: OK");

            CSIDebug.println("DataSourceProduto:buscarPagina->Fechar Conexão");
            this.getBancoProduto().commitTransaction();
            CSIDebug.println("DataSourceProduto:buscarPagina->Fechar Conexão: OK");

        }
        //pagina nao existe
        catch(ExcecaoObjetoInexistente ep){
            try{
                this.getBancoProduto().rollbackTransaction();
            }catch(ExcecaoP2k p2k){}
        }
        //outros erros
        catch(ExcecaoP2k ep){
            try{
                this.getBancoProduto().rollbackTransaction();
            }catch(ExcecaoP2k p2k){}
        }
	}




	protected CADBancoProdutos getBancoProduto() {
		return bancoProduto;
	}

	protected CadastroProduto getCadastro() {
		return cadastro;
	}

	public Dado getDado(int lin, int col)
			throws ExcecaoInvalidColumn, ExcecaoInvalidLine {

		return null;
	}

	/**
	 * indTipoPagina picks the first, second or third page (0, 1, 2), lin must be less than that
	 * page's size, and col goes to CampoProduto. Example: with 5 products on the second page,
	 * getDado(1, 2, CampoProduto.CAMPO_PRECO) returns the third product's price and getDado(1, 5,
	 * 0) throws ExcecaoInvalidLine.
	 */
	public Dado getDado(int indTipoPagina,int lin, int col)
								throws ExcecaoInvalidColumn, ExcecaoInvalidLine {
		Dado retorno = null;

        // Before any successful search, this returns null rather than throwing.
        if(this.getEstPagina() == null)
            return null;
        switch (indTipoPagina){
            case 0:{
                if(getEstPagina().getPagina(EstruturaPagina.PRIMEIRA_PAGINA)
                                                                    != null){
                    // The page is copied into a fresh array on every call, and that array is
                    // cached in arrayP.
                    arrayP = (Produto[]) getEstPagina().getPagina(
                            EstruturaPagina.PRIMEIRA_PAGINA).toArray(new Produto[0]);
                    if(lin >= arrayP.length)
                        throw new ExcecaoInvalidLine();
                }
            }
            break;
            case 1:{
            if(getEstPagina().getPagina(EstruturaPagina.SEGUNDA_PAGINA) != null){
                    arrayP = (Produto[]) getEstPagina().getPagina(
                        EstruturaPagina.SEGUNDA_PAGINA).toArray(new Produto[0]);

                    if(lin >= arrayP.length){
                        throw new ExcecaoInvalidLine();
                    }
                }
            }
            break;
            case 2:{
            if(getEstPagina().getPagina(EstruturaPagina.TERCEIRA_PAGINA) != null){
                    arrayP = (Produto[]) getEstPagina().getPagina(
                        EstruturaPagina.TERCEIRA_PAGINA).toArray(new Produto[0]);
                    if(lin >= arrayP.length)
                        throw new ExcecaoInvalidLine();
                }
            }
            break;
            default:{
                return null;
            }
        }

		// When the chosen page is null, arrayP is not replaced, so the cell comes from an array an
		// earlier call stored, or null if atualiza has cleared it since.
		if(arrayP != null){
			retorno = CampoProduto.getCampo(arrayP[lin], col,this.getParamsInternacionalizacao());
		}
		return retorno;
	}

	protected EstruturaPagina getEstPagina() {
		return estPagina;
	}

	/**
	 * Returns the total page count that the last search reported.
	 */
	public int getNumeroDePaginas() {
        if(this.getEstPagina()==null)
            CSIDebug.println("DataSourceProdutos:getNumeroDePaginas-> "
                    +"getEstPagina() nulo");
		return this.getEstPagina().getNumTotalPaginas();
	}

	/**
	 * Returns the page number stored for the second page of the last search.
	 */
	public int getNumPaginaBuscada() {

		return this.getEstPagina().getNumPagina(EstruturaPagina.SEGUNDA_PAGINA);
	}

	/**
	 * Creates an empty queue on first use.
	 */
	public FilaParametrosFormatacao getParametros() {
        if(parametros == null){
            parametros = new FilaParametrosFormatacao();
        }
		return parametros;
	}

	private ParametrosInternacionalizacao getParamsInternacionalizacao() {
		return paramsInternacionalizacao;
	}

	/**
	 * Returns the element's position within its page, as the last search reported it.
	 */
	public int getPosConsultaPagina() {
		return getEstPagina().getPosElementoPagina();
	}

	/**
	 * Counts the rows of the second page; unlike getQtdeLinhasPag(1), it does not guard against
	 * that page being null.
	 */
	public int getQtdeLinhas() {

		return getEstPagina().getPagina(EstruturaPagina.SEGUNDA_PAGINA).size();
	}

	/**
	 * Uses the same 0 to 2 page indexes as getDado; a null page or any other index gives 0.
	 * estPagina itself must already be set.
	 */
	public int getQtdeLinhasPag(int pag){
        int retorno = 0;
        CSIDebug.println("DataSourceProdutos:getQtdeLinhasPag->inicio");
        CSIDebug.println("DataSourceProdutos:getQtdeLinhasPag->pag "+pag);
        switch (pag){
            case 0:{
                if(getEstPagina().getPagina(EstruturaPagina.PRIMEIRA_PAGINA) == null){
                    CSIDebug.println("DataSourceProdutos:getQtdeLinhasPag-> Prim pag nula");
                    retorno = 0;
                }
                else
                    retorno =
                        getEstPagina().getPagina(EstruturaPagina.PRIMEIRA_PAGINA).size();
                break;
            }
            case 1:{
                if(getEstPagina().getPagina(EstruturaPagina.SEGUNDA_PAGINA) == null){
                    CSIDebug.println("DataSourceProdutos:getQtdeLinhasPag-> Seg pag nula");
                    retorno = 0;
                }
                else
                    retorno =
                        getEstPagina().getPagina(EstruturaPagina.SEGUNDA_PAGINA).size();
                break;
            }
            case 2:{
                if(getEstPagina().getPagina(EstruturaPagina.TERCEIRA_PAGINA) == null){
                    CSIDebug.println("DataSourceProdutos:getQtdeLinhasPag-> Terc pag nula");
                    retorno = 0;
                }
                else
                    retorno =
                        getEstPagina().getPagina(EstruturaPagina.TERCEIRA_PAGINA).size();
                break;
            }
            default:{

            }break;
        }
        CSIDebug.println("DataSourceProdutos:getQtdeLinhasPag->retorno "+retorno);
        return retorno;
	}

	public ResultQuery getResultQuery() {
		return null;
	}

	private void montaEstrutura(Collection pagAtual,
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
	 * Rejects null so that the transaction calls in the search methods always have a bank.
	 */
	protected void setBancoProduto(CADBancoProdutos newBancoProduto) throws ExcecaoDadoInvalido{
        if(newBancoProduto==null)
            throw new ExcecaoDadoInvalido();
		bancoProduto = newBancoProduto;
	}

	/**
	 * Rejects null so that the search methods always have a cadastro to query.
	 */
	protected void setCadastro(CadastroProduto newCadastro) throws ExcecaoDadoInvalido{
        if(newCadastro==null)
            throw new ExcecaoDadoInvalido();
		cadastro = newCadastro;
	}

	/**
	 * A null queue keeps the current one, or creates an empty one if there is none; a non-null
	 * queue replaces it. Either way, parametros is non-null afterwards.
	 */
	public void setParametrosFormatacao(FilaParametrosFormatacao fila) {
        if(fila==null){
            if(this.parametros==null)
                this.parametros = new FilaParametrosFormatacao();
        }else{
            this.parametros = fila;
        }

	}

}
