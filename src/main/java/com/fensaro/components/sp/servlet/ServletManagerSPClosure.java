/*
 * Calls startFechamento on a separate thread, using the process listener held in
 * ServletManagerSP's static parameters and the store code, date and session given at construction.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.info.datas.Data;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;

class ServletManagerSPClosure extends Thread {
    
    private final String codigoLoja;
    private final Data data;
    private final SessaoComponente sessao;
    private final ServletManagerSP servletManager;
    
    ServletManagerSPClosure(ServletManagerSP servletManager, String codigoLoja, Data data, SessaoComponente sessao) {
        this.servletManager = servletManager;
        this.codigoLoja = codigoLoja;
        this.data       = data;
        this.sessao     = sessao;
    }
    
    public void run() {
    	
    	// Only ExcecaoNaoLocal and ExcecaoComunicacaoComServidor are caught; their stack traces
    	// are printed and the thread ends with no other report of the failure.
    	try {
    		ServletManagerSP.parametros.getClienteProcessListener().startFechamento(codigoLoja, data, sessao);
    	} catch (ExcecaoNaoLocal e) {
    		e.printStackTrace();
    	} catch (ExcecaoComunicacaoComServidor e) {
    		e.printStackTrace();
    	}
    }
}
