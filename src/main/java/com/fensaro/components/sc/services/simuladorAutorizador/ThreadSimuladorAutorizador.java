package com.fensaro.components.sc.services.simuladorAutorizador;

import com.fensaro.services.communication.access.Conector;
import com.fensaro.services.communication.access.ExcecaoConexaoNaoEstabelecida;
import com.fensaro.services.exceptions.ExcecaoLocal;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;

public class ThreadSimuladorAutorizador extends Thread {
	private Conector conexao;
	private TratadorSimuladorAutorizador controlador;
	private static final String BUNDLE_MAPEAMENTO = "ParametrosGerais";

	/*
	 * Constroi uma Thread que será responsável por atender a uma conexão ao
	 * simulador do autorizador. <br>
	 * 
	 * @param conexao conexão que já foi previamente estabelecida e que será a
	 * base de sua comunicação. @param controlador tratador que processa a
	 * mensagem recebida e escreve a resposta.
	 */
	public ThreadSimuladorAutorizador(Conector conexao,
			TratadorSimuladorAutorizador controlador) {
		super();
		this.conexao = conexao;
		this.controlador = controlador;
	}

	/**
	 * Método de inicialização da thread que cria o fluxo de comunicação e
	 * coordena o envio/recebimento de requisição considerando o controlador
	 * especificado para a Thread. <br>
	 * 
	 * @see Conector Representa uma conexão.
	 */
	public void run() {
		System.out.println("ThreadIntegracaoCadastro.run() - INICIO");

		BufferedReader entrada = null;
		OutputStream saida = null;

		String mensagem = null;

		try {
			entrada = new BufferedReader(new InputStreamReader(conexao
					.getFluxoEntrada()));
			saida = conexao.getFluxoSaida();
			// A timeout of 0 is passed to the connection here.
			conexao.setTimeout(0);
		} catch (ExcecaoLocal exc) {
			exc.printStackTrace();
			try {
				conexao.fechaConexao();
			} catch (ExcecaoConexaoNaoEstabelecida e1) {
				// nada a fazer
			}
			return;
		}

		// tenta ler a mensagem
		try {
			// Only one read of up to 1000 characters is made, so a longer request is cut and a
			// request split across packets arrives partly. The String is always 1000 characters
			// long, with unread positions left as '\0'.
			char[] cbuf = new char[1000];
			entrada.read(cbuf);
			mensagem = new String(cbuf);

		} catch (IOException ioe) {
			ioe.printStackTrace();
			try {
				conexao.fechaConexao();
			} catch (ExcecaoConexaoNaoEstabelecida e1) {
				// nada a fazer
			}
			return;
		}

		// mensagem is never null at this point, because it is always built from the buffer.
		if (mensagem == null) {
			try {
				conexao.fechaConexao();
			} catch (ExcecaoConexaoNaoEstabelecida e) {
				// nada a fazer
			}
		}

		if (conexao.estabelecida()) {
			// Requests are handled one at a time on the shared controller, because every
			// connection thread locks the same object.
			synchronized (controlador) {
				System.out
						.println("ThreadSimuladorAutorizador.run() - PROCESSA ENTRADA ");
				try {
					// The controller writes the reply straight to the output stream; any failure
					// is only printed and the connection is closed afterwards.
					controlador.consultaMensagemArquivo(mensagem, saida);
				} catch (Exception exc) {
					exc.printStackTrace();
				}
			}

			try {
				conexao.fechaConexao();
			} catch (ExcecaoConexaoNaoEstabelecida e) {
				// nada a fazer
			}

		}

		System.out.println("ThreadImpresaoBoleto.run() - FIM");
	}
}
