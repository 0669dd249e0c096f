/*
 * Wraps a product repository behind the cadastro interface so callers see service-level exceptions
 * instead of data-layer ones. Most methods forward their arguments to RepositorioProdutoEP and
 * translate failures: ExcecaoCADObjetoInexistente becomes ExcecaoObjetoInexistente,
 * ExcecaoCADObjetoJaExistente becomes ExcecaoObjetoJaExistente, and fatal, no-transaction and
 * no-write-permission errors become ExcecaoErroCAD. The backup methods accept either a product key
 * or a ChaveString holding an external code, which they first resolve to the product's nscu. New
 * identifiers come from the repository or, when Produto.realizaConsNscuTpProd() is false, from a
 * counter file guarded by a static lock. One method loads the whole product list and filters it in
 * memory by sales modality.
 */
package com.fensaro.info.produtosEP;

import com.fensaro.info.datas.Data;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.mercadologicos.CadastroMercadologico;
import com.fensaro.info.produtos.CadastroItemGrupo;
import com.fensaro.info.produtos.CadastroTipoProduto;
import com.fensaro.info.produtos.CodAutomacao;
import com.fensaro.info.produtos.ExcecaoCodigoProdutoInvalido;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.produtosP2K.IntCadastroProdutoP2K;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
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
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import com.fensaro.util.Testador;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;

/**
 * Holds no state of its own beyond the repository; every instance built with the same repository
 * behaves the same, and the nscu counter file and its lock are shared by all instances in the JVM.
 */
public class CadastroProdutoEP extends CadastroGenerico implements IntCadastroProdutoP2K{

	/**
	 * Assigned only by the public constructor; all lookups and writes go through it, and
	 * getRepositorio hands the same object to the backup methods.
	 */
	private RepositorioProdutoEP repositorio;
	private CadastroMercadologico cadMerc;
	private CadastroTipoProduto cadTipo;
	private CadastroItemGrupo cadItem;
	private static final String ERRO_INTEG_PLANO = "PL49";
	/**
	 * Relative name, so it resolves against the process working directory; the file holds the last
	 * identifier issued by getNscuArquivo as one zero-padded line of 18 characters.
	 */
	private static final String NOME_ARQ_NSCU_MAX_CORR = "nscuProd.dat";

	private CadastroProdutoEP() {
	}

	/**
	 * Forwards an empty description plus the qtde and inicio paging values to the repository's
	 * description search, so it returns whatever buscaPorDescricao returns for that input.
	 */
	public java.util.Collection busca(int qtde, int inicio, com.fensaro.services.internationalization.ParametrosInternacionalizacao paramsInter)throws ExcecaoErroCAD,ExcecaoObjetoInexistente {
		java.util.Collection result = null;
		try {
			result = repositorio.buscaPorDescricao("",qtde, inicio, paramsInter);
			return result;
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADObjetoInexistente e) {
			throw new ExcecaoObjetoInexistente();
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}
	}

	/**
	 * Same delegation as the paged overload but without qtde and inicio, so the repository decides
	 * how many rows come back.
	 */
	public java.util.Collection busca(com.fensaro.services.internationalization.ParametrosInternacionalizacao paramsInter) throws ExcecaoErroCAD,ExcecaoObjetoInexistente {
		java.util.Collection result = null;
		try {
			result = repositorio.buscaPorDescricao("",paramsInter);
			return result;
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADObjetoInexistente e) {
			throw new ExcecaoObjetoInexistente();
		}
	}

	/**
	 * Loads the product by key and returns its complementary list cast to Collection; a missing
	 * product surfaces as ExcecaoObjetoInexistente before consultaComplementar is reached.
	 */
	public Collection buscaComplementares(CodGeral chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		Collection result = null;
		ProdutoEP p = null;
		try {
			p = repositorio.busca(chave);
			result = (Collection) p.consultaComplementar();
			return result;
		} catch (ExcecaoCADObjetoInexistente e) {
			throw new ExcecaoObjetoInexistente();
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}
	}

	/**
	 * Pure pass-through of the ordering type, page size, search element and touch flag; only the
	 * exception types are changed.
	 */
	public EstruturaPagina buscaElementoPaginada(int tipoOrdenacao, int numElementosPagina, String elementoBusca,int touch) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		EstruturaPagina result = null;
		try {
			result = repositorio.buscaElementoPaginada(tipoOrdenacao,numElementosPagina, elementoBusca, touch);
			return result;
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADObjetoInexistente e) {
			throw new ExcecaoObjetoInexistente();
		}
	}

	/**
	 * Same as the other buscaElementoPaginada overload, with the emPromocao flag passed through to
	 * the repository.
	 */
	public EstruturaPagina buscaElementoPaginada(int tipoOrdenacao,boolean emPromocao, int numElementosPagina, String elementoBusca,int touch)throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		EstruturaPagina result = null;
		try {
			result = repositorio.buscaElementoPaginada(tipoOrdenacao, emPromocao,numElementosPagina, elementoBusca, touch);
			return result;
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADObjetoInexistente e) {
			throw new ExcecaoObjetoInexistente();
		}
	}

	/**
	 * Page numbering and the meaning of touch are decided by the repository; this method neither
	 * checks nor adjusts numPagina or numElementosPagina.
	 */
	public EstruturaPagina buscaPaginada(int tipoOrdenacao, int numElementosPagina, int numPagina, int touch) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		EstruturaPagina result = null;
		try {
			result = repositorio.buscaPaginada(tipoOrdenacao, numElementosPagina, numPagina, touch);
			return result;
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADObjetoInexistente e) {
			throw new ExcecaoObjetoInexistente();
		}
	}

	public EstruturaPagina buscaPaginada(int tipoOrdenacao, boolean emPromocao,int numElementosPagina, int numPagina, int touch)throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		EstruturaPagina result = null;
		try {
			result = repositorio.buscaPaginada(tipoOrdenacao, emPromocao, numElementosPagina, numPagina, touch);
			return result;
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADObjetoInexistente e) {
			throw new ExcecaoObjetoInexistente();
		}
	}

	/**
	 * Forwards the filter text and internationalisation parameters unchanged; any filter parsing
	 * happens in the repository.
	 */
	public EstruturaPagina buscaPaginadaFiltro(int numElementosPagina,String filtro, int numPagina,com.fensaro.services.internationalization.ParametrosInternacionalizacao param,int touch)throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		EstruturaPagina result = null;
		try {

			result = repositorio.buscaPaginadaFiltro(numElementosPagina,filtro, numPagina, param, touch);
			return result;
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADObjetoInexistente e) {
			throw new ExcecaoObjetoInexistente();
		}
	}

	/**
	 * Returns the repository's collection as is; an empty result reaches the caller only as
	 * ExcecaoObjetoInexistente if the repository signals it that way.
	 */
	public Collection buscaPorDataAlteracaoECodigo(Data dataAlteracao,String codigo, int tipoCodigo) throws ExcecaoErroCAD,ExcecaoObjetoInexistente {
		Collection produtos = null;
		try {
			produtos = repositorio.buscaPorDataAlteracaoECodigo(dataAlteracao,codigo, tipoCodigo);
			return produtos;
		} catch (ExcecaoCADObjetoInexistente e) {
			throw new ExcecaoObjetoInexistente();
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}
	}

	public java.util.Collection buscaPorDescricao(String valor,int qtde, int inicio, com.fensaro.services.internationalization.ParametrosInternacionalizacao paramsInter)throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		java.util.Collection result = null;
		try {
			result = repositorio.buscaPorDescricao(valor,qtde, inicio, paramsInter);
			return result;
		} catch (ExcecaoCADObjetoInexistente e) {
			throw new ExcecaoObjetoInexistente();
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}
	}

	/**
	 * The fatal branch prints the stack trace before wrapping, so this overload leaves a trace on
	 * standard error that the other search methods do not.
	 */
	public java.util.Collection buscaPorDescricao(String valor, com.fensaro.services.internationalization.ParametrosInternacionalizacao paramsInter)throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		java.util.Collection result = null;
		try {
			result = repositorio.buscaPorDescricao(valor, paramsInter);
			return result;
		} catch (ExcecaoCADObjetoInexistente e) {
			throw new ExcecaoObjetoInexistente();
		} catch (ExcecaoCADFatal e) {
			// Printed here in addition to being carried inside the ExcecaoErroCAD thrown next.
			e.printStackTrace();
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}
	}

	/**
	 * Makes exactly the same repository call as the paged buscaPorDescricao, so both methods give
	 * the same result for the same arguments.
	 */
	public java.util.Collection buscaPorDescricaoBrowsers(String valor, int qtde, int inicio, com.fensaro.services.internationalization.ParametrosInternacionalizacao paramsInter)throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		java.util.Collection result = null;
		try {
			result = repositorio.buscaPorDescricao(valor, qtde, inicio,paramsInter);
			return result;
		} catch (ExcecaoCADObjetoInexistente e) {
			throw new ExcecaoObjetoInexistente();
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}

	}

	/**
	 * The section range and code are passed straight through; whether secaoIni and secaoFim are
	 * inclusive is up to the repository.
	 */
	public Collection buscaPorSecaoECodigo(String secaoIni, String secaoFim,String codigo, int tipoCodigo) throws ExcecaoErroCAD,ExcecaoObjetoInexistente {
		Collection produtos = null;
		try {
			produtos = repositorio.buscaPorSecaoECodigo(secaoIni, secaoFim,codigo, tipoCodigo);
			return produtos;
		} catch (ExcecaoCADObjetoInexistente e) {
			throw new ExcecaoObjetoInexistente();
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}
	}

	public Collection buscaProdutosEmPromocao() throws ExcecaoErroCAD,ExcecaoObjetoInexistente {
		return null;
	}

	/**
	 * Mirrors buscaComplementares but reads the product's similar list through consultaSimilar.
	 */
	public Collection buscaSimilares(CodGeral codProd) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		Collection result = null;
		ProdutoEP p = null;
		try {
			p = repositorio.busca(codProd);
			result = (Collection) p.consultaSimilar();
			return result;
		} catch (ExcecaoCADObjetoInexistente e) {
			throw new ExcecaoObjetoInexistente();
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}
	}

	/**
	 * Existence check only: a missing product yields false rather than an exception, so callers
	 * can test before calling busca.
	 */
	public boolean consulta(CodGeral chave) throws ExcecaoErroCAD {
		boolean bool = false;
		try {
			bool = repositorio.consulta(chave);
			return bool;
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}

	}

	/**
	 * Boolean check against the repository; only fatal and no-transaction errors are raised,
	 * wrapped as ExcecaoErroCAD.
	 */
	public boolean consultaCategoriaFiscal(ChaveString chaveCategoria)throws ExcecaoErroCAD {
		boolean resultado = false;
		try {
			resultado = repositorio.consultaCategoriaFiscal(chaveCategoria);
			return resultado;
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}
	}

	public boolean consultaMontadora(ChaveString chaveMontadora) throws ExcecaoErroCAD {
		boolean resultado = false;
		try {
			resultado = repositorio.consultaMontadora(chaveMontadora);
			return resultado;
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}
	}

	/**
	 * Catches ExcecaoLocal rather than the specific data-layer exceptions used elsewhere and wraps
	 * it in ExcecaoErroCAD.
	 */
	public boolean consultaProdutoPorTipoQtdeDigitosCodAutomacao(	String codigoTipoProduto, int qtdDigitosCodAutomacao)throws ExcecaoErroCAD {
		try {
			return repositorio.consultaProdutoPorTipoQtdeDigitosCodAutomacao(	codigoTipoProduto, qtdDigitosCodAutomacao);
		} catch (ExcecaoLocal e) {
			throw new ExcecaoErroCAD(e);
		}
	}
	/**
	 * Same wrapping as the previous method; the meaning of valInicial and valFinal as a range is
	 * left to the repository.
	 */
	public boolean consultaProdutoPorTipoRangeCodHost(String codigoTipoProduto,int valInicial, int valFinal) throws ExcecaoErroCAD{
		try {
			return repositorio.consultaProdutoPorTipoRangeCodHost(codigoTipoProduto,valInicial,valFinal);
		} catch (ExcecaoLocal e) {
			throw new ExcecaoErroCAD(e);
		}
	}

	/**
	 * The no-transaction branch prints its stack trace before wrapping, unlike the fatal branch
	 * just above it.
	 */
	public boolean consultaTipoProduto(ChaveString chaveTipo) throws ExcecaoErroCAD {
		boolean resultado = false;
		try {
			resultado = repositorio.consultaTipoProduto(chaveTipo);
			return resultado;
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			e.printStackTrace();
			throw new ExcecaoErroCAD(e);
		}
	}

	public boolean consultaUnidadeEmbalagemCompra(String chave)throws ExcecaoErroCAD {
		try {
			return repositorio.consultaUnidadeEmbalagemCompra(chave);
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}
	}

	public boolean consultaUnidadeEmbalagemVenda(String chave) throws ExcecaoErroCAD {
		try {
			return repositorio.consultaUnidadeEmbalagemVenda(chave);
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}
	}

	public boolean consultaUnidadeQuantidade(String chave) throws ExcecaoErroCAD {
		try {
			return repositorio.consultaUnidadeQuantidade(chave);
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}
	}

	/**
	 * The not-found case carries the message code PR53, whereas most other not-found translations
	 * in this class use the no-argument constructor.
	 */
	public void exclui(CodGeral chave) throws ExcecaoObjetoInexistente,ExcecaoErroCAD {
		try {
			repositorio.exclui(chave);
		} catch (ExcecaoCADObjetoInexistente e) {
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
	 * Chooses between two identifier sources. When Produto.realizaConsNscuTpProd() is true the
	 * repository generates the identifier for the given product type, and its invalid-code error
	 * becomes ExcecaoCodigoProdutoInvalido while not-found becomes ExcecaoErroCAD. Otherwise
	 * codTipoProd is ignored and the next value from the local counter file is returned.
	 */
	public String getIdentificador(ChaveString codTipoProd)throws ExcecaoErroCAD, ExcecaoCodigoProdutoInvalido {

		if(Produto.realizaConsNscuTpProd()){
			try {
				return repositorio.getIdentificador(codTipoProd);
			} catch (ExcecaoCADFatal e) {
				throw new ExcecaoErroCAD(e);
			} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
				throw new ExcecaoErroCAD(e);
			} catch (ExcecaoCADSemPermissaoDeEscrita e) {
				throw new ExcecaoErroCAD(e);
			} catch (ExcecaoCADObjetoInexistente e) {
				// Here a missing object is treated as an error of the data layer, not as
				// ExcecaoObjetoInexistente, because the method does not declare that exception.
				throw new ExcecaoErroCAD(e);
			} catch (ExcecaoCADCodigoInvalido e) {
				throw new ExcecaoCodigoProdutoInvalido();
			}
		} else
			return getNscuArquivo();

	}

	/**
	 * Used by the backup methods below; returns the same repository the constructor received.
	 */
	protected IntRepositorioBackup getRepositorio() {
		return repositorio;
	}

	/**
	 * Returns the repository's size unchanged.
	 */
	public long getTamanho() throws ExcecaoErroCAD {
		try {
			return repositorio.tamanho();
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}
	}

	/**
	 * Starts a Testador with the code PRCL; only an IOException from its construction is caught
	 * and printed.
	 */
	public static void main(String args[]) {
		try {
			new Testador("PRCL");
		} catch (IOException e) {
			System.out.println("Excecao:" + e.getClass() + ",msg="
					+ e.getMessage() + ",e=" + e);
			e.printStackTrace();
		}
	}

	/**
	 * The only way to obtain a usable instance from outside the class; the repository passed here
	 * serves every later call.
	 */
	public CadastroProdutoEP(RepositorioProdutoEP repositorio) {
		super();
		this.repositorio = repositorio;

	}
	/**
	 * Increments the object's version before the write, so a failed update still leaves the
	 * in-memory element with the higher version. The element must be an ObjetoCadastro or the cast
	 * throws ClassCastException.
	 */
	public void atualiza(ProdutoEP elemento) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		try {
			((ObjetoCadastro) elemento).incrementaVersao();
			repositorio.atualiza(elemento);
		} catch (ExcecaoCADObjetoInexistente e) {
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
	 * Returns the repository's ProdutoEP for the code; translation of the failures matches the
	 * other single-product lookups.
	 */
	public ProdutoEP busca(CodGeral codProd) throws ExcecaoObjetoInexistente,ExcecaoErroCAD {
		ProdutoEP produto = null;
		try {
			produto = repositorio.busca(codProd);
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
	 * Same as busca but calls the repository's PDV lookup.
	 */
	public ProdutoEP buscaPDV(CodGeral codProd) throws ExcecaoObjetoInexistente,ExcecaoErroCAD {
		ProdutoEP produto = null;
		try {
			produto = repositorio.buscaPDV(codProd);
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
	 * Looks up a single product by automation code, with the usual exception translation.
	 */
	public ProdutoEP buscaPorCodAutomacao(CodAutomacao cod)
		throws ExcecaoObjetoInexistente,
			ExcecaoErroCAD {
		ProdutoEP produto = null;
		try {
			produto = repositorio.buscaPorCodAutomacao(cod);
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
	 * PDV variant of buscaPorCodAutomacao, delegating to buscaPorCodAutomacaoPDV.
	 */
	public ProdutoEP buscaPorCodAutomacaoPDV(CodAutomacao cod)
		throws ExcecaoObjetoInexistente,
			ExcecaoErroCAD {
		ProdutoEP produto = null;
		try {
			produto = repositorio.buscaPorCodAutomacaoPDV(cod);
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
	 * A duplicate keeps the repository's error code through e.getCodigo(), so callers see which
	 * key collided.
	 */
	public void inclui(ProdutoEP elemento) throws ExcecaoObjetoJaExistente,
			ExcecaoErroCAD {
		try {
			repositorio.inclui(elemento);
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
	 * A ChaveString is read as an external code and replaced by that product's nscu before the
	 * backup; any other Chave is used directly. An unknown external code stops here with
	 * ExcecaoObjetoInexistente from buscaPorCodigoExterno.
	 */
	public void backup(Chave chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		try {
			if (chave instanceof ChaveString) {
				String codExterno = ((ChaveString) chave).getValor();
				ProdutoEP prod = buscaPorCodigoExterno(codExterno);
				chave = prod.getNscu();
			}
			getRepositorio().backup(chave);
		} catch (ExcecaoCADObjetoInexistente e) {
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
	 * Resolves an external code to a full product; also used by the three backup methods to turn a
	 * ChaveString into an nscu.
	 */
	public ProdutoEP buscaPorCodigoExterno(String cod)
		throws ExcecaoObjetoInexistente,
			ExcecaoErroCAD {
		ProdutoEP produto = null;
		try {
			produto = repositorio.buscaPorCodigoExterno(cod);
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
	 * Unlike backup and excluiBackup, an unknown external code gives false instead of an
	 * exception, because the ExcecaoObjetoInexistente thrown by buscaPorCodigoExterno is caught.
	 */
	public boolean consultaBackup(Chave chave) throws ExcecaoErroCAD {
		boolean bool = false;
		try {
			if (chave instanceof ChaveString) {
				String codExterno = ((ChaveString) chave).getValor();
				ProdutoEP prod = buscaPorCodigoExterno(codExterno);
				chave = prod.getNscu();
			}
			bool = getRepositorio().consultaBackup(chave);
		} catch (ExcecaoObjetoInexistente oie) {
			bool = false;
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}
		return bool;
	}

	/**
	 * Same key resolution as backup, then removes the backup entry; write-permission failures
	 * become ExcecaoErroCAD.
	 */
	public void excluiBackup(Chave chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		try {
			if (chave instanceof ChaveString) {
				String codExterno = ((ChaveString) chave).getValor();
				ProdutoEP prod = buscaPorCodigoExterno(codExterno);
				chave = prod.getNscu();
			}
			getRepositorio().excluiBackup(chave);
		} catch (ExcecaoCADObjetoInexistente e) {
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
	 * Paged listing delegated unchanged; an empty page is reported however the repository chooses,
	 * possibly as ExcecaoObjetoInexistente.
	 */
	public Collection buscaTodasCestasPaginada(int numElementosPagina,int numPagina) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		Collection colecao = null;
		try {
			colecao = repositorio.buscaTodasCestasPaginada(numElementosPagina,numPagina);
			return colecao;
		} catch (ExcecaoCADObjetoInexistente e) {
			throw new ExcecaoObjetoInexistente();
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}
	}

	/**
	 * Same paging contract as buscaTodasCestasPaginada, for aggregated products.
	 */
	public Collection buscaTodosProdutosAgregadosPaginada(int numElementosPagina, int numPagina)throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		Collection colecao = null;
		try {
			colecao = repositorio.buscaTodosProdutosAgregadosPaginada(numElementosPagina, numPagina);
			return colecao;
		} catch (ExcecaoCADObjetoInexistente e) {
			throw new ExcecaoObjetoInexistente();
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}
	}

	/**
	 * Same paging contract, for all products.
	 */
	public Collection buscaTodosProdutosPaginada(int numElementosPagina,int numPagina) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		Collection colecao = null;
		try {
			colecao = repositorio.buscaTodosProdutosPaginada(numElementosPagina, numPagina);
			return colecao;
		} catch (ExcecaoCADObjetoInexistente e) {
			throw new ExcecaoObjetoInexistente();
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}
	}

	/**
	 * Boolean existence check by automation code; absence is false, not an exception.
	 */
	public boolean   consultaPorCodigoAutomacao(CodAutomacao codigoAutomacao) throws ExcecaoErroCAD {
		boolean resultado = false;
		try {
			resultado = repositorio.consultaPorCodigoAutomacao(codigoAutomacao);
			return resultado;
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}
	}

	/**
	 * Boolean existence check by external code, the non-throwing counterpart of
	 * buscaPorCodigoExterno.
	 */
	public boolean   consultaPorCodigoExterno(String codigoExterno) throws ExcecaoErroCAD {
		boolean resultado = false;
		try {
			resultado = repositorio.consultaPorCodigoExterno(codigoExterno);
			return resultado;
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}
	}

	/**
	 * Does not translate anything: callers receive ExcecaoCADFatal and
	 * ExcecaoCADNaoHaTransacaoEmAndamento directly.
	 */
	public boolean consultaProdutoPorLoja(String codLoja) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento{
		return repositorio.consultaProdutoPorLoja(codLoja);
	}
	/**
	 * Loads the full product list through the description search with an empty description, then
	 * filters it in memory, so the cost grows with the whole catalogue. For each matching product
	 * it calls several getters and touch methods whose return values are discarded before adding
	 * the product to the result. Timings of the load and of the filtering are written through
	 * CSIDebug.
	 */
	public java.util.Collection buscaProdutosPorModalidadeVenda(String modalidadeVenda,com.fensaro.services.internationalization.ParametrosInternacionalizacao paramsInter) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
	    java.util.Collection result = null;
	    CSIDebug.println("\n\n\n\n\n############## CadastroProduto.buscaProdutosPorModalidadeVenda #########");
		try {
			long t1 = System.currentTimeMillis();
			result = repositorio.buscaPorDescricao("",paramsInter);
			long t2 = System.currentTimeMillis();
		    CSIDebug.println("\n\n############## TEMPO DA BUSCA DAL ["+(t2-t1)+"]");
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADObjetoInexistente e) {
			throw new ExcecaoObjetoInexistente();
		}
	    // The result is always a new ArrayList, empty when nothing matches, rather than an
	    // exception.
	    ArrayList produtosModalidade = new ArrayList();
	    Iterator produtos = result.iterator();
	    int qtd =0;
	    long t3 = System.currentTimeMillis();

	    while (produtos.hasNext())
	    {
	    	ProdutoEP prod = (ProdutoEP) produtos.next();
	    	// Products with no type or no modality are skipped, which also keeps the equals call
	    	// below from being made on null.
	    	if ( (prod.getTipoProduto()!=null) && (prod.getTipoProduto().getModalidade() != null) )
	    	{
	    	    // Compares the product's modality to the argument with equals, so a null
	    	    // modalidadeVenda matches no product.
	    	    if(prod.getTipoProduto().getModalidade().equals(modalidadeVenda))
		    	{
		    		// Walks every store-dependent entry of a matching product; these calls exist
		    		// for their effect on the entries and change nothing in the returned list.
		    		Enumeration enumeration = prod.getConjuntoInfProdDepLoja().elementos();
		    		// Return value unused; called for its effect only.
		    		prod.getValidade();

		    		while(enumeration.hasMoreElements()){
		    			InfProdDepLoja info = (InfProdDepLoja) enumeration.nextElement();
		    			// Null entries and entries without a sale price are skipped, so touch is
		    			// only called on objects that exist.
		    			if (info != null){
			    			info.touch();
			    			if (info.getPrecoVenda() != null){
			    			    info.getPrecoVenda().touch();
			    			}
		    			}
		    		}
		    		// Return value unused; called for its effect only, like getValidade above.
		    		prod.getCodigosAutomacaoString();
		    		produtosModalidade.add(prod);
		    		// Counts matches only for the debug line printed after the loop.
		    		qtd++;
		    	}
	    	}
	    }
	    long t4 = System.currentTimeMillis();
	    CSIDebug.println("\n\n############## TEMPO PARA SEPARAR ["+(t4-t3)+"]");
	    CSIDebug.println("\n\n\n\n####### QTD PRODUTO ADICIONADO ["+qtd+"] ########\n\n\n\n\n");
		return produtosModalidade;
	}

	/**
	 * Boolean check of an automation code against a given nscu, delegated unchanged.
	 */
	public boolean  consultaPorCodAutomacaoNscu(CodAutomacao codigoAutomacao, CodGeral nscu) throws ExcecaoErroCAD {
		boolean resultado = false;
		try {
			resultado = repositorio.consultaPorCodAutomacaoNscu(codigoAutomacao, nscu);
			return resultado;
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}
	}

	/**
	 * Resolves an external code to the product's CodGeral without returning the whole product.
	 */
	public CodGeral buscaCodGeral(String codExterno)throws ExcecaoObjetoInexistente,ExcecaoErroCAD {
		CodGeral codGeral = null;
		try {
			codGeral = repositorio.buscaCodGeral(codExterno);
		} catch (ExcecaoCADObjetoInexistente e) {
			throw new ExcecaoObjetoInexistente();
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}
		return codGeral;
	}
		/**
		 * Returns the repository's array of store codes for the product, with the usual exception
		 * translation.
		 */
		public String[] buscaLojasProduto(CodGeral codProduto) throws ExcecaoObjetoInexistente, ExcecaoErroCAD{
			try {
				return repositorio.buscaLojasProduto(codProduto);
			} catch (ExcecaoCADObjetoInexistente e) {
					throw new ExcecaoObjetoInexistente();
			} catch (ExcecaoCADFatal e) {
				throw new ExcecaoErroCAD(e);
			} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
				throw new ExcecaoErroCAD(e);
			}
	}

	/**
	 * Built with new String so the lock object is a distinct instance and not the interned
	 * literal, which other code could also synchronise on. Being static, it serialises
	 * getNscuArquivo across all instances in this JVM.
	 */
	private static final String OBJ_SINCR_NSCU = new String("NSUC");
	/**
	 * Returns the repository's Object array unchanged; its layout is defined by the repository.
	 */
	public Object[] buscaPrecoVendaCatFiscal(CodAutomacao cod,String codLoja)throws ExcecaoObjetoInexistente,ExcecaoErroCAD {
		Object[] precoCategorias = null;
		try {
			precoCategorias = repositorio.buscaPrecoVendaCatFiscal(cod, codLoja);
		} catch (ExcecaoCADObjetoInexistente e) {
			throw new ExcecaoObjetoInexistente();
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}
		return precoCategorias;
	}

	/**
	 * Read, increment and rewrite of the counter file under OBJ_SINCR_NSCU. If the file is missing
	 * the first value is 1. Otherwise its first line is parsed and incremented: a stored value
	 * that parses to 41 gives 42, the file is overwritten with 42 padded to 18 characters with
	 * '0', and the unpadded string 42 is returned.
	 */
	private static String getNscuArquivo() throws ExcecaoErroCAD{

		synchronized (OBJ_SINCR_NSCU) {
			FileWriter fw = null;
			PrintWriter pw = null;
			RandomAccessFile raf = null;

			String nscuFinal = null;
			try {
				long nscuAtu = 1;
				File arq = new File(NOME_ARQ_NSCU_MAX_CORR);
				if (arq.exists()){
					raf = new RandomAccessFile(arq,"r");
					// An empty file makes readLine return null, and a non-numeric line makes
					// parseLong fail; both end in the catch block as ExcecaoErroCAD.
					String nscuAtuStr = raf.readLine();
					nscuAtu = Long.parseLong(nscuAtuStr);
					nscuAtu++;
				}
				nscuFinal = nscuAtu +"";
				// Opened with append false, so the previous value is replaced rather than added
				// to.
				fw = new FileWriter(NOME_ARQ_NSCU_MAX_CORR,false);
				pw = new PrintWriter(fw);
				pw.write(StringUtil.completaString(nscuFinal, 18, '0',true));
			} catch (Exception e) {
				// Every failure, including a malformed counter or an I/O error, is wrapped in
				// ExcecaoLocal and then ExcecaoErroCAD, and nothing is returned.
				throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
			}finally{
				// Each close is attempted separately and its own exception ignored, so one failed
				// close does not block the others. Closing pw flushes the written text and closes
				// fw as well; the separate fw close covers the case where the PrintWriter was
				// never created.
				if (raf != null){
					try {raf.close();}catch (Exception e) {}
				}
				if (pw != null){
					try {pw.close();}catch (Exception e) {}
				}
				if (fw != null){
					try {fw.close();}catch (Exception e) {}
				}
			}
				// Returned inside the synchronized block, so the value handed out is the one just
				// written before another caller can read the file.
				return nscuFinal;
		}
	}
}
