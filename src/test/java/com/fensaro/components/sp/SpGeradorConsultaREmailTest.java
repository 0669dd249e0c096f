package com.fensaro.components.sp;

import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeNoException;

import com.fensaro.info.parametrizacoes.ConfSpServers;
import com.fensaro.services.consultas.ConstantesConsultas;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;

import org.junit.Test;

/** A report's e-mail button: the report's PDF goes as an attachment through CONS_IP_SMTP_SERVER. */
public class SpGeradorConsultaREmailTest
{
	@Test
	public void oPdfDoRelatorioVaiAnexadoAoEmail() throws Exception
	{
		// the SMTP server of CONS_IP_SMTP_SERVER (this machine, port 25): a minimal one that keeps what it is sent (as IsItWorkingEmailTest)
		ServerSocket smtp = null;
		try
		{
			// The server listens only on loopback with a backlog of 1. If binding fails, the test
			// is skipped instead of failed.
			smtp = new ServerSocket(25, 1, InetAddress.getByName("127.0.0.1"));
		}
		catch (Exception e)
		{
			assumeNoException("port 25 is taken or not allowed here", e);
		}
		StringBuffer recebido = new StringBuffer();
		// The lambda needs an effectively final reference, which smtp, assigned inside try, is
		// not.
		ServerSocket servidor = smtp;
		// The server greets with 220 and answers 250 to each command. After DATA it answers 354
		// and records the body up to a line holding only "." before answering 250. It answers QUIT
		// with 221 and stops. Any exception is recorded too, so it shows in the final assertion's
		// message.
		Thread conversa = new Thread(() -> {
			try (Socket s = servidor.accept(); BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
					PrintWriter out = new PrintWriter(s.getOutputStream(), true))
			{
				out.print("220 localhost\r\n");
				out.flush();
				for (String linha; (linha = in.readLine()) != null;)
				{
					recebido.append(linha).append('\n');
					if (linha.startsWith("DATA"))
					{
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
			}
			catch (Exception e)
			{
				recebido.append(e);
			}
		});
		conversa.start();
		File dir = Files.createTempDirectory("relatorios").toFile();
		try
		{
			// the report written before by the same page (GERAR_RELATORIO): <name of the report><session>.pdf
			String nome = ConstantesConsultas.NOMES_ARQUIVOS.get(Integer.valueOf(6)) + "S1.pdf";
			Files.write(new File(dir, nome).toPath(), "%PDF-1.4 consistencia\n".getBytes());
			ConfSpServers conf = new ConfSpServers();
			conf.setDiretorioReport(dir.getPath());
			assertTrue(new SpGeradorConsultaR(conf).enviaRelatEmail(6, "gerente@localhost", new String[] { "suporte@localhost" },
				"Consistencia das Vendas", "Segue o relatorio", "S1"));
			// Waits up to 10 seconds for the conversation to end. After that the assertion sees
			// whatever was recorded so far.
			conversa.join(10000);
			String mensagem = recebido.toString();
			assertTrue(mensagem, mensagem.contains("RCPT TO:<suporte@localhost>") && mensagem.contains("Subject: Consistencia das Vendas")
				&& mensagem.contains("filename=" + nome) && mensagem.contains("%PDF-1.4 consistencia"));
		}
		finally
		{
			// Closes the listener and deletes the report files and their folder, whether or not
			// the assertions passed.
			smtp.close();
			for (File f : dir.listFiles())
				f.delete();
			dir.delete();
		}
	}
}
