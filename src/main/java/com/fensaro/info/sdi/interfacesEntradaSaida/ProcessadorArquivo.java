/*
 * Reads or writes a text file one line at a time, in a direction fixed at construction. For input,
 * conecta opens the file and prefetches the first non-blank line into memoria. Each readLine
 * returns that buffered line and prefetches the next non-blank one, so eof turns true as soon as
 * the prefetch reaches end of file and blank or whitespace-only lines are never returned. Callers
 * must call conecta before reading or writing, and desconecta to close the stream.
 */
package com.fensaro.info.sdi.interfacesEntradaSaida;

import com.fensaro.info.datas.Hora;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class  ProcessadorArquivo extends ProcessadorGenerico implements InterfaceEntradaSaida
{
	private String caminho = "";
	/**
	 * Package-visible so the synchronized subclass can branch on the direction.
	 */
	int sentido = ProcessadorGenerico.ENTRADA;
	
	private BufferedReader in = null;
	private BufferedWriter out = null;
	private String memoria = null;
	/**
	 * Physical line number of the line held in memoria, with skipped blank lines counted.
	 */
	private int contadorLinhaMemoria = 0;
	/**
	 * Physical line number, starting at 1, of the line most recently returned by readLine.
	 */
	private int contadorLinha = 0;

	public ProcessadorArquivo(String caminho, int sentido)
	{
		this.caminho = caminho;
		this.sentido = sentido;
	}
	
	public void conecta()
		throws ExcecaoErroConexao
	{
		if (sentido == ProcessadorGenerico.ENTRADA)
		{
			try
			{
				in = new BufferedReader(new FileReader(caminho));
				// Skips leading blank lines so memoria holds the first line with content, or null
				// for an empty file.
				do
				{
					memoria = in.readLine();
					contadorLinhaMemoria++;
				} while ((memoria != null) && (memoria.trim().equals("")));
			}
			catch (IOException e)
			{
				throw new ExcecaoErroConexao("");
			}
		}
		else
		{
			try
			{
				 out = new BufferedWriter(new FileWriter(caminho));
			}
			catch (IOException e)
			{
				throw new ExcecaoErroConexao("");
			}
		}
	}

	public void desconecta()
		throws ExcecaoErroDesconexao
	{
		if (sentido == ProcessadorGenerico.ENTRADA)
		{		
			if (in == null)
			{
				throw new ExcecaoErroDesconexao("");
			}

			try
			{
				in.close();
				in = null;
				memoria = null;
			}
			catch (IOException e)
			{
				throw new ExcecaoErroDesconexao("");	
			}
		}
		else
		{
			if (out == null)
			{
				throw new ExcecaoErroDesconexao("");
			}

			try
			{
				out.close();
				out = null;
			}
			catch (IOException e)
			{
				throw new ExcecaoErroDesconexao("");
			}
		}
	}

	public boolean eof()
	{
		if ((sentido == ProcessadorGenerico.ENTRADA) && (in != null))
		{
			// A null prefetch means the reader has reached end of file; output processors always
			// report false.
			return (memoria == null);
		}
		else
		{
			return false;
		}
	}
	
	public int getLineCount()
	{
		return contadorLinha;
	}
	
	/**
	 * Copies one file to another line by line and prints the start and end times; blank input
	 * lines are dropped by the prefetch.
	 */
	public static void main(String [] args)
	{
		ProcessadorArquivo pRead = new ProcessadorArquivo("c:\\movhost\\movin.txt", ProcessadorGenerico.ENTRADA);
		ProcessadorArquivo pWrite = new ProcessadorArquivo("c:\\movhost\\movout.txt", ProcessadorGenerico.SAIDA);

		Hora hIni, hFim;

		try
		{
			int qtdLinhas = 0;
			String linha;
			System.out.println("Vai iniciar processamento do arquivo");
			hIni= new Hora();
			System.out.println("DATA E HORA INICIO: "+hIni.getHoras()+":"+hIni.getMinutos()+":"+hIni.getSegundos());
				pRead.conecta();
				pWrite.conecta();
	
			while (!pRead.eof())
			{
				linha = pRead.readLine();
				pWrite.writeLine(linha);
				qtdLinhas++;
			}
			pRead.desconecta();
			pWrite.desconecta();
			System.out.println("Processamento do arquivo OK, qtdLinhas = " + qtdLinhas);
			hFim = new Hora();
			System.out.println("DATA E HORA FIM: "+hFim.getHoras()+":"+hFim.getMinutos()+":"+hFim.getSegundos());
		}
		catch (Exception e)
		{
			System.out.println("ERRO NO PROCESSAMENTO DE ARQUIVOS TXT: " + e);
		}
	}

	public String readLine()
		throws ExcecaoErroLeitura
	{
		if (in != null)
		{
			String linha = memoria;
			// Takes the prefetched line's number before the next prefetch moves the counter on.
			// For lines "a", "", "b", the first call sets 1 while contadorLinhaMemoria advances to
			// 3.
			this.contadorLinha = this.contadorLinhaMemoria;
			try
			{
				do
				{
					memoria = in.readLine();
					contadorLinhaMemoria++;
				} while ((memoria != null) && (memoria.trim().equals("")));
				// Returns the previous prefetch, not the line just read from the stream.
				return linha;
			}
			catch (IOException e)
			{
				throw new ExcecaoErroLeitura("");
			}
		}
		else
		{
			throw new ExcecaoErroLeitura("");
		}
	}

	public void writeLine(String linha)
		throws ExcecaoErroEscrita
	{
		if (out != null)
		{		
			try
			{
				out.write(linha);
				// Writes the platform line separator; text stays buffered until desconecta closes
				// the writer.
				out.newLine();
			}
			catch (IOException e)
			{
				throw new ExcecaoErroEscrita("");					
			}
		}
		else
		{
			throw new ExcecaoErroEscrita("");
		}
	}
}
