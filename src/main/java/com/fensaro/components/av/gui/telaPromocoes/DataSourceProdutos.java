/*
 * Pages promoted products from the product register into a GUI table. A caller first invokes one
 * of the atualiza overloads, which unpack a search vector and either fetch a numbered page or
 * fetch the page that holds a search term. Each fetch runs inside a transaction on the product
 * bank and stores the resulting EstruturaPagina in estPagina. The table then reads row counts
 * through getQtdeLinhasPag and cells through getDado, which turns the chosen page into the cached
 * array arrayP once and hands each cell to CampoProduto. atualiza resets arrayP on every call, and
 * getDado returns null until some fetch has succeeded.
 */
package com.fensaro.components.av.gui.telaPromocoes;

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

public class DataSourceProdutos implements InterfaceDataSourceComPaginacao,
		InterfaceDataSourceComPaginacaoGui {

	private CADBancoProdutos bancoProduto;

	private CadastroProduto cadastro;

	/**
	 * Result of the last successful fetch, holding up to three pages plus page totals and the
	 * matched element's position; a failed fetch leaves the previous result in place.
	 */
	private EstruturaPagina estPagina;

	/**
	 * Rows of the page that getDado first built after a fetch; caching them skips the toArray
	 * conversion on every later cell, and atualiza sets this back to null.
	 */
	private Produto[] arrayP = null;

	private FilaParametrosFormatacao parametros = null;

	/**
	 * Only the atualiza overload that receives ParametrosInternacionalizacao sets this; getDado
	 * passes it to CampoProduto for each cell.
	 */
	private ParametrosInternacionalizacao paramsInternacionalizacao;

	/**
	 * Chooses the ordering for term searches: true uses ordering 2, false uses ordering 1.
	 * Page-number fetches always use 2.
	 */
	private boolean buscaPorDescricao = true;

	/**
	 * Both collaborators are required; the setters throw ExcecaoDadoInvalido for a null bank or
	 * register.
	 */
	public DataSourceProdutos(CADBancoProdutos banco, CadastroProduto cadastro)
			throws ExcecaoDadoInvalido {
		super();
		setBancoProduto(banco);
		setCadastro(cadastro);
	}

	/**
	 * The last item of parametrosBusca must be a Vector of exactly three items: search term
	 * (String), page number (Integer) and page size (Integer). For example, a last element of ["",
	 * 3, 20] fetches page 3 with 20 rows, while ["abc", 3, 20] fetches the 20-row page holding
	 * "abc" and ignores the 3. A Vector of another size is skipped without a log; other shapes are
	 * only logged.
	 */
	public void atualiza(String comando, java.util.Vector parametrosBusca,
			ParametrosInternacionalizacao paramsInter)
			throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD {
		CSIDebug.println("DataSourceProdutos:atualiza-> inicio");
		CSIDebug.println("DataSourceProdutos:atualiza-> "
				+ parametrosBusca);
		if (parametrosBusca != null && parametrosBusca.size() > 0) {
			CSIDebug.println("DataSourceProdutos:atualiza-> "
					+ parametrosBusca.size());
			CSIDebug.println("DataSourceProdutos:atualiza-> "
					+ parametrosBusca.lastElement());
		}
		if (parametrosBusca != null && parametrosBusca.size() > 0) {
			if (parametrosBusca.lastElement() instanceof java.util.Vector) {
				java.util.Vector param = (java.util.Vector) parametrosBusca
						.lastElement();
				if (param.size() == 3) {
					String elementoB = (String) param.elementAt(0);
					int numPagina = ((Integer) param.elementAt(1)).intValue();
					int tamPagina = ((Integer) param.elementAt(2)).intValue();
					int tipoOrdenacao = 2;
					boolean emPromocao = true;
					// Stored before the fetch so that getDado formats the new rows with these
					// parameters.
					this.paramsInternacionalizacao = paramsInter;
					// Dropping the cached rows forces getDado to rebuild them from the newly
					// fetched page.
					arrayP = null;

					if (elementoB.equals(""))
						buscarPagina(tipoOrdenacao, emPromocao, numPagina,
								tamPagina);
					else
						buscarElementoPagina(elementoB, tamPagina);
				}
			} else {
				CSIDebug
						.println("DataSourceProdutos:atualiza-> erro nos parametros de busca com paginacao");
			}
		} else
			CSIDebug.println("DataSourceProdutos:atualiza-> erro nos parametros de busca");
	}

	/**
	 * Same unpacking and dispatch as the other overload, except that value is not read and the
	 * stored internationalization parameters stay as they were.
	 */
	public void atualiza(String comando, java.util.Vector parametrosBusca,
			String value) throws ExcecaoComunicacaoComServidor,
			ExcecaoErroCAD {
		CSIDebug.println("DataSourceProdutos:atualiza-> inicio");
		CSIDebug.println("DataSourceProdutos:atualiza-> "
				+ parametrosBusca);
		if (parametrosBusca != null && parametrosBusca.size() > 0) {
			CSIDebug.println("DataSourceProdutos:atualiza-> "
					+ parametrosBusca.size());
			CSIDebug.println("DataSourceProdutos:atualiza-> "
					+ parametrosBusca.lastElement());
		}
		if (parametrosBusca != null && parametrosBusca.size() > 0) {
			if (parametrosBusca.lastElement() instanceof java.util.Vector) {
				java.util.Vector param = (java.util.Vector) parametrosBusca
						.lastElement();
				if (param.size() == 3) {
					String elementoB = (String) param.elementAt(0);
					int numPagina = ((Integer) param.elementAt(1)).intValue();
					int tamPagina = ((Integer) param.elementAt(2)).intValue();
					int tipoOrdenacao = 2;
					boolean emPromocao = true;
					arrayP = null;

					if (elementoB.equals(""))
						buscarPagina(tipoOrdenacao, emPromocao, numPagina,
								tamPagina);
					else
						buscarElementoPagina(elementoB, tamPagina);
				}
			} else {
				CSIDebug
						.println("DataSourceProdutos:atualiza-> erro nos parametros de busca com paginacao");
			}
		} else
			CSIDebug.println("DataSourceProdutos:atualiza-> erro nos parametros de busca");
	}

	/**
	 * Fetches the page of tamP promoted products that holds elemento, ordered according to
	 * isBuscaPorDescricao. Either caught exception rolls the transaction back and is swallowed,
	 * along with any error from the rollback itself, so estPagina keeps its previous value.
	 */
	protected void buscarElementoPagina(String elemento, int tamP) {
		try {
			CSIDebug.println("DataSourceProduto:buscarPagina->Abrir Conexão");
			getBancoProduto().beginTransaction(6);
			CSIDebug.println("DataSourceProduto:buscarPagina->Abrir Conexão: OK");
			CSIDebug.println("DataSourceProduto:buscarPagina->Ler Bancos");

			boolean emPromocao = true;
			int tipoOrdenacao;
			if (isBuscaPorDescricao())
				tipoOrdenacao = 2;
			else
				tipoOrdenacao = 1;

			estPagina = getCadastro().buscaElementoPaginada(
					tipoOrdenacao,
					emPromocao,
					tamP,
					elemento,
					4);

			CSIDebug.println("DataSourceProduto:buscarPagina->Ler Bancos: OK");
			CSIDebug
					.println("DataSourceProduto:buscarPagina->Fechar Conexão");
			// The commit is reached only after estPagina has been assigned; an exception above
			// skips it and goes to the rollback.
			getBancoProduto().commitTransaction();
			CSIDebug
					.println("DataSourceProduto:buscarPagina->Fechar Conexão: OK");

		} catch (ExcecaoObjetoInexistente e) {
			try {
				getBancoProduto().rollbackTransaction();
			} catch (ExcecaoP2k e2) {
			}
		} catch (ExcecaoP2k e) {
			try {
				getBancoProduto().rollbackTransaction();
			} catch (ExcecaoP2k e2) {
			}
		}
	}

	/**
	 * Fetches page numP of tamP promoted products with the given ordering and promotion flag,
	 * handling failures exactly as buscarElementoPagina does.
	 */
	protected void buscarPagina(int tipoOrd, boolean emProm, int numP,
			int tamP) {
		try {

			CSIDebug.println("DataSourceProduto:buscarPagina->Num pag "
					+ numP);
			CSIDebug.println("DataSourceProduto:buscarPagina->tam " + tamP);
			CSIDebug.println("DataSourceProduto:buscarPagina->Abrir Conexão");
			getBancoProduto().beginTransaction(6);
			CSIDebug.println("DataSourceProduto:buscarPagina->Abrir Conexão: OK");
			CSIDebug.println("DataSourceProduto:buscarPagina->Ler Produtos");
			estPagina = getCadastro().buscaPaginada(tipoOrd, emProm, tamP,
					numP, 4);
			CSIDebug.println("DataSourceProduto:buscarPagina->Ler Produtos: OK");
			CSIDebug
					.println("DataSourceProduto:buscarPagina->Fechar Conexão");
			getBancoProduto().commitTransaction();
			CSIDebug
					.println("DataSourceProduto:buscarPagina->Fechar Conexão: OK");

		} catch (ExcecaoObjetoInexistente e) {
			try {
				getBancoProduto().rollbackTransaction();
			} catch (ExcecaoP2k e2) {
			}
		} catch (ExcecaoP2k e) {
			try {
				getBancoProduto().rollbackTransaction();
			} catch (ExcecaoP2k e2) {
			}
		}
	}

	protected CADBancoProdutos getBancoProduto() {
		return bancoProduto;
	}

	protected CadastroProduto getCadastro() {
		return cadastro;
	}

	public Dado getDado(int linha, int coluna) throws ExcecaoInvalidColumn,
			ExcecaoInvalidLine {
		return null;
	}

	/**
	 * indTipoPagina 0, 1 or 2 selects the first, second or third page of estPagina; any other
	 * value returns null while no rows are cached. Rows are built only while arrayP is null, so
	 * until atualiza runs again every call reads the page chosen by the first call, whatever
	 * indTipoPagina it passes. linha is checked against the row count only at that build.
	 */
	public Dado getDado(int indTipoPagina, int linha, int coluna)
			throws ExcecaoInvalidColumn, ExcecaoInvalidLine {

		CSIDebug.println("DataSourceProdutos:getDado->inicio");
		CSIDebug.println("DataSourceProdutos:getDado->pag "
				+ indTipoPagina);
		CSIDebug.println("DataSourceProdutos:getDado->linha " + linha);
		CSIDebug.println("DataSourceProdutos:getDado->col " + coluna);
		Dado retorno = null;
		// No fetch has succeeded yet, so there is nothing to show.
		if (getEstPagina() == null)
			return null;
		if (arrayP == null) {
			switch (indTipoPagina) {
			case 0:
				if (getEstPagina().getPagina(EstruturaPagina.PRIMEIRA_PAGINA) != null) {
					arrayP = (Produto[]) getEstPagina().getPagina(
							EstruturaPagina.PRIMEIRA_PAGINA).toArray(new Produto[0]);
					// Example: if the first page holds 5 products, getDado(0, 5, 0) throws
					// ExcecaoInvalidLine, while getDado(0, 4, 0) returns the fifth product's code.
					if (linha >= arrayP.length)
						throw new ExcecaoInvalidLine();
				}
				break;
			case 1:
				if (getEstPagina().getPagina(EstruturaPagina.SEGUNDA_PAGINA) != null) {
					arrayP = (Produto[]) getEstPagina().getPagina(
							EstruturaPagina.SEGUNDA_PAGINA).toArray(new Produto[0]);
					if (linha >= arrayP.length)
						throw new ExcecaoInvalidLine();
				}
				break;
			case 2:
				if (getEstPagina().getPagina(EstruturaPagina.TERCEIRA_PAGINA) != null) {
					arrayP = (Produto[]) getEstPagina().getPagina(
							EstruturaPagina.TERCEIRA_PAGINA).toArray(new Produto[0]);
					if (linha >= arrayP.length)
						throw new ExcecaoInvalidLine();
				}
				break;
			default:
				return null;
			}

		}
		// arrayP stays null when the selected page is absent, and the cell is then null.
		if (arrayP != null)
			retorno = CampoProduto.getCampo(arrayP[linha], coluna,
					getParamsInternacionalizacao());
		CSIDebug.println("DataSourceProdutos:getDado->retorno: "
				+ retorno);
		return retorno;
	}

	protected EstruturaPagina getEstPagina() {
		return estPagina;
	}

	public int getNumeroDePaginas() {
		if (getEstPagina() == null)
			CSIDebug
					.println("DataSourceProdutos:getNumeroDePaginas-> getEstPagina() nulo");
		return getEstPagina().getNumTotalPaginas();
	}

	/**
	 * Takes the number of the second page held in estPagina as the fetched page; getQtdeLinhas
	 * likewise counts the second page.
	 */
	public int getNumPaginaBuscada() {
		return (getEstPagina().getNumPagina(EstruturaPagina.SEGUNDA_PAGINA));
	}

	/**
	 * Created on first use, so callers always receive a queue.
	 */
	public FilaParametrosFormatacao getParametros() {

		if (parametros == null)
			parametros = new FilaParametrosFormatacao();

		return parametros;
	}

	private ParametrosInternacionalizacao getParamsInternacionalizacao() {
		return paramsInternacionalizacao;
	}

	public int getPosConsultaPagina() {
		return (getEstPagina().getPosElementoPagina());
	}

	public int getQtdeLinhas() {
		return getEstPagina()
				.getPagina(EstruturaPagina.SEGUNDA_PAGINA).size();
	}

	/**
	 * pag uses the same 0, 1, 2 codes as getDado; an absent page or any other code gives 0 rows.
	 * For codes 0 to 2, estPagina must already be set.
	 */
	public int getQtdeLinhasPag(int pag) {
		int retorno = 0;

		CSIDebug.println("DataSourceProdutos:getQtdeLinhasPag->inicio");
		CSIDebug.println("DataSourceProdutos:getQtdeLinhasPag->pag "
				+ pag);

		switch (pag) {
		case 0:
			if (getEstPagina().getPagina(EstruturaPagina.PRIMEIRA_PAGINA) == null) {
				CSIDebug
						.println("DataSourceProdutos:getQtdeLinhasPag-> Prim pag nula");
				retorno = 0;
			} else
				retorno = getEstPagina().getPagina(EstruturaPagina.PRIMEIRA_PAGINA)
						.size();
			break;
		case 1:
			if (getEstPagina().getPagina(EstruturaPagina.SEGUNDA_PAGINA) == null) {
				CSIDebug
						.println("DataSourceProdutos:getQtdeLinhasPag-> Seg pag nula");
				retorno = 0;
			} else
				retorno = getEstPagina().getPagina(EstruturaPagina.SEGUNDA_PAGINA)
						.size();
			break;
		case 2:
			if (getEstPagina().getPagina(EstruturaPagina.TERCEIRA_PAGINA) == null) {
				CSIDebug
						.println("DataSourceProdutos:getQtdeLinhasPag-> Terc pag nula");
				retorno = 0;
			} else
				retorno = getEstPagina().getPagina(EstruturaPagina.TERCEIRA_PAGINA)
						.size();
			break;
		default:
		}
		CSIDebug.println("DataSourceProdutos:getQtdeLinhasPag->retorno "
				+ retorno);
		return retorno;
	}

	public ResultQuery getResultQuery() {

		return null;
	}

	public boolean isBuscaPorDescricao() {
		return buscaPorDescricao;
	}

	private void montaEstrutura(java.util.Collection pagAtual, int numPagAtual,
			java.util.Collection pagAnterior, int numPagAnterior,
			java.util.Collection pagPosterior, int numPagPosterior,
			int numTotalPaginas, int posElementoPagina, int numPagElemento) {
	}

	protected void setBancoProduto(CADBancoProdutos newBancoProduto)
			throws ExcecaoDadoInvalido {
		if (newBancoProduto == null)
			throw new ExcecaoDadoInvalido();

		bancoProduto = newBancoProduto;
	}

	public void setBuscaPorDescricao(boolean newBuscaPorDescricao) {
		buscaPorDescricao = newBuscaPorDescricao;
	}

	protected void setCadastro(CadastroProduto newCadastro)
			throws ExcecaoDadoInvalido {
		if (newCadastro == null)
			throw new ExcecaoDadoInvalido();
		cadastro = newCadastro;
	}

	/**
	 * A null queue keeps the current one and creates an empty queue only if none exists; a
	 * non-null queue replaces it.
	 */
	public void setParametrosFormatacao(FilaParametrosFormatacao fila) {

		if (fila == null) {
			if (parametros == null)
				parametros = new FilaParametrosFormatacao();
		} else {
			parametros = fila;
		}
	}
}
