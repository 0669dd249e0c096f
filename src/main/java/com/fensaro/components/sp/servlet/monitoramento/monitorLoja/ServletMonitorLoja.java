/*
 * Sets an HTML content type, then has the servlet manager build the store-monitor frame for this
 * request and response.
 */
package com.fensaro.components.sp.servlet.monitoramento.monitorLoja;

import com.fensaro.components.sp.servlet.ServletSP;
import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Classe responsavel em montar o frame do monitor de loja
 */
public class ServletMonitorLoja extends ServletSP {

    public void executar(HttpServletRequest req, HttpServletResponse resp){
        CSIDebug.println("ServletMonitorLoja -> doPost -> inicio");
    	// Set before the manager writes, because a content type set after the response is
    	// committed has no effect.
    	resp.setContentType("text/html");
        CSIDebug.println("ServletMonitorLoja -> doPost -> antes de montarDadosConsulta");
        getServletManager().montarFrameMonitorLoja(req, resp);
    }
  
}
