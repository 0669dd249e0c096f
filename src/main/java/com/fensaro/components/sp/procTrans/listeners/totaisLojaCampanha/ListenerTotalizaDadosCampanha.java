/*
 * Feeds transaction-processing events into the SpProcTransTotaisCampanha singleton obtained in the
 * constructor, so every listener instance delegates to one shared object.
 */
package com.fensaro.components.sp.procTrans.listeners.totaisLojaCampanha;

import com.fensaro.components.sp.eventosProcTransAdicional.EventoProcessamentoTransacao;
import com.fensaro.components.sp.eventosProcTransAdicional.RespostaProcessamentoTransacao;
import com.fensaro.components.sp.procTrans.totaisCampanha.SpProcTransTotaisCampanha;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.utilities.processListener.ProcessEvent;
import com.fensaro.utilities.processListener.ProcessListener;
import com.fensaro.utilities.processListener.ResponseProcessExecution;

public class ListenerTotalizaDadosCampanha implements ProcessListener {
	private SpProcTransTotaisCampanha spProcTotCamp;
	
	public ListenerTotalizaDadosCampanha(){
		this.spProcTotCamp = SpProcTransTotaisCampanha.getMyInstance();
	}
	
	/**
	 * Only an EventoProcessamentoTransacao carries the transaction, auxiliary transaction, cancel
	 * flag and batch-reprocessing flag this listener needs; it passes them unchanged and returns
	 * code 0 after the call completes. Any other event skips processing and returns code 2 with a
	 * single message. An exception from the processor propagates and no response is built.
	 */
	public ResponseProcessExecution notifyProcessExecution(ProcessEvent event) throws Exception {
		RespostaProcessamentoTransacao resp = null;
		
		if(event instanceof EventoProcessamentoTransacao){
			EventoProcessamentoTransacao evProc = (EventoProcessamentoTransacao) event;
			Transacao trans = evProc.getTransacao();
			boolean cancela = evProc.eCancelamento();
			boolean isReprocessamentoBatch = evProc.isReprocessamentoBatch();
			
			Transacao transAux = evProc.getTransacaoAuxiliar();
			
			spProcTotCamp.processaTransacao(trans,transAux,cancela,isReprocessamentoBatch);
			resp = new RespostaProcessamentoTransacao(0);
		}else{
			String[] hist = {"Event is not a class of type EventoProcessamentoTransacao"};
			resp = new RespostaProcessamentoTransacao(2,hist);
		}
		return resp;
	}
}
