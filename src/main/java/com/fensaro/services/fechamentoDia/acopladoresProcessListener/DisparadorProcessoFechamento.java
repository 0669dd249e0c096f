/*
 * Runs the end-of-day closing for one store by wrapping store code, date, session and the
 * monitor's concentrator in an EventoProcessoFechamento and handing it to the shared
 * ProcessListenerController. Before dispatch the store goes through
 * MonitorFechamentoPorLoja.acessoFechamento, and afterwards it is passed to
 * ListaBufferLojas.finalizaProcLoja and released on the monitor. The automatic entry point reports
 * the outcome only as a boolean, while the void entry point attaches a NotificaStatusFechamento so
 * progress and failures are published instead.
 */
package com.fensaro.services.fechamentoDia.acopladoresProcessListener;

import com.fensaro.info.datas.Data;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.fechamentoDia.ListaBufferLojas;
import com.fensaro.services.fechamentoDia.MonitorFechamentoPorLoja;
import com.fensaro.util.CSIDebug;
import com.fensaro.utilities.processListener.ProcessListenerController;
import com.fensaro.utilities.processListener.exceptions.ProcessExecutionException;

public class DisparadorProcessoFechamento {
	private static DisparadorProcessoFechamento myInstance = null;
	
	private DisparadorProcessoFechamento(){};
	
	/**
	 * Lazily creates the single instance, synchronized so two concurrent first calls cannot each
	 * create one.
	 */
	public static synchronized DisparadorProcessoFechamento getMyInstance(){
		if(myInstance == null){
			myInstance = new DisparadorProcessoFechamento();
		}
		return myInstance;
	}
	
	public boolean disparaProcessoFechamentoAutomatico(String codLoja, Data data, SessaoComponente sessaoComp){
		return disparaProcessoFechamento(codLoja, data, sessaoComp, false);
	}
	

	/**
	 * notify decides whether a notifier is created and attached; when false, nSF stays null and
	 * each use of it is guarded by the same flag.
	 */
	private boolean disparaProcessoFechamento(String codLoja, Data data, SessaoComponente sessaoComp, boolean notify){
		MonitorFechamentoPorLoja mfl = MonitorFechamentoPorLoja.getMyInstance();
		mfl.acessoFechamento(codLoja);
		ConcentradorCadastrosP2K concCad = mfl.getConcCad();
		NotificaStatusFechamento nSF = null;
		if(notify){
			nSF = new NotificaStatusFechamento();
		}
		EventoProcessoFechamento epf = null;
		boolean retorno = false;
		try{
			epf = new EventoProcessoFechamento(codLoja, data, concCad, sessaoComp);
			if(notify){
				epf.setStatusChangeListener(nSF);
			}
			ProcessListenerController plc = ProcessListenerController.getMyInstance();
			RespostaEventoProcessoFechamento fechamento = (RespostaEventoProcessoFechamento) plc.notifyProcessEvent(epf);
			CSIDebug.println("DisparadorProcessoFechamento.disparaProcessoFechamentoAutomatico [Fechamento de Dia: sucesso]");
			retorno = true;
		}catch(ProcessExecutionException pee){
			CSIDebug.println("DisparadorProcessoFechamento.disparaProcessoFechamentoAutomatico [Fechamento de Dia: ProcessExecutionException]");
			pee.getNestedException().printStackTrace();
			if(notify){
				nSF.notifyProcessException(epf, pee.getNestedException(), true);
			}
			retorno = false;
			
		}catch (Throwable t){
			CSIDebug.println("DisparadorProcessoFechamento.disparaProcessoFechamentoAutomatico [Fechamento de Dia: Throwable]");
			t.printStackTrace();
			if(notify){
				// A Throwable is turned into an Exception holding only its toString text, because
				// the notifier accepts Exception.
				nSF.notifyProcessException(epf, new Exception(t.toString()), true);
			}
			retorno = false;
			
		}
		// Reached after success and after either catch block, so the store is finalized and
		// released in both cases.
		ListaBufferLojas.finalizaProcLoja(codLoja);
		mfl.releaseOperacaoFechamento(codLoja);
		return retorno;
	}
	public void disparaProcessoFechamento(String codLoja, Data data, SessaoComponente sessaoComp){
		disparaProcessoFechamento(codLoja, data, sessaoComp, true); 
	}
}
