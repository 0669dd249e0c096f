/*
 * Reads and writes movement balance rows, each keyed by date, store, form code and status and
 * carrying a balance and a remaining balance, using SQL text taken from named templates in
 * GerenciadorTemplateStatement. The update and insert methods get a connection from the relational
 * coupler using the physical and logical bank ids, bind the key fields after the value and close
 * the statement in finally. The read methods take a StatementAutoBegin, read its autoBegin flag,
 * and pass that flag to closeConnectionAutoBegin after closing the result set and statement. Every
 * query result is turned into SaldoMovimento objects by criaSaldosMovimentos, so each query
 * template must return the same six columns in the same order. An update matching no row, or a
 * search returning no rows, ends in ExcecaoObjetoInexistente, while SQL and template errors are
 * wrapped in ExcecaoErroCAD.
 */
package com.fensaro.services.dal.relacional.totalizadores;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.totalizadores.ChaveSaldo;
import com.fensaro.info.totalizadores.SaldoMovimento;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.interfaces.totalizadores.IntRepositorioSaldoMovimento;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.sql.excecoes.ExcecaoErroPreenchimentoTemplate;
import com.fensaro.sql.util.GerenciadorTemplateStatement;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;

public class RepositorioRelacionalSaldoMovimento
	extends RepositorioRelacionalGenerico
	implements IntRepositorioSaldoMovimento
{
	/**
	 * Keys of the SQL templates; each constant's value equals its own name and is passed to
	 * getTemplate or preencheTemplate.
	 */
	private static final String ATUALIZA_MOV_SALDO =
		"ATUALIZA_MOV_SALDO";
	private static final String BUSCA_MOV_SALDO =
		"BUSCA_MOV_SALDO";
	private static final String CONSULTA_MOV_SALDO =
		"CONSULTA_MOV_SALDO";
	/**
	 * Filled once per form code and joined with the text of the SEPARADOR_FORMA_MOV_SALDO
	 * template; the joined text replaces $codFormas$ in the BUSCA_MOV_SALDO template.
	 */
	private static final String FORMATA_COD_FORMA_MOV_SALDO =
		"FORMATA_COD_FORMA_MOV_SALDO";
	private static final String INSERT_MOV_SALDO =
		"INSERT_MOV_SALDO";
	private static final String SEPARADOR_FORMA_MOV_SALDO =
		"SEPARADOR_FORMA_MOV_SALDO";
	private static final String ATUALIZA_MOV_SALDO_REMANESCENTE =
		"ATUALIZA_MOV_SALDO_REMANESCENTE";
	private static final String BUSCA_SALDOS_APARTIR_DATA =
		"BUSCA_SALDOS_APARTIR_DATA";
	private static final String BUSCA_ULTIMO_SALDO =
		"BUSCA_ULTIMO_SALDO";
	/**
	 * Template holding the column name that buscaUltimoSaldoFinanceiro places in front of its IN
	 * list.
	 */
	private static final String COL_COD_FORMA =
		"COL_COD_FORMA";

	/**
	* 
	* Método responsável por atualizar o saldo de um lançamento.
	* 
	* @param chaveSaldo
	* @param saldo
	* @throws ExcecaoErroCAD
	* @throws ExcecaoObjetoInexistente
	*/
	public void atualizaSaldo(ChaveSaldo chaveSaldo, CSIBigDecimal saldo)
		throws ExcecaoErroCAD, ExcecaoObjetoInexistente
	{
		Connection con = null;
		String stmtUpdate = null;
		PreparedStatement pStmt  = null;
		try
		{
			con =
				getAcopladorAPIRel().getMyConnection(
					7,
					this.getIdfBancoFisico(),
					this.getIdfBancoLogico());
			// Binding order must match the ATUALIZA_MOV_SALDO placeholders: new balance first,
			// then date, trimmed store, form code and status; the balance goes through its string
			// form into a BigDecimal.
			stmtUpdate = getSQLAtualiza();
			pStmt = con.prepareStatement(stmtUpdate);
			pStmt.setBigDecimal(1, new BigDecimal (saldo.toString()));
			pStmt.setDate(2, toSqlDate(chaveSaldo.getData()));
			pStmt.setString(3, chaveSaldo.getLoja().trim());
			pStmt.setString(4, chaveSaldo.getCodigoForma());
			pStmt.setString(5, chaveSaldo.getStatus());
				
			int ret = 0;
			 	ret = pStmt.executeUpdate();
				// executeUpdate returns the number of rows changed, so zero means no row has this
				// key; the first catch rethrows that exception unchanged so it is not wrapped as a
				// CAD error.
				if(ret == 0)
				{
					throw new ExcecaoObjetoInexistente();
		 		}
		}
		catch (ExcecaoObjetoInexistente e)
		{
			throw e;
		}
		catch (ExcecaoLocal e)
		{
			throw new ExcecaoErroCAD(e);
		} catch (SQLException e)
		{
			// getSQLAtualiza throws no SQLException, so a null stmtUpdate means the failure came
			// while getting the connection; that case is wrapped as a local error and anything
			// later as fatal.
			if (stmtUpdate == null)
			{
				throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
			}
			else
			{
				throw new ExcecaoErroCAD(new ExcecaoCADFatal(e));
			}
		} 
			finally
			{
			 	closeStatement(pStmt);
			 }
	}
	/**
	 *
	 * Método responsável por buscar os saldos de movimento associados a loja, as formas
	 * de movimento associadas e a data de uma movimentação.
	 *
	 * @param loja loja associada ao saldo
	 * @param formas vetor de formas de movimentação associadas a este saldo
	 * @param dataMovto data de uma movimentação
	 * @param status situação de movimentação associadas a este saldo
	 * @return Collection de SaldoMovimento que estão associados aos campos passados para
	 * 			o método
	 * @throws ExcecaoErroCAD
	 */
	public Collection buscaSaldoFinanceiro(String loja, String[] formas, Data dataMovto, String status)
		throws ExcecaoErroCAD, ExcecaoObjetoInexistente
	{
		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		// Gera formatos para repeticao do template FORMATA_COD_FORMA_MOV_SALDO
		String sqlFormas = formataRepeticaoTemplate(FORMATA_COD_FORMA_MOV_SALDO, GerenciadorTemplateStatement.getTemplate(SEPARADOR_FORMA_MOV_SALDO), formas);
		String stmtBusca = getSQLBusca();
		try
		{
			// The form codes become literal SQL text, so only three parameters remain to bind
			// below: date, store and status.
			stmtBusca = GerenciadorTemplateStatement.preencheString(stmtBusca, "$codFormas$", sqlFormas);
		}
		catch (ExcecaoLocal e)
		{
			throw new ExcecaoErroCAD(e);
		}
		// Read before the try so the finally block can release the connection by the same flag
		// whatever path is taken.
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		Collection res = new ArrayList();
		PreparedStatement pStmt  = null;
		ResultSet rs = null;
		try
		{
			pStmt = stmtAutoBegin.getConnection().prepareStatement(stmtBusca);
			pStmt.setDate(1, toSqlDate(dataMovto));
			pStmt.setString(2, loja);
			pStmt.setString(3, status);
			rs = pStmt.executeQuery();
			res = criaSaldosMovimentos(rs); 
			// An empty list is reported as ExcecaoObjetoInexistente, which the second catch
			// rethrows unchanged; finally still closes everything.
			if(res.isEmpty())
			{
				throw new ExcecaoObjetoInexistente();
			}
		}
		catch (SQLException e)
		{
			// The SQL text is passed along with the error so the handler can map it to the
			// matching exception.
			throw getTratadorErrosSql().getExcecaoMapeada(stmtBusca, e);
		}
		catch (ExcecaoObjetoInexistente e)
		{
			throw e;
		}
		finally
		{
			closeResultSet(rs);
			closeStatement(pStmt);
			closeConnectionAutoBegin(autoBegin);
		}
		return res;
	}
	/**
	 *
	 * Método responsável por determinar existẽncia ou não de um saldo de movimento.
	 *
	 * @param chaveSaldo chave de busca de um saldo de movimento
	 * @return true se este saldo existir, false caso contrário
	 * @throws ExcecaoErroCAD
	 */
	public boolean consultaSaldo(ChaveSaldo chaveSaldo) throws ExcecaoErroCAD
	{
		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		String stmtConsulta = getSQLConsulta();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		PreparedStatement pStmt = null;
		ResultSet rs = null;
		try
		{
			pStmt = stmtAutoBegin.getConnection().prepareStatement(stmtConsulta);
			pStmt.setDate(1, toSqlDate(chaveSaldo.getData()));
			pStmt.setString(2, chaveSaldo.getLoja());
			pStmt.setString(3, chaveSaldo.getCodigoForma());
			pStmt.setString(4, chaveSaldo.getStatus());
			rs = pStmt.executeQuery();
			boolean existe = false;
			// The CONSULTA_MOV_SALDO query is read as returning a count in column 1; the result is
			// true only when that count is above zero, and false when no row comes back.
			if(rs.next())
			{
				existe = rs.getInt(1) > 0;
			}
			return existe;
		}
		catch (SQLException e)
		{
			throw getTratadorErrosSql().getExcecaoMapeada(stmtConsulta, e);
		}
		finally
		{
			closeResultSet(rs);
			closeStatement(pStmt);
			closeConnectionAutoBegin(autoBegin);
		}
	}
	/**
	 *
	 * Método reposável por incluir um lançamento.
	 *
	 * @param saldoMovimento valor a ser incluso na base de dados
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoObjetoJaExistente
	 */
	public void inclui(SaldoMovimento saldoMovimento) throws ExcecaoErroCAD, ExcecaoObjetoJaExistente
	{
		Connection con = null;
		String stmtInsert = null;
		PreparedStatement pStmt = null;
		try
		{
			con =
				getAcopladorAPIRel().getMyConnection(7,
				this.getIdfBancoFisico(), this.getIdfBancoLogico());
			stmtInsert = getSQLInsert();
			pStmt = con.prepareStatement(stmtInsert);
			// Binding order for INSERT_MOV_SALDO: date, store, form code, status, balance and
			// remaining balance, then today's date at positions 7, 8 and 10 and the integer 0 at
			// position 9.
			pStmt.setDate(1,toSqlDate(saldoMovimento.getData()));
			pStmt.setString(2,saldoMovimento.getLoja());
			pStmt.setString(3, saldoMovimento.getCodigoForma());
			pStmt.setString(4, saldoMovimento.getStatus());
			pStmt.setBigDecimal(5, new BigDecimal(saldoMovimento.getSaldo().toString()));
			pStmt.setBigDecimal(6, new BigDecimal(saldoMovimento.getSaldoRemanescente().toString()));
			// A single Data instance is used, so the three date parameters always hold the same
			// day.
			Data hoje = new Data();
			pStmt.setDate(7, ConversorTiposBanco.toSqlDate(hoje));
			pStmt.setDate(8, ConversorTiposBanco.toSqlDate(hoje));
			pStmt.setInt(9, 0);
			pStmt.setDate(10, ConversorTiposBanco.toSqlDate(hoje));
			int ret = 0;
			ret = pStmt.executeUpdate();
			// The row count is only printed; a duplicate or failed insert shows up as an
			// SQLException handled below.
			CSIDebug.println("ret = " + ret );
		}
		catch (ExcecaoLocal e)
		{
			throw new ExcecaoErroCAD(e);
		} catch (SQLException e)
		{
			// A null stmtInsert means the SQLException came before the template was read, so the
			// handler is called without SQL text; otherwise it receives the statement.
			if (stmtInsert == null)
			{
				getTratadorErrosSql().levantaExcecaoEmInclusao(e);
			} else
			{
				getTratadorErrosSql().levantaExcecaoEmInclusao(stmtInsert, e);
			}
		}
		finally
		{
			 	closeStatement(pStmt);
		}
	}

	/**
	 * 
	 * Este repositório não é versionado, portanto retorna sempre false.
	 * 
	 */
	public boolean versaoRegNaoAtualizado(int versaoEmAtualizacao, Chave chave) throws ExcecaoCADFatal, ExcecaoObjetoInexistente 
	{
		return false;
	}
	/**
	 * @param idfBancoLogico
	 * @throws ExcecaoErroCAD
	 */
	public RepositorioRelacionalSaldoMovimento(
		String idfBancoLogico,
		String idfBancoFisico
	)
		throws ExcecaoErroCAD
	{
		// Argument order is logical bank id, then physical bank id, as the base constructor takes
		// them.
		super(idfBancoLogico, idfBancoFisico);
	}
	/**
	 * 
	 * Método responsável por formatar um template para ser utilizado na clausula
	 * IN
	 * 
	 * @param templateFormato nome do template que será formatado
	 * @param delimitador	delimitador da formatação
	 * @param repeticao vetor de string que mostra a repetição dos formatos
	 * @return String formatada com o delimitador
	 * @throws ExcecaoErroCAD
	 */
	private String formataRepeticaoTemplate(String templateFormato, String delimitador, String[] repeticao) throws ExcecaoErroCAD
	{
		try
		{
			// Appends the delimiter only between items: three items give T(a) D T(b) D T(c), one
			// item gives T(a), and an empty array gives an empty string.
			String res = "";
			for(int i=0; i < repeticao.length; i++)
			{
				// The template is filled by replacing "?" with the form code itself, so the code
				// ends up as text inside the SQL.
				res = res + GerenciadorTemplateStatement.preencheTemplate(templateFormato, "?", new String[]{repeticao[i]});
				if(i+1 < repeticao.length)
				{
					res = res + delimitador;
				}
			}
			return res;
		}
		catch (ExcecaoLocal e)
		{
			throw new ExcecaoErroCAD(e);
		}
	}
	/* (non-Javadoc)
	 * @see com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico#getFullClassNameObjetoCadastro()
	 */
	protected String getFullClassNameObjetoCadastro()
	{
		// Returns an empty name; the methods of this class read their SQL from named templates
		// instead.
		return "";
	}
	/* (non-Javadoc)
	 * @see com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico#getMapChavesValores(com.fensaro.info.tiposGerais.Chave)
	 */
	protected Hashtable[] getMapChavesValores(Chave chave)
	{
		return null;
	}
	/* (non-Javadoc)
	 * @see com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico#getNomeLayout()
	 */
	protected String getNomeLayout()
	{
		return "";
	}
	/**
	 * Works like atualizaSaldo but binds the remaining balance into
	 * ATUALIZA_MOV_SALDO_REMANESCENTE; SQL and local errors are both wrapped as ExcecaoLocal
	 * inside ExcecaoErroCAD, and zero rows changed means ExcecaoObjetoInexistente.
	 */
	public void atualizaSaldoRemanescente(ChaveSaldo chaveSaldo, CSIBigDecimal saldoRemanescente)
		throws ExcecaoErroCAD, ExcecaoObjetoInexistente
	{
		PreparedStatement pstmt = null;
		try
		{
			pstmt =
				getAcopladorAPIRel().getMyConnection(7,
				this.getIdfBancoFisico(), this.getIdfBancoLogico()).prepareStatement(
					getSQLAtualizaSaldoRemanescente());
			pstmt.setBigDecimal(1, new BigDecimal(saldoRemanescente.toString()));
			pstmt.setDate(2, toSqlDate(chaveSaldo.getData()));
			pstmt.setString(3, chaveSaldo.getLoja().trim());
			pstmt.setString(4, chaveSaldo.getCodigoForma());
			pstmt.setString(5, chaveSaldo.getStatus());
			int ret = 0;
			ret = pstmt.executeUpdate();
			if (ret == 0)
			{
				throw new ExcecaoObjetoInexistente();
			}
		}
		catch (ExcecaoObjetoInexistente e)
		{
			throw e;
		}
		catch (SQLException e)
		{
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		}
		catch (ExcecaoLocal e)
		{
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		}
		finally
		{
			closeStatement(pstmt);
		}
	}
	/**
	 * Returns every balance row of one store from the given date, by the BUSCA_SALDOS_APARTIR_DATA
	 * template, failing with ExcecaoObjetoInexistente when none is found.
	 */
	public Collection buscaSaldosAPartirDaData(String loja, Data dataMovto)
		throws ExcecaoErroCAD, ExcecaoObjetoInexistente
	{
		Collection saldos = null;
		// Starts as false so the finally block has a flag to pass when the method fails before the
		// flag is read.
		boolean autoBegin = false;
		PreparedStatement pstmt = null;
		ResultSet res = null;
		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		String templateSQL;
		String comandoSQL;
		try
		{
			// A null store or date is rejected as an invalid option before any template or
			// statement is used.
			if (loja == null || dataMovto==null)
			{
				throw new ExcecaoErroCAD(new ExcecaoCADOpcaoInvalida());
			}
			templateSQL = "";
			try
			{
				templateSQL = GerenciadorTemplateStatement.getTemplate(BUSCA_SALDOS_APARTIR_DATA);
			}
			catch (ExcecaoLocal e)
			{
				throw new ExcecaoErroCAD(e);
			}
			autoBegin = stmtAutoBegin.getAutoBegin();
			Connection con = stmtAutoBegin.getConnection();
			comandoSQL = templateSQL;
			pstmt = con.prepareStatement(comandoSQL);
			// Unlike buscaSaldoFinanceiro, this template takes the store first and the date
			// second.
			pstmt.setString(1, loja);
			pstmt.setDate(2, toSqlDate(dataMovto));			
			res = pstmt.executeQuery();
			saldos = criaSaldosMovimentos(res);
			if(saldos.isEmpty())
			{
				throw new ExcecaoObjetoInexistente();
			}
		}
		catch (SQLException e)
		{
			throw new ExcecaoErroCAD(new ExcecaoCADFatal("","",e));			
		}
		finally
		{
			closeResultSet(res);
			closeStatement(pstmt);
			closeConnectionAutoBegin(autoBegin);
		}
		return saldos;
	}
	public Collection buscaUltimoSaldoFinanceiro(
		String loja,
		String[] formas,
		Data dataMovto,
		String status
	)
		throws ExcecaoErroCAD, ExcecaoObjetoInexistente
	{
		Collection saldosRetornados = new ArrayList();
		PreparedStatement pstmt = null;
		ResultSet res = null;
		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		try
		{
			// Missing or empty arguments are reported as "not found" rather than as an error, so
			// callers treat them like a search with no result.
			if (loja == null || formas == null || formas.length == 0 || dataMovto == null || status == null)
			{
				throw new ExcecaoObjetoInexistente();
			}
			String colunaCodForma = "";
			try
			{
				colunaCodForma = GerenciadorTemplateStatement.getTemplate(COL_COD_FORMA);
			}
			catch (ExcecaoLocal e)
			{
				throw new ExcecaoErroCAD(e);
			}
			// With column name C and three forms the text becomes " (C in (?, ? , ? ))"; one
			// placeholder per form keeps the bind count equal to formas.length.
			StringBuffer codsFormas =
				new StringBuffer(" (" + colunaCodForma + " in (");
			for (int i = 0; i < formas.length; i++)
			{
				if (i == 0)
				{
					codsFormas.append("?");
				} else
				{
					codsFormas.append(", ? ");
				}
			}
			codsFormas.append("))");
			String comandoSQL = 
				GerenciadorTemplateStatement.preencheTemplate(BUSCA_ULTIMO_SALDO, "$cod_formas$", new String[] {codsFormas.toString()});
			CSIDebug.println("RepositorioRelacionalSaldoMovimento::buscaUltSaldoFin::comandoSQL: " + comandoSQL);
			pstmt = stmtAutoBegin.getConnection().prepareStatement(comandoSQL);
			// The BUSCA_ULTIMO_SALDO template takes five fixed parameters in this order: status,
			// store, store, status and date.
			pstmt.setString(1, status);
			pstmt.setString(2, loja);
			pstmt.setString(3, loja);
			pstmt.setString(4, status);
			pstmt.setDate(5, toSqlDate(dataMovto));
			// posição em que o índice dos campos no comando SQL se iniciam (campos de formas)
			int posColun = 6;
			// Form codes follow the fixed parameters: with three forms they take positions 6, 7
			// and 8.
			for(int i = 0; i < formas.length; i++){
				pstmt.setString(posColun++, formas[i]);
			}
			res = pstmt.executeQuery();
			saldosRetornados = criaSaldosMovimentos(res);
			if(saldosRetornados.isEmpty())
			{
				throw new ExcecaoObjetoInexistente();
			}
		}
		catch (SQLException e)
		{
			throw new ExcecaoErroCAD(new ExcecaoCADFatal("", "", e));
		} catch (ExcecaoErroPreenchimentoTemplate e) 
		{
			throw new ExcecaoErroCAD(new ExcecaoCADFatal("", "", e));
		}
		finally
		{
			closeResultSet(res);
			closeStatement(pstmt);
			// The autoBegin flag is read here, at close time, rather than saved before the try as
			// the other read methods do.
			closeConnectionAutoBegin(stmtAutoBegin.getAutoBegin());
		}
		return saldosRetornados;
	}
	/**
	 * Reads the columns by position: 1 date, 2 store, 3 form code, 4 status, 5 balance and 6
	 * remaining balance; the amounts go through their string form into CSIBigDecimal and the date
	 * through transformaData.
	 */
	private Collection criaSaldosMovimentos(ResultSet rs)
		throws SQLException, ExcecaoErroCAD
	{
		ArrayList resultado = new ArrayList();
		while (rs.next())
		{
			SaldoMovimento saldo = new SaldoMovimento();
			Date data = rs.getDate(1);
			saldo.setData(transformaData(data));
			saldo.setLoja(rs.getString(2));
			saldo.setCodigoForma(rs.getString(3));
			saldo.setStatus(rs.getString(4));
			saldo.setSaldo(new CSIBigDecimal(rs.getString(5)));
			saldo.setSaldoRemanescente(new CSIBigDecimal(rs.getString(6)));
			resultado.add(saldo);
		}
		// Returns an empty list when the result set has no rows; the callers turn that into
		// ExcecaoObjetoInexistente.
		return resultado;
	}
	/**
	 * Each getSQL method returns the text of one template key and wraps a template lookup failure,
	 * an ExcecaoLocal, in ExcecaoErroCAD.
	 */
	private String getSQLAtualizaSaldoRemanescente() throws ExcecaoErroCAD
	{
		try
		{
			String sql =
				GerenciadorTemplateStatement.getTemplate(
					ATUALIZA_MOV_SALDO_REMANESCENTE);
			return sql;
		}
		catch (ExcecaoLocal e)
		{
			throw new ExcecaoErroCAD(e);
		}
	}    
		
    private String getSQLAtualiza() throws ExcecaoErroCAD
	{
		try
		{
			String sql =
				GerenciadorTemplateStatement.getTemplate(
					ATUALIZA_MOV_SALDO);
			return sql;
		}
		catch (ExcecaoLocal e)
		{
			throw new ExcecaoErroCAD(e);
		}
	}
    private String getSQLBusca() throws ExcecaoErroCAD
	{
		try
		{
			String sql =
				GerenciadorTemplateStatement.getTemplate(
					BUSCA_MOV_SALDO);
			return sql;
		}
		catch (ExcecaoLocal e)
		{
			throw new ExcecaoErroCAD(e);
		}
	}
    private String getSQLConsulta() throws ExcecaoErroCAD
	{
		try
		{
			String sql =
				GerenciadorTemplateStatement.getTemplate(
					CONSULTA_MOV_SALDO);
			return sql;
		}
		catch (ExcecaoLocal e)
		{
			throw new ExcecaoErroCAD(e);
		}
	}
    private String getSQLInsert() throws ExcecaoErroCAD
	{
		try
		{
			String sql =
				GerenciadorTemplateStatement.getTemplate(
					INSERT_MOV_SALDO);
			return sql;
		}
		catch (ExcecaoLocal e)
		{
			throw new ExcecaoErroCAD(e);
		}
	}
}
