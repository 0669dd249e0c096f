package com.fensaro.services.dal.relacional.monitoramento;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;

import org.h2.tools.SimpleResultSet;

/**
 * The monitoring log procedures that RepositorioRelacionalMonitoramento calls (the INCLUI_LOG_* and
 * BUSCA_SEQ_OCORRENCIA templates), for H2 in its Oracle mode, which has no stored procedures:
 * schemaRelacional.sql declares each method as a function alias (CREATE ALIAS ... FOR). H2 runs
 * them on the caller's connection, inside its transaction.
 *
 * Each log procedure takes the mapper's parameters in its order, the last one being the OUT
 * parameter: it files the log under the next occurrence number, or answers
 * RepositorioRelacionalMonitoramento.IDF_REG_EXISTENTE when the same log (type, store and internal
 * id) is already filed. H2's CallableStatement reads the OUT parameter n from column n of the
 * CALL's result, so the result has one column per parameter, the last holding the number.
 */
public class ProcedimentosMonitoramento {

	private static final String URL_LISTA_COLUNAS = "jdbc:columnlist:connection";

	private static final String PROXIMO_SEQ = "SELECT NEXT VALUE FOR SEQ_OCORRENCIA FROM DUAL";

	private static final String BUSCA_LOG_EXISTENTE = "SELECT SEQ_OCORRENCIA FROM LOG_MONITORAMENTO "
			+ "WHERE COD_TIPO_OCORR = ? AND IDF_LOCALIZACAO = ? AND IDF_INTERNO = ?";

	private static final String INCLUI_LOG = "INSERT INTO LOG_MONITORAMENTO (SEQ_OCORRENCIA, COD_TIPO_OCORR, "
			+ "DATA_HORA_OCORR, SEVERIDADE_OCORR, STATUS, IDF_MAQUINA_OCORR, MENSAGEM_OCORR, IDF_LOCALIZACAO, "
			+ "NOME_SISTEMA, IDF_INTERNO) VALUES (?, ?, TO_DATE(?, 'YYYYMMDDHH24MISS'), ?, ?, ?, ?, ?, ?, ?)";

	private static final String INCLUI_LOG_UPLOAD = "INSERT INTO LOG_MON_UPLOAD (SEQ_OCORRENCIA, "
			+ "CODIGO_EMPRESA_GERACAO, NUMERO_LOJA, CODIGO_PDV, DATA_TRANSACAO, NUMERO_TRANSACAO, TIPO_OCORRENCIA, "
			+ "CODIGO_LOJA_GERACAO, CODIGO_COMP_GERACAO, TAM_ATUAL_FILA) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

	private static final String INCLUI_LOG_IMPORTACAO = "INSERT INTO LOG_MON_IMPORTACAO (SEQ_OCORRENCIA, "
			+ "CODIGO_LOJA_IMP, DATA_REFERENCIA, DATA_HORA_INICIO, DATA_HORA_FIM, NOME_TABELA, NOME_ARQUIVO_ZIP, "
			+ "NOME_ARQUIVO_ORI, DIR_ARQUIVO_ZIP, DIR_ARQUIVO_ORI, DIR_DESTINO_ZIP, QTD_REG_LIDOS, QTD_REG_GRAVADOS, "
			+ "ID_PROC_OCORRENCIA, IDF_PAI_OCORRENCIA) VALUES (?, ?, ?, TO_DATE(?, 'YYYYMMDDHH24MISS'), "
			+ "TO_DATE(?, 'YYYYMMDDHH24MISS'), ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

	private static final String INCLUI_LOG_CONS_ON_LINE = "INSERT INTO LOG_MON_CONS_ON_LINE (SEQ_OCORRENCIA, "
			+ "COD_TIPO_CONSULTA, DESC_TIPO_CONSULTA, COD_LOJA_CONSULTA, QTD_CONSULTAS_OK, QTD_CONSULTAS_ERRO, "
			+ "INICIO_INTERVALO_MEDIDA, FIM_INTERVALO_MEDIDA) VALUES (?, ?, ?, ?, ?, ?, "
			+ "TO_DATE(?, 'YYYYMMDDHH24MISS'), TO_DATE(?, 'YYYYMMDDHH24MISS'))";

	/**
	 * BUSCA_SEQ_OCORRENCIA: the next occurrence number in its only (OUT) parameter.
	 */
	public static Long proximoSeqOcorrencia(Connection con, Long seqSaida) throws SQLException {
		return Long.valueOf(proximoSeq(con));
	}

	/**
	 * INCLUI_LOG_MON_GERAL: a log of no specific type (MapLogMonitoramentoGenerico).
	 */
	public static ResultSet incluiLogGeral(Connection con, String codTipoOcorr, String dataHoraOcorr,
			Integer severidade, String status, String idfMaquina, String mensagem, String idfLocalizacao,
			String nomeSistema, Long idfInterno, Long seqSaida) throws SQLException {
		if (listaColunas(con))
			return resultado(10, 0);
		return resultado(10, incluiLog(con, codTipoOcorr, dataHoraOcorr, severidade, status, idfMaquina, mensagem,
				idfLocalizacao, nomeSistema, idfInterno));
	}

	/**
	 * INCLUI_LOG_MONITORAMENTO_UPLOAD: a transaction upload log (MapLogMonitoramentoUploadTransacao).
	 */
	public static ResultSet incluiLogUpload(Connection con, String codTipoOcorr, String dataHoraOcorr,
			Integer severidade, String status, String idfMaquina, String mensagem, String idfLocalizacao,
			String nomeSistema, Long idfInterno, String codEmpresaGeracao, String numeroLoja, String codigoPdv,
			Date dataTransacao, Long numeroTransacao, String tipoOcorrencia, String codLojaGeracao,
			String codCompGeracao, Long tamFila, Long seqSaida) throws SQLException {
		if (listaColunas(con))
			return resultado(19, 0);
		long seq = incluiLog(con, codTipoOcorr, dataHoraOcorr, severidade, status, idfMaquina, mensagem,
				idfLocalizacao, nomeSistema, idfInterno);
		if (seq != RepositorioRelacionalMonitoramento.IDF_REG_EXISTENTE)
			executa(con, INCLUI_LOG_UPLOAD, new Object[] { Long.valueOf(seq), codEmpresaGeracao, numeroLoja,
					codigoPdv, dataTransacao, numeroTransacao, tipoOcorrencia, codLojaGeracao, codCompGeracao,
					tamFila });
		return resultado(19, seq);
	}

	/**
	 * INCLUI_LOG_MONITORAMENTO_IMP: a table import/export log (MapLogMonitoramentoImportacao).
	 */
	public static ResultSet incluiLogImportacao(Connection con, String codTipoOcorr, String dataHoraOcorr,
			Integer severidade, String status, String idfMaquina, String mensagem, String idfLocalizacao,
			String nomeSistema, Long idfInterno, String codigoLojaImp, Date dataReferencia, String dataHoraInicio,
			String dataHoraFim, String nomeTabela, String nomeArquivoZip, String nomeArquivoOri, String dirArquivoZip,
			String dirArquivoOri, String dirDestinoZip, Integer qtdRegLidos, Integer qtdRegGravados,
			Long idProcOcorrencia, String idfPaiOcorrencia, Long seqSaida) throws SQLException {
		if (listaColunas(con))
			return resultado(24, 0);
		long seq = incluiLog(con, codTipoOcorr, dataHoraOcorr, severidade, status, idfMaquina, mensagem,
				idfLocalizacao, nomeSistema, idfInterno);
		if (seq != RepositorioRelacionalMonitoramento.IDF_REG_EXISTENTE)
			executa(con, INCLUI_LOG_IMPORTACAO, new Object[] { Long.valueOf(seq), codigoLojaImp, dataReferencia,
					dataHoraInicio, dataHoraFim, nomeTabela, nomeArquivoZip, nomeArquivoOri, dirArquivoZip,
					dirArquivoOri, dirDestinoZip, qtdRegLidos, qtdRegGravados, idProcOcorrencia, idfPaiOcorrencia });
		return resultado(24, seq);
	}

	/**
	 * INCLUI_LOG_MON_CONS_ON_LINE: a PDV online query log (MapLogMonitoramentoConsultasOnLine).
	 */
	public static ResultSet incluiLogConsultasOnLine(Connection con, String codTipoOcorr, String dataHoraOcorr,
			Integer severidade, String status, String idfMaquina, String mensagem, String idfLocalizacao,
			String nomeSistema, Long idfInterno, String codTipoConsulta, String descTipoConsulta,
			String codLojaConsulta, Long qtdConsultasOk, Long qtdConsultasErro, String inicioIntervalo,
			String fimIntervalo, Long seqSaida) throws SQLException {
		if (listaColunas(con))
			return resultado(17, 0);
		long seq = incluiLog(con, codTipoOcorr, dataHoraOcorr, severidade, status, idfMaquina, mensagem,
				idfLocalizacao, nomeSistema, idfInterno);
		if (seq != RepositorioRelacionalMonitoramento.IDF_REG_EXISTENTE)
			executa(con, INCLUI_LOG_CONS_ON_LINE, new Object[] { Long.valueOf(seq), codTipoConsulta,
					descTipoConsulta, codLojaConsulta, qtdConsultasOk, qtdConsultasErro, inicioIntervalo,
					fimIntervalo });
		return resultado(17, seq);
	}

	// Files the common part of a log and returns its number, or IDF_REG_EXISTENTE if it is filed.
	private static long incluiLog(Connection con, String codTipoOcorr, String dataHoraOcorr, Integer severidade,
			String status, String idfMaquina, String mensagem, String idfLocalizacao, String nomeSistema,
			Long idfInterno) throws SQLException {
		PreparedStatement ps = con.prepareStatement(BUSCA_LOG_EXISTENTE);
		try {
			ps.setString(1, codTipoOcorr);
			ps.setString(2, idfLocalizacao);
			ps.setObject(3, idfInterno);
			if (ps.executeQuery().next())
				return RepositorioRelacionalMonitoramento.IDF_REG_EXISTENTE;
		} finally {
			ps.close();
		}
		long seq = proximoSeq(con);
		executa(con, INCLUI_LOG, new Object[] { Long.valueOf(seq), codTipoOcorr, dataHoraOcorr, severidade, status,
				idfMaquina, mensagem, idfLocalizacao, nomeSistema, idfInterno });
		return seq;
	}

	private static long proximoSeq(Connection con) throws SQLException {
		Statement st = con.createStatement();
		try {
			ResultSet rs = st.executeQuery(PROXIMO_SEQ);
			rs.next();
			return rs.getLong(1);
		} finally {
			st.close();
		}
	}

	private static void executa(Connection con, String sql, Object[] valores) throws SQLException {
		PreparedStatement ps = con.prepareStatement(sql);
		try {
			for (int i = 0; i < valores.length; i++)
				ps.setObject(i + 1, valores[i]);
			ps.executeUpdate();
		} finally {
			ps.close();
		}
	}

	// H2 first calls a function that returns a result set only to learn its columns.
	private static boolean listaColunas(Connection con) throws SQLException {
		return URL_LISTA_COLUNAS.equals(con.getMetaData().getURL());
	}

	// One column per parameter of the call; only the last (the OUT parameter) carries a value.
	private static ResultSet resultado(int qtdParametros, long seq) {
		SimpleResultSet rs = new SimpleResultSet();
		Object[] linha = new Object[qtdParametros];
		for (int i = 1; i < qtdParametros; i++)
			rs.addColumn("PARAMETRO_" + i, Types.VARCHAR, 1, 0);
		rs.addColumn("SEQ_OCORRENCIA", Types.BIGINT, 19, 0);
		linha[qtdParametros - 1] = Long.valueOf(seq);
		rs.addRow(linha);
		return rs;
	}
}
