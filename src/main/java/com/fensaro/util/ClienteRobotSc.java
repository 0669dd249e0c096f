/*
 * Polls a server over the messaging layer in an endless loop and records two health readings per
 * round as monitoring log entries. run opens one Servico for the configured host and port and
 * reads a queue-size threshold from configuration. On each pass it asks for the pending
 * transaction count and then for the server status, turns each answer into "OK" or "FLA", and
 * hands it to one of two private recording methods. Those methods build a
 * LogMonitoramentoImportacao, pass it to the shared gravadorLogMon and swallow their own errors,
 * so a failed write does not stop polling. The loop ends only when an exception escapes it, which
 * also ends the thread.
 */
package com.fensaro.util;

import com.fensaro.components.monitoramento.interfaces.FactoryGravadorLogMonitoramento;
import com.fensaro.components.monitoramento.interfaces.IntGravacaoMonitoramento;
import com.fensaro.components.monitoramento.util.UtilitiesMonitoramentoGeral;
import com.fensaro.info.constantes.ConstantesConfiguracao;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.mensagens.epSc.MensagemMonitoraSc;
import com.fensaro.info.mensagens.epSc.MensagemQtdTransacaoFila;
import com.fensaro.info.mensagens.epSc.RespostaMonitoraSc;
import com.fensaro.info.mensagens.epSc.RespostaQtdTransacaoFila;
import com.fensaro.info.monitoramento.importacao.LogMonitoramentoImportacao;
import com.fensaro.info.monitoramento.importacao.UtilitiesMonitoramentoImportacao;
import com.fensaro.info.monitoramento.uploadTransacao.UtilitiesMonitoramentoUpload;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ControladorDeMensagens;
import com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral;

/**
 * Runnable meant to be handed to a thread; run never returns while every round succeeds.
 */
public class ClienteRobotSc implements Runnable{

	private String host;
	private String porta;
	/**
	 * Pause in milliseconds between rounds, passed straight to Thread.sleep.
	 */
	private int tempo; 
	/**
	 * Store identifier sent in the queue query and written into both store fields of every log
	 * entry.
	 */
	private String loja;
	
	public ClienteRobotSc(String host, String porta, int tempo, String loja)
	{
		this.host = host;
		this.porta = porta;
		this.tempo = tempo;
		this.loja = loja;
	}
	
    /**
     * The field initializer runs before the constructor body, so the writer is obtained once per
     * instance and shared by both recording methods.
     */
    private IntGravacaoMonitoramento gravadorLogMon = FactoryGravadorLogMonitoramento.getGravadorLogMonitoramento();	

	public void run()
	{
		/*
		 * status = FLA: falha; status = OK: normal.
		 */
		String status = "";
		
		try
		{
			// Obtained once, outside the loop; every message of every round goes through this
			// controller.
			ControladorDeMensagens ctrlMsg		= ControladorDeMensagens.getInstanciaControladorDeMensagens();
			
			/** Criando host do servidor SC */
			Host host = new Host(this.host);
		    
			/** Criando servico do servidor SC */
			Servico servico = new Servico(host,porta);
		    
			// Threshold from the "Monitor" configuration group; if the value of the key is not an
			// integer, parseInt throws and run ends before the first round.
			ConstantesConfiguracao constConfg = new ConstantesConfiguracao("Monitor");
			int qtdMsgFilaTransacao = Integer.parseInt(constConfg.getDescricao("qtd_mensagens_fila"));
			
			// The only exit is an exception: a failed send, a response of another type
			// (ClassCastException on the cast), or an interrupted or invalid sleep, all of which
			// land in the catch below.
			while(true)
			{
			    //Consultar quantidade de transacoes na fila
				MensagemQtdTransacaoFila mensagemQtdTransacaoFila =
					new MensagemQtdTransacaoFila(loja);

				// The generic response is cast to the expected type and used without a null check.
				RespostaQtdTransacaoFila respostaQtdTransacaoFila =
					(RespostaQtdTransacaoFila)ctrlMsg.enviaMensagemImediata(mensagemQtdTransacaoFila, servico);
			    
				// Strictly greater: with a threshold of 100, a count of 100 records "OK" and a
				// count of 101 records "FLA".
				if(respostaQtdTransacaoFila.getQtdTransacoesFila() > qtdMsgFilaTransacao)
				{
					status = "FLA";
				}
				else
				{
					status = "OK";
				}
					
				//Sinalizar monitor
				sinalizaMonitorQtdTransacoesFila(status);
			    
				//Consultar status do servidor SC
				MensagemMonitoraSc mensagemMonitoraSc =
				    new MensagemMonitoraSc(1);

				RespostaMonitoraSc respostaMonitoraSc =
				    (RespostaMonitoraSc)ctrlMsg.enviaMensagemImediata(mensagemMonitoraSc, servico);
			    
				// Only a status of exactly 0 counts as failure; any other value, including a
				// negative one, records "OK".
				if(respostaMonitoraSc.getStatus() == 0)
				{
					status = "FLA";
				}
				else
				{
					status = "OK";
				}
					
				//Sinalizar monitor
				sinalizaMonitorStatusSc(status);
			    
			    // The sleep comes after both checks, so the first round runs as soon as the thread
			    // starts; a negative tempo makes sleep throw and ends the loop.
			    Thread.sleep(tempo);
			}
		}
		catch(Exception e)
		{
			// After this logging the thread finishes; nothing here restarts polling.
			e.printStackTrace();
			CSIDebug.println(e);
		}    
	}
	
	/**
	 * Grava log informativo de monitoramento.
	 * */
	private void sinalizaMonitorQtdTransacoesFila(String status)
	{
		try
		{	
			String idfPaiOcorrencia = null;
			String codTpOcorrencia  = null;
			String nomeArqOri 		= null;
			String nomeArqZip 		= null;
			String dirArqOri 		= null;
			String dirArqZip 		= null;
			String dirDestZip 		= null;
			String nomeTabela 		= null;
			String mensagem         = null;
			long   idProcOcorrencia = 0;
			
			Data data = new Data();
			// Attaching a Hora gives the entry a time of day as well as a date.
			data.setHora(new Hora());
			idfPaiOcorrencia = "UPLOAD";
			codTpOcorrencia  = "UPLD009";
			mensagem    = UtilitiesMonitoramentoUpload.getMsgQtdTransacoesFila();
			idProcOcorrencia = FabricaDALGeral.getCadastroLogMonitoramento().buscaSeqOcorrencia();
			
			LogMonitoramentoImportacao lmi =
			    new LogMonitoramentoImportacao(codTpOcorrencia,
			        						   idProcOcorrencia,
			        						   data,
                                               status,
                                               UtilitiesMonitoramentoGeral.getIdfMaquinaLocal(),
                                               mensagem,
                                               loja, 
                                               loja,
                                               UtilitiesMonitoramentoImportacao.getDataReferencia(),
                                               data,
                                               data,
                                               dirArqOri,
                                               dirArqZip,
                                               dirDestZip,
                                               nomeArqOri,
                                               nomeArqZip,
                                               nomeTabela,
                                               0,
                                               0,
                                               false,
                                               "SDI",
                                               idfPaiOcorrencia);
			
			this.gravadorLogMon.gravaLogMonitoramento(lmi);
		}
		catch(Exception e){}
	}		
	
	/**
	 * Grava log informativo de monitoramento.
	 * */
	private void sinalizaMonitorStatusSc(String status)
	{
		try
		{	
			String idfPaiOcorrencia = null;
			String codTpOcorrencia  = null;
			String nomeArqOri 		= null;
			String nomeArqZip 		= null;
			String dirArqOri 		= null;
			String dirArqZip 		= null;
			String dirDestZip 		= null;
			String nomeTabela 		= null;
			String mensagem         = null;
			long   idProcOcorrencia = 0;
			
			Data data = new Data();
			data.setHora(new Hora());
			idfPaiOcorrencia = "UPLOAD";
			codTpOcorrencia  = "UPLD010";
			
			mensagem    = UtilitiesMonitoramentoUpload.getMsgStatusSP();
			idProcOcorrencia = FabricaDALGeral.getCadastroLogMonitoramento().buscaSeqOcorrencia();
			
			LogMonitoramentoImportacao lmi =
			    new LogMonitoramentoImportacao(codTpOcorrencia,
			        						   idProcOcorrencia,
			        						   data,
                                               status,
                                               UtilitiesMonitoramentoGeral.getIdfMaquinaLocal(),
                                               mensagem,
                                               loja, 
                                               loja,
                                               UtilitiesMonitoramentoImportacao.getDataReferencia(),
                                               data,
                                               data,
                                               dirArqOri,
                                               dirArqZip,
                                               dirDestZip,
                                               nomeArqOri,
                                               nomeArqZip,
                                               nomeTabela,
                                               0,
                                               0,
                                               false,
                                               "SDI",
                                               idfPaiOcorrencia);
			
			this.gravadorLogMon.gravaLogMonitoramento(lmi);
		}
		catch(Exception e){}
	}	

}
