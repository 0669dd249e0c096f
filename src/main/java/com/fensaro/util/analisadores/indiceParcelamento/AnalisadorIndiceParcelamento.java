/*
 * Loads installment index values from a properties-style file into an array through a lazily
 * created shared instance. Each line's text after '=' is parsed, and unreadable lines are logged
 * and skipped.
 */
package com.fensaro.util.analisadores.indiceParcelamento;

import com.fensaro.info.concentradoresServicos.ConcentradorNomesArquivosP2K;
import com.fensaro.info.tiposGerais.IndiceParcelamento;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.util.CSIDebug;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class AnalisadorIndiceParcelamento {
	
	private static AnalisadorIndiceParcelamento myInstance = null;

	/**
	 * Synchronized so that concurrent first calls still create a single instance.
	 */
	public static synchronized AnalisadorIndiceParcelamento getMyInstance() {
		if (myInstance == null) {
			myInstance = new AnalisadorIndiceParcelamento();
		}
		
		return myInstance;
	}
	
	/**
	 * Le o arquivo de indices de parcelamento; linhas que nao puderem
	 * ser interpretadas sao desprezadas.
	 */
	public IndiceParcelamento[] leArquivo() throws ParseException, 
													ExcecaoLocal, 
													IOException {

		String nomeArquivo = 
			ConcentradorNomesArquivosP2K.getNomeArquivo(
					"indiceParcelamento", ".properties");
		
		File arquivo = new File (nomeArquivo);
		// Opened outside the try, so a missing file throws FileNotFoundException without a reader
		// to close.
		FileReader fileReader = new FileReader(arquivo);
		BufferedReader bReader = new BufferedReader (fileReader);
		
		List listIndice = new ArrayList();
		
		String line;
		String[] linha;
		IndiceParcelamento indiceParcelamento;
		
		try {
			while((line = bReader.readLine()) != null) {
				try {
					// o valor do indice fica apos o "="
					linha = line.split("=");
					// A line without '=' throws here and is skipped; with several '=', only the
					// part between the first and second is used.
					String stringVencimento = linha[1].trim();
					indiceParcelamento = IndiceParcelamento.parse(stringVencimento);
					listIndice.add(indiceParcelamento);
				} catch (Exception e) {
					CSIDebug.println("AnalisadorIndiceParcelamento :: " +
							"Linhas sera desprezada :: linha :: " + line);
				}
			}
		} finally {
			// Closes the file even when a read fails.
			bReader.close();
		}
		
		// Indexes keep the order of their lines in the file.
		return (IndiceParcelamento[]) listIndice.toArray(new 
				IndiceParcelamento[listIndice.size()]);
	}
}
