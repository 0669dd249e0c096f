/*
 * Relays transaction-processing events to the SpProcTransTesouraria singleton, which is fetched
 * once in the constructor and shared by all instances of this listener.
 */
package com.fensaro.components.sp.procTrans.listeners.tesouraria;

import com.fensaro.components.sp.eventosProcTransAdicional.EventoProcessamentoTransacao;
import com.fensaro.components.sp.eventosProcTransAdicional.RespostaProcessamentoTransacao;
import com.fensaro.components.sp.procTrans.tesouraria.SpProcTransTesouraria;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.utilities.processListener.ProcessEvent;
import com.fensaro.utilities.processListener.ProcessListener;
import com.fensaro.utilities.processListener.ResponseProcessExecution;

public class ListenerAtualizaDadosTesouraria implements ProcessListener {
	private SpProcTransTesouraria spProcTesouraria;
	
	public ListenerAtualizaDadosTesouraria(){
		this.spProcTesouraria = SpProcTransTesouraria.getMyInstance();
	}
	
	/**
	 * The auxiliary transaction is read after the flags but is still passed second, matching the
	 * processor's (trans, aux, cancela, batch) parameter order. A matching event yields code 0
	 * once the call returns. A non-matching event is not processed and yields code 2 with a
	 * message. Processor exceptions are not caught here.
	 */
	public ResponseProcessExecution notifyProcessExecution(ProcessEvent event) throws Exception {
		RespostaProcessamentoTransacao resp = null;
		
		if(event instanceof EventoProcessamentoTransacao){
			EventoProcessamentoTransacao evProc = (EventoProcessamentoTransacao) event;
			Transacao trans = evProc.getTransacao();
			boolean cancela = evProc.eCancelamento();
			boolean isReprocessamentoBatch = evProc.isReprocessamentoBatch();
			
			Transacao transAux = evProc.getTransacaoAuxiliar();
			
			spProcTesouraria.processaTransacao(trans,transAux,cancela,isReprocessamentoBatch);
			resp = new RespostaProcessamentoTransacao(0);
		}else{
			String[] hist = {"Event is not a class of type EventoProcessamentoTransacao"};
			resp = new RespostaProcessamentoTransacao(2,hist);
		}
		return resp;
	}
}
