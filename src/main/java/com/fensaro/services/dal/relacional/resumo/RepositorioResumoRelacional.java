package com.fensaro.services.dal.relacional.resumo;
import com.fensaro.info.consultas.ChaveResumo;
import com.fensaro.info.consultas.ConjuntoTotalEntradaOperador;
import com.fensaro.info.consultas.ConjuntoTotalFx;
import com.fensaro.info.consultas.Resumo;
import com.fensaro.info.consultas.ResumoConsistencia;
import com.fensaro.info.consultas.ResumoRecebimentos;
import com.fensaro.info.consultas.ResumoVendasFaixaHoraria;
import com.fensaro.info.consultas.ResumoVendasMercadologico;
import com.fensaro.info.consultas.ResumoVendasProduto;
import com.fensaro.info.consultas.TotalEntradaOperador;
import com.fensaro.info.consultas.TotalFx;
import com.fensaro.services.dal.interfaces.resumo.IntRepositorioResumos;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.sql.util.GerenciadorTemplateStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Enumeration;
import com.fensaro.info.consultas.TotalFz;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalImposto;
import com.fensaro.info.transacoes.operacional.DadosFiscais;
import com.fensaro.info.transacoes.operacional.DadosFiscaisComNumeroSerieECF;
import com.fensaro.info.transacoes.operacional.DadosNotasFiscais;
import com.fensaro.info.transacoes.operacional.TotalImposto;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIHashMap;
import com.fensaro.info.consultas.ConjuntoTotalPagamento;
import com.fensaro.info.consultas.ConjuntoTotalSangriaRessuprimento;
import com.fensaro.info.consultas.ConjuntoTotalVenda;
import com.fensaro.info.consultas.ResumoPerformanceOperador;
import com.fensaro.info.consultas.TotalPagamento;
import com.fensaro.info.consultas.TotalSangriaRessuprimento;
import com.fensaro.info.consultas.TotalVenda;
import com.fensaro.info.consultas.VigenciaDiaria;
import com.fensaro.util.CSIDebug;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.consultas.DetalheResumoRecebimento;
import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.exceptions.ExcecaoConjuntoInvalido;
import java.sql.Date;
import java.sql.ResultSet;
import java.util.List;
import com.fensaro.info.consultas.FaixaHoraria;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalOperacao;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalRecebimento;
import com.fensaro.info.transacoes.operacional.TotalDia;
import com.fensaro.info.transacoes.operacional.TotalOperacao;
import com.fensaro.info.transacoes.operacional.TotalRecebimento;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import java.util.Vector;
import java.util.Iterator;
import com.fensaro.info.consultas.ExcecaoVigenciaInvalida;
import com.fensaro.info.parametrizacoes.ExcecaoTipoComponenteInvalido;
import com.fensaro.info.situacoes.ExcecaoSituacaoInvalida;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.info.datas.ExcecaoAnoInvalido;
import com.fensaro.sql.excecoes.ExcecaoErroPreenchimentoTemplate;
import java.util.Hashtable;
import java.util.StringTokenizer;
import com.fensaro.services.dal.interfacesGenericas.IteratorConsultaPaginada;
import com.fensaro.services.query.QueryLineLigth;
import com.fensaro.services.query.ResultQueryLight;
import com.fensaro.util.StringUtil;
import java.io.PrintWriter;
import java.util.ArrayList;
import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.usuarios.CadastroUsuarios;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.utilities.log.Logger;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.datas.Periodo;
import com.fensaro.services.consultas.GrupoConsulta;
import com.fensaro.services.consultas.LinhaConsulta;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import java.math.BigDecimal;
import com.fensaro.info.consultas.Vigencia;
import com.fensaro.info.consultas.VigenciaMensal;
import com.fensaro.info.consultas.VigenciaSemanal;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;

public class RepositorioResumoRelacional extends RepositorioRelacionalGenerico implements IntRepositorioResumos {

	// Identificadores de sequencial na tabela de sequenciais
	private static final int IDF_RES_CONSISTENCIA = 1001;
	private static final int IDF_RES_RECEBIMENTO = 1002;
	private static final int IDF_RES_VDA_FH = 1003;

	private static final String INSERT_RES_RECEB =           "INSERT_RES_RECEB";             // insere Resumo de Recebimentos

	private static final String CONSULTA_SEQ_INT_RES_RECEB = "CONSULTA_SEQ_INT_RES_RECEB";   // consulta o numero sequencial interno do conjunto de resumo de Recebimentos
	private static final String UPDATE_INCREMENTAL_RES_RECEB = "UPDATE_INCREMENTAL_RES_RECEB";
	
	// --------------------- RESUMO CONSISTENCIA --------------------------------------//	
	
	private static final String INSERT_RES_CONSIST =         "INSERT_RES_CONSIST";           //insere Resumo Consistencia
	private static final String UPDATE_INCREMENTAL_RES_CONSISTENCIA = "UPDATE_INCREMENTAL_RES_CONSISTENCIA";
	private static final String CONSULTA_SEQ_INT_RES_CONSISTENCIA = "CONSULTA_SEQ_INT_RES_CONSISTENCIA"; //consulta o numero sequencial interno do resumo Consistencia
	
	private static final String INSERT_RES_CONSIST_ENT_OP = "INSERT_RES_CONSIST_ENT_OP";
	private static final String INSERT_RES_CONSIST_FX = "INSERT_RES_CONSIST_FX";
	private static final String INSERT_RES_CONSIST_FX_RECEB = "INSERT_RES_CONSIST_FX_RECEB";
	private static final String INSERT_RES_CONSIST_FX_SANGRIA = "INSERT_RES_CONSIST_FX_SANGRIA";
	private static final String INSERT_RES_CONSIST_FZ = "INSERT_RES_CONSIST_FZ";
	private static final String INSERT_RES_CONSIST_FZ_RECEB = "INSERT_RES_CONSIST_FZ_RECEB";
	private static final String INSERT_RES_CONSIST_FZ_SANGRIA = "INSERT_RES_CONSIST_FZ_SANGRIA";
	private static final String INSERT_RES_CONSIST_FZ_TOT_IMP = "INSERT_RES_CONSIST_FZ_TOT_IMP";
	private static final String INSERT_RES_CONSIST_FZ_FISCAIS = "INSERT_RES_CONSIST_FZ_FISCAIS";
	private static final String INSERT_RES_CONSIST_TOTAIS = "INSERT_RES_CONSIST_TOTAIS";
	private static final String UPDATE_INCREMENTAL_RES_CONSIST_TOTAIS = "UPDATE_INCREMENTAL_RES_CONSIST_TOTAIS";
	private static final String INSERT_RES_CONSIST_TOT_FORMA = "INSERT_RES_CONSIST_TOT_FORMA";
	private static final String UPDATE_INCREMENTAL_RES_CONSIST_TOT_FORMA = "UPDATE_INCREMENTAL_RES_CONSIST_TOT_FORMA";
	private static final String ATUALIZA_SITUACAO_CONSISTENCIA_RESUMO = "ATUALIZA_SITUACAO_CONSISTENCIA_RESUMO";
	private static final String BUSCA_TOTAL_LOG_VENDAS = "BUSCA_TOTAL_LOG_VENDAS";
	private static final String BUSCA_TOTAL_RECEB_FZ_CALCULADO = "BUSCA_TOTAL_RECEB_FZ_CALCULADO";
	private static final String BUSCA_TOTAL_VENDAS_FX = "BUSCA_TOTAL_VENDAS_FX";
	private static final String INSERT_RES_CONSIST_RECEB_OPERACOES = "INSERT_RES_CONSIST_RECEB_OPERACOES";
	private static final String INSERT_RES_CONSIST_TOT_OPERACAO = "INSERT_RES_CONSIST_TOT_OPERACAO";
	
	private static final String CONSULTA_SEQ_INTERNO_RES_VENDA_FH = "CONSULTA_SEQ_INTERNO_RES_VENDA_FH";
	private static final String INSERT_RES_VFH = "INSERT_RES_VFH";
	private static final String UPDATE_INCREMENTAL_RES_VFH = "UPDATE_INCREMENTAL_RES_VFH";
	
	private static final String SELECT_DADO_ENT_OP = "SELECT_DADO_ENT_OP";
	private static final String SELECT_DADOS_FX = "SELECT_DADOS_FX";
	private static final String SELECT_FX_RECEB = "SELECT_FX_RECEB";
	private static final String SELECT_FX_SANGRIA = "SELECT_FX_SANGRIA";
	private static final String SELECT_FZ_RECEB = "SELECT_FZ_RECEB";
	private static final String SELECT_FZ_SANGRIA = "SELECT_FZ_SANGRIA";
	private static final String SELECT_FZ_TOT_IMP = "SELECT_FZ_TOT_IMP";
	private static final String SELECT_RES_CONSIST = "SELECT_RES_CONSIST";
	private static final String SELECT_TOTAL_CONS = "SELECT_TOTAL_CONS";
	private static final String SELECT_TOTAL_FORMA = "SELECT_TOTAL_FORMA";
	
	private static final String BUSCA_RESUMOS_MERCADOLOGICO_ATE_NIVEL = "BUSCA_RESUMOS_MERCADOLOGICO_ATE_NIVEL";
	private static final String BUSCA_RESUMOS_MERCADOLOGICO_NO_PERIODO="BUSCA_RESUMOS_MERCADOLOGICO_NO_PERIODO";
	
	private static final String BUSCA_RESUMOS_VENDAS_FAIXA_HORARIA= "BUSCA_RESUMOS_VENDAS_FAIXA_HORARIA";
	private static final String BUSCA_SINTETICO_VENDAS_PRODUTO= "BUSCA_SINTETICO_VENDAS_PRODUTO";
	
	// Colecao de atributos da tabela TabResumoVendasFaixaHoraria mapeados para o 
	// tipo String
	private final String FH_COD_COMPONENTE      = "Cod_Componente";
	private final String FH_NUMERO_LOJA         = "NUMERO_LOJA";
	private final String FH_DATA_HORA_FIM_FH    = "Data_Hora_Fim_FH";
	private final String FH_DATA_HORA_INICIO_FH = "Data_Hora_Inicio_FH";
	private final String FH_DATA_INICIAL        = "Data_Inicial";
	private final String FH_NUMERO_VERSAO       = "Numero_Versao";
	private final String FH_QTD_CLIENTES        = "Qtd_Clientes";
	private final String FH_VALOR_VENDAS        = "Valor_Vendas";
	
	
	// Colecao de atributos da tabela ResumoVendasMercadologico mapeados para o  
	// tipo String
	private final String MRC_NUMERO_LOJA         = "NUMERO_LOJA";
	private final String MRC_COD_MERCADOLOGICO   = "Cod_Mercadologico";
	private final String MRC_COD_NIVEL_MERC      = "Cod_Nivel_Merc";
	private final String MRC_DATA_INICIAL        = "Data_Inicial"; 
	private final String MRC_IND_POR_SECAO       = "Ind_Por_Secao";  
	private final String MRC_NUMERO_VERSAO       = "Numero_Versao";
	private final String MRC_QTD_CLIENTES        = "Qtd_Clientes";
	private final String MRC_QUANTIDADE          = "Quantidade";
	private final String MRC_VALOR_CUSTO         = "Valor_Custo";  
	private final String MRC_VALOR_IMPOSTO_SAIDA = "Valor_Imposto_Saida";
	private final String MRC_VALOR_VENDAS        = "Valor_Vendas";


	// Colecao de atributos do resumo de vendas por produto mapeados para o  
	// tipo String
	private final String PRD_NUMERO_LOJA         = "NUMERO_LOJA";
	private final String PRD_COD_MERCADOLOGICO   = "Cod_Mercadologico";  // Ref. a ResumoVendasMercadologico
	private final String PRD_COD_PRODUTO         = "Cod_Produto"; 
	private final String PRD_QUANTIDADE          = "Quantidade";
	private final String PRD_VALOR_CUSTO         = "Valor_Custo";
	private final String PRD_VALOR_IMPOSTO_SAIDA = "Valor_Imposto_Saida";
	private final String PRD_VALOR_VENDAS        = "Valor_Vendas";
	
	// --------------------- RESUMO VENDA PRODUTO --------------------------------------//
	private static final String ATUALIZA_REL_PROD_DESC = "ATUALIZA_REL_PROD_DESC";
	private static final String CONSULTA_SEQ_INTERNO_RES_VDA_PROD = "CONSULTA_SEQ_INTERNO_RES_VDA_PROD";
	private static final int IDF_RES_VDA_PROD = 1005;
	private static final String INSERT_INTO_REL_PROD_DESC = "INSERT_INTO_REL_PROD_DESC";
	private static final String INSERT_RES_VDA_PROD = "INSERT_RES_VDA_PROD";
	private static final String UPDATE_INCREMENTAL_RES_VDA_PROD = "UPDATE_INCREMENTAL_RES_VDA_PROD";
	
	// --------------------- RESUMO VENDA MERCADOLOGICO --------------------------------------//
	private static final String CONSULTA_SEQ_INTERNO_RES_VDA_MERC = "CONSULTA_SEQ_INTERNO_RES_VDA_MERC";
	private static final int IDF_RES_VDA_MERC = 1005;
	private static final String INSERT_RES_VDA_MERC = "INSERT_RES_VDA_MERC";
	private static final String UPDATE_INCREMENTAL_RES_VDA_MERC = "UPDATE_INCREMENTAL_RES_VDA_MERC";
	private static final String BUSCA_RESUMOS_NIVEL_MERCADOLOGICO_NO_PERIODO = "BUSCA_RESUMOS_NIVEL_MERCADOLOGICO_NO_PERIODO";
	private static final String BUSCA_SEQ_RES_CONSIST_POR_LJ_COMP_DATA = "BUSCA_SEQ_RES_CONSIST_POR_LJ_COMP_DATA";
	
	private static final String TIPO_TOTAL_VENDA = "V";
	private static final String TIPO_TOTAL_PAGAMENTO = "P";
	private static final String TIPO_TOTAL_SANGRIA = "S";
	private static final String TIPO_TOTAL_RESSUPRIMENTO = "R";

	/**
	 * Construtor padrao
	 * @param idfBancoLogico Identificador do Banco Logico
	 * @param idfBancoFisico Identificador do Banco Fisico
	 * @throws ExcecaoErroCAD Em caso de ocorrencia de erro de CAD
	 */
	public RepositorioResumoRelacional(
		String idfBancoLogico,
		String idfBancoFisico)
		throws ExcecaoErroCAD {
		super(idfBancoLogico, idfBancoFisico);
	}
	
	private boolean consultaResumo(ChaveResumo chaveResumo)
			throws ExcecaoErroCAD {
			// A result of -1 means no summary exists for this key, including key types that
			// getSeqInterno does not map.
			return getSeqInterno(chaveResumo) != -1;
		}
	
	
	// Retorna o sequencial interno do resumo conforme o tipo da chave, ou -1 se nao encontrado
	private long getSeqInterno (ChaveResumo chaveResumo) throws ExcecaoErroCAD
	{
		// Stays -1 for key types without a lookup query, such as 6 or anything above 7, so those
		// keys always read as absent.
		long valSeqInterno = -1;
		switch(chaveResumo.getTipo())
		{
			// Type codes must match the ones in incluiResumo. Type 5 has a lookup here but no
			// insert branch there.
			case 1:
				valSeqInterno = getSeqInternoResumoVdaFaixaHoraria(chaveResumo);
				break;
			case 2:
				valSeqInterno = getSeqInternoResumo(chaveResumo, CONSULTA_SEQ_INT_RES_RECEB, 2);
				break;
			case 3:
				valSeqInterno = getSeqInternoResumo(chaveResumo, CONSULTA_SEQ_INTERNO_RES_VDA_PROD, 3);
				break;
			case 4:
				valSeqInterno = getSeqInternoResumo(chaveResumo, CONSULTA_SEQ_INTERNO_RES_VDA_MERC, 4);
				break;
			case 5:
				// This template code is passed as a literal rather than through a constant like
				// the other cases.
				valSeqInterno = getSeqInternoResumo(chaveResumo, "CONSULTA_SEQ_INTERNO_RES_PER_OPER", 5);
				break;
			case 7:
				valSeqInterno = getSeqInternoResumo(chaveResumo, CONSULTA_SEQ_INT_RES_CONSISTENCIA, 7);
				break;
			default:
				valSeqInterno = -1;
				break;
		}
		return valSeqInterno;
	}

	/**
	 * Dispatches on the summary type after rejecting a null summary or one whose key already has a
	 * sequence number. The cast in each branch assumes getTipo() agrees with the concrete class of
	 * the summary.
	 */
	public void incluiResumo(Resumo resumo)
	throws ExcecaoErroCAD, ExcecaoObjetoJaExistente {
if (resumo == null)
    throw new ExcecaoErroCAD(new ExcecaoParametroInvalido("", "Resumo nulo"));

// Se jah existe o resumo, levanta excecao.
if (consultaResumo((ChaveResumo) resumo.getChave()))  
	throw new ExcecaoObjetoJaExistente();
	
// Unmapped types fail only after the existence check has already queried the database.
switch(resumo.getTipo()) {
	case 1:
		incluiResumoVendaFH((ResumoVendasFaixaHoraria)resumo);
		break;
	case 2:
		incluiResumoRecebimento((ResumoRecebimentos)resumo);
		break;
	case 3:
		incluiResumoVendaProduto((ResumoVendasProduto)resumo);
		break;
	case 4:
		incluiResumoVendaMercadologico((ResumoVendasMercadologico)resumo);
		break;
	case 7:
		incluiResumoConsistencia((ResumoConsistencia)resumo);
		break;
	default:
		// An empty first argument is passed to ExcecaoLocal as elsewhere in this class.
		throw new ExcecaoErroCAD(new ExcecaoLocal("", "", "Resumo ainda nao mapeado para inclusao, tipo Resumo: " + resumo.getTipo()));
	}
}

 /**
  * Writes one consistency summary as a parent row plus its detail rows. Every row is tied to the
  * same internal sequence number.
  */
 private void incluiResumoConsistencia(ResumoConsistencia resumoConsistencia) 
														throws ExcecaoErroCAD, 
														ExcecaoObjetoJaExistente

{
try {
		// The connection comes from the coupler and is never closed here, only the statements are.
		// Its lifetime belongs to the caller or the coupler.
		Connection con = getAcopladorAPIRel().getMyConnection(7, 
														   getIdfBancoFisico(), 
														   getIdfBancoLogico());
		// Obtem o proximo numero sequencial de resumo de consistencia.
		long seqInternoResConsist = getProximoSequencial(IDF_RES_CONSISTENCIA, con);
		
		// mapear a classe de persistencia ao objeto JDBC.
		
		mapeaDadosResumoConsistencia(seqInternoResConsist, resumoConsistencia, con, INSERT_RES_CONSIST);
		
		// The detail inserts run after the parent row, in this fixed order, and reuse the sequence
		// number obtained above. If the database checks references to the parent, moving them
		// earlier would break them.
		mapeaDadosEntradaOperador(seqInternoResConsist, resumoConsistencia, con, INSERT_RES_CONSIST_ENT_OP);
		mapeaDadosFx(seqInternoResConsist, resumoConsistencia, con, INSERT_RES_CONSIST_FX);
		
		mapeaDadosFxReceb(seqInternoResConsist, resumoConsistencia, con, INSERT_RES_CONSIST_FX_RECEB);
		mapeaDadosFxSangria(seqInternoResConsist, resumoConsistencia, con, INSERT_RES_CONSIST_FX_SANGRIA);
		
		mapeaDadosFz(seqInternoResConsist, resumoConsistencia, con, INSERT_RES_CONSIST_FZ);
		mapeaDadosFzRecebimento(seqInternoResConsist, resumoConsistencia, con, INSERT_RES_CONSIST_FZ_RECEB);
		mapeaDadosFzSangria(seqInternoResConsist, resumoConsistencia, con, INSERT_RES_CONSIST_FZ_SANGRIA);
		
		mapeaDadosFzImposto(seqInternoResConsist, resumoConsistencia, con, INSERT_RES_CONSIST_FZ_TOT_IMP);
		
		mapeaDadosFzFiscais(seqInternoResConsist, resumoConsistencia, con, INSERT_RES_CONSIST_FZ_FISCAIS);
		
		mapeaDadosFzTotalOperacoesDia(seqInternoResConsist, resumoConsistencia, con, INSERT_RES_CONSIST_TOT_OPERACAO);
		mapeaDadosFzRecebimentosTotalOperacoesDia(seqInternoResConsist, resumoConsistencia, con, INSERT_RES_CONSIST_RECEB_OPERACOES);
		
		// Totals and totals-by-payment-type choose their own templates internally, unlike the
		// detail mappers above.
		mapeaDadosTotaisConsistencia(seqInternoResConsist, resumoConsistencia, con);
		mapeaDadosTotaisForma(seqInternoResConsist, resumoConsistencia, con);
	
	} catch (ExcecaoLocal ex) {
			// Only ExcecaoLocal is wrapped here. ExcecaoErroCAD thrown by the mappers propagates
			// as is.
			throw new ExcecaoErroCAD(ex);
		} 
}

/**
 * Inserts one receipts summary under a freshly reserved sequence number.
 */
private void incluiResumoRecebimento(ResumoRecebimentos resumoRecbimento)
throws ExcecaoErroCAD, ExcecaoObjetoJaExistente {
String comando = "";
PreparedStatement pStmt = null;
try {
	Connection con = getAcopladorAPIRel().getMyConnection(7, getIdfBancoFisico(), getIdfBancoLogico());
   // The sequence number is reserved before the insert. If the insert fails, that number is
   // consumed and not reused by this code.
   long novoSequencial = getProximoSequencial(IDF_RES_RECEBIMENTO, con);
   
   comando = GerenciadorTemplateStatement.getTemplate(INSERT_RES_RECEB);
   pStmt = con.prepareStatement(comando);

	// Parameter 1 is the internal sequence number. The key columns are bound from index 2, and the
	// summary's own values from index 6.
	pStmt.setLong(1, novoSequencial);
	
    // Mapeia os atributos da chave
	pStmt = setValoresChave(pStmt, (ChaveResumo)resumoRecbimento.getChave(), 
							2);

	pStmt = setValoresResumoRecebimento(pStmt, resumoRecbimento, 6);
	pStmt.executeUpdate();
} catch (SQLException e){
	// The error handler turns the SQL failure into this class's exceptions, including
	// duplicate-key cases on insert.
	getTratadorErrosSql().levantaExcecaoEmInclusao(comando, e);
} catch (ExcecaoLocal ex) {
	throw new ExcecaoErroCAD(ex);
} finally {
	// Runs on success and failure, so the statement is released even when binding throws.
	closeStatement(pStmt);
}
}


/**
 * Inserts one row per operator-entry total of the consistency summary. Nothing is written when the
 * set or its enumeration is null.
 */
private void mapeaDadosEntradaOperador(	long seqInternoResConsist,
		ResumoConsistencia resumoConsistencia, Connection con, String codTemplate)
		throws ExcecaoErroCAD {
	
	PreparedStatement pStmtDadoEntOp = null;
	String comando = "";
	try{
		
		 ConjuntoTotalEntradaOperador conjEntOp = resumoConsistencia.getTotalEntOp();
		 TotalEntradaOperador totEntOpTemp = null;
		 
		 if (conjEntOp != null) {
				
				comando = GerenciadorTemplateStatement.getTemplate(codTemplate);
				// One prepared statement is reused for every element, so parameters are cleared
				// before each row.
				pStmtDadoEntOp = con.prepareStatement(comando);
							
			Enumeration enumTotEntOp = conjEntOp.elementos();
			if (enumTotEntOp != null){
				while (enumTotEntOp.hasMoreElements()) {
					
				pStmtDadoEntOp.clearParameters();
				// Unlike mapeaDadosFx, a null element is not skipped here, and its getters are
				// called directly.
				totEntOpTemp = (TotalEntradaOperador)enumTotEntOp.nextElement();
					pStmtDadoEntOp.setString(1, totEntOpTemp.getNumeroComponente());
					pStmtDadoEntOp.setTime(2, ConversorTiposBanco.toSqlTime(totEntOpTemp.getHora()));
					// A missing change fund is stored as SQL NULL rather than zero.
					if(totEntOpTemp.getFundoTroco() != null) {
								pStmtDadoEntOp.setDouble(3, totEntOpTemp.getFundoTroco().doubleValue());
					} else {
						pStmtDadoEntOp.setNull(3, java.sql.Types.DOUBLE);
					}
					// The operator key is stored through its toString() form, or as NULL when
					// absent.
					if(totEntOpTemp.getChaveOperador() != null) {
								pStmtDadoEntOp.setString(4, totEntOpTemp.getChaveOperador().toString());
					} else {
						pStmtDadoEntOp.setNull(4, java.sql.Types.VARCHAR);
					}			
					// Parameter 5 links the row to the parent consistency summary.
					pStmtDadoEntOp.setLong(5, seqInternoResConsist);
				
					pStmtDadoEntOp.setInt(6, totEntOpTemp.getNumero());
					
					pStmtDadoEntOp.executeUpdate();
				
				}
			}
		}
		
	} catch (SQLException e) {
		// levantaExcecaoMapeada is used here rather than the insert-specific handler used for
		// receipts.
		getTratadorErrosSql().levantaExcecaoMapeada(comando, e);
	} catch (ExcecaoObjetoInexistente ex) {
		throw new ExcecaoErroCAD(ex);
	} finally {
	closeStatement(pStmtDadoEntOp);
	}
}

/**
 * Inserts one row per FX total of the consistency summary, with the same parameter layout idea as
 * the operator-entry rows. Here the statement is prepared only when an enumeration exists.
 */
private void mapeaDadosFx(	long seqInternoResConsist,
							ResumoConsistencia resumoConsistencia,
							Connection con, String codTemplate)
						throws ExcecaoErroCAD{
	PreparedStatement pStmtFx = null;
	String comando = "";
	try {
		ConjuntoTotalFx conjTotFx = resumoConsistencia.getTotalFx();
		TotalFx totalFx = null;
		if (conjTotFx != null) {
			Enumeration enumTotFx = conjTotFx.elementos();
			if (enumTotFx != null) {
				comando = GerenciadorTemplateStatement.getTemplate(codTemplate);
				pStmtFx = con.prepareStatement(comando);
				while(enumTotFx.hasMoreElements()) {
					totalFx = (TotalFx) enumTotFx.nextElement();
					// Null elements in the enumeration are skipped silently, with no row written.
					if (totalFx != null) {
						pStmtFx.clearParameters();
						pStmtFx.setString(	1, 
										totalFx.getNumeroComponente());
						pStmtFx.setTime(	2,  
										ConversorTiposBanco.toSqlTime(totalFx.getFxHora()));
						// The helper binds the value from the summary's own decimal type, so null
						// handling for parameter 3 is left to it.
						setCSIBigDecimal(	pStmtFx, 
										3, 
										totalFx.getFxFundoTroco());
						
						if(totalFx.getChaveOperador() != null) {
							pStmtFx.setString(4, totalFx.getChaveOperador().toString());
						} else {
							pStmtFx.setNull(4, java.sql.Types.VARCHAR);
						}
						pStmtFx.setInt(		5, 
										totalFx.getFxTotalClientes());
						// Parameter 6 carries the parent sequence number, which ties the FX row to
						// the summary inserted first.
						pStmtFx.setLong( 	6,
										seqInternoResConsist);	
						// Parameter 7 is the element's own number within the summary.
						pStmtFx.setInt(7, totalFx.getNumero());	
						pStmtFx.executeUpdate();
					}
				}
			}
		}
	} catch (ExcecaoObjetoInexistente ex) {
		throw new ExcecaoErroCAD(ex);
	} catch (SQLException e) {
		getTratadorErrosSql().levantaExcecaoMapeada(comando, e);
	} finally {
		closeStatement(pStmtFx);
	}	
}



    /**
     * Writes one row per (Fx total, payment form) pair from each TotalFx receipt map, all linked
     * to seqInternoResConsist. Null sets, null maps and null keys or values are skipped silently,
     * so an empty summary writes nothing. The statement is prepared once and reused for every row.
     */
    private void mapeaDadosFxReceb(long seqInternoResConsist, ResumoConsistencia resumoConsistencia, Connection con, String codTemplate) throws ExcecaoErroCAD {
        PreparedStatement pStmtFxReceb = null;
        String comando = "";
        try {
            ConjuntoTotalFx conjTotFx = resumoConsistencia.getTotalFx();
            TotalFx totalFx = null;
            // Preparing only after a non-null enumeration is found avoids opening a statement when
            // there are no Fx totals.
            if (conjTotFx != null) {
                Enumeration enumTotFx = conjTotFx.elementos();
                if (enumTotFx != null) {
                    comando = GerenciadorTemplateStatement.getTemplate(codTemplate);
                    pStmtFxReceb = con.prepareStatement(comando);
                    while (enumTotFx.hasMoreElements()) {
                        totalFx = (TotalFx) enumTotFx.nextElement();
                        CSIHashMap mapRecebimentos = totalFx.getFxRecebimento();
                        if (mapRecebimentos != null) {
                            Enumeration enumRecebimentos = mapRecebimentos.keys();
                            ChaveInteira chaveForma = null;
                            CSIBigDecimal valorReceb = null;
                            if (enumRecebimentos != null) {
                                while (enumRecebimentos.hasMoreElements()) {
                                    chaveForma = (ChaveInteira) enumRecebimentos.nextElement();
                                    valorReceb = (CSIBigDecimal) mapRecebimentos.get(chaveForma);
                                    if (chaveForma != null && valorReceb != null) {
                                        // Clearing parameters before each row stops a value from
                                        // the previous row from leaking into this one if a later
                                        // binding is ever made conditional.
                                        pStmtFxReceb.clearParameters();
                                        // The amount is sent as a double, unlike the Fz methods
                                        // that use setCSIBigDecimal, so decimal precision beyond
                                        // what a double holds is lost here.
                                        pStmtFxReceb.setDouble(1, valorReceb.doubleValue());
                                        pStmtFxReceb.setLong(2, seqInternoResConsist);
                                        pStmtFxReceb.setInt(3, totalFx.getNumero());
                                        pStmtFxReceb.setInt(4, chaveForma.getValor());
                                        pStmtFxReceb.executeUpdate();
                                    }
                                }//while
                            }
                        }
                    }//while
                }
            }
        } catch (ExcecaoObjetoInexistente e) {
            // ExcecaoObjetoInexistente, from template lookup or the model getters, is wrapped so
            // callers only deal with ExcecaoErroCAD.
            throw new ExcecaoErroCAD(e);
        } catch (SQLException e) {
            // SQL failures are handed to the SQL error handler together with the command text so
            // the error can be mapped; if the template lookup itself failed, comando is still the
            // empty string.
            this.getTratadorErrosSql().levantaExcecaoMapeada(comando, e);
        } finally {
            // Always closes the statement, including when it was never prepared and is still null.
            this.closeStatement(pStmtFxReceb);
        }
    }

    /**
     * Same shape as mapeaDadosFxReceb, but reads each TotalFx withdrawal (sangria) map; the
     * parameter order 1 value, 2 sequence, 3 Fx number, 4 form must match the template.
     */
    private void mapeaDadosFxSangria(long seqInternoResConsist, ResumoConsistencia resumoConsistencia, Connection con, String codTemplate) throws ExcecaoErroCAD {
        PreparedStatement pStmtFxReceb = null;
        String comando = "";
        try {
            ConjuntoTotalFx conjTotFx = resumoConsistencia.getTotalFx();
            TotalFx totalFx = null;
            if (conjTotFx != null) {
                Enumeration enumTotFx = conjTotFx.elementos();
                if (enumTotFx != null) {
                    comando = GerenciadorTemplateStatement.getTemplate(codTemplate);
                    pStmtFxReceb = con.prepareStatement(comando);
                    while (enumTotFx.hasMoreElements()) {
                        totalFx = (TotalFx) enumTotFx.nextElement();
                        CSIHashMap mapSangria = totalFx.getFxSangria();
                        if (mapSangria != null) {
                            Enumeration enumSangria = mapSangria.keys();
                            ChaveInteira chaveForma = null;
                            CSIBigDecimal valorSangria = null;
                            if (enumSangria != null) {
                                while (enumSangria.hasMoreElements()) {
                                    chaveForma = (ChaveInteira) enumSangria.nextElement();
                                    valorSangria = (CSIBigDecimal) mapSangria.get(chaveForma);
                                    if (chaveForma != null && valorSangria != null) {
                                        pStmtFxReceb.clearParameters();
                                        pStmtFxReceb.setDouble(1, valorSangria.doubleValue());
                                        pStmtFxReceb.setLong(2, seqInternoResConsist);
                                        pStmtFxReceb.setInt(3, totalFx.getNumero());
                                        pStmtFxReceb.setInt(4, chaveForma.getValor());
                                        pStmtFxReceb.executeUpdate();
                                    }
                                }//while
                            }
                        }
                    }//while
                }
            }
        } catch (ExcecaoObjetoInexistente e) {
            throw new ExcecaoErroCAD(e);
        } catch (SQLException e) {
            this.getTratadorErrosSql().levantaExcecaoMapeada(comando, e);
        } finally {
            this.closeStatement(pStmtFxReceb);
        }
    }

    /**
     * Writes at most one row for the summary's TotalFz; with no TotalFz nothing is prepared or
     * executed. The summary sequence goes last, in position 13, after the twelve data columns.
     */
    private void mapeaDadosFz(long seqInternoResConsist, ResumoConsistencia resumoConsistencia, Connection con, String codTemplate) throws ExcecaoErroCAD {
        PreparedStatement pStmtFz = null;
        String comando = "";
        try {
            TotalFz totalFz = resumoConsistencia.getTotalFz();
            if (totalFz != null) {
                comando = GerenciadorTemplateStatement.getTemplate(codTemplate);
                pStmtFz = con.prepareStatement(comando);
                pStmtFz.clearParameters();
                pStmtFz.setInt(1, totalFz.getNumero());
                pStmtFz.setString(2, totalFz.getNumeroComponente());
                pStmtFz.setTime(3, ConversorTiposBanco.toSqlTime(totalFz.getFzHora()));
                pStmtFz.setInt(4, totalFz.getFzTotalClientes());
                setCSIBigDecimal(pStmtFz, 5, totalFz.getFzFundoTroco());
                pStmtFz.setString(6, totalFz.getFzCupomInicial());
                setCSIBigDecimal(pStmtFz, 7, totalFz.getFzCancelamentos());
                setCSIBigDecimal(pStmtFz, 8, totalFz.getFzGT());
                setCSIBigDecimal(pStmtFz, 9, totalFz.getTotalFiscal());
                setCSIBigDecimal(pStmtFz, 10, totalFz.getTotalDesconto());
                setCSIBigDecimal(pStmtFz, 11, totalFz.getTotalEncargo());
                setCSIBigDecimal(pStmtFz, 12, totalFz.getValorTotalImposto());
                pStmtFz.setLong(13, seqInternoResConsist);
                pStmtFz.executeUpdate();
            }
        } catch (ExcecaoObjetoInexistente e) {
            throw new ExcecaoErroCAD(e);
        } catch (SQLException e) {
            this.getTratadorErrosSql().levantaExcecaoMapeada(comando, e);
        } finally {
            this.closeStatement(pStmtFz);
        }
    }

    /**
     * Returns the update count of the single fiscal-data statement, or 0 when there is no TotalFz
     * or no DadosFiscais.
     */
    private int mapeaDadosFzFiscais(long seqInternoResConsist, ResumoConsistencia resumoConsistencia, Connection con, String codTemplate) throws ExcecaoErroCAD {
        int totalRegAlter = 0;
        PreparedStatement pStmtDadosFiscais = null;
        String comando = "";
        DadosFiscais dadosFiscais = null;
        DadosNotasFiscais dadosNota = null;
        try {
            TotalFz totalFz = resumoConsistencia.getTotalFz();
            if (totalFz != null) {
                comando = GerenciadorTemplateStatement.getTemplate(codTemplate);
                // The statement is prepared as soon as TotalFz exists, even if it has no
                // DadosFiscais; in that case nothing is executed and the method returns 0.
                pStmtDadosFiscais = con.prepareStatement(comando);
                dadosFiscais = totalFz.getDadosFiscais();
                if (dadosFiscais != null) {
                    pStmtDadosFiscais.clearParameters();
                    pStmtDadosFiscais.setString(1, dadosFiscais.getCupomInicioDia());
                    pStmtDadosFiscais.setString(2, dadosFiscais.getCupomFinalDia());
                    pStmtDadosFiscais.setInt(3, dadosFiscais.getQtdeReducoesDia());
                    setCSIBigDecimal(pStmtDadosFiscais, 4, dadosFiscais.getTotalValorCancelado());
                    setCSIBigDecimal(pStmtDadosFiscais, 5, dadosFiscais.getTotalValorDescontoDia());
                    pStmtDadosFiscais.setInt(6, dadosFiscais.getCancelamentosDia());
                    setCSIBigDecimal(pStmtDadosFiscais, 7, dadosFiscais.getGtDia());
                    setCSIBigDecimal(pStmtDadosFiscais, 8, dadosFiscais.getGtDiaAnterior());
                    pStmtDadosFiscais.setInt(9, dadosFiscais.getEstouroGtDia());
                    setCSIBigDecimal(pStmtDadosFiscais, 10, dadosFiscais.getVendaBruta());
                    // When the day has no note data, positions 11 to 14 are bound as typed NULLs
                    // so the statement always has all 16 parameters set; skipping them would leave
                    // parameters unbound and fail at execute time.
                    if ((dadosNota = dadosFiscais.getDadosNotasFiscaisDia()) != null) {
                        pStmtDadosFiscais.setString(11, dadosNota.getNotaInicial());
                        pStmtDadosFiscais.setString(12, dadosNota.getNotaFinal());
                        pStmtDadosFiscais.setString(13, dadosNota.getSerie());
                        setCSIBigDecimal(pStmtDadosFiscais, 14, dadosNota.getTotalValorNotas());
                    } else {
                        pStmtDadosFiscais.setNull(11, java.sql.Types.VARCHAR);
                        pStmtDadosFiscais.setNull(12, java.sql.Types.VARCHAR);
                        pStmtDadosFiscais.setNull(13, java.sql.Types.VARCHAR);
                        pStmtDadosFiscais.setNull(14, java.sql.Types.DOUBLE);
                    }
                    pStmtDadosFiscais.setLong(15, seqInternoResConsist);
                    if (dadosFiscais instanceof DadosFiscaisComNumeroSerieECF) {
                        // The serial-number parameter is only filled from
                        // DadosFiscaisComNumeroSerieECF; any other DadosFiscais subtype binds an
                        // empty string to position 16, never SQL NULL, so the column cannot tell
                        // "no serial" from "not applicable".
                        System.out.println("*******************RepositorioResumoRelacional::mapeaDadosFzFiscais()::dadosFiscais instanceof DadosFiscaisComNumeroSerieECF");
                        DadosFiscaisComNumeroSerieECF dadosECF = (DadosFiscaisComNumeroSerieECF) dadosFiscais;
                        pStmtDadosFiscais.setString(16, dadosECF.getNumeroSerieECF());
                    } else {
                        System.out.println("*******************RepositorioResumoRelacional::mapeaDadosFzFiscais()::dadosFiscais NOT instanceof DadosFiscaisComNumeroSerieECF");
                        pStmtDadosFiscais.setString(16, "");
                    }
                    totalRegAlter = pStmtDadosFiscais.executeUpdate();
                }
            }
        } catch (ExcecaoObjetoInexistente e) {
            throw new ExcecaoErroCAD(e);
        } catch (SQLException e) {
            this.getTratadorErrosSql().levantaExcecaoMapeada(comando, e);
        } finally {
            this.closeStatement(pStmtDadosFiscais);
        }
        return totalRegAlter;
    }

    /**
     * One row per non-null TotalImposto in the Fz tax set; returns the sum of the update counts,
     * for example three taxes each affecting one row give 3.
     */
    private int mapeaDadosFzImposto(long seqInternoResConsist, ResumoConsistencia resumoConsistencia, Connection con, String codTemplate) throws ExcecaoErroCAD {
        int totalRegAlter = 0;
        int regAlter = 0;
        PreparedStatement pStmtFzImposto = null;
        String comando = "";
        try {
            TotalFz totalFz = resumoConsistencia.getTotalFz();
            if (totalFz != null) {
                comando = GerenciadorTemplateStatement.getTemplate(codTemplate);
                pStmtFzImposto = con.prepareStatement(comando);
                ConjuntoTotalImposto conjTotImp = totalFz.getTotalImposto();
                if (conjTotImp != null) {
                    Enumeration enumTotImp = conjTotImp.elementos();
                    if (enumTotImp != null) {
                        while (enumTotImp.hasMoreElements()) {
                            TotalImposto totImposto = (TotalImposto) enumTotImp.nextElement();
                            if (totImposto != null) {
                                pStmtFzImposto.clearParameters();
                                setCSIBigDecimal(pStmtFzImposto, 1, totImposto.getValorBruto());
                                setCSIBigDecimal(pStmtFzImposto, 2, totImposto.getValorLiquido());
                                setCSIBigDecimal(pStmtFzImposto, 3, totImposto.getValorBrutoEncargo());
                                setCSIBigDecimal(pStmtFzImposto, 4, totImposto.getValorLiquidoEncargo());
                                setCSIBigDecimal(pStmtFzImposto, 5, totImposto.getValorPercentual());
                                pStmtFzImposto.setString(6, totImposto.getTipoImposto());
                                pStmtFzImposto.setLong(7, seqInternoResConsist);
                                // The count is accumulated per row so callers can compare it with
                                // the number of taxes they expected to be written.
                                regAlter = pStmtFzImposto.executeUpdate();
                                totalRegAlter += regAlter;
                            }
                        }
                    }
                }
            }
        } catch (ExcecaoObjetoInexistente e) {
            throw new ExcecaoErroCAD(e);
        } catch (SQLException e) {
            this.getTratadorErrosSql().levantaExcecaoMapeada(comando, e);
        } finally {
            this.closeStatement(pStmtFzImposto);
        }
        return totalRegAlter;
    }

    /**
     * One row per payment form in the Fz receipt map with a non-null key and value; returns the
     * summed update count, 0 when there is nothing to write.
     */
    private int mapeaDadosFzRecebimento(long seqInternoResConsist, ResumoConsistencia resumoConsistencia, Connection con, String codTemplate) throws ExcecaoErroCAD {
        int totalRegAlter = 0;
        int regAlter = 0;
        PreparedStatement pStmtFzReceb = null;
        String comando = "";
        try {
            // Here the template is fetched before the null check on TotalFz, so a missing template
            // fails even when there is nothing to write; the other methods only fetch it once
            // there is data.
            comando = GerenciadorTemplateStatement.getTemplate(codTemplate);
            TotalFz totalFz = resumoConsistencia.getTotalFz();
            if (totalFz != null) {
                pStmtFzReceb = con.prepareStatement(comando);
                CSIHashMap mapFormaReceb = totalFz.getFzRecebimentos();
                if (mapFormaReceb != null) {
                    ChaveInteira chForma = null;
                    CSIBigDecimal valorForma = null;
                    Enumeration enumFormas = mapFormaReceb.keys();
                    if (enumFormas != null) {
                        while (enumFormas.hasMoreElements()) {
                            chForma = (ChaveInteira) enumFormas.nextElement();
                            if (chForma != null) {
                                valorForma = (CSIBigDecimal) mapFormaReceb.get(chForma);
                                if (valorForma != null) {
                                    pStmtFzReceb.clearParameters();
                                    setCSIBigDecimal(pStmtFzReceb, 1, valorForma);
                                    pStmtFzReceb.setLong(2, seqInternoResConsist);
                                    // The form key is bound as text through toString(), while the
                                    // Fx methods bind the same kind of key as an int via
                                    // getValor(); the template for this code must expect a string
                                    // in position 3.
                                    pStmtFzReceb.setString(3, chForma.toString());
                                    regAlter = pStmtFzReceb.executeUpdate();
                                    totalRegAlter += regAlter;
                                }
                            }
                        }//while
                    }
                }
            }
        } catch (ExcecaoObjetoInexistente e) {
            throw new ExcecaoErroCAD(e);
        } catch (SQLException e) {
            this.getTratadorErrosSql().levantaExcecaoMapeada(comando, e);
        } finally {
            this.closeStatement(pStmtFzReceb);
        }
        return totalRegAlter;
    }

    /**
     * Mirrors mapeaDadosFzRecebimento over the Fz withdrawal map, binding the form key as text in
     * position 3.
     */
    private int mapeaDadosFzSangria(long seqInternoResConsist, ResumoConsistencia resumoConsistencia, Connection con, String codTemplate) throws ExcecaoErroCAD {
        int totalRegAlter = 0;
        int regAlter = 0;
        PreparedStatement pStmtFzSangria = null;
        String comando = "";
        try {
            TotalFz totalFz = resumoConsistencia.getTotalFz();
            if (totalFz != null) {
                comando = GerenciadorTemplateStatement.getTemplate(codTemplate);
                pStmtFzSangria = con.prepareStatement(comando);
                CSIHashMap mapFormaSangria = totalFz.getFzSangrias();
                if (mapFormaSangria != null) {
                    ChaveInteira chForma = null;
                    CSIBigDecimal valorSangria = null;
                    Enumeration enumFormas = mapFormaSangria.keys();
                    if (enumFormas != null) {
                        while (enumFormas.hasMoreElements()) {
                            chForma = (ChaveInteira) enumFormas.nextElement();
                            if (chForma != null) {
                                valorSangria = (CSIBigDecimal) mapFormaSangria.get(chForma);
                                if (valorSangria != null) {
                                    pStmtFzSangria.clearParameters();
                                    setCSIBigDecimal(pStmtFzSangria, 1, valorSangria);
                                    pStmtFzSangria.setLong(2, seqInternoResConsist);
                                    pStmtFzSangria.setString(3, chForma.toString());
                                    regAlter = pStmtFzSangria.executeUpdate();
                                    totalRegAlter += regAlter;
                                }
                            }
                        }//while
                    }//if enumFormas != null
                }
            }
        } catch (ExcecaoObjetoInexistente e) {
            throw new ExcecaoErroCAD(e);
        } catch (SQLException e) {
            this.getTratadorErrosSql().levantaExcecaoMapeada(comando, e);
        } finally {
            this.closeStatement(pStmtFzSangria);
        }
        return totalRegAlter;
    }

    /**
     * Writes the summary row itself: the consistency flag is converted to its string form, then
     * the component type, last NSU and sequence, then the key values from position 5 on. Unlike
     * the other methods it has no null guard on the summary, and it returns the update count.
     */
    private int mapeaDadosResumoConsistencia(long seqInternoResConsist, ResumoConsistencia resumoConsistencia, Connection con, String codTemplate) throws ExcecaoErroCAD {
        PreparedStatement pStmtConsist = null;
        int regAlterados = 0;
        String comando = "";
        try {
            comando = GerenciadorTemplateStatement.getTemplate(codTemplate);
            pStmtConsist = con.prepareStatement(comando);
            pStmtConsist.setString(1, ConversorTiposBanco.booleanToString(resumoConsistencia.isConsistido()));
            pStmtConsist.setString(2, resumoConsistencia.getTipoComponente());
            pStmtConsist.setInt(3, resumoConsistencia.getNsuUltimaTransacao());
            pStmtConsist.setLong(4, seqInternoResConsist);
            // setValoresChave returns the statement and may rebind it; its return value replaces
            // pStmtConsist so the finally block closes whatever is actually used. Key columns
            // start at position 5, after the four fixed values.
            pStmtConsist = setValoresChave(pStmtConsist, (ChaveResumo) resumoConsistencia.getChave(), 5);
            regAlterados = pStmtConsist.executeUpdate();
        } catch (ExcecaoObjetoInexistente e) {
            throw new ExcecaoErroCAD(e);
        } catch (SQLException e) {
            this.getTratadorErrosSql().levantaExcecaoMapeada(comando, e);
        } finally {
            this.closeStatement(pStmtConsist);
        }
        return regAlterados;
    }

	// Errors while setting the key values are only logged.
	private PreparedStatement setValoresChave(PreparedStatement pstmt, ChaveResumo chaveResumo , int indice) throws ExcecaoErroCAD
	{
		try
		{
			// Type 4 binds the key through its own helper and skips the vigencia check. Any other
			// type is bound only when its vigencia is a VigenciaDiaria, so other vigencias leave
			// the parameters unset.
			int tipoResumo = chaveResumo.getTipo();
			if(tipoResumo == 4 )
			{
				setValoresChaveResVdaMerc(pstmt, chaveResumo, indice);
			}
			else if ((chaveResumo.getVigencia() instanceof VigenciaDiaria))
			{
				setValoresChaveVigenciaDiaria(pstmt,chaveResumo, indice, tipoResumo );
			}
		}
		catch (java.lang.RuntimeException e)
		{
			CSIDebug.println("RepositorioResumoRelacional->setValoresChave->RuntimeException:: "+e.toString());
		}
		catch (java.lang.Exception ex)
		{
			CSIDebug.println("RepositorioResumoRelacional->setValoresChave->Exception:: "+ex.toString());
		}
		return pstmt;

	}

	/**
	 * Parameter order is value, internal sequence, type letter, form key. Both the incremental
	 * update template and the insert template for the form totals must take their parameters in
	 * this order.
	 */
	private PreparedStatement setValoresForma(PreparedStatement pStmtValFormas, CSIBigDecimal valForma,
												long seqInternoCons, String tipo, String chForma) throws ExcecaoErroCAD
	{
		try
		{
			setCSIBigDecimal(pStmtValFormas, 1, valForma);
			pStmtValFormas.setLong(2, seqInternoCons);
			pStmtValFormas.setString(3, tipo);
			pStmtValFormas.setString(4, chForma);
			
		} 
		catch (SQLException e)
		{
			getTratadorErrosSql().levantaExcecaoMapeada("", e);
		}
		return pStmtValFormas;
	}

	// Each total is updated first and inserted only when the update affected no row.
	private void mapeaDadosTotaisConsistencia(long seqInternoResConsist, ResumoConsistencia resumoConsistencia, Connection con)
												throws ExcecaoErroCAD
	{
		PreparedStatement pStmtUpdateTotais = null;
		PreparedStatement pStmtIncluirTotais = null;
		String comandoCorrente = "";
		try
		{
			ConjuntoTotalVenda conjTotalVenda = resumoConsistencia.getTotalVenda();
			ConjuntoTotalPagamento conjTotalPagamento = resumoConsistencia.getTotalPagamento();
			ConjuntoTotalSangriaRessuprimento conjTotalSangRes = resumoConsistencia.getTotalSangriaRessuprimento();
			// Nothing is prepared or written unless at least one of the three sets is non-null and
			// not empty.
			if( (conjTotalVenda != null && !conjTotalVenda.vazio()) || 
					(conjTotalPagamento != null && !conjTotalPagamento.vazio()) ||
					(conjTotalSangRes != null && !conjTotalSangRes.vazio())
			  )
			{
				String comando =GerenciadorTemplateStatement.getTemplate("UPDATE_INCREMENTAL_RES_CONSIST_TOTAIS");
				String comandoInsert = GerenciadorTemplateStatement.getTemplate("INSERT_RES_CONSIST_TOTAIS");
				// One update statement is reused for sales, payments and withdrawals alike,
				// because all three setters bind the same six positions.
				pStmtUpdateTotais =  con.prepareStatement(comando);
				TotalVenda totalVenda = null;
				if(conjTotalVenda != null && !conjTotalVenda.vazio())
				{
					Enumeration enumVendas = conjTotalVenda.elementos();
					if(enumVendas != null)
					{
						while ( enumVendas.hasMoreElements())
						{
							totalVenda =(TotalVenda)enumVendas.nextElement();
							pStmtUpdateTotais.clearParameters();
							pStmtUpdateTotais = setTotalVenda(seqInternoResConsist, pStmtUpdateTotais, totalVenda);
							comandoCorrente = comando;
							int result = pStmtUpdateTotais.executeUpdate();
							// An update count of zero means there is no row yet for this total, so
							// the same values are inserted instead. A count above zero is taken as
							// the row already being accumulated.
							if(result == 0)
							{
								// The insert statement is prepared lazily, only on the first
								// missing row, and is then shared by the three loops.
								if(pStmtIncluirTotais == null)
								{
									pStmtIncluirTotais = con.prepareStatement(comandoInsert);
								}
								pStmtIncluirTotais.clearParameters();	
								pStmtIncluirTotais = setTotalVenda(seqInternoResConsist, pStmtIncluirTotais, totalVenda);
								comandoCorrente = comandoInsert;
								pStmtIncluirTotais.executeUpdate();
							}
							
						}
					}
				}
				if(conjTotalPagamento != null && !conjTotalPagamento.vazio())
				{
					Enumeration enumPagamentos = conjTotalPagamento.elementos();
					if(enumPagamentos != null)
					{
						while(enumPagamentos.hasMoreElements())
						{
							TotalPagamento totalPagamento = (TotalPagamento)enumPagamentos.nextElement();
							pStmtUpdateTotais.clearParameters();
							pStmtUpdateTotais = setTotalPagamento(seqInternoResConsist, pStmtUpdateTotais, totalPagamento);
							comandoCorrente = comando;
							int result = pStmtUpdateTotais.executeUpdate();
							if(result == 0)
							{
								if(pStmtIncluirTotais == null)
								{
									pStmtIncluirTotais = con.prepareStatement(comandoInsert);
								}
								pStmtIncluirTotais.clearParameters();	
								pStmtIncluirTotais = setTotalPagamento(seqInternoResConsist, pStmtIncluirTotais, totalPagamento);
								comandoCorrente = comandoInsert;
								pStmtIncluirTotais.executeUpdate();
							}
						}
					}
				}

				if(conjTotalSangRes != null && !conjTotalSangRes.vazio())
				{
					Enumeration enumSangRes = conjTotalSangRes.elementos();
					if(enumSangRes != null)
					{
						while(enumSangRes.hasMoreElements())
						{
							TotalSangriaRessuprimento totalSangRes = (TotalSangriaRessuprimento)enumSangRes.nextElement();
							pStmtUpdateTotais.clearParameters();
							pStmtUpdateTotais = setTotalSangRes(seqInternoResConsist, pStmtUpdateTotais, totalSangRes);
							// Unlike the two loops above, comandoCorrente is not updated here. An
							// SQL error in this loop is therefore reported with the last command
							// text set by a previous loop, or an empty string.
							int result = pStmtUpdateTotais.executeUpdate();
							if(result == 0)
							{
								if(pStmtIncluirTotais == null)
								{
									pStmtIncluirTotais = con.prepareStatement(comandoInsert);
								}
								pStmtIncluirTotais.clearParameters();	
								pStmtIncluirTotais = setTotalSangRes(seqInternoResConsist, pStmtIncluirTotais, totalSangRes);
								pStmtIncluirTotais.executeUpdate();
							}
						}//fim do while
					}
				}
			}
		}
		catch (ExcecaoObjetoInexistente e)
		{
			// A missing statement template is rethrown as ExcecaoErroCAD.
			throw new ExcecaoErroCAD(e);
		}
		catch (SQLException e)
		{
			getTratadorErrosSql().levantaExcecaoMapeada(comandoCorrente, e);
		}
		finally
		{
			// Both statements are closed whatever the outcome. pStmtIncluirTotais stays null when
			// no insert was ever needed.
			closeStatement(pStmtUpdateTotais);
			closeStatement(pStmtIncluirTotais);
		}
	}

	// Values per form: "V" sales, "P" payments, "S"/"R" withdrawals and resupplies.
	private void mapeaDadosTotaisForma(long seqInternoResConsist, ResumoConsistencia resumoConsistencia, Connection con)
												throws ExcecaoErroCAD
	{
		PreparedStatement pStmtIncluirValFormas = null;
		PreparedStatement pStmtUpdateValFormas = null;
		String comandoCorrente = "";
		// This holds the running sum of all sales form values, accumulated below. It is never read
		// afterwards in this method.
		CSIBigDecimal totTempVendas = CSIBigDecimal.ZERO;
		try
		{
			ConjuntoTotalVenda conjTotalVenda = resumoConsistencia.getTotalVenda();
			ConjuntoTotalPagamento conjTotalPagamento = resumoConsistencia.getTotalPagamento();
			ConjuntoTotalSangriaRessuprimento conjTotalSangRes = resumoConsistencia.getTotalSangriaRessuprimento();
			
			// This is the same emptiness guard as in mapeaDadosTotaisConsistencia. With all three
			// sets empty, no statement is prepared.
			if( ((conjTotalVenda != null) && (!conjTotalVenda.vazio())) || 
				   (( conjTotalPagamento != null) && (!conjTotalPagamento.vazio())) ||
				   ((conjTotalSangRes != null) && (!conjTotalSangRes.vazio())))
			{
				String comandoIncl =GerenciadorTemplateStatement.getTemplate("INSERT_RES_CONSIST_TOT_FORMA");
				String comandoUpdateIncl = GerenciadorTemplateStatement.getTemplate("UPDATE_INCREMENTAL_RES_CONSIST_TOT_FORMA");
				// Both statements are prepared up front here, unlike the lazy insert in
				// mapeaDadosTotaisConsistencia.
				pStmtIncluirValFormas = con.prepareStatement(comandoIncl) ;
				pStmtUpdateValFormas = con.prepareStatement(comandoUpdateIncl);
				
				TotalVenda totalVenda = null;
				if(conjTotalVenda != null && !conjTotalVenda.vazio())
				{
					Enumeration enumVendas = conjTotalVenda.elementos();
					if(enumVendas != null)
					{
						while ( enumVendas.hasMoreElements())
						{
							totalVenda =(TotalVenda)enumVendas.nextElement();
							CSIHashMap mapFormatotal = totalVenda.getVendaRecebimentos();
							if(mapFormatotal != null)
							{
								Enumeration enumFormas = mapFormatotal.keys();
								if(enumFormas != null)
								{
									while(enumFormas.hasMoreElements())
									{
										String chForma = (String)enumFormas.nextElement();
										CSIBigDecimal valForma =(CSIBigDecimal)mapFormatotal.get(chForma);
										// A form with a null value is skipped entirely. It is
										// neither written nor added to the sales sum.
										if(valForma != null)
										{	
											pStmtUpdateValFormas.clearParameters();
											pStmtUpdateValFormas = setValoresForma( pStmtUpdateValFormas
																				    ,valForma
																				    ,seqInternoResConsist
																				    ,"V"
																				    ,chForma
																				);
											comandoCorrente = comandoUpdateIncl;
											int result = pStmtUpdateValFormas.executeUpdate(); 
											// This is the same update-then-insert rule: zero rows
											// updated means the form row does not exist yet. With
											// a two-form sale such as 10.00 cash and 5.00 card,
											// each form is handled on its own, giving up to two
											// updates and two inserts.
											if(result == 0)
											{
												pStmtIncluirValFormas.clearParameters();
												pStmtIncluirValFormas = setValoresForma( pStmtIncluirValFormas
																					    ,valForma
																					    ,seqInternoResConsist
																					    ,"V"
																					    ,chForma
																					);	
												comandoCorrente = comandoIncl;
												pStmtIncluirValFormas.executeUpdate();
											}
											// The value is added whether it was updated or
											// inserted.
											totTempVendas = totTempVendas.add(valForma);
										}
									}
								}
							}
						}
					}
				}
				
				if(conjTotalPagamento != null && !conjTotalPagamento.vazio())
				{
					Enumeration enumPagamentos = conjTotalPagamento.elementos();
					if(enumPagamentos != null)
					{
						while(enumPagamentos.hasMoreElements())
						{
							TotalPagamento totalPagamento = (TotalPagamento)enumPagamentos.nextElement();
							// Payment totals read their per-form values through
							// getVendaRecebimentos, the same accessor name used for sales.
							CSIHashMap mapFormatotal = totalPagamento.getVendaRecebimentos();
							if(mapFormatotal != null)
							{
								Enumeration enumFormas = mapFormatotal.keys();
								if(enumFormas != null)
								{
									while(enumFormas.hasMoreElements())
									{
										String chForma = (String)enumFormas.nextElement();
										CSIBigDecimal valForma =(CSIBigDecimal)mapFormatotal.get(chForma);
										if(valForma != null)
										{	
											pStmtUpdateValFormas.clearParameters();
											pStmtUpdateValFormas = setValoresForma( pStmtUpdateValFormas
																					,valForma
																					,seqInternoResConsist
																					,"P"
																					,chForma
																				);	
											comandoCorrente = comandoUpdateIncl;
											int result = pStmtUpdateValFormas.executeUpdate(); 
											if(result == 0)
											{
												pStmtIncluirValFormas.clearParameters();
												pStmtIncluirValFormas = setValoresForma( pStmtIncluirValFormas
																							,valForma
																							,seqInternoResConsist
																							,"P"
																							,chForma
																						);	
												comandoCorrente = comandoIncl;
												pStmtIncluirValFormas.executeUpdate();
											}
										}
									}
								}
							}
						}
					}
				}
				
				if(conjTotalSangRes != null && !conjTotalSangRes.vazio())
				{
					Enumeration enumSangRes = conjTotalSangRes.elementos();
					if(enumSangRes != null)
					{
						while(enumSangRes.hasMoreElements())
						{
							TotalSangriaRessuprimento totalSangRes = (TotalSangriaRessuprimento)enumSangRes.nextElement();
							String tipoSangRess = totalSangRes.getTipo();
							// An entry with a null type is skipped completely, with nothing
							// written for it.
							if(tipoSangRess != null)
							{
								// Only "Sangria", compared without case, maps to "S". Any other
								// non-null text is recorded as "R".
								String tipo = tipoSangRess.equalsIgnoreCase("Sangria")? "S": "R";
								CSIHashMap mapFormatotal = totalSangRes.getSangriaValor();
								if(mapFormatotal != null)
								{
									Enumeration enumFormas = mapFormatotal.keys();
									if(enumFormas != null)
									{
										while(enumFormas.hasMoreElements())
										{
											// Keys in this map are ChaveInteira, not String as in
											// the other two maps. They are stored through
											// toString().
											ChaveInteira chForma = (ChaveInteira)enumFormas.nextElement();
											CSIBigDecimal valForma =(CSIBigDecimal)mapFormatotal.get(chForma);
											if(valForma != null)
											{	
												pStmtUpdateValFormas.clearParameters();
												pStmtUpdateValFormas = setValoresForma( pStmtUpdateValFormas
																							,valForma
																							,seqInternoResConsist
																							,tipo
																							,chForma.toString()
																						);
												comandoCorrente = comandoUpdateIncl;
												int result = pStmtUpdateValFormas.executeUpdate(); 
												if(result == 0)
												{
													pStmtIncluirValFormas.clearParameters();
													pStmtIncluirValFormas = setValoresForma( pStmtIncluirValFormas
																								,valForma
																								,seqInternoResConsist
																								,tipo
																								,chForma.toString()
																							);	
													comandoCorrente = comandoIncl;
													pStmtIncluirValFormas.executeUpdate();
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		catch (ExcecaoObjetoInexistente e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch (SQLException e)
		{
			getTratadorErrosSql().levantaExcecaoMapeada(comandoCorrente, e);
		}
		finally
		{
			closeStatement(pStmtIncluirValFormas);
			closeStatement(pStmtUpdateValFormas);
		}
	}

	/**
	 * This binds the six positions shared by the total update and insert templates: number,
	 * component, time, value, internal sequence and type "P".
	 */
	private PreparedStatement setTotalPagamento(long seqInternoResConsist, PreparedStatement pStmtIncluirTotais, TotalPagamento totalPagamento) throws ExcecaoErroCAD
	{
		try
		{
			pStmtIncluirTotais.setInt(1, totalPagamento.getNumero());
			pStmtIncluirTotais.setString(2, totalPagamento.getNumeroComponente());
			pStmtIncluirTotais.setTime(3, ConversorTiposBanco.toSqlTime(totalPagamento.getVendaHora()));
			// The payment log total goes into the value column. A null total becomes SQL NULL.
			setCSIBigDecimal(pStmtIncluirTotais, 4, totalPagamento.getTotalLogPagamentos() );
			pStmtIncluirTotais.setLong(5, seqInternoResConsist);
			pStmtIncluirTotais.setString(6, "P");
		} 
		catch (SQLException e)
		{
			getTratadorErrosSql().levantaExcecaoMapeada("", e);
		}
		return pStmtIncluirTotais;
	}

	private PreparedStatement setTotalSangRes(long seqInternoResConsist, PreparedStatement pStmtIncluirTotais,
												TotalSangriaRessuprimento totalSangriaRessuprimento ) throws ExcecaoErroCAD
	{
		try
		{
			final String tipo ;
			String tipoSangRess = totalSangriaRessuprimento.getTipo();
			// When the type is null no parameter is set at all. The caller's clearParameters
			// leaves the statement unbound, so executing it would fail.
			if(tipoSangRess != null)
			{
				tipo = tipoSangRess.equalsIgnoreCase("Sangria")? "S": "R";
				pStmtIncluirTotais.setInt(1, totalSangriaRessuprimento.getNumero());
				pStmtIncluirTotais.setString(2, totalSangriaRessuprimento.getNumeroComponente());
				pStmtIncluirTotais.setTime(3,	ConversorTiposBanco.toSqlTime(totalSangriaRessuprimento.getHora()));
				// Withdrawal and resupply rows carry no value in this column, so it is bound as a
				// VARCHAR NULL.
				pStmtIncluirTotais.setNull(4,java.sql.Types.VARCHAR);
				pStmtIncluirTotais.setLong(5, seqInternoResConsist);
				pStmtIncluirTotais.setString(6, tipo);

			}
		} 
		catch (SQLException e)
		{
			getTratadorErrosSql().levantaExcecaoMapeada("", e);
		}
		return pStmtIncluirTotais;

	}

	/**
	 * The value is written as a double, so precision beyond double is lost. For example, 0.1 is
	 * stored as the nearest double. A null value becomes a DOUBLE NULL.
	 */
	private void setCSIBigDecimal(PreparedStatement pstmt,int posicao, CSIBigDecimal valor) throws SQLException
	{
		if(valor != null)
		{
			pstmt.setDouble(posicao,valor.doubleValue());
		}
		else
		{
			pstmt.setNull(posicao,java.sql.Types.DOUBLE);
		}
	}

	private PreparedStatement setTotalVenda(long seqInternoResConsist, PreparedStatement pStmtIncluirTotais, TotalVenda totalVenda) throws ExcecaoErroCAD
	{	
		try
		{

			pStmtIncluirTotais.setInt(1, totalVenda.getNumero());
			pStmtIncluirTotais.setString(2, totalVenda.getNumeroComponente());
			pStmtIncluirTotais.setTime(3,	ConversorTiposBanco.toSqlTime(totalVenda.getVendaHora()));
			setCSIBigDecimal(pStmtIncluirTotais, 4, totalVenda.getTotalLogVendas());
			pStmtIncluirTotais.setLong(5, seqInternoResConsist);
			pStmtIncluirTotais.setString(6, "V");
		} 
		catch (SQLException e)
		{
			getTratadorErrosSql().levantaExcecaoMapeada("", e);
		}
		return pStmtIncluirTotais;
	}

	/**
	 * This binds four consecutive positions starting at indice: received value, credit total,
	 * refunded value and client count. A null amount throws NullPointerException here, because it
	 * is not routed through setCSIBigDecimal.
	 */
	private PreparedStatement setValoresResumoRecebimento(PreparedStatement pStmt, ResumoRecebimentos resumoRecebimento
																,int indice 
																) throws ExcecaoErroCAD
	{
		try
		{
			pStmt.setDouble(indice++, resumoRecebimento.getValorRecebimentos().doubleValue());
			pStmt.setDouble(indice++,resumoRecebimento.getTotalAPrazo().doubleValue());
			pStmt.setDouble(indice++,resumoRecebimento.getValorReembolsado().doubleValue());
			// There is no post-increment here, so indice ends at the last position bound.
			pStmt.setInt(indice,resumoRecebimento.getQtdeClientes());
		} 
		catch (SQLException e)
		{
			getTratadorErrosSql().levantaExcecaoMapeada("", e);
		}
		return pStmt;
	}

	@Override
	public void updateInclIncremental(Resumo resumoIncremental) throws ExcecaoErroCAD
	{
		// Each type code selects the summary subclass to cast to. A mismatch between getTipo and
		// the real class raises ClassCastException. Type 6 and unknown codes end in the default
		// error.
		switch(resumoIncremental.getTipo())
		{
		case 1 :
			updateInclIncrementalResumoVendaFH((ResumoVendasFaixaHoraria)resumoIncremental);
			break;
		case 2:
			updateInclIncrementalResumoRecebimento((ResumoRecebimentos)resumoIncremental);
			break;
		case 5 :
			updateInclIncrementalResumoPerformanceOperador((ResumoPerformanceOperador)resumoIncremental);
			break;
		case 4 : 
			updateInclIncrementalResumoVendaMercadologico((ResumoVendasMercadologico)resumoIncremental);
			break;
		case 3:
			updateInclIncrementalResumoVendaProduto((ResumoVendasProduto)resumoIncremental);
			break;
		case 7:
			updateInclIncrementalResumoConsistencia((ResumoConsistencia)resumoIncremental);
			break;
		default:
			throw (new ExcecaoErroCAD(new  ExcecaoLocal(	""
														    , ""
														    , "Resumo ainda nao mapeado par atualizacao incremental, tipo Resumo: "+resumoIncremental.getTipo()
													))); 
		}
	}

	/**
	 * Grava o Resumo de consistencia em banco relacional.<br>
	 * A atualizacao eh feita de forma incremental, isto eh, 
	 * por atualizacao ou insercao.
	 * 
	 * @param resumoConsistencia
	 * @throws ExcecaoErroCAD
	 */
	private void updateInclIncrementalResumoConsistencia(ResumoConsistencia resumoConsistencia) throws ExcecaoErroCAD
	{
		
		try 
		{
			// The literal 7 matches the type code of the consistency summary in
			// updateInclIncremental.
			Connection con = getAcopladorAPIRel().getMyConnection(7
													,getIdfBancoFisico()
													,getIdfBancoLogico());
			
			long seqInternoResConsist = getSeqInterno((ChaveResumo)resumoConsistencia.getChave());
			// getSeqInterno returns -1 when no row exists for this key. In that case a new
			// sequence is drawn and the header is inserted rather than updated.
			final boolean jaExist = (seqInternoResConsist != -1);
			if(!jaExist)
			{
				// The header row must be written before the detail tables below, because they all
				// carry this same internal sequence.
				seqInternoResConsist = getProximoSequencial(1001, con);
				mapeaDadosResumoConsistencia( seqInternoResConsist
														, resumoConsistencia
														, con
														, "INSERT_RES_CONSIST"
												);
			}
			else
			{
				mapeaDadosResumoConsistencia( seqInternoResConsist
														, resumoConsistencia
														, con
														, "UPDATE_INCREMENTAL_RES_CONSISTENCIA"
												);
			}
			
			// Detail sections from here on use insert templates, while the totals and form totals
			// that follow use update-or-insert accumulation.
			mapeaDadosEntradaOperador(seqInternoResConsist,resumoConsistencia, con, "INSERT_RES_CONSIST_ENT_OP");
			
			mapeaDadosFx(seqInternoResConsist,resumoConsistencia, con, "INSERT_RES_CONSIST_FX");
			
			mapeaDadosFxReceb(seqInternoResConsist,resumoConsistencia, con, "INSERT_RES_CONSIST_FX_RECEB");
			
			mapeaDadosFxSangria(seqInternoResConsist,resumoConsistencia, con, "INSERT_RES_CONSIST_FX_SANGRIA");
			
			mapeaDadosFz(seqInternoResConsist,resumoConsistencia, con, "INSERT_RES_CONSIST_FZ");
			
			mapeaDadosFzRecebimento(seqInternoResConsist,resumoConsistencia, con, "INSERT_RES_CONSIST_FZ_RECEB");
			
			mapeaDadosFzSangria(seqInternoResConsist,resumoConsistencia, con, "INSERT_RES_CONSIST_FZ_SANGRIA");
			
			mapeaDadosFzImposto(seqInternoResConsist,resumoConsistencia, con, "INSERT_RES_CONSIST_FZ_TOT_IMP");
			
			mapeaDadosFzFiscais(seqInternoResConsist,resumoConsistencia, con, "INSERT_RES_CONSIST_FZ_FISCAIS");
			
			mapeaDadosFzTotalOperacoesDia(seqInternoResConsist,resumoConsistencia, con, "INSERT_RES_CONSIST_TOT_OPERACAO");
			
			mapeaDadosFzRecebimentosTotalOperacoesDia(seqInternoResConsist,resumoConsistencia, con, "INSERT_RES_CONSIST_RECEB_OPERACOES");
			
			// Totals are written after all the detail sections. Each total is accumulated onto any
			// existing row instead of duplicating it.
			mapeaDadosTotaisConsistencia(seqInternoResConsist,resumoConsistencia, con);
			
			mapeaDadosTotaisForma(seqInternoResConsist,resumoConsistencia, con);

		}catch (ExcecaoErroCAD e) 
		{
			throw e;
			
		} catch (ExcecaoLocal ex)	
		{	
			// Local exceptions, such as template lookup failures, are wrapped so that callers only
			// ever see ExcecaoErroCAD.
			throw( new ExcecaoErroCAD(ex));
		}
	}

  /**
   * Adds incremental receipt data to a summary: it updates the summary row, inserting it when no
   * row exists, then updates or inserts each detail row in turn. All statements run on connection
   * 7 of the current physical and logical bank.
   */
  private void updateInclIncrementalResumoRecebimento(ResumoRecebimentos resumoRecbIncremental) throws ExcecaoErroCAD {
    String comando = "";
    PreparedStatement pStmt = null;
    PreparedStatement pStmtUpdateDetResumo = null;
    PreparedStatement pStmtInclDetResumo = null;
    try {
      Connection con = getAcopladorAPIRel().getMyConnection(7, getIdfBancoFisico(), getIdfBancoLogico());
      comando = GerenciadorTemplateStatement.getTemplate("UPDATE_INCREMENTAL_RES_RECEB");
      pStmt = con.prepareStatement(comando);
      pStmt = setValoresResumoRecebimento(pStmt, resumoRecbIncremental, 1);
      pStmt = setValoresChave(pStmt, (ChaveResumo) resumoRecbIncremental.getChave(), 5);
      int qtdLinhas = pStmt.executeUpdate();
      // No summary row was updated: insert it
      if (qtdLinhas == 0) {
        incluiResumoRecebimento(resumoRecbIncremental);
      }

      pStmtUpdateDetResumo = con.prepareStatement(GerenciadorTemplateStatement.getTemplate("UPDATE_INCREMENTAL_DETALHE_RECEB"));
      pStmtInclDetResumo = con.prepareStatement(GerenciadorTemplateStatement.getTemplate("INSERT_DETALHE_RECEB"));
      Enumeration enumDetalhesRes = resumoRecbIncremental.getDetalhes();
      // Read once after the summary row is sure to exist; every detail of this call shares it.
      long seqInternoResReceb = getSeqInterno((ChaveResumo) resumoRecbIncremental.getChave());
      while (enumDetalhesRes.hasMoreElements()) {
        DetalheResumoRecebimento detResReceb = (DetalheResumoRecebimento) enumDetalhesRes.nextElement();
        // A null or blank form or plan is stored as "-", so the update and the insert use the same
        // key and a later incremental call finds the row again.
        String detForma = detResReceb.getDetForma() != null && !detResReceb.getDetForma().trim().equals("")
            ? detResReceb.getDetForma() : "-";
        String detPlano = detResReceb.getDetPlano() != null && !detResReceb.getDetPlano().trim().equals("")
            ? detResReceb.getDetPlano() : "-";
        setCSIBigDecimal(pStmtUpdateDetResumo, 1, detResReceb.getValorRecebimentos());
        pStmtUpdateDetResumo.setInt(2, detResReceb.getQtdeClientes());
        pStmtUpdateDetResumo.setLong(3, seqInternoResReceb);
        pStmtUpdateDetResumo.setString(4, detForma);
        // getPlano is bound without the "-" substitution applied to the two detail fields.
        pStmtUpdateDetResumo.setString(5, detResReceb.getPlano());
        pStmtUpdateDetResumo.setString(6, detPlano);
        int qtdDetsIncluidos = pStmtUpdateDetResumo.executeUpdate();
        // No detail row was updated: insert it
        if (qtdDetsIncluidos == 0) {
          setCSIBigDecimal(pStmtInclDetResumo, 1, detResReceb.getValorRecebimentos());
          pStmtInclDetResumo.setInt(2, detResReceb.getQtdeClientes());
          pStmtInclDetResumo.setLong(3, seqInternoResReceb);
          pStmtInclDetResumo.setString(4, detForma);
          pStmtInclDetResumo.setString(5, detResReceb.getPlano());
          pStmtInclDetResumo.setString(6, detPlano);
          pStmtInclDetResumo.executeUpdate();
        }
      }
    } catch (SQLException e) {
      // The mapped handler is expected to throw; the return only ends the method if it does not.
      getTratadorErrosSql().levantaExcecaoMapeada("", e);
      return;
    } catch (ExcecaoLocal e) {
      throw new ExcecaoErroCAD(e);
    } finally {
      closeStatement(pStmt);
      closeStatement(pStmtUpdateDetResumo);
      closeStatement(pStmtInclDetResumo);
    }
  }

  /**
   * Writes the status and the consistency flag of the summary with this internal sequence. Zero
   * rows updated is reported as ExcecaoObjetoInexistente.
   */
  private void atualizaSituacaoConsistenciaResumo(long seqResCons, String situacao, boolean consistido)
      throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
    CSIDebug.println(new StringBuffer().append("RepositorioResumoRelacional::atualizaSituacaoConsistenciaResumo(")
        .append(seqResCons).append(",").append(situacao).append(",").append(consistido).append(")-INICIO")
        .toString());
    PreparedStatement pstmtUpdate = null;
    String comando = "";
    try {
      // The template is read before any connection is taken, so a missing template never opens a
      // statement.
      comando = GerenciadorTemplateStatement.getTemplate("ATUALIZA_SITUACAO_CONSISTENCIA_RESUMO");
    } catch (ExcecaoObjetoInexistente e) {
      throw new ExcecaoErroCAD(e);
    }

    try {
      Connection con = getAcopladorAPIRel().getMyConnection(7, getIdfBancoFisico(), getIdfBancoLogico());
      pstmtUpdate = con.prepareStatement(comando);
      pstmtUpdate.setString(1, situacao);
      // The boolean is stored in the database text form given by ConversorTiposBanco.
      pstmtUpdate.setString(2, ConversorTiposBanco.booleanToString(consistido));
      pstmtUpdate.setLong(3, seqResCons);
      int qtd = pstmtUpdate.executeUpdate();
      if (qtd == 0) {
        throw new ExcecaoObjetoInexistente();
      }
    } catch (ExcecaoObjetoInexistente e) {
      throw e;
    } catch (SQLException e) {
      getTratadorErrosSql().levantaExcecaoMapeada(comando, e);
      return;
    } catch (ExcecaoLocal e) {
      throw new ExcecaoErroCAD(e);
    } finally {
      closeStatement(pstmtUpdate);
    }
  }

  /**
   * Public form that resolves the summary key to its internal sequence first; getSeqInterno's own
   * errors pass through unchanged.
   */
  public void atualizaSituacaoConsistenciaResumo(ChaveResumo chaveRes, String situacao, boolean consistido)
      throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
    atualizaSituacaoConsistenciaResumo(getSeqInterno(chaveRes), situacao, consistido);
  }

  /**
   * Recomputes the consistency status of one summary from its GT, Z, X and sales-log totals and
   * stores it through the private overload, which fails with ExcecaoObjetoInexistente when no row
   * matches.
   */
  public void atualizaStatusConsistencia(ChaveResumo chaveResumo) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
    try {
      Connection con = getAcopladorAPIRel().getMyConnection(7, getIdfBancoFisico(), getIdfBancoLogico());
      long idfResConsist = getSeqInterno(chaveResumo);
      boolean criticaGT;
      // The GT check is only applied when the general constant CONS_CONSISTENCIA_GT exists; its
      // value is not read.
      if (ParametrosGerais.existeConstante("CONS_CONSISTENCIA_GT")) {
        criticaGT = true;
      } else {
        criticaGT = false;
      }
      CSIBigDecimal totalGtDia = recuperaValorTotalGtDia(idfResConsist, con, chaveResumo);
      CSIDebug.println(new StringBuffer()
          .append("RepositorioResumoRelacional::atualizaStatusConsistencia::recuperaValorTotalGTDia: ")
          .append(totalGtDia).toString());
      CSIBigDecimal totalGtDiaAnterior = recuperaValorTotalGtDiaAnterior(idfResConsist, con, chaveResumo);
      CSIDebug.println(new StringBuffer()
          .append("Repositori oResumoRelacional::atualizaStatusConsistencia::recuperaValorTotalGTDiaAnterior: ")
          .append(totalGtDiaAnterior).toString());
      CSIBigDecimal difGt;
      // A missing GT total on either day leaves difGt null, which turns the GT rule off for this
      // call even when the constant is set.
      if (totalGtDiaAnterior != null && totalGtDia != null) {
        difGt = totalGtDia.subtract(totalGtDiaAnterior).abs();
      } else {
        difGt = null;
      }
      CSIDebug.println(new StringBuffer()
          .append("RepositorioResumoRelacional::atualizaStatusConsistencia::difGt: ").append(difGt).toString());
      CSIDebug.println("RepositorioResumoRelacional::atualizaStatusConsistencia:: pegando totais...");
      CSIBigDecimal totalVendasFz = recuperaValorTotalRecebimentosFz(idfResConsist, con);
      CSIDebug.println(new StringBuffer()
          .append("RepositorioResumoRelacional::atualizaStatusConsistencia::totalVendasFz: ")
          .append(totalVendasFz).toString());
      CSIBigDecimal totalVendasFx = recuperaValorTotalRecebimentosFx(idfResConsist, con);
      CSIDebug.println(new StringBuffer()
          .append("RepositorioResumoRelacional::atualizaStatusConsistencia::totalVendasFx: ")
          .append(totalVendasFx).toString());
      CSIBigDecimal totalLogVendas = recuperaValorTotalLogVendas(idfResConsist, con);
      CSIDebug.println(new StringBuffer()
          .append("RepositorioResumoRelacional::atualizaStatusConsistencia::totalLogVendas: ")
          .append(totalLogVendas).toString());
      // These subtractions need all three totals to be non-null; a null total here ends in a
      // NullPointerException.
      CSIBigDecimal difZX = totalVendasFz.subtract(totalVendasFx).abs();
      CSIBigDecimal difZVendas = totalVendasFz.subtract(totalLogVendas).abs();
      CSIBigDecimal difXVendas = totalVendasFx.subtract(totalLogVendas).abs();
      CSIDebug.println(new StringBuffer()
          .append("RepositorioResumoRelacional::atualizaStatusConsistencia::difZX: ").append(difZX).toString());
      CSIDebug.println(new StringBuffer()
          .append("RepositorioResumoRelacional::atualizaStatusConsistencia::difZVendas: ").append(difZVendas)
          .toString());
      CSIDebug.println(new StringBuffer()
          .append("RepositorioResumoRelacional::atualizaStatusConsistencia::difXVendas: ").append(difXVendas)
          .toString());
      CSIDebug.println(new StringBuffer()
          .append("RepositorioResumoRelacional::atualizaStatusConsistencia::difGT: ").append(difGt).toString());
      // Decide the consistency status from the differences between the totals
      if (criticaGT && difGt != null && !difGt.equals(CSIBigDecimal.getZero())) {
        atualizaSituacaoConsistenciaResumo(idfResConsist, "FECHZ_DIFERENTE_GT", false);
      } else if (difZX.greater(CSIBigDecimal.getZero()) && !totalVendasFz.equals(CSIBigDecimal.getZero())) {
        atualizaSituacaoConsistenciaResumo(idfResConsist, "FECHZ_DIFERENTE_FECHX", false);
      } else if (difZVendas.greater(CSIBigDecimal.getZero()) && !totalVendasFz.equals(CSIBigDecimal.getZero())) {
        atualizaSituacaoConsistenciaResumo(idfResConsist, "FECHZ_DIFERENTE_LOGVENDA", false);
      } else if (difZX.equals(CSIBigDecimal.getZero()) && difZVendas.equals(CSIBigDecimal.getZero())) {
        atualizaSituacaoConsistenciaResumo(idfResConsist, "CAIXA_FECHADO", true);
      } else if (totalVendasFz.equals(CSIBigDecimal.getZero()) && totalVendasFx.equals(CSIBigDecimal.getZero())
          && totalLogVendas.equals(CSIBigDecimal.getZero())) {
        atualizaSituacaoConsistenciaResumo(idfResConsist, "CAIXA_SEM_MOVIMENTO", false);
      } else {
        atualizaSituacaoConsistenciaResumo(idfResConsist, "CAIXA_ABERTO", false);
      }
      return;
    } catch (ExcecaoLocal e) {
      throw new ExcecaoErroCAD(e);
    }
  }

  /**
   * Lists the consistency rows of one store for a date. The same date is bound to both date
   * parameters of the template.
   */
  public List buscaConsistenciaVendas(Data data, String loja) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
    CSIDebug.println("RepositorioResumoRelacional.buscaConsistenciaVendas - INICIO");
    // The auto-begin statement owns the connection; it is closed in the finally block only
    // according to the auto-begin flag read here, before any work starts.
    StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
    boolean autoBegin = stmtAutoBegin.getAutoBegin();
    PreparedStatement pStmtConsulta = null;
    String comandoBusca = "";
    List retorno = null;
    try {
      comandoBusca = GerenciadorTemplateStatement.getTemplate("SELECT_RES_CONSIST");
      java.sql.Date dataMapeada = ConversorTiposBanco.toSqlDate(data);

      pStmtConsulta = stmtAutoBegin.getPreparedStatement(comandoBusca);
      pStmtConsulta.setString(1, loja);
      pStmtConsulta.setDate(2, dataMapeada);
      pStmtConsulta.setDate(3, dataMapeada);

      retorno = wrappedBuscaConsistenciaVendas(pStmtConsulta, stmtAutoBegin.getConnection());

    } catch (SQLException e) {
      // When the mapped handler returns instead of throwing, the method returns null.
      getTratadorErrosSql().levantaExcecaoMapeada(comandoBusca, e);
    } finally {
      closeConnectionAutoBegin(autoBegin);
    }
    CSIDebug.println("RepositorioResumoRelacional.buscaConsistenciaVendas - FIM");
    return retorno;
  }

  /**
   * Loads the operator entry totals of one summary into a set. The connection belongs to the
   * caller and is not closed here.
   */
  private ConjuntoTotalEntradaOperador buscaDadoEntOP(long seqRC, Connection conexao) throws ExcecaoErroCAD {
    ConjuntoTotalEntradaOperador totalEntOp = new ConjuntoTotalEntradaOperador();
    PreparedStatement statement = null;
    ResultSet resultado = null;
    String comandoConsulta = "";
    try {
      comandoConsulta = GerenciadorTemplateStatement.getTemplate("SELECT_DADO_ENT_OP");
    } catch (ExcecaoObjetoInexistente e) {
      throw new ExcecaoErroCAD(e);
    }

    try {

      statement = conexao.prepareStatement(comandoConsulta);
      statement.clearParameters();
      statement.setLong(1, seqRC);

      resultado = statement.executeQuery();
      while (resultado.next()) {
        TotalEntradaOperador totalOpTrans = null;
        totalOpTrans = new TotalEntradaOperador(resultado.getInt(1));
        totalOpTrans.setNumeroComponente(resultado.getString(2));
        totalOpTrans.setHora(ConversorTiposBanco.transformaHora(resultado.getTime(3)));
        // Going through toString keeps the full scale of the database decimal; a null column here
        // throws a NullPointerException.
        totalOpTrans.setFundoTroco(new CSIBigDecimal(resultado.getBigDecimal(4).toString()));
        Chave chaveOperador = new ChaveString(resultado.getString(5));
        totalOpTrans.setChaveOperador(chaveOperador);
        try {
          totalEntOp.inclui(totalOpTrans);
        }
        catch (ExcecaoObjetoJaExistente e) {
          try {
            totalEntOp.deleta(totalOpTrans.getChave());
            totalEntOp.inclui(totalOpTrans);
          }
          catch (Exception e1) {
            throw new ExcecaoErroCAD(new ExcecaoConjuntoInvalido());
          }
        }
      }

    } catch (SQLException e) {
      getTratadorErrosSql().levantaExcecaoMapeada(comandoConsulta, e);
    } finally {

      /* FECHA RESULTS E STATEMENT */
      closeResultSet(resultado);
      closeStatement(statement);
    }
    return totalEntOp;
  }

  /**
   * Loads the X totals of one summary, one entry per row, each carrying its withdrawals and
   * receipts. The sign factor of 1 adds the values as they come.
   */
  private ConjuntoTotalFx buscaDadosFX(long seqRC, Connection conexao) throws ExcecaoErroCAD {
    CSIDebug.println("RepositorioResumoRelacional.buscaDadosFX - INICIO");
    ConjuntoTotalFx totalFx = new ConjuntoTotalFx();
    CSIBigDecimal sinalBigDecimal = new CSIBigDecimal("1");
    PreparedStatement statement = null;
    ResultSet resultado = null;
    String comandoConsulta = "";
    try {
      comandoConsulta = GerenciadorTemplateStatement.getTemplate("SELECT_DADOS_FX");
    } catch (ExcecaoObjetoInexistente e) {
      throw new ExcecaoErroCAD(e);
    }

    try {

      statement = conexao.prepareStatement(comandoConsulta);
      statement.clearParameters();
      statement.setLong(1, seqRC);

      resultado = statement.executeQuery();

      while (resultado.next()) {
        TotalFx totalFxTrans = new TotalFx(resultado.getInt(1));
        totalFxTrans.setNumeroComponente(resultado.getString(2));
        totalFxTrans.setFxHora(ConversorTiposBanco.transformaHora(resultado.getTime(3)));
        totalFxTrans.setFxFundoTroco(new CSIBigDecimal(resultado.getBigDecimal(4).toString()));
        Chave chaveOperador = new ChaveString(resultado.getString(5));
        totalFxTrans.setChaveOperador(chaveOperador);
        totalFxTrans.setFxTotalClientes(resultado.getInt(6));

        // The withdrawal query depends only on seqRC, so each row runs it again and adds the same
        // summary-wide withdrawals to every entry.
        CSIHashMap sangriasFx = buscaFXSangria(seqRC, conexao);
        totalFxTrans.acumulaSangriasFx(sangriasFx, sinalBigDecimal);
        // Receipts are looked up per row, using the row's first column as the second key.
        CSIHashMap recebimentosFx = buscaFXReceb(seqRC, resultado.getLong(1), conexao);
        totalFxTrans.acumulaTotalFx(recebimentosFx, sinalBigDecimal);
        try {
          totalFx.inclui(totalFxTrans);
        }
        catch (ExcecaoObjetoJaExistente e) {
          try {
            totalFx.deleta(totalFxTrans.getChave());
            totalFx.inclui(totalFxTrans);
          }
          catch (Exception e1) {
            throw new ExcecaoErroCAD(new ExcecaoConjuntoInvalido());
          }
        }
      }

    } catch (SQLException e) {
      getTratadorErrosSql().levantaExcecaoMapeada(comandoConsulta, e);
    } finally {

      /* FECHA RESULTS E STATEMENT */
      closeResultSet(resultado);
      closeStatement(statement);
    }
    CSIDebug.println("RepositorioResumoRelacional.buscaDadosFX - FIM");
    return totalFx;
  }

  /**
   * Maps each associated form (an integer key) to its withdrawal value for one summary. A repeated
   * form key keeps only the last row read.
   */
  private CSIHashMap buscaFXSangria(long seqRC, Connection conexao) throws ExcecaoErroCAD {
    CSIHashMap fxSangria = new CSIHashMap();
    PreparedStatement statement = null;
    ResultSet resultado = null;
    String comandoConsulta = "";
    try {
      comandoConsulta = GerenciadorTemplateStatement.getTemplate("SELECT_FX_SANGRIA");
    } catch (ExcecaoObjetoInexistente e) {
      throw new ExcecaoErroCAD(e);
    }

    try {

      statement = conexao.prepareStatement(comandoConsulta);
      statement.clearParameters();
      statement.setLong(1, seqRC);

      resultado = statement.executeQuery();
      while (resultado.next()) {
        Chave chaveFormaAssociada = new ChaveInteira(resultado.getInt(1));
        fxSangria.put(chaveFormaAssociada, new CSIBigDecimal(resultado.getBigDecimal(2).toString()));
      }

    } catch (SQLException e) {
      getTratadorErrosSql().levantaExcecaoMapeada(comandoConsulta, e);
    } finally {

      /* FECHA RESULTS E STATEMENT */
      closeResultSet(resultado);
      closeStatement(statement);
    }
    return fxSangria;
  }

  /**
   * Maps each associated form to its Z receipt value for one summary; same shape and duplicate
   * rule as the withdrawal queries.
   */
  private CSIHashMap buscaFZReceb(long seqRC, Connection conexao) throws ExcecaoErroCAD {
    CSIDebug.println("RepositorioResumoRelacional.buscaFZReceb - INICIO");
    CSIHashMap fzReceb = new CSIHashMap();
    PreparedStatement statement = null;
    ResultSet resultado = null;
    String comandoConsulta = "";
    try {
      comandoConsulta = GerenciadorTemplateStatement.getTemplate("SELECT_FZ_RECEB");
    } catch (ExcecaoObjetoInexistente e) {
      throw new ExcecaoErroCAD(e);
    }

    try {

      statement = conexao.prepareStatement(comandoConsulta);
      statement.clearParameters();
      statement.setLong(1, seqRC);

      resultado = statement.executeQuery();

      while (resultado.next()) {
        Chave chaveFormaAssociada = new ChaveInteira(resultado.getInt(1));
        fzReceb.put(chaveFormaAssociada, new CSIBigDecimal(resultado.getBigDecimal(2).toString()));
      }

    } catch (SQLException e) {
      getTratadorErrosSql().levantaExcecaoMapeada(comandoConsulta, e);
    } finally {

      /* FECHA RESULTS E STATEMENT */
      closeResultSet(resultado);
      closeStatement(statement);
    }
    CSIDebug.println("RepositorioResumoRelacional.buscaFZReceb - FIM");
    return fzReceb;
  }

  /**
   * Maps each associated form to its Z withdrawal value for one summary. The caller's connection
   * stays open.
   */
  private CSIHashMap buscaFZSangria(long seqRC, Connection conexao) throws ExcecaoErroCAD {
    CSIDebug.println("RepositorioResumoRelacional.buscaFZSangria - INICIO");
    CSIHashMap fzSangria = new CSIHashMap();
    PreparedStatement statement = null;
    ResultSet resultado = null;
    String comandoConsulta = "";
    try {
      comandoConsulta = GerenciadorTemplateStatement.getTemplate("SELECT_FZ_SANGRIA");
    } catch (ExcecaoObjetoInexistente e) {
      throw new ExcecaoErroCAD(e);
    }

    try {

      statement = conexao.prepareStatement(comandoConsulta);
      statement.clearParameters();
      statement.setLong(1, seqRC);

      resultado = statement.executeQuery();

      while (resultado.next()) {
        Chave chaveFormaAssociada = new ChaveInteira(resultado.getInt(1));
        fzSangria.put(chaveFormaAssociada, new CSIBigDecimal(resultado.getBigDecimal(2).toString()));
      }

    } catch (SQLException e) {
      getTratadorErrosSql().levantaExcecaoMapeada(comandoConsulta, e);
    } finally {

      /* FECHA RESULTS E STATEMENT */
      closeResultSet(resultado);
      closeStatement(statement);
    }
    CSIDebug.println("RepositorioResumoRelacional.buscaFZSangria - FIM");
    return fzSangria;
  }

  private ConjuntoTotalImposto buscaFZTotImp (long seqRC, Connection conexao)throws ExcecaoErroCAD
  {

	      // Each call starts with an empty set, so an empty result returns an empty set rather
	      // than null.
	      ConjuntoTotalImposto conjTotImp = new ConjuntoTotalImposto();

	      PreparedStatement statement = null;
	      ResultSet resultado = null;
	      String comandoConsulta = "";

	      try
	      {
	         comandoConsulta = GerenciadorTemplateStatement.getTemplate("SELECT_FZ_TOT_IMP");
	      }
	      catch(ExcecaoObjetoInexistente e)
	      {
	         throw (new ExcecaoErroCAD(e));
	      }

	      try
	      {
	         statement = conexao.prepareStatement(comandoConsulta);
	         statement.clearParameters();
	         statement.setLong(1, seqRC);

	         resultado = statement.executeQuery();

	         while (resultado.next())
	         {
	            TotalImposto totImp = new TotalImposto();

	            totImp.setTipoImposto(resultado.getString(1));
	            // Column values must not be SQL NULL; getBigDecimal returns null and the toString
	            // call would throw NullPointerException.
	            totImp.setValorBruto(new CSIBigDecimal(resultado.getBigDecimal(2).toString()));
	            totImp.setValorLiquido(new CSIBigDecimal(resultado.getBigDecimal(3).toString()));
	            totImp.setValorBrutoEncargo(new CSIBigDecimal(resultado.getBigDecimal(4).toString()));
	            totImp.setValorLiquidoEncargo(new CSIBigDecimal(resultado.getBigDecimal(5).toString()));
	            totImp.setValorPercentual(new CSIBigDecimal(resultado.getBigDecimal(6).toString()));

	            {
	               // Tax totals are keyed by the set; a later row with the same key replaces the
	               // earlier one, so the last row read for a tax type wins.
	               try
	               {
	                  // Se jah existir TotImp, substitui pelo novo.
	                  conjTotImp.inclui(totImp);
	               }
	               catch (ExcecaoObjetoJaExistente e)
	               {
	                  try
	                  {
		                  conjTotImp.deleta(totImp.getChave());
		                  conjTotImp.inclui(totImp);
	                  }
	                  catch (Exception e1)
	                  {
	                     // Any failure while replacing the entry is reported as an invalid set,
	                     // and the original cause is not kept.
	                     throw (new ExcecaoErroCAD(new ExcecaoConjuntoInvalido()));
	                  }
	               }
	            }

	         }

	      }
	      catch (SQLException e)
	      {
	         this.getTratadorErrosSql().levantaExcecaoMapeada(comandoConsulta, e);
	      }
	      catch (ExcecaoStringInvalido e)
	      {
	         // The conversion of a column into a value object rejected its string; this is treated
	         // as fatal.
	         throw (new ExcecaoErroCAD(new ExcecaoCADFatal("", e)));
	      }
	      finally
	      {
	         this.closeResultSet(resultado);
	         this.closeStatement(statement);
	      }
	      return conjTotImp;
	      
  }

  private Vector buscaTotalCons(long seqRC, Connection conexao)throws ExcecaoErroCAD
  {
      CSIDebug.println("RepositorioResumoRelacional.buscaTotalCons - INICIO");      
	  CSIDebug.println("RepositorioResumoRelacional.buscaTotalCons - seqRC = " + seqRC);      
	  
      ConjuntoTotalVenda totalVenda = new ConjuntoTotalVenda();
      ConjuntoTotalSangriaRessuprimento totalSangria = new ConjuntoTotalSangriaRessuprimento();

      PreparedStatement statement = null;
      ResultSet resultado = null;
      TotalSangriaRessuprimento totalSangriaTrans = null;
      TotalVenda totalVendasTrans = null;
      Vector ret = new Vector();
      
      String comandoConsulta = "";
      try
      {
         comandoConsulta = GerenciadorTemplateStatement.getTemplate("SELECT_TOTAL_CONS");  
         CSIDebug.println("RepositorioResumoRelacional.buscaTotalCons - comandoConsulta = " + comandoConsulta);
      }
      catch(ExcecaoObjetoInexistente e)
      {
         throw(new ExcecaoErroCAD(e));
      }

      try
      {
         statement = conexao.prepareStatement(comandoConsulta);
         statement.clearParameters();
CSIDebug.println("RepositorioResumoRelacional.buscaTotalCons - Vai setar Parametro SeqRC ");   
         statement.setLong(1, seqRC);
CSIDebug.println("RepositorioResumoRelacional.buscaTotalCons - setou Parametro SeqRC ");   

         resultado = statement.executeQuery();
CSIDebug.println("RepositorioResumoRelacional.buscaTotalCons - Excecutou a busca ");   
		 int contSangRes = 1;

         while (resultado.next())
         {
CSIDebug.println("RepositorioResumoRelacional.buscaTotalCons - TIPO_TOTAL = " + resultado.getString(3));
            int IdentificadorTotal = 0;
            String tipoTotal = resultado.getString(3);

            // The type in column 3 routes each row: "V" builds a sale total, while "S" or "R"
            // builds a withdrawal/resupply total. Any other value is ignored, and a null value
            // throws NullPointerException.
            if (tipoTotal.equals("V")){ //venda
            	IdentificadorTotal = 1;
            	// Every sale row uses identifier 1, so a second "V" row has the same key; the
            	// duplicate handler below replaces the earlier total. Only the last sale row
            	// survives.
            	totalVendasTrans = new TotalVenda(IdentificadorTotal);
            	totalVendasTrans.setNumeroComponente(resultado.getString(1));
            	totalVendasTrans.setVendaHora(ConversorTiposBanco.transformaHora(resultado.getTime(2)));
            	totalVendasTrans.setChaveOperador(new ChaveString(""));
            	totalVendasTrans.setTotalLogVendas(new CSIBigDecimal(resultado.getBigDecimal(4).toString()));
            	// Totals by payment method are fetched per row with the same type code, using the
            	// same connection while this result set is still open.
            	totalVendasTrans.acumulaTotalVendas(buscaTotalForma(seqRC, resultado.getString(3) ,conexao), new CSIBigDecimal("1"));
            	try
            	{
CSIDebug.println("Resumo Consistência -> atualizaTotalVenda -> Inclui");
            		totalVenda.inclui(totalVendasTrans);
            	}
            	catch(ExcecaoObjetoJaExistente e)
            	{
            		try
                    {
            			totalVenda.deleta(totalVendasTrans.getChave());
            			totalVenda.inclui(totalVendasTrans);
                    }
            		catch (Exception e1)
            		{
            			throw (new ExcecaoErroCAD(new ExcecaoLocal("RES041", e1)));
            		}
            	}
            }
            else if (tipoTotal.equals("S") || tipoTotal.equals("R")){//sangria ou ressuprimento
  CSIDebug.println("RepositorioResumoRelacional.buscaTotalCons - nao e venda ou pag.");               
	              // Criando novo total de sangria/ressuprimento.
	              totalSangriaTrans =
	                      new TotalSangriaRessuprimento(contSangRes++);

	              totalSangriaTrans.setNumeroComponente(resultado.getString(1));
	              totalSangriaTrans.setHora(ConversorTiposBanco.transformaHora(resultado.getTime(2)));
	              totalSangriaTrans.setTipo(resultado.getString(3));
	              totalSangriaTrans.acumulaTotalSangria(buscaTotalForma(seqRC, resultado.getString(3) ,conexao), new CSIBigDecimal("1"));

	              try
	              {
	  CSIDebug.println("Resumo Consistencia -> atualizaTotalSangria -> inclui");
	                  totalSangria.inclui(totalSangriaTrans);
	              }
	              catch(ExcecaoObjetoJaExistente e)
	              {
	                  try
	                  {
	                      totalSangria.deleta(totalSangriaTrans.getChave());
	                      totalSangria.inclui(totalSangriaTrans);
	                  }
	                  catch (Exception e1)
	                  {
	                      throw (new ExcecaoErroCAD(new ExcecaoLocal("RES041", e1)));
	                  }
	              }
            }
         }
         // The vector always holds the sales set at index 0 and the withdrawal/resupply set at
         // index 1. Callers depend on that order.
         ret.add(totalVenda);
		 ret.add(totalSangria);
      }
      catch (SQLException e)
      {
         this.getTratadorErrosSql().levantaExcecaoMapeada(comandoConsulta, e);
      }
      finally
      {
         this.closeResultSet(resultado);
         this.closeStatement(statement);
      }
      
      CSIDebug.println("RepositorioResumoRelacional.buscaTotalCons - FIM");
      // If an SQL error is mapped without throwing, the vector may be empty, so callers indexing
      // it would fail.
      return ret;

  }

  /**
    * Recupera o SeqInterno a partir da chave de resumo de venda por faixa horaria.
    */
  private long getSeqInternoResumoVdaFaixaHoraria(ChaveResumo chaveResumo)
   throws ExcecaoErroCAD {

      StatementAutoBegin stmtAutoBegin = this.getStatementAutoBegin();

      // Captured before any statement is obtained, so the finally block can close the connection
      // according to the mode that was in effect on entry.
      boolean autoBegin = stmtAutoBegin.getAutoBegin();

      PreparedStatement pStmtConsulta = null;
      ResultSet resultSet = null;
      // Stays -1 when no row matches, so callers can tell that no summary exists for this key.
      long valSeq = -1;
      String comandoConsulta = "";
      try {

          comandoConsulta = GerenciadorTemplateStatement.getTemplate("CONSULTA_SEQ_INTERNO_RES_VENDA_FH");
          pStmtConsulta = stmtAutoBegin.getPreparedStatement(comandoConsulta);

          VigenciaDiaria vigencia = (VigenciaDiaria)chaveResumo.getVigencia();
          Data dataVigencia = vigencia.getData();
          java.sql.Date dataMapeada = ConversorTiposBanco.toSqlDateHoraZero(dataVigencia);

          String resto = chaveResumo.getResto();

          // Hora inicio faixa.
          String horaIniStr = resto.substring(0, 2);
          String minIniStr = resto.substring(2, 4);
          String segIniStr = resto.substring(4, 6);

          // Hora fim faixa.
          String horaFimStr = resto.substring(6, 8);
          String minFimStr = resto.substring(8, 10);
          String segFimStr = resto.substring(10, 12);

          String numComp = resto.substring(12);

          Hora horaIni = new Hora(Integer.parseInt(horaIniStr),
                                  Integer.parseInt(minIniStr),
                                  Integer.parseInt(segIniStr));

          Hora horaFim = new Hora(Integer.parseInt(horaFimStr),
                                  Integer.parseInt(minFimStr),
                                  Integer.parseInt(segFimStr));

          pStmtConsulta.setString(1, chaveResumo.getLoja());
          // The same vigencia date is bound twice because the template compares it against two
          // columns (a start and an end of validity).
          pStmtConsulta.setDate(2, dataMapeada);
          pStmtConsulta.setDate(3, dataMapeada);
          pStmtConsulta.setString(4, numComp);
          pStmtConsulta.setTime(5, ConversorTiposBanco.toSqlTime(horaIni));
          pStmtConsulta.setTime(6, ConversorTiposBanco.toSqlTime(horaFim));

          resultSet = pStmtConsulta.executeQuery();
          if (resultSet.next()){
              valSeq = resultSet.getLong(1);
          }

      }
      catch(ExcecaoObjetoInexistente e)
      {
          throw new ExcecaoErroCAD(e);
      }
      catch (SQLException e) {
          this.getTratadorErrosSql().levantaExcecaoMapeada(comandoConsulta, e);
      }
      catch (ExcecaoLocal e) {
          throw new ExcecaoErroCAD(e);
      }
      finally {
          this.closeResultSet(resultSet);
          this.closeStatement(pStmtConsulta);
          // Runs even on failure, so a connection opened only for this lookup is released.
          this.closeConnectionAutoBegin(autoBegin);
      }

      return valSeq;
  }

  private void incluiResumoVendaFH(ResumoVendasFaixaHoraria resumoVdaFh)
  throws ExcecaoErroCAD,
         ExcecaoObjetoJaExistente {
     String comando = "";
     PreparedStatement pstmtIncl = null;
     try{
         Connection con = this.getAcopladorAPIRel().getMyConnection(7, getIdfBancoFisico(),this.getIdfBancoLogico());

         comando = GerenciadorTemplateStatement.getTemplate("INSERT_RES_VFH");

         // The next key is drawn from sequence 1003 on the same connection that performs the
         // insert.
         long proxSeq = getProximoSequencial(1003, con);

         VigenciaDiaria vigencia = (VigenciaDiaria)resumoVdaFh.getVigencia();
         Data dataVigencia = vigencia.getData();

         Hora horaIniFh = null;
         Hora horaFimFh = null;
         FaixaHoraria faixaHoraria = resumoVdaFh.getFaixaHoraria();
         // With no hourly range, both times stay null and are passed to the time converter as
         // null.
         if(faixaHoraria != null ) {
             horaIniFh = faixaHoraria.getHoraInicio();
             horaFimFh = faixaHoraria.getHoraFim();
         }

         pstmtIncl = con.prepareStatement(comando);

         pstmtIncl.setLong(1, proxSeq);
         pstmtIncl.setString(2, resumoVdaFh.getLoja());
         // Vigencia start and end are both set to the same day, because the summary is a daily
         // one.
         pstmtIncl.setDate(3, ConversorTiposBanco.toSqlDateHoraZero(dataVigencia));
         pstmtIncl.setDate(4, ConversorTiposBanco.toSqlDateHoraZero(dataVigencia));
         pstmtIncl.setString(5, resumoVdaFh.getPdv());
         pstmtIncl.setInt(6, resumoVdaFh.getQtdeClientes());
         setCSIBigDecimal(pstmtIncl, 7, resumoVdaFh.getValorVendas());
         pstmtIncl.setTime(8, ConversorTiposBanco.toSqlTime(horaIniFh));
         pstmtIncl.setTime(9, ConversorTiposBanco.toSqlTime(horaFimFh));

         pstmtIncl.executeUpdate();

     }
     catch(SQLException ex) {
       // A duplicate row surfaces through the inclusion mapper, which can raise
       // ExcecaoObjetoJaExistente declared by this method.
       getTratadorErrosSql().levantaExcecaoEmInclusao(comando,ex);
     }
     catch(ExcecaoLocal e){
       throw new ExcecaoErroCAD(e);
     }
     finally {
       this.closeStatement(pstmtIncl);
     }
  }

  /**
   * Inserts one row per payment total of each operation in the day's Fz totals, linked to the
   * consistency summary by seqInternoResConsist. If any level of the chain is null, nothing is
   * written, and no statement is prepared.
   */
  private void mapeaDadosFzRecebimentosTotalOperacoesDia(long seqInternoResConsist, ResumoConsistencia resumoConsistencia,
          Connection con, String codTemplate)
  throws ExcecaoErroCAD {

      PreparedStatement pStmtOperacoesRecbFz = null;
      String comando = "";

      try {
          TotalFz totalFz = resumoConsistencia.getTotalFz();
          if (totalFz != null) {
              TotalDia totalDia = totalFz.getTotalDia();
              if (totalDia != null) {
                  ConjuntoTotalOperacao conjTotOp = totalDia.getTotaisOperacoes();
                  if (conjTotOp != null) {
                      comando = GerenciadorTemplateStatement.getTemplate(codTemplate);
                      pStmtOperacoesRecbFz = con.prepareStatement(comando);
                      Enumeration enumTotOp = conjTotOp.elementos();
                      while (enumTotOp.hasMoreElements()) {
                          TotalOperacao totOperacao =
                                  (TotalOperacao)enumTotOp.nextElement();

                          ConjuntoTotalRecebimento conjTotReceb =
                                  totOperacao.getTotaisRecebimentos();

                          if (conjTotReceb != null) {

                              CSIDebug.println("---- conjTotReceb.tamanho(): " + conjTotReceb.tamanho());

                              Enumeration enumTotReceb = conjTotReceb.elementos();

                              if (enumTotReceb != null) {
                                  while(enumTotReceb.hasMoreElements()) {
                                      TotalRecebimento totRecb =
                                              (TotalRecebimento)enumTotReceb.nextElement();

                                      // One prepared statement is reused for every payment total;
                                      // parameters are cleared so nothing is carried over from the
                                      // previous row.
                                      pStmtOperacoesRecbFz.clearParameters();

                                      this.setCSIBigDecimal(pStmtOperacoesRecbFz, 1, totRecb.getValor());
                                      this.setCSIBigDecimal(pStmtOperacoesRecbFz, 2, totRecb.getValorMoedaUtilizada());
                                      pStmtOperacoesRecbFz.setInt(3, totRecb.getQuantidade());
                                      pStmtOperacoesRecbFz.setString(4, totRecb.getMoedaUtilizada());
                                      pStmtOperacoesRecbFz.setLong(5, seqInternoResConsist);
                                      pStmtOperacoesRecbFz.setString(6, totOperacao.getTipoDeOperacao());
                                      // getFormaAssociada must not be null, or toString throws
                                      // before the update runs.
                                      pStmtOperacoesRecbFz.setString(7, totRecb.getFormaAssociada().toString());

                                      pStmtOperacoesRecbFz.executeUpdate();
                                  }
                              }
                          }
                      }
                  }
              }
          }
      }
      catch(ExcecaoObjetoInexistente e)
      {
          throw (new ExcecaoErroCAD(e));
      }
      catch(SQLException ex)
      {
          getTratadorErrosSql().levantaExcecaoMapeada(comando, ex);
      }
      finally
      {
          this.closeStatement(pStmtOperacoesRecbFz);
      }

  }

  /**
   * Writes the per-operation counters of the day's Fz totals, one update per operation and keyed
   * by the summary sequence plus the operation type. Null operations are skipped.
   */
  private void mapeaDadosFzTotalOperacoesDia(long seqInternoResConsist, ResumoConsistencia resumoConsistencia,
          Connection con, String codTemplate)
  throws ExcecaoErroCAD {

      PreparedStatement pStmtOperacoesFz = null;
      String comando = "";

      try {
          TotalFz totalFz = resumoConsistencia.getTotalFz();
          if (totalFz != null) {
              TotalDia totalDia = totalFz.getTotalDia();
              if (totalDia != null) {
                  ConjuntoTotalOperacao conjTotOp = totalDia.getTotaisOperacoes();
                  if (conjTotOp != null) {
                      comando = GerenciadorTemplateStatement.getTemplate(codTemplate);
                      pStmtOperacoesFz = con.prepareStatement(comando);
                      Enumeration enumTotOp = conjTotOp.elementos();
                      while (enumTotOp.hasMoreElements()) {
                          TotalOperacao totOperacao =
                                  (TotalOperacao)enumTotOp.nextElement();

                          if (totOperacao != null) {
                              pStmtOperacoesFz.clearParameters();
                              pStmtOperacoesFz.setInt(1, totOperacao.getNumeroCupons());
                              pStmtOperacoesFz.setInt(2, totOperacao.getNumeroCuponsCancelados());
                              pStmtOperacoesFz.setInt(3, totOperacao.getNumeroItens());
                              pStmtOperacoesFz.setInt(4, totOperacao.getNumeroItensCancelados());
                              this.setCSIBigDecimal(pStmtOperacoesFz, 5, totOperacao.getValorItensCancelados());
                              this.setCSIBigDecimal(pStmtOperacoesFz, 6, totOperacao.getValorDescontos());
                              this.setCSIBigDecimal(pStmtOperacoesFz, 7, totOperacao.getValorEncargos());
                              pStmtOperacoesFz.setLong(8, seqInternoResConsist);
                              pStmtOperacoesFz.setString(9, totOperacao.getTipoDeOperacao());

                              pStmtOperacoesFz.executeUpdate();
                          }
                      }
                  }
              }
          }
      }
      catch(ExcecaoObjetoInexistente e)
      {
          throw (new ExcecaoErroCAD(e));
      }
      catch(SQLException ex)
      {
          getTratadorErrosSql().levantaExcecaoMapeada(comando, ex);
      }
      finally
      {
          this.closeStatement(pStmtOperacoesFz);
      }

  }

  /**
    * Recupera o Valor total de Log de vendas para o SeqResCons.
    */
  private CSIBigDecimal recuperaValorTotalLogVendas(long seqResCons, Connection con)
   throws ExcecaoErroCAD {
      PreparedStatement pstmtValTotal = null;
      ResultSet rsValor = null;
      String comando = "";
      CSIBigDecimal valorTotal = CSIBigDecimal.ZERO;

      try{
        comando = GerenciadorTemplateStatement.getTemplate("BUSCA_TOTAL_LOG_VENDAS");
        pstmtValTotal = con.prepareStatement(comando);

        pstmtValTotal.clearParameters();
        pstmtValTotal.setLong(1, seqResCons);

        rsValor = pstmtValTotal.executeQuery();

        // An aggregate that returns no row or a NULL sum yields zero, so callers always get a
        // number.
        if(rsValor.next()) {
            if(rsValor.getString(1) != null) {
                valorTotal =  new CSIBigDecimal(rsValor.getString(1));
            }
            else {
                valorTotal = CSIBigDecimal.ZERO;
            }
        }

      }
      catch(ExcecaoObjetoInexistente e)
      {
          throw (new ExcecaoErroCAD(e));
      }
      catch(SQLException ex)
      {
        getTratadorErrosSql().levantaExcecaoMapeada(comando, ex);
      }
      finally
      {
        this.closeResultSet(rsValor);
        this.closeStatement(pstmtValTotal);
      }

    return valorTotal;
  }

  /**
    * Recupera o Valor total de vendas Fx para o SeqResCons.
    */
  private CSIBigDecimal recuperaValorTotalRecebimentosFx(long seqResCons, Connection con)
   throws ExcecaoErroCAD {
      PreparedStatement pstmtValTotal = null;
      ResultSet rsValor = null;
      String comando = "";
      CSIBigDecimal valorTotal = CSIBigDecimal.ZERO;

      try{
        comando = GerenciadorTemplateStatement.getTemplate("BUSCA_TOTAL_VENDAS_FX");
        pstmtValTotal = con.prepareStatement(comando);

        pstmtValTotal.clearParameters();
        pstmtValTotal.setLong(1, seqResCons);

        rsValor = pstmtValTotal.executeQuery();

        if(rsValor.next()) {
            if(rsValor.getString(1) != null) {
                valorTotal =  new CSIBigDecimal(rsValor.getString(1));
            }
            else {
                valorTotal = CSIBigDecimal.ZERO;
            }
        }

      }
      catch(ExcecaoObjetoInexistente e)
      {
          throw (new ExcecaoErroCAD(e));
      }
      catch(SQLException ex)
      {
        getTratadorErrosSql().levantaExcecaoMapeada(comando, ex);
      }
      finally
      {
        this.closeResultSet(rsValor);
        this.closeStatement(pstmtValTotal);
      }

    return valorTotal;
  }

  /**
    * Recupera o Valor calculado pela soma dos recebimentos para valores Fz.
    *
    * @param seqResCons SeqResCons usado para pesquisa.
    * @param con Conexao para comunicacao com o banco de dados.
    * @return CSIBigDecimal com o valor calculado.
    *
    * @throws ExcecaoErroCAD Erro ao buscar o valor.
    */
  private CSIBigDecimal recuperaValorTotalRecebimentosFz(long seqResCons, Connection con)
  throws ExcecaoErroCAD{
      PreparedStatement pstmtValTotal = null;
      ResultSet rsValor = null;
      String comando = "";
      CSIBigDecimal valorCalculado = CSIBigDecimal.ZERO;

      try{
        comando = GerenciadorTemplateStatement.getTemplate("BUSCA_TOTAL_RECEB_FZ_CALCULADO");
        pstmtValTotal = con.prepareStatement(comando);

        pstmtValTotal.clearParameters();
        pstmtValTotal.setLong(1, seqResCons);
        // The calculation template uses the summary sequence in two places, so it is bound twice.
        pstmtValTotal.setLong(2, seqResCons);

        rsValor = pstmtValTotal.executeQuery();

        if(rsValor.next()) {
            if(rsValor.getString(1) != null ) {
                valorCalculado = new CSIBigDecimal(rsValor.getString(1));
            }
            else {
                valorCalculado = CSIBigDecimal.ZERO;
            }
        }
      }
      catch(ExcecaoObjetoInexistente e)
      {
          throw (new ExcecaoErroCAD(e));
      }
      catch(SQLException ex)
      {
          getTratadorErrosSql().levantaExcecaoMapeada(comando, ex);
      }
      finally
      {
        this.closeResultSet(rsValor);
        this.closeStatement(pstmtValTotal);
      }

    return valorCalculado;

  }

  /**
   * Adds the given client count and sales value onto an existing hourly-range summary row found by
   * its internal sequence; when no row exists for the key, the summary is inserted as a whole.
   */
  private void updateInclIncrementalResumoVendaFH (ResumoVendasFaixaHoraria resumoVdaFH) throws ExcecaoErroCAD {
    String comando = "";
    PreparedStatement pStmt = null;

    try {
        // pegando uma conexão via acoplador
        Connection con  = getAcopladorAPIRel().getMyConnection(7, getIdfBancoFisico(), getIdfBancoLogico());

        // Verifica se existe a tupla
        long seqInternoRVFH = getSeqInterno( (ChaveResumo)resumoVdaFH.getChave() );

        // getSeqInterno returns -1 when no row exists for the summary key.
        if (seqInternoRVFH != -1) {     // já existe a tupla
            comando = GerenciadorTemplateStatement.getTemplate("UPDATE_INCREMENTAL_RES_VFH");
            pStmt = con.prepareStatement(comando);
            pStmt.setInt(1, resumoVdaFH.getQtdeClientes());
            setCSIBigDecimal (pStmt, 2, resumoVdaFH.getValorVendas());

            // chave
            pStmt.setLong(3,seqInternoRVFH);

            pStmt.executeUpdate();
        }
        else {// insere tupla resumoVendasFaixaHoraria
            incluiResumoVendaFH(resumoVdaFH);
        }

    } // try
    catch (SQLException e) {
        // The mapped error handler raises the ExcecaoErroCAD that matches the SQL failure, so this
        // method never returns normally after a failed statement.
        getTratadorErrosSql().levantaExcecaoMapeada(comando,e);
    } // catch
    catch (ExcecaoErroCAD e) {
        throw e;
    } catch (ExcecaoLocal e) {
        // Local errors are wrapped so callers only ever see ExcecaoErroCAD.
        throw new ExcecaoErroCAD( e );
    } finally {
        closeStatement(pStmt);
    }

  }

  @Override
  public List buscaConsistenciaVendas(Data data, String loja, int ordenacao, boolean crescente) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {

    // The ordenacao argument is not used. Results are sorted by start-of-validity date only when
    // crescente is true; otherwise they stay in the order the overload returned them.
    List resp = buscaConsistenciaVendas(data, loja );
    if (crescente)
        resp = qSort(resp);

    return resp;
  }

  /**
   * Returns the mercadológico summaries for the date range, the store range and one mercadológico
   * code. An empty result is reported as ExcecaoObjetoInexistente, never as an empty list.
   */
  public List buscaResumosMercadologicoNoPeriodo (com.fensaro.info.datas.Data dataInicio, com.fensaro.info.datas.Data  dataFim, java.lang.String lojaInicio, java.lang.String lojaFim, java.lang.String mercadologico) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
  {
    CSIDebug.println("$$$$ buscaResumosMercadologicoNoPeriodo() dataInicio = '"+ dataInicio +"'");

    CSIDebug.println("$$$$ buscaResumosMercadologicoNoPeriodo() dataFim = '"+ dataFim +"'");
    CSIDebug.println("$$$$ buscaResumosMercadologicoNoPeriodo() lojaInicio = '"+ lojaInicio +"'");
    CSIDebug.println("$$$$ buscaResumosMercadologicoNoPeriodo() lojaFim= '"+ lojaFim +"'");
    CSIDebug.println("$$$$ buscaResumosMercadologicoNoPeriodo() mercadologico= '"+ mercadologico +"'");

    List resumoVendasMercadologico = new Vector();
    PreparedStatement pstmtBusca = null;
    ResultSet resp = null;
    boolean achou = false;

    // The connection comes with an auto-begin flag, and closeConnectionAutoBegin in the finally
    // block receives that same flag, so the connection is handled according to how it was
    // obtained.
    RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
    boolean autoBegin = stmtAutoBegin.getAutoBegin();
    Connection con = stmtAutoBegin.getConnection();

    String comandoConsulta = "";

    try {
      comandoConsulta = GerenciadorTemplateStatement.getTemplate("BUSCA_RESUMOS_MERCADOLOGICO_NO_PERIODO");
      pstmtBusca = con.prepareStatement(comandoConsulta );

      int i = 1;
      pstmtBusca.setDate(i++, ConversorTiposBanco.toSqlDate(dataInicio));
      pstmtBusca.setDate(i++, ConversorTiposBanco.toSqlDate(dataFim));
      pstmtBusca.setString(i++, lojaInicio);
      pstmtBusca.setString(i++, lojaFim );
      pstmtBusca.setString(i++, mercadologico);

      resp = pstmtBusca.executeQuery();
      while (resp.next() ) {
        achou = true;
        ResumoVendasMercadologico elemento = new ResumoVendasMercadologico(
                        resp.getString("NUMERO_LOJA"),
                        new VigenciaDiaria ( ConversorTiposBanco.transformaData( resp.getDate("Data_Inicial") ) ),
                        resp.getString("Cod_Mercadologico"),
                        resp.getInt("Cod_Nivel_Merc"),
                        resp.getInt("Qtd_Clientes"),
                        new com.fensaro.util.CSIBigDecimal( resp.getString("Quantidade") ),
                        new com.fensaro.util.CSIBigDecimal( resp.getString("Valor_Vendas") ),
                        new com.fensaro.util.CSIBigDecimal( resp.getString("Valor_Custo") ),
                        new com.fensaro.util.CSIBigDecimal( resp.getString("Valor_Imposto_Saida") )
                        );
        elemento.setNumeroVersao(resp.getInt("Numero_Versao"));
        resumoVendasMercadologico.add( elemento );
      } //while
    } //try
    catch (SQLException e) {
      getTratadorErrosSql().levantaExcecaoMapeada(comandoConsulta,e);
    }
    catch (Exception e) {
      throw new ExcecaoErroCAD(new ExcecaoLocal("Erro em "+this,e));
    }

    finally {
      // The connection is released before the statement and result set are closed. Errors raised
      // while closing them are ignored.
      closeConnectionAutoBegin(autoBegin);
      try {
        if (pstmtBusca != null) pstmtBusca.close();
        if (resp != null) resp.close();
      }
      catch (SQLException e) {}
    }

    CSIDebug.println("\n\n$$$$ buscaResumosMercadologicoNoPeriodo() achou= '"+ achou +"'");
    CSIDebug.println("\n\n$$$$ buscaResumosMercadologicoNoPeriodo() resumoVendasMercadologico= '"+ resumoVendasMercadologico +"'");

    // achou is set only inside the read loop, so reaching this point with zero rows means nothing
    // matched.
    if (achou)
      return resumoVendasMercadologico;

    throw new ExcecaoObjetoInexistente("Não encontrou no banco Relacional");
  }

  /**
   * Like the period search, but limited to the level nivelQuebra and optionally to a range of
   * mercadológico codes. An empty result raises ExcecaoObjetoInexistente.
   */
  public List buscaResumosMercadologicosAteNivel(
    com.fensaro.info.datas.Data dataInicio,
    com.fensaro.info.datas.Data dataFim,
    java.lang.String lojaInicio,
    java.lang.String lojaFim,
    java.lang.String mercInicio,
    java.lang.String mercFim,
    int nivelQuebra) throws ExcecaoErroCAD,ExcecaoObjetoInexistente {
        CSIDebug.println("&&&& buscaResumosMercadologicosAteNivel() dataInicio = '"+ dataInicio +"'");
        CSIDebug.println("&&&& buscaResumosMercadologicosAteNivel() dataFim = '"+ dataFim +"'");
        CSIDebug.println("&&&& buscaResumosMercadologicosAteNivel() lojaInicio = '"+ lojaInicio +"'");
        CSIDebug.println("&&&& buscaResumosMercadologicosAteNivel() lojaFim= '"+ lojaFim +"'");
        CSIDebug.println("&&&& buscaResumosMercadologicosAteNivel() mercInicio= '"+ mercInicio +"'");
        CSIDebug.println("&&&& buscaResumosMercadologicosAteNivel() mercFim= '"+ mercFim +"'");

        List resumoVendasMercadologico = new Vector();
        PreparedStatement pstmtBusca = null;
        ResultSet resp = null;
        boolean achou = false;

        RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
        boolean autoBegin = stmtAutoBegin.getAutoBegin();
        Connection con = stmtAutoBegin.getConnection();
        String comandoConsulta = "";

        try {
          // The range filter is applied only when both bounds are non-null and non-empty; if
          // either is missing, the template is filled with an empty string and every level is
          // searched within the dates and stores.
          boolean filtraMerc = (mercFim != null && mercInicio != null) && (!mercFim.equals("") && !mercInicio.equals(""));
          // Five placeholders come before the optional Cod_Mercadologico range when it is not
          // filtered: the two dates, the two store bounds and the level. When the range is
          // filtered, the count is taken from the filled-in template instead, so the level and the
          // other five values still map to their own slots wherever the template puts the '%'
          // marker.
          int paramsAntesFiltro = 5;
          if (filtraMerc) {
              String filtroMerc = "AND " + "Cod_Mercadologico" + " >= ?" + " AND " +
                  "Cod_Mercadologico" + " <= ?";
              comandoConsulta = GerenciadorTemplateStatement.preencheTemplate("BUSCA_RESUMOS_MERCADOLOGICO_ATE_NIVEL", "%", new String[]{
                  filtroMerc
              }  );
              pstmtBusca = con.prepareStatement(comandoConsulta);
              paramsAntesFiltro = contaParametrosAntes(comandoConsulta, filtroMerc);
          }
          else {
              comandoConsulta = GerenciadorTemplateStatement.preencheTemplate(
                  "BUSCA_RESUMOS_MERCADOLOGICO_ATE_NIVEL", "%", new String[] {""});
              pstmtBusca = con.prepareStatement(comandoConsulta);
          }

          int i = 1;
          pstmtBusca.setDate(indiceParametro(i++, paramsAntesFiltro), ConversorTiposBanco.toSqlDate(dataInicio));
          pstmtBusca.setDate(indiceParametro(i++, paramsAntesFiltro), ConversorTiposBanco.toSqlDate(dataFim));
          pstmtBusca.setString(indiceParametro(i++, paramsAntesFiltro), lojaInicio);
          pstmtBusca.setString(indiceParametro(i++, paramsAntesFiltro), lojaFim );
          // nivel
          pstmtBusca.setInt(indiceParametro(i++, paramsAntesFiltro), nivelQuebra );
          if (filtraMerc) {
              // The range bounds sit right after the placeholders that precede the filter text, so
              // they take paramsAntesFiltro + 1 and paramsAntesFiltro + 2, which are the two slots
              // indiceParametro skipped.
              pstmtBusca.setString(paramsAntesFiltro + 1, mercInicio);
              pstmtBusca.setString(paramsAntesFiltro + 2, mercFim);
          }

          resp = pstmtBusca.executeQuery();
          while (resp.next() ) {
            achou = true;
            ResumoVendasMercadologico elemento = new ResumoVendasMercadologico(
                          resp.getString("NUMERO_LOJA"),
                          new VigenciaDiaria (ConversorTiposBanco.transformaData(resp.getDate("Data_Inicial"))),
                          resp.getString("Cod_Mercadologico"),
                          resp.getInt("Cod_Nivel_Merc"),
                          resp.getInt("Qtd_Clientes"),
                          new com.fensaro.util.CSIBigDecimal(resp.getString("Quantidade")),
                          new com.fensaro.util.CSIBigDecimal(resp.getString("Valor_Vendas")),
                          new com.fensaro.util.CSIBigDecimal(resp.getString("Valor_Custo")),
                          new com.fensaro.util.CSIBigDecimal(resp.getString("Valor_Imposto_Saida"))
                          );
            elemento.setNumeroVersao(resp.getInt("Numero_Versao"));
            resumoVendasMercadologico.add(elemento);
          } //while
        } //try
        catch (SQLException e) {
          getTratadorErrosSql().levantaExcecaoMapeada(comandoConsulta, e);
        }
        catch (Exception e) {
          throw new ExcecaoErroCAD(new ExcecaoLocal("Erro em "+this,e));
        }
        finally {
          closeConnectionAutoBegin(autoBegin);
          try {
            if (pstmtBusca != null) pstmtBusca.close();
            if (resp != null) resp.close();
          }
          catch (SQLException e) {}
        }
        CSIDebug.println("\n\n%%%% buscaResumosMercadologicosAteNivel() achou= '"+ achou +"'");
        CSIDebug.println("%%%% buscaResumosMercadologicosAteNivel() resumoVendasMercadologico = '"+ resumoVendasMercadologico +"'");
      if (achou)
          return resumoVendasMercadologico;
        throw new ExcecaoObjetoInexistente("Não encontrou no banco Relacional");
     }

  /**
   * Returns every mercadológico summary at one level for the date and store ranges. An empty
   * result raises ExcecaoObjetoInexistente.
   */
  public List buscaResumosNivelMercadologicoNoPeriodo(com.fensaro.info.datas.Data dataInicio, com.fensaro.info.datas.Data dataFim, java.lang.String lojaInicio, java.lang.String lojaFim, int nivelMercadologico) throws ExcecaoErroCAD,ExcecaoObjetoInexistente
  {
    CSIDebug.println("%%%% buscaResumosNivelMercadologicoNoPeriodo() dataInicio = '"+ dataInicio +"'");

    CSIDebug.println("%%%% buscaResumosNivelMercadologicoNoPeriodo() dataFim = '"+ dataFim +"'");
    CSIDebug.println("%%%% buscaResumosNivelMercadologicoNoPeriodo() lojaInicio = '"+ lojaInicio +"'");
    CSIDebug.println("%%%% buscaResumosNivelMercadologicoNoPeriodo() lojaFim= '"+ lojaFim +"'");
    CSIDebug.println("%%%% buscaResumosNivelMercadologicoNoPeriodo() nivelMercadologico= '"+ nivelMercadologico +"'");

    List resumoVendasMercadologico = new Vector();

    PreparedStatement pstmtBusca = null;

    ResultSet resp = null;
    boolean achou = false;

    RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
    boolean autoBegin = stmtAutoBegin.getAutoBegin();
    Connection con = stmtAutoBegin.getConnection();

    String comandoConsulta = "";
    try {
      comandoConsulta = GerenciadorTemplateStatement.getTemplate("BUSCA_RESUMOS_NIVEL_MERCADOLOGICO_NO_PERIODO");
      pstmtBusca = con.prepareStatement(comandoConsulta);

      int i = 1;
      pstmtBusca.setDate(i++, ConversorTiposBanco.toSqlDate(dataInicio));
      pstmtBusca.setDate(i++, ConversorTiposBanco.toSqlDate(dataFim));
      pstmtBusca.setString(i++, lojaInicio);
      pstmtBusca.setString(i++, lojaFim );
      pstmtBusca.setInt(i++, nivelMercadologico);

      resp = pstmtBusca.executeQuery();
      while (resp.next() ) {
        achou = true;
        ResumoVendasMercadologico elemento = new ResumoVendasMercadologico(
                        resp.getString("NUMERO_LOJA"),
                        new VigenciaDiaria ( ConversorTiposBanco.transformaData( resp.getDate("Data_Inicial") ) ),
                        resp.getString("Cod_Mercadologico"),
                        resp.getInt("Cod_Nivel_Merc"),
                        resp.getInt("Qtd_Clientes"),
                        new com.fensaro.util.CSIBigDecimal(resp.getString("Quantidade")),
                        new com.fensaro.util.CSIBigDecimal(resp.getString("Valor_Vendas")),
                        new com.fensaro.util.CSIBigDecimal(resp.getString("Valor_Custo")),
                        new com.fensaro.util.CSIBigDecimal(resp.getString("Valor_Imposto_Saida"))
                        );
        elemento.setNumeroVersao(resp.getInt("Numero_Versao"));
        resumoVendasMercadologico.add( elemento );
      } //while
    } //try
    catch (SQLException e) {
      getTratadorErrosSql().levantaExcecaoMapeada(comandoConsulta, e);
    }
    catch (Exception e) {
      throw new ExcecaoErroCAD(new ExcecaoLocal("Erro em "+this,e));
    }
    finally {
      // In this method the result set and statement are closed before the connection is released.
      try {
        if (resp!=null)
          resp.close();
        if (pstmtBusca!=null)
          pstmtBusca.close();
      }
      catch (SQLException e) {}
      closeConnectionAutoBegin( autoBegin );
    }
    CSIDebug.println("\n\n%%%% buscaResumosNivelMercadologicoNoPeriodo() achou= '"+ achou +"'");
    CSIDebug.println("%%%% buscaResumosNivelMercadologicoNoPeriodo() resumoVendasMercadologico = '"+ resumoVendasMercadologico +"'");
    if (achou)
      return resumoVendasMercadologico;
    throw new ExcecaoObjetoInexistente("Não encontrou no banco Relacional" );
  }

  /**
   * Packs the two store bounds into an array for the array-based overload: index 0 is the start
   * store and index 1 is the end store.
   */
  public List buscaResumosRecebimentosNoPeriodo (com.fensaro.info.datas.Data dataInicio, com.fensaro.info.datas.Data  dataFim, java.lang.String lojaInicio, java.lang.String lojaFim ) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
  {
    String[] codLojas = new String[2];
    codLojas[0]= lojaInicio;
    codLojas[1]= lojaFim;

    List lista = buscaResumosRecebimentosNoPeriodo(dataInicio,dataFim, codLojas);
    return lista;
  }

  /**
   * Counts the '?' placeholders that appear before the first occurrence of trecho. If trecho is
   * absent, indexOf gives -1, the loop does not run, and the result is 0.
   */
  private static int contaParametrosAntes(String comando, String trecho) {
    int fim = comando.indexOf(trecho);
    int qtd = 0;
    for (int k = 0; k < fim; k++) {
        if (comando.charAt(k) == '?')
            qtd++;
    }
    return qtd;
  }

  private static int indiceParametro(int posicao, int paramsAntesFiltro) {
    // Maps the logical position of one of the five fixed parameters to its real placeholder index.
    // Positions at or before the filter keep their index; later ones move by the two placeholders
    // of the Cod_Mercadologico range. Example: with 3 placeholders before the filter, position 4
    // becomes 6 and position 5 becomes 7. When the filter is absent, paramsAntesFiltro is 5, so
    // every position maps to itself.
    return posicao <= paramsAntesFiltro ? posicao : posicao + 2;
  }

  /**
   * Orders ResumoConsistencia entries by getDataInicioValidade, oldest first, using the first
   * element as pivot. Elements that are not before the pivot go to the later side, so equal dates
   * keep their relative order. A null or empty list is returned as the same object; any other
   * input yields a new Vector.
   */
  private List qSort(List listaResumoConsistencia)  {

    Vector inicio = null;
    Vector fim = null;
    List resp = new Vector();

    if ((listaResumoConsistencia==null)||(listaResumoConsistencia.isEmpty()))
        return listaResumoConsistencia;

    inicio = new Vector();
    fim = new Vector();

    Iterator iterator = listaResumoConsistencia.iterator();
    ResumoConsistencia meio = (ResumoConsistencia) iterator.next();
    ResumoConsistencia proxElem;
    while(iterator.hasNext()) {
        proxElem = (ResumoConsistencia) iterator.next();
        if ( proxElem.getDataInicioValidade().antes(meio.getDataInicioValidade()) )
            inicio.add(proxElem);
        else
            fim.add(proxElem);
    }


    resp = qSort(inicio);
    resp.add(meio);
    resp.addAll(qSort(fim));

    return resp;
  }

  /**
   * Implementação do contrato
   */
  public void atualizaRelacionamentoProdDesc(String codProduto, String descricaoProd) throws ExcecaoErroCAD {
    PreparedStatement pStmt = null;

    try {
       // pegando uma conexão via acoplador
       Connection con  = getAcopladorAPIRel().getMyConnection(7, getIdfBancoFisico(), getIdfBancoLogico());
       int qtdLinhas = mapeaDadosRelProdDesc(codProduto, descricaoProd, con, "ATUALIZA_REL_PROD_DESC" );
       // A zero count can also come back from the SQLException path of mapeaDadosRelProdDesc, if
       // the error handler returns without throwing.
       if (qtdLinhas == 0){// é uma atualização, mas não existe a tupla, portanto deve incluir
          mapeaDadosRelProdDesc(codProduto, descricaoProd, con, "INSERT_INTO_REL_PROD_DESC");
       }
    }
    catch (ExcecaoErroCAD e) {
       throw e;
    }
    catch (ExcecaoLocal e) {
       throw new ExcecaoErroCAD(e);
    } finally {
        closeStatement(pStmt);
    }
  }

  /**
   * Insere dados na relação ResumoVendasProduto.
   *
   * @param resumoVdaProd    ResumoVendasProduto a ser inserido
   */
  private void incluiResumoVendaProduto (ResumoVendasProduto resumoVdaProd) throws ExcecaoErroCAD, ExcecaoObjetoJaExistente {

    try {
        // pegando uma conexão via acoplador
        Connection con  = getAcopladorAPIRel().getMyConnection(7, getIdfBancoFisico(), getIdfBancoLogico() );

        // obtem um seq interno para resumo de venda por produto
        long sequencial = getProximoSequencial( 1005, con );
        // insere o objeto no banco
        mapeaDadosResumoVdaProduto(sequencial, resumoVdaProd, con, "INSERT_RES_VDA_PROD" );
    } // try
    catch (ExcecaoErroCAD e) {
        throw e;
    } catch (ExcecaoLocal e) {
        throw new ExcecaoErroCAD( e );
    }

  }

   /**
    * Atualiza a relação T_REL_PROD_DESC com descricaoProduto para o produto
    * especificado.
    *
    * @param codProd            produto para o qual deve ser atualizada a descrição
    * @param descricaoProd      nova descrição do produto
    * @param codTemplate        template que deve ser usado (Atualiza ou insere)
    * @param con                conexão ao banco
    * @return qtdLinhas         quantidade de linhas afetadas pela insert ou update
    * @throws ExcecaoErroCAD    exception para encapsular qualquer erro local ou genérico ocorrido durante o acesso ao banco relacional
    */
   private int mapeaDadosRelProdDesc(String codProd, String descricaoProd, Connection con, String codTemplate) throws ExcecaoErroCAD {

     PreparedStatement pStmtMapProdDesc = null;
     String comando = "";
     int qtd = 0;
     try {
        comando = GerenciadorTemplateStatement.getTemplate(codTemplate);
        pStmtMapProdDesc = con.prepareStatement(comando);

        // setting statement
        // atualize the description
        pStmtMapProdDesc.setString(1, descricaoProd);

        pStmtMapProdDesc.setString(2, codProd);

        // execute update
        qtd = pStmtMapProdDesc.executeUpdate();
      }
      catch(ExcecaoObjetoInexistente e) {
         throw new ExcecaoErroCAD(e);
      }
      catch (SQLException e) {
         getTratadorErrosSql().levantaExcecaoMapeada(comando,e);
         return qtd;
      }
      finally {
          closeStatement(pStmtMapProdDesc);
      }

      return qtd;
   }

   /**
    * Grava dados de um objeto resumoVendaProduto no banco.
    *
    * @param seqInternoResVdaProd     seqInterno a ser usado no comando. Se valor -1,
    *                                 não é informado ao comando
    * @param resumoVdaProd            objeto a ser gravado no banco
    * @param con                      conexão ao banco relacional
    * @param codTemplate              template que deve ser usado
    * @return                         quantidade de linhas afetadas
    * @throws ExcecaoErroCAD          exception para encapsular qualquer erro local ou genérico ocorrido durante o acesso ao banco relacional
    */
   private int  mapeaDadosResumoVdaProduto (long seqInternoResVdaProd, ResumoVendasProduto resumoVdaProd, Connection con, String codTemplate) throws ExcecaoErroCAD {

     PreparedStatement pStmtVdaProd = null;
     String comando = "";
     int qtdLinhas = 0;
     try {
        comando = GerenciadorTemplateStatement.getTemplate(codTemplate);
        pStmtVdaProd = con.prepareStatement(comando);

        // setting statement
        int i = 1;

        setCSIBigDecimal(pStmtVdaProd, i++, resumoVdaProd.getValorVendas());
        setCSIBigDecimal(pStmtVdaProd, i++, resumoVdaProd.getQuantidade());
        setCSIBigDecimal(pStmtVdaProd, i++, resumoVdaProd.getValorCusto());
        setCSIBigDecimal(pStmtVdaProd, i++, resumoVdaProd.getImpostoSaida());

        pStmtVdaProd.setString(i++, resumoVdaProd.getMercadologico());
        setCSIBigDecimal(pStmtVdaProd, i++, resumoVdaProd.getValorDesconto());

        // chave
        setValoresChave( pStmtVdaProd, (ChaveResumo) resumoVdaProd.getChave(), i );

        // -1 means the template has no sequence placeholder. Otherwise the sequence goes in
        // placeholder 13, so the template's layout must place it there after the key fields.
        if (seqInternoResVdaProd != -1) {// se for uma atualização de campos ou inserindo um seq interno foi determinado
            // seq interno
            pStmtVdaProd.setLong(13, seqInternoResVdaProd);
        }

        // execute update
        qtdLinhas = pStmtVdaProd.executeUpdate();

       }
       catch(ExcecaoObjetoInexistente e) {
        throw new ExcecaoErroCAD(e);
       }
       catch (SQLException e) {
        getTratadorErrosSql().levantaExcecaoMapeada(comando,e);
        return qtdLinhas;
       }
       finally {
        closeStatement(pStmtVdaProd);
       }

       return qtdLinhas;
   }

	private void updateInclIncrementalResumoVendaProduto(
			ResumoVendasProduto resumoVdaProd) 
			throws ExcecaoErroCAD {

			
		PreparedStatement pStmt     = null;
		try {
			Connection con =
				this.getAcopladorAPIRel().getMyConnection(7, this.getIdfBancoFisico(), this.getIdfBancoLogico());
			
			GerenciadorTemplateStatement.getTemplate("UPDATE_INCREMENTAL_RES_VDA_PROD");	
			// -1 means no sequence is bound, so the update template uses only the data and key
			// parameters.
			int qtd = this.mapeaDadosResumoVdaProduto(-1,resumoVdaProd, con, "UPDATE_INCREMENTAL_RES_VDA_PROD");	

			// No row was updated, so no summary exists yet for this key. It is inserted instead,
			// which turns the update into an incremental upsert.
			if (qtd ==0) {
			   this.incluiResumoVendaProduto(resumoVdaProd);	   
			}
				
			
		}		
		catch(ExcecaoErroCAD e) {
			throw e;
		}
		catch (ExcecaoLocal e) {
			throw new ExcecaoErroCAD(e);
		}
		
		finally {
			
			this.closeStatement(pStmt);
		}
		
	}	

	/**
	 * {@inheritdoc}
	 */
	public void excluiResumosConsistencia(String loja,
									   	  String componente,
										  Data dataVigencia) throws ExcecaoErroCAD,
																   ExcecaoObjetoInexistente {
		// Only loja and dataVigencia are required; a null componente is allowed and selects the
		// store-and-date query that does not filter by component.
		if((loja == null)||(dataVigencia == null)) {
			throw new ExcecaoErroCAD(new ExcecaoParametroInvalido("", "loja, data ou componente nulo"));
		}
		PreparedStatement psCons = null;
		ResultSet rsCons = null;
		PreparedStatement[] psDeletes = null;
		Vector<PreparedStatement[]> listaCommDeletes = new Vector<PreparedStatement[]>();
		boolean existeRes = false;
		try {
			Date dataSQL = ConversorTiposBanco.toSqlDate(dataVigencia);  
			Connection con = this.getAcopladorAPIRel().getMyConnection(7, this.getIdfBancoFisico(), this.getIdfBancoLogico());
			if (componente != null) {
				psCons = con.prepareStatement(GerenciadorTemplateStatement.getTemplate("BUSCA_SEQ_RES_CONSIST_POR_LJ_COMP_DATA"));
			}
			else {
				psCons = con.prepareStatement(GerenciadorTemplateStatement.getTemplate("BUSCA_SEQ_RES_CONSIST_POR_LJ_DATA"));
			}
			// Parameters are numbered in order, so the index shifts by one when componente is
			// present. With a component: loja=1, componente=2, date=3, date=4. Without one:
			// loja=1, date=2, date=3.
			int seq = 1;
			psCons.setString(seq++, loja);	
			if (componente != null) {
				psCons.setString(seq++, componente);
			}
			
			// The same date is bound twice, once for each date placeholder the search templates
			// expect.
			psCons.setDate(seq++, dataSQL);
			psCons.setDate(seq++, dataSQL);			
			rsCons = psCons.executeQuery();
			while (rsCons.next()) {
				existeRes = true;
				long seqRes = rsCons.getLong(1);
				// Um conjunto de statements de exclusão para cada seqResConsistencia
				psDeletes = new PreparedStatement[TEMPLATES_DELETE_RES_CONS.length];
				listaCommDeletes.addElement(psDeletes);
				// The templates run in array order for each sequence found. The detail tables come
				// first and the consistency summary row itself comes last.
				for(int i=0;i<TEMPLATES_DELETE_RES_CONS.length;i++) {
					psDeletes[i] = 
						con.prepareStatement(GerenciadorTemplateStatement.getTemplate(TEMPLATES_DELETE_RES_CONS[i]));
					psDeletes[i].setLong(1,seqRes);
					psDeletes[i].executeUpdate();
					psDeletes[i].close();
					psDeletes[i] = null;
				}
			}
		}
		catch(SQLException e) {
			this.getTratadorErrosSql().levantaExcecaoMapeada("", e);
		}			
		catch (Exception e) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		}
		finally {
			this.closeResultSet(rsCons);
			this.closeStatement(psCons);
			for(int i=0;i<listaCommDeletes.size();i++){
				this.closeStatements((PreparedStatement[])listaCommDeletes.elementAt(i));
			}
		}	
		// This check runs after the finally block, so statements are already closed. A query that
		// returned no rows is reported as missing only after any deletes have been attempted, and
		// here none were.
		if (!existeRes) {
			throw new ExcecaoObjetoInexistente();
		}
	}	

	private void incluiResumoVendaMercadologico(ResumoVendasMercadologico resumoVdaMerc) 
	   								throws ExcecaoErroCAD, ExcecaoObjetoJaExistente {

		try {

			Connection con =
				this.getAcopladorAPIRel().getMyConnection(7, this.getIdfBancoFisico(), this.getIdfBancoLogico());

			// The 1005 sequence is shared with the insert in
			// updateInclIncrementalResumoVendaMercadologico, so both insert paths draw keys from
			// the same series.
			long sequencial = this.getProximoSequencial(1005, con);
						
            this.mapeaDadosResumoVdaMercadologico(sequencial, resumoVdaMerc, con,"INSERT_RES_VDA_MERC");
		}
		catch(ExcecaoErroCAD e) {
			throw e;
		}
		catch (ExcecaoLocal e) {
			throw new ExcecaoErroCAD(e);
		}
		
	}

	/**
	 * Binds the data fields to positions 1 to 8 and the key from position 9. A sequence other than
	 * -1 is bound at position 15, after the key fields. The UPDATE template takes no sequence and
	 * the INSERT template does. Returns the number of affected rows, which callers use to decide
	 * whether an insert is needed.
	 */
	private int mapeaDadosResumoVdaMercadologico(long seqInternoResVdaMerc,
								  				 ResumoVendasMercadologico resumoVdaMerc,
										         Connection con,
										         String codTemplate) throws ExcecaoErroCAD {		
		PreparedStatement pStmtVdaMerc = null;
		String comando = "";
		int qtdLinhas = 0;
		try {
			// PreparedStatement: Dados do resumo de venda por mercadológico	e chave
		    comando = GerenciadorTemplateStatement.getTemplate(codTemplate);
			pStmtVdaMerc = con.prepareStatement(comando);
			
			this.setCSIBigDecimal(pStmtVdaMerc, 1, resumoVdaMerc.getValorVendas());
			this.setCSIBigDecimal(pStmtVdaMerc, 2, resumoVdaMerc.getQuantidade());
			this.setCSIBigDecimal(pStmtVdaMerc, 3, resumoVdaMerc.getValorCusto());
			this.setCSIBigDecimal(pStmtVdaMerc, 4, resumoVdaMerc.getImpostoSaida());
			pStmtVdaMerc.setInt(5, resumoVdaMerc.getQtdeClientes());
			pStmtVdaMerc.setInt(6, resumoVdaMerc.getNivelMercadologico());
			this.setCSIBigDecimal(pStmtVdaMerc, 7, resumoVdaMerc.getValorDevolucao());
			this.setCSIBigDecimal(pStmtVdaMerc, 8, resumoVdaMerc.getValorDesconto());
			
			this.setValoresChave(pStmtVdaMerc, (ChaveResumo) resumoVdaMerc.getChave(), 9);
			
			
			
			// Any real sequence must be different from -1, because -1 is the marker for "no
			// sequence".
			if (seqInternoResVdaMerc != -1) {
				pStmtVdaMerc.setLong( 15,seqInternoResVdaMerc); 
			}
			
			qtdLinhas = pStmtVdaMerc.executeUpdate();
				
		}	
		catch(ExcecaoObjetoInexistente e) {
			throw new ExcecaoErroCAD(e);
		}
		catch (SQLException e ) {
		    this.getTratadorErrosSql().levantaExcecaoMapeada(comando, e);
		}
		
		finally {
			this.closeStatement(pStmtVdaMerc);
		}			

        // Stays 0 when the SQL error handler returns without throwing.
        return qtdLinhas;
	}

	/**
	 *  Método que, através de um PreparedStatement e um índice,
	 *  atribui ao statement os valores da uma Chave de Resumo  
	 */
	private PreparedStatement setValoresChaveResVdaMerc(PreparedStatement pstmt, 
				 								        ChaveResumo chaveResumo, 
				  								        int indice) throws ExcecaoErroCAD {
		try {
			
			// Convertendo os dados da vigência da chave para o banco.
			VigenciaDiaria  vigencia = (VigenciaDiaria)chaveResumo.getVigencia();
			Data dataVigencia = vigencia.getData();	
			// The date is truncated to midnight so it matches stored dates, then bound as both the
			// start and the end of the period.
			Date dataMapeada = ConversorTiposBanco.toSqlDateHoraZero(dataVigencia);
			
			// Definindo a loja e datas (inicial e final) da chave
			pstmt.setString(indice++, chaveResumo.getLoja());
			pstmt.setDate(indice++, dataMapeada);
			pstmt.setDate(indice++, dataMapeada);
			
			// Mapeando o resto da chave. 
			String resto = chaveResumo.getResto();
			// resto possui "codMerc,indPorSecao,codVend"
			
			// Mapeando o codMerc 
			String codMerc = resto.substring(0, resto.indexOf(","));
			pstmt.setString(indice++,codMerc);
			// Atualizando o resto para continuar o processamento
			resto = resto.substring(resto.indexOf(",")+1);
			
			// Mapeando o indPorSecao 
			boolean indPorSecao = Boolean.valueOf(resto.substring(0, resto.indexOf(","))).booleanValue();
			pstmt.setString(indice++, ConversorTiposBanco.booleanToString(indPorSecao));
			
			// Mapeando o codVend
			String codVend = resto.substring(resto.indexOf(",")+1);
			// The last field uses the current index without incrementing it. The key occupies six
			// positions starting at indice.
			pstmt.setString(indice, codVend);
        
        } 
        catch(SQLException e) {
			this.getTratadorErrosSql().levantaExcecaoMapeada("", e);
		}
        return pstmt;
   	}	

	private void updateInclIncrementalResumoVendaMercadologico(
										ResumoVendasMercadologico resumoVdaMerc) 
										throws ExcecaoErroCAD {

		
		PreparedStatement pStmt     = null;
		try {
			Connection con =
				this.getAcopladorAPIRel().getMyConnection(7, this.getIdfBancoFisico(), this.getIdfBancoLogico());
			
		    // If the update finds no row, a new row is inserted with a fresh sequence from the
		    // same connection.
		    int qtd = this.mapeaDadosResumoVdaMercadologico(-1,resumoVdaMerc, con, "UPDATE_INCREMENTAL_RES_VDA_MERC");	

			if (qtd == 0) {
				long seq = this.getProximoSequencial(1005, con);
				this.mapeaDadosResumoVdaMercadologico(seq,resumoVdaMerc, con, "INSERT_RES_VDA_MERC");	
			}
				
			
		}		
		catch(ExcecaoErroCAD e) {
			throw e;
		}
		catch (ExcecaoLocal e) {
			throw new ExcecaoErroCAD(e);
		}
		
		finally {
			
			this.closeStatement(pStmt);
		}
		
	}

	/**
	 * Deletion order matters. Every P2K detail row tied to a consistency sequence is removed
	 * before the row in DELETE_RES_CONSIST_POR_LJ_COMP_DATA. Each template receives that sequence
	 * as its single parameter.
	 */
	private static final String[] TEMPLATES_DELETE_RES_CONS = 
		{
			"DELETE_P2K_DADO_ENT_OP",
			"DELETE_P2K_FX_RECEB",
			"DELETE_P2K_FX_SANGRIA",
			"DELETE_P2K_DADOS_FX",
			"DELETE_P2K_TOTAL_FORMA",
			"DELETE_P2K_TOTAL_CONS",
			"DELETE_P2K_RECEBIMENTOS_OPERACOES",
			"DELETE_P2K_TOTAL_OPERACAO",
			"DELETE_P2K_FZ_TOT_IMP",
			"DELETE_P2K_DADOS_FISC",
			"DELETE_P2K_FZ_SANGRIA",
			"DELETE_P2K_FZ_RECEB",
			"DELETE_P2K_DADOS_FZ",
			"DELETE_RES_CONSIST_POR_LJ_COMP_DATA"
		};

  private static final String ATUALIZA_REL_MERC_DESC = "ATUALIZA_REL_MERC_DESC";

  private static final String BUSCA_DGV_TOTAIS_LOJA_DIA = "BUSCA_DGV_TOTAIS_LOJA_DIA";

  private static final String BUSCA_DGV_TOTAIS_LOJA_DIA_TODOS_MERC = "BUSCA_DGV_TOTAIS_LOJA_DIA_TODOS_MERC";

  private static final String BUSCA_DGV_TOTAIS_LOJA_MES = "BUSCA_DGV_TOTAIS_LOJA_MES";

  private static final String BUSCA_DGV_TOTAIS_LOJA_MES_TODOS_MERC = "BUSCA_DGV_TOTAIS_LOJA_MES_TODOS_MERC";

  private static final String BUSCA_DGV_TOTAIS_MERCS_LOJA = "BUSCA_DGV_TOTAIS_MERCS_LOJA";

  private static final String BUSCA_DGV_TOTAIS_MERCS_LOJA_TODOS_MERC = "BUSCA_DGV_TOTAIS_MERCS_LOJA_TODOS_MERC";

  private static final String BUSCA_DGV_TOTAIS_VENDA_MERC_ATE_DATA_MES_PASSADO = "BUSCA_DGV_TOTAIS_VENDA_MERC_ATE_DATA_MES_PASSADO";

  private static final String DESCRICAO_MERC = "DESCRICAO";

  private static final String INSERT_INTO_REL_MERC_DESC = "INSERT_INTO_REL_MERC_DESC";

  private static final String MARGEM_LUCRO = "MARGEM_LUCRO";

  private static final String ULT_DATA_MES_MOV = "ULT_DATA_MES_MOV";

  private static final String VALOR_LIQ_VENDAS = "VALOR_LIQ_VENDAS";

  private static final String VALOR_LIQ_VENDAS_MES_ANT = "VALOR_LIQ_VENDAS_MES_ANT";

  private static final String BUSCA_ABC_MERCADOLOGICO = "BUSCA_ABC_MERCADOLOGICO";

  private static final String BUSCA_ABC_MERCADOLOGICO_TODOS_MERC = "BUSCA_ABC_MERCADOLOGICO_TODOS_MERC";

  private static final String BUSCA_ABC_PRODUTOS = "BUSCA_ABC_PRODUTOS";

  private static final String BUSCA_ABC_PRODUTOS_TODOS_MERC = "BUSCA_ABC_PRODUTOS_TODOS_MERC";

  private static final String BUSCA_ABC_PRODUTOS_VALVENDA = "BUSCA_ABC_PRODUTOS_VALVENDA";

  private static final String BUSCA_ABC_TOTAIS_LOJA = "BUSCA_ABC_TOTAIS_LOJA";

  private static final String BUSCA_ABC_TOTAIS_LOJA_TODOS_MERC = "BUSCA_ABC_TOTAIS_LOJA_TODOS_MERC";

  private static final String BUSCA_CODS_MERCS_INI_FIM = "BUSCA_CODS_MERCS_INI_FIM";

  private static final String BUSCA_DESCRICAO_MERC = "BUSCA_DESCRICAO_MERC";

	/**
	 * Monta os resumos de consistência a partir do resultado da consulta.
	 */
	private List wrappedBuscaConsistenciaVendas(PreparedStatement ps, 
												Connection conexao)
		throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
	
		CSIDebug.println("RepositorioResumoRelacional.wrappedBuscaConsistenciaVendas - INICIO");
		ResultSet resultSet = null;
		String comandoBusca = "";
		List retorno = new Vector();
		
		try {			
			resultSet = ps.executeQuery();
			long seqRC = 0;
			long numLinhas = 0;
			CSIDebug.println("RepositorioResumoRelacional.wrappedBuscaConsistenciaVendas - EXECUTOU A QUERY");			
			while (resultSet.next()) {				
				numLinhas++;
				seqRC = resultSet.getLong(1);
				String componente = resultSet.getString(4);
				String tipoComponente = resultSet.getString(8);			
				
				CSIDebug.println("\n\n\n");
				CSIDebug.println("RepositorioResumoRelacional.wrappedBuscaConsistenciaVendas - componente = " +componente);
				CSIDebug.println("RepositorioResumoRelacional.wrappedBuscaConsistenciaVendas - tipoComponente = " +tipoComponente);
				
				String loja = resultSet.getString(3);	
				CSIDebug.println("RepositorioResumoRelacional.wrappedBuscaConsistenciaVendas - loja = " +loja);
				Data dataVigencia  = ConversorTiposBanco.transformaData(resultSet.getDate(5));
                VigenciaDiaria vigencia = new VigenciaDiaria(dataVigencia);
				ResumoConsistencia resConsist = new ResumoConsistencia(componente, tipoComponente, loja, vigencia);							
				resConsist.setConsistido(ConversorTiposBanco.stringToBoolean(resultSet.getString(7)));				
				resConsist.setNsuUltimaTransacao(resultSet.getInt(9));				
				if (resultSet.getString(10) != null){
					resConsist.setSituacao(resultSet.getString(10));
				}
				long seqFZ = resultSet.getLong(11);
				
				// A zero FZ sequence, which getLong also returns for SQL NULL, means the row has
				// no FZ totals. The FZ and fiscal columns are read only when the sequence is
				// nonzero.
				if (seqFZ != 0) {
					TotalFz totalFz = new TotalFz(resultSet.getInt(11));
					totalFz.setFzHora(ConversorTiposBanco.transformaHora(resultSet.getTime(12)));
					totalFz.setFzTotalClientes(resultSet.getInt(13));
					// These monetary columns must not be null inside the FZ branch, because
					// toString is called on the value getBigDecimal returns.
					totalFz.setFzFundoTroco(new CSIBigDecimal(resultSet.getBigDecimal(14).toString()));
					totalFz.setFzCupomInicial(resultSet.getString(15));
					totalFz.setFzCancelamentos(new CSIBigDecimal(resultSet.getBigDecimal(16).toString()));
					totalFz.setFzGT(new CSIBigDecimal(resultSet.getBigDecimal(17).toString()));
					totalFz.setTotalFiscal(new CSIBigDecimal(resultSet.getBigDecimal(18).toString()));
					totalFz.setTotalDesconto(new CSIBigDecimal(resultSet.getBigDecimal(19).toString()));
					totalFz.setTotalEncargo(new CSIBigDecimal(resultSet.getBigDecimal(20).toString()));
					totalFz.setTotalImposto(this.buscaFZTotImp(seqRC, conexao));
					totalFz.setFzRecebimentos(this.buscaFZReceb(seqRC, conexao));
					totalFz.setFzSangrias(this.buscaFZSangria(seqRC, conexao));
					totalFz.setTotalDia(this.buscaTotDiaFZ(seqRC, conexao));
					DadosFiscaisComNumeroSerieECF dadosFiscais = new DadosFiscaisComNumeroSerieECF();
					dadosFiscais.setCupomInicioDia(resultSet.getString(22));
					dadosFiscais.setCupomFinalDia(resultSet.getString(23));
					dadosFiscais.setQtdeReducoesDia(resultSet.getInt(24));
					dadosFiscais.setTotalValorCancelado(new CSIBigDecimal(resultSet.getBigDecimal(25).toString()));
					dadosFiscais.setTotalValorDescontoDia(new CSIBigDecimal(resultSet.getBigDecimal(26).toString()));
					dadosFiscais.setCancelamentosDia(resultSet.getInt(27));
					dadosFiscais.setGtDia(new CSIBigDecimal(resultSet.getBigDecimal(28).toString()));
					dadosFiscais.setEstouroGtDia(resultSet.getInt(29));
					dadosFiscais.setGtDiaAnterior(new CSIBigDecimal(resultSet.getBigDecimal(30).toString()));
					dadosFiscais.setVendaBruta(new CSIBigDecimal(resultSet.getBigDecimal(31).toString()));
					DadosNotasFiscais dadosNotaFiscal = new DadosNotasFiscais();
					dadosNotaFiscal.setNotaInicial(resultSet.getString(32));
					dadosNotaFiscal.setNotaFinal(resultSet.getString(33));
					dadosNotaFiscal.setSerie(resultSet.getString(34));
					dadosNotaFiscal.setTotalValorNotas(new CSIBigDecimal(resultSet.getBigDecimal(35).toString()));
					dadosFiscais.setDadosNotasFiscaisDia(dadosNotaFiscal);
					dadosFiscais.setNumeroSerieECF(resultSet.getString(36));
					
					totalFz.setDadosFiscais(dadosFiscais);
					resConsist.setTotalFz(totalFz);
				}
				resConsist.setTotalFx(this.buscaDadosFX(seqRC, conexao));
				resConsist.setTotalEntOp(this.buscaDadoEntOP(seqRC, conexao));
				// buscaTotalCons returns two elements: position 0 holds the sale totals and
				// position 1 holds the withdrawal/replenishment totals.
				Vector totVenda = this.buscaTotalCons(seqRC, conexao);
				ConjuntoTotalVenda conjTotVenda = (ConjuntoTotalVenda)totVenda.elementAt(0);
				resConsist.setTotalVenda(conjTotVenda);			
				resConsist.setTotalPagamento(this.buscaTotalPagamento(seqRC, conexao, resConsist.getComponente()));			
				ConjuntoTotalSangriaRessuprimento confSangRep = (ConjuntoTotalSangriaRessuprimento)totVenda.elementAt(1);
				resConsist.setTotalSangriaRessuprimento(confSangRep);	
				CSIDebug.println("RepositorioResumoRelacional.wrappedBuscaConsistenciaVendas - 27");
				retorno.add(resConsist);		
			}
			// An empty result is reported as a missing object rather than as an empty list.
			if (numLinhas == 0) {
				throw new ExcecaoObjetoInexistente();
			}
			CSIDebug.println("RepositorioResumoRelacional.wrappedBuscaConsistenciaVendas::retorno: " +retorno.size());			
		}
		catch (SQLException e){
			this.getTratadorErrosSql().levantaExcecaoMapeada(comandoBusca, e);
		}
		catch(ExcecaoStringInvalido e) {
			// Each domain exception is wrapped in ExcecaoErroCAD with its own local code, so
			// callers can tell the cause apart.
			throw new ExcecaoErroCAD(new ExcecaoLocal("EX02", e));
		}
		catch (ExcecaoVigenciaInvalida e) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("RES003", e));			
		}
		catch (ExcecaoDadoInvalido e) {
		  throw new ExcecaoErroCAD(new ExcecaoLocal("US14", e));	  
		}
		catch (ExcecaoTipoComponenteInvalido e) {
	     	throw new ExcecaoErroCAD(new ExcecaoLocal("PARAM001", e));
		}
		catch (ExcecaoSituacaoInvalida e) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("COMP004", e));
		}
        finally {
			this.closeResultSet(resultSet);
			this.closeStatement(ps);
		}
	
		CSIDebug.println("RepositorioResumoRelacional.wrappedBuscaConsistenciaVendas - FIM");
		return retorno;
	}

	private CSIHashMap buscaFXReceb(long seqRC, long nsu, Connection conexao) throws ExcecaoErroCAD{
		
		CSIHashMap	fxReceb				= new CSIHashMap();
		PreparedStatement 	statement	= null;		
		ResultSet 			resultado 	= null;		
		String 				comandoConsulta = "";		
		
		try {
			comandoConsulta = GerenciadorTemplateStatement.getTemplate("SELECT_FX_RECEB");
		} catch (ExcecaoObjetoInexistente e) {
			throw new ExcecaoErroCAD(e);
		}	
		
		try
		{
			statement = conexao.prepareStatement(comandoConsulta);
			statement.clearParameters();
			statement.setLong(1, seqRC);
			statement.setLong(2, nsu);
			resultado = statement.executeQuery();
			while (resultado.next())
			{ 
				Chave 	chaveFormaAssociada 	= new ChaveInteira(resultado.getInt(1));
				
				fxReceb.put(chaveFormaAssociada ,new CSIBigDecimal(resultado.getBigDecimal(2).toString()));				
			}
		}
		catch (SQLException e) { getTratadorErrosSql().levantaExcecaoMapeada(comandoConsulta, e); }
		finally {
			closeResultSet(resultado);
			closeStatement(statement);
		}
		
		return fxReceb;
	}

	public void atualizaRelacionamentoMercDesc(String codMercadologico, String descricaoMerc) throws ExcecaoErroCAD {
		
		PreparedStatement pStmt = null;
		
		try{
		
			Connection con = getAcopladorAPIRel().getMyConnection(7, this.getIdfBancoFisico(), this.getIdfBancoLogico());
			
			int qtdLinhas = mapeaDadosRelMercDesc(codMercadologico, descricaoMerc, con, "ATUALIZA_REL_MERC_DESC");
			if(qtdLinhas == 0){
				mapeaDadosRelMercDesc(codMercadologico, descricaoMerc, con, "INSERT_INTO_REL_MERC_DESC");	
			}
			
		} catch(ExcecaoErroCAD e){
			throw e;
		} catch (ExcecaoLocal e) {
			throw new ExcecaoErroCAD(e);
		}
		finally{
			closeStatement(pStmt);
		}		
	}

	public Hashtable calculaPercentualPorGrupoSuperior(Hashtable hasMercValVendas)
	{
		Hashtable hasMercPercGrupo = new Hashtable();
		Enumeration enumCodsMercs = hasMercValVendas.keys();
		
		while (enumCodsMercs.hasMoreElements()) 
		{
			String codMerc = (String) enumCodsMercs.nextElement();
			int posUltPonto = codMerc.lastIndexOf(".");
			String indSecao = "";
						
			if (codMerc.length()>= 2)
				indSecao = codMerc.substring(codMerc.length()-2);
					
			if (posUltPonto != -1)
			{
				String codMercSup = codMerc.substring(0, posUltPonto) + indSecao;
				CSIBigDecimal valorVdaMerc    = (CSIBigDecimal) hasMercValVendas.get(codMerc);
				CSIBigDecimal valorVdaMercSup = (CSIBigDecimal) hasMercValVendas.get(codMercSup);
				
				if (valorVdaMercSup != null && valorVdaMercSup.greater(CSIBigDecimal.ZERO))
				{
					CSIBigDecimal valorPercGrupo = valorVdaMerc.divide(valorVdaMercSup,7).multiply(CSIBigDecimal.CEM,2,4);
					hasMercPercGrupo.put(codMerc,valorPercGrupo); 
				}
			}
		}

		return hasMercPercGrupo;
	}

	private CSIBigDecimal calculaTendenciaDgv(Data dataFinalMovMes, CSIBigDecimal valorVendasMes)	throws ExcecaoAnoInvalido	{
				
		CSIBigDecimal valorTendencia 	= CSIBigDecimal.ZERO;
		CSIBigDecimal numeroDiasUteisMes = new CSIBigDecimal("31");
		CSIBigDecimal numDiasProcessados = new CSIBigDecimal(String.valueOf(dataFinalMovMes.getDia()));
		int mes = dataFinalMovMes.getMes();
		
		if (mes == 1 || mes == 3 || mes == 5 || mes == 7 || mes == 8 || mes == 10 || mes == 12)
		{
			numeroDiasUteisMes = new CSIBigDecimal("31");
		}
		else if (mes == 4 || mes == 6 || mes == 9 || mes == 11)
		{
			numeroDiasUteisMes = new CSIBigDecimal("30");
		}
		else if (mes == 2 && Data.eBissexto(dataFinalMovMes.getAno()))
		{
			numeroDiasUteisMes = new CSIBigDecimal("29");
		}
		else if (mes == 2 && !Data.eBissexto(dataFinalMovMes.getAno()))
		{
			numeroDiasUteisMes = new CSIBigDecimal("28");
		}
				
		
		CSIBigDecimal numDiasAProcessar = numeroDiasUteisMes.subtract(numDiasProcessados);
		valorTendencia	= valorVendasMes.divide(numDiasProcessados, 4,2);
		valorTendencia	= (valorTendencia.multiply(numDiasAProcessar,2,4)).add(valorVendasMes);			
		
		return valorTendencia;
	}	

	private String getTemplateComOrdenacao(String comandoConsulta, int ordenacao)
	{
		switch (ordenacao)
		{
			case 2: comandoConsulta += " VALOR_LIQ_VENDAS DESC, rmerc.Cod_Mercadologico, Ind_Por_Secao";
															  break;
			case 4: comandoConsulta += " DESCRICAO, rmerc.Cod_Mercadologico, Ind_Por_Secao"; 
								  		 	                break;
			case 5: comandoConsulta += " rmerc.Cod_Mercadologico, Ind_Por_Secao"; 
								  		 	           break;
			default: comandoConsulta += " rmerc.Cod_Mercadologico, Ind_Por_Secao"; 
														   break;			
		}
		
		return comandoConsulta;
	}

	private int mapeaDadosRelMercDesc(String codMerc, String descricaoMerc, Connection con, String codTemplate) throws ExcecaoErroCAD
	{
		PreparedStatement pStmtMapMercDesc = null;
		String comando = "";
		int qtd = 0;
		try
		{
			comando = GerenciadorTemplateStatement.getTemplate(codTemplate);
			pStmtMapMercDesc = con.prepareStatement(comando);
			pStmtMapMercDesc.setString(1, descricaoMerc);
			pStmtMapMercDesc.setString(2, codMerc);
			qtd = pStmtMapMercDesc.executeUpdate();
		}
		catch (ExcecaoObjetoInexistente e) { throw new ExcecaoErroCAD(e); } 
		catch (SQLException e) { getTratadorErrosSql().levantaExcecaoMapeada(comando, e); }
		finally { closeStatement(pStmtMapMercDesc); }
		
		return qtd;
	}

	private final String MRC_LUCRO_BRUTO	= "LUCRO_BRUTO";    

	private final String PRD_DESCRICAO		= "DESCRICAO";  

	private final String PRD_LUCRO_BRUTO	= "LUCRO_BRUTO";

	private final String PRD_MARGEM			= "MARGEM"; 

	private static final String TOTAL_QUANTIDADE          = "TOTAL_QUANTIDADE";

	private static final String TOTAL_VALOR_CUSTO         = "TOTAL_VALOR_CUSTO";

	private static final String TOTAL_VALOR_IMPOSTO_SAIDA = "TOTAL_VALOR_IMPOSTO_SAIDA";

	private static final String TOTAL_VALOR_VENDAS        = "TOTAL_VALOR_VENDAS";	

	private static final String CONS_FORMA_TEF            = "CONS_FORMA_TEF";

	private static final String EXC_FORMA_TEF             = "EXC_FORMA_TEF";

	private static final String INC_FORMA_TEF             = "INC_FORMA_TEF";

	private static final String BUSCA_SOMA_VENDAS_PRODUTO = "BUSCA_SOMA_VENDAS_PRODUTO";

	private static final String VALOR_CUSTO_IMPOSTO       = "VALOR_CUSTO_IMPOSTO";

	private static final String BUSCA_DGV_TOTAL_CUPONS    = "BUSCA_DGV_TOTAL_CUPONS";

	private static final String BUSCA_VV_TOTAIS_LOJA_DIA  = "BUSCA_VV_TOTAIS_LOJA_DIA";

	private static final String BUSCA_VV_TOTAIS_LOJA_DIA_TODOS_MERC  = "BUSCA_VV_TOTAIS_LOJA_DIA_TODOS_MERC";

	private static final String BUSCA_VV_TOTAIS_MERCS_LOJA     = "BUSCA_VV_TOTAIS_MERCS_LOJA";

	private static final String BUSCA_VV_TOTAIS_MERCS_LOJA_TODOS_MERC = "BUSCA_VV_TOTAIS_MERCS_LOJA_TODOS_MERC";

	private static final String BUSCA_VV_TOTAL_CUPONS     = "BUSCA_VV_TOTAL_CUPONS";

	private static final String MERC_NAO_CADASTRADO       = "MERC_NAO_CADASTRADO";

	public String[][] buscaMaxMinCodMercDesc(String loja, Data dataIni, Data dataFim, String codMercIni, String codMercFim, int nivelQuebra)
																			throws ExcecaoErroCAD, ExcecaoObjetoInexistente
	{
		CSIDebug.println("buscaMaxMinCodMercDesc(" + loja + "," + dataIni + "," + dataFim + "," + codMercIni + "," + codMercFim + ")");
		boolean autoBegin = false;
		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		autoBegin = stmtAutoBegin.getAutoBegin();
		
		String comandoBusca = "";
		PreparedStatement pStmtConsulta = null, pStmtConsultaDescsMercs = null;
		ResultSet resConsulta = null, resConsultaDesc = null;
		String retorno[][] = null;
		
		
		codMercIni = getCodMercNormalizadoNoNivel(codMercIni,nivelQuebra);
		codMercFim = getCodMercNormalizadoNoNivel(codMercFim,nivelQuebra);
		
		try
		{
			comandoBusca = GerenciadorTemplateStatement.getTemplate("BUSCA_CODS_MERCS_INI_FIM");
		}
		catch (ExcecaoObjetoInexistente e) { throw new ExcecaoErroCAD(e); }
		
		try
		{
			pStmtConsulta = stmtAutoBegin.getPreparedStatement(comandoBusca);
			pStmtConsulta.setString(1, loja);
			pStmtConsulta.setDate(2, ConversorTiposBanco.toSqlDate(dataIni));
			pStmtConsulta.setDate(3, ConversorTiposBanco.toSqlDate(dataFim));
			pStmtConsulta.setString(4, codMercIni);
			pStmtConsulta.setString(5, codMercFim);
			pStmtConsulta.setString(6, codMercFim + "%");
			pStmtConsulta.setInt   (7, nivelQuebra);
			
			resConsulta = pStmtConsulta.executeQuery();
			String codMin, codMax;
			if (resConsulta.next())
			{
				codMin = resConsulta.getString(1);
				codMax = resConsulta.getString(2); 
				
				if (codMin == null || codMax == null) throw new ExcecaoObjetoInexistente();
				
				String descIni = "", descFim = "";
				comandoBusca = GerenciadorTemplateStatement.getTemplate("BUSCA_DESCRICAO_MERC");
				pStmtConsultaDescsMercs = stmtAutoBegin.getPreparedStatement(comandoBusca);
				pStmtConsultaDescsMercs.setString(1, codMin);
				resConsultaDesc = pStmtConsultaDescsMercs.executeQuery();
				
				if (resConsultaDesc.next()) descIni = resConsultaDesc.getString(1);
				
				pStmtConsultaDescsMercs.clearParameters();
				pStmtConsultaDescsMercs.setString(1, codMax);
				resConsultaDesc = pStmtConsultaDescsMercs.executeQuery();
				if (resConsultaDesc.next()) descFim = resConsultaDesc.getString(1);
					
				retorno = new String[][]{{codMin, descIni},{codMax, descFim}};
			}
			else throw new ExcecaoObjetoInexistente();
		}
		catch (SQLException e) { getTratadorErrosSql().levantaExcecaoMapeada(comandoBusca, e); }
		finally
		{
			closeResultSet(resConsulta);
			closeStatement(pStmtConsulta);
			closeConnectionAutoBegin(autoBegin);
		}
		
		return retorno;
	}

	private CSIBigDecimal buscaValVendasResumoLikeMercadologico(Connection conexao, String lojas,
			Data dataIni, Data dataFim, String codMerc) throws ExcecaoErroCAD
	{
		PreparedStatement pstmt = null;
		ResultSet resultado = null;
		String comandoConsulta = "";
		CSIBigDecimal valVenda  = CSIBigDecimal.ZERO;
		
		try
		{
			comandoConsulta = GerenciadorTemplateStatement.getTemplate("BUSCA_ABC_PRODUTOS_VALVENDA");
		}
		catch (ExcecaoObjetoInexistente e) { throw new ExcecaoErroCAD(e); }
		
		try
		{
			comandoConsulta = GerenciadorTemplateStatement.preencheString(comandoConsulta, "#lojas#", lojas);
			
			pstmt = conexao.prepareStatement(comandoConsulta);
			
			pstmt.setDate(1, ConversorTiposBanco.toSqlDate(dataIni));
			pstmt.setDate(2, ConversorTiposBanco.toSqlDate(dataFim));
			pstmt.setString(3, codMerc + "%");
			
			resultado = pstmt.executeQuery();
			
			if (resultado.next())
			{
				valVenda = new CSIBigDecimal(resultado.getString("Valor_Vendas"),2);
			}
		}
		catch (ExcecaoObjetoInexistente eoe) { throw new ExcecaoErroCAD(eoe); }
		catch (SQLException e) { getTratadorErrosSql().levantaExcecaoMapeada(comandoConsulta, e); }
		catch (ExcecaoErroPreenchimentoTemplate e) 
		{
			CSIDebug.println("RepositorioResumoRelacional::buscaABCTotaisLojaRodape():: Erro ao preencher o template.");
			e.printStackTrace();
		}
		finally
		{
			closeResultSet(resultado);
			closeStatement(pstmt);
		}
		
		return valVenda;
	}

	private String getCodMercNormalizadoNoNivel(String codMerc, int nivelQuebra)
	{
		System.out.println("getCodMercNormalizadoNoNivel(" + codMerc + "," + nivelQuebra + ")::INICIO");
		String retorno = "";
		if (codMerc == null || codMerc == "") 
			retorno = codMerc;
		else
		{
			StringTokenizer strTokenMerc = new StringTokenizer(codMerc,".");
			int nivelMerc  = strTokenMerc.countTokens();
			boolean ehPrimeiro = true;
			
			if (nivelMerc > nivelQuebra)
			{
				if (nivelQuebra > 0)
				{
					// mantém apenas os primeiros "nivelQuebra" níveis do código
					while (strTokenMerc.hasMoreTokens() && nivelQuebra > 0)
					{
						if (ehPrimeiro)
							retorno += strTokenMerc.nextToken();
						else
					        retorno +=  "." + strTokenMerc.nextToken();
							
						ehPrimeiro = false;
						nivelQuebra--;
					}
				}
				else
				retorno = codMerc;
			}
			else
			retorno = codMerc;
		}
		return retorno;
	}

	private String getTemplateComOrdenacaoABC(String comandoConsulta, int ordenacao, int ordem)
	{
		String ordemStr = (ordem == 1) ? "DESC" : "ASC";
			
		switch (ordenacao)
		{
			case 3: comandoConsulta += " LUCRO_BRUTO " + ordemStr; break;
			case 2: comandoConsulta += " Valor_Vendas " + ordemStr; break;
			case 1: comandoConsulta += " Quantidade " + ordemStr; break;
			default: break;
		}
		return comandoConsulta;
	}

	private CSIHashMap buscaTotalForma(long seqRC, String tipo, Connection conexao) throws ExcecaoErroCAD	{
		CSIDebug.println("RepositorioResumoRelacional.buscaTotalForma INICIO");
		CSIHashMap		totFormas		= new CSIHashMap();
		PreparedStatement 	statement	= null;		
		ResultSet 			resultado 	= null;		
		String 				comandoConsulta = "";		
		
		try	{ 
			comandoConsulta = GerenciadorTemplateStatement.getTemplate("SELECT_TOTAL_FORMA");
			CSIDebug.println("RepositorioResumoRelacional.buscaTotalForma  = " + comandoConsulta);
		} catch (ExcecaoObjetoInexistente e) { throw new ExcecaoErroCAD(e); }
		
		try	{
			statement = conexao.prepareStatement(comandoConsulta);
			statement.clearParameters();
			CSIDebug.println("RepositorioResumoRelacional.buscaTotalForma Vai setar Parametro seqRC");
			statement.setLong(1, seqRC);
			statement.setString(2, tipo);			
			CSIDebug.println("RepositorioResumoRelacional.buscaTotalForma setou Parametro seqRC");
			resultado = statement.executeQuery();
			
			while (resultado.next())	{
				
				CSIDebug.println("RepositorioResumoRelacional.buscaTotalForma : COD_FORMA_ASSOCIADA = " + resultado.getString(1));
				CSIDebug.println("RepositorioResumoRelacional.buscaTotalForma : VALOR_TOTAL_FORMA = " + resultado.getBigDecimal(2).toString());
				
				if (tipo.equals("V") || tipo.equals("P")){
					totFormas.put(resultado.getString(1), new CSIBigDecimal(resultado.getBigDecimal(2).toString()));				
				} else {
					totFormas.put(new ChaveInteira(resultado.getInt(1)) ,new CSIBigDecimal(resultado.getBigDecimal(2).toString()));				
				}
				
				CSIDebug.println("RepositorioResumoRelacional.buscaTotalForma Atualizou toFormas");
			}
		}
		catch (SQLException e) { 
			CSIDebug.println("RepositorioResumoRelacional.buscaTotalForma SQLException");
			getTratadorErrosSql().levantaExcecaoMapeada(comandoConsulta, e); 
		}
		finally {
			closeResultSet(resultado);
			closeStatement(statement);
		}
		CSIDebug.println("RepositorioResumoRelacional.buscaTotalForma FIM");		
		return totFormas;
	}

	public boolean eFormaTEF (int idForma) throws ExcecaoErroCAD {
		String comando = "";
		PreparedStatement pStmt = null;
		ResultSet rs = null;
		boolean autoBegin = false;
		
		try {
			StatementAutoBegin stAb = getStatementAutoBegin();
			autoBegin = stAb.getAutoBegin();
			Connection con = stAb.getConnection();
			comando = GerenciadorTemplateStatement.getTemplate(CONS_FORMA_TEF);
			pStmt = con.prepareStatement (comando);
			pStmt.setInt(1, idForma);
			rs = pStmt.executeQuery();
			return rs.next();
		}
		catch (SQLException e) { getTratadorErrosSql().levantaExcecaoMapeada(comando, e); }
		catch (Throwable e) { throw new ExcecaoErroCAD(new ExcecaoLocal("", e)); }
		finally {
			closeResultSet(rs);
			closeStatement(pStmt);
			closeConnectionAutoBegin(autoBegin);
		}
		
		return false;
	}

	public void excluiFormaTEF (int idForma) throws ExcecaoErroCAD {
		String comando = "";
		PreparedStatement pStmt = null;
		
		try {
			Connection con = getAcopladorAPIRel().getMyConnection(7, this.getIdfBancoFisico(), this.getIdfBancoLogico());
			comando = GerenciadorTemplateStatement.getTemplate(EXC_FORMA_TEF);
			pStmt = con.prepareStatement (comando);
			pStmt.setInt(1, idForma);
			pStmt.executeUpdate();
		}
		catch (SQLException e) { try { getTratadorErrosSql().levantaExcecaoEmExclusao(comando, e); } catch (ExcecaoLocal ex) { throw new ExcecaoErroCAD(ex); } }
		catch (Throwable e) { throw new ExcecaoErroCAD(new ExcecaoLocal("", e)); }
		finally {
			closeStatement(pStmt);
		}
	}

	public void incluiFormaTEF (int idForma, String descForma) throws ExcecaoErroCAD {
		String comando = "";
		PreparedStatement pStmt = null;
		
		try {
			Connection con = getAcopladorAPIRel().getMyConnection(7, this.getIdfBancoFisico(), this.getIdfBancoLogico());
			comando = GerenciadorTemplateStatement.getTemplate(INC_FORMA_TEF);
			pStmt = con.prepareStatement (comando);
			pStmt.setLong(1, idForma);
			pStmt.setString (2, (descForma != null) ? descForma : "");
			pStmt.executeUpdate();
		}
		catch (SQLException e) { try { getTratadorErrosSql().levantaExcecaoEmInclusao(comando, e); } catch (ExcecaoObjetoJaExistente ex) { /* forma já cadastrada: nada a fazer */ } }
		catch (Throwable e) { throw new ExcecaoErroCAD(new ExcecaoLocal("", e)); }
		finally {
			closeStatement(pStmt);
		}
	}

    /**
     * Parameters are bound in the order the BUSCA_SOMA_VENDAS_PRODUTO template expects: store,
     * start date, end date, with both dates cut to midnight. The ResultSet and statement are not
     * closed here. They are handed to the paging structure, which reads the rows after this method
     * returns.
     */
    public IteratorConsultaPaginada buscaSomaVendaProd(Data dtInicial, Data dtFinal, String numLoja) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
        CSIDebug.println("RepositorioResumoRelacional.buscaSomaVendaProd: INICIO");

        PreparedStatement stmt = null;
        ResultSet rset = null;
        String comando = "";
        boolean autoBegin = false;
        boolean sucesso = false;

        try {
            comando = GerenciadorTemplateStatement.getTemplate("BUSCA_SOMA_VENDAS_PRODUTO");
        } catch (ExcecaoObjetoInexistente ex) {
            throw new ExcecaoErroCAD(ex);
        }
        CSIDebug.println("RepositorioResumoRelacional.buscaSomaVendaProd: TEMPLATE = " + comando);
        // trata erros do driver
        try {
            autoBegin = (getStatementAutoBegin().getAutoBegin());
            stmt = getStatementAutoBegin().getPreparedStatement(comando);
            stmt.clearParameters();
            int i = 1;
            stmt.setString(i++, numLoja);
            stmt.setDate(i++, ConversorTiposBanco.toSqlDateHoraZero(dtInicial));
            stmt.setDate(i++, ConversorTiposBanco.toSqlDateHoraZero(dtFinal));

            CSIDebug.println("RepositorioResumoRelacional.buscaSomaVendaProd: Vai executar a Quary ");

            rset = stmt.executeQuery();


        } catch (SQLException sqle) {
            // Gerencia a sqlException, encapsulando-a ou achando o tipo
            // especifico dela.
            getTratadorErrosSql().levantaExcecaoMapeada(comando, sqle);
        } finally {
            procAutoBeginBusca(autoBegin, sucesso);
        }

        // Built after the query so the paging structure can turn each row of rset into a result
        // object.
        MapeamentoResVendaProd mapSum = new MapeamentoResVendaProd();

        CSIDebug.println("RepositorioResumoRelacional.buscaSomaVendaProd: FIM");
        return getNewEstruturaPaginacao(rset, stmt, mapSum);
    }

    /**
     * Returns the first column of the first row found by the codTemplate query for the given
     * summary key. The result is -1 when there is no row. The result set, the statement and the
     * auto-begin connection are always released in the finally block.
     */
    private long getSeqInternoResumo(ChaveResumo chaveResRecebimento,
                                     String codTemplate, int tipoResumo) throws ExcecaoErroCAD{
        StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
        boolean autoBegin = stmtAutoBegin.getAutoBegin();
        PreparedStatement pStmtConsulta = null;
        ResultSet resultSet = null;
        long valSeq = -1;
        String comando="";
        try {

            comando = GerenciadorTemplateStatement.getTemplate(codTemplate);
            pStmtConsulta = stmtAutoBegin.getPreparedStatement(comando);
            // Binding starts at parameter 1. The key fills three parameters, or five for summary
            // type 3, so the template must declare exactly that many.
            pStmtConsulta = setValoresChaveVigenciaDiaria(pStmtConsulta,
                    chaveResRecebimento, 1, tipoResumo);

            resultSet = pStmtConsulta.executeQuery();
            if (resultSet.next()){
                valSeq = resultSet.getLong(1);
            }
            //caso nao tenha achado o sequencial interno deve retornar -1
        }catch(ExcecaoObjetoInexistente e1){
            throw new ExcecaoErroCAD(e1);
        } catch (SQLException e) {
            this.getTratadorErrosSql().levantaExcecaoMapeada(comando, e);
        } finally{
            closeResultSet(resultSet);
            closeStatement(pStmtConsulta);
            closeConnectionAutoBegin(autoBegin);
        }

        return valSeq;
    }

    /**
     * Metodo para preenchimento dos valores da chave de vigencia diaria.
     */
    private PreparedStatement setValoresChaveVigenciaDiaria(PreparedStatement pstmt,
                                                            ChaveResumo chaveResumo, int indice, int tipoResumo) throws ExcecaoErroCAD {
        String resto = chaveResumo.getResto();
        String resto1 = "";
        String resto2 = "";
        String resto3 = "";
        // para o tipo de resumo 3 o resto traz tres chaves de coluna separadas por virgula
       if(tipoResumo == 3){
            // An empty middle or last part is sent as a single space, not as an empty string. A
            // rest of length 0 or 1 leaves all three parts empty.
            if(resto != null && resto.length() >1 ){
              resto1 = resto.substring(0,resto.indexOf(","));
              resto = resto.substring(resto1.length() + 1);
              resto2 = resto.substring(0, resto.indexOf(","));
              resto3 = resto.substring(resto2.length() + 1);
              if(resto3 != null && resto3.length() == 0)
                  resto3 = " ";
              if(resto2 != null && resto2.length() == 0)
                  resto2 = " ";
            }
        }
	       try {
	            // The key's validity must be a VigenciaDiaria, or the cast fails.
	            VigenciaDiaria vigencia = (VigenciaDiaria) chaveResumo.getVigencia();
	            Data dataVigencia = vigencia.getData();
	            Date dataMapeada = ConversorTiposBanco.toSqlDateHoraZero(dataVigencia);
	            pstmt.setString(indice++, chaveResumo.getLoja());
	            pstmt.setDate(indice++, dataMapeada);
	            pstmt.setDate(indice++, dataMapeada);
            if(tipoResumo == 3){
              pstmt.setString(indice++, resto1);
              pstmt.setString(indice++, resto2);
              pstmt.setString(indice++, resto3);
           }else{         
	            pstmt.setString(indice++, resto);
            }
	        } catch (SQLException sqle) {
	            // Gerencia a sqlException, encapsulando-a ou achando o tipo
	            // especifico dela.
	            this.getTratadorErrosSql().levantaExcecaoMapeada("", sqle);
	        }
	        return pstmt;
	    }

     /**
      * Builds one output line per mercadologico/section key, in the order of resTotaisMercNoMes. A
      * key that exists only in the day result never reaches the output. Day columns come first:
      * code, description, clients, quantity, sales, % of total. Month and comparison columns are
      * appended in the final loop.
      */
     private ResultQueryLight preencheRQDGVPorMerc(
            ResultQueryLight resQueryGeral, ResultSet resTotaisMercNaData,
            ResultSet resTotaisMercNoMes, CSIBigDecimal valVendasTotLojaDia, CSIBigDecimal valVendasTotLojaMes, CSIBigDecimal qtdDiasMes,
            ResultSet resTotaisMercMesPassado, Data ultimaDataVendaMerc)
            throws SQLException, ExcecaoLocal, ExcecaoErroCAD {
        String codMerc = null;
        String indPorSecao = null;
        String codMercPorSecao = null;
        CSIBigDecimal valVendasMerc = null;

        Hashtable hasMercVendaDia = new Hashtable();
        Hashtable hasMercMargemDia = new Hashtable();

        Hashtable hashMercPercTotalMes = new Hashtable();
        Hashtable hashMercVendaMes = new Hashtable();

        Hashtable hasMercMargemMes = new Hashtable();
        Hashtable hashMersTotAteDataMesPassado = new Hashtable();

        Hashtable hasLinhaQueryMercDia = new Hashtable();

        Hashtable hasQtdClientes = new Hashtable();

        Hashtable hasQtdItens = new Hashtable();

        ResultQueryLight resQueryTotaisMercDia = new ResultQueryLight();

        // lista com o indicador de secao (S/N) de cada linha de
        // resQueryTotaisMercDia, na mesma ordem das linhas.
        ArrayList listIndPorSecao = new ArrayList();

        while (resTotaisMercNaData.next()){
            // adiciona as hashs de resumo de negocio as colunas necessarias
            QueryLineLigth linhaQuery = new QueryLineLigth();

            indPorSecao = resTotaisMercNaData.getString("Ind_Por_Secao");

            codMerc = resTotaisMercNaData.getString("Cod_Mercadologico");
            linhaQuery.adicionaColuna(codMerc);

            String descricao = resTotaisMercNaData.getString("DESCRICAO");
            descricao = descricao == null ? "" : descricao;
            // Section rows get the " (S)" suffix so they can be told apart from the plain row with
            // the same code.
            linhaQuery.adicionaColuna(descricao + (indPorSecao.trim().equalsIgnoreCase("S") ? " (S)" : ""));
            
            valVendasMerc = new CSIBigDecimal(resTotaisMercNaData.getString("VALOR_LIQ_VENDAS"), 2);
            CSIBigDecimal percTotal = CSIBigDecimal.ZERO;
            // The divisor is the absolute value of the day total, so a merc share keeps its own
            // sign. Example: 50 / 200 -> 25.00. A zero total leaves the share at 0.
            if(!valVendasTotLojaDia.equals(CSIBigDecimal.ZERO)){
                percTotal = valVendasMerc.divide(valVendasTotLojaDia.abs(), 7).multiply(CSIBigDecimal.getCem(), 2, 4);
            }
            // cria a chave com o codigo mercadologico e o indicador de secao
            // para procurar nas hashs abaixo.
            codMercPorSecao = codMerc + "-" + indPorSecao;

            linhaQuery.adicionaColuna(new Integer(resTotaisMercNaData.getString("QTD_CLIENTES")));

            linhaQuery.adicionaColuna(new CSIBigDecimal(resTotaisMercNaData.getString("Quantidade")));

            linhaQuery.adicionaColuna(valVendasMerc);

            // o percentual está sendo calculado utilizando alguns decimais para
            // depois
            // voltar o round para 2.

            linhaQuery.adicionaColuna(percTotal);

            hasMercMargemDia.put(codMercPorSecao, new CSIBigDecimal(resTotaisMercNaData.getString("MARGEM_LUCRO"), 2));

            // vendas por mercadologico na data (dia) na loja
            hasMercVendaDia.put(codMercPorSecao, valVendasMerc);

            //guarda a linha por merc onde sera inserido o prcentual e informacos do mes
            // conforme ordem do ResultSet resTotaisMercNaData
            hasLinhaQueryMercDia.put(codMercPorSecao, linhaQuery);
        }

        while (resTotaisMercNoMes.next()){
            codMerc = resTotaisMercNoMes.getString("Cod_Mercadologico");

            valVendasMerc = new CSIBigDecimal(resTotaisMercNoMes.getString("VALOR_LIQ_VENDAS"), 2);

            // Example: month sales 300 over a store month total of 1200 -> 25.00.
            CSIBigDecimal percTotal = valVendasMerc.divide(valVendasTotLojaMes, 7).multiply(CSIBigDecimal.getCem(),2, 4);
            indPorSecao = resTotaisMercNoMes.getString("Ind_Por_Secao");
            codMercPorSecao = codMerc + "-" + indPorSecao;

            hashMercPercTotalMes.put(codMercPorSecao, percTotal);

            hasMercMargemMes.put(codMercPorSecao, new CSIBigDecimal(resTotaisMercNoMes.getString("MARGEM_LUCRO"), 2));

            // vendas por mercadologico no mes (dia inicial ate data final)
            // na loja
            hashMercVendaMes.put(codMercPorSecao, valVendasMerc);

            hasQtdClientes.put(codMercPorSecao, new Integer(resTotaisMercNoMes.getString("QTD_CLIENTES")));

            hasQtdItens.put(codMercPorSecao, new CSIBigDecimal(resTotaisMercNoMes.getString("Quantidade")));

            // The day line is reused when present. Otherwise a zeroed day line is created with the
            // same six columns, so every line has the same layout before the month columns are
            // added.
            if (hasMercVendaDia.containsKey(codMercPorSecao) && hasMercMargemDia.containsKey(codMercPorSecao)){
                resQueryTotaisMercDia.adicionaLinha((QueryLineLigth) hasLinhaQueryMercDia.get(codMercPorSecao));
                listIndPorSecao.add(indPorSecao);
            }else{
                // mercadologico com vendas no mes mas sem linha no dia:
                // cria a linha do dia com os valores zerados.
                QueryLineLigth linhaQuery = new QueryLineLigth();

                // Kept in step with the lines added to resQueryTotaisMercDia. The final loop reads
                // it by the same index to rebuild the key.
                listIndPorSecao.add(indPorSecao);
                codMerc = resTotaisMercNoMes.getString("Cod_Mercadologico");
                linhaQuery.adicionaColuna(codMerc);

                String descricao = resTotaisMercNoMes.getString("DESCRICAO");
                descricao = descricao == null ? "" : descricao;
                linhaQuery.adicionaColuna(descricao + (indPorSecao.trim().equalsIgnoreCase("S") ? " (S)" : ""));

                // nao reflete a venda deste ultimo dia para este mercadologico.
                valVendasMerc = CSIBigDecimal.getZero();

                linhaQuery.adicionaColuna(new Integer(0));

                linhaQuery.adicionaColuna(CSIBigDecimal.ZERO);

                linhaQuery.adicionaColuna(valVendasMerc);

                linhaQuery.adicionaColuna(CSIBigDecimal.ZERO);
                // insere no resultQuery principal
                resQueryTotaisMercDia.adicionaLinha(linhaQuery);

                // adiciona a margem zerada
                hasMercMargemDia.put(codMercPorSecao, CSIBigDecimal.getZero());

                // vendas por mercadologico na data (dia) na loja
                hasMercVendaDia.put(codMercPorSecao,valVendasMerc);
            }
        }

        // calcula o percentual sobre o grupo superior dos totais de vendas do dia e do mes
        Hashtable hashMercPercGrupoDia = calculaPercentualPorGrupoSuperior(hasMercVendaDia);

        Hashtable hashMercPercGrupoMes = calculaPercentualPorGrupoSuperior(hashMercVendaMes);


        //Fazendo o laco para percorrer o resultado do select do mercadologico do mes passado
        while (resTotaisMercMesPassado.next()){
            codMerc = resTotaisMercMesPassado.getString("Cod_Mercadologico");
            indPorSecao = resTotaisMercMesPassado.getString("Ind_Por_Secao");
            CSIBigDecimal valVendasMesPassadoPorMerc =  new CSIBigDecimal(resTotaisMercMesPassado.getString("VALOR_LIQ_VENDAS_MES_ANT"), 2);
            codMercPorSecao = codMerc + "-" + indPorSecao;
            hashMersTotAteDataMesPassado.put(codMercPorSecao, valVendasMesPassadoPorMerc);
        }

        // insere o percentual do mercadologico do dia e do mes um ao lado do
        // outro.
        for (int i = 0; i < resQueryTotaisMercDia.getQtdeLines(); i++){
            QueryLineLigth linhaDoDiaMes = resQueryTotaisMercDia
            .getLine(i);

            // recupera o codigo mercadologico da primeira coluna da linha
            codMerc = (String) linhaDoDiaMes.getElemento(0);
            // recupera o indicador de secao deste mercadologico para saber qual
            // a chave a ser utilizada
            // nas hashtables de percentual
            indPorSecao = (String) listIndPorSecao.get(i);
            codMercPorSecao = codMerc + "-" + indPorSecao;

            //  Insere o percentual do grupo logo apos o Percentual Total

            //  percentual do mercadologico do dia sobre o grupo ao qual pertence.
            linhaDoDiaMes.adicionaColuna(hashMercPercGrupoDia.get(codMercPorSecao));

            linhaDoDiaMes.adicionaColuna(hasMercMargemDia.get(codMercPorSecao));

            linhaDoDiaMes.adicionaColuna(hasQtdClientes.get(codMercPorSecao));

            linhaDoDiaMes.adicionaColuna(hasQtdItens.get(codMercPorSecao));

            CSIBigDecimal valVendasMes = (CSIBigDecimal) hashMercVendaMes.get(codMercPorSecao);
            linhaDoDiaMes.adicionaColuna(valVendasMes);

            linhaDoDiaMes.adicionaColuna(hashMercPercTotalMes.get(codMercPorSecao));

            linhaDoDiaMes.adicionaColuna(hashMercPercGrupoMes.get(codMercPorSecao));
            linhaDoDiaMes.adicionaColuna(hasMercMargemMes.get(codMercPorSecao));
            
            CSIBigDecimal valVendasMesPassado = (CSIBigDecimal)hashMersTotAteDataMesPassado.get(codMercPorSecao);
            // A key with no previous-month sales counts as zero.
            valVendasMesPassado = valVendasMesPassado == null ? CSIBigDecimal.ZERO : valVendasMesPassado;

            CSIBigDecimal taxaCresc;
            // With nothing sold last month, growth is fixed at 100. Otherwise it is (month - last)
            // / last. Example: 120 vs 100 -> 20.00.
            if(valVendasMesPassado.equals(CSIBigDecimal.ZERO)){
                taxaCresc = CSIBigDecimal.CEM;
            }else{
                taxaCresc = (valVendasMes.subtract(valVendasMesPassado)).divide(valVendasMesPassado,7).multiply(CSIBigDecimal.CEM, 2, 4);
            }

            linhaDoDiaMes.adicionaColuna(taxaCresc);
            
            CSIBigDecimal tendenciaReal = calculaTendenciaDgv(ultimaDataVendaMerc, valVendasMes);
            linhaDoDiaMes.adicionaColuna(tendenciaReal);
            linhaDoDiaMes.adicionaColuna(indPorSecao);
            
            //  insere a linha no resultquery final
            resQueryGeral.adicionaLinha(linhaDoDiaMes);
        }

        return resQueryGeral;
    }

    /**
     * Efetua a soma do liquido de venda, margem e soma da quantidade item/Produto
     * correspondente a cada mercadologico, descontando de cada nivel os valores
     * dos subniveis ja lidos.
     * A margem total e (venda liquida total - custo com imposto total) dividido
     * pela venda liquida total.
     * Retorna tambem a data de ultimo movimento escolhida entre os mercadologicos
     * (para fazer calculo da tendencia).
     */
    public Object[] processaTotaisVendaLiqMargemDgv(ResultSet rsTotaisMerc) throws SQLException, ExcecaoErroCAD {
        String codMerc;
        Data maiorData = null;

        Hashtable hashCodMerc_Totais = new Hashtable();

        do{
            codMerc = rsTotaisMerc.getString("Cod_Mercadologico");

            Enumeration enumCodsMerc = hashCodMerc_Totais.keys();
            String chaveExistente;
            boolean coloca = true;

            //Essas variaveis guardarao a soma dos valores das informacoes de subniveis
            CSIBigDecimal vendaLiquidaSubNiveis     = CSIBigDecimal.getZero();
            CSIBigDecimal vendaBrutaSubNiveis       = CSIBigDecimal.getZero();
            CSIBigDecimal custoImpostoSubNiveis     = CSIBigDecimal.getZero();
            CSIBigDecimal qtdItensSubNiveis         = CSIBigDecimal.getZero();

            // verifica se e necessario tirar o subnivel
            //  " 0400200 "  com  " 0400200010 " tais como
            while (enumCodsMerc.hasMoreElements()){
                chaveExistente = (String)enumCodsMerc.nextElement();
                // Example: 0400200010 stored with 70, then 0400200 with 100. The parent is not
                // stored with 100 but with 30, so the store total counts 100 once.
                if (chaveExistente.startsWith(codMerc)){
                    // a chave existente e um mercadologico de subnivel
                    // do atual
                    coloca = false;

                    // recupera a lista com valores de margem e vendas de
                    // subniveis
                    CSIBigDecimal[] valoresSubNivel = (CSIBigDecimal[])hashCodMerc_Totais.get(chaveExistente);

                    // soma os valores dos subniveis
                    vendaLiquidaSubNiveis = vendaLiquidaSubNiveis.add(valoresSubNivel[0]);

                    vendaBrutaSubNiveis = vendaBrutaSubNiveis.add(valoresSubNivel[1]);

                    custoImpostoSubNiveis = custoImpostoSubNiveis.add(valoresSubNivel[2]);

                    qtdItensSubNiveis = qtdItensSubNiveis.add(valoresSubNivel[3]);
                }
            }

            CSIBigDecimal valLiqVendas = new CSIBigDecimal(rsTotaisMerc.getString("VALOR_LIQ_VENDAS"), 2);
            CSIBigDecimal valBrutoVendas = new CSIBigDecimal(rsTotaisMerc.getString("Valor_Vendas"), 2);
            CSIBigDecimal valCustoImpostoVendas = new CSIBigDecimal(rsTotaisMerc.getString("VALOR_CUSTO_IMPOSTO"), 2);
            CSIBigDecimal qtdItens = new CSIBigDecimal(rsTotaisMerc.getString("Quantidade"), 2);

            // Only codes with no stored subnivel take part in the date choice. The kept date is
            // the earliest one, since it is replaced only when the current date comes before it.
            if (coloca){
                Data dataCorrente = ConversorTiposBanco.transformaData(rsTotaisMerc.getDate("ULT_DATA_MES_MOV"));
                if (maiorData == null || dataCorrente.antes(maiorData)){
                    maiorData = dataCorrente;
                }

                hashCodMerc_Totais.put(codMerc, new CSIBigDecimal[] { valLiqVendas,
                valBrutoVendas,
                valCustoImpostoVendas,
                qtdItens });
            }else{
                // se o total for maior que a soma dos subniveis, insere a diferenca.
                if (valLiqVendas.greater(vendaLiquidaSubNiveis)){
                    hashCodMerc_Totais.put(codMerc,new CSIBigDecimal[] { valLiqVendas.subtract(vendaLiquidaSubNiveis),
                    valBrutoVendas.subtract(vendaBrutaSubNiveis),
                    valCustoImpostoVendas.subtract(custoImpostoSubNiveis),
                    qtdItens.subtract(qtdItensSubNiveis)});
                }
            }
        }while (rsTotaisMerc.next());

        // faz o somatorio de todos os resultados dos subniveis pegando os
        // valores das hashs já tratada dos mercadologicos
        Enumeration emumTotaisLoja = hashCodMerc_Totais.elements();
        CSIBigDecimal valLiqVendasTotal = CSIBigDecimal.ZERO;
        CSIBigDecimal valBrutoVendasTotal = CSIBigDecimal.ZERO;
        CSIBigDecimal valCustoImpostoTotal = CSIBigDecimal.ZERO;
        CSIBigDecimal qtdItensTotal = CSIBigDecimal.ZERO;

        while (emumTotaisLoja.hasMoreElements()){
            CSIBigDecimal[] valorLigBruto = (CSIBigDecimal[])emumTotaisLoja.nextElement();
            valLiqVendasTotal = valorLigBruto[0].add(valLiqVendasTotal);
            valBrutoVendasTotal = valorLigBruto[1].add(valBrutoVendasTotal);
            valCustoImpostoTotal = valorLigBruto[2].add(valCustoImpostoTotal);
            qtdItensTotal = valorLigBruto[3].add(qtdItensTotal);
        }

        CSIBigDecimal margemTotal = CSIBigDecimal.ZERO;

        // Margin = (net - cost with tax) / net x 100. Example: net 200, cost 150 -> 25.00. A zero
        // net total keeps the margin at 0.
        if(!valLiqVendasTotal.equals(CSIBigDecimal.ZERO))
            margemTotal = (valLiqVendasTotal.subtract(valCustoImpostoTotal)).divide(valLiqVendasTotal, 7).multiply(CSIBigDecimal.CEM, 2, 4);

        // Callers read by position: 0 quantity, 1 net sales, 2 margin, 3 chosen date (null if no
        // code was stored as a leaf).
        Object valorLigMargemMaiorData[] = { qtdItensTotal, valLiqVendasTotal, margemTotal, maiorData };

        return valorLigMargemMaiorData;
    }

    /**
     * Este método completa o número com zero à esquerda até dois dígitos.
     */
    private String completaData(int numero){
        String resposta = "";
        if (numero < 10)
            resposta = "0"+numero;
        else
            resposta = ""+numero;

        return resposta;
    }

    /**
     * Writes one detail line for the current row of rs. When cabecalho is true, a header line is
     * written first. Returns the same writer it receives.
     */
    private PrintWriter geraArquivo(ResultSet rs, ResultSet rsQtd, boolean cabecalho, PrintWriter  printWriter, int horaArquivo, int minArquivo)
        throws SQLException,ExcecaoErroCAD {

        String loja = rs.getString("NUMERO_LOJA");
        Data dataInicial = ConversorTiposBanco.transformaDataComHora(rs.getDate("DATA_INICIAL"));
        String codMerc = rs.getString("COD_MERCADOLOGICO");
        CSIBigDecimal valVendas = new CSIBigDecimal(rs.getString("VALOR_VENDAS"));
        String valorDecimal = rs.getString("VALOR_VENDAS")  ;
        int qtd = rs.getInt("QUANTIDADE");

        //Cabeçalho - 1 linha
        if ( cabecalho ){

            // Moves rsQtd one row forward and takes its first column as the client count. The
            // header therefore consumes a row of rsQtd each time it is written.
            rsQtd.next();
            int qtdClientes = rsQtd.getInt(1);

            StringBuffer sb = new StringBuffer();
            // The header is laid out as: store number without its first character, ddMMyy, hhmm,
            // clients padded to 5 digits, then 31 filler characters.
            sb.append(loja.substring(1));
            sb.append(completaData(dataInicial.getDia()));
            sb.append(completaData(dataInicial.getMes()));

            String ano = String.valueOf(dataInicial.getAno());

            // The year is cut to its last two digits. Example: a four-digit year ending in 24
            // gives "24".
            sb.append(ano.substring(2));
            sb.append(completaData(horaArquivo));
            sb.append(completaData(minArquivo));

            sb.append(StringUtil.completeNumberZERO(qtdClientes, 5));
            sb.append(StringUtil.completeStringCHAR("",31));
            System.out.println(sb);
            System.out.println(printWriter);

            printWriter.println(sb.toString());
        }

         //registros de detalhes - 1 a n linhas

        int posicao = valorDecimal.indexOf(".");

        StringBuffer corpo = new StringBuffer();
        // Detail layout: code padded to 3, space, integer part of sales in 12 positions, space,
        // decimals, quantity in 7 digits. The same block is written twice on the line.
        corpo.append(StringUtil.completeStringZERO(codMerc, 3));
        corpo.append(" ");
        corpo.append(StringUtil.numeroToString(valVendas.intValue(), 0, 12, "", "", 0));
        corpo.append(" ");
        corpo.append(valorDecimal.substring(posicao + 1));
        corpo.append(StringUtil.completeNumberZERO(qtd, 7));
        corpo.append(" ");
        corpo.append(StringUtil.numeroToString(valVendas.intValue(), 0, 12, "", "", 0));
        corpo.append(" ");
        corpo.append(valorDecimal.substring(posicao + 1));
        corpo.append(StringUtil.completeNumberZERO(qtd, 7));
        printWriter.println(corpo.toString());


        return printWriter;

    }

	// ****************************************************************************************************************************************************
	// PARTE : FLASH VENDAS PROD/MERCA DOLÓGICO
	// ****************************************************************************************************************************************************

	/* (non-Javadoc)
	 * @see com.fensaro.services.dal.interfaces.resumo.IntRepositorioResumos#geraFlashVendasMercadologicos(com.fensaro.info.datas.Data, java.lang.String, java.lang.String)
	 */
	public void geraFlashVendasMercadologicos(
		Data dataHoraInicio,
		String diretorio,
		String nomeArquivo)
		throws ExcecaoErroCAD,
		ExcecaoObjetoInexistente,
		ExcecaoLocal {
		PrintWriter printWriter = null;
		String BUSCA_FLASH_VENDAS = "BUSCA_FLASH_VENDAS";
		String BUSCA_QTD_CLIENTES_FLAH_VENDAS = "BUSCA_QTD_CLIENTES_FLAH_VENDAS";
		PreparedStatement ps = null;
		PreparedStatement psQtd = null;
		ResultSet rs = null;
		ResultSet rsQtd = null;
		// The clock is read once, before any query runs, so every store file and the error log
		// carry the same hour and minute.
		Data dataArquivo = new Data();
		int horaArquivo, minutoArquivo;
		horaArquivo = dataArquivo.getHora().getHoras();
		minutoArquivo = dataArquivo.getHora().getMinutos();
		String template = null;

        boolean autoBegin = false;

		try {
            RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();

            autoBegin = stmtAutoBegin.getAutoBegin();
            Connection con = stmtAutoBegin.getConnection();

			// This resets the time on the caller's Data object itself, so the caller sees midnight
			// afterwards. The queries are bound with a date-only value.
			dataHoraInicio.setHora(new Hora(0, 0, 0));
            CSIDebug.println (dataHoraInicio);

			//BUSCA TRANSACOES NO PERIODO DA VENDA --> CONSOLIDADA
			
			ps =
				con.prepareStatement(
					template = GerenciadorTemplateStatement.getTemplate(BUSCA_FLASH_VENDAS));
            CSIDebug.println (template);
			//Convertemos uma data da biblioteca infotempo para data do java.sql
			ps.setDate(1, ConversorTiposBanco.toSqlDate(dataHoraInicio));
			ps.setDate(2, ConversorTiposBanco.toSqlDate(dataHoraInicio));
			rs = ps.executeQuery();
						
			//Busca qtde clientes para query de produtiv/mci
			
			psQtd =
				con.prepareStatement(
					template = GerenciadorTemplateStatement.getTemplate(BUSCA_QTD_CLIENTES_FLAH_VENDAS));
            CSIDebug.println (template);
			psQtd.setDate(1, ConversorTiposBanco.toSqlDate(dataHoraInicio));
			psQtd.setDate(2, ConversorTiposBanco.toSqlDate(dataHoraInicio));
			rsQtd = psQtd.executeQuery();
			String lojaAnterior = "";
			String lojaNova = "";
			
			while (rs.next()) {
		      //Vrifica o número da loja pra gerar um arquivo por ordem de loja
                lojaNova = rs.getString("NUMERO_LOJA");
                // One file is opened per store, and rows are only grouped when they arrive ordered
                // by NUMERO_LOJA. If the same store appears again after another store, its file is
                // reopened and overwritten by FileWriter.
                if (!lojaNova.equalsIgnoreCase(lojaAnterior)) {
                    if (printWriter != null) {
                        printWriter.close();
                    }
                        CSIDebug.println(
                        "FlashVendasMercadologico::Loja: "
                            + lojaNova);
                    	// The first character of the store number is dropped before it is appended
                    	// to the file name, so store "0123" writes to nomeArquivo + "123".
                    	printWriter = inicializaArquivo(diretorio, nomeArquivo + lojaNova.substring(1), printWriter);
                    	lojaAnterior = lojaNova;
                    	// The boolean tells geraArquivo whether this row is the first one written
                    	// to a freshly opened file. rsQtd is the same cursor across every store
                    	// and row.
                    	geraArquivo(rs, rsQtd, true, printWriter, horaArquivo, minutoArquivo);
                } else {
                    geraArquivo(rs, rsQtd, false, printWriter, horaArquivo, minutoArquivo);
                }
			}
			if (printWriter != null) {
				printWriter.close();
			}
		} catch (SQLException sqle) {
			// SQL failures are written to logErroFlashVendas.txt and not rethrown, so the caller
			// returns normally. Files already written for earlier stores are kept.
			Logger log =
				Logger.createLogger(
					new String[] { "" },
					new String[] { "logErroFlashVendas.txt" },
					true);
			log.log("**************************************");
			log.log("Data Erro: ");
			log.log(dataHoraInicio);
			log.log("Hora Erro: " + horaArquivo + ":" + minutoArquivo);
			log.log(sqle);
			log.log("**************************************");
		} catch(ExcecaoErroCAD eec) {
            // Only ExcecaoErroCAD is wrapped into ExcecaoLocal. The SQLException branch above ends
            // here without propagating.
            throw new ExcecaoLocal ("", eec);
        } finally {
			// Result sets are closed before their statements. Any close failure skips the
			// remaining closes in this block, but the connection is still released below.
			try {
				if (rs != null) rs.close();
				if (rsQtd != null) rsQtd.close();
				if (psQtd != null) psQtd.close();
				if (ps != null) ps.close();
			} catch (SQLException e) {
			}
			// This runs on every exit path, so the connection obtained with autoBegin is always
			// handed back according to that flag.
			closeConnectionAutoBegin(autoBegin);
		}
	}

	/**
	 * If the FileWriter cannot be opened, the IOException is only printed and the writer passed in
	 * is returned unchanged.
	 */
	private PrintWriter inicializaArquivo(
		String diretorio,
		String nomeFile,
		PrintWriter printWriter) {
		try {
			CSIDebug.println(
				"FlashVendasMercadologico::INICIO.");
			File file = new File(diretorio);
			// File.mkdir creates only the last path level, so the parent of diretorio must already
			// exist.
			if(!file.exists()){
				CSIDebug.println("FlashVendasMercadologico::Criando diretorio.");
				file.mkdir();
			}

			CSIDebug.println(
				"FlashVendasMercadologico::FIM::Arquivo: "
					+ diretorio
					+ "\\"
					+ nomeFile
					+ " criado");

			// The path is joined with a backslash, and FileWriter truncates any existing file with
			// the same name.
			printWriter =
				new PrintWriter(
					new FileWriter(diretorio + "\\" + nomeFile));
			
				System.out.println(printWriter);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return printWriter;
	}

	//Variaveis para controle das querys do VV
	private final String MRC_COD_MERCADOLOGICO_VV = "rmerc.cod_mercadologico"; //Faz um aliases

	private final String VEND_NAO_CADASTRADO = "VEND_NAO_CADASTRADO";

	/**
	 * Any failure during the lookup, including a missing user, rolls back and returns the
	 * VEND_NAO_CADASTRADO message instead of throwing.
	 */
	private String buscaDescUsuario(String codUsu) {
		String nomeUsu = "";
		ConcentradorCadastrosP2K conc = new ConcentradorCadastrosP2K();
		try {
			conc.getCadastroBancoProdutos().beginTransaction(6);
			CadastroUsuarios cadastroUsu = conc.getCadastroUsuarios();
			Usuario usu = cadastroUsu.busca(new ChaveString(codUsu));
			// The transaction is committed before getNome is called, so a null user only fails
			// after the commit.
			conc.getCadastroBancoProdutos().commitTransaction();
			nomeUsu = usu.getNome();
			System.out.println("NOME USU= "+nomeUsu);
		} catch(Exception e) {
			try {
				conc.getCadastroBancoProdutos().rollbackTransaction();
			} catch(Exception e2) {}
			nomeUsu = Mensagens.getDescricao(VEND_NAO_CADASTRADO);
		}
		return nomeUsu;
	}

	/**
		 * Nome do template que buscar os dados para o resumo de performance de operadores
		 */
		private static final String BUSCA_DADOS_PER_OPER =
			"BUSCA_DADOS_PER_OPER";

	/**
		 * Nome do template que buscar os dados analiticos de produtividade
		 */
		private static final String BUSCA_DADOS_PRODUTIV_ANALITICA =
			"BUSCA_DADOS_PRODUTIV_ANALITICA";

	/**
		 * Nome do template que buscar os dados sinteticos de produtividade
		 */
		private static final String BUSCA_DADOS_PRODUTIV_SINTETICA =
			"BUSCA_DADOS_PRODUTIV_SINTETICA";

	/**
		 * Nome do template que devolve o sequencial interno do resumo
		 */
		private static final String CONSULTA_SEQ_INTERNO_RES_PER_OPER =
			"CONSULTA_SEQ_INTERNO_RES_PER_OPER";

	/**
		 * IDF que identifica o resumo perfomance operador no seq interno
		 */
		private static final int IDF_RES_PER_OPER = 1030;

		private static final String INCLUI_RESUMO_PERFORMANCE_OPER =
			"INCLUI_RESUMO_PERFORMANCE_OPER"; 

    private static final String SELECT_TOTAL_FORMA_PAGTO =
        "SELECT_TOTAL_FORMA_PAGTO";

    private static final String SELECT_TOTAL_OPER_FZ =
        "SELECT_TOTAL_OPER_FZ";

    private static final String SELECT_TOTAL_RECBTO_FZ =
        "SELECT_TOTAL_RECBTO_FZ";

	/**
	 * Template que busca a consolidacao dos dados dos movtos da loja.
	 */
	private static final String TEMP_BUSCA_CONSOLIDACAO_MOVTO_LOJA =
		"TEMP_BUSCA_CONSOLIDACAO_MOVTO_LOJA";

	/**
	 * Template que retorna o percentual de recebimentos a prazo.
	 */
	private static final String TEMP_BUSCA_PERC_RECEBIMENTOS_APRAZO =
		"TEMP_BUSCA_PERC_RECEBIMENTOS_APRAZO";

	/**
	 * Template que retorna o valor da operação por Loja na Data.
	 */
	private static final String TEMP_BUSCA_TOTAL_OPERACAO_DATA_LOJA =
		"TEMP_BUSCA_TOTAL_OPERACAO_DATA_LOJA";	

	private static final String UPDATE_INCREMENTAL_RES_PER_OPER =
			"UPDATE_INCREMENTAL_RES_PER_OPER";

	/**
	 * Traz os dados de vendas por operador em forma parcial, para ser utilizado nos resumos 
	 */
	private static final String BUSCA_VENDAS_PARCIAIS =
		"BUSCA_VENDAS_PARCIAIS";

	/**
	 * Template para a exclusao dos dados parciais de vendas por operador 
	 */
	private static final String EXCLUI_VENDAS_PARCIAIS =
		"EXCLUI_VENDAS_PARCIAIS";

	/**
	 * Template para a inclusao da primeira ocorrencia de um operador 
	 */
	private static final String INCLUI_VENDAS_PARCIAIS_1 =
		"INCLUI_VENDAS_PARCIAIS_1";

	/**
	 * Template para a inclusao das outras operacoes do operador 
	 */
	private static final String INCLUI_VENDAS_PARCIAIS_N =
		"INCLUI_VENDAS_PARCIAIS_N";

	/**
	 * Template para a busca de um sequencial interno para um resumo consistencia por Lojta e por Data
	 */
	private static final String BUSCA_SEQ_RES_CONSIST_POR_LJ_DATA =
		"BUSCA_SEQ_RES_CONSIST_POR_LJ_DATA";

	/**
	 * Template para a busca do total GT final.
	 */
	private static final String BUSCA_TOTAL_GT_FINAL =
		"BUSCA_TOTAL_GT_FINAL";

	/**
	 * Template para a busca do total GT inicial.
	 */
	private static final String BUSCA_TOTAL_GT_INICIAL =
		"BUSCA_TOTAL_GT_INICIAL";

	/**
	 * Template para a busca do total GT na maior data.
	 */
	private static final String BUSCA_TOTAL_GT_MAX_DATA =
		"BUSCA_TOTAL_GT_MAX_DATA";

	private static final String BUSCA_RESUMOS_RECEBIMENTOS_NO_PERIODO_LOJAS =
		"BUSCA_RESUMOS_RECEBIMENTOS_NO_PERIODO_LOJAS";

	private static final String INSERT_DETALHE_RECEB =
		"INSERT_DETALHE_RECEB";

	private static final String UPDATE_INCREMENTAL_DETALHE_RECEB =
		"UPDATE_INCREMENTAL_DETALHE_RECEB";

	private static final String BUSCA_RESUMOS_RECEBIMENTOS_NO_PERIODO_SINTETICO =
		"BUSCA_RESUMOS_RECEBIMENTOS_NO_PERIODO_SINTETICO";

	/**
	 * Template para a busca do cadastro de ECF.
	 */
	private static final String BUSCA_CADASTRO_ECF =
		"BUSCA_CADASTRO_ECF";

	/**
	 * The text is appended directly to comandoConsulta, so the template must already end where
	 * sort keys are expected. rmerc.cod_mercadologico is always the last key. Options 5 and any
	 * unlisted value give the same order.
	 */
	private String getTemplateComOrdenacaoVV(String comandoConsulta, int ordenacao){
		switch ( ordenacao ) {
			case 2 :
                    comandoConsulta += " VALOR_LIQ_VENDAS DESC, "+MRC_COD_MERCADOLOGICO_VV; break;
			
			case 4 :
                    comandoConsulta += " DESCRICAO, "+MRC_COD_MERCADOLOGICO_VV; break;
			
			case 5 :
                    comandoConsulta += " "+MRC_COD_MERCADOLOGICO_VV; break;
			
			default : comandoConsulta += " "+MRC_COD_MERCADOLOGICO_VV;
		}
		return comandoConsulta;
	}

	private ResultQueryLight preencheRQVendaVendedor(ResultQueryLight resQueryGeral
			                                                            ,ResultSet resTotaisMercNaData
			                                                            ,ResultSet resTotaisMercNoMes
			                                                            ,CSIBigDecimal valVendasTotLojaDia
			                                                            ,CSIBigDecimal valVendasTotLojaMes
			                                                            ,CSIBigDecimal qtdDiasMes
			                                                            ,ResultSet resTotaisMercMesPassado
																		,Data ultimaDataVendaMerc,Hashtable hashTotVend)
	throws SQLException,ExcecaoLocal,ExcecaoErroCAD{

		String codMerc=null,idfGpSuperior=null,codMercPorSecao=null;
		CSIBigDecimal valVendasMerc=null,valDevolucaoVendas=null,valTotLiq=null,lucro=null;
		String codvendedor = null; 
		CSIBigDecimal margem=null;
		String nomeVend=null;
		String codVendedorAux = "";
		
		//Variaveis para conter os dados que estao sendo extraidos da query primaria
		Hashtable hasMercVendaDia = new Hashtable();
		Hashtable hasMercMargemDia = new Hashtable();
		Hashtable hashMercPercTotalMes = new Hashtable();
		Hashtable hashMercVendaMes = new Hashtable();
		Hashtable hasMercMargemMes = new Hashtable();
		Hashtable hashMersTotAteDataMesPassado = new Hashtable();
		Hashtable hasLinhaQueryMercDia = new Hashtable();
		Hashtable hasQtdClientes = new Hashtable();
		Hashtable hasQtdItens = new Hashtable();
		
		ResultQueryLight resQueryTotaisMercDia = new ResultQueryLight();
		CSIBigDecimal totLiquido = CSIBigDecimal.ZERO;
        CSIBigDecimal totPercent = CSIBigDecimal.ZERO;
        //Enquanto houverem dados
        while(resTotaisMercNaData.next()) {
            CSIDebug.println("RepositorioResumoRelacional.preencheRQVendaVendedor Esta no Loop resTotaisMercNaData");
                
            QueryLineLigth linhaQuery = new QueryLineLigth();
            codvendedor = resTotaisMercNaData.getString("cod_vendedor");
            //Seta o nome do vendedor.
            if (!codvendedor.equals(codVendedorAux)) {
                nomeVend = resTotaisMercNaData.getString("nome");
                // A null or blank name from the query falls back to the user registry lookup, one
                // lookup per seller group.
                nomeVend = (nomeVend == null || nomeVend.trim().equals("") ? buscaDescUsuario(codvendedor) : nomeVend);				
                
                //linha com total do vendedor.
                CSIBigDecimal[] totVend = (CSIBigDecimal[])hashTotVend.get(codvendedor);
                QueryLineLigth linhaQueryTotVend = new QueryLineLigth();
                linhaQueryTotVend.adicionaColuna(codvendedor+" - "+nomeVend);
                linhaQueryTotVend.adicionaColuna("");
                linhaQueryTotVend.adicionaColuna("");
                //coluna de vendas ok
                linhaQueryTotVend.adicionaColuna(totVend[0]);
                //coluna de devolucao ok
                linhaQueryTotVend.adicionaColuna(totVend[4]);
                //coluna de total liquido ok
                totLiquido = totVend[0].subtract(totVend[4]);                        
                linhaQueryTotVend.adicionaColuna(totLiquido);
                //coluna de margem diaria ok
                CSIBigDecimal margemTotal = totVend[5].divide(totLiquido, 7).multiply(CSIBigDecimal.CEM, 2, 4);
                linhaQueryTotVend.adicionaColuna(margemTotal);
                //coluna de venda diaria p/Mercadologico sobre Venda Total do dia da loja ok
                totPercent = totVend[0].divide(valVendasTotLojaDia, 7).multiply(CSIBigDecimal.getCem(), 2, 4);
                linhaQueryTotVend.adicionaColuna(totPercent);
                //coluna de lucro do vendedor
                linhaQueryTotVend.adicionaColuna(totVend[5]);
                //adiciona linha.
                resQueryTotaisMercDia.adicionaLinha(linhaQueryTotVend);					
                codVendedorAux = codvendedor;
            }
            
            // Each mercadológico line starts with an empty cell so its columns line up under the
            // seller label of the total line.
            linhaQuery.adicionaColuna("");
            idfGpSuperior = "";
            //coluna com codigo mercadologico
            codMerc = resTotaisMercNaData.getString("Cod_Mercadologico");
            linhaQuery.adicionaColuna(codMerc);
            //Coluna que vai receber a descricao do mercadologico
            String descricao = resTotaisMercNaData.getString("DESCRICAO");
            String mercDefault = Mensagens.getDescricao("MERC_NAO_CADASTRADO");
            descricao = (descricao == null ? mercDefault : descricao);
            linhaQuery.adicionaColuna(descricao);
                        
            //coluna de vendas ok
            valVendasMerc = new CSIBigDecimal(resTotaisMercNaData.getString("VALOR_LIQ_VENDAS"),2);
            // The share of the store day uses VALOR_LIQ_VENDAS for this row. For example, 150
            // against 1000 gives 15.00.
            CSIBigDecimal percTotal = valVendasMerc.divide(valVendasTotLojaDia,7).multiply(CSIBigDecimal.getCem(),2,4);
            codMercPorSecao = codMerc ;
                                               
            linhaQuery.adicionaColuna(valVendasMerc);
            //coluna de devolucao ok
            valDevolucaoVendas = new CSIBigDecimal(resTotaisMercNaData.getString("devolucao"),2);
            linhaQuery.adicionaColuna(valDevolucaoVendas);
            //coluna de total liquido ok
            valTotLiq = valVendasMerc.subtract(valDevolucaoVendas);
            linhaQuery.adicionaColuna(valTotLiq);
            //coluna de margem diaria ok
            margem = new CSIBigDecimal(resTotaisMercNaData.getString("MARGEM_LUCRO"),2);
            linhaQuery.adicionaColuna(margem);
            //coluna de venda diaria Mercadologico sobre Venda Total do dia da loja ok
            linhaQuery.adicionaColuna(percTotal);				
                        
            //Calcula lucro
            lucro = new CSIBigDecimal(resTotaisMercNaData.getString("VALOR_LIQ_VENDAS") ,2);
            lucro = lucro.subtract( new CSIBigDecimal(resTotaisMercNaData.getString("VALOR_CUSTO_IMPOSTO"),2));
            
            linhaQuery.adicionaColuna(lucro);
            				
            //Insere o linhaQuery na resQueryTotaisPorMerc
            resQueryTotaisMercDia.adicionaLinha(linhaQuery);
            
            System.out.println("Linha"+" : "+ codvendedor + ":" + codMerc +  ":" + descricao + ":"+valVendasMerc + ":" 
                                 + valDevolucaoVendas + ":" + valTotLiq + ":" + percTotal + ":" + lucro) ;
            //Coloca no hash o registro por merc/idfgpsup
			hasMercMargemDia.put(codMercPorSecao,new CSIBigDecimal(resTotaisMercNaData.getString("MARGEM_LUCRO"),2));
            hasMercVendaDia.put(codMercPorSecao,valVendasMerc);
            hasLinhaQueryMercDia.put(codMercPorSecao,linhaQuery);
	        
        }
        // Month sales are never filled in this method, so the month group percentages are computed
        // over an empty map.
        Hashtable hashMercPercGrupoDia = calculaPercentualPorGrupoSuperior(hasMercVendaDia);
        Hashtable hashMercPercGrupoMes = calculaPercentualPorGrupoSuperior(hashMercVendaMes);
        //Para cada linhaQuery do resQueryTotaisMercDia deve ser 
		// Calculado o % do mercadologico sobre a venda do grupo superior
		// Insere a margem media por mercadologico
			// Insere Quantidade de clientes por mercadologico
	        // Insere Quantidade de itens vendidos por mercadologico
	    CSIDebug.println("RepositorioResumoRelacional.preencheRQVendaVendedor resQueryTotaisMercDia.getQtdeLines()= "+resQueryTotaisMercDia.getQtdeLines());
		// Seller total lines and mercadológico lines both pass through this loop, so every line
		// receives the same trailing columns.
		for(int i=0 ; i<resQueryTotaisMercDia.getQtdeLines() ; i++) {
        	QueryLineLigth linhaDoDiaMes = resQueryTotaisMercDia.getLine(i);
            //recupera o cod_mercadologico da linha
            codMerc = (String)linhaDoDiaMes.getElemento(0);
            codMercPorSecao = codMerc + "-" + idfGpSuperior;
                
			linhaDoDiaMes.adicionaColuna(hashMercPercGrupoDia.get(codMercPorSecao));           						
			linhaDoDiaMes.adicionaColuna(hasMercMargemDia.get(codMercPorSecao));
			
			linhaDoDiaMes.adicionaColuna(hasQtdClientes.get(codMercPorSecao));
			linhaDoDiaMes.adicionaColuna(hasQtdItens.get(codMercPorSecao));
            
			//Recupera o total Da Venda do Mes de acordo com o mercadologico da linha
			CSIBigDecimal valVendasMes = (CSIBigDecimal)hashMercVendaMes.get(codMercPorSecao);
			//Adiciona na linha o total do mes para o produto
			linhaDoDiaMes.adicionaColuna(valVendasMes);						
			//Recupera a Porcentagem Total de acordo com o mercadologico da linha
			//Adiciona na linha a porcetagem total
			linhaDoDiaMes.adicionaColuna(hashMercPercTotalMes.get(codMercPorSecao));
			linhaDoDiaMes.adicionaColuna(hashMercPercGrupoMes.get(codMercPorSecao));
			linhaDoDiaMes.adicionaColuna(hasMercMargemMes.get(codMercPorSecao));
			//Busca o total acumulado do mes anterior at a data em questo.. dados do mercadologico
			CSIBigDecimal valVendasMesPassado = (CSIBigDecimal)hashMersTotAteDataMesPassado.get(codMercPorSecao);
			//Se for nulo da zero
			valVendasMesPassado = (valVendasMesPassado == null ? CSIBigDecimal.ZERO : valVendasMesPassado);
			CSIBigDecimal taxaCresc;
			// With no sales up to the same day of the previous month, growth is reported as a flat
			// 100.
			if(valVendasMesPassado.equals(CSIBigDecimal.ZERO) ) {
			    taxaCresc = CSIBigDecimal.CEM;
			}
			else {
			    // Growth is (month minus previous month) over previous month, times 100. For
			    // example, 120 against 100 gives 20.00.
			    taxaCresc = 
					(valVendasMes
					.subtract(valVendasMesPassado))
					.divide(valVendasMesPassado,7)
					.multiply(CSIBigDecimal.CEM,2,4);
			}
            linhaDoDiaMes.adicionaColuna(taxaCresc);						
            // An empty cell is placed before the group code so the trailing layout matches what
            // consumers of resQueryGeral read.
            linhaDoDiaMes.adicionaColuna("");						
            linhaDoDiaMes.adicionaColuna(idfGpSuperior);
        	
            //insere a linha no resQueryGeral
            resQueryGeral.adicionaLinha(linhaDoDiaMes);
        
		}
		return resQueryGeral;
	}	

    /**
     * Rows must arrive with sub-levels before their parent level. A key already in the table that
     * starts with the current key counts as a sub-level, and its totals are taken out of the
     * current row.
     */
    public Object[] processaTotaisVendaLiqMargemVV(ResultSet rsTotaisMerc)
            throws SQLException, ExcecaoErroCAD {

        Hashtable hashCodMerc_Totais = new Hashtable();
        Hashtable hashVend_Totais = new Hashtable();
        Data maiorData = null;
        Data dataCorrente;

        // This is a do-while, so the cursor must already sit on the first row. An empty result set
        // is never checked here.
        do {
            String codMerc = rsTotaisMerc.getString("Cod_Mercadologico");
            String codVend = rsTotaisMerc.getString("cod_vendedor");
            // The key is "vendor&mercadological code", so each vendor's hierarchy is kept apart. A
            // null vendor code shows up as the text "null" in the key.
            codMerc = new StringBuffer().append(codVend).append("&").append(codMerc).toString();
            Enumeration enumCodsMerc;
            enumCodsMerc = hashCodMerc_Totais.keys();
            boolean coloca = true;

            CSIBigDecimal vendaLiquidaSubNiveis = CSIBigDecimal.getZero();
            CSIBigDecimal vendaBrutaSubNiveis = CSIBigDecimal.getZero();
            CSIBigDecimal custoImpostoSubNiveis = CSIBigDecimal.getZero();
            CSIBigDecimal devolVendaSubNiveis = CSIBigDecimal.getZero();
            CSIBigDecimal lucroVendaSubNiveis = CSIBigDecimal.getZero();
            CSIBigDecimal qtdItensSubNiveis = CSIBigDecimal.getZero();

            while (enumCodsMerc.hasMoreElements()) {
                String chaveExistente = (String) enumCodsMerc.nextElement();
                // This is a prefix match, so "5&01" matches "5&010" and also "5&01X". Any key that
                // begins with the current one is summed as a sub-level.
                if (chaveExistente.startsWith(codMerc)) {
                    coloca = false;
                    CSIBigDecimal[] valoresSubNivel =
                            (CSIBigDecimal[]) hashCodMerc_Totais.get(chaveExistente);
                    vendaLiquidaSubNiveis = vendaLiquidaSubNiveis.add(valoresSubNivel[0]);
                    vendaBrutaSubNiveis = vendaBrutaSubNiveis.add(valoresSubNivel[1]);
                    custoImpostoSubNiveis = custoImpostoSubNiveis.add(valoresSubNivel[2]);
                    qtdItensSubNiveis = qtdItensSubNiveis.add(valoresSubNivel[3]);
                    devolVendaSubNiveis = devolVendaSubNiveis.add(valoresSubNivel[4]);
                    lucroVendaSubNiveis = lucroVendaSubNiveis.add(valoresSubNivel[5]);
                }
            }
            CSIBigDecimal valLiqVendas = new CSIBigDecimal(rsTotaisMerc.getString("VALOR_LIQ_VENDAS"), 2);
            CSIBigDecimal valBrutoVendas = new CSIBigDecimal(rsTotaisMerc.getString("Valor_Vendas"), 2);
            CSIBigDecimal valCustoImpostoVendas = new CSIBigDecimal(rsTotaisMerc.getString("VALOR_CUSTO_IMPOSTO"), 2);
            CSIBigDecimal qtdItens = new CSIBigDecimal(rsTotaisMerc.getString("Quantidade"), 2);
            CSIBigDecimal valDevolVenda = new CSIBigDecimal(rsTotaisMerc.getString("devolucao"), 2);
            // o campo lucro passa a conter o custo para facilitar, podera ser tratado na regra de negocio, mas passa a
            // conter o lucro
            CSIBigDecimal valLucroVenda = new CSIBigDecimal(rsTotaisMerc.getString("VALOR_CUSTO_IMPOSTO"), 2);
            // Profit here is net sales minus cost with tax. For example, 100.00 - 60.00 = 40.00.
            valLucroVenda = valLiqVendas.subtract(valLucroVenda); //lucro

            // The date is read only for rows with no sub-level yet.
            if (coloca) {
                dataCorrente = ConversorTiposBanco.transformaData(rsTotaisMerc.getDate("ULT_DATA_MES_MOV"));

                // The kept date replaces the stored one only when the current date is before it,
                // so the earliest date seen is kept.
                if (maiorData == null || dataCorrente.antes(maiorData)) {
                    maiorData = dataCorrente;
                }
                // The array order is net, gross, cost with tax, quantity, returns, profit. Every
                // later index depends on this order.
                hashCodMerc_Totais.put(codMerc,
                        new CSIBigDecimal[]{valLiqVendas
                            , valBrutoVendas
                            , valCustoImpostoVendas
                            , qtdItens
                            , valDevolVenda
                            , valLucroVenda});

            } else                 //verifica se o total recuperado eh maioor que o total dos subniveis
            {
                // The parent keeps only the part not already counted by its sub-levels. If its net
                // total is not greater than theirs, nothing is stored for this key. For example, a
                // parent net of 500 with sub-levels at 320 stores 180.
                if (valLiqVendas.greater(vendaLiquidaSubNiveis)) {
                    hashCodMerc_Totais.put(codMerc,
                            new CSIBigDecimal[]{
                                valLiqVendas.subtract(vendaLiquidaSubNiveis)
                                , valBrutoVendas.subtract(vendaBrutaSubNiveis)
                                , valCustoImpostoVendas.subtract(custoImpostoSubNiveis)
                                , qtdItens.subtract(qtdItensSubNiveis)
                                , valDevolVenda.subtract(devolVendaSubNiveis)
                                , valLucroVenda.subtract(lucroVendaSubNiveis)});
                }
            }

        } while (rsTotaisMerc.next());


        // This enumeration is taken before the per-vendor loop, but it is only used after it. The
        // table is not changed between the two, so both loops see the same entries.
        Enumeration emumTotaisLoja = hashCodMerc_Totais.elements();
        CSIBigDecimal valLiqVendasTotal = CSIBigDecimal.ZERO;
        CSIBigDecimal valBrutoVendasTotal = CSIBigDecimal.ZERO;
        CSIBigDecimal valCustoImpostoTotal = CSIBigDecimal.ZERO;
        CSIBigDecimal qtdItensTotal = CSIBigDecimal.ZERO;
        CSIBigDecimal valDevolvendas = CSIBigDecimal.ZERO;
        CSIBigDecimal valLucrovendas = CSIBigDecimal.ZERO;      //valor lucro

        //tratamento para vendas/vendedor com devolucao
        CSIBigDecimal[] valorTot = null;
        Enumeration emumChaves = hashCodMerc_Totais.keys();

        while (emumChaves.hasMoreElements()) {
            String chaveVend = (String) emumChaves.nextElement();

            // The token before "&" is the vendor code.
            StringTokenizer STW = new StringTokenizer(chaveVend, "&");
            String codVendTot = STW.nextToken();
            if (hashVend_Totais.containsKey(codVendTot)) {
                // The stored array is updated in place and put back under the same vendor.
                valorTot = (CSIBigDecimal[]) hashVend_Totais.get(codVendTot);
            } else {
                valorTot = new CSIBigDecimal[]{
                    CSIBigDecimal.ZERO,
                    CSIBigDecimal.ZERO,
                    CSIBigDecimal.ZERO,
                    CSIBigDecimal.ZERO,
                    CSIBigDecimal.ZERO,
                    CSIBigDecimal.ZERO};
            }

            CSIBigDecimal[] valorTotAux = (CSIBigDecimal[]) hashCodMerc_Totais.get(chaveVend);

            // Only net, returns and profit are added up per vendor. Indices 1 to 3 stay zero in
            // the per-vendor arrays.
            valorTot[0] = valorTot[0].add(valorTotAux[0]); //valOr liquido
            valorTot[4] = valorTot[4].add(valorTotAux[4]); //valor devolvendas
            valorTot[5] = valorTot[5].add(valorTotAux[5]); //valor lucro
            hashVend_Totais.put(codVendTot, valorTot);
        }
        //finaliza tratamento


        while (emumTotaisLoja.hasMoreElements()) {
            CSIBigDecimal[] valorLigBruto = (CSIBigDecimal[]) emumTotaisLoja.nextElement();
            valLiqVendasTotal = valorLigBruto[0].add(valLiqVendasTotal);
            valBrutoVendasTotal = valorLigBruto[1].add(valBrutoVendasTotal);
            valCustoImpostoTotal = valorLigBruto[2].add(valCustoImpostoTotal);
            qtdItensTotal = valorLigBruto[3].add(qtdItensTotal);
            valDevolvendas = valorLigBruto[4].add(valDevolvendas);
            valLucrovendas = valorLigBruto[5].add(valLucrovendas);

        }
        // The margin is (net - cost with tax) / net * 100, divided at scale 7 and rounded to 2
        // places. For example, net 200 and cost 150 give 0.25, which becomes 25.00.
        CSIBigDecimal margemTotal = (((valLiqVendasTotal.subtract(valCustoImpostoTotal)).divide(valLiqVendasTotal, 7)).multiply(CSIBigDecimal.CEM, 2, 4));
        // The caller reads this array by position: quantity, net, margin, date, returns, profit,
        // then the per-vendor table.
        Object[] valorLigMargemMaiorData = {qtdItensTotal, valLiqVendasTotal, margemTotal, maiorData, valDevolvendas, valLucrovendas, hashVend_Totais};
        return valorLigMargemMaiorData;
    }

    /**
     * Método para buscar dados de consolidação relatório resumo de movimentação
     * da loja (Relatórios Gerenciais)
     *
     * @param dataInicio
     * @param dataFim
     * @param loja
     * @throws ExcecaoObjetoInexistente
     * @throws ExcecaoErroCAD
     * @return Objeto do tipo ResultQueryLight
     */
    public ResultQueryLight buscaConsolidacaoMovtoLoja(Data dataInicio, Data dataFim, String loja)
            throws ExcecaoObjetoInexistente, ExcecaoErroCAD {

        CSIDebug.println("::RepositorioResumoRelacional::buscaConsolidacaoMovtoLoja -> Inicio");
        ResultQueryLight retorno = new ResultQueryLight();
        // A null start date, end date or store goes to the else branch, which throws
        // ExcecaoErroCAD.
        if (dataInicio != null && dataFim != null && loja != null) {

            PreparedStatement ps = null;
            String comando = null;
            ResultSet rs = null;
            RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin =
                    this.getStatementAutoBegin();
            boolean autoBegin = stmtAutoBegin.getAutoBegin();
            // This becomes true only once at least one row has been read. It decides what
            // procAutoBeginBusca does and whether the result is returned.
            boolean consOK = false;
            Connection con = null;
            try {
                con = stmtAutoBegin.getConnection();
                comando = GerenciadorTemplateStatement.getTemplate("TEMP_BUSCA_CONSOLIDACAO_MOVTO_LOJA");
                ps = con.prepareStatement(comando);
                Data dataBuscaInicio = new Data(dataInicio);
                Data dataBuscaFinal = new Data(dataFim);
                // Start and end are set to the first and last second of their days, so the range
                // covers both whole days.
                dataBuscaInicio.setHora(new Hora(0, 0, 0));
                dataBuscaFinal.setHora(new Hora(23, 59, 59));

                CSIDebug.println(new StringBuffer().append("::RepositorioResumoRelacional::buscaConsolidacaoMovtoLoja -> Data inicial::").append(dataBuscaInicio.toString()).toString());
                CSIDebug.println(new StringBuffer().append("Data final::").append(dataBuscaFinal.toString()).toString());
                CSIDebug.println(new StringBuffer().append("Comando::").append(comando).toString());

                // The parameter order must match the template: start date, end date, store.
                ps.setDate(1, ConversorTiposBanco.toSqlDate(dataBuscaInicio));
                ps.setDate(2, ConversorTiposBanco.toSqlDate(dataBuscaFinal));
                ps.setString(3, loja);
                rs = ps.executeQuery();
                CSIDebug.println(new StringBuffer().append("RepositorioResumoRelacional::elementos pesquisados no banco::").append(rs).toString());

                QueryLineLigth linhaRetorno = null;
                while (rs.next()) {
                    //Realiza consolidação
                    int indice = 1;
                    String forma = rs.getString(indice++);

                    String strValorRecebimento = rs.getString(indice++);
                    CSIBigDecimal valorRecebimento = null;

                    // Null amounts stay null in the row instead of becoming zero.
                    if (strValorRecebimento != null) {
                        valorRecebimento = new CSIBigDecimal(strValorRecebimento);
                    }

                    String strValorSangria = rs.getString(indice++);

                    CSIBigDecimal valorSangria = null;

                    if (strValorSangria != null) {
                        valorSangria = new CSIBigDecimal(strValorSangria);
                    }

                    linhaRetorno = new QueryLineLigth();

                    linhaRetorno.adicionaColuna(forma);
                    linhaRetorno.adicionaColuna(valorRecebimento);
                    linhaRetorno.adicionaColuna(valorSangria);
                    retorno.adicionaLinha(linhaRetorno);
                    consOK = true;
                }
            } catch (ExcecaoObjetoInexistente e1) {
                e1.printStackTrace();
                throw new ExcecaoErroCAD(e1);
            } catch (SQLException e) {
                e.printStackTrace();
                this.getTratadorErrosSql().levantaExcecaoMapeada(comando, e);
                // This line is reached only if the mapped-exception call returns normally, and
                // then the caller gets null.
                return null;
            } catch (Exception e) {
                e.printStackTrace();
                throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
            } finally {
                // The result set, then the statement, are closed, then the auto-begin step runs,
                // on every path.
                this.closeResultSet(rs);
                this.closeStatement(ps);
                this.procAutoBeginBusca(autoBegin, consOK);
            }
            // An empty result falls through to ExcecaoObjetoInexistente below.
            if (consOK) {
                CSIDebug.println("Consulta OK");
                return retorno;
            }
            CSIDebug.println("Erro");
            throw new ExcecaoObjetoInexistente();
        } else {
            ExcecaoErroCAD e = new ExcecaoErroCAD(new ExcecaoLocal("Null value for Data Ultima Alteracao"));
            throw e;
        }
    }

    /* (non-Javadoc)
     * @see com.fensaro.services.dal.interfaces.resumo.IntRepositorioResumos#buscaDadosRelatorioAcompProdutividade(java.lang.String[], com.fensaro.info.datas.Data, com.fensaro.info.datas.Data, int, int, int, byte)
     */
    public ResultQueryLight buscaDadosRelatorioAcompProdutividade(String[] codsLojas, Data dataIni, Data dataFim, int tipoOrdenacao, int classificacao, int quantidade, byte modalidade) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
        ResultQueryLight resQuery = new ResultQueryLight();
        StatementAutoBegin stmtAutoBegin = this.getStatementAutoBegin();
        boolean autoBegin = stmtAutoBegin.getAutoBegin();
        PreparedStatement pstmtBusca = null;
        ResultSet rsBusca = null;
        String comamdo = "";

        // modalidade: 1 = analitica, 0 = sintetica
        if (codsLojas == null || codsLojas.length == 0 || quantidade != -1 && quantidade <= 0 || modalidade != 1 && modalidade != 0) {
            throw new ExcecaoObjetoInexistente();
        }

        try {
            //buscando o template
            if (modalidade == 1) {
                comamdo = this.getTemplate("BUSCA_DADOS_PRODUTIV_ANALITICA");
            } else {
                comamdo = this.getTemplate("BUSCA_DADOS_PRODUTIV_SINTETICA");
            }
            //preenchendo o template
            StringBuffer srtBufferLojas = new StringBuffer();
            for (int i = 0; i < codsLojas.length; i++) {
                if (i > 0) {
                    srtBufferLojas.append(",");
                }
                srtBufferLojas.append("'");
                // Store codes are written into the SQL text rather than bound. Single quotes are
                // doubled inside each quoted code. For example, A'B becomes 'A''B'.
                srtBufferLojas.append(codsLojas[i] == null ? null : codsLojas[i].replace("'", "''"));
                srtBufferLojas.append("'");
            }
            comamdo = GerenciadorTemplateStatement.preencheString(comamdo, "#lojas#", srtBufferLojas.toString());
            // Classificacao 0 gives ascending order, and any other value gives descending.
            boolean crescente = (classificacao == 0);
            comamdo = this.completaOrdenacaoAcompProdutividade(comamdo, tipoOrdenacao, crescente);
            pstmtBusca = stmtAutoBegin.getPreparedStatement(comamdo);

            pstmtBusca.setDate(1, ConversorTiposBanco.toSqlDate(dataIni));
            pstmtBusca.setDate(2, ConversorTiposBanco.toSqlDate(dataFim));

            rsBusca = pstmtBusca.executeQuery();
            int qtdRegs = 0;
            boolean terminou = false;
            QueryLineLigth linhaQuery;
            // The limit is checked only after the next row has already been fetched. This does not
            // add an extra line to the result.
            while (rsBusca.next() && !terminou) {
                linhaQuery = new QueryLineLigth();
                // In the analytic mode a date column comes first, so every later column shifts by
                // one position.
                if (modalidade == 1) {
                    //data
                    linhaQuery.adicionaColuna(ConversorTiposBanco.transformaData(rsBusca.getDate("data_inicial")));
                }
                //codigo operador
                linhaQuery.adicionaColuna(rsBusca.getString("cod_operador"));
                //matricula
                linhaQuery.adicionaColuna(rsBusca.getString("matricula") == null ? "--------" : rsBusca.getString("matricula"));
                //nome
                linhaQuery.adicionaColuna(rsBusca.getString("nome") == null ? "" : rsBusca.getString("nome"));
                linhaQuery.adicionaColuna(rsBusca.getString("numero_loja"));

                //velocidade
                linhaQuery.adicionaColuna(new CSIBigDecimal(rsBusca.getString("velocidade"), 2));
                //percentual trabalho
                linhaQuery.adicionaColuna(new CSIBigDecimal(rsBusca.getString("perc_trabalho"), 2));
                //percentual pagamento
                linhaQuery.adicionaColuna(new CSIBigDecimal(rsBusca.getString("perc_pagto"), 2));
                //ociosidade
                linhaQuery.adicionaColuna(new CSIBigDecimal(rsBusca.getString("perc_ociosidade"), 2));

                //qtd erros
                linhaQuery.adicionaColuna(rsBusca.getString("Qtd_Erros"));
                //media pgto

                linhaQuery.adicionaColuna(new CSIBigDecimal(rsBusca.getString("media_pagto"), 2));

                linhaQuery.adicionaColuna(new CSIBigDecimal(rsBusca.getString("ticket_medio"), 2));

                resQuery.adicionaLinha(linhaQuery);
                qtdRegs++;
                // With quantidade 3, the loop stops after the third line is added.
                terminou = (quantidade != -1 && qtdRegs >= quantidade);
            }
        } catch (SQLException e) {
            this.getTratadorErrosSql().levantaExcecaoMapeada(comamdo, e);
        } catch (ExcecaoLocal e) {
            throw new ExcecaoErroCAD(e);
        } finally {
            this.closeStatement(pstmtBusca);
            this.closeResultSet(rsBusca);
            this.closeConnectionAutoBegin(autoBegin);
        }
        // Both an empty query and a truncated but empty result end in ExcecaoObjetoInexistente.
        if (resQuery.getQtdeLines() == 0) {
            throw new ExcecaoObjetoInexistente();
        }
        return resQuery;
    }

    /**
     * Busca os dados do relario de performance do operador
     *
     * @param codLojas   - codigos das lojas
     * @param dataIni    -data inicial do periodo
     * @param dataFim    -data final do periodo
     * @param tipoOrdenacao - tipo de ordenacao
     * @param classificacao - tipo de classificacao (ascendente ou descendente)
     * @param quantidade -quantidade de dados a ser retornado
     * @return {@link ResultQueryLight}
     * @throws ExcecaoObjetoInexistente caso a consulta retorne vazia
     * @throws ExcecaoErroCAD se houver algum erro de SQL
     */
    public ResultQueryLight buscaDadosRelatorioPerformanceOper(String[] codLojas, Data dataIni, Data dataFim, int tipoOrdenacao, int classificacao, int quantidade) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
        ResultQueryLight resQuery = new ResultQueryLight();
        StatementAutoBegin stmtAutoBegin = this.getStatementAutoBegin();
        boolean autoBegin = stmtAutoBegin.getAutoBegin();
        PreparedStatement pstmtBusca = null;
        ResultSet rsBusca = null;
        String comamdo = "";

        // This uses the same rules as the productivity report: -1 means no limit, otherwise
        // quantidade must be positive.
        if (codLojas == null || codLojas.length == 0 || quantidade != -1 && quantidade <= 0) {
            throw new ExcecaoObjetoInexistente();
        }

        try {
            //buscando o template
            comamdo = this.getTemplate("BUSCA_DADOS_PER_OPER");
            //preenchendo o template
            StringBuffer srtBufferLojas = new StringBuffer();
            for (int i = 0; i < codLojas.length; i++) {
                if (i > 0) {
                    srtBufferLojas.append(",");
                }
                srtBufferLojas.append("'");
                // Quotes are doubled in the same way as the productivity report before the codes
                // are inlined.
                srtBufferLojas.append(codLojas[i] == null ? null : codLojas[i].replace("'", "''"));
                srtBufferLojas.append("'");
            }
            comamdo = GerenciadorTemplateStatement.preencheString(comamdo, "#lojas#", srtBufferLojas.toString());
            boolean crescente = (classificacao == 0);
            comamdo = this.getTemplateComOrdenacaoPerformanceOper(comamdo, tipoOrdenacao, crescente);
            pstmtBusca = stmtAutoBegin.getPreparedStatement(comamdo);

            // The two dates are the only bound parameters. The store list is already part of the
            // SQL text.
            pstmtBusca.setDate(1, ConversorTiposBanco.toSqlDate(dataIni));
            pstmtBusca.setDate(2, ConversorTiposBanco.toSqlDate(dataFim));

            rsBusca = pstmtBusca.executeQuery();
            int qtdRegs = 0;
            boolean terminou = false;
            QueryLineLigth linhaQuery;
            while (rsBusca.next() && !terminou) {
                linhaQuery = new QueryLineLigth();
                //codigo operador
                linhaQuery.adicionaColuna(rsBusca.getString("Cod_Operador"));
                //matricula
                linhaQuery.adicionaColuna(rsBusca.getString("matricula") == null ? "--------" : rsBusca.getString("matricula"));
                //nome
                linhaQuery.adicionaColuna(rsBusca.getString("nome") == null ? "" : rsBusca.getString("nome"));
                //numero da loja
                linhaQuery.adicionaColuna(rsBusca.getString("numero_loja"));
                //velocidade
                linhaQuery.adicionaColuna(new CSIBigDecimal(rsBusca.getString("velocidade")));
                //tempo trabalho
                linhaQuery.adicionaColuna(new CSIBigDecimal(rsBusca.getString("tempo_trabalho")));
                //tempo pagamento
                linhaQuery.adicionaColuna(new CSIBigDecimal(rsBusca.getString("tempo_pagamento")));
                //tempo pausa
                linhaQuery.adicionaColuna(new CSIBigDecimal(rsBusca.getString("tempo_pausa")));
                //tempo ocioso
                linhaQuery.adicionaColuna(new CSIBigDecimal(rsBusca.getString("tempo_ocioso")));
                //qtd itens
                linhaQuery.adicionaColuna(rsBusca.getString("Qtd_Itens"));
                //qtd clientes
                linhaQuery.adicionaColuna(rsBusca.getString("Qtd_Clientes"));
                //qtd erros
                linhaQuery.adicionaColuna(rsBusca.getString("Qtd_Erros"));

                resQuery.adicionaLinha(linhaQuery);
                qtdRegs++;
                // The limit is applied the same way as in the productivity report, counting lines
                // added.
                terminou = (quantidade != -1 && qtdRegs >= quantidade);
            }
        } catch (SQLException e) {
            this.getTratadorErrosSql().levantaExcecaoMapeada(comamdo, e);
        } catch (ExcecaoLocal e) {
            throw new ExcecaoErroCAD(e);
        } finally {
            this.closeStatement(pstmtBusca);
            this.closeResultSet(rsBusca);
            this.closeConnectionAutoBegin(autoBegin);
        }
        // An empty result is reported as ExcecaoObjetoInexistente, never as an empty object.
        if (resQuery.getQtdeLines() == 0) {
            throw new ExcecaoObjetoInexistente();
        }
        return resQuery;
    }

/**
 *
 * @param dataInicio Data no formato de CSINET
 * @param dataFim Data no formato de CSINET
 * @param loja String
 * @return ResultQueryLight
 * @throws ExcecaoObjetoInexistente
 */
public ResultQueryLight buscaPercentualAPrazoRecebimentos(Data dataInicio, Data dataFim, String loja) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {

  ResultQueryLight retorno = new ResultQueryLight();

  // Any of the three parameters being null is rejected before a connection is taken.
  if (dataInicio == null || dataFim == null || loja == null ) {
      throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for Data Ultima Alteracao"));
  }


  PreparedStatement ps = null;
  String comando = null;
  ResultSet rs = null;
  StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
  boolean autoBegin = stmtAutoBegin.getAutoBegin();
  boolean consOK = false;

  Connection con = null;
  try {
      con = stmtAutoBegin.getConnection();
      comando = GerenciadorTemplateStatement.getTemplate("TEMP_BUSCA_PERC_RECEBIMENTOS_APRAZO");
      ps = con.prepareStatement( comando );

      // Copies are made so setting the time does not change the caller's dates. The range runs
      // from 00:00:00 on the first day to 23:59:59 on the last day, so both ends are included.
      Data dataBuscaInicio = new Data(dataInicio);
      Data dataBuscaFinal = new Data(dataFim);
      dataBuscaInicio.setHora(new Hora(0,0,0));
      dataBuscaFinal.setHora(new Hora(23,59,59));

      CSIDebug.println( "Data inicial::" + dataBuscaInicio.toString());
      CSIDebug.println( "Data final::" + dataBuscaFinal.toString());
      CSIDebug.println( "Comando::" + comando);

      ps.setDate(1, ConversorTiposBanco.toSqlDate(dataBuscaInicio));
      ps.setDate(2, ConversorTiposBanco.toSqlDate(dataBuscaFinal));
      ps.setString(3,loja);

      rs = ps.executeQuery();
      CSIDebug.println("RepositorioResumoRelacional::elementos pesquisados no banco::" + rs);
      QueryLineLigth linhaRetorno = null;
      while (rs.next()) {
          int indice = 1;

          // leitura do valor de recebimento sendo nulo ou não
          String strValorRecebimento = rs.getString(indice++);
          CSIBigDecimal valorRecebimento = null;
          if (strValorRecebimento != null )
              valorRecebimento = new CSIBigDecimal(strValorRecebimento);

          linhaRetorno = new QueryLineLigth();
          linhaRetorno.adicionaColuna(valorRecebimento);

          retorno.adicionaLinha(linhaRetorno);
          // consOK is set only after a row is read. It tells procAutoBeginBusca how the search
          // ended and decides between returning the rows and throwing.
          consOK = true;
      }
  }
  catch (ExcecaoObjetoInexistente e){
      e.printStackTrace();
      throw new ExcecaoErroCAD(e);
  }
  catch (java.sql.SQLException e) {
      e.printStackTrace();
      getTratadorErrosSql().levantaExcecaoMapeada(comando, e);
      // Reached only if the mapped error handler returns without throwing.
      return null;
  }
  catch (Exception e) {
      e.printStackTrace();
      throw new ExcecaoErroCAD(new ExcecaoLocal("",e));
  }
  finally {
      closeResultSet(rs);
      closeStatement(ps);
      procAutoBeginBusca(autoBegin,consOK);
  }

  if ( consOK ){
      CSIDebug.println("Consulta OK");
      return retorno;
  }
  CSIDebug.println("Erro");
  throw new ExcecaoObjetoInexistente();


}

/**
 * Obtém o valor total de cada operação
 * @param dataInicio Data no formato de CSINET
 * @param dataFim Data no formato de CSINET
 * @param loja String
 * @return ResultQueryLight
 * @throws ExcecaoObjetoInexistente
 */
public ResultQueryLight buscaTotaisOperacaoPorDataLoja(Data dataInicio, Data dataFim, String loja) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {

  ResultQueryLight retorno = new ResultQueryLight();

  if (dataInicio == null || dataFim == null || loja == null ) {
      throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for Data Ultima Alteracao"));
  }


  PreparedStatement ps = null;
  String comando = null;
  ResultSet rs = null;
  StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
  boolean autoBegin = stmtAutoBegin.getAutoBegin();
  boolean consOK = false;

  Connection con = null;
  try {
      con = stmtAutoBegin.getConnection();
      comando = GerenciadorTemplateStatement.getTemplate("TEMP_BUSCA_TOTAL_OPERACAO_DATA_LOJA");
      ps = con.prepareStatement( comando );

      Data dataBuscaInicio = new Data(dataInicio);
      Data dataBuscaFinal = new Data(dataFim);
      dataBuscaInicio.setHora(new Hora(0,0,0));
      dataBuscaFinal.setHora(new Hora(23,59,59));

      CSIDebug.println( "Data inicial::" + dataBuscaInicio.toString());
      CSIDebug.println( "Data final::" + dataBuscaFinal.toString());
      CSIDebug.println( "Comando::" + comando);

      ps.setDate(1, ConversorTiposBanco.toSqlDate(dataBuscaInicio));
      ps.setDate(2, ConversorTiposBanco.toSqlDate(dataBuscaFinal));
      ps.setString(3,loja);

      rs = ps.executeQuery();
      CSIDebug.println("RepositorioResumoRelacional::elementos pesquisados no banco::" + rs);
      QueryLineLigth linhaRetorno = null;
      while (rs.next()) {
          int indice = 1;

          String tipoOperacao = rs.getString(indice++);
          String strValorRecebimento = rs.getString(indice++);
          CSIBigDecimal valorRecebimento = null;
          if (strValorRecebimento != null )
              valorRecebimento = new CSIBigDecimal(strValorRecebimento);

          linhaRetorno = new QueryLineLigth();
          linhaRetorno.adicionaColuna(tipoOperacao);
          linhaRetorno.adicionaColuna(valorRecebimento);

          retorno.adicionaLinha(linhaRetorno);
          consOK = true;
      }
  }
  catch (ExcecaoObjetoInexistente e){
      e.printStackTrace();
      throw new ExcecaoErroCAD(e);
  }
  catch (java.sql.SQLException e) {
      e.printStackTrace();
      getTratadorErrosSql().levantaExcecaoMapeada(comando, e);
      return null;
  }
  catch (Exception e) {
      e.printStackTrace();
      throw new ExcecaoErroCAD(new ExcecaoLocal("",e));
  }
  finally {
      closeResultSet(rs);
      closeStatement(ps);
      procAutoBeginBusca(autoBegin,consOK);
  }

  if ( consOK ){
      CSIDebug.println("Consulta OK");
      return retorno;
  }
  CSIDebug.println("Erro");
  throw new ExcecaoObjetoInexistente();


}

/**
 * Busca totais de pagamento de uma RC.
 *
 * @param seqRC RC da consulta
 * @param conexao Conexão para execução da consulta
 * @return ConjuntoTotalPagamento
 * @throws ExcecaoErroCAD
 */
private ConjuntoTotalPagamento buscaTotalPagamento(long seqRC, Connection conexao, String numeroComp) throws ExcecaoErroCAD{
    ConjuntoTotalPagamento conjTotPag = new ConjuntoTotalPagamento();
    PreparedStatement statement     = null;
    ResultSet         resultado     = null;
    String            comandoConsulta = "";

    try{
        comandoConsulta = GerenciadorTemplateStatement.getTemplate("SELECT_TOTAL_FORMA_PAGTO");
    }
    catch(ExcecaoObjetoInexistente e){
        throw new ExcecaoErroCAD(e);
    }

    try{
        statement = conexao.prepareStatement(comandoConsulta);
        statement.clearParameters();
        statement.setLong(1,  seqRC);
        statement.setString(2,"P");

        resultado = statement.executeQuery();
        int i = 0;
        CSIBigDecimal totLogPagto = CSIBigDecimal.getZero();
        // Only one TotalPagamento, with index 1, is built, whatever the number of rows; with no
        // rows it still holds an empty map and a zero total.
        TotalPagamento totPagto = new TotalPagamento(++i);
        totPagto.setNumeroComponente(numeroComp);
        totPagto.setChaveOperador(new ChaveString("001"));
        totPagto.setVendaHora(new Hora());
        CSIHashMap hash = new CSIHashMap();
        while (resultado.next()) {
            // Column 3 is the payment form used as map key and column 4 its value at scale 2. A
            // repeated form replaces the earlier map entry, but the value still adds to the
            // running total, so the total can then differ from the sum of the map.
            CSIBigDecimal valPgto = new CSIBigDecimal(resultado.getString(4),2);
            hash.put(resultado.getString(3),valPgto);
            totLogPagto = totLogPagto.add(valPgto);
        }
        totPagto.setVendaRecebimentos(hash);
        totPagto.setTotalLogPagamentos(totLogPagto);
        conjTotPag.inclui(totPagto);
    }
    catch(java.sql.SQLException e){
        getTratadorErrosSql().levantaExcecaoMapeada(comandoConsulta,e);
    }
    catch(Exception e){
      throw new ExcecaoErroCAD(new ExcecaoLocal("",e));
    }
    finally{
        closeResultSet(resultado);
        closeStatement(statement);
    }

    return conjTotPag;
}

/**
 * Busca totais por dia.
 *
 * @param seqRC RC da consulta
 * @param conexao Conexão para execução da consulta
 * @return TotalDia
 * @throws ExcecaoErroCAD
 */
private TotalDia buscaTotDiaFZ(long seqRC, Connection conexao) throws ExcecaoErroCAD{
    TotalDia totDia = new TotalDia();

    ConjuntoTotalOperacao   conjTotOper = new ConjuntoTotalOperacao();

    PreparedStatement statement          = null;
    PreparedStatement statementTotRec    = null;
    ResultSet         resultado          = null;
    ResultSet         resultadoTotRec    = null;
    String            comandoConsulta    = "";
    String            comandoTotRec      = "";

    //Buscando os comandos de consultas
    try{
        comandoConsulta = GerenciadorTemplateStatement.getTemplate("SELECT_TOTAL_OPER_FZ");
        comandoTotRec   = GerenciadorTemplateStatement.getTemplate("SELECT_TOTAL_RECBTO_FZ");
    }
    catch(ExcecaoObjetoInexistente e){
            throw new ExcecaoErroCAD(e);
    }

    //Executando as Consultas
    try{
        statement       = conexao.prepareStatement(comandoConsulta);
        statementTotRec = conexao.prepareStatement(comandoTotRec);

        statement.clearParameters();
        statement.setLong(1,  seqRC);

        resultado = statement.executeQuery();
        while (resultado.next()) {
            //TotalOperacao
            String tipoOper = resultado.getString(2);
            TotalOperacao totOper = new TotalOperacao(tipoOper);

            totOper.setNumeroCupons(resultado.getInt(3));
            totOper.setNumeroCuponsCancelados(resultado.getInt(4));
            totOper.setNumeroItens(resultado.getInt(5));
            totOper.setNumeroItensCancelados(resultado.getInt(6));
            totOper.setValorItensCancelados(new CSIBigDecimal(resultado.getString(7),2));
            totOper.setValorDescontos(new CSIBigDecimal(resultado.getString(8),2));
            totOper.setValorEncargos(new CSIBigDecimal(resultado.getString(9),2));

            //conjuntoTotalRecebimento em TotalOperacao
            {
                statementTotRec.clearParameters();
                statementTotRec.setLong(1, seqRC);
                statementTotRec.setString(2,tipoOper);
                // Running the new query closes the previous result set of the same statement under
                // JDBC, so only the last one needs the close in finally.
                resultadoTotRec = statementTotRec.executeQuery();
                ConjuntoTotalRecebimento conjTotRec = new ConjuntoTotalRecebimento();
                while (resultadoTotRec.next()) {
                    TotalRecebimento totRec = new TotalRecebimento();
                    totRec.setFormaAssociada(null);
                    // Column 3 must hold an integer text; otherwise parseInt throws and the whole
                    // lookup ends in ExcecaoErroCAD.
                    totRec.setFormaAssociada(new ChaveInteira((Integer.parseInt(resultadoTotRec.getString(3)))));
                    totRec.setValor(new CSIBigDecimal(resultadoTotRec.getString(4),2));
                    totRec.setValorMoedaUtilizada(new CSIBigDecimal(resultadoTotRec.getString(5),2));
                    totRec.setQuantidade(resultadoTotRec.getInt(6));
                    totRec.setMoedaUtilizada(resultadoTotRec.getString(7));

                    conjTotRec.inclui(totRec);
                }
                totOper.setConjuntoTotalRecebimento(conjTotRec);
            }

            conjTotOper.inclui(totOper);
        }
        totDia.setTotaisOperacoes(conjTotOper);
    }
    catch (java.sql.SQLException e) {
        // Errors from the receipts query are also reported with the text of the operation query.
        getTratadorErrosSql().levantaExcecaoMapeada(comandoConsulta,e);
    }
    catch(Exception e){
      throw new ExcecaoErroCAD(new ExcecaoLocal("",e));
    }
    finally{
        closeResultSet(resultado);
        closeResultSet(resultadoTotRec);
        closeStatement(statement);
        closeStatement(statementTotRec);
    }
    return totDia;
}

/**
 * Este método recebe como parametro um comando e inclui as clausulas de order by
 *
 * @param comandoConsulta comando da consulta original
 * @param ordenacao código de ordenação
 * @param crescente boolean
 */
private String completaOrdenacaoAcompProdutividade(String comandoConsulta, int ordenacao, boolean crescente){
  switch ( ordenacao ){
      case 1 : comandoConsulta += " perc_ociosidade"; break;
      case 2 : comandoConsulta += " perc_trabalho"; break;
      case 3 : comandoConsulta += " perc_pagto"; break;
      case 4 : comandoConsulta += " velocidade"; break;
      case 5 : comandoConsulta += " qtd_erros"; break;
      case 6 : comandoConsulta += " media_pagto"; break;
      case 7 : comandoConsulta += " ticket_medio"; break;
      default: comandoConsulta += " velocidade"; break;
  }
  comandoConsulta += " "+(crescente?"asc":"desc");
  CSIDebug.println("completaOrdenacaoAcompProdutividade:comandoConsulta " + comandoConsulta);
  return comandoConsulta;
}

/**
 * Same as completaOrdenacaoAcompProdutividade for the operator performance query, with codes 1 to
 * 5; any other code sorts by speed.
 */
private String getTemplateComOrdenacaoPerformanceOper( String comandoConsulta , int ordenacao, boolean crescente) {
  switch ( ordenacao ){
      case 1: comandoConsulta += " velocidade"; break;
      case 2: comandoConsulta += " tempo_pagamento"; break;
      case 3: comandoConsulta += " tempo_pausa"; break;
      case 4: comandoConsulta += " tempo_ocioso"; break;
      case 5: comandoConsulta += " tempo_trabalho"; break;
      default: comandoConsulta += " velocidade"; break;
  }
  comandoConsulta += " "+(crescente?"asc":"desc");
  return comandoConsulta;
}

/**
 * Runs one update or insert statement with the values of resumoPerOper. The parameter order is
 * fixed: nine counters and times first, then the key columns set by setValoresChave from position
 * 10. When seqInternoResPerOper is not -1 it is bound at position 14, so the template named by
 * codTemplate must place the sequence there and the key must fill exactly positions 10 to 13.
 * Returns the number of rows the statement reported; this is 0 when an SQLException is passed to
 * the error handler and that handler returns.
 */
private int mapeaDadosResumoPerformanceOper(long seqInternoResPerOper , ResumoPerformanceOperador resumoPerOper, Connection con, String codTemplate) throws ExcecaoErroCAD {

  PreparedStatement pStmtPerOper = null;
  String comando = "";
  int qtdLinhas = 0;

  try {

      comando = GerenciadorTemplateStatement.getTemplate( codTemplate );
      pStmtPerOper = con.prepareStatement(comando);

      int indice = 1;

      pStmtPerOper.setLong( indice++,  resumoPerOper.getQtdRegistrados() );
      // A null item quantity is sent as 0.0 rather than SQL NULL, so an incremental update adds
      // nothing for it.
      double QTDItensDoubleAux = resumoPerOper.getQtdItens() == null ? 0.000D : resumoPerOper.getQtdItens().doubleValue();
      pStmtPerOper.setDouble( indice++,  QTDItensDoubleAux );
      pStmtPerOper.setLong( indice++,  resumoPerOper.getQtdCliente() );
      pStmtPerOper.setLong( indice++,  resumoPerOper.getQuantidadeErro() );
      pStmtPerOper.setLong( indice++,  resumoPerOper.getTempoSessao() );
      pStmtPerOper.setLong( indice++,  resumoPerOper.getTempoTrabalho() );
      pStmtPerOper.setLong( indice++,  resumoPerOper.getTempoPagamento() );
      pStmtPerOper.setLong( indice++,  resumoPerOper.getTempoOcioso() );
      pStmtPerOper.setLong( indice++,  resumoPerOper.getTempoPausa() );

      pStmtPerOper = setValoresChave( pStmtPerOper, (ChaveResumo) resumoPerOper.getChave(), indice);

      // -1 indica update, sem sequencial interno
      if( seqInternoResPerOper != -1){
          // The fixed position 14 assumes the key takes four parameters; if ChaveResumo gains or
          // loses columns this index no longer matches the template.
          pStmtPerOper.setLong( 14 , seqInternoResPerOper );
      }

      qtdLinhas = pStmtPerOper.executeUpdate();

  }
  catch( ExcecaoObjetoInexistente e ) {
    throw new ExcecaoErroCAD(e);
  }
  catch( SQLException e ) {
      getTratadorErrosSql().levantaExcecaoMapeada(comando,e);
  }
  finally {
    closeStatement( pStmtPerOper );
  }

  return qtdLinhas;
}

/**
 * Update-or-insert: first tries the incremental update, and only when no row was affected takes a
 * new sequence and inserts. The update must run first, otherwise a summary that already exists
 * would get a second row.
 */
private void updateInclIncrementalResumoPerformanceOperador(ResumoPerformanceOperador resPerformanceOper) throws ExcecaoErroCAD {
  PreparedStatement pStmt = null;

  try {

      Connection con = this.getAcopladorAPIRel().getMyConnection(7, this.getIdfBancoFisico(), this.getIdfBancoLogico());

      // tentativa do update
      int qtd = this.mapeaDadosResumoPerformanceOper(-1, resPerformanceOper, con, "UPDATE_INCREMENTAL_RES_PER_OPER");

      // Zero rows means no summary matches the key yet, so a fresh row is inserted using sequence
      // 1030 from the same connection.
      if ( qtd == 0 ) {

          //Recebe o próximo sequencial
          long seq = getProximoSequencial( 1030 , con);
          this.mapeaDadosResumoPerformanceOper( seq, resPerformanceOper, con, "INCLUI_RESUMO_PERFORMANCE_OPER");

      }

  }
  catch( ExcecaoErroCAD e) {
      throw e;
  }
  catch( ExcecaoLocal e ) {
        throw new ExcecaoErroCAD(e);
  }
  finally {
      // pStmt is never assigned here; each statement is closed inside
      // mapeaDadosResumoPerformanceOper.
      closeStatement(pStmt);
  }

}

  /**
   * Lists partial sales per product for the store on the day of data. Rows whose sales value
   * equals zero are left out. The value, quantity and tax columns must not be null, since
   * getBigDecimal returning null would fail on toString.
   */
  public List buscaVendasParciais(String loja,
                               Data data,
                               int ocorrencia) throws
      ExcecaoObjetoInexistente, ExcecaoErroCAD {
    Vector retorno = new Vector();
    PreparedStatement ps = null;
    ResultSet rs = null;
    String template = "";
    boolean autoBegin = true;
    CSIDebug.println(
        "RepositorioResumoRelacional.buscaVendasParciais - INICIO");
    try {
      StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
      Connection con = stmtAutoBegin.getConnection();
      autoBegin = stmtAutoBegin.getAutoBegin();
      template = getTemplate("BUSCA_VENDAS_PARCIAIS");
      ps = con.prepareStatement(template);
      ps.setString(1, loja);
      // The same day, at midnight, is bound twice, for the start and the end of the range.
      ps.setDate(2, ConversorTiposBanco.toSqlDateHoraZero(data));
      ps.setDate(3, ConversorTiposBanco.toSqlDateHoraZero(data));
      ps.setInt(4, ocorrencia);

      rs = ps.executeQuery();
      while (rs.next()) {
        int ind = 1;
        String codAutomacao = rs.getString(ind++);
        CodGeral produto = new CodGeral(rs.getString(ind++));
        String promocao = rs.getString(ind++);
        CSIBigDecimal valorVendas = new CSIBigDecimal(rs.getBigDecimal(ind++).
            toString());
        CSIBigDecimal quantidade = new CSIBigDecimal(rs.getBigDecimal(ind++).
            toString());
        CSIBigDecimal impostoSaida = new CSIBigDecimal(rs.getBigDecimal(ind++).
            toString());
        CSIBigDecimal valorDesconto = CSIBigDecimal.getZero();
        // The discount is optional; null stays zero. It is the last column read, so advancing the
        // index only inside this branch affects nothing else.
        if (rs.getObject(ind) != null) {
          valorDesconto = new CSIBigDecimal(rs.getBigDecimal(ind++).
              toString());
        }
        if (!valorVendas.equals(CSIBigDecimal.getZero())) {
          ResumoVendasProduto resumo = new ResumoVendasProduto(loja,
              new VigenciaDiaria(data),
              "0", produto, quantidade, valorVendas,
              CSIBigDecimal.getZero(),
              impostoSaida, codAutomacao, promocao, valorDesconto);
          retorno.add(resumo);
        }
      }
    }
    catch (java.sql.SQLException e) {
      getTratadorErrosSql().levantaExcecaoMapeada(template, e);
    }
    catch (ExcecaoErroCAD e) {
      // An ExcecaoErroCAD wrapping an SQLException two levels down is sent to the SQL error mapper
      // with the command text kept in the inner exception's detail; any other one is thrown again
      // unchanged.
      if (e.getExcecaoOriginal() != null &&
          e.getExcecaoOriginal().getExcecaoOriginal() != null &&
          e.getExcecaoOriginal().getExcecaoOriginal() instanceof java.sql.
          SQLException) {
        template = e.getExcecaoOriginal().getDetalhe();
        java.sql.SQLException sqle = (java.sql.SQLException) e.
            getExcecaoOriginal().getExcecaoOriginal();
        getTratadorErrosSql().levantaExcecaoMapeada(template, sqle);
      }
      else {
        throw e;
      }
    }
    catch (Exception e) {
      e.printStackTrace();
      throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
    }
    finally {
      closeResultSet(rs);
      closeStatement(ps);
      // The connection is closed according to autoBegin. If the failure happens before
      // getAutoBegin runs, autoBegin keeps its starting value true.
      closeConnectionAutoBegin(autoBegin);
    }
    return retorno;
  }

	public void excluiVendasParciais(String loja, Data data, int ocorrencia) throws ExcecaoErroCAD {
		PreparedStatement ps = null;
		String template = "";

		CSIDebug.println("RepositorioResumoRelacional.excluiVendasParciais - INICIO");

		try {
			Connection con = getAcopladorAPIRel().getMyConnection(
					7, getIdfBancoFisico(),
					getIdfBancoLogico());

			template = getTemplate("EXCLUI_VENDAS_PARCIAIS");
			ps = con.prepareStatement(template);
			ps.setString(1, loja);
			// The date is truncated to midnight so it matches the stored day.
			ps.setDate(2, ConversorTiposBanco.toSqlDateHoraZero(data));
			ps.setInt(3, ocorrencia);
			ps.executeUpdate();

		} catch (SQLException e) {
			getTratadorErrosSql().levantaExcecaoMapeada(template, e);
		} catch (ExcecaoErroCAD e) {
			// A data-access error wrapping an SQLException two levels down is remapped with the
			// SQL text kept in the wrapper's detail. Any other such error is rethrown unchanged.
			if (e.getExcecaoOriginal() != null
					&& e.getExcecaoOriginal().getExcecaoOriginal() != null
					&& e.getExcecaoOriginal().getExcecaoOriginal() instanceof SQLException) {
				template = e.getExcecaoOriginal().getDetalhe();
				SQLException sqle = (SQLException) e.getExcecaoOriginal()
						.getExcecaoOriginal();
				getTratadorErrosSql().levantaExcecaoMapeada(template, sqle);
			} else {
				throw e;
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Unexpected failures are wrapped so callers only see the declared data-access
			// exception.
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} finally {
			// The statement is closed in every path; the connection comes from the coupler and is
			// not closed here.
			closeStatement(ps);
		}
	}

	public void incluiVendasParciais(String loja, Data data, int ocorrencia)
	throws ExcecaoObjetoJaExistente, ExcecaoErroCAD {

		PreparedStatement ps = null;
		String template = "";

		CSIDebug.println("RepositorioResumoRelacional.incluiVendasParciais - INICIO");

		try {
			Connection con = getAcopladorAPIRel().getMyConnection(
					7, getIdfBancoFisico(),
					getIdfBancoLogico());

			// The first occurrence uses a template with store and date only. Later occurrences
			// bind the occurrence twice, at positions 1 and 4, so parameter order must follow the
			// _N template.
			if (ocorrencia == 1) {
				template = getTemplate("INCLUI_VENDAS_PARCIAIS_1");
				ps = con.prepareStatement(template);
				ps.setString(1, loja);
				ps.setDate(2, ConversorTiposBanco.toSqlDateHoraZero(data));

			} else {
				template = getTemplate("INCLUI_VENDAS_PARCIAIS_N");
				ps = con.prepareStatement(template);
				ps.setInt(1, ocorrencia);
				ps.setString(2, loja);
				ps.setDate(3, ConversorTiposBanco.toSqlDateHoraZero(data));
				ps.setInt(4, ocorrencia);
			}

			ps.executeUpdate();

		} catch (SQLException e) {
			getTratadorErrosSql().levantaExcecaoMapeada(template, e);
		} catch (ExcecaoErroCAD e) {
			if (e.getExcecaoOriginal() != null
					&& e.getExcecaoOriginal().getExcecaoOriginal() != null
					&& e.getExcecaoOriginal().getExcecaoOriginal() instanceof SQLException) {
				template = e.getExcecaoOriginal().getDetalhe();
				SQLException sqle = (SQLException) e.getExcecaoOriginal()
						.getExcecaoOriginal();
				getTratadorErrosSql().levantaExcecaoMapeada(template, sqle);
			} else {
				throw e;
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} finally {
			closeStatement(ps);
		}
	}

	/**
	 * Returns the BUSCA_TOTAL_GT_INICIAL total for the store, component and date in the key. The
	 * key's validity must be a VigenciaDiaria or the cast fails and the error is printed,
	 * returning null. No row or a null value also gives null.
	 */
	private CSIBigDecimal recuperaValorTotalGtDia(long seqResCons, Connection con, ChaveResumo chaveResumo)
	throws ExcecaoErroCAD {
		PreparedStatement pstmtValTotalGtDia = null;
		ResultSet rsValorGtDia = null;
		String comando = "";

		String loja = "";
		String componente = "";
		Data data = null;
		CSIBigDecimal valorTotal = null;

		try {
			loja = chaveResumo.getLoja();
			data = ((VigenciaDiaria)chaveResumo.getVigencia()).getData();
			componente = chaveResumo.getResto();

			comando = GerenciadorTemplateStatement.getTemplate("BUSCA_TOTAL_GT_INICIAL");
			pstmtValTotalGtDia = con.prepareStatement(comando);
			pstmtValTotalGtDia.clearParameters();
			pstmtValTotalGtDia.setString(1, loja);
			pstmtValTotalGtDia.setString(2, componente);
			pstmtValTotalGtDia.setDate(3, ConversorTiposBanco.toSqlDate(data));
			rsValorGtDia = pstmtValTotalGtDia.executeQuery();

			while (rsValorGtDia.next()) {
				if (rsValorGtDia.getString(1) != null) {
					valorTotal  = new CSIBigDecimal(rsValorGtDia.getString(1));
				}
				// Only the first row is read.
				return valorTotal;
			}

		} catch (ExcecaoObjetoInexistente e) {
			throw new ExcecaoErroCAD(e);
		} catch (SQLException e) {
			this.getTratadorErrosSql()
			.levantaExcecaoMapeada(comando, e);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			this.closeResultSet(rsValorGtDia);
			this.closeStatement(pstmtValTotalGtDia);
		}
		return valorTotal;
	}

	/**
	 * Returns the total from BUSCA_TOTAL_GT_FINAL on the date found by BUSCA_TOTAL_GT_MAX_DATA for
	 * this store, component and date. Returns null when that query yields no date, no row, or a
	 * null value; unexpected errors are printed and also give null.
	 */
	private CSIBigDecimal recuperaValorTotalGtDiaAnterior(long seqResCons,Connection con, ChaveResumo chaveResumo)
	throws ExcecaoErroCAD {
		PreparedStatement pstmtGtAnterior = null;
		PreparedStatement pstmtGtMaxData = null;
		ResultSet rsGtMaxData = null;
		ResultSet rsGtAnterior = null;
		String comando = "";
		String loja = "";
		String componente = "";
		Data data = null;
		
		Data dataGtAnterior = null;
		CSIBigDecimal valorTotal = null;

		try {
			loja = chaveResumo.getLoja();
			data = ((VigenciaDiaria)chaveResumo.getVigencia()).getData();
			componente = chaveResumo.getResto();

			comando = GerenciadorTemplateStatement.getTemplate("BUSCA_TOTAL_GT_MAX_DATA");
			pstmtGtMaxData = con.prepareStatement(comando);
			pstmtGtMaxData.clearParameters();
			pstmtGtMaxData.setString(1, loja);
			pstmtGtMaxData.setString(2, componente);
			pstmtGtMaxData.setDate(3, ConversorTiposBanco.toSqlDate(data));
			rsGtMaxData = pstmtGtMaxData.executeQuery();

			// the final total is only looked up when a previous date exists
			if (rsGtMaxData.next() && rsGtMaxData.getDate(1) != null) {
				dataGtAnterior = ConversorTiposBanco.transformaData(rsGtMaxData.getDate(1));

				comando = GerenciadorTemplateStatement.getTemplate("BUSCA_TOTAL_GT_FINAL");
				pstmtGtAnterior = con.prepareStatement(comando);
				pstmtGtAnterior.clearParameters();
				pstmtGtAnterior.setString(1, loja);
				pstmtGtAnterior.setString(2, componente);
				pstmtGtAnterior.setDate(3, ConversorTiposBanco.toSqlDate(dataGtAnterior));
				rsGtAnterior = pstmtGtAnterior.executeQuery();

				while (rsGtAnterior.next()) {
					if (rsGtAnterior.getString(1) != null) {
						valorTotal  = new CSIBigDecimal(rsGtAnterior.getString(1));					
					}
					// Only the first row is used; a null column value returns null.
					return valorTotal;
				}
			}
		
		} catch (ExcecaoObjetoInexistente e) {
			throw new ExcecaoErroCAD(e);
		} catch (SQLException e) {
			this.getTratadorErrosSql()
			.levantaExcecaoMapeada(comando, e);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			this.closeStatement(pstmtGtAnterior);
			this.closeResultSet(rsGtAnterior);
			this.closeStatement(pstmtGtMaxData);
			this.closeResultSet(rsGtMaxData);
		}
		return valorTotal;
	}

	public List buscaResumosRecebimentosNoPeriodo(Data dataIni, Data dataFim,
	                                              String[] codsLojas) throws ExcecaoErroCAD,
			ExcecaoObjetoInexistente {

		StringBuffer codsLojasParam = new StringBuffer();
		// Null dates or a null or empty store array are rejected before any connection is taken,
		// so the IN list is never empty.
		if ((dataIni == null || dataFim == null) || (codsLojas == null || codsLojas.length == 0) )
		{
			throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
		} else {
			// Builds "(12, 7, 42)" from the codes in array order; the first element is appended
			// before the loop so no leading separator is written.
			codsLojasParam.append("(");
			codsLojasParam.append(codigoLojaNumerico(codsLojas[0]));
			for (int i = 1; i < codsLojas.length; i++) {
				codsLojasParam.append(", ");
				codsLojasParam.append(codigoLojaNumerico(codsLojas[i]));
			}
			codsLojasParam.append(")");
		}

		CSIDebug.println("RepositorioResumoRelacional" + "::" + "buscaResumosRecebimentosNoPeriodo(" + dataIni + "," + dataFim + "," + codsLojasParam + ")" + "::INICIO");

		PreparedStatement pstmtBuscaResumo = null;
		ResultSet rsBuscaResumo = null;
		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		String comandoBusca = "";
		List retorno = new ArrayList();
		try {
			comandoBusca = GerenciadorTemplateStatement.getTemplate("BUSCA_RESUMOS_RECEBIMENTOS_NO_PERIODO_LOJAS");
			// The store list cannot be a bind parameter, so it is spliced into the template text;
			// this is why each code goes through codigoLojaNumerico first.
			comandoBusca = GerenciadorTemplateStatement.preencheString(comandoBusca,"#CODS_LOJAS#",codsLojasParam.toString());
			Date dataInicial = ConversorTiposBanco.toSqlDate(dataIni);
			Date dataFinal = ConversorTiposBanco.toSqlDate(dataFim);

			pstmtBuscaResumo = stmtAutoBegin.getPreparedStatement(comandoBusca);
			pstmtBuscaResumo.setDate(1,dataInicial);
			pstmtBuscaResumo.setDate(2,dataFinal);

			rsBuscaResumo = pstmtBuscaResumo.executeQuery();

			ChaveResumo chResumoCorrente = null;
			ResumoRecebimentos resReceb = null;

			while (rsBuscaResumo.next()) {
				Data dataResumo = ConversorTiposBanco.transformaData(rsBuscaResumo.getDate("Data_Inicial"));
				VigenciaDiaria vigencia = new VigenciaDiaria(dataResumo);
				String codForma = rsBuscaResumo.getString("Cod_Forma_Associada");
				String loja = rsBuscaResumo.getString("Numero_Loja");

				ChaveResumo chResumo = new ChaveResumo(2, vigencia, loja,
						codForma);

				try {
					// a new summary starts whenever the key changes; further rows only add details
					if ( (chResumoCorrente == null)
							|| (!chResumoCorrente.toString()
									.equals(chResumo.toString())) ) {
						resReceb = new ResumoRecebimentos(vigencia, loja,
						                                  codForma);

						// A null amount column leaves the summary's default value untouched
						// instead of storing zero.
						if (rsBuscaResumo.getString("Valor_Recebimentos") != null) {
							resReceb.setValorRecebimentos(new CSIBigDecimal(
									rsBuscaResumo
											.getString("Valor_Recebimentos")));
						}

						if (rsBuscaResumo.getString("Valor_Total_A_Prazo") != null) {
							resReceb
							.setTotalAPrazo(new CSIBigDecimal(rsBuscaResumo
									.getString("Valor_Total_A_Prazo")));
						}

						if (rsBuscaResumo.getString("Valor_Reembolsado") != null) {
							resReceb
							.setValorReembolsado(new CSIBigDecimal(
									rsBuscaResumo
											.getString("Valor_Reembolsado")));
						}
                // Read only on the first row of each key; later rows for the same key never update
                // the summary totals.
                resReceb.setQtdeClientes(rsBuscaResumo.getInt("Qtd_Clientes"));

						retorno.add(resReceb);
						chResumoCorrente = chResumo;
					}

					String detForma = rsBuscaResumo.getString("Det_Forma");
					String plano = rsBuscaResumo.getString("plano");
					String detPlano = rsBuscaResumo.getString("Det_plano");

					// Rows with no detail (any of the three columns null) still create the summary
					// but add no detail line.
					if (detForma != null && plano != null
							&& detPlano != null) {
						DetalheResumoRecebimento detResReceb = new DetalheResumoRecebimento();
						// A "-" placeholder in the detail columns is stored as an empty string.
						detForma = detForma.equals("-") ? "" : detForma;
						detPlano = detPlano.equals("-") ? "" : detPlano;
						detResReceb.setDetForma(detForma);
						detResReceb.setPlano(plano);
						detResReceb.setDetPlano(detPlano);

						if (rsBuscaResumo.getString("Val_Rec_Det") != null) {
							detResReceb
							.setValorRecebimentos(new CSIBigDecimal(rsBuscaResumo
									.getString("Val_Rec_Det")));
						}
                detResReceb.setQtdeClientes(rsBuscaResumo.getInt("QTD_CLI_DET"));

						resReceb.incluiDetalhe(detResReceb);
					}
				} catch (ExcecaoLocal e) {
				}

			}

		} catch (SQLException e) {
			this.getTratadorErrosSql().levantaExcecaoMapeada(comandoBusca, e);
		} catch (ExcecaoLocal e) {
			throw new ExcecaoErroCAD(e);
		} finally {
			this.closeStatement(pstmtBuscaResumo);
			this.closeResultSet(rsBuscaResumo);
			// Statement and result set are closed before the auto-begin connection is released.
			this.closeConnectionAutoBegin(autoBegin);
		}

		// No rows in the period is reported as an exception rather than an empty list.
		if (retorno.isEmpty()) {
			throw new ExcecaoObjetoInexistente();
		}

		CSIDebug.println("RepositorioResumoRelacional.buscaConsistenciaVendas - FIM");

		return retorno;

	}

	/**
	 * Normalizes a store code to its plain decimal form, e.g. " 0042 " becomes "42", so only
	 * digits reach the IN list spliced into the query text. Null or non-numeric input is rethrown
	 * as an invalid-parameter error.
	 */
	private static String codigoLojaNumerico(String codLoja) throws ExcecaoErroCAD {
		try {
			return Long.toString(Long.parseLong(codLoja.trim()));
		} catch (RuntimeException e) {
			throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
		}
	}

	public ResultQueryLight buscaDemonstrativoGeralVendas(Data data, String[] lojas, String mercInicio, String mercFim, int nivelQuebra, int ordenacao) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {

		CSIDebug.println(new StringBuffer().append("** RepositorioResumoRelacional:: buscaDemonstrativoGeralVendas(").append(data).append(",").append(lojas != null && lojas.length > 0 ? lojas[0] : null).append(",").append(mercInicio).append(",").append(mercFim).append(",").append(nivelQuebra).append(",").append(ordenacao).append(") ").toString());

		// Any null among date, stores or bounds skips all database work and ends in the
		// ExcecaoParametroInvalido thrown at the end; an empty lojas array is not rejected here
		// and yields the literal ''.
		if (!((mercInicio == null) || (mercFim == null) || (data == null) || (lojas == null))) {

			boolean mercFimVazio = mercFim.trim().length() == 0;
			// An empty lower bound becomes a single space so the range comparison still has a
			// value to bind.
			mercInicio = mercInicio != null && !mercInicio.equals("") ? mercInicio : " ";

			ResultQueryLight resQuery = new ResultQueryLight(); // Objeto que e retornado para a camada de negocio
			QueryLineLigth linhaQuery = null;

			RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
			// The flag is kept so the finally block closes the connection only according to how it
			// was obtained.
			boolean autoBegin = stmtAutoBegin.getAutoBegin();

			String comandoConsulta = "";
			String tokenLojas = "#DGV_CODIGOS_LOJA#";
			String query = "";
			String codigosLojas = "", codigosLojasSep = "";

			PreparedStatement pstmtTotaisDGVLojaDia = null;
			PreparedStatement pstmtTotaisDGVLojaMes = null;
			PreparedStatement pstmtTotaisDGVMercsLojaDia = null;
			PreparedStatement pstmtTotaisDGVMercsLojaMes = null;
			PreparedStatement pstmtTotalVendaLojaAteData = null;
			PreparedStatement pstmtTotalVendaLojaMesPassadoAteData = null;
			PreparedStatement pstmtTotalCuponsLojaDia = null;
			PreparedStatement pstmtTotalCuponsLojaMes = null;

			ResultSet resTotaisLojaDgvNoDia = null;
			ResultSet resTotaisLojaDgvNoMes = null;
			ResultSet resTotaisMercLojaDgvNaData = null;
			ResultSet resTotaisMercLojaDgvNoMes = null;
			ResultSet resTotalVendaLojaAteData = null;
			ResultSet resTotalVendaLojaMesPassadoAteData = null;
			ResultSet resTotalCupomLojaDia = null;
			ResultSet resTotalCupomLojaMes = null;

			CSIBigDecimal valVendasTotLojaNaData = CSIBigDecimal.getZero();
			CSIBigDecimal valVendasTotLojaNoMes = CSIBigDecimal.getZero();

			try {

				//************************************************************************
				// Dados gerados com o Intervalo de data passado por parametro
				//************************************************************************
				Data dataInicioMes = new Data(1, data.getMes(), data.getAno()); // A data de inicio sempre e o dia 1,
				// com o mes e o ano da data passada por parametro
				Data dataFimMes = new Data(dataInicioMes).somaMeses(1).subtraiDias(1); // A data final e o ultimo dia
				// do mes referente ao ano e mes
				// passados por parametro
				CSIBigDecimal qtdDiasMes = new CSIBigDecimal(String.valueOf(dataFimMes.getDia())); // Dia da data final
				// do
				// mês, = a quantidade de dias totais do mês

				CSIDebug.println(new StringBuffer().append("::RepositorioResumoRelacional::buscaDemonstrativoGeralVendas() -> dataInicioMes= ").append(dataInicioMes).toString());
				CSIDebug.println(new StringBuffer().append("::RepositorioResumoRelacional::buscaDemonstrativoGeralVendas() -> dataFimMes= ").append(dataFimMes).toString());
				CSIDebug.println(new StringBuffer().append("::RepositorioResumoRelacional::buscaDemonstrativoGeralVendas() -> qtdDiasMes= ").append(qtdDiasMes).toString());

				//************************************************************************
				// Formata a lista de lojas passadas por parametro
				//************************************************************************

				// Formata a lista de lojas para buscar os itens do Demonstrativo Geral de Vendas: Exemplo
				// codigosLojas="'000031,000021'"; aspas simples nos codigos sao duplicadas

				for (int i = 0; i < lojas.length; i++) {
					// Single quotes inside a store code are doubled so the spliced literal stays
					// one SQL string.
					codigosLojas = new StringBuffer().append(codigosLojas).append(codigosLojasSep).append(String.valueOf(lojas[i]).replace("'", "''")).toString();
					codigosLojasSep = ",";
				}

				// The whole comma-separated list is wrapped in one pair of quotes, for example
				// lojas {"000031","000021"} becomes '000031,000021', and is spliced into the SQL
				// text in place of the token, not bound as a parameter.
				codigosLojas = new StringBuffer().append("'").append(codigosLojas).append("'").toString();

				//************************************************************************
				// Total de Vendas do(s) Produto(s) no Dia para o Grupo de Lojas Selecionados
				//************************************************************************

				// Pesquisa - Total de vendas realizadas no dia para o grupo de lojas selecionados, no intervalo de
				// mercadorias informado
				if (mercFimVazio) {

					query = GerenciadorTemplateStatement.preencheString(GerenciadorTemplateStatement.getTemplate("BUSCA_DGV_TOTAIS_LOJA_DIA_TODOS_MERC"), tokenLojas, codigosLojas);

					CSIDebug.println("");

					comandoConsulta = query;

					pstmtTotaisDGVLojaDia = stmtAutoBegin.getPreparedStatement(query);
					// preenche os parametros da query
					pstmtTotaisDGVLojaDia = setParametrosBuscaDGV(pstmtTotaisDGVLojaDia, data, data, mercInicio);

				} else {

					query = GerenciadorTemplateStatement.preencheString(GerenciadorTemplateStatement.getTemplate("BUSCA_DGV_TOTAIS_LOJA_DIA"), tokenLojas, codigosLojas);

					comandoConsulta = query;

					pstmtTotaisDGVLojaDia = stmtAutoBegin.getPreparedStatement(query);
					// preenche os parametros da query
					pstmtTotaisDGVLojaDia = setParametrosBuscaDGV(pstmtTotaisDGVLojaDia, data, data, mercInicio, mercFim);

				}

				// Executa a query para um ResultSet
				resTotaisLojaDgvNoDia = pstmtTotaisDGVLojaDia.executeQuery();

				// One line collects the day columns and then the month columns; it is added to
				// resQuery only after the month query succeeds.
				linhaQuery = new QueryLineLigth();

				// A day with no rows aborts the whole report with ExcecaoObjetoInexistente, so the
				// month and per-item queries never run.
				if (resTotaisLojaDgvNoDia.next()) {

					//************************************************************************
					// Pesquisa - Total de cupons do dia
					//************************************************************************

					query = GerenciadorTemplateStatement.preencheString(GerenciadorTemplateStatement.getTemplate("BUSCA_DGV_TOTAL_CUPONS"), tokenLojas, codigosLojas);

					CSIDebug.println(new StringBuffer().append("::RepositorioResumoRelacional::buscaDemonstrativoGeralVendas() -> vai executar o comando SQL: BUSCA_DGV_TOTAL_CUPONS=").append(query).toString());

					comandoConsulta = query;

					pstmtTotalCuponsLojaDia = stmtAutoBegin.getPreparedStatement(query);
					// preenche os parametros da query
					pstmtTotalCuponsLojaDia = setParametrosBuscaTotaisCupons(pstmtTotalCuponsLojaDia, data, data);

					// Executa a query para um ResultSet
					resTotalCupomLojaDia = pstmtTotalCuponsLojaDia.executeQuery();

					int qtdTotalCuponsDia = 0;

					// With no row the coupon count stays 0 rather than failing.
					if (resTotalCupomLojaDia.next()) {
						qtdTotalCuponsDia = resTotalCupomLojaDia.getInt(1);
					}

					// Column order matters to the caller: day coupons, then positions 0, 1 and 2
					// of the processed day totals, followed by the same four month columns and the
					// trend.
					linhaQuery.adicionaColuna(String.valueOf(qtdTotalCuponsDia)); // Do dia

					//************************************************************************
					// Processamento de dados - Total de Cupons do Dia e Valor do Total de Vendas do Dia
					//************************************************************************

					// Recebe array com os totais processados; a posicao 1 traz o valor do total de vendas

					Object[] qtdCliItensVendaMargemData = processaTotaisVendaLiqMargemDgv(resTotaisLojaDgvNoDia);

					linhaQuery.adicionaColuna(((CSIBigDecimal) qtdCliItensVendaMargemData[0])); // Do dia
					valVendasTotLojaNaData = ((CSIBigDecimal) qtdCliItensVendaMargemData[1]);

					// Valor total das vendas liquida no dia
					linhaQuery.adicionaColuna(valVendasTotLojaNaData);
					linhaQuery.adicionaColuna(((CSIBigDecimal) qtdCliItensVendaMargemData[2])); // Do dia

				} else {
					CSIDebug.println("::RepositorioResumoRelacional::buscaDemonstrativoGeralVendas() -> Nao ha dados para emissão de relatorios com os parametros especificados");
					throw new ExcecaoObjetoInexistente("", "", "Nao ha dados para emissão de relatorios com os parametros especificados");
				}

				//************************************************************************
				// Totais de Vendas da(s) Mercadoria(s) do Mês no Grupo de Lojas Selecionados
				//************************************************************************

				// Pesquisa - Total de vendas realizadas no mes para o grupo de lojas selecionados, no intervalo de
				// mercadorias informado
				if (mercFimVazio) {

					query = GerenciadorTemplateStatement.preencheString(GerenciadorTemplateStatement.getTemplate("BUSCA_DGV_TOTAIS_LOJA_MES_TODOS_MERC"), tokenLojas, codigosLojas);

					CSIDebug.println(new StringBuffer().append("::RepositorioResumoRelacional::buscaDemonstrativoGeralVendas() -> vai executar o comando SQL: BUSCA_DGV_TOTAIS_LOJA_MES_TODOS_MERC=").append(query).toString());

					comandoConsulta = query;

					pstmtTotaisDGVLojaMes = stmtAutoBegin.getPreparedStatement(query);

					// preenche os parametros da query
					pstmtTotaisDGVLojaMes.setDate(1, ConversorTiposBanco.toSqlDate(dataInicioMes));
					pstmtTotaisDGVLojaMes.setDate(2, ConversorTiposBanco.toSqlDate(dataFimMes));
					pstmtTotaisDGVLojaMes.setString(3, mercInicio);

				} else {

					query = GerenciadorTemplateStatement.preencheString(GerenciadorTemplateStatement.getTemplate("BUSCA_DGV_TOTAIS_LOJA_MES"), tokenLojas, codigosLojas);

					CSIDebug.println(new StringBuffer().append("::RepositorioResumoRelacional::buscaDemonstrativoGeralVendas() -> vai executar o comando SQL: BUSCA_DGV_TOTAIS_LOJA_MES=").append(query).toString());

					comandoConsulta = query;

					pstmtTotaisDGVLojaMes = stmtAutoBegin.getPreparedStatement(query);
					// preenche os parametros da query
					pstmtTotaisDGVLojaMes.setString(1, mercInicio);
					// The "%" suffix on mercFim lets a LIKE match take in every code that starts
					// with mercFim, so codes under the upper bound's prefix are not cut off by the
					// plain string comparison in parameter 2.
					pstmtTotaisDGVLojaMes.setString(2, mercFim);
					pstmtTotaisDGVLojaMes.setString(3, new StringBuffer().append(mercFim).append("%").toString());
					pstmtTotaisDGVLojaMes.setDate(4, ConversorTiposBanco.toSqlDate(dataInicioMes));
					pstmtTotaisDGVLojaMes.setDate(5, ConversorTiposBanco.toSqlDate(dataFimMes));
				}

				// Executa a query para um ResultSet
				resTotaisLojaDgvNoMes = pstmtTotaisDGVLojaMes.executeQuery();

				// Default value only; it is replaced by the last movement date returned with the
				// month totals when that query has rows.
				Data dataFimMov = new Data();

				if (resTotaisLojaDgvNoMes.next()) {
					//************************************************************************
					// Processamento de dados - Total de Cupons do Mês e Valor do Total de Vendas do Mês
					//************************************************************************

					// Recebe array com os totais processados; a posicao 1 traz o valor do total de vendas
					// e a posicao 3 a data final de movimento
					Object[] qtdCliItensVendaMargemData1 = processaTotaisVendaLiqMargemDgv(resTotaisLojaDgvNoMes);

					//************************************************************************
					// Pesquisa - Total de cupons do mes
					//************************************************************************

					query = GerenciadorTemplateStatement.preencheString(GerenciadorTemplateStatement.getTemplate("BUSCA_DGV_TOTAL_CUPONS"), tokenLojas, codigosLojas);

					CSIDebug.println(new StringBuffer().append("::RepositorioResumoRelacional::buscaDemonstrativoGeralVendas() -> vai executar o comando SQL: BUSCA_DGV_TOTAL_CUPONS=").append(query).toString());

					comandoConsulta = query;

					pstmtTotalCuponsLojaMes = stmtAutoBegin.getPreparedStatement(query);
					// preenche os parametros da query
					pstmtTotalCuponsLojaMes = setParametrosBuscaTotaisCupons(pstmtTotalCuponsLojaMes, dataInicioMes, dataFimMes);

					// Executa a query para um ResultSet
					resTotalCupomLojaMes = pstmtTotalCuponsLojaMes.executeQuery();

					int qtdTotalCuponsMes = 0;

					if (resTotalCupomLojaMes.next()) {
						qtdTotalCuponsMes = resTotalCupomLojaMes.getInt(1);
					}

					CSIDebug.println(new StringBuffer().append("---> qtd clientes mes: ").append(qtdTotalCuponsMes).toString());
					linhaQuery.adicionaColuna(String.valueOf(qtdTotalCuponsMes)); // Do mês

					linhaQuery.adicionaColuna(((CSIBigDecimal) qtdCliItensVendaMargemData1[0])); // Do mês

					valVendasTotLojaNoMes = ((CSIBigDecimal) qtdCliItensVendaMargemData1[1]);

					// Valor total das vendas do mês
					linhaQuery.adicionaColuna(valVendasTotLojaNoMes);
					linhaQuery.adicionaColuna(((CSIBigDecimal) qtdCliItensVendaMargemData1[2])); // Do mês

					// Obtem a data final de movimento para calcular a tendencia real
					dataFimMov = ((Data) qtdCliItensVendaMargemData1[3]);

					//************************************************************************
					// Processamento de dados - Cálculo da Tendência Real
					//************************************************************************

					// A tendência real e a Projecao do Valor de Vendas Liquido Total para o mês
					CSIBigDecimal tendenciaReal =
						calculaTendenciaDgv(dataFimMov, valVendasTotLojaNoMes);

					// Inclui a Tendência Real calculada no QueryLineLight
					linhaQuery.adicionaColuna(tendenciaReal);

					// This summary line is always the first line of the result, before the
					// per-item lines.
					resQuery.adicionaLinha(linhaQuery);

				} else {
					CSIDebug.println("::RepositorioResumoRelacional::buscaDemonstrativoGeralVendas() -> Não foram realizadas vendas durante este mês");
					throw new ExcecaoObjetoInexistente("", "", "Não foram realizadas vendas durante este mês");
				}

				//************************************************************************
				// Totais de Vendas da(s) Mercadoria(s) no Dia e Mês no Grupo de Lojas Selecionados
				//************************************************************************

				// Pesquisa - Total de vendas da(s) mercadoria(s) no dia e mês para o grupo de lojas selecionados, no
				// intervalo de mercadorias informado.
				if (mercFimVazio) {

					query = GerenciadorTemplateStatement.preencheString(GerenciadorTemplateStatement.getTemplate("BUSCA_DGV_TOTAIS_MERCS_LOJA_TODOS_MERC"), tokenLojas, codigosLojas);

					CSIDebug.println(new StringBuffer().append("::RepositorioResumoRelacional::buscaDemonstrativoGeralVendas() -> vai executar o comando SQL: BUSCA_DGV_TOTAIS_MERCS_LOJA_TODOS_MERC=").append(query).toString());

					comandoConsulta = query;

					// Ordering is applied to the template text before preparing, since it cannot
					// be bound as a parameter.
					comandoConsulta = getTemplateComOrdenacao(comandoConsulta, ordenacao);

					pstmtTotaisDGVMercsLojaDia = stmtAutoBegin.getPreparedStatement(comandoConsulta);
					// Day and month statements are prepared from the same SQL text; only the dates
					// bound below differ, so both result sets come back with the same columns and
					// ordering for preencheRQDGVPorMerc to pair up.
					pstmtTotaisDGVMercsLojaMes = stmtAutoBegin.getPreparedStatement(comandoConsulta);

					// preenche os parâmetros da Query
					pstmtTotaisDGVMercsLojaDia = setParametrosBuscaDGV(pstmtTotaisDGVMercsLojaDia, data, data, mercInicio);
					// Index 4 follows the three parameters set by the four-argument
					// setParametrosBuscaDGV (two dates and mercInicio); if that helper's binding
					// order changes, this index must move with it.
					pstmtTotaisDGVMercsLojaDia.setInt(4, nivelQuebra);

					resTotaisMercLojaDgvNaData = pstmtTotaisDGVMercsLojaDia.executeQuery();

					pstmtTotaisDGVMercsLojaMes = setParametrosBuscaDGV(pstmtTotaisDGVMercsLojaMes, dataInicioMes, dataFimMes, mercInicio);
					pstmtTotaisDGVMercsLojaMes.setInt(4, nivelQuebra);

					resTotaisMercLojaDgvNoMes = pstmtTotaisDGVMercsLojaMes.executeQuery();

				} else {

					query = GerenciadorTemplateStatement.preencheString(GerenciadorTemplateStatement.getTemplate("BUSCA_DGV_TOTAIS_MERCS_LOJA"), tokenLojas, codigosLojas);

					CSIDebug.println(new StringBuffer().append("::RepositorioResumoRelacional::buscaDemonstrativoGeralVendas() -> vai executar o comando SQL: BUSCA_DGV_TOTAIS_MERCS_LOJA=").append(query).toString());

					comandoConsulta = query;

					comandoConsulta = getTemplateComOrdenacao(comandoConsulta, ordenacao);

					pstmtTotaisDGVMercsLojaDia = stmtAutoBegin.getPreparedStatement(comandoConsulta);
					pstmtTotaisDGVMercsLojaMes = stmtAutoBegin.getPreparedStatement(comandoConsulta);

					// preenche os parâmetros da Query
					pstmtTotaisDGVMercsLojaDia = setParametrosBuscaDGV(pstmtTotaisDGVMercsLojaDia, data, data, mercInicio, mercFim);
					// Index 6 follows the five parameters set by the five-argument overload, which
					// adds mercFim to the dates and mercInicio; the open-range branch uses 4
					// instead.
					pstmtTotaisDGVMercsLojaDia.setInt(6, nivelQuebra);

					resTotaisMercLojaDgvNaData = pstmtTotaisDGVMercsLojaDia.executeQuery();

					pstmtTotaisDGVMercsLojaMes = setParametrosBuscaDGV(pstmtTotaisDGVMercsLojaMes, dataInicioMes, dataFimMes, mercInicio, mercFim);
					pstmtTotaisDGVMercsLojaMes.setInt(6, nivelQuebra);

					resTotaisMercLojaDgvNoMes = pstmtTotaisDGVMercsLojaMes.executeQuery();

				}

				//************************************************************************
				// Totais de Vendas das Mercadorias ate a Data no Mês Passado
				//************************************************************************

				query = GerenciadorTemplateStatement.preencheString(GerenciadorTemplateStatement.getTemplate("BUSCA_DGV_TOTAIS_VENDA_MERC_ATE_DATA_MES_PASSADO"), tokenLojas, codigosLojas);

				CSIDebug.println(new StringBuffer().append("::RepositorioResumoRelacional::buscaDemonstrativoGeralVendas() -> vai executar o comando SQL: BUSCA_DGV_TOTAIS_VENDA_MERC_ATE_DATA_MES_PASSADO=").append(query).toString());

				pstmtTotalVendaLojaAteData = stmtAutoBegin.getPreparedStatement(query);

				// preenche os parâmetros da Query

				pstmtTotalVendaLojaAteData.setDate(1, ConversorTiposBanco.toSqlDate(dataInicioMes.subtraiMeses(1)));
				pstmtTotalVendaLojaAteData.setDate(2, ConversorTiposBanco.toSqlDate(dataInicioMes));
				pstmtTotalVendaLojaAteData.setDate(3, ConversorTiposBanco.toSqlDate(dataFimMes));

				resTotalVendaLojaAteData = pstmtTotalVendaLojaAteData.executeQuery();

				//************************************************************************
				// Processamento de Dados do Resultset - Totais de Vendas por Mercadoria
				//************************************************************************

				resQuery =
					preencheRQDGVPorMerc(
						resQuery,
						resTotaisMercLojaDgvNaData,
						resTotaisMercLojaDgvNoMes,
						valVendasTotLojaNaData,
						valVendasTotLojaNoMes,
						qtdDiasMes,
						resTotalVendaLojaAteData,
						dataFimMov);

				//************************************************************************
				// Gera uma excessão se não houver nem uma linha gerada
				//************************************************************************
				if (resQuery.getQtdeLines() == 0) {
					// Reached when even the summary line is missing from the result.
					throw new ExcecaoObjetoInexistente();
				}

				//****************** Fecha o bloco try ***********************************************

			} catch (SQLException e) {

				CSIDebug.println(new StringBuffer().append("Erro SQL: ").append(e.getErrorCode()).toString());
				e.printStackTrace();
				// SQL failures are rethrown through the mapped handler with the last command text
				// recorded in comandoConsulta, so that variable should be updated before each
				// statement is prepared.
				getTratadorErrosSql().levantaExcecaoMapeada(comandoConsulta, e);

			} catch (ExcecaoErroCAD e) {
				e.printStackTrace();

				throw e;
			} catch (ExcecaoObjetoInexistente e) {
				// Rethrown unchanged so that the no-data cases are not wrapped by the generic
				// Exception handler below.
				throw e;
			} catch (Exception e) {

				e.printStackTrace();
				// Any other failure, including a ClassCastException from the processed arrays, is
				// wrapped as ExcecaoErroCAD.
				throw new ExcecaoErroCAD(new ExcecaoLocal(new StringBuffer().append("Erro em ").append(this).toString(), e));

			} finally {

				// Ok, fecha as instancias do PrepareStatements e do ResultSet
				closeResultSets(new ResultSet[] {
					resTotaisLojaDgvNoDia,
					resTotaisLojaDgvNoMes,
					resTotaisMercLojaDgvNaData,
					resTotaisMercLojaDgvNoMes,
					resTotalVendaLojaAteData,
					resTotalVendaLojaMesPassadoAteData,
					resTotalCupomLojaDia,
					resTotalCupomLojaMes
					});

				closeStatement(pstmtTotaisDGVLojaDia);
				closeStatement(pstmtTotaisDGVLojaMes);
				closeStatement(pstmtTotaisDGVMercsLojaDia);
				closeStatement(pstmtTotaisDGVMercsLojaMes);
				closeStatement(pstmtTotalVendaLojaAteData);
				closeStatement(pstmtTotalVendaLojaMesPassadoAteData);
				closeStatement(pstmtTotalCuponsLojaDia);
				closeStatement(pstmtTotalCuponsLojaMes);

				// The connection is closed last, after every statement that depends on it.
				closeConnectionAutoBegin(autoBegin);

			}

			return resQuery;
		}

		// Se algum parâmetro for nulo, lança uma exceção
		CSIDebug.println("::RepositorioResumoRelacional::buscaDemonstrativoGeralVendas() -> Erro, um dos parâmetros está nulo.");
		throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());

	}

	/**
	 * Binds the start and end dates to parameters 1 and 2 and the initial mercadológico to
	 * parameter 3.
	 */
	private PreparedStatement setParametrosBuscaDGV( PreparedStatement pstmt, Data dataIni, Data dataFim, String mercIni ) 
		throws SQLException, ExcecaoErroCAD {

		pstmt.setDate( 1, ConversorTiposBanco.toSqlDate( dataIni ) );
		pstmt.setDate( 2, ConversorTiposBanco.toSqlDate( dataFim ) );
		// A null or empty code is sent as a single space, never as SQL NULL.
		pstmt.setString( 3, mercIni != null && !mercIni.equals( "" ) ? mercIni : " " );
		
		return pstmt;
	}

	/**
	 * Binds the same first three parameters as the three-code overload, then fills parameters 4
	 * and 5 from mercFim.
	 */
	private PreparedStatement setParametrosBuscaDGV( PreparedStatement pstmt, Data dataIni, Data dataFim, String mercIni, String mercFim )
		throws SQLException, ExcecaoErroCAD {

		setParametrosBuscaDGV( pstmt, dataIni, dataFim, mercIni );
		CSIDebug.println("** mercFim - " + mercFim);
		pstmt.setString( 4, mercFim );
		// Parameter 4 takes the exact final code and parameter 5 takes it as a LIKE prefix, so
		// codes below mercFim also match, e.g. "01.02" becomes "01.02%".
		pstmt.setString( 5, mercFim + "%" );

		return pstmt;
	}

	private PreparedStatement setParametrosBuscaTotaisCupons( PreparedStatement pstmtTotalCuponsLoja, Data dataIni, Data dataFim )
	throws SQLException, ExcecaoErroCAD {

		pstmtTotalCuponsLoja.setDate( 1, ConversorTiposBanco.toSqlDate( dataIni ) );
		pstmtTotalCuponsLoja.setDate( 2, ConversorTiposBanco.toSqlDate( dataFim ));
		
		return pstmtTotalCuponsLoja;
	}

	private static String literalSql( String valor ) {
		// Doubles single quotes so a code can sit inside a quoted SQL literal, e.g. O'X becomes
		// O''X. Null stays null.
		return valor == null ? null : valor.replace( "'", "''" );
	}

	/**
	 * Returns two columns per ECF row for the given stores and status within the period. Any null
	 * bound, a null store array or a null status is rejected before any SQL runs.
	 */
	public ResultQueryLight buscaCadastroECF ( Periodo periodo, String[] codsLojas, String status ) 
			throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		CSIDebug.println( "RepositorioResumoRelacional :: buscaCadastroECF(" + periodo.getInicio() + "," + periodo.getFim() + "," + codsLojas + "," + status +") " );

		if ( (periodo.getFim() == null) || ( periodo.getInicio() == null ) || (codsLojas == null ) || (status == null )  ) {
			CSIDebug.println( "RepositorioResumoRelacional :: buscaCadastroECF():: erro, levanta excecao" );
			throw new ExcecaoErroCAD( new ExcecaoParametroInvalido() ); 
		}


		// Builds a quoted, comma-separated list such as 'a','b' for the #lojas# placeholder. An
		// empty array yields an empty list.
		StringBuffer srtBufferLojas = new StringBuffer();
		for (int i=0; i<codsLojas.length; i++){
			if (i>0) srtBufferLojas.append(",");
			srtBufferLojas.append("'").append(literalSql(codsLojas[i])).append("'");
		}

		//--------------------------------------------------------------
		// 1. Executar o comando SQL
		//--------------------------------------------------------------
		
		StatementAutoBegin sab = null;
		PreparedStatement pstmtBuscaResumo = null;
		ResultSet rsBuscaResumo = null;
		String comandoBusca = "";
		ResultQueryLight resultado = new ResultQueryLight();
		
		try {
				
			comandoBusca = super.getTemplate( "BUSCA_CADASTRO_ECF" );
			comandoBusca = GerenciadorTemplateStatement.preencheString( comandoBusca, "#lojas#", srtBufferLojas.toString() );			
			
			CSIDebug.println( "RepositorioResumoRelacional::buscaCreditoListaCasamento -> SQL =" + comandoBusca );
			
			sab = super.getStatementAutoBegin();
			pstmtBuscaResumo = sab.getPreparedStatement( comandoBusca );

			pstmtBuscaResumo.setString( 1, status );
			// Dates are bound as day/month/year text, not as SQL dates, covering the whole first
			// day from 00:00:00.
			pstmtBuscaResumo.setString( 2, periodo.getInicio().getDia() + "/" + periodo.getInicio().getMes() + "/" + periodo.getInicio().getAno() + " 00:00:00");
			// The end bound is the last second of the final day, so sales on that day are
			// included.
			pstmtBuscaResumo.setString( 3, periodo.getFim().getDia() + "/" + periodo.getFim().getMes() + "/" + periodo.getFim().getAno() + " 23:59:59" );

			rsBuscaResumo = pstmtBuscaResumo.executeQuery();
			
			QueryLineLigth ql;
			
			while ( rsBuscaResumo.next() ) {
				ql = new QueryLineLigth();
				ql.adicionaColuna( rsBuscaResumo.getString(1) );
				ql.adicionaColuna( rsBuscaResumo.getString(2) );
				resultado.adicionaLinha( ql );
			}
			
		} catch ( SQLException e ) {
			CSIDebug.println( "RepositorioResumoRelacional :: Erro SQL: " + e.getErrorCode() );
			e.printStackTrace();
			// If the mapper does not throw, the rows read so far are returned.
			super.getTratadorErrosSql().levantaExcecaoMapeada ( comandoBusca, e );
			return resultado;
		} catch ( ExcecaoErroCAD e2 ) {
			e2.printStackTrace();
			throw e2;
		} catch ( Exception e3 ) {
			e3.printStackTrace();
			throw new ExcecaoErroCAD( new ExcecaoLocal( "Erro em " + this, e3 ) );
		} finally {
			super.closeConnectionAutoBegin( sab.getAutoBegin() );
		}
		
		return resultado;
		
	}

	/**
	 * Builds the ABC report. At break level 0 it holds only product rows. At a higher level, each
	 * mercadológico total row up to the break level is followed by its products, with running
	 * percentage and quantity that restart at each break-level row. Fails with
	 * ExcecaoObjetoInexistente when no store is given or no row is produced.
	 */
	public GrupoConsulta buscaABCLinhasMercProd(CSIBigDecimal totalVendasLoja, String[] lojas, Data dataIni, Data dataFim, String mercIni, String mercFim,
			int nivelQuebra, int classificacao, int ordem, CSIBigDecimal quantidadeMax, CSIBigDecimal percentualAcumMax, ParametrosInternacionalizacao paramsInt) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {

		long t1 = System.currentTimeMillis();

		GrupoConsulta grupoConsulta = new GrupoConsulta();
		PreparedStatement pstmtAbcProdutos = null;
		PreparedStatement pstmtAbcMercadologicos = null;
		ResultSet resAbcProdutos = null;
		ResultSet resAbcMercadologicos = null;
		
		CSIBigDecimal tempMargemProd = null;

		RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		Connection con = stmtAutoBegin.getConnection();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		String comandoConsulta = "";

		// Both bounds are cut to the break level before the empty-mercFim test, so the template is
		// chosen on the normalized value.
		mercIni = getCodMercNormalizadoNoNivel(mercIni, nivelQuebra);
		mercFim = getCodMercNormalizadoNoNivel(mercFim, nivelQuebra);

		try {
						
			// The template variant decides how many parameters the statement takes, so this flag
			// must pick both the template and the matching setParametrosBuscaABC overload, here
			// and again for the products query.
			boolean consideraMercFim = (mercFim != null && mercFim.trim().length() > 0);
			
			comandoConsulta = consideraMercFim ? 
					GerenciadorTemplateStatement.getTemplate( "BUSCA_ABC_MERCADOLOGICO" ) :
					GerenciadorTemplateStatement.getTemplate( "BUSCA_ABC_MERCADOLOGICO_TODOS_MERC" );
			CSIDebug.println("RepositorioResumo::buscaABCLinhasMercProd()::(MERCADOLOGICOS) comandoConsulta: " + comandoConsulta);

			String lojasTemplate = "";
			String sep = "";
			
			// This check runs inside the try, so the exception passes through the
			// ExcecaoObjetoInexistente handler and the finally block still closes the connection.
			if ( lojas ==null || lojas.length == 0 ) {
				CSIDebug.println( "RepositorioResumoRelacional::buscaABCTotaisLojaRodape():: lojas não informadas!!" );
				throw new ExcecaoObjetoInexistente();
			}
			
			for (int i=0; i<lojas.length; i++){
				lojasTemplate = lojasTemplate + sep + "'"+literalSql(lojas[i])+"'";
				sep = ",";
			}
		
			comandoConsulta = GerenciadorTemplateStatement.preencheString( comandoConsulta, "#lojas#", lojasTemplate );
			pstmtAbcMercadologicos = stmtAutoBegin.getPreparedStatement( comandoConsulta );
			
			pstmtAbcMercadologicos = consideraMercFim ? 
					setParametrosBuscaABC( pstmtAbcMercadologicos, dataIni, dataFim, mercIni, mercFim, nivelQuebra ) :
					setParametrosBuscaABC( pstmtAbcMercadologicos, dataIni, dataFim, mercIni, nivelQuebra );	
			resAbcMercadologicos = pstmtAbcMercadologicos.executeQuery();
			
			comandoConsulta = consideraMercFim ? GerenciadorTemplateStatement.getTemplate( "BUSCA_ABC_PRODUTOS" ) :
													GerenciadorTemplateStatement.getTemplate( "BUSCA_ABC_PRODUTOS_TODOS_MERC" );
			comandoConsulta = GerenciadorTemplateStatement.preencheString( comandoConsulta, "#lojas#", lojasTemplate );

			// Ordering is applied only to the products query, after the store list is filled in.
			comandoConsulta = getTemplateComOrdenacaoABC( comandoConsulta, classificacao, ordem );
			
			pstmtAbcProdutos = stmtAutoBegin.getPreparedStatement( comandoConsulta );			
			pstmtAbcProdutos = consideraMercFim ? 
					setParametrosBuscaABC( pstmtAbcProdutos, dataIni, dataFim, mercIni, mercFim, nivelQuebra ) :
					setParametrosBuscaABC( pstmtAbcProdutos, dataIni, dataFim, mercIni, nivelQuebra );
			resAbcProdutos = pstmtAbcProdutos.executeQuery();
			
			// No products at all is reported as no data before any mercadológico row is read.
			if ( !resAbcProdutos.next() ) throw new ExcecaoObjetoInexistente();
			
			boolean temMaisProdutos = true;
			
			int nivel, seqProd;
			String codMerc, codMercProd, codProd;
			String desc;
			CSIBigDecimal margem, lucroBruto;

//			acumuladores
			CSIBigDecimal valVendasMercNivelUm = null;
			CSIBigDecimal percAcumulado = CSIBigDecimal.ZERO;
			CSIBigDecimal quantidadeAcumulada = CSIBigDecimal.ZERO;

			String codMercIniNoNivelQuebra = null;

			varreduraMerc:
			do {
				
				// At break level 0 no mercadológico rows are read, and a single pass over all
				// products is done. Otherwise each outer iteration consumes one mercadológico row.
				if ( nivelQuebra == 0 || resAbcMercadologicos.next() ) {
										
					nivel = 0;

					codMerc = "";
					desc = "";

					CSIBigDecimal valVendaMerc = null;
					CSIBigDecimal quantidade = null;
					CSIBigDecimal valCusto = null;
					
					// cria a linha de resposta do mercadologico
					LinhaConsulta linhaMerc = new LinhaConsulta();

					
					// quando o relatorio é executado partindo dos produtos (nivel da quebra = 0), 
					// nao se faz necessario exibir os totais de mercadologico
					if ( nivelQuebra > 0 ) {

						codMerc = resAbcMercadologicos.getString( "Cod_Mercadologico" );
						nivel = resAbcMercadologicos.getInt( "Cod_Nivel_Merc" );
						
						// codMercIniNoNivelQuebra is never assigned in this method, so any
						// mercadológico row deeper than the break level is always skipped.
						if ( nivel > nivelQuebra && codMercIniNoNivelQuebra == null ) {
				    		continue;				    		
						}
						
						codMerc = resAbcMercadologicos.getString( "Cod_Mercadologico" );						
						String descTemp = resAbcMercadologicos.getString( "DESCRICAO" );
						desc = ( descTemp != null ) ? descTemp : "";
						valVendaMerc = new CSIBigDecimal( resAbcMercadologicos.getString( "Valor_Vendas" ), 2);
						quantidade =  new CSIBigDecimal( resAbcMercadologicos.getString( "Quantidade" ),2) ;
						valCusto = new CSIBigDecimal( resAbcMercadologicos.getString( "Valor_Custo" ), 2);
						lucroBruto = new CSIBigDecimal ( resAbcMercadologicos.getString( "LUCRO_BRUTO" ), 2);

						// Vamos guardar o valor vendido do mercadologico do primeiro nivel, pois 
						// precisaremos usar este valor para calcular o percentual dos produtos.
						if ( nivel == 1 ) valVendasMercNivelUm = valVendaMerc;
						
						// Se o nivel corrente = nivel da quebra eh necessario zerar os acumuladores
						if ( nivel == nivelQuebra ) {
							percAcumulado = CSIBigDecimal.ZERO;
							quantidadeAcumulada = CSIBigDecimal.ZERO;
						}						

						// preenche a tabela
						linhaMerc.incluiElemento( codMerc );
						// The empty second column lines up with the product sequence column of
						// product rows.
						linhaMerc.incluiElemento( "" );
						linhaMerc.incluiElemento( desc );
						linhaMerc.incluiElemento( paramsInt.numeroToString( quantidade ) );
						linhaMerc.incluiElemento( paramsInt.numeroToString( valVendaMerc ) );
						linhaMerc.incluiElemento( paramsInt.numeroToString( valCusto ) );
						linhaMerc.incluiElemento( paramsInt.numeroToString( lucroBruto ) );

						// pulo de colunas que sao significativas apenas para os produtos
						linhaMerc.incluiElemento( "" );
						linhaMerc.incluiElemento( "" );
						linhaMerc.incluiElemento( "" );
						linhaMerc.incluiElemento( "" );
						linhaMerc.incluiElemento( "" );
						
						grupoConsulta.incluiElementoCorpo( linhaMerc );

					}

					// Quando o nivel do mercadologico eh diferente do nivel da quebra, os produtos
					// nao sao tratados; serao tratados quando a varredura chegar ao nivel da quebra.

					if ( nivelQuebra != 0 && nivel != nivelQuebra ) continue;
					
					
					// Os produtos sao consumidos enquanto o codigo do seu mercadologico
					// comecar pelo codigo do mercadologico corrente.
					
					seqProd = 1;
					while( temMaisProdutos ) {
						// recupera o codigo do mercadologico a que pertence o produto
						 
						LinhaConsulta linhaProd = new LinhaConsulta();
						
						codMercProd = resAbcProdutos.getString( "Cod_Mercadologico" );

						// se o produto nao pertence ao mercadologico corrente, sai do loop
						if ( !codMercProd.startsWith( codMerc ) && !codMercProd.equalsIgnoreCase( codMerc ) ) {
							break;
						}
						
						// Dados para alimentar a linha de resposta
						codProd = resAbcProdutos.getString( "Cod_Produto" );
						String descTemp = resAbcProdutos.getString( "DESCRICAO" );
						desc = ( descTemp != null ) ? descTemp : "";

						tempMargemProd = resAbcProdutos.getString( "margem_teorica_prod" ) == null ? CSIBigDecimal.ZERO :
							new CSIBigDecimal(resAbcProdutos.getString( "margem_teorica_prod" ),2);
						CSIBigDecimal valVendaProd = new CSIBigDecimal( resAbcProdutos.getString( "Valor_Vendas" ),2);
						quantidade = new CSIBigDecimal( resAbcProdutos.getString( "Quantidade" ), 2);
						valCusto = new CSIBigDecimal(resAbcProdutos.getString( "Valor_Custo" ), 2);
						lucroBruto = new CSIBigDecimal(resAbcProdutos.getString( "LUCRO_BRUTO" ), 2);
						margem = new CSIBigDecimal( resAbcProdutos.getString( "MARGEM" ), 2);
					    
						// When no level-one row was read, for example at break level 0, the
						// level-one total is fetched once and reused for every later product.
						if ( valVendasMercNivelUm == null ) {
//							 Recupera o Mercadologicos do primeiro nivel para fazer a 
//							 proporcao
							String codMercNivelUm = codMerc.substring(0, codMerc.indexOf( "." ) + 1 );
							valVendasMercNivelUm = buscaValVendasResumoLikeMercadologico( con, lojasTemplate, dataIni, dataFim, codMercNivelUm );
						}
						
						// Share of the level-one total, kept at 7 decimals until display, e.g. 50
						// sold out of 200 gives 0.25 × 100 = 25.
						CSIBigDecimal percTotalDaSecao = valVendaProd.divide( valVendasMercNivelUm, 7 ).multiply( CSIBigDecimal.CEM );
						// percentual no nivel imediatamente superior
						CSIBigDecimal percNivSup = CSIBigDecimal.ZERO;
						
						if ( valVendaMerc != null && valVendaMerc != CSIBigDecimal.ZERO ) {
							percNivSup = valVendaProd.divide( valVendaMerc, 7 ).multiply( CSIBigDecimal.CEM, 2, BigDecimal.ROUND_HALF_UP );
						}
						else percNivSup = CSIBigDecimal.ZERO;
					
						percAcumulado =  percAcumulado.add( percTotalDaSecao );
						
						// um mecanismo de seguranca, para evitar que o percentual ultrapasse de 100%
						if ( percAcumulado.greater( CSIBigDecimal.CEM ) ) {
							percAcumulado = CSIBigDecimal.CEM;
						}

						quantidadeAcumulada =  quantidadeAcumulada.add( quantidade );

						// se percentual acumulado ou a quantidade acumulada ultrapassou
						// o limite máximo, entao descarta os produtos
						if ( (percentualAcumMax != null && !percentualAcumMax.equals( CSIBigDecimal.CEM ) && percAcumulado.greater( percentualAcumMax ))
								|| 
								(quantidadeMax != null && quantidadeAcumulada.greater( quantidadeMax )) )
						{					
							// se encontrou um maximo relevante (abaixo de 100%) eh necessario ignorar os 
							// produtos deste mercadologico
				    		do {
				    			
				    			// fim dos produtos, encerra a varredura
				    			if ( !resAbcProdutos.next() ) {
									break varreduraMerc;
								}
				    			
								codMercProd = resAbcProdutos.getString( "Cod_Mercadologico" );

			    			} while ( codMercProd.startsWith( codMerc ) );

			    			// segue para o proximo mercadologico
						 	break;
						}

						// adiciona o produto ao objeto que guarda a resposta
						linhaProd.incluiElemento( String.valueOf( seqProd ++ ) );
						linhaProd.incluiElemento( codProd );
						linhaProd.incluiElemento( desc ); 
						linhaProd.incluiElemento( paramsInt.numeroToString( quantidade ) );
						linhaProd.incluiElemento( paramsInt.numeroToString( valVendaProd ) );
						linhaProd.incluiElemento( paramsInt.numeroToString( valCusto ) ); 
						linhaProd.incluiElemento( paramsInt.numeroToString( lucroBruto ) ); 

						// A zero share is shown as blank rather than as 0.
						if (percNivSup.equals( CSIBigDecimal.ZERO )) {
							linhaProd.incluiElemento( "" ); 	
						} else {
							linhaProd.incluiElemento( paramsInt.numeroToString( percNivSup ) );
						}
						
						// Percentages are rounded to 2 decimals only for display; the running
						// total keeps full precision.
						linhaProd.incluiElemento( paramsInt.numeroToString( percTotalDaSecao.setScale( 2, BigDecimal.ROUND_HALF_UP )  ) );
						linhaProd.incluiElemento( paramsInt.numeroToString( percAcumulado.setScale( 2, BigDecimal.ROUND_HALF_UP ) ) ); 
						linhaProd.incluiElemento( paramsInt.numeroToString( margem ) ); 
						linhaProd.incluiElemento(paramsInt.numeroToString( tempMargemProd ) );
						
						grupoConsulta.incluiElementoCorpo( linhaProd );
						
						
						// registra a proxima leitura; se deu fim nos produtos, encerra a varredura
						if ( !(temMaisProdutos = resAbcProdutos.next()) ) {
							break varreduraMerc;
						}
					}

					// Se estava trabalhando com produtos (nivel da quebra = 0), basta uma iteracao.
					
					if ( nivelQuebra == 0 ) break;
				}
				else {
					break; // se nao tem mais registro em resAbcMercadologicos
				}
				
			} while ( true );
			
		}
		catch( ExcecaoStringInvalido e ) {
			e.printStackTrace();
			throw new ExcecaoErroCAD( e );
		}
		catch( ExcecaoObjetoInexistente e ) {
			e.printStackTrace();
			throw e;
		}
		catch ( SQLException e ) {
			e.printStackTrace();
			getTratadorErrosSql().levantaExcecaoMapeada ( comandoConsulta, e );
		}
		catch (ExcecaoErroPreenchimentoTemplate e) {
			CSIDebug.println( "RepositorioResumoRelacional::buscaABCTotaisLojaRodape():: Erro ao preencher o template." );						
			e.printStackTrace();
		}
		finally {
			// Result sets are closed before their statements, and the connection is closed last.
			closeResultSet( resAbcProdutos );
			closeResultSet( resAbcMercadologicos );
			closeStatement( pstmtAbcProdutos );
			closeStatement( pstmtAbcMercadologicos );
			closeConnectionAutoBegin( autoBegin );
		}
				
		// Also raised when a SQL or template error was only logged and no line had been added.
		if (grupoConsulta.getNumeroElementosCorpo() == 0)
			throw new ExcecaoObjetoInexistente();
		
		long t2 = System.currentTimeMillis();
		CSIDebug.println( "RepositorioResumoRelacional::buscaABCLinhasMercProd()::FIM, grupoConsulta.getNumeroElementosCorpo(): " + grupoConsulta.getNumeroElementosCorpo() + ", tempo:  " + ((t2- t1)));
		
		return grupoConsulta;
	}

	/**
	 * Returns the sales, quantity, cost and outgoing tax totals for the given stores, dates and
	 * mercadológico range. An empty mercFim selects the all-mercadológicos template, which takes
	 * one parameter fewer.
	 */
	public QueryLineLigth buscaABCTotaisLojaRodape( String[] lojas, Data dataIni, Data dataFim, String mercIni, String mercFim ) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {

		QueryLineLigth linha = new QueryLineLigth();
		PreparedStatement pstmtTotaisAbc = null;
		ResultSet resTotaisAbc = null;

		RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		String comandoConsulta = "";
		
		String lojasTemplate = "";
		String sep = "";
		
		// This check runs before the try, so no statement is opened when the store list is empty.
		if ( lojas == null || lojas.length == 0 ) {
			CSIDebug.println( "RepositorioResumoRelacional::buscaABCTotaisLojaRodape():: lojas não informadas!!" );
			throw new ExcecaoObjetoInexistente();
		}
		
		for (int i=0; i<lojas.length; i++){
			lojasTemplate += sep + "'"+literalSql(lojas[i])+"'";
			sep = ",";
		}
		
		try {
			String valVendas;
			boolean consideraMercFim = (mercFim != null && mercFim.trim().length() > 0);
			
			if ( consideraMercFim ) {
				comandoConsulta = GerenciadorTemplateStatement.getTemplate( "BUSCA_ABC_TOTAIS_LOJA" );
			} else {
				comandoConsulta = GerenciadorTemplateStatement.getTemplate( "BUSCA_ABC_TOTAIS_LOJA_TODOS_MERC" );
			}
			
			
			comandoConsulta = GerenciadorTemplateStatement.preencheString( comandoConsulta, "#lojas#", lojasTemplate );
			
			pstmtTotaisAbc = stmtAutoBegin.getPreparedStatement( comandoConsulta );
			
			pstmtTotaisAbc = consideraMercFim ? setParametrosBuscaABC( pstmtTotaisAbc, dataIni, dataFim, mercIni, mercFim ) : 
				setParametrosBuscaABC( pstmtTotaisAbc, dataIni, dataFim, mercIni );
			resTotaisAbc = pstmtTotaisAbc.executeQuery();
			// Only the first row is read. A null sales total leaves the line empty, which turns
			// into ExcecaoObjetoInexistente below.
			if ( resTotaisAbc.next() ) {
				valVendas = resTotaisAbc.getString("TOTAL_VALOR_VENDAS");
				if (valVendas != null){
					linha.adicionaColuna( new CSIBigDecimal( valVendas , 2 ));
					linha.adicionaColuna( new CSIBigDecimal( resTotaisAbc.getString("TOTAL_QUANTIDADE"),2 ) );
					linha.adicionaColuna( new CSIBigDecimal( resTotaisAbc.getString("TOTAL_VALOR_CUSTO"),2 ) );
					linha.adicionaColuna( new CSIBigDecimal( resTotaisAbc.getString("TOTAL_VALOR_IMPOSTO_SAIDA"),2 ) );
				}
			}
		}
		catch( ExcecaoObjetoInexistente e ) {
			throw new ExcecaoErroCAD( e );
		}
		catch ( SQLException e ) {
			getTratadorErrosSql().levantaExcecaoMapeada ( comandoConsulta, e );
		}
		catch (ExcecaoErroPreenchimentoTemplate e) {
			CSIDebug.println("RepositorioResumoRelacional::buscaABCTotaisLojaRodape():: Erro ao preencher o template." );						
			e.printStackTrace();
		}
		finally {
			closeResultSet( resTotaisAbc );
			closeStatement( pstmtTotaisAbc );
			closeConnectionAutoBegin( autoBegin );
		}
		
		// An empty line covers no row, a null total and an error that was only logged.
		if (linha.getQtdeColunas()==0) throw new ExcecaoObjetoInexistente();
		
		return linha;
	}

	/**
	 * Returns one totals row followed by the per-merchandise rows. An empty vendInicio becomes 0
	 * and an empty vendFim becomes 999999999, so both ends of the seller range are always numeric.
	 * Throws ExcecaoObjetoInexistente when the query returns nothing.
	 */
	public ResultQueryLight buscaDemonstrativoVendasVendedor(Data dataInicio, Data dataFim, String[] codsLojas, String mercInicio, String mercFim, int nivelQuebra, int ordenacao, String vendInicio, String vendFim, String relCompleto) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
	{
		CSIDebug.println("** RepositorioResumoRelacional:: buscaDemonstrativoGeralVendas(" + dataFim + "," + codsLojas.toString() + "," + mercInicio + "," + mercFim + "," + nivelQuebra + "," + ordenacao + ") ");

		// dataInicio and relCompleto are not checked here. A null dataInicio reaches the parameter
		// binding instead of being rejected at this point.
		if (mercInicio == null || mercFim == null || dataFim == null || codsLojas == null || vendFim == null || vendInicio == null)
		{
			CSIDebug.println("** RepositorioResumoRelacional:: buscaDemonstrativoGeralVendas():: erro, levanta excecao");
			throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
		}

		// Store codes are inlined into the query text, so embedded quotes are doubled
		StringBuffer srtBufferLojas = new StringBuffer();
		for (int i = 0; i < codsLojas.length; i++)
		{
			if (i > 0)
				srtBufferLojas.append(",");
			srtBufferLojas.append("'");
			// A null store code appends the text "null" between the quotes, so it ends up as the
			// literal 'null' in the list.
			srtBufferLojas.append(codsLojas[i] == null ? null : codsLojas[i].replace("'", "''"));
			srtBufferLojas.append("'");
		}
		// Seller codes are later read with Long.parseLong, so any value here other than an integer
		// fits in a long and fails with NumberFormatException, which becomes an ExcecaoErroCAD.
		if (vendInicio.equals(""))
			vendInicio = "0";
		if (vendFim.equals(""))
			vendFim = "999999999";

		CSIDebug.println("** RepositorioResumoRelacional:: buscaDemonstrativoVendasVendedor vendInicio = " + vendInicio);
		CSIDebug.println("** RepositorioResumoRelacional:: buscaDemonstrativoVendasVendedor vendFim = " + vendFim);

		Hashtable hashVend_Totais = new Hashtable();
		boolean mercFimVazio = mercFim.trim().length() == 0 ? true : false;

		// mercInicio is already known to be non-null here. An empty value becomes a single space
		// so it can still be bound as a lower bound.
		mercInicio = mercInicio == null || mercInicio.equals("") ? " " : mercInicio;

		ResultQueryLight resQuery = new ResultQueryLight();
		QueryLineLigth linhaQuery = null;

		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();

		String comandoConsulta = "";
		PreparedStatement pstmtTotaisDGVLojaDia = null;
		PreparedStatement pstmtTotaisDGVLojaMes = null;
		PreparedStatement pstmtTotaisDGVMercsLojaDia = null;
		PreparedStatement pstmtTotaisDGVMercsLojaMes = null;
		PreparedStatement pstmtTotalVendaLojaAteData = null;
		PreparedStatement pstmtTotalVendaLojaMesPassadoAteData = null;
		PreparedStatement pstmtTotalCuponsLoja = null;
		PreparedStatement pstmtVendaPlanejada = null;

		ResultSet resTotaisLojaDgvNoDia = null;
		ResultSet resTotaisMercLojaDgvNaData = null;
		ResultSet resTotaisMercLojaDgvNoMes = null;
		ResultSet resTotalVendaLojaAteData = null;
		ResultSet resTotalVendaLojaMesPassadoAteData = null;
		ResultSet resTotalCupomLojaDia = null;
		ResultSet resTotalCupomLojaMes = null;
		ResultSet resVendaPlanejada = null;
		CSIBigDecimal valVendasTotLojaNaData = CSIBigDecimal.getZero();
		CSIBigDecimal valVendasTotLojaNoMes = CSIBigDecimal.getZero();
		CSIBigDecimal valDevolTotLojaNaData = CSIBigDecimal.getZero();
		CSIBigDecimal valLucroTotLojaNaData = CSIBigDecimal.getZero();

		try
		{
			// First and last day of dataFim's month. Example: dataFim in February of a leap year
			// gives days 1 to 29, so qtdDiasMes is 29.
			Data dataInicioMes = new Data(1, dataFim.getMes(), dataFim.getAno());
			Data dataFimMes = new Data(dataInicioMes).somaMeses(1).subtraiDias(1);

			CSIBigDecimal qtdDiasMes = new CSIBigDecimal(String.valueOf(dataFimMes.getDia()));

			CSIDebug.println("** RepositorioResumoRelacional:: buscaDGV():: dataInicioMes -> " + dataInicioMes);
			CSIDebug.println("** RepositorioResumoRelacional:: buscaDGV():: dataFimMes -> " + dataFimMes);
			CSIDebug.println("** RepositorioResumoRelacional:: buscaDGV():: qtdDiasMes -> " + qtdDiasMes);
			
			if (mercFimVazio)
			{
				comandoConsulta = GerenciadorTemplateStatement.getTemplate("BUSCA_VV_TOTAIS_LOJA_DIA_TODOS_MERC");
				comandoConsulta = GerenciadorTemplateStatement.preencheString(comandoConsulta, "#lojas#", srtBufferLojas.toString());
				pstmtTotaisDGVLojaDia = stmtAutoBegin.getPreparedStatement(comandoConsulta);
				// Positions 1 to 3 are filled by setParametrosBuscaDGV, so the seller range starts
				// at position 4 in both branches.
				pstmtTotaisDGVLojaDia = this.setParametrosBuscaDGV(pstmtTotaisDGVLojaDia, dataInicio, dataFim, mercInicio);
				pstmtTotaisDGVLojaDia.setLong(4, Long.parseLong(vendInicio));
				pstmtTotaisDGVLojaDia.setLong(5, Long.parseLong(vendFim));
			}
			else
			{
				comandoConsulta = GerenciadorTemplateStatement.getTemplate("BUSCA_VV_TOTAIS_LOJA_DIA");
				comandoConsulta = GerenciadorTemplateStatement.preencheString(comandoConsulta, "#lojas#", srtBufferLojas.toString());
				pstmtTotaisDGVLojaDia = stmtAutoBegin.getPreparedStatement(comandoConsulta);
				pstmtTotaisDGVLojaDia = this.setParametrosBuscaDGV(pstmtTotaisDGVLojaDia, dataInicio, dataFim, mercInicio, mercFim);
				pstmtTotaisDGVLojaDia.setLong(4, Long.parseLong(vendInicio));
				pstmtTotaisDGVLojaDia.setLong(5, Long.parseLong(vendFim));
			}
			if (comandoConsulta.indexOf("'processado'") > 0)
			{
			}
			resTotaisLojaDgvNoDia = pstmtTotaisDGVLojaDia.executeQuery();
			linhaQuery = new QueryLineLigth();

			// With no rows in the day totals the report is aborted before any further query runs.
			// The cursor is then left on the first row for processaTotaisVendaLiqMargemVV.
			if (!resTotaisLojaDgvNoDia.next())
				throw new ExcecaoObjetoInexistente("", "", "Nao ha dados para emissão de relatorios com os parametros especificados");

			comandoConsulta = GerenciadorTemplateStatement.getTemplate("BUSCA_VV_TOTAL_CUPONS");
			comandoConsulta = GerenciadorTemplateStatement.preencheString(comandoConsulta, "#lojas#", srtBufferLojas.toString());
			pstmtTotalCuponsLoja = stmtAutoBegin.getPreparedStatement(comandoConsulta);
			pstmtTotalCuponsLoja = this.setParametrosBuscaTotaisCupons(pstmtTotalCuponsLoja, dataInicio, dataFim);
			resTotalCupomLojaDia = pstmtTotalCuponsLoja.executeQuery();
			int qtdTotalCuponsDia = 0;
			if (resTotalCupomLojaDia.next())
			{
				qtdTotalCuponsDia = resTotalCupomLojaDia.getInt(1);
			}
			// The column order of the totals row is fixed and must match what readers of resQuery
			// expect: coupons, then the first three totals, then returns and profit.
			linhaQuery.adicionaColuna(String.valueOf(qtdTotalCuponsDia));

			// Index 3 of the returned array is not used. Index 6 holds the per-seller totals
			// handed on to preencheRQVendaVendedor.
			Object[] qtdCliItensVendaMargemData = processaTotaisVendaLiqMargemVV(resTotaisLojaDgvNoDia);

			linhaQuery.adicionaColuna((CSIBigDecimal) qtdCliItensVendaMargemData[0]);
			valVendasTotLojaNaData = (CSIBigDecimal) qtdCliItensVendaMargemData[1];
			System.out.println("RepositorioResumoRelacional.buscaDemonstrativoVendasVendedor :: valVendasTotLojaNaData = " + valVendasTotLojaNaData);
			linhaQuery.adicionaColuna(valVendasTotLojaNaData);
			linhaQuery.adicionaColuna((CSIBigDecimal) qtdCliItensVendaMargemData[2]);

			valDevolTotLojaNaData = (CSIBigDecimal) qtdCliItensVendaMargemData[4];
			valLucroTotLojaNaData = (CSIBigDecimal) qtdCliItensVendaMargemData[5];
			hashVend_Totais = (Hashtable) qtdCliItensVendaMargemData[6];

			System.out.println("RepositorioResumoRelacional.buscaDemonstrativoVendasVendedor :: valDevolTotLojaNaData = " + valDevolTotLojaNaData);
			System.out.println("RepositorioResumoRelacional.buscaDemonstrativoVendasVendedor :: valLucroTotLojaNaData = " + valLucroTotLojaNaData);

			linhaQuery.adicionaColuna(valDevolTotLojaNaData);
			linhaQuery.adicionaColuna(valLucroTotLojaNaData);

			// This is a new Data passed as dataFimMov. Neither it nor the month result sets
			// assigned here carry query data, so the callee receives nulls for the month and
			// to-date sets.
			Data dataFimMov = new Data();			
			
			
			resQuery.adicionaLinha(linhaQuery);

			if (mercFimVazio)
			{
				CSIDebug.println("** RepositorioResumoRelacional.buscaDemonstrativoVendasVendedor MERC VAZIO");
				comandoConsulta = GerenciadorTemplateStatement.getTemplate("BUSCA_VV_TOTAIS_MERCS_LOJA_TODOS_MERC");
				comandoConsulta = GerenciadorTemplateStatement.preencheString(comandoConsulta, "#lojas#", srtBufferLojas.toString());
				comandoConsulta = getTemplateComOrdenacaoVV(comandoConsulta, ordenacao);
				pstmtTotaisDGVMercsLojaDia = stmtAutoBegin.getPreparedStatement(comandoConsulta);
				// The month statement is prepared from the same text but never bound or executed.
				// It is only closed in finally.
				pstmtTotaisDGVMercsLojaMes = stmtAutoBegin.getPreparedStatement(comandoConsulta);
				pstmtTotaisDGVMercsLojaDia = this.setParametrosBuscaDGV(pstmtTotaisDGVMercsLojaDia, dataInicio, dataFim, mercInicio);
				// In this template nivelQuebra takes position 4 and the seller range positions 5
				// and 6. In the other branch they take positions 6, 7 and 8, after five filter
				// parameters.
				pstmtTotaisDGVMercsLojaDia.setInt(4, nivelQuebra);
				
				CSIDebug.println("** RepositorioResumoRelacional.buscaDemonstrativoVendasVendedor MERC VAZIO vendInicio = " + vendInicio);
				CSIDebug.println("** RepositorioResumoRelacional.buscaDemonstrativoVendasVendedor MERC VAZIO vendFim = ");				
				
				pstmtTotaisDGVMercsLojaDia.setLong(5, Long.parseLong(vendInicio));
				pstmtTotaisDGVMercsLojaDia.setLong(6, Long.parseLong(vendFim));
				resTotaisMercLojaDgvNaData = pstmtTotaisDGVMercsLojaDia.executeQuery();
			}
			else
			{
				CSIDebug.println("** RepositorioResumoRelacional.buscaDemonstrativoVendasVendedor MERC NAO VAZIO");
				comandoConsulta = GerenciadorTemplateStatement.getTemplate("BUSCA_VV_TOTAIS_MERCS_LOJA");
				comandoConsulta = GerenciadorTemplateStatement.preencheString(comandoConsulta, "#lojas#", srtBufferLojas.toString());
				comandoConsulta = getTemplateComOrdenacaoVV(comandoConsulta, ordenacao);

				pstmtTotaisDGVMercsLojaDia = stmtAutoBegin.getPreparedStatement(comandoConsulta);
				pstmtTotaisDGVMercsLojaMes = stmtAutoBegin.getPreparedStatement(comandoConsulta);
				pstmtTotaisDGVMercsLojaDia = this.setParametrosBuscaDGV(pstmtTotaisDGVMercsLojaDia, dataInicio, dataFim, mercInicio, mercFim);
				pstmtTotaisDGVMercsLojaDia.setInt(6, nivelQuebra);
				pstmtTotaisDGVMercsLojaDia.setLong(7, Long.parseLong(vendInicio));
				pstmtTotaisDGVMercsLojaDia.setLong(8, Long.parseLong(vendFim));
				resTotaisMercLojaDgvNaData = pstmtTotaisDGVMercsLojaDia.executeQuery();
			}

			CSIDebug.println("** RepositorioResumoRelacional:: buscaDemonstrativoGeralVendas VAI preencheRQDGVPorMerc");
			resQuery = preencheRQVendaVendedor(resQuery, resTotaisMercLojaDgvNaData, resTotaisMercLojaDgvNoMes, valVendasTotLojaNaData, valVendasTotLojaNoMes, qtdDiasMes, resTotalVendaLojaAteData, dataFimMov, hashVend_Totais);
			CSIDebug.println("** RepositorioResumoRelacional:: buscaDemonstrativoGeralVendas VOLTOU preencheRQDGVPorMerc= " + resQuery.getQtdeLines());

			// A totals row alone still counts as a line, so this only throws if
			// preencheRQVendaVendedor returned a result with no lines.
			if (resQuery.getQtdeLines() == 0)
				throw new ExcecaoObjetoInexistente();
		}
		catch (SQLException e)
		{
			CSIDebug.println("Erro SQL: " + e.getErrorCode());
			e.printStackTrace();
			// The SQL error is converted by the mapping handler. Execution then continues to
			// return resQuery only if that call returns without throwing.
			getTratadorErrosSql().levantaExcecaoMapeada(comandoConsulta, e);

		}
		catch (ExcecaoErroCAD e)
		{
			e.printStackTrace();
			throw e;
		}
		catch (ExcecaoObjetoInexistente e)
		{
			throw e;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			throw new ExcecaoErroCAD(new ExcecaoLocal("Erro em " + this, e));

		}
		finally
		{
			// Every statement and result set is closed here whether or not it was opened. The
			// connection is released according to the auto-begin state read at entry.
			closeResultSets(new ResultSet[] {resTotaisLojaDgvNoDia, resTotaisMercLojaDgvNaData, resTotaisMercLojaDgvNoMes, resTotalVendaLojaAteData, resTotalVendaLojaMesPassadoAteData, resTotalCupomLojaDia, resTotalCupomLojaMes, resVendaPlanejada});
			this.closeStatement(pstmtTotaisDGVLojaDia);
			this.closeStatement(pstmtTotaisDGVLojaMes);
			this.closeStatement(pstmtTotaisDGVMercsLojaDia);
			this.closeStatement(pstmtTotaisDGVMercsLojaMes);
			this.closeStatement(pstmtTotalVendaLojaAteData);
			this.closeStatement(pstmtTotalVendaLojaMesPassadoAteData);
			this.closeStatement(pstmtTotalCuponsLoja);
			this.closeStatement(pstmtVendaPlanejada);
			this.closeConnectionAutoBegin(autoBegin);
		}
		return resQuery;
	}

	/**
	 * Queries one product across five periods in order: the day, its week, the previous week, its
	 * month and the previous month. It adds at most one row per period, taken from the first
	 * result row only. Throws ExcecaoObjetoInexistente if no period has data.
	 */
	public ResultQueryLight buscaSinteticoVendasProduto(Data data, String[] codsLojas, CodGeral produto) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
	{
		ResultQueryLight resQueryLight = new ResultQueryLight();
		String msgDebug = "RepositorioResumoRelacional::buscaSinteticoVendasProduto(" + data + "," + codsLojas.toString() + "," + produto + ")";
		CSIDebug.println(msgDebug + "-INICIO");

		long ti = System.currentTimeMillis();
		PreparedStatement pstmtBusca = null;
		ResultSet resp = null;
		StatementAutoBegin stmtAutoBegin = this.getStatementAutoBegin();

		// Store codes are inlined into the query text, so embedded quotes are doubled
		StringBuffer srtBufferLojas = new StringBuffer();
		for (int i = 0; i < codsLojas.length; i++)
		{
			if (i > 0)
				srtBufferLojas.append(",");
			srtBufferLojas.append("'");
			srtBufferLojas.append(codsLojas[i] == null ? null : codsLojas[i].replace("'", "''"));
			srtBufferLojas.append("'");
		}
		CSIDebug.println("RepositorioResumoRelacional::buscaSinteticoVendasProduto:: LOJAS -> " + srtBufferLojas.toString());

		String comandoConsulta = "";
		try
		{
			comandoConsulta = GerenciadorTemplateStatement.getTemplate("BUSCA_SINTETICO_VENDAS_PRODUTO");
			comandoConsulta = GerenciadorTemplateStatement.preencheString(comandoConsulta, "#lojas#", srtBufferLojas.toString());
			pstmtBusca = stmtAutoBegin.getPreparedStatement(comandoConsulta); 

			// Stepping back 7 days always lands in the previous week, so its week bounds can be
			// taken from there.
			Data dataSemanaAnterior = new Data(data).subtraiDias(7);
			Data dataMesAnterior = new Data(data).subtraiMeses(1);

			VigenciaDiaria vigenciaDiaria = new VigenciaDiaria(data);
			VigenciaSemanal vigenciaSemanal = new VigenciaSemanal(data.obtemPrimeiroDiaSemana(), data.obtemUltimoDiaSemana());
			VigenciaSemanal vigenciaSemanaAnterior = new VigenciaSemanal(dataSemanaAnterior.obtemPrimeiroDiaSemana(), dataSemanaAnterior.obtemUltimoDiaSemana());
			VigenciaMensal vigenciaMensal = new VigenciaMensal(data.getAno(), data.getMes());
			VigenciaMensal vigenciaMesAnterior = new VigenciaMensal(dataMesAnterior.getAno(), dataMesAnterior.getMes());

			Vigencia[] vigenciasUsadas = {vigenciaDiaria, vigenciaSemanal, vigenciaSemanaAnterior, vigenciaMensal, vigenciaMesAnterior};
			for (int i = 0; i < vigenciasUsadas.length; i++)
			{
				Data dataInicio = null;
				Data dataFim = null;
				Vigencia vigenciaCorrente = vigenciasUsadas[i];

				// tipo 4: diaria, 2: mensal, 3: semanal
				if (vigenciaCorrente.getTipo() == 4)
				{
					VigenciaDiaria vigDiaria = (VigenciaDiaria) vigenciaCorrente;
					dataInicio = vigDiaria.getData();
					dataFim = dataInicio;
				}
				else if (vigenciaCorrente.getTipo() == 2)
				{
					VigenciaMensal vigMensal = (VigenciaMensal) vigenciaCorrente;
					dataInicio = new Data(1, vigMensal.getMes(), vigMensal.getAno());
					dataFim = new Data(dataInicio).somaMeses(1).subtraiDias(1);
				}
				else if (vigenciaCorrente.getTipo() == 3)
				{
					VigenciaSemanal vigSemanal = (VigenciaSemanal) vigenciaCorrente;
					// Both week bounds are shifted forward by one day before binding. Example: a
					// week from Sunday to Saturday is queried as Monday to the following Sunday.
					dataInicio = vigSemanal.getDataInicio().somaDias(1);
					dataFim = vigSemanal.getDataFim().somaDias(1);
				}

				// One prepared statement is reused for every period, so its parameters are cleared
				// and rebound on each pass.
				pstmtBusca.clearParameters();
				pstmtBusca.setDate(1, ConversorTiposBanco.toSqlDate(dataInicio));
				pstmtBusca.setDate(2, ConversorTiposBanco.toSqlDate(dataFim));
				// The store list is already inlined in the text, so only the dates and the product
				// code are bound.
				pstmtBusca.setString(3, produto.getCodigo());

				resp = pstmtBusca.executeQuery();

				QueryLineLigth queryLine = null;

				if (resp.next())
				{
					queryLine = new QueryLineLigth();

					queryLine.adicionaColuna(resp.getString("NUMERO_LOJA"));
					queryLine.adicionaColuna(vigenciaCorrente);

					queryLine.adicionaColuna(new CodGeral(resp.getString("Cod_Produto")));
					queryLine.adicionaColuna(new CSIBigDecimal(resp.getString("Quantidade")));
					queryLine.adicionaColuna(new CSIBigDecimal(resp.getString("Valor_Vendas")));
					queryLine.adicionaColuna(new CSIBigDecimal(resp.getString("Valor_Custo")));
					queryLine.adicionaColuna(new CSIBigDecimal(resp.getString("Valor_Imposto_Saida")));
					queryLine.adicionaColuna(resp.getString("DESCRICAO"));
					
					resQueryLight.adicionaLinha(queryLine);
				}

				// The result set is closed on each pass. The close in finally then repeats it for
				// the last one or for one left open by an exception.
				closeResultSet(resp);
			}
		}
		catch (SQLException e)
		{
			getTratadorErrosSql().levantaExcecaoMapeada(comandoConsulta, e);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			throw new ExcecaoErroCAD(new ExcecaoLocal("Erro em " + this, e));
		}
		finally
		{
			closeResultSet(resp);
			this.closeStatement(pstmtBusca);
			closeConnectionAutoBegin(stmtAutoBegin.getAutoBegin());
		}
		// This check runs after finally has released the connection, so the not-found exception is
		// thrown with resources already closed.
		if (resQueryLight.getQtdeLines() == 0)
		{
			throw new ExcecaoObjetoInexistente("", "", "Nao encontrou resumo para os parametros: data: " + data + ", lojas: " + srtBufferLojas.toString() + ", produto: " + produto + ")");
		}
		long tf = System.currentTimeMillis();
		CSIDebug.println("RepositorioResumoRelacional::buscaSinteticoVendasProduto(" + data + "," + srtBufferLojas.toString() + "," + produto + ")-resQueryLight.getQtdeLines(): " + resQueryLight.getQtdeLines() + " TEMPO: " + (tf - ti));
		return resQueryLight;
	}

	//////////////////////////////////////////////////////////////////////////
	public List buscaVendasPorFaixaHoraria(
			Data dataInicio,
			Data dataFim,
			String[] codsLojas,
			boolean porPDV)
		throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		CSIDebug.println("::ReposotorioResumoRalacional::buscaVendasPorFaixaHoraria"
			+" -> inicio");
		Vector resumoVendasFaixaHoraria = new Vector();
		
		PreparedStatement pstmtBusca = null;
		ResultSet resp = null;
		boolean achou = false;
		
		CSIDebug.println("::ReposotorioResumoRalacional::buscaVendasPorFaixaHoraria"
				+" -> dataInicio = '" + dataInicio + "'");
		CSIDebug.println("::ReposotorioResumoRalacional::buscaVendasPorFaixaHoraria"
				+" -> dataFim = '" + dataFim + "'");
		CSIDebug.println("::ReposotorioResumoRalacional::buscaVendasPorFaixaHoraria"
				+" -> codsLojas = '" + codsLojas.toString() + "'");
		CSIDebug.println("::ReposotorioResumoRalacional::buscaVendasPorFaixaHoraria"
				+" -> porPDV= '" + porPDV + "'");
			
		StatementAutoBegin stmtAutoBegin =  getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		Connection con = stmtAutoBegin.getConnection();
		
		//Monta a String de lojas para o SQL (aspas simples escapadas)
		StringBuffer srtBufferLojas = new StringBuffer();
		// This produces a comma-separated list of quoted codes, for example '0001','0002', with
		// each embedded quote doubled. An empty array yields an empty list.
		for (int i=0; i < codsLojas.length; i++) {
			if (i>0) {
				srtBufferLojas.append(",");
			}
			srtBufferLojas.append("'");
			srtBufferLojas.append(codsLojas[i] == null ? null : codsLojas[i].replace("'", "''"));
			srtBufferLojas.append("'");
		}
		
		String comandoConsulta = "";
		
		try {
			if (porPDV){
				// The template is filled with the ORDER BY clause. When porPDV is true, rows are
				// grouped by Cod_Componente and then by time band. Otherwise they are ordered only
				// by the start of the time band.
				comandoConsulta =  
					GerenciadorTemplateStatement.preencheTemplate(
						"BUSCA_RESUMOS_VENDAS_FAIXA_HORARIA"
						,"%" 
						,new String[]{"ORDER BY Cod_Componente , Data_Hora_Inicio_FH"}
					);
				// The store codes are pasted into the SQL text, not bound as parameters, so every
				// single quote is doubled when the list is built. The template itself starts and
				// ends without the surrounding parentheses.
				comandoConsulta = GerenciadorTemplateStatement.preencheString(comandoConsulta, "#lojas#", srtBufferLojas.toString());
				pstmtBusca = con.prepareStatement(comandoConsulta);
			}else{
				comandoConsulta =  
					GerenciadorTemplateStatement.preencheTemplate(
						"BUSCA_RESUMOS_VENDAS_FAIXA_HORARIA"
						,"%" 
						,new String[]{" ORDER BY  Data_Hora_Inicio_FH"}
					);
				comandoConsulta = GerenciadorTemplateStatement.preencheString(comandoConsulta, "#lojas#", srtBufferLojas.toString());
				pstmtBusca = con.prepareStatement(comandoConsulta);
			}

			int i= 1;
			// Parameters 1 and 2 are the start and end dates of the period. They must stay in this
			// order to match the template.
			pstmtBusca.setDate(i++,ConversorTiposBanco.toSqlDate(dataInicio));
			pstmtBusca.setDate(i++,ConversorTiposBanco.toSqlDate(dataFim));

			CSIDebug.println("::ReposotorioResumoRalacional::buscaVendasPorFaixaHoraria"
				+" -> comandoConsulta= '" + comandoConsulta + "'");
			resp = pstmtBusca.executeQuery();

			CSIDebug.println("::ReposotorioResumoRalacional::buscaVendasPorFaixaHoraria"
				+" -> FH_DATA_INICIAL= 'Data_Inicial'");
			CSIDebug.println("::ReposotorioResumoRalacional::buscaVendasPorFaixaHoraria"
				+" -> FH_NUMERO_LOJA= 'NUMERO_LOJA'");
			CSIDebug.println("::ReposotorioResumoRalacional::buscaVendasPorFaixaHoraria"
				+" -> FH_DATA_HORA_INICIO_FH= 'Data_Hora_Inicio_FH'");
			CSIDebug.println("::ReposotorioResumoRalacional::buscaVendasPorFaixaHoraria"
				+" -> FH_DATA_HORA_FIM_FH= 'Data_Hora_Fim_FH'");
			CSIDebug.println("::ReposotorioResumoRalacional::buscaVendasPorFaixaHoraria"
				+" -> FH_COD_COMPONENTE= 'Cod_Componente'");
			CSIDebug.println("::ReposotorioResumoRalacional::buscaVendasPorFaixaHoraria"
				+" -> FH_NUMERO_VERSAO= 'Numero_Versao'");
			CSIDebug.println("::ReposotorioResumoRalacional::buscaVendasPorFaixaHoraria"
				+" -> FH_VALOR_VENDAS= 'Valor_Vendas'");
			CSIDebug.println("::ReposotorioResumoRalacional::buscaVendasPorFaixaHoraria"
				+" -> FH_QTD_CLIENTES= 'Qtd_Clientes'");
			
			// Each row becomes one summary, built from its day, store, time band and component.
			// Valor_Vendas is read as a string so that CSIBigDecimal keeps the exact decimal
			// value.
			while(resp.next()){
				achou = true;
				ResumoVendasFaixaHoraria elemento
					= new ResumoVendasFaixaHoraria(
						new VigenciaDiaria(ConversorTiposBanco.transformaData(resp.getDate("Data_Inicial")))
						, resp.getString("NUMERO_LOJA")
						, new FaixaHoraria(
								ConversorTiposBanco.transformaHora(resp.getTime("Data_Hora_Inicio_FH"))
								, ConversorTiposBanco.transformaHora(resp.getTime("Data_Hora_Fim_FH"))
							)
						, resp.getString("Cod_Componente")
					);
				elemento.setNumeroVersao(resp.getInt("Numero_Versao"));
				elemento.setValorVendas(new CSIBigDecimal(resp.getString("Valor_Vendas")));
				elemento.setQtdeClientes(resp.getInt("Qtd_Clientes"));
				resumoVendasFaixaHoraria.add(elemento);
			}
		}catch(SQLException e){
			// SQL errors are mapped by the error handler using the command text. Any other failure
			// is wrapped in ExcecaoErroCAD.
			getTratadorErrosSql().levantaExcecaoMapeada(comandoConsulta, e);
		} catch (Exception e) {
			throw new ExcecaoErroCAD(
				new ExcecaoLocal("Erro em " + this, e));
		}finally {
			// The connection is released according to the auto-begin flag captured at the start.
			closeConnectionAutoBegin(autoBegin);
			try {
				if(pstmtBusca != null) pstmtBusca.close();
				if(resp != null) resp.close();
			}catch (SQLException e) {}
		}
		
		CSIDebug.println("::ReposotorioResumoRalacional::buscaVendasPorFaixaHoraria()"
			+" achou= '" + achou + "'");
		// When no row is found, ExcecaoObjetoInexistente is thrown rather than returning an empty
		// list.
		if (achou)
			return resumoVendasFaixaHoraria;
		else
			throw new ExcecaoObjetoInexistente("N\u00e3o encontrou no banco Relacional");
	}

	/**
	 * These helpers bind parameters by position, so the placeholder order in the ABC templates
	 * must be: start date, end date, initial merchandise, then the optional final merchandise or
	 * break level. Dates are bound with the time set to midnight. A null or empty initial
	 * merchandise is bound as a single space.
	 */
	private PreparedStatement setParametrosBuscaABC(PreparedStatement pstmtAbc, Data dataIni, Data dataFim, String mercIni)
		throws SQLException, ExcecaoErroCAD {
		
		pstmtAbc.setDate(1,ConversorTiposBanco.toSqlDateHoraZero(dataIni));
		pstmtAbc.setDate(2,ConversorTiposBanco.toSqlDateHoraZero(dataFim));
		pstmtAbc.setString(3,mercIni == null || mercIni.equals("") ? " " : mercIni);
		return pstmtAbc;
	}

	/**
	 * Without a final merchandise, the break level takes position 4.
	 */
	private PreparedStatement setParametrosBuscaABC(
			PreparedStatement pstmtAbc,
			Data dataIni,
			Data dataFim,
			String mercIni,
			int nivelQuebra) 
			throws SQLException, ExcecaoErroCAD {
			
		setParametrosBuscaABC(pstmtAbc, dataIni, dataFim, mercIni);
		pstmtAbc.setInt(4,nivelQuebra);
		return pstmtAbc;
	}

	/**
	 * The final merchandise is bound twice: once exactly at position 4, and once with a trailing %
	 * at position 5 for a prefix match. For example, "12" becomes "12%".
	 */
	private PreparedStatement setParametrosBuscaABC(PreparedStatement pstmtAbc, Data dataIni, Data dataFim, String mercIni, String mercFim)
		throws SQLException, ExcecaoErroCAD {
		
		setParametrosBuscaABC(pstmtAbc, dataIni, dataFim, mercIni);
		pstmtAbc.setString(4,mercFim);
		pstmtAbc.setString(5,mercFim + "%");
		return pstmtAbc;
	}

	/**
	 * This variant binds the break level after the two merchandise parameters, at position 6.
	 */
	private PreparedStatement setParametrosBuscaABC(
			PreparedStatement pstmtAbc,
			Data dataIni,
			Data dataFim,
			String mercIni,
			String mercFim,
			int nivelQuebra)
		throws SQLException, ExcecaoErroCAD {
		
		setParametrosBuscaABC(pstmtAbc, dataIni, dataFim, mercIni);
		pstmtAbc.setString(4,mercFim);
		pstmtAbc.setString(5,mercFim + "%");
		pstmtAbc.setInt(6,nivelQuebra);
		return pstmtAbc;
	}

	public ResultQueryLight buscaResumosRecebimentosNoPeriodoSinteticoRelatorio(
			Data dataInicio,
			Data dataFim,
			String[] codsLoja)
	throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		ResultQueryLight resultado = new ResultQueryLight();
		//Monta String com os códigos das lojas (aspas simples escapadas)
		StringBuffer codsLojasParam = new StringBuffer();
		// This builds a parenthesised list such as ('0001', '0002') to replace #CODS_LOJAS#. It
		// reads codsLoja[0] directly, so an empty array throws before any query runs.
		codsLojasParam.append("('");
		codsLojasParam.append(codsLoja[0] == null ? null : codsLoja[0].replace("'", "''"));
		for(int i=1;i<codsLoja.length;++i){
			codsLojasParam.append("', '");
			codsLojasParam.append(codsLoja[i] == null ? null : codsLoja[i].replace("'", "''"));
		}//fim for
		codsLojasParam.append("')");
		CSIDebug.println("RepositorioResumoRelacional::buscaResumosRecebimentosNoPeriodoSinteticoRelatorio("
					+ dataInicio + "," + dataFim + "," + codsLojasParam + ")::INICIO");
		if(dataInicio == null || dataFim == null || codsLoja == null)
			throw new ExcecaoErroCAD(
				new ExcecaoParametroInvalido());
		PreparedStatement pstmtBuscaResumo = null;
		ResultSet rsBuscaResumo = null;
		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		String comandoBusca = "";
		try{
			comandoBusca = GerenciadorTemplateStatement.getTemplate(
					 "BUSCA_RESUMOS_RECEBIMENTOS_NO_PERIODO_SINTETICO");
			comandoBusca = GerenciadorTemplateStatement.preencheString(
								comandoBusca, "#CODS_LOJAS#", codsLojasParam.toString());
			CSIDebug.println("RepositorioResumoRelacional::buscaResumosRecebimentosNoPeriodoSinteticoRelatorio -> SQL ="
						+ comandoBusca);
			pstmtBuscaResumo = stmtAutoBegin.getPreparedStatement(comandoBusca);
			pstmtBuscaResumo.setDate(1,ConversorTiposBanco.toSqlDate(dataInicio));
			pstmtBuscaResumo.setDate(2,ConversorTiposBanco.toSqlDate(dataFim));
			rsBuscaResumo = pstmtBuscaResumo.executeQuery();
			while(rsBuscaResumo.next()){
				QueryLineLigth ql = new QueryLineLigth();
				ql.adicionaColuna(rsBuscaResumo.getString("Descricao"));
				ql.adicionaColuna(new CSIBigDecimal(rsBuscaResumo.getString("VALOR_RECEBIMENTOS")));
				ql.adicionaColuna(new Integer(rsBuscaResumo.getInt("QTD_CLIENTES")));
				resultado.adicionaLinha(ql);
			}//fim while
			// An empty result is reported as ExcecaoObjetoInexistente and not as an empty list.
			// The catch below rethrows it unwrapped, so callers can tell "no data" apart from a
			// database error.
			if(resultado.getQtdeLines() == 0)
				throw new ExcecaoObjetoInexistente();
			// Preenche o total geral
			// a) Vlr Total dos Recebimentos = [SOMA] da coluna [Valor dos Recebimentos];
			// b) Total da [Quantidade de clientes] = [SOMA] da coluna [Qtd de Clientes].
			CSIBigDecimal valorTotalReceb = CSIBigDecimal.ZERO;
			int totalQuantidade = 0;
			// This loop runs before the total line is added, so the grand total only sums the
			// detail lines. Element 1 is the value and element 2 is the client count, matching the
			// order the columns were added above.
			for(int i=0;i<resultado.getQtdeLines();++i){
				QueryLineLigth ql = resultado.getLine(i);
				valorTotalReceb = valorTotalReceb.add((CSIBigDecimal)ql.getElemento(1));
				totalQuantidade += ((Integer)ql.getElemento(2)).intValue();
			}//fim for
			QueryLineLigth qlTotal = new QueryLineLigth();
			// The total line is marked "T" in the description column. It keeps the same column
			// layout as the detail lines: description, value, clients.
			qlTotal.adicionaColuna("T");
			qlTotal.adicionaColuna(valorTotalReceb);
			qlTotal.adicionaColuna(new Integer(totalQuantidade));
			resultado.adicionaLinha(qlTotal);
			// Preenche os percentuais
			for(int i=0;i<resultado.getQtdeLines();++i){
				// The total line is the last one added and is skipped, so only detail lines
				// receive the percentage column.
				if(i != resultado.getQtdeLines() - 1){	// Não executa para a última linha, percentual não tem sentido
					QueryLineLigth ql = resultado.getLine(i);
					// The divide keeps two decimal places with rounding mode 4 (half up). Each
					// detail line gains a fourth column holding its share of the grand total, so
					// 30 out of 120 gives 0.25. If the grand total is zero, the division throws.
					ql.adicionaColuna(((CSIBigDecimal)ql.getElemento(1)).divide(valorTotalReceb,2,4));
				}
			}//fim for
		}catch (SQLException e){
			getTratadorErrosSql().levantaExcecaoMapeada(comandoBusca, e);
		}catch(ExcecaoObjetoInexistente e){
			throw e;
		}catch(ExcecaoLocal e){
			throw new ExcecaoErroCAD(e);
		}finally{
			closeResultSet(rsBuscaResumo);
			closeStatement(pstmtBuscaResumo);
			closeConnectionAutoBegin(autoBegin);
		}//fim try
		return resultado;
	}//fim buscaResumosRecebimentosNoPeriodoSinteticoRelatorio(Data, Data, String[])

	/**
	 * This is a manual entry point that runs the summary report through the factory for two sample
	 * stores and prints any failure.
	 */
	public static void main(String[] args){
		System.out.println("::ReposotorioREsumoRelacional::main -> Inicio");
		
		try{
			IntRepositorioResumos intRepositorioResumos
				= FabricaDALEP.getCadastroResumo();
			intRepositorioResumos.buscaResumosRecebimentosNoPeriodoSinteticoRelatorio(new Data(1, 3, 2004), new Data(1, 4, 2005), new String[]{"0001","0002"});
		}catch(Exception e) {
			System.out.println("::ReposotorioREsumoRelacional::main -> Erro");
			e.printStackTrace();
		}
		System.out.println("::ReposotorioREsumoRelacional::main -> Fim");
	}//fim main(String[]);
}
