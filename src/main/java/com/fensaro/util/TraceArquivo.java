package com.fensaro.util;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/** Classe para trasar strings em arquivos */
public final class TraceArquivo {
//	 Estrutura global

	/** Arquivos abertos */
	private static PrintWriter arquivosAbertos[] = new PrintWriter[10];

	/** O número de arquivos abertos */
	private static int numArquivosAbertos;

	/** Abre o arquivo para trace
	 * @param nome nome do arquivo que quer abrir
	 * @return o id do arquivo aberto, -1 se não conseguiu abrir */
	public static int abreTrace(String nome) {

		// At most 10 files; the eleventh call and any open failure both return -1.
		try {
			// The check and increment are unsynchronized, so concurrent calls can race on the slot
			// index.
			if(numArquivosAbertos < 10) {
				FileWriter fw = new FileWriter(nome);
				arquivosAbertos[numArquivosAbertos++] = new PrintWriter(fw);
				return numArquivosAbertos-1;
			}
		} catch(IOException e) {}

		return -1;
	}

	/** Escreve uma string em um arquivo
     *  @param id o id do arquivo
     *  @param str a string a ser escrita */
	public static void println(int id, String str) {
		// Ids outside the opened range, including -1 from a failed open, are silently ignored.
		if(id < 0 || id >= numArquivosAbertos) return;
		arquivosAbertos[id].println(str);
		arquivosAbertos[id].flush();
	}
};
