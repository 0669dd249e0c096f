/*
 * Starts the closure on a background thread through the listener returned by
 * getClienteProcessListenerR, with debug lines before and after the call. Any exception from the
 * call stays on this thread: it is logged, and the exception object is stored in nsRequest under
 * NOTIFICACAO_FECHAMENTO_DIA_R and the given chave, so the failure is kept for later instead of
 * lost.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.info.datas.Data;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.comm.notificadores.NotificationServiceRequest;
import com.fensaro.util.CSIDebug;

class ServletManagerSPClosure2 extends Thread {
    
	private final String codigoLoja;
	private final Data data;
	private final SessaoComponente sessao;
	private final NotificationServiceRequest nsRequest;
	private final String chave;
	private final ServletManagerSP servletManager;

	ServletManagerSPClosure2(ServletManagerSP servletManager, String codigoLoja, Data data, SessaoComponente sessao, NotificationServiceRequest nsRequest,String chave) {
	    this.servletManager = servletManager;
	    this.codigoLoja = codigoLoja;
	    this.data       = data;
	    this.sessao     = sessao;
	    this.nsRequest = nsRequest;
	    this.chave       = chave;
	    
	}
	
	public void run() {
		try {
			CSIDebug.println("ServletManagerSP.montarInicioFechamentoDiaR VAI STARTAR FECHAMENTO.");
			ServletManagerSP.parametros.getClienteProcessListenerR().startFechamento(codigoLoja, data, sessao);
			CSIDebug.println("ServletManagerSP.montarInicioFechamentoDiaR STARTOU FECHAMENTO.");
		} catch (Exception e) {
			CSIDebug.println("ServletManagerSP.montarInicioFechamentoDiaR::ERRO INICIALIZACAO FECHAMENTO: "+e.getMessage());    			
			e.printStackTrace();
			nsRequest.put("NOTIFICACAO_FECHAMENTO_DIA_R", chave, e);
		}
	}

}
