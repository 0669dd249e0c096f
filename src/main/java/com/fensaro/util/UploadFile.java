/*
 * Uploads one file over FTP, using host, port, login, password and file name read from
 * EnviaArquivo. main just calls upload, which prints progress to standard output.
 */
package com.fensaro.util;

import com.fensaro.info.constantes.EnviaArquivo;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.ftp.ClienteFtpSinc;

import java.io.IOException;

/**
 * Classe para enviar um arquivo ao servidor via FTP
 */
public class UploadFile {
	public static void main(String[] args) {
		upload();
	}

	public static void upload(){
		String maquina = "";
		int porta = 0;
		// If a lookup throws ExcecaoObjetoInexistente, the connection is still tried with the
		// values set so far, for example host "" and port 0.
		try {
			maquina = EnviaArquivo.getDescricao("IP");
			porta = Integer.parseInt(EnviaArquivo.getDescricao("PORTA"));
		} catch (ExcecaoObjetoInexistente e) {
			e.printStackTrace();
		}
		try {
			ClienteFtpSinc clienteftpsinc = new ClienteFtpSinc(maquina, porta);
			System.out.println("Conectando a " + maquina + " : "
					+ porta);
			clienteftpsinc.login(EnviaArquivo.getDescricao("LOGIN"), EnviaArquivo
					.getDescricao("SENHA"));
			System.out.println("Conectado!!!");
			String arquivo = EnviaArquivo.getDescricao("NOME_ARQUIVO");
			System.out.println("Fazendo o upload do arquivo " + arquivo);
			clienteftpsinc.upload(arquivo, true);
			System.out.println("Upload realizado com sucesso!!!");
		} catch (ExcecaoLocal ex) {
			ex.printStackTrace();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}
}
