/*
 * Reads and writes scheduled version-update rows through SQL text looked up by template key. Read
 * methods take their connection from the base class's auto-begin holder and map each row with
 * getObjeto or getObjetoEstabelecimento. They close the result set and statement in finally, then
 * pass the outcome flag to procAutoBeginBusca. Write methods take a connection from
 * getAcopladorAPIRel and close only their statement. SQL errors go to the base class's SQL error
 * handler; any other exception is wrapped in ExcecaoErroCAD.
 */
package com.fensaro.services.dal.relacional.atualizador;

import com.fensaro.info.atualizacaoVersao.AtualizacaoVersao;
import com.fensaro.scm.mensagens.MensagemRequisicaoAtualizacaoVersao;
import com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.sql.util.GerenciadorTemplateStatement;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

public class RepositorioAtualizacaoVersaoRelacional extends RepositorioRelacionalGenerico {

	/**
	 * Serves as the message handed to every error handler and as the value trimmed string filters
	 * are compared against to decide whether they were supplied.
	 */
	private static final String BLANK = "";

	/**
	 * Column labels read from result sets; the number, version, date and type labels also build
	 * the optional filter clauses in the filtered search.
	 */
	private static final String COL_VERSAO = "VERSAO";
	private static final String COL_TIPO_ATUALIZACAO = "TIPO_ATUALIZACAO";
	private static final String COL_COMPONENTES = "COMPONENTES";
	private static final String COL_STATUS_ATUALIZACAO = "STATUS_ATUALIZACAO";
	private static final String COL_DATA_HORA_AGENDADA = "DATA_HORA_AGENDADA";
	private static final String COL_NUMERO_LOJA = "NUMERO_LOJA";
	private static final String COL_CODIGO_EMPRESA = "CODIGO_EMPRESA";
	private static final String COL_TIPO_COMPONENTES = "TIPO_COMPONENTES";
	private static final String COL_NUM_IP_SP_ESTABL = "NUM_IP_SP_ESTABL";
	private static final String COL_VERSAO_LOJA = "VERSAO_LOJA";

	/**
	 * Keys passed to the template lookup, not SQL text themselves; the SQL each key returns
	 * decides placeholder order, which every bind sequence below must match.
	 */
	private static final String INSERT_ATUALIZACAO_VERSAO = "INSERT_ATUALIZACAO_VERSAO";
	private static final String SELECT_ATUALIZACAO_VERSAO = "SELECT_ATUALIZACAO_VERSAO";
	private static final String DELETE_ATUALIZACAO_VERSAO = "DELETE_ATUALIZACAO_VERSAO";
	private static final String UPDATE_ATUALIZACAO_VERSAO = "UPDATE_ATUALIZACAO_VERSAO";
	private static final String UPDATE_STATUS_ATUALIZACAO = "UPDATE_STATUS_ATUALIZACAO";
	private static final String BUSCA_VERSOES = "BUSCA_VERSOES";

	/**
	 * Stores the logical and physical database identifiers in the base class; every write method
	 * later passes both, via their getters, when asking for a connection.
	 */
	public RepositorioAtualizacaoVersaoRelacional(String idfBancoLogico, String idfBancoFisico)
			throws ExcecaoErroCAD {
		super(idfBancoLogico, idfBancoFisico);
	}

	/**
	 * Returns every row the select template yields, in template order, or an empty collection when
	 * there are none.
	 */
	public Collection busca() throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		Collection retorno = new ArrayList();
		PreparedStatement psBusca = null;
		ResultSet resBusca = null;
		boolean consOK = true;

		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		try {
			Connection con = stmtAutoBegin.getConnection();
			psBusca = con.prepareStatement(GerenciadorTemplateStatement.getTemplate(SELECT_ATUALIZACAO_VERSAO));
			resBusca = psBusca.executeQuery();
			while (resBusca.next()) {
				AtualizacaoVersao objeto = getObjeto(resBusca);
				retorno.add(objeto);
			}
		} catch (SQLException ex) {
			// If the mapped-exception call returns rather than throws, the caller gets null, not
			// an empty collection, so callers must distinguish the two.
			getTratadorErrosSql().levantaExcecaoMapeada(BLANK, ex);
			return null;
		} catch (Exception ex) {
			// Only non-SQL failures clear consOK, so procAutoBeginBusca sees a failure flag just
			// for this path.
			consOK = false;
			throw new ExcecaoErroCAD(new ExcecaoLocal(BLANK, ex));
		} finally {
			closeResultSet(resBusca);
			closeStatement(psBusca);
			procAutoBeginBusca(autoBegin, consOK);
		}
		return retorno;

	}

	/**
	 * Filters are all optional: a null or blank store, version or type, or either date missing,
	 * drops that clause entirely.
	 */
	public Collection busca(String loja, String versao, Date dataInicial, Date dataFinal, String tipo) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {

		Collection retorno = new ArrayList();
		PreparedStatement psBusca = null;
		ResultSet resBusca = null;
		boolean consOK = true;
		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		try {
			Connection con = stmtAutoBegin.getConnection();

			String comandoSql = GerenciadorTemplateStatement.getTemplate(SELECT_ATUALIZACAO_VERSAO);

			// The appended clauses begin with AND, so the select template's SQL must already end
			// inside a WHERE clause.
			if (loja != null && !loja.trim().equals(BLANK)) {
				comandoSql = comandoSql + " AND " + COL_NUMERO_LOJA + " = ? ";
			}

			if (versao != null && !versao.trim().equals(BLANK)) {
				comandoSql = comandoSql + " AND " + COL_VERSAO + " = ? ";
			}

			if (dataInicial != null && dataFinal != null) {
				comandoSql = comandoSql + " AND " + COL_DATA_HORA_AGENDADA + " BETWEEN ? AND ? ";
			}

			if (tipo != null && !tipo.trim().equals(BLANK)) {
				comandoSql = comandoSql + " AND " + COL_TIPO_ATUALIZACAO + " = ? ";
			}

			// Newest scheduled updates come first in the returned collection.
			comandoSql += " ORDER BY " + COL_DATA_HORA_AGENDADA + " DESC ";

			psBusca = con.prepareStatement(comandoSql);

			// Placeholders are bound in the same order and under the same conditions as the
			// clauses were appended; e.g. with only store and type given, store goes to index 1
			// and type to index 2.
			int index = 1;
			if (loja != null && !loja.trim().equals(BLANK)) {
				psBusca.setString(index++, loja);
			}

			if (versao != null && !versao.trim().equals(BLANK)) {
				// The version column is bound as an integer, so dots are stripped first: "7.0.1"
				// becomes 701.
				String tempVersao = StringUtil.removeChar(versao, '.');
				// A version string that fails to parse is replaced by this fixed default rather
				// than failing the search, and only a console line records it.
				int iVersao = 28672;
				try {
					iVersao = Integer.parseInt(tempVersao);
				} catch (Exception e1) {
					System.out.println("Error no identificador da Versao: " + versao + " - setando pra versao inicial");
					iVersao = 28672;
				}
				psBusca.setInt(index++, iVersao);
			}

			// A range is applied only when both dates are present; a single date is ignored, not
			// treated as an open bound.
			if (dataInicial != null && dataFinal != null) {
				psBusca.setTimestamp(index++, new Timestamp(dataInicial.getTime()));
				psBusca.setTimestamp(index++, new Timestamp(dataFinal.getTime()));
			}

			if (tipo != null && !tipo.trim().equals(BLANK)) {
				psBusca.setString(index++, tipo);
			}

			resBusca = psBusca.executeQuery();
			while (resBusca.next()) {
				AtualizacaoVersao objeto = getObjeto(resBusca);
				retorno.add(objeto);
			}
		} catch (SQLException ex) {
			getTratadorErrosSql().levantaExcecaoMapeada(BLANK, ex);
			return null;
		} catch (Exception ex) {
			consOK = false;
			throw new ExcecaoErroCAD(new ExcecaoLocal(BLANK, ex));
		} finally {
			closeResultSet(resBusca);
			closeStatement(psBusca);
			procAutoBeginBusca(autoBegin, consOK);
		}
		return retorno;

	}

	/**
	 * Binds eight values in this exact order: company, store, type, version, scheduled time,
	 * status, components, component type.
	 */
	public void inclui(AtualizacaoVersao atualizacao) throws ExcecaoErroCAD,
			ExcecaoObjetoJaExistente {
		PreparedStatement psInsert = null;
		try {
			Connection con = getAcopladorAPIRel().getMyConnection(
					7, getIdfBancoFisico(),
					getIdfBancoLogico());
			psInsert = con
					.prepareStatement(getTemplate(INSERT_ATUALIZACAO_VERSAO));

			int indice = 1;
			psInsert.setString(indice++, atualizacao.getEmpresa());
			psInsert.setString(indice++, atualizacao.getLoja());
			psInsert.setString(indice++, atualizacao.getTipo());
			psInsert.setInt(indice++, atualizacao.getVersao());
			// A null scheduled date throws here, before execution, and is wrapped in
			// ExcecaoErroCAD by the generic catch.
			psInsert.setTimestamp(indice++, new Timestamp(atualizacao.getData()
					.getTime()));
			psInsert.setString(indice++, atualizacao.getStatus());
			psInsert.setString(indice++, atualizacao.getComponentes());
			psInsert.setString(indice++, atualizacao.getTipoComponentes());

			psInsert.executeUpdate();
		} catch (SQLException ex) {
			// Insert errors use the inclusion-specific mapping, unlike the other writes.
			getTratadorErrosSql().levantaExcecaoEmInclusao(BLANK, ex);

		} catch (Exception ex) {
			throw new ExcecaoErroCAD(new ExcecaoLocal(BLANK, ex));
		} finally {
			closeStatement(psInsert);
		}

	}

	public void atualiza(AtualizacaoVersao atualizacao)
			throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		PreparedStatement psUpdate = null;
		try {
			Connection con = getAcopladorAPIRel().getMyConnection(
					7, getIdfBancoFisico(),
					getIdfBancoLogico());
			psUpdate = con
					.prepareStatement(getTemplate(UPDATE_ATUALIZACAO_VERSAO));

			// The three changeable fields are bound first, then the five values that select the
			// row, matching the update template's SET-then-WHERE order.
			int indice = 1;
			psUpdate.setString(indice++, atualizacao.getStatus());
			psUpdate.setString(indice++, atualizacao.getComponentes());
			psUpdate.setString(indice++, atualizacao.getTipoComponentes());

			psUpdate.setString(indice++, atualizacao.getEmpresa());
			psUpdate.setString(indice++, atualizacao.getLoja());
			psUpdate.setString(indice++, atualizacao.getTipo());
			psUpdate.setInt(indice++, atualizacao.getVersao());
			psUpdate.setTimestamp(indice++, new Timestamp(atualizacao.getData()
					.getTime()));

			psUpdate.executeUpdate();
		} catch (SQLException ex) {
			getTratadorErrosSql().levantaExcecaoMapeada(BLANK, ex);
		} catch (Exception ex) {
			throw new ExcecaoErroCAD(new ExcecaoLocal(BLANK, ex));
		} finally {
			closeStatement(psUpdate);
		}

	}

	/**
	 * Binds company, store, type, version and scheduled time, then runs the delete template; the
	 * stack trace is printed on any failure before the error is mapped or wrapped.
	 */
	public void exclui(AtualizacaoVersao atualizacao)
			throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		PreparedStatement psUpdate = null;
		try {
			Connection con = getAcopladorAPIRel().getMyConnection(
					7, getIdfBancoFisico(),
					getIdfBancoLogico());
			psUpdate = con
					.prepareStatement(getTemplate(DELETE_ATUALIZACAO_VERSAO));
			if (psUpdate != null) {
				psUpdate.setString(1, atualizacao.getEmpresa());
				psUpdate.setString(2, atualizacao.getLoja());
				psUpdate.setString(3, atualizacao.getTipo());
				psUpdate.setInt(4, atualizacao.getVersao());
				psUpdate.setTimestamp(5, new Timestamp(atualizacao.getData()
						.getTime()));
				psUpdate.executeUpdate();
			}

		} catch (SQLException ex) {
			ex.printStackTrace();
			getTratadorErrosSql().levantaExcecaoMapeada(BLANK, ex);
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new ExcecaoErroCAD(new ExcecaoLocal(BLANK, ex));
		} finally {
			closeStatement(psUpdate);
		}

	}

	/**
	 * Builds an entity from the current row; status and type are trimmed and become BLANK when
	 * null, while components and component type are copied as read. A null scheduled timestamp
	 * throws, which the calling search wraps in ExcecaoErroCAD.
	 */
	private AtualizacaoVersao getObjeto(ResultSet rs) throws Exception {
		AtualizacaoVersao atualizacao = new AtualizacaoVersao();
		atualizacao.setEmpresa(rs.getString(COL_CODIGO_EMPRESA));
		atualizacao.setLoja(rs.getString(COL_NUMERO_LOJA));
		atualizacao.setData(new Date(rs.getTimestamp(COL_DATA_HORA_AGENDADA)
				.getTime()));
		atualizacao.setStatus(rs.getString(COL_STATUS_ATUALIZACAO) != null ? rs
				.getString(COL_STATUS_ATUALIZACAO).trim() : BLANK);
		atualizacao.setComponentes(rs.getString(COL_COMPONENTES));
		atualizacao.setTipo(rs.getString(COL_TIPO_ATUALIZACAO) != null ? rs
				.getString(COL_TIPO_ATUALIZACAO).trim() : BLANK);
		atualizacao.setVersao(rs.getInt(COL_VERSAO));
		atualizacao.setTipoComponentes(rs.getString(COL_TIPO_COMPONENTES));

		return atualizacao;
	}

	/**
	 * Updates only the status; its five bound values are status, store, type, version and
	 * scheduled time, with no company.
	 */
	public void atualizaStatus(AtualizacaoVersao atualizacao)
			throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		PreparedStatement psUpdate = null;
		try {
			Connection con = getAcopladorAPIRel().getMyConnection(
					7, getIdfBancoFisico(),
					getIdfBancoLogico());
			psUpdate = con
					.prepareStatement(getTemplate(UPDATE_STATUS_ATUALIZACAO));

			psUpdate.setString(1, atualizacao.getStatus());
			psUpdate.setString(2, atualizacao.getLoja());
			psUpdate.setString(3, atualizacao.getTipo());
			psUpdate.setInt(4, atualizacao.getVersao());
			psUpdate.setTimestamp(5, new Timestamp(atualizacao.getData()
					.getTime()));

			psUpdate.executeUpdate();
		} catch (SQLException ex) {
			getTratadorErrosSql().levantaExcecaoMapeada(BLANK, ex);
		} catch (Exception ex) {
			throw new ExcecaoErroCAD(new ExcecaoLocal(BLANK, ex));
		} finally {
			closeStatement(psUpdate);
		}
	}

	/**
	 * Returns one request message per row of the versions template, with the given update's
	 * scheduled time as its only parameter. It shares the same close and outcome reporting as
	 * busca.
	 */
	public Collection buscaVersoes(AtualizacaoVersao atualizacao)
			throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		Collection retorno = new ArrayList();
		PreparedStatement psBusca = null;
		ResultSet resBusca = null;
		boolean consOK = true;

		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		try {
			Connection con = stmtAutoBegin.getConnection();
			psBusca = con.prepareStatement(GerenciadorTemplateStatement
					.getTemplate(BUSCA_VERSOES));
			psBusca.setTimestamp(1, new Timestamp(atualizacao.getData()
					.getTime()));
			resBusca = psBusca.executeQuery();
			while (resBusca.next()) {
				MensagemRequisicaoAtualizacaoVersao objeto = getObjetoEstabelecimento(resBusca);
				retorno.add(objeto);
			}
		} catch (SQLException ex) {
			getTratadorErrosSql().levantaExcecaoMapeada(BLANK, ex);
			return null;
		} catch (Exception ex) {
			consOK = false;
			throw new ExcecaoErroCAD(new ExcecaoLocal(BLANK, ex));
		} finally {
			closeResultSet(resBusca);
			closeStatement(psBusca);
			procAutoBeginBusca(autoBegin, consOK);
		}
		return retorno;
	}

	/**
	 * Derives an integer current version from the version column, leaving it 0 when the column is
	 * null, blank or unparsable. The message is then built from the row's columns plus that
	 * number.
	 */
	private MensagemRequisicaoAtualizacaoVersao getObjetoEstabelecimento(ResultSet rs) throws Exception {

		int versaoAtual = 0;
		String versaoLoja = rs.getString(COL_VERSAO);

		/*
		 * vamos gerar a versao atual em inteiro para o construtor da mensagem.
		 */
		try {
			CSIDebug.println("RepositorioAtualizacaoVersaoRelacional::getObjetoEstabelecimento:: versaoLoja:: " + versaoLoja);
			if (versaoLoja != null && !versaoLoja.trim().equals("")) {
				versaoLoja = versaoLoja.toUpperCase();
				// Example: "b_7.2" uppercases to "B_7.2", keeps "7.2" after the underscore, drops
				// dots and parses to 72. "B" with no underscore keeps the whole string (indexOf
				// gives -1), fails to parse and leaves 0.
				if (versaoLoja.startsWith("B")) {// a versao de aplicacao eh
												// B_xxx, pegar o numero depois
												// do underline
					versaoLoja = versaoLoja.substring(versaoLoja.indexOf("_") + 1);
					versaoLoja = versaoLoja.replaceAll("\\.", "");
					versaoAtual = Integer.parseInt(versaoLoja);
				} else {
					// formato de versao com pontos, ex. 6.10.143, trocar pra
					// 610143
					versaoLoja = versaoLoja.replaceAll("\\.", "");
					versaoAtual = Integer.parseInt(versaoLoja);
				}

			}
			CSIDebug.println("RepositorioAtualizacaoVersaoRelacional::getObjetoEstabelecimento:: versaoAtual:: " + versaoAtual);
		} catch (Exception e) {
			CSIDebug.println(e);
		}

		MensagemRequisicaoAtualizacaoVersao msg = null;

		msg = new MensagemRequisicaoAtualizacaoVersao(rs
				.getString(COL_CODIGO_EMPRESA), rs.getString(COL_NUMERO_LOJA),
				rs.getString(COL_TIPO_ATUALIZACAO), rs.getInt(COL_VERSAO),
				versaoAtual, rs.getTimestamp(COL_DATA_HORA_AGENDADA), rs
						.getString(COL_STATUS_ATUALIZACAO), rs
						.getString(COL_COMPONENTES), rs
						.getString(COL_TIPO_COMPONENTES), rs
						.getString(COL_NUM_IP_SP_ESTABL), "0");

		return msg;
	}
}
