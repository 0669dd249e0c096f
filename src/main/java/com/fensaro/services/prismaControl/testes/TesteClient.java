/*
 * Command-line client that sends messages through a CSIClientSocket and records each reply. main
 * builds the socket and, based on the first argument, picks keyboard mode or file mode; both modes
 * share the socket and the valor and mensagem fields, which keyboard mode uses to stop after the
 * word SAIR. Each send is timed with System.currentTimeMillis and the elapsed milliseconds are
 * printed, while the reply is written to the output file named by the third argument.
 */
package com.fensaro.services.prismaControl.testes;

import com.fensaro.services.comm.excecoes.ExcecaoInicializacaoConexao;
import com.fensaro.services.comm.excecoes.ExcecaoTimeout;
import com.fensaro.services.comm.sockets.CSIClientSocket;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class TesteClient {

	private CSIClientSocket cliente;
	/**
	 * Loop flag for keyboard mode: 1 stops the loop and 0 keeps it going.
	 */
	private int valor;
	private String mensagem;

	public static void main(String[] args) {

		TesteClient teste = new TesteClient();

		//CSIClientSocket (String ip_destino, int porta_destino, String endereco_local, int porta_local, boolean n_bloqueante, int time_out)
		teste.cliente = new CSIClientSocket("127.0.0.1", 3005, "127.0.0.1", 3004, true, 60000);

		teste.valor = 0;
		teste.mensagem = "";
		
		// Exactly "0" selects keyboard mode, which reads only args[2]; any other value selects
		// file mode, with args[1] as the input file and args[2] as the output file.
		if (args[0].equals("0"))		
			teste.processaViaTeclado(args[2]);
		else 
			teste.processaViaArquivo(args[1], args[2]);
		
	}
	
	void processaViaArquivo(String arq, String arq2) {
		boolean r = true;
		String t = "";
		// One catch covers the whole run, so the first failed read, send or write ends file
		// processing.
		try {
			if (mensagem.equalsIgnoreCase("SAIR"))
				valor = 1;
			else
				valor = 0;

			java.io.FileReader arquivo = new java.io.FileReader(arq);
			java.io.BufferedReader buffer = new java.io.BufferedReader(arquivo);
			
			// The writer is opened once before the loop, so every reply is added in order after
			// its separator line.
			java.io.FileWriter arquivo2 = new java.io.FileWriter(arq2);
			while (r) {
				t = buffer.readLine();
				
				if (t == null)
					r = false;
				
				long t1 = System.currentTimeMillis();
				String retorno = cliente.sendMsg(t);
				long t2 = System.currentTimeMillis();

				System.out.println("==> tempo total: " + (t2 - t1));
				arquivo2.write("--------------------------------------------\n");
				arquivo2.write(retorno + "\n");
				arquivo2.flush();								
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	void processaViaTeclado(String arq2) {
		
		try {
			// SAIR is still sent and recorded, because valor is checked only when the next pass
			// begins.
			while (valor != 1) {
				System.out.println("Digite a mensagem =======>");
				InputStreamReader input = new InputStreamReader(System.in);
				BufferedReader buffer = new BufferedReader(input);
				try {
					mensagem = buffer.readLine();
				} catch (IOException e) {
					// On a read error mensagem keeps its previous value, and that text is sent
					// again.
					System.out.println("erro na leitura do buffer: " );
				}
				if (mensagem.equalsIgnoreCase("SAIR"))
					valor = 1;
				else
					valor = 0;
	
				// The file is opened without append on every pass, so it ends up holding only the
				// latest reply.
				java.io.FileWriter arquivo = new java.io.FileWriter(arq2);
	
				long t1 = System.currentTimeMillis();
				
	
				String retorno = "";
	
				// Connection and timeout failures become the text replies ERRO SOCKET and ERRO
				// TIMEOUT, so the loop continues; other exceptions reach the outer catch and end
				// it.
				try {
					retorno = cliente.sendMsg(mensagem);
				} catch (ExcecaoInicializacaoConexao conexao) {
					retorno = "ERRO SOCKET";
				} catch (ExcecaoTimeout timeout) {
					retorno = "ERRO TIMEOUT";
				}
				
				System.out.println("------------------------------------------------------\n");
				System.out.println("==> retorno :  " + retorno);
				System.out.println("------------------------------------------------------\n");
	
				// t2 is taken after the console output, so the printed time includes that
				// printing.
				long t2 = System.currentTimeMillis();
				System.out.println("==> tempo total: " + (t2 - t1));
				arquivo.write("--------------------------------------------\n");
				arquivo.write(retorno + "\n");
				arquivo.flush();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
