package com.fensaro.components.sp.servlet.monitoramento.monitorLoja;

import com.fensaro.components.sp.servlet.ServletSP;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Classe responsavel em montar os parametros do monitor de loja
 */
public class ServletParamMonitorLoja extends ServletSP {

    public void executar(HttpServletRequest req, HttpServletResponse resp){
    	// The content type is set before the manager writes the page.
    	resp.setContentType("text/html");
        // Building the parameters is left to the servlet manager.
        getServletManager().montarParamMonitorLoja(req, resp);
    }
  
}
