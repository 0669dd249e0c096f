/*
 * Command-line tool that copies a text file line by line, inserting a group code into every line
 * that starts with "P1". It first loads a table file into a map from a 3-character section code to
 * a 2-character group. It then rewrites matching input lines and copies all other lines unchanged
 * to the output file.
 */
package com.fensaro.components.sdi.util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Hashtable;

public class ProdBomPreco
{
	public static void main(String[]arg)
	{
		String buffer = null, outputBuffer = null,
			   nomeArquivoEntrada = null, nomeArquivoSaida = null,
			   nomeTabela = null;
		BufferedReader in  = null, tabela = null;
		BufferedWriter out = null;
		
		// Exactly three arguments are needed: input file, output file and table file; any other
		// count prints the usage line.
		if (arg.length==3)
		{
			nomeArquivoEntrada = arg[0];
			nomeArquivoSaida = arg[1];
			nomeTabela = arg[2];

			// Keys are section codes, taken from columns 0–2 of each table line; values are the
			// group codes from columns 18–19.
			Hashtable hm = new Hashtable();



			try 
			{
				System.out.println("ARQUIVO DE TABELA DE GRUPOS : " + nomeTabela);
				tabela = new BufferedReader(new FileReader(nomeTabela));
			} 
			catch (FileNotFoundException e)
			{
				System.out.println("Arquivo de entrada invalido");
				System.exit(0);
			}
		
			try
			{
				do
				{
						buffer = tabela.readLine();
						if (buffer == null)
							break;
						System.out.println("String lido --->" + buffer + "<");
						// A table line needs at least 20 characters; a shorter line throws
						// StringIndexOutOfBoundsException, which the IOException handler does not
						// catch.
						String sessao = buffer.substring(0,3);
						System.out.println("String lido --->" + sessao + "<");
						String grupo  = buffer.substring(18,20);
						System.out.println("String lido --->" + grupo + "<");
						// If two table lines share a section code, the later line wins, because
						// put replaces the earlier value.
						hm.put(sessao, grupo);
				} while (true);
			}
			catch (IOException e)
			{
					System.out.println("Error");
					e.printStackTrace();
			}

			try 
			{
				System.out.println("ARQUIVO DE ENTRADA: " + nomeArquivoEntrada);
				in = new BufferedReader(new FileReader(nomeArquivoEntrada));
			} 
			catch (FileNotFoundException e)
			{
				System.out.println("Arquivo de entrada invalido");
				System.exit(0);
			}

			try 
			{
				System.out.println("ARQUIVO DE SAIDA: " + nomeArquivoSaida);
				out = new BufferedWriter(new FileWriter(nomeArquivoSaida));
			} 
			catch (FileNotFoundException e)
			{
				System.out.println("Arquivo de saida invalido");
				System.exit(0);
			}
			catch (IOException e)
			{
				System.out.println("Erro abrindo arquivo de saida");
				e.printStackTrace();
				System.exit(0);
			}

		   do
			{

			   try
				{
				   String v1;
				   String v2;
				   String v3;
				   
						buffer = in.readLine();
						
						if (buffer == null)
								break;

						v1 = buffer.substring(0,2);
						System.out.println("String lido --v1->" + v1 + "<");
						
						// For example, the input "P1ABCxyz" with "ABC" mapped to "07" becomes
						// "P107ABCxyz": prefix, group, section, then the rest of the line.
						if (v1.equals("P1")){

						v2= buffer.substring(2,5);
						System.out.println("String lido --v2->" + v2 + 
										   "<");
						v3 = buffer.substring(5);
						System.out.println("String lido --v3->" + v3 + 
										   "<");
						// A section code missing from the table makes hm.get return null, and
						// string concatenation then inserts the text "null".
						outputBuffer = v1 + (String)hm.get(v2) + v2 + v3;
						}
						else
						{
						outputBuffer = buffer;
						}
						
						System.out.println("String lido --OutputBuffer->" + 
										   outputBuffer +"<");
						out.write(outputBuffer);
						out.newLine();
						
				} 
				catch (Exception e) 
				{
						System.out.println("Erro de processamento do arquivo");
						e.printStackTrace();
						System.exit(0);
				}
			} while (true);


		try
		{
				in.close();
				out.close();
		}
		catch (IOException e)
		{
				System.out.println("Erro Fechando os arquivos");
				e.printStackTrace();
				System.exit(0);
		}
		}
		else
		{
			System.out.println("MercBomPreco "+
							   "<entrada> <saida> <tabela>");
		}
	}
}
