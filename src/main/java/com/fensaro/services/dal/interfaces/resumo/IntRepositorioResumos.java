package com.fensaro.services.dal.interfaces.resumo;

import com.fensaro.info.consultas.ChaveResumo;
import com.fensaro.info.consultas.Resumo;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Periodo;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.services.consultas.GrupoConsulta;
import com.fensaro.services.dal.interfacesGenericas.IntRepositorioGeral;
import com.fensaro.services.dal.interfacesGenericas.IteratorConsultaPaginada;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.query.QueryLineLigth;
import com.fensaro.services.query.ResultQueryLight;
import com.fensaro.util.CSIBigDecimal;

import java.util.List;

/**
 * Interface do repositório de Resumos. Métodos necessários para o funcionamento geral dos serviços que necessitam acessar os Resumos.
 * 
 */
public interface IntRepositorioResumos extends IntRepositorioGeral {
	/**
	 * Tenta alterar o status de consistencia indicado na classe REsumos.
	 * 
	 * @method atualizaStatusConsistencia
	 * @param chave
	 *            chave do resumo a ser alterado.
	 * @throws ExcecaoErroCAD
	 *             erro no repositório.
	 * @throws ExcecaoObjetoInexistente
	 *             se o objeto não existe no repositório.
	 */
	public void atualizaStatusConsistencia(
			com.fensaro.info.consultas.ChaveResumo chave) throws ExcecaoErroCAD,
			ExcecaoObjetoInexistente;

	/**
	 * Tenta incluir um novo Resumo. See {@link Resumo}
	 *
	 */
	public void updateInclIncremental(Resumo Resumo) throws ExcecaoErroCAD;

    /**
     * Tenta consultar o status de consistencia indicado na classe REsumos para a loja e data informado.
     * 
     * @method buscaConsistenciaVendas
     * @param dataVenda
     * @param codigoLoja
     * @throws ExcecaoErroCAD
     *             erro no repositório.
     * @throws ExcecaoObjetoInexistente
     *             se o objeto não existe no repositório.
     */
	public List buscaConsistenciaVendas(Data dataVenda, String codigoLoja)
			throws ExcecaoErroCAD, ExcecaoObjetoInexistente;

	/**
	 * @param data
	 * @param codigoLoja
	 * @param flag
	 * @param criterioInconsistencia
	 * @return
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoObjetoInexistente
	 */
	List buscaConsistenciaVendas(Data data, String codigoLoja, int flag,
									boolean criterioInconsistencia) throws ExcecaoErroCAD,
									ExcecaoObjetoInexistente;

	/**
	 * Tenta atualizar a situação de consistencia do resumo.
	 * 
	 * @method atualizaSituacaoConsistenciaResumo
	 * @param cv
	 *            chave do resumo,
	 * @param situacao
	 * @param existeResumo
	 * @throws ExcecaoErroCAD
	 *             erro no repositório.
	 * @throws ExcecaoObjetoInexistente
	 *             se o objeto não existe no repositório.
	 */
	public void atualizaSituacaoConsistenciaResumo(ChaveResumo cv,
			String situacao, boolean existeResumo) throws ExcecaoErroCAD,
			ExcecaoObjetoInexistente;

	/**
	 * Método responsável por excluir os resumos de consistencia.
	 * 
	 * @param codigoLoja
	 * @param texto
	 * @param dataVenda
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoObjetoInexistente
	 */
	public void excluiResumosConsistencia(String codigoLoja, String texto,
			Data dataVenda) throws ExcecaoErroCAD, ExcecaoObjetoInexistente;

	/**
	 * @param dataInicial
	 * @param dataFinal
	 * @param codigoLoja
	 * @param codigoMercDepartamento
	 * @param codigoMercSecao
	 * @return
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoObjetoInexistente
	 */
	public List buscaResumosMercadologicoNoPeriodo(Data dataInicial,
			Data dataFinal, String codigoLoja, String codigoMercDepartamento,
			String codigoMercSecao) throws ExcecaoErroCAD,
			ExcecaoObjetoInexistente;

	/**
	 * @param dataInicial
	 * @param dataFinal
	 * @param codigoLoja
	 * @param codigoMercDepartamento
	 * @param codigoMercFamilia
	 * @param codigoMercSecao
	 * @param nivel
	 * @return
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoObjetoInexistente
	 */
	public List buscaResumosMercadologicosAteNivel(Data dataInicial,
			Data dataFinal, String codigoLoja, String codigoMercDepartamento,
			String codigoMercFamilia, String codigoMercSecao, int nivel)
			throws ExcecaoErroCAD, ExcecaoObjetoInexistente;

	/**
	 * @param dataInicial
	 * @param dataFinal
	 * @param codigoLoja
	 * @param codigoMercadologico
	 * @param nivel
	 * @return
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoObjetoInexistente
	 */
	public List buscaResumosNivelMercadologicoNoPeriodo(Data dataInicial,
			Data dataFinal, String codigoLoja, String codigoMercadologico,
			int nivel) throws ExcecaoErroCAD, ExcecaoObjetoInexistente;

	/**
	 * @param data
	 * @param codigoLoja
	 * @param codigoSecao
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoObjetoInexistente
	 * @throws ExcecaoLocal
	 */
	public void geraFlashVendasMercadologicos(Data data, String codigoLoja,
			String codigoSecao) throws ExcecaoErroCAD,
			ExcecaoObjetoInexistente, ExcecaoLocal;

	/**
	 * @param dataInicial
	 * @param dataFinal
	 * @param codigoLoja
	 * @param codigoRecebimento
	 * @return
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoObjetoInexistente
	 */
	public List buscaResumosRecebimentosNoPeriodo(Data dataInicial,
			Data dataFinal, String codigoLoja, String codigoRecebimento)
			throws ExcecaoErroCAD, ExcecaoObjetoInexistente;

	/**
	 * @param dataInicial
	 * @param dataFinal
	 * @param nivel
	 * @return {@link IteratorConsultaPaginada}
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoObjetoInexistente
	 */
	 public IteratorConsultaPaginada buscaSomaVendaProd(final Data dataInicial, final Data dataFinal, final String nivel) throws ExcecaoErroCAD, ExcecaoObjetoInexistente;
	/**
	 * @param dataInicial
	 * @param dataFinal
	 * @param codLojas
	 * @param eJurosAdiantamento
	 * @return List
	 * @throws ExcecaoObjetoInexistente
	 * @throws ExcecaoErroCAD
	 */
	public List buscaVendasPorFaixaHoraria(Data dataInicial, Data dataFinal,
			String[] codLojas, boolean eJurosAdiantamento)
			throws ExcecaoObjetoInexistente, ExcecaoErroCAD;

	/**
	 * @param codMerc
	 * @param status
	 * @throws ExcecaoErroCAD
	 */
	public void atualizaRelacionamentoMercDesc(String codMerc, String status)
			throws ExcecaoErroCAD;

	/**
	 * @param codPdv
	 * @param status
	 * @throws ExcecaoErroCAD
	 */
	public void atualizaRelacionamentoProdDesc(String codPdv, String status)
			throws ExcecaoErroCAD;

	/**
	 * @param vendasTotal
	 * @param codigosLoja
	 * @param dataInicial
	 * @param dataFinal
	 * @param mask
	 * @param codigoProduto
	 * @param ordenacao
	 * @param nivel
	 * @param subTotal
	 * @param valorPercentCurva
	 * @param valorPercentMargem
	 * @param parametros
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoObjetoInexistente
	 */
	public GrupoConsulta buscaABCLinhasMercProd(CSIBigDecimal vendasTotal, String[] codigosLoja, Data dataInicial, Data dataFinal,
			String mask, String codigoProduto, int ordenacao, int nivel,
			int subTotal, CSIBigDecimal valorPercentCurva,
			CSIBigDecimal valorPercentMargem, ParametrosInternacionalizacao parametros)
			throws ExcecaoErroCAD, ExcecaoObjetoInexistente;

	/**
	 * Footer totals for the ABC report. The store codes, date range, mask and product code should
	 * match the ones given to buscaABCLinhasMercProd, so that the footer adds up the same rows the
	 * listing shows. Failures in the repository are raised as ExcecaoErroCAD, and a result with no
	 * data as ExcecaoObjetoInexistente.
	 */
	public QueryLineLigth buscaABCTotaisLojaRodape(String[] codigosLoja, Data dataInicial, Data dataFinal, String mask, String codigoProduto) throws ExcecaoErroCAD, ExcecaoObjetoInexistente;

	/**
	 * Método para buscar os produtos e loja com nome de
	 * produto buscado por código barras
	 *
	 * @param data
	 * @param codigosLojas
	 * @param codigoGeral
	 * @return {@link ResultQueryLight}
	 * @throws ExcecaoObjetoInexistente
	 * @throws ExcecaoErroCAD
	 */
	public ResultQueryLight buscaSinteticoVendasProduto(
			Data data, String [] codigosLojas, CodGeral codigoGeral)
			throws ExcecaoErroCAD, ExcecaoObjetoInexistente;

	/**
	 * @param codigo
	 * @return boolean
	 * @throws ExcecaoErroCAD
	 */
	public boolean eFormaTEF(int codigo) throws ExcecaoErroCAD;
	
	/**
	 * @param codigo
	 * @throws ExcecaoErroCAD
	 */
	public void excluiFormaTEF(int codigo) throws ExcecaoErroCAD;
	
	/**
	 * @param codigo
	 * @param descricao
	 * @throws ExcecaoErroCAD
	 */
	public void incluiFormaTEF(int codigo, String descricao)
			throws ExcecaoErroCAD;

	/**
	 * @param empresa
	 * @param dataInicial
	 * @param dataFinal
	 * @param codMerc
	 * @param status
	 * @param minMax
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoObjetoInexistente
	 * */
	public String[][] buscaMaxMinCodMercDesc(String empresa, Data dataInicial,
			Data dataFinal, String codMerc, String status, int minMax)
			throws ExcecaoErroCAD, ExcecaoObjetoInexistente;

	/**
	 * Busca os dados do demonstrativo geral de vendas.
	 *
	 * @param dataInicial
	 * @param codigosLojas
	 * @param codigoMercDepartamento
	 * @param codigoMercFamilia
	 * @param nroCaixa
	 * @param filtroNivel
	 */
	public ResultQueryLight buscaDemonstrativoGeralVendas (  Data dataInicial, String[] codigosLojas,
															 String codigoMercDepartamento,
															 String codigoMercFamilia,
															 int nroCaixa,
															 int filtroNivel )
		throws ExcecaoErroCAD, ExcecaoObjetoInexistente;
    
	/**
	 * Método que executa uma query baseado no resumo de vendedores, mais em uma nova visão 
	 * que pode listar por valores negativos e valores rondados por um range
	 *
	 * @param dataInicial - Data Inicial
	 * @param dataFinal - Data Final
	 * @param codigosLojas
	 * @param codigoVendedor
     * @param codigoMercDepartamento Caso seja informado filtrará somente as vendas do vendedor dentro do departamento
	 * @param numeroDias - Número de Dias
	 * @param filtro
	 * @param campoOrdenacao - Campo da Ordenação
	 * @param resumoCliente
	 * @param codigoFornecedor
	 * @return Retorna {@link ResultQueryLight}
	 * 
	 * */
	public ResultQueryLight buscaDemonstrativoVendasVendedor( 	Data dataInicial, Data dataFinal, 
			        																String[] codigosLojas, String codigoVendedor, 
									           								        String codigoMercDepartamento, 
									           								        int numeroDias, int filtro,
									           								        String campoOrdenacao,String resumoCliente, String codigoFornecedor) 
									           										throws ExcecaoErroCAD, ExcecaoObjetoInexistente;
    
    /**
     * Busca o cadastro de ECF no período informado.
     *
     * @param periodoBuscaECF
     * @param codigosLojas
     * @param codigoECF
     * @return Retorna {@link ResultQueryLight}
     * 
     * */
    public ResultQueryLight buscaCadastroECF(Periodo
				             	periodoBuscaECF, String[] codigosLojas, 
				                String codigoECF)
    								 throws ExcecaoErroCAD,
     									 ExcecaoObjetoInexistente;
    
    /**
     * Método que executa uma query, para ser aproveitada no relatório de dados consolidados
     *
     * @param dataInicial - Data Inicial
     * @param dataFinal - Data Final
     * @param codigoLoja
     * 
     * @return Retorna {@link ResultQueryLight}
     * 
     * */
    public ResultQueryLight buscaConsolidacaoMovtoLoja(Data dataInicial, Data dataFinal, String codigoLoja) throws ExcecaoObjetoInexistente, ExcecaoErroCAD;
    
    /**
     * Método que executa uma query, para calcular o percentual de venda a prazo nos recebimentos
     *
     * @param dataInicial - Data Inicial
     * @param dataFinal - Data Final
     * @param codigoLoja
     * 
     * @return Retorna {@link ResultQueryLight}
     * 
     * */
    public ResultQueryLight buscaPercentualAPrazoRecebimentos(Data dataInicial, Data dataFinal, String codigoLoja) throws ExcecaoObjetoInexistente, ExcecaoErroCAD;
    
    /**
     * Busca os totais da operação por data e loja.
     *
     * @param dataInicial
     * @param dataFinal
     * @param codigoLoja
     * @throws ExcecaoObjetoInexistente
     * @throws ExcecaoErroCAD
     * 
     */
    public ResultQueryLight buscaTotaisOperacaoPorDataLoja(Data dataInicial, Data dataFinal, String codigoLoja) throws ExcecaoObjetoInexistente, ExcecaoErroCAD;
    
    /**
     * Método utilizado para buscar os dados para emitir o relatorio RELATORIO ACOMPANHAMENTO PRODUTIVIDADE.
     * Objetivo comparar a quantidade de itens vendidos com o total de horas trabalhadas, mostrando assim o indice de operadores. 
     *
     * @param codigosLojas
     * @param dataInicio
     * @param dataFinal
     * @param tipoPeriodo
     * @param quantidadeLinhas
     * @param subTotal
     * @param opcao
     * @return
     * @throws ExcecaoErroCAD
     * @throws ExcecaoObjetoInexistente
     */    
    public ResultQueryLight buscaDadosRelatorioAcompProdutividade(String[] codigosLojas, 
			                                                            Data dataInicio,
			                                                            Data dataFinal,
			                                                            int tipoPeriodo,
			                                                            int quantidadeLinhas,
			                                                            int subTotal, byte opcao) 
			                                              throws ExcecaoObjetoInexistente, ExcecaoErroCAD;
    
    /**
	 * Método que somente busca os dados para popluar as grids do relatório de performance
	 *
	 * @param codigosLojas
	 * @param dataInicio
	 * @param dataFinal
	 * @param tipoPeriodo
	 * @param quantidadeLinhas
	 * @param subTotal
	 * @return
	 */    
    public ResultQueryLight buscaDadosRelatorioPerformanceOper(String[] codigosLojas, 
			                                                         Data dataInicio,
			                                                         Data dataFinal,
			                                                         int tipoPeriodo,
			                                                         int quantidadeLinhas, 
			                                                         int subTotal) 
			                                           throws ExcecaoObjetoInexistente, ExcecaoErroCAD;

	/**
	 * Deletes the partial sales of one ECF, identified by empresa, sale date and ECF number.
	 * Unlike the buscar variant, this method declares no ExcecaoObjetoInexistente, so callers
	 * cannot rely on it to report that nothing was deleted.
	 */
	public void excluiVendasParciais(String empresa, Data dataVenda, int numeroECF) throws ExcecaoErroCAD;

	/**
	 * Lists the partial sales of one ECF for the sale date. The ECF is identified by the same
	 * empresa, date and ECF-number triple that the include and delete methods use. Any result it
	 * reports as absent comes back as ExcecaoObjetoInexistente.
	 */
	public List buscaVendasParciais(String empresa, Data dataVenda, int numeroECF) throws ExcecaoObjetoInexistente,ExcecaoErroCAD ;

	/**
	 * Records partial sales for the triple of empresa, sale date and ECF number. If the triple is
	 * already recorded, ExcecaoObjetoJaExistente is thrown, so a caller repeating the call has to
	 * catch that exception or delete the triple first.
	 */
	public void incluiVendasParciais(String empresa, Data dataVenda, int numeroECF) throws ExcecaoObjetoJaExistente, ExcecaoErroCAD;
	
	/**
	 * Overload that takes several stores at once in place of a single store code plus a receipt
	 * code. It declares the same two exceptions as the single-store form.
	 */
	public List buscaResumosRecebimentosNoPeriodo(Data dataInicial, Data dataFinal, String [] codLojas) throws ExcecaoErroCAD, ExcecaoObjetoInexistente;
	
    /**
     * Método utilizado para buscar somente valores sintéticos dos resumos de recebimentos,
     * para uso em relatório.
     * 
     * @param dataInicial Data Inicial de Pesquisa
     * @param dataFinal Data Final de Pesquisa
     * @param codLojas Códigos das Lojas
     * @return Retorna {@link ResultQueryLight}
     * @throws ExcecaoObjetoInexistente
     * @throws ExcecaoErroCAD
     */
    public ResultQueryLight buscaResumosRecebimentosNoPeriodoSinteticoRelatorio(Data dataInicial, Data dataFinal, String [] codLojas) throws ExcecaoObjetoInexistente,ExcecaoErroCAD;
}
