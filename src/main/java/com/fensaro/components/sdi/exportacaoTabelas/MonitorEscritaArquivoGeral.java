/*
 * Keeps a single process-wide instance that coordinates writing the general output file. Callers
 * are expected to call lock, open, writeLine as often as needed, close, and then unLock. When the
 * target file already exists, open renames it to a .TMP file and appends to that, and close
 * renames it back. The directory and file name come from ConfiguracoesEntradaSDI, with built-in
 * defaults if either lookup fails. writeLine is not synchronized, so the lock/unLock pair is what
 * keeps writers apart.
 */
package com.fensaro.components.sdi.exportacaoTabelas;

import com.fensaro.info.constantes.ConfiguracoesEntradaSDI;
import com.fensaro.util.CSIDebug;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class MonitorEscritaArquivoGeral 
{
	private BufferedOutputStream bos;
	private FileOutputStream fos;
	/**
	 * Counts lines written since the last explicit flush, and writeLine resets it to zero at
	 * TAM_BUFFER.
	 */
	private long contForFlush;
	/**
	 * This is a wait/notify flag, separate from the object monitor, and is read or changed only
	 * inside the synchronized lock and unLock.
	 */
	private boolean isLocked = false;
	private static final String ENTER = System.getProperty("line.separator");
static final String	NOME_ARQUIVO_GERAL_DEF  = "GetudoMainframe.txt";

static final String	DIR_ARQUIVO_GERAL_DEF = "\\getudo\\mainFrame\\";

static final String	NOME_ARQUIVO_GERAL  = "NOME_ARQUIVO_GERAL";

static final String	DIR_ARQUIVO_GERAL = "DIR_ARQUIVO_GERAL";

private static final int TAM_BUFFER = 1000;
	
private static MonitorEscritaArquivoGeral myInstance;

private String nomeArquivoGeral;
private String dirArquivoGeral;

/**
 * Set to true by open when an existing file was moved to .TMP, and close uses it to decide whether
 * to rename that file back.
 */
private boolean escreveEmArqTemporario = false;


/**
 * Any Throwable from either configuration lookup falls back to the default value. A separator is
 * appended so that the directory and file name can be concatenated directly, and mkdir creates
 * only the last missing directory level.
 */
private MonitorEscritaArquivoGeral ()
{
	super();
	try
	{
		dirArquivoGeral = ConfiguracoesEntradaSDI.getDescricao(DIR_ARQUIVO_GERAL);
	}
	catch(Throwable e)
	{
		dirArquivoGeral = DIR_ARQUIVO_GERAL_DEF;
	}
	if(!dirArquivoGeral.endsWith(File.separator))
	{
		dirArquivoGeral+=File.separator;
	}

	File dirArqGeralFile = new File(dirArquivoGeral);
	if(!dirArqGeralFile.exists())
	{
		dirArqGeralFile.mkdir();
	}

	try
	{
		nomeArquivoGeral = ConfiguracoesEntradaSDI.getDescricao(NOME_ARQUIVO_GERAL);
	}
	catch(Throwable e)
	{
		nomeArquivoGeral = NOME_ARQUIVO_GERAL_DEF;
	}
}



/**
 * If either stream fails to open, closes whichever one was opened, ignoring errors from the close,
 * and rethrows the original exception.
 */
private void abreEscritor(String arquivo, boolean append) throws Exception
{
	try
	{
		fos = new FileOutputStream(arquivo, append);
		bos = new BufferedOutputStream (fos, TAM_BUFFER);

	}
	catch(Exception e)
	{
		if(bos!=null)
		{
			try{bos.close();}catch(Exception e1){}
		}
		if(fos!=null)
		{
			try{fos.close();}catch(Exception e1){}
		}
		throw e;
	}
}



/**
 * Returns true when the last open created a new file, and false when it reopened an existing one
 * through .TMP.
 */
public synchronized boolean arquivoNovo()
{
	return !escreveEmArqTemporario;
}



/**
 * Flushes and closes both streams, keeping only the last IOException seen. After a temporary-file
 * session it renames .TMP back to the target name, adding a rename failure to that exception's
 * message or throwing it alone.
 */
public synchronized void close () throws Exception
{
	Exception e=null;
	if(bos!=null)
	{
		try
		{
			bos.flush();
		}catch(IOException ex)
		{
			e=ex;
		}
	}
	if(bos!=null)
	{
		try
		{
			bos.close();
		}
		catch(IOException ex)
		{
			e=ex;
		}
	}
	if(fos!=null)
	{
		try
		{
			fos.close();
		}
		catch(IOException ex)
		{
			e=ex;
		}
	}

	if(escreveEmArqTemporario)
	{
		String arqOriStrTmp = dirArquivoGeral+nomeArquivoGeral+".TMP";
		String arqOriStr = dirArquivoGeral+nomeArquivoGeral;
		File arqTmp = new File(arqOriStrTmp);
		File arqOri = new File(arqOriStr);


		// With the default name, GetudoMainframe.txt.TMP is renamed back to GetudoMainframe.txt in
		// the same directory.
		if(!arqTmp.renameTo(arqOri))
		{
			String msgRen = "NAO FOI POSSIVEL RENOMEAR O ARQUIVO TMP "+
								arqOriStrTmp+"PARA O ARQUIVO ORIGINAL "+arqOriStr;

			if(e==null)
			{
				throw new IOException(msgRen);
			}
			else
			{
				String msg = e.getMessage();
				msg += ". ALEM DISSO, "+msgRen;
				IOException e2 = new IOException(msg);
				e=e2;
			}
		}

	}

	if(e!=null)
	{
		throw e;
	}
}




public String getDirArquivoGeral() 
{
	return dirArquivoGeral;
}


public static synchronized MonitorEscritaArquivoGeral getMyInstance()
{
	if (myInstance == null) 
	{
		myInstance = new MonitorEscritaArquivoGeral();
	}
	return myInstance;
}



public String getNomeArquivoGeral() 
{
	return nomeArquivoGeral;
}



/**
 * Blocks until no other caller holds the flag, and keeps waiting if interrupted. It is not
 * reentrant, so calling it twice without unLock blocks.
 */
public synchronized void lock()
{
	while(isLocked)
	{
		try
		{
			wait();
		}
		catch(Exception e)
		{}
	}
	isLocked = true;
}



public synchronized void open () throws Exception
{
	CSIDebug.println("MonitorEscritaArquivoGeral::open::TraceRastro");
	String arqOriStr = dirArquivoGeral+nomeArquivoGeral;

	CSIDebug.println("MonitorEscritaArquivoGeral::open::dirArquivoGeral->"+dirArquivoGeral);
	CSIDebug.println("MonitorEscritaArquivoGeral::open::nomeArquivoGeral->"+nomeArquivoGeral);
	CSIDebug.println("MonitorEscritaArquivoGeral::open::arqOriStr->"+arqOriStr);

	File arqOri = new File(arqOriStr);
	// When no file exists, a new one is created in truncate mode and written directly, with no
	// temporary file.
	if(!arqOri.exists())
	{
		abreEscritor(arqOriStr, false);
		escreveEmArqTemporario = false;
	}
	else
	{
		String arqOriStrTmp = dirArquivoGeral+nomeArquivoGeral+".TMP";
		CSIDebug.println("MonitorEscritaArquivoGeral::open::dirArquivoGeral->"+dirArquivoGeral);
		CSIDebug.println("MonitorEscritaArquivoGeral::open::nomeArquivoGeral->"+nomeArquivoGeral);
		CSIDebug.println("MonitorEscritaArquivoGeral::open::arqOriStrTmp->"+arqOriStrTmp);
		File arqTmp = new File(arqOriStrTmp);

		boolean arqTmpOK = true;

		// A leftover .TMP from an earlier run must be removed before the current file can be
		// renamed onto that name.
		if(arqTmp.exists())
		{
			arqTmpOK = arqTmp.delete();
		}
		else
		{
			arqTmpOK = true;
		}

		if(arqTmpOK)
		{
			if(!arqOri.renameTo(arqTmp))
			{
				throw new IOException("NAO FOI POSSIVEL RENOMEAR ARQUIVO ATUAL PARA TMP");
			}
		}
		else
		{
			throw new IOException("ARQUIVO TEMPORARIO ANTERIOR EXISTE E NAO PODE SER APAGADO");
		}

		// Opens in append mode so new lines follow the content carried over from the existing
		// file.
		abreEscritor(arqOriStrTmp, true);
		escreveEmArqTemporario = true;
	}
}

/**
 * Clears the flag without checking who holds it, then wakes every caller waiting in lock.
 */
public synchronized void unLock()
{
	isLocked = false;
	notifyAll();
}


/**
 * open must have been called first. Each line is encoded with the platform default charset and
 * followed by the platform separator. TAM_BUFFER is both the stream buffer size in bytes and the
 * number of lines between explicit flushes, so the 1000th line forces a flush.
 */
public void writeLine (String linha) throws Exception
{
	try
	{
		bos.write((linha+ENTER).getBytes());
		contForFlush++;
		if(contForFlush==TAM_BUFFER)
		{
			bos.flush();
			contForFlush = 0;
		}
	}
	catch(Exception e)
	{
		throw e;
	}
}
}
