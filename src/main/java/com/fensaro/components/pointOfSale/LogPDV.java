/*
 * Appends lines, each ending in CRLF, to one fixed log file. The file is opened on the first
 * writeLine and kept open in a static stream; I/O errors are only printed to the console.
 */
package com.fensaro.components.pointOfSale;

import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class LogPDV
{
	public static DataOutputStream arquivoSaida;
	
	private static void iniciaArquivo()
	{
		try 
		{
			arquivoSaida = new DataOutputStream( new FileOutputStream( "c:\\pdv.log" ) );
		} 
		catch (IOException e) 
		{
			System.out.println("Erro criando arquivo de log do P2k");
		}
	}
	
	public static void writeLine(String linha)
	{
		if( arquivoSaida == null)
			iniciaArquivo();
		try
		{
			// writeBytes keeps only the low byte of each character.
			arquivoSaida.writeBytes( linha + "\r\n");
		}
		catch (IOException e)
		{
			System.out.println("Erro escrevendo no arquivo de log do PDV!");			
		}
		
	}

}
