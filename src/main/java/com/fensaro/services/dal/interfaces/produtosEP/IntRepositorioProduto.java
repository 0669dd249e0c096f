package com.fensaro.services.dal.interfaces.produtosEP;

import com.fensaro.info.datas.Data;
import com.fensaro.info.fiscal.DadosFiscaisEstoque;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.produtos.CodAutomacao;
import com.fensaro.info.produtosEP.DadosProdutoEP;
import com.fensaro.info.produtosEP.ProdutoEP;
import com.fensaro.info.produtosEP.ProdutoTiraTeima;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.interfacesGenericas.IntRepositorioGeral;
import com.fensaro.services.dal.interfacesGenericas.IteratorConsultaPaginada;
import com.fensaro.services.dal.relacional.util.IteratorConsultaRelacional;
import com.fensaro.services.dal.relacional.util.IteratorRegistroConsultaRelacional;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.query.ResultQueryComPaginacao;
import com.fensaro.services.query.ResultQueryLight;

import java.io.BufferedWriter;
import java.util.Collection;
import java.util.List;

public interface IntRepositorioProduto extends IntRepositorioGeral
{
/**
 * Atualiza os dados modificados de um Produto
 *
 * @param dadosProduto O Produto com os dados novos a serem atualizados para o permanente
 * @e Erro de dado Invalido
 * @e Erro de objeto inexistente
 * @e Erro no CAD
 */
void atualiza(DadosProdutoEP dadosProduto)
	throws ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoObjetoInexistente;

/**
 * Efetua a busca de um Produto na base de dados
 * ATENCAO: E melhor para performance se a
 *           busca for realizada por outros meios, devido a
 *		  quantidade de dados e consultas
 *
 * @param guid Identificacao do Produto a ser buscado
 * @e Erro de objeto inexistente
 * @e Erro no CAD
 */
ProdutoEP busca(CodGeral guid)
	throws ExcecaoObjetoInexistente, ExcecaoErroCAD;

/**
 * Verifica se existe um registro no CAD de um Produto
 *
 * @param cod  Codigo do Produto a ser consultado
 * @return <b>true</b> Se o Produto existe no CAD
 *			<b>false</b> Se não encontrou Produto
 * @e Erro no CAD
 */
boolean consulta(CodGeral cod)
	throws ExcecaoErroCAD;

/**
 * Verifica se existe um registro no CAD de um Produto
 *
 * @param codAutomacao  Codigo de automacao do Produto a ser consultado
 * @param guid  Codigo geral do Produto
 * @return <b>true</b> Se o Produto existe no CAD
 * @return <b>false</b> Se não encontrou Produto
 * @e Erro no CAD
 */
boolean consultaPorCodAutomacaoNscu(CodAutomacao codAutomacao, CodGeral guid)
	throws ExcecaoErroCAD;

/**
 * Remove os dados relativos ao Produto do CAD O dicionario de dados
 * do Produto existira, no entanto sera "vazio"
 *
 * @param cod  Codigo do Produto a ser removido
 * @e Erro de objeto inexistente
 * @e Erro no CAD
 */
void exclui(CodGeral cod)
	throws ExcecaoObjetoInexistente, ExcecaoErroCAD;

/**
 * Retorna o numero de registros existentes na base
 *
 * @return o numero de registros existentes na base
 * @e Erro no CAD
 */
long getTamanho() throws ExcecaoErroCAD;

/**
 * Faz a inclusao de um novo Produto na base permanente
 *
 * @param dadosProduto O dicionario de dados a ser enviado para o CAD
 * @e Erro de dado Invalido
 * @e Erro de objeto ja existente
 * @e Erro no CAD
 */
void inclui(DadosProdutoEP dadosProduto)
	throws ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoObjetoJaExistente;

/**
 * Retorna uma consulta paginada de Produto
 *
 * @retorno Iterator de IteratorConsultaPaginada para consultar paginadamente os produtos
 *@throws ExcecaoErroCAD
 */
IteratorConsultaPaginada buscaPaginada()
	throws ExcecaoErroCAD;


/**
 * Realiza a busca de um unico produto e o retorna
 * @return Produto
 *@throws ExcecaoObjetoInexistente,ExcecaoErroCAD
 */
ProdutoEP buscaPorCodAutomacao(CodAutomacao codAutomacao)
		throws ExcecaoObjetoInexistente, ExcecaoErroCAD;


/**
 * Busca um produto e o retorna
 *
 * @param codAutomacao Codigo automacao do produto
 * @param checkDigit do produto
 @return ProdutoTiraTeima
 *@throws ExcecaoObjetoInexistente,ExcecaoErroCAD
 */
ProdutoTiraTeima buscaPorCodAutomacaoTiraTeima(String codAutomacao,String checkDigit)
		   throws ExcecaoObjetoInexistente, ExcecaoErroCAD;

/**
 * Busca um produto dado o codigo de automacao e o "checkdigit" para uma dada Loja
 * Devolve o produto na loja com um status especifico (ProdutoEP.CADASTRADO, ProdutoEP.INALTERADO e ProdutoEP.RETIRADO)
 * com o codigo de automacao dado pelo parametro, e o "checkdigit" correto
 *
 * @param codAutomacao - codigo de automacao do produto
 * @param codLoja - codigo da loja do produto que deve ser procurado o produto
 *
 * @return o produto
 */
ProdutoEP buscaPorCodAutomacao(CodAutomacao codAutomacao, String codLoja)
		   throws ExcecaoObjetoInexistente, ExcecaoErroCAD;

/**
 * Inicia o processo de Carga de base de Produtos
 *
 * @e Erro no CAD
 */
void iniciaCargaBase() throws ExcecaoErroCAD;

/**
 * Busca Produto por codigo externo
 * @param codExterno - Codigo Externo
 * @return O produto
 *@throws ExcecaoErroCAD
 */
ProdutoEP buscaPorCodExterno(String codExterno)
		throws ExcecaoObjetoInexistente, ExcecaoErroCAD;


/**
 * Busca produtos por descricao paginada
 * @param String - Descricao do text field
 * @param numMostrados - numero de produtos ja mostrados, para nao os mostrar novamente
 * @param int numMaxDesejado - total de registros que se deseja colocar na tabela
 * @param ParametrosInternacionalizacao - internacionalizacao
 * @return ResultQueryComPaginacao
 *@throws ExcecaoErroCAD,ExcecaoObjetoInexistente
 */
ResultQueryComPaginacao buscaProdutoPorDescPaginada(String pesquisa, int numMostrados, int numMaxDesejado, ParametrosInternacionalizacao parametrosRegiao)
	    throws ExcecaoErroCAD, ExcecaoObjetoInexistente;

/**
 * Consulta um produto no CAD passando o seu codigo de automacao
 *
 * @param objeto  Objeto referencia a classe especializada de codigo de automacao
 * @return <b>true</b> Se o produto existe
 *			<b>false</b> Se nao encontrou produto
 * @e Erro no CAD
 */
boolean consultaPorCodAutomacao(CodAutomacao objeto) throws ExcecaoErroCAD;

/**
 * Consulta um produto no CAD passando o seu codigo externo
 *
 * @param objeto  Codigo Externo do produto
 * @return <b>true</b> Se o produto existe
 *			<b>false</b> Se nao encontrou produto
 * @e Erro no CAD
 */
boolean consultaPorCodExterno(String objeto) throws ExcecaoErroCAD;

/**
 * Looks up an identifier from a ChaveString key; unlike the boolean consulta methods, an absent
 * key is reported through ExcecaoObjetoInexistente rather than a null or false result, so callers
 * must handle that exception.
 */
String getIdentificador(ChaveString chave)
	throws ExcecaoErroCAD,ExcecaoObjetoInexistente;

/**
 * Retorna os codigos de todos os produtos que tiveram seu preco
 * alterado em uma determinada loja na data informada.
 * @param dataAlteracao: data em que a alteracao ocorreu
 * @param codLoja: codigo da loja
 * @Return ResultQueryLight com o nome merc1, merc2, merc3, codProduto,
 * 										   desProduto, preco
 * @throws ExcecaoObjetoInexistente
 * @throws ExcecaoErroCAD
 */
ResultQueryLight buscaPorPrecoAlterado(Data dataAlteracao, String codLoja)
		   throws ExcecaoObjetoInexistente, ExcecaoErroCAD;


/**
 * Busca os produto de peso variavel nas lojas informadas
 * @param codLojas: codigos das lojas
 * @Return ResultQueryLight 
 * @throws ExcecaoObjetoInexistente
 * @throws ExcecaoErroCAD
 */
public ResultQueryLight buscaProdPesoVariavelEmLojas(String[] codLojas)
		   throws ExcecaoObjetoInexistente, ExcecaoErroCAD;



/**
 * Busca os produto de peso variavel pelos mercadologicos informados
 * @param merc1: mercadologico 1
 * @param merc2: mercadologico 2
 * @param merc3: mercadologico 3
 * @Return ResultQueryLight 
 * @throws ExcecaoObjetoInexistente
 * @throws ExcecaoErroCAD
 */
public ResultQueryLight buscaProdPesoVariavelPorMercadologicos(String merc1,
															   String merc2,
															   String merc3)
			 throws ExcecaoObjetoInexistente, ExcecaoErroCAD;

/**
 * Atualiza a data da ultima alteracao do produto
 * @codGeral - codgeral do Produto
 * @data - data Ultima alteracao
 * @throws ExcecaoErroCAD
 * @throws ExcecaoObjetoInexistente
 */
void atualizaDataUltAlterProduto(CodGeral codGeral, Data data)
     throws ExcecaoErroCAD, ExcecaoObjetoInexistente;

/**
 * Busca o codigo geral de um produto, dado um codigo externo
 * @param - String codExterno - codigo externo do produto
 * @return - CodGeral codGeral - codgeral do Produto
 * @throws ExcecaoErroCAD
 * @throws ExcecaoObjetoInexistente
 */
CodGeral buscaCodGeral(String codExterno)
     throws ExcecaoObjetoInexistente,ExcecaoErroCAD;

/**
 * Busca todas as lojas onde o produto informado está cadastrado
 * @param - codGeral -  codgeral do Produto
 * @return - String[] - lista de códigos de lojas onde o produto está cadastrado
 * @throws ExcecaoObjetoInexistente e ExcecaoErroCAD
 */ 
String[] buscaLojasProduto(CodGeral codGeral )
	     throws ExcecaoObjetoInexistente, ExcecaoErroCAD;	

/**
 * Retorna uma consulta paginada de Produto
 *
 * @retorno Iterator de IteratorConsultaPaginada para consultar paginadamente os produtos
 *@throws ExcecaoErroCAD
 */
public IteratorConsultaPaginada buscaPaginada(String compVendas)
	throws ExcecaoErroCAD;



/**
 * Retorna uma consulta relacional de produtos por loja
 *
 * @retorno IteratorConsultaRelacional para consultar os produtos por loja
 *@throws ExcecaoErroCAD
 */
public IteratorConsultaRelacional buscaPorLoja(String codLoja)
	throws ExcecaoErroCAD;

/**
 * Retorna uma consulta relacional de produtos por loja
 * 
 * @retorno IteratorRegistroConsultaRelacional para
 *          consultar os produtos por loja
 * @throws ExcecaoErroCAD
*/
public IteratorRegistroConsultaRelacional buscaRegistrosPorLoja(String codLoja)
	throws ExcecaoErroCAD;

/**
 * Retorna uma consulta paginada de produtos pelo codigo interno
 * 
 * @param - String - Descricao do text field
 * @retorno Resultset paginado
 * @throws ExcecaoErroCAD,ExcecaoObjetoInexistente
 */
public ResultQueryComPaginacao buscaProdutoPorCodigoInterno(String pesquisa)
	throws ExcecaoErroCAD, ExcecaoObjetoInexistente;

/**
 * Retorna uma consulta paginada de produtos pelo codigo externo
 * 
 * @param - String - Descricao do text field
 * @retorno Resultset paginado
 * @throws ExcecaoErroCAD,ExcecaoObjetoInexistente
 */
public ResultQueryComPaginacao buscaProdutoPorCodigoExterno(String pesquisa)
	throws ExcecaoErroCAD, ExcecaoObjetoInexistente;

/**
 * Retorna uma consulta paginada de codigo de automacao
 * 
 * @param - String - Descricao do text field
 * @retorno Resultset paginado
 * @throws ExcecaoErroCAD,ExcecaoObjetoInexistente
 */
public ResultQueryComPaginacao buscaProdutoPorCodigoAutomacao(String pesquisa)
	throws ExcecaoErroCAD, ExcecaoObjetoInexistente;

/**
 * Retorna uma Collection de produtos para fazer a lista de carga para o arquivo
 * de estoque para uma loja em especifico. Se a loja nao possuir produtos no
 * banco retorna um collection vazio
 * 
 * @param codLoja - Codigo da loja para filtragem da consulta
 * @param ListaPrecos - Lista de precos que sera usada para informar o preco dos
 *        produto
 * @param Mercadologicos - Lista dos mercadologicos que serao usados no filtro da
 *        consulta
 * @return Uma Collection de produtos da loja em questao
 */
public Collection buscaPorLojaArquivoEstoque(String codLoja, List ListaPrecos,
											 List Mercadologicos)
	throws ExcecaoErroCAD;

/**
* Retorna uma Collection com os produtos DAV para inserir 
* o item na tabela no loaddav
*/
public Collection buscaDAV(String codLoja, String codLista, 
						   String dataDoc, String hora)
						   throws ExcecaoErroCAD;


/**
 * Retorna uma Collection com os produtos DAV que e aidcionado na 
 * tabela detalhedav
 * @param abbr
 * 	  numero sequencial do DAV
 * @return Collection
*/
public Collection buscaDAVDetalhe(int abbr, int codProd)
		  throws ExcecaoErroCAD;


/**
 * Retorna uma Collection com os produtos DAV que e aidcionado na 
 * tabela detalhedav_log
 * @param abbr
 * 	  numero sequencial do DAV
 * @return Collection
*/
public Collection buscaDAVDetalheLog(int abbr, int codProd)
		  throws ExcecaoErroCAD;

/**
 * Retorna uma Collection de mercadologicos existente na base
 * 
 * @return Uma Collection de mercadologicos 
 * relacionados com uma determinada lista de preco
 */
public Collection geraLinhasArquivoMercServPorLoja(String codLoja)
	throws ExcecaoErroCAD;

/**
 * Retorna uma Collection de produtos para fazer a lista de carga para o arquivo
 * de estoque para uma loja em especifico. Se a loja nao possuir produtos no
 * banco retorna umaCollection vazio
 * 
 * @param codLoja - Codigo da loja para filtragem da consulta
 * @return Uma Collection de produtos da loja em questao
 */
public Collection geraLinhasArquivoEstoquePorLoja(String codLoja)
	throws ExcecaoErroCAD;

/**
 * Retorna um Collection de produtos para fazer uma lista de carga para o
 * arquivo de estoque para uma determinada lista de codigos de produtos. Se os
 * codigos nao existirem no banco retorna um collection vazio
 * 
 * @param codLoja - Codigo da loja para filtragem da consulta
 * @param codigos - Lista de codigos de produtos que se deseja incluir na lista, na
 *        forma codGeral:codExterno
 * @return o Collection de produtos que atendam as condicoes de busca
 */
public Collection geraLinhasArquivoEstoquePorCodigo(String codLoja, List codigos)
	throws ExcecaoErroCAD;

/**
 * Retorna um Collection de produtos para fazer uma lista de carga para o arquivo
 * de estoque para uma determinada lista de descricoes de produtos. Se os codigos
 * nao existirem no banco retorna umaCollection vazio
 * 
 * @param codLoja - Codigo da loja para filtragem da consulta
 * @param descricoes - Lista de descricoes de produtos que se deseja montar lista
 * @return o Collection de produtos que atendam as condicoes de busca
 */
public Collection geraLinhasArquivoEstoquePorDescricao(String codLoja, List descricoes)
	throws ExcecaoErroCAD;

/**
 * Escreve em um BufferedWriter informado, pelo codigo da loja, a lista de
 * produtos dessa loja. Deve ser usado para escrever arquivos de carga. O
 * ProdutoEP eh selecionado de forma desordenada.
 * 
 * @param codLoja - Codigo da loja a qual pertence a lista de preco
 * @param escritor - BufferedWriter onde as linhas da lista serão inseridas.
 * @return true: se a listade preco foi carregada com sucesso false: se nao foi
 *         possivel carregar a lista de preco no escritor
 */
public boolean geraLinhasArquivoEstoquePorLoja(String codLoja,
					     					   BufferedWriter escritor)
	throws ExcecaoErroCAD;

/**
 * Escreve em um BufferedWriter informado, uma lista de produtos. Deve ser usado
 * para escrever arquivos de carga. A lista é selecionada de forma desordenada.
 * 
 * @param codLoja - Codigo da loja a qual pertence a lista de preco
 * @param codigos - Lista de codigos de produtos que se deseja incluir na lista, na
 *        forma codGeral:codExterno
 * @param escritor - BufferedWriter onde as linhas da lista serão inseridas.
 * @return true: se a listade preco foi carregada com sucesso false: se nao foi
 *         possivel carregar a lista de preco no escritor
 */
public boolean geraLinhasArquivoEstoquePorCodigo(String codLoja,
					      					     List codigos,
								     			 BufferedWriter escritor)
	throws ExcecaoErroCAD;

/**
 * Escreve em um BufferedWriter informado, uma lista de produtos selecionados a
 * partir da uma lista de descricoes. Deve ser usado para escrever arquivos de
 * carga. A lista é selecionada de forma desordenada.
 * 
 * @param codLoja - Codigo da loja a qual pertence a lista de preco
 * @param descricoes - Lista de descricoes de produtos que se deseja montar
 *        lista. Na forma do codExterno
 * @param escritor - BufferedWriter onde as linhas da lista serão inseridas.
 * @return true: se a listade preco foi carregada com sucesso false: se nao foi
 *         possivel carregar a lista de preco no escritor
 */
public boolean geraLinhasArquivoEstoquePorDescricao(String codLoja,
						                            List descricoes,
										            BufferedWriter escritor)
	throws ExcecaoErroCAD;

/**
 * Retorna uma consulta relacional de produtos da loja
 * para fazer uma lista de carga para o arquivo de estoque
 * 
 * @param codLoja - Codigo da loja para filtragem da consulta
 * @return a lista de produtos
 */
public IteratorConsultaRelacional getProdutosEstoquePorLoja(String codLoja)
	throws ExcecaoErroCAD;

/**
 * Reponsavel por gerar a linha E3, dos arquivos que enviamos para o MF
 * @param codLoja - codigo da Loja
 * @param codProduto - codigo lincense plate
 * @param dataInicial - Data Inicial para choice dos produtos
 * @param dataFinal - Data Final para choice dos produtos
 * @param flagTipoProduto - Delimitador de armazenamento de estoques de produtos FIXOS ou VARIAVEIS
 * @throws ExcecaoErroCAD - Geral a Excecoes do CAD
*/
public DadosFiscaisEstoque geraLinhaE3(String codLoja, String codProduto,
									   Data dataInicial, Data dataFinal, boolean flagTipoProduto)
throws ExcecaoErroCAD;

}
