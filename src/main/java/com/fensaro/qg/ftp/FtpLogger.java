/*
 * Static file logger in which each println writes one line, optionally prefixed with the thread
 * name and a millisecond timestamp, and flushes it at once. The file is opened on the first write
 * or through inicializaDebug, and all writes share one PrintWriter.
 */
package com.fensaro.qg.ftp;

import com.fensaro.info.datas.Data;
import com.fensaro.util.CSIDebug;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class FtpLogger 
{
	private static PrintWriter printWriter;	
	
	public static String nomeArquivo = "FTPLog - ";
	public static String nomeExtensaoArquivo = ".txt";

	public static final int nivelDebug = Integer.MAX_VALUE;
	public static boolean infoThread = true ;
	public static boolean infoTime = true ;
	private static DateFormat dateFormater = null;

	static 
	{
		dateFormater = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss:SSS");
	}

	/**
	 * Abre o arquivo de log, com a data e hora atuais no nome
	 * 
	 * @param nomeFile - nome do arquivo de log a ser criado
	 */
	public static final void inicializaDebug(String nomeFile) 
	{
		try 
		{
			nomeArquivo = nomeFile;
			// The file name is the prefix, then the CSIDebug.getDataHora() text with slashes and
			// colons removed, then the extension. The given prefix is also kept in nomeArquivo.
			printWriter = new PrintWriter(new FileOutputStream(nomeArquivo + CSIDebug.getDataHora().replaceAll("/","").replaceAll(":","") + nomeExtensaoArquivo));
		}
		catch (IOException e) 
		{
		}
	}

	public static final synchronized void println (String linha)
	{
		// Envia o texto para o log no nível mais alto possível
		println(linha, Integer.MAX_VALUE);
	}

	public static final synchronized void println (String val, int nivelSelecionado)
	{
		// Opens the file lazily using the current nomeArquivo, which is "FTPLog - " unless
		// inicializaDebug set another prefix.
		if (printWriter == null)
		{
			inicializaDebug(nomeArquivo);
		}		
		
		// The shared SimpleDateFormat is used only inside these synchronized methods, which keeps
		// concurrent callers from formatting with it at the same time.
		String dataFormatada = dateFormater.format(new Data().toDate());
		if (infoThread == true)			
		{
			printWriter.print("["+Thread.currentThread().getName()+"];");				
		}
		if (infoTime == true)			
		{
			printWriter.print("["+dataFormatada+"];");
		}		
		printWriter.println(val);
		printWriter.flush();
	}

	public static void setInfoThread(boolean infoThread) {
		FtpLogger.infoThread = infoThread;
	}

	public static void setInfoTime(boolean infoTime) {
		FtpLogger.infoTime = infoTime;
	}	

}
