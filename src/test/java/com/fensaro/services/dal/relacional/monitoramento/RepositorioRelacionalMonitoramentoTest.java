/*
 * Checks that RepositorioRelacionalMonitoramento writes upload and import logs to the relational
 * tables and that they read back with the values they were built with. Every write and every read
 * runs inside a transaction on the shared AcopladorBDRelacional, always opened with the same
 * identifiers, so beginTransaction must come before inclui or getMyConnection and
 * commitTransaction after them. Each test files its log under its own store code (0701, 0702,
 * 0703), and its query filters on IDF_LOCALIZACAO, so it finds only its own rows.
 */
package com.fensaro.services.dal.relacional.monitoramento;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.monitoramento.LinhaExcecao;
import com.fensaro.info.monitoramento.importacao.LogMonitoramentoImportacao;
import com.fensaro.info.monitoramento.uploadTransacao.LogMonitoramentoUpload;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.services.dal.relacional.tiposGenericos.AcopladorBDRelacional;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.junit.Test;

/**
 * The monitoring server's log writer (GravadorLogMonitoramento: begin, inclui, commit) on H2 in its
 * Oracle mode, through the procedures the mappers call: an upload log goes in under a new number
 * with its exception lines; the SDI export's import log goes in under the process number that
 * buscaSeqOcorrencia gave it; a log filed twice is "already existing", which the writer takes as
 * done, and nothing is filed again.
 */
public class RepositorioRelacionalMonitoramentoTest {

	/**
	 * One coupler for the whole class; transaction number 7 and the two base names are repeated in
	 * every call so begin, connection, commit and rollback all address the same transaction.
	 */
	private static final AcopladorBDRelacional ACOPLADOR = AcopladorBDRelacional.getMyInstance();

	private static RepositorioRelacionalMonitoramento repositorio() throws Exception {
		return new RepositorioRelacionalMonitoramento("BANCO_EP", "BANCO_ORACLE");
	}

	/**
	 * Writes one upload log in its own transaction. Any exception rolls the transaction back and
	 * is rethrown unchanged, so a caller can catch ExcecaoObjetoJaExistente itself and the next
	 * transaction starts clean.
	 */
	private static void grava(RepositorioRelacionalMonitoramento rep, LogMonitoramentoUpload log) throws Exception {
		ACOPLADOR.beginTransaction(7, "BANCO_ORACLE", "BANCO_EP", 60000);
		try {
			rep.inclui(log);
			ACOPLADOR.commitTransaction("BANCO_ORACLE", "BANCO_EP");
		} catch (Exception e) {
			ACOPLADOR.rollbackTransaction("BANCO_ORACLE", "BANCO_EP");
			throw e;
		}
	}

	// The first row of a query with one parameter (null if none), read in a transaction of its own.
	private static Object[] linha(String sql, String valor) throws Exception {
		// The read gets a transaction of its own; the commit in finally closes it even when the
		// query throws.
		ACOPLADOR.beginTransaction(7, "BANCO_ORACLE", "BANCO_EP", 60000);
		try {
			PreparedStatement ps = ACOPLADOR.getMyConnection(7, "BANCO_ORACLE", "BANCO_EP").prepareStatement(sql);
			ps.setString(1, valor);
			ResultSet rs = ps.executeQuery();
			Object[] linha = null;
			if (rs.next()) {
				// The array is sized from the result's column count; JDBC columns start at 1,
				// hence getObject(i + 1).
				linha = new Object[rs.getMetaData().getColumnCount()];
				for (int i = 0; i < linha.length; i++)
					linha[i] = rs.getObject(i + 1);
			}
			ps.close();
			return linha;
		} finally {
			ACOPLADOR.commitTransaction("BANCO_ORACLE", "BANCO_EP");
		}
	}

	private static LogMonitoramentoUpload logUpload(String loja) throws Exception {
		// Data takes day, month, year: 5/3/2003 with 12:22:12 reads back as "05/03/2003 12:22:12"
		// through TO_CHAR.
		Data data = new Data(5, 3, 2003);
		data.setHora(new Hora(12, 22, 12));
		// The store code fills several fields, among them the one stored as IDF_LOCALIZACAO; the
		// transaction key supplies PDV "001" and transaction number 3, which come back as
		// CODIGO_PDV and NUMERO_TRANSACAO.
		LogMonitoramentoUpload log = new LogMonitoramentoUpload("UPLD001", data, "OK", "127.0.0.1",
				"Mensagem de Status da Loja " + loja, loja, true, "PROCESSADOR DE TRANSACOES",
				new ChaveTransacao(new Data(5, 3, 2003), "001", 3, loja), "STATUS", "00001", loja, "001");
		// Read back as TAM_ATUAL_FILA, so the query expects 7.
		log.setTamFila(7);
		return log;
	}

	@Test
	public void logDeUploadGravadoComAsLinhasDeExcecao() throws Exception {
		LogMonitoramentoUpload log = logUpload("0701");
		// Two lines, "...dados 0" and "...dados 1", both matching the LIKE in the count subquery,
		// so l[9] must be 2.
		for (int k = 0; k < 2; k++)
			log.addLinhaExcecao(new LinhaExcecao("UPLD001", 1, 1, "Erro na transmissao de dados " + k));
		grava(repositorio(), log);

		// Dates are formatted with TO_CHAR so the comparison is on text; the subquery counts
		// exception lines filed under the same occurrence number and type code.
		Object[] l = linha("SELECT L.SEQ_OCORRENCIA, TO_CHAR(L.DATA_HORA_OCORR, 'DD/MM/YYYY HH24:MI:SS'), L.STATUS, "
				+ "L.MENSAGEM_OCORR, U.NUMERO_LOJA, U.CODIGO_PDV, U.NUMERO_TRANSACAO, U.TIPO_OCORRENCIA, U.TAM_ATUAL_FILA, "
				+ "(SELECT COUNT(*) FROM DET_EXCECAO_MON D WHERE D.SEQ_OCORRENCIA = L.SEQ_OCORRENCIA "
				+ "AND D.COD_TIPO_OCORR = 'UPLD001' AND D.LINHA_EXCECAO LIKE 'Erro na transmissao%') "
				+ "FROM LOG_MONITORAMENTO L JOIN LOG_MON_UPLOAD U ON U.SEQ_OCORRENCIA = L.SEQ_OCORRENCIA "
				+ "WHERE L.IDF_LOCALIZACAO = ?", "0701");
		// The occurrence number is generated by the repository, so only its sign is checked.
		assertTrue(((Number) l[0]).longValue() > 0);
		assertEquals("05/03/2003 12:22:12", l[1]);
		assertEquals("OK", l[2]);
		assertEquals("Mensagem de Status da Loja 0701", l[3]);
		assertEquals("0701", l[4]);
		assertEquals("001", l[5]);
		assertEquals(3, ((Number) l[6]).intValue());
		assertEquals("STATUS", l[7]);
		assertEquals(7, ((Number) l[8]).intValue());
		assertEquals(2, ((Number) l[9]).intValue());
	}

	@Test
	public void logDaExportacaoGravadoNoNumeroDoProcesso() throws Exception {
		RepositorioRelacionalMonitoramento rep = repositorio();
		// Two calls give increasing numbers; the first is then passed into the log and must come
		// back as ID_PROC_OCORRENCIA.
		long idProcesso = rep.buscaSeqOcorrencia();
		assertTrue(rep.buscaSeqOcorrencia() > idProcesso);
		Data data = new Data(5, 3, 2003);
		data.setHora(new Hora(8, 0, 0));
		Data fim = new Data(5, 3, 2003);
		fim.setHora(new Hora(8, 30, 0));
		// Reference date 4/3/2003 and end 08:30 are read back as DATA_REFERENCIA and
		// DATA_HORA_FIM; 1000 records read and 998 written come back in that order.
		LogMonitoramentoImportacao log = new LogMonitoramentoImportacao("GER_GTD_EP", idProcesso, data, "OK",
				"127.0.0.1", "Exportacao concluida", "0702", "0702", new Data(4, 3, 2003), data, fim, "importacao",
				"importacao/zip", "destino", "gefatura.dat", "gefatura.zip", "PRODUTOS", 1000, 998, true, "SDI", null);
		ACOPLADOR.beginTransaction(7, "BANCO_ORACLE", "BANCO_EP", 60000);
		rep.inclui(log);
		ACOPLADOR.commitTransaction("BANCO_ORACLE", "BANCO_EP");

		Object[] l = linha("SELECT I.ID_PROC_OCORRENCIA, TO_CHAR(I.DATA_REFERENCIA, 'DD/MM/YYYY'), "
				+ "TO_CHAR(I.DATA_HORA_FIM, 'DD/MM/YYYY HH24:MI:SS'), I.NOME_TABELA, I.QTD_REG_LIDOS, I.QTD_REG_GRAVADOS "
				+ "FROM LOG_MONITORAMENTO L JOIN LOG_MON_IMPORTACAO I ON I.SEQ_OCORRENCIA = L.SEQ_OCORRENCIA "
				+ "WHERE L.IDF_LOCALIZACAO = ?", "0702");
		assertEquals(idProcesso, ((Number) l[0]).longValue());
		assertEquals("04/03/2003", l[1]);
		assertEquals("05/03/2003 08:30:00", l[2]);
		assertEquals("PRODUTOS", l[3]);
		assertEquals(1000, ((Number) l[4]).intValue());
		assertEquals(998, ((Number) l[5]).intValue());
	}

	@Test
	public void logJaGravadoNaoEGravadoDeNovo() throws Exception {
		RepositorioRelacionalMonitoramento rep = repositorio();
		LogMonitoramentoUpload log = logUpload("0703");
		grava(rep, log);
		try {
			// The same object filed again must be refused; grava has already rolled that
			// transaction back when the exception arrives.
			grava(rep, log);
			fail("o mesmo log ja esta gravado");
		} catch (ExcecaoObjetoJaExistente e) {
		}
		// A count of 1 under 0703 shows the refused second write left no row behind.
		Object[] l = linha("SELECT COUNT(*) FROM LOG_MONITORAMENTO WHERE IDF_LOCALIZACAO = ?", "0703");
		assertEquals(1, ((Number) l[0]).intValue());
	}
}
