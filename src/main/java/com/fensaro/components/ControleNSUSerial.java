/*
 * Stores the last sent and last received transaction key, each as one serialized ChaveTransacao in
 * its own file. The files are named by ARQ_NSU_TX and ARQ_NSU_RX and resolved against the working
 * directory. The public read and update methods are synchronized on the instance and delegate to
 * wrappedReadChave and wrappedWriteChave, turning any failure into an ExcecaoIOControleNSU with an
 * empty code. main prints both stored keys.
 */
package com.fensaro.components;

import com.fensaro.info.transacoes.ChaveTransacao;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**Versão SERIAL do armazenamento dos NSUs
*
* <p>Implementa o armazenamento dos NSUs na forma de, serialização do objeto chave
*
**/

class ControleNSUSerial implements IntControleNSU
{
	private static final String ARQ_NSU_TX = "ULTNSUTX";
	private static final String ARQ_NSU_RX = "ULTNSURX";
	
	public static void main(String[] args)
	{
		ControleNSUSerial cns = new ControleNSUSerial();
		
		try
		{
			ChaveTransacao ct = cns.readUltimoNSURx();
			System.out.println("Rx = "+ct);
			
			ct = cns.readUltimoNSUTx();
			System.out.println("Tx = "+ct);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public synchronized ChaveTransacao readUltimoNSURx() throws ExcecaoIOControleNSU
	{
		try
		{
			return wrappedReadChave(ARQ_NSU_RX);
		}
		catch (Exception e)
		{
			throw new ExcecaoIOControleNSU("", e);
		}
	}
	
	public synchronized ChaveTransacao readUltimoNSUTx() throws ExcecaoIOControleNSU
	{
		try
		{
			return wrappedReadChave(ARQ_NSU_TX);
		}
		catch (Exception e)
		{
			throw new ExcecaoIOControleNSU("", e);
		}
	}

	
	public synchronized void updateUltimoNSURx(ChaveTransacao novoValor) throws ExcecaoIOControleNSU
	{
		try
		{
			wrappedWriteChave(novoValor, ARQ_NSU_RX);
		}
		catch (Exception e)
		{
			throw new ExcecaoIOControleNSU("", e);
		}
	}
	
	public synchronized void updateUltimoNSUTx(ChaveTransacao novoValor) throws ExcecaoIOControleNSU
	{
		try
		{
			wrappedWriteChave(novoValor, ARQ_NSU_TX);
		}
		catch (Exception e)
		{
			throw new ExcecaoIOControleNSU("", e);
		}
	}

	/**
	 * Returns null when the file does not exist yet, meaning no key was ever stored. Other errors
	 * close the streams as far as possible and are rethrown.
	 */
	private ChaveTransacao wrappedReadChave(String nomeArquivo) throws Exception
	{
		ChaveTransacao chave = null;
		FileInputStream fis = null;
		ObjectInputStream ois = null;
	
		try
		{
			fis = new FileInputStream(nomeArquivo);
			ois = new ObjectInputStream(fis);
	
			chave = (ChaveTransacao) ois.readObject();
			ois.close();
			fis.close();
		}
		catch (FileNotFoundException e)
		{
			return null;
		}
		catch (Exception e)
		{
			try
			{
				ois.close();
				fis.close();
			}
			catch (Exception f) {}
	
			throw e;
		}
	
		return chave;
	}

	/**
	 * FileOutputStream truncates the file, so each update replaces the previous key instead of
	 * appending to it.
	 */
	private void wrappedWriteChave(ChaveTransacao chave, String nomeArquivo) throws Exception
	{
		FileOutputStream fos = null;
		ObjectOutputStream oos = null;
	
		try
		{
			fos = new FileOutputStream(nomeArquivo);
			oos = new ObjectOutputStream(fos);
	
			oos.writeObject(chave);
			oos.close();
			fos.close();
		}
		catch (Exception e)
		{
			try
			{
				oos.close();
				fos.close();
			}
			catch (Exception f) {}
	
			throw e;
		}
	}
}
