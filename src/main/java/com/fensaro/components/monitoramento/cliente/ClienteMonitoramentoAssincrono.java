package com.fensaro.components.monitoramento.cliente;

import com.fensaro.components.monitoramento.mensagens.MensagemLogMonitoramento;
import com.fensaro.components.monitoramento.mensagens.MensagemRespostaLogMonitoramento;
import com.fensaro.services.comm.excecoes.ExcecaoTimeout;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.communication.wrappers.TransmissorMensagemSincronaComTimeout;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.FilaPersistenteArquivoSerial;

/**
 * Sends queued logs one at a time, and removes each one only after the server has answered it.
 */
class ClienteMonitoramentoAssincrono extends Thread {
	
	//Fila com os logs de monitoramento
	private FilaPersistenteArquivoSerial filaLogMon;
	
	//Servico que identifica o servidor de monitoramento
	private Servico endServidorMon;
	
	//Tempo de sleep para problema na transmissao
	private long tempoSleepErroTx;
	
	//Tempo de sleep para problema no processamento remoto
	private long tempoSleepErroProc;
	
	//Timeout para a transmissão
	private long timeoutTx;
	
	//Referência à classe de comunicação
	private TransmissorMensagemSincronaComTimeout contMsg;
	
	//Número de tentativas de retransmissões
	private static final int QTD_MAX_TENT_TX=3; 
	
	public ClienteMonitoramentoAssincrono(FilaPersistenteArquivoSerial pFilaLogMon,
			                              Servico pEndServidorMon,
			                              long pTempoSleepErroTx,
			                              long pTempoSleepErroProc,
			                              long pTimeoutTx){
		filaLogMon = pFilaLogMon;
		endServidorMon = pEndServidorMon;
		tempoSleepErroTx = pTempoSleepErroTx;
		tempoSleepErroProc = pTempoSleepErroProc;
		timeoutTx = pTimeoutTx;
		//Inicializa a referência da classe de comunicação
	    try {
	      // If this fails, contMsg stays null and run() ends at once, so queued logs stay in the
	      // queue.
	      contMsg = TransmissorMensagemSincronaComTimeout.getMyInstance();
	    } 
	    catch(Exception e) {
	    	CSIDebug.println("ClienteMonitoramentoAssincrono::ClienteMonitoramentoAssincrono()::EXCECAO NA INICIALIZACAO DA " +
	    	                  "CAMADA DE COMUNICACAO !!!");
	    	CSIDebug.println(e);
	    }			
		
	}
	
	public void run() {
		
		//Se não foi possível instanciar camada de comunicação
		if(contMsg == null) {
			CSIDebug.println("ClienteMonitoramentoAssincrono::run()::CAMADA DE COMUNICACAO NAO FOI INICIALIZADA!!!");
			CSIDebug.println("ClienteMonitoramentoAssincrono::run()::MENSAGENS NAO SERAO TRANSMITIDAS");
			return;
		}
		
	    //Caso contrário
		while(true) {
			
			//Lê primeiro da fila
			Object obj=null;
			try {
				CSIDebug.println("ClienteMonitoramentoAssincrono::run()::VOU LER LOG DE MONITORAMENTO DA FILA");
				// On a read error obj stays null and falls through to the null branch below, which
				// removes the head of the queue.
				obj = filaLogMon.read();
			} catch (Exception e) {
				CSIDebug.println("ClienteMonitoramentoAssincrono::run()::erro de leitura da fila: " + e);
				try {
					Thread.sleep(tempoSleepErroProc);
				} catch (Exception e2) {
					//Não faz nada
				}
			}
			
			//Se há objeto presente
			if(obj!=null) {
				//Se objeto eh do tipo MensagemLogMonitoramento
				if(obj instanceof MensagemLogMonitoramento) {
					MensagemLogMonitoramento mensLogMon = (MensagemLogMonitoramento) obj;
					
					//Entra loop de retransmissão
			        int qtdTx=0;
			        boolean erroProc=false;
			        // The limit is inclusive, so a message is tried up to QTD_MAX_TENT_TX+1 (4)
			        // times before the error sleep.
			        while(qtdTx <= QTD_MAX_TENT_TX) {
			           try {
			        	   CSIDebug.println("ClienteMonitoramentoAssincrono::run()::VOU TRANSMITIR LOG DE MONITORAMENTO "+
			        			                             mensLogMon.toString());  
			               Mensagem mensResp = contMsg.transmiteMensagemImediata(mensLogMon, 
			            		                                                                                endServidorMon, 
			            		                                                                                timeoutTx);
			               if(mensResp instanceof MensagemRespostaLogMonitoramento) {
			            	   MensagemRespostaLogMonitoramento mensRespLog = (MensagemRespostaLogMonitoramento) mensResp;
			            	   
			            	   //Status do servidor de monitoramento
			            	   int statusGrav = mensRespLog.getStatusGravacao();
			            	   
			            	   //Indicação de sucesso ou erro de processamento, se 
			            	   //erro então deve-se dormir pelo tempo de erro de processamento
			            	   erroProc = (statusGrav == 1 || 
					            		   statusGrav == 2);
			            	   
			            	   CSIDebug.println("ClienteMonitoramentoAssincrono::run()::STATUS DO SERVIDOR: "+ 
			            			            statusGrav);
			            	   
			            	   //Sai do loop, seja por erro ou sucesso
			            	   break;
			               } else {
			            	   CSIDebug.println("ClienteMonitoramentoAssincrono::run()::RESPOSTA NAO E DO TIPO ESPERADO");
			            	   // An unexpected reply is handled like a processing error: the log
			            	   // stays in the queue and is sent again after the sleep.
			            	   erroProc=true;
			            	   break;
			               }
			           }
			           catch(ExcecaoTimeout timeout) {
				        //Erro de timeout, incrementa número de tentativas
			           	qtdTx++;				          
			            CSIDebug.println("ClienteMonitoramentoAssincrono::run()::ERRO DE TIMEOUT, QTD TENTATIVAS: "+qtdTx);
			           } 
			           catch(Exception e) {
				        //Erro de tx na camada de comunicação, incrementa número de tentativas
			           	qtdTx++;				          
			            CSIDebug.println("ClienteMonitoramentoAssincrono::run()::ERRO DE TX NA CAMADA DE COMUNICACAO, QTD TENTATIVAS: "+qtdTx);
			            CSIDebug.println(e);
			           }
			        }
			        
			        //Caso erro de processamento, vai dormir
			        if(erroProc) {
				          try {
				        	  CSIDebug.println("ClienteMonitoramentoAssincrono::run()::ERRO DE PROCESSAMENTO NO SERVIDOR, VOU DORMIR " +
				        			           this.tempoSleepErroProc);
				              Thread.sleep(tempoSleepErroProc);
				              // The log is not removed, so the same head entry is read and sent
				              // again.
				              continue;
				          } 
				          catch(Exception e) {
				        	  continue;
				          }
			        }
			        
			        //Processa após tentativas
			        if(qtdTx > QTD_MAX_TENT_TX) {
				          try {
				        	  CSIDebug.println("ClienteMonitoramentoAssincrono::run()::ERRO DE TRANSMISSAO, VOU DORMIR " +
				        			           this.tempoSleepErroTx);
				              Thread.sleep(tempoSleepErroTx);
				              // If this sleep is interrupted, execution falls out of the branch
				              // and the loop repeats without removing the log.
				              continue;
				          } 
				          catch(Exception e) {
				        	 
				          }
			        } else {
				        //Remove da fila com a transmissao ok
			        	CSIDebug.println("ClienteMonitoramentoAssincrono::run()::VOU REMOVER LOG DE MONITORAMENTO");
		        	    // Only reached when a reply arrived with no processing error.
		        	    filaLogMon.remove();
		        	    CSIDebug.println("ClienteMonitoramentoAssincrono::run()::REMOVI LOG DE MONITORAMENTO");
			        }
				} else {
					//A fila esta corrompida, tem objeto que não eh o esperado
					CSIDebug.println("ClienteMonitoramentoAssincrono::run()::OBJETO DIF DE LOG NA FILA, VOU REMOVER");
	        	    // Objects that are not logs are removed so they cannot block the queue
	        	    // forever.
	        	    filaLogMon.remove();
	        	    CSIDebug.println("ClienteMonitoramentoAssincrono::run()::REMOVI OBJETO DIF DE LOG DA FILA");
				}
			} else {
				//Não deve existir objeto vazio na fila
				CSIDebug.println("ClienteMonitoramentoAssincrono::run()::OBJETO NULO NA FILA, VOU REMOVER");
        	    filaLogMon.remove();
        	    CSIDebug.println("ClienteMonitoramentoAssincrono::run()::REMOVI OBJETO NULO DA FILA");
			}			
		}					
	
	} 	
}
