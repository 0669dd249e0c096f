package com.fensaro.components.sp.servlet.monitoramento.monitorLoja;

import com.fensaro.components.sp.servlet.ServletSP;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Classe responsavel em montar o resultado do monitor de loja
 */
public class ServletResultMonitorLoja extends ServletSP {

    public void executar(HttpServletRequest req, HttpServletResponse resp){
    	// The content type is set before the manager writes the page.
    	resp.setContentType("text/html");
        // Building the result is left to the servlet manager.
        getServletManager().montarResultMonitorLoja(req, resp);
    }
  
}
