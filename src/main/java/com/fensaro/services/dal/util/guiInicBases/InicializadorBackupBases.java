/*
 * Command-line launcher that reads the feature codes "1", "2" and "3" from its arguments. It
 * starts a BaseInitializer for transactions, another for summaries and a BackupComercial for the
 * product base, each with its own LogFileInic handler writing to a separate log file. It then
 * blocks the main thread on a private monitor to keep the process alive. LogFileInic echoes each
 * status to stdout and appends it to its file.
 */
package com.fensaro.services.dal.util.guiInicBases;

import com.fensaro.info.datas.Data;
import com.fensaro.services.dal.util.BackupComercial;
import com.fensaro.services.dal.util.BaseInitializer;
import com.fensaro.util.FormatadorDataHora;
import com.fensaro.util.StringUtil;
import com.fensaro.util.TransResumoInitializerStatusHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;

public class InicializadorBackupBases
{
	/**
	 * These strings are passed as the first and third constructor arguments of each worker,
	 * grouped per feature by the suffixes TRAN, RESU and COME.
	 */
	private final static String QTD_DIAS_TRAN  = "QTD_DIAS_TRAN";
	private final static String QTD_DIAS_RESU  = "QTD_DIAS_RESU";
	private final static String QTD_DIAS_COME  = "QTD_DIAS_COME";
	
	private final static String HORA_INIC_TRAN = "HORA_INIC_TRAN";
	private final static String HORA_INIC_RESU = "HORA_INIC_RESU";
	private final static String HORA_INIC_COME = "HORA_INIC_COME";
	
	

	/**
	 * Database names, passed as the second constructor argument of the matching worker.
	 */
	private final static String NOME_BD_TRANS    = "transacoesBD";
	private final static String NOME_BD_RESUM    = "resumoBD";
	private final static String NOME_BD_PROD    = "produtosBd";
	
	/**
	 * Log file names are relative paths, so the files land in the process working directory.
	 */
	private final static String NOME_ARQ_LOG_TRANS    = "LgInicTrans";
	private final static String NOME_ARQ_LOG_RESUM    = "LgInicResum";
	private final static String NOME_ARQ_LOG_BKCOM = "LgBackupCom";
	
	
	//construtor hiddem
	private InicializadorBackupBases() 
	{}
	
	
	public static void main(String[] args)
	{
		boolean inicResumo = false;
		boolean inicTrans  = false;
		boolean bkpComer = false ;
		
		System.out.println("***************************** Inicializador e backup de bases *****************************");
		System.out.println("Avaliando parametros da linha de comando...");
		
		//---------------------------------------------------------------------------------------------------------		
		//analizando os parametros da linha de comando para obtencao da lista
		//de funcionalidades a serem ativadas
		//---------------------------------------------------------------------------------------------------------		
		
		if (args == null || args.length == 0)
		{
			// With no arguments the usage is printed and the process exits with status 0 before
			// any worker is created.
			System.out.println("Nao ha indicativos das funcionalidades a serem inicializadas");
			System.out.println("COMANDO SUPORTADO: <cmd> <lista_funcionalidades>");
			System.out.println("COMANDO SUPORTADO: <Funcionalidades: 1 - INICIALIZA TRANSACAO>");
			System.out.println("COMANDO SUPORTADO: <Funcionalidades: 2 - INICIALIZA RESUMO>");
			System.out.println("COMANDO SUPORTADO: <Funcionalidades: 3 - BACKUP COMERCIAL>");
			System.out.println("Pode-se combinar varias funcionalidades separadas por espaco");
			System.out.println("EXEMPLO: <cmd> 1 2 3 --> Habilita as tres funcionalidades");
			System.out.println("EXEMPLO: <cmd> 1 3 --> Habilita inicializacao de transacao e backup da base comercial");
			System.exit(0);
		}
		
		// Each argument is compared exactly, so "01" or " 1" is ignored and unknown codes are
		// skipped silently; for example, args {"3","1","3"} set inicTrans and bkpComer only.
		for (int i=0;i<args.length;i++)
		{
			if (args[i].equals("1")){inicTrans  = true;}
			if (args[i].equals("2")){inicResumo = true;}
			if (args[i].equals("3")){bkpComer   = true;}
		}
		
		//---------------------------------------------------------------------------------------------------------		
		//Avaliando qual funcionalidade sera habiltada		
		//---------------------------------------------------------------------------------------------------------		
		
		if (inicTrans)
		{
			// The workers start in the fixed order transactions, summaries, backup, whatever the
			// argument order; each handler is added before start() is called.
			System.out.println("********** Inicializador de transacoes sera executado **********");
			BaseInitializer biTrans = 
				new BaseInitializer(QTD_DIAS_TRAN,NOME_BD_TRANS,HORA_INIC_TRAN);
			
			biTrans.addStatusHandler(new LogFileInic(NOME_ARQ_LOG_TRANS));
			biTrans.start(); 			
		}

		if (inicResumo)
		{
			System.out.println("********** Inicializador de resumos sera executado **********");
			BaseInitializer biResum = 
				new BaseInitializer(QTD_DIAS_RESU,NOME_BD_RESUM,HORA_INIC_RESU);
			
			biResum.addStatusHandler(new LogFileInic(NOME_ARQ_LOG_RESUM));
			biResum.start(); 			
		}
		
		if (bkpComer)
		{
			System.out.println("********** Backup da base comercial sera executado **********");
			BackupComercial bkpCome =
				new BackupComercial(QTD_DIAS_COME,NOME_BD_PROD , HORA_INIC_COME);
			
			bkpCome.addStatusHandler(new LogFileInic(NOME_ARQ_LOG_BKCOM));
			bkpCome.start();
		}
		
		
		
		// Nothing calls notify on sync, so wait() blocks the main thread indefinitely; an
		// interrupt or any other exception is swallowed and main then returns.
		Object sync = new Object();
		
		System.out.println("***************************** Robos inicializados *****************************");
		
		//mantem processo "rodando" para manter o servidor vivo
		synchronized(sync)
		{
			try
			{
				sync.wait();		
			}
			catch(Exception ex)
			{
			}
		}
	}
	
	
	
	
	//*****************************************************************************************************************
	// 	Classe privadas internas
	//*****************************************************************************************************************
	private static class LogFileInic implements TransResumoInitializerStatusHandler
	{
		/**
		 * Path used both for the size check and for the append, so rotation and writing act on the
		 * same file.
		 */
		private String nomeArqLog;
		
		public LogFileInic(String nomeArqLog)
		{
			this.nomeArqLog 	= nomeArqLog;
		}

		/**
		 * Builds one status line from the date, the code passed through StringUtil.completaString
		 * with width 3 and fill '0', the message and any exception text, then prints it to stdout
		 * and appends it to the log file.
		 */
		public void trataStatus(	short codStatus, String msgStatus,Data dataStatus,Exception excecaoOcorrida	)
		{
			//verifica se o arquivo de log nao estourou o limite de tamanho
			File arq = new File(nomeArqLog);
			// A file larger than 20,000,000 bytes is deleted before writing, so the log restarts
			// empty instead of growing without limit; the check runs on every status.
			if (arq.exists() && arq.length() > 20000000L)	arq.delete();
						
			
			//criando a mensagem que sera logada
			if (msgStatus == null || msgStatus.trim().equals("")) msgStatus = "N/I";
			String strExcecao = "";
			
			if (excecaoOcorrida != null)
			{
				strExcecao = " - EXCECAO: "+excecaoOcorrida+
										 							" - MSG EXCECAO = "+excecaoOcorrida.getMessage();
			}
			
			// A null date is replaced by a new Data; if formatting throws, the fixed fallback text
			// in dataForm is logged instead.
			if (dataStatus == null) dataStatus = new Data();
			String dataForm = "01/01/1970 00:00:00";
			
			
			try
			{
				dataForm = FormatadorDataHora.formataData(dataStatus,"dd/mm/aaaa hh:mm:ss");
			}
			catch (Exception ex)
			{}
			
			FileOutputStream fos = null;
			PrintWriter 		 pw = null;
			// PrintWriter.write adds no line end, so the platform separator is appended
			// explicitly.
			String          enter = System.getProperty("line.separator");
			
			
			System.out.println("********************************************************************************");
			System.out.println(
												 nomeArqLog +" : "+
			 									 "STATUS EM "+dataForm+" = "+
												 StringUtil.completaString(""+codStatus,3,'0',true)+" - "+
			                   msgStatus+strExcecao
                         );
												 
											
			try
			{				
				// Append mode keeps earlier entries across calls and runs until the size check
				// deletes the file.
				fos = new FileOutputStream(nomeArqLog,true);
				pw   = new PrintWriter(fos);
				
				pw.write("********************************************************************************"+enter);
				pw.write(
											"STATUS EM "+dataForm+" = "+
											StringUtil.completaString(""+codStatus,3,'0',true)+" - "+
											msgStatus+strExcecao+enter
								);
								
								
			}
			catch (Exception ex)
			{
				// A write failure is only reported on stdout; the status is not retried.
				System.out.println(nomeArqLog+" : "+
													 "LogFileInic : trataStatus() : Erro gravando log de status de "+
													 "inicializacao das bases : "+ex);
			}
			finally
			{
				// Closing pw flushes its buffer and closes fos, so without it the entry would be
				// lost; the second close on fos has no further effect.
				if (pw != null) 	try{pw.close();}catch(Exception ex){}
				if (fos != null) 	try{fos.close();}catch(Exception ex){}
			}
		}	
	}
}
