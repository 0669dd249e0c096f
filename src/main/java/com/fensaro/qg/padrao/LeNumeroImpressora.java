/*
 * Reads the fiscal printer number through GerenciadorImpressoraFiscalPDV, prints it, and writes it
 * to impressora.txt, or writes erro there when reading fails.
 */
package com.fensaro.qg.padrao;

import com.fensaro.components.GerenciadorImpressoraFiscalPDV;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;

public class LeNumeroImpressora
{
	public static void main(String[] arg)
	{
		String numeroImpressora = "";

		try
		{
			numeroImpressora = GerenciadorImpressoraFiscalPDV.getNumeroImpressora();
			System.out.println("Numero Da impressora:"+numeroImpressora);
		}
		catch (Throwable e)
		{
			e.printStackTrace();
			System.out.println("\nNao foi possivel ler o numero da impresora.\n");
			try {
				PrintWriter writer = new PrintWriter( new FileOutputStream( "impressora.txt" ) );
				
				writer.println("erro");
				writer.flush();
				// Exiting here stops the later write from replacing erro with the empty default;
				// if opening the file fails, execution instead falls through to that write.
				System.exit(0);
			}
			catch (IOException e1) {
				
			}
		}

		try {
			PrintWriter writer = new PrintWriter( new FileOutputStream( "impressora.txt" ) );
			writer.println(numeroImpressora);
			writer.flush();
		}
		catch (IOException e) {
			
		}
	}
}
