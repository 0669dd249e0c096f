/*
 * Appends trace lines to files under a logTrace directory in the working directory and deletes old
 * dated ones. Loading the class creates that directory, reads the retention in days from the
 * QTD_DIAS_LOG_TRACE general parameter, and starts a thread that runs the cleanup right away and
 * then once a day. Each write goes to logTrace/<dir>/<name><today>, where the date suffix and the
 * per-line timestamp are switched by two shared static flags. The writing methods are synchronized
 * on the class, so the flag toggling in logTraceContrlM does not interleave with another of these
 * synchronized calls.
 */
package com.fensaro.util;

import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.PrintWriter;

public class LogTrace implements Runnable
{
    private static final String DIR_LOG_TRACE = "logTrace";
    private static final String EXT_LOG = "";
    private static final String LINE_SEP = System.getProperty("line.separator");
    private static final long UM_DIA_MILISSEGUNDOS = 1000L * 60 * 60 * 24;

    private static final String QTD_DIAS_LOG_TRACE = "QTD_DIAS_LOG_TRACE";
    private static final int QTD_DIAS_LOG_TRACE_DEF = 60;
    /**
     * Number of days a dated file is kept; it is set once in the static block and read by the
     * cleanup loop.
     */
    private static int qtdDiasVidaLog = 0;

    private static boolean geraArquivoComData = true;
    private static boolean geraLogComDataHora = true;
    static
    {
	try
	{
	    File dirLogTrace = new File(DIR_LOG_TRACE);
	    if(!dirLogTrace.exists())
	    {
		boolean ret = dirLogTrace.mkdir();
		if(!ret)
		{
		    System.out.println("NAO FOI POSSIVEL CRIAR DIRETORIO DO LOG TRACE ");
		}
	    }
	}
	catch(Throwable e)
	{
	    System.out.println("ERRO CRIANDO DIRETORIO DO LOG TRACE " + e);
	}


	try
	{
	    // Any failure here, such as a missing parameter or non-numeric text, falls back to 60
	    // days.
	    qtdDiasVidaLog = Integer.parseInt(ParametrosGerais.getConstante(QTD_DIAS_LOG_TRACE).getDescricao());
	}
	catch(Throwable e)
	{
	    qtdDiasVidaLog = QTD_DIAS_LOG_TRACE_DEF;
	}

	// The cleanup thread is not made a daemon and loops forever; main ends with System.exit.
	new Thread(new LogTrace()).start();
    }

    private LogTrace()
    {
    }

    /**
     * Prints the trace into a byte buffer and reads it back line by line, so the result always has
     * \n between lines, framed by the Exception Info header and footer.
     */
    private static String getStackTrace(Throwable tb)
    {
	ByteArrayOutputStream byteArrayOut = new ByteArrayOutputStream();
	PrintWriter printWriter = new PrintWriter( byteArrayOut );
	tb.printStackTrace(printWriter);
	printWriter.close();
	ByteArrayInputStream byteArrayInput =
	    new ByteArrayInputStream( byteArrayOut.toByteArray() );
	InputStreamReader inputReader =
	    new InputStreamReader( byteArrayInput );
	LineNumberReader lineReader =
	    new LineNumberReader( inputReader );
	StringBuffer linhas = new StringBuffer();
	linhas.append( "Exception Info:\n" );
	try
	{
	    String linha = lineReader.readLine();
	    while ( linha != null )
	    {
		linhas.append(linha);
		linhas.append("\n");
		linha = lineReader.readLine();
	    }
	}
	catch ( Exception e )
	{
	}
	linhas.append( "\nEnd of Exception Info.\n" );
	return linhas.toString();
    }

    /**
     * Deletes files in logTrace/<prefixo> whose name is prefixo followed by text that parses as a
     * long smaller than dataMenor. With prefixo abc and dataMenor 200, abc123 is deleted, while
     * abc500, abc, abc.log and xyz123 are kept.
     */
    static void limpaLogs(final String prefixo, final long dataMenor)
    {
	File file = new File("." + File.separator + DIR_LOG_TRACE + File.separator + prefixo);
	FileFilter ff = new FileFilter()
    {
	public boolean accept(File file)
	{
	    String name = file.getName();
	    int tamPref = prefixo.length();

	    if(name==null || name.trim().equals(""))
		return false;

	    if(name.length() <= tamPref)
		return false;

	    if(name.substring(0, tamPref).equals(prefixo))
	    {
		String dataArq = name.substring(tamPref, name.length());
		try
		{
		    long dataFile = Long.parseLong(dataArq);

		    if(dataFile<dataMenor)
		    {
			return true;
		    }
		    else
			return false;
		}
		catch(Exception e)
		{
		    return false;
		}
	    }
	    else
		return false;
	}};

	File[] logsAntigos = file.listFiles(ff);
	if(logsAntigos!=null && logsAntigos.length>0)
	{
	    for(int i=0;i < logsAntigos.length;i++)
	    {
		logsAntigos[i].delete();
	    }
	}
    }

    public static boolean isGeraLogComDataHora()
    {
	return geraLogComDataHora;
    }

    public static void setGeraLogComDataHora(boolean geraLogComDataHora)
    {
	LogTrace.geraLogComDataHora = geraLogComDataHora;
    }

    public static synchronized void logTrace(String dirTrace, String nomeArqTrace, String logString)
    {
	logTrace(dirTrace,nomeArqTrace,logString,null, false);
    }

    /**
     * Turns off the date suffix for one write and then sets it back to true whatever it was
     * before, so the entry goes to a file named exactly nomeArqTrace.
     */
    public static synchronized void logTraceContrlM(String dirTrace, String nomeArqTrace, String logString)
    {
	setGeraArquivoComData(false);
	logTrace(dirTrace,nomeArqTrace,logString);
	setGeraArquivoComData(true);
    }

    /**
     * Like the three-argument form, but it also drops the timestamp prefix so that logString is
     * written alone; both flags end set to true.
     */
    public static synchronized void logTraceContrlM(String dirTrace, String nomeArqTrace, String logString, boolean semDataHora)
    {
	setGeraArquivoComData(false);
	setGeraLogComDataHora(false);
	logTrace(dirTrace,nomeArqTrace,logString);
	setGeraLogComDataHora(true);
	setGeraArquivoComData(true);
    }

    public static synchronized void logTrace(String dirTrace, String nomeArqTrace, String logString,Throwable ex)
    {
	logTrace(dirTrace,nomeArqTrace,logString,ex,false);
    }

    public static synchronized void logTrace(String dirTrace, String nomeArqTrace, String logString,Throwable ex, boolean enterAntes)
    {
	// A null or blank directory or file name writes nothing and reports nothing.
	if((dirTrace==null || dirTrace.trim().equals("")) ||
	   (nomeArqTrace==null || nomeArqTrace.trim().equals("")))
	    return;

	String dataAtual = new Data().dataToString();
	String horaAtual = new Hora().horaToString();
	String dataHoraAtu = dataAtual + "-" + horaAtual;

	FileWriter fw = null;
	PrintWriter out = null;
	String dirLogStr = "." + File.separator + DIR_LOG_TRACE + File.separator + dirTrace;
	File dirLog = new File(dirLogStr);
	if(!dirLog.exists())
	{
	    // mkdir creates only the last level and its result is not checked, so a failure shows up
	    // as an exception from FileWriter, which is caught below.
	    dirLog.mkdir();
	}
	try
	{
	    if(!geraArquivoComData)
		dataAtual = "";

	    String fileLabel = nomeArqTrace + dataAtual + EXT_LOG;
	    // The file is opened in append mode, so each call adds to the day's file rather than
	    // replacing it.
	    fw = new FileWriter(dirLogStr + File.separator + fileLabel,true);
	    out = new PrintWriter(fw);
	    String enter = "";
	    if(enterAntes)
		enter = LINE_SEP;

	    // The extra line separator from enterAntes is written only together with the timestamp;
	    // with timestamps off it is dropped.
	    if(geraLogComDataHora)
	    {
		out.println(enter + "--> EM " + dataHoraAtu + " : " + logString);
	    }
	    else
	    {
		out.println(logString);
	    }

	    if(ex!=null)
	    {
		String stack = getStackTrace(ex);
	        out.println(stack);
	    }
	    out.flush();
	}
	catch (Throwable e)
	{
	    // Write errors are printed to standard output and swallowed, so callers never see them.
	    System.out.println("LogTrace : logTrace() : ERROR LOGGING TRACE, SEE DETAILS BELOW");
	    e.printStackTrace();
	}
	finally
	{
	    if (fw != null)
	    {
		try
		{
		    fw.close();
		}
		catch (Exception e1)
		{
		}
	    }
	    if (out != null)
	    {
		try
		{
		    out.close();
		}
		catch (Exception e1)
		{
		}
	    }
	}
    }

    public static boolean isGeraArquivoComData()
    {
	return geraArquivoComData;
    }
    public static void setGeraArquivoComData(boolean geraArquivoComData)
    {
	LogTrace.geraArquivoComData = geraArquivoComData;
    }

    public static synchronized void logTrace(String dirTrace, String nomeArqTrace, String logString, boolean enterAntes)
    {
	logTrace(dirTrace,nomeArqTrace,logString,null,enterAntes);
    }

    public void run()
    {
	while(true)
	{
	    try
	    {
		File dirLogs = new File(DIR_LOG_TRACE);
		File[] listaArqs = dirLogs.listFiles();
		if(listaArqs!=null && listaArqs.length>0)
		{
		    Data dataLimpeza = new Data().subtraiDias(qtdDiasVidaLog);
		    // If the date text is not numeric, this fixed fallback stays as the cutoff.
		    long dataLong = 19000101;
		    try
		    {
			dataLong = Long.parseLong(dataLimpeza.dataToString());
		    }
		    catch(Exception e){}

		    // Only direct subdirectories of logTrace are scanned, and each is cleaned with its own
		    // name as the prefix, so a file is deleted only when its name starts with the name of
		    // the directory that holds it.
		    for(int i=0;i < listaArqs.length;i++)
		    {
			File arqAtu = listaArqs[i];
			if(arqAtu.isDirectory())
			{
			    File[] listaArqsDir = arqAtu.listFiles();
			    if(listaArqsDir!=null && listaArqsDir.length>0)
			    {
				String nomeDir = arqAtu.getName();
				String prefArq = nomeDir; 

				limpaLogs(prefArq, dataLong);
			    }
			}
		    }
		}
	    }
	    catch(Exception e)
	    {
		e.printStackTrace();
	    }
	    
	    try
	    {
        	// The first pass runs at class load and then one runs per day; an interrupt only ends
        	// the sleep early.
        	Thread.sleep(UM_DIA_MILISSEGUNDOS);
	    }
	    catch(Exception e)
	    {}
	}
    }

    public static void main(String[] args)
    {
        // Writes Fim execucao as a bare line to logTrace/ctrl_m/ctrl_m.log, then exits with status
        // 1.
        logTraceContrlM("ctrl_m","ctrl_m.log","Fim execucao", false);
        System.exit(1);
    }
}
