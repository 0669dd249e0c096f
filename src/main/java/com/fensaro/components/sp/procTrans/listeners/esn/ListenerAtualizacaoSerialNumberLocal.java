/*
 * Forwards transaction-processing events to the serial-number processor singleton. The constructor
 * binds SpProcTransSerialNumber.getMyInstance(), so building the first listener also initialises
 * that shared processor. notifyProcessExecution then unpacks each event and hands the transaction
 * on.
 */
package com.fensaro.components.sp.procTrans.listeners.esn;

import com.fensaro.components.sp.eventosProcTransAdicional.EventoProcessamentoTransacao;
import com.fensaro.components.sp.eventosProcTransAdicional.RespostaProcessamentoTransacao;
import com.fensaro.components.sp.procTrans.serialNumber.SpProcTransSerialNumber;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.utilities.processListener.ProcessEvent;
import com.fensaro.utilities.processListener.ProcessListener;
import com.fensaro.utilities.processListener.ResponseProcessExecution;

public class ListenerAtualizacaoSerialNumberLocal implements ProcessListener {
	private SpProcTransSerialNumber spProcSerialNumberLocal;
	
	public ListenerAtualizacaoSerialNumberLocal(){
		this.spProcSerialNumberLocal = SpProcTransSerialNumber.getMyInstance();	
	}
	
	/**
	 * Only an EventoProcessamentoTransacao is processed, and it is answered with code 0; any other
	 * event gets code 2 and a one-line message. Exceptions from the processor propagate, so no
	 * response is returned in that case. Batch-reprocessing events still reach the processor,
	 * which returns at once for them and acts only on TransacaoVenda.
	 */
	public ResponseProcessExecution notifyProcessExecution(ProcessEvent event) throws Exception {
		RespostaProcessamentoTransacao resp = null;
		
		if(event instanceof EventoProcessamentoTransacao){
			EventoProcessamentoTransacao evProc = (EventoProcessamentoTransacao) event;
			Transacao trans = evProc.getTransacao();
			Transacao transAuxiliar = evProc.getTransacaoAuxiliar();
			boolean cancela = evProc.eCancelamento();
			boolean isReprocessamentoBatch = evProc.isReprocessamentoBatch();
			
			spProcSerialNumberLocal.processaTransacao(trans,transAuxiliar,cancela,isReprocessamentoBatch);
			resp = new RespostaProcessamentoTransacao(0);
		}else{
			String[] hist = {"Event is not a class of type EventoProcessamentoTransacao"};
			resp = new RespostaProcessamentoTransacao(2,hist);
		}
		return resp;
	}
}
