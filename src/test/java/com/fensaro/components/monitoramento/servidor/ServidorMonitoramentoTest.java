package com.fensaro.components.monitoramento.servidor;

import static org.junit.Assert.assertEquals;

import com.fensaro.components.EmPastaPropria;
import com.fensaro.components.monitoramento.cliente.ClienteMonitoramento;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.monitoramento.LinhaExcecao;
import com.fensaro.info.monitoramento.uploadTransacao.LogMonitoramentoUpload;
import com.fensaro.info.transacoes.ChaveTransacao;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The monitoring server started from its start class receives, on its message port, a log that a
 * program sends through ClienteMonitoramento, and writes it with its exception lines; the client
 * drops the log from its queue once the handler has answered 0. In a JVM of its own (the server's
 * settings of programas/monitoramento first on the class path, its port moved to 46541), the test
 * settings' in-memory base.
 */
public class ServidorMonitoramentoTest {

	@Rule
	public TemporaryFolder pasta = new TemporaryFolder();

	@Test
	public void logDoClienteChegaAoServidor() throws Exception {
		File dir = pasta.getRoot();
		try (InputStream in = getClass().getResourceAsStream("/programas/monitoramento/parametrosGerais.properties")) {
			Files.copy(in, new File(dir, "parametrosGerais.properties").toPath());
		}
		try (InputStream in = getClass().getResourceAsStream("/programas/monitoramento/MessagingConstants.properties")) {
			String s = new String(in.readAllBytes(), "ISO-8859-1").replace("identServicoLocal=4000", "identServicoLocal=46541");
			Files.write(new File(dir, "MessagingConstants.properties").toPath(), s.getBytes("ISO-8859-1"));
		}
		Files.write(new File(dir, "ClienteMonitoramento.properties").toPath(), "PORTA_SERV_MONITORAMENTO=46541\n".getBytes());
		EmPastaPropria.roda(dir, ServidorMonitoramentoTest.class, "servidorEClienteNaPasta");
	}

	public static void servidorEClienteNaPasta() throws Exception {
		ServidorMonitoramento.main(new String[0]);
		Data data = new Data();
		data.setHora(new Hora());
		LogMonitoramentoUpload log = new LogMonitoramentoUpload("UPLD005", data, "FLA", "127.0.0.1", "Falha de teste",
				"0007", true, "UPLOAD", new ChaveTransacao(new Data(), "002", 9, "0007"), "ERRO", "00001", "0007", "002", 0);
		log.addLinhaExcecao(new LinhaExcecao("UPLD005", 1, 1, "linha da pilha"));
		new ClienteMonitoramento().gravaLogMonitoramento(log);

		Connection con = DriverManager.getConnection("jdbc:h2:mem:ep;MODE=Oracle", "sa", "");
		String sql = "SELECT L.MENSAGEM_OCORR, D.LINHA_EXCECAO FROM LOG_MONITORAMENTO L, DET_EXCECAO_MON D"
				+ " WHERE L.COD_TIPO_OCORR = 'UPLD005' AND D.SEQ_OCORRENCIA = L.SEQ_OCORRENCIA";
		for (int i = 0; i < 300; i++) {
			ResultSet rs = con.createStatement().executeQuery(sql);
			if (rs.next() && new File("FilaLogsMonitoramento").list().length == 0) {
				assertEquals("Falha de teste", rs.getString(1));
				assertEquals("linha da pilha", rs.getString(2));
				return;
			}
			Thread.sleep(100);
		}
		throw new AssertionError("o log enviado nao chegou ao servidor");
	}
}
