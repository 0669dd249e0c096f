/*
 * Checks that the e-mail test tool sends its message to the notification addresses. A minimal SMTP
 * server on local port 25 runs on its own thread and records every command and body line. The tool
 * runs in its own JVM. After the tool ends, the test waits for the server thread and closes the
 * socket. Only then does it check the recorded recipient, subject and body. If port 25 cannot be
 * bound, the test is skipped rather than failed.
 */
package com.fensaro.qg.padrao;

import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeNoException;

import com.fensaro.qg.Ferramenta;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;

public class IsItWorkingEmailTest
{
	@Test
	public void aMensagemDeTesteVaiAosEnderecosDaNotificacao() throws Exception
	{
		// the SMTP server of CONS_IP_SMTP_SERVER (this machine, port 25): a minimal one that keeps what it is sent
		ServerSocket smtp = null;
		try
		{
			// Binds only to the loopback address with a backlog of 1, since the test expects a
			// single connection.
			smtp = new ServerSocket(25, 1, InetAddress.getByName("127.0.0.1"));
		}
		catch (Exception e)
		{
			// The assumption throws and skips the test, so smtp is never null past this point.
			assumeNoException("port 25 is taken or not allowed here", e);
		}
		// Uses StringBuffer because the server thread writes it and the test thread reads it after
		// the join.
		StringBuffer recebido = new StringBuffer();
		// An effectively final copy for the lambda, since smtp is assigned inside the try.
		ServerSocket servidor = smtp;
		Thread conversa = new Thread(() -> {
			try (Socket s = servidor.accept(); BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
					PrintWriter out = new PrintWriter(s.getOutputStream(), true))
			{
				out.print("220 localhost\r\n");
				out.flush();
				for (String linha; (linha = in.readLine()) != null;)
				{
					recebido.append(linha).append('\n');
					// After DATA, the server replies 354 and then reads body lines until a line
					// with a single "." ends the message. The 250 below then acknowledges the
					// whole message.
					if (linha.startsWith("DATA"))
					{
						out.print("354 go\r\n");
						out.flush();
						for (String corpo; (corpo = in.readLine()) != null && !corpo.equals(".");)
							recebido.append(corpo).append('\n');
					}
					// Every command is answered with 250 except QUIT, which gets 221 and ends the
					// loop.
					out.print((linha.startsWith("QUIT") ? "221 bye" : "250 ok") + "\r\n");
					out.flush();
					if (linha.startsWith("QUIT"))
						break;
				}
			}
			catch (Exception e)
			{
				// A failure is recorded into the text, so it shows up in the final assertion
				// message.
				recebido.append(e);
			}
		});
		conversa.start();
		try
		{
			String saida = Ferramenta.roda(Ferramenta.pasta("isItWorkingEmail"), "com.fensaro.qg.padrao.IsItWorkingEmail");
			assertTrue(saida, saida.contains("IsItWorkingEmail - e-mail enviado!"));
			// The wait is bounded to 10 seconds so that a stuck conversation cannot hang the test.
			conversa.join(10000);
		}
		finally
		{
			smtp.close();
		}
		String mensagem = recebido.toString();
		assertTrue(mensagem, mensagem.contains("RCPT TO:<suporte@localhost>") && mensagem.contains("Subject: Importacao automatica")
			&& mensagem.contains("E-MAIL TEST: It's working!"));
	}
}
