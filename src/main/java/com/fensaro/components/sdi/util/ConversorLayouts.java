/*
 * Reads a fixed-width text file line by line and rewrites each line as a fixed-width record in
 * another layout. main takes a level, a starting section number, an input path and an output path.
 * Before the loop it peeks at the first line to seed the section comparison. Each output record is
 * assembled from substrings of the input line, constant fillers, the run's level and section, and
 * the three code-mapping helpers. The number of records written is printed at the end.
 */
package com.fensaro.components.sdi.util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class ConversorLayouts {

	/**
	 * Maps an origin code case-insensitively: "I" gives "3", "E" gives "2", and any other value,
	 * including blank, gives "1", so the result is always a single digit.
	 */
	public static String converteCodOrigem(String codigo){

		String conversao = codigo;

		if (codigo.equalsIgnoreCase("I")){
			conversao = "3";
		}else if (codigo.equalsIgnoreCase("E")){
			conversao = "2";
		}else{
			conversao = "1";
		}


		return conversao;


	}


	/**
	 * Maps "E", "D" and "S" (any case) to "1", "2" and "3". Any other value is returned unchanged,
	 * so the output field keeps the input's one-character width.
	 */
	public static String converteModalidade(String modalidade){

		String conversao = modalidade;

		if (modalidade.equalsIgnoreCase("E")){
			conversao = "1";
		}else if (modalidade.equalsIgnoreCase("D")){
			conversao = "2";
		}else if (modalidade.equalsIgnoreCase("S")){
			conversao = "3";
		}

		return conversao;
	}


	/**
	 * Maps two-character unit codes: "07" or "71" to "UN", "01" to "CX", "06" to "CL". Unknown
	 * codes pass through unchanged, so the field stays two characters wide either way.
	 */
	public static String converteUnidadeCompraVenda(String unidade){

		String conversao = unidade;

		if (unidade.equalsIgnoreCase("07") || unidade.equalsIgnoreCase("71")){
			conversao = "UN";
		}
		if (unidade.equalsIgnoreCase("01")){
			conversao = "CX";
		}

		if (unidade.equalsIgnoreCase("06")){
			conversao = "CL";
		}

		return conversao;


	}

	/**
	 * Repeats padrao numero times to build fixed-width padding. A zero or negative count yields an
	 * empty string.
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


		if (args.length != 4){
			System.out.println("ConversorLayouts <nivel> <secao> <arquivoEntrada> <arquivoSaida>");

		}else {
			String nivel = args[0];
			String secao = args[1];
			nomeArquivoEntrada = args[2];
			nomeArquivoSaida = args[3];
			String secaoInicial = args[1];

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
				// The first line must fit within the 5000-character read-ahead limit, or reset
				// cannot return to the start. After the reset, the loop processes that first line
				// too.
				in.mark(5000);
				// Seeding from the first line's characters 2-5 means the first record keeps the
				// section given on the command line.
				secaoInicial = in.readLine().substring(2,5);
				in.reset();
				

			} catch (IOException e) {
				System.out.println("Erro na leitura do arquivo");
				e.printStackTrace();
			}

			while (true){

				try{
					StringBuffer buffer = new StringBuffer();
					buffer.append("001");
					String linha=in.readLine();
					if (linha==null){
						break;
					}

					// The section is incremented whenever characters 2-5 differ from the previous
					// line's. For example, "009" parses to 9, becomes 10, and is padded to "010".
					if (!linha.substring(2,5).equalsIgnoreCase(secaoInicial)){
						secao = String.valueOf(Integer.parseInt(secao)+1);
						if (secao.length() < 3){
							secao = "0" + secao;
						}
					}
					

					// Every line must be at least 254 characters long, because the substring calls
					// below read up to index 254; a shorter line throws and stops the run.
					buffer.append("0"+secao+ linha.substring(5,9));
					buffer.append(linha.substring(9,10));
					buffer.append("0"+ linha.substring(10,22));
					buffer.append(linha.substring(22,23));
					buffer.append(filler("0", 9));
					buffer.append(nivel);
					buffer.append(secao);
					buffer.append(linha.substring(64,68));
					buffer.append(" ");
					buffer.append(linha.substring(24,29));
					buffer.append(linha.substring(29,64));
					buffer.append(linha.substring(68,81));
					buffer.append(filler(" ", 35));
					buffer.append(converteUnidadeCompraVenda(linha.substring(85,87)));
					buffer.append(linha.substring(150,155) + "00");
					buffer.append(converteUnidadeCompraVenda(linha.substring(83,85)));
					buffer.append(filler("0", 4) + "100" );
					buffer.append(filler("0",5));
					buffer.append("NH");
					buffer.append(filler(" ", 15)); 
					buffer.append(linha.substring(144,146)); 
					buffer.append(linha.substring(156,162)); 
					buffer.append(linha.substring(238,239)); 
					buffer.append(" ");
					buffer.append(linha.substring(162,163));
					buffer.append(filler(" ", 2));
					buffer.append(filler("0",6));
					buffer.append(filler("0",6));
					buffer.append(filler("0",11));  
					buffer.append(filler("0",2));
					buffer.append("1");
					buffer.append(" ");
					buffer.append("1");
					buffer.append("1");
					buffer.append(" "); 
					buffer.append(filler("0", 5)); 
					buffer.append("0" + linha.substring(146,150)); 
					// The same six characters (129-135) are appended after each of the three
					// ten-digit fields here and below.
					buffer.append("0" + linha.substring(119,129)); 
					buffer.append(linha.substring(129,135)); 
					buffer.append("0"+linha.substring(99,109));
					buffer.append(linha.substring(129,135));
					buffer.append("0" + linha.substring(109,119)); 
					buffer.append(linha.substring(129,135));
					buffer.append(converteModalidade(linha.substring(155,156)));
					buffer.append("08"); 
					buffer.append("1");
					buffer.append("1");
					buffer.append("N"); 
					buffer.append(linha.substring(136,142)); 
					buffer.append("S"); 
					buffer.append("3");
					buffer.append("0");
					buffer.append("0");
					buffer.append(filler("0", 3));
					buffer.append(" ");
					buffer.append(filler(" ", 18));
					buffer.append(filler("0", 4));
					buffer.append(filler("0", 16));
					buffer.append(filler("0", 3));
					buffer.append(filler("0", 7));
					buffer.append(converteCodOrigem(linha.substring(253,254)));
					buffer.append("0");
					
					// Updating this after each line makes the comparison run against the previous
					// line, not the first, so each change of group raises the section by exactly
					// one.
					secaoInicial = linha.substring(2,5);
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

				// The out.flush() call pushes the buffered records to disk before the streams are
				// closed.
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
