/*
 * Runs the processes associated with a ProgramaExecucao on its own thread, pass after pass, until
 * the controller reports the end of the program. setCtrlProc loads and sorts the process list, so
 * it must be called before the thread starts; run then waits for the start signal and calls each
 * process in ascending order. A process can hand parameters to a later process in the same pass,
 * keyed by the destination's id. Each run or failure adds a LogProcessamento, the log file is
 * rewritten after every process, and one summary email goes out when the pass ends.
 */
package com.fensaro.util.autoOperator;

import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.datas.Data;
import com.fensaro.services.emailClient.ClienteEmail;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIDebug;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

class ThreadAutoOperator extends Thread {
	/**
	 * Holds ProcessoId entries; only setCtrlProc fills it, so it stays empty when only the
	 * constructor has run.
	 */
	private Vector executores;
	private ProgramaExecucao ctrlProc;
	/**
	 * Maps a destination process id to the parameters sent to it by an earlier process in the
	 * current pass.
	 */
	private Hashtable listaParametros;
	private static CompProcessos compProc = new CompProcessos();
	
	/**
	 * Sorts ProcessoId entries in ascending getOrdem, so orders 3 and 1 compare as 1 and run as 1
	 * then 3; any other type throws ClassCastException.
	 */
	private static class CompProcessos implements Comparator{
		CompProcessos(){}
	
		public boolean equals( Object obj ){
			return super.equals( obj );
		}
		public int compare( Object obj1 , Object obj2 ){
			ProcessoId p1 , p2;
			if( obj1 instanceof ProcessoId && obj2 instanceof ProcessoId ){
				p1 = (ProcessoId)obj1;
				p2 = (ProcessoId)obj2;
				int o1 = p1.getProcesso().getOrdem();
				int o2 = p2.getProcesso().getOrdem();
				if( o1 > o2 )	return 1;
				if( o1 < o2 )	return -1;
				return 0;
			}else{
				throw new ClassCastException();
			}
		}
	}
	
	public ThreadAutoOperator( ProgramaExecucao pCtrlProc ){
		ctrlProc = pCtrlProc;
		executores = new Vector();
		listaParametros = new Hashtable();
	}

	ProgramaExecucao getCtrlProc(){
		return(ctrlProc);
	}

	public static void main(String[] args) {
	}
	/**
	 * description: looping que gerencia a execucao dos processos associados  
	 */
	public void run() {
		Vector logsProcessamento = new Vector();
		String ENTER = System.getProperty( "line.separator" );
		String detCelular = "";
		int i;
		if( ctrlProc != null ){
			ctrlProc.waitInicioProcesso(); // so retorna quando chegar no inicio do processo ou quando for solicitado o termino do programa, ou a execucao de um processo
			while( !ctrlProc.isFimPrograma() ){
				//-- Laco dos programas associados
				AutoOpereable ao = null;
				// Cleared on every pass, so parameters only reach processes that come later in the
				// same pass.
				listaParametros.clear();
				for( i = 0 ; i < executores.size() ; i++ ) {
					LogProcessamento log = null;
					try {
						ProcessoId pId = (ProcessoId)executores.elementAt( i );
						ao = pId.getProcesso();
						if( ao != null ){
							log = new LogProcessamento( ao );
							// Read under the process's own id, which matches the key written by an
							// earlier process's destination id; it is null when no process sent
							// anything.
							Object par = listaParametros.get( ao.getId() );
							log.setDtInicio( new Data() );
							ao.executeTempProcess( par );
							log.setDetalhes( ao.getResultadoProcessamento() );
							log.setDtFim( new Data() );					
							logsProcessamento.add( log );
							IntParametrosProcesso nextPar = ao.getIntParametroProcesso();
							if( nextPar != null ){
								String procDest = nextPar.getIdProcessoDestino();
								if( procDest != null ){
									Object parametros = nextPar.getParametros();
									if( parametros != null ){
										// When two processes target the same destination, the
										// later one in the order replaces the earlier one's
										// parameters.
										if( listaParametros.get( procDest ) != null ) listaParametros.remove( procDest );
										listaParametros.put( procDest , parametros );
									}
								}
							}
						}
					} catch( Throwable e ){
                        e.printStackTrace();
						CSIDebug.println(new StringBuffer("ThreadAutoOperator::run - ").append(e).toString());
						// Reset so the short phone text carries only the current error.
						detCelular = "";
						// A null log means the failure came before LogProcessamento was created,
						// so no details are recorded and no notification is sent.
						if( log != null ){
							String det = ao.getResultadoProcessamento();
							StringWriter strWriter = new StringWriter();
							PrintWriter pw = new PrintWriter(strWriter);
							e.printStackTrace(pw);
							String trace = strWriter.toString();
							
							// ExcecaoP2k details use the message text looked up by its code; other
							// throwables use their toString and message, and the stack trace is
							// appended in both cases.
							if( e instanceof ExcecaoP2k ) {
								ExcecaoP2k excP2K = (ExcecaoP2k) e;
								det = new StringBuffer(String.valueOf(det)).append(ENTER).append(Mensagens.getDescricao(excP2K.getCodigo())).toString();
							}else{
								det = new StringBuffer(String.valueOf(det)).append(ENTER).append(e).append(" (").append(e.getMessage()).append(")").toString();
							}
						
							detCelular = new StringBuffer(String.valueOf(detCelular)).append(e).append(" (").append(e.getMessage()).append(")").toString();
							det = new StringBuffer(String.valueOf(det)).append(ENTER).append(trace).toString();
							log.setDetalhes(det);
							logsProcessamento.add(log);
							// The end time is filled in here only when the failure came before it
							// was set.
							if( log.getDtFim() == null) log.setDtFim(new Data());
						}
						//-- Verifica se deve notificar o ocorrido
						if( ctrlProc.getNotificaNoErro() ){
							CSIDebug.println("ThreadAutoOperator.run() => Vai notificar no erro!");
							String erroNoLog = "";
							if( log != null ){
								erroNoLog = log.getLogFormatado();
								// An email failure is only printed, so the phone message below is
								// still sent.
								try {
									ClienteEmail.enviaEmail( ctrlProc.getEmailNotificacao() , ctrlProc.getAssuntoNotificacaoErro() , erroNoLog );
								} catch (ExcecaoLocal el){
									el.printStackTrace();
									// mantem o programa de pe mesmo se o email nao for enviado.
									CSIDebug.println(el);
								}
								CSIDebug.println("ThreadAutoOperator.run() => Notificou por email!");
								erroNoLog = new StringBuffer(String.valueOf(ctrlProc.getIdPrograma())).append(". ERRO:").append(detCelular).toString();
								AutoOperatorUtil.enviaMensagemCelular( ctrlProc.getCelularNotificacao() , erroNoLog );
								CSIDebug.println("ThreadAutoOperator.run() => Notificou por celular!");
							}
						}
						// When the process does not allow the program to continue, the remaining
						// processes are skipped in this pass, but the summary email below is still
						// sent.
						if( !ao.getContinuaProgramaAposExcecao() ){
							break; // interrompe a execucao dos demais processos associados
						}
					}
					//---- grava no arquivo a cada processo executado.
					if( !logsProcessamento.isEmpty() ){
						logaEmArquivo( logsProcessamento );
					}else{
						CSIDebug.println( "ThreadAutoOperator::run - N\u00e3o h\u00e1 logs de processamento para gravar em arquivo." );
					}
					
				}
				//-- Notificacao via email
				if( !logsProcessamento.isEmpty() ){
					notificaExecucao(logsProcessamento);
				}else{
					CSIDebug.println( "ThreadAutoOperator::run - N\u00e3o h\u00e1 logs de processamento para notificacao." );
				}
				
				// A new vector keeps the next pass's logs apart from this one.
				logsProcessamento = new Vector();
				// Blocks until another execution is requested; the loop condition then checks
				// whether the program should end.
				ctrlProc.waitForExecution();
			}
		}
	}
	/**
	 * Adds to whatever executores already holds, then sorts it by getOrdem; a null enumeration
	 * only triggers the sort.
	 */
	void setCtrlProc( ProgramaExecucao newValue ){
		this.ctrlProc = newValue;
		Enumeration listaProcessosAssociados = getCtrlProc().getListaProcessosAssociados();
		if( listaProcessosAssociados != null ){
			while (listaProcessosAssociados.hasMoreElements()) {
				executores.addElement( listaProcessosAssociados.nextElement() );
			}
		}
		Collections.sort( executores , compProc );
	}

	/**
	 * Joins all formatted logs of the pass into one email body; a failed send is ignored and does
	 * not stop the thread.
	 */
	private void notificaExecucao(Vector logs) {
		CSIDebug.println("ThreadAutoOperator::notificaExcecucao - INICIO");
		StringBuffer msg = new StringBuffer("");
		for( int i = 0 ; i < logs.size() ; i++ ){
			LogProcessamento log = (LogProcessamento)logs.get(i);
			CSIDebug.println(new StringBuffer("ThreadAutoOperator::notificaExcecucao - Processando log do processo '").append( log.getProcesso().getId() ).append("'").toString());
			msg.append(log.getLogFormatado());
		}
		try {
			ClienteEmail.enviaEmail(ctrlProc.getEmailNotificacao(), ctrlProc.getAssuntoNotificacao(), msg.toString());
		}catch( ExcecaoLocal e ){
			// mantem o programa de pe mesmo se o email nao for enviado.
		}
		CSIDebug.println("ThreadAutoOperator::notificaExcecucao - FIM");
	}
	/**
	 * @param logs java.util.Vector
	 */
	private void logaEmArquivo(Vector logs) {
		CSIDebug.println("ThreadAutoOperator::logaEmArquivo - INICIO");
		FileWriter fw = null;
		LogProcessamento log;
		String msg = "";
		try {
			for( int i = 0 ; i < logs.size() ; i++ ){
				log = (LogProcessamento)logs.get(i);
				
				CSIDebug.println(new StringBuffer("Processando log do processo '").append(log.getProcesso().getId()).append("'").toString());
				
				// The writer is opened once, on the first log, and is used for all later ones.
				if( fw == null ){
					String nomeDiretorioLog = ControladorProcessos.getMyInstance().getDirCtrlAO();
					CSIDebug.println(new StringBuffer("nomeDiretorioLog = '").append(nomeDiretorioLog).append("'").toString());
					String nomeArquivoLog = new StringBuffer(String.valueOf(log.getProcesso().getCodigoProgramaAssociado())).append("_ExecutionLog_").append(log.getDtInicio().dataToString()).append("_").append(log.getDtInicio().getHora().horaToString()).append(".txt").toString();
					CSIDebug.println(new StringBuffer("nomeArquivoLog = '").append(nomeArquivoLog).append("'").toString());
					final File fLog = new File(new StringBuffer(String.valueOf(nomeDiretorioLog)).append(nomeArquivoLog).toString());
					if( fLog.exists() ){
						fLog.delete();
					}
					fw = new FileWriter(new StringBuffer(String.valueOf(nomeDiretorioLog)).append(nomeArquivoLog).toString());
				}
				if( fw != null ){
					fw.write(log.getLogFormatado());
					msg = new StringBuffer(String.valueOf(msg)).append(log.getLogFormatado()).toString();
				}
			}
			if( fw != null ){
				fw.flush();
				fw.close();
			}
		}catch( IOException e ){
		}
		CSIDebug.println("ThreadAutoOperator::logaEmArquivo - FIM");
	}
}
