/*
 * Polls a fixed request file in a loop and answers it. Every tSleep milliseconds the thread reads
 * the first line of the request file and, if it got one, writes it with a fixed prefix into a
 * response file in the same directory. The loop ends at the first exception.
 */
package com.fensaro.services.comm.swapFile;

import com.fensaro.services.ftp.excecoes.ExcecaoDiretorioInvalido;
import com.fensaro.util.CSIDebug;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;

public class TesteResp extends Thread
{
	/**
	 * Pause in milliseconds between polls. run reads it on every pass, so a new value takes effect
	 * at the next sleep.
	 */
	public long tSleep = 5000;
	
	public TesteResp() { super(); }
	public TesteResp(Runnable target) { super(target); }
	public TesteResp(Runnable target, String name) { super(target, name); }	
	public TesteResp(String name) { super(name); }
	public TesteResp(ThreadGroup group, Runnable target) { super(group, target); }
	public TesteResp(ThreadGroup group, Runnable target, String name)	{ super(group, target, name); }
	public TesteResp(ThreadGroup group, String name) { super(group, name); }

	/**
	 * Returns only the first line, or null when the file is missing or unreadable, which run
	 * treats as no request.
	 */
	private String readRet()
	{
		File file = new File("d:\\capas", "trans.txt");
		String resp = null;
		
		try 
		{
			FileReader fr = new FileReader(file);
			BufferedReader br = new BufferedReader(fr);
				resp = br.readLine();
			br.close();
			
			return resp;		
		}
		catch (FileNotFoundException e)
		{
			return null;
		}
		catch (IOException e)
		{
			return null;
		}
	}

	public void run()
	{
		boolean continuaExecutando = true;
		CSIDebug.println("RUN DO THREAD");
		
		while (continuaExecutando)
		{
			try 
			{		
				CSIDebug.println("DORMIU");
				Thread.sleep(tSleep);
				CSIDebug.println("ACORDOU");
				String resp1 = readRet(); 
				if (resp1 != null)
					writeMsg("REPOSTA A :" + resp1);
				
				CSIDebug.println("ESCREVEU MSG");
				
			}
			catch (Exception e)
			{
				System.out.println("ERRO NA THREAD: " + e );
				continuaExecutando = false;			
			}
			
		}
	}

	private void writeMsg(String msg) throws ExcecaoDiretorioInvalido
	{
		File file = new File("d:\\capas", "resp.txt");
		
		try
		{
			// Opened without append, so each reply overwrites the one before.
			FileOutputStream fos = new FileOutputStream(file);
			String msgWrite = "";
			
			if (msg != null)
				msgWrite = msg;
					
			fos.write(msgWrite.getBytes());
			fos.flush();
		}				    
		catch (IOException e)
		{
			throw new ExcecaoDiretorioInvalido("MSGSTRCOM008");
		}		
	}
}
