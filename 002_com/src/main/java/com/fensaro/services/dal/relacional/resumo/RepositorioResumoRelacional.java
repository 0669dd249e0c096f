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


}
