/*
 * Reads fiscal movement and card-change data for a store from a relational database, using SQL
 * text fetched by template key through getTemplate. Most period queries go through
 * buscaMovimentoPeriodo, which binds store, component and date range and hands the open ResultSet
 * and statement to an IteratorConsultaRelacional for the caller to consume. Other methods read all
 * rows into a VetorString or a list of maps, or run stored procedures that prepare data before it
 * is queried. buscaDadosMovimentoPeriodoAtoCotepe02 needs its procedure to run on the same
 * connection before its select, and the auto-begin methods report success or failure back to the
 * inherited StatementAutoBegin handling in a finally block.
 */
package com.fensaro.services.dal.relacional.fiscal;

import com.fensaro.info.datas.Data;
import com.fensaro.info.fiscal.DadosFiscaisTrocoCartao;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoLong;
import com.fensaro.info.tiposGerais.VetorString;
import com.fensaro.services.dal.interfaces.fiscal.IntRepositorioFiscal;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico;
import com.fensaro.services.dal.relacional.util.IntMapeadorResultSetDadosGerais;
import com.fensaro.services.dal.relacional.util.IteratorConsultaRelacional;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.sdi.ExcecaoProcessamentoConsulta;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Connections, SQL templates, SQL error mapping and statement cleanup all come from
 * RepositorioRelacionalGenerico; this class only binds parameters and shapes results.
 */
@SuppressWarnings("PMD.ExcessivePublicCount")
public class RepositorioFiscalRelacional extends RepositorioRelacionalGenerico
		implements IntRepositorioFiscal, IntMapeadorResultSetDadosGerais {

	/**
	 * Copies one card-change row into dados, turning the formatted CNPJ and customer code text
	 * into numbers; the caller must already have positioned rs on a row.
	 */
	private void preencheDadosTrocoCartao(final ResultSet rs, final DadosFiscaisTrocoCartao dados) throws SQLException, ExcecaoErroCAD {
		String temp = "";

		// Separators are stripped before parsing, e.g. "12.345/6-7" becomes "1234567"; any other
		// non-digit left in the text makes Long.parseLong throw NumberFormatException, which is
		// unchecked and leaves the method.
		temp = rs.getString("cnpj");
		temp = StringUtil.removeChar(temp, '.');
		temp = StringUtil.removeChar(temp, ',');
		temp = StringUtil.removeChar(temp, '/');
		temp = StringUtil.removeChar(temp, '-');

		final DadoLong cnpj = new DadoLong();
		cnpj.setValor(Long.parseLong(temp));
		dados.setCnpjCredenciadora(cnpj);

		final DadoLong coo = new DadoLong();
		coo.setValor(rs.getLong("numero_cupom"));
		dados.setCOO(coo);

		final DadoLong contadorDocumento = new DadoLong();
		contadorDocumento.setValor(rs.getLong("numero_ccf"));
		dados.setCCF(contadorDocumento);

		final DadoLong valorTroco = new DadoLong();
		valorTroco.setValor(rs.getLong("valor_troco"));
		dados.setValorTroco(valorTroco);

		final DadoData dataTroco = new DadoData();
		// The timestamp keeps its time of day through transformaDataComHora.
		dataTroco.setValor(ConversorTiposBanco.transformaDataComHora(rs.getTimestamp("data_transacao")));
		dados.setDataTroco(dataTroco);

		// Only '.' and '-' are removed here, e.g. "123.456-7" becomes "1234567".
		temp = rs.getString("codigo_cliente");
		temp = StringUtil.removeChar(temp, '.');
		temp = StringUtil.removeChar(temp, '-');

		final DadoLong cpfAdquirente = new DadoLong();
		cpfAdquirente.setValor(Long.parseLong(temp));
		dados.setCpfAdquirente(cpfAdquirente);
	}

	@Override
	public IteratorConsultaRelacional buscaDadosMovimentoPeriodo_R50(final String loja, final String componente,
			final Data dataInicio, final Data dataFim) throws ExcecaoErroCAD {
		// TODO Adequar nullpointer / resources open - Caso crie um metodo ou uma
		// condição para verificar se foi armazendo uma iterator antes pode resolver o
		// problema
		// TODO Verificar se o iterator é encerrado corretamente, criar um finally para
		// fechamento do iterator
		IteratorConsultaRelacional iterator = null;
		// If buscaMovimentoPeriodo throws, the exception is only printed through CSIDebug and null
		// is returned, so callers must check the iterator for null; the same pattern holds for
		// every buscaDadosMovimentoPeriodo_R* wrapper below.
		try {
			iterator = buscaMovimentoPeriodo(loja, componente, dataInicio, dataFim, "BUSCA_MOVIMENTO_PERIODO_R50");
		} catch (final Exception e) {
			CSIDebug.println(e);
		}
		return iterator;
	}

	public IteratorConsultaRelacional buscaDadosMovimentoPeriodo_R53(final String loja, final String componente,
			final Data dataInicio, final Data dataFim) throws ExcecaoErroCAD {
		IteratorConsultaRelacional iterator = null;
		try {
			iterator = buscaMovimentoPeriodo(loja, componente, dataInicio, dataFim, "BUSCA_MOVIMENTO_PERIODO_R53");
		} catch (final Exception e) {
			CSIDebug.println(e);
		}
		return iterator;
	}

	public IteratorConsultaRelacional buscaDadosMovimentoPeriodo_R60M(final String loja, final String componente,
			final Data dataInicio, final Data dataFim) throws ExcecaoErroCAD {
		IteratorConsultaRelacional iterator = null;
		try {
			iterator = buscaMovimentoPeriodo(loja, componente, dataInicio, dataFim, "BUSCA_MOVIMENTO_PERIODO_R60M");
		} catch (final Exception e) {
			CSIDebug.println(e);
		}
		return iterator;
	}

	public IteratorConsultaRelacional buscaDadosMovimentoPeriodo_R60A(final String loja, final String componente,
			final Data dataInicio, final Data dataFim) throws ExcecaoErroCAD {
		IteratorConsultaRelacional iterator = null;
		try {
			iterator = buscaMovimentoPeriodo(loja, componente, dataInicio, dataFim, "BUSCA_MOVIMENTO_PERIODO_R60A");
		} catch (final Exception e) {
			CSIDebug.println(e);
		}
		return iterator;
	}

	public IteratorConsultaRelacional buscaDadosMovimentoPeriodo_R60D(final String loja, final String componente,
			final Data dataInicio, final Data dataFim) throws ExcecaoErroCAD {
		IteratorConsultaRelacional iterator = null;
		try {
			iterator = buscaMovimentoPeriodo(loja, componente, dataInicio, dataFim, "BUSCA_MOVIMENTO_PERIODO_R60D");
		} catch (final Exception e) {
			CSIDebug.println(e);
		}
		return iterator;
	}

	public IteratorConsultaRelacional buscaDadosMovimentoPeriodo_R60I(final String loja, final String componente,
			final Data dataInicio, final Data dataFim) throws ExcecaoErroCAD {
		IteratorConsultaRelacional iterator = null;
		try {
			iterator = buscaMovimentoPeriodo(loja, componente, dataInicio, dataFim, "BUSCA_MOVIMENTO_PERIODO_R60I");
		} catch (final Exception e) {
			CSIDebug.println(e);
		}
		return iterator;
	}

	public IteratorConsultaRelacional buscaDadosMovimentoPeriodo_R60R(final String loja, final String componente,
			final Data dataInicio, final Data dataFim) throws ExcecaoErroCAD {
		IteratorConsultaRelacional iterator = null;
		try {
			iterator = buscaMovimentoPeriodo(loja, componente, dataInicio, dataFim, "BUSCA_MOVIMENTO_PERIODO_R60R");
		} catch (final Exception e) {
			CSIDebug.println(e);
		}
		return iterator;
	}

	/**
	 * Runs the select named by templateBusca and returns an iterator over its rows; the ResultSet
	 * and statement are not closed here because the iterator receives them and reads from them
	 * later.
	 */
	private IteratorConsultaRelacional buscaMovimentoPeriodo(final String loja, final String componente,
			final Data dataInicio, final Data dataFim, final String templateBusca) throws ExcecaoErroCAD {
		PreparedStatement psBusca = null;
		String template = null;
		ResultSet rs = null;

		try {
			// The connection comes from the acoplador with the physical and logical database ids
			// of this repository; it is not closed here.
			final Connection con =
					this.getAcopladorAPIRel().getMyConnection(6,
							this.getIdfBancoFisico(), this.getIdfBancoLogico());

			template = this.getTemplate(templateBusca);
			psBusca = con.prepareStatement(template, ResultSet.TYPE_FORWARD_ONLY,
					ResultSet.CONCUR_READ_ONLY);
			// Parameter 1 is always the store, so every template must have it first.
			psBusca.setString(1, loja);
			// Os registros R10 e R11 sao filtrados apenas pela loja
			if (!"BUSCA_MOVIMENTO_PERIODO_R10".equals(templateBusca)
					&& !"BUSCA_MOVIMENTO_PERIODO_R11".equals(templateBusca)) {
				psBusca.setString(2, componente);
				psBusca.setDate(3, ConversorTiposBanco.toSqlDate(dataInicio));
				psBusca.setDate(4, ConversorTiposBanco.toSqlDate(dataFim));
			}
			// A fetch size of 1000 asks the driver to bring rows in batches of that size while the
			// forward-only, read-only cursor is walked.
			psBusca.setFetchSize(1000);
			rs = psBusca.executeQuery();
		} catch (final SQLException e) {
			// SQL errors are passed to the mapped error handler together with the template text;
			// ExcecaoLocal and any other exception are wrapped in ExcecaoErroCAD so callers see a
			// single checked type.
			this.getTratadorErrosSql().levantaExcecaoMapeada(template, e);
		} catch (final ExcecaoErroCAD e) {
			throw e;
		} catch (final ExcecaoLocal e) {
			throw new ExcecaoErroCAD(e);
		} catch (final Exception e) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		}
		IteratorConsultaRelacional iterator = null;
		try {
			// A failure building the iterator is only printed, and null is returned in that case.
			iterator = new IteratorConsultaRelacional(rs, psBusca, this, true);
		} catch (final Exception e) {
			CSIDebug.println(e);
		}
		return iterator;
	}

	public IteratorConsultaRelacional buscaDadosMovimentoPeriodo_R75(final String loja, final String componente,
			final Data dataInicio, final Data dataFim) throws ExcecaoErroCAD {
		IteratorConsultaRelacional iterator = null;
		try {
			iterator = buscaMovimentoPeriodo(loja, componente, dataInicio, dataFim, "BUSCA_MOVIMENTO_PERIODO_R75");
		} catch (final Exception e) {
			CSIDebug.println(e);
		}
		return iterator;
	}

	/**
	 * Rotinas para execução de procedure
	 **/
	public void executaProcedureGeraNotaLegalDF(
			final Connection conexao,
			String loja,
			final String pdv,
			final Data dataInicio,
			final Data dataFinal)
			throws ExcecaoLocal {
		// Runs the stored procedure named by TEMPLATE_SP_GERA_VENDAS_NOTA_LEGAL_DF on the caller's
		// connection; the caller keeps ownership of conexao, and only the callable statement is
		// closed here.
		CallableStatement stmtProc = null;

		try {
			// Busca Procedure
			final String procedure = this.getTemplate("TEMPLATE_SP_GERA_VENDAS_NOTA_LEGAL_DF");

			// Executa Procedure
			stmtProc = conexao.prepareCall(procedure);
			stmtProc.clearParameters();
			// The store is padded with '0' to four characters before binding, so callers may pass
			// it unpadded.
			loja = StringUtil.completaString(loja, 4, '0', true);
			stmtProc.setString(1, loja);
			// pdv must be numeric text; otherwise parseInt throws and the error surfaces as
			// ExcecaoLocal "SDIEXP05", while database errors become "SDIEXP04".
			stmtProc.setInt(2, Integer.parseInt(pdv));
			stmtProc.setDate(3, ConversorTiposBanco.toSqlDateHoraZero(dataInicio));
			stmtProc.setDate(4, ConversorTiposBanco.toSqlDateHoraZero(dataFinal));

			stmtProc.execute();
		} catch (final SQLException e) {
			throw new ExcecaoLocal("SDIEXP04", e);
		} catch (final NumberFormatException e) {
			throw new ExcecaoLocal("SDIEXP05", e);
		} catch (final Exception e) {
			throw new ExcecaoLocal("SDIEXP05", e);
		} finally {
			// A failure while closing is only printed, so it cannot replace an exception already
			// thrown from the try block.
			if (stmtProc != null) {
				try {
					stmtProc.close();
				} catch (final SQLException e) {
					CSIDebug.println(e);
				}
				stmtProc = null;
			}
		}
	}

	/**
	 * Fills the procedure's output first and then reads it back, returning the first column of
	 * each row in query order; an empty query gives an empty VetorString.
	 */
	@Override
	public VetorString buscaDadosMovimentoPeriodoAtoCotepe02(
			String loja,
			final String componente,
			final Data dataInicio,
			final Data dataFim)
			throws ExcecaoErroCAD {
		PreparedStatement psBusca = null;
		String template = null;
		ResultSet rs = null;
		final VetorString resultado = new VetorString();

		try {
			// The same connection is used for the procedure and the select, so the select sees
			// what the procedure produced in that session.
			final Connection con =
					this.getAcopladorAPIRel().getMyConnection(6,
							this.getIdfBancoFisico(), this.getIdfBancoLogico());
			// Confirmar necessidade de chamada da procedime
			this.executaProcedureGeraVendaPeriodoAtoCotepe02(con, loja, componente, dataInicio, dataFim);

			// The select binds the padded store and the component as text; the date range reaches
			// it only through what the procedure produced.
			loja = StringUtil.completaString(loja, 4, '0', true);
			template = this.getTemplate("TEMPLATE_BUSCA_MOVIMENTO_PERIODO_ATO_COTEPE02");
			psBusca = con.prepareStatement(template, ResultSet.TYPE_FORWARD_ONLY,
					ResultSet.CONCUR_READ_ONLY);
			psBusca.setString(1, loja);
			psBusca.setString(2, componente);
			/** aplicando parâmetro ao statment **/
			psBusca.setFetchSize(1000);
			rs = psBusca.executeQuery();
			while (rs.next()) {
				resultado.incluiElemento(rs.getString(1));
			}

		} catch (final SQLException e) {
			this.getTratadorErrosSql().levantaExcecaoMapeada(template, e);
		} catch (final ExcecaoErroCAD e) {
			throw e;
		} catch (final ExcecaoLocal e) {
			throw new ExcecaoErroCAD(e);
		} catch (final Exception e) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		}

		return resultado;
	}

	/**
	 * Same steps and error codes as executaProcedureGeraNotaLegalDF, but runs the procedure named
	 * by TEMPLATE_SP_GERA_VENDAS_PERIODO_ATO_COTEPE02.
	 */
	public void executaProcedureGeraVendaPeriodoAtoCotepe02(
			final Connection conexao,
			String loja,
			final String pdv,
			final Data dataInicio,
			final Data dataFinal)
			throws ExcecaoLocal {
		CallableStatement stmtProc = null;

		try {
			// Busca Procedure
			final String procedure = this.getTemplate("TEMPLATE_SP_GERA_VENDAS_PERIODO_ATO_COTEPE02");

			// Executa Procedure
			stmtProc = conexao.prepareCall(procedure);
			stmtProc.clearParameters();
			// Four-character zero padding of the store, as in the other procedure call.
			loja = StringUtil.completaString(loja, 4, '0', true);
			stmtProc.setString(1, loja);
			stmtProc.setInt(2, Integer.parseInt(pdv));
			stmtProc.setDate(3, ConversorTiposBanco.toSqlDateHoraZero(dataInicio));
			stmtProc.setDate(4, ConversorTiposBanco.toSqlDateHoraZero(dataFinal));

			stmtProc.execute();
		} catch (final SQLException e) {
			throw new ExcecaoLocal("SDIEXP04", e);
		} catch (final NumberFormatException e) {
			throw new ExcecaoLocal("SDIEXP05", e);
		} catch (final Exception e) {
			throw new ExcecaoLocal("SDIEXP05", e);
		} finally {
			if (stmtProc != null) {
				try {
					stmtProc.close();
				} catch (final SQLException e) {
					CSIDebug.println(e);
				}
				stmtProc = null;
			}
		}
	}

	@Override
	public IteratorConsultaRelacional buscaDadosMovimentoPeriodo_R10(final String loja) throws ExcecaoErroCAD {
		// TODO Adequar nullpointer / resources open - Caso crie um metodo ou uma
		// condição para verificar se foi armazendo uma iterator antes pode resolver o
		// problema
		// TODO Verificar se o iterator é encerrado corretamente, criar um finally para
		// fechamento do iterator
		IteratorConsultaRelacional iterator = null;
		try {
			// Only the store filters these records, so component and both dates are null and
			// buscaMovimentoPeriodo skips binding them.
			iterator = buscaMovimentoPeriodo(loja, null, null, null, "BUSCA_MOVIMENTO_PERIODO_R10");
		} catch (final Exception e) {
			CSIDebug.println(e);
		}
		return iterator;
	}

	@Override
	public IteratorConsultaRelacional buscaDadosMovimentoPeriodo_R11(final String loja) throws ExcecaoErroCAD {
		// TODO Adequar nullpointer / resources open - Caso crie um metodo ou uma
		// condição para verificar se foi armazendo uma iterator antes pode resolver o
		// problema
		// TODO Verificar se o iterator é encerrado corretamente, criar um finally para
		// fechamento do iterator
		IteratorConsultaRelacional iterator = null;
		try {
			// Same store-only query as R10, using the R11 template.
			iterator = buscaMovimentoPeriodo(loja, null, null, null, "BUSCA_MOVIMENTO_PERIODO_R11");
		} catch (final Exception e) {
			CSIDebug.println(e);
		}
		return iterator;
	}

	/**
	 * Returns an iterator over card-change rows for store, component and period; like
	 * buscaMovimentoPeriodo, it leaves the ResultSet and statement open for the iterator and
	 * returns null if the iterator cannot be built.
	 */
	@Override
	public IteratorConsultaRelacional buscaDadosTrocoCartao(
			final String loja,
			final String componente,
			final Data dataInicio,
			final Data dataFim)
			throws ExcecaoErroCAD {
		PreparedStatement psBusca = null;
		String template = null;
		ResultSet rs = null;

		try {
			final Connection con =
					this.getAcopladorAPIRel().getMyConnection(6,
							this.getIdfBancoFisico(), this.getIdfBancoLogico());

			/** buscando outro template **/
			template = this.getTemplate("SELECT_MENU_FISC_TROCO_CARTAO");
			psBusca = con.prepareStatement(template, ResultSet.TYPE_FORWARD_ONLY,
					ResultSet.CONCUR_READ_ONLY);
			psBusca.setString(1, loja);
			psBusca.setString(2, componente);
			// The dates go through toSqlDateHoraZero here, while buscaMovimentoPeriodo uses
			// toSqlDate.
			psBusca.setDate(3, ConversorTiposBanco.toSqlDateHoraZero(dataInicio));
			psBusca.setDate(4, ConversorTiposBanco.toSqlDateHoraZero(dataFim));
			/** aplicando parâmetro ao statment **/
			psBusca.setFetchSize(1000);
			rs = psBusca.executeQuery();
		} catch (final SQLException e) {
			this.getTratadorErrosSql().levantaExcecaoMapeada(template, e);
		} catch (final ExcecaoErroCAD e) {
			throw e;
		} catch (final ExcecaoLocal e) {
			throw new ExcecaoErroCAD(e);
		} catch (final Exception e) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		}
		IteratorConsultaRelacional iterator = null;
		try {
			iterator = new IteratorConsultaRelacional(rs, psBusca, this, true);
		} catch (final Exception e) {
			CSIDebug.println(e);
		}
		return iterator;
	}

	/**
	 * Reads all card-change rows of the store for the period into a list of maps, one map per row
	 * keyed by fixed names, running inside the inherited auto-begin handling.
	 */
	@Override
	public List buscaDadosMovimentoECF_H2(final String loja, final String componente,
			final Data dataInicio, final Data dataFim) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		final List resultado = new ArrayList();
		final RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = this.getStatementAutoBegin();
		// The auto-begin flag is read before any work so the finally block can pass it unchanged
		// to procAutoBeginBusca.
		final boolean autoBegin = stmtAutoBegin.getAutoBegin();
		boolean consOK = false;

		PreparedStatement psBusca = null;
		String template = null;
		ResultSet rs = null;

		try {
			final Connection con = stmtAutoBegin.getConnection();

			/** buscando outro template **/
			template = this.getTemplate("BUSCA_MOVIMENTO_ECF_H2");
			psBusca = con.prepareStatement(template, ResultSet.TYPE_FORWARD_ONLY,
					ResultSet.CONCUR_READ_ONLY);
			psBusca.setString(1, loja);
			psBusca
					.setDate(2, ConversorTiposBanco.toSqlDateHoraZero(dataInicio));
			psBusca.setDate(3, ConversorTiposBanco.toSqlDateHoraZero(dataFim));
			/** aplicando parâmetro ao statment **/
			psBusca.setFetchSize(1000);

			// Unlike the iterator methods, all rows are read here, so the cursor and statement can
			// be closed in the finally block.
			rs = psBusca.executeQuery();
			while (rs.next()) {
				final Map map = new HashMap();

				map.put("TIPO_REGISTRO", rs.getString("TIPO_REGISTRO"));
				map.put("CNPJ", rs.getString("CNPJ"));
				map.put("NUMEROFABRICACAO", rs.getString("NUMEROFABRICACAO"));
				map.put("MEMORIA_FISCAL_ADICIONAL", rs.getString("MEMORIA_FISCAL_ADICIONAL"));
				map.put("TIPO_ECF", rs.getString("TIPO_ECF"));
				map.put("MARCA_ECF", rs.getString("MARCA_ECF"));
				map.put("ID_MODELO_ECF", rs.getString("ID_MODELO_ECF"));
				// getLong returns 0 for SQL NULL, so a missing COO or CCF shows up as 0L, while
				// VALOR_TROCO as a BigDecimal stays null.
				map.put("COO", new Long(rs.getLong("COO")));
				map.put("CCF", new Long(rs.getLong("CCF")));
				map.put("VALOR_TROCO", rs.getBigDecimal("VALOR_TROCO"));
				// DATA_TROCO and DATA_TRANSACAO are both filled from the DATA_TROCO column, and
				// the CPF key takes the CODIGO_CLIENTE column.
				map.put("DATA_TROCO", rs.getString("DATA_TROCO"));
				map.put("CPF", rs.getString("CODIGO_CLIENTE"));
				map.put("TITULO", rs.getString("TITULO"));
				map.put("NUMERO_LOJA", rs.getString("NUMERO_LOJA"));
				map.put("COD_COMPONENTE", rs.getString("COD_COMPONENTE"));
				map.put("DATA_TRANSACAO", rs.getString("DATA_TROCO"));
				map.put("CODIGO_EMPRESA", rs.getString("CODIGO_EMPRESA"));

				resultado.add(map);
				// consOK becomes true only once at least one row was read, so an empty result
				// reaches procAutoBeginBusca with false.
				consOK = true;
			}

		} catch (final SQLException e) {
			// If the mapped error handler returns instead of throwing, the rows collected before
			// the error are returned.
			this.getTratadorErrosSql().levantaExcecaoMapeada(template, e);
			return resultado;
		} catch (final ExcecaoErroCAD e) {
			throw e;
		} catch (final Exception e) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} finally {
			// Result set and statement are closed, and the auto-begin state is settled, on every
			// exit path, including the early return above.
			this.closeResultSet(rs);
			this.closeStatement(psBusca);
			this.procAutoBeginBusca(autoBegin, consOK);
		}

		return resultado;
	}

	@Override
	public boolean preparaDadosFechamentoPAFE(final String loja, final String componente,
			final Data dataInicio, final Data dataFinal)
			throws ExcecaoErroCAD, ExcecaoProcessamentoConsulta {
		// Runs the procedure named by SP_PREPARA_DADOS_FECHAMENTO_Z under auto-begin; it returns
		// true only when execution succeeds, and every failure is thrown as
		// ExcecaoProcessamentoConsulta.
		final RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = this.getStatementAutoBegin();
		final boolean autoBegin = stmtAutoBegin.getAutoBegin();
		boolean consOK = false;
		CallableStatement stmtProc = null;

		try {
			// Busca Procedure
			final String procedure = this.getTemplate("SP_PREPARA_DADOS_FECHAMENTO_Z");

			// Executa Procedure
			final Connection conexao = stmtAutoBegin.getConnection();

			stmtProc = conexao.prepareCall(procedure);
			stmtProc.clearParameters();
			// This procedure takes the dates first, then store and component, unlike the other
			// procedures here, which take store first.
			stmtProc.setDate(1, ConversorTiposBanco.toSqlDateHoraZero(dataInicio));
			stmtProc.setDate(2, ConversorTiposBanco.toSqlDateHoraZero(dataFinal));
			stmtProc.setString(3, loja);

			// Caso o componente seja nulo preenche parametro de componente com nulo
			if (componente != null) {
				stmtProc.setString(4, componente);
			} else {
				stmtProc.setString(4, null);
			}

			stmtProc.execute();
			// consOK is set only after execute returns, so procAutoBeginBusca in the finally block
			// receives false whenever the procedure fails.
			consOK = true;
		} catch (final SQLException e) {
			// Database errors map to "SDIEXP04" and every other exception to "SDIEXP05", matching
			// the codes used by the other procedure methods.
			throw new ExcecaoProcessamentoConsulta("SDIEXP04", e);
		} catch (final NumberFormatException e) {
			throw new ExcecaoProcessamentoConsulta("SDIEXP05", e);
		} catch (final Exception e) {
			throw new ExcecaoProcessamentoConsulta("SDIEXP05", e);
		} finally {
			// The statement is closed and the auto-begin state settled whether the call succeeded
			// or threw.
			this.closeStatement(stmtProc);
			this.procAutoBeginBusca(autoBegin, consOK);
		}
		return consOK;
	}
}
