/*
 * Runs two end-to-end scenarios of the monitoring server. Each runs in a separate JVM that
 * EmPastaPropria starts in a temporary folder, which pastaDoServidor fills with the server's
 * settings, the message port rewritten to 46541 and a client settings file pointing at that port.
 * The JUnit methods only prepare the folder and launch the child JVM. The static scenario methods
 * run there: they start the server, send a log through ClienteMonitoramento, then either poll the
 * in-memory H2 base or inspect what a fake SMTP listener received.
 */
package com.fensaro.components.monitoramento.servidor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeNoException;

import com.fensaro.components.EmPastaPropria;
import com.fensaro.components.monitoramento.cliente.ClienteMonitoramento;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.monitoramento.LinhaExcecao;
import com.fensaro.info.monitoramento.uploadTransacao.LogMonitoramentoUpload;
import com.fensaro.info.transacoes.ChaveTransacao;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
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
 * drops the log from its queue once the handler has answered 0; a log whose occurrence type names an
 * e-mail for its severity is mailed to it. In a JVM of its own (the server's
 * settings of programas/monitoramento first on the class path, its port moved to 46541), the test
 * settings' in-memory base.
 */
public class ServidorMonitoramentoTest {

	@Rule
	public TemporaryFolder pasta = new TemporaryFolder();

	@Test
	public void logDoClienteChegaAoServidor() throws Exception {
		// The scenario method is named by a string, so renaming servidorEClienteNaPasta without
		// changing this argument breaks the test.
		EmPastaPropria.roda(pastaDoServidor(), ServidorMonitoramentoTest.class, "servidorEClienteNaPasta");
	}

	/**
	 * A log whose occurrence type names an e-mail for its severity is mailed through the SMTP
	 * server of CONS_IP_SMTP_SERVER (this machine, port 25: a minimal one in the server's JVM).
	 */
	@Test
	public void logDeTipoComEmailVaiAoServidorDeEmail() throws Exception {
		try {
			// Probes port 25 by binding and closing at once. Where the bind fails because the port
			// is privileged or taken, assumeNoException marks the test as skipped instead of
			// failed.
			new ServerSocket(25, 1, InetAddress.getByName("127.0.0.1")).close();
		} catch (Exception e) {
			assumeNoException("port 25 is taken or not allowed here", e);
		}
		EmPastaPropria.roda(pastaDoServidor(), ServidorMonitoramentoTest.class, "logComEmailNaPasta");
	}

	private File pastaDoServidor() throws Exception {
		File dir = pasta.getRoot();
		try (InputStream in = getClass().getResourceAsStream("/programas/monitoramento/parametrosGerais.properties")) {
			Files.copy(in, new File(dir, "parametrosGerais.properties").toPath());
		}
		try (InputStream in = getClass().getResourceAsStream("/programas/monitoramento/MessagingConstants.properties")) {
			// Only the literal text identServicoLocal=4000 is replaced. If the shipped file writes
			// that entry differently, the server keeps its own port and no longer matches the
			// 46541 given to the client below.
			String s = new String(in.readAllBytes(), "ISO-8859-1").replace("identServicoLocal=4000", "identServicoLocal=46541");
			Files.write(new File(dir, "MessagingConstants.properties").toPath(), s.getBytes("ISO-8859-1"));
		}
		Files.write(new File(dir, "ClienteMonitoramento.properties").toPath(), "PORTA_SERV_MONITORAMENTO=46541\n".getBytes());
		return dir;
	}

	public static void servidorEClienteNaPasta() throws Exception {
		ServidorMonitoramento.main(new String[0]);
		Data data = new Data();
		data.setHora(new Hora());
		LogMonitoramentoUpload log = new LogMonitoramentoUpload("UPLD005", data, "FLA", "127.0.0.1", "Falha de teste",
				"0007", true, "UPLOAD", new ChaveTransacao(new Data(), "002", 9, "0007"), "ERRO", "00001", "0007", "002", 0);
		log.addLinhaExcecao(new LinhaExcecao("UPLD005", 1, 1, "linha da pilha"));
		new ClienteMonitoramento().gravaLogMonitoramento(log);

		// Opens the named in-memory base ep that the server uses; this works only because the
		// scenario runs inside the server's JVM.
		Connection con = DriverManager.getConnection("jdbc:h2:mem:ep;MODE=Oracle", "sa", "");
		String sql = "SELECT L.MENSAGEM_OCORR, D.LINHA_EXCECAO FROM LOG_MONITORAMENTO L, DET_EXCECAO_MON D"
				+ " WHERE L.COD_TIPO_OCORR = 'UPLD005' AND D.SEQ_OCORRENCIA = L.SEQ_OCORRENCIA";
		// Polls up to 300 times at 100 ms, about 30 s in all. It succeeds once the log row joined
		// with its exception line exists and the client's queue folder is empty, so both the write
		// and the client's removal of the acknowledged log are awaited.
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

	public static void logComEmailNaPasta() throws Exception {
		StringBuffer recebido = new StringBuffer();
		// Bound before the server starts so the mail the server sends finds a listener; the
		// backlog of 1 allows one pending connection.
		ServerSocket smtp = new ServerSocket(25, 1, InetAddress.getByName("127.0.0.1"));
		// Minimal SMTP dialogue: it greets with 220, answers 354 to DATA and copies the body up to
		// the lone dot line, and answers 250 to other commands. On QUIT it answers 221 and stops.
		// Every line read goes into recebido for the final assertion.
		Thread conversa = new Thread(() -> {
			try (Socket s = smtp.accept(); BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
					PrintWriter out = new PrintWriter(s.getOutputStream(), true)) {
				out.print("220 localhost\r\n");
				out.flush();
				for (String linha; (linha = in.readLine()) != null;) {
					recebido.append(linha).append('\n');
					if (linha.startsWith("DATA")) {
						out.print("354 go\r\n");
						out.flush();
						for (String corpo; (corpo = in.readLine()) != null && !corpo.equals(".");)
							recebido.append(corpo).append('\n');
					}
					out.print((linha.startsWith("QUIT") ? "221 bye" : "250 ok") + "\r\n");
					out.flush();
					if (linha.startsWith("QUIT"))
						break;
				}
			} catch (Exception e) {
				// A failure is appended to the transcript so that it shows up in the assertion
				// message.
				recebido.append(e);
			}
		});
		conversa.start();
		ServidorMonitoramento.main(new String[0]);
		Connection con = DriverManager.getConnection("jdbc:h2:mem:ep;MODE=Oracle", "sa", "");
		// Inserted only after main returns, into the same in-memory base the server reads, before
		// the log that names this occurrence type is sent.
		con.createStatement().executeUpdate("INSERT INTO TIPO_OCORRENCIA VALUES ('UPLD006', 'Falha no upload', 'S', SYSDATE, 0,"
				+ " 'N', 'N', 'UPLOAD', 4, 'S', 30, 'N')");
		con.createStatement().executeUpdate("INSERT INTO SINAL_EMAIL_MON VALUES ('UPLD006', 4, 'suporte@localhost', 'Suporte', 'Atencao', 'Upload')");
		Data data = new Data();
		data.setHora(new Hora());
		new ClienteMonitoramento().gravaLogMonitoramento(new LogMonitoramentoUpload("UPLD006", data, "FLA", "127.0.0.1", "Falha de teste",
				"0007", true, "UPLOAD", new ChaveTransacao(new Data(), "002", 9, "0007"), "ERRO", "00001", "0007", "002", 0));
		// Waits at most 30 s for the conversation; if it has not finished, the assertion reports
		// whatever partial transcript was collected.
		conversa.join(30000);
		smtp.close();
		String mensagem = recebido.toString();
		assertTrue(mensagem, mensagem.contains("RCPT TO:<suporte@localhost>") && mensagem.contains("Subject: Sistema P2K-Upload")
				&& mensagem.contains("Falha no upload (UPLD006)") && mensagem.contains("Falha de teste"));
	}
}
