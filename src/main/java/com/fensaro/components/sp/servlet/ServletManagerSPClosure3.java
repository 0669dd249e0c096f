/*
 * Runs startFechamento from getClienteProcessListenerR in a background thread for one store, date
 * and session, with debug output around the call. A failure of any Exception type is printed and
 * then filed in nsRequest under NOTIFICACAO_FECHAMENTO_DIA_R and chave.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.info.datas.Data;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.comm.notificadores.NotificationServiceRequest;
import com.fensaro.util.CSIDebug;

final class ServletManagerSPClosure3 extends Thread {
	final ServletManagerSP servletManager;
	private final String codigoLoja;
	private final Data data;
	private final SessaoComponente sessao;
	private final NotificationServiceRequest nsRequest;
	private final String chave;
	
	/**
	 * All six values are captured once in final fields, so run works with exactly what was passed
	 * here.
	 */
	ServletManagerSPClosure3(ServletManagerSP servletManager, String codigoLoja, Data data,SessaoComponente sessao, NotificationServiceRequest nsRequest, String chave) {
		this.servletManager = servletManager;
		this.codigoLoja = codigoLoja;
		this.data = data;
		this.sessao = sessao;
		this.nsRequest = nsRequest;
		this.chave = chave;
	}
	
	public void run() {
		try {
			CSIDebug.println("ServletManagerSP.montarInicioFechamentoDiaR VAI STARTAR FECHAMENTO.");
			ServletManagerSP.parametros.getClienteProcessListenerR().startFechamento(codigoLoja, data, sessao);
			CSIDebug.println("ServletManagerSP.montarInicioFechamentoDiaR STARTOU FECHAMENTO.");
		} catch (Exception e) {
			CSIDebug.println("ServletManagerSP.montarInicioFechamentoDiaR::ERRO INICIALIZACAO FECHAMENTO: "+e.getMessage());    			
			e.printStackTrace();
			// The exception is stored only after it has been logged, so the failure shows up both
			// locally and through the notification request.
			nsRequest.put("NOTIFICACAO_FECHAMENTO_DIA_R", chave, e);
		}
	}
}
