/*
 * Keeps lines in an in-memory list. writeLine appends a line, readLine returns lines in order
 * using a cursor, and readLine(int) fetches a line by zero-based index. conecta and desconecta do
 * nothing, so an instance works right after construction.
 */
package com.fensaro.info.sdi.interfacesEntradaSaida;

import java.util.ArrayList;

public class ProcessadorBufferMemoria extends ProcessadorGenerico implements InterfaceEntradaSaida
{
	int sentido = ProcessadorGenerico.ENTRADA;
	private ArrayList bufferDados = null;
	private String memoria = null;
	private int contadorLinha = 0;

	public ProcessadorBufferMemoria(int sentido)
	{
		// Only ENTRADA or 0 is kept; any other value, SAIDA included, becomes 0, and then eof
		// always returns false.
		if ((sentido == ProcessadorGenerico.ENTRADA) || (sentido == 0))
		{
			this.sentido = sentido;
		}
		else
		{
			this.sentido = 0;
		}
		this.bufferDados = new ArrayList();
	}

	/**
	 * Empties the list and rewinds the cursor so the buffer can be reused.
	 */
	public void clear()
	{
		bufferDados.clear();
		contadorLinha = 0;
	}

	public void conecta()
	{
	}

	public void desconecta()
	{
	}

	public boolean eof()
	{
		if ((sentido == ProcessadorGenerico.ENTRADA) && (bufferDados != null))
		{
			return (memoria == null);
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * Counts the lines stored, not the lines already read.
	 */
	public int getLineCount()
	{
		return bufferDados.size();
	}

	public String readLine()
		throws ExcecaoErroLeitura
	{
		if (bufferDados != null)
		{
			try
			{
				memoria = bufferDados.get(contadorLinha).toString();
			}
			catch (IndexOutOfBoundsException e)
			{
				throw new ExcecaoErroLeitura("");
			}
			contadorLinha++;
			return memoria;
		}
		else
		{
			throw new ExcecaoErroLeitura("");
		}
	}

	public String readLine(int numLinha)
		throws ExcecaoErroLeitura
	{
		if (bufferDados != null)
		{
			try
			{
				memoria = bufferDados.get(numLinha).toString();
			}
			catch (IndexOutOfBoundsException e)
			{
				throw new ExcecaoErroLeitura("");
			}
			// The cursor advances by one here too, even though the index is given explicitly.
			contadorLinha++;
			String linha = memoria;
			return linha;
		}
		else
		{
			throw new ExcecaoErroLeitura("");
		}
	}
	
	public void writeLine(String linha)
		throws ExcecaoErroEscrita
	{
			bufferDados.add(linha);
	}
}
