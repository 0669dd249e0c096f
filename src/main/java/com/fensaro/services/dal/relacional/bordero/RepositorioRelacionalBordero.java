/*
 * Stores and reads borderos, a kind of treasury movement, in a relational database, reusing the
 * inherited movement repository and filling named SQL templates from GerenciadorTemplateStatement.
 * Values reach the SQL in one of two ways: they are bound into a prepared template, or they
 * replace the "?" marks of the template text. Each read that gets its statement from
 * getStatementAutoBegin commits on success when that statement reports auto-begin, and rolls back
 * on failure. An update runs in a fixed order: optional version check, version increment, row
 * update, deletion of the bordero's movement links, then reinsertion. SQL failures surface as
 * ExcecaoErroCAD wrapping ExcecaoCADFatal, and template failures as ExcecaoErroCAD wrapping the
 * ExcecaoLocal.
 */
package com.fensaro.services.dal.relacional.bordero;

import com.fensaro.info.datas.Data;
import com.fensaro.info.movimento.Bordero;
import com.fensaro.info.movimento.Movimento;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.interfaces.bordero.IntRepositorioBorderos;
import com.fensaro.services.dal.relacional.movimento.RepositorioRelacionalMovimentoTesouraria;
import com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoVersaoIncorreta;
import com.fensaro.sql.util.GerenciadorTemplateStatement;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Bordero repository built on the movement repository, so inserts, generic searches and row
 * mapping come from the parent class and only the bordero-specific SQL lives here.
 */
public class RepositorioRelacionalBordero extends RepositorioRelacionalMovimentoTesouraria implements IntRepositorioBorderos
{
	private String idfBancoLogico;
	private String idfBancoFisico;
	
	private static final String NOME_PROP_TIPOS_BANCO = "tiposBancosDALRelacional";

	private static final String FORMATO_DATA = "FORMATO_DATA";
	/**
	 * Names of SQL templates looked up through GerenciadorTemplateStatement; each one is used
	 * either as prepared-statement text or as text whose "?" marks are replaced.
	 */
	private static final String BUSCA_ASSOCIACOES_MOVIMENTO_BORDERO = "BUSCA_ASSOCIACOES_MOVIMENTO_BORDERO";
	private static final String BUSCA_BORDERO_POR_LOJA_NUMERO = "BUSCA_BORDERO_POR_LOJA_NUMERO";
	
	private static final String COL_AGENCIA = "AGENCIA";
	private static final String COL_BANCO = "BANCO";
	private static final String COL_CHAVE_OO = "CHAVE_OO";
	private static final String COL_CODIGO_EMPRESA = "CODIGO_EMPRESA";
	private static final String COL_CODIGO_FORMA = "CODIGO_FORMA";
	private static final String COL_CONTA = "CONTA";
	private static final String COL_DATA_CONFIRMACAO = "DATA_CONFIRMACAO";
	private static final String COL_DATA_DEPOSITO = "DATA_DEPOSITO";
	private static final String COL_DATA_INICIO_VALIDADE = "DATA_INICIO_VALIDADE";
	private static final String COL_DATA_MOVIMENTO = "DATA_MOVIMENTO";
	private static final String COL_DP6 = "DP6";
	private static final String COL_ID_MOVIMENTO = "ID_MOVIMENTO";
	private static final String COL_NUMERO_BORDERO = "NUMERO_BORDERO";
	private static final String COL_NUMERO_LOJA = "NUMERO_LOJA";
	private static final String COL_NUMERO_VERSAO = "NUMERO_VERSAO";
	private static final String COL_STATUS = "STATUS";
	private static final String COL_VALOR = "VALOR";
		  	
	private static final String CONSULTA_BORDERO_POR_CODFORMA = "CONSULTA_BORDERO_POR_CODFORMA";
	
	private static final String DELETE_MOVIMENTOS = "DELETE_MOVIMENTOS";
	
	private static final String INSERT_BORDERO_TESOURARIA = "INSERT_BORDERO_TESOURARIA";
	
	
	private static final String REMOVE_ASSOCIACOES_MOVIMENTO_BORDERO = "REMOVE_ASSOCIACOES_MOVIMENTO_BORDEROO";

	private static final String UPDATE_BORDERO = "UPDATE_BORDERO";
	
	private static final String CONSULTA_BORDERO_POR_LOJA_NUMERO = "CONSULTA_BORDERO_POR_LOJA_NUMERO";

	public RepositorioRelacionalBordero(String idfBancoLogico, String idfBancoFisico) throws ExcecaoErroCAD
	{
		super(idfBancoLogico, idfBancoFisico);
	}

	private void setIdfBancoFisico(String newIdfBancoFisico)
	{
		idfBancoFisico = newIdfBancoFisico;
	}
	
	private void setIdfBancoLogico(String newIdfBancoLogico)
	{
		idfBancoLogico = newIdfBancoLogico;
	
	}//--------------------------------------------------------------------------
	
	
	
	/**
	 * Fills the FORMATO_DATA template, replacing its "?" marks in order with day, month and year
	 * as plain integers. A null date yields the literal text null instead of a formatted value,
	 * and template errors are rethrown as ExcecaoErroCAD.
	 */
	public String formataData(Data data) throws ExcecaoErroCAD
	{
		try
		{
			String dataStr;
			if(data == null)
				dataStr = "null";
			else
				dataStr = GerenciadorTemplateStatement.preencheTemplate(FORMATO_DATA, "?", new String[]{""+data.getDia(), ""+data.getMes(), ""+data.getAno()});
			return dataStr;
		}//try
		catch(ExcecaoLocal e)
		{
			throw new ExcecaoErroCAD(e);
		}
	}//--------------------------------------------------------------------------

	/**
	 * Same as the two-argument form with the version check turned on, so a bordero whose
	 * numeroVersao differs from the stored one is rejected before anything is written.
	 */
	public void atualizaBordero (Bordero bordero) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
	{
		atualizaBordero(bordero, true);
	}//--------------------------------------------------------------------------------
	
	/**
	 * Reuses the generic movement search with every date range, store, form and status filter
	 * passed through unchanged, the two trailing filters left null, and the movement type limited
	 * to BORDERO.
	 */
	public Collection buscaBorderos(String loja, String forma, Data dataInicioMovto, Data dataFimMovto, Data dataInicioDep, Data dataFimDep, Data dataInicioConf, Data dataFimConf, String status) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
	{
		return buscaMovimentos_Generico(loja, forma, dataInicioMovto, dataFimMovto, dataInicioDep, dataFimDep, dataInicioConf, dataFimConf, status, null, null, new String [] {"BORDERO"});		
	}//--------------------------------------------------------------------------

	/**
	 * Answers false without querying, whatever version and key are given.
	 */
	public boolean versaoRegNaoAtualizado(int versaoEmAtualizacao, Chave chave) throws ExcecaoCADFatal, ExcecaoObjetoInexistente
	{
		return false;
	}//--------------------------------------------------------------------------

	
	/**
	 * Reads the first column of every row as a movement key, closes the result set, and replaces
	 * the bordero's key list with what was read. An empty result gives an empty list, not null,
	 * and the same bordero instance is returned.
	 */
	private Bordero associaBorderosARecebimentos(Bordero borderoSemAssociacoes, ResultSet resultMovmentosAssociados) throws ExcecaoObjetoInexistente, ExcecaoErroCAD
	{
		ArrayList chavesMovimentos;
		chavesMovimentos = new ArrayList();
		
		try
		{
			while (resultMovmentosAssociados.next())
				chavesMovimentos.add(resultMovmentosAssociados.getString(1));
			resultMovmentosAssociados.close();	
			borderoSemAssociacoes.setChavesDosMovimentos(chavesMovimentos);
		}
		catch (SQLException sqle)
		{
			throw new ExcecaoErroCAD(new ExcecaoCADFatal("", "", sqle));
		}
		return borderoSemAssociacoes;
	}//--------------------------------------------------------------------------------------
	
	/**
	 * Updates the bordero row and rebuilds its movement links on the connection from
	 * getStatementAutoBegin, and neither commits nor rolls back here. With checaVersao the stored
	 * version must exist and equal the object's numeroVersao, or ExcecaoObjetoInexistente or
	 * ExcecaoVersaoIncorreta is raised before any write.
	 */
	public void atualizaBordero(Bordero bordero, boolean checaVersao) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
	{
		
		int versao;
		String statementCorrente = null;
		Connection con = null;
		Statement stmt = null;
		Statement stmsInterno = null;
		PreparedStatement prepStmt = null;
		ResultSet retorno = null;
		int ret;
		PreparedStatement[] sqlInsertsAssociacoes = null;
		try
		{
		// The update, the delete and the inserts all use this one connection, so they share
		// whatever transaction getStatementAutoBegin has open.
		con = getStatementAutoBegin().getConnection();
		
			if(checaVersao)
			{
				try
				{
					// Reads the stored version by movement id; a query that returns no row means
					// the bordero no longer exists.
					statementCorrente = 	getSQLBuscaVersao(((Movimento)bordero).getIdMovimento());
					stmsInterno = getStatement(7);
					retorno = stmsInterno.executeQuery(statementCorrente);
					if(!retorno.next())
						throw new ExcecaoObjetoInexistente();
					versao = retorno.getInt(1);
				}//try
				catch(SQLException e)
				{
					throw new ExcecaoErroCAD(new ExcecaoCADFatal(e));
				}//catch(SQLException e)
				finally
				{
					// Both resources of the version query are closed before the comparison,
					// whether or not the query worked, and close errors are ignored.
					if(retorno != null)
					{
						try
						{
							retorno.close();
						}//try
						catch(Exception e)
						{
						}//catch(Exception e)
					}//if
				
					if(stmsInterno != null)
					{
						try
						{
							stmsInterno.close();
						}//try
						catch(Exception e)
						{
						}//catch(Exception e)
					}//if
				}//finally
				// Example: a stored version of 4 and an object version of 4 pass, and the object
				// then goes to 5 for the update. An object version of 3 stops here.
				if(versao != ((ObjetoCadastro)bordero).getNumeroVersao())
					throw new ExcecaoVersaoIncorreta();
			}//if(checaVersao)
			
			// Preparando a versao para o update
			((ObjetoCadastro)bordero).setNumeroVersao(((ObjetoCadastro)bordero).getNumeroVersao()+1);
			
			// The object's version is already incremented at this point, so the update writes the
			// new number. If this step or a later one throws, the object keeps the incremented
			// value.
			prepStmt = getSqlUpdateBordero(con, bordero);
			ret = prepStmt.executeUpdate();
			// Zero affected rows means no row matched the movement id bound last in the template,
			// so the bordero is reported as missing.
			if(ret==0)
			{
				throw new ExcecaoObjetoInexistente();
			}
			
			// Links are replaced, not merged: all existing links for this movement id are deleted,
			// then the current key list is inserted. The delete must therefore run before the
			// insert.
			stmt = getStatement(7);
			statementCorrente = getSQLRemoveAssociacoesMovimentos(bordero);
			stmt.executeUpdate(statementCorrente);
			
			executeSQLInsertAssociacoesMovimentos(con, bordero);
		}//try
		
		catch(SQLException e)
		{
			// statementCorrente holds the last SQL text assigned, either the version query or the
			// delete, so the fatal error carries that text.
			throw new ExcecaoErroCAD(new ExcecaoCADFatal("", statementCorrente, e));
		}//catch(SQLException e)
		catch(ExcecaoObjetoInexistente e)
		{
			// Logged and rethrown unchanged, so callers can still tell a missing object apart from
			// a generic data error.
			e.printStackTrace();
			throw e;
		}
		catch(ExcecaoLocal e)
		{
			throw new ExcecaoErroCAD(e);
		}
		finally
		{
			if(stmt != null)
			{
				try
				{
					stmt.close();
				}//try
				catch(Exception e)
				{
				}//catch(Exception e)
			}//if(stmt != null)
			
			if(prepStmt != null)
			{
				try
				{
					prepStmt.close();
				}//try
				catch(Exception e)
				{
				}//catch(Exception e)
			}//if(prepStmt != null)
			
			if(sqlInsertsAssociacoes != null)
			{
				for(int i=0; i<sqlInsertsAssociacoes.length; i++)
				{
					if(sqlInsertsAssociacoes[i] != null)
					{
						try
						{
							sqlInsertsAssociacoes[i].close();
						}//try
						catch(Exception e)
						{
						}//catch(Exception e)
					}
				}//for(int i=0; i<sqlInsertsAssociacoes.length; i++)
			}//if(sqlInsertsAssociacoes != null)
		}//finally
	}//-------------------------------------------------------------------------

	/**
	 * Loads one bordero by store code and number, then its linked movement keys. The auto-begin
	 * statement is used both to prepare the lookup and to run the link query.
	 */
	public Bordero buscaBordero(String codLoja, long numeroBordero) throws ExcecaoObjetoInexistente, ExcecaoErroCAD
	{
		Statement stmt = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		Bordero borderoRetorno = null;
		String sqlCorrente = null;
		ResultSet rsMovmentos = null;
		RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		boolean buscaOk = false;
		sqlCorrente = "";
		try
		{
			sqlCorrente = getTemplateSQL(BUSCA_BORDERO_POR_LOJA_NUMERO);
			stmt = stmtAutoBegin.getStatement(); 
			pstmt = stmt.getConnection().prepareStatement(sqlCorrente);
			// The number is bound as text in the first parameter and the store code in the second,
			// matching the template's order.
			pstmt.setString(1, numeroBordero+"");
			pstmt.setString(2, codLoja);
			rs = pstmt.executeQuery();
			// montaMovimento builds the object from the row set. Its ExcecaoObjetoInexistente is
			// passed straight to the caller, and the finally block then rolls back an auto-begun
			// transaction because buscaOk is still false.
			borderoRetorno = (Bordero)montaMovimento(rs, true);
			// The link query is built by putting the numeric movement id into the text as a
			// string, not by binding it.
			sqlCorrente = getSQLBuscaMovimentosBordero(((Movimento)borderoRetorno).getIdMovimento()+"");
			
			CSIDebug
					.println("RepositorioRelacionalBordero::buscaBordero()::sqlCorrente: "
							+ sqlCorrente);
			
			// rsMovmentos is closed inside associaBorderosARecebimentos on success, so the finally
			// block does not close it separately.
			rsMovmentos= stmt.executeQuery(sqlCorrente);
			borderoRetorno = associaBorderosARecebimentos(borderoRetorno, rsMovmentos);
			buscaOk = true;
			
		}//try
		catch (ExcecaoObjetoInexistente e)
		{
			throw e;
		}//catch (ExcecaoObjetoInexistente e)
		catch (SQLException esql)
		{	
			throw new ExcecaoErroCAD(new ExcecaoCADFatal("", sqlCorrente, esql));
		}//catch (SQLException esql)
		finally
		{
			if(rs != null)
			{
				try
				{
					rs.close();
				}//try
				catch(Exception e)
				{
				}//catch(Exception e)
			}//if(rs != null)
			
			if(pstmt != null)
			{
				try
				{
					pstmt.close();
				}//try
				catch(Exception e)
				{
				}//catch(Exception e)
			}//if(pstmt != null)
			
			if(stmt != null)
			{
				try
				{
					stmt.close();
				}//try
				catch(Exception e)
				{
				}//catch(Exception e)
			}//if(stmt != null)
			
			// Only a transaction begun by getStatementAutoBegin is ended here: commit after full
			// success, rollback otherwise. If the commit fails, a quiet rollback is attempted and
			// the commit error is rethrown as ExcecaoErroCAD.
			if(autoBegin)
			{
				if(buscaOk)
				{
					try
					{
						getAcopladorAPIRel().commitTransaction(getIdfBancoFisico(), getIdfBancoLogico());
					}//try
					catch(ExcecaoLocal e)
					{
						try
						{
							getAcopladorAPIRel().rollbackTransaction(getIdfBancoFisico(), getIdfBancoLogico());
						}//try
						catch(Exception e1)
						{
						}//catch(Exception e1)
						
						throw new ExcecaoErroCAD(e);
					}//catch(ExcecaoLocal e)
				}//if(buscaOk)
				else
				{
					try
					{
						getAcopladorAPIRel().rollbackTransaction(getIdfBancoFisico(), getIdfBancoLogico());
					}//try
					catch(Exception e1)
					{
					}//catch(Exception e1)
				}//else
			}//if(autoBegin)
		}//finally
		return borderoRetorno;
	}//-----------------------------------------------------------------------------------
	
	/**
	 * Reports whether any bordero uses the given payment form code. It runs a count template and
	 * tests the first column of the first row for a value above zero; no row yields false.
	 */
	public boolean consultaBorderoPorCodigoForma(String codigoForma) throws ExcecaoErroCAD
	{
		boolean resultado = false;
		
		RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		Statement stmt = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String sqlsConsulta; 
		boolean consOk = false;
		try
		{
			CSIDebug.println("RepositorioRelacionalBordero::consultaBorderoPorCodigoForma("+codigoForma+")::INICIO");
			
			sqlsConsulta = getTemplateSQL(CONSULTA_BORDERO_POR_CODFORMA);
			stmt = stmtAutoBegin.getStatement();
			pstmt = stmt.getConnection().prepareStatement(sqlsConsulta);
			pstmt.setString(1, codigoForma);
			// The second bound value limits the count to movements of type BORDERO.
			pstmt.setString(2, "BORDERO");
			rs = pstmt.executeQuery();
			if (rs.next())
				resultado = rs.getInt(1) > 0;
			consOk = true;
		}//try
		catch (SQLException esql)
		{	
			throw new ExcecaoErroCAD(new ExcecaoCADFatal(esql));
		}//catch (SQLException esql)
		finally
		{
			if(rs != null)
			{
				try
				{
					rs.close();
				}//try
				catch(Exception e)
				{
				}//catch(Exception e)
			}//if(rs != null)
			
			if(pstmt != null)
			{
				try
				{
					pstmt.close();
				}//try
				catch(Exception e)
				{
				}//catch(Exception e)
			}//if(pstmt != null)
			
			if(stmt != null)
			{
				try
				{
					stmt.close();
				}//try
				catch(Exception e)
				{
				}//catch(Exception e)
			}//if(stmt != null)
			// Same auto-begin rule as in buscaBordero: commit on success, rollback on failure, and
			// a failed commit is rolled back and rethrown.
			if(autoBegin)
			{
				if(consOk)
				{
					try
					{
						getAcopladorAPIRel().commitTransaction(getIdfBancoFisico(), getIdfBancoLogico());
					}//try
					catch(ExcecaoLocal e)
					{
						try
						{
							getAcopladorAPIRel().rollbackTransaction(getIdfBancoFisico(), getIdfBancoLogico());
						}//try
						catch(Exception e1)
						{
						}//catch(Exception e1)
						
						throw new ExcecaoErroCAD(e);
					}//catch(ExcecaoLocal e)
				}//if(consOk)
				else
				{
					try
					{
						getAcopladorAPIRel().rollbackTransaction(getIdfBancoFisico(), getIdfBancoLogico());
					}//try
					catch(Exception e1)
					{
					}//catch(Exception e1)
				}//else
			}//if(autoBegin)
		}//finally
		return resultado;
	}//---------------------------------------------------------------------------------------
	
	/**
	 * Builds the bordero lookup by text replacement instead of binding. The number fills the first
	 * mark and the store the second, the same order buscaBordero binds.
	 */
	private String getSQLBuscaBordero(String numeroLoja, String numeroBordero) throws ExcecaoErroCAD
	{
		String sqlSelect = null;
		try
		{
			sqlSelect = GerenciadorTemplateStatement.preencheTemplate(BUSCA_BORDERO_POR_LOJA_NUMERO, "?", new String []{numeroBordero, numeroLoja});
		}//try
		catch (ExcecaoLocal e)
		{
			throw new ExcecaoErroCAD(e);
		}//catch (ExcecaoLocal e)
		
		return sqlSelect;
	}//------------------------------------------------------------------------------------------
	
	/**
	 * Fills the single mark of the link query with the bordero's movement id.
	 */
	private String getSQLBuscaMovimentosBordero(String idMovimentoBordero) throws ExcecaoErroCAD
	{
		String sqlSelects = null;
		try
		{
			sqlSelects = GerenciadorTemplateStatement.preencheTemplate(BUSCA_ASSOCIACOES_MOVIMENTO_BORDERO, "?", new String [] {idMovimentoBordero});
		}//try
		catch (ExcecaoLocal e)
		{
			throw new ExcecaoErroCAD(e);
		}//catch (ExcecaoLocal e)
		return sqlSelects;
	}//-------------------------------------------------------------------------
	
	/**
	 * Text-replacement form of the form-code count, with the same two values in the same order
	 * that consultaBorderoPorCodigoForma binds.
	 */
	private String getSQLConsultaCodForma(String codForma) throws ExcecaoErroCAD
	{
		
		String sqlConsulta = "";
		
		try
		{
			sqlConsulta = GerenciadorTemplateStatement.preencheTemplate(CONSULTA_BORDERO_POR_CODFORMA, "?", new String[] {codForma, "BORDERO" });
		}
		catch(ExcecaoLocal e)
		{
			throw new ExcecaoErroCAD(e);
		}
		return sqlConsulta;
	}//----------------------------------------------------------------------------
	
	/**
	 * Retorna a String com o SQL requerido para remover as associações de um bordero.
	 * 
	 * @param bordero Bordero para o qual se deve buscar o SQL.
	 * @return A String com o SQL requerido para remover as associações de um bordero.
	 * @throws ExcecaoErroCAD
	 */
	private String getSQLRemoveAssociacoesMovimentos(Bordero bordero) throws ExcecaoErroCAD
	{
		// The movement id is turned into text because the template filler takes only strings.
		String valIdMovimento = ((Movimento)bordero).getIdMovimento()+"";
		String sqlDelete = null;
		
		try
		{
			sqlDelete = GerenciadorTemplateStatement.preencheTemplate(REMOVE_ASSOCIACOES_MOVIMENTO_BORDERO, "?", new String[] {valIdMovimento});
		}//try
		catch(ExcecaoLocal e)
		{
			throw new ExcecaoErroCAD(e);
		}//catch(ExcecaoLocal e)
		return sqlDelete;
	}//---------------------------------------------------------------------------------
	
	/**
	 * Stores the bordero through the inherited inclui and answers with numeroBordero, read from
	 * the object after inclui returns.
	 */
	public long incluiBordero(Bordero bordero) throws ExcecaoObjetoJaExistente, ExcecaoErroCAD
	{
		inclui(bordero);
		
		return bordero.getNumeroBordero();		
	}//-------------------------------------------------------------------------
	
	/**
	 * Checks existence by count. It takes the connection straight from the auto-begin holder
	 * rather than through its statement, so only the prepared statement and result set are closed
	 * here.
	 */
	public boolean consultaBordero(String codLoja, long numeroBordero) throws ExcecaoObjetoInexistente, ExcecaoErroCAD
	{
		boolean achou = false;
		RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		String sqlCorrente = "";
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		boolean consOk = false;
		try
		{
			sqlCorrente = getTemplateConsultaPorNumeroLoja();
			pstmt = stmtAutoBegin.getConnection().prepareStatement(sqlCorrente);
			
			// The number is bound as an int here, while buscaBordero binds it as text. It must lie
			// within int range to be bound as given.
			pstmt.setInt(1, (int)numeroBordero);
			pstmt.setString(2, codLoja);
			
			rs = pstmt.executeQuery();
			if (rs.next())
				achou = rs.getInt(1) > 0;
			consOk = true;
		}//try
		catch (SQLException esql)
		{	
			throw new ExcecaoErroCAD(new ExcecaoCADFatal("", sqlCorrente, esql));
		}//catch (SQLException esql)
		finally
		{	
			if(rs != null)
			{
				try
				{
					rs.close();
				}//try
				catch(Exception e)
				{
				}//catch(Exception e)
			}//if(rs != null)
			
			if(pstmt != null)
			{
				try
				{
					pstmt.close();
				}//try
				catch(Exception e)
				{
				}//catch(Exception e)
			}//if(pstmt != null)
			
			if(autoBegin)
			{
				if(consOk)
				{
					try
					{
						getAcopladorAPIRel().commitTransaction(getIdfBancoFisico(), getIdfBancoLogico());
					}//try
					catch(ExcecaoLocal e)
					{
						try
						{
							getAcopladorAPIRel().rollbackTransaction(getIdfBancoFisico(), getIdfBancoLogico());
						}//try
						catch(Exception e1)
						{
						}//catch(Exception e1)
						
						throw new ExcecaoErroCAD(e);
					}//catch(ExcecaoLocal e)
				}//if(consOk)
				else
				{
					try
					{
						getAcopladorAPIRel().rollbackTransaction(getIdfBancoFisico(), getIdfBancoLogico());
					}//try
					catch(Exception e1)
					{
					}//catch(Exception e1)
				}//else
			}//if(autoBegin)
		}//finally
		return achou;
	}//----------------------------------------------------------------
	
	/**
	 * Prepares, but does not run, the UPDATE_BORDERO statement with nineteen bound values;
	 * atualizaBordero executes and closes it. The parameter comment counts from zero, so paramN is
	 * JDBC index N+1; for example param16, the version, is index 17, and param18 is index 19,
	 * bound with the movement id.
	 */
	private PreparedStatement getSqlUpdateBordero(Connection con, Bordero bordero) throws ExcecaoErroCAD
	{
		Collection chavesMovimentos = bordero.getChavesDosMovimentos();
		int i = chavesMovimentos.size() + 1;
		String sqlInserts = null;
		PreparedStatement prepStmt = null;
		try
		{
			long valIdMovimento = ((Movimento)bordero).getIdMovimento();
			String valCodLojas = ((Movimento)bordero).getLoja();
			String valStatus = ((Movimento)bordero).getStatus();
			CSIBigDecimal valBordero = ((Movimento)bordero).getValor();
			String valCodForma = ((Movimento)bordero).getCodigoForma();
			Date dataMov = toSqlDate(((Movimento)bordero).getDataMovimento());
			String chaveOO = ((Movimento)bordero).getChaveTransacaoOO();
			Date dataConf = toSqlDate(bordero.getDataConfirmacao());
			Date dataDep = toSqlDate(bordero.getDataDeposito());
			String banco = bordero.getBanco();
			String conta = bordero.getConta();
			String agencia = bordero.getAgencia();
			String dp6 = bordero.getDp6();
			
//		param0: Tipo Movto
//		param1: Tipo Recebimento
//		param2: Codigo loja
//		param3: Status
//		param4: Valor
//		param5: Codigo Forma
//		param6: Data Movimento
//		param7: Chave OO
//		param8: Data Confirmacao
//		param9: Data Deposito
//		param10: Banco
//		param11: Conta
//		param12: Agencia
//		param13: Dp6
//		param14: Numero Bordero
//		param15: Update Data
//		param16: Numero versao
//		param17: Data Inicio Vigencia
//		param18: Chave (do banco)

			sqlInserts = GerenciadorTemplateStatement.getTemplate(UPDATE_BORDERO);
			prepStmt = con.prepareStatement(sqlInserts);

			prepStmt.setString(1, "BORDERO");
			prepStmt.setString(2, getTipoInfoRecebimento(bordero));
			prepStmt.setString(3, valCodLojas);
			prepStmt.setString(4, valStatus);
			// The value is sent as a double, so it is written with double precision rather than as
			// an exact decimal.
			double d = valBordero.doubleValue();
			prepStmt.setDouble(5, d);
			prepStmt.setString(6, valCodForma);
			prepStmt.setDate(7, dataMov);
			prepStmt.setString(8, chaveOO);
			prepStmt.setDate(9, dataConf);
			prepStmt.setDate(10, dataDep);
			prepStmt.setString(11, banco);
			prepStmt.setString(12, conta);
			prepStmt.setString(13, agencia);
			prepStmt.setString(14, dp6);
			prepStmt.setString(15, bordero.getNumeroBordero()+"");
			// Index 16 gets the current date from a new Data as the update date, not a date taken
			// from the bordero.
			prepStmt.setDate(16, toSqlDate(new Data()));
			// Written after atualizaBordero has incremented it, so the stored version becomes the
			// incremented number.
			prepStmt.setInt(17, ((ObjetoCadastro)bordero).getNumeroVersao());
			prepStmt.setDate(18, toSqlDate(((ObjetoCadastro)bordero).getDataInicioValidade()));
			prepStmt.setLong(19, valIdMovimento);
				
		}//try
		catch(ExcecaoLocal e)
		{
			throw new ExcecaoErroCAD(e);
		}//catch(ExcecaoLocal e)	
		catch (SQLException e)
		{
			throw new ExcecaoErroCAD(new ExcecaoCADFatal("", e));
		}
		
		return prepStmt;
	
	}//------------------------------------------------------------------
	
	
	/**
	 * Fetches a raw template text by name and turns its ExcecaoLocal into ExcecaoErroCAD.
	 */
	private String getTemplateSQL(String nomeTemplate) throws ExcecaoErroCAD
	{
		try
		{
			return GerenciadorTemplateStatement.getTemplate(nomeTemplate);
		}//try
		catch (ExcecaoLocal e)
		{
			throw new ExcecaoErroCAD(e);
		}//catch (ExcecaoLocal e)
	}//---------------------------------------------------
	
	/**
	 * Same as getTemplateSQL, fixed to the CONSULTA_BORDERO_POR_LOJA_NUMERO template that
	 * consultaBordero prepares and binds.
	 */
	private String getTemplateConsultaPorNumeroLoja() throws ExcecaoErroCAD
	{
		String sqlSelect = null;
		try
		{
			sqlSelect = GerenciadorTemplateStatement.getTemplate(CONSULTA_BORDERO_POR_LOJA_NUMERO);
		}//try
		catch (ExcecaoLocal e)
		{
			throw new ExcecaoErroCAD(e);
		}//catch (ExcecaoLocal e)

		return sqlSelect;
	}//---------------------------------------------------
	
}//Fim da classe
