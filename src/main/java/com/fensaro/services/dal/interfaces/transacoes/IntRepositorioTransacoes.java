/*
 * Declares storage and query operations for transactions identified by ChaveTransacao. Single
 * records follow an include, fetch, update and delete shape (inclui, busca, atualiza, exclui).
 * Status changes go through narrower update methods that take a key and a status value. Most
 * aggregate reads return ResultQueryLight, List or CSIBigDecimal rather than domain objects, and
 * paging is exposed through ResultQueryComPaginacao or IteratorConsultaPaginada. Every method
 * declares ExcecaoErroCAD.
 */
package com.fensaro.services.dal.interfaces.transacoes;

import com.fensaro.info.datas.Data;
import com.fensaro.info.mensagens.fiscal.RespostaConsultaCRZCROVendaBruta;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalImposto;
import com.fensaro.info.transacoes.sp.rotinasOperacionais.TransFechamentoDia;
import com.fensaro.services.dal.interfacesGenericas.IntRepositorioGeral;
import com.fensaro.services.dal.interfacesGenericas.IteratorConsultaPaginada;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.query.ResultQueryComPaginacao;
import com.fensaro.services.query.ResultQueryLight;
import com.fensaro.util.CSIBigDecimal;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public interface IntRepositorioTransacoes extends IntRepositorioGeral {

	/**
	 * The three constants are distinct one-letter String codes, the same type as the String status
	 * parameters below. As interface fields they are implicitly public static final and visible to
	 * every implementer without qualification.
	 */
	public final static String NAO_PROCESSADA = "N";
	public final static String PROCESSADA = "S";
	public final static String REPROCESSADA = "R";
	/**
	 * Takes a whole Transacao and declares ExcecaoObjetoInexistente, where inclui declares
	 * ExcecaoObjetoJaExistente instead.
	 */
	public void atualiza(Transacao transacao)throws ExcecaoObjetoInexistente, ExcecaoErroCAD;
	
	/**
	 * Takes the key plus three separate values instead of a whole Transacao as atualiza does.
	 */
	public void atualizaTransSistemaExterno(ChaveTransacao chave, String nsuPos, String codigoAutorizacao, int numIdentDocumentoFiscal)throws ExcecaoObjetoInexistente, ExcecaoErroCAD;
	
	/**
	 * Seven segundaVia values follow the key, and the cota date and time arrive as Strings, not as
	 * Data.
	 */
	public void atualizaTrocaImpressao(ChaveTransacao chave, int segundaViaSerie, int segundaViaNumero, int segundaViaCoo, String segundaViaPedido, String segundaViaCota, String segundaViaDataCota, String segundaViaHoraCota)throws ExcecaoObjetoInexistente, ExcecaoErroCAD;
	

	public Transacao busca(ChaveTransacao chave)throws ExcecaoObjetoInexistente, ExcecaoErroCAD;
	

	/**
	 * Has the same key and exceptions as busca, under a separate name.
	 */
	public Transacao buscarTransacaoTroca(ChaveTransacao chave)throws ExcecaoObjetoInexistente, ExcecaoErroCAD;

	/**
	 * Returns a boolean and declares no ExcecaoObjetoInexistente, so callers can test a key before
	 * busca or exclui without catching an absence exception.
	 */
	public boolean consulta(ChaveTransacao chave) throws ExcecaoErroCAD;
	
	/**
	 * The only method here that declares ExcecaoIntegridadeReferencial, so callers deleting a key
	 * must handle it as well as ExcecaoObjetoInexistente.
	 */
	public void exclui(ChaveTransacao chave)throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoIntegridadeReferencial;
	
	public void inclui(Transacao transacao)throws ExcecaoObjetoJaExistente, ExcecaoErroCAD;

	
	public TransFechamentoDia buscaTransFechDia(String loja,Data data)throws ExcecaoErroCAD,ExcecaoObjetoInexistente;
	/**
	 * Differs from consultaTransPorLojaDataTipoComp only in lacking the componente filter, and
	 * both return a boolean.
	 */
	public boolean consultaTransPorLojaDataTipo(String loja,
												Data data,
												int tipo)
										 throws ExcecaoErroCAD	;
			
	/**
	 * Overloaded further down by a form taking a String statusMovimento, while this boolean form
	 * can carry only two states.
	 */
	public void atualizaStatusEP(ChaveTransacao chave,
									 boolean processado)	
							   throws ExcecaoObjetoInexistente,
							   		  ExcecaoErroCAD;

	/**
	 * tipo and situacao are ints here, while the status constants above are Strings.
	 */
	public List buscaPorComponenteData(String loja,String componente,
									   Data data, int tipo,
									   int situacao)
								throws ExcecaoErroCAD;
	
	
	public boolean consultaTransPorLojaDataTipoComp(String loja,
													Data data,
													int tipo,
													String componente
							)	throws ExcecaoErroCAD	;
	
	public void marcaComoCancelada(ChaveTransacao chave)throws ExcecaoObjetoInexistente, ExcecaoErroCAD;

	/**
	 * Returns a primitive int, which cannot be null, so a missing result can only surface through
	 * ExcecaoObjetoInexistente.
	 */
	public int buscaIdentificador(String loja, Data data, String row) 
							throws  ExcecaoErroCAD, 
		   							ExcecaoObjetoInexistente;

	/**
	 * Takes the same parameters as buscaIdentificador but returns a boolean and omits
	 * ExcecaoObjetoInexistente.
	 */
	public boolean consultaMovLojaDataComp(String loja, Data data, String row)
												  		throws  ExcecaoErroCAD;
	
	 /**
	  * Takes an array of stores and a date range instead of a single store and date.
	  */
	 public List buscaTransacoesLogFechamento(String[] loja, Data dataInicial, Data dataFinal, String status)
		 				throws ExcecaoErroCAD, 
					    	   ExcecaoObjetoInexistente;
	
	/**
	 * pagina and itensPorPagina select the slice returned. status is a boxed Integer, so it can be
	 * null, unlike the int filters elsewhere. The only method here that declares
	 * ExcecaoDadoInvalido.
	 */
	public ResultQueryComPaginacao buscaDadosGeraisComFiltro(String loja,
													int tipo, 
													String componente, 
									        		Data dataTransacao,
									        		String operador,
									        		Integer status,
													ParametrosInternacionalizacao parmInter,
													int pagina,
													int itensPorPagina) throws ExcecaoErroCAD, ExcecaoDadoInvalido;
	
	
	/**
	 * Has the same signature as atualizaStatusTransacao: a key plus a String status.
	 */
	public void atualizaStatusLogFechamento(ChaveTransacao chaveTransacaoAlterada, String statusTrans)
  			throws ExcecaoObjetoInexistente, 
	  		ExcecaoErroCAD;
	
	/**
	 * Returns a boolean for the same key that getStatusProcessadaSP answers with a String.
	 */
	public boolean estaProcessadaSP(ChaveTransacao chave) 
		throws  ExcecaoObjetoInexistente, ExcecaoErroCAD;
	
	/**
	 * The only method here returning an IteratorConsultaPaginada rather than a full List or
	 * ResultQueryLight.
	 */
	public IteratorConsultaPaginada buscaItensTransLojaPeriodo(String loja,
																Data dataInicial,
		   														Data dataFinal,
		   														String tipoPeriodo) 
	   			throws ExcecaoErroCAD, ExcecaoObjetoInexistente;
	
	public void atualizaStatusTransacao(ChaveTransacao chaveTransacaoAlterada, String statusTrans)
	  			throws ExcecaoObjetoInexistente, 
		  		ExcecaoErroCAD;
	
	/**
	 * Shares its loja, componente and Data parameters and boolean result with
	 * existeTransVendaFiscalParaLojaCompData.
	 */
	public boolean existeTransZParaLojaCompData(String loja, 
			              				 		String componente,
						   					 	Data dataIni) throws ExcecaoErroCAD;

	/**
	 * Looks up by date, while buscaNumSerieECFP2KFechamento looks up by idTrabalho.
	 */
	public String buscaNumSerieECF( String loja , String componente , Data data ) throws ExcecaoErroCAD, ExcecaoObjetoInexistente;
	
	
	public String buscaNumSerieECFP2KFechamento( String loja , String componente , String idTrabalho ) throws ExcecaoErroCAD , ExcecaoObjetoInexistente;
	
	
	/**
	 * Returns a primitive long and is keyed by componente alone.
	 */
	public long buscaCnpjCpfPessoa(String componente) throws ExcecaoErroCAD , ExcecaoObjetoInexistente;

	
	/**
	 * Returns java.math.BigDecimal, not the CSIBigDecimal used by the totals further down. Like
	 * the other P2KFechamento lookups, it takes loja, componente and idTrabalho.
	 */
	public BigDecimal buscaGTFinalP2KFechamento( String loja , String componente , String idTrabalho ) throws ExcecaoErroCAD , ExcecaoObjetoInexistente;
	
	public int buscaQtdReducoesP2KFechamento( String loja , String componente , String idTrabalho ) throws ExcecaoErroCAD , ExcecaoObjetoInexistente;
	
	/**
	 * Returns an untyped Map, whose key and value types the signature does not fix.
	 */
	public Map buscaCupomFinalVendaBrutaP2KFechamento( String loja , String componente , String idTrabalho ) throws ExcecaoErroCAD , ExcecaoObjetoInexistente;
	
	
	public List buscaValPercentualValLiquidoP2KTribFech( String loja , String componente , String idTrabalho ) throws ExcecaoErroCAD , ExcecaoObjetoInexistente;

	
	
	public List buscaP2KCabTransacao( String loja , String componente , String idTrabalho ) throws ExcecaoErroCAD , ExcecaoObjetoInexistente;
	
	
	public List buscaP2KItemTransacao( String loja , String componente , String idTrabalho ) throws ExcecaoErroCAD , ExcecaoObjetoInexistente;
	
	/**
	 * This method and the two after it are keyed by a single String identifier instead of a
	 * ChaveTransacao.
	 */
	public String buscaInscricaoEstadualPessoaJuridica(String identificadorHiddenPessoa 
	 													) throws ExcecaoErroCAD , ExcecaoObjetoInexistente;


	public String buscaNomeContribuintePessoa(String identificadorHiddenPessoa 
	 													) throws ExcecaoErroCAD , ExcecaoObjetoInexistente;
	
	public Map buscaEnderecoPessoa(String identificadorHiddenPessoa) throws ExcecaoErroCAD , ExcecaoObjetoInexistente;

	
	public String buscaDescrCompactaProduto(String identificadorHiddenProduto 
	 													) throws ExcecaoErroCAD , ExcecaoObjetoInexistente;
	
	/**
	 * Every parameter, including numTransacao, is a String.
	 */
	public List buscaCodFormaValorPagoForma(String lojaNumeroPos , String tipoFormaPagto, String numTransacao) throws ExcecaoErroCAD , ExcecaoObjetoInexistente;
	
	/**
	 * caixaACaixa is passed as an int.
	 */
	public List buscaTransacoesPorLojaDataTipoNaoCanc(String loja, Data dataInicial, int caixaACaixa)throws ExcecaoErroCAD,ExcecaoObjetoInexistente;
	
	

	public List buscaTransacoesJornalLoteComponentes(String loja, int tipoLote) throws ExcecaoErroCAD,ExcecaoObjetoInexistente;
	
	public List buscaTransacoesLojasCompDatasTipo(String loja, String comp, Data dataInicial,Data dataFinal, int tipo)throws ExcecaoErroCAD,
	      
	ExcecaoObjetoInexistente;
	
	/**
	 * dia is an int rather than a Data.
	 */
	public int buscaTotalEntradasErroComponentes(String loja, int dia)throws ExcecaoErroCAD,ExcecaoObjetoInexistente;
	
	/**
	 * Takes the Data first and the store second, the reverse of most methods here, as do
	 * buscaCartaoPrePago and buscaNetLock.
	 */
	public ResultQueryLight buscaCreditoDigital(Data periodo, String loja )throws ExcecaoObjetoInexistente,ExcecaoErroCAD;

	
	public ResultQueryLight buscaCartaoPrePago(Data periodo, String loja )throws ExcecaoObjetoInexistente,ExcecaoErroCAD;

	
	
	/**
	 * String form of atualizaStatusEP, so the String codes above can be passed here.
	 */
	public void atualizaStatusEP(ChaveTransacao chave, String statusMovimento)	
							   throws ExcecaoObjetoInexistente,
							   		  ExcecaoErroCAD;
	
	public String buscaComponenteOperadorAtivo(String loja,String operador)throws ExcecaoErroCAD,ExcecaoObjetoInexistente;

	
	public ResultQueryLight buscaDadosCancelamentos(String loja, Data data)throws ExcecaoObjetoInexistente, ExcecaoErroCAD;
	

	/**
	 * Three boolean flags are chosen per call, alongside the text filters tipoTran and operador.
	 */
	public ResultQueryLight buscaDadosLogsCaixaACaixa(String loja, Data data , String tipoTran,
			 										  String operador,boolean isCaixaACaixaWeb,
			 										  boolean agrupaLojaComp,boolean agrupaOperador) 
													  throws ExcecaoObjetoInexistente, ExcecaoErroCAD;	
	
	
	
	public ResultQueryLight buscaDadosLogsVendaIndevidos(String loja, Data data , 
												  		String tipoTran,String operador	)
												   		 throws ExcecaoObjetoInexistente, 
												   		ExcecaoErroCAD;
	
	/**
	 * Returns the status as a String for the key that estaProcessadaSP answers with a boolean.
	 */
	public String getStatusProcessadaSP(ChaveTransacao chaveTransacao)  
	throws  ExcecaoObjetoInexistente, ExcecaoErroCAD;
	
	
	public ResultQueryLight buscaNsusEntradaOperador(String loja, String operador, Data data)throws ExcecaoErroCAD;

	
	/**
	 * Returns a List while buscaNsusEntradaOperador returns a ResultQueryLight, and neither
	 * declares ExcecaoObjetoInexistente.
	 */
	public List buscaNsusSaidaOperador(String loja, String Operador, Data data)throws ExcecaoErroCAD;	

	
	/**
	 * The buscaTotais methods share loja, componente, data, tipoTrans and status. Some add a
	 * String ehDinheiro flag, and none declares ExcecaoObjetoInexistente.
	 */
	public ResultQueryLight buscaTotaisPorAutorizadora(String loja,String componente,
													   Data data,int tipoTrans,
													   int status) throws ExcecaoErroCAD;
	
	public ResultQueryLight buscaTotaisRecebEmVenda(String loja,String componente,
													   Data data,int tipoTrans,
													   int status,String ehDinheiro) throws ExcecaoErroCAD;
	
	public ResultQueryLight buscaTotaisTransCancelamento(String loja,String componente,
													   Data data,int tipoTrans,
													   int status) throws ExcecaoErroCAD;
	
	public ResultQueryLight buscaTotaisTransPagamento(String loja,String componente,
													   Data data,int tipoTrans,
													   int status) throws ExcecaoErroCAD;
	
	
	/**
	 * abstract is implicit for interface methods, so this declares the same kind of method as its
	 * neighbours.
	 */
	public abstract ResultQueryLight buscaTotaisTransSangriaRessuprimento(String loja,String componente,
			   												  		Data data,int tipoTrans,
			   												  		int status) throws ExcecaoErroCAD; 
	
	
	
	public ResultQueryLight buscaTotaisPorSaidaOperador(String loja,Data data, String Operador)throws ExcecaoObjetoInexistente, ExcecaoErroCAD;
	
	
	
	/**
	 * ehDinheiro is a String rather than a boolean, here and in the other totals that take it.
	 */
	public ResultQueryLight buscaNumCuponsPagto(String loja, String comp, Data data, int tipo,int status,String ehDinheiro) throws ExcecaoErroCAD;
	
	public ResultQueryLight buscaNumCuponsVenda(String loja, String comp, Data data, int tipo,int status,String ehDinheiro) throws ExcecaoErroCAD;

	
	public ResultQueryLight buscaTotaisEQtdesItensVenda(String loja, String componente, Data data, int tipoTran, int status,String operador	)throws ExcecaoErroCAD;
	
	/**
	 * Returns a ConjuntoTotalImposto object instead of a row set, and declares
	 * ExcecaoObjetoInexistente.
	 */
	public ConjuntoTotalImposto buscaTotaisImposto(String loja, Data data, String componente)throws ExcecaoErroCAD,ExcecaoObjetoInexistente;

	
	
	public ResultQueryLight buscaTotaisTransCancComReceb(String loja,String componente,
													   Data data,int tipoTrans,
													   int status,String ehDinheiro) throws ExcecaoErroCAD;
	
	
	public List buscaTransacoesComponenteTipo(String loja,Data data,String componente,int tipo) throws ExcecaoErroCAD,ExcecaoObjetoInexistente ;
	
	/**
	 * The scalar totals return a single CSIBigDecimal, not a row set.
	 */
	public CSIBigDecimal buscaValorTotalCuponsCanc(String loja, String componente,
													Data data,int tipoTran, 
													int status,String ehDinheiro) throws ExcecaoErroCAD;
	
	
	public CSIBigDecimal buscaValorTotalDescontoVendas(String loja, String componente,
													 Data data,int tipoTran,
													 int status,String ehDinheiro)throws ExcecaoErroCAD;
		
	
	/**
	 * Returns rows, while buscaValorTotalTrocoVendas returns a single CSIBigDecimal and takes the
	 * extra ehDinheiro flag.
	 */
	public ResultQueryLight buscaValorTotalTrocoPagtos(String loja,String componente,
			   										   Data data,int tipoTrans,
			   										   int status) throws ExcecaoErroCAD;
	
	
	public CSIBigDecimal buscaValorTotalTrocoVendas(String loja, String componente,
														Data data,int tipoTran,
														int status,String ehDinheiro)throws ExcecaoErroCAD;

	
	public CSIBigDecimal buscaValorTotalVendas(String loja, String componente,
													 Data data,int tipoTran,
													 int status,String ehDinheiro)
							   throws ExcecaoErroCAD;
	
	public ResultQueryLight buscaNetLock(Data data, String loja ) throws ExcecaoObjetoInexistente,ExcecaoErroCAD;
	
	
	
	/**
	 * Returns a primitive int and declares no ExcecaoObjetoInexistente.
	 */
	public int buscaUltNsuTrans(String loja,String comp,Data data)throws ExcecaoErroCAD;
	
	/**
	 * Takes no parameters and returns a long.
	 */
	public long getIdentificadorTransLogSDI()throws ExcecaoErroCAD; 
		

	/**
	 * informes is an untyped Vector attached to one transaction key.
	 */
	public void incluiInformeExcecao( ChaveTransacao identificador, 
									  Vector informes ) throws ExcecaoErroCAD,
																ExcecaoObjetoInexistente;
	
	
	
	public ResultQueryLight buscaDadosIntegracaoMovFinanceira(Data data) throws ExcecaoObjetoInexistente,ExcecaoErroCAD;
	
	
	public ResultQueryLight buscaDadosRelMovFinanceira(Data data, String loja)throws ExcecaoObjetoInexistente, ExcecaoErroCAD;	

	
	/**
	 * Filters on a Data alone, with no store parameter.
	 */
	public CSIBigDecimal  buscaSaldoInicialUltTransZ(Data data)throws ExcecaoObjetoInexistente,ExcecaoErroCAD;


	/**
	 * Returns a boolean yet still declares ExcecaoObjetoInexistente.
	 */
	public boolean verificaExistenciaDocumento(String doc)throws ExcecaoObjetoInexistente,ExcecaoErroCAD;

	
	/**
	 * The buscarMonitoramento queries below each return a ResultQueryLight and declare both
	 * ExcecaoErroCAD and ExcecaoObjetoInexistente.
	 */
	public ResultQueryLight buscarMonitoramentoConsultaFilasLojas(String[] arrayLojas)
			throws ExcecaoErroCAD,ExcecaoObjetoInexistente;

	
	/**
	 * lojas is a single String here, while the other filters are String arrays.
	 */
	public ResultQueryLight buscarMonitoramentoConsultaGenerica(String lojas,
			Data dataInicial, Data dataFinal, String[] origem, String[] tipos,
			String[] situacao, String[] erros, String itensAgrupados)
			throws ExcecaoErroCAD,ExcecaoObjetoInexistente;
	
	

	public ResultQueryLight buscarMonitoramentoOrigemRequisicao(String idOrigemProcesso)
			throws ExcecaoErroCAD,ExcecaoObjetoInexistente;

	public ResultQueryLight buscarMonitoramentoProcessoPrincipal(String idProcessoPai)
			throws ExcecaoErroCAD,ExcecaoObjetoInexistente;

	public ResultQueryLight buscarMonitoramentoTiposOcorrencia(
			String idProcessoPai) throws ExcecaoErroCAD,ExcecaoObjetoInexistente;

	public ResultQueryLight buscarMonitoramentoConsultaSinteticaUpload(
			String[] lojas, Data dataInicial, Data dataFinal,
			String[] cpoderecebimento)
			throws ExcecaoErroCAD,ExcecaoObjetoInexistente;

	
	public ResultQueryLight buscarMonitoramentoConsultaOcorrenciaDetalhe(String id)throws ExcecaoErroCAD,ExcecaoObjetoInexistente;

	public ResultQueryLight buscarMonitoramentoLoja()		throws ExcecaoErroCAD,ExcecaoObjetoInexistente;

	public ResultQueryLight buscarMonitoramentoStatusErro(String id)		throws ExcecaoErroCAD,ExcecaoObjetoInexistente;

	public ResultQueryLight buscarMonitoramentoTiposOcorrenciaPai()		throws ExcecaoErroCAD,ExcecaoObjetoInexistente;

	public ResultQueryLight buscarMonitoramentoStatusOcorrencia()		throws ExcecaoErroCAD,ExcecaoObjetoInexistente;

	public ResultQueryLight buscarMonitoramentoUltimaOcorrencia(String strId)		throws ExcecaoErroCAD,ExcecaoObjetoInexistente;

	/**
	 * strData is passed as a String next to two Data bounds.
	 */
	public ResultQueryLight buscarMonitoramentoConsultaOcorrencia(String strData,Data dataInicial, Data dataFinal, String[] lista,String[] lista2)throws ExcecaoErroCAD,ExcecaoObjetoInexistente;

	public ResultQueryLight buscarMonitoramentoConsultaAnaliticaUpload(
			Data dataInicial, Data dataFinal, String[] lojas, String[] comps,String[] tipos, String situacao, String operador,String nsu, String numSerie)
			throws ExcecaoErroCAD,ExcecaoObjetoInexistente;

	
	public ResultQueryLight buscarMonitoramentoMonitorLoja(Data data) throws ExcecaoErroCAD,ExcecaoObjetoInexistente;

	public ResultQueryLight buscarMonitoramentoMonitorLojaDetalheErro(Data dataInicioMes,String loja) throws ExcecaoErroCAD,ExcecaoObjetoInexistente;

	public ResultQueryLight buscaCreditoListaCasamento(Data periodo , String numeroLista )throws ExcecaoObjetoInexistente,ExcecaoErroCAD;

	
	
	/**
	 * Takes an array of hidden identifiers and returns an int.
	 */
	public int reprocessarTransacoesMonitoramentoConsultaAnaliticaUpload(String[] hiddens) throws ExcecaoErroCAD,ExcecaoObjetoInexistente;
	
	/**
	 * Takes no parameters and declares only ExcecaoErroCAD.
	 */
	public Collection buscaTransacoesSistemaExternoNaoProcessadas() throws ExcecaoErroCAD;
	
	/**
	 * Returns a primitive long for a store and componente.
	 */
	public long getUltimoNumeroNFCe(String loja,String componente) throws ExcecaoErroCAD;
	
	public RespostaConsultaCRZCROVendaBruta consultaCRZCROVendaBruta(String loja, String pos, Data data) throws ExcecaoErroCAD;
	
	public boolean existeTransVendaFiscalParaLojaCompData(String loja, 
			 											  String componente, 
			 											  Data data)throws ExcecaoErroCAD;

	
	public int consultaQtdTransFechamentoZDiaPorLoja( String loja, 
													  int tipo, 
													  Data data) throws ExcecaoErroCAD;
	

	/**
	 * Declares the concrete ArrayList type, and qtdRecibos is an int.
	 */
	public ArrayList consultarRecibosPAF(String loja, String componente, int qtdRecibos) throws ExcecaoErroCAD;
	
	
    /**
     * No modifier is written, but interface methods are implicitly public and abstract. It returns
     * a long for a store and pos.
     */
    long getUltimoNumCRE(String loja, String pos) throws ExcecaoErroCAD;
}
