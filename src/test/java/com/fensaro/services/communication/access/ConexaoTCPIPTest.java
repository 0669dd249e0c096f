/*
 * Opens a TCP/IP server through GerenciadorDeAcesso on a free local port with an upper-casing echo
 * handler, connects a Conector to the same address, and checks the round trip of one line. The
 * handler gives each accepted connection its own thread, which answers a single line and then
 * closes the connection.
 */
package com.fensaro.services.communication.access;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fensaro.services.communication.Servico;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.ServerSocket;

import org.junit.Test;

public class ConexaoTCPIPTest
{
	/** Answers each line it reads with the same line in upper case. */
	private static class Eco implements TratadorDeConexoesDeEntrada
	{
		/**
		 * Reads one line and writes it back upper-cased with auto-flush, so the client's readLine
		 * is not left waiting, then closes. Any exception is swallowed and the thread simply ends,
		 * including the NullPointerException raised when the stream ends before a line.
		 */
		public Thread getThreadConexaoEntrada(final Conector conexao)
		{
			return new Thread() {
				public void run() {
					try {
						BufferedReader in = new BufferedReader(new InputStreamReader(conexao.getFluxoEntrada()));
						PrintWriter out = new PrintWriter(conexao.getFluxoSaida(), true);
						out.println(in.readLine().toUpperCase());
						conexao.fechaConexao();
					} catch (Exception e) {
					}
				}
			};
		}
	}

	@Test
	public void servidorAceitaConexaoDoConectorNestaMaquina() throws Exception
	{
		ServerSocket livre = new ServerSocket(0);
		int porta = livre.getLocalPort();
		livre.close();

		Servidor servidor = GerenciadorDeAcesso.getInstanciaServidor(
				GerenciadorDeAcesso.ACESSO_TCPIP, new Servico("127.0.0.1:" + porta), new Eco(), 5);
		try {
			Conector conector = GerenciadorDeAcesso.getInstanciaConector(
					GerenciadorDeAcesso.ACESSO_TCPIP, new Servico("127.0.0.1:" + porta));
			conector.abreConexao(5000);
			assertTrue(conector.estabelecida());

			PrintWriter out = new PrintWriter(conector.getFluxoSaida(), true);
			out.println("mensagem");
			BufferedReader in = new BufferedReader(new InputStreamReader(conector.getFluxoEntrada()));
			assertEquals("MENSAGEM", in.readLine());
			conector.fechaConexao();
		} finally {
			servidor.finalizarServidor();
		}
	}
}
