/*
 * Records failed login attempts and moves them into a permanent audit log, running SQL text
 * fetched by key through getTemplate and using sequence values from getProximoSequencial. inclui
 * writes a header row plus one detail row, and atualiza adds another detail row.
 * getNumeroTentativas and getParametroNumeroTentativas read the stored failure count and the
 * configured limit. incluiLogAuditoria copies a user's pending detail rows under a new
 * P2K_LOG_AUDITORIA header, adds the current attempt, then deletes the pending rows, which exclui
 * can also do alone. Each operation takes a StatementAutoBegin wrapper from getStatementAutoBegin
 * and hands its auto-begin flag back to closeConnectionAutoBegin after writes or
 * procAutoBeginBusca after reads.
 */
package com.fensaro.services.dal.relacional.loginAuditoria;

import com.fensaro.info.datas.Data;
import com.fensaro.info.logAuditoria.LoginAuditoria;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.dal.interfaces.controleTentativaLogin.IntRepositorioLoginAuditoria;
import com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico;
import com.fensaro.services.dal.tipos.EstruturaPagina;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.util.CSIDebug;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

/**
 * Responsável por fazer a manutenção da tabela de Login Auditoria: inclusão, atualização
 * e exclusão.
 */

public class RepositorioLoginAuditoria extends RepositorioRelacionalGenerico
	implements IntRepositorioLoginAuditoria {

	/**
	 * Fixed serialization identifier; changing it makes previously serialized instances of this
	 * class fail to deserialize.
	 */
	private static final long serialVersionUID = 5500233885630327519L;

	/**
	 * Obtem o valor do parâmetro de tentativas.
	 */
	private static final String BUSCA_PARAMETRO_NUM_TENTATIVAS =
		"BUSCA_PARAMETRO_NUM_TENTATIVAS";

	/**
	 * Obtem número de tentativas já efetuadas.
	 */
	private static final String BUSCA_NUM_TENTATIVAS_FEITAS =
		"BUSCA_NUM_TENTATIVAS_FEITAS";

	/**
	 * Inclui na tabela de LOGIN_AUDITORIA_ERRO.
	 */
	private static final String CADASTRA_LOGIN_AUDITORIA_ERRO =
		"CADASTRA_LOGIN_AUDITORIA_ERRO";

	/**
	 * Inclui na tabela LOGIN_AUDITORIA_DETALHE_ERRO.
	 */
	private static final String CADASTRA_LOGIN_AUDITORIA_DETALHE_ERRO =
		"CADASTRA_LOGIN_AUDITORIA_DETALHE_ERRO";

	/**
	 * Seqüencial Genérico da Tabela de Login Auditoria
	 */

	private static final int SEQ_LOG_AUDITORIA = 2010;

	/**
	 * Seqüencial Genérico da Tabela de Login Auditoria Detalhe
	 */

	private static final int SEQ_LOG_AUDITORIA_DETALHE = 2011;

	/**
	 * Busca log de tentativa de erro no login do usuário.
	 */
	private static final String BUSCA_LOGIN_AUDITORIA_DETALHE_ERRO =
		"BUSCA_LOGIN_AUDITORIA_DETALHE_ERRO";

	/**
	 * Insere login auditoria.
	 */
	private static final String CADASTRA_P2K_LOG_AUDITORIA =
		"CADASTRA_P2K_LOG_AUDITORIA";

	/**
	 * Inclui em P2K_LOG_AUDITORIA_DETALHE
	 */
	private static final String CADASTRA_P2K_LOG_AUDITORIA_DETALHE_ERRO =
		"CADASTRA_P2K_LOG_AUDITORIA_DETALHE_ERRO";

	/**
	 * Exclui de Login Auditoria.
	 */
	private static final String EXCLUI_LOGIN_AUDITORIA =
		"EXCLUI_LOGIN_AUDITORIA";

	/**
	 * Exclui em LOGIN_AUDITORIA_DETALHE_ERRO
	 */
	private static final String EXCLUI_LOGIN_AUDITORIA_DETALHE_ERRO =
		"EXCLUI_LOGIN_AUDITORIA_DETALHE_ERRO";

	/**
	 * Column labels read from the BUSCA_LOGIN_AUDITORIA_DETALHE_ERRO result set when copying
	 * pending details, so they must match the names that query selects.
	 */
	private final String NUM_SEQ_DETALHE = "NUM_SEQ_DETALHE";

	private final String DATA_HORA_TENTATIVA = "DATA_HORA_TENTATIVA";

	private final String MODULO = "MODULO";

	private final String TIPO_COMPONENTE = "TIPO_COMPONENTE";

	private final String NOME_MAQUINA = "NOME_MAQUINA";

	/**
	 * Company code bound as the second parameter of every P2K_LOG_AUDITORIA insert; no other
	 * company value is used in this class.
	 */
	private final String CODIGO_EMPRESA_DEFAULT = "00001";

	/**
	 * Bound as the single parameter of BUSCA_PARAMETRO_NUM_TENTATIVAS to pick the row whose VALOR
	 * column holds the allowed number of attempts.
	 */
	private final int CODIGO_PARAMETRO_NUM_TENTATIVAS = 3006;

	/**
	 * Construtor padrão.
	 * @param idfBancoLogico Identificador do banco lógico do repositório.
	 * @param idfBancoFisico Identificador do banco físico do repositório.
	 * @throws ExcecaoErroCAD
	 */
	public RepositorioLoginAuditoria(String idfBancoLogico, String idfBancoFisico)
		throws ExcecaoErroCAD {

		super(idfBancoLogico, idfBancoFisico);
	}

	/**
	 * OPERAÇÃO: atualiza. Inclui um novo detalhe de tentativa de login.
	 * @param loginAuditoria
	 * @throws ExcecaoCADFatal
	 * @throws ExcecaoCADObjetoInexistente
	 * @throws ExcecaoCADSemPermissaoDeEscrita
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoObjetoJaExistente
	 */
	public void atualiza(LoginAuditoria loginAuditoria)
		throws
			ExcecaoCADFatal,
			ExcecaoCADObjetoInexistente,
			ExcecaoCADSemPermissaoDeEscrita,
			ExcecaoCADNaoHaTransacaoEmAndamento,
			ExcecaoErroCAD,
			ExcecaoObjetoJaExistente {

		// Rejected before any wrapper or statement is obtained, so an invalid argument never opens
		// a connection.
		if (loginAuditoria == null) {
			throw new ExcecaoErroCAD(
				new ExcecaoLocal("Null value for loginAuditoria in INSERT operation"));
		}

		PreparedStatement psInsertDetalhes = null;
		RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = null;

		try {
			// The wrapper supplies both the prepared statement and the connection given to
			// getProximoSequencial, so the sequence fetch and the insert share one connection.
			stmtAutoBegin = getStatementAutoBegin();

			String template = getTemplate(CADASTRA_LOGIN_AUDITORIA_DETALHE_ERRO);
			psInsertDetalhes = stmtAutoBegin.getPreparedStatement(template);
			// Unlike inclui, no CADASTRA_LOGIN_AUDITORIA_ERRO header row is written here; only one
			// more detail row is added, with a fresh id from the SEQ_LOG_AUDITORIA_DETALHE
			// sequence.
			setCamposLoginAuditoriaDetalhe(loginAuditoria, psInsertDetalhes, getProximoSequencial(SEQ_LOG_AUDITORIA_DETALHE, stmtAutoBegin.getConnection()));

			psInsertDetalhes.executeUpdate();

		} catch (SQLException e) {
			// SQL failures go to levantaExcecaoEmInclusao; ExcecaoErroCAD is rethrown as is so it
			// is not wrapped twice, and any other exception is wrapped in ExcecaoErroCAD.
			getTratadorErrosSql().levantaExcecaoEmInclusao("", e);
		} catch (ExcecaoErroCAD e) {
			throw e;
		} catch (Exception e) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} finally {
			// The statement is closed before the wrapper is released, and closeConnectionAutoBegin
			// receives the wrapper's auto-begin flag.
			closeStatement(psInsertDetalhes);
			closeConnectionAutoBegin(stmtAutoBegin.getAutoBegin());
		}
	}

	/**
	 * OPERAÇÃO: exclui
	 */
	public void exclui(String codUsuarioLoginAuditoria)
		throws
			ExcecaoCADObjetoInexistente,
			ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento,
			ExcecaoCADSemPermissaoDeEscrita,
			ExcecaoObjetoJaExistente,
			ExcecaoNaoLocal {

		// A null user code makes the method return without touching the database or raising an
		// error; an empty string still runs both deletes.
		if(codUsuarioLoginAuditoria != null) {
			RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();

			PreparedStatement psDeleteLoginAuditoria = null;
			PreparedStatement psDeleteLoginAuditoriaDetalhe = null;

			try {
				// Detail rows are deleted first and the header rows second, each statement taking
				// the user code as its only parameter.
				psDeleteLoginAuditoriaDetalhe = stmtAutoBegin.getPreparedStatement(getTemplate(EXCLUI_LOGIN_AUDITORIA_DETALHE_ERRO));
				psDeleteLoginAuditoriaDetalhe.setString(1, codUsuarioLoginAuditoria);
				psDeleteLoginAuditoriaDetalhe.executeUpdate();

				psDeleteLoginAuditoria = stmtAutoBegin.getPreparedStatement(getTemplate(EXCLUI_LOGIN_AUDITORIA));
				psDeleteLoginAuditoria.setString(1, codUsuarioLoginAuditoria);
				psDeleteLoginAuditoria.executeUpdate();
			}
			catch (SQLException e) {
				// Delete failures are routed through the same insert-error handler used by the
				// write methods; any other exception becomes ExcecaoNaoLocal.
				getTratadorErrosSql().levantaExcecaoEmInclusao("", e);
			} catch (Exception e) {
				throw new ExcecaoNaoLocal(new ExcecaoLocal("", e));
			} finally {
				// Both statements are passed to closeStatement even when the second was never
				// prepared, in which case that reference is still null.
				closeStatement(psDeleteLoginAuditoria);
				closeStatement(psDeleteLoginAuditoriaDetalhe);
				closeConnectionAutoBegin(stmtAutoBegin.getAutoBegin());
			}
		}
	}


	/**
	 * Obtem o número de tentativas de login por erro.
	 * @param codigoUsuario O código do usuário para consulta da tentativas.
	 */
	public int getNumeroTentativas(String codigoUsuario)
		throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoErroCAD {

		// Stays 0 when the query returns no row, so a user with no recorded failures reports zero
		// attempts.
		int tentativasErros = 0;

		// Only null is rejected; an empty code still reaches the query and normally just finds no
		// row.
		if (codigoUsuario == null) {
			ExcecaoLocal e = new ExcecaoLocal("O c\u00f3digo do us\u00e1rio n\u00e3o pode ser vazio. Erro.");
			throw new ExcecaoErroCAD(e);
		}

		PreparedStatement psConsulta = null;
		ResultSet resConsulta = null;
		RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin =
			getStatementAutoBegin();
		// Captured before the try so the finally block can pass it, together with consOK, to
		// procAutoBeginBusca.
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		boolean consOK = true;

		try {
			Connection con = stmtAutoBegin.getConnection();
			// Unlike the write methods, the statement is prepared directly on the connection
			// instead of through the wrapper.
			psConsulta = con.prepareStatement(getTemplate(BUSCA_NUM_TENTATIVAS_FEITAS));
			psConsulta.setString(1, codigoUsuario);

			resConsulta = psConsulta.executeQuery();

			// Only the first row's ERROS_LOGIN value is used; any further rows are ignored.
			if (resConsulta.next()) {
				tentativasErros = resConsulta.getInt("ERROS_LOGIN");
			}
		}

		catch (SQLException e) {
			// The mapped-error handler runs first; if it throws, its exception is wrapped,
			// otherwise the original SQLException is wrapped, so the caller gets ExcecaoErroCAD
			// either way.
			consOK = false;
			try {
				getTratadorErrosSql().levantaExcecaoMapeada("", e);
			} catch (Exception e1) {
				throw new ExcecaoErroCAD(new ExcecaoLocal("", e1));
			}
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		}

		catch (Exception e) {
			consOK = false;
			// Erros são repassados ao chamador.
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		}

		finally {
			// Result set, then statement, then auto-begin handling; consOK is false here whenever
			// a catch block ran, so procAutoBeginBusca learns that the read failed.
			closeResultSet(resConsulta);
			closeStatement(psConsulta);
			procAutoBeginBusca(autoBegin, consOK);
		}
		return tentativasErros;
	}

	/**
	 * Obtem o valor do parâmetro de tentativas.
	 */
	public int getParametroNumeroTentativas()
		throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoErroCAD {

		String tentativaParametro = "";
		int valorParametro = 0;

		PreparedStatement psConsulta = null;
		ResultSet resConsulta = null;
		RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin =
			getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		boolean consOK = true;

		try {
			Connection con = stmtAutoBegin.getConnection();
			psConsulta = con.prepareStatement(getTemplate(BUSCA_PARAMETRO_NUM_TENTATIVAS));
			// Selects the limit row by its fixed parameter code instead of by user.
			psConsulta.setInt(1, CODIGO_PARAMETRO_NUM_TENTATIVAS);

			resConsulta = psConsulta.executeQuery();

			// With no row, or a null VALOR, the method returns 0. A VALOR of "5" returns 5, while
			// a non-numeric VALOR makes parseInt throw NumberFormatException, which the generic
			// catch below wraps in ExcecaoErroCAD.
			if (resConsulta.next()) {
				tentativaParametro	= resConsulta.getString("VALOR");
				if (tentativaParametro != null) {
					valorParametro = Integer.parseInt(tentativaParametro);
				}
			}
		}

		catch (SQLException e) {
			consOK = false;
			try {
				getTratadorErrosSql().levantaExcecaoMapeada("", e);
			} catch (Exception e1) {
				throw new ExcecaoErroCAD(new ExcecaoLocal("", e1));
			}
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		}

		catch (Exception e) {
			consOK = false;
			// Erros são repassados ao chamador.
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		}

		finally {
			closeResultSet(resConsulta);
			closeStatement(psConsulta);
			procAutoBeginBusca(autoBegin, consOK);
		}
		return valorParametro;
	}

	/**
	 * OPERAÇÃO: inclui.
	 * @param loginAuditoria
	 * @throws ExcecaoCADObjetoJaExistente
	 * @throws ExcecaoCADFatal
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento
	 * @throws ExcecaoCADSemPermissaoDeEscrita
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoObjetoJaExistente
	 */
	public void inclui(LoginAuditoria loginAuditoria)
		throws
			ExcecaoCADObjetoJaExistente,
			ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento,
			ExcecaoCADSemPermissaoDeEscrita,
			ExcecaoErroCAD,
			ExcecaoObjetoJaExistente {

		// Same null check as atualiza, done before any database work.
		if (loginAuditoria == null) {
			throw new ExcecaoErroCAD(
				new ExcecaoLocal("Null value for loginAuditoria in INSERT operation"));
		}

		PreparedStatement psInsert = null;
		PreparedStatement psInsertDetalhes = null;
		RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = null;

		// Holds the header insert count, which is only printed through CSIDebug and does not
		// change the result.
		int rows = 0;

		try {
			stmtAutoBegin = getStatementAutoBegin();

			// The header row with the user code and operation type is inserted first, then one
			// detail row with a fresh sequence id, both on the same wrapper.
			String template = getTemplate(CADASTRA_LOGIN_AUDITORIA_ERRO);
			psInsert = stmtAutoBegin.getPreparedStatement(template);
			this.setCamposLoginAuditoria(loginAuditoria, psInsert);

			rows = psInsert.executeUpdate();

			CSIDebug.println("rows = " + rows);

			template = getTemplate(CADASTRA_LOGIN_AUDITORIA_DETALHE_ERRO);
			psInsertDetalhes = stmtAutoBegin.getPreparedStatement(template);
			setCamposLoginAuditoriaDetalhe(loginAuditoria, psInsertDetalhes, getProximoSequencial(SEQ_LOG_AUDITORIA_DETALHE, stmtAutoBegin.getConnection()));

			psInsertDetalhes.executeUpdate();

		} catch (SQLException e) {
			getTratadorErrosSql().levantaExcecaoEmInclusao("", e);
		} catch (ExcecaoErroCAD e) {
			throw e;
		} catch (Exception e) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		} finally {
			// Both statements are closed before the wrapper is released, whether the inserts
			// succeeded or not.
			closeStatement(psInsertDetalhes);
			closeStatement(psInsert);
			closeConnectionAutoBegin(stmtAutoBegin.getAutoBegin());
		}
	}

	/**
	 * Seta campos de login auditoria detalhes.
	 * @param loginAuditoria
	 * @param psInsertDetalhes
	 * @param seqAuditoriaDetalhe
	 * @throws Exception
	 */
	private void setCamposLoginAuditoriaDetalhe(
		LoginAuditoria loginAuditoria,
		PreparedStatement psInsertDetalhes,
		long seqAuditoriaDetalhe)
		throws Exception {

		// Parameter order must match CADASTRA_LOGIN_AUDITORIA_DETALHE_ERRO: detail id, user code,
		// attempt time, module, component type, machine name.
		int coluna = 1;

		psInsertDetalhes.setLong(coluna++, seqAuditoriaDetalhe);
		psInsertDetalhes.setString(coluna++, loginAuditoria.getCodigoUsuario());
		// The attempt time's millisecond value becomes a JDBC Timestamp; a null attempt time
		// throws NullPointerException here, which the callers wrap like any other exception.
		psInsertDetalhes.setTimestamp(coluna++, new Timestamp(loginAuditoria.getDataHoraTentativa().valorMilissegundos()));
		psInsertDetalhes.setString(coluna++, loginAuditoria.getModulo());
		psInsertDetalhes.setString(coluna++, loginAuditoria.getTipoComponente());
		psInsertDetalhes.setString(coluna++, loginAuditoria.getNomeMaquina());
	}

	/**
	 * Seta campos de login auditoria.
	 * @param loginAuditoria
	 * @param ps
	 * @throws Exception
	 */
	private void setCamposLoginAuditoria(
		LoginAuditoria loginAuditoria,
		PreparedStatement ps)
		throws Exception {

		int coluna = 1;

		// The operation type defaults to 0 when it is null or empty; otherwise it must be an
		// integer string, so "2" binds 2 and "A" throws NumberFormatException.
		int tipoOperacao = 0;

		// Two parameters only: user code first, then the numeric operation type.
		ps.setString(coluna++, loginAuditoria.getCodigoUsuario());

		if(loginAuditoria != null
			&& loginAuditoria.getTipoOperacao() != null
			&& !(loginAuditoria.getTipoOperacao()).equals("")) {
			tipoOperacao = Integer.parseInt(loginAuditoria.getTipoOperacao());
		}

		ps.setInt(coluna++, tipoOperacao);
	}

	/**
	 * Seta campos de login auditoria de acordo com tabela P2K_LOG_AUDITORIA
	 * @param loginAuditoria
	 * @param seqLogAuditoria
	 * @param ps
	 * @throws Exception
	 */
	private void setCamposInclusaoLogAuditoria(
		LoginAuditoria loginAuditoria,
		long seqLogAuditoria,
		PreparedStatement ps)
		throws Exception {

		// P2K_LOG_AUDITORIA parameter order: header id, fixed company code, user code, attempt
		// time, then the operation type bound as text rather than as the int used by
		// setCamposLoginAuditoria.
		int coluna = 1;

		ps.setLong(coluna++, seqLogAuditoria);
		ps.setString(coluna++, CODIGO_EMPRESA_DEFAULT);
		ps.setString(coluna++, loginAuditoria.getCodigoUsuario());
		ps.setTimestamp(coluna++, new Timestamp(loginAuditoria.getDataHoraTentativa().valorMilissegundos()));
		ps.setString(coluna++, String.valueOf(loginAuditoria.getTipoOperacao()));
	}


	/**
	 * Inclui log de auditoria.
	 * @param loginAuditoria
	 */
	public void incluiLogAuditoria(LoginAuditoria loginAuditoria)
		throws
			ExcecaoCADObjetoJaExistente,
			ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento,
			ExcecaoCADSemPermissaoDeEscrita,
			ExcecaoObjetoJaExistente,
			ExcecaoNaoLocal,
			ExcecaoObjetoInexistente {

		// A null argument makes the method return without effect or exception.
		if(loginAuditoria != null) {
			RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();

			PreparedStatement psDeleteLoginAuditoria = null;
			PreparedStatement psDeleteLoginAuditoriaDetalhe = null;

			PreparedStatement psUpdateLogAuditoria = null;
			PreparedStatement psUpdateLogAuditoriaDetalhe = null;

			PreparedStatement psBuscaLoginAuditoriaDetalhe = null;

			ResultSet resBuscaLoginAuditoriaDetalhe = null;

			// Compared after the finally block; if it is still 0, ExcecaoObjetoInexistente is
			// thrown.
			int rows = 0;
			long seqLogAuditoria = 0;

			try {
				/**
				 * Seta campos para inclusão em P2K_LOG_AUDITORIA
				 */

				seqLogAuditoria = getProximoSequencial(SEQ_LOG_AUDITORIA,stmtAutoBegin.getConnection());
				// The header is written first because every detail row inserted below takes
				// seqLogAuditoria as its second parameter.
				psUpdateLogAuditoria = stmtAutoBegin.getPreparedStatement(getTemplate(CADASTRA_P2K_LOG_AUDITORIA));
				setCamposInclusaoLogAuditoria(loginAuditoria, seqLogAuditoria, psUpdateLogAuditoria);

				rows = psUpdateLogAuditoria.executeUpdate();

				/**
				 * Copia os detalhes de erro do usuário para o log de auditoria
				 */

				psBuscaLoginAuditoriaDetalhe = stmtAutoBegin.getPreparedStatement(getTemplate(BUSCA_LOGIN_AUDITORIA_DETALHE_ERRO));
				psBuscaLoginAuditoriaDetalhe.setString(1, loginAuditoria.getCodigoUsuario());

				resBuscaLoginAuditoriaDetalhe = psBuscaLoginAuditoriaDetalhe.executeQuery();

				// One statement is reused for each copied row and for the current attempt, with
				// its parameters rebound from column 1 every time.
				psUpdateLogAuditoriaDetalhe = stmtAutoBegin.getPreparedStatement(getTemplate(CADASTRA_P2K_LOG_AUDITORIA_DETALHE_ERRO));

				int coluna;

				while(resBuscaLoginAuditoriaDetalhe.next()) {
					coluna = 1;

					// Copied rows keep their original detail id instead of drawing a new one.
					// Pending details 41 and 42, for example, are inserted as 41 and 42 under the
					// new header, and only the current attempt gets the next
					// SEQ_LOG_AUDITORIA_DETALHE value.
					psUpdateLogAuditoriaDetalhe.setLong(coluna++, resBuscaLoginAuditoriaDetalhe.getLong(this.NUM_SEQ_DETALHE));
					psUpdateLogAuditoriaDetalhe.setLong(coluna++, seqLogAuditoria);
					psUpdateLogAuditoriaDetalhe.setTimestamp(coluna++, resBuscaLoginAuditoriaDetalhe.getTimestamp(this.DATA_HORA_TENTATIVA));
					psUpdateLogAuditoriaDetalhe.setString(coluna++, resBuscaLoginAuditoriaDetalhe.getString(this.MODULO));
					psUpdateLogAuditoriaDetalhe.setString(coluna++, resBuscaLoginAuditoriaDetalhe.getString(this.TIPO_COMPONENTE));
					psUpdateLogAuditoriaDetalhe.setString(coluna++, resBuscaLoginAuditoriaDetalhe.getString(this.NOME_MAQUINA));

					psUpdateLogAuditoriaDetalhe.executeUpdate();
				}

				/**
				 * Inclui detalhe com os dados da tentativa atual
				 */

				coluna = 1;

				// The current attempt is taken from the argument, not from the pending table, so
				// it is logged even when no pending rows exist.
				psUpdateLogAuditoriaDetalhe.setLong(coluna++, getProximoSequencial(SEQ_LOG_AUDITORIA_DETALHE, stmtAutoBegin.getConnection()));
				psUpdateLogAuditoriaDetalhe.setLong(coluna++, seqLogAuditoria);
				psUpdateLogAuditoriaDetalhe.setTimestamp(coluna++, new Timestamp(loginAuditoria.getDataHoraTentativa().valorMilissegundos()));
				psUpdateLogAuditoriaDetalhe.setString(coluna++, loginAuditoria.getModulo());
				psUpdateLogAuditoriaDetalhe.setString(coluna++, loginAuditoria.getTipoComponente());
				psUpdateLogAuditoriaDetalhe.setString(coluna++, loginAuditoria.getNomeMaquina());

				psUpdateLogAuditoriaDetalhe.executeUpdate();


				/**
				 * Deleta todos os registros de acordo com o código do usuário
				 */
				psDeleteLoginAuditoriaDetalhe = stmtAutoBegin.getPreparedStatement(getTemplate(EXCLUI_LOGIN_AUDITORIA_DETALHE_ERRO));
				// Pending details and then the pending header are deleted only after every copy
				// and the current-attempt insert have run, so an earlier failure leaves them in
				// place.
				psDeleteLoginAuditoriaDetalhe.setString(1, loginAuditoria.getCodigoUsuario());
				psDeleteLoginAuditoriaDetalhe.executeUpdate();

				psDeleteLoginAuditoria = stmtAutoBegin.getPreparedStatement(getTemplate(EXCLUI_LOGIN_AUDITORIA));
				psDeleteLoginAuditoria.setString(1, loginAuditoria.getCodigoUsuario());
				psDeleteLoginAuditoria.executeUpdate();

			}
			catch (SQLException e) {
				// SQL failures go to levantaExcecaoEmInclusao; any other exception becomes
				// ExcecaoNaoLocal.
				getTratadorErrosSql().levantaExcecaoEmInclusao("", e);
			} catch (Exception e) {
				throw new ExcecaoNaoLocal(new ExcecaoLocal("", e));
			} finally {
				// All five statements are closed and the wrapper released; the result set is
				// closed last, after the connection step.
				closeStatement(psDeleteLoginAuditoria);
				closeStatement(psDeleteLoginAuditoriaDetalhe);
				closeStatement(psUpdateLogAuditoria);
				closeStatement(psUpdateLogAuditoriaDetalhe);
				closeStatement(psBuscaLoginAuditoriaDetalhe);
				closeConnectionAutoBegin(stmtAutoBegin.getAutoBegin());
				closeResultSet(resBuscaLoginAuditoriaDetalhe);
			}

			// Runs only after cleanup, when the try block ended without an exception escaping, and
			// turns a header insert that reported zero rows into ExcecaoObjetoInexistente.
			if (rows == 0) {
				throw new ExcecaoObjetoInexistente();
			}
		}
	}


	/**
	 * OPERAÇÃO: backup.
	 */
	public void backup(Chave chave)
		throws
			ExcecaoCADNaoHaTransacaoEmAndamento,
			ExcecaoCADFatal,
			ExcecaoCADSemPermissaoDeEscrita,
			ExcecaoCADObjetoInexistente {
	}

	/**
	 * OPERAÇÃO: consultaBackup.
	 */
	public boolean consultaBackup(Chave chave)
		throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
		// No backup is kept, so the check reports false for every key.
		return false;
	}

	/**
	 * OPERAÇÃO: excluiBackup.
	 */
	public void excluiBackup(Chave chave)
		throws
			ExcecaoCADObjetoInexistente,
			ExcecaoCADFatal,
			ExcecaoCADSemPermissaoDeEscrita,
			ExcecaoCADNaoHaTransacaoEmAndamento {
	}

	/**
	 * OPERAÇÃO: limpaBackup.
	 */
	public void limpaBackup()
		throws ExcecaoCADFatal, ExcecaoCADSemPermissaoDeEscrita, ExcecaoCADNaoHaTransacaoEmAndamento {
	}

	/**
	 * OPERAÇÃO: buscaPaginada.
	 */
	public EstruturaPagina buscaPaginada(int numElementosPagina,
										 int numPagina,
										 Data dataInicial,
										 Data dataFinal)
		throws
			ExcecaoCADObjetoInexistente,
			ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento {
		// Paged search runs no query and returns null for any page size, page number or date
		// range.
		return null;
	}
}
