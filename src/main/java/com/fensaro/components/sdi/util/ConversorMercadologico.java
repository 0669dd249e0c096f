/*
 * Converts a fixed-width hierarchy file into "D"-prefixed level records, one output line per input
 * line. Arguments give the level, a level name, a flag, a starting section and the input and
 * output paths. When the flag is set, a single header record for the level itself is written
 * before any data. Each data record carries a level digit that depends on which code columns are
 * filled.
 */
package com.fensaro.components.sdi.util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class ConversorMercadologico {

	/**
	 * Repeats padrao numero times. A count of zero or less returns an empty string.
	 */
	public static String filler(String padrao, int numero){
		StringBuffer buffer = new StringBuffer();
		for(int i=0;i<numero;i++){
			buffer.append(padrao);
		}
		return buffer.toString();
	}

	public static void main(String[] args) {

		BufferedReader in = null;
		BufferedWriter out = null;

		String nomeArquivoEntrada = null;
		String nomeArquivoSaida = null;


		StringBuffer buffer = new StringBuffer();

		if (args.length != 6){
			System.out.println("ConversorLayouts <nivel> <nome_nivel> <flagCriarNivel> <secao> <arquivoEntrada> <arquivoSaida>");

		}else {

			String nivel = args[0];
			String nomeNivel = args[1];
			// Boolean.valueOf is true only for the text "true" in any case. Any other value skips
			// the header record.
			boolean flagNivel = Boolean.valueOf(args[2]);
			System.out.println(flagNivel);
			String secao = args[3];
			nomeArquivoEntrada = args[4];
			nomeArquivoSaida = args[5];
			String secaoInicial = args[3];

			try{
				System.out.println("ARQUIVO: " + nomeArquivoEntrada);
				in = new BufferedReader(new FileReader(nomeArquivoEntrada));
			} catch (FileNotFoundException e) {
				System.out.println("Arquivo de entrada invalido");
				System.exit(0);
			}


			try{
				System.out.println("ARQUIVO: " + nomeArquivoSaida);
				out = new BufferedWriter(new FileWriter(nomeArquivoSaida));
			} catch (FileNotFoundException e) {
				System.out.println("Arquivo de saida invalido");
				System.exit(0);
			}catch (IOException e){
				System.out.println("Erro abrindo arquivo de saida");
				e.printStackTrace();
				System.exit(0);
			}

			int contador=0;
			try {
				in.mark(1000);
				// Takes the first line's characters 3-6 so the first data line keeps the given
				// section. That line must stay within the 1000-character mark limit.
				secaoInicial = in.readLine().substring(3,6);
				if (flagNivel){
					buffer.append("D" + nivel); //nivel
					buffer.append(filler(" ",9)); //cd preco
					buffer.append(nomeNivel);
					// Pads the level name with spaces up to 35 characters. A longer name gets no
					// padding.
					buffer.append(filler(" ",35 - nomeNivel.length()));
					// Level digit "1" marks the header record, ahead of the 2, 3 or 4 used by data
					// lines.
					buffer.append("1" + filler("0",22)); //nivel
					out.write(buffer.toString());
					out.newLine();
				}
				// volta ao inicio para processar tambem a primeira linha
				in.reset();

				

			} catch (IOException e) {
				System.out.println("Erro na leitura do arquivo");
				e.printStackTrace();
			}

			while (true){

				try{
					buffer = new StringBuffer();
					String linha=in.readLine();
					if (linha==null){
						break;
					}

					// Same rule as the header step: a change in characters 3-6 from the previous
					// line adds one to the section, padded with a leading zero.
					if (!linha.substring(3,6).equalsIgnoreCase(secaoInicial)){
						secao = String.valueOf(Integer.parseInt(secao)+1);
						if (secao.length() < 3){
							secao = "0" + secao;
						}
					}

					buffer.append("D" + nivel); //nivel
					buffer.append(secao); //secao
					buffer.append(linha.substring(6,10)); //mercadologico
					String linhaMerc = linha.substring(6,8);
					String subLinhaMerc = linha.substring(8,10);
					buffer.append(filler(" ",2)); //seg
					buffer.append(linha.substring(10,45)); //descricao
					// Picks the level digit: 4 when characters 8-10 are non-blank, otherwise 3
					// when characters 6-8 are non-blank, otherwise 2. For example, a code "01  "
					// gives 3.
					if (!subLinhaMerc.equalsIgnoreCase("  ")){
						buffer.append("4" + filler("0",22)); //nivel
					} else if (!linhaMerc.equalsIgnoreCase("  ")){
						buffer.append("3" + filler("0",22)); //nivel
					} else {
						buffer.append("2" + filler("0",22)); //nivel
					}


					secaoInicial = linha.substring(3,6);
					out.write(buffer.toString());
					out.newLine();
					contador++;

				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException f) {
					f.printStackTrace();
				}

			}


			try {

				System.out.println("Contador :" + contador);
				out.flush();
				in.close();
				out.close();
			} catch (IOException e) {
				System.out.println("Erro Fechando os arquivos");
				e.printStackTrace();
				System.exit(0);
			}

		}

	}

}
