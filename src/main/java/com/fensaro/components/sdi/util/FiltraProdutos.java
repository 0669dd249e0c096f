/*
 * Command-line filter that copies the first line of a text file unchanged, then only those later
 * lines that hold a given text at a given character position. The arguments are the text, the
 * zero-based position, the input file and the output file; with any other argument count, a usage
 * line is printed instead.
 */
package com.fensaro.components.sdi.util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class FiltraProdutos
{

	public FiltraProdutos()
	{
		super();
	}

    public static void main(String[] args)
    {
		int pos=0;
		String merc=null;
		String buffer=null;
		String nomeArquivoEntrada=null;
		String nomeArquivoSaida=null;
		BufferedReader in=null;
		BufferedWriter out=null;
		
		if(args.length==4)
		{
			pos=Integer.parseInt(args[1]);
			merc=args[0];
			nomeArquivoEntrada=args[2];
			nomeArquivoSaida=args[3];

			try {
				System.out.println("ARQUIVO: "+nomeArquivoEntrada);
				in = new BufferedReader(new FileReader(nomeArquivoEntrada));
			} catch (FileNotFoundException e)
			{
				System.out.println("Arquivo de entrada invalido");
				System.exit(0);
			}
			try {
				System.out.println("ARQUIVO: "+nomeArquivoSaida);
				out = new BufferedWriter(new FileWriter(nomeArquivoSaida));
			} catch (FileNotFoundException e)
			{
				System.out.println("Arquivo de saida invalido");
				System.exit(0);
			} catch (IOException e) {
				System.out.println("Erro abrindo arquivo de saida");
				e.printStackTrace();
				System.exit(0);
			}
			try {
				// The first line is written without the check, which keeps a header line in the
				// output.
				buffer=in.readLine();
			} catch (IOException e) {
				System.out.println("Erro lendo arquivo de entrada");
				e.printStackTrace();
				System.exit(0);
			}
			try {
				out.write(buffer);
				out.newLine();
			} catch (IOException e) {
				System.out.println("Erro Escrevendo arquivo de saida");
				e.printStackTrace();
				System.exit(0);
			}
			try {
				while((buffer = in.readLine())!=null)
				{
					// Compares the slice of merc.length() characters starting at pos. For example,
					// with cond 123 and pos 5, the line ABCDE123XY gives 123 and is kept. A line
					// too short for the slice throws StringIndexOutOfBoundsException, which the
					// catch below reports before exiting.
					String v=buffer.substring(pos,pos+merc.length());
					if(v.compareTo(merc)==0)
					{
						out.write(buffer);
						out.newLine();
					}
				}
			} catch (Exception e)
			{
				System.out.println("Erro de processamento do arquivo");
				e.printStackTrace();
				System.exit(0);
			}
			try {
				in.close();
				out.close();
			} catch (IOException e) {
				System.out.println("Erro Fechando os arquivos");
				e.printStackTrace();
				System.exit(0);
			}
		}
		else
		{
			System.out.println("FiltraProdutos <cond> <pos> <entrada> <saida>");
		}
    }
}
