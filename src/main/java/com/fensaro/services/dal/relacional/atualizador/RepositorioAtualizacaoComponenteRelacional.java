/*
 * Stores and reads component update records in a relational table through JDBC, using SQL
 * templates looked up by name. inclui, atualiza and exclui get a connection from the acoplador
 * with the physical and logical bank identifiers, bind fields positionally and close only their
 * statement. busca lists every row through the auto-begin statement helper and maps each row with
 * getObjeto. SQL errors go to the SQL error handler, and other exceptions are wrapped in
 * ExcecaoErroCAD.
 */
package com.fensaro.services.dal.relacional.atualizador;

import com.fensaro.info.atualizacaoVersao.AtualizacaoComponente;
import com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.sql.util.GerenciadorTemplateStatement;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

public class RepositorioAtualizacaoComponenteRelacional extends RepositorioRelacionalGenerico
{

	/**
	 * Used as the message for the SQL error handler and for ExcecaoLocal.
	 */
	private static final String BLANK = "";

	/**
	 * The error flag is written as "S" or "N". When reading, only an exact "S" counts as true, and
	 * null or any other value counts as false.
	 */
	private static final String VALOR_SIM = "S";

	private static final String VALOR_NAO = "N";

	/**
	 * These column names are read by getObjeto, so they must match the columns returned by the
	 * SELECT template.
	 */
	private static final String COL_STACK_ERRO = "STACK_ERRO";

	private static final String COL_DESCRICAO_ERRO = "DESCRICAO_ERRO";

	private static final String COL_OCORREU_ERRO = "OCORREU_ERRO";

	private static final String COL_TIPO_COMPONENTE = "TIPO_COMPONENTE";

	private static final String COL_COMPONENTE = "COMPONENTE";

	private static final String COL_STATUS_ATUALIZACAO = "STATUS_ATUALIZACAO";

	private static final String COL_DATA_ATUALIZACAO = "DATA_ATUALIZACAO";

	private static final String COL_VERSAO = "VERSAO";

	private static final String COL_NUMERO_LOJA = "NUMERO_LOJA";

	private static final String COL_CODIGO_EMPRESA = "CODIGO_EMPRESA";

	private static final String COL_NUM_SEQ = "NUM_SEQ";

	/**
	 * Elementos para manipulacao da base
	 */
	private static final String CREATE = "INSERT_ATUALIZACAO_COMPONENTE";

	/**
	 * These keys are resolved to SQL text by getTemplate, or by GerenciadorTemplateStatement in
	 * busca.
	 */
	private static final String RETRIEVE = "SELECT_ATUALIZACAO_COMPONENTE";

	private static final String UPDATE = "UPDATE_ATUALIZACAO_COMPONENTE";

	private static final String DELETE = "DELETE_ATUALIZACAO_COMPONENTE";

	/**
	 * The two identifiers are kept by the superclass, and every write uses them to ask the
	 * acoplador for a connection.
	 */
	public RepositorioAtualizacaoComponenteRelacional(String idfBancoLogico, String idfBancoFisico) throws ExcecaoErroCAD
	{
		super(idfBancoLogico, idfBancoFisico);
	}

	public void inclui(AtualizacaoComponente atualizacao) throws ExcecaoErroCAD, ExcecaoObjetoJaExistente
	{
		PreparedStatement psInsert = null;
		try
		{
			Connection con = getAcopladorAPIRel().getMyConnection(7, getIdfBancoFisico(), getIdfBancoLogico());
			psInsert = con.prepareStatement(getTemplate(CREATE));
			// The nine bindings follow the INSERT template's placeholder order: store, version,
			// date, status, component, type, flag, description, stack. Id and company are not
			// bound.
			psInsert.setString(1, atualizacao.getLoja());
			psInsert.setInt(2, atualizacao.getVersao());
			// A null date throws NullPointerException here, which the generic catch wraps in
			// ExcecaoErroCAD.
			psInsert.setTimestamp(3, new Timestamp(atualizacao.getData().getTime()));
			psInsert.setString(4, atualizacao.getStatus());
			psInsert.setString(5, atualizacao.getComponente());
			psInsert.setString(6, atualizacao.getTipoComponente());
			psInsert.setString(7, atualizacao.isOcorreuErro() ? VALOR_SIM : VALOR_NAO);
			psInsert.setString(8, atualizacao.getDescricaoErro());
			psInsert.setString(9, atualizacao.getStackErro());
			psInsert.executeUpdate();
		}
		catch (SQLException e)
		{
			// Insert failures use levantaExcecaoEmInclusao, whose mapping is the one that can
			// raise ExcecaoObjetoJaExistente. The other methods use levantaExcecaoMapeada.
			getTratadorErrosSql().levantaExcecaoEmInclusao(BLANK, e);
		}
		catch (Exception e)
		{
			throw new ExcecaoErroCAD(new ExcecaoLocal(BLANK, e));
		}
		finally
		{
			// Only the statement is closed; the connection taken from the acoplador is left open.
			closeStatement(psInsert);
		}
	}

	public Collection busca() throws ExcecaoObjetoInexistente, ExcecaoErroCAD
	{
		Collection retorno = new ArrayList();
		PreparedStatement psBusca = null;
		ResultSet resBusca = null;
		RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		// The auto-begin state is captured before the query so that procAutoBeginBusca in finally
		// can use it together with consOK.
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		boolean consOK = true;

		try
		{
			Connection con = stmtAutoBegin.getConnection();
			psBusca = con.prepareStatement(GerenciadorTemplateStatement.getTemplate(RETRIEVE));
			resBusca = psBusca.executeQuery();
			while (resBusca.next())
			{
				retorno.add(getObjeto(resBusca));
			}
		}
		catch (SQLException e)
		{
			getTratadorErrosSql().levantaExcecaoMapeada(BLANK, e);
			// If the handler returns without throwing, the caller gets null. consOK stays true on
			// this path.
			return null;
		}
		catch (Exception e)
		{
			// Only non-SQL failures mark the query as not OK for procAutoBeginBusca.
			consOK = false;
			throw new ExcecaoErroCAD(new ExcecaoLocal(BLANK, e));
		}
		finally
		{
			closeResultSet(resBusca);
			closeStatement(psBusca);
			// The result set and statement are closed before the auto-begin state is processed.
			procAutoBeginBusca(autoBegin, consOK);
		}
		// An empty table yields an empty collection, not ExcecaoObjetoInexistente.
		return retorno;
	}

	public void atualiza(AtualizacaoComponente atualizacao) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
	{
		PreparedStatement psUpdate = null;
		try
		{
			Connection con = getAcopladorAPIRel().getMyConnection(7, getIdfBancoFisico(), getIdfBancoLogico());
			psUpdate = con.prepareStatement(getTemplate(UPDATE));
			// Eight changed fields are bound first, with the id ninth, and the store is not bound.
			// The UPDATE template's placeholders must follow this order.
			psUpdate.setInt(1, atualizacao.getVersao());
			psUpdate.setTimestamp(2, new Timestamp(atualizacao.getData().getTime()));
			psUpdate.setString(3, atualizacao.getStatus());
			psUpdate.setString(4, atualizacao.getComponente());
			psUpdate.setString(5, atualizacao.getTipoComponente());
			psUpdate.setString(6, atualizacao.isOcorreuErro() ? VALOR_SIM : VALOR_NAO);
			psUpdate.setString(7, atualizacao.getDescricaoErro());
			psUpdate.setString(8, atualizacao.getStackErro());
			psUpdate.setInt(9, atualizacao.getId());
			// The affected-row count is not checked, so an id that matches no row returns
			// normally.
			psUpdate.executeUpdate();
		}
		catch (SQLException e)
		{
			getTratadorErrosSql().levantaExcecaoMapeada(BLANK, e);
		}
		catch (Exception e)
		{
			throw new ExcecaoErroCAD(new ExcecaoLocal(BLANK, e));
		}
		finally
		{
			closeStatement(psUpdate);
		}
	}

	public void exclui(AtualizacaoComponente atualizacao) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
	{
		PreparedStatement psUpdate = null;
		try
		{
			Connection con = getAcopladorAPIRel().getMyConnection(7, getIdfBancoFisico(), getIdfBancoLogico());
			psUpdate = con.prepareStatement(getTemplate(DELETE));
			// Deletion binds only the record id.
			psUpdate.setInt(1, atualizacao.getId());
			psUpdate.executeUpdate();
		}
		catch (SQLException e)
		{
			getTratadorErrosSql().levantaExcecaoMapeada(BLANK, e);
		}
		catch (Exception e)
		{
			throw new ExcecaoErroCAD(new ExcecaoLocal(BLANK, e));
		}
		finally
		{
			closeStatement(psUpdate);
		}
	}


	/**
	 * Maps the current row without moving the cursor. Status and type are trimmed. A null date,
	 * status or type throws NullPointerException, which busca wraps in ExcecaoErroCAD.
	 */
	private AtualizacaoComponente getObjeto(ResultSet rs) throws Exception
	{
		AtualizacaoComponente atualizacao = new AtualizacaoComponente();
		atualizacao.setId(rs.getInt(COL_NUM_SEQ));
		atualizacao.setEmpresa(rs.getString(COL_CODIGO_EMPRESA));
		atualizacao.setLoja(rs.getString(COL_NUMERO_LOJA));
		atualizacao.setVersao(rs.getInt(COL_VERSAO));
		atualizacao.setData(new Date(rs.getTimestamp(COL_DATA_ATUALIZACAO).getTime()));
		atualizacao.setStatus(rs.getString(COL_STATUS_ATUALIZACAO).trim());
		atualizacao.setComponente(rs.getString(COL_COMPONENTE));
		atualizacao.setTipoComponente(rs.getString(COL_TIPO_COMPONENTE).trim());
		String indOcorreuErro = rs.getString(COL_OCORREU_ERRO);
		if (indOcorreuErro != null && indOcorreuErro.equals(VALOR_SIM))
		{
			atualizacao.setOcorreuErro(Boolean.TRUE.booleanValue());
		}
		else
		{
			atualizacao.setOcorreuErro(Boolean.FALSE.booleanValue());
		}
		atualizacao.setDescricaoErro(rs.getString(COL_DESCRICAO_ERRO));
		atualizacao.setStackErro(rs.getString(COL_STACK_ERRO));
		return atualizacao;
	}
}
