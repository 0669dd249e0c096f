/*
 * Reads and updates three single-purpose control records, whose columns are prefixed AUDITRF,
 * INVENTRF and INICIORF, through SQL templates looked up by key in GerenciadorTemplateStatement.
 * The three alterar methods reject any null argument. They then set the time of their Data
 * arguments to midnight, bind the values by position and execute the template. The three busca
 * methods run a template with no bound parameters and copy every row's columns, in a fixed order,
 * into a ResultQueryLight made of QueryLineLigth lines. All methods get their connection from the
 * StatementAutoBegin provided by RepositorioRelacionalGenerico, and each binding or reading order
 * must match the columns and placeholders of its template.
 */
package com.fensaro.services.dal.relacional.radioFrequencia;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.services.dal.interfaces.radioFrequencia.IntRepositorioRadioFrequencia;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.query.QueryLineLigth;
import com.fensaro.services.query.ResultQueryLight;
import com.fensaro.sql.util.GerenciadorTemplateStatement;
import com.fensaro.util.CSIDebug;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Repository with one update method and one read method per control record; all SQL text lives in
 * the template store, so only keys and column names appear here.
 */
public class RepositorioRadioFrequencia extends RepositorioRelacionalGenerico implements IntRepositorioRadioFrequencia {					
	
	/**
	 * Template keys passed to GerenciadorTemplateStatement.getTemplate; the SQL behind each key
	 * must have placeholders in the same order the matching alterar method binds them.
	 */
	private static final String UPDATE_CONTROLE_AUDITORIA = "UPDATE_RF_TIPO_REGISTRO_AUDITORIA";	
	private static final String UPDATE_CONTROLE_INVENTARIO = "UPDATE_RF_TIPO_REGISTRO_INVENTARIO";
	private static final String BUSCA_RF_TIPO_REGISTRO_AUDITORIA = "BUSCA_RF_TIPO_REGISTRO_AUDITORIA";
	private static final String BUSCA_RF_TIPO_REGISTRO_INVENTARIO = "BUSCA_RF_TIPO_REGISTRO_INVENTARIO";
	private static final String BUSCA_RF_TIPO_REGISTRO_INICIO = "BUSCA_RF_TIPO_REGISTRO_INICIO";	
	private static final String UPDATE_CONTROLE_INICIO = "UPDATE_RF_TIPO_REGISTRO_INICIO";
	
	
	/**
	 * Passes the logical and physical database identifiers straight to the generic relational
	 * repository, which may fail with ExcecaoErroCAD.
	 */
	public RepositorioRadioFrequencia(String idfBancoLogico, String idfBancoFisico)throws ExcecaoErroCAD{
		
		super(idfBancoLogico, idfBancoFisico);
		
	}
	
	/**
	 * Writes the audit control record, binding in order the type code, task generation date,
	 * status, inventory status date, terminal block flag, log status, last log update date and
	 * last NSU.
	 */
	public void alterarAuditoria(String pCdTipoAuditoria,
									Data pDtGeracaoTarefas,
									String pStatusAuditoria,
									Data pDtHrStatusInventario,
									String pBloqueioTerminaisRF,
									String pStatusLogAuditoria,
									Data pDtUltAtualLogAuditoria,
									String pUltNsuLogAuditoria)
	
															throws ExcecaoErroCAD{
		
		// All eight arguments must be non-null; a single null skips the database entirely and goes
		// to the else branch.
		if((pCdTipoAuditoria != null)&&(pDtGeracaoTarefas != null)&&
				(pStatusAuditoria != null)&&(pDtHrStatusInventario != null)&&
				(pBloqueioTerminaisRF != null)&&(pStatusLogAuditoria != null)&&
				(pDtUltAtualLogAuditoria != null)&&(pUltNsuLogAuditoria != null) ){
			RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin =
					                                              getStatementAutoBegin();
			String comando ="";
			PreparedStatement ps = null;
			Connection con = null;
			ResultSet rs = null;
			
			try{
				con = stmtAutoBegin.getConnection();			
				comando = GerenciadorTemplateStatement.getTemplate(UPDATE_CONTROLE_AUDITORIA);			
				ps = con.prepareStatement(comando);
				
				// Sets the time on the caller's own Data objects rather than on copies, so after
				// the call those objects also hold 00:00:00.
				pDtGeracaoTarefas.setHora(new Hora(0,0,0));
				pDtHrStatusInventario.setHora(new Hora(0,0,0));
				pDtUltAtualLogAuditoria.setHora(new Hora(0,0,0));
				
				ps.setString(1, pCdTipoAuditoria);
				// Each Data is converted through ConversorTiposBanco before binding, so the date
				// reaches the database with the zeroed time.
				ps.setDate(2, ConversorTiposBanco.toSqlDate(pDtGeracaoTarefas));		
				ps.setString(3, pStatusAuditoria);
				ps.setDate(4, ConversorTiposBanco.toSqlDate(pDtHrStatusInventario));
				ps.setString(5, pBloqueioTerminaisRF);
				ps.setString(6, pStatusLogAuditoria);				
				ps.setDate(7, ConversorTiposBanco.toSqlDate(pDtUltAtualLogAuditoria));
				ps.setString(8, pUltNsuLogAuditoria);
				
				// The statement is run with executeQuery and the returned ResultSet is only
				// printed, not read.
				rs = ps.executeQuery();
				
				CSIDebug.println("RepositorioRadioFrequencia::alterarAuditoria->Resposta banco::"+ rs);				
			}
			catch(Exception e){				
				// Every failure inside the try, whether SQLException, template lookup or
				// conversion, reaches the caller as ExcecaoErroCAD wrapping ExcecaoLocal with an
				// empty message.
				throw new ExcecaoErroCAD(new ExcecaoLocal("", e));				
			}
			return;			
		}

		else{
			
			// Raised when any argument is null; the three alterar methods use this same message
			// text.
			throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for any"+ 
				                               " parameter of method public int alteraStatusParaZerado()"));			
		}				
	}		

	/**
	 * Writes the inventory control record from nine values that must all be non-null, in the order
	 * bound below.
	 */
	public void alterarInventario(String pCodigoTipoInvent,
			                          Data pDataInventario,
			                              Data pDataGeracaoTarefas,
			                                  String pStatusInventario,
			                                      Data pDataHoraStatusInvent,
			                                          String pBloqueioTerminaisRF,
			                                              String pTipoControleInvent,
			                                                    String pTipoInventario,
			                                                        String pLocalLivre)throws ExcecaoErroCAD{			
		if((pCodigoTipoInvent != null)&&(pDataInventario != null)&&
				(pDataGeracaoTarefas != null)&&(pStatusInventario != null)&&
				(pDataHoraStatusInvent != null)&&(pBloqueioTerminaisRF != null)&&
				(pTipoControleInvent != null)&&(pTipoInventario != null)&&
				(pLocalLivre != null)){
			RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin =
					                                              getStatementAutoBegin();
			String comando = "";
			PreparedStatement ps = null;
			Connection con = null;
			ResultSet rs = null;
			
			try{
				
				System.out.println("RepositorioRadioFrequencia::alterarInventario -> Inicio");
				
				con = stmtAutoBegin.getConnection();
				
				comando = GerenciadorTemplateStatement.getTemplate(UPDATE_CONTROLE_INVENTARIO);				
				
				ps = con.prepareStatement(comando);
				
				System.out.println("RepositorioRadioFrequencia::alterarInventario -> Vai adicionar hora as datas");
				
				// Only these three Data arguments are set to midnight; like in alterarAuditoria,
				// the caller's objects are changed in place.
				pDataInventario.setHora(new Hora(0,0,0));
				pDataGeracaoTarefas.setHora(new Hora(0,0,0));
				pDataHoraStatusInvent.setHora(new Hora(0,0,0));
				
				System.out.println("RepositorioRadioFrequencia::alterarInventario -> Vai setar os dados no template");
				
				// Nine placeholders are filled: one code, two dates, status, status date, then
				// four string fields.
				ps.setString(1, pCodigoTipoInvent);
				ps.setDate(2, ConversorTiposBanco.toSqlDate(pDataInventario));
				ps.setDate(3, ConversorTiposBanco.toSqlDate(pDataGeracaoTarefas));		
				ps.setString(4, pStatusInventario);
				ps.setDate(5, ConversorTiposBanco.toSqlDate(pDataHoraStatusInvent));
				ps.setString(6, pBloqueioTerminaisRF);
				ps.setString(7, pTipoControleInvent);
				ps.setString(8, pTipoInventario);
				ps.setString(9, pLocalLivre);				
				
				System.out.println("RepositorioRadioFrequencia::alterarInventario -> Antes de executar a query");
				
				rs = ps.executeQuery();
				
				CSIDebug.println("RepositorioRadioFrequencia::alterarInventario -> Resposta banco::"+ rs);				
			}
			catch(Exception e){				
				throw new ExcecaoErroCAD(new ExcecaoLocal("", e));				
			}
			return;			
		}

		else{
			throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for any"+ 
				                               " parameter of method public int alteraStatusParaZerado()"));			
		}		
		
	}

	/**
	 * Returns every audit control row as a line of eight columns in the order appended below, with
	 * date columns passed through transformaData. No rows gives an empty ResultQueryLight, not
	 * null.
	 */
	public ResultQueryLight buscaRadioFrequenciaAuditoria(String tipoRegistro) 
		                		throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		
		ResultQueryLight queryLight = new ResultQueryLight();
		QueryLineLigth queryLine = null;
		PreparedStatement prepStmt = null;
		Connection conn = null;			
		String query = null;
		ResultSet resBuscaRF = null;
		
		try {
			
			RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin =
                                                              getStatementAutoBegin();			
			// Called before taking the connection, as in every busca method; its return value is
			// not kept.
			stmtAutoBegin.getAutoBegin();
			conn = stmtAutoBegin.getConnection();
			query = GerenciadorTemplateStatement.getTemplate(BUSCA_RF_TIPO_REGISTRO_AUDITORIA);
			prepStmt = conn.prepareStatement(query);	
		    resBuscaRF = prepStmt.executeQuery();			
			
		    // Each row becomes a new QueryLineLigth, so lines from earlier rows are never reused.
		    while(resBuscaRF.next()){				
				queryLine = new QueryLineLigth();
				
				// Columns are appended in a fixed order, and a reader of the line must follow the
				// same order to find each field.
				queryLine.adicionaColuna(resBuscaRF.getString("AUDITRF_CD_TIPO"));
				queryLine.adicionaColuna(ConversorTiposBanco.
						transformaData(resBuscaRF.getDate("AUDITRF_DT_GERACAO_TAREFAS")));
				queryLine.adicionaColuna(resBuscaRF.getString("AUDITRF_STATUS"));
				queryLine.adicionaColuna(ConversorTiposBanco.
						transformaData(resBuscaRF.getDate("AUDITRF_DT_HR_STATUS_INV")));
				queryLine.adicionaColuna(resBuscaRF.getString("AUDITRF_FLAG_BLOQUEIO"));
				queryLine.adicionaColuna(resBuscaRF.getString("AUDITRF_STATUS_LOG"));
				queryLine.adicionaColuna(ConversorTiposBanco.
						transformaData(resBuscaRF.getDate("AUDITRF_ULT_DATA_ATUALIZ_LGAU")));
				queryLine.adicionaColuna(resBuscaRF.getString("AUDITRF_ULT_NSU_ATUALIZ_LGAU"));								
				
				queryLight.adicionaLinha(queryLine);				
		    }						
		}
		catch (ExcecaoObjetoInexistente e) {

			// ExcecaoObjetoInexistente raised inside the try is rethrown wrapped in ExcecaoErroCAD
			// instead of as itself.
			e.printStackTrace();		
			throw new ExcecaoErroCAD(e);			
		}
		catch (SQLException e) {
			
			e.printStackTrace();								
			// The SQL error mapper receives both the query text and the exception; if it returns
			// instead of throwing, the method returns null rather than a partial result.
			getTratadorErrosSql().levantaExcecaoMapeada(query, e);
			queryLight = null;	    	
		}
		catch(Exception e){
			
			// Any other failure, such as a missing template, is wrapped in ExcecaoErroCAD with an
			// empty ExcecaoLocal message.
			e.printStackTrace();			
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));			
		}		
		finally {   
			// Runs on success and on every failure, so the result set and statement are released;
			// the connection itself is left to StatementAutoBegin.
			closeResultSet(resBuscaRF);				
			closeStatement(prepStmt);  
		}	
		
		return queryLight;		
	}		
	
	/**
	 * Returns every start control row as a line of seven columns, following the same flow and
	 * error handling as buscaRadioFrequenciaAuditoria.
	 */
	public ResultQueryLight buscaRadioFrequenciaInicio(String tipoRegistro) 
                		throws ExcecaoErroCAD, ExcecaoObjetoInexistente {

		ResultQueryLight queryLight = new ResultQueryLight();
		QueryLineLigth queryLine = null;
		PreparedStatement prepStmt = null;
		Connection conn = null;			
		String query = null;
		ResultSet resBuscaRF = null;
		
		try {
			
			RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin =
                                                              getStatementAutoBegin();			
			stmtAutoBegin.getAutoBegin();
			conn = stmtAutoBegin.getConnection();
			query = GerenciadorTemplateStatement.getTemplate(BUSCA_RF_TIPO_REGISTRO_INICIO);
			prepStmt = conn.prepareStatement(query);	
		    resBuscaRF = prepStmt.executeQuery();			
			
		    while(resBuscaRF.next()){				
				queryLine = new QueryLineLigth();
				
				// Day-count columns are read with getString, so callers receive them as text just
				// as alterarInicio expects them.
				queryLine.adicionaColuna(resBuscaRF.getString("INICIORF_NUM_DIAS_ANT_GER"));
				queryLine.adicionaColuna(ConversorTiposBanco.
						transformaData(resBuscaRF.getDate("INICIORF_DATA_ULT_GER_PROG")));
				queryLine.adicionaColuna(resBuscaRF.getString("INICIORF_NUM_DIAS_EXEC_PROG"));
				queryLine.adicionaColuna(resBuscaRF.getString("INICIORF_NUM_DIAS_EXEC_DLOG"));
				queryLine.adicionaColuna(ConversorTiposBanco.
						transformaData(resBuscaRF.getDate("INICIORF_DATA_ULT_ATU_PROG")));
				queryLine.adicionaColuna(resBuscaRF.getString("INICIORF_STATUS_ATU_DLOG"));
				queryLine.adicionaColuna(ConversorTiposBanco.
						transformaData(resBuscaRF.getDate("INICIORF_DATA_ULT_ATU_DLOG")));								
				
				// One line per row; an empty result set yields an empty ResultQueryLight.
				queryLight.adicionaLinha(queryLine);				
		    }						
		}
		catch (ExcecaoObjetoInexistente e) {

			e.printStackTrace();		
			throw new ExcecaoErroCAD(e);			
		}
		catch (SQLException e) {
			
			e.printStackTrace();								
			getTratadorErrosSql().levantaExcecaoMapeada(query, e);
			queryLight = null;	    	
		}
		catch(Exception e){
			
			e.printStackTrace();			
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));			
		}		
		finally {   
			closeResultSet(resBuscaRF);				
			closeStatement(prepStmt);  
		}	
		
		return queryLight;		
	}
	
	/**
	 * Returns every inventory control row as nine columns in the order appended below, which is
	 * also the order alterarInventario binds.
	 */
	public ResultQueryLight buscaRadioFrequenciaInventario(String tipoRegistro) 
        		throws ExcecaoErroCAD, ExcecaoObjetoInexistente {

		ResultQueryLight queryLight = new ResultQueryLight();
		QueryLineLigth queryLine = null;
		PreparedStatement prepStmt = null;
		Connection conn = null;			
		String query = null;
		ResultSet resBuscaRF = null;
		
		try {
			
			RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin =
                                                              getStatementAutoBegin();			
			stmtAutoBegin.getAutoBegin();
			conn = stmtAutoBegin.getConnection();
			query = GerenciadorTemplateStatement.getTemplate(BUSCA_RF_TIPO_REGISTRO_INVENTARIO);
			prepStmt = conn.prepareStatement(query);	
		    resBuscaRF = prepStmt.executeQuery();			
			
		    while(resBuscaRF.next()){				
				queryLine = new QueryLineLigth();
				
				// Two date columns follow the code here, matching the placeholder order 2 and 3 in
				// alterarInventario.
				queryLine.adicionaColuna(resBuscaRF.getString("INVENTRF_CD_TIPO"));
				queryLine.adicionaColuna(ConversorTiposBanco.
						transformaData(resBuscaRF.getDate("INVENTRF_DT_INVENT")));
				queryLine.adicionaColuna(ConversorTiposBanco.
						transformaData(resBuscaRF.getDate("INVENTRF_DT_GERACAO_TAREFAS")));
				queryLine.adicionaColuna(resBuscaRF.getString("INVENTRF_STATUS"));
				queryLine.adicionaColuna(ConversorTiposBanco.
						transformaData(resBuscaRF.getDate("INVENTRF_DT_HR_STATUS")));
				queryLine.adicionaColuna(resBuscaRF.getString("INVENTRF_FLAG_BLOQUEIO"));
				queryLine.adicionaColuna(resBuscaRF.getString("INVENTRF_TIPO_CONTROLE_INV"));
				queryLine.adicionaColuna(resBuscaRF.getString("INVENTRF_TIPO"));
				queryLine.adicionaColuna(resBuscaRF.getString("INVENTRF_FLAG_LOCAL_LIVRE"));								
				
				queryLight.adicionaLinha(queryLine);				
		    }						
		}
		catch (ExcecaoObjetoInexistente e) {

			e.printStackTrace();		
			throw new ExcecaoErroCAD(e);			
		}
		catch (SQLException e) {
			
			e.printStackTrace();								
			getTratadorErrosSql().levantaExcecaoMapeada(query, e);
			queryLight = null;	    	
		}
		catch(Exception e){
			
			e.printStackTrace();			
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));			
		}		
		finally {   
			closeResultSet(resBuscaRF);				
			closeStatement(prepStmt);  
		}	
		
		return queryLight;		
	}	
	

	/**
	 * Writes the start control record; the three day counts arrive as strings and are bound as
	 * integers.
	 */
	public void alterarInicio(String pNumDiasAntGeracao,
								Data pDataUltGeracaoProg,
									String pNumDiasExecucaoProg,
										String pNumDiasExecucaoDlog,
											Data pDataUltAtualizProg,
												String pStatusAtualizDlog,
													Data pDataUltAtualizDlog)throws ExcecaoErroCAD{		
		// All seven arguments must be non-null, otherwise the else branch throws before any
		// connection is touched.
		if((pNumDiasAntGeracao != null)&&(pDataUltGeracaoProg != null)&&
				(pNumDiasExecucaoProg != null)&&(pNumDiasExecucaoDlog != null)&&
				(pDataUltAtualizProg != null)&&(pStatusAtualizDlog != null)&&
				(pDataUltAtualizDlog != null)){
			RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin =
					                                              getStatementAutoBegin();
			String comando = "";
			PreparedStatement ps = null;
			Connection con = null;
			ResultSet rs = null;
			
			try{
				
				System.out.println("RepositorioRadioFrequencia::alterarInìcio -> Inicio");
				
				con = stmtAutoBegin.getConnection();
				
				comando = GerenciadorTemplateStatement.getTemplate(UPDATE_CONTROLE_INICIO);				
				
				ps = con.prepareStatement(comando);
				
				System.out.println("RepositorioRadioFrequencia::alterarInìcio -> Vai adicionar hora as datas");
				
				// These three dates are set to midnight in place, changing the caller's Data
				// objects.
				pDataUltAtualizDlog.setHora(new Hora(0,0,0));
				pDataUltAtualizProg.setHora(new Hora(0,0,0));
				pDataUltGeracaoProg.setHora(new Hora(0,0,0));
				
				System.out.println("RepositorioRadioFrequencia::alterarInìcio -> Vai setar os dados no template");
				
				// new Integer parses a decimal string, for example "15" binds 15. A non-numeric
				// value such as "15d" throws NumberFormatException, which the catch below turns
				// into ExcecaoErroCAD before the statement is executed.
				ps.setInt(1, new Integer(pNumDiasAntGeracao));
				ps.setDate(2, ConversorTiposBanco.toSqlDate(pDataUltGeracaoProg));		
				ps.setInt(3, new Integer(pNumDiasExecucaoProg));
				ps.setInt(4, new Integer(pNumDiasExecucaoDlog));
				ps.setDate(5, ConversorTiposBanco.toSqlDate(pDataUltAtualizProg));
				ps.setString(6, pStatusAtualizDlog);
				ps.setDate(7, ConversorTiposBanco.toSqlDate(pDataUltAtualizDlog));		
				
				System.out.println("RepositorioRadioFrequencia::alterarInìcio -> Antes de executar a query");
				
				// Like the other alterar methods, the update runs through executeQuery and its
				// ResultSet is only printed.
				rs = ps.executeQuery();
				
				CSIDebug.println("RepositorioRadioFrequencia::alterarInìcio -> Resposta banco::"+ rs);				
			}
			catch(Exception e){				
				// Parsing failures and SQL errors alike surface as ExcecaoErroCAD with an empty
				// ExcecaoLocal message.
				throw new ExcecaoErroCAD(new ExcecaoLocal("", e));				
			}
			return;			
		}

		else{
			// Raised when any of the seven arguments is null.
			throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for any"+ 
				                               " parameter of method public int alteraStatusParaZerado()"));			
		}		
	}

}
