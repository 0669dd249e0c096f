/*
 * Reads and updates movement records (Movimento) in a relational database, taking its SQL from
 * named templates held by GerenciadorTemplateStatement and binding values on prepared statements.
 * Searches turn result rows into Movimento objects or into ResultQuery / ResultQueryLight tables
 * through mapping helpers inherited from the superclass. Most reads take a StatementAutoBegin,
 * note its autoBegin flag at entry, and hand that flag to closeConnectionAutoBegin in finally,
 * after closing the result set and then the statement. The status updates use getStatement(7)
 * instead. A SQLException goes to the getTratadorErrosSql handler together with the SQL text, a
 * template failure (ExcecaoLocal) is wrapped in ExcecaoErroCAD, and several searches report an
 * empty result by throwing ExcecaoObjetoInexistente.
 */
package com.fensaro.services.dal.relacional.movimento;

import com.fensaro.info.datas.Data;
import com.fensaro.info.movimento.Bordero;
import com.fensaro.info.movimento.Cheque;
import com.fensaro.info.movimento.DadoInfoRecebimento;
import com.fensaro.info.movimento.Dinheiro;
import com.fensaro.info.movimento.Generica;
import com.fensaro.info.movimento.Movimento;
import com.fensaro.info.movimento.Reembolso;
import com.fensaro.info.movimento.TEF;
import com.fensaro.info.movimento.Televenda;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.interfaces.movimento.IntRepositorioMovimentos;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.query.QueryLine;
import com.fensaro.services.query.QueryLineLigth;
import com.fensaro.services.query.ResultQuery;
import com.fensaro.services.query.ResultQueryLight;
import com.fensaro.sql.util.GerenciadorTemplateStatement;
import com.fensaro.util.CSIDebug;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.StringTokenizer;

/**
 * Statement access, the close helpers, getTuplaValores, toSqlDate and the row mappers
 * (montaMovimento, montaMovimentos, montaInfoRecebimento, montaResultQuery, montaQueryLineLigth)
 * are not declared here, so they come from RepositorioRelacionalMovimentoTesouraria or its
 * ancestors.
 */
public class RepositorioRelacionalMovimento extends RepositorioRelacionalMovimentoTesouraria implements IntRepositorioMovimentos
{

	/**
	 * These constants are template keys looked up through
	 * GerenciadorTemplateStatement.getTemplate, not SQL text; renaming one without the matching
	 * template makes its lookup fail.
	 */
	private static final String UPDATE_STATUS = "UPDATE_STATUS";
	private static final String BUSCA_MOVIMENTOS_DO_BORDERO = "BUSCA_MOVIMENTOS_DO_BORDERO";
	private static final String BUSCA_MOVIMENTOS_DO_BORDERO_ROTULADA = "BUSCA_MOVIMENTOS_DO_BORDERO_ROTULADA";
	private static final String BUSCA_MOVIMENTOS_POR_CHAVEOO = "BUSCA_MOVIMENTOS_POR_CHAVEOO";
	private static final String BUSCA_MOVIMENTOS_POR_ID = "BUSCA_MOVIMENTOS_POR_ID";
	private static final String BUSCA_TUTULOS = "BUSCA_TUTULOS";

	// Constantes coluna
	private static final String COL_AGENCIA = "AGENCIA";
	/**
	 * Of these column names, COL_NUMERO_LOJA and COL_STATUS are spliced as text into the IN
	 * filters of the count queries, and COL_CHAVE_OO is read with the "mtmov_" prefix in
	 * buscaTitulo.
	 */
	private static final String COL_BANCO = "BANCO";
	private static final String COL_CHAVE_OO = "CHAVE_OO";
	private static final String COL_CNPJCPF = "CNPJCPF";
	private static final String COL_CODIGO_EMPRESA = "CODIGO_EMPRESA";
	private static final String COL_CODIGO_FORMA = "CODIGO_FORMA";
	private static final String COL_CODIGO_PLANO_PAGTO = "CODIGO_PLANO_PAGTO";
	private static final String COL_CONTA = "CONTA";
	private static final String COL_CUPOM_FISCAL = "CUPOM_FISCAL";
	private static final String COL_DATA_ALTERACAO = "DATA_ALTERACAO";
	private static final String COL_DATA_HORA_ALTR = "DATA_HORA_ALTR";
	private static final String COL_DATA_HORA_INCL = "DATA_HORA_INCL";
	private static final String COL_DATA_INICIO_VALIDADE = "DATA_INICIO_VALIDADE";
	private static final String COL_DATA_MOVIMENTO = "DATA_MOVIMENTO";
	private static final String COL_DET_FORMA = "DET_FORMA";
	private static final String COL_DET_PLANO = "DET_PLANO";
	private static final String COL_DP6 = "DP6";
	private static final String COL_ID_MOVIMENTO = "ID_MOVIMENTO";
	private static final String COL_IS_TELEVENDA = "IS_TELEVENDA";
	private static final String COL_NCC_CLIENTE = "NCC_CLIENTE";
	private static final String COL_NOME_CLIENTE = "NOME_CLIENTE";
	private static final String COL_NUMERO_CHEQUE = "NUMERO_CHEQUE";
	private static final String COL_NUMERO_DOCUMENTO = "NUMERO_DOCUMENTO";
	private static final String COL_NUMERO_LOJA = "NUMERO_LOJA";
	private static final String COL_NUMERO_VERSAO = "NUMERO_VERSAO";
	private static final String COL_ORDEM_VENDA = "ORDEM_VENDA";
	private static final String COL_STATUS = "STATUS";
	private static final String COL_TIPO_INFO_RECB = "TIPO_INFO_RECB";
	private static final String COL_TIPO_MOVIMENTO = "TIPO_MOVIMENTO";
	private static final String COL_USUARIO_ALTR = "USUARIO_ALTR";
	private static final String COL_USUARIO_INCL = "USUARIO_INCL";
	private static final String COL_VALOR = "VALOR";
	/**
	 * Despite their position among the column names, these three are template keys as well.
	 */
	private static final String CONSULTA_MOVIMENTOS_POR_CHAVEOO = "CONSULTA_MOVIMENTOS_POR_CHAVEOO";
	private static final String INICIO_SELECT_MOVIMENTO_ROTULADA = "INICIO_SELECT_MOVIMENTO_ROTULADA";
	private static final String UPDATE_STATUS_POR_CHAVEOO = "UPDATE_STATUS_POR_CHAVEOO";
	/**
	 * The templates behind these two keys carry the $COMP_NUM_LOJAS$ and $COMP_STATUS$
	 * placeholders, which are replaced textually before the statement is prepared.
	 */
	private static final String BUSCA_COUNT_MOVIMENTOS_ATE_DATA = "BUSCA_COUNT_MOVIMENTOS_ATE_DATA";
	private static final String BUSCA_COUNT_MOVIMENTOS_ENTRE_DATA = "BUSCA_COUNT_MOVIMENTOS_ENTRE_DATA";
	/**
	 * Fragment appended last by buscaTitulo, after any WHERE fragments and the closing
	 * parenthesis.
	 */
	private static final String PARTE_ORDER_BY_TITULO = "PARTE_ORDER_BY_TITULO";

	/**
	 * Both identifiers are passed straight to the superclass, and any ExcecaoErroCAD it raises
	 * reaches the caller.
	 */
	public RepositorioRelacionalMovimento(String idfBancoLogico, String idfBancoFisico) throws ExcecaoErroCAD
	{
		super(idfBancoLogico, idfBancoFisico);

	}

	/**
	 * Fills the INSERT_MOVIMENTO template with the given field values, using "?" as the marker
	 * passed to preencheTemplate; a template failure is rethrown as ExcecaoErroCAD.
	 */
	private String getSQLInsertMovimento(String[] campos) throws ExcecaoErroCAD
	{
		try
		{
			String sql = GerenciadorTemplateStatement.preencheTemplate("INSERT_MOVIMENTO", "?", campos);
			return sql;
		} catch (ExcecaoLocal e)
		{
			throw new ExcecaoErroCAD(e);
		}
	}

	
	/**
	 * Sets the status of the single movement identified by idMovimento; the UPDATE_STATUS template
	 * must take the status as parameter 1 and the id as parameter 2, the order they are bound
	 * below.
	 */
	public void atualizaStatusMovimento(String idMovimento, String status) throws ExcecaoErroCAD, 	ExcecaoObjetoInexistente {
	
		Statement stmt = null;
		PreparedStatement pStmt = null;
		String stmtsUpdate = null;
		

		// The template is fetched before the try, so a lookup failure escapes as ExcecaoErroCAD
		// before any statement exists.
		stmtsUpdate = getSQLAtualizaMovimento(idMovimento,status);

		try {

			// The PreparedStatement is created on the connection of this Statement; in finally the
			// prepared statement is closed first, then its source.
			stmt = getStatement(7);
			pStmt = stmt.getConnection().prepareStatement(stmtsUpdate);
			pStmt.setString(1, status);
			pStmt.setString(2, idMovimento);
			int ret = 0;
			CSIDebug.println("RepositorioRelacionalGenerico::atualizaGenerico-Executando:" + stmtsUpdate);
			ret = pStmt.executeUpdate();
			
			
			// Zero affected rows means no movement has that id; this exception is not a
			// SQLException, so it passes through finally straight to the caller.
			if (ret == 0) {
				throw new ExcecaoObjetoInexistente();
			}

		} catch (SQLException e) {
			// The SQL text goes with the SQLException so the handler can report which statement
			// failed.
			getTratadorErrosSql().levantaExcecaoMapeada(stmtsUpdate, e);
		} finally {

			closeStatement(pStmt);
			closeStatement(stmt);


		}

	}
	
	
	/**
	 * Returns false for any version number and key without touching the database.
	 */
	public boolean versaoRegNaoAtualizado(int versaoEmAtualizacao, Chave chave) throws ExcecaoCADFatal, ExcecaoObjetoInexistente {
		return false;
	}

	/**
	 * The returned text is the UPDATE_STATUS template as stored; the arguments do not change it
	 * because the values are bound later as parameters.
	 */
	private String getSQLAtualizaMovimento(String idMovimento,String Status) throws ExcecaoErroCAD
	{
		try
		{
			String sql = GerenciadorTemplateStatement.getTemplate(UPDATE_STATUS);
			return sql;
		} catch (ExcecaoLocal e)
		{
			throw new ExcecaoErroCAD(e);
		}
	}

	/**
	 * Builds a type code by joining the movement kind with the receipt kind: a Reembolso paid by
	 * Cheque gives "REEMBOLSOCHEQUE", a Bordero with a TEF receipt gives "BORDEROTEF", and a plain
	 * movement without receipt info gives just "MOVIMENTO". The first matching instanceof wins in
	 * each chain.
	 */
	private String getTipoMovimento(Movimento movimento)
	{
		String tipoMovimento = "";

		if (movimento instanceof Bordero)
		{
			tipoMovimento += "BORDERO";
		} else if (movimento instanceof Reembolso)
		{
			tipoMovimento += "REEMBOLSO";
		} else if (movimento instanceof Televenda)
		{
			tipoMovimento += "TELEVENDA";
		} else
		{
			tipoMovimento += "MOVIMENTO";
		}

		// The receipt suffix is added only when there is receipt info; a receipt of any other
		// class gives the suffix "RECEBIMEN".
		if (movimento.getInfoRecebimento() != null)
		{
			if (movimento.getInfoRecebimento() instanceof Cheque)
			{
				tipoMovimento += "CHEQUE";
			} else if (movimento.getInfoRecebimento() instanceof Dinheiro)
			{
				tipoMovimento += "DINHEIRO";
			} else if (movimento.getInfoRecebimento() instanceof Generica)
			{
				tipoMovimento += "GENERICA";
			} else if (movimento.getInfoRecebimento() instanceof TEF)
			{
				tipoMovimento += "TEF";
			} else
			{
				tipoMovimento += "RECEBIMEN";
			}
		}

		return tipoMovimento;
	}

	
	/**
	 * Same update as atualizaStatusMovimento but keyed by chaveOO, which may match several rows;
	 * ExcecaoObjetoInexistente is thrown only when none matched.
	 */
	public void atualizaStatusMovimentoPelaChaveOO(String chaveOO, String status) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
	{

		Statement stmt = null;
		PreparedStatement pStmt = null;
		String stmtsUpdate = null;
		stmt = getStatement(7);
		stmtsUpdate = getSQLAtualizaMovimentoPorChaveOO( chaveOO, status);

		try
		{
			// Status is bound as parameter 1 and chaveOO as parameter 2, matching the
			// UPDATE_STATUS_POR_CHAVEOO template.
			pStmt = stmt.getConnection().prepareStatement(stmtsUpdate);
			pStmt.setString(1, status);
			pStmt.setString(2, chaveOO);
			int ret = 0;
			CSIDebug.println("RepositorioRelacionalGenerico::atualizaStatusMovimentoPelaChaveOO-Executando:" + stmtsUpdate);
			ret = pStmt.executeUpdate();

			if (ret == 0)
			{
				throw new ExcecaoObjetoInexistente();
			}

		} catch (SQLException e)
		{
			getTratadorErrosSql().levantaExcecaoMapeada(stmtsUpdate, e);
		} finally
		{
			closeStatement(pStmt);
			closeStatement(stmt);
		}
	}

	/**
	 * Loads one movement by its numeric id: the id is bound as a long to parameter 1 of
	 * BUSCA_MOVIMENTOS_POR_ID and the result set is handed to montaMovimento with true, which
	 * builds the returned object.
	 */
	public Movimento buscaMovimentoPorIdMovimento(long idMovimento) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
	{

		Movimento movRetorno = null;
		// The flag read here, before anything is prepared, is what closeConnectionAutoBegin
		// receives in finally to release the connection.
		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String sqlsBuscaMovimentos = "";
		
		try
		{
			CSIDebug.println("RepositorioRelacionalMovimento::buscaMovimentosPelaChaveID(" + "" + idMovimento + ")" + "::INICIO");
			sqlsBuscaMovimentos = getSQLBuscaMovimentosPorChaveID(String.valueOf(idMovimento));
			stmt = stmtAutoBegin.getConnection().prepareStatement(sqlsBuscaMovimentos);
			stmt.setLong(1, idMovimento);
			rs = stmt.executeQuery();
			movRetorno = montaMovimento(rs, true);

		} catch (SQLException e)
		{
			getTratadorErrosSql().levantaExcecaoMapeada(sqlsBuscaMovimentos, e);
		} finally
		{
			closeResultSet(rs);
			closeStatement(stmt);
			closeConnectionAutoBegin(autoBegin);
		}

		return movRetorno;
	}
	
	/**
	 * Filters only by store, payment form, movement date range and status; every other criterion
	 * of buscaMovimentos_Generico is passed as null.
	 */
	public Collection buscaMovimentos(String loja, String forma, Data dataInicioMovto,Data dataFimMovto, String status) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		return buscaMovimentos_Generico(loja, forma, dataInicioMovto, dataFimMovto, null, null, null, null, status, null, null, null);
	}
	
	/**
	 * Adds coupon number, sales order and a list of movement types to the criteria; the four
	 * positions between the movement dates and the status stay null.
	 */
	public Collection buscaMovimentos(String loja, String forma, Data dataInicioMovto, Data dataFimMovto, String numCupom, String ordemVenda, String status, String[] tiposMovimento) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		return buscaMovimentos_Generico(loja, forma, dataInicioMovto, dataFimMovto, null, null, null, null, status, numCupom, ordemVenda, tiposMovimento);
	}

	/**
	 * Lists the movements of one bordero of one store; numeroBordero is bound as parameter 1 and
	 * codigoLoja as parameter 2.
	 */
	public Collection buscaMovimentosAssociadosAoBordero(String codigoLoja, long numeroBordero) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
	{
		Collection collMovimentos = null;
		String stmtsBusca = null;
		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		PreparedStatement stmt = null;
		ResultSet resBusca = null;
		boolean autoBegin = stmtAutoBegin.getAutoBegin();

		try
		{

			stmtsBusca = getSQLBuscaMovimentosPorBordero(numeroBordero,codigoLoja);
			stmt = stmtAutoBegin.getConnection().prepareStatement(stmtsBusca);
			stmt.setLong(1, numeroBordero);
			stmt.setString(2, codigoLoja);
			resBusca = stmt.executeQuery();

			collMovimentos = montaMovimentos(resBusca);

			// An empty collection is reported as ExcecaoObjetoInexistente, so callers never
			// receive an empty result from this method.
			if (collMovimentos.isEmpty())
			{
				throw new ExcecaoObjetoInexistente();
			}

		} catch (SQLException e)
		{
			getTratadorErrosSql().levantaExcecaoMapeada(stmtsBusca, e);
		} finally
		{
			closeResultSet(resBusca);
			closeStatement(stmt);
			closeConnectionAutoBegin(autoBegin);
		}

		return collMovimentos;
	}

	
	/**
	 * Lists every movement sharing the given chaveOO, bound as the only parameter; as with the
	 * bordero search, no match raises ExcecaoObjetoInexistente.
	 */
	public Collection buscaMovimentosPelaChaveOO(String chaveOO) throws ExcecaoObjetoInexistente, ExcecaoErroCAD
	{

		Collection movimentosRetorno = null;
		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		PreparedStatement stmt = null;
		ResultSet rs = null;

		String sqlsBuscaMovimentos = "";
		try
		{
			CSIDebug.println("RepositorioRelacionalMovimento::buscaMovimentosPelaChaveOO(" + "" + chaveOO + ")" + "::INICIO");
			sqlsBuscaMovimentos = getSQLBuscaMovimentosPorChaveOO(chaveOO);
			stmt = stmtAutoBegin.getConnection().prepareStatement(sqlsBuscaMovimentos);
			stmt.setString(1, chaveOO);
			rs = stmt.executeQuery();
			movimentosRetorno = montaMovimentos(rs);

			if (movimentosRetorno.isEmpty()) {
				throw new ExcecaoObjetoInexistente();
			}

		} catch (SQLException e)
		{
			getTratadorErrosSql().levantaExcecaoMapeada(sqlsBuscaMovimentos, e);
		} finally
		{
			closeResultSet(rs);
			closeStatement(stmt);
			closeConnectionAutoBegin(autoBegin);
		}

		return movimentosRetorno;
	}
	
	/**
	 * Returns the titles of a bordero as a ResultQuery, one line per row, using the labelled
	 * template whose columns carry the "mtmov_" and "mtBorde_" prefixes.
	 */
	public ResultQuery buscaTitulos(String loja, long numeroBordero) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
	{

		ResultQuery resultTitulos = new ResultQuery();
		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		String sqlBuscaTitulosDoBordero = getSQLBuscaMovimentosPorBorderoRotulada(numeroBordero, loja);
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {

			stmt = stmtAutoBegin.getConnection().prepareStatement(sqlBuscaTitulosDoBordero);
			stmt.setLong(1, numeroBordero);
			stmt.setString(2, loja);
			rs = stmt.executeQuery();
			boolean temElementos = false;

			QueryLine linhaTemp;

			// These eleven aliases must exist in the BUSCA_MOVIMENTOS_DO_BORDERO_ROTULADA result
			// set; montaResultQuery reads them in this order.
			String[] nomesClunas =
			{ "mtmov_ID_MOVIMENTO", "mtmov_VALOR", "mtmov_STATUS", "mtBorde_DATA_DEPOSITO", "mtBorde_DATA_CONFIRMACAO",
					"mtBorde_BANCO", "mtBorde_AGENCIA", "mtBorde_CONTA", "mtmov_DATA_MOVIMENTO", "mtBorde_CODIGO_FORMA",
					"mtmov_TIPO_MOVIMENTO" };

			while (rs.next()) {
				temElementos = true;
				linhaTemp = new QueryLine();
				linhaTemp = montaResultQuery(nomesClunas, rs);

				// Each line gets one extra last column: the receipt info that montaInfoRecebimento
				// builds from the "mtmov_" columns of the same row.
				linhaTemp.adicionaColuna(new DadoInfoRecebimento(montaInfoRecebimento("mtmov_", rs)));
				resultTitulos.adicionaLinha(linhaTemp);
			}

			// No rows means the bordero has no titles; the catch below rethrows this exception
			// unchanged.
			if (!temElementos) {
				throw new ExcecaoObjetoInexistente();
			}
		} catch (ExcecaoObjetoInexistente e)
		{
			throw e;
		} catch (SQLException e)
		{
			getTratadorErrosSql().levantaExcecaoMapeada(sqlBuscaTitulosDoBordero, e);
		} finally
		{
			closeResultSet(rs);
			closeStatement(stmt);
			closeConnectionAutoBegin(autoBegin);
		}

		return resultTitulos;
	}

	/**
	 * Tells whether any movement has the given chaveOO. The template must return a count in its
	 * first column: a count of 3 gives true, 0 gives false, and an empty result set leaves the
	 * default false. Unlike buscaMovimentosPelaChaveOO, no match is not an exception here.
	 */
	public boolean consultaMovimentosPelaChaveOO(String chaveOO) throws ExcecaoErroCAD
	{
		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		boolean achou = false;
		PreparedStatement stmt = null;
		ResultSet rs = null;

		String sqlsConsultaMovimentos = "";
		try
		{
			CSIDebug.println("RepositorioRelacionalMovimento::consultaMovimentosPelaChaveOO(" + "" + chaveOO + ")" + "::INICIO");
			sqlsConsultaMovimentos = getSQLConsultaMovimentosPorChaveOO(chaveOO);
			stmt = stmtAutoBegin.getConnection().prepareStatement(sqlsConsultaMovimentos);
			stmt.setString(1, chaveOO);
			rs = stmt.executeQuery();

			if (rs.next())
			{
				achou = (rs.getInt(1) > 0);
			}

		} catch (SQLException e)
		{
			getTratadorErrosSql().levantaExcecaoMapeada(sqlsConsultaMovimentos, e);
		} finally
		{
			closeResultSet(rs);
			closeStatement(stmt);
			closeConnectionAutoBegin(autoBegin);
		}
		return achou;
	}

	/**
	 * Converte um valor String, Data ou Boolean no Dado correspondente; null resulta em null.
	 */
	private Dado getDado(Object valorDado) throws ExcecaoErroCAD
	{
		Dado dadoRetorno = null;
		if (valorDado != null)
		{
			if (valorDado instanceof String)
			{
				DadoString dadoStr = new DadoString();
				dadoStr.setValor((String) valorDado);
				dadoRetorno = dadoStr;
			} else if (valorDado instanceof Data)
			{
				DadoData dadoData = new DadoData();
				dadoData.setValor((Data) valorDado);
				dadoRetorno = dadoData;
			} else if (valorDado instanceof Boolean)
			{
				DadoBoolean dadoBoolean = new DadoBoolean();
				dadoBoolean.setValor((Boolean) valorDado);
				dadoRetorno = dadoBoolean;
			} else
			{
				// Any other type, an Integer for example, is rejected with ExcecaoErroCAD wrapping
				// an ExcecaoCADFatal that names the class.
				throw new ExcecaoErroCAD(new ExcecaoCADFatal("tipo valor ainda nao suportado: " + valorDado.getClass().getName()));
			}
		}
		return dadoRetorno;
	}

	/**
	 * Fills the INSERT_MOVIMENTO template with the given fields, just as getSQLInsertMovimento
	 * does.
	 */
	private String getPSBuscaTitulos(String[] campos) throws ExcecaoErroCAD
	{
		try
		{
			String sql = GerenciadorTemplateStatement.preencheTemplate("INSERT_MOVIMENTO", "?", campos);
			return sql;
		} catch (ExcecaoLocal e)
		{
			throw new ExcecaoErroCAD(e);
		}
	}

	/**
	 * This and the template getters below return the stored template unchanged; their parameters
	 * do not alter the text, since values are bound later, and an ExcecaoLocal becomes
	 * ExcecaoErroCAD.
	 */
	private String getSQLAtualizaMovimentoPorChaveOO(String chaveOO,String status) throws ExcecaoErroCAD
	{
		try
		{
			String sql = GerenciadorTemplateStatement.getTemplate(UPDATE_STATUS_POR_CHAVEOO);
			return sql;
		} catch (ExcecaoLocal e)
		{
			throw new ExcecaoErroCAD(e);
		}
	}

	private String getSQLBuscaMovimentosPorBordero(long numBordero,String codLoja) throws ExcecaoErroCAD
	{
		try
		{
			String sql = GerenciadorTemplateStatement.getTemplate(BUSCA_MOVIMENTOS_DO_BORDERO);
			return sql;
		} catch (ExcecaoLocal e)
		{
			throw new ExcecaoErroCAD(e);
		}
	}

	
	private String getSQLBuscaMovimentosPorBorderoRotulada(long numBordero,String codLoja) throws ExcecaoErroCAD
	{
		try
		{
			String sql = GerenciadorTemplateStatement.getTemplate(BUSCA_MOVIMENTOS_DO_BORDERO_ROTULADA);
			return sql;
		} catch (ExcecaoLocal e)
		{
			throw new ExcecaoErroCAD(e);
		}
	}

	private String getSQLBuscaMovimentosPorChaveID(String idMov) throws ExcecaoErroCAD
	{
		try
		{
			String sql = GerenciadorTemplateStatement.getTemplate(BUSCA_MOVIMENTOS_POR_ID);
			return sql;
		} catch (ExcecaoLocal e)
		{
			throw new ExcecaoErroCAD(e);
		}
	}

	private String getSQLBuscaMovimentosPorChaveOO(String chaveOO) throws ExcecaoErroCAD
	{
		try
		{
			String sql = GerenciadorTemplateStatement.getTemplate(BUSCA_MOVIMENTOS_POR_CHAVEOO);
			return sql;
		} catch (ExcecaoLocal e)
		{
			throw new ExcecaoErroCAD(e);
		}
	}

	private String getSQLConsultaMovimentosPorChaveOO(String chaveOO) throws ExcecaoErroCAD
	{
		try
		{
			String sql = GerenciadorTemplateStatement.getTemplate(CONSULTA_MOVIMENTOS_POR_CHAVEOO);
			return sql;
		} catch (ExcecaoLocal e)
		{
			throw new ExcecaoErroCAD(e);
		}
	}

	/**
	 * Returns the opening SELECT that buscaTitulo extends with its filter fragments and ORDER BY.
	 */
	private String getSQLInicioSelectBuscaTitulos() throws ExcecaoErroCAD
	{
		try
		{
			String sql = GerenciadorTemplateStatement.getTemplate(INICIO_SELECT_MOVIMENTO_ROTULADA);
			return sql;
		} catch (ExcecaoLocal e)
		{
			throw new ExcecaoErroCAD(e);
		}
	}

	/**
	 * Counts movements up to dataFinal, grouped as the template defines, with optional store and
	 * status filters. The template placeholders are first replaced by filter text, then the date
	 * is bound, and each result row becomes one QueryLineLigth.
	 */
	public ResultQueryLight countMovimentosAteData(String[] codLojas,String[] status, Data dataFinal) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
	{

		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		PreparedStatement pStmt = null;
		ResultQueryLight resultQuery = null;
		ResultSet rs = null;

		String templateSqlCountMovsAteData = "";

		try
		{
			// Any failure while fetching the template, not only ExcecaoLocal, is wrapped with the
			// template key so the error identifies which template was missing.
			try
			{
				templateSqlCountMovsAteData = GerenciadorTemplateStatement.getTemplate(BUSCA_COUNT_MOVIMENTOS_ATE_DATA);

				CSIDebug.println("RepositorioRelacionalMovimento::countMovimentosAteData(" + codLojas + "," + status + "," + dataFinal + ")::templateSqlCountMovsAteData: "
						+ templateSqlCountMovsAteData);
			} catch (Exception e)
			{
				throw new ExcecaoErroCAD(new ExcecaoCADFatal("", BUSCA_COUNT_MOVIMENTOS_ATE_DATA, e));
			}

			// "(1 = 1)" is an always-true condition that keeps the template valid when no store
			// filter is given; a null or empty array means all stores.
			String compCodsLojas = "(1 = 1)";
			if ((codLojas != null) && (codLojas.length > 0))
			{
				// The store codes are placed into the SQL text as the tuple getTuplaValores
				// builds, not bound as parameters, so the list length does not change the
				// parameter count.
				compCodsLojas = COL_NUMERO_LOJA + " in " + getTuplaValores(codLojas, true);
			}

			templateSqlCountMovsAteData = GerenciadorTemplateStatement.preencheString(templateSqlCountMovsAteData, "$COMP_NUM_LOJAS$", compCodsLojas);

			String compStatus = "(1 = 1)";
			if ((status != null) && (status.length > 0))
			{
				compStatus = COL_STATUS + " in " + getTuplaValores(status, true);
			}
			templateSqlCountMovsAteData = GerenciadorTemplateStatement.preencheString(templateSqlCountMovsAteData, "$COMP_STATUS$", compStatus);

			pStmt = stmtAutoBegin.getConnection().prepareStatement(templateSqlCountMovsAteData);
			CSIDebug.println("countMovimentosAteDatas()::templateSqlCountMovsAteData: " + templateSqlCountMovsAteData);
			// The final date is the only bound value, because the store and status filters are
			// already part of the text.
			pStmt.setDate(1, toSqlDate(dataFinal));

			rs = pStmt.executeQuery();
			boolean temElementos = false;

			QueryLineLigth linhaTemp;

			// QUANTIDADE is the counted value; the other five columns identify the group each
			// count belongs to.
			String[] nomesClunas =
			{ COL_CODIGO_FORMA, COL_STATUS, COL_DET_FORMA, COL_CODIGO_PLANO_PAGTO, COL_DET_PLANO, "QUANTIDADE" };

			resultQuery = new ResultQueryLight();

			while (rs.next())
			{
				temElementos = true;

				linhaTemp = new QueryLineLigth();
				linhaTemp = montaQueryLineLigth(nomesClunas, rs);

				resultQuery.adicionaLinha(linhaTemp);
			}

			if (!temElementos)
			{
				throw new ExcecaoObjetoInexistente();
			}
		} catch (ExcecaoObjetoInexistente e)
		{
			throw e;
		} catch (SQLException e)
		{
			getTratadorErrosSql().levantaExcecaoMapeada(templateSqlCountMovsAteData, e);
		} catch (ExcecaoLocal e)
		{
			throw new ExcecaoErroCAD(e);
		} finally
		{
			closeResultSet(rs);
			closeStatement(pStmt);
			closeConnectionAutoBegin(autoBegin);
		}

		return resultQuery;
	}

	/**
	 * Same flow as countMovimentosAteData but over a range: dataInicial is bound as parameter 1
	 * and dataFinal as parameter 2, after the same textual store and status substitutions.
	 */
	public ResultQueryLight countMovimentosEntreDatas(String[] codLojas, String[] status, Data dataInicial, Data dataFinal) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
	{
		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		PreparedStatement pStmt = null;
		ResultQueryLight resultQuery = null;
		ResultSet rs = null;

		String templateSqlCountMovsAteData = "";
		try
		{
			try
			{
				templateSqlCountMovsAteData = GerenciadorTemplateStatement.getTemplate(BUSCA_COUNT_MOVIMENTOS_ENTRE_DATA);

				CSIDebug.println("countMovimentosEntreDatas(" + codLojas + "," + status + "," + dataFinal + ")::templateSqlCountMovsAteData: " + templateSqlCountMovsAteData);
			} catch (Exception e)
			{
				// As in countMovimentosAteData, any exception from the template lookup is wrapped
				// in ExcecaoErroCAD.
				throw new ExcecaoErroCAD(new ExcecaoCADFatal("", BUSCA_COUNT_MOVIMENTOS_ATE_DATA, e));
			}

			String compCodsLojas = "(1 = 1)";
			if ((codLojas != null) && (codLojas.length > 0))
			{
				compCodsLojas = COL_NUMERO_LOJA + " in " + getTuplaValores(codLojas, true);
			}

			templateSqlCountMovsAteData = GerenciadorTemplateStatement.preencheString(templateSqlCountMovsAteData, "$COMP_NUM_LOJAS$", compCodsLojas);

			String compStatus = "(1 = 1)";
			if ((status != null) && (status.length > 0))
			{
				compStatus = COL_STATUS + " in " + getTuplaValores(status, true);
			}
			templateSqlCountMovsAteData = GerenciadorTemplateStatement.preencheString(templateSqlCountMovsAteData, "$COMP_STATUS$", compStatus);

			CSIDebug.println("countMovimentosEntreDatas()::templateSqlCountMovsAteData: " + templateSqlCountMovsAteData);
			pStmt = stmtAutoBegin.getConnection().prepareStatement(templateSqlCountMovsAteData);

			pStmt.setDate(1, toSqlDate(dataInicial));
			pStmt.setDate(2, toSqlDate(dataFinal));

			rs = pStmt.executeQuery();
			boolean temElementos = false;

			QueryLineLigth linhaTemp;

			String[] nomesClunas =
			{ COL_CODIGO_FORMA, COL_STATUS, COL_DET_FORMA, COL_CODIGO_PLANO_PAGTO, COL_DET_PLANO, "QUANTIDADE" };

			resultQuery = new ResultQueryLight();

			while (rs.next())
			{
				temElementos = true;

				linhaTemp = new QueryLineLigth();
				linhaTemp = montaQueryLineLigth(nomesClunas, rs);

				resultQuery.adicionaLinha(linhaTemp);

			}

			if (!temElementos)
			{
				throw new ExcecaoObjetoInexistente();
			}
		} catch (ExcecaoObjetoInexistente e)
		{
			throw e;
		} catch (SQLException e)
		{
			getTratadorErrosSql().levantaExcecaoMapeada(templateSqlCountMovsAteData, e);
		} catch (ExcecaoLocal e)
		{
			throw new ExcecaoErroCAD(e);
		} finally
		{
			closeResultSet(rs);
			closeStatement(pStmt);
			closeConnectionAutoBegin(autoBegin);
		}

		return resultQuery;
	}

	/**
	 * Builds a title search at run time: the opening SELECT, one WHERE fragment for each filter
	 * supplied, joined with AND, then the ORDER BY fragment. Values are bound in the same order
	 * the fragments were added, and each row gains receipt info and a PDV number.
	 */
	public ResultQueryLight buscaTitulo(String loja, String forma, Data dataInicioMovto, Data dataFimMovto, Data dataInicioDep, Data dataFimDep, Data dataInicioConf, Data dataFimConf,
			String status) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
	{
		String[] nomesClunas =
		{ "mtmov_ID_MOVIMENTO", "mtmov_VALOR", "mtmov_STATUS", "mtBorde_DATA_DEPOSITO",
				"mtBorde_DATA_CONFIRMACAO", "mtBorde_BANCO", "mtBorde_AGENCIA", "mtBorde_CONTA",
				"mtmov_DATA_MOVIMENTO", "mtBorde_CODIGO_FORMA", "mtmov_TIPO_MOVIMENTO", "mtBorde_NUMERO_BORDERO" };

		StringBuffer selectBuffer = new StringBuffer();
		// The opening template is fetched before the try, so its failure leaves as ExcecaoErroCAD
		// before any resource is opened.
		String selectBuscaTitulos = getSQLInicioSelectBuscaTitulos();
		selectBuffer.append(selectBuscaTitulos);

		ResultQueryLight resQueryTitulos = new ResultQueryLight();

		String sqlConsulta = "";
		boolean autoBegin = getStatementAutoBegin().getAutoBegin();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		try
		{
			
			ArrayList parteWhere = new ArrayList();
			
			// A null filter adds no fragment, and its value is not bound later; the checks here
			// and in the binding block must stay in the same order.
			if (loja!= null){
				
				parteWhere.add(GerenciadorTemplateStatement.getTemplate("PARTE_WHERE_TITULOS_LOJA"));
				
			}
			
			if (forma!= null){
				
				parteWhere.add(GerenciadorTemplateStatement.getTemplate("PARTE_WHERE_TITULOS_FORMA"));
				
			}
			
			
			// Date ranges are used only when both ends are given; a lone start or end date is
			// ignored.
			if ((dataInicioMovto!=null) && (dataFimMovto!=null)){
				
				parteWhere.add(GerenciadorTemplateStatement.getTemplate("PARTE_WHERE_TITULOS_DATA_MOV"));
								
			}
			
			
			if ((dataInicioDep!=null) && (dataFimDep!=null)){
				
				parteWhere.add(GerenciadorTemplateStatement.getTemplate("PARTE_WHERE_TITULOS_ENTRE_DATA_DEPOSITO"));
				
				
				
			}
			
			
			if ((dataInicioConf!=null) && (dataFimConf!=null)){
				
				parteWhere.add(GerenciadorTemplateStatement.getTemplate("PARTE_WHERE_TITULOS_ENTRE_DATA_CONFIRMACAO"));
				
			}
			
			
			
			if (status != null){
				
				parteWhere.add(GerenciadorTemplateStatement.getTemplate("PARTE_WHERE_TITULOS_STATUS"));
				
			}

			if (!parteWhere.isEmpty()){
				
				// Example: with loja "12" and status "A" only, the text becomes opening + " " +
				// LOJA fragment + " " + " AND " + STATUS fragment + ")", and loja is bound at 1
				// and status at 2.
				for (int i=0;i< parteWhere.size();i++){
					
					if (i==0){
						
						selectBuffer.append(" ").append(parteWhere.get(i)).append(" ");
						
						
					}else{
						
						selectBuffer.append(" AND ").append(parteWhere.get(i));
						
					}
					
					
				}
				
				// The ")" is written only when at least one fragment was added.
				selectBuffer.append(")");
				
			}
			
			selectBuffer.append(" ");
			
			selectBuffer.append(GerenciadorTemplateStatement.getTemplate(PARTE_ORDER_BY_TITULO));
			
			sqlConsulta = selectBuffer.toString();
			pstmt = getStatementAutoBegin().getConnection().prepareStatement(sqlConsulta);
			CSIDebug.println("RepositorioRelacionalMovimento::buscaTitulo()::sqlConsulta: " + sqlConsulta);

			// posicao advances once per bound value: one for loja, forma or status, two for each
			// date pair. Each fragment must therefore hold exactly that many "?" markers.
			int posicao = 1;
			if (loja != null){
				
				CSIDebug.println("RepositorioRelacionalMovimento::buscaTitulo::setValor(" + posicao + "," + loja + ")");
				pstmt.setString(posicao++, loja);
			}
			
			if (forma != null){
				
				CSIDebug.println("RepositorioRelacionalMovimento::buscaTitulo::setValor(" + posicao + "," + forma + ")");
				pstmt.setString(posicao++, forma);
			}
			
			
			if ((dataInicioMovto!=null) && (dataFimMovto!=null)){
				
				CSIDebug.println("RepositorioRelacionalMovimento::buscaTitulo::setValor(" + posicao + "," + dataInicioMovto + ")");
				pstmt.setDate(posicao++, toSqlDate(dataInicioMovto));
				CSIDebug.println("RepositorioRelacionalMovimento::buscaTitulo::setValor(" + posicao + "," + dataFimMovto + ")");
				pstmt.setDate(posicao++, toSqlDate(dataFimMovto));
			}
			
			if ((dataInicioDep!=null) && (dataFimDep!=null)){
				
				CSIDebug.println("RepositorioRelacionalMovimento::buscaTitulo::setValor(" + posicao + "," + dataInicioDep + ")");
				pstmt.setDate(posicao++, toSqlDate(dataInicioDep));
				CSIDebug.println("RepositorioRelacionalMovimento::buscaTitulo::setValor(" + posicao + "," + dataFimDep + ")");
				pstmt.setDate(posicao++, toSqlDate(dataFimDep));
			}
			
			if ((dataInicioConf!=null) && (dataFimConf!=null)){
				
				CSIDebug.println("RepositorioRelacionalMovimento::buscaTitulo::setValor(" + posicao + "," + dataInicioConf + ")");
				pstmt.setDate(posicao++, toSqlDate(dataInicioConf));
				CSIDebug.println("RepositorioRelacionalMovimento::buscaTitulo::setValor(" + posicao + "," + dataFimConf + ")");
				pstmt.setDate(posicao++, toSqlDate(dataFimConf));
			}
			
			if (status != null){
				
				CSIDebug.println("RepositorioRelacionalMovimento::buscaTitulo::setValor(" + posicao + "," + status + ")");
				pstmt.setString(posicao++, status);
				
			}
			
			rs = pstmt.executeQuery();

			QueryLineLigth linha = null;
			String numPdv = "";
			while (rs.next())
			{
				linha = new QueryLineLigth();
				linha = montaQueryLineLigth(nomesClunas, rs);

				linha.adicionaColuna(new DadoInfoRecebimento(montaInfoRecebimento("mtmov_", rs)));
				// chaveOO is read from the same row; it is not among the columns copied into the
				// line.
				String chaveOO = rs.getString("mtmov_" + COL_CHAVE_OO);

				// o numero do PDV e o segundo campo da chave OO
				numPdv = "";

				if (chaveOO != null)
				{
					// The PDV is the second ";"-separated token: "3;15;900" gives "15". A key with
					// a single token "3" yields "3", because the loop keeps the last token read,
					// and a null key yields "".
					StringTokenizer strToken = new StringTokenizer(chaveOO, ";");
					for (int i = 0; (i < 2) && (strToken.hasMoreTokens()); i++)
					{
						numPdv = strToken.nextToken();
					}
				}

				// Each line thus ends with the receipt info followed by the PDV string, after the
				// twelve aliased columns.
				linha.adicionaColuna(numPdv);

				resQueryTitulos.adicionaLinha(linha);
			}
			CSIDebug.println("RepositorioRelacionalMovimento::buscaTitulo::resQueryTitulos.getQtdeLines(): " + resQueryTitulos.getQtdeLines());
		} catch (ExcecaoObjetoInexistente e)
		{
			throw new ExcecaoErroCAD(e);
		} catch (SQLException e)
		{
			getTratadorErrosSql().levantaExcecaoMapeada(sqlConsulta, e);
		} finally
		{
			closeResultSet(rs);
			closeStatement(pstmt);
			closeConnectionAutoBegin(autoBegin);
		}

		// The empty check comes after the resources are closed in finally; no matching title is
		// reported as ExcecaoObjetoInexistente instead of an empty result.
		if ((resQueryTitulos != null) && (resQueryTitulos.getQtdeLines() == 0))
		{
			throw new ExcecaoObjetoInexistente();
		}
		return resQueryTitulos;
	}

}
