/*
 * Declares the storage operations for ProdutoEP records: boolean checks, lookups by general code,
 * automation code or external code, paged and filtered searches, and inclusion, update and
 * removal. Every method declares ExcecaoCADNaoHaTransacaoEmAndamento and ExcecaoCADFatal, so any
 * call can fail with either. Only exclui, atualiza, inclui and getIdentificador also declare
 * ExcecaoCADSemPermissaoDeEscrita.
 */
package com.fensaro.info.produtosEP;

import com.fensaro.info.datas.Data;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.produtos.CodAutomacao;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.excecoes.ExcecaoCADCodigoInvalido;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.dal.tipos.EstruturaPagina;
import com.fensaro.services.dal.tipos.IntRepositorioBackup;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;

import java.util.Collection;

public interface RepositorioProdutoEP extends IntRepositorioBackup {
	
	/**
	 * Distinct int codes from 1 to 4 named after product attributes; as plain ints they fit the
	 * int tipoDescricao parameters below, though the interface itself does not restrict those
	 * parameters to these values.
	 */
	public static final int CODIGO = 1;
	public static final int DESCRICAO_COMPACTA = 2;
	public static final int CODIGO_HOST = 3;
	public static final int CODIGO_AUTOMACAO = 4;
	
	public static final long serialVersionUID = -3076455865920756034L;

	/**
	 * The consulta methods return a boolean and, unlike the busca methods, never declare
	 * ExcecaoCADObjetoInexistente.
	 */
	boolean consulta(CodGeral codGeral) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;

	/**
	 * The two overloads differ only by the pegaTodos flag; both return an EstruturaPagina for the
	 * given page number and page size, matched against palavraComparacao.
	 */
	EstruturaPagina buscaElementoPaginada(int tipoDescricao, boolean pegaTodos, int pagina, String palavraComparacao, int tamanhoPagina) throws ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADObjetoInexistente, ExcecaoCADFatal;

	EstruturaPagina buscaElementoPaginada(int tipoDescricao, int pagina, String palavraComparacao, int tamanhoPagina) throws ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADObjetoInexistente, ExcecaoCADFatal;

	/**
	 * Same pairing as above, with a maximoElementos bound in place of a comparison word.
	 */
	EstruturaPagina buscaPaginada(int tipoDescricao, boolean pegaTodos, int pagina, int tamanhoPagina, int maximoElementos) throws ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADObjetoInexistente, ExcecaoCADFatal;

	EstruturaPagina buscaPaginada(int tipoDescricao, int pagina, int tamanhoPagina, int maximoElementos) throws ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADObjetoInexistente, ExcecaoCADFatal;

	/**
	 * Takes ParametrosInternacionalizacao alongside the filter word, as both buscaPorDescricao
	 * overloads do.
	 */
	EstruturaPagina buscaPaginadaFiltro(int tipoDescricao, String palavraFiltro, int pagina, ParametrosInternacionalizacao parametros, int tamanhoPagina) throws ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADObjetoInexistente, ExcecaoCADFatal;

	/**
	 * Returns an untyped Collection, so callers must cast each element.
	 */
	Collection buscaPorDataAlteracaoECodigo(Data dataAlteracao, String codigoProduto, int maximoElementos) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADObjetoInexistente;

	Collection buscaPorDescricao(String dicaDescricao, int pagina, int tamanhoPagina, ParametrosInternacionalizacao parametros) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;

	/**
	 * Unpaged variant of the search above.
	 */
	Collection buscaPorDescricao(String dicaDescricao, ParametrosInternacionalizacao parametros) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;

	Collection buscaPorSecaoECodigo(String secao, String codigoProduto, String mercadoria, int maximoElementos) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADObjetoInexistente;

	boolean consultaCategoriaFiscal(ChaveString id) throws ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal;

	boolean consultaMontadora(ChaveString id) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;

	/**
	 * Takes a product type together with either a digit count or a pair of host code bounds.
	 */
	boolean consultaProdutoPorTipoQtdeDigitosCodAutomacao(String TipoProduto, int qtdeDigitos) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;

	boolean consultaProdutoPorTipoRangeCodHost(String TipoProduto, int codHostInicial, int codHostFinal) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;

	boolean consultaTipoProduto(ChaveString id) throws ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal;

	boolean consultaUnidadeEmbalagemCompra(String criterioBusca) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;

	boolean consultaUnidadeEmbalagemVenda(String criterioBusca) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;

	boolean consultaUnidadeQuantidade(String criterioBusca) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;

	/**
	 * atualiza declares ExcecaoCADObjetoInexistente, while inclui declares
	 * ExcecaoCADObjetoJaExistente instead.
	 */
	void exclui(CodGeral codigoProduto) throws ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal, ExcecaoCADSemPermissaoDeEscrita;

	/**
	 * Besides the write-permission exception, this lookup is the only method that declares
	 * ExcecaoCADCodigoInvalido, so callers must handle both.
	 */
	String getIdentificador(ChaveString codigoCategoriaFiscal) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita, ExcecaoCADObjetoInexistente, ExcecaoCADCodigoInvalido;

	/**
	 * Returns the count as a long.
	 */
	long tamanho() throws ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal;

	void atualiza(ProdutoEP produto) throws ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal, ExcecaoCADSemPermissaoDeEscrita;

	ProdutoEP busca(CodGeral id) throws ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal;

	/**
	 * busca and buscaPorCodAutomacao each have a twin with the PDV suffix that takes the same
	 * parameter and declares the same exceptions.
	 */
	ProdutoEP buscaPDV(CodGeral id) throws ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal;

	ProdutoEP buscaPorCodAutomacao(CodAutomacao id) throws ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal;

	ProdutoEP buscaPorCodAutomacaoPDV(CodAutomacao id) throws ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal;

	void inclui(ProdutoEP produto) throws ExcecaoCADObjetoJaExistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita;
	
	ProdutoEP buscaPorCodigoExterno(String codigoExterno) throws ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal;
	
	/**
	 * The three methods that return everything page by page number and size, with no filter.
	 */
	Collection buscaTodasCestasPaginada(int pagina, int tamanhoPagina) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;

	Collection buscaTodosProdutosAgregadosPaginada(int pagina, int tamanhoPagina) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;

	Collection buscaTodosProdutosPaginada(int pagina, int tamanhoPagina) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;

	boolean consultaProdutoPorLoja(String idLoja) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;
		
	boolean consultaPorCodigoAutomacao(CodAutomacao codigoAutomacao) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;
	
	boolean consultaPorCodigoExterno(String codigoExterno) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;
	
	/**
	 * Takes a CodGeral alongside the automation code.
	 */
	boolean consultaPorCodAutomacaoNscu(CodAutomacao codAutomacao, CodGeral naoContiver)throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;
	
	CodGeral buscaCodGeral(String descricao) throws ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal;
	
	/**
	 * Returns a plain array of strings for the given product code.
	 */
	String[] buscaLojasProduto(CodGeral codGeral) throws ExcecaoCADNaoHaTransacaoEmAndamento,ExcecaoCADObjetoInexistente, ExcecaoCADFatal;
	
	/**
	 * Returns an untyped Object array, so callers must know the position and type of each element.
	 */
	Object[] buscaPrecoVendaCatFiscal(CodAutomacao codigoAutomacao, String descricao)throws ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal;
		
}
