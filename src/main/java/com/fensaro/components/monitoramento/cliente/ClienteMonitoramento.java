/*
 * Queues monitoring logs in a file-backed queue and starts a background thread that sends them to
 * the monitoring server. The constructor reads the server address, port, send timeout and two
 * retry pauses from the ClienteMonitoramento message file, with a built-in default for each one
 * missing or unreadable. It then creates the queue and a ClienteMonitoramentoAssincrono thread
 * sharing it. gravaLogMonitoramento only appends to that queue, so callers never wait on the
 * network.
 */
package com.fensaro.components.monitoramento.cliente;

import com.fensaro.components.monitoramento.interfaces.IntGravacaoMonitoramento;
import com.fensaro.components.monitoramento.mensagens.MensagemLogMonitoramento;
import com.fensaro.info.constantes.MensagensPorArquivo;
import com.fensaro.info.monitoramento.LogMonitoramento;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.FilaPersistenteArquivoSerial;

import java.io.File;

public class ClienteMonitoramento implements IntGravacaoMonitoramento {
	
	/**
	 * Relative path, so the queue folder is resolved against the process working directory; on
	 * Unix it reads "FilaLogsMonitoramento/".
	 */
	private static final String DIR_LOGS_MONITORAMENTO =
			 new StringBuffer("FilaLogsMonitoramento").append(File.separator).toString();
	private FilaPersistenteArquivoSerial filaTxLogsMon;		
			
	
	public ClienteMonitoramento() {
		CSIDebug.println("ClienteMonitoramento::ClienteMonitoramento()::CARREGANDO PARAMETROS");
		MensagensPorArquivo mensArq = new MensagensPorArquivo("ClienteMonitoramento");
		Host hostServMon=null;
		String ipServMon=null;
		int portaServMon=0;
		Servico servMon = null;
		long timeoutTxLog=0;
		long tempoSleepErroProc=0;
		long tempoSleepErroTx=0;
				
		
		try {
			ipServMon = mensArq.getConstante("HOST_SERV_MONITORAMENTO").getDescricao();
			hostServMon = new Host(ipServMon);
		} catch(Throwable e) {
			try {
				hostServMon = new Host("127.0.0.1");
			} catch (Exception e1) {
				//Não deve ocorrer
			}
		}
		CSIDebug.println("ClienteMonitoramento::ClienteMonitoramento()::IP SERVIDOR MONITORAMENTO: " + 
				ipServMon);
		try {
			portaServMon = Integer.parseInt(mensArq.getConstante("PORTA_SERV_MONITORAMENTO").getDescricao());
		} catch(Throwable e) {
			portaServMon = 4000;
		}
		CSIDebug.println("ClienteMonitoramento::ClienteMonitoramento()::PORTA SERVIDOR MONITORAMENTO: " + 
				portaServMon);
		
		try {
			// The port goes to Servico as text, e.g. 4000 becomes "4000". If construction throws,
			// servMon stays null and is still handed to the thread.
			servMon = new Servico(hostServMon, new StringBuffer(String.valueOf(portaServMon)).append("").toString());
		} catch (Exception e) {
			//Não deve ocorrer
		}
		
		// Defaults: 30000 for the send timeout; the two pauses are Thread.sleep milliseconds,
		// 180000 after a server processing error and 60000 after the send attempts run out.
		try {
		    timeoutTxLog = Long.parseLong(mensArq.getConstante("TIMEOUT_TX_LOG_MON").getDescricao());
		} catch(Throwable e) {
			timeoutTxLog = 30000;
		}
		CSIDebug.println("ClienteMonitoramento::ClienteMonitoramento()::TIMEOUT DE TRANSMISSAO: " + 
				timeoutTxLog);
		
		try {
			tempoSleepErroProc = Long.parseLong(mensArq.getConstante("TEMPO_SLEEP_TX_LOG_MON_ERRO_PROC").getDescricao());
		} catch(Throwable e) {
			tempoSleepErroProc = 180000;
		}
		CSIDebug.println("ClienteMonitoramento::ClienteMonitoramento()::TEMPO SLEEP PARA ERRO DE PROCESSAMENTO: " + 
				tempoSleepErroProc);
		
		try {
			tempoSleepErroTx = Long.parseLong(mensArq.getConstante("TEMPO_SLEEP_TX_LOG_MON_ERRO_TX").getDescricao());
		} catch(Throwable e) {
			tempoSleepErroTx = 60000;
		}
		CSIDebug.println("ClienteMonitoramento::ClienteMonitoramento()::TEMPO SLEEP PARA ERRO DE TRANSMISSAO: " + 
				tempoSleepErroTx);
		
		//Inicializa fila e thread de processamento
		CSIDebug.println("ClienteMonitoramento::ClienteMonitoramento()::INICIALIZANDO FILA E THREAD DE PROCESSAMENTO");
		filaTxLogsMon = new FilaPersistenteArquivoSerial(DIR_LOGS_MONITORAMENTO,60000L);
		// Each instance starts its own thread on this queue; the thread takes the head entry and
		// removes it only after a MensagemRespostaLogMonitoramento whose status is neither 1 nor
		// 2.
		ClienteMonitoramentoAssincrono contFilaTxLogsMon =
				new ClienteMonitoramentoAssincrono(filaTxLogsMon,servMon,tempoSleepErroTx,tempoSleepErroProc,
				timeoutTxLog);
	    contFilaTxLogsMon.start();		
	    CSIDebug.println("ClienteMonitoramento::ClienteMonitoramento()::FILA E THREAD DE PROCESSAMENTO INICIALIZADAS");
			

	}
	
	/** Metodo que faz a gravação de um log de monitoramento                             <br>
	 *  Os logs tem seu processamento controlado por uma thread que os transmite ao        <br>
	 *  servidor de monitoramento, usando a camada de comunicação "pura"                    <br>
	 *                                                                                     <br>
	 * @param logMon - representa o log de monitoramento                                   <br>
	 */	
	public void gravaLogMonitoramento(LogMonitoramento logMon) throws Exception {
		// Returns once the entry is queued; an exception from insert reaches the caller, and the
		// later send result is never reported back.
		filaTxLogsMon.insert(new MensagemLogMonitoramento(logMon));
	}

	public static void main(String[] args) {
		
	}	
}
