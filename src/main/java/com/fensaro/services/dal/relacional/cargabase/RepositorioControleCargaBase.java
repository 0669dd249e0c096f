/*
 * Keeps the base-load control tables: store requests are inserted, checked, claimed, given a
 * ticket and deleted, and a list of registrations and a timeout check sit beside them. Every
 * method first looks up its SQL text by key in GerenciadorTemplateStatement, wrapping a lookup
 * failure in ExcecaoErroCAD around an ExcecaoCADFatal that names the key, then runs it and closes
 * its statement in a finally block. All methods except removeSolicitacao run through the
 * superclass's StatementAutoBegin and close its auto-begin connection afterwards, while
 * removeSolicitacao begins and commits or rolls back its own transaction. removeSolicitacao
 * deletes by getTicket, and within this class only reservaSolicitacao sets that ticket.
 */
package com.fensaro.services.dal.relacional.cargabase;

import com.fensaro.components.sp.SolicitacaoCargaBase;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.sql.util.GerenciadorTemplateStatement;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Repositorio relacional para a estrutura de controle de carga base.
 */
public class RepositorioControleCargaBase extends RepositorioRelacionalGenerico {
	
	/**
	 * Keys, not SQL: each one names a template that GerenciadorTemplateStatement resolves to
	 * statement text at call time, and the same key is reported in ExcecaoCADFatal when that
	 * lookup fails.
	 */
	private static final String CTRLCRG_RESERVA_SOLICITACAO = "CTRLCRG_RESERVA_SOLICITACAO";
	private static final String CTRLCRG_CONSULTA_SOLICITACOES = "CTRLCRG_CONSULTA_SOLICITACOES";
	private static final String CTRLCRG_ATUALIZA_SOLICITACAO = "CTRLCRG_ATUALIZA_SOLICITACAO";
	private static final String CTRLCRG_REMOVE_SOLICITACAO = "CTRLCRG_REMOVE_SOLICITACAO";
	private static final String CTRLCRG_INSERE_SOLICITACAO = "CTRLCRG_INSERE_SOLICITACAO";
	private static final String CTRLCRG_RETIRA_TICKET = "CTRLCRG_RETIRA_TICKET";
	private static final String CTRLCRG_VERIFICA_TEMPO_ESPERA = "CTRLCRG_VERIFICA_TEMPO_ESPERA";
	private static final String CTRLCRG_VERIFICA_SOLICITACAO = "CTRLCRG_VERIFICA_SOLICITACAO";
	private static final String CTRLCRG_REMOVE_SOLICITACOES = "CTRLCRG_REMOVE_SOLICITACOES";
	private static final String CTRLCRG_INSERE_LISTA_CADASTROS = "CTRLCRG_INSERE_LISTA_CADASTROS";
	private static final String CTRLCRG_VERIFICA_CADASTROS = "CTRLCRG_VERIFICA_CADASTROS";
	private static final String CTRLCRG_REMOVE_CONTROLE_CARGA = "CTRLCRG_REMOVE_CONTROLE_CARGA";
	
	private static final String CTRLCRG_EXISTE_SOLICITACAO_LOJA = "CTRLCRG_EXISTE_SOLICITACAO_LOJA";
	
	/**
	 * Vendor error code compared with SQLException.getErrorCode in retiraSolicitacao to tell a row
	 * held by another session apart from other SQL failures.
	 */
	private static final int ORACLE_ERROR_CODE_ROW_LOCK = 54;
	
	
	/**
	 * Both identifiers go to the superclass; removeSolicitacao reads them back to begin, fetch and
	 * end its own transaction.
	 */
	public RepositorioControleCargaBase(String idfBancoLogico, String idfBancoFisico) throws ExcecaoErroCAD {
		super(idfBancoLogico, idfBancoFisico);
	}

	/**
	 * Insere uma solicitacao na tabela para a loja informada.
	 * 
	 * @param solicitacao
	 * @throws Exception
	 */
	public void insereSolicitacao(SolicitacaoCargaBase solicitacao) throws Exception {
		// Only the store code is bound as a parameter. SQL errors go to levantaExcecaoEmInclusao,
		// and on both paths the finally block closes the statement and the auto-begin connection.
		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		PreparedStatement pstmt = null;
		
		String stmtInsere="";
		
		try {
			stmtInsere = GerenciadorTemplateStatement
					.getTemplate(CTRLCRG_INSERE_SOLICITACAO);
		} catch (Exception e) {
			throw new ExcecaoErroCAD(new ExcecaoCADFatal("",
					CTRLCRG_INSERE_SOLICITACAO, e));
		}
		
		
		try {
			pstmt = stmtAutoBegin.getPreparedStatement(stmtInsere);
			pstmt.setString(1, solicitacao.getCodLoja());
			pstmt.executeUpdate();
		} catch (SQLException e) {
			getTratadorErrosSql().levantaExcecaoEmInclusao(e);
		} finally {
			closeStatement(pstmt);
			closeConnectionAutoBegin(stmtAutoBegin.getAutoBegin());
		}		
	}
	
	/**
	 * Verifica se existe uma solicitacao para uma determinada loja.
	 * 
	 * @param solicitacao
	 * @return true se existe solicitacao para a loja e false caso contrario
	 * @throws Exception
	 */
	public boolean existeSolicitacaoLoja(SolicitacaoCargaBase solicitacao) throws Exception {
		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		PreparedStatement pstmt = null;
		
		String stmtBusca="";
		try {
			stmtBusca = GerenciadorTemplateStatement
					.getTemplate(CTRLCRG_EXISTE_SOLICITACAO_LOJA);
		} catch (Exception e) {
			throw new ExcecaoErroCAD(new ExcecaoCADFatal("",
					CTRLCRG_EXISTE_SOLICITACAO_LOJA, e));
		}
			
		try {
			pstmt = stmtAutoBegin.getPreparedStatement(stmtBusca);			
			pstmt.setString(1, solicitacao.getCodLoja());
			// Only the presence of a first row matters; the early return of true still passes
			// through finally, so the statement and connection are closed before the caller sees
			// it.
			ResultSet rs = pstmt.executeQuery();
			if (rs.next()) {
				return true;
			} 
		} catch (SQLException e) {			
			getTratadorErrosSql().levantaExcecaoMapeada(stmtBusca, e);
		} finally {
			closeStatement(pstmt);
			closeConnectionAutoBegin(stmtAutoBegin.getAutoBegin());
		}
		
		// Reached when no row matched, or if the SQL error handler returns instead of throwing.
		return false;
	}

	/**
	 * Retira uma solicitacao da tabela.
	 * 
	 * @return Solicitacao
	 * @throws Exception 
	 */
	public synchronized SolicitacaoCargaBase retiraSolicitacao() throws Exception {
		// Being synchronized, this method and reservaSolicitacao never run at the same time on one
		// instance; sessions outside this instance are kept apart only by the database, which is
		// where the lock error code below comes from.
		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		SolicitacaoCargaBase retorno = null;
		String sqlBusca = "";
		Statement stmtBusca = null;
		ResultSet rsBusca = null;
		
		try {
			sqlBusca = GerenciadorTemplateStatement.getTemplate(CTRLCRG_RESERVA_SOLICITACAO);
		} catch (Exception e) {
			throw new ExcecaoErroCAD(new ExcecaoCADFatal("", CTRLCRG_RESERVA_SOLICITACAO, e));
		}
			
		try {
			stmtBusca = stmtAutoBegin.getStatement();
			rsBusca = stmtBusca.executeQuery(sqlBusca);
			// At most one request is taken: only the first row is read, supplying NUMERO_LOJA and
			// PRIORIDADE; with no row, retorno stays null and null is returned.
			if (rsBusca.next()) {
				retorno = new SolicitacaoCargaBase(
						rsBusca.getString("NUMERO_LOJA"), true);
				
				retorno.setPrioridade(rsBusca.getInt("PRIORIDADE"));
			}
			
		} 
		catch (SQLException e) {
			// Registro bloqueado por outra sessao: sinaliza que a solicitacao ja esta reservada.
			if(e.getErrorCode() == ORACLE_ERROR_CODE_ROW_LOCK){				
				throw new ExcecaoRegistroReservado();
			} else {
				// Any error code other than the row lock goes to the mapped handler, with the
				// query text for context.
				getTratadorErrosSql().levantaExcecaoMapeada(sqlBusca, e);
			}

		} finally {
			closeStatement(stmtBusca);
			closeConnectionAutoBegin(stmtAutoBegin.getAutoBegin());
		}
		return retorno;
	}

	/**
	 * Reserva uma solicitacao na tabela, atribuindo o ticket para a solicitacao passada.
	 * 
	 * @param solicitacao
	 * @throws Exception 
	 */
	public synchronized void reservaSolicitacao(SolicitacaoCargaBase solicitacao) throws Exception {		
		// Runs in two steps on one auto-begin unit: a query yields the next TICKET, which is
		// stored on the passed request before the update binds it with the store code, so after a
		// failed update the object can still hold the new ticket.
		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		String sqlUpdate = "";
		String sqlTicket = "";
		PreparedStatement stmtUpdate = null;
		Statement stmtTicket = null;
		ResultSet rsTicket = null;

		try {
			sqlUpdate = GerenciadorTemplateStatement.getTemplate(CTRLCRG_ATUALIZA_SOLICITACAO);
		} catch (Exception e) {
			throw new ExcecaoErroCAD(new ExcecaoCADFatal("", CTRLCRG_ATUALIZA_SOLICITACAO, e));
		}
		
		try {
			sqlTicket = GerenciadorTemplateStatement.getTemplate(CTRLCRG_RETIRA_TICKET);
		} catch (Exception e) {
			throw new ExcecaoErroCAD(new ExcecaoCADFatal("", CTRLCRG_RETIRA_TICKET, e));
		}
		
		try {
			stmtTicket = stmtAutoBegin.getStatement();
			rsTicket = stmtTicket.executeQuery(sqlTicket);
			rsTicket.next();
					
			// The ticket is written to the caller's object first; the update then reads it back
			// through getTicket, as removeSolicitacao does later.
			int ticket = rsTicket.getInt("TICKET");
			solicitacao.setTicket(ticket);
			
			stmtUpdate = stmtAutoBegin.getPreparedStatement(sqlUpdate);
			stmtUpdate.setInt(1, solicitacao.getTicket());
			stmtUpdate.setString(2, solicitacao.getCodLoja());
			stmtUpdate.executeUpdate();
								
		} catch (SQLException e){
			// Failures of either the ticket query or the update are reported against the text of
			// sqlUpdate.
			getTratadorErrosSql().levantaExcecaoMapeada(sqlUpdate, e);
		} finally {
			closeResultSet(rsTicket);
			closeStatement(stmtUpdate);
			closeStatement(stmtTicket);
			closeConnectionAutoBegin(stmtAutoBegin.getAutoBegin());
		}

	}
	
	/**
	 * Remove uma solicitacao da tabela.
	 * 
	 * @param solicitacao
	 * @return true se algum registro foi excluido e false caso contrario
	 * @throws Exception
	 */
	public boolean removeSolicitacao(SolicitacaoCargaBase solicitacao) throws Exception {
		// Unlike the other methods, this one manages the transaction by hand through
		// getAcopladorAPIRel and decides its result from the count of deleted rows.
		PreparedStatement pstmtDelete = null;
		ResultSet rs = null;
		String stmtDelete;
		int qtdRegistrosExcluidos = 0;
		try {
			stmtDelete = GerenciadorTemplateStatement
					.getTemplate(CTRLCRG_REMOVE_SOLICITACAO);
		} catch (Exception e) {
			throw new ExcecaoErroCAD(new ExcecaoCADFatal("",
					CTRLCRG_REMOVE_SOLICITACAO, e));
		}


		try {
			getAcopladorAPIRel().beginTransaction(
					7, this.getIdfBancoFisico(),
					this.getIdfBancoLogico(), 5000L);

			Connection con = getAcopladorAPIRel().getMyConnection(
					7, this.getIdfBancoFisico(),
					this.getIdfBancoLogico());

			pstmtDelete = con.prepareStatement(stmtDelete);
			pstmtDelete.setInt(1, solicitacao.getTicket());
			qtdRegistrosExcluidos = pstmtDelete.executeUpdate();

			// The commit comes before the count check, so a delete that matched nothing is still
			// committed and simply yields false.
			getAcopladorAPIRel().commitTransaction(this.getIdfBancoFisico(),
					this.getIdfBancoLogico());

			if (qtdRegistrosExcluidos > 0) {
				return true;
			}

		} catch (Exception e){
			// 999: sem transacao ativa
			if (getAcopladorAPIRel().getStatusTransacao(this.getIdfBancoLogico(), 
					this.getIdfBancoFisico()) != 999) {
				// The rollback covers a failure at any step, from beginTransaction through
				// commitTransaction.
				this.getAcopladorAPIRel().rollbackTransaction(this.getIdfBancoFisico(), 
						this.getIdfBancoLogico());
			}
			// SQLExceptions are translated by getExcecaoMapeada with the delete text and then
			// thrown; anything else is rethrown unchanged, so every path through this catch block
			// ends in an exception.
			if ( e instanceof SQLException )
				throw getTratadorErrosSql().getExcecaoMapeada(stmtDelete, (SQLException)e);
			else
				throw e;
		}
		 finally {
			// Only the statement is closed here; the connection obtained from getMyConnection is
			// not closed in this method.
			closeResultSet(rs);
			closeStatement(pstmtDelete);
		}

		return false;
		
	}
	
	/**
	 * Verifica o tempo de espera restante (timeout menos o tempo decorrido).
	 * 
	 * @return Tempo de espera restante
	 * @throws Exception
	 */
	public long verificaTempoEspera() throws Exception {
		// Subtracts the elapsed time from the configured timeout, both read from the same row.
		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		Statement stmt = null;
		
		String stmtBusca="";
		long tempoEspera = 0;
		try {
			stmtBusca = GerenciadorTemplateStatement.getTemplate(CTRLCRG_VERIFICA_TEMPO_ESPERA);
		} catch (Exception e) {
			throw new ExcecaoErroCAD(new ExcecaoCADFatal("", CTRLCRG_VERIFICA_TEMPO_ESPERA, e));
		}
		
		try{
		    stmt = stmtAutoBegin.getStatement();
			ResultSet rs = stmt.executeQuery(stmtBusca);
		    if (rs.next()) {
		    	BigDecimal tempo = rs.getBigDecimal("TEMPO_DECORRIDO");
		    	String valorParametro = rs.getString("TIMEOUT");
		    	
		    	// A missing row or a null in either column leaves the result at 0. Example:
		    	// TIMEOUT "600" and TEMPO_DECORRIDO 250.7 give 600 - 250 = 350, since longValue
		    	// drops the fraction; an elapsed time of 700 gives -100, because nothing clamps
		    	// the result.
		    	if(tempo != null && valorParametro != null){
		    		// TIMEOUT arrives as text; a non-numeric value raises NumberFormatException,
		    		// which the SQLException catch does not handle, so it reaches the caller.
		    		int timeout = Integer.parseInt(valorParametro);
			    	tempoEspera = timeout - tempo.longValue(); 	
		    	}		    	
		    }	
			
		} catch (SQLException e) {			
			getTratadorErrosSql().levantaExcecaoEmInclusao(e);			
		} finally {
			closeStatement(stmt);
			closeConnectionAutoBegin(stmtAutoBegin.getAutoBegin());
		}
		
		return tempoEspera;
	}
	

	/**
	 * Verifica se o ticket informado realmente pertence a uma solicitacao.
	 * 
	 * @param ticket
	 * @return true se o ticket existe e false caso contrario
	 * @throws Exception
	 */
	public boolean isTicketValido(int ticket) throws Exception {
		// The ticket counts as valid when the template query returns at least one row for it; with
		// no row, or if the error handler returns, the result is false.
		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		PreparedStatement pstmt = null;
		
		String stmtBusca="";
		try {
			stmtBusca = GerenciadorTemplateStatement
					.getTemplate(CTRLCRG_VERIFICA_SOLICITACAO);
		} catch (Exception e) {
			throw new ExcecaoErroCAD(new ExcecaoCADFatal("",
					CTRLCRG_VERIFICA_SOLICITACAO, e));
		}
		
		try{
		    pstmt = stmtAutoBegin.getPreparedStatement(stmtBusca);
		    pstmt.setInt(1, ticket);
		    ResultSet rs = pstmt.executeQuery();
		    if(rs.next()){		    	
		    	return true;
		    }		    
			
		} catch (SQLException e) {			
			getTratadorErrosSql().levantaExcecaoEmInclusao(e);			
		} finally {
			closeStatement(pstmt);
			closeConnectionAutoBegin(stmtAutoBegin.getAutoBegin());
		}
		
		return false;
	}
	
	/**
	 * Remove todas as solicitacoes da tabela.
	 * 
	 * @throws Exception
	 */
	public void removeSolicitacoes() throws Exception {
		// Runs the template as an update with no parameters, and the count of affected rows is
		// discarded.
		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		Statement stmt = null;
		
		String stmtBusca="";
		try {
			stmtBusca = GerenciadorTemplateStatement.getTemplate(CTRLCRG_REMOVE_SOLICITACOES);
		} catch (Exception e) {
			throw new ExcecaoErroCAD(new ExcecaoCADFatal("", CTRLCRG_REMOVE_SOLICITACOES, e));
		}
		
		try{
		    stmt = stmtAutoBegin.getStatement();
			stmt.executeUpdate(stmtBusca);
			
		} catch (SQLException e) {			
			getTratadorErrosSql().levantaExcecaoEmInclusao(e);			
		} finally {
			closeStatement(stmt);
			closeConnectionAutoBegin(stmtAutoBegin.getAutoBegin());
		}	
		
	}
	
	/**
	 * Recupera a ultima lista de cadastros utilizada no processo de carga base
	 * local. 
	 * 
	 * @return lista de cadastros
	 * @throws Exception
	 */
	public String getListaCadastros() throws Exception {
		// Returns LISTA_CADASTROS from the first row only, or null when there is no row or the
		// column is null.
		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		Statement stmt = null;
		
		String stmtBusca="";
		String retorno = null;
		try {
			stmtBusca = GerenciadorTemplateStatement.getTemplate(CTRLCRG_VERIFICA_CADASTROS);
		} catch (Exception e) {
			throw new ExcecaoErroCAD(new ExcecaoCADFatal("", CTRLCRG_VERIFICA_CADASTROS, e));
		}
		
		try{
		    stmt = stmtAutoBegin.getStatement();
			ResultSet rs = stmt.executeQuery(stmtBusca);
		    if (rs.next()) {
		    	retorno = rs.getString("LISTA_CADASTROS");
		    }		    
			
		} catch (SQLException e) {			
			getTratadorErrosSql().levantaExcecaoEmInclusao(e);			
		} finally {
			closeStatement(stmt);
			closeConnectionAutoBegin(stmtAutoBegin.getAutoBegin());
		}
		
		return retorno;
	}

	/**
	 * Insere a lista de cadastros atualizada.
	 * 
	 * @param listaCadastros
	 * @throws Exception
	 */
	public void insereListaCadastros(String listaCadastros)
			throws Exception {
		// The whole list is bound as a single string parameter and stored as given, with no
		// parsing or checking in this method.
		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		PreparedStatement pstmt = null;
		String stmtInsert="";
		
		try {
			stmtInsert = GerenciadorTemplateStatement.getTemplate(CTRLCRG_INSERE_LISTA_CADASTROS);
					
		} catch (Exception e) {
			throw new ExcecaoErroCAD(new ExcecaoCADFatal("", CTRLCRG_INSERE_LISTA_CADASTROS, e));
		}
		
		try{
			pstmt = stmtAutoBegin.getPreparedStatement(stmtInsert);
			pstmt.setString(1, listaCadastros);
			pstmt.executeUpdate();		    
			
		} catch (SQLException e) {			
			getTratadorErrosSql().levantaExcecaoEmInclusao(e);			
		} finally {
			closeStatement(pstmt);
			closeConnectionAutoBegin(stmtAutoBegin.getAutoBegin());
		}
		
	}
	
	/**
	 * Remove o registro na tabela de controle de carga.
	 * 
	 * @throws Exception
	 */
	public void removeControleCarga() throws Exception {
		// Runs its template as a parameterless update and discards the count, in the same way as
		// removeSolicitacoes but under its own template key.
		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		Statement stmt = null;
		
		String stmtDelete="";
		try {
			stmtDelete = GerenciadorTemplateStatement.getTemplate(CTRLCRG_REMOVE_CONTROLE_CARGA);
		} catch (Exception e) {
			throw new ExcecaoErroCAD(new ExcecaoCADFatal("", CTRLCRG_REMOVE_CONTROLE_CARGA, e));
		}
		
		try{
		    stmt = stmtAutoBegin.getStatement();
			stmt.executeUpdate(stmtDelete);
			
		} catch (SQLException e) {			
			getTratadorErrosSql().levantaExcecaoEmInclusao(e);			
		} finally {
			closeStatement(stmt);
			closeConnectionAutoBegin(stmtAutoBegin.getAutoBegin());
		}	
		
	}	
	
	
	/**
	 * Verifica se existem solicitacoes para execucao da carga base local.
	 * 
	 * @return true se existem solicitacoes pendentes e false caso contrario
	 * @throws Exception
	 */
	public boolean existemSolicitacoesPendentes() throws Exception {
		// Expects a single count row: a TOTAL_SOLICITACOES of 3 gives true and 0 gives false; when
		// no row comes back, execution falls through to false.
		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		Statement stmt = null;
		
		String stmtBusca="";
		try {
			stmtBusca = GerenciadorTemplateStatement.getTemplate(CTRLCRG_CONSULTA_SOLICITACOES);
		} catch (Exception e) {
			throw new ExcecaoErroCAD(new ExcecaoCADFatal("", CTRLCRG_CONSULTA_SOLICITACOES, e));
		}
		
		try{
		    stmt = stmtAutoBegin.getStatement();
			ResultSet rs = stmt.executeQuery(stmtBusca);
		    if(rs.next()){		    	
		    	return rs.getBigDecimal("TOTAL_SOLICITACOES").longValue() > 0;
		    }		    
			
		} catch (SQLException e) {			
			getTratadorErrosSql().levantaExcecaoEmInclusao(e);			
		} finally {
			closeStatement(stmt);
			closeConnectionAutoBegin(stmtAutoBegin.getAutoBegin());
		}
		
		return false;
	}	

}
