/*
 * Command-line converter that first reads a table file into a map. Each table line maps characters
 * 0 to 3 to characters 18 to 20. Each input line is then rewritten with the mapped value for its
 * characters 3 to 6 inserted after its first three characters. Example: input "ABCDEFxyz" with a
 * table entry "DEF" to "07" becomes "ABC07DEFxyz". Output is written one line per input line.
 */
package com.fensaro.components.sdi.util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Hashtable;

public class MercBomPreco {
	
	public static void main(String[] args) {
		String buffer = null;
		String outputBuffer = null;
		String nomeArquivoEntrada = null;
		String nomeArquivoSaida = null;
		String nomeTabela=null;
		BufferedReader in = null;
		BufferedWriter out = null;
		BufferedReader tabela = null;
		
		if(args.length==3){
			nomeArquivoEntrada = args[0];
			nomeArquivoSaida = args[1];
			nomeTabela = args[2];
			// Later table lines with the same key replace earlier ones.
			Hashtable hm = new Hashtable();
			
			try {
				System.out.println("ARQUIVO DE TABELA DE GRUPOS : " + nomeTabela);
				tabela = new BufferedReader(new FileReader(nomeTabela));
			} catch (FileNotFoundException e5) {
				System.out.println("Arquivo de entrada invalido");
				System.exit(0);
			}		// construir a tabela de grupos
			// A table line shorter than 20 characters throws StringIndexOutOfBoundsException,
			// which this catch for IOException does not handle.
			try{
				while ((buffer = tabela.readLine()) != null) {
					System.out.println ("String lido --->"+buffer+"<");
					
					String sessao = buffer.substring(0,3);
					System.out.println ("String lido --->"+sessao+"<");
					
					String grupo = buffer.substring(18,20);
					System.out.println ("String lido --->"+grupo+"<");
		
					hm.put(sessao,grupo);	
				}
			}catch(IOException e2){
				System.out.println("Error");
				e2.printStackTrace();
			}					// processar a tabela
			
			try {
				System.out.println("ARQUIVO DE ENTRADA: " + nomeArquivoEntrada);
				in = new BufferedReader(new FileReader(nomeArquivoEntrada));
				
			} catch (FileNotFoundException e1) {
				System.out.println("Arquivo de entrada invalido");
				System.exit(0);
			}
			
			try {
				System.out.println ("ARQUIVO DE SAIDA: " + nomeArquivoSaida);
				out = new BufferedWriter(new FileWriter(nomeArquivoSaida));
				
			} catch (FileNotFoundException e3) {
				System.out.println("Arquivo de saida invalido");
				System.exit(0);
			}catch(IOException e4){
				System.out.println("Erro abrindo arquivo de saida");
				e4.printStackTrace();
				System.exit(0);
			}					// abrir os arquivos
						
			try{
				while ((buffer = in.readLine()) != null) {
		
					String v1 = buffer.substring(0,3);
					System.out.println ("String lido --v1->"+v1+"<");
					String v2 = buffer.substring(3,6);
					System.out.println ("String lido --v2->"+v2+"<");
					String v3 = buffer.substring(6);
					System.out.println ("String lido --v3->"+v3+"<");
					// A key missing from the table makes get return null, and string concatenation
					// writes it as the text "null".
					outputBuffer = v1 + hm.get(v2) + v2 + v3;
						
					System.out.println ("String lido --OutputBuffer->"+outputBuffer+"<");
					out.write(outputBuffer);
					out.newLine();
		
				}	
				
			}catch(Exception e3){
				System.out.println("Erro de processamento do arquivo");
				e3.printStackTrace();
				System.exit(0);
			
			}							// Fazer o parse do arquivo
			try{
				in.close();
				out.close();
			}catch(IOException e6){
				System.out.println("Erro Fechando os arquivos");
				e6.printStackTrace();
				System.exit(0);
			}					// fechar os arquivos
		}
		else{
			// Usage text, printed when the argument count is not exactly three.
			System.out.println("MercBomPreco <entrada> <saida> <tabela>");
		}

		
	}
	
}
