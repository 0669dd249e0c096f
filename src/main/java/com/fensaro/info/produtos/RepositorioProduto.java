package com.fensaro.info.produtos;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Periodo;
import com.fensaro.info.identificacoes.CodGeral;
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
import com.fensaro.services.query.ResultQueryLight;

import java.util.Collection;

/**
 * Interface para o repositório de objetos tipo {@link Produto}.
 */
public interface RepositorioProduto extends IntRepositorioBackup {
	/**
	 * Número da versão serializada do repositório.
	 */
   long serialVersionUID = 2437690546516852724L;
   
   /**
    * Constante representando a identificação do numero da ordenação por código
    */
   public static final int CODIGO = 1;
   
   /**
    * Constante representando a identificação do numero da ordenação por descrição
    */
   public static final int DESCRICAO_COMPACTA = 2;
   
   /**
    * Constante representando a identificação do numero da ordenação por código host PDV 
    */
   public static final int CODIGO_HOST = 3;
   
   /**
    * Constante representando a identificação da ordenação por código de automação
    */
   public static final int CODIGO_AUTOMACAO = 4;

	/**
	 * Atualiza o objeto.
	 * 
	 * @param parObjeto
	 *           Objeto a ser atualizado.
	 * 
	 * @throws ExcecaoCADObjetoInexistente
	 * @throws ExcecaoCADFatal
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento
	 * @throws ExcecaoCADSemPermissaoDeEscrita
	 */
	public void atualiza(Produto parObjeto)
		throws
				ExcecaoCADObjetoInexistente,
				ExcecaoCADNaoHaTransacaoEmAndamento,
				ExcecaoCADFatal,
				ExcecaoCADSemPermissaoDeEscrita;

	/**
	 * Busca o objeto.
	 * 
	 * @param parCodigo
	 * 
	 * @throws ExcecaoCADObjetoInexistente
	 * @throws ExcecaoCADFatal
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento
	 */
	public Produto busca(CodGeral parCodigo)
		throws
				ExcecaoCADObjetoInexistente,
				ExcecaoCADNaoHaTransacaoEmAndamento,
				ExcecaoCADFatal;
	/**
	 * Metodo usado pelo PDV
	 * Classe com parâmetros para buscar paginas com opção de ordenação
	 * Método busca paginada 
	 * Sem filtro (busca tudo)
	 * <p>
	 * 
	 * @param paramPaginaInicial
	 *           número da página
	 * @param parQuantidadeItensPagina
	 *           quantidade de itens em cada página
	 * 
	 * 
	 * @return A coleção trazida da busca.
	 * 
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento
	 * @throws ExcecaoCADFatal
	 * @throws ExcecaoCADObjetoInexistente
	 */
	public EstruturaPagina buscaElementoPaginada(int paramPaginaInicial, int parQuantidadeItensPagina, String filtro, int orderId)
	throws ExcecaoCADNaoHaTransacaoEmAndamento,
	ExcecaoCADObjetoInexistente,
	ExcecaoCADFatal;
	/**
	 * Metodo usado pelo PDV
	 * Classe com parâmetros para buscar paginas com opção de apenas ativos e de ordenação
	 * 
	 * @param paramPaginaInicial
	 *           número da página
	 * @param parQuantidadeItensPagina
	 *           quantidade de itens em cada página
	 * 
	 * 
	 * @return A coleção trazida da busca.
	 * 
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento
	 * @throws ExcecaoCADFatal
	 * @throws ExcecaoCADObjetoInexistente
	 */
	public EstruturaPagina buscaElementoPaginada(int paramPaginaInicial, boolean semVendaZerada, int parQuantidadeItensPagina, String filtro, int orderId)
	throws ExcecaoCADNaoHaTransacaoEmAndamento,
	ExcecaoCADObjetoInexistente,
	ExcecaoCADFatal;
	
	/**
	 * Metodo usado pelo PDV
	 * Método busca paginada 
	 * Sem filtro (busca tudo)
	 * <p>
	 * 
	 * @param parPagina
	 *           número da página
	 * @param parQuantidadeItensPagina
	 *           quantidade de itens em cada página
	 * 
	 * 
	 * @return A coleção trazida da busca.
	 * 
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento
	 * @throws ExcecaoCADFatal
	 * @throws ExcecaoCADObjetoInexistente
	 */
	EstruturaPagina buscaPaginada(int parPagina, int parQuantidadeItensPagina, int orderId, int orderBy)
	throws ExcecaoCADNaoHaTransacaoEmAndamento,
	ExcecaoCADObjetoInexistente,
	ExcecaoCADFatal;
	
	/**
	 * Metodo usado pelo PDV
	 * Classe com parâmetros para buscar paginas com opção de apenas ativos e de ordenação
	 * 
	 * @param parPagina
	 *           número da página
	 * @param parQuantidadeItensPagina
	 *           quantidade de itens em cada página
	 * 
	 * 
	 * @return A coleção trazida da busca.
	 * 
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento
	 * @throws ExcecaoCADFatal
	 * @throws ExcecaoCADObjetoInexistente
	 */
	EstruturaPagina buscaPaginada(int parPagina, boolean semVendaZerada, int parQuantidadeItensPagina, int orderId, int orderBy)
	throws ExcecaoCADNaoHaTransacaoEmAndamento,
	ExcecaoCADObjetoInexistente,
	ExcecaoCADFatal;

	/**
	 * Classe com parâmetros para buscar paginas com opção de filtro
	 * Método busca paginada com filtro
	 * <p>
	 * A ordenação é setada na criação do objeto com parâmetros
	 * Se a descrição for a ordenação definida, ordena pela descrição dependendo de filtro
	 * <br>
	 * @param parPagina
	 *           número da página.
	 * @param parFiltro
	 *           filtro
	 * @param parQuantidadeItensPagina
	 *           quantidade de itens em cada página
	 * 
	 * 
	 * @return Uma coleção com os objetos trazidos da busca.
	 * 
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento
	 * @throws ExcecaoCADFatal
	 * @throws ExcecaoCADObjetoInexistente
	 */
	public EstruturaPagina buscaPaginadaFiltro(int parPagina, String parFiltro, int parQuantidadeItensPagina,ParametrosInternacionalizacao parametrosInternacionalizacao, int orderID )
	throws ExcecaoCADNaoHaTransacaoEmAndamento,
	ExcecaoCADObjetoInexistente,
	ExcecaoCADFatal;

	/**
	 * Busca o objeto aplicando regras de negócio do PDV.
	 * @param parCodigo
	 * 
	 * @throws ExcecaoCADObjetoInexistente
	 * @throws ExcecaoCADFatal
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento
	 */
	public Produto buscaPDV(CodGeral parCodigo)
		throws
				ExcecaoCADObjetoInexistente,
				ExcecaoCADNaoHaTransacaoEmAndamento,
				ExcecaoCADFatal;

	/**
	 * Busca o produto relacionado com um código de automação (serial number).
	 * 
	 * @param parCodAutomacao
	 * 			chave que identifica o produto pelo código de automação.
	 */
	public Produto buscaPorCodAutomacao(CodAutomacao parCodAutomacao)
		throws
				ExcecaoCADObjetoInexistente,
				ExcecaoCADNaoHaTransacaoEmAndamento,
				ExcecaoCADFatal;

	/**
	 * Busca o produto relacionado com um código de automação (serial number).
	 * 
	 * @param parCodAutomacao
	 * 			chave que identifica o produto pelo código de automação, só retorna produtos 
	 * 			utilizados no caixa.
	 */
	public Produto buscaPorCodAutomacaoPDV(CodAutomacao parCodAutomacao)
		throws
				ExcecaoCADObjetoInexistente,
				ExcecaoCADNaoHaTransacaoEmAndamento,
				ExcecaoCADFatal;

	/**
	 * Busca os objetos com base na data de alteração.
	 */
	Collection buscaPorDataAlteracaoECodigo(Data aData, String codigo, int limite)
		throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADObjetoInexistente;

	/**
	 * Busca pela descrição o objeto.
	 * 
	 * @param parDescricao
	 * 
	 * @throws ExcecaoCADObjetoInexistente
	 * @throws ExcecaoCADFatal
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento
	 */
	public Collection buscaPorDescricao(String parDescricao,
				int parNumeroPagina,
				int parTamanhoPagina,
				ParametrosInternacionalizacao parametrosInternacionalizacao)
		throws
				ExcecaoCADObjetoInexistente,
				ExcecaoCADFatal,
				ExcecaoCADNaoHaTransacaoEmAndamento;

	/**
	 * Busca pela descrição o objeto.
	 * 
	 * @param parDescricao
	 * 
	 * @throws ExcecaoCADObjetoInexistente
	 * @throws ExcecaoCADFatal
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento
	 */
	public Collection buscaPorDescricao(String parDescricao,
				ParametrosInternacionalizacao parametrosInternacionalizacao)
		throws
				ExcecaoCADObjetoInexistente,
				ExcecaoCADFatal,
				ExcecaoCADNaoHaTransacaoEmAndamento;

	/**
	 * Consulta se existe o objeto.
	 * 
	 * @param parCodigo
	 * 
	 * @throws ExcecaoCADFatal
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento
	 */
	public boolean consulta(CodGeral parCodigo)
		throws
				ExcecaoCADFatal,
				ExcecaoCADNaoHaTransacaoEmAndamento;

	/**
	 * Consulta por uma categoria fiscal existente.
	 * 
	 * @param parChave
	 * 
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento
	 * @throws ExcecaoCADFatal
	 */
	public boolean consultaCategoriaFiscal(ChaveString parChave)
		throws
				ExcecaoCADNaoHaTransacaoEmAndamento,
				ExcecaoCADFatal;

	/**
	 * Consulta por uma montadora existente.
	 * 
	 * @param parChave
	 * 
	 * @throws ExcecaoCADFatal
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento
	 */
	public boolean consultaMontadora(ChaveString parChave)
		throws
				ExcecaoCADFatal,
				ExcecaoCADNaoHaTransacaoEmAndamento;

	/**
	 * Consulta por um range de códigos de host existentes.
	 */
	public boolean consultaProdutoPorTipoRangeCodHost(String tipoProduto, int range1, int range2)
		throws
				ExcecaoCADFatal,
				ExcecaoCADNaoHaTransacaoEmAndamento;

	/**
	 * Consulta por produtos com determinada quantidade de digitos nos códigos de automação.
	 */
	public boolean consultaProdutoPorTipoQtdeDigitosCodAutomacao(String tipoProduto, int qtdeDigitos)
		throws
				ExcecaoCADFatal,
				ExcecaoCADNaoHaTransacaoEmAndamento;

	/**
	 * Consulta por um tipo de produto existente.
	 * 
	 * @param parChave
	 * 
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento
	 * @throws ExcecaoCADFatal
	 */
	public boolean consultaTipoProduto(ChaveString parChave)
		throws
				ExcecaoCADNaoHaTransacaoEmAndamento,
				ExcecaoCADFatal;

	/**
	 * Consulta por uma unidade de embalagem de compra existente.
	 */
	public boolean consultaUnidadeEmbalagemCompra(String unidadeEmbalagem)
		throws
				ExcecaoCADFatal,
				ExcecaoCADNaoHaTransacaoEmAndamento;

	/**
	 * Consulta por uma unidade de embalagem de venda existente.
	 */
	public boolean consultaUnidadeEmbalagemVenda(String unidadeEmbalagem)
		throws
				ExcecaoCADFatal,
				ExcecaoCADNaoHaTransacaoEmAndamento;

	/**
	 * Consulta por uma unidade de quantidade existente.
	 */
	public boolean consultaUnidadeQuantidade(String unidadeQtd)
		throws
				ExcecaoCADFatal,
				ExcecaoCADNaoHaTransacaoEmAndamento;

	/**
	 * Exclui o objeto.
	 * 
	 * @param parCodigo
	 * 
	 * @throws ExcecaoCADObjetoInexistente
	 * @throws ExcecaoCADFatal
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento
	 * @throws ExcecaoCADSemPermissaoDeEscrita
	 */
	public void exclui(CodGeral parCodigo)
		throws
				ExcecaoCADObjetoInexistente,
				ExcecaoCADNaoHaTransacaoEmAndamento,
				ExcecaoCADFatal,
				ExcecaoCADSemPermissaoDeEscrita;

	/**
	 * Retorna a descrição de um produto dado o seu código de host. Se o código da chave estiver 
	 * preenchido, é um código de automação no formato texto; se não estiver
	 * preenchida, pega da descrição.
	 * 
	 * @param parChave
	 * 
	 * @return Descrição do Produto caso a string da chave seja vazia.
	 * 
	 * @throws ExcecaoCADFatal
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento
	 */
	public String getIdentificador(ChaveString parChave)
		throws
				ExcecaoCADFatal,
				ExcecaoCADNaoHaTransacaoEmAndamento,
				ExcecaoCADSemPermissaoDeEscrita,
				ExcecaoCADObjetoInexistente,
				ExcecaoCADCodigoInvalido;

	/**
	 * Insere o objeto.
	 * 
	 * @param parObjeto
	 *           Objeto a ser inserido.
	 * 
	 * @throws ExcecaoCADObjetoJaExistente
	 * @throws ExcecaoCADFatal
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento
	 * @throws ExcecaoCADSemPermissaoDeEscrita
	 */
	public void inclui(Produto parObjeto)
		throws
				ExcecaoCADObjetoJaExistente,
				ExcecaoCADFatal,
				ExcecaoCADNaoHaTransacaoEmAndamento,
				ExcecaoCADSemPermissaoDeEscrita;

	/**
	 * Inclui um objeto.
	 * 
	 * @param parObjeto
	 * @param parTestaExistencia
	 */
	public void inclui(Produto parObjeto, boolean parTestaExistencia)
		throws
				ExcecaoCADObjetoJaExistente,
				ExcecaoCADFatal,
				ExcecaoCADNaoHaTransacaoEmAndamento,
				ExcecaoCADSemPermissaoDeEscrita;

	/**
	 * Cálculo do tamanho do arquivo de produtos.
	 * 
	 * @return O tamanho do repositório de produtos.
	 */
	public long tamanho()
		throws
				ExcecaoCADNaoHaTransacaoEmAndamento,
				ExcecaoCADFatal;

	/**
	 * Busca um produto através de um código externo.
	 */
	public Produto buscaPorCodigoExterno(String parCodigo)
		throws
				ExcecaoCADObjetoInexistente,
				ExcecaoCADFatal,
				ExcecaoCADNaoHaTransacaoEmAndamento;

	/**
	 * Busca uma lista de produtos de acordo com uma faixa de mercadológicos dados os pontos de início e fim.
	 */
	public Collection buscaProdutosEntreMercadologico (ChaveString parChaveInicio, ChaveString parChaveFim)
		throws
				ExcecaoCADFatal,
				ExcecaoCADNaoHaTransacaoEmAndamento,
				ExcecaoCADObjetoInexistente;

	/**
	 * Busca uma lista de produtos de acordo com o mercadológico informado.
	 */
	public Collection buscaProdutosPorMercadologico(ChaveString parChaveInicio)
		throws
				ExcecaoCADFatal,
				ExcecaoCADNaoHaTransacaoEmAndamento,
				ExcecaoCADObjetoInexistente;

	/**
	 * Busca os produtos que estão em promoção em um período.
	 * Data/hora inicio e data/hora fim pertence ou não ao período.
	 */
	public Collection buscaProdutosEmPromocaoNoPeriodo(Periodo parData)
		throws
				ExcecaoCADObjetoInexistente,
				ExcecaoCADNaoHaTransacaoEmAndamento,
				ExcecaoCADFatal;

	/**
	 * Metodo criado exclusivamente para o mata burro
	 * Método que verifica todos os produtos criados, alterados ou excluidos em um intervalo de datas
	 * Normaliza os dados e os agrupa por tipo de manipulação
	 * 
	 * @param aData - Data para verificacao do intervalo (hora inicio) 
	 * @param aDataFim - Data para verificacao do intervalo (hora fim)
	 * @param codigo - Define pelo possui uma lista pipe de origens de PDV que serao removidas da pesquisa
	 * 
	 * @return Coleção com os registros encontrados dentro do intervalo especificado
	 * 
	 * @throws ExcecaoCADFatal
	 */
	public Collection buscaPorDataAlteracaoMataBurro(Data aData, Data aDataFim, String codigo, int pagina, int quantidade)
		throws
				ExcecaoCADFatal,
				ExcecaoCADNaoHaTransacaoEmAndamento,
				ExcecaoCADObjetoInexistente;
	
	/**
	 * Verifica se o código de automação informado existe em outro produto diferente do código informado.
	 * Retorna true quando já existe outro produto com o mesmo código de automação.
	 * 
	 * @param parCodigoAutomacao
	 * @param parCodigoProduto
	 * 
	 * @throws ExcecaoCADFatal
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento
	 */
	public boolean consultaPorCodAutomacaoNscu(CodAutomacao parCodigoAutomacao, CodGeral parCodigoProduto)
		throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;

	/**
	 * Método usado pelo Modulo Fisico.
	 * 
	 * Retorna um ResultQeryLight contendo o código e descrição do produto,
	 * a partir de sua referência (código de fábrica).
	 * 
	 * @param codigosProduto Lista com os códigos de produto (referência) a ser buscado.
	 * @return Um ResultQueryLight contendo código e descrição dos produtos.
	 */
	public ResultQueryLight buscaPorCodsProduto (String[] codigosProduto)
	throws 
			ExcecaoCADObjetoInexistente, 
			ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento;

	/**
	 * Atualiza a data da última alteração do produto quando na existe uma cópia do mesmo 
	 * sendo feita por um repositório clone.
	 * 
	 * @param codigo Código do produto a ser atualizado.
	 * @param data Nova data de última alteração.
	 * @return True caso a data tenha sido atualizada, false caso contrário.
	 * 
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento
	 * @throws ExcecaoCADFatal
	 * @throws ExcecaoCADSemPermissaoDeEscrita
	 */
	public boolean atualizaDataUltimaAlteracao(CodGeral codigo, Data data)
	throws 
			ExcecaoCADNaoHaTransacaoEmAndamento,
			ExcecaoCADFatal,
			ExcecaoCADSemPermissaoDeEscrita;
	
	/**
	 * Atualiza a data da última alteração do produto quando na existe uma cópia do mesmo 
	 * sendo feita por um repositório clone.
	 * 
	 * @param codAutomacao Código de automação do produto a ser atualizado.
	 * @param data Nova data de última alteração.
	 * @return True caso a data tenha sido atualizada, false caso contrário.
	 * 
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento
	 * @throws ExcecaoCADFatal
	 * @throws ExcecaoCADSemPermissaoDeEscrita
	 */
	public boolean atualizaDataUltimaAlteracao(CodAutomacao codAutomacao, Data data)
	throws 
			ExcecaoCADNaoHaTransacaoEmAndamento,
			ExcecaoCADFatal,
			ExcecaoCADSemPermissaoDeEscrita;

	
	/**
	 * Remove do repositório as informações de associações de códigos de automação de um produto.
	 *
	 * Uso para este método: Ao incluir um produto através do mecanismo de itens pendentes da rede.
	 * Como uma rede poderá possuir o mesmo produto associado a vários códigos de automação de PDVs
	 * diferentes, quando a inclusão ocorrer o mecanismo de itens pendentes deverá chamar este método
	 * para que as informações sejam regravadas.
	 * 
	 * @param produto produto cuja associação será removida do repositório.
	 * 
	 * @throws ExcecaoCADFatal
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento 
	 */
	public void removeAssociacoesCodAut(Produto produto)
	throws
			ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento;
	
}
