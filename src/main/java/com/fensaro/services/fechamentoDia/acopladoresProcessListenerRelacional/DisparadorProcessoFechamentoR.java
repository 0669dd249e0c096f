/*
 * Runs the relational day-closing for one store by building an EventoProcessoFechamentoR and
 * passing it to ProcessListenerController.notifyProcessEvent. The automatic entry returns a
 * boolean and attaches no status listener. The other entry attaches a NotificaStatusFechamentoR so
 * that failures are published and its result is dropped. Both entries share one private method
 * that calls MonitorFechamentoPorLoja.acessoFechamento for the store before the run and
 * releaseOperacaoFechamento after it.
 */
package com.fensaro.services.fechamentoDia.acopladoresProcessListenerRelacional;

import com.fensaro.info.datas.Data;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.fechamentoDia.MonitorFechamentoPorLoja;
import com.fensaro.services.fechamentoDiaRelacional.ListaBufferLojasR;
import com.fensaro.util.CSIDebug;
import com.fensaro.utilities.processListener.ProcessListenerController;
import com.fensaro.utilities.processListener.exceptions.ProcessExecutionException;

public class DisparadorProcessoFechamentoR {


	/**
	 * Private, so the single instance comes only from getMyInstance.
	 */
	private DisparadorProcessoFechamentoR() {
		super();
	}
	
	
	/**
	 * Returns true only when notifyProcessEvent finishes without throwing; failures are printed
	 * but not reported to any listener.
	 */
	public boolean disparaProcessoFechamentoAutomatico(String codLoja, Data data, SessaoComponente sessaoComp){
	  return disparaProcessoFechamento(codLoja, data, sessaoComp, false);
	}	
	
	private boolean disparaProcessoFechamento(String codLoja, Data data, SessaoComponente sessaoComp, boolean notify){
		MonitorFechamentoPorLoja mfl = MonitorFechamentoPorLoja.getMyInstance();
		// This call sits before the try, so if it throws, the release at the end does not run.
		// Once the try is entered, both success and caught failures reach the release.
		mfl.acessoFechamento(codLoja);
		ConcentradorCadastrosP2K concCad = mfl.getConcCad(); 
		NotificaStatusFechamentoR nSF = null;
		
		// nSF stays null when notify is false, which is why each later use is guarded by the same
		// flag.
		if(notify)
		  nSF = new NotificaStatusFechamentoR();
		
		EventoProcessoFechamentoR epf = null;
		boolean retorno = false;
		try {
			epf = new EventoProcessoFechamentoR(codLoja, data, concCad, sessaoComp);
			CSIDebug.println("DisparadorProcessoFechamentoR.disparaProcessoFechamento [1]");
			if(notify)
			  epf.setStatusChangeListener(nSF);
			CSIDebug.println("DisparadorProcessoFechamentoR.disparaProcessoFechamento [2]");
			ProcessListenerController plc = ProcessListenerController.getMyInstance();
			CSIDebug.println("DisparadorProcessoFechamentoR.disparaProcessoFechamento [3]");

			 // Any exception from the listener chain lands in one of the catches, so reaching the
			 // next line means the whole chain completed.
			 RespostaEventoProcessoFechamentoR r = (RespostaEventoProcessoFechamentoR) plc.notifyProcessEvent(epf);
			CSIDebug.println("DisparadorProcessoFechamentoR.disparaProcessoFechamento [Fechamento de Dia: sucesso]");
			retorno = true;
		}
		catch (ProcessExecutionException pee) {
			CSIDebug.println("DisparadorProcessoFechamentoR.disparaProcessoFechamento [Fechamento de Dia: ProcessExecutionException]");
			// Only the nested cause is printed and forwarded to the listener; the wrapping
			// ProcessExecutionException itself is dropped.
			pee.getNestedException().printStackTrace();
			if(notify)
			  nSF.notifyProcessException(epf, pee.getNestedException(), true);
			retorno = false;
		}
		catch(Throwable t){
			CSIDebug.println("DisparadorProcessoFechamentoR.disparaProcessoFechamento [Fechamento de Dia: Throwable]");
			t.printStackTrace();
			if(notify)
  			  nSF.notifyProcessException(epf, new Exception(t.toString()), true);
			retorno = false;
		}
		// Runs after success and after either caught failure, so the store is finalized in
		// ListaBufferLojasR and released from the monitor whatever the outcome.
		ListaBufferLojasR.finalizaProcLoja(codLoja);
		mfl.releaseOperacaoFechamento(codLoja);
		
		return retorno;
	}
	
	/**
	 * The boolean from the shared method is discarded here, so callers learn the outcome only
	 * through NotificaStatusFechamentoR.
	 */
	public void disparaProcessoFechamento(String codLoja, Data data, SessaoComponente sessaoComp){
		CSIDebug.println("DisparadorProcessoFechamentoR.disparaProcessoFechamento - INICIO");
		disparaProcessoFechamento(codLoja, data, sessaoComp, true);
		CSIDebug.println("DisparadorProcessoFechamentoR.disparaProcessoFechamento - FIM");
	}	
	
	private static DisparadorProcessoFechamentoR myInstance = null;
	/**
	 * Lazy singleton; synchronized so that concurrent first calls create only one instance.
	 */
	public synchronized static DisparadorProcessoFechamentoR getMyInstance(){
		if ( myInstance == null ) {
			myInstance = new DisparadorProcessoFechamentoR();
		}
		return myInstance;
	}		
}
