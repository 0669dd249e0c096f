/*
 * Reads transaction data for one loja, pdv and date through prepared statements whose SQL comes
 * from named templates fetched with getTemplate. Each row becomes a QueryLineLigth added to a
 * ResultQueryLight, except the exit NSUs, which come back as a plain list of strings. Every query
 * method runs the same steps: take a StatementAutoBegin, read its connection and autoBegin flag,
 * prepare the template, bind loja, pdv and the date as parameters 1 to 3 and, for the totals
 * queries, the NSU range as 4 and 5. SQL errors go to the error handler keyed by template, and
 * finally closes the result set, statement and connection.
 */
package com.fensaro.services.dal.relacional.transacoes;

import com.fensaro.info.datas.Data;
import com.fensaro.services.dal.interfaces.transacoes.IntRepositorioTransacoes;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.query.QueryLineLigth;
import com.fensaro.services.query.ResultQueryLight;
import com.fensaro.util.CSIBigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.Vector;

/**
 * Relational implementation of IntRepositorioTransacoes. Each method obtains its connection
 * through getStatementAutoBegin on every call and hands it back to closeConnectionAutoBegin in
 * finally, so the methods keep no state between calls and need no call order.
 */
public class RepositorioTransacoesRelacional extends RepositorioRelacionalGenerico
		implements IntRepositorioTransacoes
	{

	// Recebe os parâmetros de loja, pdv e data da entrada de operador.
	public ResultQueryLight buscaNsusEntradaOperador(String loja, String pdv, Data data) throws ExcecaoErroCAD
		{

		// Created before the try so the normal path and both error paths return the same object;
		// if reading fails partway through, it holds the rows already added.
		ResultQueryLight retorno = new ResultQueryLight();

		PreparedStatement ps = null;
		ResultSet rs = null;
		// Starts empty and is replaced by getTemplate; a SQLException raised before getTemplate
		// returns is therefore mapped with this empty template.
		String template = "";
		// Defaults to true so finally still has a value to pass to closeConnectionAutoBegin when
		// getStatementAutoBegin fails before the flag is read.
		boolean autoBegin = true;

		try
			{
			StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
			Connection con = stmtAutoBegin.getConnection();
			// Read from the same StatementAutoBegin as the connection, so finally releases this
			// connection with its own flag.
			autoBegin = stmtAutoBegin.getAutoBegin();

			template = getTemplate("BUSCA_NSUS_ENTRADA_OPERADOR");

			ps = con.prepareStatement(template);

			// Seta os parâmetros do statement.
			ps.setString(1, loja);
			ps.setString(2, pdv);
			// Parameter 3 is the date converted to java.sql.Date by ConversorTiposBanco; the
			// template must take exactly loja, pdv and this date, in that order.
			ps.setDate(3, ConversorTiposBanco.toSqlDateHoraZero(data));
			rs = ps.executeQuery();

			QueryLineLigth linhaRetorno = null;

			// With no matching rows the loop never runs and an empty ResultQueryLight is returned.
			while (rs.next())
				{
				linhaRetorno = new QueryLineLigth();
				linhaRetorno.adicionaColuna(rs.getString(1));
				linhaRetorno.adicionaColuna(rs.getString(2));
				// Each line carries three columns: two strings, then the decimal from column 3,
				// passed through its toString, so 12.50 in the database becomes
				// CSIBigDecimal("12.50").
				linhaRetorno.adicionaColuna(new CSIBigDecimal(rs.getBigDecimal(3).toString()));
				retorno.adicionaLinha(linhaRetorno);
				}
			}
		catch (SQLException e)
			{
			// The error is mapped by the template that failed; if the mapping call returns instead
			// of throwing, the rows collected so far are returned.
			this.getTratadorErrosSql().levantaExcecaoMapeada(template, e);
			return retorno;
			}
		catch (ExcecaoErroCAD e)
			{
			// Se a causa original for uma SQLException, mapeia o erro pelo template que a gerou.
			if (e.getExcecaoOriginal() != null && e.getExcecaoOriginal().getExcecaoOriginal() != null
					&& e.getExcecaoOriginal().getExcecaoOriginal() instanceof SQLException)
				{
				// Only the cause two levels down is examined; the template is replaced by the
				// detail of the intermediate exception so the mapping refers to that text rather
				// than this method's template.
				template = e.getExcecaoOriginal().getDetalhe();
				SQLException sqle = (SQLException) e.getExcecaoOriginal().getExcecaoOriginal();
				this.getTratadorErrosSql().levantaExcecaoMapeada(template, sqle);
				return retorno;
				}
			else
				{
				// Any other ExcecaoErroCAD, including one with no nested cause, is rethrown
				// unchanged.
				throw e;
				}
			}
		finally
			{
			// Closes in reverse order of opening: result set, then statement, then connection; rs
			// and ps may still be null here if an earlier step failed.
			closeResultSet(rs);
			closeStatement(ps);
			closeConnectionAutoBegin(autoBegin);
			}

		return retorno;

		}

	// Recebe os parâmetros de loja, pdv e data da saída de operador.
	public List buscaNsusSaidaOperador(String loja, String pdv, Data data) throws ExcecaoErroCAD
		{

		// Built as a Vector and returned through the List interface; it holds only strings.
		Vector retorno = new Vector();

		PreparedStatement ps = null;
		ResultSet rs = null;
		String template = "";
		boolean autoBegin = true;

		try
			{
			StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
			Connection con = stmtAutoBegin.getConnection();
			autoBegin = stmtAutoBegin.getAutoBegin();

			template = getTemplate("BUSCA_NSUS_SAIDA_OPERADOR");

			ps = con.prepareStatement(template);

			// Seta os parâmetros do statement.
			ps.setString(1, loja);
			ps.setString(2, pdv);
			ps.setDate(3, ConversorTiposBanco.toSqlDateHoraZero(data));
			rs = ps.executeQuery();

			while (rs.next()) // Um nsu para cada linha, no caso
				{
				// Only column 1 is read, so the exit query yields one NSU string per row, in the
				// order the database returns them.
				retorno.add(rs.getString(1));
				}
			}
		catch (SQLException e)
			{
			this.getTratadorErrosSql().levantaExcecaoMapeada(template, e);
			return retorno;
			}
		catch (ExcecaoErroCAD e)
			{
			// Se a causa original for uma SQLException, mapeia o erro pelo template que a gerou.
			if (e.getExcecaoOriginal() != null && e.getExcecaoOriginal().getExcecaoOriginal() != null
					&& e.getExcecaoOriginal().getExcecaoOriginal() instanceof SQLException)
				{
				template = e.getExcecaoOriginal().getDetalhe();
				SQLException sqle = (SQLException) e.getExcecaoOriginal().getExcecaoOriginal();
				this.getTratadorErrosSql().levantaExcecaoMapeada(template, sqle);
				return retorno;
				}
			else
				{
				throw e;
				}
			}
		finally
			{
			closeResultSet(rs);
			closeStatement(ps);
			closeConnectionAutoBegin(autoBegin);
			}

		return retorno;

		}

	/**
	 * Totals per authorizer for the NSU range; each result line has seven columns, three strings,
	 * an integer as text, a string and two decimals.
	 */
	public ResultQueryLight buscaTotaisPorAutorizadora(String loja, String pdv, Data data, int nsuIni, int nsuFim)
			throws ExcecaoErroCAD
		{

		ResultQueryLight retorno = new ResultQueryLight();

		PreparedStatement ps = null;
		ResultSet rs = null;
		String template = "";
		boolean autoBegin = true;

		try
			{
			StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
			Connection con = stmtAutoBegin.getConnection();
			autoBegin = stmtAutoBegin.getAutoBegin();

			template = getTemplate("BUSCA_TOTAIS_POR_AUTORIZADORA");

			ps = con.prepareStatement(template);

			// Seta os parâmetros do statement.
			ps.setString(1, loja);
			ps.setString(2, pdv);
			ps.setDate(3, ConversorTiposBanco.toSqlDateHoraZero(data));
			// nsuIni and nsuFim are bound unchanged as parameters 4 and 5; no check is made that
			// nsuIni is not greater than nsuFim, so a reversed range behaves as the template's SQL
			// decides.
			ps.setInt(4, nsuIni);
			ps.setInt(5, nsuFim);

			rs = ps.executeQuery();

			QueryLineLigth linhaRetorno = null;

			while (rs.next())
				{
				// ind restarts at 1 for every row, and each ind++ reads the current column then
				// moves on, so the seven reads cover columns 1 to 7 in order.
				int ind = 1;
				linhaRetorno = new QueryLineLigth();
				linhaRetorno.adicionaColuna(rs.getString(ind++));
				linhaRetorno.adicionaColuna(rs.getString(ind++));
				linhaRetorno.adicionaColuna(rs.getString(ind++));
				// getInt returns 0 for SQL NULL, so a null column here becomes the text "0" rather
				// than an empty value.
				linhaRetorno.adicionaColuna(rs.getInt(ind++) + "");
				linhaRetorno.adicionaColuna(rs.getString(ind++));
				linhaRetorno.adicionaColuna(new CSIBigDecimal(rs.getBigDecimal(ind++).toString()));
				linhaRetorno.adicionaColuna(new CSIBigDecimal(rs.getBigDecimal(ind++).toString()));
				retorno.adicionaLinha(linhaRetorno);
				}
			}
		catch (SQLException e)
			{
			this.getTratadorErrosSql().levantaExcecaoMapeada(template, e);
			return retorno;
			}
		catch (ExcecaoErroCAD e)
			{
			// Se a causa original for uma SQLException, mapeia o erro pelo template que a gerou.
			if (e.getExcecaoOriginal() != null && e.getExcecaoOriginal().getExcecaoOriginal() != null
					&& e.getExcecaoOriginal().getExcecaoOriginal() instanceof SQLException)
				{
				template = e.getExcecaoOriginal().getDetalhe();
				SQLException sqle = (SQLException) e.getExcecaoOriginal().getExcecaoOriginal();
				this.getTratadorErrosSql().levantaExcecaoMapeada(template, sqle);
				return retorno;
				}
			else
				{
				throw e;
				}
			}
		finally
			{
			closeResultSet(rs);
			closeStatement(ps);
			closeConnectionAutoBegin(autoBegin);
			}

		return retorno;
		}

	/**
	 * Same loja, pdv, date and NSU range as the other totals, plus tipoCupom as parameter 6, so
	 * the template must declare six placeholders.
	 */
	public ResultQueryLight buscaTotaisRecebEmVenda(String loja, String pdv, Data data, int nsuIni, int nsuFim,
			String tipoCupom) throws ExcecaoErroCAD
		{

		ResultQueryLight retorno = new ResultQueryLight();

		PreparedStatement ps = null;
		ResultSet rs = null;
		String template = "";
		boolean autoBegin = true;

		try
			{
			StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
			Connection con = stmtAutoBegin.getConnection();
			autoBegin = stmtAutoBegin.getAutoBegin();

			template = getTemplate("BUSCA_TOTAIS_RECEB_EM_VENDA");

			ps = con.prepareStatement(template);

			// Seta os parâmetros do statement.
			ps.setString(1, loja);
			ps.setString(2, pdv);
			ps.setDate(3, ConversorTiposBanco.toSqlDateHoraZero(data));
			ps.setInt(4, nsuIni);
			ps.setInt(5, nsuFim);
			ps.setString(6, tipoCupom);

			rs = ps.executeQuery();

			QueryLineLigth linhaRetorno = null;

			while (rs.next())
				{
				int ind = 1;
				linhaRetorno = new QueryLineLigth();
				// Eight columns per line: an integer as text, two strings, four decimals and a
				// final integer as text, read as columns 1 to 8.
				linhaRetorno.adicionaColuna(rs.getInt(ind++) + "");
				linhaRetorno.adicionaColuna(rs.getString(ind++));
				linhaRetorno.adicionaColuna(rs.getString(ind++));
				linhaRetorno.adicionaColuna(new CSIBigDecimal(rs.getBigDecimal(ind++).toString()));
				linhaRetorno.adicionaColuna(new CSIBigDecimal(rs.getBigDecimal(ind++).toString()));
				linhaRetorno.adicionaColuna(new CSIBigDecimal(rs.getBigDecimal(ind++).toString()));
				linhaRetorno.adicionaColuna(new CSIBigDecimal(rs.getBigDecimal(ind++).toString()));
				linhaRetorno.adicionaColuna(rs.getInt(ind++) + "");
				retorno.adicionaLinha(linhaRetorno);
				}
			}
		catch (SQLException e)
			{
			this.getTratadorErrosSql().levantaExcecaoMapeada(template, e);
			return retorno;
			}
		catch (ExcecaoErroCAD e)
			{
			// Se a causa original for uma SQLException, mapeia o erro pelo template que a gerou.
			if (e.getExcecaoOriginal() != null && e.getExcecaoOriginal().getExcecaoOriginal() != null
					&& e.getExcecaoOriginal().getExcecaoOriginal() instanceof SQLException)
				{
				template = e.getExcecaoOriginal().getDetalhe();
				SQLException sqle = (SQLException) e.getExcecaoOriginal().getExcecaoOriginal();
				this.getTratadorErrosSql().levantaExcecaoMapeada(template, sqle);
				return retorno;
				}
			else
				{
				throw e;
				}
			}
		finally
			{
			closeResultSet(rs);
			closeStatement(ps);
			closeConnectionAutoBegin(autoBegin);
			}

		return retorno;
		}

	/**
	 * Cancellation totals over the NSU range; the nine columns per line match the layout of
	 * buscaTotaisTransPagamento, so callers can read both results the same way.
	 */
	public ResultQueryLight buscaTotaisTransCancelamento(String loja, String pdv, Data data, int nsuIni, int nsuFim)
			throws ExcecaoErroCAD
		{

		ResultQueryLight retorno = new ResultQueryLight();

		PreparedStatement ps = null;
		ResultSet rs = null;
		String template = "";
		boolean autoBegin = true;

		try
			{
			StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
			Connection con = stmtAutoBegin.getConnection();
			autoBegin = stmtAutoBegin.getAutoBegin();

			template = getTemplate("BUSCA_TOTAIS_TRANS_CANCELAMENTO");

			ps = con.prepareStatement(template);

			// Seta os parâmetros do statement.
			ps.setString(1, loja);
			ps.setString(2, pdv);
			ps.setDate(3, ConversorTiposBanco.toSqlDateHoraZero(data));
			ps.setInt(4, nsuIni);
			ps.setInt(5, nsuFim);

			rs = ps.executeQuery();

			QueryLineLigth linhaRetorno = null;

			while (rs.next())
				{
				int ind = 1;
				linhaRetorno = new QueryLineLigth();
				// Integer columns are turned into text by concatenating with an empty string, so
				// NSU 1234 becomes "1234".
				linhaRetorno.adicionaColuna(rs.getInt(ind++) + ""); // nsu
				linhaRetorno.adicionaColuna(rs.getInt(ind++) + ""); // numero cupom
				linhaRetorno.adicionaColuna(rs.getString(ind++)); // matricula operador
				linhaRetorno.adicionaColuna(rs.getString(ind++)); // nome operador
				linhaRetorno.adicionaColuna(new CSIBigDecimal(rs.getBigDecimal(ind++).toString()));// total crédito
				linhaRetorno.adicionaColuna(new CSIBigDecimal(rs.getBigDecimal(ind++).toString()));// total debito
				linhaRetorno.adicionaColuna(new CSIBigDecimal(rs.getBigDecimal(ind++).toString()));
				linhaRetorno.adicionaColuna(new CSIBigDecimal(rs.getBigDecimal(ind++).toString()));// total DINHEIRO
				// Ninth column, read as an integer and stored as text like the first two.
				linhaRetorno.adicionaColuna(rs.getInt(ind++) + "");
				retorno.adicionaLinha(linhaRetorno);
				}
			}
		catch (SQLException e)
			{
			this.getTratadorErrosSql().levantaExcecaoMapeada(template, e);
			return retorno;
			}
		catch (ExcecaoErroCAD e)
			{
			// Se a causa original for uma SQLException, mapeia o erro pelo template que a gerou.
			if (e.getExcecaoOriginal() != null && e.getExcecaoOriginal().getExcecaoOriginal() != null
					&& e.getExcecaoOriginal().getExcecaoOriginal() instanceof SQLException)
				{
				template = e.getExcecaoOriginal().getDetalhe();
				SQLException sqle = (SQLException) e.getExcecaoOriginal().getExcecaoOriginal();
				this.getTratadorErrosSql().levantaExcecaoMapeada(template, sqle);
				return retorno;
				}
			else
				{
				throw e;
				}
			}
		finally
			{
			closeResultSet(rs);
			closeStatement(ps);
			closeConnectionAutoBegin(autoBegin);
			}

		return retorno;
		}

	/**
	 * Payment totals over the NSU range; nine columns per line, the last being the cancelled NSU
	 * as text, with "0" when the column is NULL.
	 */
	public ResultQueryLight buscaTotaisTransPagamento(String loja, String pdv, Data data, int nsuIni, int nsuFim)
			throws ExcecaoErroCAD
		{

		ResultQueryLight retorno = new ResultQueryLight();

		PreparedStatement ps = null;
		ResultSet rs = null;
		String template = "";
		boolean autoBegin = true;

		try
			{
			StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
			Connection con = stmtAutoBegin.getConnection();
			autoBegin = stmtAutoBegin.getAutoBegin();

			template = getTemplate("BUSCA_TOTAIS_TRANS_PAGAMENTO");

			ps = con.prepareStatement(template);

			// Seta os parâmetros do statement.
			ps.setString(1, loja);
			ps.setString(2, pdv);
			ps.setDate(3, ConversorTiposBanco.toSqlDateHoraZero(data));
			ps.setInt(4, nsuIni);
			ps.setInt(5, nsuFim);

			rs = ps.executeQuery();

			QueryLineLigth linhaRetorno = null;

			while (rs.next())
				{
				int ind = 1;
				linhaRetorno = new QueryLineLigth();
				linhaRetorno.adicionaColuna(rs.getInt(ind++) + ""); // nsu
				linhaRetorno.adicionaColuna(rs.getInt(ind++) + ""); // numero cupom
				linhaRetorno.adicionaColuna(rs.getString(ind++)); // matricula operador
				linhaRetorno.adicionaColuna(rs.getString(ind++)); // nome operador
				linhaRetorno.adicionaColuna(new CSIBigDecimal(rs.getBigDecimal(ind++).toString()));// total crédito
				linhaRetorno.adicionaColuna(new CSIBigDecimal(rs.getBigDecimal(ind++).toString()));// total debito
				// Seventh column is a third decimal read the same way as the credit and debit
				// totals.
				linhaRetorno.adicionaColuna(new CSIBigDecimal(rs.getBigDecimal(ind++).toString()));
				linhaRetorno.adicionaColuna(new CSIBigDecimal(rs.getBigDecimal(ind++).toString()));// total DINHEIRO
				linhaRetorno.adicionaColuna(rs.getInt(ind++) + ""); // nsu cancelado
				retorno.adicionaLinha(linhaRetorno);
				}
			}
		catch (SQLException e)
			{
			this.getTratadorErrosSql().levantaExcecaoMapeada(template, e);
			return retorno;
			}
		catch (ExcecaoErroCAD e)
			{
			// Se a causa original for uma SQLException, mapeia o erro pelo template que a gerou.
			if (e.getExcecaoOriginal() != null && e.getExcecaoOriginal().getExcecaoOriginal() != null
					&& e.getExcecaoOriginal().getExcecaoOriginal() instanceof SQLException)
				{
				template = e.getExcecaoOriginal().getDetalhe();
				SQLException sqle = (SQLException) e.getExcecaoOriginal().getExcecaoOriginal();
				this.getTratadorErrosSql().levantaExcecaoMapeada(template, sqle);
				return retorno;
				}
			else
				{
				throw e;
				}
			}
		finally
			{
			closeResultSet(rs);
			closeStatement(ps);
			closeConnectionAutoBegin(autoBegin);
			}

		return retorno;
		}

	/**
	 * Totals for the sangria and ressuprimento operation types over the NSU range; seven columns
	 * per line, read by fixed index rather than a running counter.
	 */
	public ResultQueryLight buscaTotaisTransSangriaRessuprimento(String loja, String pdv, Data data, int nsuIni,
			int nsuFim) throws ExcecaoErroCAD
		{

		ResultQueryLight retorno = new ResultQueryLight();

		PreparedStatement ps = null;
		ResultSet rs = null;
		String template = "";
		boolean autoBegin = true;

		try
			{
			StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
			Connection con = stmtAutoBegin.getConnection();
			autoBegin = stmtAutoBegin.getAutoBegin();

			template = getTemplate("BUSCA_TOTAIS_TRANS_SANGRIA_RESSUP");

			ps = con.prepareStatement(template);

			// Seta os parâmetros do statement.
			ps.setString(1, loja);
			ps.setString(2, pdv);
			ps.setDate(3, ConversorTiposBanco.toSqlDateHoraZero(data));
			ps.setInt(4, nsuIni);
			ps.setInt(5, nsuFim);

			rs = ps.executeQuery();

			QueryLineLigth linhaRetorno = null;

			while (rs.next())
				{
				linhaRetorno = new QueryLineLigth();
				// Column 1 is the operation type code and is stored as returned, without
				// conversion.
				linhaRetorno.adicionaColuna(rs.getString(1)); // codigo do tipo de operacao
				linhaRetorno.adicionaColuna(rs.getInt(2) + ""); // nsu
				// Unlike the other columns, a NULL operator name is replaced with an empty string,
				// so this column of the line is never null.
				linhaRetorno.adicionaColuna(rs.getString(3) == null ? "" : rs.getString(3)); // nome operador
				linhaRetorno.adicionaColuna(rs.getString(4));
				linhaRetorno.adicionaColuna(new CSIBigDecimal(rs.getBigDecimal(5).toString()));// total credito
				linhaRetorno.adicionaColuna(new CSIBigDecimal(rs.getBigDecimal(6).toString()));// total debito
				// Column 7 is read as an integer and stored as text, giving "0" for NULL.
				linhaRetorno.adicionaColuna(rs.getInt(7) + "");
				retorno.adicionaLinha(linhaRetorno);
				}
			}
		catch (SQLException e)
			{
			this.getTratadorErrosSql().levantaExcecaoMapeada(template, e);
			return retorno;
			}
		catch (ExcecaoErroCAD e)
			{
			// Se a causa original for uma SQLException, mapeia o erro pelo template que a gerou.
			if (e.getExcecaoOriginal() != null && e.getExcecaoOriginal().getExcecaoOriginal() != null
					&& e.getExcecaoOriginal().getExcecaoOriginal() instanceof SQLException)
				{
				template = e.getExcecaoOriginal().getDetalhe();
				SQLException sqle = (SQLException) e.getExcecaoOriginal().getExcecaoOriginal();
				this.getTratadorErrosSql().levantaExcecaoMapeada(template, sqle);
				return retorno;
				}
			else
				{
				throw e;
				}
			}
		finally
			{
			closeResultSet(rs);
			closeStatement(ps);
			closeConnectionAutoBegin(autoBegin);
			}

		return retorno;
		}

	/**
	 * Prints an empty line and then FIM to standard output; it opens no connection and touches no
	 * repository state.
	 */
	public void _testes() throws Exception
		{
		System.out.println();
		System.out.println("FIM");
		}

	}
