/*
 * Reads and writes treasury movement rows through SQL text fetched by name from
 * GerenciadorTemplateStatement. On the read side, buscaMovimentos_Generico adds one WHERE fragment
 * per filter that was given, binds the values in the same order, and turns each row into a
 * Movimento through montaMovimento. montaMovimento picks the subtype from TIPO_MOVIMENTO and
 * attaches an InfoRecebimento from montaInfoRecebimento, which runs a second query for GENERICA
 * rows. On the write side, inclui gets a connection and generates the movement id, plus a
 * store-specific number for a bordero that has none. It then calls executePSsInsert, which writes
 * the main row, any generic data rows and, for a bordero, its associations. The codes written by
 * getTipoMovimento and getTipoInfoRecebimento are the ones the read side matches on, so the two
 * sides must change together.
 */
package com.fensaro.services.dal.relacional.movimento;

import com.fensaro.info.datas.Data;
import com.fensaro.info.movimento.Bordero;
import com.fensaro.info.movimento.Cheque;
import com.fensaro.info.movimento.DadoGenericoMovimento;
import com.fensaro.info.movimento.Dinheiro;
import com.fensaro.info.movimento.Generica;
import com.fensaro.info.movimento.InfoRecebimento;
import com.fensaro.info.movimento.Movimento;
import com.fensaro.info.movimento.Reembolso;
import com.fensaro.info.movimento.TEF;
import com.fensaro.info.movimento.Televenda;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.sql.util.GerenciadorTemplateStatement;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;

/**
 * Abstract base for the treasury movement repository. In this class the generic-repository hooks
 * getFullClassNameObjetoCadastro, getMapChavesValores and getNomeLayout return only null or an
 * empty string.
 */
abstract public class RepositorioRelacionalMovimentoTesouraria extends RepositorioRelacionalGenerico
{

	// Constantes das colunas da tabela de movimentos
	protected static final String COL_AGENCIA = "AGENCIA";
	/**
	 * Column names are read by name from result sets in montaBordero, montaMovimento and
	 * montaInfoRecebimento. montaInfoRecebimento puts a caller-supplied prefix in front of each
	 * name, so the same columns can be read under prefixed names.
	 */
	protected static final String COL_BANCO = "BANCO";
	protected static final String COL_CHAVE_OO = "CHAVE_OO";
	protected static final String COL_CNPJCPF = "CNPJCPF";
	protected static final String COL_CODIGO_EMPRESA = "CODIGO_EMPRESA";
	protected static final String COL_CODIGO_FORMA = "CODIGO_FORMA";
	protected static final String COL_CODIGO_PLANO_PAGTO = "CODIGO_PLANO_PAGTO";
	protected static final String COL_CONTA = "CONTA";
	protected static final String COL_CUPOM_FISCAL = "CUPOM_FISCAL";
	protected static final String COL_DATA_ALTERACAO = "DATA_ALTERACAO";
	protected static final String COL_DATA_CONFIRMACAO = "DATA_CONFIRMACAO";
	protected static final String COL_DATA_DEPOSITO = "DATA_DEPOSITO";
	protected static final String COL_DATA_HORA_ALTR = "DATA_HORA_ALTR";
	protected static final String COL_DATA_HORA_INCL = "DATA_HORA_INCL";
	protected static final String COL_DATA_INICIO_VALIDADE = "DATA_INICIO_VALIDADE";
	protected static final String COL_DATA_MOVIMENTO = "DATA_MOVIMENTO";
	protected static final String COL_DET_FORMA = "DET_FORMA";
	protected static final String COL_DET_PLANO = "DET_PLANO";
	protected static final String COL_DP6 = "DP6";
	protected static final String COL_ID_MOVIMENTO = "ID_MOVIMENTO";
	protected static final String COL_IS_TELEVENDA = "IS_TELEVENDA";
	protected static final String COL_NCC_CLIENTE = "NCC_CLIENTE";
	protected static final String COL_NOME_CLIENTE = "NOME_CLIENTE";
	protected static final String COL_NUMERO_BORDERO = "NUMERO_BORDERO";
	protected static final String COL_NUMERO_CHEQUE = "NUMERO_CHEQUE";
	protected static final String COL_NUMERO_DOCUMENTO = "NUMERO_DOCUMENTO";
	protected static final String COL_NUMERO_LOJA = "NUMERO_LOJA";
	protected static final String COL_NUMERO_VERSAO = "NUMERO_VERSAO";
	protected static final String COL_ORDEM_VENDA = "ORDEM_VENDA";
	protected static final String COL_STATUS = "STATUS";
	protected static final String COL_TIPO_INFO_RECB = "TIPO_INFO_RECB";
	protected static final String COL_TIPO_MOVIMENTO = "TIPO_MOVIMENTO";
	protected static final String COL_USUARIO_ALTR = "USUARIO_ALTR";
	protected static final String COL_USUARIO_INCL = "USUARIO_INCL";
	protected static final String COL_VALOR = "VALOR";
	// constantes da tabela gen?rica
	private static final String TABGEN_COL_TIPO_DADO = "TIPO_DADO";
	/**
	 * Columns of the generic-data query read in montaInfoRecebimento; TIPO_DADO must hold text
	 * that parses as an int there.
	 */
	private static final String TABGEN_COL_VALOR_DADO = "VALOR_DO_DADO_GENERICO";

	// Templates
	protected static final String INSERT_MOVIMENTO = "INSERT_MOVIMENTO";
	/**
	 * These are template keys, not SQL: each value is passed to
	 * GerenciadorTemplateStatement.getTemplate or preencheTemplate to obtain the real statement
	 * text.
	 */
	private static final String BUSCA_DADOS_RECB_GENERICO =
		"BUSCA_DADOS_RECB_GENERICO";
	private static final String BUSCA_MAX_IDF_MOV_BORDERO =
		"BUSCA_MAX_IDF_MOV_BORDERO";
	private static final String BUSCA_VERSAO_MOVIMENTO =
		"BUSCA_VERSAO_MOVIMENTO";
	private static final String INSERT_MOV_GENERICO = "INSERT_MOV_GENERICO";
	// Parte where
	private static final String INICIO_SELECT_BUSCA_MOVIMENTOS =
		"INICIO_SELECT_BUSCA_MOVIMENTOS";
	/**
	 * Fragments appended after WHERE by buscaMovimentos_Generico. The binding section sets two
	 * dates for each date-range fragment and one string for each other fragment, so the templates
	 * must have matching placeholder counts.
	 */
	private static final String PARTE_WHERE_LOJA = "PARTE_WHERE_LOJA";
	private static final String PARTE_WHERE_FORMA = "PARTE_WHERE_FORMA";
	private static final String PARTE_WHERE_ENTRE_DATA_MOVIMENTO =
		"PARTE_WHERE_ENTRE_DATA_MOVIMENTO";
	private static final String PARTE_WHERE_ENTRE_DATA_DEPOSITO =
		"PARTE_WHERE_ENTRE_DATA_DEPOSITO";
	private static final String PARTE_WHERE_ENTRE_DATA_CONFIRMACAO =
		"PARTE_WHERE_ENTRE_DATA_CONFIRMACAO";
	private static final String PARTE_WHERE_CUPOM_FISCAL =
		"PARTE_WHERE_CUPOM_FISCAL";
	private static final String PARTE_WHERE_ORDEM_VENDA =
		"PARTE_WHERE_ORDEM_VENDA";
	private static final String PARTE_WHERE_STATUS = "PARTE_WHERE_STATUS";
	private static final String INSERT_BORDERO = "INSERT_BORDERO";
	private static final String BUSCA_MAX_NUMBORD_POR_LOJA =
		"BUSCA_MAX_NUMBORD_POR_LOJA";
	private static final String PARTE_ORDER_BY = "PARTE_ORDER_BY";

	/**
	 * The logical and physical database identifiers are kept by the generic repository and passed
	 * back to getMyConnection whenever this class opens a connection.
	 */
	public RepositorioRelacionalMovimentoTesouraria(
		String idfBancoLogico,
		String idfBancoFisico)
		throws ExcecaoErroCAD
	{
		super(idfBancoLogico, idfBancoFisico);
	}

	/**
	 * Returns the movements that match every filter given. A null argument drops that filter, and
	 * a date range filters only when both its start and end are non-null. Each tiposMovimento
	 * entry adds its own TIPO_MOVIMENTO = ? clause, and all clauses are joined with AND. Throws
	 * ExcecaoObjetoInexistente when no row matches.
	 */
	public Collection buscaMovimentos_Generico(
		String loja,
		String forma,
		Data dataInicioMovto,
		Data dataFimMovto,
		Data dataInicioDep,
		Data dataFimDep,
		Data dataInicioConf,
		Data dataFimConf,
		String status,
		String cupomFiscal,
		String ordemVenda,
		String[] tiposMovimento)
		throws ExcecaoErroCAD, ExcecaoObjetoInexistente
	{
		CSIDebug.println(
			"RepositorioRelacionalTesouraria::buscaMovimentoGenerico("
				+ loja
				+ ","
				+ forma
				+ ","
				+ dataInicioMovto
				+ ","
				+ dataFimMovto
				+ ","
				+ dataInicioDep
				+ ","
				+ dataFimDep
				+ ","
				+ dataInicioConf
				+ ","
				+ dataFimConf
				+ ","
				+ status
				+ ","
				+ cupomFiscal
				+ ","
				+ ordemVenda
				+ ","
				+ tiposMovimento
				+ ")");

		ArrayList movimentosRetorno = new ArrayList();

		// The autoBegin flag is captured here so the finally block can pass it to
		// closeConnectionAutoBegin, which ends the connection work in the mode it started in.
		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		//Flag que indica qdo se deve fazer begin->commit na conex?o
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		// Declared outside the try so the error mapper in the catch receives whatever SQL text had
		// been built when the failure happened.
		String sqlsConsulta = "";
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try
		{
			StringBuffer selectBuffer = new StringBuffer();
			// Fragments are collected in exactly the order of the binding section below;
			// parameters are set by position, so reordering one side without the other binds
			// values to the wrong placeholders.
			ArrayList parteWhere = new ArrayList(); // Guarda cada
			// parte do where
			selectBuffer.append(this.getInicioSelectTabTesouraia());
			if (loja != null) // se a loja foi setada
			{
				parteWhere.add(this.getParteWhereLoja());
			}
			if (forma != null) // se a forma foi setada
			{
				parteWhere.add(this.getParteWhereForma());
			}

			// A range with only a start or only an end is ignored both here and when binding,
			// which keeps the two sections aligned.
			if (dataInicioMovto != null && dataFimMovto != null)
			{ // se a data de movimento foi setada
				parteWhere.add(this.getParteWhereDataMovimento());
			}
			if (dataInicioDep != null && dataFimDep != null)
			{ // se a Dep. foi setada
				parteWhere.add(this.getParteWhereDataDeposito());
			}
			if (dataInicioConf != null && dataFimConf != null) // se a data
			// de Confirma??o foi setada
			{
				parteWhere.add(this.getParteWhereDataConfirmacao());
			}
			if (status != null)
			{
				parteWhere.add(this.getParteWhereStatus());
			}
			if (cupomFiscal != null)
			{
				parteWhere.add(this.getParteWhereCupomFiscal());
			}
			if (ordemVenda != null)
			{
				parteWhere.add(this.getParteWhereOrdemVenda());
			}
			if (tiposMovimento != null && tiposMovimento.length > 0)
			{
				for (int i = 0; i < tiposMovimento.length; i++)
				{
					// One clause per requested type, each with its own placeholder, bound later in
					// array order.
					parteWhere.add(
						COL_TIPO_MOVIMENTO
							+ " = ?");
				}
			}
			// Caso algum parte do where tenha sido setado
			if (parteWhere.isEmpty() == false)
			{
				// Example: with loja and status given, the text becomes the SELECT head, then "
				// WHERE ", the loja fragment, " AND " and the status fragment, and finally the
				// ORDER BY fragment.
				selectBuffer.append(" WHERE ");
				for (int i = 0; i < parteWhere.size(); i++)
				{
					if (i == 0)
					{ // primeira iteracao n?o coloca 'AND'
						selectBuffer.append(
							" " + parteWhere.get(i) + " ");
					}
					else
					{
						selectBuffer.append(" AND " + parteWhere.get(i));
					}
				}
			}
			// The ORDER BY fragment is appended whether or not any WHERE clause was added.
			selectBuffer.append(
				" " + this.getParteOrderByFormaDataMov());
			// Junta todas as partes do select
			sqlsConsulta = selectBuffer.toString();

			CSIDebug.println(
				"RepositorioRelacionalTesouraria::buscaGenerico("
					+ loja
					+ ","
					+ forma
					+ ","
					+ dataInicioMovto
					+ ","
					+ dataFimMovto
					+ ","
					+ dataInicioDep
					+ ","
					+ dataFimDep
					+ ","
					+ dataInicioConf
					+ ","
					+ dataFimConf
					+ ")");
			CSIDebug.println(
				"RepositorioRelacionalTesouraria::buscaGenerico()::sqlsConsulta: "
					+ sqlsConsulta);

			// J? com a SQL montada e pronta, set os valores correspon-
			// dentes.
			pstmt =
				stmtAutoBegin.getConnection().prepareStatement(
					sqlsConsulta);
			// Placeholder index, advanced after each bind. Example: loja, a movement date range
			// and status fill positions 1, 2, 3 and 4 in that order.
			int posColuna = 1;

			if (loja != null)
			{
				CSIDebug.println(
					"RepositorioRelacionalTesouraria::buscaGenerico()::setando("
						+ posColuna
						+ ","
						+ loja
						+ ")");
				pstmt.setString(posColuna++, loja);
			}

			if (forma != null) // se a forma foi setada
			{
				CSIDebug.println(
					"RepositorioRelacionalTesouraria::buscaGenerico()::setando("
						+ posColuna
						+ ","
						+ forma
						+ ")");
				pstmt.setString(posColuna++, forma);
			}
			if ((dataInicioMovto != null) && (dataFimMovto != null))
			// se a data de movimento foi setada
			{
				CSIDebug.println(
					"RepositorioRelacionalTesouraria::buscaGenerico()::setando("
						+ posColuna
						+ ","
						+ dataInicioMovto
						+ ")");
				// The start date is bound before the end date, so the date-range fragment must
				// list its placeholders in that order.
				pstmt.setDate(posColuna++, toSqlDate(dataInicioMovto));
				CSIDebug.println(
					"RepositorioRelacionalTesouraria::buscaGenerico()::setando("
						+ posColuna
						+ ","
						+ dataFimMovto
						+ ")");
				pstmt.setDate(posColuna++, toSqlDate(dataFimMovto));
			}
			if ((dataInicioDep != null) && (dataFimDep != null))
			{ // se a data de Dep. foi setada
				CSIDebug.println(
					"RepositorioRelacionalTesouraria::buscaGenerico()::setando("
						+ posColuna
						+ ","
						+ dataInicioDep
						+ ")");
				pstmt.setDate(posColuna++, toSqlDate(dataInicioDep));
				CSIDebug.println(
					"RepositorioRelacionalTesouraria::buscaGenerico()::setando("
						+ posColuna
						+ ","
						+ dataFimDep
						+ ")");
				pstmt.setDate(posColuna++, toSqlDate(dataFimDep));
			}
			if ((dataInicioConf != null) && (dataFimConf != null))
				// se a data de Confirma??o foi setada
			{
				CSIDebug.println(
					"RepositorioRelacionalTesouraria::buscaGenerico()::setando("
						+ posColuna
						+ ","
						+ dataInicioConf
						+ ")");
				pstmt.setDate(posColuna++, toSqlDate(dataInicioConf));
				CSIDebug.println(
					"RepositorioRelacionalTesouraria::buscaGenerico()::setando("
						+ posColuna
						+ ","
						+ dataFimConf
						+ ")");
				pstmt.setDate(posColuna++, toSqlDate(dataFimConf));
			}
			if (status != null)
			{
				CSIDebug.println(
					"RepositorioRelacionalTesouraria::buscaGenerico()::setando("
						+ posColuna
						+ ","
						+ status
						+ ")");
				pstmt.setString(posColuna++, status);
			}
			if (cupomFiscal != null)
			{
				CSIDebug.println(
					"RepositorioRelacionalTesouraria::buscaGenerico()::setando("
						+ posColuna
						+ ","
						+ cupomFiscal
						+ ")");
				pstmt.setString(posColuna++, cupomFiscal);
			}
			if (ordemVenda != null)
			{
				CSIDebug.println(
					"RepositorioRelacionalTesouraria::buscaGenerico()::setando("
						+ posColuna
						+ ","
						+ ordemVenda
						+ ")");
				pstmt.setString(posColuna++, ordemVenda);
			}
			if (tiposMovimento != null && tiposMovimento.length > 0)
			{
				for (int i = 0; i < tiposMovimento.length; i++)
				{
					// Type codes are bound last, matching the clauses appended last in the
					// fragment list.
					pstmt.setString(posColuna++, tiposMovimento[i]);
				}
			}

			rs = pstmt.executeQuery();
			while (rs.next())
			{
				// The cursor was already moved by rs.next(), so montaMovimento is told to use the
				// current row rather than advance again.
				movimentosRetorno.add(this.montaMovimento(rs, false));
			}
			// se n?o encontrou nenhum movimento
			if (movimentosRetorno.isEmpty() == true)
			{
				// An empty result is reported as an exception instead of an empty collection; the
				// finally block still closes the result set, statement and connection.
				throw new ExcecaoObjetoInexistente();
			}
		}
		catch (SQLException e)
		{
			// The SQL text built so far is handed to the error mapper together with the
			// SQLException.
			getTratadorErrosSql().levantaExcecaoMapeada(
				sqlsConsulta,
				e);
		}
		finally
		{
			// Closing runs in reverse order of opening: result set, then statement, then the
			// auto-begin connection.
			closeResultSet(rs);
			closeStatement(pstmt);
			closeConnectionAutoBegin(autoBegin);
		}

		return movimentosRetorno;
	}

	//****************************************************************************
	// GETs
	//****************************************************************************
	protected String getFullClassNameObjetoCadastro()
	{
		return null;
	}

	/**
	 * Returns the SELECT head that buscaMovimentos_Generico extends; a failed template lookup
	 * (ExcecaoLocal) is rethrown as ExcecaoErroCAD.
	 */
	protected String getInicioSelectTabTesouraia()
		throws ExcecaoErroCAD
	{
		String inicioSelect = null;
		try
		{
			inicioSelect =
				GerenciadorTemplateStatement.getTemplate(
					INICIO_SELECT_BUSCA_MOVIMENTOS);
		}
		catch (ExcecaoLocal e)
		{
			throw new ExcecaoErroCAD(e);
		}

		return inicioSelect;
	}

	protected Hashtable[] getMapChavesValores(Chave chave)
	{
		return null;
	}

	protected String getNomeLayout()
	{
		return "";
	}

	/**
	 * The fragment getters below share one pattern: look up a single named template and wrap
	 * ExcecaoLocal in ExcecaoErroCAD, so the caller sees a single exception type.
	 */
	private String getParteOrderByFormaDataMov() throws ExcecaoErroCAD
	{
		String parteOrder = null;
		try
		{
			parteOrder =
				GerenciadorTemplateStatement.getTemplate(PARTE_ORDER_BY);
		}
		catch (ExcecaoLocal e)
		{
			throw new ExcecaoErroCAD(e);
		}
		return parteOrder;
	}

	private String getParteWhereCupomFiscal() throws ExcecaoErroCAD
	{
		String parteWhere = null;
		try
		{
			parteWhere =
				GerenciadorTemplateStatement.getTemplate(
					PARTE_WHERE_CUPOM_FISCAL);
		}
		catch (ExcecaoLocal e)
		{
			throw new ExcecaoErroCAD(e);
		}
		return parteWhere;
	}

	private String getParteWhereDataConfirmacao() throws ExcecaoErroCAD
	{
		String parteWhere = null;
		try
		{
			parteWhere =
				GerenciadorTemplateStatement.getTemplate(
					PARTE_WHERE_ENTRE_DATA_CONFIRMACAO);
		}
		catch (ExcecaoLocal e)
		{
			throw new ExcecaoErroCAD(e);
		}
		return parteWhere;
	}

	private String getParteWhereDataDeposito() throws ExcecaoErroCAD
	{
		String parteWhere = null;
		try
		{
			parteWhere =
				GerenciadorTemplateStatement.getTemplate(
					PARTE_WHERE_ENTRE_DATA_DEPOSITO);
		}
		catch (ExcecaoLocal e)
		{
			throw new ExcecaoErroCAD(e);
		}
		return parteWhere;
	}

	private String getParteWhereDataMovimento() throws ExcecaoErroCAD
	{
		String parteWhere = null;
		try
		{
			parteWhere =
				GerenciadorTemplateStatement.getTemplate(
					PARTE_WHERE_ENTRE_DATA_MOVIMENTO);
		}
		catch (ExcecaoLocal e)
		{
			throw new ExcecaoErroCAD(e);
		}
		return parteWhere;
	}

	private String getParteWhereForma() throws ExcecaoErroCAD
	{
		String parteWhere = null;
		try
		{
			parteWhere =
				GerenciadorTemplateStatement.getTemplate(
					PARTE_WHERE_FORMA);
		}
		catch (ExcecaoLocal e)
		{
			throw new ExcecaoErroCAD(e);
		}
		return parteWhere;
	}

	private String getParteWhereLoja() throws ExcecaoErroCAD
	{
		String parteWhere = null;
		try
		{
			parteWhere =
				GerenciadorTemplateStatement.getTemplate(PARTE_WHERE_LOJA);
		}
		catch (ExcecaoLocal e)
		{
			throw new ExcecaoErroCAD(e);
		}
		return parteWhere;
	}

	private String getParteWhereOrdemVenda() throws ExcecaoErroCAD
	{
		String parteWhere = null;
		try
		{
			parteWhere =
				GerenciadorTemplateStatement.getTemplate(
					PARTE_WHERE_ORDEM_VENDA);
		}
		catch (ExcecaoLocal e)
		{
			throw new ExcecaoErroCAD(e);
		}
		return parteWhere;
	}

	private String getParteWhereStatus() throws ExcecaoErroCAD
	{
		String parteWhere = null;
		try
		{
			parteWhere =
				GerenciadorTemplateStatement.getTemplate(
					PARTE_WHERE_STATUS);
		}
		catch (ExcecaoLocal e)
		{
			throw new ExcecaoErroCAD(e);
		}
		return parteWhere;
	}

	/**
	 * Prepares the movement-date fragment as a statement of its own and binds the start and end
	 * dates at positions 1 and 2. An SQLException goes to the mapper with empty SQL text.
	 */
	private PreparedStatement getPSParteWhereDataMovimento(
		Connection con,
		Data dataIni,
		Data dataFim)
		throws ExcecaoErroCAD
	{
		PreparedStatement pstmt = null;
		try
		{
			pstmt =
				con.prepareStatement(
					GerenciadorTemplateStatement.getTemplate(
						PARTE_WHERE_ENTRE_DATA_MOVIMENTO));
			pstmt.setDate(1, this.toSqlDate(dataIni));
			pstmt.setDate(2, this.toSqlDate(dataFim));
		}
		catch (ExcecaoLocal e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch (SQLException e)
		{
			getTratadorErrosSql().levantaExcecaoMapeada("", e);
		}
		return pstmt;
	}

	//****************************************************************************
	// INCLUSAO
	//****************************************************************************
	protected void executePSsInsert(Movimento movimento, Connection con)
		throws ExcecaoErroCAD, ExcecaoObjetoJaExistente
	{

		// Holds the prepared inserts for generic receipt data; they run only after the main
		// movement insert.
		ArrayList insertsAuxiliar = new ArrayList();
		// The id must already be set on the movement, as inclui does before calling this method;
		// the same id is written to the main row, the generic rows and the bordero associations.
		long idMovimento = movimento.getIdMovimento();
		String numeroDocumento = null;
		String ordemVenda = null;
		String nccCliente = null;
		String detForma = null;
		String detPlano = null;
		String cupomFiscal = null;
		String banco = null;
		String agencia = null;
		String conta = null;
		String dp6 = null;
		Data dataConf = null;
		Data dataDep = null;
		Long numBord = null;
		String nomeCliente = null;
		String cnpjcpf = null;
		String numeroCheque = null;
		String codigoPlano = null;
		String numVersao =
			String.valueOf(
				((ObjetoCadastro) movimento).getNumeroVersao());

		// Only one subtype branch runs, so columns belonging to the other subtypes stay null in
		// the insert.
		if (movimento instanceof Reembolso)
		{
			Reembolso reembolso = (Reembolso) movimento;
			numeroDocumento = reembolso.getNumeroDocumento();
		}
		else if (movimento instanceof Televenda)
		{
			Televenda televenda = (Televenda) movimento;
			ordemVenda = televenda.getOrdemVenda();
			nccCliente = televenda.getNccCliente();
		}
		else if (movimento instanceof Bordero)
		{
			Bordero bordero = (Bordero) movimento;
			dp6 = bordero.getDp6();
			dataConf = bordero.getDataConfirmacao();
			dataDep = bordero.getDataDeposito();
			numBord = new Long(bordero.getNumeroBordero());
			conta = bordero.getConta();
			agencia = bordero.getAgencia();
			banco = bordero.getBanco();
		}

		// Caso o movimento tenha InfoRecebimento
		InfoRecebimento infoRecb = movimento.getInfoRecebimento();
		if (infoRecb != null)
		{
			codigoPlano = infoRecb.getCodigoPlano();
			cupomFiscal = infoRecb.getCupom();
			detForma = infoRecb.getDetForma();
			detPlano = infoRecb.getDetPlano();

			if (movimento.getInfoRecebimento() instanceof Cheque)
			{
				Cheque cheque =
					(Cheque) movimento.getInfoRecebimento();
				numeroCheque = cheque.getNumeroCheque();
				banco = cheque.getBanco();
				agencia = cheque.getAgencia();
				conta = cheque.getContaCorrente();
				nomeCliente = cheque.getNomeCliente();
				cnpjcpf = cheque.getCpfCnpj();
			}
			else if (movimento.getInfoRecebimento() instanceof Dinheiro)
			{
				Dinheiro dinheiro =
					(Dinheiro) movimento.getInfoRecebimento();
				// Cupom and plan code are read again through the Dinheiro getters, replacing the
				// values from the common getters above.
				cupomFiscal = dinheiro.getCupom();
				codigoPlano = dinheiro.getCodigoPlano();

			}
			else if (movimento.getInfoRecebimento() instanceof Generica)
			{
				Generica generica =
					(Generica) movimento.getInfoRecebimento();
				// Prepara os inserts da tabela generica.
				Iterator itValoresGen = generica.getValores();
				DadoGenericoMovimento dadoTemp = null;
				// Generic rows are numbered from 1 in iterator order, and the version argument
				// passed for them is 0.
				int seq = 1;
				while (itValoresGen.hasNext())
				{
					dadoTemp = (DadoGenericoMovimento) itValoresGen.next();
					// Each generic insert is prepared now on the same connection and executed
					// later, after the main row has been written.
					insertsAuxiliar.add(
						getSQLInsertMovGenerica(
							con,
							dadoTemp,
							idMovimento,
							seq++,
							0));
				}
			}
			else if (movimento.getInfoRecebimento() instanceof TEF)
			{
				TEF tef = (TEF) movimento.getInfoRecebimento();
				codigoPlano = tef.getCodigoPlano();
				cupomFiscal = tef.getCupom();
			}

		}

		String templateSQLInsert =
			getTemplateSQLInsertMovimento();
		PreparedStatement pstmtInsertMov = null;
		PreparedStatement[] sqlsRetorno = null;

		try
		{
			//////////////// PSs INSERTs
			pstmtInsertMov =
				con.prepareStatement(templateSQLInsert);
			// Positions 1 to 30 must match the column order of the INSERT_MOVIMENTO template;
			// subtype fields that were not filled are bound as null.
			pstmtInsertMov.setLong(1, idMovimento);
			pstmtInsertMov.setString(2, this.getTipoMovimento(movimento));
			pstmtInsertMov.setString(
				3,
				this.getTipoInfoRecebimento(movimento));
			pstmtInsertMov.setString(4, movimento.getLoja());
			pstmtInsertMov.setString(5, movimento.getStatus());
			// The amount is bound as a double, taken from the movement's value through
			// doubleValue().
			pstmtInsertMov.setDouble(
				6,
				movimento.getValor().doubleValue());
			pstmtInsertMov.setString(7, movimento.getCodigoForma());
			pstmtInsertMov.setDate(
				8,
				this.toSqlDate(movimento.getDataMovimento()));
			pstmtInsertMov.setString(9, movimento.getChaveTransacaoOO());
			pstmtInsertMov.setString(10, numeroDocumento);
			pstmtInsertMov.setString(11, ordemVenda);
			pstmtInsertMov.setString(12, nccCliente);
			pstmtInsertMov.setString(13, detForma);
			pstmtInsertMov.setString(14, detPlano);
			pstmtInsertMov.setString(15, cupomFiscal);
			pstmtInsertMov.setString(16, banco);
			pstmtInsertMov.setString(17, agencia);
			pstmtInsertMov.setString(18, conta);
			pstmtInsertMov.setString(19, numeroCheque);
			pstmtInsertMov.setString(20, dp6);
			pstmtInsertMov.setString(21, nomeCliente);
			pstmtInsertMov.setString(22, cnpjcpf);
			pstmtInsertMov.setString(23, codigoPlano);
			pstmtInsertMov.setDate(24, this.toSqlDate(dataConf));
			pstmtInsertMov.setDate(25, this.toSqlDate(dataDep));
			// numBord is a Long so it can stay null; it is set only for a Bordero.
			this.setLongPreparementStatement(
				pstmtInsertMov,
				26,
				numBord);

			// Positions 27 and 28 both receive the current date, each from a new Data.
			pstmtInsertMov.setDate(27, toSqlDate(new Data()));
			pstmtInsertMov.setDate(28, toSqlDate(new Data()));
			pstmtInsertMov.setInt(
				29,
				((ObjetoCadastro) movimento).getNumeroVersao());
			pstmtInsertMov.setDate(
				30,
				toSqlDate(
					((ObjetoCadastro) movimento)
						.getDataInicioValidade()));
			// Preenchendo array de statements a executar
			int tam = insertsAuxiliar.size();
			// The main insert takes index 0 so its row is written before the generic rows.
			// Example: two generic values give an array of length 3, executed as indices 0, 1 and
			// 2.
			sqlsRetorno = new PreparedStatement[tam + 1];
			sqlsRetorno[0] = pstmtInsertMov;
			for (int i = 1; i < sqlsRetorno.length; i++)
			{
				sqlsRetorno[i] =
					(PreparedStatement) insertsAuxiliar.get(i - 1);
			}
			for (int i = 0; i < sqlsRetorno.length; i++)
			{
				sqlsRetorno[i].executeUpdate();
			}

			// Associations are written only after the bordero's own row exists, on the same
			// connection.
			if (movimento instanceof Bordero)
			{
				executeSQLInsertAssociacoesMovimentos(
					con,
					(Bordero) movimento);
			}

		}
		catch (SQLException e)
		{
			// SQL failures during inclusion go to the inclusion-specific mapper rather than
			// levantaExcecaoMapeada.
			this.getTratadorErrosSql().levantaExcecaoEmInclusao(e);
		}
		finally
		{
			//fecha subclasses MAIS ESPECIFICAS (prepared statements) de
			// Statement
			this.closeStatements(sqlsRetorno);
		}
	}

	/**
	 * The movement id is substituted into the template text as a string rather than bound, which
	 * yields plain SQL that montaInfoRecebimento runs with Statement.executeQuery.
	 */
	private String getSQLBuscaDAdosRecbGenerico(String id_movimento)
		throws ExcecaoErroCAD
	{
		try
		{
			String sql =
				GerenciadorTemplateStatement.preencheTemplate(
					BUSCA_DADOS_RECB_GENERICO,
					"?",
					new String[] { id_movimento });
			return sql;

		}
		catch (ExcecaoLocal e)
		{
			throw new ExcecaoErroCAD(e);
		}
	}

	/**
	 * The numeric id is turned into text with "" + idMovimento and substituted into the version
	 * query.
	 */
	protected String getSQLBuscaVersao(long idMovimento)
		throws ExcecaoErroCAD
	{
		String sqlSelect = null;
		try
		{
			sqlSelect =
				GerenciadorTemplateStatement.preencheTemplate(
					BUSCA_VERSAO_MOVIMENTO,
					"?",
					new String[] { "" + idMovimento });
		}
		catch (ExcecaoLocal e)
		{
			throw new ExcecaoErroCAD(e);
		}
		return sqlSelect;
	}

	/**
	 * Links each movement key of the bordero to the bordero's id. One prepared statement is
	 * reused, and its parameters are cleared after each row. Each key must be a String holding a
	 * number in int range, and so must the bordero id, or Integer.parseInt throws
	 * NumberFormatException.
	 */
	protected void executeSQLInsertAssociacoesMovimentos(
		Connection con,
		Bordero bordero)
		throws ExcecaoErroCAD, ExcecaoObjetoJaExistente
	{

		Collection chavesMovimentos =
			bordero.getChavesDosMovimentos();
		String valIdMovimento =
			String.valueOf(((Movimento) bordero).getIdMovimento());
		PreparedStatement pstmt = null;
		try
		{

			// Fazendo as associa??es
			Iterator itChaves = chavesMovimentos.iterator();
			String sqlTemplate = null;
			sqlTemplate =
				GerenciadorTemplateStatement.getTemplate(
					INSERT_BORDERO);
			//Associa os pr?ximos movimentos ao bordero corrente
			pstmt = con.prepareStatement(sqlTemplate);
			while (itChaves.hasNext())
			{
				pstmt.setInt(1, Integer.parseInt(valIdMovimento));
				pstmt.setInt(
					2,
					Integer.parseInt(((String) itChaves.next())));
				// The third parameter is bound as 0 for every association row.
				pstmt.setInt(3, 0);
				pstmt.execute();
				pstmt.clearParameters();
			}

		}
		catch (ExcecaoLocal e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch (SQLException e)
		{
			getTratadorErrosSql().levantaExcecaoMapeada("", e);
		}
		finally
		{
			closeStatement(pstmt);
		}

	}

	/**
	 * Builds, but does not execute, the insert for one generic datum. When the datum is null, or
	 * its value is null, the default type and value set above are written instead. The caller
	 * executes and closes the returned statement.
	 */
	private PreparedStatement getSQLInsertMovGenerica(
		Connection con,
		DadoGenericoMovimento dadoGenMov,
		long idMov,
		int seq,
		int numVersao)
		throws ExcecaoErroCAD
	{
		//		 Tipo do dado atual
		String tipoDado = "";
		//		 Valor do dado atual
		String valorDado = " ";
		if (dadoGenMov != null)
		{
			tipoDado = "" + dadoGenMov.getTipoDado();
			if (dadoGenMov.getValor() != null)
			{
				// The value is stored as its toString() text, whatever its runtime type.
				valorDado = dadoGenMov.getValor().toString();
			}
		}
		//		 PREPARED STATEMENT SQL
		PreparedStatement prepStmt = null;
		try
		{
			prepStmt =
				con.prepareStatement(
					GerenciadorTemplateStatement.getTemplate(
						INSERT_MOV_GENERICO));
			prepStmt.setLong(1, idMov);
			prepStmt.setInt(2, seq);
			prepStmt.setString(3, tipoDado);
			prepStmt.setString(4, valorDado);
			// Positions 5, 6 and 8 all receive the current date.
			prepStmt.setDate(5, toSqlDate(new Data()));
			prepStmt.setDate(6, toSqlDate(new Data()));
			prepStmt.setInt(7, numVersao);
			prepStmt.setDate(8, toSqlDate(new Data()));

		}
		catch (ExcecaoLocal e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch (SQLException e)
		{
			// SQL errors while preparing are wrapped as fatal CAD errors instead of being passed
			// to the SQL error mapper.
			throw new ExcecaoErroCAD(new ExcecaoCADFatal("", e));
		}
		return prepStmt;

	}

	/**
	 * Returns the SQL that GeradorIdTesouraria.geraNextIdMovimento runs to derive the next
	 * movement id.
	 */
	protected String getSQLMAXIdMovimento() throws ExcecaoErroCAD
	{
		String sqlSelect = null;
		try
		{
			sqlSelect =
				GerenciadorTemplateStatement.getTemplate(
					BUSCA_MAX_IDF_MOV_BORDERO);
		}
		catch (ExcecaoLocal e)
		{
			throw new ExcecaoErroCAD(e);
		}
		return sqlSelect;
	}

	/**
	 * The store code is substituted into the template text, not bound as a parameter.
	 */
	private String getSQLMAXNumBordPorLoja(String codLoja)
		throws ExcecaoErroCAD
	{
		String sqlSelect = null;
		try
		{
			sqlSelect =
				GerenciadorTemplateStatement.preencheTemplate(
					BUSCA_MAX_NUMBORD_POR_LOJA,
					"?",
					new String[] { codLoja });
		}
		catch (ExcecaoLocal e)
		{
			throw new ExcecaoErroCAD(e);
		}
		return sqlSelect;
	}

	/**
	 * Creates a plain Statement on a connection obtained for the given transaction option. Both
	 * lookup and SQL failures become fatal CAD errors.
	 */
	protected Statement getStatement(int opcaoTransacao)
		throws ExcecaoErroCAD
	{
		Statement retorno;
		try
		{
			retorno =
				getAcopladorAPIRel().getMyConnection(
					opcaoTransacao,
					getIdfBancoFisico(),
					getIdfBancoLogico()).createStatement();
		}
		catch (ExcecaoLocal e)
		{
			throw new ExcecaoErroCAD(new ExcecaoCADFatal("", "", e));
		}
		catch (SQLException e)
		{
			throw new ExcecaoErroCAD(new ExcecaoCADFatal("", "", e));
		}
		return retorno;
	}

	private String getTemplateSQLInsertMovimento()
		throws ExcecaoErroCAD
	{
		try
		{
			String sql =
				GerenciadorTemplateStatement.getTemplate(
					INSERT_MOVIMENTO);
			return sql;

		}
		catch (ExcecaoLocal e)
		{
			throw new ExcecaoErroCAD(e);
		}
	}

	/**
	 * Produces the code stored in TIPO_INFO_RECB. montaInfoRecebimento matches CHEQUE, DINHEIRO,
	 * TEF and GENERICA back, ignoring case. Without receipt info the column gets an empty string,
	 * and any other receipt subtype gets RECEIMEN's stored value as written below.
	 */
	protected String getTipoInfoRecebimento(Movimento movimento)
	{
		InfoRecebimento infoRecb = movimento.getInfoRecebimento();
		// Tipo do recebimento na tabela de movimentos
		String tipoInfoRecebimento = "";

		if (infoRecb != null)
		{
			if (infoRecb instanceof Cheque)
			{
				tipoInfoRecebimento = "CHEQUE";
			}
			else if (infoRecb instanceof Dinheiro)
			{
				tipoInfoRecebimento = "DINHEIRO";
			}
			else if (infoRecb instanceof Generica)
			{
				tipoInfoRecebimento = "GENERICA";
			}
			else if (infoRecb instanceof TEF)
			{
				tipoInfoRecebimento = "TEF";
			}
			else
			{
				tipoInfoRecebimento = "RECEBIMEN";
			}
		}

		return tipoInfoRecebimento;
	}

	/**
	 * Produces the code stored in TIPO_MOVIMENTO. montaMovimento maps BORDERO, REEMBOLSO and
	 * TELEVENDA back to their subtypes and builds any other code as a plain Movimento. Bordero is
	 * tested first, so that branch wins if a class matches more than one test.
	 */
	private String getTipoMovimento(Movimento movimento)
	{
		// Tipo do Movimento na tabela de movimentos
		String tipoMovimento = "";
		if (movimento instanceof Bordero)
		{
			tipoMovimento = "BORDERO";
		}
		else if (movimento instanceof Reembolso)
		{
			tipoMovimento = "REEMBOLSO";
		}
		else if (movimento instanceof Televenda)
		{
			tipoMovimento = "TELEVENDA";
		}
		else
		{
			tipoMovimento = "MOVIMENTO";
		}
		return tipoMovimento;
	}

	/**
	 * Generates the movement id and, for a bordero whose number is not positive, the next number
	 * for its store, then runs every insert on the one connection obtained here.
	 */
	public void inclui(Movimento movimento)
		throws ExcecaoErroCAD, ExcecaoObjetoJaExistente
	{
		// Holds the SQL currently running, so a SQLException is mapped together with the statement
		// that caused it.
		String stmtCorrente = "";
		try
		{
			Connection con =
				getAcopladorAPIRel().getMyConnection(
					7,
					getIdfBancoFisico(),
					getIdfBancoLogico());

			long idMov = 0;
			stmtCorrente = getSQLMAXIdMovimento();
			idMov =
				GeradorIdTesouraria.geraNextIdMovimento(
					con,
					stmtCorrente);
			// Set before executePSsInsert, which reads it for the main row, the generic rows and
			// the bordero associations.
			movimento.setIdMovimento(idMov);
			//gera o n?mero do bordero atual
			if (movimento instanceof Bordero)
			{
				Bordero bordero = (Bordero) movimento;
				//Gera apart um n?mero pro bordero
				if (bordero.getNumeroBordero() <= 0)
				{
					// Example: a bordero created with number 0 receives the value
					// GeradorIdTesouraria derives from its store's max-number query, while a
					// caller-supplied positive number is kept.
					long maxNumBord = 0;
					stmtCorrente =
						getSQLMAXNumBordPorLoja(
							((Movimento) bordero).getLoja());
					maxNumBord =
						GeradorIdTesouraria.geraNexNumeroBordero(
							((Movimento) bordero).getLoja(),
							con,
							stmtCorrente);
					bordero.setNumeroBordero(maxNumBord);
				}
			}
			// Executa os INSERTS do movimento
			executePSsInsert(movimento, con);
		}
		catch (SQLException e)
		{
			// The mapped exception is thrown directly here, whereas most other methods call
			// levantaExcecaoMapeada.
			throw getTratadorErrosSql().getExcecaoMapeada(
				stmtCorrente,
				e);
		}
		catch (ExcecaoLocal e)
		{
			throw new ExcecaoErroCAD(e);
		}

	}

	//****************************************************************************
	// M?TODOS DE MONTAGEM DOS OBJETOS MOVIMENTOS ***
	//****************************************************************************

	/**
	 *  Monta um bordero a partir do recordSet <code>
	 * resultSetMovTesouraria
	 * </code>
	 * . <p>
	 *
	 * O par?metro <code>avanca_cursor</code> indica se o cursor no
	 * <code>
	 * ResultSet
	 * </code>
	 * dever?
	 * avan?ar uma posi??o antes da cria??o do bordero.<p>
	 *
	 * @exception ExcecaoObjetoInexistente
	 * @param resultSetMovTesouraria O result set correspondente ao
	 *        bordero
	 * @param avanca_cursor Indica se o cursor dever? ser avan?ado para
	 *        cria??o do bordero.
	 * @return O bordero montado
	 */
	private Bordero montaBordero(
		ResultSet resultSetMovTesouraria,
		boolean avanca_cursor)
		throws ExcecaoObjetoInexistente, ExcecaoErroCAD
	{
		// O objeto retornar
		Bordero borderoRetorno = new Bordero();
		try
		{
			// Caso o avanca_cursor seja setado, ele dever? dar um
			// next no ResultSet
			boolean continua;
			if (avanca_cursor)
			{ // Se foi para avan?ar o cursor
				continua = resultSetMovTesouraria.next();
			}
			else
			{ // Sen?o, usa a linha corrente
				continua = true;
			}

			// Reads only the bordero-specific columns and the shared movement columns; receipt
			// info is attached later by montaMovimento.
			if (continua)
			{ // Se houver elemento
				borderoRetorno.setAgencia(
					resultSetMovTesouraria.getString(COL_AGENCIA));
				borderoRetorno.setBanco(
					resultSetMovTesouraria.getString(COL_BANCO));
				borderoRetorno.setChaveTransacaoOO(
					resultSetMovTesouraria.getString(
						COL_CHAVE_OO)
				);
				borderoRetorno.setCodigoForma(
					resultSetMovTesouraria.getString(
						COL_CODIGO_FORMA)
				);
				borderoRetorno.setConta(
					resultSetMovTesouraria.getString(COL_CONTA));
				borderoRetorno.setDataConfirmacao(
					transformaData(
						resultSetMovTesouraria.getDate(
							COL_DATA_CONFIRMACAO)));
				borderoRetorno.setDataDeposito(
					transformaData(
						resultSetMovTesouraria.getDate(
							COL_DATA_DEPOSITO)));
				((ObjetoCadastro) borderoRetorno).setDataInicioValidade(
					transformaData(
						resultSetMovTesouraria.getDate(
							COL_DATA_INICIO_VALIDADE)));
				((Movimento) borderoRetorno).setDataMovimento(
					transformaData(
						resultSetMovTesouraria.getDate(
							COL_DATA_MOVIMENTO)));
				borderoRetorno.setDp6(
					resultSetMovTesouraria.getString(COL_DP6));
				((Movimento) borderoRetorno).setIdMovimento(
					resultSetMovTesouraria.getLong(COL_ID_MOVIMENTO));

				borderoRetorno.setNumeroBordero(
					resultSetMovTesouraria.getLong(COL_NUMERO_BORDERO));
				((Movimento) borderoRetorno).setLoja(
					resultSetMovTesouraria.getString(COL_NUMERO_LOJA));
				((ObjetoCadastro) borderoRetorno).setNumeroVersao(
					resultSetMovTesouraria.getInt(COL_NUMERO_VERSAO));
				((Movimento) borderoRetorno).setStatus(
					resultSetMovTesouraria.getString(COL_STATUS));
				((Movimento) borderoRetorno).setValor(
					new CSIBigDecimal(
						resultSetMovTesouraria.getString(COL_VALOR)));

			}
			else
			{ // Sen?o, ele n?o encotrou nenhum bordero
				throw new ExcecaoObjetoInexistente();
			}
		}
		catch (SQLException sqle)
		{
			this.getTratadorErrosSql().levantaExcecaoMapeada("", sqle);
		}
		catch (ExcecaoObjetoInexistente e)
		{
			throw e;
		}
		catch (ExcecaoLocal e)
		{
			throw new ExcecaoErroCAD(e);
		}
		return borderoRetorno;
	}

	/**
	 * @throws ExcecaoErroCAD
	 */
	protected InfoRecebimento montaInfoRecebimento(
		String prefixoNomeColuna,
		ResultSet resultSetMovTesouraria)
		throws ExcecaoErroCAD
	{
		// Objeto de retorno
		InfoRecebimento infoRecb =
			null;

		// Never assigned another value, so any SQLException below is mapped with an empty SQL
		// string.
		String sqlBuscaInfoRecb = "";
		Statement stmt = null;
		ResultSet resDadosGen = null;
		try
		{

			//			Tipo do recebimento
			String tipoInfoRecb =
				"";
			tipoInfoRecb =
				resultSetMovTesouraria.getString(
					prefixoNomeColuna + COL_TIPO_INFO_RECB);
			// The id is read as text because it is substituted into the generic-data query text.
			String idMovimento =
				resultSetMovTesouraria.getString(
					prefixoNomeColuna + COL_ID_MOVIMENTO);

			// When the type column is null no receipt object is built and the method returns null.
			if (tipoInfoRecb != null)
			{
				if (tipoInfoRecb.equalsIgnoreCase("CHEQUE"))
				{
					//					INFO_RECB = CHEQUE
					//					Monta o objeto
					Cheque cheque = new Cheque();
					cheque.setNumeroCheque(
						resultSetMovTesouraria.getString(
							prefixoNomeColuna + COL_NUMERO_CHEQUE));
					cheque.setBanco(
						resultSetMovTesouraria.getString(
							prefixoNomeColuna + COL_BANCO));
					cheque.setAgencia(
						resultSetMovTesouraria.getString(
							prefixoNomeColuna + COL_AGENCIA));
					cheque.setContaCorrente(
						resultSetMovTesouraria.getString(
							prefixoNomeColuna + COL_CONTA));
					cheque.setNomeCliente(
						resultSetMovTesouraria.getString(
							prefixoNomeColuna + COL_NOME_CLIENTE));
					cheque.setCpfCnpj(
						resultSetMovTesouraria.getString(
							prefixoNomeColuna + COL_CNPJCPF));
					infoRecb = cheque;
				}
				else if (tipoInfoRecb.equalsIgnoreCase("DINHEIRO"))
				{
					//				 INFO_RECB = DINHEIRO
					Dinheiro dinheiro = new Dinheiro();
					infoRecb = dinheiro;
				}
				else if (tipoInfoRecb.equalsIgnoreCase("TEF"))
				{
					//				 INFO_RECB = TEF
					TEF tef = new TEF();
					infoRecb = tef;
				}
				else if (tipoInfoRecb.equalsIgnoreCase("GENERICA"))
				{
					//				 INFO_RECB = GENERICA
					Generica generica = new Generica();
					// Busca os dados gen?ricos
					stmt =
						getAcopladorAPIRel().getMyConnection(
							6,
							getIdfBancoFisico(),
							getIdfBancoLogico()).createStatement();

					// Generic values come from a separate query on a second connection. The
					// statement and result set are closed in the finally block whether or not the
					// loop completes.
					resDadosGen =
						stmt.executeQuery(
							getSQLBuscaDAdosRecbGenerico(
								idMovimento));
					// Each row adds one value with its type parsed as int; a non-numeric TIPO_DADO
					// makes parseInt throw NumberFormatException.
					while (resDadosGen.next())
					{
						generica.addValor(
							resDadosGen.getString(
								TABGEN_COL_VALOR_DADO),
							Integer.parseInt(
								resDadosGen.getString(
									TABGEN_COL_TIPO_DADO)));
					}
					infoRecb = generica;
				}
				// The common receipt fields are set after the subtype is built, from the same row
				// and the same prefix.
				infoRecb.setCodigoPlano(
					resultSetMovTesouraria.getString(
						prefixoNomeColuna + COL_CODIGO_PLANO_PAGTO));
				infoRecb.setCupom(
					resultSetMovTesouraria.getString(
						prefixoNomeColuna + COL_CUPOM_FISCAL));
				infoRecb.setDetForma(
					resultSetMovTesouraria.getString(
						prefixoNomeColuna + COL_DET_FORMA));
				infoRecb.setDetPlano(
					resultSetMovTesouraria.getString(
						prefixoNomeColuna + COL_DET_PLANO));
				infoRecb.setIdMovimento(
					resultSetMovTesouraria.getLong(
						prefixoNomeColuna + COL_ID_MOVIMENTO));
			}

		}
		catch (SQLException e)
		{
			this.getTratadorErrosSql().levantaExcecaoMapeada(
				sqlBuscaInfoRecb,
				e);
		}
		catch (ExcecaoLocal e)
		{
			throw new ExcecaoErroCAD(e);
		}
		finally
		{
			closeResultSet(resDadosGen);
			closeStatement(stmt);
		}
		return infoRecb;
	}

	/**
	 * @throws ExcecaoErroCAD
	 */
	protected InfoRecebimento montaInfoRecebimento(ResultSet rs)
		throws ExcecaoErroCAD
	{
		// An empty prefix reads the columns under their plain names.
		return this.montaInfoRecebimento("", rs);
	}

	/**
	 * Monta um movimento a partir do recordSet <code>
	 * resultSetMovTesouraria
	 * </code>
	 * . <p>
	 *
	 * O par?metro <code>avanca_cursor</code> indica se o cursor no
	 * <code>
	 * ResultSet
	 * </code>
	 * dever?
	 * avan?ar uma posi??o antes da cria??o do movimento.<p>
	 *
	 * @exception ExcecaoObjetoInexistente
	 * @param resultSetMovTesouraria O result set correspondente ao
	 *        movimento.
	 * @param avanca_cursor Indica se o cursor dever? ser avan?ado para
	 *        cria??o do movimento.
	 * @return O movimento montado
	 */
	protected Movimento montaMovimento(
		ResultSet resultSetMovTesouraria,
		boolean avanca_cursor)
		throws ExcecaoObjetoInexistente, ExcecaoErroCAD
	{
		// O objeto retornar
		Movimento movRetorno = new Movimento();
		try
		{
			// Caso o avanca_cursor seja setado, ele dever? dar um
			// next no ResultSet
			boolean continua;
			if (avanca_cursor)
			{ // Se foi para avan?ar o cursor
				continua = resultSetMovTesouraria.next();
			}
			else
			{ // Sen?o, usa a linha corrente
				continua = true;
			}

			if (continua)
			{ // Se houver elemento
				String tipoMov =
					""
				;
				tipoMov =
					resultSetMovTesouraria.getString(
						COL_TIPO_MOVIMENTO);
				// The subtype is chosen from the stored code, ignoring case; an unrecognised code
				// keeps the plain Movimento created above. A bordero is built by montaBordero on
				// the current row without moving the cursor.
				if (tipoMov.equalsIgnoreCase("REEMBOLSO"))
				{
					//				 Monta reembolso
					Reembolso reembolso = new Reembolso();
					reembolso.setNumeroDocumento(
						resultSetMovTesouraria.getString(
							COL_NUMERO_DOCUMENTO));
					movRetorno = reembolso;
				}
				else if (tipoMov.equalsIgnoreCase("TELEVENDA"))
				{
					//				 Monta televenda
					Televenda televenda = new Televenda();
					televenda.setOrdemVenda(
						resultSetMovTesouraria.getString(
							COL_ORDEM_VENDA));
					televenda.setNccCliente(
						resultSetMovTesouraria.getString(
							COL_NCC_CLIENTE));
					movRetorno = televenda;
				}
				else if (tipoMov.equalsIgnoreCase("BORDERO"))
				{
					//				 Monta bordero
					movRetorno =
						montaBordero(resultSetMovTesouraria, false);
				}
				//				 Preenche o infoRecebimento
				movRetorno =
					preencheInfoRecebimento(
						movRetorno,
						resultSetMovTesouraria);

				// The shared fields are set after the subtype and receipt info, so for a bordero
				// they overwrite with the same values that montaBordero already read.
				movRetorno.setChaveTransacaoOO(
					resultSetMovTesouraria.getString(COL_CHAVE_OO));
				movRetorno.setCodigoForma(
					resultSetMovTesouraria.getString(
						COL_CODIGO_FORMA));
				movRetorno.setDataMovimento(
					this.transformaData(
						resultSetMovTesouraria.getDate(
							COL_DATA_MOVIMENTO)));
				movRetorno.setIdMovimento(
					resultSetMovTesouraria.getLong(
						COL_ID_MOVIMENTO));
				movRetorno.setLoja(
					resultSetMovTesouraria.getString(
						COL_NUMERO_LOJA));
				movRetorno.setStatus(
					resultSetMovTesouraria.getString(COL_STATUS));
				// As in montaBordero, the amount is parsed from text into CSIBigDecimal.
				movRetorno.setValor(
					new CSIBigDecimal(
						resultSetMovTesouraria.getString(COL_VALOR)));
			}
			else
			{ // Sen?o, ele n?o encotrou nenhum movimento
				throw new ExcecaoObjetoInexistente();
			}
		}
		catch (SQLException sqle)
		{
			this.getTratadorErrosSql().levantaExcecaoMapeada("", sqle);
		}
		catch (ExcecaoObjetoInexistente e)
		{
			throw e;
		}
		return movRetorno;
	}

	/**
	 * Reads every remaining row from the cursor's current position. As in
	 * buscaMovimentos_Generico, an empty result throws ExcecaoObjetoInexistente instead of
	 * returning an empty list.
	 */
	protected Collection montaMovimentos(ResultSet resultSetMovTesouraria)
		throws ExcecaoObjetoInexistente, ExcecaoErroCAD
	{
		//	Valor de retorno do metodo
		ArrayList movimentosRetorno = new ArrayList();
		//	Guarda temporariamenta o objeto do movimento montado
		Movimento movimentoTemp = null;
		// Monta os movimentos a partir do relset
		try
		{
			while (resultSetMovTesouraria.next())
			{
				// The loop's next() has already positioned the row, so the cursor is not advanced
				// again.
				movimentoTemp =
					montaMovimento(resultSetMovTesouraria, false);
				movimentosRetorno.add(movimentoTemp);
			}
		}
		catch (SQLException e)
		{
			getTratadorErrosSql().levantaExcecaoMapeada("", e);
		}
		//Se n?o encontrou nenhum
		if (movimentosRetorno.isEmpty() == true)
		{
			throw new ExcecaoObjetoInexistente();
		}
		return movimentosRetorno;
	}

	protected Movimento preencheInfoRecebimento(
		Movimento movimento,
		ResultSet resultSetMovTesouraria)
		throws ExcecaoErroCAD
	{
		// The receipt is read from the same row as the movement, using unprefixed column names,
		// and the same object is returned for chaining.
		movimento.setInfoRecebimento(
			montaInfoRecebimento(resultSetMovTesouraria));

		return movimento;

	}
}
