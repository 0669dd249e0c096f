package com.fensaro.info.produtos;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Periodo;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.mercadologicos.CadastroMercadologico;
import com.fensaro.info.produtosP2K.IntCadastroProdutoP2K;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.excecoes.ExcecaoCADCodigoInvalido;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.dal.tipos.CadastroGenerico;
import com.fensaro.services.dal.tipos.EstruturaPagina;
import com.fensaro.services.dal.tipos.IntRepositorioBackup;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.query.ResultQueryLight;
import com.fensaro.util.StringUtil;
import com.fensaro.util.Testador;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.util.Collection;

public class CadastroProduto extends CadastroGenerico implements
        IntCadastroProdutoP2K {

	private RepositorioProduto repositorio;

	private CadastroMercadologico cadMerc;

	private CadastroTipoProduto cadTipo;

	private CadastroItemGrupo cadItem;

	private static final String ERRO_INTEG_PLANO = "PL49";

	private static final String NOME_ARQ_NSCU_MAX_CORR = "nscuProd.dat";

	/**
	 * Construtor padrao com visibilidade reduzida
	 */
	private CadastroProduto() {
	}

	/**
	 * Construtor que recebe o repositorio de produtos
	 * 
	 * @param repProduto
	 *            Repositorio de produtos
	 */
	public CadastroProduto(RepositorioProduto repProduto) {
		// The repository given here is used for every operation. A null argument only fails when
		// the first method is called.
		repositorio = repProduto;
	}

	/**
	 * Atualizar produto
	 * 
	 * @param elemento
	 *            Objeto a ser atualizado
	 * @throws ExcecaoObjetoInexistente
	 *             Caso produto nao exista
	 * @throws ExcecaoErroCAD
	 *             Caso ocorra uma excecao inerente ao repositorio no momento de
	 *             uma operacao de consulta (Ex.: Conexao nula).
	 */
	public void atualiza(Produto elemento) throws ExcecaoObjetoInexistente,
	        ExcecaoErroCAD {
		try {
			// The version is raised on the caller's object before the repository write. If the
			// write throws, the object keeps the raised version, so retrying with the same
			// instance raises it again.
			elemento.incrementaVersao();
			repositorio.atualiza(elemento);
		} catch (ExcecaoCADObjetoInexistente e) {
			// The repository exception is not carried into the new exception. Only the not-found
			// condition reaches the caller.
			throw new ExcecaoObjetoInexistente();
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADSemPermissaoDeEscrita e) {
			throw new ExcecaoErroCAD(e);
		}
	}

	/**
	 * Pesquisar produtos com valores determinados
	 * 
	 * @param qtde
	 *            Quantidade de objetos retornados
	 * @param inicio
	 *            Número do primeiro registro a ser retornado
	 * @param paramsInter
	 *            Parâmetros regionais de exibição
	 * @return Coleção de produtos buscados
	 * @throws ExcecaoErroCAD
	 *             Caso ocorra uma excecao inerente ao repositorio no momento de
	 *             uma operacao de consulta (Ex.: Conexao nula).
	 * @throws ExcecaoObjetoInexistente
	 *             Caso nao existam objetos para serem retornados nesta operacao
	 *             de busca
	 */
	public Collection busca(int qtde, int inicio,
	        ParametrosInternacionalizacao paramsInter) throws ExcecaoErroCAD,
	        ExcecaoObjetoInexistente {
		Collection result = null;
		try {
			// An empty description is passed as the filter, so this returns every product within
			// the window given by qtde and inicio.
			result = repositorio.buscaPorDescricao("", qtde, inicio, paramsInter);
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADObjetoInexistente e) {
			throw new ExcecaoObjetoInexistente();
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}
		return result;
	}

	/**
	 * Pesquisar produto com uma chave determinada
	 * 
	 * @param chave
	 *            chave do produto
	 * @throws ExcecaoObjetoInexistente
	 *             Caso produto nao exista
	 * @throws ExcecaoErroCAD
	 *             Caso ocorra uma excecao inerente ao repositorio no momento de
	 *             uma operacao de consulta (Ex.: Conexao nula).
	 */
	public Produto busca(CodGeral chave) throws ExcecaoObjetoInexistente,
	        ExcecaoErroCAD {
		Produto produto = null;
		try {
			produto = repositorio.busca(chave);
		} catch (ExcecaoCADObjetoInexistente e) {
			throw new ExcecaoObjetoInexistente();
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}
		return produto;
	}

	/**
	 * Pesquisar todos os produtos
	 * 
	 * @param paramsInter
	 *            Parâmetros regionais de exibição
	 * @return Coleção de produtos pesquisados
	 * @throws ExcecaoErroCAD
	 *             Caso ocorra uma excecao inerente ao repositorio no momento de
	 *             uma operacao de consulta (Ex.: Conexao nula).
	 * @throws ExcecaoObjetoInexistente
	 *             Caso nao exista produto
	 */
	public Collection busca(ParametrosInternacionalizacao paramsInter)
	        throws ExcecaoErroCAD, ExcecaoObjetoInexistente {

		Collection result = null;
		try {
			// Same empty description as the paged version, but with no limit: every product is
			// loaded at once.
			result = repositorio.buscaPorDescricao("", paramsInter);
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADObjetoInexistente e) {
			throw new ExcecaoObjetoInexistente();
		}
		return result;
	}

	/**
	 * Obter complementares de um produto
	 * 
	 * @param chave
	 *            Produto
	 * @return Colecao com produtos complementares a produto
	 * @throws ExcecaoObjetoInexistente
	 *             Caso nao exista produto
	 * @throws ExcecaoErroCAD
	 *             Caso ocorra uma excecao inerente ao repositorio no momento de
	 *             uma operacao de consulta (Ex.: Conexao nula).
	 */
	public Collection buscaComplementares(CodGeral chave)
	        throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		Collection result = null;
		Produto p = null;
		try {
			// The product is loaded in full and the complementary products are read from it. A
			// missing product is reported as ExcecaoObjetoInexistente, the same as a missing key
			// elsewhere.
			p = repositorio.busca(chave);
			// The cast assumes consultaComplementar returns a Collection. Anything else raises
			// ClassCastException, which is not wrapped.
			result = (Collection) p.consultaComplementar();
		} catch (ExcecaoCADObjetoInexistente e) {
			throw new ExcecaoObjetoInexistente();
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}
		return result;
	}

	/**
	 * Pesquisar elemento paginado
	 * 
	 * @param tipoOrdenacao
	 *            Tipo de ordenação
	 * @param numElementosPagina
	 *            Número de elementos por página
	 * @return Estrutura da página
	 * @throws ExcecaoErroCAD
	 *             Caso ocorra uma excecao inerente ao repositorio no momento de
	 *             uma operacao de consulta (Ex.: Conexao nula).
	 * @throws ExcecaoObjetoInexistente
	 *             Caso nao exista produto
	 */
	public EstruturaPagina buscaElementoPaginada(int tipoOrdenacao,
	        int numElementosPagina, String elementoBusca, int touch)
	        throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		EstruturaPagina result = null;
		try {
			// The touch argument is passed on as is in every paged search. Its meaning is defined
			// by the repository.
			result = repositorio.buscaElementoPaginada(tipoOrdenacao,
			        numElementosPagina, elementoBusca,touch);
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADObjetoInexistente e) {
			throw new ExcecaoObjetoInexistente();
		}
		return result;
	}

    public EstruturaPagina buscaElementoPaginada(int tipoOrdenacao,
            boolean emPromocao, int numElementosPagina, String elementoBusca,
            int touch) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
        EstruturaPagina result = null;
        try {
            // Same as the previous method, plus the emPromocao flag, which is passed to the
            // repository.
            result = repositorio.buscaElementoPaginada(tipoOrdenacao,
                    emPromocao, numElementosPagina, elementoBusca, touch);
        } catch (ExcecaoCADFatal e) {
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADObjetoInexistente e) {
            throw new ExcecaoObjetoInexistente();
        }
        return result;
    }
	
	/**
	 * Pesquisar página
	 * 
	 * @param tipoOrdenacao
	 *            Tipo de ordenação
	 * @param numElementosPagina
	 *            Número de elementos por página
	 * @param numPagina
	 *            Número da página
	 * @return Estrutura da página
	 * @throws ExcecaoErroCAD
	 *             Caso ocorra uma excecao inerente ao repositorio no momento de
	 *             uma operacao de consulta (Ex.: Conexao nula).
	 * @throws ExcecaoObjetoInexistente
	 *             Caso nao exista produto
	 */
	public EstruturaPagina buscaPaginada(int tipoOrdenacao,
	        int numElementosPagina, int numPagina, int touch)
	        throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		EstruturaPagina result = null;
		try {
			result = repositorio.buscaPaginada(tipoOrdenacao,
			        numElementosPagina, numPagina, touch);
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADObjetoInexistente e) {
			throw new ExcecaoObjetoInexistente();
		}
		return result;
	}

	/**
	 * Pesquisar página
	 * 
	 * @param tipoOrdenacao
	 *            Tipo de ordenação
	 * @param numElementosPagina
	 *            Número de elementos por página
	 * @param numPagina
	 *            Número da página
	 * @return Estrutura da página
	 * @throws ExcecaoErroCAD
	 *             Caso ocorra uma excecao inerente ao repositorio no momento de
	 *             uma operacao de consulta (Ex.: Conexao nula).
	 * @throws ExcecaoObjetoInexistente
	 *             Caso nao exista produto
	 */
	public EstruturaPagina buscaPaginada(int tipoOrdenacao, boolean emPromocao,
	        int numElementosPagina, int numPagina, int touch)
	        throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		EstruturaPagina result = null;
		try {
			result = repositorio.buscaPaginada(tipoOrdenacao, emPromocao,
			        numElementosPagina, numPagina, touch);
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADObjetoInexistente e) {
			throw new ExcecaoObjetoInexistente();
		}
		return result;
	}

	/**
	 * Pesquisar página através de um filtro
	 * 
	 * @param numElementosPagina
	 *            Número de elementos por página
	 * @param filtro
	 *            Filtro a ser aplicado
	 * @param numPagina
	 *            Número da página
	 * @return Estrutura da página
	 * @throws ExcecaoErroCAD
	 *             Caso ocorra uma excecao inerente ao repositorio no momento de
	 *             uma operacao de consulta (Ex.: Conexao nula).
	 * @throws ExcecaoObjetoInexistente
	 *             Caso nao exista produto
	 */
	public EstruturaPagina buscaPaginadaFiltro(int numElementosPagina,
	        String filtro, int numPagina, ParametrosInternacionalizacao param,
	        int touch) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		EstruturaPagina result = null;
		try {
			// The filter string and regional parameters go unchanged to the repository, and the
			// errors are mapped like the other paged searches.
			result = repositorio.buscaPaginadaFiltro(numElementosPagina, filtro,
			        numPagina, param,touch);
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADObjetoInexistente e) {
			throw new ExcecaoObjetoInexistente();
		}
		return result;
	}

	/**
	 * Pesquisar produto para o pdv
	 * 
	 * @param chave
	 *            Chave com o código do produto desejado
	 * @return Produto buscado
	 * @throws ExcecaoErroCAD
	 *             Caso ocorra uma excecao inerente ao repositorio no momento de
	 *             uma operacao de consulta (Ex.: Conexao nula).
	 * @throws ExcecaoObjetoInexistente
	 *             Caso nao exista produto
	 */
	public Produto buscaPDV(CodGeral chave) throws ExcecaoObjetoInexistente,
	        ExcecaoErroCAD {
		Produto p = null;
		try {
			// The PDV-specific lookup is a separate repository query. The error mapping is the
			// same as for busca by key.
			p = repositorio.buscaPDV(chave);
		} catch (ExcecaoCADObjetoInexistente e) {
			throw new ExcecaoObjetoInexistente();
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}
		return p;
	}

	/**
	 * Pesquisar produto por codigo de automação
	 * 
	 * @param cod
	 *            Codigo de automação
	 * @return Produto
	 * @throws ExcecaoErroCAD
	 *             Caso ocorra uma excecao inerente ao repositorio no momento de
	 *             uma operacao de consulta (Ex.: Conexao nula).
	 * @throws ExcecaoObjetoInexistente
	 *             Se o produto procurado nao existir
	 */
	public Produto buscaPorCodAutomacao(CodAutomacao cod)
	        throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		Produto p = null;
		try {
			p = repositorio.buscaPorCodAutomacao(cod);
		} catch (ExcecaoCADObjetoInexistente e) {
			throw new ExcecaoObjetoInexistente();
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}
		return p;
	}

	/**
	 * Pesquisar produto por codigo de automação
	 * 
	 * @param cod
	 *            Codigo de automação
	 * @return Produto para o PDV
	 * @throws ExcecaoErroCAD
	 *             Caso ocorra uma excecao inerente ao repositorio no momento de
	 *             uma operacao de consulta (Ex.: Conexao nula).
	 * @throws ExcecaoObjetoInexistente
	 *             Se o produto procurado nao existir
	 */
	public Produto buscaPorCodAutomacaoPDV(CodAutomacao cod)
	        throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		Produto p = null;
		try {
			// Same mapping as buscaPorCodAutomacao, but it uses the repository's PDV query.
			p = repositorio.buscaPorCodAutomacaoPDV(cod);
		} catch (ExcecaoCADObjetoInexistente e) {
			throw new ExcecaoObjetoInexistente();
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}
		return p;
	}

	/**
	 * Buscar produtos alterados a partir de determinada data ordenados por código
	 * crescente
	 * 
	 * @param dataAlteracao
	 *            Data para comparação
	 * @param codigo
	 *            Código até o qual os produtos serão buscados.
	 * @param tipoCodigo
	 *            Tipo de código: 1 - Nscu de produto 2 - Cod Tipo de Produto
	 * @return Coleção de Produto
	 * @throws ExcecaoObjetoInexistente
	 *             Se o produto procurado nao existir
	 */
	public Collection buscaPorDataAlteracaoECodigo(Data dataAlteracao,
	        String codigo, int tipoCodigo) throws ExcecaoErroCAD,
	        ExcecaoObjetoInexistente {
		Collection produtos = null;
		try {
			produtos = repositorio.buscaPorDataAlteracaoECodigo(dataAlteracao,
			        codigo, tipoCodigo);
		} catch (ExcecaoCADObjetoInexistente e) {
			// This method and a few others also print the stack trace before rethrowing. The
			// rethrown exception is the same type as in the other methods.
			e.printStackTrace();
			throw new ExcecaoObjetoInexistente();
		} catch (ExcecaoCADFatal e) {
			e.printStackTrace();
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			e.printStackTrace();
			throw new ExcecaoErroCAD(e);
		}
		return produtos;
	}

	/**
	 * Pesquisar produtos com descrições iniciadas por um valor determinado
	 * 
	 * @param valor
	 *            Conjunto de caracteres
	 * @param qtde
	 *            Quantidade de produtos retornados
	 * @param inicio
	 *            Número do primeiro registro retornado
	 * @param paramsInter
	 *            Mapeamento dos parametros a serem retornados
	 * @return Coleção de produtos buscados
	 * @throws ExcecaoErroCAD
	 *             Caso ocorra uma excecao inerente ao repositorio no momento de
	 *             uma operacao de consulta (Ex.: Conexao nula).
	 * @throws ExcecaoObjetoInexistente
	 *             Caso nao exista produto
	 */
	public Collection buscaPorDescricao(String valor, int qtde, int inicio,
	        ParametrosInternacionalizacao paramsInter) throws ExcecaoErroCAD,
	        ExcecaoObjetoInexistente {
		Collection result = null;
		try {
			result = repositorio.buscaPorDescricao(valor, qtde, inicio,
			        paramsInter);
		} catch (ExcecaoCADObjetoInexistente e) {
			throw new ExcecaoObjetoInexistente();
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}
		return result;
	}

	/**
	 * Pesquisar produtos com descrições iniciadas por um valor determinado
	 * 
	 * @param valor
	 *            Substring a ser comparada com as descrições de produto
	 * @return Coleção de produtos de acordo com a descrição passada
	 * @throws ExcecaoErroCAD
	 *             Caso ocorra uma excecao inerente ao repositorio no momento de
	 *             uma operacao de consulta (Ex.: Conexao nula).
	 * @throws ExcecaoObjetoInexistente
	 *             Caso nao exista produto
	 */
	public Collection buscaPorDescricao(String valor,
	        ParametrosInternacionalizacao paramsInter) throws ExcecaoErroCAD,
	        ExcecaoObjetoInexistente {
		Collection result = null;
		try {
			result = repositorio.buscaPorDescricao(valor, paramsInter);
		} catch (ExcecaoCADObjetoInexistente e) {
			throw new ExcecaoObjetoInexistente();
		} catch (ExcecaoCADFatal e) {
			e.printStackTrace();
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}
		return result;
	}

	/**
	 * Pesquisar produtos com descrições iniciadas por um valor determinado
	 * 
	 * @param valor
	 *            Conjunto de caracteres
	 * @param qtde
	 *            Quantidade de produtos retornados
	 * @param inicio
	 *            Número do primeiro registro retornado
	 * @param paramsInter
	 *            Mapeamento dos parametros a serem retornados
	 * @return Coleção de produtos buscados
	 * @throws ExcecaoErroCAD
	 *             Caso ocorra uma excecao inerente ao repositorio no momento de
	 *             uma operacao de consulta (Ex.: Conexao nula).
	 * @throws ExcecaoObjetoInexistente
	 *             Caso nao exista produto
	 */
	public Collection buscaPorDescricaoBrowsers(String valor, int qtde,
	        int inicio, ParametrosInternacionalizacao paramsInter)
	        throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		Collection result = null;
		try {
			// This is the same repository call and the same error mapping as buscaPorDescricao
			// with paging.
			result = repositorio.buscaPorDescricao(valor, qtde, inicio,
			        paramsInter);
		} catch (ExcecaoCADObjetoInexistente e) {
			throw new ExcecaoObjetoInexistente();
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}
		return result;
	}

	/**
	 * Pesquisar produto relativo ao mercadologico
	 * 
	 * @param chaveMercadologico
	 *            chave do mercadologico
	 * @return Coleção de produtos
	 * @throws ExcecaoErroCAD
	 *             Caso ocorra uma excecao inerente ao repositorio no momento de
	 *             uma operacao de consulta (Ex.: Conexao nula).
	 * @throws ExcecaoObjetoInexistente
	 *             Caso nao exista produto
	 */
	public Collection buscaProdutosPorMercadologico(
	        ChaveString chaveMercadologico) throws ExcecaoErroCAD,
	        ExcecaoObjetoInexistente {
		Collection produtos = null;
		try {
			produtos = repositorio.buscaProdutosPorMercadologico(chaveMercadologico);
		} catch (ExcecaoCADObjetoInexistente e) {
			e.printStackTrace();
			throw new ExcecaoObjetoInexistente();
		} catch (ExcecaoCADFatal e) {
			e.printStackTrace();
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			e.printStackTrace();
			throw new ExcecaoErroCAD(e);
		}
		return produtos;
	}

	/**
	 * Pesquisar similares de um produto
	 * 
	 * @param chave
	 *            Produto
	 * @return Colecao com produtos similares a produto
	 * @throws ExcecaoErroCAD
	 *             Caso ocorra uma excecao inerente ao repositorio no momento de
	 *             uma operacao de consulta (Ex.: Conexao nula).
	 * @throws ExcecaoObjetoInexistente
	 *             Caso nao exista produto
	 */
	public Collection buscaSimilares(CodGeral chave)
	        throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		Collection result = null;
		Produto p = null;
		try {
			p = repositorio.busca(chave);
			// Same pattern as buscaComplementares: the full product is loaded, and the result of
			// consultaSimilar is cast to Collection.
			result = (Collection) p.consultaSimilar();
		} catch (ExcecaoCADObjetoInexistente e) {
			throw new ExcecaoObjetoInexistente();
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}
		return result;
	}

	/**
	 * Verificar a existencia do produto
	 * 
	 * @param chave
	 *            Chave do produto
	 * @return Boolean
	 * @throws ExcecaoErroCAD
	 *             Caso ocorra uma excecao inerente ao repositorio no momento de
	 *             uma operacao de consulta (Ex.: Conexao nula).
	 */
	public boolean consulta(CodGeral chave) throws ExcecaoErroCAD {
		boolean bool = false;
		try {
			// Existence checks return false for an unknown key, never ExcecaoObjetoInexistente.
			// Only repository failures become exceptions.
			bool = repositorio.consulta(chave);
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}
		return bool;
	}

	/*
	 * Verificar a existencia de uma categoria fiscal
	 * 
	 * @param chaveCategoria Chave da categoria
	 * 
	 * @return Boolean
	 * 
	 * @throws ExcecaoErroCAD Caso ocorra uma excecao inerente ao repositorio no
	 * momento de uma operacao de consulta (Ex.: Conexao nula).
	 */
	public boolean consultaCategoriaFiscal(ChaveString chaveCategoria)
	        throws ExcecaoErroCAD {
		boolean resultado = false;
		try {
			resultado = repositorio.consultaCategoriaFiscal(chaveCategoria);
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			e.printStackTrace();
			throw new ExcecaoErroCAD(e);
		}
		return resultado;
	}

	/*
	 * Verificar a existencia da montadora
	 * 
	 * @param chaveMontadora Chave da montadora
	 * 
	 * @return Boolean
	 * 
	 * @throws ExcecaoErroCAD Caso ocorra uma excecao inerente ao repositorio no
	 * momento de uma operacao de consulta (Ex.: Conexao nula).
	 */
	public boolean consultaMontadora(ChaveString chaveMontadora)
	        throws ExcecaoErroCAD {
		boolean resultado = false;
		try {
			resultado = repositorio.consultaMontadora(chaveMontadora);
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			e.printStackTrace();
			throw new ExcecaoErroCAD(e);
		}
		return resultado;
	}

	/**
	 * 
	 * Verificar a existencia de um produto cujo tipo possui um cw QTDE_DIGITOS_COD_AUTOMACAO
	 * com um valor desejado
	 * 
	 * @param codigoTipoProduto
	 *            Código do tipo de produto
	 * @param qtdDigitosCodAutomacao
	 *            Valor do cw a ser comparado
	 * @return boolean
	 * @throws ExcecaoErroCAD
	 */
	public boolean consultaProdutoPorTipoQtdeDigitosCodAutomacao(
	        String codigoTipoProduto, int qtdDigitosCodAutomacao)
	        throws ExcecaoErroCAD {
		try {
			return repositorio.consultaProdutoPorTipoQtdeDigitosCodAutomacao(
			        codigoTipoProduto, qtdDigitosCodAutomacao);
		} catch (ExcecaoLocal e) {
			throw new ExcecaoErroCAD(e);
		}

	}

	/**
	 * 
	 * Verificar a existencia de um produto cujo tipo possui um cw INT_RANGE_CODHOST
	 * com um valor desejado
	 * 
	 * @param codigoTipoProduto
	 *            Código do tipo de produto
	 * @param valInicial
	 *            Valor inicial do range a ser comparado
	 * @param valFinal
	 *            Valor final do range a ser comparado
	 * @return boolean
	 * @throws ExcecaoErroCAD
	 */
	public boolean consultaProdutoPorTipoRangeCodHost(
	        String codigoTipoProduto, int valInicial, int valFinal)
	        throws ExcecaoErroCAD {
		try {
			return repositorio.consultaProdutoPorTipoRangeCodHost(
			        codigoTipoProduto, valInicial, valFinal);
		} catch (ExcecaoLocal e) {
			throw new ExcecaoErroCAD(e);
		}

	}

	/**
	 * Verificar a existencia do tipo
	 * 
	 * @param chaveTipo
	 *            Chave do tipo do produto
	 * @return Boolean
	 * @throws ExcecaoErroCAD
	 *             Caso ocorra uma excecao inerente ao repositorio no momento de
	 *             uma operacao de consulta (Ex.: Conexao nula).
	 */
	public boolean consultaTipoProduto(ChaveString chaveTipo)
	        throws ExcecaoErroCAD {
		boolean resultado = false;
		try {
			resultado = repositorio.consultaTipoProduto(chaveTipo);
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			e.printStackTrace();
			throw new ExcecaoErroCAD(e);
		}
		return resultado;
	}

	/**
	 * Verificar a existencia de uma embalagem em compra relacionada a um
	 * produto
	 * 
	 * @param chave
	 *            <sigla da embalagem em compra>;<nscu do produto>
	 * @return Boolean
	 * @throws ExcecaoErroCAD
	 *             Caso ocorra uma excecao inerente ao repositorio no momento de
	 *             uma operacao de consulta (Ex.: Conexao nula).
	 */
	public boolean consultaUnidadeEmbalagemCompra(String chave)
	        throws ExcecaoErroCAD {
		try {
			return repositorio.consultaUnidadeEmbalagemCompra(chave);
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}
	}

	/**
	 * Verificar a existencia de uma embalagem em venda relacionada a um produto
	 * 
	 * @param chave
	 *            <sigla da embalagem em venda>;<nscu do produto>
	 * @return Boolean
	 * @throws ExcecaoErroCAD
	 *             Caso ocorra uma excecao inerente ao repositorio no momento de
	 *             uma operacao de consulta (Ex.: Conexao nula).
	 */
	public boolean consultaUnidadeEmbalagemVenda(String chave)
	        throws ExcecaoErroCAD {
		try {
			return repositorio.consultaUnidadeEmbalagemVenda(chave);
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}
	}

	/**
	 * Verificar a existencia de uma unidade de quantidade relacionada a um
	 * produto
	 * 
	 * @param chave
	 *            <sigla da unidade de quantidade>;<nscu do produto>
	 * @return Boolean
	 * @throws ExcecaoErroCAD
	 *             Caso ocorra uma excecao inerente ao repositorio no momento de
	 *             uma operacao de consulta (Ex.: Conexao nula).
	 */
	public boolean consultaUnidadeQuantidade(String chave)
	        throws ExcecaoErroCAD {
		try {
			return repositorio.consultaUnidadeQuantidade(chave);
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}
	}

	/**
	 * Excluir produto
	 * 
	 * @param chave
	 *            Chave do produto
	 * @throws ExcecaoObjetoInexistente
	 *             Caso o produto não exista
	 * @throws ExcecaoErroCAD
	 *             Caso ocorra uma excecao inerente ao repositorio no momento de
	 *             uma operacao de consulta (Ex.: Conexao nula).
	 */
	public void exclui(CodGeral chave) throws ExcecaoObjetoInexistente,
	        ExcecaoErroCAD {
		try {
			repositorio.exclui(chave);
		} catch (ExcecaoCADObjetoInexistente e) {
			// Unlike the other not-found cases, the deletion error carries the code "PR53" to the
			// caller.
			throw new ExcecaoObjetoInexistente("PR53");
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADSemPermissaoDeEscrita e) {
			throw new ExcecaoErroCAD(e);
		}
	}

	/**
	 * Obter um novo NSCU de produto, pelo repositorio ou, se a consulta por
	 * tipo de produto estiver desativada, pelo arquivo de controle.
	 * 
	 * @param codTipoProd
	 *            Código do tipo do produto
	 * @return String Novo código
	 * @throws ExcecaoErroCAD
	 *             Erro ao encontrar o novo código
	 * @throws ExcecaoCodigoProdutoInvalido
	 *             Código inválido
	 */
	public String getIdentificador(ChaveString codTipoProd)
	        throws ExcecaoErroCAD, ExcecaoCodigoProdutoInvalido {
		try {
			if (Produto.realizaConsNscuTpProd()) {
				return repositorio.getIdentificador(codTipoProd);
			} else {
				return getNscuArquivo();
			}
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADSemPermissaoDeEscrita e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADObjetoInexistente e) {
			// Like the other mappings, ExcecaoCADObjetoInexistente here is wrapped, keeping the
			// cause.
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADCodigoInvalido e) {
			throw new ExcecaoCodigoProdutoInvalido();
		}
	}

	/*
	 * @see com.fensaro.services.dal.tipos.CadastroGenerico#getRepositorio()
	 */
	protected IntRepositorioBackup getRepositorio() {
		return this.repositorio;
	}

	/**
	 * Verificar a quantidade existente de produtos
	 * 
	 * @throws ExcecaoErroCAD
	 *             Caso ocorra uma excecao inerente ao repositorio no momento de
	 *             uma operacao de consulta (Ex.: Conexao nula).
	 */
	public long getTamanho() throws ExcecaoErroCAD {
		try {
			// The count comes straight from the repository. A table with no products is a valid
			// result here, not an error.
			return repositorio.tamanho();
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}
	}

	/**
	 * Incluir produto com verificação de existencia
	 * 
	 * @param elemento
	 *            Objeto a ser incluido
	 * @throws ExcecaoObjetoJaExistente
	 *             Caso produto ja exista
	 * @throws ExcecaoErroCAD
	 *             Caso ocorra uma excecao inerente ao repositorio no momento de
	 *             uma operacao de consulta (Ex.: Conexao nula).
	 */
	public void inclui(Produto elemento) throws ExcecaoObjetoJaExistente,
	        ExcecaoErroCAD {
		// The one-argument form always checks for existence before inserting.
		inclui(elemento, true);
	}

	/**
	 * Incluir produto com verificação de existencia seletiva
	 * 
	 * @param elemento
	 *            Objeto a ser incluido
	 * @throws ExcecaoObjetoJaExistente
	 *             Caso produto ja exista
	 * @throws ExcecaoErroCAD
	 *             Caso ocorra uma excecao inerente ao repositorio no momento de
	 *             uma operacao de consulta (Ex.: Conexao nula).
	 */
	public void inclui(Produto elemento, boolean verificaExistencia)
	        throws ExcecaoObjetoJaExistente, ExcecaoErroCAD {
		try {
			// When verificaExistencia is false, duplicate detection depends on the repository
			// alone. The ExcecaoObjetoJaExistente thrown keeps the code reported by the
			// repository.
			repositorio.inclui(elemento, verificaExistencia);
		} catch (ExcecaoCADObjetoJaExistente e) {
			throw new ExcecaoObjetoJaExistente(e.getCodigo());
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADSemPermissaoDeEscrita e) {
			throw new ExcecaoErroCAD(e);
		}
	}

	/**
	 * Metodo main de teste
	 * 
	 * @param args
	 *            Argumentos de entrada
	 */
	public static void main(String[] args) {
		try {
			// Entry point for manual testing. It only starts Testador with "PRCL", and any
			// IOException is printed instead of rethrown.
			new Testador("PRCL");
		} catch (IOException e) {
			System.out.println("Excecao:" + e.getClass() + ",msg="
			        + e.getMessage() + ",e=" + e);
			e.printStackTrace();
		}
	}

	/**
	 * Pesquisar produtos por codigo externo
	 * 
	 * @param cod
	 *            Codigo externo do produto
	 * @return Produto
	 * @throws ExcecaoObjetoInexistente
	 *             Caso produto nao exista
	 * @throws ExcecaoErroCAD
	 *             Caso ocorra uma excecao inerente ao repositorio no momento de
	 *             uma operacao de consulta (Ex.: Conexao nula).
	 */
	public Produto buscaPorCodigoExterno(String cod)
	        throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		Produto p = null;
		try {
			p = repositorio.buscaPorCodigoExterno(cod);
		} catch (ExcecaoCADObjetoInexistente e) {
			throw new ExcecaoObjetoInexistente();
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}
		return p;
	}

	/**
	 * Pesquisar produto relativo ao mercadologico inicial e ao mercadologico
	 * final
	 * 
	 * @param chaveMercadologicoInicial
	 *            chave do mercadologico
	 * @param chaveMercadologicoFinal
	 *            chave do mercadologico
	 * @return Coleção de produtos
	 * @throws ExcecaoErroCAD
	 *             Caso ocorra uma excecao inerente ao repositorio no momento de
	 *             uma operacao de consulta (Ex.: Conexao nula).
	 * @throws ExcecaoObjetoInexistente
	 *             Caso nao exista produto
	 */
	public Collection buscaProdutosEntreMercadologico(
	        ChaveString chaveMercadologicoInicial,
	        ChaveString chaveMercadologicoFinal) throws ExcecaoErroCAD,
	        ExcecaoObjetoInexistente {
		Collection produtos = null;
		try {
			produtos = repositorio.buscaProdutosEntreMercadologico(
			        chaveMercadologicoInicial, chaveMercadologicoFinal);
		} catch (ExcecaoCADObjetoInexistente e) {
			e.printStackTrace();
			throw new ExcecaoObjetoInexistente();
		} catch (ExcecaoCADFatal e) {
			e.printStackTrace();
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			e.printStackTrace();
			throw new ExcecaoErroCAD(e);
		}
		return produtos;
	}

	/**
	 * Pesquisar produtos em promoção no período
	 * 
	 * @param periodo
	 *            periodo de promoção dos produtos
	 * @return Coleção de produtos
	 * @throws ExcecaoErroCAD
	 *             Caso ocorra uma excecao inerente ao repositorio no momento de
	 *             uma operacao de consulta (Ex.: Conexao nula).
	 * @throws ExcecaoObjetoInexistente
	 *             Caso nao exista produto
	 */
	public Collection buscaProdutosEmPromocaoNoPeriodo(Periodo periodo)
	        throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		Collection result = null;
		try {
			// The Periodo is passed unchanged. Which promotions count as inside the period is
			// decided by the repository.
			result = repositorio.buscaProdutosEmPromocaoNoPeriodo(periodo);
		} catch (ExcecaoCADObjetoInexistente e) {
			throw new ExcecaoObjetoInexistente();
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}
		return result;
	}

	/**
	 * Buscar produtos alterados em uma data informada especificando o tipo de
	 * etiqueta para gerar a etiqueta para a gondola(etiquetaMataBurro).
	 * 
	 * @param dataInicioAlter
	 *            Data inicial relativa a data de alteração do produto
	 * @param dataFimAlter
	 *            Data final relativa a data de alteração do produto
	 * @param tipoEtiquetaGondola
	 *            Tipo de etiqueta especificada pela descrição enviada pelo campo
	 *            localAplicacao do tipo etiqueta especificado no produto.
	 * @param tamPagina
	 *            Informa a quantidade de registros que serão retornados
	 * @param numPagina
	 *            Begin para a query
	 * @return Coleção de produtos
	 * @throws ExcecaoErroCAD
	 *             Erro no servidor/banco
	 * @throws ExcecaoObjetoInexistente
	 *             Nenhum produto encontrado
	 */
	public Collection buscaPorDataAlteracaoMataBurro(Data dataInicioAlter,
	        Data dataFimAlter, String tipoEtiquetaGondola, int tamPagina,
	        int numPagina) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		Collection produtos = null;
		try {
			// tamPagina and numPagina are passed as they are. How page numbers are counted is
			// decided by the repository.
			produtos = repositorio.buscaPorDataAlteracaoMataBurro(
			        dataInicioAlter, dataFimAlter, tipoEtiquetaGondola,
			        tamPagina, numPagina);
		} catch (ExcecaoCADObjetoInexistente e) {
			throw new ExcecaoObjetoInexistente();
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}
		return produtos;
	}

	/**
	 * Verificar a existencia de um codigo de automação com um determinado NSCU
	 * 
	 * @param codigoAutomacao
	 *            Codigo de automação
	 * @param nscu
	 *            NSCU do produto associado ao código de automação
	 * @return true / false
	 * @throws ExcecaoErroCAD
	 *             Erro de cadastro
	 */
	public boolean consultaPorCodAutomacaoNscu(CodAutomacao codigoAutomacao,
	        CodGeral nscu) throws ExcecaoErroCAD {
		boolean resultado = false;
		try {
			resultado = repositorio.consultaPorCodAutomacaoNscu(
			        codigoAutomacao, nscu);
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}
		return resultado;
	}

	/**
	 * Retornar uma coleção de produtos dados os seus códigos internos
	 * 
	 * @param codigosInternosProd
	 *            Códigos de produtos desejados
	 * @return ResultQueryLight com os resultados da busca
	 * @throws ExcecaoErroCAD
	 *             Caso ocorra uma excecao inerente ao repositorio no momento de
	 *             uma operacao de consulta (Ex.: Conexao nula).
	 * @throws ExcecaoObjetoInexistente
	 *             Caso não exista produto
	 */
	public ResultQueryLight buscaPorCodsProduto(String[] codigosInternosProd)
	        throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		ResultQueryLight retorno = null;
		try {
			// The array of codes is passed on unchanged. If none of the codes exist, the caller
			// gets ExcecaoObjetoInexistente.
			retorno = repositorio.buscaPorCodsProduto(codigosInternosProd);
		} catch (ExcecaoCADObjetoInexistente e) {
			throw new ExcecaoObjetoInexistente();
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}
		return retorno;
	}

	/**
	 * Atualiza data de ultima alteracao do produto
	 * 
	 * @param chaveProd
	 *            Chave do produto
	 * @param data
	 *            Data de alteração
	 * @return true / false
	 * @throws ExcecaoErroCAD
	 *             Erro de cadastro
	 */
	public boolean atualizaDataUltimaAlteracao(CodGeral chaveProd, Data data)
	        throws ExcecaoErroCAD {
		try {
			// The boolean result comes straight from the repository. An unknown key is not turned
			// into an exception here.
			return repositorio.atualizaDataUltimaAlteracao(chaveProd, data);
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADSemPermissaoDeEscrita e) {
			throw new ExcecaoErroCAD(e);
		}
	}

	/**
	 * Atualiza data de ultima alteracao do produto
	 * 
	 * @param codAut
	 *            Código de automação
	 * @param data
	 *            Data de alteração
	 * @return true / false
	 * @throws ExcecaoErroCAD
	 *             Erro de cadastro
	 */
	public boolean atualizaDataUltimaAlteracao(CodAutomacao codAut, Data data)
	        throws ExcecaoErroCAD {
		try {
			return repositorio.atualizaDataUltimaAlteracao(codAut, data);
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADSemPermissaoDeEscrita e) {
			throw new ExcecaoErroCAD(e);
		}
	}

	/**
	 * Remove associações de código de automação do produto.
	 * 
	 * @param elemento
	 *            Produto do qual deseja-se remover as associações de código de
	 *            automação.
	 * @throws ExcecaoErroCAD
	 *             Erro de cadastro.
	 */
	public void removeAssociacoesCodAut(Produto elemento) throws ExcecaoErroCAD {
		try {
			// Only the fatal and transaction exceptions are mapped. The repository call declares
			// no not-found or write-permission case for this operation.
			repositorio.removeAssociacoesCodAut(elemento);
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}
	}

	/**
	 * Built with new String, so the lock object is a separate instance held only by this class.
	 * Code that locks on an equal string literal elsewhere does not share this monitor.
	 */
	private static final String OBJ_SINCR_NSCU = new String("NSUC");

	/**
	 * Gera um novo código de produto lendo o maior NSCU de produto do arquivo,
	 * incrementando-o, gravando-o de volta e retornando-o.
	 * 
	 * @return String Novo código
	 * @throws ExcecaoErroCAD
	 *             Erro ao encontrar o novo código
	 */
	private static String getNscuArquivo() throws ExcecaoErroCAD {
		// Every NSCU handed out from the file goes through this lock, so within this JVM two
		// callers never read the same value and both write it back. Other processes sharing the
		// file are not covered by it.
		synchronized (OBJ_SINCR_NSCU) {
			FileWriter fw = null;
			PrintWriter pw = null;
			RandomAccessFile raf = null;
			String nscuFinal = null;
			try {
				long nscuAtu = 1;
				// The path is relative, so the file lives in the process working directory.
				// Processes started from different directories keep separate counters.
				File arq = new File(NOME_ARQ_NSCU_MAX_CORR);
				if (arq.exists()) {
					// The file is opened for reading before the FileWriter below is created. The
					// FileWriter empties the file, so the stored value must be read first or it is
					// lost.
					raf = new RandomAccessFile(arq, "r");
					// Only the first line is used. On an empty file readLine returns null,
					// parseLong then throws, and the catch below reports it as ExcecaoErroCAD. The
					// same happens with any non-numeric content.
					String nscuAtuStr = raf.readLine();
					nscuAtu = Long.parseLong(nscuAtuStr);
					nscuAtu++;
				}

				// The returned code has no padding. Only the copy written to the file is filled to
				// 18 characters with '0'.
				nscuFinal = nscuAtu + "";

				// The second argument false replaces the file contents on each call. The file
				// always holds a single value, the last one issued.
				fw = new FileWriter(NOME_ARQ_NSCU_MAX_CORR, false);
				pw = new PrintWriter(fw);
				pw.write(StringUtil.completaString(nscuFinal, 18, '0', true));

			} catch (Exception e) {
				throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
			} finally {
				if (raf != null) {
					try {
						raf.close();
					} catch (Exception e) {
					}
				}
				// The PrintWriter is closed before the FileWriter it wraps, so its buffered text
				// is flushed into the file. Close errors are ignored, so a failed flush here is
				// not reported to the caller.
				if (pw != null) {
					try {
						pw.close();
					} catch (Exception e) {
					}
				}
				if (fw != null) {
					try {
						fw.close();
					} catch (Exception e) {
					}
				}
			}
			return nscuFinal;
		}
	}
}
