/*
 * Keeps a per-day log of batch processing errors and prints that log as a report, either on the
 * console or into a report file. gravaLogErro reads the date and time, turns any exception into
 * stack-trace text, wraps everything in a LogErro and appends it to the file named with the date
 * as AAAAMMDD. geraRelErros builds the same file name from a given Data, reads the LogErro objects
 * one by one until ExcecaoEOF, and prints each as a numbered block. Both public methods are
 * synchronized on the one instance from getMyInstance, so on that instance a write and a report
 * never overlap. main fills the log with 100 test errors through ErrorManagerUpload.
 */
package com.fensaro.components.sp;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.util.ExcecaoEOF;
import com.fensaro.util.GravadorObjetosArquivo;
import com.fensaro.util.StringUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * SpErrorLogger.java
 * 
 * Classe para armazenar e recuperar erros ocorridos em processamento batch
 * (upload, update, manuten็ใo...).
 */
public class SpErrorLogger {
	
	/**
	 * The shared instance, created on the first call to getMyInstance.
	 */
	private static SpErrorLogger myInstance;
	
	/**
	 * Both the daily error files and the reports are kept in this directory, named as a prefix
	 * followed by AAAAMMDD, with no extension.
	 */
	private static final String DIR_LOG_ERRO = "c:\\p2k\\sp\\database\\main\\"; 
	private static final String PRENOME_ARQ_ERROS = "logErrosEP";
	private static final String PRENOME_ARQ_REL_ERROS = "relLogErrosEP";

	/**
	 * Use 1 to write the report to a file and 2 to print it on standard output.
	 */
	public static final int MODO_REL_ARQUIVO = 1;
	public static final int MODO_REL_TELA = 2;
	
	/**
	 * Private, so callers get the object through getMyInstance.
	 */
	private SpErrorLogger() {
		super();
	}
	
	/**
	 * 
	 * @param dataInfo
	 * @param tipoSaida
	 */
	public synchronized void geraRelErros(Data dataInfo, int tipoSaida) {
		
		// carrega a data-informa็ใo no formato nome-arquivo...
		String dtStr = 
			// AAAAMMDD
			(new StringBuffer(String.valueOf(dataInfo.getAno()))).append(
				(dataInfo.getMes() >= 10) ?
					(new StringBuffer("")).append(
						dataInfo.getMes()).toString() :
					(new StringBuffer("0")).append(
						dataInfo.getMes()).toString()).append(
				(dataInfo.getDia() >= 10) ?
					(new StringBuffer("")).append(
						dataInfo.getDia()).toString() :
					(new StringBuffer("0")).append(
						dataInfo.getDia()).toString()).toString();
		
		// Stays null when the error file for the date does not exist.
		GravadorObjetosArquivo goa= null;
		
		// fos and enter are set only in file mode; screen output relies on println for line ends.
		FileOutputStream fos = null;
		String enter = null;

		// abre novo arquivo
		if (tipoSaida == MODO_REL_ARQUIVO) {
			// The report file is opened before the error file is checked, so the "no logs" message
			// also ends up in it. FileOutputStream without append replaces an earlier report for
			// the same date, and if it cannot be opened the report is dropped after the trace is
			// printed.
			try {
				fos = new FileOutputStream(
					(new StringBuffer(DIR_LOG_ERRO)).append(PRENOME_ARQ_REL_ERROS).append(
						dtStr).toString());
				enter = System.getProperty("line.separator");
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
		}

		// This is the same name gravaLogErro builds when it writes errors for that date.
		File file = new File(
			(new StringBuffer(DIR_LOG_ERRO)).append(PRENOME_ARQ_ERROS).append(
	        dtStr).toString());
		
		// se arquivo de erros nao-existe...
		if (!file.exists()) {
		
			// avisa sobre erro...
			String noLogs = (new StringBuffer("NO ERROR LOGS FOUND FOR THE DATE ")).append(
				dtStr.substring(6, 8)).append("/").append(
				dtStr.substring(4, 6)).append("/").append(
				dtStr.substring(0, 4)).toString();

	        // The message rebuilds DD/MM/AAAA from slices of dtStr, with characters 6-8 for the
	        // day, 4-6 for the month and 0-4 for the year, which assumes a four-digit year. A key
	        // ending in 0307 prints as 07/03/ followed by the year.
	        if (tipoSaida == MODO_REL_ARQUIVO) {
	        	// A failure while writing this message is ignored.
	        	try {
		        	fos.write(
		        		(new StringBuffer(String.valueOf(noLogs))).append(enter).toString().getBytes()
		        	);
		        	fos.flush();
		        	fos.close();
	        	} catch (Exception ex) {
	        		// n errar pelo erro-do-erro...		        		
	        	}
	        } else {
	        	System.out.println(noLogs);
	        }
	        
		} else {
			
			// il y a, alors, erros para a data...
			try {
		        // Opened with true for reading, while gravaLogErro passes false when it appends.
		        goa = new GravadorObjetosArquivo((new StringBuffer(DIR_LOG_ERRO)).append(
					PRENOME_ARQ_ERROS).append(dtStr).toString(), true);
		        
		        // Entry counter, incremented before use, so the first block is numbered from 1 at
		        // width 4.
		        int i = 0;
		        // The loop has no exit test and ends only through an exception: ExcecaoEOF at the
		        // end of the file, or any other failure.
		        while (true) {
		        	// carrega o log de erro...
		        	LogErro le = (LogErro)goa.readObj();
		        	
		        	String ln1 = (new StringBuffer("***** SEQ ")).append(
		        		StringUtil.completeNumberZERO(++i, 4)).append(" *****").toString();
		        	String ln2 = (new StringBuffer("   SYSTEM   : ")).append(
		        		le.getSistema()).toString();
		        	String ln3 = (new StringBuffer("   PROCESS  : ")).append(
		        		le.getProcesso()).toString();		        		
		        	String ln4 = (new StringBuffer("   CLASS    : ")).append(
		        		le.getClasse()).toString();
		        	String ln5 = (new StringBuffer("   METHOD   : ")).append(
		        		le.getMetodo()).toString();		        		
		        	String ln6 = (new StringBuffer("   DATE/TIME: ")).append(
		        		le.getDataHora()).toString();
		        	String ln7 = (new StringBuffer("   MESSAGE  : ")).append(
		        		le.getMensagem()).toString();		        		
		        		
		        	// Both may be null; a null or empty detail array and a null trace add no
		        	// lines.
		        	String[] detalhes = le.getDetalhesPorLinha();
		        	String traceErro = le.getTraceExcecao();
		        	
		        	// Screen mode prints each line; any other mode writes it to fos.
		        	if (tipoSaida == MODO_REL_TELA) {
			        	// imprime linha...
			        	System.out.println(ln1);
			        	// imprime linha...
			        	System.out.println(ln2);		        		
			        	// imprime linha...
			        	System.out.println(ln3);		        		
			        	// imprime linha...
			        	System.out.println(ln4);		        		
			        	// imprime linha...
			        	System.out.println(ln5);		        		
			        	// imprime linha...
			        	System.out.println(ln6);
			        	// imprime linha...
			        	System.out.println(ln7);		        		        	
			        	// FOI A LINHA DOS DETALHES...
			        	if (detalhes != null && detalhes.length > 0) {
			        		// Each detail line is indented by eight spaces beneath the record.
			        		for (int j = 0; j < detalhes.length; j++) {
			        			// imprime linha...
			        			System.out.println(
			        				(new StringBuffer("        ")).append(
			        					detalhes[j]).toString());		        				
			        		}
			        	}
			        	// FOI A LINHA DO TRACE DE ERRO...
			        	if (traceErro != null) {
			        		// imprime linha...
			        		System.out.println(
			        			(new StringBuffer("   BUG TRACE : ")).append(
			        				traceErro).toString());
			        	}		        		        		        		
		        	} else {
		        		// grava linha...
			        	fos.write((new StringBuffer(String.valueOf(ln1))).append(enter).toString().getBytes());
			        	// grava linha...
			        	fos.write((new StringBuffer(String.valueOf(ln2))).append(enter).toString().getBytes());		        		
			        	// grava linha...
			        	fos.write((new StringBuffer(String.valueOf(ln3))).append(enter).toString().getBytes());		        		
			        	// grava linha...
			        	fos.write((new StringBuffer(String.valueOf(ln4))).append(enter).toString().getBytes());		        		
			        	// grava linha...
			        	fos.write((new StringBuffer(String.valueOf(ln5))).append(enter).toString().getBytes());		        		
			        	// grava linha...
			        	fos.write((new StringBuffer(String.valueOf(ln6))).append(enter).toString().getBytes());
			        	// grava linha...
			        	fos.write((new StringBuffer(String.valueOf(ln7))).append(enter).toString().getBytes());		        		        	
			        	// FOI A LINHA DOS DETALHES...
			        	if (detalhes != null && detalhes.length > 0) {
			        		// Same detail layout as on screen; in the file the BUG TRACE line
			        		// below has no leading indent.
			        		for (int j = 0; j < detalhes.length; j++) {
			        			// grava linha...
			        			fos.write((new StringBuffer("        ")).append(detalhes[j]).append(
			        				enter).toString().getBytes());		        				
			        		}
			        	}
			        	// FOI A LINHA DO TRACE DE ERRO...
			        	if (traceErro != null) {
			        		// grava linha...
				        	fos.write((new StringBuffer("BUG TRACE : ")).append(traceErro).append(
				        		enter).toString().getBytes());		        				
			        	}		        		        		        		
		        	
			        	// grava em disco...
			        	fos.flush();
		        	}
		        }
			} catch (ExcecaoEOF eof) {
				// Normal end of reading. Both streams are closed, and any error while closing is
				// ignored.
				try {
					goa.close();
					if (fos != null) {
						fos.close();
					}
				} catch (Exception ex) {
					// n errar pelo erro-do-erro...
				}
			} catch (Exception e) {
				// On any other failure the trace is printed and both streams are still closed, so
				// the lines written so far stay in the report.
				e.printStackTrace();
				try {
					goa.close();
					if (fos != null) {
						fos.close();
					}
				} catch (Exception ex) {
					// n errar pelo erro-do-erro...
				}
			}
		}
	}
	
	/**
	 * getMyInstance
	 * Aplicacao do padrao de projeto Singleton
	 * 
	 * @return SpErrorLogger myInstance
	 */
	public static SpErrorLogger getMyInstance() {
		
		// create it only if neccessary...
		if (myInstance == null) {
			// Built lazily on the first request.
			myInstance = new SpErrorLogger();
		}
		
		return myInstance;
	}
	
	/**
	 * 
	 * @param sistema
	 * @param processo
	 * @param classe
	 * @param metodo
	 * @param mensagem
	 * @param eMensagem
	 * @param erroAssociado
	 */
	public synchronized void gravaLogErro(
		String sistema, String processo, String classe, String metodo,
			String mensagem, boolean eMensagem, Exception erroAssociado) {
		
		// Passes null as the detail lines, so the entry has only the main fields.
		this.gravaLogErro(
			sistema,
				processo,
					classe,
						metodo,
							mensagem,
								eMensagem,
									erroAssociado,
										null);
	}
	/**
	 * 
	 * @param sistema
	 * @param processo
	 * @param classe
	 * @param metodo
	 * @param mensagem
	 * @param eMensagem
	 * @param erroAssociado
	 * @param detalhesPorLinha
	 */
	public synchronized void gravaLogErro(
		String sistema, String processo, String classe, String metodo,
			String mensagem, boolean eMensagem, Exception erroAssociado,
				String[] detalhesPorLinha) {
	
		// Every failure is caught below, so logging never throws to the caller.
		try {
		
			// Data provides the file-name key and the date part of the stamp, and Hora the time
			// part.
			Data data = new Data();
			Hora tempo = new Hora();
		
			// carrega a data atual no formato nome-arquivo...
			String dt = 
				// AAAAMMDD
				(new StringBuffer(String.valueOf(data.getAno()))).append(
					(data.getMes() >= 10) ?
						(new StringBuffer("")).append(
							data.getMes()).toString() :
						(new StringBuffer("0")).append(
							data.getMes()).toString()).append(
					(data.getDia() >= 10) ?
						(new StringBuffer("")).append(
							data.getDia()).toString() :
						(new StringBuffer("0")).append(
							data.getDia()).toString()).toString();

			// carrega a data/hora atual no formato DD/MM/AAAA HH:mm:ss...
			String dtHr = 
				// DD
				(new StringBuffer(String.valueOf((data.getDia() >= 10) ?
					(new StringBuffer("")).append(
						data.getDia()).toString() :
					(new StringBuffer("0")).append(
						data.getDia()).toString()))).append(
				"/").append(	
				// MM
				(data.getMes() >= 10) ?
					(new StringBuffer("")).append(
						data.getMes()).toString() :
					(new StringBuffer("0")).append(
						data.getMes()).toString()).append(
				"/").append(
				// AAAA
				data.getAno()).append(
					" ").append(
				// HH
				((tempo.getHoras() >= 10) ?
					(new StringBuffer("")).append(
						tempo.getHoras()).toString() :
					(new StringBuffer("0")).append(
						tempo.getHoras()).toString())).append(
				":").append(
				// mm
				((tempo.getMinutos() >= 10) ?
					(new StringBuffer("")).append(
						tempo.getMinutos()).toString() :
					(new StringBuffer("0")).append(
						tempo.getMinutos()).toString())).append(
				":").append(
				// ss
				((tempo.getSegundos() >= 10) ?
					(new StringBuffer("")).append(
						tempo.getSegundos()).toString() :
					(new StringBuffer("0")).append(
						tempo.getSegundos()).toString())).toString();

				
			// Stays null when no exception is given; the report then omits the BUG TRACE line.
			String empilhaTrace = null;
			String msgErro = mensagem;

			// printStackTrace writes into a StringWriter, so the full trace is stored as one
			// string with its own line breaks.
			if (erroAssociado != null) {
				String resultado = "";
				StringWriter strWriter = new StringWriter();
				PrintWriter printWriter = new PrintWriter(strWriter);
				erroAssociado.printStackTrace(printWriter);
				resultado = (new StringBuffer(String.valueOf(resultado))).append(
					strWriter.toString()).toString();					
				empilhaTrace = resultado;
			} 

			// dtHr is DD/MM/AAAA HH:mm:ss with every part below 10 padded with a zero; day 7,
			// month 3, 9h 5m 0s gives 07/03/, the year, then 09:05:00.
			LogErro le = new LogErro(
				sistema, processo, classe, metodo, msgErro, dtHr, empilhaTrace);

			// The entry is appended to today's file, the one geraRelErros reads for this date.
			le.setDetalhesPorLinha(detalhesPorLinha);
				
			// grava no arquivo...
			GravadorObjetosArquivo goa= 
				new GravadorObjetosArquivo((new StringBuffer(DIR_LOG_ERRO)).append(
					PRENOME_ARQ_ERROS).append(dt).toString(), false);
		
			// grava o obj. erro...
			goa.appendObj(le);
		
			// escreve fisicamente...
			goa.close();
		
		} catch (Exception e) {
			// Errors in logging are only printed to standard error.
			e.printStackTrace();	
		}
		
	}
	
	/**
	 * Gera erros de teste no log...
	 */
	public static void main(String[] args) {
		
		// Creates the shared instance; the returned value is not used.
		SpErrorLogger.getMyInstance();
		
		// DAR UM LOG DE UM ERRO DE UMA TRANSACAO PRA CADA UMA DAS
		// 100 TRANSACOES DE TESTE NA DATA CORRENTE...
		ErrorManagerUpload emu = ErrorManagerUpload.getMyInstance();
		
		// A single date shared by all test transactions, so all the entries fall on the same day.
		Data data = new Data();
		
		System.out.println("VAI GERAR LOG DE ERROS...");
	
		// 100 iterations, giving transactions numbered 1 to 100.
		for (int i = 0; i < 100; i++) {
			
			try {

				// Every test transaction has store 0001 and PDV 123 and differs only by its
				// number.
				Transacao tr = new Transacao();
				tr.setCodigoLoja("0001");
          		tr.setNumeroPDV("123");
          		tr.setNumero(i+1);
				tr.setData(data);
				
				// The message carries the loop index, so the first is EDI0 and the last EDI99.
				Exception erro = new ExcecaoDadoInvalido(
					(new StringBuffer("EDI")).append(i).toString());
								
				// The transaction's key is cast to ChaveTransacao and passed along with the
				// exception and the fixed names.
				emu.logaErro(
					SpErrorLogger.class.getName(),
						"main()",
							"GRES002",
								erro,
									(ChaveTransacao)tr.getChave());	
				
			} catch (Exception e) {
				// A failure on one transaction is printed and the loop goes on.
				e.printStackTrace();
			}
		}
		
		// Printed after all 100 attempts, whether or not each one succeeded.
		System.out.println("LOG DE ERROS GERADOS");
	}
}
