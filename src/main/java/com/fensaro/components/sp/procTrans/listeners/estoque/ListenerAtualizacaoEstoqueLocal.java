/*
 * Forwards transaction-processing events to the shared stock processor, obtained from
 * SpProcTransEstoque.getMyInstance() in the constructor, so every listener instance works against
 * the same processor object.
 */
package com.fensaro.components.sp.procTrans.listeners.estoque;

import com.fensaro.components.sp.eventosProcTransAdicional.EventoProcessamentoTransacao;
import com.fensaro.components.sp.eventosProcTransAdicional.RespostaProcessamentoTransacao;
import com.fensaro.components.sp.procTrans.estoque.SpProcTransEstoque;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.utilities.processListener.ProcessEvent;
import com.fensaro.utilities.processListener.ProcessListener;
import com.fensaro.utilities.processListener.ResponseProcessExecution;

public class ListenerAtualizacaoEstoqueLocal implements ProcessListener {
	private SpProcTransEstoque spProcEstoqueLocal;
	
	public ListenerAtualizacaoEstoqueLocal(){
		this.spProcEstoqueLocal = SpProcTransEstoque.getMyInstance();	
	}
	
	/**
	 * Unpacks the main and auxiliary transactions plus the cancel and batch-reprocessing flags,
	 * passes all four in that order to the stock processor, and answers code 0. Events of any
	 * other type are not processed and get code 2 with a message. Exceptions from
	 * processaTransacao propagate to the caller.
	 */
	public ResponseProcessExecution notifyProcessExecution(ProcessEvent event) throws Exception {
		RespostaProcessamentoTransacao resp = null;
		
		if(event instanceof EventoProcessamentoTransacao){
			EventoProcessamentoTransacao evProc = (EventoProcessamentoTransacao) event;
			Transacao trans = evProc.getTransacao();
			Transacao transAuxiliar = evProc.getTransacaoAuxiliar();
			boolean cancela = evProc.eCancelamento();
			boolean isReprocessamentoBatch = evProc.isReprocessamentoBatch();
			
			spProcEstoqueLocal.processaTransacao(trans,transAuxiliar,cancela,isReprocessamentoBatch);
			resp = new RespostaProcessamentoTransacao(0);
		}else{
			String[] hist = {"Event is not a class of type EventoProcessamentoTransacao"};
			resp = new RespostaProcessamentoTransacao(2,hist);
		}
		return resp;
	}
}
