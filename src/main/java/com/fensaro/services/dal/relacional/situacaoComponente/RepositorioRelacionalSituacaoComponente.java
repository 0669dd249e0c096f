/*
 * Stores and reads component situations, each identified by store code, date and component code,
 * and held in a table keyed by an internal sequence number. The SQL text comes from named
 * templates through GerenciadorTemplateStatement. busca reads a whole record, and getSeqInterno
 * finds the internal number for a key. The write paths depend on that lookup: incluir refuses a
 * key that already exists and then inserts under a newly drawn sequence number, while alterar
 * needs the number to update the situation. The read paths use the auto-begin statement helper and
 * close through closeConnectionAutoBegin. The write paths take a connection from getMyConnection
 * and close only their statement.
 */
package com.fensaro.services.dal.relacional.situacaoComponente;

import com.fensaro.info.datas.Data;
import com.fensaro.info.situacoes.ChaveSituacaoComponente;
import com.fensaro.info.situacoes.SituacaoComponente;
import com.fensaro.services.dal.interfaces.situacaoComponente.IntRepositorioSituacaoComponente;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.sql.util.GerenciadorTemplateStatement;
import com.fensaro.util.CSIDebug;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class RepositorioRelacionalSituacaoComponente extends RepositorioRelacionalGenerico implements IntRepositorioSituacaoComponente
{
	private String codEstabelecimento = "1"; 

	/**
	 * Template names passed to GerenciadorTemplateStatement. Each template's placeholders must
	 * match the parameters the methods below bind, in order.
	 */
	private static final String CONSULTA_SEQ_INT_SIT_COMP = "CONSULTA_SEQ_INT_SIT_COMP";
	
	/**
	 * Identifier passed to getProximoSequencial when incluir draws the internal number for a new
	 * row.
	 */
	private static final int IDF_SIT_COMPONENTE = 1004;
	
	private static final String INSERT_SIT_COMP = "INSERT_SIT_COMP";
	
	private static final String SELECT_SIT_COMP = "SELECT_SIT_COMP";
	
	private static final String UPDATE_SIT_COMP = "UPDATE_SIT_COMP";
	
	public RepositorioRelacionalSituacaoComponente(String idfBancoLogico, String idfBancoFisico) throws ExcecaoErroCAD
	{
		super(idfBancoLogico, idfBancoFisico);
	}

	/**
	 * The update binds the new situation as parameter 1 and the internal sequence number as
	 * parameter 2. A key with no row yields ExcecaoObjetoInexistente before any statement is
	 * prepared.
	 */
	public void alterar(SituacaoComponente sitComp) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
	{
		// fazendo busca pois neste metodo as situacoes ja existem
		long seqSit = getSeqInterno((ChaveSituacaoComponente)sitComp.getChave());
		if(seqSit == -1)
			throw new ExcecaoObjetoInexistente();
		
		PreparedStatement pStmt = null;

		String comando = "";
		try
		{
			Connection con = this.getAcopladorAPIRel().getMyConnection(7, getIdfBancoFisico(), getIdfBancoLogico());
			comando = GerenciadorTemplateStatement.getTemplate(UPDATE_SIT_COMP);

			pStmt = con.prepareStatement(comando);

			pStmt.setString(1, sitComp.getSituacao());
			pStmt.setLong(2, seqSit);
			
			pStmt.executeUpdate();
		} catch (SQLException e)
		{
			// SQL failures go to the shared SQL error handler along with the command text that
			// failed.
			this.getTratadorErrosSql().levantaExcecaoMapeada(comando, e);
		} 
		catch (ExcecaoLocal e)
		{
			// Local failures, such as obtaining the connection or template, are rethrown wrapped
			// in ExcecaoErroCAD.
			throw new ExcecaoErroCAD(e);
		}finally
		{
			closeStatement(pStmt);
		}		
	}

	/**
	 * Looks up by store, date and component and builds the object from columns 3 to 7 of the first
	 * row only. The store is in column 3, the date in 4, the component in 5, the type in 6 and the
	 * situation in 7. No matching row raises ExcecaoObjetoInexistente.
	 */
	public SituacaoComponente busca(ChaveSituacaoComponente chaveSit) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
	{
		SituacaoComponente sitComp = null;
		RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		// The flag is read before the try so that the finally block can pass it to
		// closeConnectionAutoBegin.
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		PreparedStatement pStmtConsulta = null;

		ResultSet resultSet = null;

		String comandoConsulta = "";
		try
		{		
			comandoConsulta = GerenciadorTemplateStatement.getTemplate(SELECT_SIT_COMP);
			pStmtConsulta = stmtAutoBegin.getPreparedStatement(comandoConsulta);
			pStmtConsulta.setString(1, chaveSit.getCodigoLoja());
			pStmtConsulta.setDate(2, ConversorTiposBanco.toSqlDate(chaveSit.getData()));
			pStmtConsulta.setString(3, chaveSit.getCodigoComponente());
			resultSet = pStmtConsulta.executeQuery();

			if(resultSet.next())
			{
				String codLoja = resultSet.getString(3);
				Data data = ConversorTiposBanco.transformaData(resultSet.getDate(4));
				CSIDebug.println("RepositorioRelacionalSituacaoComponente.busca");
				String codComp = resultSet.getString(5);
				String tipoComp = resultSet.getString(6);		
				String situacao = resultSet.getString(7);
				
				try
				{
					// The constructor takes the component code before the store code, which is the
					// reverse of the order they are read.
					sitComp = new SituacaoComponente(codComp, codLoja, tipoComp, data);
					sitComp.setSituacao(situacao);
				} catch (ExcecaoLocal e)
				{
					throw new ExcecaoErroCAD(e);
				}
			}
			else
			{
				throw new ExcecaoObjetoInexistente();
			}					
		} catch (SQLException e)
		{
			this.getTratadorErrosSql().levantaExcecaoMapeada(comandoConsulta, e);
		}
		finally
		{
			System.out.println("RepositorioSitComp::finally, autoBegin: "+autoBegin);
			closeResultSet(resultSet);
			closeStatement(pStmtConsulta);
			closeConnectionAutoBegin(autoBegin);
		}
		// sitComp is null here only if the SQL error path returned without throwing.
		return sitComp;
	}

	/**
	 * Returns true when getSeqInterno finds a row for the key, that is, when its result is
	 * anything other than -1.
	 */
	private boolean consultaSituacaoComp(ChaveSituacaoComponente chaveSitComp) throws ExcecaoErroCAD
	{
		if(getSeqInterno(chaveSitComp) != -1)
			return(true);
		else
			return false;
	}
	
	/**
	 * Returns the first column of the first matching row, or -1 when the key has no row. For
	 * example, an unknown store and date pair leaves valSeq at -1, and callers read that as
	 * "absent".
	 */
	private long getSeqInterno(ChaveSituacaoComponente chaveSituacao) throws ExcecaoErroCAD
	{
		RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		PreparedStatement pStmtConsulta = null;

		ResultSet resultSet = null;
		long valSeq = -1;
		String comandoConsulta = "";
		try
		{		
			comandoConsulta = GerenciadorTemplateStatement.getTemplate(CONSULTA_SEQ_INT_SIT_COMP);
			CSIDebug.println("RepositorioResumoRelacional::getSeqInternoResumo():comandoConsulta: "+comandoConsulta);
			pStmtConsulta = stmtAutoBegin.getPreparedStatement(comandoConsulta);
				
			// Clears any earlier bindings on the statement from the helper before the three key
			// values are bound.
			pStmtConsulta.clearParameters();
			pStmtConsulta.setString(1, chaveSituacao.getCodigoLoja());
			pStmtConsulta.setDate(2, ConversorTiposBanco.toSqlDate(chaveSituacao.getData()));
			pStmtConsulta.setString(3, chaveSituacao.getCodigoComponente());
			resultSet = pStmtConsulta.executeQuery();

			if(resultSet.next())
			{
				valSeq = resultSet.getLong(1);
			}
						
		} catch (ExcecaoObjetoInexistente e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch (SQLException e)
		{
			this.getTratadorErrosSql().levantaExcecaoMapeada(comandoConsulta, e);
		}
		finally
		{
			closeResultSet(resultSet);
			closeStatement(pStmtConsulta);
			closeConnectionAutoBegin(autoBegin);
		}
		
		return valSeq;
	}
	
	/**
	 * An existing key is rejected with ExcecaoObjetoJaExistente before any connection work is
	 * done. The existence check and the insert run as separate statements.
	 */
	public void incluir(SituacaoComponente sitComp) throws ExcecaoErroCAD,
			ExcecaoObjetoJaExistente
	{
		if(consultaSituacaoComp((ChaveSituacaoComponente)sitComp.getChave()))
			throw new ExcecaoObjetoJaExistente();
		
		PreparedStatement pStmt = null;

		String comando = "";
		try
		{
			Connection con = this.getAcopladorAPIRel().getMyConnection(7, getIdfBancoFisico(), getIdfBancoLogico());
			comando = GerenciadorTemplateStatement.getTemplate(INSERT_SIT_COMP);

			// The sequence number is drawn on the same connection that runs the insert and is
			// bound as parameter 1. Parameters 2 to 6 are store, date, component, type and
			// situation.
			long seqSit =  this.getProximoSequencial(IDF_SIT_COMPONENTE,con);

			pStmt = con.prepareStatement(comando);
			System.out.println("seqSit = "+seqSit);
			pStmt.setLong(1, seqSit);
			pStmt.setString(2, sitComp.getCodigoLoja());
			pStmt.setDate(3, ConversorTiposBanco.toSqlDate(sitComp.getData()));
			pStmt.setString(4, sitComp.getCodigoComponente());
			pStmt.setString(5, sitComp.getTipoComponente());
			pStmt.setString(6, sitComp.getSituacao());
			
			pStmt.executeUpdate();
		} catch (SQLException e)
		{
			// Insert failures use the insert-specific error mapping instead of
			// levantaExcecaoMapeada.
			this.getTratadorErrosSql().levantaExcecaoEmInclusao(comando, e);
		} catch (ExcecaoLocal e)
		{
			throw new ExcecaoErroCAD(e);
		}finally
		{
			closeStatement(pStmt);
		}		
	}
}
